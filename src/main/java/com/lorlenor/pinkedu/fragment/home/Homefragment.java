package com.lorlenor.pinkedu.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.orhanobut.hawk.Hawk;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.activity.CurrencyActivity;
import com.lorlenor.pinkedu.activity.LoginActivity;
import com.lorlenor.pinkedu.base.BaseMainFragment;
import com.lorlenor.pinkedu.bean.MsgNumberBean;
import com.lorlenor.pinkedu.config.Api;
import com.lorlenor.pinkedu.fragment.NewFragment;
import com.lorlenor.pinkedu.fragment.all1.All1Fragment;
import com.lorlenor.pinkedu.fragment.all2.All2Fragment;
import com.lorlenor.pinkedu.okhttp.CallBackUtil;
import com.lorlenor.pinkedu.okhttp.OkhttpUtil;
import com.lorlenor.pinkedu.utils.GlobalConfigUtils;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Home screen with search box, account button, unread-message badge and two content tabs.
 */
public class Homefragment extends BaseMainFragment {


    private Toolbar mHomeToolbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_home,container,false);
        initView(view);
        return view;
    }

    private ImageView  mHomeMsg;
    private SearchView mSearchView;
    private TextView  mRed;
    private void initView(View view) {
        mSearchView=view.findViewById(R.id.search_home);
        // One Intent is shared by search, account and message clicks; each sets "type" before
        // starting, but a "query" extra stays on it after the first search.
        Intent intent = new Intent(_mActivity, CurrencyActivity.class);
        mHomeMsg=view.findViewById(R.id.home_msg);
        TabLayout tabLayout=view.findViewById(R.id.home_tab);
        ViewPager viewPager=view.findViewById(R.id.home_vp);
        mHomeToolbar=view.findViewById(R.id.home_toolbar);
        mRed=view.findViewById(R.id.red);

        // setupWithViewPager rebuilds the tabs from the adapter's getPageTitle, so the titles
        // shown come from tabTitles through the adapter.
        for (String tabTitle : tabTitles) tabLayout.addTab(tabLayout.newTab().setText(tabTitle));
        // The child manager is used because the pages live inside this fragment.
        HomeTabAdapter tabAdapter = new HomeTabAdapter(getChildFragmentManager(),tabTitles);
        viewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(viewPager);

        /**
         * 搜索框文字监听器
         */

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                //当点击搜索按钮时触发该方法
                if (query.length()>0){
                    // Collapses the search box and clears its text before leaving the screen.
                    mSearchView.setIconified(true);

                    Log.e("onQueryTextSubmit", "我是点击回车按钮");
                    Log.d(TAG, "onQueryTextSubmit: "+query);
                    // The query is also kept in Hawk under "query" for other screens to read.
                    Hawk.put("query",query);
                    intent.putExtra("type","search");
                    intent.putExtra("query",query);
                    startActivity(intent);

                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                //当搜索内容改变时触发该方法
                Log.d(TAG, "onQueryTextChange: "+newText);
                // Returning false leaves text changes to SearchView's default handling.
                return false;
            }
        });
       mHomeToolbar.setNavigationIcon(R.drawable.ic_account_circle_white_24dp);
        mHomeToolbar.setNavigationOnClickListener(v -> {

            // Logged-in means only that the "islogin" key exists in Hawk; its value is not
            // checked.
            if (Hawk.contains("islogin")){
                intent.putExtra("type","info");
                startActivity(intent);
            }else {
                startActivity(new Intent(_mActivity,LoginActivity.class));
            }

        });
        mHomeMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Hawk.contains("islogin")){
                    intent.putExtra("type","msg");
                    startActivity(intent);
                }else {
                    startActivity(new Intent(_mActivity,LoginActivity.class));
                }
            }
        });
    }

    /**
     * These titles double as keys in HomeTabAdapter.getItem; a renamed title falls through to the
     * default page unless the switch is changed too.
     */
    String[] tabTitles={"推荐","曲谱"};
    public static Homefragment newInstance() {
        return new Homefragment();
    }
    class HomeTabAdapter extends FragmentPagerAdapter {

        String[] mTitles;
        public HomeTabAdapter(FragmentManager fm, String[] list) {
          super(fm);
            mTitles=list;
        }

        @Override
        public Fragment getItem(int position) {
            switch (mTitles[position]){
                case "推荐":return All1Fragment.newInstance();
                case "曲谱":return All2Fragment.newInstance();
                // Reached only for a title with no matching case.
                default:return NewFragment.CycleFragment.newInstance(position);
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
     * Sums six unread counters into the badge, for example 1 + 2 + 0 + 0 + 3 + 0 shows "6". A
     * non-200 code or a failed request leaves the badge as it was.
     */
    public void getMsgNumber() {
        HashMap<String,String>map=new HashMap<>();
        map.put("token", GlobalConfigUtils.getToken());
        OkhttpUtil.okHttpGet(Api.MSGNUMBER,null,map,new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse: "+response);
                MsgNumberBean msgNumberBean = gson.fromJson(response, MsgNumberBean.class);
                if (msgNumberBean.getCode()==200){
                    int unread = msgNumberBean.getData().getChangeClassCount()
                            + msgNumberBean.getData().getCommentCount()
                            + msgNumberBean.getData().getNoticeUnReadedCount()
                            + msgNumberBean.getData().getReplayCount()
                            + msgNumberBean.getData().getShareount()
                            + msgNumberBean.getData().getThumbsCount();
                    if (unread!=0){
                        // Converted to a String because setText(int) would treat the number as a
                        // resource id.
                        mRed.setText(""+unread);
                        mRed.setVisibility(View.VISIBLE);
                    }else {
                        // INVISIBLE rather than GONE keeps the badge's space in the layout.
                        mRed.setVisibility(View.INVISIBLE);
                    }

                }
            }
        });
    }
}
