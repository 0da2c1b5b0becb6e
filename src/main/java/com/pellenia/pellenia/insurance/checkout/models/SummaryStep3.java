/*
 * Read-only, parcelable view of the payment step. Step3 implements it, giving only the card's last
 * four digits and resolving the document type id to its name.
 */
package com.pellenia.pellenia.insurance.checkout.models;

import android.os.Parcelable;

public interface SummaryStep3 extends Parcelable {

    String getEmail();

    String getEndingCardNumber();

    String getExpirationYear();

    String getExpirationMonth();

    String getName();

    String getDocumentTypeDescription();

    String getDocumentNumber();

    int getCoverageDateYear();

    int getCoverageDateMonth();

    int getCoverageDateDay();

    boolean isCompleted();
}
