/*
 * Shows the user's collected audio items as a vertical list. The fragment reads a type code from
 * its arguments in onCreate, and onCreateView inflates the list layout and at once requests the
 * first page of collections from the server. When a 200 answer arrives, the parsed CollectionsBean
 * is kept in a field, wrapped by the inner adapter, and bound to the RecyclerView with an empty
 * view and a click listener. Tapping a row opens CurrencyActivity with that audio's id, looked up
 * by position in the same list the adapter displays.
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
import androidx.recyclerview.widget.LinearLayoutManager;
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

import okhttp3.Call;

public class CollectAudioFragment extends BaseBackFragment {

    /**
     * Bundle key for the type code; newInstance writes it and onCreate reads it back.
     */
    private static final String ARG_FROM = "arg_from";
    private RecyclerView mRecy;

    CollectAudioAdapter mAdapter;
    /**
     * Collection type sent as the type query parameter; it stays 0 if the fragment was created
     * without arguments, and CollectHome passes 2 for this tab.
     */
    private int mType;
    /**
     * Last parsed response, kept so the click listener can map an adapter position back to its
     * item; each new response replaces it.
     */
    CollectionsBean data;

    /**
     * The type goes into the arguments bundle rather than a field so it is still there when the
     * system recreates the fragment.
     */
    public static CollectAudioFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(ARG_FROM, type);
        CollectAudioFragment fragment = new CollectAudioFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before onCreateView, so mType is already set when getCollections builds
        // its query.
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
        // The request is sent every time the view is created, so coming back to this page after
        // its view was destroyed fetches the list again.
        initData();
        return views;
    }
    private void initData() {
       getCollections();
    }




    //获取收藏的列表
    private void getCollections() {
        // paramsMap, headerMap, gson and TAG are inherited; put overwrites the same keys on each
        // call, and only the first page of up to 100 items is asked for.
        paramsMap.put("limit","100");
        paramsMap.put("page","1");
        paramsMap.put("type",String.valueOf(mType));
        headerMap.put("token", GlobalConfigUtils.getToken());
        // onFailure does nothing, so on a failed request no adapter is set and the empty view
        // never appears.
        OkhttpUtil.okHttpGet(Api.GETCOLLECTIONS, paramsMap,headerMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                // Assumes the response parses and that a 200 answer holds data.data.data. Unlike the
                // video tab, null entries are not removed here, so the list may contain nulls.
                data = gson.fromJson(response, CollectionsBean.class);
                // Any other code leaves the RecyclerView without an adapter.
                if (data.getCode() == 200) {
                    // The adapter gets the same list object the click listener reads from, so
                    // position n in the listener is the item shown at row n.
                    mAdapter = new CollectAudioAdapter(data.getData().getData());
                    LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
                    mRecy.setLayoutManager(layoutManager);
                    mAdapter.setUseEmpty(true);
                    mAdapter.setAnimationEnable(true);
                    mRecy.setAdapter(mAdapter);
                    // The empty view is set after setAdapter (it needs the RecyclerView), so an empty
                    // list shows R.layout.itemtest instead of a blank screen.
                    mAdapter.setEmptyView(R.layout.itemtest);
                    mAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                            Intent intent = new Intent(_mActivity, CurrencyActivity.class);
                            intent.putExtra("type","audio");
                            // Only the audio id is passed on, with type set to audio, unlike the
                            // video tab which also sends title and picture.
                            intent.putExtra("audioId",data.getData().getData().get(position).getAudio().getAudioId());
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
     * Binds each DataListBean row to R.layout.item_audio, reading every shown field from the
     * item's nested audio object.
     */
    class CollectAudioAdapter extends BaseQuickAdapter<CollectionsBean.DataBean.DataListBean, BaseViewHolder> {
        private static final String TAG = "CollectAudioAdapter";
        /**
         * These view fields are reassigned on every convert call and only ever hold the views of
         * the most recently bound row.
         */
        private ImageView mItemAudioPic;
        private TextView mItemAudioName;
        private TextView mItemAudioSort;
        private TextView mItemAudioTime;

        public CollectAudioAdapter(@Nullable List<CollectionsBean.DataBean.DataListBean> data) {
            super(R.layout.item_audio, data);
            Log.d(TAG, "convert: " + data.size());
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, CollectionsBean.DataBean.DataListBean item) {
            mItemAudioPic = helper.getView(R.id.item_audio_pic);
            mItemAudioName = helper.getView(R.id.item_audio_name);
            mItemAudioSort = helper.getView(R.id.item_audio_sort);
            mItemAudioTime = helper.getView(R.id.item_audio_time);
            mItemAudioName.setText(item.getAudio().getTitle());
            mItemAudioTime.setText(item.getAudio().getCreateTime());
            // The audio's content text is shown in the view named item_audio_sort.
            mItemAudioSort.setText(item.getAudio().getContent());
            Glide.with(getContext()).load(item.getAudio().getPic()).into(mItemAudioPic);
        }
    }

}
