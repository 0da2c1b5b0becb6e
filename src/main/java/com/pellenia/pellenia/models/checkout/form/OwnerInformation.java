/*
 * Gathers the buyer section of checkout: an Owner, billing data and type, an invoice Address and
 * the user's checkbox choices. It also tracks two form-state flags, completed and dirty, plus a
 * message shown while dirty. Callers set completed once the section is filled and dirty when later
 * changes invalidate it. isReadyToBuy requires completed and not dirty. The whole state travels as
 * a Parcelable, with the parcel constructor mirroring writeToParcel field by field.
 */
package com.pellenia.pellenia.models.checkout.form;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.checkout.network.models.BillingData;
import com.pellenia.pellenia.utils.BooleanUtils;

public class OwnerInformation implements Parcelable {
    public static final Creator CREATOR = new Creator() {
        @Override
        public OwnerInformation createFromParcel(Parcel in) {
            return new OwnerInformation(in);
        }

        @Override
        public OwnerInformation[] newArray(int size) {
            return new OwnerInformation[size];
        }
    };
    /**
     * The only non-null value the billing type setters ever store; removeBillingTypeA clears it
     * back to null.
     */
    private static final String BILLING_TYPE_A = "A";
    /**
     * Final: created empty by the default constructor or rebuilt from the parcel, and afterwards
     * edited only through the returned Owner's own setters.
     */
    private final Owner owner;
    private BillingData billingData;
    private String billingType;
    private Address address;
    private boolean invoiceReusedFromDelivery;
    private boolean termsAndConditionsAccepted;
    private boolean completed;
    private boolean dirty;
    private String dirtyMessage;
    private boolean subscribePhoneNotification;

    public OwnerInformation() {
        this.owner = new Owner();
        this.address = new Address();
        /*
        Si el usuario no modifica ninguno de los checkbox, el valor por defecto enviado para invoiceReusedFromDelivery
         y termsAndConditionsAccepted, deberá ser true y false respectivamente.
         */
        this.invoiceReusedFromDelivery = true;
        // The remaining flags start false, so a new section is neither completed nor dirty and not
        // subscribed to phone notifications.
        this.termsAndConditionsAccepted = false;
        this.completed = false;
        this.dirty = false;
        this.subscribePhoneNotification = false;

    }

    /**
     * The read order is the write order in writeToParcel: two checkbox bytes, owner, billing data,
     * billing type, address, completed, dirty, message, subscription. A mismatch would shift every
     * later read onto the wrong field.
     */
    public OwnerInformation(Parcel in) {
        this.invoiceReusedFromDelivery = BooleanUtils.fromParcelableValue(in.readByte());
        this.termsAndConditionsAccepted = BooleanUtils.fromParcelableValue(in.readByte());
        this.owner = in.readParcelable(Owner.class.getClassLoader());
        this.billingData = in.readParcelable(BillingData.class.getClassLoader());
        this.billingType = in.readString();
        this.address = in.readParcelable(Address.class.getClassLoader());
        this.completed = BooleanUtils.fromParcelableValue(in.readByte());
        this.dirty = BooleanUtils.fromParcelableValue(in.readByte());
        this.dirtyMessage = in.readString();
        this.subscribePhoneNotification = BooleanUtils.fromParcelableValue(in.readByte());
    }

    /**
     * Replaces the Address object rather than clearing it. A reference taken earlier from
     * getAddress still points at the old, unchanged address.
     */
    public void resetAddress() {
        this.address = new Address();
    }

    public Owner getOwner() {
        return this.owner;
    }

    public BillingData getBillingData(){
        return this.billingData;
    }

    public void setBillingData(BillingData billingData) {
        this.billingData = billingData;
    }

    public String getBillingType(){
        return this.billingType;
    }

    public void setBillingTypeA(){
        this.billingType = BILLING_TYPE_A;
    }

    public void removeBillingTypeA(){
        this.billingType = null;
    }

    public Address getAddress() {
        return this.address;
    }

    public void setInvoiceReusedFromDelivery(boolean invoiceReusedFromDelivery) {
        this.invoiceReusedFromDelivery = invoiceReusedFromDelivery;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans go through BooleanUtils as single bytes, and the parcel constructor turns them back
     * with fromParcelableValue.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(BooleanUtils.asParcelableValue(invoiceReusedFromDelivery));
        dest.writeByte(BooleanUtils.asParcelableValue(termsAndConditionsAccepted));
        dest.writeParcelable(this.owner, 0);
        dest.writeParcelable(this.billingData, 0);
        dest.writeString(this.billingType);
        dest.writeParcelable(this.address, 0);
        dest.writeByte(BooleanUtils.asParcelableValue(completed));
        dest.writeByte(BooleanUtils.asParcelableValue(dirty));
        dest.writeString(dirtyMessage);
        dest.writeByte(BooleanUtils.asParcelableValue(subscribePhoneNotification));
    }

    public void setTermsAndConditionsAccepted(boolean termsAndConditionsAccepted) {
        this.termsAndConditionsAccepted = termsAndConditionsAccepted;
    }

    public boolean isInvoiceReusedFromDelivery() {
        return this.invoiceReusedFromDelivery;
    }

    public boolean isTermsAndConditionsAccepted() {
        return this.termsAndConditionsAccepted;
    }

    /**
     * Leaves out completed, dirty and dirtyMessage, so a logged value does not show the form
     * state.
     */
    public String toString() {
        return "OwnerInformation{" + "owner=" + owner + "billingData=" + billingData + "billingType=" + this.billingType + ", address=" + this.address + ", invoiceReusedFromDelivery=" + invoiceReusedFromDelivery + ", termsAndConditionsAccepted=" + termsAndConditionsAccepted + ", subscribePhoneNotification=" + subscribePhoneNotification + '}';
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    /**
     * The stored message is kept while not dirty. Setting dirty back to true shows the previous
     * message again unless setDirtyMessage replaces it.
     */
    public String getDirtyMessage() {
        return dirty ? dirtyMessage : null;
    }

    public void setDirtyMessage(String message) {
        this.dirtyMessage = message;
    }

    /**
     * A section marked completed is still not ready if something later set it dirty; both
     * conditions must hold.
     */
    public boolean isReadyToBuy() {
        return isCompleted() && !isDirty();
    }

    public boolean isSubscribePhoneNotification() {
        return subscribePhoneNotification;
    }

    public void setSubscribePhoneNotification(boolean subscribePhoneNotification) {
        this.subscribePhoneNotification = subscribePhoneNotification;
    }

}
