/*
 * Covers the video page, hosted in CurrencyActivity with type video and a VideoId extra, and holds
 * helpers that the score tests import: tap, api, send, row, comesBack and expiredLogin. The main
 * test toggles like, collect and follow both ways and confirms each state through the detail API.
 * It then opens a related video and comes back, posts a comment and follows the link to the score.
 * The other tests cover an unknown video, leaving before the detail arrives, and comments refused
 * by an expired login or a stopped server.
 */
package com.lorlenor.pinkedu.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorlenor.pinkedu.AppTest;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.activity.CurrencyActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** J4: the video page's detail, its like / collect / follow, a new comment and its score link. */
@Config(qualifiers = "w411dp-h800dp")
public class VideoFragmentTest extends AppTest {

    /** Clicks the view or its nearest clickable parent (a list row, a tab). */
    static void tap(View view) {
        // Climbs to the first clickable ancestor, since text views inside rows or tabs take no
        // clicks themselves; after the click the main looper runs one second of its clock, so
        // posted and briefly delayed work has run before the caller checks.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The data of a GET on the stand-in, as the logged-in member. */
    static JsonObject api(String pathAndQuery) throws Exception {
        // Blocking GET that sends the token stored in Hawk in a token header; the reply is parsed
        // and only its data member is returned, so callers get the payload without the status
        // code.
        String body = new OkHttpClient().newCall(new Request.Builder()
                .url(System.getProperty("pinkedu.server") + pathAndQuery).header("token", Hawk.get("token"))
                .build()).execute().body().string();
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data");
    }

    /** Types text into the open comment dialog and sends it. */
    static void send(String text) {
        // Works on whichever dialog was shown last, so the comment dialog must be the latest one
        // opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_ed)).setText(text);
        tap(dialog.findViewById(R.id.dialog_ok));
    }

    /** The comment row holding text. */
    static View row(CurrencyActivity activity, String text) {
        waitForText(activity, text);
        View row = view(activity, text);
        // Stops at the row whose parent is any ExpandableListView and, unlike tapGroup in the
        // score test, does not click it.
        while (!(row.getParent() instanceof ExpandableListView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The sent comment was not posted: the toast tells why and its dialog is open again with the text. */
    static void comesBack(String toast, String text) {
        // Waits for that exact toast, then expects the latest dialog to be showing again with the
        // typed text intact, and dismisses it so the next step starts from a clean screen.
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(text, ((EditText) dialog.findViewById(R.id.dialog_ed)).getText().toString());
        dialog.dismiss();
    }

    /** A login the stand-in no longer knows: it answers 401 with no data. */
    static void expiredLogin() {
        // Marks the app as logged in with a token the server refuses, so posts reach the server
        // and come back with 401.
        Hawk.put("islogin", true);
        Hawk.put("token", "expired");
        Hawk.put("memberId", 1);
    }

    /**
     * Waits until the label reads after before returning, so the next toggle does not start while
     * this one is still pending.
     */
    private static void toggle(TextView view, String after) {
        tap(view);
        waitFor(() -> view.getText().toString().equals(after));
    }

    @Test
    public void videoPageShowsDetailTogglesLikeCollectFollowCommentsAndLinksScore() throws Exception {
        login();
        ActivityController<CurrencyActivity> controller = Robolectric.buildActivity(CurrencyActivity.class,
                new Intent().putExtra("type", "video").putExtra("VideoId", 1)).setup();
        CurrencyActivity activity = controller.get();
        waitForText(activity, "零基础钢琴入门：认识键盘");
        assertTrue(texts(activity).contains("1281次播放"));
        assertTrue(texts(activity).contains("钢琴老师周雅"));
        TextView thumbs = activity.findViewById(R.id.detail_thumbcount);
        TextView collects = activity.findViewById(R.id.detail_collectcount);
        TextView follow = activity.findViewById(R.id.detail_follow);
        // The logged-in member starts out having liked, collected and followed video 1, so the
        // first round of toggles undoes each one and the second redoes it.
        assertEquals("1", thumbs.getText().toString());
        assertEquals("1", collects.getText().toString());
        assertEquals("已关注", follow.getText().toString());

        toggle(thumbs, "0");
        toggle(collects, "0");
        toggle(follow, "关注");
        JsonObject detail = api("/api/rms/video/getVideoDetail?videoId=1");
        assertEquals(false, detail.get("isIfThumbed").getAsBoolean());
        assertEquals(false, detail.get("ifCollected").getAsBoolean());
        assertEquals(false, detail.get("isFollow").getAsBoolean());

        toggle(thumbs, "1");
        toggle(collects, "1");
        toggle(follow, "已关注");
        detail = api("/api/rms/video/getVideoDetail?videoId=1");
        assertEquals(true, detail.get("isIfThumbed").getAsBoolean());
        assertEquals(true, detail.get("ifCollected").getAsBoolean());
        assertEquals(true, detail.get("isFollow").getAsBoolean());
        toggle(collects, "0"); // the new collection, by its own id

        // a related video opens over this page; back here, the tabs are this video's again
        waitForText(activity, "《小星星》双手弹奏教学");
        tap(view(activity, "《小星星》双手弹奏教学"));
        // The related video opens in its own activity, taken by next; the controller moves this
        // one through stop and restart as if it went to the background and came back.
        controller.pause().stop();
        waitForText(next(activity), "861次播放");
        controller.restart().resume();
        // After returning, the comment tab and the new comment must belong to video 1, as the API
        // check with resourceId=0 and resourceId=1 confirms.
        tap(view(activity, "最新评论"));
        waitForText(activity, "讲得很清楚，适合零基础！");
        tap(view(activity, "写评论..."));
        send("跟着练了三天，终于认全了");
        waitForText(activity, "跟着练了三天，终于认全了");
        assertEquals("跟着练了三天，终于认全了", api("/api/rms/getCommentList?resourceType=0&resourceId=1")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("content").getAsString());

        tap(activity.findViewById(R.id.detail_toaudio));
        // peekNextStartedActivity reads the intent and leaves it queued, so next can still open it
        // afterwards.
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        assertEquals(CurrencyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("audio", intent.getStringExtra("type"));
        assertEquals(1, intent.getIntExtra("audioId", 0));
        waitForText(next(activity), "钢琴入门练习曲");
    }

    @Test
    public void aVideoThatIsGoneOrLeftBeforeItsAnswerIsNotShown() throws Exception {
        // VideoId 99 is unknown to the server; the page keeps its 视频详情 header and must not crash.
        CurrencyActivity gone = launch(CurrencyActivity.class, new Intent().putExtra("type", "video").putExtra("VideoId", 99));
        settle();
        assertTrue(texts(gone).contains("视频详情"));

        login();
        CurrencyActivity activity = launch(CurrencyActivity.class, new Intent().putExtra("type", "audio").putExtra("audioId", 1));
        waitForText(activity, "钢琴入门练习曲");
        FragmentManager manager = activity.getSupportFragmentManager();
        // performClick followed by executePendingTransactions commits the video page at once, so
        // its detail request is in flight when back removes it; settle then lets the late answer
        // arrive with no page left to fill.
        view(activity, "看视频").performClick();
        manager.executePendingTransactions(); // the video page asks for its detail
        activity.onBackPressed();
        manager.executePendingTransactions(); // and is gone before the answer
        settle();
        assertTrue(texts(activity).contains("曲谱详情"));
        assertNull(view(activity, "视频详情"));
    }

    @Test
    public void commentIconAnswersTheFirstTapAndACommentNotPostedComesBack() {
        expiredLogin();
        CurrencyActivity activity = launch(CurrencyActivity.class, new Intent().putExtra("type", "video").putExtra("VideoId", 1));
        tap(view(activity, "最新评论"));
        View row = row(activity, "讲得很清楚，适合零基础！");
        assertTrue(row.findViewById(R.id.item_group_video_icon1).performClick());
        send("请问用什么琴练？");
        comesBack("请先登录", "请问用什么琴练？");

        // With the server stopped, the same icon must still open the dialog, and the failed send
        // shows a different toast.
        server.stop();
        assertTrue(row.findViewById(R.id.item_group_video_icon1).performClick());
        send("没有网也不丢");
        comesBack("评论发送失败", "没有网也不丢");
    }
}
