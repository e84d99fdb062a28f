/*
 * Lists the fans of the member whose id is passed to newInstance, and opens a fan's profile when
 * that fan's row is tapped. newInstance stores the id in the arguments Bundle, and onCreate reads
 * it back into memberId. onCreateView then inflates the views and requests one page of up to 100
 * fans, sending that id and the token header. A code-200 reply is parsed into dataBean. Its inner
 * list feeds FansListAdapter, and the row click handler reads the same list by position.
 */
package com.lorlenor.pinkedu.fragment.msg;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.orhanobut.hawk.Hawk;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.adapter.FansListAdapter;
import com.lorlenor.pinkedu.base.BaseBackFragment;
import com.lorlenor.pinkedu.bean.FansListBean;
import com.lorlenor.pinkedu.config.Api;
import com.lorlenor.pinkedu.okhttp.CallBackUtil;
import com.lorlenor.pinkedu.okhttp.OkhttpUtil;
import com.lorlenor.pinkedu.utils.GlobalConfigUtils;

import okhttp3.Call;

public class MsgChildFansFragment extends BaseBackFragment {
    private Toolbar mToolbar;
    private SwipeRefreshLayout mSwipeLayout;
    private RecyclerView mRecy;


    /**
     * The key under which newInstance stores the member id and onCreate reads it.
     */
    private static final String ARG_FROM = "arg_from";
    /**
     * Stays 0 when there are no arguments or when the key is missing, because getInt returns 0 in
     * that case. A 0 is then sent as the memberId parameter.
     */
    private int memberId;

    public static MsgChildFansFragment newInstance(int memberId) {
        Bundle args = new Bundle();
        args.putInt(ARG_FROM, memberId);
        MsgChildFansFragment fragment = new MsgChildFansFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            memberId = args.getInt(ARG_FROM);
        }
        // Logged after the arguments are read, so the line shows the id the list request will use.
        Log.d(TAG, "onCreate: " + memberId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all2child, container, false);
        // initView must run before initData, because the reply callback uses mRecy.
        initView(view);
        initData();
        return view;
    }

    private void initData() {



        Log.d(TAG, "initData: "+memberId);
        // The stored login data is only read here so it can be logged. Nothing below uses it.
        Object s = Hawk.get("logindata");
        Log.d(TAG, "initData: "+s);
        headerMap.put("token", GlobalConfigUtils.getToken());
        paramsMap.put("limit","100");
        // The int id is sent as a string; for example, 15 is sent as "15".
        paramsMap.put("memberId",String.valueOf(memberId));
        paramsMap.put("page","1");

        OkhttpUtil.okHttpGet(Api.FANSLIST, paramsMap,headerMap,new CallBackUtil.CallBackString() {

            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);

                // Stored on the fragment so the click handler can read the list at tap time.
                dataBean = gson.fromJson(response, FansListBean.class);
                // Only code 200 attaches an adapter. Any other code leaves the list without one.
                if (dataBean.getCode() == 200) {
                    mAdapter = new FansListAdapter(dataBean.getData().getData());
                    LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
                    mRecy.setLayoutManager(layoutManager);
                    mAdapter.setUseEmpty(true);
                    mAdapter.setAnimationEnable(true);
                    mAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
                            // Profile of the fan at tap position i. The adapter was built from
                            // this same list, so i picks out the matching fan.
                            GlobalConfigUtils.GoToinfo(_mActivity, String.valueOf( dataBean.getData().getData().get(i).getMemberId()));
                        }
                    });
                    mRecy.setAdapter(mAdapter);
                    // With setUseEmpty(true) set earlier, the itemtest layout appears when the
                    // reply holds no fans.
                    mAdapter.setEmptyView(R.layout.itemtest);
                }
            }
        });
    }



    private FansListAdapter mAdapter;
    FansListBean dataBean;


    private void initView(View view) {
        mToolbar = view.findViewById(R.id.toolbar);
        mSwipeLayout = view.findViewById(R.id.swipeLayout);
        mRecy = view.findViewById(R.id.recy);
        // Pull-to-refresh is turned off, so the list loads once each time onCreateView runs.
        mSwipeLayout.setEnabled(false);
        initToolbarNav(mToolbar);
        mToolbar.setTitle("粉丝");
    }
}
