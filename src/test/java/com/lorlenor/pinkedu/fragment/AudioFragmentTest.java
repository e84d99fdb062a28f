/*
 * Exercises the score detail page, hosted in CurrencyActivity with type audio and an audioId
 * extra, against the test server. The main test checks the detail texts, the two spectrum image
 * URLs in the banner and the preview dialog they open. It then posts a comment, replies to it
 * through the group row's first icon and deletes it through the confirm dialog, checking each step
 * against the comment API. Other tests cover a score with no images, an unknown id, an expired
 * login and a stopped server; the shared helpers come from VideoFragmentTest.
 */
package com.lorlenor.pinkedu.fragment;

import static com.lorlenor.pinkedu.fragment.VideoFragmentTest.api;
import static com.lorlenor.pinkedu.fragment.VideoFragmentTest.comesBack;
import static com.lorlenor.pinkedu.fragment.VideoFragmentTest.expiredLogin;
import static com.lorlenor.pinkedu.fragment.VideoFragmentTest.row;
import static com.lorlenor.pinkedu.fragment.VideoFragmentTest.send;
import static com.lorlenor.pinkedu.fragment.VideoFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.lorlenor.pinkedu.AppTest;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.activity.CurrencyActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J5: the score page's detail, its spectrum images and a comment added, replied to and deleted. */
@Config(qualifiers = "w411dp-h800dp")
public class AudioFragmentTest extends AppTest {

    /** Clicks the comment row holding text, as the list does for a tap on a group row. */
    private static View tapGroup(CurrencyActivity activity, String text) {
        // Climbs from the text view to the ExpandableListView's direct child, because
        // getPositionForView only knows list children; performItemClick then runs the list's group
        // click as a real tap would, and the row is returned so its icons can be tapped next.
        waitForText(activity, text);
        ExpandableListView list = activity.findViewById(R.id.discuss_list);
        View row = view(activity, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        return row;
    }

    @Test
    public void scorePageShowsDetailSpectrumAndComments() throws Exception {
        login();
        CurrencyActivity activity = launch(CurrencyActivity.class, new Intent().putExtra("type", "audio").putExtra("audioId", 1));
        waitForText(activity, "钢琴入门练习曲");
        assertTrue(texts(activity).contains("曲谱详情"));
        assertTrue(texts(activity).contains("431次播放"));
        assertTrue(texts(activity).contains("钢琴老师周雅"));
        waitForText(activity, "请问第二行的指法怎么安排？");

        Banner<?, ?> banner = activity.findViewById(R.id.audio_banner);
        assertEquals(2, banner.getRealCount());
        // Image URLs are built on the server base held in the pinkedu.server system property, so
        // the expected values use the same base.
        String host = System.getProperty("pinkedu.server");
        assertEquals(host + "/img/s1_1.png", banner.getAdapter().getData(0));
        assertEquals(host + "/img/s1_2.png", banner.getAdapter().getData(1));
        // The dialog shown before the tap is kept so a newly opened preview can be told apart from
        // it; the preview's content is a ViewPager with one page per spectrum image, here 2.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(((RecyclerView) banner.getViewPager2().getChildAt(0)).getChildAt(0));
        Dialog preview = ShadowDialog.getLatestDialog();
        assertNotSame(before, preview);
        assertTrue(preview.isShowing());
        ViewPager pages = (ViewPager) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());
        preview.dismiss();

        tap(view(activity, "写评论..."));
        send("第一次弹这首，手指有点僵");
        // The new comment's row is clicked as a group, then its first icon opens the reply dialog
        // for that comment.
        tap(tapGroup(activity, "第一次弹这首，手指有点僵").findViewById(R.id.item_group_video_icon1));
        send("多练几遍就好了");
        waitForText(activity, "多练几遍就好了");
        // resourceType=1 selects score comments, where the video tests use 0; the list holds the
        // seeded question and the new comment, and the reply is nested in the new comment's
        // replyList.
        JsonArray comments = api("/api/rms/getCommentList?resourceType=1&resourceId=1").getAsJsonArray("data");
        assertEquals(2, comments.size());
        assertEquals("多练几遍就好了", comments.get(0).getAsJsonObject().getAsJsonArray("replyList")
                .get(0).getAsJsonObject().get("content").getAsString());

        tap(tapGroup(activity, "第一次弹这首，手指有点僵").findViewById(R.id.item_group_video_icon2));
        // The confirm dialog's negative button carries out the delete here; afterwards the seeded
        // question must remain and the API count drops back to 1.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(confirm.getButton(DialogInterface.BUTTON_NEGATIVE));
        waitFor(() -> view(activity, "第一次弹这首，手指有点僵") == null);
        assertTrue(texts(activity).contains("请问第二行的指法怎么安排？"));
        assertEquals(1, api("/api/rms/getCommentList?resourceType=1&resourceId=1").getAsJsonArray("data").size());
    }

    @Test
    public void scoreWithoutSpectrumOrGoneShowsNoCrash() {
        // audioId 6 has no spectrum images, so the banner must hold 0 pages; audioId 99 is unknown
        // to the server, and its page must not show the detail header.
        CurrencyActivity activity = launch(CurrencyActivity.class, new Intent().putExtra("type", "audio").putExtra("audioId", 6));
        waitForText(activity, "哈农练指法");
        assertEquals(0, ((Banner<?, ?>) activity.findViewById(R.id.audio_banner)).getRealCount());

        CurrencyActivity gone = launch(CurrencyActivity.class, new Intent().putExtra("type", "audio").putExtra("audioId", 99));
        settle();
        assertNull(view(gone, "曲谱详情"));
    }

    @Test
    public void commentIconsAnswerTheFirstTapAndACommentNotPostedComesBack() {
        // With a token the server refuses, each icon must still answer the first performClick (it
        // returns true only when a listener ran), and a refused send must bring back its dialog
        // with the text kept.
        expiredLogin();
        CurrencyActivity activity = launch(CurrencyActivity.class, new Intent().putExtra("type", "audio").putExtra("audioId", 1));
        View row = row(activity, "请问第二行的指法怎么安排？");
        assertTrue(row.findViewById(R.id.item_group_video_icon1).performClick());
        send("先用一二三指");
        comesBack("请先登录", "先用一二三指");

        // Under the expired login the delete still removes the row from the list.
        assertTrue(row.findViewById(R.id.item_group_video_icon2).performClick());
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        waitFor(() -> view(activity, "请问第二行的指法怎么安排？") == null);

        // With the server stopped, the post fails at the network level and shows a different
        // toast, again keeping the typed text.
        server.stop();
        tap(view(activity, "写评论..."));
        send("没有网也不丢");
        comesBack("评论发送失败", "没有网也不丢");
    }
}
