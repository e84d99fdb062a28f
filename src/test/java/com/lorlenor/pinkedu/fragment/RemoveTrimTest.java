package com.lorlenor.pinkedu.fragment;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Ids come back from Gson as doubles ("12.0"); removeTrim turns them into the ids sent back.
 */
public class RemoveTrimTest {

    @Test
    public void dropsOnlyTheFractionOfANumber() {
        assertEquals("12", VideoFragment.removeTrim("12.0"));
        assertEquals("100", VideoFragment.removeTrim("100.0"));
        // A fraction made only of zeros is dropped whole. 12.50 keeps its 5 and loses only the
        // trailing 0.
        assertEquals("12.5", VideoFragment.removeTrim("12.50"));
        assertEquals("10", VideoFragment.removeTrim("10"));
        assertEquals(".5", VideoFragment.removeTrim(".5"));
    }
}
