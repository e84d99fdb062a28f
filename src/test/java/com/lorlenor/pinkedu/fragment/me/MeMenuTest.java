/*
 * Drives the 我的 menu of a logged-in MainActivity: browsing history and clearing it, 关于我们 with and
 * without a QQ number, the agreement and logout under 设置, the VIP plans, and leaving before
 * answers arrive. openMe logs in, builds the activity, waits for AdConfigVersion in Hawk, then
 * opens the tab. data reads the server's own state with the stored token, so what the screen shows
 * can be compared with what the server holds.
 */
package com.lorlenor.pinkedu.fragment.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorlenor.pinkedu.AppTest;
import com.lorlenor.pinkedu.MainActivity;
import com.lorlenor.pinkedu.activity.ToPay;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** J11: the menu under 我的 (logged in): history, about us, settings (logout redraws the header) and the VIP plans. */
public class MeMenuTest extends AppTest {

    private MainActivity openMe() throws Exception {
        // Login comes before the activity is built, so the activity starts with the stored login.
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> Hawk.contains("AdConfigVersion"));
        ((View) view(main, "我的").getParent()).performClick();
        waitForText(main, "琴童小林");
        return main;
    }

    /** The data of a stand-in answer for the logged-in member. */
    private static JsonObject data(String path) throws Exception {
        // Sends a GET with the stored token header and returns only the "data" object of the JSON
        // answer.
        String body = new OkHttpClient().newCall(new Request.Builder()
                .url(System.getProperty("pinkedu.server") + path).header("token", Hawk.get("token")).build())
                .execute().body().string();
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
    }

    private static AlertDialog dialog() {
        // Waits for any dialog, then casts the latest one to the androidx AlertDialog. A dialog of
        // another class fails with ClassCastException.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        // Reads the dialog's text through the platform message id.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void historyListsVisitsAndClearEmptiesIt() throws Exception {
        MainActivity main = openMe();
        click(main, "浏览历史");
        waitForText(main, "肖邦夜曲 Op.9 No.2 演奏");
        ((View) view(main, "曲谱").getParent()).performClick();
        waitForText(main, "钢琴入门练习曲");

        click(main, "清空");
        AlertDialog dialog = dialog();
        assertEquals("清空浏览历史", message(dialog));
        // In this dialog the negative button is the one that confirms clearing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> view(main, "钢琴入门练习曲") == null && view(main, "肖邦夜曲 Op.9 No.2 演奏") == null);
        // Both history types read back empty from the server itself, so clearing removed the
        // entries there and not only on screen.
        assertEquals(0, data("/api/rms/getResourcesVisitHistroyList?type=3").getAsJsonArray("data").size());
        assertEquals(0, data("/api/rms/getResourcesVisitHistroyList?type=2").getAsJsonArray("data").size());
    }

    @Test
    public void aboutUsAgreementAndLogout() throws Exception {
        MainActivity main = openMe();
        click(main, "关于我们");
        waitForText(main, "联系电话：400-000-0000\n微信咨询：pinkedu_service\nQQ咨询：10000001");
        assertNotNull(view(main, "PinkEdu 钢琴学习平台\n示例市示例区示例路 1 号"));
        main.onBackPressed();

        click(main, "设置");
        click(main, "用户协议");
        waitFor(() -> texts(main).stream().anyMatch(t -> t.contains("欢迎使用 PinkEdu 钢琴。使用本应用即表示您同意遵守本协议。")));
        main.onBackPressed();

        click(main, "退出登录");
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        // Logout must remove each of these four keys from Hawk.
        for (String key : new String[]{"islogin", "token", "memberId", "vipGrade"}) {
            assertFalse(key, Hawk.contains(key));
        }
        // The header redraws in place for a visitor, with no need to leave the tab.
        assertNull(view(main, "退出登录"));
        assertNotNull(view(main, "登录/注册"));
        assertNull(view(main, "琴童小林"));
    }

    @Test
    public void aboutUsWithoutQqNumber() throws Exception {
        // The server is set to answer without a QQ number; the expected label then ends right
        // after the colon.
        server.clearContactQq();
        MainActivity main = openMe();
        click(main, "关于我们");
        waitForText(main, "联系电话：400-000-0000\n微信咨询：pinkedu_service\nQQ咨询：");
    }

    /** 关于我们 left, then the app closed, each before its answer comes. */
    @Test
    public void answersAfterLeavingAreDropped() throws Exception {
        // Opens 关于我们, backs out before its request returns, then pauses, stops and destroys the
        // activity. settle lets the pending answers arrive afterwards, and the test passes as long
        // as they are handled without throwing.
        login();
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        ((View) view(main, "我的").getParent()).performClick();
        waitForText(main, "琴童小林");
        view(main, "关于我们").performClick();
        // Runs the fragment switch now, so the back press pops the page while its request is still
        // in flight.
        main.getSupportFragmentManager().executePendingTransactions();
        main.onBackPressed();
        main.getSupportFragmentManager().executePendingTransactions();
        app.pause().stop().destroy();
        settle();
    }

    @Test
    public void vipPlansPayAnswersUnpaid() throws Exception {
        MainActivity main = openMe();
        click(main, "开通会员");
        ToPay pay = next(main);
        waitForText(pay, "年度会员（365天）");
        assertNotNull(view(pay, "月度会员（30天）"));
        // Prices are expected with one decimal place, as in ¥168.0.
        assertNotNull(view(pay, "¥168.0"));

        click(pay, "微信支付");
        // The payment tap ends in an unpaid-order dialog. The server's vipGrade still reads 0, so
        // no membership was granted.
        assertEquals("订单未支付（支付服务未接入）", message(dialog()));
        assertEquals(0, data("/api/ums/getMember").get("vipGrade").getAsInt());
    }
}
