package com.lorlenor.pinkedu.utils;

import static com.lorlenor.pinkedu.utils.GlobalConfigUtils.isLogin;
import static com.lorlenor.pinkedu.utils.GlobalConfigUtils.isOneself;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorlenor.pinkedu.AppTest;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;

/** The login state read from Hawk: isLogin and isOneself, before, during and after a login. */
public class GlobalConfigUtilsTest extends AppTest {

    @Test
    public void loginStateFollowsTheStoredKeys() throws Exception {
        // With no login yet, both checks are expected to be false.
        assertFalse(isLogin());
        assertFalse(isOneself("1"));
        login();
        assertTrue(isLogin());
        assertTrue(isOneself("1"));
        assertFalse(isOneself("2"));
        // "11" must fail although it starts with "1": the stored id is matched whole, not as a
        // prefix.
        assertFalse(isOneself("11"));
        for (String key : new String[]{"islogin", "token", "memberId", "vipGrade", "logindata"}) {
            Hawk.delete(key);   // as 设置's 退出登录 does
        }
        assertFalse(isLogin());
        assertFalse(isOneself("1"));
    }
}
