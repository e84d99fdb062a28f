/*
 * Binds video list items to item_list_video tiles showing picture, title, like count and play
 * count; MeVideoAdapter reuses this binding unchanged for a member's own videos.
 */
package com.lorlenor.pinkedu.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.bean.VideoListBean;

import java.util.List;

/**
 * Video tiles: picture, title, likes and plays.
 */
public class SortAdapter extends BaseQuickAdapter<VideoListBean.DataBean.DataListBean, BaseViewHolder> {

    public SortAdapter(List<VideoListBean.DataBean.DataListBean> data) {
        super(R.layout.item_list_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListBean.DataBean.DataListBean item) {
        Glide.with(getContext()).load(item.getPic()).into((ImageView) helper.getView(R.id.item_video_list_img));
        helper.setText(R.id.item_video_list_name, item.getTitle());
        // The thumb count is an int, so it is turned into a String first and setText gets text
        // rather than a number.
        helper.setText(R.id.item_video_list_dz, String.valueOf(item.getThumbCount()));
        // The play count gets the suffix "次播放"; for example 120 shows as "120次播放".
        helper.setText(R.id.item_video_list_bf, item.getNumberRead() + "次播放");
    }
}
