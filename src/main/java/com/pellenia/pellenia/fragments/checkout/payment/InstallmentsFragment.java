/*
 * Shows the checkout list of installment plans and lets the user choose one. It follows the same
 * pattern as the card list but tracks installment objects instead of positions. Each
 * updateFormInputs call builds a new InstallmentsDrawer from the listener's installments and
 * current choice, then draws the full list, the chosen row, or both in turn, where the chosen row
 * replaces the list. Tapping an unchecked row collapses the list to it and hands the installment
 * to the listener; the header asks the listener to reset the choice. Drawing needs onCreateView to
 * have run and a listener to be attached.
 */
package com.pellenia.pellenia.fragments.checkout.payment;

import android.content.Context;
import android.os.Bundle;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.checkout.drawers.InstallmentsDrawable;
import com.pellenia.pellenia.checkout.drawers.InstallmentsDrawer;
import com.pellenia.pellenia.checkout.models.CartPaymentOptionMethodInstallment;
import com.pellenia.pellenia.external.validator.FormValidator;
import com.pellenia.pellenia.fragments.checkout.CheckoutFormFragmentable;
import com.pellenia.pellenia.fragments.checkout.CheckoutFormSavable;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.ViewUtils;

import java.util.List;

public class InstallmentsFragment extends Fragment implements CheckoutFormFragmentable, CheckoutFormSavable {

    /**
     * Set in onAttach and cleared in onDetach; every use checks it for null.
     */
    private OnCheckoutPaymentDetailInstallmentsFragmentListener mListener;

    private TextView                    tvTitle;
    private TextView                    tvEdit;
    private LinearLayout                mLlInstallmentItemsContainer;
    private ViewGroup                   editContainer;
    /**
     * Null until updateFormInputs runs with a listener; every drawing helper depends on it.
     */
    private InstallmentsDrawable        mInstallmentsDrawable;

    public InstallmentsFragment() {
        // Required empty public constructor
    }


    @Override
    public void saveInputs() {

    }

    @Override
    public void updateFormValidator(FormValidator formValidator) {

    }

