/*
 * Turns a CheckoutForm into the values shown in a checkout summary: product count, summary lines,
 * product items, total price and installment surcharge text. Two factories set whether the summary
 * follows the selected payment. The payment-aware variant takes the summary from the installment
 * option selected in the form's payment when one exists. Otherwise the summary comes from the cart
 * setup. Every summary getter goes through getSummary and returns an empty string or an empty list
 * when the form or summary is absent.
 */
package com.pellenia.pellenia.models.checkout;

import com.pellenia.pellenia.cart.network.models.Summary;
import com.pellenia.pellenia.checkout.models.CartPaymentOptionMethodInstallment;
import com.pellenia.pellenia.models.checkout.form.CartSetup;
import com.pellenia.pellenia.models.checkout.form.CheckoutForm;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.Collections;
import java.util.List;

public class CheckoutSummaryDrawer {

    /**
     * When true, getSummary tries the selected installments' summary before the cart summary.
     */
    private final boolean checkSelectedInstallment;

    private CheckoutForm checkout;

    public static CheckoutSummaryDrawer newDrawer(CheckoutForm checkout) {
        return new CheckoutSummaryDrawer(checkout, false);
    }

    public static CheckoutSummaryDrawer newDrawerSelectedPaymentAware(CheckoutForm checkout) {
        return new CheckoutSummaryDrawer(checkout, true);
    }

    private CheckoutSummaryDrawer(CheckoutForm checkout, boolean checkSelectedInstallment) {
        this.checkout = checkout;
        this.checkSelectedInstallment = checkSelectedInstallment;
    }

    //region private API

    private Summary.Data getSummary() {
        // A null form yields a null summary, which each public getter turns into an empty result.
        if(checkout != null) {
            if (checkSelectedInstallment) {
                // A null selection falls through to the cart setup summary below.
                CartPaymentOptionMethodInstallment selectedInstallments = checkout.getPayment().getSelectedInstallments();
                if (selectedInstallments != null) {
                    return selectedInstallments.getSummary();
                }
            }

            return checkout.getCartSetup().getSummary();
        }

        return null;
    }

    //endregion

    //region Productos

    public String getProductsCount() {
        Summary.Data summary = getSummary();
        if(summary != null) {
            return StringUtils.safeString(summary.getProductsCount());
        }

        return "";
    }

    /**
     * Reads the item count from the cart setup directly, so it ignores the installment choice; the
     * result is true only when there are two or more items.
     */
    public boolean shouldShowProductsIndicator() {
        return checkout != null
                && checkout.getCartSetup().getItemsCount() > 1;
    }

    public List<Summary.Data.Item> getSummaryItems() {
        Summary.Data summary = getSummary();
        if(summary != null) {
            return summary.getItems();
        }

        return Collections.emptyList();
    }

    /**
     * Wraps each CartSetup.Item in an Item view whose getters read the cart item each time they
     * are called, instead of copying values up front.
     */
    public List<? extends Item> getProducts() {
        if(checkout != null) {
            return CollectionUtils.mapToList(checkout.getCartSetup().getItems(), false, new CollectionUtils.Function<CartSetup.Item, Item>() {
                @Override
                public Item apply(final CartSetup.Item cartSetupItem) {
                    return new Item() {
                        @Override
                        public String getDescription() {
                            return cartSetupItem.getProductDescription();
                        }

                        @Override
                        public String getExtraDescription() {
                            return cartSetupItem.getProductExtraDescription();
                        }

                        @Override
                        public String getImageUrl() {
                            return cartSetupItem.getProductImageUrl();
                        }

                        @Override
                        public int getSelectedQuantity() {
                            return cartSetupItem.getQuantity();
                        }

                        @Override
                        public String getSelectedWarrantyCoveragePeriodDescription() {
                            return cartSetupItem.getWarrantyDescription();
                        }
                    };
                }
            });
        }

        return Collections.emptyList();
    }

    //endregion

    //region Total

    public String getTotalPrice() {
        Summary.Data summary = getSummary();
        if(summary != null) {
            return StringUtils.safeString(summary.getTotalPrice());
        }

        return "";
    }

    public String getInstallmentsAndTfcEaprDescription() {
        Summary.Data summary = getSummary();
        if(summary != null) {
            // Unlike the other string getters, the description is returned without
            // StringUtils.safeString.
            return summary.getInstallmentSurchargeDescription();
        }

        return "";
    }

    //endregion

    public interface Item {
        String getDescription();
        String getExtraDescription();
        String getImageUrl();
        int getSelectedQuantity();
        String getSelectedWarrantyCoveragePeriodDescription();
    }
}
