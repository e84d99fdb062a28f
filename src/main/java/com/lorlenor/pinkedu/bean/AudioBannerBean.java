/*
 * Immutable holder for one banner image URL, fixed when constructed.
 */
package com.lorlenor.pinkedu.bean;

public class AudioBannerBean{

    private final String imageUrl;

    public AudioBannerBean(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

}
