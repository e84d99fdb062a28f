package com.lai.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A stand-in for the styled button of the third-party ButtonStyle library, which no registry
 * serves: a plain AppCompat button that layouts can still name as com.lai.library.ButtonStyle.
 */
public class ButtonStyle extends AppCompatButton {

    public ButtonStyle(Context context) {
        super(context);
    }

    public ButtonStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonStyle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
