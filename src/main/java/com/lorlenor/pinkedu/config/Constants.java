/*
 * Keeps the advertising slot ids and the WeChat app id as fixed strings shared across the app.
 */
package com.lorlenor.pinkedu.config;

public class Constants {
    /**
     * 穿山甲开屏广告id
     */
    public static final String WELCOME_PAGE_AD = "YOUR_SPLASH_AD_ID";
    /**
     * 穿山甲视频广告id
     */
    public static final String FULL_SCREEN_VIDEO = "YOUR_FULL_SCREEN_VIDEO_AD_ID";
    /**
     * 微信开放id
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
}
