package me.yokeyword.fragmentation_swipeback;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Stand-in for the Fragmentation swipe-back fragment (not served by any registry): a
 * SupportFragment that keeps the parallax offset; there is no swipe gesture here.
 */
public class SwipeBackFragment extends SupportFragment {

    private float mParallaxOffset;

    public void setParallaxOffset(float offset) {
        mParallaxOffset = offset;
    }
}
