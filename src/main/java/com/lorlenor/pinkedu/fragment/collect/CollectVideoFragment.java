/*
 * Shows the user's collected videos in a two-column grid. The type code from the arguments (3 when
 * opened from CollectHome) is sent with the first-page request as soon as the view is created, and
 * a 200 answer is parsed into a CollectionsBean kept in a field. Null entries are stripped from
 * that list in place before it reaches the inner adapter, so the adapter and the click listener
 * index the same non-null items. Tapping a cell opens CurrencyActivity with the video's title, id
 * and picture.
 */
package com.lorlenor.pinkedu.fragment.collect;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.activity.CurrencyActivity;
import com.lorlenor.pinkedu.base.BaseBackFragment;
import com.lorlenor.pinkedu.bean.CollectionsBean;
import com.lorlenor.pinkedu.config.Api;
import com.lorlenor.pinkedu.okhttp.CallBackUtil;
import com.lorlenor.pinkedu.okhttp.OkhttpUtil;
import com.lorlenor.pinkedu.utils.GlobalConfigUtils;

import java.util.List;
import java.util.Objects;

import okhttp3.Call;

public class CollectVideoFragment extends BaseBackFragment {

    /**
     * Bundle key shared by newInstance and onCreate for the type code.
     */
    private static final String ARG_FROM = "arg_from";
    private RecyclerView mRecy;

    CollectVideoAdapter mAdapter;
    /**
     * Value of the type query parameter; 0 if no arguments were set.
     */
    private int mType;
    /**
     * Kept so the click listener can look up the tapped item; replaced by every response.
     */
    CollectionsBean data;

    /**
     * Putting the type in the arguments bundle lets it survive the system recreating the fragment.
     */
    public static CollectVideoFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(ARG_FROM, type);
        CollectVideoFragment fragment = new CollectVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read here, before onCreateView, so getCollections always sees the final type.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getInt(ARG_FROM);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View views = inflater.inflate(R.layout.include_recyler, container, false);
        initView(views);
        // Fires the request on every view creation, so the grid reloads when its view is rebuilt.
        initData();
        return views;
    }

    private void initData() {
        getCollections();
    }

    //获取收藏的列表
    private void getCollections() {
        // Only the first page of up to 100 items is requested, as on the scores tab.
        paramsMap.put("limit", "100");
        paramsMap.put("page", "1");
        paramsMap.put("type", String.valueOf(mType));
        // The token is fetched each time getCollections runs, not cached in this fragment.
        headerMap.put("token", GlobalConfigUtils.getToken());
        Log.d(TAG, "getCollections: " + mType);
        // Nothing happens in onFailure, so a failed request leaves the grid without an adapter or
        // empty view.
        OkhttpUtil.okHttpGet(Api.GETCOLLECTIONS, paramsMap, headerMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                data = gson.fromJson(response, CollectionsBean.class);
                // A non-200 code leaves the grid unbound, just like a failure.
                if (data.getCode() == 200) {
                    // Removing in place rather than filtering into a copy keeps listener positions
                    // matching the adapter: for example [a, null, b] becomes [a, b], and tapping
                    // position 1 reads b.
                    data.getData().getData().removeIf(Objects::isNull);
                    mAdapter = new CollectVideoAdapter(data.getData().getData());
                    // Two cells per row.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(_mActivity, 2);
                    mRecy.setLayoutManager(gridLayoutManager);
                    mAdapter.setUseEmpty(true);
                    mAdapter.setAnimationEnable(true);
                    mRecy.setAdapter(mAdapter);
                    // The empty view must be set after setAdapter (it needs the RecyclerView) so an
                    // empty result shows R.layout.itemtest.
                    mAdapter.setEmptyView(R.layout.itemtest);
                    mAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                            Intent intent = new Intent(_mActivity, CurrencyActivity.class);
                            // The type extra is video here and audio on the other tab; title and
                            // picture go along with the id.
                            intent.putExtra("type", "video");
                            intent.putExtra("Title", data.getData().getData().get(position).getVideo().getTitle());
                            intent.putExtra("VideoId", data.getData().getData().get(position).getVideo().getVideoId());
                            intent.putExtra("img", data.getData().getData().get(position).getVideo().getPic());
                            startActivity(intent);
                        }
                    });
                }
            }
        });
    }

    private void initView(View view) {
        mRecy = view.findViewById(R.id.recy);
    }

    /**
     * Binds each DataListBean cell to R.layout.item_list_video from the item's nested video
     * object.
     */
    class CollectVideoAdapter extends BaseQuickAdapter<CollectionsBean.DataBean.DataListBean, BaseViewHolder> {
        private static final String TAG = "CollectVideoAdapter";

        /**
         * Reassigned on each convert call, so these only point at the last bound cell's views.
         */
        ImageView mItemVideoListImg;
        TextView mItemVideoListDz;
        TextView mItemVideoListBf;
        TextView mItemVideoListName;

        public CollectVideoAdapter(@Nullable List<CollectionsBean.DataBean.DataListBean> data) {
            super(R.layout.item_list_video, data);
            Log.d(TAG, "convert: " + data.size());
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, CollectionsBean.DataBean.DataListBean item) {
            mItemVideoListImg = helper.getView(R.id.item_video_list_img);
            mItemVideoListDz = helper.getView(R.id.item_video_list_dz);
            mItemVideoListBf = helper.getView(R.id.item_video_list_bf);
            mItemVideoListName = helper.getView(R.id.item_video_list_name);
            Glide.with(getContext()).load(item.getVideo().getPic()).into(mItemVideoListImg);
            // String.valueOf turns the count into text; an int passed straight to setText would be
            // read as a string resource id.
            mItemVideoListDz.setText(String.valueOf(item.getVideo().getThumbCount()));
            // String concatenation turns the read count into text followed by the plays suffix.
            mItemVideoListBf.setText(item.getVideo().getNumberRead() + "次播放");
            mItemVideoListName.setText(item.getVideo().getTitle());
            Log.d(TAG, "convert: " + item.getVideo().getPic());
            Log.d(TAG, "convert: " + item.getVideo().getTitle());
        }
    }

}
