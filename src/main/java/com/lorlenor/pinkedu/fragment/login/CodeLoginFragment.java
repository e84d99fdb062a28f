/*
 * Runs a phone-and-SMS-code login screen. initView configures the countdown button, and its first
 * tap calls count() to install the countdown listeners and then starts a 60-count countdown whose
 * start callback posts the phone number to the verification-code endpoint through ToSMS. The login
 * button posts the phone and code to the code-login endpoint and parses the reply as a UserBean.
 * On code 200 it stores the login state in Hawk and hands control to LoginActivity.gotoMain; on
 * any other code it toasts the server message. The register button opens RegistActivity in its
 * registration setup.
 */
package com.lorlenor.pinkedu.fragment.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.lai.library.ButtonStyle;
import com.orhanobut.hawk.Hawk;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.activity.LoginActivity;
import com.lorlenor.pinkedu.activity.RegistActivity;
import com.lorlenor.pinkedu.base.BaseBackFragment;
import com.lorlenor.pinkedu.bean.UserBean;
import com.lorlenor.pinkedu.config.Api;
import com.lorlenor.pinkedu.okhttp.CallBackUtil;
import com.lorlenor.pinkedu.okhttp.OkhttpUtil;
import com.lorlenor.pinkedu.widget.CountDownTextView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

public class CodeLoginFragment extends BaseBackFragment {
    private static final String ARG_FROM = "arg_from";
    private static final String TAG = "CodeLoginFragment";
    private EditText mCodeLoginPhone;
    private EditText mCodeLoginPwsd;
    private CountDownTextView mCodeLoginTvCountDown;
    private ButtonStyle mTologin;
    private ButtonStyle mToregist;
    /**
     * Stores the caller's int in the arguments Bundle under ARG_FROM, so Android restores it with
     * the fragment when it is recreated, unlike a constructor argument.
     */
    public static CodeLoginFragment newInstance(int from) {
        Bundle args = new Bundle();
        args.putInt(ARG_FROM, from);
        CodeLoginFragment codeLoginFragment = new CodeLoginFragment();
        codeLoginFragment.setArguments(args);
        return codeLoginFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. initView must run before initClick, because the click setup uses the
        // buttons that initView looks up.
        View view = inflater.inflate(R.layout.fragment_codelogin, container, false);
        initView(view);
        initClick();
        return view;
    }

