/*
 * Checks back navigation inside CurrencyActivity, where the score page can open its video page on
 * top. The toolbar arrow and the back key each remove the video page and reveal the score page
 * with the activity still open. From the bottom page the arrow finishes the activity. A separate
 * test checks that a fullscreen video player takes the first back press before the activity does.
 */
package com.lorlenor.pinkedu.fragment;

import static com.lorlenor.pinkedu.fragment.VideoFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.lorlenor.pinkedu.AppTest;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.activity.CurrencyActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** Back from a page: the toolbar arrow and the back key show the page below, then close the activity. */
@Config(qualifiers = "w411dp-h800dp")
public class BackTest extends AppTest {

    /**
     * The page fragment is found by a tag equal to its class name, and the toolbar's first
     * ImageButton child is taken as the navigation arrow; a toolbar with none fails the test.
     */
    private static void arrow(CurrencyActivity activity, Class<? extends Fragment> page) {
        Toolbar toolbar = activity.getSupportFragmentManager().findFragmentByTag(page.getName())
                .requireView().findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                tap(toolbar.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no arrow");
    }

    /** Opens the score's video over the score page and checks both its tabs are filled. */
    private static void openVideo(CurrencyActivity activity) {
        // Waits for the detail, the related video and a comment, so the back checks that follow
        // start from a fully loaded video page; the score header must be hidden while it shows.
        tap(view(activity, "看视频"));
        waitForText(activity, "视频详情");
        assertNull(view(activity, "曲谱详情"));
        waitForText(activity, "零基础钢琴入门：认识键盘");
        waitForText(activity, "《小星星》双手弹奏教学");
        waitForText(activity, "讲得很清楚，适合零基础！");
    }

    @Test
    public void arrowAndBackKeyReturnToThePageBelow() throws Exception {
        login();
        CurrencyActivity activity = launch(CurrencyActivity.class, new Intent().putExtra("type", "audio").putExtra("audioId", 1));
        waitForText(activity, "钢琴入门练习曲");

        openVideo(activity);
        arrow(activity, VideoFragment.class);
        waitForText(activity, "曲谱详情");
        assertNull(view(activity, "视频详情"));
        assertFalse(activity.isFinishing());

        openVideo(activity);
        activity.onBackPressed();
        waitForText(activity, "钢琴入门练习曲");
        assertNull(view(activity, "视频详情"));
        assertFalse(activity.isFinishing());

        arrow(activity, AudioFragment.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePlayerTakesBackFirst() {
        CurrencyActivity activity = launch(CurrencyActivity.class, new Intent().putExtra("type", "video").putExtra("VideoId", 1));
        waitForText(activity, "1281次播放");
        JzvdStd player = activity.findViewById(R.id.detail_jzvd);
        // The first back must only return the player from fullscreen to normal screen; only the
        // second back closes the activity.
        Jzvd.setCurrentJzvd(player); // as when it plays
        player.gotoFullscreen();
        activity.onBackPressed();
        assertEquals(Jzvd.SCREEN_NORMAL, player.screen);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
