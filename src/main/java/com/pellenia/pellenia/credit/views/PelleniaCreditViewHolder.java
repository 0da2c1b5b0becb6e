/*
 * A base holder that builds the installment detail dialog and its seven text views once, when the
 * holder is constructed. Its fields are package-visible so that the drawer can write into them,
 * and subclasses add their own views. The dialog is only created here, not shown.
 */
package com.pellenia.pellenia.credit.views;

import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;

/**
 * Builds one installment detail dialog per holder. PelleniaCreditInstallmentDetailDrawer later
 * refills and shows it.
 */
class PelleniaCreditViewHolder
{
    final TextView dialogDescription;
    final TextView dialogStore;
    final TextView dialogCurrentInstallment;
    final TextView dialogCouponNumber;
    final TextView dialogInternalCode;
    final TextView dialogAmount;
    final TextView dialogDate;
    final AlertDialog detailDialog;

    PelleniaCreditViewHolder(ChildActivity activity)
    {
        // Inflated without a parent, because the dialog takes the body over through setView.
        final View dialogBody = LayoutInflater.from(activity)
                .inflate(R.layout.credit_installment_item_detail, null);
        dialogDescription = (TextView)dialogBody.findViewById(R.id.description);
        dialogStore = (TextView)dialogBody.findViewById(R.id.store);
        dialogCurrentInstallment = (TextView)dialogBody.findViewById(R.id.currentInstallment);
        dialogCouponNumber = (TextView)dialogBody.findViewById(R.id.couponNumber);
        dialogInternalCode = (TextView)dialogBody.findViewById(R.id.internalCode);
        dialogAmount = (TextView)dialogBody.findViewById(R.id.amount);
        dialogDate = (TextView)dialogBody.findViewById(R.id.date);
        // The positive button has no listener, so tapping it only closes the dialog, as
        // AlertDialog does by default.
        detailDialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.credit_installment_dialog_title)
                .setView(dialogBody)
                .setPositiveButton(R.string.credit_installment_dialog_action, null)
                .create();
    }
}
