/*
 * Shows the user results of a search as a vertical list and opens the page of a user who is
 * tapped. A search runs when the view is created, using the query stored in Hawk, and runs again
 * for each MessageEvent that arrives while the fragment is started and registered on EventBus.
 * Each search sends one GET to Api.SEARCHRESOURCE with the token header. A response with code 200
 * replaces the list's adapter, and any other code leaves the list as it was.
 */
package com.lorlenor.pinkedu.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.hawk.Hawk;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.activity.CurrencyActivity;
import com.lorlenor.pinkedu.activity.LoginActivity;
import com.lorlenor.pinkedu.adapter.SearchUserAdapter;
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

public class SearchUserFragment extends BaseBackFragment {

    private static final String ARG_FROM = "arg_from";

    private RecyclerView mRecy;
    private SearchUserAdapter mAdapter;
    SearchBean.DataBean.MemberBean dataBean;

    public static SearchUserFragment newInstance() {
        return new SearchUserFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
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

        // No search runs until some query has been stored under "query".
        if (Hawk.contains("query")){
            doSearch(Hawk.get("query"));
        }
    }

    /**
     * Runs on the main thread because doSearch ends up replacing the RecyclerView adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Each event runs a new request, so two submits in quick succession cause two requests,
        // and whichever response is handled last sets the list.
        doSearch(event.message);
    }

    private void doSearch(String s) {
        Log.d(TAG, "doSearch: ----》"+s);
        HashMap<String, String> paramsMap = new HashMap<>();
        HashMap<String, String> headerMap = new HashMap<>();
        // Fetches only the first page of up to 100 results, with no paging. Only the type value
        // differs from the video page's request, which sends "3".
        paramsMap.put("keyword",s);
        paramsMap.put("page","1");
        paramsMap.put("type","4");
        paramsMap.put("limit","100");

        headerMap.put("token", GlobalConfigUtils.getToken());
        OkhttpUtil.okHttpGet(Api.SEARCHRESOURCE, paramsMap, headerMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                // This final local, and not the field with the same name, is what the click
                // listener captures, so a click position indexes the list from the response that
                // built this adapter.
                final SearchBean dataBean = gson.fromJson(response, SearchBean.class);
                if (dataBean.getCode() == 200) {

                    // Every successful response builds a new adapter and layout manager, so the
                    // previous results and scroll position are dropped.
                    mAdapter = new SearchUserAdapter(dataBean.getData().getMember().getData());
                    LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
                    mRecy.setLayoutManager(manager);
                    mAdapter.setUseEmpty(true);
                    mAdapter.setAnimationEnable(true);
                    mAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            // Login is checked at click time, so the result depends on the state
                            // when the user taps and not when the search ran.
                            if (GlobalConfigUtils.isLogin()) {
                                Intent intent = new Intent(_mActivity,CurrencyActivity.class);
                                intent.putExtra("type","other");
                                // The member id is passed as a String, so CurrencyActivity must
                                // read it with getStringExtra.
                                intent.putExtra("memberId",String.valueOf(dataBean.getData().getMember().getData().get(position).getMemberId()));
                                startActivity(intent);
                            } else {
                                startActivity(new Intent().setClass(_mActivity, LoginActivity.class));

                            }
                        }
                    });
                    mRecy.setAdapter(mAdapter);
                    // With setUseEmpty(true), a member list with no entries shows this layout
                    // instead of a blank list.
                    mAdapter.setEmptyView(R.layout.itemtest);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart: ");
        // Paired with the unregister in onStop, so the fragment holds at most one EventBus
        // registration; events posted while it is stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        Log.d(TAG, "onStop: ");
        // Unregistering here stops submits from reaching a fragment that is stopped.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void handleSomethingElse(MessageEvent event) {

    }
}