    private void initView(View view) {
        mCodeLoginPhone = view.findViewById(R.id.code_login_phone);
        mCodeLoginPwsd = view.findViewById(R.id.code_login_pwsd);
        mCodeLoginTvCountDown = view.findViewById(R.id.code_login_tvCountDown);
        mTologin = view.findViewById(R.id.tologin);
        mToregist = view.findViewById(R.id.toregist);

        // The layout's second field is reused for the SMS code. Setting TYPE_CLASS_NUMBER replaces
        // whatever input type the layout gave it, so the code is typed on a numeric keypad.
        mCodeLoginPwsd.setHint("输入验证码");
        mCodeLoginPwsd.setInputType(InputType.TYPE_CLASS_NUMBER);
        mCodeLoginTvCountDown.setNormalText("获取验证码")
                .setCountDownText("重新获取(", "s)")
                .setCloseKeepCountDown(true)
                .setCountDownClickable(false)
                .setShowFormatTime(false)
                .setIntervalUnit(TimeUnit.SECONDS);
        // The first tap checks that a phone number exists, then calls count(), which replaces
        // this listener, and starts the countdown, which sends the SMS.
        mCodeLoginTvCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked, so any non-empty text, including spaces, goes on to
                // the SMS request.
                if (mCodeLoginPhone.getText().toString().isEmpty())
                    Toast.makeText(_mActivity, "请填写手机号", Toast.LENGTH_SHORT).show();
                else {
                    // count() must run before startCountDown, so that the start listener is in
                    // place when the first countdown begins and sends the SMS. After this call,
                    // later taps go to the listener that count() installs.
                    count();
                    mCodeLoginTvCountDown.startCountDown(60);
                }
            }
        });

    }

    private void initClick() {
        // type 1 goes with the registration labels. The forgot-password link in PwdLoginFragment
        // sends type 0 with the reset labels.
        mToregist.setOnClickListener( v->{
            Intent intent = new Intent(_mActivity, RegistActivity.class);
            intent.putExtra("Title","注册");
            intent.putExtra("pwsd","请输入密码");
            intent.putExtra("to","注册");
            intent.putExtra("type",1);
            startActivity(intent);
        });

        mTologin.setOnClickListener( v->{

            // Both fields must be non-empty before any request is made; otherwise the
            // form-incomplete toast at the else branch is shown.
            if (!mCodeLoginPhone.getText().toString().isEmpty() && !mCodeLoginPwsd.getText().toString().isEmpty()) {
                // The host is cast to LoginActivity when the button is tapped, so this fragment
                // must be hosted by LoginActivity. The result is captured so the async callback
                // can call gotoMain.
                final LoginActivity main = (LoginActivity) getActivity();
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("phone", mCodeLoginPhone.getText().toString());
                paramsMap.put("code", mCodeLoginPwsd.getText().toString());
                OkhttpUtil.okHttpPost(Api.LOGINFORCODE, paramsMap, new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response);
                        // The whole response is parsed before the code is checked. Only code 200
                        // counts as success; any other code shows the message field from the same
                        // parsed object.
                        UserBean userBean = gson.fromJson(response, UserBean.class);
                        if (userBean.getCode() == 200) {
                            Hawk.put("islogin", true);
                            // The raw JSON response is kept as well as the extracted fields. The
                            // password login in PwdLoginFragment stores only the fields.
                            Hawk.put("logindata", response);
                            Hawk.put("token", userBean.getData().getToken());
                            // This chain relies on data and its current member being present
                            // whenever the code is 200.
                            Hawk.put("memberId", userBean.getData().getCurrMember().getMemberId());
                            Hawk.put("vipGrade", userBean.getData().getCurrMember().getVipGrade());
                            Toast.makeText(_mActivity, "登录成功", Toast.LENGTH_SHORT).show();
                            main.gotoMain();
                        } else {
                            Toast.makeText(_mActivity, userBean.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            } else {
                Toast.makeText(_mActivity, "请完整填写表单", Toast.LENGTH_SHORT).show();
            }

        });
    }
    /**
     * Installs the start, tick and finish listeners and swaps in a click listener that checks the
     * phone number and starts a 60-second countdown; the SMS request fires from onStart.
     */
    private void count(){
        mCodeLoginTvCountDown.setOnCountDownStartListener(new CountDownTextView.OnCountDownStartListener() {
            @Override
            public void onStart() {
                Log.d(TAG, "onStart:开始计时 ");
                // The phone field is read at the moment each countdown starts, so a resend uses
                // the field's current text, not the number from the first tap.
                ToSMS(mCodeLoginPhone.getText().toString());
            }
        }).setOnCountDownTickListener(new CountDownTextView.OnCountDownTickListener() {
            @Override
            public void onTick(long leftTime) {
                // leftTime is logged on every tick and drives no other behaviour here.
                Log.e(TAG, "onTick: " + leftTime);
            }
        }).setOnCountDownFinishListener(new CountDownTextView.OnCountDownFinishListener() {
            @Override
            public void onFinish() {
                Log.d(TAG, "onFinish: 倒计时完毕");
            }
        }).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick:短信已发送 ");
                // 60 counts in the SECONDS unit set in initView, so the resend button unlocks
                // after one minute; a cleared phone field is refused as on the first tap.
                if (mCodeLoginPhone.getText().toString().isEmpty())
                    Toast.makeText(_mActivity, "请填写手机号", Toast.LENGTH_SHORT).show();
                else
                    mCodeLoginTvCountDown.startCountDown(60);

            }
        });
    }
    /**
     * Static, so it uses only its argument and the shared tag. It posts a single "phone" parameter
     * to the verification-code endpoint and only logs the reply.
     */
    public static void ToSMS(String phone) {
        Log.d(TAG, "ToSMS: " + phone);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("phone", phone);
        OkhttpUtil.okHttpPost(Api.VERIFYCODE, paramsMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse: "+response);
            }
        });
    }
}
