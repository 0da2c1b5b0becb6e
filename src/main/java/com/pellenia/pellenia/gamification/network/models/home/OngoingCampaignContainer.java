package com.pellenia.pellenia.gamification.network.models.home;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A points campaign running now, shown under the account header.
 */
public class OngoingCampaignContainer implements Parcelable {

    private String title;

    private String subtitle;

    private String message;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected OngoingCampaignContainer(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        message = in.readString();
    }

    public static final Creator<OngoingCampaignContainer> CREATOR = new Creator<OngoingCampaignContainer>() {
        @Override
        public OngoingCampaignContainer createFromParcel(Parcel in) {
            return new OngoingCampaignContainer(in);
        }

        @Override
        public OngoingCampaignContainer[] newArray(int size) {
            return new OngoingCampaignContainer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(message);
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getMessage() {
        return message;
    }
}
