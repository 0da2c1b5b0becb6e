/*
 * Fills the installment detail dialog from a single item and then shows it. Each of the seven
 * fields gets its own format string and shows "-" when the text is missing. The holder must
 * already hold the dialog and its text views, which PelleniaCreditViewHolder builds.
 */
package com.pellenia.pellenia.credit.views;

import android.content.Context;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.credit.network.models.InstallmentItem;
import com.pellenia.pellenia.utils.AlertDialogUtils;
import com.pellenia.pellenia.utils.StringUtils;

public class PelleniaCreditInstallmentDetailDrawer {
    /**
     * The class holds only static helpers; this constructor throws even when reached through
     * reflection.
     */
    private PelleniaCreditInstallmentDetailDrawer() {
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    }

    public static void draw(PelleniaCreditViewHolder holder, InstallmentItem item) {
        // The dialog's own context resolves the format strings, so no Activity has to be passed
        // in.
        Context context = holder.detailDialog.getContext();

        String description = safeText(item.getDescription());
        holder.dialogDescription.setText(context.getString(R.string.credit_installment_dialog_description_format, description));

        String store = safeText(item.getStore());
        holder.dialogStore.setText(context.getString(R.string.credit_installment_dialog_store_format, store));

        String currentInstallment = safeText(item.getCurrentInstallment());
        holder.dialogCurrentInstallment.setText(context.getString(R.string.credit_installment_dialog_current_installment_format, currentInstallment));

        String couponNumber = safeText(item.getCouponNumber());
        holder.dialogCouponNumber.setText(context.getString(R.string.credit_installment_dialog_coupon_number_format, couponNumber));

        String internalCode = safeText(item.getInternalCode());
        holder.dialogInternalCode.setText(context.getString(R.string.credit_installment_dialog_internal_code_format, internalCode));

        String amount = safeText(item.getAmount());
        holder.dialogAmount.setText(context.getString(R.string.credit_installment_dialog_amount_format, amount));

        String date = safeText(item.getLongDate());
        holder.dialogDate.setText(context.getString(R.string.credit_installment_dialog_date_format, date));

        // Runs last, so the dialog appears only once every field holds this item's text; reopening
        // it for another item overwrites the same views.
        AlertDialogUtils.showWithButtonsColors(context, holder.detailDialog);
    }

    private static String safeText(String text) {
        return StringUtils.isNotEmpty(text) ? text : "-";
    }
}
