/*
 * Shows and edits the comment thread of the video whose id is stored in Hawk under "videoId".
 * initPl fetches the first page of up to 100 comments on each onStart and rebuilds an
 * ExpandableListView with every group expanded, each comment and reply row getting reply and
 * delete handlers. Adds, replies and deletes go to the server and then call initPl, so the list
 * shows the server's state, not local edits. Every request puts its keys into the same inherited
 * paramsMap instead of a fresh map.
 */
package com.lorlenor.pinkedu.fragment.detail;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.orhanobut.hawk.Hawk;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.adapter.VideoDiscussAdapter;
import com.lorlenor.pinkedu.base.BaseBackFragment;
import com.lorlenor.pinkedu.bean.CommentListBean;
import com.lorlenor.pinkedu.config.Api;
import com.lorlenor.pinkedu.okhttp.CallBackUtil;
import com.lorlenor.pinkedu.okhttp.OkhttpUtil;
import com.lorlenor.pinkedu.utils.DensityUtil;
import com.lorlenor.pinkedu.utils.GlobalConfigUtils;

import java.util.List;

import okhttp3.Call;

/**
 * The comments of the video in Hawk "videoId" (resourceType 0): add, reply and delete as the
 * score page does.
 */
public class DiscussFragment extends BaseBackFragment {
    private static final String ARG_NUMBER = "arg_number";
    private ExpandableListView mDiscussList;
    private View mPl;

    public static DiscussFragment newInstance(int number) {
        DiscussFragment fragment = new DiscussFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_NUMBER, number);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discuss, container, false);
        mDiscussList = view.findViewById(R.id.discuss_list);
        mPl = view.findViewById(R.id.pl);
        // Add mode: type 1 with id 0, which becomes parentCommentId "0".
        mPl.setOnClickListener(v -> showCommentDialog(1, 0));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        initPl();
    }

    private void initPl() {
        // Only page 1 is requested, so comments past the hundredth are never fetched.
        paramsMap.put("limit", "100");
        paramsMap.put("page", "1");
        paramsMap.put("resourceType", "0");
        // The cast makes String.valueOf(Object) apply, so an id of 42 becomes "42" and an absent
        // key gives "null" instead of a ClassCastException.
        paramsMap.put("resourceId", String.valueOf((Object) Hawk.get("videoId")));
        OkhttpUtil.okHttpGet(Api.GETCOMMENTLIST, paramsMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                // Expects data.data in the answer; if either is missing, the chained getData()
                // calls hit null.
                setDataList(gson.fromJson(response, CommentListBean.class).getData().getData());
            }
        });
    }

    /** The reply and delete icons get their listeners each time a row is bound. */
    private void setDataList(List<CommentListBean.DataBean.DataListBean> data) {
        // A fresh adapter each load; listeners are set on every bind so a recycled row acts on the
        // comment at its current position.
        mDiscussList.setAdapter(new VideoDiscussAdapter(_mActivity, data) {
            @Override
            public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
                View v = super.getGroupView(groupPosition, isExpanded, convertView, parent);
                // icon1 replies to this comment as type 2, icon2 deletes it.
                v.findViewById(R.id.item_group_video_icon1).setOnClickListener(view -> showCommentDialog(2, data.get(groupPosition).getCommentId()));
                v.findViewById(R.id.item_group_video_icon2).setOnClickListener(view -> deleteComment(data.get(groupPosition).getCommentId()));
                return v;
            }

            @Override
            public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
                View v = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
                // Children come from the group's replyList, so replies get the same actions keyed
                // by their own commentId.
                CommentListBean.DataBean.DataListBean reply = data.get(groupPosition).getReplyList().get(childPosition);
                v.findViewById(R.id.item_child__icon1).setOnClickListener(view -> showCommentDialog(2, reply.getCommentId()));
                v.findViewById(R.id.item_child__icon2).setOnClickListener(view -> deleteComment(reply.getCommentId()));
                return v;
            }
        });
        // Every group is expanded once the adapter is set, and the click listener below returns
        // true so a tap cannot collapse one.
        for (int i = 0; i < data.size(); i++) {
            mDiscussList.expandGroup(i);
        }
        mDiscussList.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
    }

    private void deleteComment(int id) {
        paramsMap.put("commentId", String.valueOf(id));
        // The positive button reads 取消 and does nothing; the negative 确定 sends the delete, and
        // reload() refetches on any answer.
        new AlertDialog.Builder(_mActivity)
                .setMessage("是否删除评论！")
                .setPositiveButton("取消", null)
                .setNegativeButton("确定", (dialog, which) -> OkhttpUtil.okHttpGet(Api.DELETERESOURCECOMMENT, paramsMap, reload()))
                .show();
    }

    /** type 1 adds a comment to the video; any other type replies to the comment id. */
    private void showCommentDialog(int type, int id) {
        // Width is widthPixels minus dp2px(16): if that returns 48 on a 1080 px screen, the dialog
        // is 1032 px wide, with an 8 dp bottom margin.
        final Dialog bottomDialog = new Dialog(_mActivity, R.style.BottomDialog);
        View contentView = LayoutInflater.from(_mActivity).inflate(R.layout.dialog_content_circle, null);
        final EditText mDialogEd = contentView.findViewById(R.id.dialog_ed);
        bottomDialog.setContentView(contentView);
        // Must follow setContentView: the view was inflated without a parent, so it has
        // margin-capable layout params only once the dialog has added it.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(_mActivity, 16f);
        layoutParams.bottomMargin = DensityUtil.dp2px(_mActivity, 8f);
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
        // Fields are read at tap time, and the dialog is dismissed as soon as the request is
        // handed to OkhttpUtil.
        contentView.findViewById(R.id.dialog_ok).setOnClickListener(view -> {
            paramsMap.put("resourceId", String.valueOf((Object) Hawk.get("videoId")));
            paramsMap.put("resourceType", "0");
            paramsMap.put("content", mDialogEd.getText().toString());
            // For type 1, id is 0, giving "0"; for a reply it is the target commentId.
            paramsMap.put("parentCommentId", String.valueOf(id));
            // Only add and reply send the token header; the list and delete requests here send
            // none.
            headerMap.put("token", GlobalConfigUtils.getToken());
            OkhttpUtil.okHttpGet(type == 1 ? Api.ADDRESOURCECOMMENT : Api.REPLYRESOURCECOMMENT, paramsMap, headerMap, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {
                    // Not sent (no network): the dialog shows again with the text.
                    if (isAdded()) {
                        Toast.makeText(_mActivity, "评论发送失败", Toast.LENGTH_SHORT).show();
                        bottomDialog.show();
                    }
                }

                @Override
                public void onResponse(String response) {
                    Log.d(TAG, response);
                    CommentListBean bean = gson.fromJson(response, CommentListBean.class);
                    if (bean.getCode() == 200) {
                        initPl();
                    } else if (isAdded()) {
                        // Refused, e.g. an expired login: the dialog shows again with the text.
                        Toast.makeText(_mActivity, bean.getMessage(), Toast.LENGTH_SHORT).show();
                        bottomDialog.show();
                    }
                }
            });
            // Dismiss keeps the dialog and its EditText alive, which is why the failure branches
            // can show it again.
            bottomDialog.dismiss();
        });
    }

    /** Loads the comments again once the server has answered. */
    private CallBackUtil.CallBackString reload() {
        // Used by deleteComment; it refetches on any response and leaves the list as it is on a
        // failed request.
        return new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                initPl();
            }
        };
    }
}
