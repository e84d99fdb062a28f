/*
 * Hosts the browsing-history screen: a TabLayout over a ViewPager with one HistoryListFragment per
 * tab, plus a button that clears the whole history after a dialog. deleteAll sends the clear
 * request with the token header. Its answer, run on the main thread, makes every page already
 * created in the child fragment manager fetch its list again through initData.
 */
package com.lorlenor.pinkedu.fragment.me.history;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.base.BaseBackFragment;
import com.lorlenor.pinkedu.config.Api;
import com.lorlenor.pinkedu.okhttp.CallBackUtil;
import com.lorlenor.pinkedu.okhttp.OkhttpUtil;
import com.lorlenor.pinkedu.utils.GlobalConfigUtils;

import okhttp3.Call;

/**
 * Browsing history: videos (type 3) and scores (type 2); 清空 deletes all of it.
 */
public class HistoryHome extends BaseBackFragment {
    String[] tabTitles = {"视频", "曲谱"};

    public static HistoryHome newInstance() {
        return new HistoryHome();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_historyhome, container, false);
        Toolbar toolbar = view.findViewById(R.id.history_toolbar);
        TabLayout tabLayout = view.findViewById(R.id.history_tab);
        ViewPager viewPager = view.findViewById(R.id.history_vp);
        initToolbarNav(toolbar);
        toolbar.setTitle("浏览历史");
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 asks for type 3 and position 1 for type 2. This mapping must stay in
                // step with the order of tabTitles.
                return HistoryListFragment.newInstance(position == 0 ? 3 : 2);
            }

            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        // The clearing action is bound to the negative button, so the positive button, labelled
        // 取消, only closes the dialog.
        view.findViewById(R.id.history_ed).setOnClickListener(v -> new AlertDialog.Builder(_mActivity)
                .setMessage("清空浏览历史")
                .setPositiveButton("取消", null)
                .setNegativeButton("确定", (dialog, which) -> deleteAll())
                .show());
        return view;
    }

    private void deleteAll() {
        headerMap.put("token", GlobalConfigUtils.getToken());
        // A GET with no query params. The response body is only logged, and the pages are reloaded
        // whatever it says.
        OkhttpUtil.okHttpGet(Api.DELETEALLHISTROY, null, headerMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                // Each fragment held by the child manager is cast to HistoryListFragment, so any
                // other fragment type added there would throw ClassCastException.
                for (Fragment fragment : getChildFragmentManager().getFragments()) {
                    ((HistoryListFragment) fragment).initData();
                }
            }
        });
    }
}
