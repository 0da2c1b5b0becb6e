/*
 * Answer to a photo upload. getPhotoUrl returns the medium thumbnail URL from the nested photo, or
 * null when the photo is absent or its URL is empty.
 */
package com.pellenia.pellenia.giftlist.network.models;

import com.pellenia.pellenia.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

public class UploadPhotoResponse {

    private Photo photo;

    public String getPhotoUrl() {
        if (photo != null && StringUtils.isNotEmpty(photo.getPhotoUrl())) {
            return photo.getPhotoUrl();
        }

        return null;
    }

    private class Photo {

        @SerializedName("thumb_md_url")
        private String photoUrl;


        public String getPhotoUrl() {
            return photoUrl;
        }
    }
}
