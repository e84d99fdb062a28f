/*
 * Covers the 密码登录 tab and holds helpers the code-login test imports: opening LoginActivity,
 * finding a tab's view, typing into a field, posting a form to the server, and checking the stored
 * login. The test submits an empty form, then a wrong password, then the right one. At each step
 * it checks the latest toast and whether Hawk holds a login.
 */
package com.lorlenor.pinkedu.fragment.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorlenor.pinkedu.AppTest;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.activity.LoginActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** J7: the 密码登录 tab of LoginActivity. */
public class PwdLoginTest extends AppTest {

    /**
     * Launches LoginActivity with an explicit intent and no extras.
     */
    public static LoginActivity openLogin() {
        return launch(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    /** The view of the activity's fragment of the given class (both login tabs are created at once). */
    public static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        // Returns the view of the first fragment of the given class held by the support
        // FragmentManager. If none matches it throws AssertionError, so a missing tab fails
        // clearly instead of returning null.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Casts the found view to EditText and replaces its text. A wrong id fails with a cast or null
     * error.
     */
    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Posts a form to the stand-in (token header optional), returns its answer {code, message, data}. */
    public static JsonObject api(String path, String token, String... keysAndValues) throws Exception {
        // Arguments come in key, value pairs, e.g. ("phone", "1", "password", "2") gives two form
        // fields. An odd count makes index i + 1 run past the end and throws
        // ArrayIndexOutOfBoundsException.
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.add(keysAndValues[i], keysAndValues[i + 1]);
        }
        // The base URL comes from the pinkedu.server system property, and path is appended as
        // given.
        Request.Builder request = new Request.Builder().url(System.getProperty("pinkedu.server") + path).post(form.build());
        // With a null token no header is sent, as for a logged-out caller.
        if (token != null) {
            request.header("token", token);
        }
        // Executes synchronously on the calling thread and parses the whole body as one JSON
        // object.
        return JsonParser.parseString(new OkHttpClient().newCall(request.build()).execute().body().string()).getAsJsonObject();
    }

    /** The stored login is the seed member's: islogin, memberId 1 and a token the stand-in knows. */
    public static void assertLoggedInAsSeedMember() throws Exception {
        assertEquals(true, Hawk.get("islogin"));
        assertEquals(Integer.valueOf(1), Hawk.get("memberId"));
        // Asks the server whose token is stored, so the token must be one the server accepts, not
        // merely present.
        JsonObject me = api("/api/ums/getMember", Hawk.get("token")).getAsJsonObject("data");
        assertEquals("琴童小林", me.get("nickName").getAsString());
    }

    @Test
    public void passwordLoginChecksFormRefusesWrongPasswordAndStoresLogin() throws Exception {
        LoginActivity login = openLogin();
        View form = page(login, PwdLoginFragment.class);
        form.findViewById(R.id.tologin).performClick();
        // The empty form is refused before any request is made, so the toast can be checked
        // without waiting.
        assertEquals("请完整填写表单", ShadowToast.getTextOfLatestToast());

        type(form, R.id.login_phone, "13800000001");
        type(form, R.id.login_pwsd, "654321");
        form.findViewById(R.id.tologin).performClick();
        // The wrong-password toast arrives only after the server answers, hence the wait.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // A refused login must leave no islogin key in Hawk.
        assertFalse(Hawk.contains("islogin"));

        type(form, R.id.login_pwsd, "123456");
        form.findViewById(R.id.tologin).performClick();
        waitFor(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertLoggedInAsSeedMember();
    }
}
