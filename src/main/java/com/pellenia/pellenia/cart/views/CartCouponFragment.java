/*
 * Shows the cart's coupon area and lets the user apply or remove a coupon. The host activity
 * implements OnCartCouponListener and supplies a CouponDrawable, which updateViews renders into
 * the fragment and its two dialogs. Tapping the add or change link opens a dialog listing the
 * drawer's available coupons, or a manual code-entry dialog when there are none. A pick or a typed
 * code goes back to the host. The order is fixed: onAttach stores the listener, onViewCreated
 * builds the ViewHolder, and onDetach dismisses the dialogs and clears both references.
 */
package com.pellenia.pellenia.cart.views;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.PelleniaActivity;
import com.pellenia.pellenia.cart.adapters.CartConfigurationCouponAdapter;
import com.pellenia.pellenia.cart.network.models.CartConfigurationCoupon;
import com.pellenia.pellenia.cart.viewmodels.CouponDrawable;
import com.pellenia.pellenia.utils.AlertDialogUtils;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.KeyboardUtilsKt;
import com.pellenia.pellenia.utils.ScreenUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.LinearItemDecorator;

import java.util.Collections;
import java.util.List;

/**
 * A simple fragment to display the coupon space on the cart.
 */
public class CartCouponFragment extends Fragment implements CartConfigurationCouponAdapter.Listener {

    /**
     * Set in onAttach and cleared in onDetach, so every use is null-checked.
     */
    private OnCartCouponListener mListener;
    /**
     * Exists only between onViewCreated and onDetach; public methods called outside that window do
     * nothing.
     */
    private ViewHolder mViewHolder;

    /**
     * A listener interface for handling cart coupon related actions.
     */
    public interface OnCartCouponListener {
        /**
         * Receives the typed code, or null when the input was empty.
         */
        void onCouponIdAdded(String couponId);

        /**
         * Receives a coupon picked from the selector list rather than a typed code.
         */
        void onCouponIdAdded(CartConfigurationCoupon coupon);

        void onRemoveCoupon();

        /**
         * Source of all displayed state; a null return makes updateViews a no-op.
         */
        CouponDrawable getCouponDrawer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cart_coupon, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ViewHolder wires the click listeners and inflates both dialog layouts, but the
        // dialogs themselves are only built on first use.
        mViewHolder = new ViewHolder(view, this);

        // Renders the host's current state as soon as the view exists.
        updateViews();
    }

    /**
     * Public refresh point; it does nothing unless the view holder, the listener and its drawer
     * are all present.
     */
    public void updateViews() {
        if (mViewHolder != null && mListener != null && mListener.getCouponDrawer() != null) {
            CouponDrawable couponDrawable = mListener.getCouponDrawer();

            mViewHolder.coupon.setText(
                    couponDrawable.getCouponInput(), TextView.BufferType.SPANNABLE);

            // A valid coupon closes whichever dialog produced it: the entry dialog if it is
            // showing, otherwise the selector dialog if one was built.
            if (couponDrawable.isCouponValid()) {
                if (mViewHolder.addCouponDialog != null && mViewHolder.addCouponDialog.isShowing()) {
                    mViewHolder.addCouponDialog.dismiss();
                } else if (mViewHolder.selectCouponsDialog != null) {
                    mViewHolder.selectCouponsDialog.dismiss();
                }
            }

            // INVISIBLE keeps the entry dialog's error row in the layout, while the selector's
            // error uses GONE and takes no space when hidden.
            mViewHolder.couponError.setVisibility(couponDrawable.isCouponInvalid() ? View.VISIBLE : View.INVISIBLE);
            mViewHolder.couponError.setText(couponDrawable.getErrorMessage(), TextView.BufferType.SPANNABLE);

            mViewHolder.couponSelectorError.setVisibility(couponDrawable.isCouponInvalid() ? View.VISIBLE : View.GONE);
            mViewHolder.couponSelectorError.setText(couponDrawable.getErrorMessage(), TextView.BufferType.SPANNABLE);

            // hasAddedCoupon switches between two exclusive groups: the add link plus description,
            // or the added-coupon container plus its actions.
            mViewHolder.addIdActionable.setVisibility(
                    couponDrawable.hasAddedCoupon() ? View.GONE : View.VISIBLE);
            mViewHolder.addedCouponContainer.setVisibility(
                    couponDrawable.hasAddedCoupon() ? View.VISIBLE : View.GONE);
            mViewHolder.actions.setVisibility(
                    couponDrawable.hasAddedCoupon() ? View.VISIBLE : View.GONE);
            mViewHolder.couponDescription.setVisibility(
                    couponDrawable.hasAddedCoupon() ? View.GONE : View.VISIBLE);
            // If the coupon is neither invalid nor valid with a discount description, the savings
            // text keeps whatever visibility and text it had before.
            if (couponDrawable.isCouponInvalid()) {
                mViewHolder.saveTextCoupon.setVisibility(View.GONE);
            } else if (couponDrawable.isCouponValid() && couponDrawable.getCoupon() != null
                    && StringUtils.isNotEmpty(couponDrawable.getCoupon().getDiscountDescription())) {
                mViewHolder.saveTextCoupon.setVisibility(View.VISIBLE);
                mViewHolder.saveTextCoupon.setText(getResources()
                        .getString(R.string.coupon_description_polcom, couponDrawable.getCoupon().getDiscountDescription()));
            }
        }
    }

