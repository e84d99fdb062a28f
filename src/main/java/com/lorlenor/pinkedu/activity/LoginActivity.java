/*
 * Shows the login screen as two tabs in a ViewPager, with password login on the first page and
 * SMS-code login on the second. The tab labels come from tabTitles. Both the toolbar back arrow
 * and gotoMain simply finish the activity.
 */
package com.lorlenor.pinkedu.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.fragment.login.CodeLoginFragment;
import com.lorlenor.pinkedu.fragment.login.PwdLoginFragment;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Login by password or by SMS code, one tab each.
 */
public class LoginActivity extends SupportActivity {
    /**
     * Its length sets the page count and its order matches getItem: index 0 is the password page
     * and index 1 the code page.
     */
    String[] tabTitles = {"密码登录", "验证码登录"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(v -> finish());
        TabLayout tabLayout = findViewById(R.id.login_tab);
        ViewPager viewPager = findViewById(R.id.login_vp);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each fragment receives its page position through newInstance.
                return position == 0 ? PwdLoginFragment.newInstance(position) : CodeLoginFragment.newInstance(position);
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
        // Builds one tab per adapter page from getPageTitle and keeps tab taps and page swipes in
        // step.
        tabLayout.setupWithViewPager(viewPager);
    }

    /** Closes the login and goes back to where the user came from. */
    public void gotoMain() {
        finish();
    }
}
