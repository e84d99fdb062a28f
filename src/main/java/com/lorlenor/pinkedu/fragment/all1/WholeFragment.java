/*
 * Shows a two-column grid of recommended videos and opens a video screen on tap, for the category
 * entries that ToMoreAdapter routes here. The category id is stored and read back through the
 * arguments just as in OtherFragment. However, the request in initData carries only limit=100 and
 * page=1 in paramsMap, with no category. A 200 response fills the grid, while any other code or a
 * failed request leaves it without an adapter.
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

import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.activity.CurrencyActivity;
import com.lorlenor.pinkedu.adapter.SortAdapter;
import com.lorlenor.pinkedu.base.BaseBackFragment;
import com.lorlenor.pinkedu.bean.VideoListBean;
import com.lorlenor.pinkedu.config.Api;
import com.lorlenor.pinkedu.okhttp.CallBackUtil;
import com.lorlenor.pinkedu.okhttp.OkhttpUtil;

import okhttp3.Call;

public class WholeFragment extends BaseBackFragment {
    /**
     * newInstance writes the id under this key and onCreate reads it back with the same key.
     */
    private static final String ARG_FROM = "arg_from";

    private int mCategoryId;
    private RecyclerView mRecy;
    private SortAdapter mAdapter;
    VideoListBean dataBean;

    public static WholeFragment newInstance(int categoryId) {
        Bundle args = new Bundle();
        args.putInt(ARG_FROM, categoryId);
        WholeFragment fragment = new WholeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments, mCategoryId stays 0, and here it is only logged.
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
        // paramsMap is not declared in this class. These two entries are put into it before it is
        // passed to the GET as the request parameters.
        paramsMap.put("limit", "100");
        paramsMap.put("page", "1");
        OkhttpUtil.okHttpGet(Api.RECOMMENDVIDEOS, paramsMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String s) {
                Log.d(TAG, s);
                dataBean = gson.fromJson(s, VideoListBean.class);
                if (dataBean.getCode() == 200) {
                    // The adapter holds the inner video list, and the click handler below indexes
                    // the same list.
                    mAdapter = new SortAdapter(dataBean.getData().getData());
                    GridLayoutManager manager = new GridLayoutManager(_mActivity, 2);
                    mRecy.setLayoutManager(manager);
                    mAdapter.setUseEmpty(true);
                    mAdapter.setAnimationEnable(true);
                    // Animation is switched on, but unlike OtherFragment no slide-in type is
                    // chosen here.
                    mAdapter.setOnItemClickListener((adapter, view, position) -> {
                        Intent i=new Intent(_mActivity, CurrencyActivity.class);
                        i.putExtra("type","video");
                        // The position indexes the list given to SortAdapter, so the extras
                        // describe the tapped card.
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

    /**
     * Binds the only view this page uses, and initData sets its layout manager and adapter later.
     */
    private void initView(View v) {
        mRecy = v.findViewById(R.id.recy);
    }
}
