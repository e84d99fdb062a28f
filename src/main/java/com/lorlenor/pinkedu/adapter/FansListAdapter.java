/*
 * Binds fans or followed-member items to the item_user_search row, which member search results
 * also use, setting the avatar and the nickname.
 */
package com.lorlenor.pinkedu.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.bean.FansListBean;
import com.lorlenor.pinkedu.utils.GlideUtil;

import java.util.List;

/**
 * Fans or followed members: avatar and nickname.
 */
public class FansListAdapter extends BaseQuickAdapter<FansListBean.DataBean.DataListBean, BaseViewHolder> {

    public FansListAdapter(List<FansListBean.DataBean.DataListBean> data) {
        super(R.layout.item_user_search, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FansListBean.DataBean.DataListBean item) {
        // The avatar goes through GlideUtil.User2img, as in SearchUserAdapter, rather than through
        // Glide directly, so both member lists load avatars the same way.
        GlideUtil.User2img(getContext(), item.getAvatar(), helper.getView(R.id.item_user_avatar));
        helper.setText(R.id.item_user_titel, item.getNickName());
    }
}
