package com.pellenia.pellenia.help.network.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The footer of a group of contact forms. It travels inside FormsContainer's Parcel; nothing in the
 * app reads from it yet.
 */
public class FormFooter implements Parcelable {

    protected FormFooter(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FormFooter> CREATOR = new Creator<FormFooter>() {
        @Override
        public FormFooter createFromParcel(Parcel in) {
            return new FormFooter(in);
        }

        @Override
        public FormFooter[] newArray(int size) {
            return new FormFooter[size];
        }
    };
}
