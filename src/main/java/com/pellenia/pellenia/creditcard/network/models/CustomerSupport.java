/*
 * Parcelable customer-support block grouping a phone container, a manager container and a
 * free-text info string. The nested containers go through writeParcelable and readParcelable with
 * each container's class loader, so their own CREATORs rebuild them. Both sides use the order
 * phones, managers, info.
 */
package com.pellenia.pellenia.creditcard.network.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerSupport implements Parcelable {

    private PhoneItemsContainer phones;
    private ManagerItemsContainer managers;
    private String info;

    protected CustomerSupport(Parcel in) {
        // The class loader lets readParcelable find PhoneItemsContainer's CREATOR; a phones field
        // written as null reads back as null.
        phones = in.readParcelable(PhoneItemsContainer.class.getClassLoader());
        managers = in.readParcelable(ManagerItemsContainer.class.getClassLoader());
        info = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(phones, flags);
        dest.writeParcelable(managers, flags);
        dest.writeString(info);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PhoneItemsContainer getPhones() {
        return phones;
    }

    public ManagerItemsContainer getManagers() {
        return managers;
    }

    public String getInfo() {
        return info;
    }

    public static final Creator<CustomerSupport> CREATOR = new Creator<CustomerSupport>() {
        @Override
        public CustomerSupport createFromParcel(Parcel in) {
            return new CustomerSupport(in);
        }

        @Override
        public CustomerSupport[] newArray(int size) {
            return new CustomerSupport[size];
        }
    };
}
