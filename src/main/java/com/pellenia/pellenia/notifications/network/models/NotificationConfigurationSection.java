/*
 * Groups configuration items under a title and finds the item flagged as geolocation. The search
 * can run inside one section or across a list of sections.
 */
package com.pellenia.pellenia.notifications.network.models;

import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.List;

public class NotificationConfigurationSection {

    private String title;
    private List<NotificationConfigurationItem> items;

    public NotificationConfigurationSection(String title, List<NotificationConfigurationItem> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public List<NotificationConfigurationItem> getItems() {
        return items;
    }

    /**
     * Returns the first item whose isGeolocation is true, and returns null straight away when
     * items is null or empty.
     */
    public NotificationConfigurationItem getGeolocationConfigurationItem() {
        if (CollectionUtils.isNullOrEmpty(items)) {
            return null;
        }
        return CollectionUtils.findFirstThatMatches(items, new CollectionUtils.Finder<NotificationConfigurationItem>() {
            @Override
            public boolean find(NotificationConfigurationItem notificationConfigurationItem) {
                return notificationConfigurationItem.isGeolocation();
            }
        });
    }

    /**
     * Sections are checked in list order, so a geolocation item in an earlier section wins over
     * one in a later section. Returns null when no section yields one.
     */
    public static NotificationConfigurationItem getGeolocationConfigurationItem(List<NotificationConfigurationSection> sections) {
        for (NotificationConfigurationSection notificationConfigurationSection : CollectionUtils.safeIterable(sections)) {
            NotificationConfigurationItem geolocationConfigurationItem = notificationConfigurationSection.getGeolocationConfigurationItem();
            if (geolocationConfigurationItem != null) {
                return geolocationConfigurationItem;
            }
        }
        return null;
    }

}
