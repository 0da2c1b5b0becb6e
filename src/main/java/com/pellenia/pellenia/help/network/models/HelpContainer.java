/*
 * Forms the root of the help data: a title, a list of FAQ sections and a list of contact form
 * sections. Each section is parceled together with its nested questions or forms.
 */
package com.pellenia.pellenia.help.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.List;

public class HelpContainer implements Parcelable {
    private String title;
    private List<QuestionsContainer> faq;
    private List<FormsContainer> forms;

    protected HelpContainer(Parcel in) {
        title = in.readString();
        // The faq list must be read before forms, because writeToParcel writes them in that order.
        // Each list is rebuilt with the CREATOR of its own element type, and a list written as
        // null is read back as null.
        faq = in.createTypedArrayList(QuestionsContainer.CREATOR);
        forms = in.createTypedArrayList(FormsContainer.CREATOR);
    }

    public String getTitle() {
        return title;
    }

    public List<QuestionsContainer> getFaq() {
        return CollectionUtils.safeList(faq);
    }

    public List<FormsContainer> getForms() {
        return CollectionUtils.safeList(forms);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeTypedList(faq);
        dest.writeTypedList(forms);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HelpContainer> CREATOR = new Creator<HelpContainer>() {
        @Override
        public HelpContainer createFromParcel(Parcel in) {
            return new HelpContainer(in);
        }

        @Override
        public HelpContainer[] newArray(int size) {
            return new HelpContainer[size];
        }
    };
}
