package com.lorlenor.pinkedu.fragment.detail;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.activity.CurrencyActivity;
import com.lorlenor.pinkedu.adapter.MeVideoAdapter;
import com.lorlenor.pinkedu.adapter.ScoreAdapter;
import com.lorlenor.pinkedu.base.BaseBackFragment;
import com.lorlenor.pinkedu.bean.RecommendAudiosBean;
import com.lorlenor.pinkedu.bean.getVideosCreatedByMemberBean;
import com.lorlenor.pinkedu.config.Api;
import com.lorlenor.pinkedu.okhttp.CallBackUtil;
import com.lorlenor.pinkedu.okhttp.OkhttpUtil;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Shows a two-column grid of what one member created: videos when mNumber is 1, audios for any
 * other value.
 */
public class MePageFragment extends BaseBackFragment {

    private static final String ARG_NUMBER = "arg_number";
    private static final String ARG_MEMBERID = "arg_memberId";
    private int mNumber;
    private int mMemberId;
    private ScoreAdapter mScoreAdapter;
    getVideosCreatedByMemberBean dataBean;
    RecommendAudiosBean audiosDataBean;
    /**
     * The number picks the list (1 for videos, anything else for audios) and memberId is sent as
     * the "memberId" request parameter.
     */
    public static MePageFragment newInstance(int number,int memberId) {
        MePageFragment fragment = new MePageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_NUMBER, number);
        bundle.putInt(ARG_MEMBERID, memberId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Without arguments both fields stay 0, so the audio list is requested with memberId "0".
        if (args != null) {
            mNumber = args.getInt(ARG_NUMBER);
            mMemberId = args.getInt(ARG_MEMBERID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.include_recyler,container,false);
        initView(view);
        // Must run after initView, because the response callbacks write into mRecy.
        initData();
        return view;
    }

    private void initData() {
        HashMap<String,String>map=new HashMap<>();
        // Only page 1 with up to 100 items is ever requested, so a member with more items shows
        // just the first 100.
        map.put("limit","100");
        map.put("memberId", String.valueOf(mMemberId));
        map.put("page","1");
        if (mNumber==1){
            OkhttpUtil.okHttpPost(Api.VIDEOSCREATEDBYMEMBER, map, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {

                }
                @Override
                public void onResponse(String response) {
                    Log.d(TAG, response);
                    dataBean=gson.fromJson(response, getVideosCreatedByMemberBean.class);

                    // The adapter is built from the same list the click listener indexes into, so
                    // a clicked position maps to the right entry in dataBean.
                    mAdapter = new MeVideoAdapter(dataBean.getData().getData());
                    GridLayoutManager layoutManager = new GridLayoutManager(_mActivity, 2);
                    mRecy.setLayoutManager(layoutManager);
                    mAdapter.setUseEmpty(true);
                    mAdapter.setAnimationEnable(true);
                    mAdapter.setOnItemClickListener((adapter,view,position)->{
                        Intent intent = new Intent(_mActivity, CurrencyActivity.class);
                        intent.putExtra("type","video");
                        intent.putExtra("Title",dataBean.getData().getData().get(position).getTitle());
                        intent.putExtra("VideoId",dataBean.getData().getData().get(position).getVideoId());
                        intent.putExtra("img",dataBean.getData().getData().get(position).getPic());
                        startActivity(intent);
                    });
                    mRecy.setAdapter(mAdapter);
                    // With setUseEmpty(true), this layout shows only when the returned list is
                    // empty.
                    mAdapter.setEmptyView(R.layout.itemtest);

                }
            });
        }else {
            OkhttpUtil.okHttpPost(Api.RECOMMENDCREATEDAUDIOS, map, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    Log.d(TAG, response);
                    audiosDataBean=gson.fromJson(response, RecommendAudiosBean.class);

                    mScoreAdapter = new ScoreAdapter(audiosDataBean.getData().getData());
                    GridLayoutManager layoutManager = new GridLayoutManager(_mActivity, 2);
                    mRecy.setLayoutManager(layoutManager);
                    mScoreAdapter.setUseEmpty(true);
                    mScoreAdapter.setAnimationEnable(true);
                    mScoreAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            Intent intent = new Intent(_mActivity, CurrencyActivity.class);
                            intent.putExtra("type","audio");
                            // Audio items pass only their id, unlike videos, which also pass title
                            // and cover.
                            intent.putExtra("audioId",audiosDataBean.getData().getData().get(position).getAudioId());
                            startActivity(intent);

                        }
                    });
                    mRecy.setAdapter(mScoreAdapter);
                    mScoreAdapter.setEmptyView(R.layout.itemtest);

                }
            });
        }

    }

    private MeVideoAdapter mAdapter;
    private SwipeRefreshLayout mSwipeLayout;
    private RecyclerView mRecy;

    private void initView(View view) {
        mSwipeLayout=view.findViewById(R.id.swipeLayout);
        mRecy=view.findViewById(R.id.recy);
        // Pull-to-refresh is switched off, so the list loads only when the view is created.
        mSwipeLayout.setEnabled(false);
    }
}
