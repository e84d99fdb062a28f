/*
 * Base class for fragments that can be swiped back, with a parallax offset of 0.5 set once the
 * host activity exists. It gives each subclass instance its own parameter and header maps, a Gson
 * instance, a log tag, and a helper that turns a Toolbar's navigation icon into a back button.
 */
package com.lorlenor.pinkedu.base;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.lorlenor.pinkedu.R;

import java.util.HashMap;

import me.yokeyword.fragmentation_swipeback.SwipeBackFragment;

public class BaseBackFragment extends SwipeBackFragment {

    public HashMap<String, String> paramsMap = new HashMap<>();
    public HashMap<String, String> headerMap = new HashMap<>();
    /**
     * getClass() runs on the concrete subclass, so each subclass logs under its own simple name.
     */
    public final String TAG = this.getClass().getSimpleName();
    public Gson gson = new Gson();
    private boolean isSetStatusBar = false;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setParallaxOffset(0.5f);
    }

    /**
     * The toolbar must be non-null. Tapping the arrow sends the host activity's normal back
     * handling, the same as the system back key.
     */
    protected void initToolbarNav(Toolbar toolbar) {

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mActivity.onBackPressed();
            }
        });
    }

    /**
     * Before KITKAT (API 19) this does nothing. From API 19 on, it lets the window draw under a
     * translucent status bar.
     */
    private void steepStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = _mActivity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void setSteepStatusBar(boolean steepStatusBar) {
        // Only records the choice in isSetStatusBar.
        isSetStatusBar = steepStatusBar;
    }
}
