package com.lorlenor.pinkedu.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.hawk.Hawk;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.activity.CurrencyActivity;
import com.lorlenor.pinkedu.activity.LoginActivity;
import com.lorlenor.pinkedu.adapter.SearchAudioAdapter;
import com.lorlenor.pinkedu.base.BaseBackFragment;
import com.lorlenor.pinkedu.bean.SearchBean;
import com.lorlenor.pinkedu.config.Api;
import com.lorlenor.pinkedu.event.MessageEvent;
import com.lorlenor.pinkedu.okhttp.CallBackUtil;
import com.lorlenor.pinkedu.okhttp.OkhttpUtil;
import com.lorlenor.pinkedu.utils.GlobalConfigUtils;

import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索音频的页面
 */

public class SearchAudioFragment extends BaseBackFragment {

    private RecyclerView mRecy;
    private SearchAudioAdapter mAdapter;


    public static SearchAudioFragment newInstance() {
        return new SearchAudioFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.include_recyler, container, false);
        initView(view);
        initData();
        return view;
    }


    private void initView(View view) {
        mRecy = view.findViewById(R.id.recy);

    }

    private void initData() {
        // Runs the last saved query when the view is created. Later searches come in as
        // MessageEvent while the page is started.
        if (Hawk.contains("query")){
            doSearch(Hawk.get("query"));
        }
    }

    //接收从activity穿过来的参数
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        doSearch(event.message);
    }

    private void doSearch(String query) {
        Log.d(TAG, "doSearch: ----》" + query);
        HashMap<String, String> paramsMap = new HashMap<>();
        HashMap<String, String> headerMap = new HashMap<>();
        paramsMap.put("keyword", query);
        paramsMap.put("page", "1");
        // Type "2" asks for audio results. The response is read only through getAudio().
        paramsMap.put("type", "2");
        paramsMap.put("limit", "100");
        headerMap.put("token", GlobalConfigUtils.getToken());
        OkhttpUtil.okHttpGet(Api.SEARCHRESOURCE, paramsMap, headerMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                SearchBean dataBean = gson.fromJson(response, SearchBean.class);
                if (dataBean.getCode() == 200) {
                    // Assumes that data, audio and its list are all present. Any null in that chain
                    // throws before the adapter is created.
                    Log.d(TAG, "---: " + dataBean.getData().getAudio().getData().size());
                    // A new adapter and layout manager are made for every search, which replaces the
                    // previous results as a whole.
                    mAdapter = new SearchAudioAdapter(dataBean.getData().getAudio().getData());
                    GridLayoutManager manager = new GridLayoutManager(_mActivity, 2);
                    mRecy.setLayoutManager(manager);
                    mAdapter.setUseEmpty(true);
                    mAdapter.setAnimationEnable(true);
                    mAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            // 构建意图
                            if (GlobalConfigUtils.isLogin()) {
                                Intent intent = new Intent(_mActivity, CurrencyActivity.class);
                                intent.putExtra("type", "audio");
                                intent.putExtra("audioId", dataBean.getData().getAudio().getData().get(position).getAudioId());
                                startActivity(intent);
                            } else {
                                startActivity(new Intent().setClass(_mActivity, LoginActivity.class));
                            }


                        }
                    });
                    mRecy.setAdapter(mAdapter);
                    mAdapter.setEmptyView(R.layout.itemtest);
                }
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart: ");
        // Subscribes only while started. onStop unregisters before super.onStop, pairing each
        // register with an unregister.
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
}
