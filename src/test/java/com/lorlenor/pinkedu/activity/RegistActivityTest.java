/*
 * Drives the form opened from the password login page twice, first as sign-up and then as password
 * reset. Each pass fills the phone, requests a code, reads back the code the test server recorded
 * for that phone, sets a password and submits. It then checks the toast and logs in straight
 * against the API to confirm the server's state changed. The login page helpers and the API call
 * come from PwdLoginTest.
 */
package com.lorlenor.pinkedu.activity;

import static com.lorlenor.pinkedu.fragment.login.PwdLoginTest.api;
import static com.lorlenor.pinkedu.fragment.login.PwdLoginTest.openLogin;
import static com.lorlenor.pinkedu.fragment.login.PwdLoginTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.EditText;

import com.lorlenor.pinkedu.AppTest;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.fragment.login.PwdLoginFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** J9: register (注册, type 1) and reset the password (忘记密码, type 0) from the login page. */
public class RegistActivityTest extends AppTest {

    /**
     * The code request must reach the server before the code field can be filled, so the wait on
     * lastCode keeps the steps in order; the form finishing marks the submit as done, and after
     * that the latest toast is the submit's result.
     */
    private void submit(RegistActivity form, String phone, String password, String toast) {
        ((EditText) form.findViewById(R.id.regist_phone)).setText(phone);
        form.findViewById(R.id.regist_tvCountDown).performClick();
        waitFor(() -> server.lastCode(phone) != null);
        ((EditText) form.findViewById(R.id.regist_code)).setText(server.lastCode(phone));
        ((EditText) form.findViewById(R.id.regist_pwsd)).setText(password);
        form.findViewById(R.id.regist_to).performClick();
        waitFor(form::isFinishing);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Posts straight to the login endpoint without the UI and returns the response's code field,
     * which the test expects to be 200 for a matching password and 500 for a refused one.
     */
    private static int login(String phone, String password) throws Exception {
        return api("/api/ums/memberLogin", null, "phone", phone, "password", password).get("code").getAsInt();
    }

    @Test
    public void registerAndResetPasswordThenTheNewPasswordLogsIn() throws Exception {
        LoginActivity login = openLogin();
        View loginForm = page(login, PwdLoginFragment.class);

        loginForm.findViewById(R.id.toregist).performClick();
        // next takes the activity that the click started from login; the type extra tells sign-up
        // (1) from reset (0), and -1 would mean it is missing.
        RegistActivity regist = next(login);
        assertEquals(1, regist.getIntent().getIntExtra("type", -1));
        submit(regist, "13900000009", "abc123", "注册成功");
        assertEquals(200, login("13900000009", "abc123"));

        loginForm.findViewById(R.id.login_forget).performClick();
        RegistActivity reset = next(login);
        assertEquals(0, reset.getIntent().getIntExtra("type", -1));
        assertNotNull(view(reset, "重置密码"));
        assertNotNull(view(reset, "确认并登录"));
        // After the reset, 654321 must log in and the former password 123456 must be refused with
        // 500.
        submit(reset, "13800000001", "654321", "密码重置成功");
        assertEquals(200, login("13800000001", "654321"));
        assertEquals(500, login("13800000001", "123456"));
    }
}
