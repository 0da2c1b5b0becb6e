/*
 * Records the payment the buyer chose at checkout as three nested selections: a payment option
 * (card), a method under it (bank and processor flags), and an installment plan. Price,
 * description and flag queries are answered from whichever selection holds the data. A selection
 * that is not set gives null, false, or zero for the total price. Beside the selections it keeps
 * form state: a completed flag and an int dirty code with a message and extra explaining why the
 * choice became invalid. isReadyToBuy combines the two. Everything is carried as a Parcelable,
 * with the parcel constructor reading fields in writeToParcel's order.
 */
package com.pellenia.pellenia.models.checkout.form;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.checkout.models.CartPaymentOption;
import com.pellenia.pellenia.checkout.models.CartPaymentOptionMethod;
import com.pellenia.pellenia.checkout.models.CartPaymentOptionMethodInstallment;
import com.pellenia.pellenia.checkout.network.callbacks.CheckoutError;
import com.pellenia.pellenia.utils.BooleanUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;

public class PaymentMethod implements Parcelable {

    /**
     * Dirty codes: 0 means the choice is valid, 1 means it was invalidated by a delivery edit, and
     * 2 means the payment was rejected. isDirty treats any non-zero code as dirty.
     */
    public static final int DIRTY_ERROR_NONE = 0;
    public static final int DIRTY_ERROR_EDITED_DELIVERY = 1;
    public static final int DIRTY_ERROR_REJECTED_PAYMENT = 2;

    public static final Creator CREATOR = new Creator() {
        @Override
        public PaymentMethod createFromParcel(Parcel in) {
            return new PaymentMethod(in);
        }

        @Override
        public PaymentMethod[] newArray(int size) {
            return new PaymentMethod[size];
        }
    };
    private CartPaymentOption selectedPaymentOption;
    private CartPaymentOptionMethod selectedPaymentOptionMethod;
    private CartPaymentOptionMethodInstallment selectedInstallments;
    private @DirtyErrorType int dirty = DIRTY_ERROR_NONE;
    private String dirtyMessage;
    private CheckoutError.ReasonExtra dirtyExtra;
    private boolean completed = false;

    public PaymentMethod() {
    }

    /**
     * Stores the code without range checks; any int other than DIRTY_ERROR_NONE counts as dirty.
     */
    public void setDirty(@DirtyErrorType int dirty) {
        this.dirty = dirty;
    }

    public @DirtyErrorType int getDirtyType() {
        return this.dirty;
    }

    public boolean isDirty() {
        return dirty != DIRTY_ERROR_NONE;
    }

    /**
     * The message and extra are set together, so a new message without an extra clears any earlier
     * extra.
     */
    public void setDirtyMessage(String message, CheckoutError.ReasonExtra extra) {
        this.dirtyMessage = message;
        this.dirtyExtra = extra;
    }

    /**
     * Returns the message only while a non-zero dirty code is set. The stored text survives
     * setDirty(DIRTY_ERROR_NONE) and reappears if a code is set again.
     */
    public String getDirtyMessage() {
        return isDirty() ? dirtyMessage : null;
    }

    public CheckoutError.ReasonExtra getDirtyExtra() {
        return isDirty() ? dirtyExtra : null;
    }

    /**
     * The three selections are read with loaders taken from CartPaymentOption.Card,
     * CartPaymentOptionMethod.Description and CartPaymentOptionMethodInstallment. The int dirty
     * code and the completed byte follow, in the same order writeToParcel writes them.
     */
    public PaymentMethod(Parcel in) {
        this.selectedPaymentOption = in.readParcelable(CartPaymentOption.Card.class.getClassLoader());
        this.selectedPaymentOptionMethod = in.readParcelable(CartPaymentOptionMethod.Description.class.getClassLoader());
        this.selectedInstallments = in.readParcelable(CartPaymentOptionMethodInstallment.class.getClassLoader());
        // Restored as a raw int, so whatever code was written comes back unchanged.
        this.dirty = in.readInt();
        this.dirtyMessage = in.readString();
        this.dirtyExtra = in.readParcelable(CheckoutError.ReasonExtra.class.getClassLoader());
        this.completed = BooleanUtils.fromParcelableValue(in.readByte());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.selectedPaymentOption, flags);
        dest.writeParcelable(this.selectedPaymentOptionMethod, flags);
        dest.writeParcelable(this.selectedInstallments, flags);
        dest.writeInt(dirty);
        dest.writeString(dirtyMessage);
        dest.writeParcelable(dirtyExtra, flags);
        dest.writeByte(BooleanUtils.asParcelableValue(completed));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Unlike the other installment getters, this falls back to BigDecimal.ZERO instead of null.
     * Sums over it therefore need no null check, but zero cannot be told apart from a plan that is
     * not chosen.
     */
    public BigDecimal getTotalPrice() {
        if(this.selectedInstallments != null) {
            return this.selectedInstallments.getBillingPrice();
        }
        return BigDecimal.ZERO;
    }

