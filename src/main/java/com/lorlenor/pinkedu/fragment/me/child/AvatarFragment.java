/*
 * Shows the profile header of the me tab: avatar, nickname, signature, follower, following and
 * collection counts, and sex, VIP and partner badges. initData runs on every onStart, so the
 * header is rebuilt whenever the fragment comes to the front. A logged-in user triggers a member
 * request, and a 200 answer goes through setTextData. A logged-out user gets fixed texts, hidden
 * badges and listeners that all open LoginActivity. setTextData also writes the member id and VIP
 * grade to Hawk and wires the counters to pages opened through the MainFragment two levels up.
 */
package com.lorlenor.pinkedu.fragment.me.child;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.hawk.Hawk;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.activity.LoginActivity;
import com.lorlenor.pinkedu.base.BaseMainFragment;
import com.lorlenor.pinkedu.bean.UserinfoBean;
import com.lorlenor.pinkedu.config.Api;
import com.lorlenor.pinkedu.fragment.MainFragment;
import com.lorlenor.pinkedu.fragment.collect.CollectHome;
import com.lorlenor.pinkedu.fragment.detail.FollowFragment;
import com.lorlenor.pinkedu.fragment.msg.MsgChildFansFragment;
import com.lorlenor.pinkedu.okhttp.CallBackUtil;
import com.lorlenor.pinkedu.okhttp.OkhttpUtil;
import com.lorlenor.pinkedu.utils.GlideUtil;
import com.lorlenor.pinkedu.utils.GlobalConfigUtils;

import java.util.HashMap;

import okhttp3.Call;

public class AvatarFragment extends BaseMainFragment {


    /**
     * All view fields are bound in initView from onCreateView, which runs before onStart, so
     * initData always finds them set.
     */
    private ImageView mUserIcon;
    private TextView mUserName;
    private TextView mUserSigns;
    private TextView mUserGz;
    private TextView mUserFs;
    private TextView mUserSc;
    private ImageView mMiniIconImgSex;
    private TextView mMiniIconImgVip;
    private TextView mMiniIconImgPartner;

    public static AvatarFragment newInstance() {
        Bundle args = new Bundle();
        AvatarFragment fragment = new AvatarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me_avatar, container, false);

