/*
 * Adds a purchase detail dialog to the credit card base screen. A purchase click fills a dialog
 * with the item's total, description and date. The open dialog is kept in a field so the activity
 * can dismiss it when it is destroyed.
 */
package com.pellenia.pellenia.creditcard.views;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.creditcard.network.models.PurchaseItem;
import com.pellenia.pellenia.creditcard.views.adapters.CreditCardPurchaseListener;
import com.pellenia.pellenia.utils.AlertDialogUtils;

public abstract class CreditCardAbstractPurchaseActivity extends CreditCardAbstractActivity implements CreditCardPurchaseListener {

    /**
     * Holds only the most recent dialog; each click overwrites it.
     */
    private AlertDialog mAlertDialog;

    @Override
    protected void onDestroy() {
        // Dismissing before teardown stops a dialog that is still showing from outliving its
        // activity's window.
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public void onPurchaseItemClick(final PurchaseItem purchaseItem) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Inflated without a parent; the dialog builder attaches the view itself.
        final View view = getLayoutInflater().inflate(R.layout.credit_card_purchase_detail, null);
        final TextView amount = (TextView) view.findViewById(R.id.tvAmount);
        final TextView description = (TextView) view.findViewById(R.id.tvDescription);
        final TextView date = (TextView) view.findViewById(R.id.tvDate);

        amount.setText(purchaseItem.getTotal());
        description.setText(purchaseItem.getDescriptionAndInstallments());
        date.setText(purchaseItem.getDate());

        builder
                .setView(view)
                .setTitle(getString(R.string.credit_card_detail))
                .setPositiveButton(R.string.credit_card_accept, null);

        mAlertDialog = builder.create();
        AlertDialogUtils.showWithButtonsColors(this, mAlertDialog);
    }

}
