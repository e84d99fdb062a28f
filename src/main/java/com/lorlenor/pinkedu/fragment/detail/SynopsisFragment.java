package com.lorlenor.pinkedu.fragment.detail;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.orhanobut.hawk.Hawk;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.activity.CurrencyActivity;
import com.lorlenor.pinkedu.adapter.SortAdapter;
import com.lorlenor.pinkedu.base.BaseBackFragment;
import com.lorlenor.pinkedu.bean.VideoListBean;
import com.lorlenor.pinkedu.config.Api;
import com.lorlenor.pinkedu.okhttp.CallBackUtil;
import com.lorlenor.pinkedu.okhttp.OkhttpUtil;

import okhttp3.Call;

/**
 * Lists videos related to the video id held in Hawk under "videoId", in a two-column grid.
 */
public class SynopsisFragment  extends BaseBackFragment {

    private static final String ARG_NUMBER = "arg_number";
    private int mNumber;

    public static SynopsisFragment newInstance(int number) {
        SynopsisFragment fragment = new SynopsisFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_NUMBER, number);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            mNumber = args.getInt(ARG_NUMBER);
        }
    }

    private SortAdapter mAdapter;
    private SwipeRefreshLayout mSwipeLayout;
    private RecyclerView mRecy;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.include_recyler,container,false);
        initView(view);
        initData();
        return view;
    }

    /**
     * Requests the list again each time the fragment becomes visible, so a newly stored "videoId"
     * is picked up and a fresh adapter replaces the old one.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        Log.d(TAG, "onSupportVisible: ");
        initData();
    }

    private void initView(View view) {
        mSwipeLayout=view.findViewById(R.id.swipeLayout);
        mRecy=view.findViewById(R.id.recy);
        mSwipeLayout.setEnabled(false);
    }

    VideoListBean dataBean;
    private void initData() {
        Log.d(TAG, "initData: ");

        // paramsMap outlives a single call; put overwrites these three keys on every request.
        paramsMap.put("limit","100");
        paramsMap.put("page","1");
        // "videoId" must already be in Hawk; for a missing key Hawk returns null and toString
        // throws.
        paramsMap.put("videoId",""+ Hawk.get("videoId").toString());
        OkhttpUtil.okHttpGet(Api.RELATEDVIDEOS,paramsMap,new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                dataBean= gson.fromJson(response, VideoListBean.class);
                mAdapter = new SortAdapter(dataBean.getData().getData());
                GridLayoutManager layoutManager = new GridLayoutManager(_mActivity, 2);
                mRecy.setLayoutManager(layoutManager);
                mAdapter.setUseEmpty(true);
                mAdapter.setAnimationEnable(true);
                mAdapter.setOnItemClickListener((adapter, view, position) -> {
                    Intent intent = new Intent(_mActivity, CurrencyActivity.class);
                    intent.putExtra("type","video");
                    intent.putExtra("Title",dataBean.getData().getData().get(position).getTitle());
                    intent.putExtra("VideoId",dataBean.getData().getData().get(position).getVideoId());
                    intent.putExtra("img",dataBean.getData().getData().get(position).getPic());
                    startActivity(intent);
                });
                mRecy.setAdapter(mAdapter);
                mAdapter.setEmptyView(R.layout.itemtest);
            }
        });
    }
}