        initView(view);
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart: ");
        // Refreshing here rather than once in onCreateView lets a login or logout made on another
        // screen show up when the user returns.
        initData();

    }

    public void initData() {
        // One intent is shared by every logged-out listener below; the logged-in branch never uses
        // it.
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        if (GlobalConfigUtils.isLogin()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", GlobalConfigUtils.getToken());
            OkhttpUtil.okHttpGet(Api.GETMEMBER, null, params, new CallBackUtil.CallBackString() {
                @Override
                public void onFailure(Call call, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    Log.d(TAG, response);
                    UserinfoBean userinfoBean = gson.fromJson(response, UserinfoBean.class);
                    // Any code other than 200 leaves the views as they were, so an expired session
                    // keeps the last shown state; an answer that comes after the screen is gone is
                    // dropped, as Glide cannot load for it.
                    if (userinfoBean.getCode() == 200 && isAdded()) {
                        setTextData(userinfoBean.getData());
                    }
                }
            });
        } else {
            this.mUserName.setText("登录/注册");
            this.mUserSigns.setText("新豆 - 用互联网新思维学习钢琴");
            this.mUserFs.setText("");
            this.mUserGz.setText("");
            this.mUserSc.setText("");
            this.mUserIcon.setVisibility(View.GONE);

            // These listeners replace any set earlier by setTextData, so after a logout a tap on
            // the header leads to login instead of the old profile.
            this.mUserName.setOnClickListener(v -> startActivity(intent));
            this.mUserIcon.setOnClickListener(v -> startActivity(intent));
            this.mUserFs.setOnClickListener(v -> startActivity(intent));
            this.mUserGz.setOnClickListener(v -> startActivity(intent));
            this.mUserSc.setOnClickListener(v -> startActivity(intent));
            this.mUserSigns.setOnClickListener(v -> startActivity(intent));
            this.mMiniIconImgSex.setVisibility(View.GONE);
            GlideUtil.User2img(_mActivity, "", this.mUserIcon);
            this.mMiniIconImgVip.setVisibility(View.GONE);
            this.mMiniIconImgSex.setVisibility(View.GONE);
            this.mMiniIconImgPartner.setVisibility(View.GONE);

        }


    }

    private void setTextData(UserinfoBean.DataDataList data) {
        this.mMiniIconImgSex.setVisibility(View.VISIBLE);
        this.mUserIcon.setVisibility(View.VISIBLE);

        // Each counter shows its number above its label; for example, a fansCount of 12 gives
        // "12", a line break, and then the label.
        this.mUserFs.setText(String.valueOf(data.getFansCount()).concat("\n").concat("粉丝"));
        this.mUserGz.setText(String.valueOf(data.getFollowCount()).concat("\n").concat("关注"));
        this.mUserSc.setText(String.valueOf(data.getCollectCount()).concat("\n").concat("收藏"));
        this.mUserSigns.setText(data.getSigns());

        // The avatar is loaded only when the server sends a non-empty address; otherwise the icon
        // keeps whatever image it last had.
        if (GlobalConfigUtils.isLogin() && !data.getAvatar().isEmpty()) {
            Glide.with(this).load(data.getAvatar())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())).into
                    (this.mUserIcon);
        }
        // Any non-zero VIP grade shows the badge, and any partner value of 1 or more shows the
        // partner badge.
        if (data.getVipGrade() != 0) {
            this.mMiniIconImgVip.setVisibility(View.VISIBLE);

        } else {
            this.mMiniIconImgVip.setVisibility(View.GONE);
        }
        if (data.getIsPartner() >= 1) {
            this.mMiniIconImgPartner.setVisibility(View.VISIBLE);
        } else {
            this.mMiniIconImgPartner.setVisibility(View.GONE);
        }
        // Only "M" and "N" have their own drawables; every other value, including an empty one,
        // falls through to sex_f.
        if (data.getSex().equals("M")) {
            this.mMiniIconImgSex.setBackground(getResources().getDrawable(R.drawable.sex_m));
        } else if (data.getSex().equals("N")) {
            this.mMiniIconImgSex.setBackground(getResources().getDrawable(R.drawable.sex_n));
        } else {
            this.mMiniIconImgSex.setBackground(getResources().getDrawable(R.drawable.sex_f));
        }
        this.mUserName.setText(data.getNickName());
        // Hawk persists these values and each refresh overwrites them with the latest member.
        Hawk.put("memberId", data.getMemberId());
        Hawk.put("vipGrade", data.getVipGrade());
        // The listeners capture data, so a click always acts on the member from the most recent
        // answer.
        this.mUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalConfigUtils.GoToinfo(_mActivity, String.valueOf(data.getMemberId()));
            }
        });
        this.mUserName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalConfigUtils.GoToinfo(_mActivity, String.valueOf(data.getMemberId()));
            }
        });
        // AvatarFragment sits in UserFragment, so the second getParentFragment reaches the host,
        // which must be a MainFragment for the cast to hold.
        this.mUserFs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainFragment) getParentFragment().getParentFragment()).startBrotherFragment
                        (MsgChildFansFragment.newInstance(data.getMemberId()));
            }
        });
        this.mUserGz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainFragment) getParentFragment().getParentFragment()).startBrotherFragment
                        (FollowFragment.newInstance(data.getMemberId()));
            }
        });
        // The collection page takes no member id, unlike the fans and follow pages above.
        this.mUserSc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainFragment) getParentFragment().getParentFragment()).startBrotherFragment
                        (CollectHome.newInstance());
            }
        });
    }

    private void initView(View view) {
        mUserIcon = view.findViewById(R.id.user_icon);
        mUserName = view.findViewById(R.id.user_name);
        mUserSigns = view.findViewById(R.id.user_signs);
        mUserGz = view.findViewById(R.id.user_gz);
        mUserFs = view.findViewById(R.id.user_fs);
        mUserSc = view.findViewById(R.id.user_sc);
        mMiniIconImgSex = view.findViewById(R.id.mini_icon_img_sex);
        mMiniIconImgVip = view.findViewById(R.id.mini_icon_img_vip);
        mMiniIconImgPartner = view.findViewById(R.id.mini_icon_img_partner);
    }
}
