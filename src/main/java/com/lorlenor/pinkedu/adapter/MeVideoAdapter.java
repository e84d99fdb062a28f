package com.lorlenor.pinkedu.adapter;

import com.lorlenor.pinkedu.bean.VideoListBean;

import java.util.List;

/**
 * The videos a member created, shown as the video tiles.
 */
public class MeVideoAdapter extends SortAdapter {

    /**
     * Same tiles and layout as SortAdapter, with no behaviour of its own.
     */
    public MeVideoAdapter(List<VideoListBean.DataBean.DataListBean> data) {
        super(data);
    }
}
