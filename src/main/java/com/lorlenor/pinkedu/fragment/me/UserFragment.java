/*
 * Hosts the "me" tab: it inflates a layout with an ad container and two child containers, and
 * starts a banner ad load into the container as soon as the view exists. On lazy init it fills the
 * upper container with AvatarFragment and the lower one with MeFragment. The lookup for an
 * existing AvatarFragment keeps a second lazy init, such as one after state restore, from stacking
 * another pair of children.
 */
package com.lorlenor.pinkedu.fragment.me;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.ad.Ads;
import com.lorlenor.pinkedu.base.BaseMainFragment;
import com.lorlenor.pinkedu.fragment.me.child.AvatarFragment;
import com.lorlenor.pinkedu.fragment.me.child.MeFragment;

public class UserFragment extends BaseMainFragment {
    private View mView;
    private FrameLayout mExpressContainer;

    /**
     * MeFragment's back handler calls this; with an empty body the back press ends here with no
     * navigation.
     */
    public void onBackToFirstFragment() {

    }

    public static UserFragment newInstance() {
        Bundle args = new Bundle();
        UserFragment fragment = new UserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView =  inflater.inflate(R.layout.fragment_me, container, false);
        mExpressContainer = mView.findViewById(R.id.express_container);
        // The ad load needs mExpressContainer, so it must come after the lookup above.
        initAd();

        return mView;
    }

    private void initAd() {
        Ads.loadBannerAd(_mActivity, mExpressContainer, "YOUR_BANNER_AD_ID");
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // Both children are added together in loadFragment, so finding the upper one stands for
        // the pair.
        AvatarFragment fragment = findChildFragment(AvatarFragment.class);
        if (fragment == null) {
            loadFragment();// 加载子Fragment
        }

    }

    private void steepStatusBar() {
        // 4.4以上系统状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            _mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private void loadFragment() {
        // Both container ids must exist in the fragment_me layout, or the child cannot be placed.
        loadRootFragment(R.id.fl_fourth_container_upper, AvatarFragment.newInstance());
        loadRootFragment(R.id.fl_fourth_container_lower, MeFragment.newInstance());
    }
}
