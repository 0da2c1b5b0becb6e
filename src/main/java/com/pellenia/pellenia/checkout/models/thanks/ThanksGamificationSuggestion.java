/*
 * Parcelable holder for a single purchase score string, used as the gamification suggestion
 * section of Thanks. The field is not final, but only the constructors assign it.
 */
package com.pellenia.pellenia.checkout.models.thanks;

import android.os.Parcel;
import android.os.Parcelable;

public class ThanksGamificationSuggestion implements Parcelable {

    private String purchaseScore;

    public ThanksGamificationSuggestion(String purchaseScore) {
        this.purchaseScore = purchaseScore;
    }

    /**
     * With a single field, the Parcel carries just that one string, read back by the matching
     * readString and writeString pair.
     */
    private ThanksGamificationSuggestion(Parcel in) {
        this.purchaseScore = in.readString();
    }

    public String getPurchaseScore() {
        return this.purchaseScore;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.purchaseScore);
    }

    /**
     * Rebuilds this section when Thanks is restored.
     */
    public static final Creator<ThanksGamificationSuggestion> CREATOR = new Creator<ThanksGamificationSuggestion>() {
        @Override
        public ThanksGamificationSuggestion createFromParcel(Parcel in) {
            return new ThanksGamificationSuggestion(in);
        }

        @Override
        public ThanksGamificationSuggestion[] newArray(int size) {
            return new ThanksGamificationSuggestion[size];
        }
    };
}
