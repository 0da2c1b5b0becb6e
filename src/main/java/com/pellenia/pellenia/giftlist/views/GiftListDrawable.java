package com.pellenia.pellenia.giftlist.views;

import com.pellenia.pellenia.giftlist.network.models.Report;

/**
 * What the gift list screens show of a report: its type's title and icon, the header image, the
 * event date and how long ago each present arrived.
 */
public interface GiftListDrawable {

    String getTypeTitle();

    int getTypeImage();

    int getImageHeader();

    String getDate();

    void setReport(Report report);

    String getDaysDifferenceForPresentPosition(int position);
}
