package com.pellenia.pellenia.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.pellenia.pellenia.utils.StringUtils;

/**
 * The "meta" block the backend adds to the answer of an action that scores points (sign in, rate
 * the app, share, wish, answer a survey...): {"title": ..., "message": ..., "score": n}. The
 * screen shows it with PelleniaActivity.showGamificationMeta.
 */
public class Meta implements Parcelable {

    @SerializedName("title")
    private String title;
    @SerializedName("message")
    private String message;
    @SerializedName("score")
    private Integer score;

    protected Meta(Parcel in) {
        title = in.readString();
        message = in.readString();
        score = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<Meta> CREATOR = new Creator<Meta>() {
        @Override
        public Meta createFromParcel(Parcel in) {
            return new Meta(in);
        }

        @Override
        public Meta[] newArray(int size) {
            return new Meta[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public boolean hasMessage() {
        return StringUtils.isNotEmpty(title) || StringUtils.isNotEmpty(message);
    }

    /**
     * Title and message, one per line, leaving out the empty ones.
     */
    public String getText() {
        if (StringUtils.isEmpty(title)) {
            return StringUtils.safeString(message);
        }
        return StringUtils.isEmpty(message) ? title : title + "\n" + message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(message);
        dest.writeValue(score);
    }
}
