/*
 * Shows one video's detail page. It reads a video id and a poster URL from the fragment arguments
 * and fetches the video's details over HTTP on every start. It then fills the player, the author
 * row, the counters and the action buttons from the reply. The thumb, follow and collect buttons
 * each call an endpoint chosen by the current state and then fetch the details again, so the
 * screen is rebuilt from the server's answer rather than changed locally. A child pager shows a
 * related-videos tab and a comments tab, and the player is released on pause.
 */
package com.lorlenor.pinkedu.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.lai.library.ButtonStyle;
import com.orhanobut.hawk.Hawk;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.activity.CurrencyActivity;
import com.lorlenor.pinkedu.activity.LoginActivity;
import com.lorlenor.pinkedu.ad.Ads;
import com.lorlenor.pinkedu.base.BaseBackFragment;
import com.lorlenor.pinkedu.bean.DetailBean;
import com.lorlenor.pinkedu.config.Api;
import com.lorlenor.pinkedu.fragment.detail.DiscussFragment;
import com.lorlenor.pinkedu.fragment.detail.SynopsisFragment;
import com.lorlenor.pinkedu.okhttp.CallBackUtil;
import com.lorlenor.pinkedu.okhttp.OkhttpUtil;
import com.lorlenor.pinkedu.utils.GlideUtil;
import com.lorlenor.pinkedu.utils.GlobalConfigUtils;

import okhttp3.Call;

public class VideoFragment extends BaseBackFragment {
    /**
     * Holds the icon for the thumb counter and then for the collect counter. Each branch of
     * loadText overwrites it, so afterwards it only refers to the last icon assigned.
     */
    Drawable countIcon;
    /**
     * Bundle key for the video id. The poster URL is stored under the literal key "Pic" instead.
     */
    private static final String ARG_FROM = "arg_from";
    private int videoId;
    private String mPic;

    private TabLayout mDetailTab;
    private Toolbar mToolbar;
    /**
     * These strings label the tabs and also choose the pages: VideoFragmentAdapter.getItem
     * switches on the exact text. Changing a title here means changing the matching case there
     * too.
     */
    String[] titles = {"相关视频", "最新评论"};
    private ViewPager mDetailVp;
    private JzvdStd mDetailJzvd;
    private ImageView mDetailAvatar;
    private TextView mDetailMembername;
    private TextView mDetailTitle;
    private TextView mDetailNumberread;
    private TextView mDetailCreatetime;
    private ButtonStyle mDetailFollow;
    private TextView mDetailThumbcount;
    private TextView mDetailCollectcount;
    private ImageView mMiniIconImgSex;
    private TextView mMiniIconImgVip;
    private TextView mMiniIconImgPartner;
    private TextView mDetailToaudio;
    private TextView mAudioZf;

