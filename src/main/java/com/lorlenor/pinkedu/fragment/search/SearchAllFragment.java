package com.lorlenor.pinkedu.fragment.search;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.orhanobut.hawk.Hawk;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.base.BaseBackFragment;
import com.lorlenor.pinkedu.bean.SearchBean;
import com.lorlenor.pinkedu.config.Api;
import com.lorlenor.pinkedu.event.MessageEvent;
import com.lorlenor.pinkedu.okhttp.CallBackUtil;
import com.lorlenor.pinkedu.okhttp.OkhttpUtil;
import com.lorlenor.pinkedu.utils.GlobalConfigUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索综合页面
 */

public class SearchAllFragment extends BaseBackFragment {

    private static final String TAG = "SearchAllFragment";
    private RecyclerView mRecy;
    SearchBean dataBean;


    public static SearchAllFragment newInstance() {
        return new SearchAllFragment();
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
        // Each bean class is mapped to its own binder. An item whose class has no binder
        // registered here cannot be shown by this adapter.
        mAdapter.addItemBinder(SearchBean.DataBean.AudioBean.AudioDataBean.class, new AudioItemBinder())
                .addItemBinder(SearchBean.DataBean.MemberBean.memberDataBean.class, new MemberItemBinder())
                .addItemBinder(SearchBean.DataBean.VideoBean.VideoDataBean.class, new VideoItemBinder());
        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        mRecy.setLayoutManager(manager);

    }

    private void initData() {
        // A query saved under the "query" key is run as soon as the view is created. Later queries
        // come in through EventBus.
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
        // Type "0" is the combined search. The audio page sends "2" to the same endpoint.
        paramsMap.put("type", "0");
        paramsMap.put("limit", "100");
        headerMap.put("token", GlobalConfigUtils.getToken());
        OkhttpUtil.okHttpGet(Api.SEARCHRESOURCE, paramsMap, headerMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                dataBean = gson.fromJson(response, SearchBean.class);
                Log.d(TAG, "onResponse: " + dataBean.getData());
                if (dataBean.getCode() == 200) {
                    // Every kind found goes into the one list; each item is shown by the binder of
                    // its class.
                    List<Object> items = new ArrayList<>();
                    items.addAll(dataBean.getData().getVideo().getData());
                    items.addAll(dataBean.getData().getAudio().getData());
                    items.addAll(dataBean.getData().getMember().getData());
                    mAdapter.setList(items);
                    mRecy.setAdapter(mAdapter);
                }
            }
        });

    }


    /**
     * Created during field initialization, so it already exists when initView adds binders to it
     * in onCreateView.
     */
    private BaseBinderAdapter mAdapter = new BaseBinderAdapter();


    /**
     * video视图绑定类
     */
    private static final class VideoItemBinder extends QuickItemBinder<SearchBean.DataBean.VideoBean.VideoDataBean> {

        @Override
        public void convert(BaseViewHolder helper, SearchBean.DataBean.VideoBean.VideoDataBean data) {
            Log.d(TAG, "VideoItemBinder: " + data.getTitle());
            TextView title = helper.getView(R.id.item_video_titel);
            title.setText(data.getTitle());
        }

        @Override
        public void onClick(BaseViewHolder holder, View view, SearchBean.DataBean.VideoBean.VideoDataBean data, int position) {
            Toast.makeText(getContext(), "click index: " + position, Toast.LENGTH_SHORT).show();
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_video_search;
        }
    }

    /**
     * audio视图绑定类
     */
    private static final class AudioItemBinder extends QuickItemBinder<SearchBean.DataBean.AudioBean.AudioDataBean> {

        @Override
        public void convert(BaseViewHolder helper, SearchBean.DataBean.AudioBean.AudioDataBean data) {
            Log.d(TAG, "AudioItemBinder: " + data.getTitle());
            TextView title = helper.getView(R.id.item_audio_titel);
            title.setText(data.getTitle());
        }

        @Override
        public void onClick(BaseViewHolder holder, View view, SearchBean.DataBean.AudioBean.AudioDataBean data, int position) {
            Toast.makeText(getContext(), "click index: " + position, Toast.LENGTH_SHORT).show();
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_audio_search;
        }
    }

    /**
     * member视图绑定类
     */
    private static final class MemberItemBinder extends QuickItemBinder<SearchBean.DataBean.MemberBean.memberDataBean> {

        @Override
        public void convert(BaseViewHolder helper, SearchBean.DataBean.MemberBean.memberDataBean data) {
            Log.d(TAG, "MemberItemBinder: " + data.getNickName());
            TextView title = helper.getView(R.id.item_user_titel);
            title.setText(data.getNickName());
        }

        @Override
        public void onClick(BaseViewHolder holder, View view, SearchBean.DataBean.MemberBean.memberDataBean data, int position) {
            Toast.makeText(getContext(), "click index: " + position, Toast.LENGTH_SHORT).show();
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_user_search;
        }
    }

    //    注册广播事件
    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart: ");
        // Registered in onStart and unregistered in onStop, so queries posted while the page is
        // stopped are missed. The stored "query" only covers a fresh view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop: ");
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Has no body. Because it is a second subscriber to MessageEvent, each event also calls this
     * method.
     */
    @Subscribe
    public void handleSomethingElse(MessageEvent event) {

    }
}
