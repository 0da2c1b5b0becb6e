/*
 * Lets the user choose between a Polcom option and a coupon on the cart screen, and mirrors the
 * host's coupon state into the view. The Polcom comes in through the fragment arguments, and the
 * coupon state is read from the CouponDrawable that the host listener returns from
 * getCouponDrawer. Taps on the coupon area open one of two lazily built dialogs: a horizontal
 * coupon selector when the drawer lists coupons, or a manual ID entry dialog otherwise. Chosen or
 * typed coupons and removals go to the host through OnCartCouponListener. The host pushes results
 * back by calling updateViewPolcom, showLoadingViews and hideLoadingViews, and dismissing either
 * dialog calls onCouponCancel, which restores the radio choice from the drawer's validity.
 */
package com.pellenia.pellenia.cart.views;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.PelleniaActivity;
import com.pellenia.pellenia.cart.adapters.CartConfigurationCouponAdapter;
import com.pellenia.pellenia.cart.network.models.CartConfigurationCoupon;
import com.pellenia.pellenia.cart.network.models.Polcom;
import com.pellenia.pellenia.cart.viewmodels.CouponDrawable;
import com.pellenia.pellenia.utils.AlertDialogUtils;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.KeyboardUtilsKt;
import com.pellenia.pellenia.utils.ScreenUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.TextViewUtils;
import com.pellenia.pellenia.views.LinearItemDecorator;

import java.util.Collections;
import java.util.List;

/**
 * Implements the adapter's Listener so the coupon selector list can report a picked coupon or a
 * request to type an ID by hand back to this fragment.
 */
public class CartCouponPolcomFragment extends Fragment implements CartConfigurationCouponAdapter.Listener {

    /**
     * Null until onViewCreated builds it; the view-touching methods check it first, so host calls
     * made before the view exists do nothing.
     */
    private ViewHolder mViewHolder;
    /**
     * Host activity, assigned in onAttach; it supplies the CouponDrawable state and receives every
     * coupon action.
     */
    private CartCouponFragment.OnCartCouponListener mListener;
    /**
     * Bundle key under which newInstance stores the Polcom parcelable that onViewCreated reads
     * back.
     */
    private static final String EXTRA_POLCOM = "EXTRA_POLCOM";

    public CartCouponPolcomFragment() {
    }

