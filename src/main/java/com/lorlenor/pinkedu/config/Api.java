/*
 * Holds every server address the app calls as static string constants, all built once when the
 * class is first loaded. The base address comes from the pinkedu.server system property and falls
 * back to a fixed default when that property is absent. Each endpoint is that base plus a path
 * beginning with a slash. Because the values are computed during class initialization, the
 * property must be set before any code first touches Api, since a later change is not picked up.
 * Only the two agreement pages use fixed addresses of their own and ignore the property.
 */
package com.lorlenor.pinkedu.config;

/**
 * Endpoints are joined by plain string concatenation with no normalisation, so a base ending in a
 * slash gives a double slash: a base of x/ turns AD into x//api/cms/ad/list. Icon ends with a
 * slash, so callers append only the image file name. ALLMYRESOURCECOMMETSTATUS and
 * CHANGEALLMYRESOURCECOMMETSTATUS hold the same path, so editing one leaves the other unchanged.
 */
public class Api {
    //网络地址（由 pinkedu.server 设置，缺省为原地址）
    public static final String HTTP = System.getProperty("pinkedu.server", "http://203.0.113.1:8089");
    //分类图片的网络地址
    public static final String Icon=HTTP+"/sort_icon/";
    //隐私协议网络地址
    public static final String PRIVACY_AGREEMENT="http://docs.example/index.html";
    //用户协议网络地址

    public static final String USER_AGREEMENT = "http://docs.example/default.html";

