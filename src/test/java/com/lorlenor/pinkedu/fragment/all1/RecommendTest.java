/*
 * Tests the 推荐 tab of the main screen: the banner loaded from the test server, the category tabs,
 * one category's own video list and the video page it opens, and the banner's web page. Further
 * tests stop or fail server endpoints to check that late or failed answers leave pages empty
 * instead of crashing. Tabs, rows and banner pages are reached through the view tree and clicked
 * directly. Started activities are checked by their intent extras before being opened with next.
 */
package com.lorlenor.pinkedu.fragment.all1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlenor.pinkedu.AppTest;
import com.lorlenor.pinkedu.MainActivity;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.activity.CurrencyActivity;
import com.lorlenor.pinkedu.bean.BannerBean;
import com.youth.banner.Banner;

import apistub.ApiServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;

/** J2 and J14: the 推荐 tab of the home page, its videos and its banner. */
@Config(qualifiers = "w411dp-h800dp")
public class RecommendTest extends AppTest {

    /** Clicks the view or its nearest clickable parent (a list row, a tab). */
    static void tap(View view) {
        // Same climb-and-click as the tap in VideoFragmentTest, advancing the main looper by a
        // second afterwards.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static View row(View view) {
        // Recurses up to the RecyclerView's direct child, giving the whole list row for a text
        // view inside it.
        return view.getParent() instanceof RecyclerView ? view : row((View) view.getParent());
    }

    private static Banner<?, ?> banner(Activity activity) {
        Banner<?, ?> banner = activity.findViewById(R.id.hot_banner);
        // A null adapter means the banner data has not been applied yet, so the test waits until
        // one is set.
        waitFor(() -> banner.getAdapter() != null);
        return banner;
    }

    @Test
    public void recommendShowsBannerAndCategoriesAndOpensVideo() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Banner<?, ?> banner = banner(main);
        assertEquals(1, banner.getRealCount());
        assertTrue(((BannerBean.DataBean) banner.getAdapter().getData(0)).getPic().endsWith("/img/banner1.png"));
        for (String category : new String[]{"综合", "入门教程", "名曲演奏", "乐理知识"}) {
            waitForText(main, category);
        }
        waitForText(main, "五线谱快速识读"); // 综合 lists the videos of every category

        // a category tab lists only its own videos: 乐理知识 has one
        tap(view(main, "乐理知识"));
        ArrayList<View> found = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(found, "五线谱快速识读", View.FIND_VIEWS_WITH_TEXT);
        // Both the 综合 page and the 乐理知识 page can hold a row with this title, so the row is taken
        // from the list whose adapter has exactly 1 item.
        View row = found.stream().map(RecommendTest::row)
                .filter(v -> ((RecyclerView) v.getParent()).getAdapter().getItemCount() == 1).findFirst().get();
        tap(row);
        Intent intent = shadowOf(main).peekNextStartedActivity();
        assertEquals(CurrencyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("video", intent.getStringExtra("type"));
        assertEquals(4, intent.getIntExtra("VideoId", 0));
        CurrencyActivity video = next(main);
        waitForText(video, "视频详情");
        waitForText(video, "五线谱快速识读");
    }

    @Test
    public void bannerOpensItsWebPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Banner<?, ?> banner = banner(main);
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        waitFor(() -> pages.getChildCount() > 0);
        // The first child of the ViewPager2's inner RecyclerView is the banner page on show; idle
        // runs the work the click posted without moving the clock forward.
        pages.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String url = System.getProperty("pinkedu.server") + "/page/summer-camp.html";
        Intent intent = shadowOf(main).peekNextStartedActivity();
        assertNotNull(intent);
        assertEquals("web", intent.getStringExtra("type"));
        assertEquals(url, intent.getStringExtra("url"));
        CurrencyActivity web = next(main);
        // The web page must show the title passed in the intent's title extra, and the WebView
        // must have loaded the banner's URL.
        waitForText(web, intent.getStringExtra("title"));
        WebView webView = web.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }

    /** The categories come after the main screen has been left: no crash. */
    @Test
    public void leavingBeforeTheCategoriesComeIsNoCrash() throws Exception {
        server.stop();
        // The new server is bound to the same port but not started, so requests made during the
        // activity's short life get no answer until start(); settle then delivers them after
        // destroy.
        server = new ApiServer(URI.create(System.getProperty("pinkedu.server")).getPort()); // bound; answers only after start()
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        server.start();
        settle();
    }

    /** Video lists, then categories too, that the server fails leave their pages empty, with no crash. */
    @Test
    public void serverErrorsLeavePagesEmpty() {
        // With only the recommend list down, the category tabs still appear but no video is
        // listed; with the categories down too, not even the 综合 tab appears.
        server.down("/api/rms/video/getRecommendVideos");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForText(main, "入门教程");
        settle();
        assertNull(view(main, "五线谱快速识读"));

        server.down("/api/rms/video/getVideoCategory");
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertNull(view(again, "综合"));
    }
}
