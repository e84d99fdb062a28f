package com.lorlenor.pinkedu.ad;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * A stand-in for the ad SDK (Pangle), which is not rebuilt: it shows no ad.
 */
public class Ads {

    private Ads() {
    }

    /** Would show a full-screen video ad; shows none. */
    public static void loadVideoAd(Activity activity) {
    }

    /** Would fill the container with the banner of the given slot; leaves it empty. */
    public static void loadBannerAd(Activity activity, FrameLayout container, String slot) {
        if (container != null) {
            container.removeAllViews();
        }
    }
}
