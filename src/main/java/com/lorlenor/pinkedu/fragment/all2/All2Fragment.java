/*
 * Main audio screen with two lists: a four-column category catalog and a staggered two-column list
 * of recommended audios. onCreateView inflates the layout, runs initView, and then starts two
 * separate requests, initCatalog and initData. Each request installs its adapter only when the
 * response code is 200. Tapping a category writes its name, description and 1-based position to
 * Hawk for All2ChildFragment, then opens CurrencyActivity with type "all2child" and the category
 * id. Tapping an audio opens CurrencyActivity with type "audio" and its id.
 */
package com.lorlenor.pinkedu.fragment.all2;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.hawk.Hawk;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.activity.CurrencyActivity;
import com.lorlenor.pinkedu.adapter.All2Adapter;
import com.lorlenor.pinkedu.adapter.ScoreAdapter;
import com.lorlenor.pinkedu.base.BaseMainFragment;
import com.lorlenor.pinkedu.bean.AudioSortBean;
import com.lorlenor.pinkedu.bean.RecommendAudiosBean;
import com.lorlenor.pinkedu.config.Api;
import com.lorlenor.pinkedu.okhttp.CallBackUtil;
import com.lorlenor.pinkedu.okhttp.OkhttpUtil;

import okhttp3.Call;

public class All2Fragment extends BaseMainFragment {

    private RecyclerView mCatalogRecy;
    private SwipeRefreshLayout mSwipeLayout;
    private RecyclerView mRecy;
    All2Adapter all2Adapter;
    /**
     * Recommended-audio response that initData's click handler reads to find the id for a tapped
     * position.
     */
    RecommendAudiosBean dataBean;
    private ScoreAdapter mAdapter;

    public static All2Fragment newInstance() {
        return new All2Fragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all2, container, false);
        initView(view);
        initCatalog();
        initData();
        return view;
    }

    private void initCatalog() {
        Log.d("initData", Api.AUDIOCATEGORYLIST);
        OkhttpUtil.okHttpGet(Api.AUDIOCATEGORYLIST, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                // This local dataBean hides the field of the same name, so the category response
                // never replaces the audio list that initData's click handler reads.
                AudioSortBean dataBean = gson.fromJson(response, AudioSortBean.class);
                if (dataBean.getCode() == 200) {
                    all2Adapter = new All2Adapter(dataBean.getData().getDataInfo());
                    // Four categories per row.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(_mActivity, 4);
                    mCatalogRecy.setLayoutManager(gridLayoutManager);
                    all2Adapter.setUseEmpty(true);
                    all2Adapter.setAnimationEnable(true);
                    all2Adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            // The Hawk writes come before startActivity, so All2ChildFragment
                            // finds this category's title when it builds its view.
                            Hawk.put("All2Child_title",dataBean.getData().getDataInfo().get(position).getName());
                            Hawk.put("All2Child_context",dataBean.getData().getDataInfo().get(position).getCategoryDescription());
                            // Stored 1-based: the first category gives "1" and the ninth gives
                            // "9". All2ChildFragment has cases only for "1" to "7" and uses its
                            // default colour for the rest.
                            Hawk.put("All2Child_Img",String.valueOf(position+1));
                            Intent intent = new Intent(_mActivity, CurrencyActivity.class);
                            intent.putExtra("type", "all2child");
                            intent.putExtra("CategoryId", dataBean.getData().getDataInfo().get(position).getCategoryId());
                            startActivity(intent);
                        }
                    });
                    mCatalogRecy.setAdapter(all2Adapter);
                }
            }
        });
    }


    private void initData() {
        Log.d(TAG, Api.RECOMMENDAUDIOS);
        // Unlike the category page, no categoryId is sent, so up to 100 recommended audios from
        // all categories come back.
        OkhttpUtil.okHttpGet(Api.RECOMMENDAUDIOS+"?limit=100", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }
            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                // Assigned to the field, so the click handler below reads whichever response was
                // parsed last.
                dataBean = gson.fromJson(response, RecommendAudiosBean.class);
                if (dataBean.getCode() == 200) {
                    mAdapter = new ScoreAdapter(dataBean.getData().getData());
                    // A staggered grid lets cells of different heights sit in two columns without
                    // lining up row by row.
                    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                    mRecy.setLayoutManager(layoutManager);
                    mAdapter.setUseEmpty(true);
                    mAdapter.setAnimationEnable(true);
                    mAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            Intent intent = new Intent(_mActivity, CurrencyActivity.class);
                            intent.putExtra("type", "audio");
                            intent.putExtra("audioId", dataBean.getData().getData().get(position).getAudioId());
                            startActivity(intent);
                        }
                    });
                    mRecy.setAdapter(mAdapter);
                    // The empty view is set after attaching the adapter; with setUseEmpty(true),
                    // an empty list shows R.layout.itemtest.
                    mAdapter.setEmptyView(R.layout.itemtest);
                }
            }
        });
    }

    private void initView(View view) {
        mCatalogRecy = view.findViewById(R.id.catalog_recy);
        mSwipeLayout = view.findViewById(R.id.swipeLayout);
        // The swipe layout is disabled and given no refresh listener, so a pull gesture does not
        // start a refresh.
        mSwipeLayout.setEnabled(false);
        mRecy = view.findViewById(R.id.recy);
    }

}
