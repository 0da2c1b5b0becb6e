/*
 * Groups a titled list of HistoryItem entries and parcels them as one title string followed by a
 * typed list. It forms the middle level of the history tree held by GamificatioHistory.
 */
package com.pellenia.pellenia.gamification.network.models.history;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.List;

public class HistoryContainerItem implements Parcelable {
    private String title;

    private List<HistoryItem> items;

    public String getTitle() {
        return title;
    }

    /**
     * Passes the field through CollectionUtils.safeList before returning it.
     */
    public List<HistoryItem> getItems() {
        return CollectionUtils.safeList(items);
    }

    /**
     * The title is read before the list, matching writeToParcel, and HistoryItem.CREATOR rebuilds
     * each list element.
     */
    protected HistoryContainerItem(Parcel in) {
        title = in.readString();
        items = in.createTypedArrayList(HistoryItem.CREATOR);
    }

    public static final Creator<HistoryContainerItem> CREATOR = new Creator<HistoryContainerItem>() {
        @Override
        public HistoryContainerItem createFromParcel(Parcel in) {
            return new HistoryContainerItem(in);
        }

        @Override
        public HistoryContainerItem[] newArray(int size) {
            return new HistoryContainerItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeTypedList(items);
    }
}
