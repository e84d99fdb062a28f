package com.lorlenor.pinkedu.fragment.msg;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.base.BaseBackFragment;
import com.lorlenor.pinkedu.bean.MsgNumberBean;
import com.lorlenor.pinkedu.bean.SystemMsgBean;
import com.lorlenor.pinkedu.bean.UserinfoBean;
import com.lorlenor.pinkedu.config.Api;
import com.lorlenor.pinkedu.okhttp.CallBackUtil;
import com.lorlenor.pinkedu.okhttp.OkhttpUtil;
import com.lorlenor.pinkedu.utils.GlobalConfigUtils;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

/**
 * 消息主页
 */


public class MsgHomeFragment extends BaseBackFragment {

    private Toolbar mToolbar;
    private TextView mMsgDelete;
    private TextView mMsgFs;
    private TextView mMsgPl;
    private TextView mMsgDz;
    private SwipeRefreshLayout mSwipeLayout;
    private RecyclerView mRecy;
    SystemMsgBean dataBean;
    SystemMsgAdapter mAdapter;


    public static MsgHomeFragment newInstance() {
        return new MsgHomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msg, container, false);
        setSteepStatusBar(false);
        initView(view);
        initData();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both requests run on each onStart, so a label is refreshed whenever the screen comes
        // back into view. A label whose count is zero goes back to its plain caption.
        getMsgNumber();
        getUserData();
        Log.d(TAG, "onStart: ");
    }

    private void getUserData() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("token", GlobalConfigUtils.getToken());
        OkhttpUtil.okHttpGet(Api.GETMEMBER, null, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                // The JSON is parsed without a null check, so an empty or malformed body fails
                // here, and nothing else handles it.
                UserinfoBean userBean = gson.fromJson(response, UserinfoBean.class);
                if (userBean.getCode() == 200) {
                    setTextData(userBean.getData());
                }
            }
        });
    }

    public void getMsgNumber() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("token", GlobalConfigUtils.getToken());
        OkhttpUtil.okHttpGet(Api.MSGNUMBER, null, headers, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse: " + response);
                MsgNumberBean msgNumberBean = gson.fromJson(response, MsgNumberBean.class);
                if (msgNumberBean.getCode() == 200) {
                    // A zero or negative count shows the plain caption. Only a positive count is
                    // drawn in red after its caption.
                    if (msgNumberBean.getData().getThumbsCount() > 0) {
                        mMsgDz.setText(Html.fromHtml("点赞 <font color='#FF0000'>" + msgNumberBean.getData().getThumbsCount() + "</font>"));
                    } else {
                        mMsgDz.setText("点赞");
                    }
                    if (msgNumberBean.getData().getCommentCount() > 0) {
                        mMsgPl.setText(Html.fromHtml("评论 <font color='#FF0000'>" + msgNumberBean.getData().getCommentCount() + "</font>"));
                    } else {
                        mMsgPl.setText("评论");
                    }

                }
            }
        });
    }

    /**
     * Builds the same caption-plus-red-number markup that getMsgNumber writes inline. For example,
     * ("评论", 3) gives "评论 <font color='#FF0000'>3</font>".
     */
    public void setHtml(TextView myTextView, String headStr, int number) {
        myTextView.setText(Html.fromHtml(headStr + " <font color='#FF0000'>" + number + "</font>"));
    }

    /**
     * The click listeners are attached only after the member data arrives with code 200. Until
     * then, taps on these labels do nothing. The fans screen needs the member id from this data.
     */
    private void setTextData(UserinfoBean.DataDataList userBean) {
        mMsgDz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(MsgChildFabulousFragment.newInstance());
            }
        });
        mMsgPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(MsgChildDiscussFragment.newInstance());
            }
        });
        mMsgFs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(MsgChildFansFragment.newInstance(userBean.getMemberId()));
            }
        });
        mMsgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The positive button is labelled 取消 and does nothing, while the negative button
                // 确定 runs the clear. Swapping the labels without also swapping the handlers would
                // clear messages on cancel.
                new AlertDialog.Builder(_mActivity).setMessage("清除未读消息")
                        .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteAllMsg();
                    }
                }).show();

            }
        });
    }

    /**
     * Binds one system notice row. The view fields are overwritten on every convert call, so they
     * only hold the row being bound at that moment.
     */
    class SystemMsgAdapter extends BaseQuickAdapter<SystemMsgBean.DataBean.DataSycBean, BaseViewHolder> {

        private ImageView mItemMsgSystemAvatar;
        private TextView mItemMsgSystemTitle;
        private TextView mItemMsgSystemName;
        private TextView mItemMsgSystemTime;
        private TextView mItemMsgSystemRed;


        public SystemMsgAdapter(List<SystemMsgBean.DataBean.DataSycBean> data) {
            super(R.layout.item_msg_system, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SystemMsgBean.DataBean.DataSycBean item) {
            mItemMsgSystemAvatar = helper.getView(R.id.item_msg_system_avatar);
            mItemMsgSystemTitle = helper.getView(R.id.item_msg_system_title);
            mItemMsgSystemName = helper.getView(R.id.item_msg_system_name);
            mItemMsgSystemTime = helper.getView(R.id.item_msg_system_time);
            mItemMsgSystemRed = helper.getView(R.id.item_msg_system_red);
            Glide.with(getContext()).load(item.getPic()).into(mItemMsgSystemAvatar);
            mItemMsgSystemTitle.setText(item.getTitle());
            // Keeps the first 10 characters of the creation time, for example the date part of a
            // "yyyy-MM-dd HH:mm:ss" string. A value shorter than 10 characters throws.
            mItemMsgSystemTime.setText(item.getCreateTime().substring(0, 10));
            // Any value other than "Y", including a different case, shows the unread dot. A null
            // value throws.
            if (item.getIsReaded().equals("Y")) {
                mItemMsgSystemRed.setVisibility(View.GONE);
            } else {
                mItemMsgSystemRed.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initData() {
        // headerMap and paramsMap are shared fields. Later calls put keys into the same maps, so
        // any keys left from earlier requests are sent along with the new ones.
        headerMap.put("token", GlobalConfigUtils.getToken());
        // Only the first page of up to 100 notices is requested. Anything beyond that is not
        // loaded.
        paramsMap.put("limit", "100");
        paramsMap.put("page", "1");
        OkhttpUtil.okHttpGet(Api.SYSTEMMSG, paramsMap, headerMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                // Every tag-like span is removed from the whole JSON text before parsing. This
                // clears HTML out of the notice content, but it would also cut any "<...>" text
                // inside other fields.
                Pattern pattern = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(response);
                String plainText = matcher.replaceAll("");
                dataBean = gson.fromJson(plainText, SystemMsgBean.class);
                if (dataBean.getCode() == 200) {
                    mAdapter = new SystemMsgAdapter(dataBean.getData().getData());
                    LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
                    mRecy.setLayoutManager(manager);
                    mAdapter.setUseEmpty(true);
                    mAdapter.setAnimationEnable(true);
                    AlertDialog.Builder dialog = new AlertDialog.Builder(_mActivity);
                    // The dot is hidden in the clicked view straight away, before the server confirms
                    // the read, and the item is marked read so a rebound row keeps it hidden.
                    mAdapter.setOnItemClickListener((adapter, view, position) -> {
                        view.findViewById(R.id.item_msg_system_red).setVisibility(View.GONE);
                        dataBean.getData().getData().get(position).setIsReaded("Y");
                        setNoticeReaded(String.valueOf(dataBean.getData().getData().get(position).getNoticeId()));
                        // String.replace matches this text literally, not as a regex. Tags in the
                        // content were already removed from the raw response above.
                        dialog.setMessage(dataBean.getData().getData().get(position).getContent().replace("/<[^>]+>/", ""))
                                .setTitle(dataBean.getData().getData().get(position).getTitle()).show();
                    });
                    mRecy.setAdapter(mAdapter);
                    mAdapter.setEmptyView(R.layout.itemtest);
                }
            }

        });
    }

    private void setNoticeReaded(String noticeid) {
        Log.d(TAG, "setNoticeReaded: ");
        headerMap.put("token", GlobalConfigUtils.getToken());
        // noticeId stays in the shared paramsMap after this call, together with limit and page
        // from initData.
        paramsMap.put("noticeId", noticeid);
        OkhttpUtil.okHttpGet(Api.SETNOTICEREADED, paramsMap, headerMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
            }
        });

    }

    private void deleteAllMsg() {
        Log.d(TAG, "deleteAllMsg: ");
        headerMap.put("token", GlobalConfigUtils.getToken());
        OkhttpUtil.okHttpGet(Api.ALLMYRESOURCECOMMETSTATUS, null, headerMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);

            }
        });
    }

    public void initView(View view) {
        mToolbar = view.findViewById(R.id.msg_toolbar);
        mMsgDelete = view.findViewById(R.id.msg_delete);
        mMsgFs = view.findViewById(R.id.msg_fs);
        mMsgPl = view.findViewById(R.id.msg_pl);
        mMsgDz = view.findViewById(R.id.msg_dz);
        mSwipeLayout = view.findViewById(R.id.swipeLayout);
        mRecy = view.findViewById(R.id.recy);
        // Pull-to-refresh is turned off, so the notice list is only reloaded when the view is
        // created again.
        mSwipeLayout.setEnabled(false);
        // 初始化toolbar
        initToolbarNav(mToolbar);
        mToolbar.setTitle("消息");

    }
}
