/*
 * Binds audio category items to item_all2 tiles, showing each category's icon and name.
 */
package com.lorlenor.pinkedu.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.bean.AudioSortBean;
import com.lorlenor.pinkedu.config.Api;

import java.util.List;

/**
 * Score category tiles: the category's icon from Api.Icon and its name.
 */
public class All2Adapter extends BaseQuickAdapter<AudioSortBean.DataBean.DataInfoBean, BaseViewHolder> {

    public All2Adapter(List<AudioSortBean.DataBean.DataInfoBean> data) {
        super(R.layout.item_all2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioSortBean.DataBean.DataInfoBean item) {
        // The URL is plain string concatenation of prefix and icon path, so a null icon becomes
        // the text "null" in the URL; Glide uses the adapter's context.
        Glide.with(getContext()).load(Api.Icon + item.getIcon()).into((ImageView) helper.getView(R.id.item_all2_icon));
        helper.setText(R.id.item_all2_name, item.getName());
    }
}
