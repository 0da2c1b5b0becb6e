package com.pellenia.pellenia.gamification.network.models.home;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.List;

/**
 * The "how to play" section of the points dashboard.
 */
public class HowToPlayContainer implements Parcelable {

    private String title;

    private List<Hint> hints;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected HowToPlayContainer(Parcel in) {
        title = in.readString();
        hints = in.createTypedArrayList(Hint.CREATOR);
    }

    public static final Creator<HowToPlayContainer> CREATOR = new Creator<HowToPlayContainer>() {
        @Override
        public HowToPlayContainer createFromParcel(Parcel in) {
            return new HowToPlayContainer(in);
        }

        @Override
        public HowToPlayContainer[] newArray(int size) {
            return new HowToPlayContainer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeTypedList(hints);
    }

    public String getTitle() {
        return title;
    }

    public List<Hint> getHints() {
        return CollectionUtils.safeList(hints);
    }
}
