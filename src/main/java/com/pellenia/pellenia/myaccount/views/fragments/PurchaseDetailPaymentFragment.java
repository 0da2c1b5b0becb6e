/*
 * Renders the payments of a purchase as one inflated row per payment inside a container, and hides
 * the whole fragment view when there is nothing to show. The container is looked up in
 * onViewCreated, so showPaymentMethods must be called only after the view exists. Each call clears
 * the container and rebuilds every row. Each row shows or hides its title, amount, installment
 * text, installment count and card image independently, depending on which payment fields are
 * present.
 */
package com.pellenia.pellenia.myaccount.views.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.myaccount.models.PurchasePayment;
import com.pellenia.pellenia.myaccount.models.PurchasePayments;
import com.pellenia.pellenia.utils.CardImageMapper;
import com.pellenia.pellenia.utils.CardUtils;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.TextViewUtils;

import java.util.List;

public class PurchaseDetailPaymentFragment extends Fragment {
    /**
     * Parent of the payment rows; null until onViewCreated runs.
     */
    private ViewGroup paymentContent;

    /**
     * Resolves a card image from the payment method name, falling back to the default card
     * drawable; built once in onCreate from the card map.
     */
    private CardImageMapper mCreditCardResources;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mCreditCardResources = new CardImageMapper(CardUtils.getCardsMap());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_purchase_payment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        paymentContent = (ViewGroup) view.findViewById(R.id.paymentContent);
    }

    /**
     * Can be called repeatedly with fresh data; a null argument or an empty payment list hides the
     * fragment view instead of building rows.
     */
    public void showPaymentMethods(PurchasePayments purchasePayments) {
        if (purchasePayments != null && CollectionUtils.isNotEmpty(purchasePayments.getPayments())) {
            if (getView() != null) {
                getView().setVisibility(View.VISIBLE);
            }
            // Clears rows from a previous call so repeated calls do not append duplicates.
            paymentContent.removeAllViews();

            List<PurchasePayment> purchasePaymentList = purchasePayments.getPayments();
            for (PurchasePayment purchasePayment : CollectionUtils.safeIterable(purchasePaymentList)) {
                // Inflated with attachToRoot false so the row gets layout params from
                // paymentContent but is only added at the end of the loop body.
                View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_purchase_payment_item, paymentContent, false);
                ViewHolder viewHolder = new ViewHolder(rootView);

                if (StringUtils.isNotEmpty(purchasePayment.getPaymentMethodTitle())) {
                    viewHolder.paymentTitle.setText(purchasePayment.getPaymentMethodTitle());
                    viewHolder.paymentTitle.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.paymentTitle.setVisibility(View.GONE);
                }

                if (StringUtils.isNotEmpty(purchasePayment.getPaymentAmount())) {
                    viewHolder.paymentSubTotal.setText(TextViewUtils.getText(getActivity(),
                            R.string.my_account_purchases_payment_description, purchasePayment.getPaymentAmount()));
                    viewHolder.paymentSubTotal.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.paymentSubTotal.setVisibility(View.GONE);
                }

                // The installment line needs both the description and the amount; if either is
                // empty the line is hidden rather than shown half-filled.
                if (StringUtils.isNotEmpty(purchasePayment.getInstallmentAmount()) && StringUtils.isNotEmpty(purchasePayment
                        .getInstallmentDescription())) {
                    viewHolder.paymentDescription.setText(TextViewUtils.getText(getActivity(),
                            R.string.my_account_purchases_payment_installments,
                            purchasePayment.getInstallmentDescription(),
                            purchasePayment.getInstallmentAmount()));
                    viewHolder.paymentDescription.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.paymentDescription.setVisibility(View.GONE);
                }

                // The installment count is shown only for non-cash payments that carry a count;
                // cash payments hide it even when a count is set.
                if (purchasePayment.getInstallments() != null && !purchasePayment.isCash()) {
                    viewHolder.paymentInstallmentsContainer.setVisibility(View.VISIBLE);
                    viewHolder.paymentInstallments.setText(String.valueOf(purchasePayment.getInstallments()));
                } else {
                    viewHolder.paymentInstallmentsContainer.setVisibility(View.GONE);
                }

                String paymentCardName = purchasePayment.getPaymentMethodName();
                int defaultImageDrawable = CardUtils.getDefaultCardImageDrawable();

                // An empty method name skips the mapper lookup and shows the default card image
                // directly.
                if (StringUtils.isEmpty(paymentCardName)) {
                    viewHolder.paymentCard.setImageResource(defaultImageDrawable);

                } else {
                    mCreditCardResources.setImageResource(paymentCardName, null, defaultImageDrawable, viewHolder
                            .paymentCard);
                }

                paymentContent.addView(rootView);
            }

        } else {
            if (getView() != null) {
                getView().setVisibility(View.GONE);
            }
        }

    }

    /**
     * Holds the views of one payment row; a new holder is made per inflated row and is not kept
     * after the loop.
     */
    private class ViewHolder {
        private final TextView paymentTitle;
        private final TextView paymentDescription;
        private final TextView paymentSubTotal;

        private final View paymentInstallmentsContainer;
        private final TextView paymentInstallments;

        private final ImageView paymentCard;

        public ViewHolder(View view) {
            paymentInstallmentsContainer = view.findViewById(R.id.paymentInstallmentsContainer);

            paymentTitle = (TextView) view.findViewById(R.id.paymentTitle);
            paymentDescription = (TextView) view.findViewById(R.id.paymentDescription);
            paymentSubTotal = (TextView) view.findViewById(R.id.paymentSubTotal);

            paymentInstallments = (TextView) view.findViewById(R.id.paymentInstallments);

            paymentCard = (ImageView) view.findViewById(R.id.paymentCard);
        }
    }
}
