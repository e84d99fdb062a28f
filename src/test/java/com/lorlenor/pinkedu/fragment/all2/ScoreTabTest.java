/*
 * Tests the 曲谱 tab of the main screen. The score categories load, and a category opens
 * CurrencyActivity with type all2child and its CategoryId. That page shows its scores under a
 * collapsing header, and a score opens the score detail page. A second test fails the catalog and
 * recommended-score endpoints and checks that both pages stay empty without crashing.
 */
package com.lorlenor.pinkedu.fragment.all2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lorlenor.pinkedu.AppTest;
import com.lorlenor.pinkedu.MainActivity;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.activity.CurrencyActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** J3: the 曲谱 tab, a score category's page and a score opened from it. */
@Config(qualifiers = "w411dp-h800dp")
public class ScoreTabTest extends AppTest {

    /** Clicks the view or its nearest clickable parent (a list row, a tab). */
    private static void tap(View view) {
        // Private copy of the climb-and-click tap, advancing the main looper by a second after the
        // click.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void scoreTabOpensCategoryAndScore() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(view(main, "曲谱"));
        waitForText(main, "流行钢琴谱");
        waitForText(main, "儿童钢琴谱");
        tap(view(main, "古典钢琴谱"));
        Intent intent = shadowOf(main).peekNextStartedActivity();
        assertEquals("all2child", intent.getStringExtra("type"));
        // 古典钢琴谱 carries CategoryId 2; the header title must match the tapped category, and the two
        // scores checked as absent must not be listed on its page.
        assertEquals(2, intent.getIntExtra("CategoryId", 0));

        CurrencyActivity category = next(main);
        CollapsingToolbarLayout header = category.findViewById(R.id.collapsing_toolbar);
        assertEquals("古典钢琴谱", header.getTitle().toString());
        waitForText(category, "夜曲 Op.9 No.2");
        assertNull(view(category, "钢琴入门练习曲"));
        assertNull(view(category, "月亮代表我的心"));

        tap(view(category, "夜曲 Op.9 No.2"));
        intent = shadowOf(category).peekNextStartedActivity();
        assertEquals("audio", intent.getStringExtra("type"));
        assertEquals(3, intent.getIntExtra("audioId", 0));
        CurrencyActivity score = next(category);
        waitForText(score, "曲谱详情");
        waitForText(score, "夜曲 Op.9 No.2");
    }

    /** The catalog and the scores that the server fails leave the tab and a category page empty, with no crash. */
    @Test
    public void serverErrorsLeaveScorePagesEmpty() {
        server.down("/api/rms/audio/audioCategoryList");
        server.down("/api/rms/audio/getRecommendAudios");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Hawk title and image entries are put in before the category page is launched
        // directly, since its catalog row cannot be tapped while the catalog request fails.
        Hawk.put("All2Child_title", "古典钢琴谱");
        Hawk.put("All2Child_Img", "2");
        // settle lets both failed requests come back before the checks, so the empty pages are the
        // result of the failures and not of answers still pending.
        CurrencyActivity category = launch(CurrencyActivity.class, new Intent().putExtra("type", "all2child").putExtra("CategoryId", 2));
        settle();
        assertNull(view(main, "流行钢琴谱"));
        assertNull(view(category, "夜曲 Op.9 No.2"));
    }
}
