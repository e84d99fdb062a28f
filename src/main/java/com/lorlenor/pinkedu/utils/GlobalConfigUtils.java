package com.lorlenor.pinkedu.utils;

import android.app.Activity;
import android.content.Intent;

import com.orhanobut.hawk.Hawk;
import com.lorlenor.pinkedu.activity.CurrencyActivity;

/**
 * The login state kept in Hawk: islogin, token and the member's id.
 */
public class GlobalConfigUtils {

    public static boolean isLogin() {
        // False when the key was never written or logout deleted it.
        return Hawk.get("islogin", false);
    }

    /** The login token, sent as the "token" header; null when logged out. */
    public static String getToken() {
        return Hawk.get("token");
    }

    public static boolean isOneself(String memberId) {
        // Compared as text, and false when no id is stored. The cast makes valueOf(Object) apply
        // to Hawk's generic return.
        return Hawk.contains("memberId") && String.valueOf((Object) Hawk.get("memberId")).equals(memberId);
    }

    /** Opens the page of the given member. */
    public static void GoToinfo(Activity activity, String memberId) {
        Intent intent = new Intent(activity, CurrencyActivity.class);
        intent.putExtra("type", "other");
        intent.putExtra("memberId", memberId);
        activity.startActivity(intent);
    }
}
