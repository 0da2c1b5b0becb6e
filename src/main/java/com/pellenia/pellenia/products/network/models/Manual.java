/*
 * Holds a product manual's name and URL, passed as a Parcelable. The URL is run through
 * StringUtils.httpize when it is read. A static helper maps a list of manuals to an array of their
 * names.
 */
package com.pellenia.pellenia.products.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.List;

public class Manual implements Parcelable {
    private String name;
    private String url;

    protected Manual(Parcel in) {
        name = in.readString();
        url = in.readString();
    }

    public static final Creator<Manual> CREATOR = new Creator<Manual>() {
        @Override
        public Manual createFromParcel(Parcel in) {
            return new Manual(in);
        }

        @Override
        public Manual[] newArray(int size) {
            return new Manual[size];
        }
    };

    public String getName() {
        return name;
    }

    /**
     * The stored URL is kept as given, and httpize is applied on each read.
     */
    public String getUrl() {
        return StringUtils.httpize(url);
    }

    /**
     * Returns one name for each manual the mapping keeps, in list order, and a null manual maps to
     * a null name.
     */
    public static CharSequence[] getManualNames(List<Manual> manuals) {
        List<String> manualNames = CollectionUtils.mapToList(manuals, false, new CollectionUtils.Function<Manual, String>() {
            @Override
            public String apply(Manual element) {
                return element != null ? element.getName() : null;
            }
        });
        // An array sized to the list is passed, so toArray fills it and returns it.
        return manualNames.toArray(new CharSequence[manualNames.size()]);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
    }

    /**
     * This shows the raw URL, not the httpize form that getUrl returns.
     */
    @Override
    public String toString() {
        return "Manual{" +
                "name='" + name + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
