/*
 * Lower half of the me tab: a list of history, contact and settings entries plus a pay row and a
 * pay button. Each entry opens its page through the MainFragment two levels up, since MeFragment
 * sits inside UserFragment inside MainFragment, and history opens only after login. The pay
 * controls open ToPay for a logged-in user and LoginActivity otherwise. Back presses are handed to
 * UserFragment and reported as handled.
 */
package com.lorlenor.pinkedu.fragment.me.child;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.lai.library.ButtonStyle;
import com.orhanobut.hawk.Hawk;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.activity.LoginActivity;
import com.lorlenor.pinkedu.activity.ToPay;
import com.lorlenor.pinkedu.ad.Ads;
import com.lorlenor.pinkedu.fragment.MainFragment;
import com.lorlenor.pinkedu.fragment.me.UserFragment;
import com.lorlenor.pinkedu.fragment.me.history.HistoryHome;
import com.lorlenor.pinkedu.utils.GlobalConfigUtils;

import me.yokeyword.fragmentation.SupportFragment;

public class MeFragment extends SupportFragment {
    private TextView mMeTvLs;
    private TextView mMeTvXz;
    private TextView mMeTvKf;
    private TextView mMeTvSy;
    private ButtonStyle mMeTopaybtn;
    private LinearLayout mMeTopaylinear;

    public static MeFragment newInstance() {

        Bundle args = new Bundle();

        MeFragment fragment = new MeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fourth_me, container, false);
        initView(view);

        return view;
    }

    private void initView(View view) {
        mMeTopaylinear = view.findViewById(R.id.me_topaylinear);
        mMeTopaybtn = view.findViewById(R.id.me_topaybtn);
        mMeTvLs = view.findViewById(R.id.me_tv_ls);
        mMeTvXz = view.findViewById(R.id.me_tv_xz);
        mMeTvKf = view.findViewById(R.id.me_tv_kf);
        mMeTvSy = view.findViewById(R.id.me_tv_sy);
        // The pay row is made visible only when the stored AdConfigVersion is 5 or more; a missing
        // key reads as 0, so the row keeps the visibility it was inflated with.
        if (Hawk.get("AdConfigVersion",0) >= 5){
            mMeTopaylinear.setVisibility(View.VISIBLE);
        }
        // A logged-out tap only shows a short toast and opens nothing.
        mMeTvLs.setOnClickListener((v -> {
            if (GlobalConfigUtils.isLogin()) {
                ((MainFragment)getParentFragment().getParentFragment()).startBrotherFragment(HistoryHome.newInstance());
            } else {
                Toast.makeText(_mActivity, "请先登录", Toast.LENGTH_SHORT).show();

            }
        }));
        mMeTvXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The contact page is opened with the number 1 as its argument.
        mMeTvKf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainFragment)getParentFragment().getParentFragment()).startBrotherFragment(ContactMeFragment.newInstance(1));
            }
        });
        // Settings opens whether or not the user is logged in.
        mMeTvSy.setOnClickListener((v -> ((MainFragment)getParentFragment().getParentFragment()).startBrotherFragment(SettingsFragment.newInstance())));
        // The row and the button make the same login check, so either one leads to the same
        // screen.
        mMeTopaylinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (GlobalConfigUtils.isLogin()) {
                    MeFragment.this.startActivity(new Intent(_mActivity, ToPay.class));
                } else {
                    MeFragment.this.startActivity(new Intent(_mActivity, LoginActivity.class));
                }
            }
        });
        mMeTopaybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalConfigUtils.isLogin()) {
                    MeFragment.this.startActivity(new Intent(_mActivity, ToPay.class));
                } else {
                    MeFragment.this.startActivity(new Intent(_mActivity, LoginActivity.class));
                    // Only the logged-out path of the button loads a video ad, and it does so
                    // after the login screen has been started.
                    Ads.loadVideoAd(_mActivity);
                }
            }
        });
    }

    /**
     * Returning true tells the fragment framework that the press is consumed, so it does not pass
     * on to the activity.
     */
    @Override
    public boolean onBackPressedSupport() {
        ((UserFragment)getParentFragment()).onBackToFirstFragment();
        return true;
    }
}