    /**
     * Shows the spinners in both dialogs and hides both errors. The apply button stays null until
     * the entry dialog has been shown once, hence the check.
     */
    public void showLoadingViews() {
        if (mViewHolder != null) {
            mViewHolder.progressBar.setVisibility(View.VISIBLE);
            mViewHolder.couponSelectorProgressBar.setVisibility(View.VISIBLE);
            mViewHolder.couponSelectorError.setVisibility(View.GONE);
            mViewHolder.couponError.setVisibility(View.INVISIBLE);

            if (mViewHolder.applyButton != null) {
                mViewHolder.applyButton.setClickable(false);
            }
        }
    }

    /**
     * Error rows are not restored here; a following updateViews decides their visibility.
     */
    public void hideLoadingViews() {
        if (mViewHolder != null) {
            mViewHolder.progressBar.setVisibility(View.GONE);
            mViewHolder.couponSelectorProgressBar.setVisibility(View.GONE);

            if (mViewHolder.applyButton != null) {
                mViewHolder.applyButton.setClickable(true);
            }
        }
    }

    /**
     * The text is already upper case through the AllCaps filter; an empty field, for example "",
     * is sent as null.
     */
    private void onCouponIdAdded() {
        if (mListener != null && mViewHolder != null) {
            String couponId = mViewHolder.couponIdInput.getText().toString();
            couponId = StringUtils.isEmpty(couponId) ? null : couponId;
            mListener.onCouponIdAdded(couponId);
        }
    }

