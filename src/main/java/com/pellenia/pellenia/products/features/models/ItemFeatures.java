/*
 * Describes an item's features as text, a URL, named Feature groups and ProviderComponent blocks.
 * Gson maps it from JSON, with @SerializedName renaming one key, and the only constructor reads a
 * Parcel. It is passed between components as a Parcelable whose nested lists are written and
 * rebuilt with each element type's CREATOR.
 */
package com.pellenia.pellenia.products.features.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.CollectionUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemFeatures implements Parcelable {

    private String description;
    private String url;
    private List<Feature> features;

    /**
     * The JSON key is provider_components while the field is camel case, so renaming the field
     * needs no JSON change but changing the key does.
     */
    @SerializedName("provider_components")
    private List<ProviderComponent> providerComponents;

    /**
     * The order must mirror writeToParcel: description, url, features, providerComponents; reading
     * a list with the wrong CREATOR or out of sequence would misread every later field.
     */
    protected ItemFeatures(Parcel in) {
        description = in.readString();
        url = in.readString();
        features = in.createTypedArrayList(Feature.CREATOR);
        providerComponents = in.createTypedArrayList(ProviderComponent.CREATOR);
    }

    public static final Creator<ItemFeatures> CREATOR = new Creator<ItemFeatures>() {
        @Override
        public ItemFeatures createFromParcel(Parcel in) {
            return new ItemFeatures(in);
        }

        @Override
        public ItemFeatures[] newArray(int size) {
            return new ItemFeatures[size];
        }
    };

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    /**
     * List getters go through CollectionUtils.safeList instead of exposing the field directly.
     */
    public List<Feature> getFeatures() {
        return CollectionUtils.safeList(features);
    }

    public List<ProviderComponent> getProviderComponents() {
        return CollectionUtils.safeList(providerComponents);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(description);
        parcel.writeString(url);
        parcel.writeTypedList(features);
        parcel.writeTypedList(providerComponents);
    }
}
