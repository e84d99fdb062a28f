/*
 * Shows one audio category as a page with a collapsing toolbar and a two-column grid of its
 * audios. newInstance puts the category id in the arguments bundle, and onCreate reads it back.
 * onCreateView inflates the layout, then runs initView and initData in that order. initView takes
 * the title and a colour/ad index from Hawk, where All2Fragment writes them when a category is
 * tapped, and styles the toolbar, backdrop and banner ad from them. initData fetches up to 100
 * audios for the category; on a 200 code it builds the adapter, whose clicks open CurrencyActivity
 * for the tapped audio.
 */
package com.lorlenor.pinkedu.fragment.all2;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.orhanobut.hawk.Hawk;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.activity.CurrencyActivity;
import com.lorlenor.pinkedu.ad.Ads;
import com.lorlenor.pinkedu.adapter.ScoreAdapter;
import com.lorlenor.pinkedu.base.BaseBackFragment;
import com.lorlenor.pinkedu.bean.RecommendAudiosBean;
import com.lorlenor.pinkedu.config.Api;
import com.lorlenor.pinkedu.okhttp.CallBackUtil;
import com.lorlenor.pinkedu.okhttp.OkhttpUtil;

import okhttp3.Call;

public class All2ChildFragment extends BaseBackFragment {

    private RecyclerView mAll2RecyclerView;

    private static final String ARG_FROM = "arg_from";
    /**
     * Category id sent in the request; it stays 0 when the fragment has no arguments.
     */
    private int mCategoryId = 0;

    private AppBarLayout mAppbar;
    private CollapsingToolbarLayout mCollapsingToolbar;
    private ImageView mBackdrop;
    private CoordinatorLayout mMainContent;
    private Toolbar mAll2Toolbar;
    private ScoreAdapter mAdapter;
    private FrameLayout mAll2ChildAd;
    /**
     * Last parsed audio response; the click handler indexes into its list, which is the same list
     * the adapter was built from.
     */
    RecommendAudiosBean dataBean;

    /**
     * Keeping the id in the arguments bundle rather than a field lets the framework restore it
     * when it recreates the fragment.
     */
    public static All2ChildFragment newInstance(int categoryId) {

        Bundle args = new Bundle();

        All2ChildFragment fragment = new All2ChildFragment();
        args.putInt(ARG_FROM, categoryId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // getInt returns 0 when the key is missing, which matches the field's default.
            mCategoryId = args.getInt(ARG_FROM);
        }
        Log.d(TAG, "onCreate: " + mCategoryId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.include_torbar, container, false);
        // initView must run first, because the response callback uses mAll2RecyclerView, which
        // initView assigns.
        initView(view);
        initData();
        return view;
    }

