/*
 * Holds a message text together with the substrings that should appear in bold, and builds the
 * display text from both on demand.
 */
package com.pellenia.pellenia.checkout.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.List;

public class Message implements Parcelable {

    private final String text;
    private final List<String> boldTexts;

    public Message(String text, List<String> boldTexts) {
        this.text = text;
        this.boldTexts = boldTexts;
    }

    /**
     * boldTexts is rebuilt with createStringArrayList to match the writeStringList call in
     * writeToParcel.
     */
    protected Message(Parcel in) {
        text = in.readString();
        boldTexts = in.createStringArrayList();
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    /**
     * Returns the plain text when there are no bold strings; otherwise it passes the text and the
     * list to StringUtils.asSpannedWithTextListToBold. In that second case text must be non-null,
     * since toString() is called on it.
     */
    public CharSequence getFormattedText() {
        CharSequence message = text;
        List<String> boldLines = CollectionUtils.safeList(boldTexts);
        if (CollectionUtils.isNotEmpty(boldLines)) {
            message = StringUtils.asSpannedWithTextListToBold(message.toString(), boldLines);
        }
        return message;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeStringList(boldTexts);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
