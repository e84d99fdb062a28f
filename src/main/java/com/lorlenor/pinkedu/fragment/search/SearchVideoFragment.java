/*
 * Shows the video results of a search in a two-column grid and opens a tapped video in
 * CurrencyActivity. Searches start in two ways: initData runs one with the query stored in Hawk
 * when the view is built, and onMessageEvent runs one for each MessageEvent received between
 * onStart and onStop. Each search is one GET to Api.SEARCHRESOURCE. A response with code 200
 * builds a new SearchVideoAdapter over the video list. The nested adapter fills each grid cell
 * with the item's picture, loaded through Glide, and its title.
 */
package com.lorlenor.pinkedu.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.orhanobut.hawk.Hawk;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.activity.CurrencyActivity;
import com.lorlenor.pinkedu.activity.LoginActivity;
import com.lorlenor.pinkedu.base.BaseBackFragment;
import com.lorlenor.pinkedu.bean.SearchBean;
import com.lorlenor.pinkedu.config.Api;
import com.lorlenor.pinkedu.event.MessageEvent;
import com.lorlenor.pinkedu.okhttp.CallBackUtil;
import com.lorlenor.pinkedu.okhttp.OkhttpUtil;
import com.lorlenor.pinkedu.utils.GlobalConfigUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchVideoFragment extends BaseBackFragment {

    private RecyclerView mRecy;
    private SearchVideoAdapter mAdapter;

    public static SearchVideoFragment newInstance() {
        return new SearchVideoFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.include_recyler, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        mRecy = view.findViewById(R.id.recy);
    }

    private void initData() {

        // No search runs until SearchHomeFragment or a submit has stored a query.
        if (Hawk.contains("query")) {
            doSearch(Hawk.get("query"));
        }

    }
    /**
     * Runs on the main thread because doSearch ends up replacing the RecyclerView's layout manager
     * and adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        doSearch(event.message);
    }

    private void doSearch(String s) {
        Log.d(TAG, "doSearch: ----》"+s);
        HashMap<String, String> paramsMap = new HashMap<>();
        HashMap<String, String> headerMap = new HashMap<>();
        // Fetches only the first page of up to 100 results. Only the type value differs from the
        // user page's request, which sends "4", and the results are read from the video list of
        // the response.
        paramsMap.put("keyword",s);
        paramsMap.put("page","1");
        paramsMap.put("type","3");
        paramsMap.put("limit","100");
        headerMap.put("token", GlobalConfigUtils.getToken());
        OkhttpUtil.okHttpGet(Api.SEARCHRESOURCE, paramsMap, headerMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                // Kept final so the click listener below can capture it; a click position then
                // indexes the list from the same response that filled the grid.
                final SearchBean dataBean = gson.fromJson(response, SearchBean.class);
                if (dataBean.getCode() == 200) {
                    Log.d(TAG, "onResponse: "+dataBean.getData().getVideo().getData().size());

                    mAdapter = new SearchVideoAdapter(dataBean.getData().getVideo().getData());

                    // Two columns, so for example five results fill three rows, with the last row
                    // holding one cell.
                    GridLayoutManager manager = new GridLayoutManager(_mActivity, 2);
                    mRecy.setLayoutManager(manager);
                    mAdapter.setUseEmpty(true);
                    mAdapter.setAnimationEnable(true);
                    mAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            // Login is checked when the user taps. Logged-out users go to
                            // LoginActivity, and no video data is passed.
                            if (GlobalConfigUtils.isLogin()) {
                                Intent intent = new Intent(_mActivity,CurrencyActivity.class);
                                // CurrencyActivity receives type "video" along with the item's
                                // title, id and picture under these exact keys, so renaming a key
                                // here means changing it where the activity reads it.
                                intent.putExtra("type","video");
                                intent.putExtra("Title",dataBean.getData().getVideo().getData().get(position).getTitle());
                                intent.putExtra("VideoId",dataBean.getData().getVideo().getData().get(position).getVideoId());
                                intent.putExtra("img",dataBean.getData().getVideo().getData().get(position).getPic());
                                startActivity(intent);
                            } else {
                                startActivity(new Intent().setClass(_mActivity, LoginActivity.class));

                            }
                        }
                    });
                    mRecy.setAdapter(mAdapter);
                    // Because setUseEmpty(true) was called, an empty video list shows this layout
                    // in place of the grid.
                    mAdapter.setEmptyView(R.layout.itemtest);
                }
            }
        });
    }



    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart: ");
        // Registered only while started, so a search submitted while this page is stopped does not
        // reach it; the stored query is read only when the view is next created.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop: ");
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void handleSomethingElse(MessageEvent event) {

    }

    /**
     * Binds one result to one item_video cell.
     */
    class SearchVideoAdapter extends BaseQuickAdapter<SearchBean.DataBean.VideoBean.VideoDataBean, BaseViewHolder> {

        private static final String TAG = "SearchVideoAdapter";
        /**
         * These hold only the views of the cell bound most recently; convert looks them up again
         * for every item.
         */
        private ImageView mItemMartImg;
        private TextView mItemMartName;

        public SearchVideoAdapter(@Nullable List<SearchBean.DataBean.VideoBean.VideoDataBean> data) {
            super(R.layout.item_video, data);
            Log.d(TAG, "convert: "+data.size());

        }

        @Override
        protected void convert(BaseViewHolder helper, SearchBean.DataBean.VideoBean.VideoDataBean item) {

            mItemMartImg = helper.getView(R.id.item_mart_img);
            mItemMartName = helper.getView(R.id.item_mart_name);

            // getContext is the adapter's context, so image loading follows the lifecycle of the
            // screen that hosts the list.
            Glide.with(getContext())
                    .load(item.getPic())
                    .into(mItemMartImg);

            mItemMartName.setText(item.getTitle());

        }
    }

}
