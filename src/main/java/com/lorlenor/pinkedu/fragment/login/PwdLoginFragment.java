/*
 * Runs a phone-and-password login screen. onCreateView sets the host window's keyboard mode,
 * inflates the layout and wires the register and login buttons. Each onStart fills the fields from
 * the Hawk keys "phone" and "pwd" and sets the forgot-password link to open RegistActivity in
 * reset mode. The login button posts phone and password to the member-login endpoint. On code 200
 * it saves login state to Hawk and calls LoginActivity.gotoMain; on any other code it toasts the
 * server message.
 */
package com.lorlenor.pinkedu.fragment.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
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

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class PwdLoginFragment extends BaseBackFragment {
    private static final String ARG_FROM = "arg_from";
    private int mFrom;
    TextView tv_name;
    EditText mLoginPhone;
    EditText mLoginPwsd;
    TextView mLoginForget;
    ButtonStyle mTologin;
    ButtonStyle mToregist;

    /**
     * Puts the caller's int into the arguments Bundle so it survives fragment recreation.
     */
    public static PwdLoginFragment newInstance(int from) {
        Bundle args = new Bundle();
        args.putInt(ARG_FROM, from);
        PwdLoginFragment fragment = new PwdLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This changes the host activity's window, not just this view. The keyboard stays hidden
        // when the window gains focus and pans over the content instead of resizing it, and the
        // setting stays in force for other content in the same activity.
        _mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        View view = inflater.inflate(R.layout.fragment_pwdlogin, container, false);
        initView(view);
        initClick();
        return view;
    }
    private void initView(View view) {
        mLoginPhone = view.findViewById(R.id.login_phone);
        mLoginPwsd = view.findViewById(R.id.login_pwsd);
        mLoginForget = view.findViewById(R.id.login_forget);
        mTologin = view.findViewById(R.id.tologin);
        mToregist = view.findViewById(R.id.toregist);
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every onStart, so returning to the screen overwrites whatever the user had
        // typed with the stored values.
        mLoginPhone.setText(Hawk.get("phone"));
        mLoginPwsd.setText(Hawk.get("pwd"));
        mLoginForget.setText("忘记密码");
        // Reassigned on each onStart, replacing the previous listener instead of adding another
        // one.
        mLoginForget.setOnClickListener( (v) ->{
            Intent intent = new Intent(_mActivity, RegistActivity.class);
            intent.putExtra("Title","重置密码");
            intent.putExtra("pwsd","请输入新密码");
            intent.putExtra("to","确认并登录");
            // type 0 goes with the reset labels, while the register button sends type 1 with the
            // registration labels.
            intent.putExtra("type",0);
            startActivity(intent);
        });
    }

    private void initClick() {
        mToregist.setOnClickListener( v->{
            Intent intent = new Intent(_mActivity, RegistActivity.class);
            intent.putExtra("Title","注册");
            intent.putExtra("pwsd","请输入密码");
            intent.putExtra("to","注册");
            intent.putExtra("type",1);
            startActivity(intent);
        });

        mTologin.setOnClickListener( v->{
            // Both fields need non-empty text; spaces alone pass the check.
            if (!mLoginPhone.getText().toString().isEmpty() && !mLoginPwsd.getText().toString().isEmpty()) {
                final LoginActivity main = (LoginActivity) getActivity();
                Map<String, String> paramsMap = new HashMap<>();
                paramsMap.put("phone", mLoginPhone.getText().toString());
                paramsMap.put("password", mLoginPwsd.getText().toString());
                OkhttpUtil.okHttpPost(Api.MEMBERLOGIN, paramsMap, new CallBackUtil.CallBackString() {
                    @Override
                    public void onFailure(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG, response);
                        UserBean userBean = gson.fromJson(response, UserBean.class);
                        // A 200 reply must include data and its current member, because the token,
                        // memberId and vipGrade are read from them without further checks.
                        if (userBean.getCode() == 200) {
                            Hawk.put("islogin", true);
                            Hawk.put("token", userBean.getData().getToken());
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

}
