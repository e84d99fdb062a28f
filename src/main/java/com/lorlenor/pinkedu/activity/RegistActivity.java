/*
 * Sends a phone, SMS code and password form to the register or the reset-password endpoint, picked
 * by the int extra "type". The countdown view handles the SMS: a click first checks the phone
 * field, then starts a 60-second countdown whose start listener asks CodeLoginFragment.ToSMS to
 * send the code. submit checks all three fields and posts them. On code 200 it saves the phone and
 * password in Hawk and closes.
 */
package com.lorlenor.pinkedu.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.lai.library.ButtonStyle;
import com.orhanobut.hawk.Hawk;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.bean.UserBean;
import com.lorlenor.pinkedu.config.Api;
import com.lorlenor.pinkedu.fragment.login.CodeLoginFragment;
import com.lorlenor.pinkedu.okhttp.CallBackUtil;
import com.lorlenor.pinkedu.okhttp.OkhttpUtil;
import com.lorlenor.pinkedu.widget.CountDownTextView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.yokeyword.fragmentation.SupportActivity;
import okhttp3.Call;

/**
 * Register (type 1) or reset the password (type 0) with phone, SMS code and password; the
 * extras Title, pwsd and to set the title, the password hint and the button text.
 */
public class RegistActivity extends SupportActivity {
    private static final String TAG = "RegistActivity";
    private EditText mRegistPhone;
    private EditText mRegistCode;
    private EditText mRegistPwsd;
    /**
     * Acts as the get-code button; the click handler only starts the countdown, and the SMS
     * request itself is made by the start listener.
     */
    private CountDownTextView mRegistTvCountDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        Toolbar toolbar = findViewById(R.id.toolbar);
        mRegistPhone = findViewById(R.id.regist_phone);
        mRegistCode = findViewById(R.id.regist_code);
        mRegistPwsd = findViewById(R.id.regist_pwsd);
        mRegistTvCountDown = findViewById(R.id.regist_tvCountDown);
        ButtonStyle registTo = findViewById(R.id.regist_to);
        toolbar.setTitle(getIntent().getStringExtra("Title"));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(v -> finish());
        mRegistPwsd.setHint(getIntent().getStringExtra("pwsd"));
        registTo.setText(getIntent().getStringExtra("to"));

        // The start listener reads the phone field when the countdown begins, so it sends the
        // number the click handler has just checked is non-empty.
        mRegistTvCountDown.setNormalText("获取验证码")
                .setCountDownText("重新获取(", "s)")
                .setCountDownClickable(false)
                .setIntervalUnit(TimeUnit.SECONDS)
                .setOnCountDownStartListener(() -> CodeLoginFragment.ToSMS(mRegistPhone.getText().toString()));
        mRegistTvCountDown.setOnClickListener(v -> {
            if (mRegistPhone.getText().toString().isEmpty()) {
                Toast.makeText(this, "请填写手机号", Toast.LENGTH_SHORT).show();
            } else {
                // With the interval unit set to seconds above, 60 means a 60-second wait before
                // another code can be asked for.
                mRegistTvCountDown.startCountDown(60);
            }
        });
        // A missing type extra defaults to 1 (register); any other value, such as 0, sends the
        // form to the reset-password endpoint.
        registTo.setOnClickListener(v -> submit(getIntent().getIntExtra("type", 1) == 1 ? Api.REGISTER : Api.RESETPWD));
    }

    private void submit(String url) {
        // All three fields must be non-empty; isEmpty does not trim, so a field holding only
        // spaces passes.
        if (mRegistPhone.getText().toString().isEmpty() || mRegistCode.getText().toString().isEmpty()
                || mRegistPwsd.getText().toString().isEmpty()) {
            Toast.makeText(this, "请完整填写表单", Toast.LENGTH_SHORT).show();
            return;
        }
        // The response callback reads phone and password back from this map rather than from the
        // fields, so Hawk stores exactly what was sent even if the fields changed after the tap.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("phone", mRegistPhone.getText().toString());
        paramsMap.put("code", mRegistCode.getText().toString());
        paramsMap.put("password", mRegistPwsd.getText().toString());
        OkhttpUtil.okHttpPost(url, paramsMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                UserBean userBean = new Gson().fromJson(response, UserBean.class);
                // The server message is shown for every decoded reply, whether it succeeded or
                // not.
                Toast.makeText(RegistActivity.this, userBean.getMessage(), Toast.LENGTH_SHORT).show();
                if (userBean.getCode() == 200) {
                    // The password login fills its form from these when it shows again.
                    Hawk.put("phone", paramsMap.get("phone"));
                    Hawk.put("pwd", paramsMap.get("password"));
                    finish();
                }
            }
        });
    }
}
