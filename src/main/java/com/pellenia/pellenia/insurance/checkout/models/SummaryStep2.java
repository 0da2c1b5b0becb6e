/*
 * Read-only, parcelable view of the second checkout step's personal and contact data (activity,
 * nationality, address, phone, identity, email) plus whether it is completed.
 */
package com.pellenia.pellenia.insurance.checkout.models;

import android.os.Parcelable;

import com.pellenia.pellenia.insurance.common.network.models.Item;

public interface SummaryStep2 extends Parcelable {

    Item getActivity();

    String getBirthplace();

    String getDocumentNumber();

    String getEmail();

    String getFullName();

    Item getNationality();

    String getFullAddress();

    String getPhoneArea();

    String getPhoneNumber();

    boolean isCompleted();

}
