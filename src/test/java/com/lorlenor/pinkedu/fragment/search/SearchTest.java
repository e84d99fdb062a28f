package com.lorlenor.pinkedu.fragment.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.lorlenor.pinkedu.AppTest;
import com.lorlenor.pinkedu.MainActivity;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.activity.CurrencyActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J6: a search from the home page fills the 视频, 曲谱 and 用户 tabs; a new search replaces them. */
public class SearchTest extends AppTest {

    private static void tab(Activity a, String title) {
        waitForText(a, title);
        ((View) view(a, title).getParent()).performClick();
        waitFor(() -> true);
    }

    @Test
    public void searchFromHomeFillsTabsAndNewSearchReplacesThem() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((SearchView) main.findViewById(R.id.search_home)).setQuery("钢琴", true);
        CurrencyActivity page = next(main);
        assertEquals("search", page.getIntent().getStringExtra("type"));

        waitForText(page, "零基础钢琴入门：认识键盘");   // 视频
        tab(page, "曲谱");
        waitForText(page, "钢琴入门练习曲");
        tab(page, "用户");
        waitForText(page, "钢琴老师周雅");
        // Members must match the whole query, and the seed member's nickname lacks 钢琴.
        assertTrue(view(page, "琴童小林") == null);

        ((SearchView) page.findViewById(R.id.search_view)).setQuery("小星星", true);
        waitFor(() -> view(page, "钢琴老师周雅") == null);   // 用户: no member matches 小星星
        // The 用户 tab shows the empty-state text when nothing matches.
        waitForText(page, "暂无数据");
        tab(page, "曲谱");
        waitForText(page, "小星星（简易版）");
        // A new search replaces the earlier results rather than adding to them.
        assertFalse(texts(page).contains("钢琴入门练习曲"));
        tab(page, "视频");
        waitForText(page, "《小星星》双手弹奏教学");
        assertFalse(texts(page).contains("零基础钢琴入门：认识键盘"));
    }

    /** The screen opened with a query searches that query, though none was stored before. */
    @Test
    public void searchScreenOpenedWithAQuerySearchesIt() {
        // The query comes from the extra, with nothing stored under "query" beforehand.
        CurrencyActivity page = launch(CurrencyActivity.class, new Intent().putExtra("type", "search").putExtra("query", "钢琴"));
        waitForText(page, "零基础钢琴入门：认识键盘");
    }

    /** The combined page lists the videos, scores and members found. */
    @Test
    public void combinedPageListsEveryKind() {
        // The combined page reads the query stored under "query", so it is put there before
        // launching.
        Hawk.put("query", "钢琴");
        CurrencyActivity page = launch(CurrencyActivity.class, new Intent());
        page.loadRootFragment(R.id.fl_container, SearchAllFragment.newInstance());
        for (String title : new String[]{"零基础钢琴入门：认识键盘", "钢琴入门练习曲", "钢琴老师周雅"}) {
            waitForText(page, title);
        }
    }

    /** A search the server fails leaves every page empty, with no crash. */
    @Test
    public void failedSearchLeavesPagesEmpty() {
        // Makes this path fail on the server. The pages must then stay empty without throwing.
        server.down("/api/rms/audio/searchResourceNew");
        CurrencyActivity page = launch(CurrencyActivity.class, new Intent().putExtra("type", "search").putExtra("query", "钢琴"));
        page.loadRootFragment(R.id.fl_container, SearchAllFragment.newInstance());
        tab(page, "用户");
        // Lets the failed answers arrive before checking.
        settle();
        assertNull(view(page, "钢琴老师周雅"));
    }
}
