/*
 * Shows the checkout list of payment cards and lets the user pick one. The host activity must
 * implement the nested listener. Each updateFormInputs call builds a new CardsDrawer from the
 * listener's options and selected card, then draws the full list of unchecked rows, a single
 * checked row, or both in turn. When both are drawn, the checked row replaces the list, because
 * each show method clears the container first. Tapping an unchecked row collapses the list to that
 * row and passes the option to the listener; tapping the header asks the listener to reset the
 * choice. updateFormInputs needs onCreateView to have run, since drawing writes into the views it
 * looks up.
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
import com.pellenia.pellenia.checkout.drawers.CardsDrawable;
import com.pellenia.pellenia.checkout.drawers.CardsDrawer;
import com.pellenia.pellenia.checkout.models.CartPaymentOption;
import com.pellenia.pellenia.external.validator.FormValidator;
import com.pellenia.pellenia.fragments.checkout.CheckoutFormFragmentable;
import com.pellenia.pellenia.fragments.checkout.CheckoutFormSavable;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.ViewUtils;

import java.util.List;

public class CreditCardsFragment extends Fragment implements CheckoutFormFragmentable, CheckoutFormSavable {

    /**
     * Set in onAttach and cleared in onDetach; each use checks it for null, so callbacks arriving
     * while detached do nothing.
     */
    private OnCheckoutPaymentDetailCardsFragmentListener mListener;

    private TextView                    tvTitle;
    private TextView                    tvEdit;
    private LinearLayout                mLlCardItemsContainer;
    private ViewGroup                   editContainer;
    /**
     * Null until the first updateFormInputs with a listener present. Every private drawing helper
     * reads it, so none may run before then.
     */
    private CardsDrawable               mCardsDrawable;


    public CreditCardsFragment() {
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
            // A new drawer on each call drops any choice made in the previous one; the listener's
            // getSelectedCard is what restores the selection.
            mCardsDrawable = new CardsDrawer(mListener.getCartPaymentOptions());
            mCardsDrawable.setSelectedOption(mListener.getSelectedCard());

            if (mCardsDrawable.shouldShowCartPaymentOptions()){
                showCardAndPaymentMethodsList();
            }

            // Runs after the list branch, so when both checks pass only the selected row stays in
            // the container.
            if (mCardsDrawable.shouldShowSelectedOption()) {
                showSelectedCard(mCardsDrawable.getSelectedOptionPosition());
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_checkout_payment_detail_cards, container, false);

        // tvEdit and tvTitle sit inside editContainer, so the whole header row is the tap target
        // for editing.
        mLlCardItemsContainer = (LinearLayout)view.findViewById(R.id.llCardItemsContainer);
        editContainer = (ViewGroup) view.findViewById(R.id.editContainer);
        tvEdit = (TextView) editContainer.findViewById(R.id.tvEdit);
        tvTitle = (TextView) editContainer.findViewById(R.id.tvTitle);

        // Setting the listener also makes the header clickable; refreshModifyButtonVisibility can
        // switch that off later, and then taps on the header are ignored.
        editContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onModifyClick();
            }
        });

        return view;
    }

    private void showCardAndPaymentMethodsList() {
        // Clearing first stops repeated updates from stacking duplicate rows.
        mLlCardItemsContainer.removeAllViews();

        // Each option is drawn unchecked under its index; three options give rows 0, 1 and 2.
        for (int position = 0 ; position < mCardsDrawable.getPaymentOptionsQuantity(); position =  position + 1 ) {
            inflateCardItem(position, false);
        }

        refreshModifyButtonVisibility();
        tvTitle.setText(R.string.checkout_payment_cards_title);
    }

    private void showSelectedCard(int position) {
        mLlCardItemsContainer.removeAllViews();

        // The one row is drawn checked, which also makes it unclickable.
        inflateCardItem(position, true);

        refreshModifyButtonVisibility();
        tvTitle.setText(R.string.checkout_payment_cards_title_selected);
    }

    private void refreshModifyButtonVisibility() {
        // Clickability and the edit label change together, so the header only responds when the
        // label is shown.
        if (mCardsDrawable.shouldShowEditButton()) {
            editContainer.setClickable(true);
            tvEdit.setVisibility(View.VISIBLE);

        } else {
            editContainer.setClickable(false);
            tvEdit.setVisibility(View.GONE);
        }
    }

    private void onModifyClick() {
        if (mListener != null) {
            mListener.onCardSelectionReset();
        }
    }

    private void inflateCardItem(final int position, boolean showAsMaskedNumber) {
        // Passing the container as the root with attach set to false gives the row LinearLayout
        // layout params. That is why the MarginLayoutParams cast below holds.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.card_item, mLlCardItemsContainer, false);
        CartPaymentOption cartPaymentOption = mCardsDrawable.getCartPaymentOption(position);
        ImageView ivCard = (ImageView) view.findViewById(R.id.ivCard);

        mCardsDrawable.showCardImage(getActivity(), ivCard, position);

        TextView tvCardTitle = (TextView) view.findViewById(R.id.tvCardTitle);
        TextView tvCardSubTitle = (TextView) view.findViewById(R.id.tvCardSubTitle);

        tvCardTitle.setText(mCardsDrawable.getCardTitle(position));

        // A row with a pickup-only invalid reason is disabled and drawn at half opacity. The else
        // branch restores full state explicitly.
        if (mCardsDrawable.isPaymentMethodPickupOnlyInvalidReasonType(position)) {
            view.setEnabled(false);
            view.setAlpha(0.5f);
        } else {
            view.setEnabled(true);
            view.setAlpha(1f);
        }

        // The subtitle shows, in order of priority: the invalid-reason text in grey; otherwise a
        // non-empty option description in green; otherwise nothing. For example, an option that
        // has both shows only the grey reason.
        if (StringUtils.isNotEmpty(mCardsDrawable.getPaymentMethodInvalidReasonText(position))) {
            tvCardSubTitle.setVisibility(View.VISIBLE);
            tvCardSubTitle.setText(mCardsDrawable.getPaymentMethodInvalidReasonText(position));
            tvCardSubTitle.setTextColor(ContextCompat.getColor(tvCardSubTitle.getContext(), R.color.grey80));
        } else if (cartPaymentOption != null && StringUtils.isNotEmpty(cartPaymentOption.getDescription())) {
            tvCardSubTitle.setVisibility(View.VISIBLE);
            tvCardSubTitle.setText(cartPaymentOption.getDescription());
            tvCardSubTitle.setTextColor(ContextCompat.getColor(tvCardSubTitle.getContext(), R.color.green00));
        } else {
            tvCardSubTitle.setVisibility(View.GONE);
        }

        // Sets the check icon and click behaviour before the row is added to the container.
        showChecked(view, position, showAsMaskedNumber);

        mLlCardItemsContainer.addView(view);

        // The gap between rows is a bottom margin set after addView, and only where the drawer
        // asks for a separator at this position.
        if (mCardsDrawable.shouldShowSeparator(position)){
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

            ViewUtils.setMarginBottom(
                    params,
                    getContext().getResources().getDimensionPixelSize(R.dimen.list_item_separator_size));
        }
    }

    private void showChecked(final View view, final int position, boolean showAsMaskedNumber) {
        ImageView ivCheck = (ImageView) view.findViewById(R.id.ivCheck);
        TextView tvCardSubTitle = (TextView) view.findViewById(R.id.tvCardSubTitle);
        TextView tvMessage = (TextView) view.findViewById(com.pellenia.R.id.message);

        // In the selected row, a non-empty drawer message takes the subtitle's place. With no
        // message, the subtitle chosen in inflateCardItem stays.
        if (showAsMaskedNumber) {
            if (StringUtils.isNotEmpty(mCardsDrawable.getMessage(position))) {
                tvMessage.setText(mCardsDrawable.getMessage(position));
                tvMessage.setVisibility(View.VISIBLE);
                tvCardSubTitle.setVisibility(View.GONE);
            }

            ivCheck.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.ic_radio_button_checked_blue00_24dp, null));
            // The checked row can't be tapped, so the current choice can't be picked again.
            view.setClickable(false);
        } else {
            // Unchecked rows always hide the message, whatever the drawer holds.
            tvMessage.setVisibility(View.GONE);
            ivCheck.setImageDrawable(VectorDrawableCompat.create(getResources(), R.drawable.ic_radio_button_unchecked_grey80_24dp, null));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The choice is stored in the drawer before the redraw, so the drawer queries
                    // made during showSelectedCard, such as the edit-button check, see the new
                    // option.
                    mCardsDrawable.setSelectedOption(mCardsDrawable.getCartPaymentOption(position));
                    onCardItemClick(position);
                }
            });
            view.setClickable(true);
        }
    }

    private void onCardItemClick(int position) {
        // Redraws locally first. The listener is told only if the drawer still returns an option
        // at this position; a null option is not reported.
        showSelectedCard(position);

        if (mListener != null) {
            CartPaymentOption cartPaymentOption = mCardsDrawable.getCartPaymentOption(position);

            if (cartPaymentOption != null) {
                mListener.onCardSelected(cartPaymentOption);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that doesn't implement the listener fails at once with a
        // RuntimeException naming the host.
        if (context instanceof OnCheckoutPaymentDetailCardsFragmentListener) {
            mListener = (OnCheckoutPaymentDetailCardsFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement " + OnCheckoutPaymentDetailCardsFragmentListener.class.toString());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * The host supplies the options and the current choice, and receives selection and reset
     * events.
     */
    public interface OnCheckoutPaymentDetailCardsFragmentListener {

        void onCardSelectionReset();

        void onCardSelected(CartPaymentOption cartPaymentOption);

        List<CartPaymentOption> getCartPaymentOptions();

        CartPaymentOption getSelectedCard();
    }
}
