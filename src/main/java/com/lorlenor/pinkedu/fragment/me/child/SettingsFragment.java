/*
 * Provides the settings screen. One entry opens AgreementFragment on top of this screen; the other
 * logs out by clearing the stored login data and then going back.
 */
package com.lorlenor.pinkedu.fragment.me.child;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.orhanobut.hawk.Hawk;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.base.BaseBackFragment;

/**
 * Settings: the user agreement, and logging out.
 */
public class SettingsFragment extends BaseBackFragment {

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle("设置");
        initToolbarNav(toolbar);
        view.findViewById(R.id.settings_agreement).setOnClickListener(v -> start(AgreementFragment.newInstance(1)));
        view.findViewById(R.id.settings_logout).setOnClickListener(v -> {
            // Removes the keys that login stores. Afterwards GlobalConfigUtils.isLogin falls back
            // to false and getToken returns null, and OkhttpUtil skips null header values, so
            // later requests carry no token.
            for (String key : new String[]{"islogin", "token", "memberId", "vipGrade", "logindata"}) {
                Hawk.delete(key);
            }
            Toast.makeText(_mActivity, "已退出登录", Toast.LENGTH_SHORT).show();
            // Leaves the settings screen through the activity's back handling once the data is
            // cleared.
            _mActivity.onBackPressed();
        });
        return view;
    }
}