    //广告接口
    public static final String AD=HTTP+ "/api/cms/ad/list";
    //检查版本接口
    public static final String APPINFO=HTTP + "/api/ums/getAppVersionInfo";
    //获取资源分类接口
    public static final String AUDIOCATEGORYLIST=HTTP + "/api/rms/audio/audioCategoryList";
    //获取推荐资源接口
    public static final String RECOMMENDAUDIOS=HTTP + "/api/rms/audio/getRecommendAudios";
    //发送验证码接口
    public static final String VERIFYCODE=HTTP + "/api/ums/getVerifyCode";
    //注册接口
    public static final String REGISTER=HTTP + "/api/ums/register";
    //重置密码接口
    public static final String RESETPWD=HTTP + "/api/ums/resetPwd";
    //用户密码登录接口
    public static final String MEMBERLOGIN=HTTP + "/api/ums/memberLogin";
    //用户验证码登录接口
    public static final String LOGINFORCODE=HTTP + "/api/ums/memberLoginForCode";
    //获取音频详情接口
    public static final String GETAUDIODETAIL=HTTP + "/api/rms/audio/getAudioDetail";
    //获取视频分类
    public static final String VIDEOCATEGORY=HTTP + "/api/rms/video/getVideoCategory";
    //获取推荐视频列表
    public static final String RECOMMENDVIDEOS=HTTP + "/api/rms/video/getRecommendVideos";
    //获取视频详情
    public static final String VIDEODETAIL=HTTP + "/api/rms/video/getVideoDetail";
    //获取登录用户对应的用户信息
    public static final String GETMEMBER=HTTP + "/api/ums/getMember";
    //根据用户获取资源列表
    public static final String VIDEOSCREATEDBYMEMBER=HTTP + "/api/rms/video/getVideosCreatedByMember";
    //根据用户获取资源列表 音频
    public static final String RECOMMENDCREATEDAUDIOS=HTTP + "/api/rms/audio/getRecommendCreatedAudios";
    //联系我们详情
    public static final String CONTACTME=HTTP + "/api/cms/contactUs/detail";
    //更新用户自己的信息
    public static final String UPDATEINFO=HTTP + "/api/ums/updateMemberInfo";
    //搜索
    public static final String SEARCHRESOURCE=HTTP + "/api/rms/audio/searchResourceNew";
    //获取用户资源访问历史列表
    public static final String VISITHISTROY=HTTP + "/api/rms/getResourcesVisitHistroyList";
    //删除用户资源访问历史记录
    public static final String DELETEHISTROY=HTTP + "/api/rms/deleteResourcesVisitHistroy";
    //删除所有用户资源访问历史记录
    public static final String DELETEALLHISTROY=HTTP + "/api/rms/deleteAllResourcesVisitHistroy";
    //获取未读消息数量
    public static final String MSGNUMBER=HTTP + "/api/message/getUnReadNumber";
    //用户未读系统消息列表
    public static final String SYSTEMMSG=HTTP + "/api/cms/notice/list";
    //查询粉丝列表
    public static final String FANSLIST=HTTP + "/api/fms/getFansList";
    //获取该用户类似分类下的其他视频
    public static final String RELATEDVIDEOS=HTTP + "/api/rms/video/getRelatedVideos";
    //获取资源的点赞列表
    public static final String GETMEMBERRESOURCESTHUMBLIST=HTTP + "/api/rms/getMemberResourcesThumbList";
    //获取资源的评论列表
    public static final String GETMEMBERRESOURCESCOMMENTLIST=HTTP + "/api/rms/getMemberResourcesCommentList";
    //关注或粉丝列表
    public static final String GETFOLLOWS=HTTP + "/api/fms/getFollows";
    //添加关注
    public static final String ADDFOLLOW=HTTP + "/api/fms/addFollow";
    //取消关注
    public static final String CANCELFOLLOW=HTTP + "/api/fms/cancelFollow";
    //添加视频或音频点赞
    public static final String ADDTHUMB=HTTP + "/api/rms/thumb/addThumb";
    //取消视频或音频点赞
    public static final String CANCELTHUMB=HTTP + "/api/rms/thumb/cancelThumb";
    //添加收藏
    public static final String ADDCOLLECTION=HTTP + "/api/rms/collect/addCollection";
    //取消收藏
    public static final String CANCELCOLLECTION=HTTP + "/api/rms/collect/cancelCollection";
    //获取收藏列表
    public static final String GETCOLLECTIONS=HTTP + "/api/rms/collect/getCollections";
    //设置系统消息已读
    public static final String  SETNOTICEREADED=HTTP + "/api/cms/setNoticeReaded";
    //修改某个评论状态
    public static final String  CHANGECOMMETSTATUS=HTTP + "/api/rms/changeCommetStatus";
    //修改自己的资源的所有评论状态
    public static final String  CHANGEALLMYRESOURCECOMMETSTATUS=HTTP + "/api/rms/changeAllMyResourceCommetStatus";
    //修改自己的资源的所有点赞状态
    public static final String  CHANGEALLMYRESOURCETHUMBSTATUS=HTTP + "/api/rms/changeAllMyResourceThumbStatus";
    //获取评论列表
    public static final String  GETCOMMENTLIST=HTTP + "/api/rms/getCommentList";
    //修改自己的资源的所有评论状态
    public static final String  ALLMYRESOURCECOMMETSTATUS=HTTP + "/api/rms/changeAllMyResourceCommetStatus";
    //发表评论
    public static final String  ADDRESOURCECOMMENT=HTTP + "/api/rms/addResourceComment";
    //回复某个资源的某个评论
    public static final String  REPLYRESOURCECOMMENT=HTTP + "/api/rms/replyResourceComment";
    //删除评论
    public static final String  DELETERESOURCECOMMENT=HTTP + "/api/rms/deleteResourceComment";
    //获取会员列表
    public static final String  GETVIPLIST=HTTP + "/api/vip/getVipList";
    //微信支付
    public static final String  TOWECHATPAY=HTTP + "/api/wxPay/buyVipForAppPay";
    //支付宝支付
    public static final String  TOALIPAY=HTTP + "/api/aliPay/buyVipForAppPay";
    //获取用户信息
    public static final String  GETMEMBERBYID=HTTP + "/api/ums/getMemberById";
    //帮助详情
    public static final String  HELP_DETAIL=HTTP + "/api/cms/help/detail";
    //检查更新
    public static final String  CHECK_FOR_UPDATES=HTTP + "/api/cms/aboutUs/detail";
}
