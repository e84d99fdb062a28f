package com.lorlenor.pinkedu.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtil {

    /** Loads a round avatar; an empty url shows the default one. */
    public static void User2img(Context context, String url, ImageView imageView) {
        // A null url and an empty one both fall back to the platform's default app icon. The
        // circle crop applies to either.
        Object model = TextUtils.isEmpty(url) ? android.R.drawable.sym_def_app_icon : url;
        Glide.with(context).load(model).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
