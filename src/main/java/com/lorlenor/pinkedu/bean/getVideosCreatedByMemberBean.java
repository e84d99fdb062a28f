package com.lorlenor.pinkedu.bean;

/**
 * Response envelope of the videos created by one member: the same shape as a video list.
 */
public class getVideosCreatedByMemberBean extends VideoListBean {
}
