/*
 * Builds a screen with a toolbar, an ad banner and a tabbed pager of video categories.
 * onCreateView binds the views first, then starts two separate GET requests. The category callback
 * puts a fixed category in front of the server's list and fills the ViewPager through
 * ToMoreAdapter. The banner callback sets up the banner and what happens when an ad is tapped.
 * ToMoreAdapter gives each page a WholeFragment for category ids above 400 and an OtherFragment
 * otherwise, passing the id along. Both onFailure handlers do nothing, so a failed request leaves
 * the tabs or the banner empty.
 */
package com.lorlenor.pinkedu.fragment.all1;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.activity.CurrencyActivity;
import com.lorlenor.pinkedu.adapter.HotBannerAdapter;
import com.lorlenor.pinkedu.adapter.SortAdapter;
import com.lorlenor.pinkedu.base.BaseBackFragment;
import com.lorlenor.pinkedu.bean.BannerBean;
import com.lorlenor.pinkedu.bean.VideoListBean;
import com.lorlenor.pinkedu.bean.VideoTitelBean;
import com.lorlenor.pinkedu.config.Api;
import com.lorlenor.pinkedu.okhttp.CallBackUtil;
import com.lorlenor.pinkedu.okhttp.OkhttpUtil;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

import okhttp3.Call;

public class All1Fragment extends BaseBackFragment {
    private Toolbar mToolbar;
    private SortAdapter mAdapter;

    private TabLayout mHotTab;
    private ViewPager mHotVp;
    Banner mBanner;
    VideoListBean dataBean;

    public static All1Fragment newInstance() {
        return new All1Fragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before the other two steps, because initData sets the toolbar title
        // and initBanner registers the banner observer right away through the views it looks up.
        View v = inflater.inflate(R.layout.fragment_all1, container, false);
        initView(v);
        initData();
        initBanner(v);
        return v;
    }

    // Fixed "all" category shown as the first tab before the server categories
    private String allCategoryJson = "{\"code\":200,\"data\":[{\"categoryId\":404,\"createTime\":1578635609000,\"deleteTime\":null,\"ifDel\":0,\"name\":\"综合\",\"sort\":\"3\",\"status\":\"ENABLE\",\"updateTime\":null}],\"message\":\"请求成功\",\"success\":true}";

    private void initData() {
        mToolbar.setTitle("视频分类");
        // The fixed list is parsed before the request is sent, so it is ready to prepend inside
        // the callback. It holds one entry, with categoryId 404.
        List<VideoTitelBean.DataTitle> allCategory=gson.fromJson(allCategoryJson,VideoTitelBean.class).getData();
        // The response handler below fills the tabs and pager only when the body reports code 200.
        OkhttpUtil.okHttpGet(Api.VIDEOCATEGORY, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String s) {
                Log.d(TAG, s);
                VideoTitelBean videoTitelBean = gson.fromJson(s, VideoTitelBean.class);
                Log.d(TAG, videoTitelBean.getCode() + "");
                List<VideoTitelBean.DataTitle> bean = videoTitelBean.getData();
                // Only a 200 body has the list, and a page already left has no child fragment
                // manager for the pages.
                if (videoTitelBean.getCode() == 200 && isAdded()) {
                    // Adding at index 0 makes the fixed entry the first tab and first page.
                    bean.addAll(0,allCategory);
                    // Tabs are first added here one per combined entry, in list order.
                    for (int i = 0; i < bean.size(); i++) {
                        mHotTab.addTab(mHotTab.newTab().setText(bean.get(i).getName()));
                    }
                    // The pager shows one page per entry in the combined list, so an empty server
                    // list still leaves the single fixed page. setupWithViewPager then rebuilds the
                    // tabs from the adapter's page titles.
                    mHotVp.setAdapter(new ToMoreAdapter(getChildFragmentManager(), bean));
                    mHotTab.setupWithViewPager(mHotVp);
                }
            }
        });
    }

    /**
     * Gives one page per category, in list order. Each page's fragment type and title come from
     * that position's entry.
     */
    class ToMoreAdapter extends FragmentPagerAdapter {
        List<VideoTitelBean.DataTitle> mTitles;

        public ToMoreAdapter(FragmentManager fragmentManager, List<VideoTitelBean.DataTitle> mTitles) {
            super(fragmentManager);
            this.mTitles = mTitles;
        }

        @Override
        public Fragment getItem(int position) {
            // The id picks the page type. For example, the fixed entry 404 and any id such as 401
            // get a WholeFragment, while 400 or lower gets an OtherFragment.
            if (mTitles.get(position).getCategoryId() > 400) {
                return WholeFragment.newInstance(mTitles.get(position).getCategoryId());
            }
            return OtherFragment.newInstance(mTitles.get(position).getCategoryId());
        }

        @Override
        public int getCount() {
            // Tracks the list passed in, so after the prepend this is the server count plus one.
            return mTitles.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position).getName();
        }
    }

    /**
     * The ad list is known only in the response, so the adapter, indicator and click handler are
     * all set inside the callback.
     */
    private void initBanner(View v) {
        // A single Intent is built here and reused by every web click, with each click writing the
        // same three extras before starting it.
        Intent i = new Intent(_mActivity, CurrencyActivity.class);
        mBanner.addBannerLifecycleObserver(this);
        OkhttpUtil.okHttpGet(Api.AD, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String s) {
                Log.d("Success", s);
                BannerBean dataBean = gson.fromJson(s, BannerBean.class);
                // The banner's adapter is built from the parsed ad list. The circle indicator is
                // added, and the banner is registered again, this time with the activity, before
                // start() runs it.
                mBanner.addBannerLifecycleObserver(_mActivity)
                        .setAdapter(new HotBannerAdapter(dataBean.getData()))
                        .setIndicator(new CircleIndicator(_mActivity))
                        .start();
                mBanner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(Object data, int position) {
                        // The tapped position indexes the same ad list given to HotBannerAdapter.
                        // Only URLs that begin with "http", which includes "https", open a web
                        // page, and any other tap does nothing.
                        if (dataBean.getData().get(position).getUrl().startsWith("http")) {
                            i.putExtra("type", "web");
                            i.putExtra("url", dataBean.getData().get(position).getUrl());
                            i.putExtra("title", "Banner");
                            startActivity(i);
                        }
                    }
                });
            }
        });
    }

    /**
     * Every view field is bound here, and the rest of the class uses these fields without
     * re-checking them.
     */
    private void initView(View v) {
        mBanner = v.findViewById(R.id.hot_banner);
        mToolbar = v.findViewById(R.id.toolbar);
        mHotVp = v.findViewById(R.id.hot_vp);
        mHotTab = v.findViewById(R.id.hot_tab);
    }

}
