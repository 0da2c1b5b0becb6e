/*
 * Bundles the texts for a shipped order, a map image address, calendar texts, an
 * authorized-persons heading with a list of descriptions, and an optional Message, and moves them
 * between Android components as a Parcelable. Unlike the sibling models, the parcel layout puts
 * the Message first, then the strings, then the list. The Parcel constructor follows
 * writeToParcel's order exactly, not the field order or the constructor's parameter order. The
 * getters return the stored values, including the list reference itself.
 */
package com.pellenia.pellenia.checkout.models.thanks;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.checkout.models.Message;

import java.util.List;

public class ThanksShipping implements Parcelable {

    private final String title;
    private final String subtitle;
    private final String description;
    private final String calendarTitle;
    private final String calendarDescription;
    private final String authorizedPersonsTitle;
    private final List<String> authorizedPersonDescriptions;
    private final Message message;
    private final String staticMapUrl;

    /**
     * Parameter order differs from field order: message and staticMapUrl come fourth and fifth,
     * ahead of the calendar texts, so callers passing arguments by position must follow this
     * signature. The list is kept as the same reference that was passed in.
     */
    public ThanksShipping(String title, String subtitle, String description, Message message, String staticMapUrl, String calendarTitle, String calendarDescription, String authorizedPersonsTitle, List<String> authorizedPersonDescriptions) {
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.staticMapUrl = staticMapUrl;
        this.calendarTitle = calendarTitle;
        this.calendarDescription = calendarDescription;
        this.authorizedPersonsTitle = authorizedPersonsTitle;
        this.authorizedPersonDescriptions = authorizedPersonDescriptions;
        this.message = message;
    }

    protected ThanksShipping(Parcel in) {
        // Message is read first because writeToParcel writes it first. Moving this read would
        // misalign every field after it.
        this.message = in.readParcelable(Message.class.getClassLoader());
        this.title = in.readString();
        this.subtitle = in.readString();
        this.description = in.readString();
        this.staticMapUrl = in.readString();
        this.calendarTitle = in.readString();
        this.calendarDescription = in.readString();
        this.authorizedPersonsTitle = in.readString();
        // Returns a new ArrayList of the strings, or null if writeStringList was given a null
        // list.
        this.authorizedPersonDescriptions = in.createStringArrayList();
    }

    public static final Creator<ThanksShipping> CREATOR = new Creator<ThanksShipping>() {
        @Override
        public ThanksShipping createFromParcel(Parcel in) {
            return new ThanksShipping(in);
        }

        @Override
        public ThanksShipping[] newArray(int size) {
            return new ThanksShipping[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public String getStaticMapUrl() {
        return staticMapUrl;
    }

    public String getCalendarTitle() {
        return calendarTitle;
    }

    public String getCalendarDescription() {
        return calendarDescription;
    }

    public String getAuthorizedPersonsTitle() {
        return authorizedPersonsTitle;
    }

    public List<String> getAuthorizedPersonDescriptions() {
        return authorizedPersonDescriptions;
    }

    public Message getMessage() {
        return message;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.message, i);
        parcel.writeString(this.title);
        parcel.writeString(this.subtitle);
        parcel.writeString(this.description);
        parcel.writeString(this.staticMapUrl);
        parcel.writeString(this.calendarTitle);
        parcel.writeString(this.calendarDescription);
        parcel.writeString(this.authorizedPersonsTitle);
        // Written last, after all single strings, to match the final read in the Parcel
        // constructor.
        parcel.writeStringList(this.authorizedPersonDescriptions);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
