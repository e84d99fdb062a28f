/*
 * Shows one category's videos as a two-column grid and opens a video screen when one is tapped.
 * newInstance stores the category id in the arguments, and onCreate reads it back. onCreateView
 * runs after onCreate, binds the RecyclerView and requests up to 100 videos from page 1 for that
 * id. The grid's adapter is built only when the response code is 200, so other codes and failed
 * requests leave the list with no adapter.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.activity.CurrencyActivity;
import com.lorlenor.pinkedu.adapter.SortAdapter;
import com.lorlenor.pinkedu.base.BaseBackFragment;
import com.lorlenor.pinkedu.bean.VideoListBean;
import com.lorlenor.pinkedu.config.Api;
import com.lorlenor.pinkedu.okhttp.CallBackUtil;
import com.lorlenor.pinkedu.okhttp.OkhttpUtil;

import okhttp3.Call;

public class OtherFragment extends BaseBackFragment {
    /**
     * newInstance writes the id under this key and onCreate reads it back with the same key.
     */
    private static final String ARG_FROM = "arg_from";

    private int mCategoryId;
    private RecyclerView mRecy;
    private SortAdapter mAdapter;
    VideoListBean dataBean;

    /**
     * The id travels in the arguments Bundle rather than a constructor, so onCreate reads it from
     * there.
     */
    public static OtherFragment newInstance(int categoryId) {
        Bundle args = new Bundle();
        args.putInt(ARG_FROM, categoryId);
        OtherFragment fragment = new OtherFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments, mCategoryId stays 0 and that 0 is sent as categoryId.
        if (bundle != null) {
            mCategoryId = bundle.getInt(ARG_FROM);
        }
        Log.d(TAG, "onCreate: " + mCategoryId);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.include_recyler, container, false);
        initView(v);
        initData();
        return v;
    }

    private void initData() {
        Log.d(TAG, Api.RECOMMENDVIDEOS + "?categoryId=" + mCategoryId + "&limit=100&page=1");
        // The query string is built by hand. For example, categoryId 12 gives RECOMMENDVIDEOS +
        // "?categoryId=12&limit=100&page=1".
        OkhttpUtil.okHttpGet(Api.RECOMMENDVIDEOS + "?categoryId=" + mCategoryId + "&limit=100&page=1", new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String s) {
                Log.d(TAG, s);
                // The parsed response is kept in a field so the click handler can read the same
                // list after the callback has returned.
                dataBean = gson.fromJson(s, VideoListBean.class);
                if (dataBean.getCode() == 200) {
                    mAdapter = new SortAdapter(dataBean.getData().getData());
                    // Two columns, so videos fill the grid in pairs row by row.
                    GridLayoutManager manager = new GridLayoutManager(_mActivity, 2);
                    mRecy.setLayoutManager(manager);
                    mAdapter.setUseEmpty(true);
                    mAdapter.setAnimationEnable(true);
                    mAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInLeft);
                    // The position indexes the same inner list passed to SortAdapter, so the
                    // title, id and picture sent on match the tapped card.
                    mAdapter.setOnItemClickListener((adapter, view, position) -> {
                        Intent i=new Intent(_mActivity, CurrencyActivity.class);
                        i.putExtra("type","video");
                        i.putExtra("Title", dataBean.getData().getData().get(position).getTitle());
                        i.putExtra("VideoId",dataBean.getData().getData().get(position).getVideoId());
                        i.putExtra("img",dataBean.getData().getData().get(position).getPic());
                        startActivity(i);
                    });
                    mRecy.setAdapter(mAdapter);
                    // With setUseEmpty(true), this layout is shown in place of the grid when the
                    // returned list has no videos.
                    mAdapter.setEmptyView(R.layout.itemtest);
                }
            }
        });
    }

    private void initView(View v) {
        mRecy = v.findViewById(R.id.recy);
    }
}
