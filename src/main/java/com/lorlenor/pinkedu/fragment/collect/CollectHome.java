/*
 * Hosts the collections screen: a toolbar with back navigation and a fixed title, and a two-page
 * ViewPager linked to a TabLayout. Each page is a child fragment created by the inner pager
 * adapter, which maps the video tab title to CollectVideoFragment with type 3 and any other title
 * to CollectAudioFragment with type 2. Pages go through the child fragment manager, so they belong
 * to this fragment rather than to the activity.
 */
package com.lorlenor.pinkedu.fragment.collect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.base.BaseBackFragment;

public class CollectHome extends BaseBackFragment {

    private Toolbar mHistoryToolbar;
    private TextView mHistoryEd;
    private TabLayout mHistoryTab;
    private ViewPager mHistoryVp;

    public static CollectHome newInstance() {
        return new CollectHome();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_historyhome, container, false);
        initView(view);
        initData();
        return view;
    }

    /**
     * Titles for the video and scores tabs; their order sets the page order, and getItem compares
     * against the first string to choose the fragment.
     */
    String[] tabTitles = {"视频", "曲谱"};

    private void initView(View view) {
        mHistoryToolbar = view.findViewById(R.id.history_toolbar);
        mHistoryEd = view.findViewById(R.id.history_ed);
        mHistoryTab = view.findViewById(R.id.history_tab);
        mHistoryVp = view.findViewById(R.id.history_vp);
        initToolbarNav(mHistoryToolbar);
        // The history_ed view from the shared history layout is hidden on this screen.
        mHistoryEd.setVisibility(View.GONE);
        mHistoryToolbar.setTitle("收藏列表");
        // setupWithViewPager below rebuilds the tabs from the adapter's page titles, so the labels
        // shown come from getPageTitle.
        for (String tabTitle : tabTitles) {
            mHistoryTab.addTab(mHistoryTab.newTab().setText(tabTitle));
        }
        mHistoryVp.setAdapter(new HistoryFragmentAdapter(getChildFragmentManager(), tabTitles));
        mHistoryTab.setupWithViewPager(mHistoryVp);
    }

    private void initData() {
    }

    /**
     * 标题适配器
     */
    class HistoryFragmentAdapter extends FragmentPagerAdapter {

        /**
         * The titles drive both getCount and getPageTitle; with tabTitles passed in, the pager has
         * exactly two pages.
         */
        String[] mTitles;

        public HistoryFragmentAdapter(FragmentManager fm, String[] mTitles) {
            super(fm);
            this.mTitles = mTitles;

        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Chooses the page by title text rather than by index: position 0 is 视频 and yields the
            // video grid with type 3, position 1 yields the audio list with type 2.
            if (tabTitles[position].equals("视频")) {
                return CollectVideoFragment.newInstance(3);
            } else {
                return CollectAudioFragment.newInstance(2);
            }
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }

}
