/*
 * Represents a risk question with its answer options and the currently selected option. The
 * selection is the only mutable field, and it is parceled with the rest so that it survives being
 * passed between components.
 */
package com.pellenia.pellenia.checkout.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import java.util.List;

public class RiskQuestion implements Parcelable {

    private final String id;
    private final String description;
    private final List<RiskQuestionOption> options;
    @Nullable
    private RiskQuestionOption selectedOption;

    public RiskQuestion(String id, String description, List<RiskQuestionOption> options) {
        this.id = id;
        this.description = description;
        this.options = options;
    }

    /**
     * Reads fields in writeToParcel's order; selectedOption uses readParcelable, so a null
     * selection comes back as null.
     */
    private RiskQuestion(Parcel in) {
        id = in.readString();
        description = in.readString();
        options = in.createTypedArrayList(RiskQuestionOption.CREATOR);
        selectedOption = in.readParcelable(RiskQuestionOption.class.getClassLoader());
    }

    public static final Creator<RiskQuestion> CREATOR = new Creator<RiskQuestion>() {
        @Override
        public RiskQuestion createFromParcel(Parcel in) {
            return new RiskQuestion(in);
        }

        @Override
        public RiskQuestion[] newArray(int size) {
            return new RiskQuestion[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(description);
        dest.writeTypedList(options);
        dest.writeParcelable(selectedOption, flags);
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public List<RiskQuestionOption> getOptions() {
        return options;
    }

    @Nullable
    public RiskQuestionOption getSelectedOption() {
        return selectedOption;
    }

    public void setSelectedOption(@Nullable RiskQuestionOption selectedOption) {
        this.selectedOption = selectedOption;
    }

    /**
     * Combines id, description, options and selectedOption using the usual multiply-by-31 scheme.
     * The first three are dereferenced directly, so they must be non-null, while a null selection
     * contributes 0. Because the selection is part of the hash, setSelectedOption changes the
     * hash, so a question should not be modified while it is held in a hash-based collection.
     */
    @Override
    public int hashCode() {
        int result = this.id.hashCode();
        result = result * 31 + this.description.hashCode();
        result = result * 31 + this.options.hashCode();
        result = result * 31 + (selectedOption != null ? selectedOption.hashCode() : 0);
        return result;
    }
}
