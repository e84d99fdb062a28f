/*
 * Counts down inside a text view, with all work on the main thread. startCountDown sets mLeftTime
 * and calls tick, which shows the remaining count and posts mTickRunnable one interval unit later.
 * The runnable decrements the count and either ticks again or calls finishCountDown, which
 * restores the normal text and clickability and notifies the finish listener. mCounting marks a
 * running count; performClick, setNormalText and onDetachedFromWindow read it.
 */
package com.lorlenor.pinkedu.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * A TextView that counts down: it shows the normal text until startCountDown, then
 * prefix + time left + suffix once per interval unit, and the normal text again at the end.
 */
public class CountDownTextView extends AppCompatTextView {

    public interface OnCountDownStartListener {
        void onStart();
    }

    /**
     * Receives the count left in interval units at each tick, the first one included. It is never
     * called with 0, because reaching 0 finishes the count instead.
     */
    public interface OnCountDownTickListener {
        void onTick(long leftTime);
    }

    public interface OnCountDownFinishListener {
        void onFinish();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mNormalText = "";
    private String mPrefix = "";
    private String mSuffix = "";
    private boolean mCloseKeepCountDown;
    private boolean mCountDownClickable;
    private boolean mShowFormatTime;
    private TimeUnit mIntervalUnit = TimeUnit.SECONDS;
    private OnCountDownStartListener mStartListener;
    private OnCountDownTickListener mTickListener;
    private OnCountDownFinishListener mFinishListener;
    private boolean mCounting;
    private long mLeftTime;

    private final Runnable mTickRunnable = new Runnable() {
        @Override
        public void run() {
            // Example with SECONDS and startCountDown(3): the text shows 3 at once, 2 after one
            // second and 1 after two. At three seconds the count reaches 0 and the normal text
            // returns, so onTick sees 3, 2, 1.
            mLeftTime--;
            if (mLeftTime <= 0) {
                finishCountDown();
            } else {
                tick();
            }
        }
    };

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The text shown when not counting; shown at once unless a countdown is running. */
    public CountDownTextView setNormalText(String normalText) {
        mNormalText = normalText == null ? "" : normalText;
        if (!mCounting) {
            setText(mNormalText);
        }
        return this;
    }

    public CountDownTextView setCountDownText(String prefix, String suffix) {
        mPrefix = prefix == null ? "" : prefix;
        mSuffix = suffix == null ? "" : suffix;
        return this;
    }

    /** true: the countdown runs on when the view leaves the window; false: it is cancelled. */
    public CountDownTextView setCloseKeepCountDown(boolean closeKeepCountDown) {
        mCloseKeepCountDown = closeKeepCountDown;
        return this;
    }

    public CountDownTextView setCountDownClickable(boolean countDownClickable) {
        mCountDownClickable = countDownClickable;
        return this;
    }

    /** true: the time left shows as mm:ss; false: as the plain number of units. */
    public CountDownTextView setShowFormatTime(boolean showFormatTime) {
        mShowFormatTime = showFormatTime;
        return this;
    }

    public CountDownTextView setIntervalUnit(TimeUnit intervalUnit) {
        mIntervalUnit = intervalUnit == null ? TimeUnit.SECONDS : intervalUnit;
        return this;
    }

    public CountDownTextView setOnCountDownStartListener(OnCountDownStartListener listener) {
        mStartListener = listener;
        return this;
    }

    public CountDownTextView setOnCountDownTickListener(OnCountDownTickListener listener) {
        mTickListener = listener;
        return this;
    }

    public CountDownTextView setOnCountDownFinishListener(OnCountDownFinishListener listener) {
        mFinishListener = listener;
        return this;
    }

    /** Counts down from time (in the interval unit), one tick per unit. */
    public void startCountDown(long time) {
        // Removing the pending tick first keeps a restart from running two tick chains at once,
        // which would count down twice per unit.
        mHandler.removeCallbacks(mTickRunnable);
        if (time <= 0) {
            return;
        }
        mCounting = true;
        mLeftTime = time;
        // Clickability during the count follows setCountDownClickable. Finishing or cancelling
        // always sets it back to true, whatever it was before the start.
        setClickable(mCountDownClickable);
        if (mStartListener != null) {
            mStartListener.onStart();
        }
        tick();
    }

    @Override
    public boolean performClick() {
        // setClickable(false) only stops touches; this also stops programmatic clicks.
        if (mCounting && !mCountDownClickable) {
            return false;
        }
        return super.performClick();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // With setCloseKeepCountDown(false), a running count is cancelled here without calling the
        // finish listener. With true, ticks keep being posted while the view is detached.
        if (!mCloseKeepCountDown && mCounting) {
            mHandler.removeCallbacks(mTickRunnable);
            mCounting = false;
            setText(mNormalText);
            setClickable(true);
        }
    }

    private void tick() {
        String left = mShowFormatTime ? formatTime(mLeftTime) : String.valueOf(mLeftTime);
        setText(mPrefix + left + mSuffix);
        if (mTickListener != null) {
            mTickListener.onTick(mLeftTime);
        }
        // The delay is one unit of mIntervalUnit, so MINUTES ticks once a minute and MILLISECONDS
        // once a millisecond.
        mHandler.postDelayed(mTickRunnable, mIntervalUnit.toMillis(1));
    }

    private void finishCountDown() {
        mCounting = false;
        mLeftTime = 0;
        setText(mNormalText);
        setClickable(true);
        if (mFinishListener != null) {
            mFinishListener.onFinish();
        }
    }

    private String formatTime(long left) {
        // The count is turned into whole seconds first: 125 SECONDS gives 02:05, 3 MINUTES gives
        // 03:00, and 1500 MILLISECONDS truncates to 1 second, giving 00:01. Minutes are not capped
        // at 59 or at two digits, so 6000 seconds gives 100:00.
        long seconds = mIntervalUnit.toSeconds(left);
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }
}
