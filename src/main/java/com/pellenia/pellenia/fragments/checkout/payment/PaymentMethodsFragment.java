/*
 * Shows the checkout payment options, either as a list of selectable methods or as the single
 * method already chosen, and reports choices back to the host activity. Every update starts in
 * updateFormInputs, which builds a PaymentMethodsDrawer from the listener's current data and asks
 * it which view to draw. The list and selected views share one container, and each clears it
 * before inflating rows. Tapping an unchecked row either opens RemoveWarrantiesDialogFragment or
 * selects the method. Tapping the header resets the selection through the listener. The host must
 * implement the nested listener interface, which supplies the data and receives these events.
 */
package com.pellenia.pellenia.fragments.checkout.payment;

import android.content.Context;
import android.os.Bundle;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.checkout.drawers.PaymentMethodsDrawable;
import com.pellenia.pellenia.checkout.drawers.PaymentMethodsDrawer;
import com.pellenia.pellenia.checkout.models.CartPaymentOption;
import com.pellenia.pellenia.checkout.models.CartPaymentOptionMethod;
import com.pellenia.pellenia.external.validator.FormValidator;
import com.pellenia.pellenia.fragments.checkout.CheckoutFormFragmentable;
import com.pellenia.pellenia.fragments.checkout.CheckoutFormSavable;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.ViewUtils;

public class PaymentMethodsFragment extends Fragment implements CheckoutFormFragmentable, CheckoutFormSavable {
    /**
     * Set in onAttach and cleared in onDetach, so every use is null-checked to avoid calling a
     * detached host.
     */
    private OnCheckoutPaymentDetailPaymentMethodsFragmentListener mListener;
    /**
     * Null until updateFormInputs first runs; refreshModifyButtonVisibility reads it without a
     * check, so the show methods must run only after it is built.
     */
    private PaymentMethodsDrawable mPaymentMethodsDrawable;
    private LinearLayout mLlPaymentMethodItemsContainer;
    private ViewGroup editContainer;
    private TextView tvEdit, tvTitle;

    public PaymentMethodsFragment() {
        //Required empty public constructor
    }

    @Override
    public void updateFormInputs() {
        if (mListener != null) {
            // The drawer is rebuilt on each call, so state from an earlier call is not kept.
            mPaymentMethodsDrawable = new PaymentMethodsDrawer(mListener.getCardAndPaymentMethods());
            mPaymentMethodsDrawable.setSelectedPaymentMethod(mListener.getSelectedPaymentMethod());

            // If both checks are true, both branches run; the selected view runs second and
            // replaces the list, because each show method clears the container first.
            if (mPaymentMethodsDrawable.shouldShowPaymentMethodsList()) {
                showCardAndPaymentMethods();
            }
            if (mPaymentMethodsDrawable.shouldShowSelectedPaymentMethod()) {
                showSelectedPaymentMethod(mPaymentMethodsDrawable.getSelectedPaymentMethod());
            }
        }
    }

    @Override
    public void updateFormValidator(FormValidator formValidator) {
        //No validations for this Fragment
    }

    @Override
    public void saveInputs() {
        //Nothing to save for this Fragment
    }

    /**
     * The view fields found here are used by the show methods, so updateFormInputs must not draw
     * before this has run.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.fragment_checkout_payment_detail_payment_methods, container, false);

        mLlPaymentMethodItemsContainer = (LinearLayout) rootView.findViewById(R.id.llPaymentMethodItemsContainer);
        editContainer = (ViewGroup) rootView.findViewById(R.id.editContainer);
        tvEdit = (TextView) editContainer.findViewById(R.id.tvEdit);
        tvTitle = (TextView) editContainer.findViewById(R.id.tvTitle);
        // Whether this click can fire is set later by refreshModifyButtonVisibility, which turns
        // clickability on and off along with the edit label.
        editContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onModifyClick();
            }
        });
        return rootView;
    }

// --------------- PRIVATE METHODS ---------------

    private void showCardAndPaymentMethods() {
        // Clearing first stops repeated calls from stacking duplicate rows.
        mLlPaymentMethodItemsContainer.removeAllViews();

        int paymentMethodsSize = mPaymentMethodsDrawable.getPaymentMethods().size();

        // Rows are drawn unchecked. Every row except the last gets a bottom margin; with 3
        // methods, rows 0 and 1 get the margin and row 2 does not.
        for (int i = 0; i < paymentMethodsSize; i++) {
            final CartPaymentOptionMethod paymentMethod = mPaymentMethodsDrawable.getPaymentMethod(i);

            //Inflate the payment Method item
            inflatePaymentMethodItem(paymentMethod, false, i < (paymentMethodsSize - 1) ? true : false);
        }
        refreshModifyButtonVisibility();
        tvTitle.setText(R.string.checkout_payment_method_title);
    }

    private void showSelectedPaymentMethod(CartPaymentOptionMethod selectedPaymentMethod) {
        // Leaves exactly one row, drawn checked and with no margin, because it is the only item.
        mLlPaymentMethodItemsContainer.removeAllViews();

        //Inflate the selected payment Method item
        inflatePaymentMethodItem(selectedPaymentMethod, true, false);

        refreshModifyButtonVisibility();
        //Show Selected payment method title
        tvTitle.setText(R.string.checkout_payment_method_title_selected);
    }

    /**
     * Clickability is switched along with the label, so the reset in onModifyClick can only fire
     * while the edit label is visible.
     */
    private void refreshModifyButtonVisibility() {
        if (mPaymentMethodsDrawable.shouldShowEditButton()) {
            editContainer.setClickable(true);
            tvEdit.setVisibility(View.VISIBLE);
        } else {
            editContainer.setClickable(false);
            tvEdit.setVisibility(View.GONE);
        }
    }

