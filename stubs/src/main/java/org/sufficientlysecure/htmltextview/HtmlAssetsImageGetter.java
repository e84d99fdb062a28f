package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

/**
 * A stand-in for the HtmlTextView library's image getter: loads each image of the HTML from the
 * app's assets by its src path; a missing image gives null (Html then shows a placeholder).
 */
public class HtmlAssetsImageGetter implements Html.ImageGetter {
    private static final String TAG = "HtmlAssetsImageGetter";
    private final Context mContext;

    public HtmlAssetsImageGetter(TextView textView) {
        mContext = textView.getContext();
    }

    @Override
    public Drawable getDrawable(String source) {
        if (source == null || source.isEmpty()) {
            return null;
        }
        try (InputStream in = mContext.getAssets().open(source)) {
            Drawable drawable = Drawable.createFromStream(in, source);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            return drawable;
        } catch (IOException e) {
            Log.d(TAG, "getDrawable: no asset " + source);
            return null;
        }
    }
}
