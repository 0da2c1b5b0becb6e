package com.pellenia.pellenia.gamification.network.models.home;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * The points dashboard: the account (null when not signed in), an ongoing campaign, how to play,
 * how to score and the terms page.
 */
public class GamificatioHome implements Parcelable {

    private Account account;

    @SerializedName("ongoing_campaign")
    private OngoingCampaignContainer ongoingCampaign;

    @SerializedName("how_to_play")
    private HowToPlayContainer howToPlay;

    @SerializedName("how_to_score")
    private HowToScoreContainer howToScore;

    @SerializedName("terms_and_conditions_url")
    private String termsAndConditionsUrl;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected GamificatioHome(Parcel in) {
        account = in.readParcelable(Account.class.getClassLoader());
        ongoingCampaign = in.readParcelable(OngoingCampaignContainer.class.getClassLoader());
        howToPlay = in.readParcelable(HowToPlayContainer.class.getClassLoader());
        howToScore = in.readParcelable(HowToScoreContainer.class.getClassLoader());
        termsAndConditionsUrl = in.readString();
    }

    public static final Creator<GamificatioHome> CREATOR = new Creator<GamificatioHome>() {
        @Override
        public GamificatioHome createFromParcel(Parcel in) {
            return new GamificatioHome(in);
        }

        @Override
        public GamificatioHome[] newArray(int size) {
            return new GamificatioHome[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(account, flags);
        dest.writeParcelable(ongoingCampaign, flags);
        dest.writeParcelable(howToPlay, flags);
        dest.writeParcelable(howToScore, flags);
        dest.writeString(termsAndConditionsUrl);
    }

    @Nullable
    public Account getAccount() {
        return account;
    }

    public OngoingCampaignContainer getOngoingCampaign() {
        return ongoingCampaign;
    }

    public HowToPlayContainer getHowToPlay() {
        return howToPlay;
    }

    public HowToScoreContainer getHowToScore() {
        return howToScore;
    }

    public String getTermsAndConditionsUrl() {
        return termsAndConditionsUrl;
    }

    /**
     * Sets the score of the account this home holds, so the header bound to it shows the new score.
     */
    public void setAccountScore(String score) {
        if (account != null) {
            account.setScore(score);
        }
    }
}
