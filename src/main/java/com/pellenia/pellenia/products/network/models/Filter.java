/*
 * Holds a product filter with an id, a name and its options, and manages which options are
 * selected. Selection is toggled per option. A filter whose id is "categories", ignoring case,
 * keeps at most one selected option. The selected option ids, joined with a separator, are what
 * ProductFilterHelper puts into request query maps. Filters are parceled with their typed option
 * list.
 */
package com.pellenia.pellenia.products.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Filter implements Parcelable {
    /**
     * Compared with the id ignoring case to decide whether toggling is single-choice.
     */
    private static final String CATEGORIES = "categories";
    private String id;
    private String name;
    private List<FilterOption> options;

    protected Filter(Parcel in) {
        id = in.readString();
        name = in.readString();
        options = in.createTypedArrayList(FilterOption.CREATOR);
    }

    public Filter(String id, String name, List<FilterOption> options) {
        this.id = id;
        this.name = name;
        this.options = options;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeTypedList(options);
    }

    public static final Creator<Filter> CREATOR = new Creator<Filter>() {
        @Override
        public Filter createFromParcel(Parcel in) {
            return new Filter(in);
        }

        @Override
        public Filter[] newArray(int size) {
            return new Filter[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<FilterOption> getOptions() {
        return CollectionUtils.safeList(options);
    }

    /**
     * With no options, this returns an empty list that cannot be modified; otherwise it returns a
     * new list of the selected options in their original order.
     */
    public List<FilterOption> getSelectedOptions() {
        List<FilterOption> selectedOptions = new ArrayList<>();
        List<FilterOption> options = getOptions();

        if (CollectionUtils.isNullOrEmpty(options)) {
            return Collections.emptyList();
        }

        for (FilterOption option : options) {
            if (option.isSelected()) {
                selectedOptions.add(option);
            }
        }
        return selectedOptions;
    }

    /**
     * The option's old state is read before any clearing, because clearing would overwrite it when
     * the option is in this filter's list.
     */
    public void toggleOption(FilterOption filterOption) {
        boolean isOptionSelected = filterOption.isSelected();

        // For categories, toggling an unselected option leaves it as the only selected one, and
        // toggling the selected one leaves none selected.
        if (CATEGORIES.equalsIgnoreCase(id)) {
            // The categories filter allows at most one selected option.
            for (FilterOption option : CollectionUtils.safeIterable(options)) {
                option.setSelected(false);
            }
        }

        // For other filters, only this option flips, and the others keep their state.
        filterOption.setSelected(!isOptionSelected);
    }

    /**
     * Selected options with an empty id are left out. For example, selected options "a", "" and
     * "c" with separator "," give "a,c".
     */
    public String getSelectedOptionsAsString(String filterSeparator) {
        return StringUtils.join(getSelectedOptions(), filterSeparator, new StringUtils.Joinable<FilterOption>() {
            @Override
            public String getDescription(FilterOption filterOption) {
                return filterOption.getId();
            }

            @Override
            public boolean shouldJoin(FilterOption filterOption) {
                return StringUtils.isNotEmpty(filterOption.getId());
            }
        });
    }
}
