/*
 * Opens member 2's page in CurrencyActivity on a 411 by 1200 dp screen and checks the header, then
 * the 视频 and 曲谱 tabs. Each tab must list four of that member's items and must leave out an item
 * that belongs to someone else. Last, it taps a video row and checks that the detail screen opens
 * for the right video id.
 */
package com.lorlenor.pinkedu.fragment.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlenor.pinkedu.AppTest;
import com.lorlenor.pinkedu.activity.CurrencyActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J13: a member's page (type other): the header and the member's videos and scores. */
@Config(qualifiers = "w411dp-h1200dp")
public class MemberPageTest extends AppTest {

    @Test
    public void memberPageShowsHeaderVideosAndScores() {
        // The "type" extra "other" with a "memberId" extra picks the member page. memberId goes in
        // as the String "2", while the video screen later receives an int id.
        CurrencyActivity page = launch(CurrencyActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CurrencyActivity.class).putExtra("type", "other").putExtra("memberId", "2"));
        waitForText(page, "钢琴老师周雅");
        assertNotNull(view(page, "十年钢琴教学，零基础也能学会"));
        // Each count and its label share one text joined by a newline, so the lookup must match
        // the whole "2\n粉丝" string.
        assertNotNull(view(page, "2\n粉丝"));
        assertNotNull(view(page, "1\n关注"));
        assertNotNull(view(page, "VIP"));
        assertNotNull(view(page, "合伙人"));

        for (String title : new String[]{"零基础钢琴入门：认识键盘", "《小星星》双手弹奏教学", "肖邦夜曲 Op.9 No.2 演奏", "五线谱快速识读"}) {
            waitForText(page, title);
        }
        // This title is from another member's list, so its absence shows the list is filtered to
        // member 2.
        assertNull(view(page, "我的练琴日记：《卡农》"));
        ((View) view(page, "曲谱").getParent()).performClick();
        for (String title : new String[]{"钢琴入门练习曲", "小星星（简易版）", "夜曲 Op.9 No.2", "月亮代表我的心"}) {
            waitForText(page, title);
        }
        assertNull(view(page, "卡农（简易版）"));

        ((View) view(page, "视频").getParent()).performClick();
        View row = view(page, "肖邦夜曲 Op.9 No.2 演奏");
        // Climbs from the title's text view up to the view that is a direct child of the
        // RecyclerView, and taps that row rather than the text.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        CurrencyActivity video = next(page);
        assertEquals("video", video.getIntent().getStringExtra("type"));
        // The Chopin video is expected as id 3 in an int extra spelled "VideoId". The default 0
        // would mean the extra is missing.
        assertEquals(3, video.getIntent().getIntExtra("VideoId", 0));
        waitForText(video, "视频详情");
        waitForText(video, "肖邦夜曲 Op.9 No.2 演奏");
    }
}
