/*
 * Shows one audio score's detail page and its comment thread, keyed by the audio id that
 * newInstance stores in the fragment arguments. Creating the view binds the widgets, then initData
 * fetches the detail and setDataView fills the images, author badges, counters and every action
 * button. Follow, thumb and collect requests call initData again, so the page redraws from the
 * server's new state. onStart loads comments through initPl, and setDataList builds an expandable
 * list whose reply and delete icons, like the post button, lead to showCommentDialog or
 * deleteComment; these reload the list through initPl once the server answers (for new comments,
 * only on code 200). All requests share the inherited paramsMap and headerMap, and no method here
 * removes keys, so each request also carries whatever keys earlier requests put there.
 */
package com.lorlenor.pinkedu.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import cc.shinichi.library.ImagePreview;

import com.bumptech.glide.Glide;
import com.lai.library.ButtonStyle;
import com.orhanobut.hawk.Hawk;
import com.lorlenor.pinkedu.R;
import com.lorlenor.pinkedu.activity.LoginActivity;
import com.lorlenor.pinkedu.ad.Ads;
import com.lorlenor.pinkedu.adapter.AudioimgAdapter;
import com.lorlenor.pinkedu.adapter.VideoDiscussAdapter;
import com.lorlenor.pinkedu.base.BaseBackFragment;
import com.lorlenor.pinkedu.bean.AudioDetailBean;
import com.lorlenor.pinkedu.bean.CommentListBean;
import com.lorlenor.pinkedu.config.Api;
import com.lorlenor.pinkedu.okhttp.CallBackUtil;
import com.lorlenor.pinkedu.okhttp.OkhttpUtil;
import com.lorlenor.pinkedu.utils.DensityUtil;
import com.lorlenor.pinkedu.utils.GlideUtil;
import com.lorlenor.pinkedu.utils.GlobalConfigUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AudioFragment extends BaseBackFragment {
    /**
     * Bundle key under which newInstance stores the audio id and onCreate reads it back.
     */
    private static final String ARG_FROM = "arg_from";
    /**
     * Id of the shown audio; it stays 0 when the fragment has no arguments. It feeds the detail,
     * comment, thumb-add and collect-add requests.
     */
    private int mAudioId;
    private ButtonStyle mAudioToGz, mGotoPay;
    private TextView mAudioDz, mAudioSc, mAudioXz, mAudioZf, mAudioTitle, mAudioTovideo, mAudioNumberread, mAudioCreatetime, mAudioCreatedmembername, mMiniIconImgVip, mMiniIconImgPartner, mPl;
    private ImageView mAudioAvatar, mMbliImg, mMiniIconImgSex;
    private Banner mAudioBanner;
    private Toolbar mToolbar;
    /**
     * Scratch drawable reused for the thumb and the collect icons; each branch of setDataView
     * overwrites it before use.
     */
    Drawable countIcon;
    private ExpandableListView mDiscussList;
    String[] img = {};

    /**
     * The id goes into the arguments rather than a field, because Android saves arguments with the
     * fragment state and restores them when it re-creates the fragment.
     */
    public static AudioFragment newInstance(int audioId) {
        Bundle args = new Bundle();
        args.putInt(ARG_FROM, audioId);
        AudioFragment fragment = new AudioFragment();
        fragment.setArguments(args);//保存数据
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when no arguments were set, and mAudioId then keeps its default of
        // 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mAudioId = bundle.getInt(ARG_FROM);//读取保存的数据
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_audio, container, false);
        // initView has to run before initData so the widget fields are set before the asynchronous
        // detail response writes to them.
        initView(view);
        initData();
        Ads.loadVideoAd(_mActivity);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, not only the first, so comments are fetched again whenever the
        // page returns to view, for example after coming back from LoginActivity.
        initPl();//获取评论信息
        Log.d(TAG, "onStart: ");
    }

    private void initView(View view) {
        mMbliImg = view.findViewById(R.id.mbli_img);
        mGotoPay = view.findViewById(R.id.goto_pay);
        mMiniIconImgSex = view.findViewById(R.id.mini_icon_img_sex);
        mMiniIconImgVip = view.findViewById(R.id.mini_icon_img_vip);
        mMiniIconImgPartner = view.findViewById(R.id.mini_icon_img_partner);
        mToolbar = view.findViewById(R.id.toolbar);
        mAudioTitle = view.findViewById(R.id.audio_title);
        mAudioNumberread = view.findViewById(R.id.audio_numberread);
        mAudioCreatetime = view.findViewById(R.id.audio_createtime);
        mAudioTovideo = view.findViewById(R.id.audio_tovideo);
        mAudioAvatar = view.findViewById(R.id.audio_avatar);
        mAudioCreatedmembername = view.findViewById(R.id.audio_createdmembername);
        mAudioToGz = view.findViewById(R.id.audio_to_gz);
        mAudioBanner = view.findViewById(R.id.audio_banner);
        mAudioDz = view.findViewById(R.id.audio_dz);
        mAudioSc = view.findViewById(R.id.audio_sc);
        mAudioXz = view.findViewById(R.id.audio_xz);
        mAudioZf = view.findViewById(R.id.audio_zf);
        mDiscussList = view.findViewById(R.id.discuss_list);
        mPl = view.findViewById(R.id.pl);
        initToolbarNav(mToolbar);
    }

    private void initPl() {
        // Only page 1 with a limit of 100 is ever requested; there is no paging beyond it.
        paramsMap.put("limit", "100");
        paramsMap.put("page", "1");
        paramsMap.put("resourceType", "1");
        // The comment list is tied to the id passed to newInstance; resourceType "1" is the same
        // value showCommentDialog sends when posting.
        paramsMap.put("resourceId", String.valueOf(mAudioId));
        // onFailure is empty, so on a failed request the list keeps whatever it showed before.
        OkhttpUtil.okHttpGet(Api.GETCOMMENTLIST, paramsMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, response);
                CommentListBean bean = gson.fromJson(response, CommentListBean.class);
                // Each response builds a new adapter, which replaces the previous list contents.
                setDataList(bean);
            }
        });
    }

    private void setDataList(CommentListBean dataBean) {
        mDiscussList.setVisibility(View.VISIBLE);
        // The adapter gets the list from the response as is; each click handler below indexes that
        // same list by group and child position, so they have to stay in step. The reply and delete
        // icons get their listeners each time a row is bound, so they answer the first tap and a
        // reused row acts on the comment it shows now.
        VideoDiscussAdapter discussAdapter = new VideoDiscussAdapter(_mActivity, dataBean.getData().getData()) {
            @Override
            public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
                View v = super.getGroupView(groupPosition, isExpanded, convertView, parent);
                // Reply icon on a top-level comment: it opens the dialog in reply mode (type 2)
                // with this comment's id as the parent.
                v.findViewById(R.id.item_group_video_icon1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d(TAG, "onClick: ");
                        showCommentDialog(2, dataBean.getData().getData().get(groupPosition).getCommentId());
                    }
                });
                // Delete icon: it asks for confirmation, then sends this comment's id to the
                // delete endpoint.
                v.findViewById(R.id.item_group_video_icon2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d(TAG, "onClick: ");
                        deleteComment(String.valueOf(dataBean.getData().getData().get(groupPosition).getCommentId()));
                    }
                });
                return v;
            }

            @Override
            public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
                View v = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
                // A reply to a reply sends the child's own id as parent, not its group's. For
                // example, replying to child 1 of group 0 uses the commentId of replyList entry 1.
                v.findViewById(R.id.item_child__icon1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d(TAG, "onClick: ");
                        showCommentDialog(2, dataBean.getData().getData().get(groupPosition).getReplyList().get(childPosition).getCommentId());
                    }
                });
                v.findViewById(R.id.item_child__icon2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deleteComment(String.valueOf(dataBean.getData().getData().get(groupPosition).getReplyList().get(childPosition).getCommentId()));
                    }
                });
                return v;
            }
        };
        // The adapter is set before the expand loop, since groups only exist once the list has an
        // adapter.
        mDiscussList.setAdapter(discussAdapter);
        // 展开所有group
        for (int i = 0, count = mDiscussList.getCount(); i < count; i++) {
            mDiscussList.expandGroup(i);
        }
        // Consuming every group click keeps each group expanded; the handler only logs the tapped
        // comment's id.
        mDiscussList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(final ExpandableListView parent, final View v, final int groupPosition, long id) {
                Log.d(TAG, "resourceId: " + dataBean.getData().getData().get(groupPosition).getCommentId());

                return true;    //返回true 代表不会去smoothOpenGroup()
            }
        });
        // Child taps only log the reply's id; actions on replies go through the icons bound in
        // getChildView.
        mDiscussList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(final ExpandableListView parent, View v, final int groupPosition, final int childPosition, long id) {
                Log.d(TAG, "setOnChildClickListener: " + dataBean.getData().getData().get(groupPosition).getReplyList().get(childPosition).getCommentId());
                // Returning false leaves the child click to the list's default handling.
                return false;
            }

        });

        // The post button is bound only here, after a comment response arrives; type 1 with parent
        // id 0 posts a top-level comment on this audio.
        mPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCommentDialog(1, 0);
            }
        });
    }

    /**
     * 删除评论
     *
     * @param id
     */
    public void deleteComment(String id) {
        // commentId goes into the shared map before the dialog shows. The request reads the map
        // only on confirmation, so it sends whatever commentId is there at that moment.
        paramsMap.put("commentId", id);
        // The deletion runs from the negative button, labelled 确定. The positive button, labelled
        // 取消, only closes the dialog.
        new AlertDialog.Builder(_mActivity)
                .setMessage("是否删除评论！")
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This request is made without headerMap, unlike the posting, detail,
                        // follow and thumb requests.
                        OkhttpUtil.okHttpGet(Api.DELETERESOURCECOMMENT, paramsMap, new CallBackUtil.CallBackString() {
                            @Override
                            public void onFailure(Call call, Exception e) {

                            }

                            @Override
                            public void onResponse(String response) {
                                Log.d(TAG, response);
                                // The list is reloaded on any server answer, whether or not the
                                // deletion was accepted.
                                initPl();
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * type 1 posts a top-level comment and any other type posts a reply. id is sent as
     * parentCommentId (0 for a top-level post). Both paths send the same fields and differ only in
     * endpoint and log text.
     */
    private void showCommentDialog(int type, int id) {
        final Dialog bottomDialog = new Dialog(_mActivity, R.style.BottomDialog);
        View contentView = LayoutInflater.from(_mActivity).inflate(R.layout.dialog_content_circle, null);
        final EditText mDialogEd = contentView.findViewById(R.id.dialog_ed);
        Button button = contentView.findViewById(R.id.dialog_ok);
        bottomDialog.setContentView(contentView);
        // getLayoutParams is read after setContentView because a view inflated with a null parent
        // has none until it is attached; the cast relies on the params that call assigns.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        // Full screen width less 16dp. For example, on a 1080px-wide screen where 16dp converts to
        // 48px, the width is 1032px.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(_mActivity, 16f);
        layoutParams.bottomMargin = DensityUtil.dp2px(_mActivity, 8f);
        contentView.setLayoutParams(layoutParams);
        // Gravity and animation are set on the window before show, so the dialog opens at the
        // bottom with that animation.
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are read when the button is tapped, so the text sent is what the box
                // holds then; an empty box sends an empty content string.
                paramsMap.put("resourceId", String.valueOf(mAudioId));
                paramsMap.put("resourceType", "1");
                paramsMap.put("content", mDialogEd.getText().toString());
                paramsMap.put("parentCommentId", String.valueOf(id));
                // The token is read again for each post, so a login made after the page opened is
                // used.
                headerMap.put("token", GlobalConfigUtils.getToken());
                // type picks the endpoint: 1 goes to ADDRESOURCECOMMENT and any other value to
                // REPLYRESOURCECOMMENT.
                if (type == 1) {
                    Log.d(TAG, "添加主评论: ");
                    OkhttpUtil.okHttpGet(Api.ADDRESOURCECOMMENT, paramsMap, headerMap, new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            // Not sent (no network): the dialog shows again with the text.
                            if (isAdded()) {
                                Toast.makeText(_mActivity, "评论发送失败", Toast.LENGTH_SHORT).show();
                                bottomDialog.show();
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.d(TAG, "onResponse: " + response);
                            CommentListBean bean = gson.fromJson(response, CommentListBean.class);
                            // Only code 200 reloads the list; any other code shows the server's
                            // message instead.
                            if (bean.getCode() == 200) {
                                initPl();
                            } else if (isAdded()) {
                                // Refused, e.g. an expired login: the dialog shows again with the text.
                                Toast.makeText(_mActivity, bean.getMessage(), Toast.LENGTH_SHORT).show();
                                bottomDialog.show();
                            }
                        }
                    });
                } else {
                    Log.d(TAG, "评论子评论: " + id);
                    OkhttpUtil.okHttpGet(Api.REPLYRESOURCECOMMENT, paramsMap, headerMap, new CallBackUtil.CallBackString() {
                        @Override
                        public void onFailure(Call call, Exception e) {
                            // Not sent (no network): the dialog shows again with the text.
                            if (isAdded()) {
                                Toast.makeText(_mActivity, "评论发送失败", Toast.LENGTH_SHORT).show();
                                bottomDialog.show();
                            }
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.d(TAG, "onResponse: " + response);
                            CommentListBean bean = gson.fromJson(response, CommentListBean.class);
                            if (bean.getCode() == 200) {
                                initPl();
                            } else if (isAdded()) {
                                // Refused, e.g. an expired login: the dialog shows again with the text.
                                Toast.makeText(_mActivity, bean.getMessage(), Toast.LENGTH_SHORT).show();
                                bottomDialog.show();
                            }
                        }
                    });
                }
                // The dialog closes right after the request is sent, without waiting for the
                // response; a comment that is refused or not sent brings it back.
                bottomDialog.dismiss();
            }
        });
    }

    private void initData() {
        // audioId and isLogin are added to the shared map. Keys left there by earlier requests,
        // such as resourceId or content, are sent as well.
        paramsMap.put("audioId", String.valueOf(mAudioId));
        headerMap.put("token", GlobalConfigUtils.getToken());
        if (GlobalConfigUtils.isLogin()) {
            paramsMap.put("isLogin", "1");
        } else {
            paramsMap.put("isLogin", "0");
        }
        // On failure nothing happens, and the page keeps its last state.
        OkhttpUtil.okHttpGet(Api.GETAUDIODETAIL, paramsMap, headerMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "onResponse: " + response);
                AudioDetailBean audioDetail = gson.fromJson(response, AudioDetailBean.class);
                // The whole detail view, including every click handler, is rebuilt from this
                // response; follow, thumb and collect actions call initData again to refresh it.
                // An answer without data (e.g. a removed score), or one that comes after the page
                // was left, is not shown.
                if (audioDetail.getCode() == 200 && isAdded()) {
                    setDataView(audioDetail.getData());
                }
            }
        });
    }

    private void setDataView(AudioDetailBean.DataBean data) {

        // images is captured by the banner listener, so a banner position indexes the same list
        // the adapter shows.
        final List<String> images = new ArrayList<>();
        // The loop body ignores i and re-splits the same string, so after the loop img holds the
        // comma-separated URLs, e.g. "a.png,b.png" gives two entries; if the string is empty the
        // loop never runs and img stays as it was before (at first empty: no spectrum images).
        for (int i = 0; i < data.getSpectrumUrl().length(); i++) {
            img = data.getSpectrumUrl().split(",");
        }
        for (int i = 0; i < img.length; i++) {
            Log.d(TAG, "第" + img[i]);
            images.add(img[i]);
        }
        Log.d(TAG, "setDataView: " + img.length);
        // The first spectrum image, if any, also fills mMbliImg, which is shown only when no
        // "vipGrade" key is stored in Hawk.
        Glide.with(this).load(img.length > 0 ? img[0] : null).into(mMbliImg);

        // Each refresh sets a new adapter, replacing the banner pages with the current image list.
        mAudioBanner.addBannerLifecycleObserver(this)//添加生命周期观察者
                .setAdapter(new AudioimgAdapter(images));
        mAudioBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                Log.d(TAG, "OnBannerClick: " + images.get(position));
                ImagePreview
                        .getInstance()
                        .setContext(_mActivity)
                        // 从第几张图片开始，索引从0开始；
                        .setIndex(position)
                        // 设置要显示的图片；
                        .setImageList(images)
                        // 不显示下载按钮
                        .setShowDownButton(false)
                        // 启动；
                        .start();
            }
        });

        // Any grade of 1 or more shows the VIP badge, for example 2; a grade of 0 hides it.
        if (data.getVipGrade() >= 1) {
            mMiniIconImgVip.setVisibility(View.VISIBLE);
        } else {
            mMiniIconImgVip.setVisibility(View.GONE);
        }
        // Only a value of exactly 1 shows the partner badge.
        if (data.getIsPartner() == 1) {
            mMiniIconImgPartner.setVisibility(View.VISIBLE);
        } else {
            mMiniIconImgPartner.setVisibility(View.GONE);
        }
        // Any value other than "M" or "N" falls through to the sex_f icon.
        if (data.getSex().equals("M")) {
            mMiniIconImgSex.setBackground(getResources().getDrawable(R.drawable.sex_m));
        } else if (data.getSex().equals("N")) {
            mMiniIconImgSex.setBackground(getResources().getDrawable(R.drawable.sex_n));
        } else {
            mMiniIconImgSex.setBackground(getResources().getDrawable(R.drawable.sex_f));
        }

        GlideUtil.User2img(_mActivity, data.getAvatar(), mAudioAvatar);
        // Only the presence of the key is tested, not its value, so any stored grade hides the pay
        // button and the spectrum preview.
        if (Hawk.contains("vipGrade")) {
            mGotoPay.setVisibility(View.GONE);
            mMbliImg.setVisibility(View.GONE);
        } else {
            mGotoPay.setVisibility(View.VISIBLE);
            mMbliImg.setVisibility(View.VISIBLE);
            // The pay button leads to LoginActivity, and its listener is set only in this branch.
            mGotoPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent().setClass(_mActivity, LoginActivity.class));
                }
            });
        }

        mAudioAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GlobalConfigUtils.GoToinfo(_mActivity, String.valueOf(data.getCreatedMemberId()));
            }
        });

        // Unfollowing needs no login check. Following does, and without a login it opens
        // LoginActivity instead.
        if (data.isIsFollow()) {
            mAudioToGz.setText("已关注");
            mAudioToGz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both follow directions go through AddFOLLOW with the creator's member id;
                    // the endpoint constant decides whether it follows or unfollows.
                    AddFOLLOW(String.valueOf(data.getCreatedMemberId()), Api.CANCELFOLLOW);
                }
            });
        } else {
            mAudioToGz.setText("关注");
            mAudioToGz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (GlobalConfigUtils.isLogin()) {
                        AddFOLLOW(String.valueOf(data.getCreatedMemberId()), Api.ADDFOLLOW);
                    } else {
                        startActivity(new Intent().setClass(_mActivity, LoginActivity.class));
                    }
                }
            });
        }

        //点赞
        if (data.isIfThumbed()) {
            Log.d(TAG, "loadText:取消点赞 ");
            countIcon = getResources().getDrawable(R.drawable.dz_true);
            // setCompoundDrawables draws the drawable at its own bounds, so they are set to its
            // minimum size before the icon is placed above the text.
            countIcon.setBounds(0, 0, countIcon.getMinimumWidth(), countIcon.getMinimumHeight());
            mAudioDz.setCompoundDrawables(null, countIcon, null, null);
            mAudioDz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "onClick: " + data.getThumbId().toString());
                    // Cancelling a thumb sends the thumb record's id, while adding one (below)
                    // sends the audio id.
                    AddTHUMB(String.valueOf(data.getThumbId()), Api.CANCELTHUMB);
                }
            });
        } else {
            Log.d(TAG, "loadText: 点赞");
            countIcon = getResources().getDrawable(R.drawable.audio_dz);
            countIcon.setBounds(0, 0, countIcon.getMinimumWidth(), countIcon.getMinimumHeight());
            mAudioDz.setCompoundDrawables(null, countIcon, null, null);
            mAudioDz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (GlobalConfigUtils.isLogin()) {
                        AddTHUMB(String.valueOf(mAudioId), Api.ADDTHUMB);
                    } else {
                        startActivity(new Intent().setClass(_mActivity, LoginActivity.class));
                    }
                    Log.d(TAG, "loadText: F " + mAudioId);
                }
            });
        }
        mAudioSc.setText(String.valueOf(data.getCollectCount()));
        //收藏
        if (data.isIfCollected()) {
            Log.d(TAG, "取消收藏loadText: " + data.isIfCollected());
            countIcon = getResources().getDrawable(R.drawable.sc_true);
            countIcon.setBounds(0, 0, countIcon.getMinimumWidth(), countIcon.getMinimumHeight());
            mAudioSc.setCompoundDrawables(null, countIcon, null, null);
            mAudioSc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "onClick: " + data.getCollectionId().toString());
                    AddFOLLOW(String.valueOf(data.getCollectionId()), Api.CANCELCOLLECTION);
                }
            });

        } else {

            countIcon = getResources().getDrawable(R.drawable.audio_sc);
            countIcon.setBounds(0, 0, countIcon.getMinimumWidth(), countIcon.getMinimumHeight());
            mAudioSc.setCompoundDrawables(null, countIcon, null, null);
            Log.d(TAG, "收藏loadText: " + data.isIfCollected());
            mAudioSc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "loadText: F");
                    if (GlobalConfigUtils.isLogin()) {
                        AddFOLLOW(String.valueOf(mAudioId), Api.ADDCOLLECTION);
                    } else {
                        startActivity(new Intent().setClass(_mActivity, LoginActivity.class));
                    }
                }
            });
        }


        mToolbar.setTitle("曲谱详情");
        mAudioTitle.setText(data.getTitle());
        // The read count is followed by 次播放; for example, 12 shows as 12次播放.
        mAudioNumberread.setText(data.getNumberRead() + "次播放");
        // Assumes createTime has at least ten characters; substring keeps only the first ten.
        mAudioCreatetime.setText(data.getCreateTime().substring(0, 10));
        mAudioCreatedmembername.setText(data.getCreatedMemberName());
        mAudioDz.setText(data.getThumbCount()+"");
        mAudioSc.setText(data.getCollectCount()+"");
        mAudioXz.setText(data.getDownloadCount()+"");
        mAudioZf.setText(data.getShareCount()+"");
        // Opening the video needs a login. A detail without a video object shows a toast instead
        // of starting VideoFragment with the video's id and picture.
        mAudioTovideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (GlobalConfigUtils.isLogin()) {
                    if (data.getVideo()==null){
                        Toast.makeText(_mActivity,"当前未上传视频",Toast.LENGTH_SHORT).show();
                    }else {
                        start(VideoFragment.newInstance(data.getVideo().getVideoId(),data.getVideo().getPic()));
                    }
                } else {
                    startActivity(new Intent().setClass(_mActivity, LoginActivity.class));
                }
            }
        });
    }

    /**
     * One id, after VideoFragment.removeTrim, goes under memberId, resourceId and collectionId
     * alike, with type "2". This lets the same method serve follow, unfollow, collect and
     * uncollect, each caller supplying its own endpoint.
     */
    public void AddFOLLOW(String id, String url) {
        paramsMap.put("memberId", VideoFragment.removeTrim(id));
        paramsMap.put("resourceId", VideoFragment.removeTrim(id));
        paramsMap.put("collectionId", VideoFragment.removeTrim(id));
        paramsMap.put("type", "2");
        headerMap.put("token", GlobalConfigUtils.getToken());
        // GET with the token header. On any answer, initData fetches the detail again so the
        // follow and collect state and their listeners are rebuilt; a failure leaves the page as
        // it was.
        OkhttpUtil.okHttpGet(url, paramsMap, headerMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "AddFOLLOW: " + response);
                initData();

            }
        });
    }

    /**
     * resourceId gets the id unchanged while thumbId gets it through VideoFragment.removeTrim.
     * Callers pass the audio id to add a thumb and the thumb record's id to cancel one.
     */
    public void AddTHUMB(String id, String url) {
        paramsMap.put("resourceId", id);
        paramsMap.put("type", "2");
        paramsMap.put("thumbId",VideoFragment.removeTrim(id) );
        headerMap.put("token", GlobalConfigUtils.getToken());
        // This is the only request here sent as POST. The detail is reloaded on any answer, and a
        // failure leaves the page unchanged.
        OkhttpUtil.okHttpPost(url, paramsMap, headerMap, new CallBackUtil.CallBackString() {
            @Override
            public void onFailure(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                Log.d(TAG, "AddTHUMB: " + response);
                initData();
            }
        });
    }
}
