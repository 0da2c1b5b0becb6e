/*
 * Represents one past purchase: identifiers, a state enum and its description, and nested cart,
 * fulfillment, payment, invoice, tracking and summary objects. All of these are parcelable, so a
 * purchase can be passed whole between screens. The payment getters unwrap PurchasePayments and
 * return null when no payments object is present. Parcel writing and reading follow one fixed
 * field order: the state is stored as its string value and recovered through State.getEnum, and
 * each nested object is written with writeParcelable and read back with its own class loader.
 */
package com.pellenia.pellenia.myaccount.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.cart.network.models.Summary;

public class Purchase implements Parcelable {

    private final String id;
    private final String purchaseDateDescription;
    private final PurchaseCart cart;

    private final PurchaseFulfillment fulfillment;
    /**
     * May be null; the three payment getters check for that instead of throwing.
     */
    private final PurchasePayments payments;
    private final PurchaseInvoice invoice;
    private final PurchaseTracking tracking;
    private final Summary.Data summary;
    private final State stateType;
    private final String stateDescription;

    public Purchase(String id, String purchaseDateDescription, State stateType, String stateDescription, PurchaseCart cart, PurchaseFulfillment fulfillment, PurchasePayments payments, PurchaseInvoice invoice, PurchaseTracking tracking, Summary.Data summary) {
        this.id = id;
        this.purchaseDateDescription = purchaseDateDescription;
        this.stateType = stateType;
        this.stateDescription = stateDescription;
        this.fulfillment = fulfillment;
        this.payments = payments;
        this.invoice = invoice;
        this.cart = cart;
        this.tracking = tracking;
        this.summary = summary;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, date description, state,
     * state description, then the six nested parcelables. The constructor's argument order differs
     * and does not matter here.
     */
    protected Purchase(Parcel in) {
        this.id = in.readString();
        this.purchaseDateDescription = in.readString();
        // The state travels as its string value; getEnum returns null for text that matches no
        // constant, so stateType can come back null.
        this.stateType = State.getEnum(in.readString());
        this.stateDescription = in.readString();
        // Each nested object is read with its own class loader so the framework can find the
        // concrete Parcelable class named in the parcel; a field written as null comes back null.
        this.cart = in.readParcelable(PurchaseCart.class.getClassLoader());
        this.fulfillment = in.readParcelable(PurchaseFulfillment.class.getClassLoader());
        this.payments = in.readParcelable(PurchasePayments.class.getClassLoader());
        this.invoice = in.readParcelable(PurchaseInvoice.class.getClassLoader());
        this.tracking = in.readParcelable(PurchaseTracking.class.getClassLoader());
        this.summary = in.readParcelable(Summary.Data.class.getClassLoader());
    }

    public String getId() {
        return id;
    }

    public String getPurchaseDateDescription() {
        return purchaseDateDescription;
    }

    public State getStateType() {
        return stateType;
    }

    public String getStateDescription() {
        return stateDescription;
    }

    public PurchaseFulfillment getFulfillment() {
        return fulfillment;
    }

    /**
     * The description of the total comes from the payments title rather than a separate field; it
     * is null without payments.
     */
    public String getPaymentTotalAmountDescription() {
        return payments != null ? payments.getTitle() : null;
    }

    public PurchaseCart getCart() {
        return cart;
    }

    public String getPaymentTotalAmount() {
        return payments != null? payments.getTotalAmount() : null;
    }

    public String getPaymentDescription() {
        return payments != null ? payments.getDescription() : null;
    }

    public PurchasePayments getPayments() {
        return payments;
    }

    public PurchaseInvoice getInvoice() {
        return invoice;
    }

    public PurchaseTracking getTracking() {
        return tracking;
    }

    public Summary.Data getSummary() {
        return summary;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.purchaseDateDescription);
        // State.toString returns the same value that getEnum matches on, so a round trip restores
        // the same constant.
        dest.writeString(this.stateType.toString());
        dest.writeString(this.stateDescription);
        dest.writeParcelable(this.cart, flags);
        dest.writeParcelable(this.fulfillment, flags);
        dest.writeParcelable(this.payments, flags);
        dest.writeParcelable(this.invoice, flags);
        dest.writeParcelable(this.tracking, flags);
        dest.writeParcelable(this.summary, flags);
    }

    public static final Parcelable.Creator<Purchase> CREATOR = new Parcelable.Creator<Purchase>() {
        @Override
        public Purchase createFromParcel(Parcel source) {
            return new Purchase(source);
        }

        @Override
        public Purchase[] newArray(int size) {
            return new Purchase[size];
        }
    };

    /**
     * Completion state of a purchase; each constant carries a string value equal to its name, and
     * that value is what goes into parcels.
     */
    public enum State {

        INCOMPLETED("INCOMPLETED"),
        COMPLETED("COMPLETED");

        private final String value;

        State(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }

        @Override
        public String toString() {
            return getValue();
        }

        /**
         * Scans the constants, comparing values without regard to case, so "completed" maps to
         * COMPLETED; null or unmatched input yields null rather than throwing.
         */
        public static State getEnum(String value) {
            for (State state : values()) {
                if (state.getValue().equalsIgnoreCase(value)) {
                    return state;
                }
            }
            return null;
        }
    }
}