    private void onModifyClick() {
        //User has selected the edit button, so the payment method selection is reset
        if (mListener != null) {
            mListener.onPaymentMethodSelectionReset();
        }
    }

    private void inflatePaymentMethodItem(CartPaymentOptionMethod paymentMethod, boolean isCheckedState, boolean showBottomMargin) {
        // Inflating against the container without attaching makes the row get the container's
        // margin layout params, which the cast below relies on.
        View paymentMethodItem = LayoutInflater.from(getContext()).inflate(R.layout.payment_method_item, mLlPaymentMethodItemsContainer, false);
        TextView tvPaymentMethodTitle = (TextView) paymentMethodItem.findViewById(R.id.tvPaymentMethodTitle);
        // When a promotion text is present, the name and promotion are joined by an HTML format
        // string. For a checked row, showChecked overwrites this with the checked variant of the
        // string.
        if (StringUtils.isNotEmpty(paymentMethod.getPromotionDescription())) {
            tvPaymentMethodTitle.setText(Html.fromHtml(getString(R.string.checkout_payment_method_description, paymentMethod.getName(), paymentMethod.getPromotionDescription())), TextView.BufferType.SPANNABLE);
        } else {
            tvPaymentMethodTitle.setText(paymentMethod.getName());
        }

        showChecked(paymentMethodItem, paymentMethod, isCheckedState);

        mLlPaymentMethodItemsContainer.addView(paymentMethodItem);

        //Set bottom margin to all payment Methods except last one
        if (showBottomMargin) {
            // The margin is set on the row's params object after addView, so it applies to the
            // params the container holds.
            ViewUtils.setMarginBottom((ViewGroup.MarginLayoutParams) paymentMethodItem.getLayoutParams(),
                    getContext().getResources().getDimensionPixelSize(R.dimen.list_item_separator_size));
        }
    }

    private void showChecked(View paymentMethodItem, final CartPaymentOptionMethod paymentMethod, boolean show) {

        ImageView imCheck = (ImageView) paymentMethodItem.findViewById(R.id.ivCheck);
        TextView tvPaymentMethodTitle = (TextView) paymentMethodItem.findViewById(R.id.tvPaymentMethodTitle);
        // A checked row gets no click listener and is not clickable, so tapping the current choice
        // does nothing. An unchecked row's listener captures its own method for
        // onPaymentMethodItemClick.
        if (show) {
            imCheck.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.ic_radio_button_checked_blue00_24dp, null));
            paymentMethodItem.setClickable(false);
            if (StringUtils.isNotEmpty(paymentMethod.getPromotionDescription())) {
                tvPaymentMethodTitle.setText(Html.fromHtml(getString(R.string.checkout_payment_method_description_checked, paymentMethod.getName(), paymentMethod.getPromotionDescription())), TextView.BufferType.SPANNABLE);
            } else {
                tvPaymentMethodTitle.setText(paymentMethod.getName());
            }
        } else {
            imCheck.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.ic_radio_button_unchecked_grey80_24dp, null));
            paymentMethodItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPaymentMethodItemClick(paymentMethod);
                }
            });
            paymentMethodItem.setClickable(true);
        }
    }

    private void onPaymentMethodItemClick(CartPaymentOptionMethod paymentMethod) {
        if (mListener != null) {
            // A method with an invalid reason is not selected. Instead, the dialog is shown with
            // the reason text and the method, under the tag "WarrantiesDialog".
            if (paymentMethod.getPaymentMethodInvalidReason() != null) {
                RemoveWarrantiesDialogFragment.newInstance(paymentMethod.getPaymentMethodInvalidReason().getText(), paymentMethod)
                        .show(getActivity().getSupportFragmentManager(), "WarrantiesDialog");
            } else {
                // The row is redrawn as selected before the host is told, so the screen changes
                // even if the host's handler does more work.
                showSelectedPaymentMethod(paymentMethod);
                mListener.onPaymentMethodSelected(paymentMethod);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; any other context fails at attach time
        // instead of later, on first use.
        if (context instanceof OnCheckoutPaymentDetailPaymentMethodsFragmentListener) {
            mListener = (OnCheckoutPaymentDetailPaymentMethodsFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement " + OnCheckoutPaymentDetailPaymentMethodsFragmentListener.class.toString());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * getCardAndPaymentMethods and getSelectedPaymentMethod feed the drawer on each
     * updateFormInputs. The other two methods report a tap on a valid row or on the edit header.
     */
    public interface OnCheckoutPaymentDetailPaymentMethodsFragmentListener {

        void onPaymentMethodSelected(CartPaymentOptionMethod selectedPaymentMethod);

        void onPaymentMethodSelectionReset();

        CartPaymentOption getCardAndPaymentMethods();

        CartPaymentOptionMethod getSelectedPaymentMethod();

    }
}
