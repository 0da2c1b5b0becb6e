/*
 * Gathers a checkout in progress: the cart snapshot plus delivery, owner and payment sections,
 * parceled so the form can be handed between screens. The delivery section is created from the
 * cart's physical-item count. The form reports ready to buy only when all three sections do. A
 * delivery edit marks the payment dirty, and resetPayment swaps in a new payment while keeping its
 * completed flag. Configuration texts are read through the cart and come back null when it has no
 * checkout configuration.
 */
package com.pellenia.pellenia.models.checkout.form;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.cart.models.ShoppingCart;

import java.math.BigDecimal;

public class CheckoutForm implements Parcelable {

    public static final Creator CREATOR = new Creator() {
        @Override
        public CheckoutForm createFromParcel(Parcel in) {
            return new CheckoutForm(in);
        }

        @Override
        public CheckoutForm[] newArray(int size) {
            return new CheckoutForm[size];
        }
    };

    private final CartSetup cart;
    private final Delivery delivery;
    private final OwnerInformation owner;
    /**
     * Not final because resetPayment replaces it; cart, delivery and owner keep the same objects
     * for the form's lifetime.
     */
    private PaymentMethod payment;

    public CheckoutForm(CartSetup cart) {
        this.cart = cart;
        this.owner = new OwnerInformation();
        this.payment = new PaymentMethod();
        // A cart with no physical lines needs no delivery data, so delivery starts completed; a
        // cart holding only virtual items and warranty extensions gives true here.
        this.delivery = new Delivery(cart.getPhysicalProductsCount() == 0);
    }

    /**
     * Reads in the order writeToParcel writes: cart, delivery, payment, owner.
     */
    public CheckoutForm(Parcel in) {
        cart = in.readParcelable(CartSetup.class.getClassLoader());
        delivery = in.readParcelable(Delivery.class.getClassLoader());
        payment = in.readParcelable(PaymentMethod.class.getClassLoader());
        owner = in.readParcelable(OwnerInformation.class.getClassLoader());
    }

    public Delivery getDelivery() {
        return delivery;
    }

    public PaymentMethod getPayment() {
        return payment;
    }

    public boolean isDecidirPayment() {
        return getPayment().isDecidir();
    }

    public boolean hasFraudDetectionPayment() {
        return getPayment().hasFraudDetection();
    }

    public boolean isNoCreditCardPayment() {
        return getPayment().isNoCreditCard();
    }

    public boolean isCreditCardPayment() {
        return getPayment().isCreditCard();
    }

    public boolean isCardSummaryAddressRequired() {
        return getPayment().isCardSummaryAddressRequired();
    }

    public OwnerInformation getOwner() {
        return owner;
    }

    public Delivery.DeliveryType getDeliveryType() {
        return delivery.getType();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(getCartSetup(), 0);
        dest.writeParcelable(getDelivery(), 0);
        dest.writeParcelable(getPayment(), 0);
        dest.writeParcelable(getOwner(), 0);
    }

    public void deliveryEdited() {
        // Any change to delivery invalidates the payment step by flagging it with the
        // delivery-edited dirty code.
        this.payment.setDirty(PaymentMethod.DIRTY_ERROR_EDITED_DELIVERY);
    }

    public BigDecimal getShippingCost() {
        return delivery.getShippingCost();
    }

    public void resetPayment() {
        // The completed flag is read before the old payment is discarded and copied onto the new
        // one; everything else in the payment starts fresh.
        final boolean wasPaymentCompleted = payment.isCompleted();
        this.payment = new PaymentMethod();
        payment.setCompleted(wasPaymentCompleted);
    }

    public CartSetup getCartSetup() {
        return cart;
    }

    public String getInvoiceTypeSelectorDisableReason() {
        // This getter and the next three return null when the cart carries no checkout
        // configuration.
        return cart.getCheckoutConfiguration() != null ? cart.getCheckoutConfiguration().getInvoiceTypeSelectorDisableReason() : null;
    }

    public String getInvoiceTypeSelectorAerolineasPlus() {
        return cart.getCheckoutConfiguration() != null? cart.getCheckoutConfiguration().getInvoiceTypeSelectorAerolineasPlus() : null;
    }

    public String getDeliveryInformation() {
        return cart.getCheckoutConfiguration() != null ? cart.getCheckoutConfiguration().getDeliveryInformation() : null;
    }

    public String getSubscribePhoneNotification() {
        return cart.getCheckoutConfiguration() != null ? cart.getCheckoutConfiguration().getSubscribePhoneNotification() : null;
    }

    public ShoppingCart.StatusRelationToInvoiceA getStatusInRelationToInvoiceA() {
        return cart.getStatusInRelationToInvoiceA();
    }

    @Override
    public String toString() {
        return   "CheckoutForm{" +
                "cart=" + cart +
                ", delivery=" + delivery +
                ", payment=" + payment +
                ", owner=" + owner +
                '}';
    }

    public void copyDeliveryAddressIntoOwnerAddress() {
        // Copies from the shipping address into the owner address, not the reverse; the chained
        // calls expect each returned object to be non-null.
        getOwner().getAddress().fill(getDelivery().getShipping().getAddress());
    }

    public boolean isReadyToBuy() {
        return getDelivery().isReadyToBuy()
                && getOwner().isReadyToBuy()
                && getPayment().isReadyToBuy();
    }

    /**
     * True only when delivery is ready while owner and payment are both not ready; if either of
     * those is ready the result is false.
     */
    public boolean isDeliveryOnlyReadyToBuy() {
        return getDelivery().isReadyToBuy()
                && !getOwner().isReadyToBuy()
                && !getPayment().isReadyToBuy();
    }

    public Integer getShippingCalendarId() {
        // Expects shipping and its schedule to be present; returns null when the schedule has no
        // calendar id.
        return getDelivery().getShipping().getSchedule().getCalendarId() != null
                ? getDelivery().getShipping().getSchedule().getCalendarId() : null;
    }
}
