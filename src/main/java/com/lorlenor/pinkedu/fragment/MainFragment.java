/*
 * Hosts Homefragment and UserFragment in one container and switches between them with a TabLayout
 * by showing one and hiding the other, so both stay added and keep their state. Each tab change
 * and each time this fragment becomes visible, showMsgNumber refreshes the home page's unread
 * badge, and coming back from hidden reloads the profile header inside UserFragment.
 */
package com.lorlenor.pinkedu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.base.BaseMainFragment;
import com.lorlenor.pinkedu.fragment.home.Homefragment;
import com.lorlenor.pinkedu.fragment.me.UserFragment;
import com.lorlenor.pinkedu.fragment.me.child.AvatarFragment;
import com.lorlenor.pinkedu.utils.GlobalConfigUtils;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * The main screen: 首页 and 我的 as tabs; pages opened from either cover the whole screen.
 */
public class MainFragment extends BaseMainFragment {
    /**
     * Index 0 is the home page, 1 the user page; tab positions map straight to these indexes.
     */
    private final SupportFragment[] mFragments = new SupportFragment[2];
    private TabLayout mMainTab;
    String[] tabTitles = {"首页", "我的"};

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // After a restore the child manager already holds both pages, so they are looked up first
        // instead of created twice.
        mFragments[0] = findChildFragment(Homefragment.class);
        mFragments[1] = findChildFragment(UserFragment.class);
        if (mFragments[0] == null) {
            mFragments[0] = Homefragment.newInstance();
            mFragments[1] = UserFragment.newInstance();
            loadRootFragment(R.id.main_container, mFragments[0]);
            // The user page is added hidden and tagged with its class name, which
            // findChildFragment looks for on a restore.
            getChildFragmentManager().beginTransaction()
                    .add(R.id.main_container, mFragments[1], UserFragment.class.getName())
                    .hide(mFragments[1]).commitAllowingStateLoss();
        }
        mMainTab = view.findViewById(R.id.main_tab);
        // Tabs are added before the listener is attached, so the automatic selection of the first
        // added tab does not fire onTabSelected.
        for (String tabTitle : tabTitles) mMainTab.addTab(mMainTab.newTab().setText(tabTitle));
        mMainTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Assumes exactly two tabs: position 0 shows index 0 and hides 1, position 1 does
                // the reverse.
                getChildFragmentManager().beginTransaction()
                        .show(mFragments[tab.getPosition()])
                        .hide(mFragments[1 - tab.getPosition()]).commitAllowingStateLoss();
                showMsgNumber();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        return view;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        showMsgNumber();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Back from a page over the main screen (e.g. 设置 → 退出登录) restarts nothing, so the
        // profile header is redrawn here; a restart of the activity redraws it in its onStart.
        AvatarFragment avatar = mFragments[1].isAdded() ? mFragments[1].findChildFragment(AvatarFragment.class) : null;
        if (!hidden && avatar != null) {
            avatar.initData();
        }
    }

    /** The unread badge of the home page, when it is shown to a logged-in user; hidden logged out. */
    private void showMsgNumber() {
        // Logged out, the badge is hidden whichever tab shows; requireView throws if the home page
        // has no view yet.
        if (!GlobalConfigUtils.isLogin()) {
            mFragments[0].requireView().findViewById(R.id.red).setVisibility(View.INVISIBLE);
        } else if (mMainTab.getSelectedTabPosition() == 0) {
            ((Homefragment) mFragments[0]).getMsgNumber();
        }
    }

    /**
     * Child pages call this so the new page is pushed beside MainFragment, not inside
     * main_container.
     */
    public void startBrotherFragment(SupportFragment fragment) {
        start(fragment);
    }
}
