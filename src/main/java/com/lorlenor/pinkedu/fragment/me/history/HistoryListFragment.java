/*
 * Shows one history list in a two-column grid, chosen by the type stored in the arguments: 3 loads
 * videos and any other value loads scores. initData sets the query params and the token header,
 * then requests page 1 with limit 100. On the main-thread answer it parses the body into the bean
 * for that type, builds the matching adapter and replaces the grid's adapter. initData is
 * package-private because HistoryHome calls it again after clearing the history.
 */
package com.lorlenor.pinkedu.fragment.me.history;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.activity.CurrencyActivity;
import com.lorlenor.pinkedu.adapter.ScoreAdapter;
import com.lorlenor.pinkedu.adapter.SortAdapter;
import com.lorlenor.pinkedu.base.BaseBackFragment;
import com.lorlenor.pinkedu.bean.RecommendAudiosBean;
import com.lorlenor.pinkedu.bean.VideoListBean;
import com.lorlenor.pinkedu.config.Api;
import com.lorlenor.pinkedu.okhttp.CallBackUtil;
import com.lorlenor.pinkedu.okhttp.OkhttpUtil;
import com.lorlenor.pinkedu.utils.GlobalConfigUtils;

import okhttp3.Call;

/**
 * One tab of the history: the videos (type 3) or the scores (type 2) visited, newest first; a
 * tap opens the item.
 */
public class HistoryListFragment extends BaseBackFragment {
    private static final String ARG_FROM = "arg_from";
    private RecyclerView mRecy;

    public static HistoryListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(ARG_FROM, type);
        HistoryListFragment fragment = new HistoryListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.include_recyler, container, false);
        view.findViewById(R.id.swipeLayout).setEnabled(false);
        mRecy = view.findViewById(R.id.recy);
        // The layout manager is set once here; each initData call only swaps the adapter.
        mRecy.setLayoutManager(new GridLayoutManager(_mActivity, 2));
        initData();
        return view;
    }

    void initData() {
        int type = getArguments().getInt(ARG_FROM);
        // put replaces the previous values for these keys, so repeated calls send the same params
        // rather than piling them up.
        paramsMap.put("limit", "100");
        paramsMap.put("page", "1");
        paramsMap.put("type", String.valueOf(type));
        headerMap.put("token", GlobalConfigUtils.getToken());
        OkhttpUtil.okHttpGet(Api.VISITHISTROY, paramsMap, headerMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                // One Intent per response is shared by every tap in this list. Each tap overwrites
                // the same extra keys before starting, so only the tapped item's values are sent.
                Intent intent = new Intent(_mActivity, CurrencyActivity.class);
                BaseQuickAdapter<?, ?> adapter;
                // Only type 3 takes the video path; type 2 and every other value take the score
                // path.
                if (type == 3) {
                    VideoListBean dataBean = gson.fromJson(response, VideoListBean.class);
                    adapter = new SortAdapter(dataBean.getData().getData());
                    adapter.setOnItemClickListener((a, view, position) -> {
                        // Position indexes the same parsed list the adapter shows, so it always
                        // points at the tapped item.
                        VideoListBean.DataBean.DataListBean video = dataBean.getData().getData().get(position);
                        intent.putExtra("type", "video");
                        intent.putExtra("Title", video.getTitle());
                        intent.putExtra("VideoId", video.getVideoId());
                        intent.putExtra("img", video.getPic());
                        startActivity(intent);
                    });
                } else {
                    RecommendAudiosBean dataBean = gson.fromJson(response, RecommendAudiosBean.class);
                    adapter = new ScoreAdapter(dataBean.getData().getData());
                    adapter.setOnItemClickListener((a, view, position) -> {
                        intent.putExtra("type", "audio");
                        intent.putExtra("audioId", dataBean.getData().getData().get(position).getAudioId());
                        startActivity(intent);
                    });
                }
                // An empty result shows the itemtest layout instead of grid cells.
                adapter.setUseEmpty(true);
                mRecy.setAdapter(adapter);
                adapter.setEmptyView(R.layout.itemtest);
            }
        });
    }
}
