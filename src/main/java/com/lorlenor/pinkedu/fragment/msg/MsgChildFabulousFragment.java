/*
 * Lists the likes that the member's resources received. A tap on a row's thumbnail opens the liked
 * resource, and a tap on its avatar opens the liker's profile. onCreateView inflates the views and
 * requests one page of up to 100 likes with the token header. It then calls the all-likes status
 * endpoint without a callback. A reply with code 200 is kept in dataBean. Its inner list feeds
 * MyFabulousAdapter and is indexed by position in the child-click handler. Rows have no whole-row
 * click handler, so unlike the comment list, no per-item status request is sent from here.
 */
package com.lorlenor.pinkedu.fragment.msg;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.activity.CurrencyActivity;
import com.lorlenor.pinkedu.base.BaseBackFragment;
import com.lorlenor.pinkedu.bean.ThumbsBean;
import com.lorlenor.pinkedu.config.Api;
import com.lorlenor.pinkedu.okhttp.CallBackUtil;
import com.lorlenor.pinkedu.okhttp.OkhttpUtil;
import com.lorlenor.pinkedu.utils.GlideUtil;
import com.lorlenor.pinkedu.utils.GlobalConfigUtils;

import java.util.List;

import okhttp3.Call;

public class MsgChildFabulousFragment extends BaseBackFragment {
    private Toolbar mToolbar;
    private SwipeRefreshLayout mSwipeLayout;
    private RecyclerView mRecy;
    public static MsgChildFabulousFragment newInstance() {
        return new MsgChildFabulousFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shares fragment_all2child with the other message tabs. initView runs first, because the
        // reply callback uses mRecy.
        View view = inflater.inflate(R.layout.fragment_all2child, container, false);
        initView(view);
        initData();
        // Started after the list request. Its reply goes to no callback, so this class never
        // inspects it.
        changeAllThumbStatus();
        return view;
    }



    private void changeAllThumbStatus() {
        // The token is put into headerMap again, overwriting the value initData stored under the
        // same key.
        headerMap.put("token", GlobalConfigUtils.getToken());
        OkhttpUtil.okHttpGet(Api.CHANGEALLMYRESOURCETHUMBSTATUS, null, headerMap, null);
    }

