/*
 * Holds the title and list of feature lines that Gson reads from a "what's new" response. It can
 * travel through a Parcel, so the object can be passed inside Android bundles.
 */
package com.pellenia.pellenia.whatsnew.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WhatsNew  implements Parcelable{


    @SerializedName("title")
    private String title;

    @SerializedName("features")
    private List<String> features = null;

    public String getTitle() {
        return title;
    }

    public List<String> getFeatures() {
        return features;
    }

    /**
     * Fields are read in the same order writeToParcel writes them: the title first, then the list.
     * Changing either method alone would mix up the data.
     */
    protected WhatsNew(Parcel in) {
        title = in.readString();
        // A list written as null comes back as null, so the null-features case survives parceling.
        features = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeStringList(features);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable. newArray only allocates, and its slots start as null.
     */
    public static final Creator<WhatsNew> CREATOR = new Creator<WhatsNew>() {
        @Override
        public WhatsNew createFromParcel(Parcel source) {
            return new WhatsNew(source);
        }

        @Override
        public WhatsNew[] newArray(int size) {
            return new WhatsNew[size];
        }
    };
}