    /**
     * This assumes the host activity is a PelleniaActivity; any other host fails the cast.
     */
    private void hideInputDialogKeyboardIfNeeded() {
        // A detached fragment has no activity, so the keyboard call is skipped.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((PelleniaActivity) activity).hideSoftKeyboard();
        }
    }

    /**
     * With no listener or drawer the list is empty, so the user gets the manual entry dialog; with
     * one or more coupons the selector opens instead.
     */
    private void onChangeCoupon() {
        List<CartConfigurationCoupon> coupons = mListener != null && mListener.getCouponDrawer() != null
                ? mListener.getCouponDrawer().getCoupons() : Collections.<CartConfigurationCoupon>emptyList();
        if (CollectionUtils.isNotEmpty(coupons)) {
            showCouponsSelector(coupons);
        } else {
            showAddIdDialog();
        }
    }

    /**
     * Only one dialog is shown at a time: the entry dialog is closed before the selector opens.
     */
    private void showCouponsSelector(List<CartConfigurationCoupon> coupons) {
        if (mViewHolder != null) {
            mViewHolder.createCouponsSelectorDialogIfNeeded(this);

            if (mViewHolder.addCouponDialog != null) {
                mViewHolder.addCouponDialog.dismiss();
            }

            // The list is reset and scrolled back to the first coupon only when the dialog is not
            // already open, so an open selector keeps its scroll position.
            if (mViewHolder.selectCouponsDialog != null && !mViewHolder.selectCouponsDialog.isShowing()) {
                mViewHolder.couponSelectorError.setVisibility(View.GONE);
                mViewHolder.couponsSelectorAdapter.setCoupons(coupons);
                mViewHolder.couponsSelectorLayoutManager.scrollToPosition(0);
                AlertDialogUtils.showWithButtonsColors(getContext(), mViewHolder.selectCouponsDialog);
            }
        }
    }

    /**
     * Mirror of showCouponsSelector: it builds the entry dialog lazily and closes the selector
     * first.
     */
    private void showAddIdDialog() {
        if (mViewHolder != null) {
            mViewHolder.createAddIdDialogIfNeeded(this);

            if (mViewHolder.selectCouponsDialog != null) {
                mViewHolder.selectCouponsDialog.dismiss();
            }

            if (mViewHolder.addCouponDialog != null && !mViewHolder.addCouponDialog.isShowing()) {
                // Setup input
                if (mListener != null && mListener.getCouponDrawer() != null) {
                    // Clears any earlier code each time the dialog opens and puts the cursor at
                    // position 0 of the now empty text.
                    mViewHolder.couponIdInput.setText(null);
                    mViewHolder.couponIdInput.setSelection(mViewHolder.couponIdInput.getText().length());
                }

                // A stale error from a previous attempt is hidden until updateViews reports a new
                // one.
                mViewHolder.couponError.setVisibility(View.INVISIBLE);
                AlertDialogUtils.showWithButtonsColors(getContext(), mViewHolder.addCouponDialog);
                // The keyboard is requested after the dialog is shown, using the dialog's own
                // input field.
                KeyboardUtilsKt.showInputDialogKeyboard(
                        mViewHolder.couponIdInput, getContext(), mViewHolder.addCouponDialog);
            }
        }
    }

    private void onRemoveCoupon() {
        if (mListener != null) {
            mListener.onRemoveCoupon();
        }
    }

    /**
     * The host context must implement OnCartCouponListener; otherwise attaching fails at once with
     * a RuntimeException naming the required interface.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnCartCouponListener) {
            mListener = (OnCartCouponListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement " + OnCartCouponListener.class.getName());
        }

    }

    /**
     * Dismissing and nulling both dialogs here means a new ViewHolder built after reattach gets
     * fresh dialogs bound to the new activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;

        if (mViewHolder != null) {
            if (mViewHolder.addCouponDialog != null) {
                mViewHolder.addCouponDialog.dismiss();
                mViewHolder.addCouponDialog = null;
            }

            if (mViewHolder.selectCouponsDialog != null) {
                mViewHolder.selectCouponsDialog.dismiss();
                mViewHolder.selectCouponsDialog = null;
            }

            // Detaches the adapter's listeners so they no longer call this fragment.
            mViewHolder.couponsSelectorAdapter.removeListeners();
        }
        mViewHolder = null;
    }

    @Override
    public void onCouponSelected(CartConfigurationCoupon coupon) {
        if (mListener != null) {
            mListener.onCouponIdAdded(coupon);
        }
    }

    @Override
    public void onAddCouponManually() {
        showAddIdDialog();
    }

    /**
     * Holds the fragment's views together with the contents and instances of both dialogs. Dialog
     * fields are not final because they are built lazily and cleared on detach.
     */
    private static class ViewHolder {
        final View addedCouponContainer;
        final View actions;
        final View removeCoupon;
        final TextView addIdActionable;
        final View changeIdActionable;

        final TextView coupon;

        AlertDialog addCouponDialog;
        final View couponIdDialogContainer;
        final EditText couponIdInput;
        final ProgressBar progressBar;
        final TextView couponError;
        /**
         * Assigned only when the entry dialog is first shown, so it is null before that.
         */
        Button applyButton;

        AlertDialog selectCouponsDialog;
        final View selectCouponsDialogContainer;

        final RecyclerView couponSelectorList;
        final ProgressBar couponSelectorProgressBar;
        final TextView couponSelectorError;
        final CartConfigurationCouponAdapter couponsSelectorAdapter;
        final LinearLayoutManager couponsSelectorLayoutManager;

        final LinearLayout couponDescription;
        final TextView saveTextCoupon;

        /**
         * Both dialog layouts are inflated with a null parent because they become dialog content
         * views, not children of the fragment layout.
         */
        ViewHolder(View view, final CartCouponFragment fragment) {
            addedCouponContainer = view.findViewById(R.id.addedCouponContainer);
            actions = view.findViewById(R.id.actions);
            removeCoupon = view.findViewById(R.id.removeCoupon);
            addIdActionable = view.findViewById(R.id.addIdActionable);
            changeIdActionable = view.findViewById(R.id.changeIdActionable);

            coupon = view.findViewById(R.id.couponId);

            couponIdDialogContainer = LayoutInflater.from(fragment.getContext())
                    .inflate(R.layout.checkout_coupon_dialog_input, null);
            couponIdInput = couponIdDialogContainer.findViewById(R.id.etVerifyCouponInput);
            progressBar = couponIdDialogContainer.findViewById(com.pellenia.R.id.progressBar);
            couponError = couponIdDialogContainer.findViewById(R.id.couponError);

            couponsSelectorAdapter = new CartConfigurationCouponAdapter(fragment);
            // Coupons scroll sideways in a single row.
            couponsSelectorLayoutManager =
                    new LinearLayoutManager(fragment.getContext(), LinearLayoutManager.HORIZONTAL, false);

            couponDescription = view.findViewById(R.id.couponDescription);
            saveTextCoupon = view.findViewById(R.id.saveTextCoupon);

            selectCouponsDialogContainer = LayoutInflater.from(fragment.getContext())
                    .inflate(R.layout.checkout_select_coupon_dialog_input, null);
            couponSelectorList = selectCouponsDialogContainer.findViewById(R.id.couponSelectorList);
            couponSelectorProgressBar = selectCouponsDialogContainer.findViewById(R.id.couponSelectorProgressBar);
            couponSelectorError = selectCouponsDialogContainer.findViewById(R.id.couponSelectorError);

            setupListeners(fragment);
        }

        /**
         * The add and change links share one listener, so both go through onChangeCoupon and open
         * either the selector or manual entry.
         */
        private void setupListeners(final CartCouponFragment fragment) {
            View.OnClickListener changeCouponListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragment.onChangeCoupon();
                }
            };

            addIdActionable.setOnClickListener(changeCouponListener);
            changeIdActionable.setOnClickListener(changeCouponListener);
            removeCoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.onRemoveCoupon();
                }
            });
        }

        /**
         * Builds the entry dialog once; later calls return early, so the listeners and input
         * filter are attached only once.
         */
        private void createAddIdDialogIfNeeded(final CartCouponFragment fragment) {
            if (addCouponDialog != null) {
                return;
            }

            DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Runs on any close (cancel, back, or dismissal after a valid coupon), so the
                    // keyboard is always hidden with the dialog.
                    dialogInterface.dismiss();
                    fragment.hideInputDialogKeyboardIfNeeded();
                }
            };

            // The negative button has no listener and simply closes the dialog; the positive
            // listener is attached in onShow below.
            addCouponDialog = new AlertDialog.Builder(fragment.getActivity())
                    .setTitle(R.string.checkout_dialog_title_coupon)
                    .setView(couponIdDialogContainer)
                    .setNegativeButton(R.string.checkout_dialog_negative, null)
                    .setPositiveButton(R.string.action_apply, null)
                    .setOnDismissListener(dismissListener)
                    .create();

            if (addCouponDialog != null) {
                // The positive button's click listener is set once the dialog is shown,
                // so that clicking it does not dismiss the dialog.
                addCouponDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        // Kept so showLoadingViews and hideLoadingViews can disable and re-enable
                        // applying while a request runs.
                        applyButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                        applyButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                fragment.hideInputDialogKeyboardIfNeeded();
                                fragment.onCouponIdAdded();
                            }
                        });
                    }
                });
            }

            // Letters are forced to upper case as they are typed.
            couponIdInput.setFilters(new InputFilter[] {new InputFilter.AllCaps()});
            couponIdInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The keyboard's Done action performs the same click as Apply and consumes the
                    // event; other actions return false and get default handling.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        if (fragment.mViewHolder != null
                                && fragment.mViewHolder.addCouponDialog != null) {
                            fragment.mViewHolder.addCouponDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                        }
                        return true;
                    }
                    return false;
                }
            });
        }

        /**
         * Set up only once, because repeated calls would add another item decoration each time and
         * stack the spacing.
         */
        private void createCouponsSelectorDialogIfNeeded(CartCouponFragment fragment) {
            if (selectCouponsDialog != null) {
                return;
            }

            couponSelectorList.setLayoutManager(couponsSelectorLayoutManager);
            couponSelectorList.setAdapter(couponsSelectorAdapter);

            // The 12 passed to ScreenUtils.getPixels is converted to pixels and used as item
            // spacing, including before the first and after the last coupon.
            int itemDecoratorSpace = ScreenUtils.getPixels(fragment.getContext(), 12);
            LinearItemDecorator itemDecorator = new LinearItemDecorator(itemDecoratorSpace, 0);
            itemDecorator.addStartMargin(true);
            itemDecorator.addEndMargin(true);
            couponSelectorList.addItemDecoration(itemDecorator);

            // Only a cancel button; a choice is made by tapping a list item, which reaches
            // onCouponSelected or onAddCouponManually through the adapter.
            selectCouponsDialog = new AlertDialog.Builder(fragment.getActivity())
                    .setTitle(R.string.cart_coupons_selector_dialog_title)
                    .setView(selectCouponsDialogContainer)
                    .setNegativeButton(R.string.cart_coupons_selector_dialog_cancel, null)
                    .create();
        }

    }
}