    /**
     * Use this factory rather than the constructor. onCreate reads both values back from the
     * arguments Bundle.
     */
    public static VideoFragment newInstance(int videoId, String pic) {
        Bundle args = new Bundle();
        args.putInt(ARG_FROM, videoId);
        args.putString("Pic", pic);
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, videoId keeps its default of 0 and mPic stays null. Requests would
        // then be sent for id "0".
        Bundle args = getArguments();
        if (args != null) {
            videoId = args.getInt(ARG_FROM);
            mPic = args.getString("Pic");
            // Stores the id globally in Hawk under "videoId", in addition to keeping it in the
            // field.
            Hawk.put("videoId", videoId);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View mView = inflater.inflate(R.layout.fragment_video, container, false);
        initView(mView);
        Ads.loadVideoAd(_mActivity);//加载广告
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Again on each start: a video page opened over this one has put its own id.
        Hawk.put("videoId", videoId);
        // Fetching on every start, not only on create, means returning from LoginActivity or
        // another page refreshes the follow, thumb and collect state.
        initData();
        Log.d(TAG, "onStart: ");
    }

    private void initView(View mView) {
        mDetailTab = mView.findViewById(R.id.detail_tab);
        mToolbar = mView.findViewById(R.id.toolbar);
        mDetailVp = mView.findViewById(R.id.detail_vp);
        mDetailJzvd = mView.findViewById(R.id.detail_jzvd);
        mDetailAvatar = mView.findViewById(R.id.detail_avatar);
        mDetailMembername = mView.findViewById(R.id.detail_membername);
        mDetailTitle = mView.findViewById(R.id.detail_title);
        mDetailNumberread = mView.findViewById(R.id.detail_numberread);
        mDetailCreatetime = mView.findViewById(R.id.detail_createtime);
        mDetailFollow = mView.findViewById(R.id.detail_follow);
        mDetailThumbcount = mView.findViewById(R.id.detail_thumbcount);
        mDetailCollectcount = mView.findViewById(R.id.detail_collectcount);
        mMiniIconImgSex = mView.findViewById(R.id.mini_icon_img_sex);
        mMiniIconImgVip = mView.findViewById(R.id.mini_icon_img_vip);
        mMiniIconImgPartner = mView.findViewById(R.id.mini_icon_img_partner);
        mAudioZf = mView.findViewById(R.id.audio_zf);
        mDetailToaudio = mView.findViewById(R.id.detail_toaudio);

        for (String title : titles) {
            mDetailTab.addTab(mDetailTab.newTab().setText(title));
        }
        // setupWithViewPager rebuilds the tab strip from the adapter's page titles. The tabs end
        // up as one per title in titles.
        mDetailVp.setAdapter(new VideoFragmentAdapter(getChildFragmentManager(), titles));
        mDetailTab.setupWithViewPager(mDetailVp);
        for (String title : titles) {
            mDetailTab.addTab(mDetailTab.newTab().setText(title));
        }
        mDetailVp.setAdapter(new VideoFragmentAdapter(getChildFragmentManager(), titles));
        mDetailTab.setupWithViewPager(mDetailVp);


        // Adds the back arrow. The title is set afterwards and does not depend on it.
        initbarNav(mToolbar);
        mToolbar.setTitle("视频详情");


    }


    protected void initbarNav(Toolbar mToolbar) {
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击返回箭头时判断是否是横屏状态
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // In landscape the click falls through and does nothing. A back press in
                    // landscape goes through onBackPressedSupport instead, which lets the player
                    // handle it first.
                    _mActivity.onBackPressed();
                }

            }
        });
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            Log.d("onHiddenChanged", "不在最前端界面显示: ");
        } else {
            Log.d("onHiddenChanged", "重新显示到最前端中: ");
        }
    }


    private void initData() {
        // The logged-in flag is sent as "1" when logged in and as "111" otherwise.
        paramsMap.put("videoId", String.valueOf(videoId));
        headerMap.put("token", GlobalConfigUtils.getToken());
        if (GlobalConfigUtils.isLogin()) {
            paramsMap.put("isLogin", "1");
        } else {
            paramsMap.put("isLogin", "111");
        }
        // paramsMap and headerMap are inherited fields that AddTHUMB and AddFOLLOW also fill, so
        // this request and those share the same maps.
        OkhttpUtil.okHttpGet(Api.VIDEODETAIL, paramsMap, headerMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse: " + response);
                // An answer without data (e.g. a removed video), or one that comes after the page
                // was left, is not shown.
                DetailBean detailBean = gson.fromJson(response, DetailBean.class);
                // loadText calls getResources, which throws IllegalStateException once the
                // fragment is detached. That is why isAdded is checked together with the code.
                if (detailBean.getCode() == 200 && isAdded()) {
                    loadText(detailBean.getData());
                }

            }
        });
    }

    /**
     * Binds one detail reply to the views and attaches click listeners that capture this data.
     * Every refetch calls it again, so each listener is replaced with one that matches the new
     * state.
     */
    private void loadText(DetailBean.DataDataList data) {
        // The poster image comes from the mPic argument, not from the reply.
        Glide.with(this)
                .load(mPic)
                .into(mDetailJzvd.posterImageView);
        mDetailJzvd.setUp(data.getUrl()
                , data.getTitle());
        GlideUtil.User2img(_mActivity, data.getAvatar()
                , mDetailAvatar);
        mDetailMembername.setText(data.getCreatedMemberName() + "");
        mDetailTitle.setText(data.getTitle());
        mDetailNumberread.setText(data.getNumberRead() + "次播放");
        // Shows only the first ten characters of createTime.
        mDetailCreatetime.setText(data.getCreateTime().substring(0, 10));
        mDetailThumbcount.setText(data.getThumbCount() + "");
        mDetailCollectcount.setText(data.getCollectCount() + "");

        // The VIP badge shows for any grade of 1 or above. A grade of 0 or below hides it.
        if (data.getVipGrade() >= 1) {
            mMiniIconImgVip.setVisibility(View.VISIBLE);
        } else {
            mMiniIconImgVip.setVisibility(View.GONE);
        }

        // Only a value of exactly 1 shows the partner badge.
        if (data.getIsPartner() == 1) {
            mMiniIconImgPartner.setVisibility(View.VISIBLE);
        } else {
            mMiniIconImgPartner.setVisibility(View.GONE);
        }
        // "M" selects sex_m and "N" selects sex_n. Any other value, including null, falls to
        // sex_f; calling equals on the literal avoids a null pointer here.
        if ("M".equals(data.getSex())) {
            mMiniIconImgSex.setBackground(getResources().getDrawable(R.drawable.sex_m));
        } else if ("N".equals(data.getSex())) {
            mMiniIconImgSex.setBackground(getResources().getDrawable(R.drawable.sex_n));
        } else {
            mMiniIconImgSex.setBackground(getResources().getDrawable(R.drawable.sex_f));
        }
        // If already followed, the button calls CANCELFOLLOW with no login check. Otherwise it
        // calls ADDFOLLOW only when logged in and opens LoginActivity when not.
        if (data.isIsFollow()) {
            mDetailFollow.setText("已关注");
            mDetailFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddFOLLOW(data.getCreatedMemberId() + "", Api.CANCELFOLLOW);
                }
            });
        } else {
            mDetailFollow.setText("关注");
            mDetailFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (GlobalConfigUtils.isLogin()) {
                        AddFOLLOW(data.getCreatedMemberId() + "", Api.ADDFOLLOW);
                    } else {
                        startActivity(new Intent().setClass(_mActivity, LoginActivity.class));
                    }

                }
            });

        }

        // setCompoundDrawables draws a drawable only within the bounds already set on it. That is
        // why each icon first gets setBounds with its minimum size; without it the icon has zero
        // size.
        if (data.isIsIfThumbed()) {
            Log.d(TAG, "loadText:取消点赞 ");
            countIcon = getResources().getDrawable(R.drawable.dz_true);
            countIcon.setBounds(0, 0, countIcon.getMinimumWidth(), countIcon.getMinimumHeight());
            mDetailThumbcount.setCompoundDrawables(null, countIcon, null, null);
            mDetailThumbcount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "onClick: " + data.getThumbId().toString());
                    // Cancelling sends the thumb record's id, while adding sends videoId. Both
                    // pass through removeTrim inside AddTHUMB, so "12.0" becomes "12".
                    AddTHUMB(data.getThumbId() + "", Api.CANCELTHUMB);
                }
            });


        } else {
            Log.d(TAG, "loadText: 点赞");
            countIcon = getResources().getDrawable(R.drawable.audio_dz);
            countIcon.setBounds(0, 0, countIcon.getMinimumWidth(), countIcon.getMinimumHeight());
            mDetailThumbcount.setCompoundDrawables(null, countIcon, null, null);
            mDetailThumbcount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (GlobalConfigUtils.isLogin()) {
                        AddTHUMB(videoId + "", Api.ADDTHUMB);
                    } else {
                        startActivity(new Intent().setClass(_mActivity, LoginActivity.class));
                    }

                    Log.d(TAG, "loadText: F " + videoId);
                }
            });

        }

        // Collections reuse AddFOLLOW. It copies one id into memberId, resourceId and
        // collectionId, so the collection endpoints find it under their own key. Cancelling sends
        // the collection id; adding sends videoId.
        if (data.isIfCollected()) {
            Log.d(TAG, "取消收藏loadText: " + data.isIfCollected());
            countIcon = getResources().getDrawable(R.drawable.sc_true);
            countIcon.setBounds(0, 0, countIcon.getMinimumWidth(), countIcon.getMinimumHeight());
            mDetailCollectcount.setCompoundDrawables(null, countIcon, null, null);
            mDetailCollectcount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "onClick: " + data.getCollectionId().toString());
                    AddFOLLOW(data.getCollectionId() + "", Api.CANCELCOLLECTION);
                }
            });
        } else {
            countIcon = getResources().getDrawable(R.drawable.audio_sc);
            countIcon.setBounds(0, 0, countIcon.getMinimumWidth(), countIcon.getMinimumHeight());
            mDetailCollectcount.setCompoundDrawables(null, countIcon, null, null);
            Log.d(TAG, "收藏loadText: " + data.isIfCollected());
            mDetailCollectcount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "loadText: F");
                    if (GlobalConfigUtils.isLogin()) {
                        AddFOLLOW(videoId + "", Api.ADDCOLLECTION);
                    } else {
                        startActivity(new Intent().setClass(_mActivity, LoginActivity.class));
                    }
                }
            });
        }

        // Built once per loadText and reused on every click. The extras are put again before each
        // launch.
        Intent intent = new Intent(_mActivity, CurrencyActivity.class);
        mDetailToaudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalConfigUtils.isLogin()) {
                    // Opens CurrencyActivity with type "audio" only when the reply carries an
                    // audio object. Otherwise it shows a toast.
                    if (data.getAudio() != null) {
                        intent.putExtra("type", "audio");
                        intent.putExtra("audioId", data.getAudio().getAudioId());
                        startActivity(intent);

                    } else {
                        Toast.makeText(_mActivity, "当前未上传曲谱", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    startActivity(new Intent().setClass(_mActivity, LoginActivity.class));
                }

            }
        });


        mDetailAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the author's member id, as a string, to GlobalConfigUtils.GoToinfo.
                GlobalConfigUtils.GoToinfo(_mActivity, data.getCreatedMemberId() + "");
            }
        });
    }

    @Override
    public boolean onBackPressedSupport() {
        // When the player consumes the back press, for example to leave fullscreen, true is
        // returned and the page stays open.
        if (Jzvd.backPress()) {
            return true;
        }
        super.onBackPressedSupport();
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases every player when the page pauses, so the video does not keep playing under a
        // page opened on top or after leaving.
        Jzvd.releaseAllVideos();
    }

    /**
     * Page order follows the titles array. Pages are created by matching each title's text.
     */
    class VideoFragmentAdapter extends FragmentPagerAdapter {
        String[] mTitles;

        public VideoFragmentAdapter(FragmentManager fragmentManager, String[] titles) {
            super(fragmentManager);
            mTitles = titles;
        }

        @Override
        public Fragment getItem(int i) {
            // A title with no matching case falls back to NewFragment.CycleFragment, created with
            // the page position.
            switch (mTitles[i]) {
                case "相关视频":
                    return SynopsisFragment.newInstance(1);
                case "最新评论":
                    return DiscussFragment.newInstance(1);
                default:
                    return NewFragment.CycleFragment.newInstance(i);
            }
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }


    /**
     * Posts a thumb or un-thumb to the given URL with type "3". resourceId gets the id as passed,
     * while thumbId gets it trimmed. Any response, whatever its content, triggers initData so the
     * icon and count are reloaded from the server.
     */
    public void AddTHUMB(String id, String url) {
        paramsMap.put("resourceId", id);
        paramsMap.put("type", "3");
        paramsMap.put("thumbId", removeTrim(id));
        headerMap.put("token", GlobalConfigUtils.getToken());
        OkhttpUtil.okHttpPost(url, paramsMap, headerMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "AddTHUMB: " + response);
                initData();
            }
        });
    }

    /**
     * Strips decimal zeros only when a dot appears after the first character. For example,
     * "12.500" becomes "12.5", "12.0" becomes "12.", then "12", and "120" is unchanged because it
     * has no dot. ".5" is also left as is, since its dot is at index 0.
     */
    public static String removeTrim(String s) {
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", ""); //去掉多余的0
            s = s.replaceAll("[.]$", ""); //如最后一位是.则去掉
        }
        return s;
    }


    //关注
    public void AddFOLLOW(String memberId, String Url) {
        // All three keys get the same trimmed id, which lets this method serve the follow,
        // unfollow and both collection endpoints. Unlike AddTHUMB, it sends a GET.
        paramsMap.put("memberId", removeTrim(memberId));
        paramsMap.put("resourceId", removeTrim(memberId));
        paramsMap.put("collectionId", removeTrim(memberId));
        paramsMap.put("type", "3");
        headerMap.put("token", GlobalConfigUtils.getToken());
        OkhttpUtil.okHttpGet(Url, paramsMap, headerMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "请求: ->" + Url);
                Log.d(TAG, "memberId: ->" + memberId);
                Log.d(TAG, "collectionId: ->" + memberId);
                Log.d(TAG, "AddFOLLOW: " + response);
                // Refetches after any response, so the follow and collect buttons are rebound to
                // their opposite action only if the server's state actually changed.
                initData();

            }
        });
    }


}
