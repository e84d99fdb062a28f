/*
 * Feeds a banner view with image URLs, one page per URL, each loaded into its holder's image view.
 */
package com.lorlenor.pinkedu.adapter;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * The pages of a score: one image URL per page.
 */
public class AudioimgAdapter extends BannerImageAdapter<String> {

    public AudioimgAdapter(List<String> data) {
        super(data);
    }

    @Override
    public void onBindView(BannerImageHolder holder, String data, int position, int size) {
        // Glide.with(View) ties the load to that view's host, so the request follows the host's
        // lifecycle.
        Glide.with(holder.itemView).load(data).into(holder.imageView);
    }
}
