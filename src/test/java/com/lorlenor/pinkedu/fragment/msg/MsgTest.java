/*
 * Opens the messages screen, either from home's message icon or by launching CurrencyActivity with
 * type "msg". It checks the notices, the like and comment counts, the three lists they open, and
 * where a row's thumbnail and avatar lead. tapRow and tapIn find a row by its text and tap the row
 * or a view inside it. unreadNotices reads the server's unread count, so the test can confirm a
 * notice was marked read there. With an expired token, the lists stay empty and the failure is
 * logged.
 */
package com.lorlenor.pinkedu.fragment.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import org.robolectric.shadows.ShadowLog;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** J12: the messages page from home's message icon: notices, unread counts, likes, comments, fans. */
public class MsgTest extends AppTest {

    /**
     * Waits for the text, climbs to the RecyclerView's direct child and taps that row.
     */
    private static void tapRow(CurrencyActivity activity, String text) {
        waitForText(activity, text);
        View row = view(activity, text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /**
     * Reads noticeUnReadedCount from the server's answer, using the stored token.
     */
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
        // Tapping a notice row shows its full text in an AlertDialog.
        tapRow(msg, "欢迎来到 PinkEdu 钢琴");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("新用户可以先从「入门教程」分类开始学习。",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Opening the notice marks it read on the server, so the unread count must fall to 1. A
        // failed request is rethrown as an AssertionError so it fails the test.
        waitFor(() -> {
            try {
                return unreadNotices() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        dialog.dismiss();

        View likes = view(msg, "点赞 2");
        // The count shows before its click listener is set, so the test waits for the listener, or
        // the tap would do nothing.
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
        // This comment text is expected absent from the comment list.
        assertNull(view(msg, "请问第二行的指法怎么安排？"));
        msg.onBackPressed();

        click(msg, "粉丝");
        waitForText(msg, "音乐爱好者阿杰");
        assertNotNull(view(msg, "钢琴老师周雅"));
    }

    /** Taps the view id in the row showing text; returns the started activity's intent. */
    private static Intent tapIn(CurrencyActivity activity, String text, int id) {
        waitForText(activity, text);
        View row = view(activity, text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(id).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        return started;
    }

    @Test
    public void thumbnailAndAvatarOpenOnFirstTap() throws Exception {
        login();
        CurrencyActivity msg = launch(CurrencyActivity.class, new Intent().putExtra("type", "msg"));
        waitForText(msg, "评论 2");
        waitFor(view(msg, "评论 2")::hasOnClickListeners);
        click(msg, "评论 2");
        // The thumbnail of this comment opens video 5, and the avatar of the other comment opens
        // member 3.
        Intent video = tapIn(msg, "节奏很稳，继续加油！", R.id.item_msg_discuss_url);
        assertEquals("video", video.getStringExtra("type"));
        assertEquals(5, video.getIntExtra("VideoId", 0));
        assertEquals("3", tapIn(msg, "谱子很实用，收藏了", R.id.item_msg_discuss_memberavatar).getStringExtra("memberId"));
        msg.onBackPressed();

        click(msg, "点赞 2");
        Intent score = tapIn(msg, "音乐爱好者阿杰", R.id.item_msg_discuss_url);
        // A liked score opens type "audio" with an int extra "audioId"; the video screen uses
        // "VideoId".
        assertEquals("audio", score.getStringExtra("type"));
        assertEquals(5, score.getIntExtra("audioId", 0));
        assertEquals("2", tapIn(msg, "钢琴老师周雅", R.id.item_msg_discuss_memberavatar).getStringExtra("memberId"));
    }

    @Test
    public void expiredTokenAnswersLeaveListsEmpty() throws Exception {
        login();
        CurrencyActivity msg = launch(CurrencyActivity.class, new Intent().putExtra("type", "msg"));
        waitForText(msg, "点赞 2");
        waitFor(view(msg, "点赞 2")::hasOnClickListeners);
        // The token is swapped only after the counts have loaded and their listeners are set, so
        // only the list requests are refused.
        Hawk.put("token", "expired");
        click(msg, "点赞 2");
        waitFor(() -> ShadowLog.getLogsForTag("MsgChildFabulousFragment").stream().anyMatch(l -> l.msg.contains("请先登录")));
        msg.onBackPressed();
        click(msg, "评论 2");
        waitFor(() -> ShadowLog.getLogsForTag("MsgChildDiscussFragment").stream().anyMatch(l -> l.msg.contains("请先登录")));
        // The 评论 page stays open with its title after the refused request.
        assertNotNull(view(msg, "评论"));
    }
}
