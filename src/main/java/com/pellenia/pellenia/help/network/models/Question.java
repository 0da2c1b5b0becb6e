/*
 * Holds one FAQ entry: the question, its answer text, related links and images as title-URL pairs,
 * and links to contact forms that can be opened from it. It can be built directly or rebuilt from
 * a Parcel. The list getters pass through CollectionUtils.safeList instead of returning the fields
 * as stored.
 */
package com.pellenia.pellenia.help.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.CollectionUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Question implements Parcelable {

    private String question;
    private String answer;
    private List<TitleUrlItem> links;
    private List<TitleUrlItem> images;

    /**
     * Gson binds this list from the JSON key contact_forms rather than from the field name.
     */
    @SerializedName("contact_forms")
    private List<ContactFormLink> contactFormLinks;


    /**
     * Stores the given lists as passed, without copying them, so a null list is kept as null.
     */
    public Question(String question, String answer, List<TitleUrlItem> links, List<TitleUrlItem> images, List<
            ContactFormLink> contactFormLinks) {
        this.question = question;
        this.answer = answer;
        this.links = links;
        this.images = images;
        this.contactFormLinks = contactFormLinks;
    }

    /**
     * Links and images both use TitleUrlItem.CREATOR, so only their position in the parcel tells
     * them apart. Swapping these two lines in only one of the two methods would silently exchange
     * the two lists.
     */
    protected Question(Parcel in) {
        question = in.readString();
        answer = in.readString();
        links = in.createTypedArrayList(TitleUrlItem.CREATOR);
        images = in.createTypedArrayList(TitleUrlItem.CREATOR);
        contactFormLinks = in.createTypedArrayList(ContactFormLink.CREATOR);
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public List<TitleUrlItem> getLinks() {
        return CollectionUtils.safeList(links);
    }

    public List<TitleUrlItem> getImages() {
        return CollectionUtils.safeList(images);
    }

    public List<ContactFormLink> getContactFormLinks() {
        return CollectionUtils.safeList(contactFormLinks);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(question);
        dest.writeString(answer);
        dest.writeTypedList(links);
        dest.writeTypedList(images);
        dest.writeTypedList(contactFormLinks);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel in) {
            return new Question(in);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };
}
