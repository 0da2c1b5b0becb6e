/*
 * Holds a titled FAQ section with a subtitle, an image URL and its questions. It can also produce
 * a filtered copy that keeps only the questions whose text contains a search string. The Parcel
 * constructor and writeToParcel use the same field order, and Gson binds image_url through the
 * annotation.
 */
package com.pellenia.pellenia.help.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionsContainer implements Parcelable {
    private String title;
    private String subtitle;

    @SerializedName("image_url")
    private String imageUrl;

    private List<Question> items;

    public QuestionsContainer(String title, String subtitle, String imageUrl, List<Question> items) {
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        this.items = items;
    }

    protected QuestionsContainer(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        imageUrl = in.readString();
        items = in.createTypedArrayList(Question.CREATOR);
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<Question> getItems() {
        return CollectionUtils.safeList(items);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(imageUrl);
        dest.writeTypedList(items);
    }

    /**
     * Builds a new container instead of changing this one: the title, subtitle and image URL are
     * carried over, and only the question list is replaced by the matching subset. Each question's
     * text goes through StringUtils.safeString, and then the text and the search string both go
     * through stripDiacritics before a case-insensitive contains check. The search string is
     * processed again for every question. Each element of items is dereferenced, so the list must
     * not hold null entries.
     */
    public QuestionsContainer buildWithQuestionsFilteredByString(final String string) {
        List<Question> questions = CollectionUtils.safeList(items);
        questions = CollectionUtils.filter(questions, new CollectionUtils.Filter<Question>() {
            @Override
            public boolean apply(Question data) {
                String question = StringUtils.stripDiacritics(StringUtils.safeString(data.getQuestion()));
                String filterString = StringUtils.stripDiacritics(string);
                return StringUtils.containsIgnoreCase(question, filterString);
            }
        });
        return new QuestionsContainer(title, subtitle, imageUrl, questions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QuestionsContainer> CREATOR = new Creator<QuestionsContainer>() {
        @Override
        public QuestionsContainer createFromParcel(Parcel in) {
            return new QuestionsContainer(in);
        }

        @Override
        public QuestionsContainer[] newArray(int size) {
            return new QuestionsContainer[size];
        }
    };

}
