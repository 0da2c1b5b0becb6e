/*
 * Pairs a display title with a FormDefinition so that a help question can point at a contact form.
 * The pair can also travel between Android components as a Parcelable, and the nested form is
 * written and read through its own Parcelable support.
 */
package com.pellenia.pellenia.help.network.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ContactFormLink implements Parcelable {
    private String title;
    private FormDefinition form;

    public ContactFormLink(String title, FormDefinition form) {
        this.title = title;
        this.form = form;
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them. The FormDefinition class
     * loader is passed so that the nested parcelable can be rebuilt.
     */
    protected ContactFormLink(Parcel in) {
        title = in.readString();
        form = in.readParcelable(FormDefinition.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeParcelable(form, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public FormDefinition getForm() {
        return form;
    }

    public static final Creator<ContactFormLink> CREATOR = new Creator<ContactFormLink>() {
        @Override
        public ContactFormLink createFromParcel(Parcel in) {
            return new ContactFormLink(in);
        }

        @Override
        public ContactFormLink[] newArray(int size) {
            return new ContactFormLink[size];
        }
    };
}
