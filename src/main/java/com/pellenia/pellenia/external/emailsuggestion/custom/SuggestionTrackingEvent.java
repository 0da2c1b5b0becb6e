/*
 * Records an applied email suggestion as an EmailSuggestion/UseSuggestion event whose label joins
 * the original and applied text with a semicolon.
 */
package com.pellenia.pellenia.external.emailsuggestion.custom;

import com.pellenia.pellenia.trackers.models.TrackingEvent;

public class SuggestionTrackingEvent extends TrackingEvent {

    public SuggestionTrackingEvent(String originalString, String appliedString) {
        super(
            "EmailSuggestion",
            "UseSuggestion",
            String.format("%s;%s", originalString, appliedString)
        );
    }
}
