/*
 * Lists comments that others left on the member's resources, and lets a tap open the commented
 * resource or the commenter's profile. onCreateView inflates the views and requests one page of up
 * to 100 comments with the token header. It then calls the all-comments status endpoint. When the
 * list reply has code 200, the parsed plBean is kept in dataBean, and its inner list feeds
 * MsgDiscussAdapter. The click handlers read that same list when a tap happens and find the tapped
 * row by its position. A whole-row tap sends the comment's id to setCommentReaded.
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
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.DraggableModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.activity.CurrencyActivity;
import com.lorlenor.pinkedu.base.BaseBackFragment;
import com.lorlenor.pinkedu.bean.plBean;
import com.lorlenor.pinkedu.config.Api;
import com.lorlenor.pinkedu.okhttp.CallBackUtil;
import com.lorlenor.pinkedu.okhttp.OkhttpUtil;
import com.lorlenor.pinkedu.utils.GlideUtil;
import com.lorlenor.pinkedu.utils.GlobalConfigUtils;

import java.util.List;

import okhttp3.Call;

public class MsgChildDiscussFragment extends BaseBackFragment {
    private Toolbar mToolbar;
    private SwipeRefreshLayout mSwipeLayout;
    private RecyclerView mRecy;

    public static MsgChildDiscussFragment newInstance() {
        return new MsgChildDiscussFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is the same one the other message tabs use. initView must run before
        // initData, because the list callback writes into mRecy.
        View view = inflater.inflate(R.layout.fragment_all2child, container, false);
        initView(view);
        initData();
        // Called after the list request starts. No callback is passed, so nothing in this class
        // reads the reply.
        changeAllCommentStatus();
        return view;
    }

    /**
     * Built only inside the code-200 branch of the list reply. It stays null until then, and also
     * when the reply carries any other code.
     */
    private MsgDiscussAdapter mAdapter;

    private void initData() {
        // limit 100 and page 1 ask for one page only. This class never asks for a second page, so
        // at most 100 comments appear.
        paramsMap.put("limit","100");
        paramsMap.put("page","1");
        headerMap.put("token", GlobalConfigUtils.getToken());
        OkhttpUtil.okHttpGet(Api.GETMEMBERRESOURCESCOMMENTLIST, paramsMap,headerMap,new CallBackUtil.CallBackString() {

            @Override
            public void onFailure(Call call, Exception e) {

            }


            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);

                // The parse result is stored on the fragment, not in a local variable, because the
                // listeners below read dataBean later, when a tap happens.
                dataBean = gson.fromJson(response, plBean.class);
                // Any code other than 200 leaves mRecy with no adapter and no layout manager.
                if (dataBean.getCode() == 200) {
                    // The adapter and dataBean hold the same inner list from the reply. A position
                    // reported by the adapter therefore indexes dataBean's list directly.
                    mAdapter = new MsgDiscussAdapter(dataBean.getData().getData());
                    LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
                    mRecy.setLayoutManager(layoutManager);
                    mAdapter.setUseEmpty(true);
                    mAdapter.setAnimationEnable(true);
                    mAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            // Whole-row tap. The comment id at this position becomes a string
                            // (commentId 42 becomes "42") and is passed on as the request
                            // parameter.
                            setCommentReaded(String.valueOf(dataBean.getData().getData().get(position).getCommentId()));
                        }

                    }

                    );
                    // The thumbnail and avatar are child click views of every row, so they respond on
                    // the first tap, with the position the row holds at the time of the tap.
                    mAdapter.addChildClickViewIds(R.id.item_msg_discuss_url, R.id.item_msg_discuss_memberavatar);
                    mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            // The thumbnail chooses a screen by resourceType. Type 0 opens
                            // CurrencyActivity as video, with VideoId and the thumbnail url as
                            // img. Type 1 opens it as audio, with audioId only. Any other value
                            // opens nothing.
                            if (view.getId() == R.id.item_msg_discuss_url) {
                                if(dataBean.getData().getData().get(position).getResourceType()==0){
                                    Log.d(TAG, "onItemClick: 视频");
                                    Intent intent = new Intent(_mActivity, CurrencyActivity.class);
                                   intent.putExtra("type","video");
                                    intent.putExtra("Title","最新评论");
                                    intent.putExtra("VideoId",dataBean.getData().getData().get(position).getResourceId());
                                    intent.putExtra("img",dataBean.getData().getData().get(position).getUrl());
                                    startActivity(intent);
                                }

                                if(dataBean.getData().getData().get(position).getResourceType()==1){
                                    Log.d(TAG, "onItemClick: 曲谱");
                                    Intent intent = new Intent(_mActivity, CurrencyActivity.class);
                                   intent.putExtra("type","audio");
                                    intent.putExtra("audioId",dataBean.getData().getData().get(position).getResourceId());
                                    startActivity(intent);
                                }


                            }

                            // The avatar opens the commenter's profile. Its memberId is turned
                            // into a string for GoToinfo.
                            if (view.getId() == R.id.item_msg_discuss_memberavatar) {
                                GlobalConfigUtils.GoToinfo(_mActivity, String.valueOf( dataBean.getData().getData().get(position).getMemberId()));

                            }
                        }
                    });
                    mRecy.setAdapter(mAdapter);
                    // Set after the adapter. Because setUseEmpty(true) was called, the itemtest
                    // layout takes the place of the rows when the list is empty.
                    mAdapter.setEmptyView(R.layout.itemtest);
                }
            }
        });
    }

    private void initView(View view) {
        mToolbar = view.findViewById(R.id.toolbar);
        mSwipeLayout = view.findViewById(R.id.swipeLayout);
        mRecy = view.findViewById(R.id.recy);
        // Pull-to-refresh is turned off. The list loads once each time onCreateView runs.
        mSwipeLayout.setEnabled(false);
        initToolbarNav(mToolbar);
        mToolbar.setTitle("评论");
    }

    /**
     * Binds one comment into each item_msg_discuss row. Implementing DraggableModule is how this
     * adapter library turns on its drag module for a subclass.
     */
    class MsgDiscussAdapter extends BaseQuickAdapter<plBean.DataBean.DataListBean, BaseViewHolder> implements DraggableModule
    {
        public MsgDiscussAdapter(List<plBean.DataBean.DataListBean> data) {
            super(R.layout.item_msg_discuss, data);
        }

        /**
         * convert reassigns these fields on every call. At any moment they point at the views of
         * the row bound most recently, not at a fixed row.
         */
        ImageView mItemMsgDiscussMemberavatar;
        TextView mItemMsgDiscussMembername;
        TextView mItemMsgDiscussContent;
        ImageView mItemMsgDiscussUrl;
        TextView mItemMsgDiscussCreatetime;
        TextView mItemMsgDiscussTis;

        @Override
        protected void convert(BaseViewHolder baseViewHolder, plBean.DataBean.DataListBean dataListBean) {
            mItemMsgDiscussMemberavatar = baseViewHolder.getView(R.id.item_msg_discuss_memberavatar);
            mItemMsgDiscussMembername = baseViewHolder.getView(R.id.item_msg_discuss_membername);
            mItemMsgDiscussContent = baseViewHolder.getView(R.id.item_msg_discuss_content);
            mItemMsgDiscussUrl = baseViewHolder.getView(R.id.item_msg_discuss_url);
            mItemMsgDiscussCreatetime = baseViewHolder.getView(R.id.item_msg_discuss_createtime);
            mItemMsgDiscussTis = baseViewHolder.getView(R.id.item_msg_discuss_tis);
            GlideUtil.User2img(getContext(),dataListBean.getMemberAvatar(),mItemMsgDiscussMemberavatar);
            mItemMsgDiscussMembername.setText(dataListBean.getMemberName());
            mItemMsgDiscussContent.setText(dataListBean.getContent());
            // Shows only the first ten characters of createTime. The string must be at least ten
            // characters long, or substring throws StringIndexOutOfBoundsException.
            mItemMsgDiscussCreatetime.setText(dataListBean.getCreateTime().substring(0,10));
            Glide.with(getContext()).load(dataListBean.getUrl()).into(mItemMsgDiscussUrl);
            // Every row shows the same fixed caption before the comment text.
            mItemMsgDiscussTis.setText("评论了你：");
        }
    }

    private void changeAllCommentStatus() {
        headerMap.put("token", GlobalConfigUtils.getToken());
        // Passes null for both the params and the callback, so only the token header map goes with
        // this request.
        OkhttpUtil.okHttpGet(Api.CHANGEALLMYRESOURCECOMMETSTATUS, null, headerMap, null);
    }

    /**
     * Written by the list reply and read by every click handler, always at the moment of the tap.
     */
    plBean  dataBean;
    private void setCommentReaded(String commentId) {
        // paramsMap still holds the limit and page entries from initData, so they are sent along
        // with commentId. Each call overwrites the previous commentId. This call passes no header
        // map.
        paramsMap.put("commentId",commentId);
        OkhttpUtil.okHttpGet(Api.CHANGECOMMETSTATUS, paramsMap, null);
    }
}
