/*
 * Lists the members that one member follows, fetched once each time the view is created.
 * newInstance stores the member id in the arguments. onCreateView inflates the list screen with
 * pull-to-refresh turned off and calls initData. CallBackUtil delivers the request's answer on the
 * main thread, where it builds a FansListAdapter over the parsed list. Tapping a row passes that
 * row's memberId to GlobalConfigUtils.GoToinfo, which starts CurrencyActivity for that member.
 */
package com.lorlenor.pinkedu.fragment.detail;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.adapter.FansListAdapter;
import com.lorlenor.pinkedu.base.BaseBackFragment;
import com.lorlenor.pinkedu.bean.FansListBean;
import com.lorlenor.pinkedu.config.Api;
import com.lorlenor.pinkedu.okhttp.CallBackUtil;
import com.lorlenor.pinkedu.okhttp.OkhttpUtil;
import com.lorlenor.pinkedu.utils.GlobalConfigUtils;

import okhttp3.Call;

/**
 * Whom the member follows, shown like the fans list; a tap opens that member's page.
 */
public class FollowFragment extends BaseBackFragment {
    private static final String ARG_FROM = "arg_from";
    private RecyclerView mRecy;

    public static FollowFragment newInstance(int memberId) {
        Bundle args = new Bundle();
        args.putInt(ARG_FROM, memberId);
        FollowFragment fragment = new FollowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all2child, container, false);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // Turning the swipe layout off means no refresh gesture is available, so the list is
        // loaded only by the initData call below.
        view.findViewById(R.id.swipeLayout).setEnabled(false);
        mRecy = view.findViewById(R.id.recy);
        initToolbarNav(toolbar);
        toolbar.setTitle("关注");
        initData();
        return view;
    }

    private void initData() {
        headerMap.put("token", GlobalConfigUtils.getToken());
        paramsMap.put("limit", "100");
        // Only page 1 with limit 100 is asked for, and later pages are never requested. The member
        // id is the one newInstance put into the arguments.
        paramsMap.put("memberId", String.valueOf(getArguments().getInt(ARG_FROM)));
        paramsMap.put("page", "1");
        OkhttpUtil.okHttpGet(Api.GETFOLLOWS, paramsMap, headerMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                FansListBean dataBean = gson.fromJson(response, FansListBean.class);
                FansListAdapter adapter = new FansListAdapter(dataBean.getData().getData());
                mRecy.setLayoutManager(new LinearLayoutManager(_mActivity));
                adapter.setUseEmpty(true);
                // Row i maps to element i of the same parsed list the adapter was built from, so
                // the index always matches the tapped row.
                adapter.setOnItemClickListener((a, view, i) -> GlobalConfigUtils.GoToinfo(_mActivity,
                        String.valueOf(dataBean.getData().getData().get(i).getMemberId())));
                mRecy.setAdapter(adapter);
                adapter.setEmptyView(R.layout.itemtest);
            }
        });
    }
}
