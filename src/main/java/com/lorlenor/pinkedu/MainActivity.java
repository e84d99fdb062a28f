/*
 * Hosts the app's main screen and, each time the activity is created, fetches the app info so the
 * ad-config version is kept in Hawk under "AdConfigVersion" for other screens to read.
 * MainFragment is loaded into fl_container only on a fresh start, and the network reply is handled
 * in a callback.
 */
package com.lorlenor.pinkedu;

import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;
import com.lorlenor.pinkedu.bean.AppInfoBean;
import com.lorlenor.pinkedu.config.Api;
import com.lorlenor.pinkedu.fragment.MainFragment;
import com.lorlenor.pinkedu.okhttp.CallBackUtil;
import com.lorlenor.pinkedu.okhttp.OkhttpUtil;

import me.yokeyword.fragmentation.SupportActivity;
import okhttp3.Call;

public class MainActivity extends SupportActivity {
    private static final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A non-null bundle means the activity was recreated and its fragments were restored, so
        // the root fragment is added only once and not again over the restored one.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, MainFragment.newInstance());
        }
        initAppInfo();
    }

    /** Stores the ad-config version that decides whether 我的 shows the pay row. */
    private void initAppInfo() {
        OkhttpUtil.okHttpGet(Api.APPINFO, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                AppInfoBean appInfoBean = new Gson().fromJson(response, AppInfoBean.class);
                // Any other code leaves the value that Hawk stored on an earlier run in place.
                if (appInfoBean.getCode() == 200) {
                    Hawk.put("AdConfigVersion", appInfoBean.getData().getAdConfigVersion());
                }
            }
        });
    }
}
