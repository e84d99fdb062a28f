package com.lorlenor.pinkedu.fragment.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.lorlenor.pinkedu.AppTest;
import com.lorlenor.pinkedu.MainActivity;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.activity.CurrencyActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** J12: the messages page from home's message icon: notices, unread counts, likes, comments, fans. */
public class MsgTest extends AppTest {

    private static void tapRow(CurrencyActivity activity, String text) {
        waitForText(activity, text);
        View row = view(activity, text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    private static int unreadNotices() throws Exception {
        String body = new OkHttpClient().newCall(new Request.Builder()
                .url(System.getProperty("pinkedu.server") + "/api/message/getUnReadNumber")
                .header("token", Hawk.get("token")).build()).execute().body().string();
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data")
                .get("noticeUnReadedCount").getAsInt();
    }

    @Test
    public void messagesShowNoticesCountsAndLists() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_msg).performClick();
        CurrencyActivity msg = next(main);
        assertEquals("msg", msg.getIntent().getStringExtra("type"));

        waitForText(msg, "曲谱上新");
        waitForText(msg, "点赞 2");
        waitForText(msg, "评论 2");
        tapRow(msg, "欢迎来到 PinkEdu 钢琴");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("新用户可以先从「入门教程」分类开始学习。",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        waitFor(() -> {
            try {
                return unreadNotices() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        dialog.dismiss();

        View likes = view(msg, "点赞 2");
        waitFor(likes::hasOnClickListeners);
        likes.performClick();
        waitForText(msg, "收到的赞");
        waitForText(msg, "音乐爱好者阿杰");
        assertNotNull(view(msg, "钢琴老师周雅"));
        assertNotNull(view(msg, "曲谱"));
        assertNotNull(view(msg, "视频"));
        msg.onBackPressed();

        click(msg, "评论 2");
        waitForText(msg, "谱子很实用，收藏了");
        assertNotNull(view(msg, "节奏很稳，继续加油！"));
        assertNull(view(msg, "请问第二行的指法怎么安排？"));
        msg.onBackPressed();

        click(msg, "粉丝");
        waitForText(msg, "音乐爱好者阿杰");
        assertNotNull(view(msg, "钢琴老师周雅"));
    }
}
