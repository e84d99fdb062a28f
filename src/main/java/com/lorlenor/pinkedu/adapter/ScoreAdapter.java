/*
 * Binds recommended audio items to item_audio rows: Glide loads the picture, and the title,
 * content and create time fill three text views.
 */
package com.lorlenor.pinkedu.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.bean.RecommendAudiosBean;

import java.util.List;

/**
 * Score tiles: picture, title, description and date.
 */
public class ScoreAdapter extends BaseQuickAdapter<RecommendAudiosBean.DataBean.DataListBean, BaseViewHolder> {

    public ScoreAdapter(List<RecommendAudiosBean.DataBean.DataListBean> data) {
        super(R.layout.item_audio, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendAudiosBean.DataBean.DataListBean item) {
        Glide.with(getContext()).load(item.getPic()).into((ImageView) helper.getView(R.id.item_audio_pic));
        helper.setText(R.id.item_audio_name, item.getTitle());
        // The content text goes into the view whose id is item_audio_sort.
        helper.setText(R.id.item_audio_sort, item.getContent());
        // createTime is shown exactly as the string received, with no date formatting.
        helper.setText(R.id.item_audio_time, item.getCreateTime());
    }
}
