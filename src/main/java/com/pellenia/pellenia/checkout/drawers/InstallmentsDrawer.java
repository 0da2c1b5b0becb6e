/*
 * Drives the installment picker from a fixed list of CartPaymentOptionMethodInstallment. With no
 * selection, the list is shown. Once setSelectedInstallment stores a plan, the summary appears
 * with its total price and, for plans of more than one installment, TFC/EAPR percentages. The edit
 * button appears only when another plan exists to switch to.
 */
package com.pellenia.pellenia.checkout.drawers;

import android.content.Context;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.checkout.models.CartPaymentOptionMethodInstallment;
import com.pellenia.pellenia.utils.BigDecimalUtils;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.List;

public class InstallmentsDrawer implements InstallmentsDrawable {

    /**
     * Fixed at construction and possibly null. Reads go through CollectionUtils so a null list is
     * not dereferenced here.
     */
    private final List<CartPaymentOptionMethodInstallment> paymentMethodDataList;
    private CartPaymentOptionMethodInstallment selectedInstallment;

    public InstallmentsDrawer(List<CartPaymentOptionMethodInstallment> paymentMethodDataList) {
        this.paymentMethodDataList = paymentMethodDataList;
    }

    @Override
    public List<CartPaymentOptionMethodInstallment> getInstallments() {
        return CollectionUtils.safeList(paymentMethodDataList);
    }

    @Override
    public CartPaymentOptionMethodInstallment getInstallment(int position) {
        // The position must lie within getInstallments().
        return getInstallments().get(position);
    }

    @Override
    public String getInstallmentTitle(CartPaymentOptionMethodInstallment installment) {
        return installment.getDescription();
    }

    @Override
    public void setSelectedInstallment(CartPaymentOptionMethodInstallment installment) {
        this.selectedInstallment = installment;
    }

    @Override
    public boolean shouldShowInstallments() {
        // The list and the selected view exclude each other: once a plan is chosen, the list
        // hides.
        return CollectionUtils.isNotEmpty(paymentMethodDataList) && selectedInstallment == null;
    }

    @Override
    public boolean shouldShowSelectedInstallment() {
        return selectedInstallment != null;
    }

    @Override
    public boolean shouldShowInstallmentTfcEaprDescription() {
        // Example: a plan of 1 installment hides the TFC/EAPR line, and a plan of 3 shows it.
        return selectedInstallment != null && selectedInstallment.getInstallments() > 1;
    }

    @Override
    public String getInstallmentsTotalPriceDescription(Context context) {
        if (selectedInstallment == null) {
            return null;
        }
        // The billing price passes through safeBigDecimal before pelleniaPrice formats it.
        return context.getString(R.string.checkout_payment_total_price, StringUtils.pelleniaPrice(BigDecimalUtils.safeBigDecimal(selectedInstallment.getBillingPrice())));
    }

    @Override
    public String getInstallmentsTfcEaprDescription(Context context) {
        if (selectedInstallment == null) {
            return null;
        }
        return context.getString(R.string.checkout_payment_cft_eapr_description,
                StringUtils.pelleniaPercent(BigDecimalUtils.safeBigDecimal(selectedInstallment.getInstallmentTfc()), true),
                StringUtils.pelleniaPercent(BigDecimalUtils.safeBigDecimal(selectedInstallment.getInstallmentEapr()), true)
        );
    }


    @Override
    public CartPaymentOptionMethodInstallment getSelectedInstallment() {
        return selectedInstallment;
    }

    @Override
    public boolean shouldShowEditButton() {
        // With only one plan there is nothing to switch to, so the button needs at least two plans
        // and an existing choice.
        return CollectionUtils.safeSize(paymentMethodDataList) > 1 && selectedInstallment != null;
    }


    /**
     * Matches by description text rather than by identity, so a plan can be found in a newly
     * fetched list. No element matches while nothing is selected.
     */
    private CartPaymentOptionMethodInstallment findSelectedInstallmentInstance(List<CartPaymentOptionMethodInstallment> installments) {
        return CollectionUtils.findFirstThatMatches(installments, new CollectionUtils.Finder<CartPaymentOptionMethodInstallment>() {
            @Override
            public boolean find(CartPaymentOptionMethodInstallment each) {
                return selectedInstallment != null && each.getDescription().equals(selectedInstallment.getDescription());
            }
        });
    }
}