    /**
     * Puts the Polcom into the fragment arguments instead of a field, so the framework can restore
     * it when it recreates the fragment.
     */
    public static CartCouponPolcomFragment newInstance(Polcom polcom) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_POLCOM, polcom);

        CartCouponPolcomFragment cartCouponFragment = new CartCouponPolcomFragment();
        cartCouponFragment.setArguments(args);

        return cartCouponFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time if the host cannot receive coupon callbacks, rather than
        // silently ignoring user actions later.
        if(context instanceof CartCouponFragment.OnCartCouponListener) {
            mListener = (CartCouponFragment.OnCartCouponListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement " + CartCouponFragment.OnCartCouponListener.class.getName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.polcom_coupon_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ViewHolder must exist before initStartView and updateViewPolcom run, because both
        // return early without it; its constructor also inflates both dialog layouts and wires the
        // click listeners.
        mViewHolder = new ViewHolder(view, this);
        Bundle arguments = getArguments();
        Polcom polcom = arguments.getParcelable(EXTRA_POLCOM);
        // Shows the Polcom from the arguments first; updateViewPolcom then overwrites it with the
        // drawer's Polcom when one is present, and sets the radio selection.
        initStartView(polcom);
        updateViewPolcom();
    }

    /**
     * Sets each text only when the field is non-empty, so a null Polcom or a blank title or
     * description leaves the layout's own text in place.
     */
    private void initStartView(Polcom polcom) {
        if(mViewHolder != null) {
            if(polcom != null && StringUtils.isNotEmpty(polcom.getTitle())) {
                mViewHolder.titlePolcom.setText(polcom.getTitle());
            }
            if(polcom != null && StringUtils.isNotEmpty(polcom.getDescription())) {
                mViewHolder.descriptionPolcom.setText(polcom.getDescription());
            }
        }
    }

    /**
     * Checks the coupon radio before any dialog opens so the choice shows at once; if the dialog
     * is dismissed, onCouponCancel reverts it. For example, a drawer with three coupons opens the
     * selector, while no drawer or an empty list opens the manual ID dialog.
     */
    private void onChangeCoupon() {
        setCouponChecked();
        List<CartConfigurationCoupon> coupons = Collections.emptyList();
        if (mListener != null && mListener.getCouponDrawer() != null) {
            coupons = mListener.getCouponDrawer().getCoupons();
        }
        if (CollectionUtils.isNotEmpty(coupons)) {
            showCouponsSelector(coupons);
        } else {
            showAddIdDialog();
        }
    }

    /**
     * Builds the selector once, closes the ID dialog so only one dialog is visible, and refreshes
     * the list, clears the stale error and scrolls to the first coupon only when the selector is
     * not already on screen.
     */
    private void showCouponsSelector(List<CartConfigurationCoupon> coupons) {
        if (mViewHolder != null) {
            mViewHolder.createCouponsSelectorDialogIfNeeded(this);
            if (mViewHolder.addCouponDialog != null) {
                // Dismissing the ID dialog while it is shown runs its dismiss listener, which
                // calls onCouponCancel and hides the keyboard.
                mViewHolder.addCouponDialog.dismiss();
            }
            if (mViewHolder.selectCouponsDialog != null && !mViewHolder.selectCouponsDialog.isShowing()) {
                mViewHolder.couponSelectorError.setVisibility(View.GONE);
                mViewHolder.couponsSelectorAdapter.setCoupons(coupons);
                mViewHolder.couponsSelectorLayoutManager.scrollToPosition(0);
                AlertDialogUtils.showWithButtonsColors(getContext(), mViewHolder.selectCouponsDialog);
            }
        }
    }

    /**
     * Mirror of showCouponsSelector for the manual entry dialog: closes the selector, then clears
     * the input, hides the error and shows the dialog with the keyboard only when it is not
     * already showing.
     */
    private void showAddIdDialog() {
        if (mViewHolder != null) {
            mViewHolder.createAddIdDialogIfNeeded(this);
            if (mViewHolder.selectCouponsDialog != null) {
                mViewHolder.selectCouponsDialog.dismiss();
            }
            if (mViewHolder.addCouponDialog != null && !mViewHolder.addCouponDialog.isShowing()) {
                if (mListener != null && mListener.getCouponDrawer() != null) {
                    mViewHolder.couponIdInput.setText(null);
                    // After clearing, the text length is 0, so the cursor sits at the start of an
                    // empty field.
                    mViewHolder.couponIdInput.setSelection(mViewHolder.couponIdInput.getText().length());
                }
                // INVISIBLE rather than GONE keeps the error's space reserved, so the dialog does
                // not change height when an error appears.
                mViewHolder.couponError.setVisibility(View.INVISIBLE);
                AlertDialogUtils.showWithButtonsColors(getContext(), mViewHolder.addCouponDialog);
                KeyboardUtilsKt.showInputDialogKeyboard(mViewHolder.couponIdInput, getContext(), mViewHolder.addCouponDialog);
            }
        }
    }
    /**
     * A coupon picked in the selector is passed to the host as the coupon object, using the
     * onCouponIdAdded overload that takes a CartConfigurationCoupon rather than a typed String.
     */
    @Override
    public void onCouponSelected(CartConfigurationCoupon coupon) {
        if (mListener != null) {
            mListener.onCouponIdAdded(coupon);
        }
    }

    @Override
    public void onAddCouponManually() {
        // Opening the ID dialog also dismisses the selector, so the user moves from one dialog to
        // the other.
        showAddIdDialog();
    }

    /**
     * The Polcom radio and the default coupon texts are applied even when no coupon is set; the
     * host is asked to remove one only when the drawer has a non-empty readable coupon.
     */
    private void onRemoveCoupon() {
        if(mListener != null) {
            setPolcomChecked();
            showCouponContainer();
            CouponDrawable couponDrawable = mListener.getCouponDrawer();
            if(couponDrawable != null && StringUtils.isNotEmpty(couponDrawable.getReadableCoupon())) {
                mListener.onRemoveCoupon();
            }
        }
    }

    /**
     * The host activity must be a PelleniaActivity, or this cast throws.
     */
    private void hideInputDialogKeyboardIfNeeded() {
        ((PelleniaActivity) getActivity()).hideSoftKeyboard();
    }

    /**
     * Shows the progress bars in both dialogs, hides their errors and disables the Apply button
     * until hideLoadingViews runs; applyButton is null until the ID dialog has been shown once,
     * hence the check.
     */
    public void showLoadingViews() {
        if(mViewHolder != null) {
            mViewHolder.progressBar.setVisibility(View.VISIBLE);
            mViewHolder.couponSelectorProgressBar.setVisibility(View.VISIBLE);
            mViewHolder.couponSelectorError.setVisibility(View.GONE);
            mViewHolder.couponError.setVisibility(View.INVISIBLE);
            if(mViewHolder.applyButton != null) {
                mViewHolder.applyButton.setClickable(false);
            }
        }
    }

    /**
     * Leaves the error views hidden; updateViewPolcom is what shows them again for an invalid
     * coupon.
     */
    public void hideLoadingViews() {
        if(mViewHolder != null) {
            mViewHolder.progressBar.setVisibility(View.GONE);
            mViewHolder.couponSelectorProgressBar.setVisibility(View.GONE);
            if(mViewHolder.applyButton != null) {
                mViewHolder.applyButton.setClickable(true);
            }
        }
    }

    /**
     * Sends the typed ID to the host; an empty field is passed as null rather than as an empty
     * string.
     */
    private void onCouponIdAdded() {
        if(mListener != null && mViewHolder != null) {
            String couponIdInputStr = mViewHolder.couponIdInput.getText().toString();

            if (StringUtils.isEmpty(couponIdInputStr))
                couponIdInputStr = null;

            mListener.onCouponIdAdded(couponIdInputStr);
        }
    }

    /**
     * Called from both dialogs' dismiss listeners: with a valid coupon in the drawer the coupon
     * radio stays checked, otherwise the choice returns to Polcom.
     */
    private void onCouponCancel() {
        if(mViewHolder != null && mListener != null && mListener.getCouponDrawer() != null) {
            if(mListener.getCouponDrawer().isCouponValid()) {
                setCouponChecked();
            } else {
                setPolcomChecked();
            }
        }
    }

    /**
     * Renders the whole drawer state: a valid coupon fills the coupon title, shows the change and
     * remove actions and makes the container unclickable so those actions are the way in;
     * otherwise the container goes back to its default, clickable state.
     */
    public void updateViewPolcom() {
        if(mViewHolder != null && mListener != null && mListener.getCouponDrawer() != null) {
            CouponDrawable couponDrawer = mListener.getCouponDrawer();
            if(couponDrawer.isCouponValid()) {
                mViewHolder.titleCoupon.setText(couponDrawer.getCouponInput(), TextView.BufferType.SPANNABLE);
                mViewHolder.actions.setVisibility(View.VISIBLE);
                mViewHolder.couponContainer.setClickable(false);
                // The discount line is formatted into the coupon_description_polcom string and
                // colored green only when the coupon has a non-empty discount description.
                if(couponDrawer.getCoupon() != null && StringUtils.isNotEmpty(couponDrawer.getCoupon().getDiscountDescription())) {
                    String descriptionCoupon = getResources().getString(R.string.coupon_description_polcom, couponDrawer.getCoupon().getDiscountDescription());
                    mViewHolder.descriptionCoupon.setText(descriptionCoupon);
                    mViewHolder.descriptionCoupon.setTextColor(ContextCompat.getColor(getActivity(), R.color.green120));
                }
            } else {
                showCouponContainer();
            }
            // Both dialogs' errors follow isCouponInvalid; here the ID dialog's error uses GONE,
            // while the other methods use INVISIBLE.
            mViewHolder.couponError.setVisibility(couponDrawer.isCouponInvalid() ? View.VISIBLE : View.GONE);
            mViewHolder.couponError.setText(couponDrawer.getErrorMessage(), TextView.BufferType.SPANNABLE);
            mViewHolder.couponSelectorError.setVisibility(couponDrawer.isCouponInvalid() ? View.VISIBLE : View.GONE);
            mViewHolder.couponSelectorError.setText(couponDrawer.getErrorMessage(), TextView.BufferType.SPANNABLE);
            if(couponDrawer.getPolcom() != null) {
                mViewHolder.titlePolcom.setText(couponDrawer.getPolcom().getTitle());
                TextViewUtils.setTextOrVisibilityGoneIfEmpty(mViewHolder.descriptionPolcom, couponDrawer.getPolcom().getDescription());
            }
            // The radio follows whether a coupon object is present, not whether it is valid, so an
            // invalid coupon still leaves the coupon option checked.
            if(couponDrawer.getCoupon() == null) {
                setPolcomChecked();
            } else {
                setCouponChecked();
            }
            // On a valid coupon any open dialog is closed; its dismiss listener then runs
            // onCouponCancel, which keeps the coupon checked because the coupon is valid.
            if(couponDrawer.isCouponValid()) {
                if (mViewHolder.addCouponDialog != null) {
                    mViewHolder.addCouponDialog.dismiss();
                }
                if (mViewHolder.selectCouponsDialog != null) {
                    mViewHolder.selectCouponsDialog.dismiss();
                }
            }
        }
    }

    /**
     * Resets the coupon area to its placeholder title and grey subtitle, hides the actions and
     * makes the whole container clickable again so a tap opens a chooser.
     */
    private void showCouponContainer() {
        if(mViewHolder != null) {
            mViewHolder.titleCoupon.setText(getResources().getString(R.string.title_coupon_container));
            mViewHolder.descriptionCoupon.setText(getResources().getString(R.string.subtitle_coupon_container));
            mViewHolder.descriptionCoupon.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey100));
            mViewHolder.actions.setVisibility(View.GONE);
            mViewHolder.couponContainer.setClickable(true);
        }
    }

    /**
     * The two radio buttons are kept mutually exclusive by hand, and the selected row gets the
     * grey10 background while the other row gets white00.
     */
    private void setCouponChecked() {
        if(mViewHolder != null) {
            mViewHolder.radioButtonCoupon.setChecked(true);
            mViewHolder.radioButtonPolcom.setChecked(false);
            mViewHolder.couponContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey10));
            mViewHolder.polcomContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white00));
        }
    }

    private void setPolcomChecked() {
        if(mViewHolder != null) {
            mViewHolder.radioButtonCoupon.setChecked(false);
            mViewHolder.radioButtonPolcom.setChecked(true);
            mViewHolder.couponContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white00));
            mViewHolder.polcomContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.grey10));
        }
    }

    /**
     * Holds the fragment's views and both dialogs; the dialogs and the Apply button are not final
     * because they are created lazily on first use.
     */
    private static class ViewHolder {
        final TextView titlePolcom;
        final TextView descriptionPolcom;
        final RadioButton radioButtonPolcom;
        final RadioButton radioButtonCoupon;
        final TextView titleCoupon;
        final View couponContainer;
        final RelativeLayout polcomContainer;
        final View actions;
        final View changeIdActionable;
        final View removeCoupon;
        final TextView descriptionCoupon;
        final View couponIdDialogContainer;
        final EditText couponIdInput;
        final ProgressBar progressBar;
        final TextView couponError;
        /**
         * Null until createAddIdDialogIfNeeded first runs, then reused for every later show.
         */
        AlertDialog addCouponDialog;
        /**
         * Assigned in the ID dialog's onShow callback, so it stays null until that dialog has been
         * shown once.
         */
        Button applyButton;
        final View selectCouponsDialogContainer;
        final RecyclerView couponSelectorList;
        final LinearLayoutManager couponsSelectorLayoutManager;
        final CartConfigurationCouponAdapter couponsSelectorAdapter;
        final ProgressBar couponSelectorProgressBar;
        final TextView couponSelectorError;
        /**
         * Null until createCouponsSelectorDialogIfNeeded first runs.
         */
        AlertDialog selectCouponsDialog;

        ViewHolder(final View itemView, CartCouponPolcomFragment fragment) {
            titlePolcom = itemView.findViewById(R.id.titlePolcom);
            descriptionPolcom = itemView.findViewById(R.id.description);
            radioButtonPolcom = itemView.findViewById(R.id.radioButtonPolcom);
            // Toggles the Polcom radio from its inflated state; updateViewPolcom later sets both
            // radios explicitly once drawer state exists.
            radioButtonPolcom.toggle();
            radioButtonCoupon = itemView.findViewById(R.id.radioButton);
            titleCoupon = itemView.findViewById(R.id.titleCoupon);
            couponContainer = itemView.findViewById(R.id.couponContainer);
            polcomContainer = itemView.findViewById(R.id.polcomContainer);
            actions = itemView.findViewById(R.id.actions);
            changeIdActionable = itemView.findViewById(R.id.changeIdActionable);
            removeCoupon = itemView.findViewById(R.id.removeCoupon);
            descriptionCoupon = itemView.findViewById(R.id.descriptionCoupon);
            // Dialog content is inflated with no parent, once per ViewHolder, and reused each time
            // the dialog is shown.
            couponIdDialogContainer = LayoutInflater.from(fragment.getContext()).inflate(R.layout.checkout_coupon_dialog_input, null);
            couponIdInput = couponIdDialogContainer.findViewById(R.id.etVerifyCouponInput);
            // This progress bar id comes from a different R class than the other ids in this file.
            progressBar = couponIdDialogContainer.findViewById(com.pellenia.R.id.progressBar);
            couponError = couponIdDialogContainer.findViewById(R.id.couponError);
            // Horizontal list, so the coupons scroll sideways inside the selector dialog.
            couponsSelectorLayoutManager = new LinearLayoutManager(
                    fragment.getContext(), LinearLayoutManager.HORIZONTAL, false);
            couponsSelectorAdapter = new CartConfigurationCouponAdapter(fragment);
            selectCouponsDialogContainer =
                    LayoutInflater.from(fragment.getContext()).inflate(R.layout.checkout_select_coupon_dialog_input, null);
            couponSelectorList = selectCouponsDialogContainer.findViewById(R.id.couponSelectorList);
            couponSelectorProgressBar = selectCouponsDialogContainer.findViewById(R.id.couponSelectorProgressBar);
            couponSelectorError = selectCouponsDialogContainer.findViewById(R.id.couponSelectorError);
            setupListeners(fragment);
        }

        /**
         * Both the coupon container and the change action open the chooser, and both the Polcom
         * row and the remove action clear the coupon.
         */
        private void setupListeners(final CartCouponPolcomFragment fragment) {
            couponContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragment.onChangeCoupon();
                }
            });
            polcomContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragment.onRemoveCoupon();
                }
            });
            changeIdActionable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragment.onChangeCoupon();
                }
            });
            removeCoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragment.onRemoveCoupon();
                }
            });
        }

        /**
         * The Apply button is given a null listener in the builder and then replaced in onShow, so
         * tapping it does not close the dialog on its own; the dialog stays open until
         * updateViewPolcom dismisses it for a valid coupon.
         */
        private void createAddIdDialogIfNeeded(final CartCouponPolcomFragment fragment) {
            if (addCouponDialog != null) {
                return;
            }

            DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialog.dismiss();
                    fragment.onCouponCancel();
                    // Hides the keyboard that showAddIdDialog opened; the cast inside requires a
                    // PelleniaActivity host.
                    fragment.hideInputDialogKeyboardIfNeeded();
                }
            };

            addCouponDialog = new AlertDialog.Builder(fragment.getActivity())
                    .setTitle(R.string.checkout_dialog_title_coupon)
                    .setView(couponIdDialogContainer)
                    .setNegativeButton(R.string.checkout_dialog_negative, null)
                    .setPositiveButton(R.string.action_apply, null)
                    .setOnDismissListener(onDismissListener)
                    .create();
            if (addCouponDialog != null) {
                addCouponDialog.setOnShowListener(new DialogInterface.OnShowListener() {

                    @Override
                    public void onShow(DialogInterface dialog) {
                        AlertDialog checkoutDialog = (AlertDialog) dialog;
                        // Looked up in onShow because AlertDialog buttons exist only after the
                        // dialog has been shown.
                        applyButton = checkoutDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        applyButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                fragment.hideInputDialogKeyboardIfNeeded();
                                fragment.onCouponIdAdded();
                            }
                        });
                    }

                });
            }
            // The keyboard's Done key clicks the Apply button, so it takes the same path as a tap;
            // returning true consumes Done, and other actions fall back to default handling.
            couponIdInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        if (addCouponDialog != null) {
                            addCouponDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                        }
                        return true;
                    }
                    return false;
                }
            });
        }


        /**
         * The guard matters because the layout manager, adapter and decorator are set up only
         * here, and adding the decoration again would stack another set of margins.
         */
        private void createCouponsSelectorDialogIfNeeded(final CartCouponPolcomFragment fragment) {
            if (selectCouponsDialog != null) {
                return;
            }
            couponSelectorList.setLayoutManager(couponsSelectorLayoutManager);
            couponSelectorList.setAdapter(couponsSelectorAdapter);
            // ScreenUtils.getPixels converts 12 into pixels for this context, and that value
            // becomes the spacing between coupons and before the first and after the last one.
            int margin = ScreenUtils.getPixels(fragment.getContext(), 12);
            LinearItemDecorator decorator = new LinearItemDecorator(margin, 0);
            decorator.addStartMargin(true);
            decorator.addEndMargin(true);
            couponSelectorList.addItemDecoration(decorator);

            DialogInterface.OnDismissListener onDismissListener = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialog.dismiss();
                    fragment.onCouponCancel();
                }
            };

            // The selector has only a cancel button; picking a coupon is reported through the
            // adapter callback to onCouponSelected.
            selectCouponsDialog = new AlertDialog.Builder(fragment.getActivity())
                    .setTitle(R.string.cart_coupons_selector_dialog_title)
                    .setView(selectCouponsDialogContainer)
                    .setNegativeButton(R.string.cart_coupons_selector_dialog_cancel, null)
                    .setOnDismissListener(onDismissListener)
                    .create();
        }
    }
}
