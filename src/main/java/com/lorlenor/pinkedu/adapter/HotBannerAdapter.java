/*
 * Feeds banner items to a banner view, loading each item's pic URL with Glide into the holder's
 * image view.
 */
package com.lorlenor.pinkedu.adapter;

import com.bumptech.glide.Glide;
import com.lorlenor.pinkedu.bean.BannerBean;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * The home banner: one picture per item.
 */
public class HotBannerAdapter extends BannerImageAdapter<BannerBean.DataBean> {

    public HotBannerAdapter(List<BannerBean.DataBean> data) {
        super(data);
    }

    @Override
    public void onBindView(BannerImageHolder holder, BannerBean.DataBean data, int position, int size) {
        // Only pic is read here; the banner's url field is not used by this adapter.
        Glide.with(holder.itemView).load(data.getPic()).into(holder.imageView);
    }
}
