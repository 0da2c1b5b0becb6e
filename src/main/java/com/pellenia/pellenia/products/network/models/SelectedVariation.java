/*
 * Records one chosen variation as a pair of strings, the variation title and the title of the
 * option picked for it, created directly or by Gson and carried across components as a Parcelable.
 */
package com.pellenia.pellenia.products.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SelectedVariation implements Parcelable {
    private String title;

    @SerializedName("selected_option_title")
    private String selectedOptionTitle;

    public SelectedVariation(String title, String selectedOptionTitle) {
        this.title = title;
        this.selectedOptionTitle = selectedOptionTitle;
    }

    /**
     * Reads title before selectedOptionTitle, matching writeToParcel; both are plain strings, so
     * swapping the reads would not fail but would exchange the values.
     */
    protected SelectedVariation(Parcel in) {
        title = in.readString();
        selectedOptionTitle = in.readString();
    }

    public static final Creator<SelectedVariation> CREATOR = new Creator<SelectedVariation>() {
        @Override
        public SelectedVariation createFromParcel(Parcel in) {
            return new SelectedVariation(in);
        }

        @Override
        public SelectedVariation[] newArray(int size) {
            return new SelectedVariation[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(selectedOptionTitle);
    }

    public String getTitle() {
        return title;
    }

    public String getSelectedOptionTitle() {
        return selectedOptionTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
