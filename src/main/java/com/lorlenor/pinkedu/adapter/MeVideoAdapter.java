package com.lorlenor.pinkedu.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.bean.getVideosCreatedByMemberBean;

import java.util.List;

/**
 * The videos a member created: picture, title, likes and plays.
 */
public class MeVideoAdapter extends BaseQuickAdapter<getVideosCreatedByMemberBean.DataBean.DataListBean, BaseViewHolder> {

    public MeVideoAdapter(List<getVideosCreatedByMemberBean.DataBean.DataListBean> data) {
        super(R.layout.item_list_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, getVideosCreatedByMemberBean.DataBean.DataListBean item) {
        Glide.with(getContext()).load(item.getPic()).into((ImageView) helper.getView(R.id.item_video_list_img));
        helper.setText(R.id.item_video_list_name, item.getTitle());
        helper.setText(R.id.item_video_list_dz, String.valueOf(item.getThumbCount()));
        helper.setText(R.id.item_video_list_bf, item.getNumberRead() + "次播放");
    }
}
