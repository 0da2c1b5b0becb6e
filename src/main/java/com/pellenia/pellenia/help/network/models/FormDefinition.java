/*
 * Describes one contact form from the help data: its type, subtype and title, the names of the
 * fields it shows, and a list of selectable contact schedule options. The list getters return the
 * fields through CollectionUtils.safeList rather than directly. The Parcel constructor and
 * writeToParcel must keep the same field order, or the object will not survive a round trip.
 */
package com.pellenia.pellenia.help.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.CollectionUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FormDefinition implements Parcelable {

    private String type;
    private String subtype;
    private String title;
    private List<String> fields;

    /**
     * Gson fills this list from the JSON key contact_schedule_options, while the other fields bind
     * by their own names.
     */
    @SerializedName("contact_schedule_options")
    private List<FormItem> contactScheduleOptions;

    protected FormDefinition(Parcel in) {
        type = in.readString();
        subtype = in.readString();
        title = in.readString();
        fields = in.createStringArrayList();
        contactScheduleOptions = in.createTypedArrayList(FormItem.CREATOR);
    }

    /**
     * Matches by String.equals over the field names, so the check is exact and case-sensitive:
     * "phone" does not match "Phone".
     */
    public boolean containsField(String field) {
        return getFields().contains(field);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(subtype);
        dest.writeString(title);
        dest.writeStringList(fields);
        dest.writeTypedList(contactScheduleOptions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getType() {
        return type;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getFields() {
        return CollectionUtils.safeList(fields);
    }

    public List<FormItem> getContactScheduleOptions() {
        return CollectionUtils.safeList(contactScheduleOptions);
    }

    public static final Creator<FormDefinition> CREATOR = new Creator<FormDefinition>() {
        @Override
        public FormDefinition createFromParcel(Parcel in) {
            return new FormDefinition(in);
        }

        @Override
        public FormDefinition[] newArray(int size) {
            return new FormDefinition[size];
        }
    };
}
