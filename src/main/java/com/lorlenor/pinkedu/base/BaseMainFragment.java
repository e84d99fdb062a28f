package com.lorlenor.pinkedu.base;

import com.google.gson.Gson;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the main tabs' fragments: a log tag and a Gson instance, as in BaseBackFragment.
 */
public class BaseMainFragment extends SupportFragment {

    /**
     * getClass gives the runtime subclass, so each fragment logs under its own name.
     */
    public final String TAG = this.getClass().getSimpleName();
    public Gson gson = new Gson();
}
