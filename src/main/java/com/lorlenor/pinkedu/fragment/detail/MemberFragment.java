/*
 * Shows one member's profile header above a two-tab pager. onCreateView reads the member id from
 * the arguments and wires a TabLayout to a ViewPager whose pages are MePageFragment instances,
 * then calls initData. The profile request's answer runs on the main thread and fills the header
 * through setTextData, but only when the parsed code is 200. The inflated root is kept in mView
 * because setTextData runs later, from the callback, and must find the header views inside it.
 */
package com.lorlenor.pinkedu.fragment.detail;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.base.BaseBackFragment;
import com.lorlenor.pinkedu.bean.UserinfoBean;
import com.lorlenor.pinkedu.config.Api;
import com.lorlenor.pinkedu.okhttp.CallBackUtil;
import com.lorlenor.pinkedu.okhttp.OkhttpUtil;
import com.lorlenor.pinkedu.utils.GlideUtil;

import okhttp3.Call;

/**
 * A member's page: avatar, name, signature, counts and badges over their videos and scores.
 */
public class MemberFragment extends BaseBackFragment {
    private static final String ARG_MEMBERID = "arg_memberId";
    /**
     * Tab titles in page order. Their count sets the page count, and index 0 maps to page type 1.
     */
    String[] tabTitles = {"视频", "曲谱"};
    private View mView;

    public static MemberFragment newInstance(int memberId) {
        Bundle args = new Bundle();
        args.putInt(ARG_MEMBERID, memberId);
        MemberFragment fragment = new MemberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_member, container, false);
        int memberId = getArguments().getInt(ARG_MEMBERID);
        Toolbar toolbar = mView.findViewById(R.id.toolbar);
        toolbar.setTitle("个人主页");
        initToolbarNav(toolbar);
        TabLayout tabLayout = mView.findViewById(R.id.member_tab);
        ViewPager viewPager = mView.findViewById(R.id.member_vp);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 becomes type 1 and position 1 becomes type 2, each for the same
                // member. The pages live in the child fragment manager, so they belong to this
                // fragment.
                return MePageFragment.newInstance(position + 1, memberId);
            }

            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        initData(memberId);
        return mView;
    }

    private void initData(int memberId) {
        paramsMap.put("memberId", String.valueOf(memberId));
        // No token header is sent here, unlike the follow and history requests.
        OkhttpUtil.okHttpGet(Api.GETMEMBERBYID, paramsMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                UserinfoBean userinfoBean = gson.fromJson(response, UserinfoBean.class);
                if (userinfoBean.getCode() == 200) {
                    setTextData(userinfoBean.getData());
                }
            }
        });
    }

    private void setTextData(UserinfoBean.DataDataList data) {
        GlideUtil.User2img(_mActivity, data.getAvatar(), mView.findViewById(R.id.member_avatar));
        ((TextView) mView.findViewById(R.id.member_name)).setText(data.getNickName());
        ((TextView) mView.findViewById(R.id.member_signs)).setText(data.getSigns());
        ((TextView) mView.findViewById(R.id.member_fs)).setText(data.getFansCount() + "\n粉丝");
        ((TextView) mView.findViewById(R.id.member_gz)).setText(data.getFollowCount() + "\n关注");
        // A badge appears for any vipGrade or isPartner of 1 or more. A value of 0 or below hides
        // it with GONE, which keeps no space for it.
        mView.findViewById(R.id.mini_icon_img_vip).setVisibility(data.getVipGrade() >= 1 ? View.VISIBLE : View.GONE);
        mView.findViewById(R.id.mini_icon_img_partner).setVisibility(data.getIsPartner() >= 1 ? View.VISIBLE : View.GONE);
        // Sex code M picks sex_m, N picks sex_n, and every other value, null included, falls
        // through to sex_f. The constant is the receiver of equals, so a null sex cannot throw.
        int sex = "M".equals(data.getSex()) ? R.drawable.sex_m : "N".equals(data.getSex()) ? R.drawable.sex_n : R.drawable.sex_f;
        mView.findViewById(R.id.mini_icon_img_sex).setBackgroundResource(sex);
    }
}
