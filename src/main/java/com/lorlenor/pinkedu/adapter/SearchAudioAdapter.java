/*
 * Binds audio search results to the same item_audio row that ScoreAdapter uses, filling the same
 * fields from the search result type.
 */
package com.lorlenor.pinkedu.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.bean.SearchBean;

import java.util.List;

/**
 * Scores found by a search: picture, title, description and date.
 */
public class SearchAudioAdapter extends BaseQuickAdapter<SearchBean.DataBean.AudioBean.AudioDataBean, BaseViewHolder> {

    public SearchAudioAdapter(List<SearchBean.DataBean.AudioBean.AudioDataBean> data) {
        super(R.layout.item_audio, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBean.DataBean.AudioBean.AudioDataBean item) {
        // Glide uses the adapter's context and loads pic into item_audio_pic.
        Glide.with(getContext()).load(item.getPic()).into((ImageView) helper.getView(R.id.item_audio_pic));
        helper.setText(R.id.item_audio_name, item.getTitle());
        helper.setText(R.id.item_audio_sort, item.getContent());
        // The date string is set as received, with no formatting.
        helper.setText(R.id.item_audio_time, item.getCreateTime());
    }
}
