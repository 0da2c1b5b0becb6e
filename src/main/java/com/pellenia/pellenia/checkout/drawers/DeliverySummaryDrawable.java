/*
 * Contract for the delivery summary card. setModels supplies the delivery and the product counts.
 * The other methods then return titles, descriptions, authorized persons, pickup texts, the
 * mixed-cart message and the change warning, plus the flags that decide which of these views
 * appear.
 */
package com.pellenia.pellenia.checkout.drawers;

import android.text.Spanned;

import com.pellenia.pellenia.models.checkout.form.AuthorizedPerson;
import com.pellenia.pellenia.models.checkout.form.Delivery;

import java.util.List;

public interface DeliverySummaryDrawable {

    /**
     * Call this before the getters. The three counts decide the message text and whether the
     * delivery section shows and opens.
     */
    void setModels(Delivery delivery, int physicalProductsCount, int virtualProductsCount, int warrantyExtensionsCount);

    Spanned getDeliveryTitle();

    Spanned getDeliveryFirstTitle();

    String getDeliveryFirstDescription();

    String getDeliverySecondTitle();

    String getDeliverySecondDescription();

    boolean shouldShowAuthorizedPersonsView();

    List<AuthorizedPerson> getAuthorizedPersons();

    String readablePersonDescription(AuthorizedPerson authorizedPerson);

    String readablePersonLightDescription(AuthorizedPerson authorizedPerson);

    boolean shouldShowPickupDeferredText();

    String getPickupDeferredText();

    boolean isDeliveryInformationCompleted();

    Spanned getDeliveryMessage();

    boolean shouldShowDeliveryMessage();

    boolean shouldShowDeliveryInformation();

    boolean shouldShowPickupText();

    boolean shouldShowDeliveryInformationWarning();

    Spanned getDeliveryWarningText();

    boolean shouldOpenDeliveryStep();
}
