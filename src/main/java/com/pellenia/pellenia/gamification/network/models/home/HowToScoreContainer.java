package com.pellenia.pellenia.gamification.network.models.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.List;

/**
 * The "how to score" section of the points dashboard.
 */
public class HowToScoreContainer implements Parcelable {

    private String title;

    private String subtitle;

    private List<ScoreHint> hints;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected HowToScoreContainer(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        hints = in.createTypedArrayList(ScoreHint.CREATOR);
    }

    public static final Creator<HowToScoreContainer> CREATOR = new Creator<HowToScoreContainer>() {
        @Override
        public HowToScoreContainer createFromParcel(Parcel in) {
            return new HowToScoreContainer(in);
        }

        @Override
        public HowToScoreContainer[] newArray(int size) {
            return new HowToScoreContainer[size];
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
        dest.writeTypedList(hints);
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public List<ScoreHint> getHints() {
        return CollectionUtils.safeList(hints);
    }
}
