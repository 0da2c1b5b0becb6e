/*
 * Holds a customer's billing data and the addresses from their account, and passes it between
 * Android components as a Parcelable. The public constructor leaves assetDeclaration null until
 * setAssetDeclaration is called. addAddress and editAddress change the held address list in place,
 * so every holder of this instance sees the change.
 */
package com.pellenia.pellenia.checkout.network.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.models.checkout.form.Address;
import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingData implements Parcelable {
    private String taxId;
    private String partyId;
    private String partyType;
    private String taxIdType;
    private String companyName;
    private String grossIncome;
    private String goodDeclaration;
    private Address fiscalAddress;
    private List<Address> myAccountAddresses;
    /**
     * Not set by the public constructor; it is still parceled, so a value set later survives a
     * round trip.
     */
    private AssetDeclaration assetDeclaration;

    public BillingData(String taxId, String partyId, String partyType, String taxIdType, String companyName,
                       String grossIncome, String goodDeclaration, Address fiscalAddress, List<Address> myAccountAddresses) {
        this.taxId = taxId;
        this.partyId = partyId;
        this.partyType = partyType;
        this.taxIdType = taxIdType;
        this.companyName = companyName;
        this.grossIncome = grossIncome;
        this.goodDeclaration = goodDeclaration;
        this.fiscalAddress = fiscalAddress;
        this.myAccountAddresses = myAccountAddresses;
    }

    /**
     * Must read in the exact order writeToParcel writes: seven strings, fiscalAddress, the address
     * list, then assetDeclaration; any mismatch shifts every later value.
     */
    protected BillingData(Parcel in) {
        taxId = in.readString();
        partyId = in.readString();
        partyType = in.readString();
        taxIdType = in.readString();
        companyName = in.readString();
        grossIncome = in.readString();
        goodDeclaration = in.readString();
        // Address's class loader is passed so the Parcelable can be rebuilt; assetDeclaration uses
        // its own class loader likewise.
        fiscalAddress = in.readParcelable(Address.class.getClassLoader());
        // A list written as null by writeTypedList is read back as null; getMyAccountAddresses
        // passes the field through CollectionUtils.safeList.
        myAccountAddresses = in.createTypedArrayList(Address.CREATOR);
        assetDeclaration = in.readParcelable(AssetDeclaration.class.getClassLoader());
    }

    public String getTaxId() {
        return taxId;
    }

    public String getPartyId() {
        return partyId;
    }

    public String getPartyType() {
        return partyType;
    }

    public String getTaxIdType() {
        return taxIdType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getGrossIncome() {
        return grossIncome;
    }

    public String getGoodDeclaration() {
        return goodDeclaration;
    }

    public Address getFiscalAddress() {
        return fiscalAddress;
    }

    public List<Address> getMyAccountAddresses() {
        return CollectionUtils.safeList(myAccountAddresses);
    }

    public AssetDeclaration getAssetDeclaration() {
        return assetDeclaration;
    }

    /**
     * When CollectionUtils.isNotEmpty holds, the address is appended; otherwise the list is
     * replaced by a new ArrayList holding only this address, e.g. an empty list plus A gives [A].
     */
    public void addAddress(Address address) {
        if (CollectionUtils.isNotEmpty(myAccountAddresses)) {
            myAccountAddresses.add(address);
        } else {
            // mutable, so later addresses can be added
            myAccountAddresses = new ArrayList<>(Collections.singletonList(address));
        }
    }

    /**
     * Finds the first held address for which Address.equals returns true and copies the given
     * values into it with fill, so the list keeps the same instance; with no match nothing
     * changes.
     */
    public void editAddress(final Address address) {
        Address addressEdit = CollectionUtils.findFirstThatMatches(getMyAccountAddresses(), new CollectionUtils.Finder<Address>() {
            @Override
            public boolean find(Address addr) {
                return addr.equals(address);
            }
        });
        if (addressEdit != null) {
            addressEdit.fill(address);
        }
    }

    public void setGrossIncome(String grossIncome) {
        this.grossIncome = grossIncome;
    }

    public void setAssetDeclaration(AssetDeclaration assetDeclaration) {
        this.assetDeclaration = assetDeclaration;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taxId);
        dest.writeString(partyId);
        dest.writeString(partyType);
        dest.writeString(taxIdType);
        dest.writeString(companyName);
        dest.writeString(grossIncome);
        dest.writeString(goodDeclaration);
        dest.writeParcelable(fiscalAddress, flags);
        // Pairs with createTypedArrayList(Address.CREATOR) in the Parcel constructor.
        dest.writeTypedList(myAccountAddresses);
        dest.writeParcelable(assetDeclaration, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BillingData> CREATOR = new Creator<BillingData>() {
        @Override
        public BillingData createFromParcel(Parcel in) {
            return new BillingData(in);
        }

        @Override
        public BillingData[] newArray(int size) {
            return new BillingData[size];
        }
    };
}
