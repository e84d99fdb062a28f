/*
 * Binds member search results to item_user_search rows, with the same row and binding as
 * FansListAdapter but for the search result type.
 */
package com.lorlenor.pinkedu.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.bean.SearchBean;
import com.lorlenor.pinkedu.utils.GlideUtil;

import java.util.List;

/**
 * Members found by a search: avatar and nickname.
 */
public class SearchUserAdapter extends BaseQuickAdapter<SearchBean.DataBean.MemberBean.memberDataBean, BaseViewHolder> {

    public SearchUserAdapter(List<SearchBean.DataBean.MemberBean.memberDataBean> data) {
        super(R.layout.item_user_search, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBean.DataBean.MemberBean.memberDataBean item) {
        GlideUtil.User2img(getContext(), item.getAvatar(), helper.getView(R.id.item_user_avatar));
        // The nickname goes into the view whose id is item_user_titel.
        helper.setText(R.id.item_user_titel, item.getNickName());
    }
}
