/*
 * Parcelable text block for the Aerolineas Plus section of Thanks: a title, a description of added
 * miles and a disclaimer, all unchangeable once built.
 */
package com.pellenia.pellenia.checkout.models.thanks;

import android.os.Parcel;
import android.os.Parcelable;

public class ThanksAerolineasPlus implements Parcelable {

    private final String title;
    private final String addedMilesDescription;
    private final String disclaimer;

    public ThanksAerolineasPlus(String title,
                                String addedMilesDescription,
                                String disclaimer) {
        this.title = title;
        this.addedMilesDescription = addedMilesDescription;
        this.disclaimer = disclaimer;
    }

    /**
     * Reads title, addedMilesDescription and disclaimer in exactly the order writeToParcel writes
     * them. Because all three are Strings, a mismatch would not fail but would silently put text
     * in the wrong field.
     */
    private ThanksAerolineasPlus(Parcel in) {
        this.title = in.readString();
        this.addedMilesDescription = in.readString();
        this.disclaimer = in.readString();
    }

    public String getTitle() {
        return this.title;
    }

    public String getAddedMilesDescription() {
        return this.addedMilesDescription;
    }

    public String getDisclaimer() {
        return this.disclaimer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.addedMilesDescription);
        dest.writeString(this.disclaimer);
    }

    /**
     * Thanks passes this class's loader to readParcelable, which uses this CREATOR to rebuild the
     * section.
     */
    public static final Creator<ThanksAerolineasPlus> CREATOR = new Creator<ThanksAerolineasPlus>() {
        @Override
        public ThanksAerolineasPlus createFromParcel(Parcel in) {
            return new ThanksAerolineasPlus(in);
        }

        @Override
        public ThanksAerolineasPlus[] newArray(int size) {
            return new ThanksAerolineasPlus[size];
        }
    };
}
