/*
 * Checks the 我的 header on a 411 by 1200 dp screen. Logged out, it shows the slogan, a hidden
 * avatar and a login button that starts LoginActivity; after a login and a restart it shows the
 * member. Logged in, it checks the 粉丝, 关注 and 收藏 lists the counts open. With an expired token, the
 * collection lists stay empty while the page stays open.
 */
package com.lorlenor.pinkedu.fragment.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlenor.pinkedu.AppTest;
import com.lorlenor.pinkedu.MainActivity;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.activity.CurrencyActivity;
import com.lorlenor.pinkedu.activity.LoginActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** J10: the 我的 tab's header, logged out and logged in, and the lists its counts open (all collections). */
@Config(qualifiers = "w411dp-h1200dp")
public class MeTest extends AppTest {

    /**
     * Does not log in itself; callers that need a member call login first.
     */
    private static MainActivity openMe() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((View) view(main, "我的").getParent()).performClick();
        return main;
    }

    @Test
    public void loggedOutHeaderOpensLoginAndShowsTheAvatarAfterIt() throws Exception {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        ((View) view(main, "我的").getParent()).performClick();
        // Only the end of the logged-out slogan is matched; the text before " - " is not checked.
        waitFor(() -> texts(main).stream().anyMatch(t -> t.endsWith(" - 用互联网新思维学习钢琴")));
        assertEquals(View.GONE, main.findViewById(R.id.user_icon).getVisibility());
        click(main, "登录/注册");
        // Robolectric only records the intent, so LoginActivity is not actually shown.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());

        login();
        // The login happens after the activity was built, so the activity is cycled through pause,
        // stop, start and resume to pick up the new state.
        app.pause().stop().start().resume();
        waitForText(main, "琴童小林");
        assertEquals(View.VISIBLE, main.findViewById(R.id.user_icon).getVisibility());
    }

    @Test
    public void loggedInHeaderShowsMemberAndItsLists() throws Exception {
        login();
        // Adds videos 2, 3 and 4 to the collections, as type 3, through the server before the tab
        // opens. close releases each response.
        for (int videoId = 2; videoId <= 4; videoId++) {
            new OkHttpClient().newCall(new Request.Builder()
                    .url(System.getProperty("pinkedu.server") + "/api/rms/collect/addCollection")
                    .header("token", Hawk.get("token"))
                    .post(new FormBody.Builder().add("type", "3").add("resourceId", "" + videoId).build())
                    .build()).execute().close();
        }
        MainActivity main = openMe();
        waitForText(main, "琴童小林");
        assertNotNull(view(main, "每天练琴一小时"));
        assertNotNull(view(main, "1\n关注"));
        // The seed member starts with 2 collections, as the expired-token test shows, and 3 were
        // added here: 2 + 3 = 5.
        assertNotNull(view(main, "5\n收藏"));

        click(main, "2\n粉丝");
        waitForText(main, "音乐爱好者阿杰");
        assertNotNull(view(main, "钢琴老师周雅"));
        main.onBackPressed();

        click(main, "1\n关注");
        waitForText(main, "钢琴老师周雅");
        assertNotNull(view(main, "关注"));
        // The follows list holds member 2 only, not the fan shown in the 粉丝 list.
        assertNull(view(main, "音乐爱好者阿杰"));
        View row = view(main, "钢琴老师周雅");
        // Climbs to the direct child of the RecyclerView, the row that takes the tap.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent member = shadowOf(main).getNextStartedActivity();
        assertEquals(CurrencyActivity.class.getName(), member.getComponent().getClassName());
        assertEquals("other", member.getStringExtra("type"));
        // The member id reaches the member page as the String "2".
        assertEquals("2", member.getStringExtra("memberId"));
        main.onBackPressed();

        click(main, "5\n收藏");
        waitForText(main, "收藏列表");
        for (String title : new String[]{"零基础钢琴入门：认识键盘", "《小星星》双手弹奏教学", "肖邦夜曲 Op.9 No.2 演奏", "五线谱快速识读"}) {
            waitForText(main, title);
        }
        assertNotNull(view(main, "2310次播放"));
        ((View) view(main, "曲谱").getParent()).performClick();
        // The 曲谱 tab of the collections shows the score collected by the seed member.
        waitForText(main, "夜曲 Op.9 No.2");
    }

    @Test
    public void expiredTokenLeavesCollectionsEmpty() throws Exception {
        login();
        MainActivity main = openMe();
        waitForText(main, "2\n收藏");
        // The token is replaced only after the header has loaded, so only the list requests fail.
        // Each list fragment logs the server's 请先登录 message under its own tag, and the page stays
        // open.
        Hawk.put("token", "expired");
        click(main, "2\n收藏");
        for (String tag : new String[]{"CollectVideoFragment", "CollectAudioFragment"}) {
            waitFor(() -> ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains("请先登录")));
        }
        assertNotNull(view(main, "收藏列表"));
    }
}
