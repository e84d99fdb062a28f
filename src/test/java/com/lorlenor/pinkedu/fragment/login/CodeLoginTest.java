/*
 * Logs in through the code tab using the helpers from PwdLoginTest. The test types the phone, taps
 * the countdown, reads the code the server recorded for that phone, and advances the main looper
 * one second to see 60s become 59s. A second tap must be ignored while counting. The code is then
 * submitted and the stored login checked.
 */
package com.lorlenor.pinkedu.fragment.login;

import static com.lorlenor.pinkedu.fragment.login.PwdLoginTest.assertLoggedInAsSeedMember;
import static com.lorlenor.pinkedu.fragment.login.PwdLoginTest.openLogin;
import static com.lorlenor.pinkedu.fragment.login.PwdLoginTest.page;
import static com.lorlenor.pinkedu.fragment.login.PwdLoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lorlenor.pinkedu.AppTest;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J8: the 验证码登录 tab: the code is sent by the countdown, then logs the member in. */
public class CodeLoginTest extends AppTest {
    /**
     * This is the seed member's phone, the same one the password test logs in with.
     */
    private static final String PHONE = "13800000001";

    @Test
    public void codeIsSentWithCountdownAndLogsIn() throws Exception {
        LoginActivity login = openLogin();
        ((View) view(login, "验证码登录").getParent()).performClick();
        View form = page(login, CodeLoginFragment.class);
        TextView countDown = form.findViewById(R.id.code_login_tvCountDown);
        type(form, R.id.code_login_phone, PHONE);
        countDown.performClick();
        // The countdown text changes on the tap itself, before the server has answered.
        assertEquals("重新获取(60s)", countDown.getText().toString());
        // The code is sent over the network, so the test waits until the server holds a code for
        // this phone before reading it.
        waitFor(() -> server.lastCode(PHONE) != null);
        String code = server.lastCode(PHONE);
        // Moves the main looper's clock forward one second so the countdown ticks exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("重新获取(59s)", countDown.getText().toString());
        // performClick returns false when no click listener runs, so during the countdown the view
        // cannot request another code.
        assertFalse(countDown.performClick());

        type(form, R.id.code_login_pwsd, code);
        form.findViewById(R.id.tologin).performClick();
        // A successful login finishes LoginActivity, so the test waits for that before checking
        // the toast.
        waitFor(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertLoggedInAsSeedMember();
    }
}