    private void initData() {
            // For category 3 the request becomes RECOMMENDAUDIOS?categoryId=3&limit=100. On
            // failure nothing happens, and the grid keeps no adapter.
            OkhttpUtil.okHttpGet(Api.RECOMMENDAUDIOS+"?categoryId="+mCategoryId+"&limit=100", new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                }

                @Override
                public void onResponse(String response) {
                    Log.d(TAG, response);
                    dataBean = gson.fromJson(response, RecommendAudiosBean.class);
                    // Only a 200 code fills the grid; any other code leaves it with no adapter.
                    if (dataBean.getCode() == 200) {
                        mAdapter = new ScoreAdapter(dataBean.getData().getData());
                        // Two items per row.
                        GridLayoutManager layoutManager = new GridLayoutManager(_mActivity, 2);
                        mAll2RecyclerView.setLayoutManager(layoutManager);
                        // With the empty view enabled, an empty audio list shows
                        // R.layout.itemtest, which is set after the adapter is attached.
                        mAdapter.setUseEmpty(true);
                        mAdapter.setAnimationEnable(true);
                        mAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                Intent intent = new Intent(_mActivity, CurrencyActivity.class);
                                intent.putExtra("type", "audio");
                                // position indexes the same list given to the adapter, so tapping
                                // the third cell (position 2) sends the third audio's id.
                                intent.putExtra("audioId", dataBean.getData().getData().get(position).getAudioId());
                                startActivity(intent);
                            }
                        });
                        mAll2RecyclerView.setAdapter(mAdapter);
                        mAdapter.setEmptyView(R.layout.itemtest);
                    }
                }
            });
    }


    private void initView(View view) {
        mMainContent = view.findViewById(R.id.main_content);
        mAppbar = view.findViewById(R.id.appbar);
        mCollapsingToolbar = view.findViewById(R.id.collapsing_toolbar);
        mBackdrop = view.findViewById(R.id.backdrop);
        mAll2Toolbar = view.findViewById(R.id.all2_toolbar);
        mAll2RecyclerView = view.findViewById(R.id.all2_recyclerView);
        mAll2ChildAd = view.findViewById(R.id.all2child_ad);
        // Makes the toolbar the activity's action bar before initToolbarNav wires its navigation.
        _mActivity.setSupportActionBar(mAll2Toolbar);
        //设置标题
        mCollapsingToolbar.setTitle(Hawk.get("All2Child_title"));
        initToolbarNav(mAll2Toolbar);
        // All2Fragment stores the category's position plus one as a string, so the first category
        // gives "1". Values "1" to "7" pick the matching colour and banner slot. Anything else,
        // such as "8" or "12", falls to the default, which uses item8 and the eighth slot.
        switch (Hawk.get("All2Child_Img").toString()){
            case "1":
                // The collapsed toolbar's scrim and the expanded backdrop use the same colour, so
                // the header keeps one colour while it collapses.
                mCollapsingToolbar.setContentScrim(getResources().getDrawable(R.color.item1));
                mBackdrop.setBackground(getResources().getDrawable(R.color.item1));
                Ads.loadBannerAd(_mActivity, mAll2ChildAd, "BANNER_AD_SLOT_ID_1");
                break;
            case "2":
                mCollapsingToolbar.setContentScrim(getResources().getDrawable(R.color.item2));
                mBackdrop.setBackground(getResources().getDrawable(R.color.item2));
                Ads.loadBannerAd(_mActivity, mAll2ChildAd, "BANNER_AD_SLOT_ID_2");
                break;
            case "3":
                mCollapsingToolbar.setContentScrim(getResources().getDrawable(R.color.item3));
                mBackdrop.setBackground(getResources().getDrawable(R.color.item3));
                Ads.loadBannerAd(_mActivity, mAll2ChildAd, "BANNER_AD_SLOT_ID_3");
                break;
            case "4":
                mCollapsingToolbar.setContentScrim(getResources().getDrawable(R.color.item4));
                mBackdrop.setBackground(getResources().getDrawable(R.color.item4));
                Ads.loadBannerAd(_mActivity, mAll2ChildAd, "BANNER_AD_SLOT_ID_4");
                break;
            case "5":
                mCollapsingToolbar.setContentScrim(getResources().getDrawable(R.color.item5));
                mBackdrop.setBackground(getResources().getDrawable(R.color.item5));
                Ads.loadBannerAd(_mActivity, mAll2ChildAd, "BANNER_AD_SLOT_ID_5");
                break;
            case "6":
                mCollapsingToolbar.setContentScrim(getResources().getDrawable(R.color.item6));
                mBackdrop.setBackground(getResources().getDrawable(R.color.item6));
                Ads.loadBannerAd(_mActivity, mAll2ChildAd, "BANNER_AD_SLOT_ID_6");
                break;
            case "7":
                mCollapsingToolbar.setContentScrim(getResources().getDrawable(R.color.item7));
                mBackdrop.setBackground(getResources().getDrawable(R.color.item7));
                Ads.loadBannerAd(_mActivity, mAll2ChildAd, "BANNER_AD_SLOT_ID_7");
                break;
            default:
                mCollapsingToolbar.setContentScrim(getResources().getDrawable(R.color.item8));
                mBackdrop.setBackground(getResources().getDrawable(R.color.item8));
                Ads.loadBannerAd(_mActivity, mAll2ChildAd, "BANNER_AD_SLOT_ID_8");
                break;
        }
    }

}
