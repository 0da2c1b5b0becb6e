/*
 * Read-only Parcelable view of a quotation as three display strings: vehicle, personal and
 * contact.
 */
package com.pellenia.pellenia.insurance.results.models;

import android.os.Parcelable;

public interface QuotationSummary extends Parcelable {
    String getVehicleDescription();

    String getPersonalInformation();

    String getContactInformation();
}
