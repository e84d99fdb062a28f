package com.lorlenor.pinkedu.fragment.home;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.lorlenor.pinkedu.AppTest;
import com.lorlenor.pinkedu.MainActivity;
import com.lorlenor.pinkedu.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J15: the home page's badge shows the logged-in member's unread count, and none once logged out. */
public class UnreadBadgeTest extends AppTest {

    @Test
    public void homeBadgeShowsUnreadThumbsCommentsAndNotices() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView red = main.findViewById(R.id.red);
        // seed, member 1: 2 unread thumbs + 2 unread comments on video 5 / score 5, 2 unread notices
        waitFor(() -> red.getText().toString().equals("6"));
        assertEquals(View.VISIBLE, red.getVisibility());

        ((View) view(main, "我的").getParent()).performClick();
        click(main, "设置");
        click(main, "退出登录");
        ((View) view(main, "首页").getParent()).performClick();
        // Once logged out, the badge is INVISIBLE rather than GONE, so it keeps its place in the
        // layout.
        assertEquals(View.INVISIBLE, red.getVisibility());
    }
}
