/*
 * Launches the main activity on a fixed 411x800 dp screen and checks that the bottom tabs and the
 * home page's top tabs exist. It then waits for the category list and the lists under it to fill
 * in, prints every visible text, and renders the whole window into a PNG under target/, which must
 * already exist or FileOutputStream throws.
 */
package com.lorlenor.pinkedu;

import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * J1, and the README's start command: the main screen filled from the stand-in, printed and drawn
 * to target/main.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h800dp")
public class StartTest extends AppTest {

    @Test
    public void startShowsMainTabsAndHomeTabs() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(view(activity, "首页"));
        assertNotNull(view(activity, "我的"));
        assertNotNull(view(activity, "推荐"));
        assertNotNull(view(activity, "曲谱"));
        waitForText(activity, "综合");
        // More than 12 texts on screen is taken to mean the home lists have filled in after the 综合
        // tab, so the dump and the image show loaded content.
        waitFor(() -> texts(activity).size() > 12);
        System.out.println("SCREEN: " + texts(activity));
        View root = activity.getWindow().getDecorView();
        // The decor view is already laid out at the configured qualifier size, so its width and
        // height size the bitmap, and native graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
