/*
 * Feeds an ExpandableListView with a two-level comment thread. Each entry of mDatas is a group
 * row, and the entries of its getReplyList() are that group's child rows. getGroupView and
 * getChildView both reuse rows through a holder kept in the view tag, then rebind every field from
 * mDatas by position. Each bind also passes the member id, as a string, to
 * GlobalConfigUtils.isOneself and uses the answer to show or hide the row's icons.
 */
package com.lorlenor.pinkedu.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.bean.CommentListBean;
import com.lorlenor.pinkedu.utils.GlideUtil;
import com.lorlenor.pinkedu.utils.GlobalConfigUtils;

import java.util.List;

public class VideoDiscussAdapter extends BaseExpandableListAdapter {
    Context mContext;
    private static final String TAG = "VideoDiscussAdapter";
    /**
     * Holds the caller's list by reference, since the constructor only assigns it. Counts and
     * binds read it live, so after the caller changes it the adapter needs notifyDataSetChanged
     * before the list redraws.
     */
    List<CommentListBean.DataBean.DataListBean> mDatas;
    LayoutInflater mInflater;
    /**
     * A null dataList is stored as is and makes the first getGroupCount call throw
     * NullPointerException.
     */
    public VideoDiscussAdapter(Context context, List<CommentListBean.DataBean.DataListBean> dataList){
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mDatas = dataList;
    }

    @Override
    public int getGroupCount() {
        return mDatas.size();
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's getReplyList() must be non-null. An empty reply list gives 0 children, so
        // the group has nothing to expand.
        return mDatas.get(groupPosition).getReplyList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the position boxed as an Integer, not the bean. Callers that need the comment
        // must index mDatas themselves.
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Both bind methods read replies straight from mDatas by position, so neither depends on
        // this value.
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child id is 0. This is paired with hasStableIds() returning false, so
        // the list does not use ids to keep track of rows.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * When a row is recycled, the holder comes from the tag and findViewById is skipped. Every
     * visible field is then reassigned, because a recycled view still shows the previous group's
     * data.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        Log.d(TAG, "getGroupView: 母 "+mDatas.get(groupPosition).getMemberName());
        if (convertView == null) {
            // Inflating with a null root means the list applies its own default layout params to
            // the row.
            convertView = mInflater.inflate(R.layout.item_group_videodiscuss, null, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.mItemGroupVideoMemberavatar = convertView.findViewById(R.id.item_group_video_memberavatar);
            groupViewHolder.mItemGroupVideoMembername = convertView.findViewById(R.id.item_group_video_membername);
            groupViewHolder.mItemGroupVideoContent = convertView.findViewById(R.id.item_group_video_content);
            groupViewHolder.mItemGroupVideoCreatetime = convertView.findViewById(R.id.item_group_video_createtime);
            groupViewHolder.mItemGroupVideoIcon1 = convertView.findViewById(R.id.item_group_video_icon1);
            groupViewHolder.mItemGroupVideoIcon2 = convertView.findViewById(R.id.item_group_video_icon2);
            groupViewHolder.mItemGroupVideoIsvip = convertView.findViewById(R.id.item_group_video_isvip);
            // The tag is the only link from a recycled row back to its holder. The else branch's
            // cast relies on every group row being tagged here.
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();

        }
        
        // Called on every bind, not only on inflate, so a recycled row swaps its avatar for this
        // group's avatar.
        GlideUtil.User2img(mContext, mDatas.get(groupPosition).getMemberAvatar(), groupViewHolder.mItemGroupVideoMemberavatar);

        groupViewHolder.mItemGroupVideoMembername.setText(mDatas.get(groupPosition).getMemberName());
        groupViewHolder.mItemGroupVideoContent.setText(mDatas.get(groupPosition).getContent());
        groupViewHolder.mItemGroupVideoCreatetime.setText(mDatas.get(groupPosition).getCreateTime());

//        判断是不是自己
        if (GlobalConfigUtils.isOneself(String.valueOf(mDatas.get(groupPosition).getMemberId()))){
            //如果属于自己，自己是可以删的
           
            groupViewHolder.mItemGroupVideoIcon2.setVisibility(View.VISIBLE);
        }else {
            // The GONE branch has to be set explicitly. Otherwise a recycled row that last showed
            // the user's own comment would keep its icon visible on someone else's comment.
            groupViewHolder.mItemGroupVideoIcon2.setVisibility(View.GONE);
        }

        // Any grade above zero shows the badge. For example, vipGrade 2 shows it, and 0 or a
        // negative value hides it.
        if (mDatas.get(groupPosition).getVipGrade()>0){
            groupViewHolder.mItemGroupVideoIsvip.setVisibility(View.VISIBLE);
        }else {
            groupViewHolder.mItemGroupVideoIsvip.setVisibility(View.GONE);
        }


        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Logs and reads the reply before the view exists. An out-of-range childPosition throws
        // here, before anything is inflated.
        Log.d(TAG, "getChildView: "+mDatas.get(groupPosition).getReplyList().get(childPosition).getMemberName());
        ItemViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ItemViewHolder();
            convertView = mInflater.inflate(R.layout.item_child_view, null, false);
            viewHolder.mItemChildName = convertView.findViewById(R.id.item_child_name);
            viewHolder.mItemChildContext = convertView.findViewById(R.id.item_child_context);
            viewHolder.mItemChildIcon1 = convertView.findViewById(R.id.item_child__icon1);
            viewHolder.mItemChildIcon2 = convertView.findViewById(R.id.item_child__icon2);
            // Child rows keep their own holder type. Group and child rows use different layouts
            // and holders, so the list must not hand a group row to this method.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();

        }
        // Name and content are rebound on every call, for the same reuse reason as the group rows.
        viewHolder.mItemChildName.setText(mDatas.get(groupPosition).getReplyList().get(childPosition).getMemberName());
        viewHolder.mItemChildContext.setText(mDatas.get(groupPosition).getReplyList().get(childPosition).getContent());
//        判断是不是自己
        if (GlobalConfigUtils.isOneself(String.valueOf(mDatas.get(groupPosition).getReplyList().get(childPosition).getMemberId()))){
            //如果属于自己，自己是可以删的
            viewHolder.mItemChildIcon1.setVisibility(View.GONE);
            viewHolder.mItemChildIcon2.setVisibility(View.VISIBLE);
        } else {
            // For a reply by someone else, Icon1 shows and Icon2 hides, the reverse of the
            // own-reply case. Both icons are set in both branches so a reused row never keeps a
            // stale pair.
            viewHolder.mItemChildIcon1.setVisibility(View.VISIBLE);
            viewHolder.mItemChildIcon2.setVisibility(View.GONE);
        }



        return convertView;

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows be clicked, so an OnChildClickListener on the list
        // receives reply taps.
        return true;
    }

    /**
     * An inner, non-static class with package-visible view fields, filled once per inflated group
     * row.
     */
    public class GroupViewHolder {
        ImageView mItemGroupVideoMemberavatar;
        TextView mItemGroupVideoMembername;
        TextView mItemGroupVideoContent;
        TextView mItemGroupVideoCreatetime;
        ImageView  mItemGroupVideoIcon1;
        ImageView mItemGroupVideoIcon2;
        ImageView mItemGroupVideoIsvip;
    }

    /**
     * Caches the two text views and two icons of a child row. getChildView fills it once per
     * inflate.
     */
    public class ItemViewHolder {
        private TextView mItemChildName;
        private TextView mItemChildContext;
        private ImageView mItemChildIcon1;
        private ImageView mItemChildIcon2;

    }

}
