/*
 * Callbacks through which offer components open a tapped element or link, open a geofence
 * notification element and report tracking events.
 */
package com.pellenia.pellenia.offers.views.adapters;

import com.pellenia.pellenia.models.Link;
import com.pellenia.pellenia.offers.models.elements.BaseElement;

public interface OnOpenOfferListener {
    void onOpenGeofenceNotificationElement();

    void onOpenOfferElement(BaseElement element);
    void onOpenOfferElement(Link link);
    void trackEvent(String event, String value);
}
