/*
 * Read-only display view of an airline miles entry with one setter for the member code, adding
 * formatted messages, a terms URL and visibility flags to the code-and-points pair.
 */
package com.pellenia.pellenia.cart.viewmodels;

import android.text.Spanned;

public interface AirlinesPlusDrawable extends AirlinesPlusSetupable {

    boolean shouldShowAddPlusIdViews();

    void setAirlinesPlusCode(String code);

    Spanned getStatusCodeMessage();

    String getReadableMilesDescription();

    Spanned getAddedMilesDescription();

    String getTermsAndConditionsUrl();

    boolean shouldTermsAndConditionsActionViews();

    boolean shouldShowAddedMilesDescriptionMessage();

    boolean shouldShowStatusCodeMessage();

    int getMaxAerolineasPlusDigits();
}
