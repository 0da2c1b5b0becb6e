/*
 * Converts preference lists between the network model and the account model in both directions,
 * each through CollectionUtils.mapToList with a per-element function. The inbound direction
 * validates each element and maps incomplete ones to null. The outbound direction copies every
 * non-null element field for field without checks. The two Preference types share a simple name,
 * so the account-model one is always written fully qualified.
 */
package com.pellenia.pellenia.myaccount.network.parsers;

import com.pellenia.pellenia.myaccount.network.models.Preference;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.List;

public class PreferencesParser {

    /**
     * Throwing AssertionError here means even reflective instantiation fails, so the class can
     * only be used through its static methods.
     */
    private PreferencesParser() {
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    }

    /**
     * An element that is null, or has a null or empty id, type, description or image URL, maps to
     * null. The selected flag is copied as it is and never checked.
     */
    public static List<com.pellenia.pellenia.myaccount.models.Preference> sanitizePreferences(List<Preference> safePreferences) {
        return CollectionUtils.mapToList(safePreferences, false, new CollectionUtils.Function<Preference, com.pellenia.pellenia.myaccount.models.Preference>() {
            @Override
            public com.pellenia.pellenia.myaccount.models.Preference apply(Preference input) {
                if (input != null
                        && StringUtils.isNotEmpty(input.getId())
                        && StringUtils.isNotEmpty(input.getType())
                        && StringUtils.isNotEmpty(input.getDescription())
                        && StringUtils.isNotEmpty(input.getImageUrl())) {
                    return new com.pellenia.pellenia.myaccount.models.Preference(
                            input.getId(),
                            input.getType(),
                            input.getDescription(),
                            input.getImageUrl(),
                            input.isSelected()
                    );
                }
                return null;
            }
        });
    }

    /**
     * Only null elements map to null here; empty strings in any field pass through unchanged to
     * the API model.
     */
    public static List<Preference> createApiPreferences(List<com.pellenia.pellenia.myaccount.models.Preference> newPreferences) {
        return CollectionUtils.mapToList(newPreferences, false, new CollectionUtils.Function<com.pellenia.pellenia.myaccount.models.Preference, Preference>() {
            @Override
            public Preference apply(com.pellenia.pellenia.myaccount.models.Preference input) {
                if (input != null) {
                    return new Preference(
                            input.getId(),
                            input.getType(),
                            input.getDescription(),
                            input.getImageUrl(),
                            input.isSelected()
                    );
                }
                return null;
            }
        });
    }
}