    private void initData() {
        // A single page of at most 100 likes. This class requests no further pages.
        paramsMap.put("limit","100");
        paramsMap.put("page","1");
        headerMap.put("token", GlobalConfigUtils.getToken());
        OkhttpUtil.okHttpGet(Api.GETMEMBERRESOURCESTHUMBLIST, paramsMap,headerMap,new CallBackUtil.CallBackString() {

            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);

                // Kept as a field, because the child-click handler reads it at tap time, long
                // after this callback has returned.
                dataBean = gson.fromJson(response, ThumbsBean.class);
                // Any other code leaves mRecy without an adapter or layout manager.
                if (dataBean.getCode() == 200) {
                    // The adapter is given the same inner list that dataBean holds, so a tap
                    // position n reads element n of dataBean's list.
                    mAdapter = new MyFabulousAdapter(dataBean.getData().getData());
                    LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
                    mRecy.setLayoutManager(layoutManager);
                    mAdapter.setUseEmpty(true);
                    mAdapter.setAnimationEnable(true);
                    // The thumbnail and avatar are child click views of every row, so they respond on
                    // the first tap, with the position the row holds at the time of the tap.
                    mAdapter.addChildClickViewIds(R.id.item_msg_discuss_url, R.id.item_msg_discuss_memberavatar);
                    mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            // Here the test is reversed compared with the comment list.
                            // resourceType 2 opens CurrencyActivity as audio with audioId. Every
                            // other value, including 0 and 1, opens it as video with VideoId and
                            // the thumbnail url as img.
                            if (view.getId() == R.id.item_msg_discuss_url) {
                                if(dataBean.getData().getData().get(position).getResourceType()==2){
                                    Log.d(TAG, "onItemClick: 曲谱");


                                    Intent intent = new Intent(_mActivity, CurrencyActivity.class);
                                    intent.putExtra("type","audio");
                                    intent.putExtra("audioId",dataBean.getData().getData().get(position).getResourceId());
                                    startActivity(intent);
                                }else{
                                    Log.d(TAG, "onItemClick: 视频");
                                    Intent intent = new Intent(_mActivity, CurrencyActivity.class);
                                    intent.putExtra("type","video");
                                    intent.putExtra("Title","最新评论");
                                    intent.putExtra("VideoId",dataBean.getData().getData().get(position).getResourceId());
                                    intent.putExtra("img",dataBean.getData().getData().get(position).getUrl());
                                    startActivity(intent);
                                }
                            }

                            // The avatar opens the liker's profile. Its memberId is turned into a
                            // string for GoToinfo.
                            if (view.getId() == R.id.item_msg_discuss_memberavatar) {
                                GlobalConfigUtils.GoToinfo(_mActivity, String.valueOf( dataBean.getData().getData().get(position).getMemberId()));

                            }
                        }


                    }

                    );
                    mRecy.setAdapter(mAdapter);
                    // Set after setAdapter. Because setUseEmpty(true) was called, the itemtest
                    // layout shows when the reply holds no likes.
                    mAdapter.setEmptyView(R.layout.itemtest);
                }
            }
        });
    }
    /**
     * Reuses the comment row layout. The content field shows a resource label instead of text, and
     * the caption is a fixed like message.
     */
    class MyFabulousAdapter extends BaseQuickAdapter<ThumbsBean.DataBean.DataListBean, BaseViewHolder> implements DraggableModule
    {
        public MyFabulousAdapter(List<ThumbsBean.DataBean.DataListBean> data) {
            super(R.layout.item_msg_discuss, data);
        }

        /**
         * convert overwrites these fields on every call. They only ever point at the row bound
         * most recently.
         */
        ImageView mItemMsgDiscussMemberavatar;
        TextView mItemMsgDiscussMembername;
        TextView mItemMsgDiscussContent;
        ImageView mItemMsgDiscussUrl;
        TextView mItemMsgDiscussCreatetime;
        TextView mItemMsgDiscussTis;

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ThumbsBean.DataBean.DataListBean dataListBean) {
            mItemMsgDiscussMemberavatar = baseViewHolder.getView(R.id.item_msg_discuss_memberavatar);
            mItemMsgDiscussMembername = baseViewHolder.getView(R.id.item_msg_discuss_membername);
            mItemMsgDiscussContent = baseViewHolder.getView(R.id.item_msg_discuss_content);
            mItemMsgDiscussUrl = baseViewHolder.getView(R.id.item_msg_discuss_url);
            mItemMsgDiscussCreatetime = baseViewHolder.getView(R.id.item_msg_discuss_createtime);
            mItemMsgDiscussTis = baseViewHolder.getView(R.id.item_msg_discuss_tis);
            GlideUtil.User2img(getContext(),dataListBean.getMemberAvatar(), mItemMsgDiscussMemberavatar);
            Glide.with(getContext()).load(dataListBean.getUrl()).into(mItemMsgDiscussUrl);
            mItemMsgDiscussMembername.setText(dataListBean.getMemberName());
            // Keeps the first ten characters of createTime. A shorter string makes substring throw
            // StringIndexOutOfBoundsException.
            mItemMsgDiscussCreatetime.setText(dataListBean.getCreateTime().substring(0,10));
            mItemMsgDiscussTis.setText("赞了你");
            // Matches the click handler's test: type 2 gets the 曲谱 label, and every other type
            // gets 视频. A row's label therefore agrees with the screen its thumbnail opens.
            if(dataListBean.getResourceType()==2){
                mItemMsgDiscussContent.setText("曲谱");
            }else{
                mItemMsgDiscussContent.setText("视频");
            }
        }
    }

    /**
     * Null until a code-200 list reply arrives.
     */
    private MyFabulousAdapter mAdapter;
    /**
     * Filled by the list reply and read by the child-click handler.
     */
    ThumbsBean dataBean;

    private void initView(View view) {
        mToolbar = view.findViewById(R.id.toolbar);
        mSwipeLayout = view.findViewById(R.id.swipeLayout);
        mRecy = view.findViewById(R.id.recy);
        // Pull-to-refresh is turned off, so the list loads only once each time the view is
        // created.
        mSwipeLayout.setEnabled(false);
        initToolbarNav(mToolbar);
        mToolbar.setTitle("收到的赞");
    }


}
