/*
 * Opens one page as the root fragment of the shared main layout, picked by the Intent extra
 * "type". newPage reads whatever extras that page needs and builds its fragment. An unknown or
 * absent type falls back to NewFragment.CycleFragment with 0.
 */
package com.lorlenor.pinkedu.activity;

import android.content.Intent;
import android.os.Bundle;

import com.orhanobut.hawk.Hawk;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.fragment.AudioFragment;
import com.lorlenor.pinkedu.fragment.NewFragment;
import com.lorlenor.pinkedu.fragment.VideoFragment;
import com.lorlenor.pinkedu.fragment.all2.All2ChildFragment;
import com.lorlenor.pinkedu.fragment.detail.MemberFragment;
import com.lorlenor.pinkedu.fragment.detail.WebFragment;
import com.lorlenor.pinkedu.fragment.msg.MsgHomeFragment;
import com.lorlenor.pinkedu.fragment.search.SearchHomeFragment;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * One container for the pages opened over the main screen; the extra "type" picks the page.
 */
public class CurrencyActivity extends SupportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The page is built only on first creation; after a recreate the restored fragment is kept
        // instead of adding a second one.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fl_container, newPage(getIntent()));
        }
    }

    private SupportFragment newPage(Intent intent) {
        // String.valueOf turns a missing extra into the text "null", which matches no case, so the
        // switch falls to default rather than throwing on a null string.
        switch (String.valueOf(intent.getStringExtra("type"))) {
            case "search":
                return SearchHomeFragment.newInstance(intent.getStringExtra("query"));
            case "msg":
                return MsgHomeFragment.newInstance();
            case "video":
                // Int extras default to 0 when absent, and the keys are case-sensitive: "VideoId"
                // here but "audioId" and "CategoryId" below.
                return VideoFragment.newInstance(intent.getIntExtra("VideoId", 0), intent.getStringExtra("img"));
            case "audio":
                return AudioFragment.newInstance(intent.getIntExtra("audioId", 0));
            case "all2child":
                return All2ChildFragment.newInstance(intent.getIntExtra("CategoryId", 0));
            case "other":
                // memberId arrives as a string extra and is parsed here, so a missing or
                // non-numeric value makes parseInt throw NumberFormatException.
                return MemberFragment.newInstance(Integer.parseInt(intent.getStringExtra("memberId")));
            case "info":
                // The user's own profile uses the memberId saved in Hawk, and 0 when none is
                // stored.
                return MemberFragment.newInstance(Hawk.get("memberId", 0));
            case "web":
                return WebFragment.newInstance(intent.getStringExtra("url"), intent.getStringExtra("title"));
            default:
                return NewFragment.CycleFragment.newInstance(0);
        }
    }
}
