/*
 * Holds the active search: its search type (from "search_type"), its query (from "q") and its
 * filters. It can be built directly or by Gson and passed as a Parcelable. ProductFilterHelper
 * reads its filters to keep ones absent from the available list.
 */
package com.pellenia.pellenia.products.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.CollectionUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CurrentSearch implements Parcelable {
    @SerializedName("search_type")
    private String searchType;
    @SerializedName("q")
    private String query;
    private List<Filter> filters;

    /**
     * Reads searchType, query, then the typed Filter list, in the order writeToParcel writes them.
     */
    protected CurrentSearch(Parcel in) {
        searchType = in.readString();
        query = in.readString();
        filters = in.createTypedArrayList(Filter.CREATOR);
    }

    public CurrentSearch(String searchType, String query, List<Filter> filters) {
        this.searchType = searchType;
        this.query = query;
        this.filters = filters;
    }

    public String getSearchType() {
        return searchType;
    }

    public String getQuery() {
        return query;
    }

    /**
     * A null list is returned as a list from CollectionUtils.safeList, so callers can iterate
     * without a null check.
     */
    public List<Filter> getFilters() {
        return CollectionUtils.safeList(filters);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(searchType);
        dest.writeString(query);
        // The raw field is written, so a null list is written as null and read back as null by
        // createTypedArrayList.
        dest.writeTypedList(filters);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CurrentSearch> CREATOR = new Creator<CurrentSearch>() {
        @Override
        public CurrentSearch createFromParcel(Parcel in) {
            return new CurrentSearch(in);
        }

        @Override
        public CurrentSearch[] newArray(int size) {
            return new CurrentSearch[size];
        }
    };
}