    @Override
    public void updateFormInputs() {
        if (mListener != null) {
            // The drawer is rebuilt on each call, so the chosen installment always comes back from
            // the listener's getSelectedInstallment.
            mInstallmentsDrawable = new InstallmentsDrawer(mListener.getInstallments());
            mInstallmentsDrawable.setSelectedInstallment(mListener.getSelectedInstallment());

            if (mInstallmentsDrawable.shouldShowInstallments()){
                showInstallments();
            }

            // Runs second, so when both checks pass the single chosen row is what stays visible.
            if (mInstallmentsDrawable.shouldShowSelectedInstallment()) {
                showSelectedInstallment(mInstallmentsDrawable.getSelectedInstallment());
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_checkout_payment_detail_installments, container, false);

        // The title and edit label live inside editContainer, which acts as the tap target for
        // resetting the choice.
        mLlInstallmentItemsContainer = (LinearLayout)view.findViewById(R.id.llInstallmentItemsContainer);
        editContainer = (ViewGroup) view.findViewById(R.id.editContainer);
        tvEdit = (TextView) editContainer.findViewById(R.id.tvEdit);
        tvTitle = (TextView) editContainer.findViewById(R.id.tvTitle);

        // Setting the listener makes the header clickable; refreshModifyButtonVisibility may turn
        // that off, and then taps are ignored.
        editContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onModifyClick();
            }
        });

        return view;
    }

    private void showInstallments() {
        // Cleared so each redraw starts empty instead of appending to the old rows.
        mLlInstallmentItemsContainer.removeAllViews();

        int quantity = mInstallmentsDrawable.getInstallments().size();

        for (int position = 0 ; position < quantity; position =  position + 1 ) {
            // A separator goes under every row except the last: with three installments, rows 0
            // and 1 get a bottom margin and row 2 does not.
            inflateInstallmentItem(mInstallmentsDrawable.getInstallment(position), false, position < quantity -1);
        }

        refreshModifyButtonVisibility();
        tvTitle.setText(R.string.checkout_payment_select_installments_quantity_title);
    }

    private void showSelectedInstallment(CartPaymentOptionMethodInstallment installment) {
        mLlInstallmentItemsContainer.removeAllViews();

        // A single checked row with no separator.
        inflateInstallmentItem(installment, true, false);

        refreshModifyButtonVisibility();
        tvTitle.setText(R.string.checkout_payment_select_installments_quantity_title_selected);
    }

    private void refreshModifyButtonVisibility() {
        // The header's clickability follows the edit label's visibility, so hidden edit means no
        // reset.
        if (mInstallmentsDrawable.shouldShowEditButton()) {
            editContainer.setClickable(true);
            tvEdit.setVisibility(View.VISIBLE);
        } else {
            editContainer.setClickable(false);
            tvEdit.setVisibility(View.GONE);
        }
    }

    private void onModifyClick() {
        if (mListener != null) {
            mListener.onInstallmentSelectionReset();
        }
    }

    private void inflateInstallmentItem(final CartPaymentOptionMethodInstallment installment, boolean showAsSelectedInstallment, boolean showSeparator) {
        // Inflating with the container as root, without attaching, gives the row LinearLayout
        // params, which the margin cast below relies on.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.installment_item, mLlInstallmentItemsContainer, false);

        TextView tvInstallmentsTitle = (TextView) view.findViewById(R.id.tvInstallmentsTitle);
        // Passes the color, the drawer's title for this installment and the prefix string to
        // StringUtils. BufferType.SPANNABLE keeps the resulting spans in the TextView.
        tvInstallmentsTitle.setText(
                StringUtils.asSpannedWithTextToColor(
                        ContextCompat.getColor(tvInstallmentsTitle.getContext(), R.color.green120),
                        mInstallmentsDrawable.getInstallmentTitle(installment),
                        tvInstallmentsTitle.getContext().getResources().getString(R.string.checkout_installment_title_prefix)
                ),
                TextView.BufferType.SPANNABLE);


        TextView tvTotalPrice = (TextView) view.findViewById(R.id.tvTotalPrice);
        TextView tvTfcEaprDescription = (TextView) view.findViewById(R.id.tvTfcEaprDescription);


        // The total-price and TFC/EAPR texts come from drawer calls that don't take the
        // installment, and they are shown or hidden together.
        if (mInstallmentsDrawable.shouldShowInstallmentTfcEaprDescription()) {
            tvTotalPrice.setText(mInstallmentsDrawable.getInstallmentsTotalPriceDescription(getContext()));
            tvTfcEaprDescription.setText(mInstallmentsDrawable.getInstallmentsTfcEaprDescription(getContext()));
            tvTotalPrice.setVisibility(View.VISIBLE);
            tvTfcEaprDescription.setVisibility(View.VISIBLE);
        } else {
            tvTotalPrice.setVisibility(View.GONE);
            tvTfcEaprDescription.setVisibility(View.GONE);
        }

        showChecked(view, installment, showAsSelectedInstallment);



        mLlInstallmentItemsContainer.addView(view);

        // The spacing between rows is a bottom margin applied after addView; the caller decides
        // which rows get it.
        if (showSeparator){
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

            ViewUtils.setMarginBottom(
                    params,
                    getContext().getResources().getDimensionPixelSize(R.dimen.list_item_separator_size));
        }
    }

    private void showChecked(View view, final CartPaymentOptionMethodInstallment installment, boolean showAsSelectedInstallment) {
        ImageView ivCheck = (ImageView) view.findViewById(R.id.ivCheck);

        // The checked row gets the filled radio icon and is made unclickable so it can't be chosen
        // again.
        if (showAsSelectedInstallment) {
            ivCheck.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.ic_radio_button_checked_blue00_24dp, null));
            view.setClickable(false);
        } else {
            ivCheck.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.ic_radio_button_unchecked_grey80_24dp, null));
            // The listener holds the installment object itself, not an index. The drawer's
            // selection isn't changed here; the choice goes to the listener.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onInstallmentItemClick(installment);
                }
            });
            view.setClickable(true);
        }
    }

    private void onInstallmentItemClick(CartPaymentOptionMethodInstallment installment) {
        // Collapses the list to the tapped row before notifying the listener, so the screen
        // changes even when no host is attached.
        showSelectedInstallment(installment);

        if (mListener != null) {
            mListener.onInstallmentSelected(installment);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that doesn't implement the listener makes attachment throw a RuntimeException
        // naming the host.
        if (context instanceof OnCheckoutPaymentDetailInstallmentsFragmentListener) {
            mListener = (OnCheckoutPaymentDetailInstallmentsFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement " + OnCheckoutPaymentDetailInstallmentsFragmentListener.class.toString());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * The host provides the installments and the current choice, and receives choose and reset
     * events.
     */
    public interface OnCheckoutPaymentDetailInstallmentsFragmentListener {
        void onInstallmentSelectionReset();
        void onInstallmentSelected(CartPaymentOptionMethodInstallment installment);

        List<CartPaymentOptionMethodInstallment> getInstallments();
        CartPaymentOptionMethodInstallment getSelectedInstallment();
    }
}
