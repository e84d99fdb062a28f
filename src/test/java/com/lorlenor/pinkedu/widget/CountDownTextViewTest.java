/*
 * Checks the countdown text view under Robolectric by driving virtual time on the main looper.
 * Each test builds views through counter(), which fixes the idle text, the countdown prefix and
 * suffix, the unit, and listeners that record clicks and the finish event. Clock steps go through
 * advance(), and the tests compare the visible text, clickability and recorded events after each
 * step.
 */
package com.lorlenor.pinkedu.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.lorlenor.pinkedu.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

/** The countdown of the SMS-code buttons. */
public class CountDownTextViewTest extends AppTest {
    /**
     * One-element arrays let the lambdas in counter() change these values. JUnit creates a new
     * test instance per method, so each test starts with zero clicks and no finish.
     */
    private final int[] clicks = {0};
    private final boolean[] finished = {false};

    private CountDownTextView counter(TimeUnit unit) {
        CountDownTextView view = new CountDownTextView(RuntimeEnvironment.getApplication());
        view.setOnClickListener(v -> clicks[0]++);
        // While counting, the view shows prefix + remaining + suffix. For example, 3 remaining
        // seconds gives "重新获取(3s)".
        return view.setNormalText("获取验证码").setCountDownText("重新获取(", "s)").setCountDownClickable(false)
                .setIntervalUnit(unit).setOnCountDownFinishListener(() -> finished[0] = true);
    }

    /**
     * The countdown only moves when this is called. idleFor advances the looper clock and runs the
     * ticks that become due within that span.
     */
    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(CountDownTextView view) {
        return view.getText().toString();
    }

    @Test
    public void countsDownOnePerUnitUnclickableThenBackToNormal() {
        CountDownTextView view = counter(TimeUnit.SECONDS);
        view.startCountDown(3);
        assertEquals("重新获取(3s)", text(view));
        assertFalse(view.isClickable());
        assertFalse(view.performClick());
        // At 999 ms the text still reads 3. One more millisecond completes a full unit, so each
        // tick lands exactly on the unit boundary.
        advance(999);
        assertEquals("重新获取(3s)", text(view));
        advance(1);
        assertEquals("重新获取(2s)", text(view));
        advance(1000);
        assertEquals("重新获取(1s)", text(view));
        assertFalse(finished[0]);
        advance(1000);
        assertEquals("获取验证码", text(view));
        assertTrue(finished[0]);
        assertTrue(view.isClickable());
        // Clicking now returns true and reaches the listener. Earlier the view was unclickable, so
        // the click during the countdown counted nothing, and the total is 1.
        assertTrue(view.performClick());
        assertEquals(1, clicks[0]);
    }

    @Test
    public void otherUnitsAndFormattedTime() {
        CountDownTextView minutes = counter(TimeUnit.MINUTES).setShowFormatTime(true);
        minutes.startCountDown(2);
        // Formatted time shows mm:ss, and the suffix is still appended. Two minutes gives
        // "02:00s", and 75 seconds gives "01:15s".
        assertEquals("重新获取(02:00s)", text(minutes));
        advance(59_000);
        assertEquals("重新获取(02:00s)", text(minutes));
        advance(1_000);
        assertEquals("重新获取(01:00s)", text(minutes));
        CountDownTextView seconds = counter(TimeUnit.SECONDS).setShowFormatTime(true);
        seconds.startCountDown(75);
        assertEquals("重新获取(01:15s)", text(seconds));
    }

    @Test
    public void leavingTheWindowCancelsUnlessKept() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        CountDownTextView dropped = counter(TimeUnit.SECONDS);
        CountDownTextView kept = counter(TimeUnit.SECONDS).setCloseKeepCountDown(true);
        root.addView(dropped);
        root.addView(kept);
        dropped.startCountDown(60);
        kept.startCountDown(60);
        // Detaching both views resets only the one without setCloseKeepCountDown. That view shows
        // its idle text at once, while the kept one ticks on to 59.
        root.removeAllViews();
        assertEquals("获取验证码", text(dropped));
        assertTrue(dropped.isClickable());
        advance(1000);
        assertEquals("获取验证码", text(dropped));
        assertEquals("重新获取(59s)", text(kept));
    }
}
