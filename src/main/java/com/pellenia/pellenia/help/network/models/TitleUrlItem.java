/*
 * Pairs a title with a URL, as used for the links and images attached to a Question, and is
 * parceled as two strings.
 */
package com.pellenia.pellenia.help.network.models;

import android.os.Parcel;
import android.os.Parcelable;

public class TitleUrlItem implements Parcelable {
    private String title;
    private String url;

    /**
     * Reads title before url, matching writeToParcel. A null string written for either field is
     * read back as null.
     */
    protected TitleUrlItem(Parcel in) {
        title = in.readString();
        url = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TitleUrlItem> CREATOR = new Creator<TitleUrlItem>() {
        @Override
        public TitleUrlItem createFromParcel(Parcel in) {
            return new TitleUrlItem(in);
        }

        @Override
        public TitleUrlItem[] newArray(int size) {
            return new TitleUrlItem[size];
        }
    };
}