    public String getCardDescription() {
        if(this.selectedPaymentOption != null) {
            return this.selectedPaymentOption.getCardName();
        }
        return null;
    }

    /**
     * Clears only the method selection, which supplies the bank name, the id and the card-type
     * flags. The option and installments stay as they are.
     */
    public void clearIdAndBank() {
        this.setSelectedPaymentOptionMethod(null);
    }

    public void clearInstallments() {
        this.setSelectedInstallments(null);
    }

    /**
     * Resets all three selections, leaving the dirty code, message and completed flag untouched.
     */
    public void clear() {
        this.setSelectedPaymentOption(null);
        this.clearIdAndBank();
        this.clearInstallments();
    }

    public String getBankDescription() {
        if(this.selectedPaymentOptionMethod != null) {
            return this.selectedPaymentOptionMethod.getBankName();
        }
        return null;
    }

    public String getInstallmentsDescription() {
        if(this.selectedInstallments != null) {
            return this.selectedInstallments.getDescription();
        }
        return null;
    }

    /**
     * The id comes from the selected method, not the option, so it is null until a method is
     * chosen even when a card is selected.
     */
    public Long getId() {
        if(this.selectedPaymentOptionMethod != null) {
            return this.selectedPaymentOptionMethod.getId();
        }
        return null;
    }

    public Integer getInstallments() {
        if(this.selectedInstallments != null) {
            return this.selectedInstallments.getInstallments();
        }
        return null;
    }

    /**
     * Installment count and gateway installment count are separate values of the same plan; both
     * are null when no plan is selected.
     */
    public Integer getGatewayInstallments() {
        if(this.selectedInstallments != null) {
            return this.selectedInstallments.getGatewayInstallments();
        }
        return null;
    }

    @Override
    public String toString() {
        return String.format("PaymentMethod{selectedPaymentOption='%s',selectedPaymentOptionMethod='%s',selectedInstallments='%s',dirty='%d',completed='%b'}",
                selectedPaymentOption, selectedPaymentOptionMethod, selectedInstallments, dirty, completed);
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    /**
     * These four getters read per-installment price, EAPR, TFC and surcharge straight from the
     * plan, and give null without one.
     */
    public BigDecimal getInstallmentPrice() {
        return this.selectedInstallments != null ? this.selectedInstallments.getInstallmentPrice() : null;
    }

    public BigDecimal getEapr() {
        return this.selectedInstallments != null ? this.selectedInstallments.getInstallmentEapr() : null;
    }

    public BigDecimal getTfc() {
        return this.selectedInstallments != null ? this.selectedInstallments.getInstallmentTfc() : null;
    }

    public BigDecimal getSurcharge() {
        return this.selectedInstallments != null ? this.selectedInstallments.getInstallmentSurcharge() : null;
    }

    public void setSelectedInstallments(CartPaymentOptionMethodInstallment selectedInstallments) {
        this.selectedInstallments = selectedInstallments;
    }

    public CartPaymentOptionMethodInstallment getSelectedInstallments() {
        return this.selectedInstallments;
    }

    public void setSelectedPaymentOptionMethod(CartPaymentOptionMethod selectedPaymentOptionMethod) {
        this.selectedPaymentOptionMethod = selectedPaymentOptionMethod;
    }

    public CartPaymentOptionMethod getSelectedPaymentOptionMethod() {
        return this.selectedPaymentOptionMethod;
    }

    public void setSelectedPaymentOption(CartPaymentOption selectedPaymentOption) {
        this.selectedPaymentOption = selectedPaymentOption;
    }

    public CartPaymentOption getSelectedPaymentOption() {
        return this.selectedPaymentOption;
    }

    public boolean isReadyToBuy() {
        return isCompleted() && !isDirty();
    }

    /**
     * These flag checks answer false when no method is selected. False here can mean either "not
     * this kind" or "nothing chosen yet".
     */
    public boolean isCreditCard() {
        return selectedPaymentOptionMethod != null && selectedPaymentOptionMethod.isCreditCard();
    }

    public boolean isNoCreditCard() {
        return selectedPaymentOptionMethod != null && selectedPaymentOptionMethod.isNoCreditCard();
    }

    public boolean isDecidir() {
        return selectedPaymentOptionMethod != null && selectedPaymentOptionMethod.isDecidir();
    }

    public boolean hasFraudDetection() {
        return selectedPaymentOptionMethod != null && selectedPaymentOptionMethod.hasFraudDetection();
    }

    public boolean isCardSummaryAddressRequired() {
        return selectedPaymentOptionMethod != null && selectedPaymentOptionMethod.isCardSummaryAddressRequired();
    }

    /**
     * Retained only in source, so it serves as a marker for readers and tools and does not exist
     * at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DirtyErrorType {}

}
