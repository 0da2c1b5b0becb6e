/*
 * Shows the cart's airline-plus section and a dialog for entering, changing or clearing the code,
 * with all data coming from the AirlinesPlusDrawable that the host activity supplies through
 * OnCartAirlinesPlusListener. onCreateView builds the ViewHolder, which inflates the dialog's
 * content at once but creates the AlertDialog only the first time it is requested. onResume and
 * every code change call updateViews, which redraws the section and may close the dialog. Apply,
 * the keyboard's done key and delete all write the input text into the drawable, redraw, and then
 * notify the host. The host can call showLoadingViews while it works and updateViews when done,
 * which dismisses the dialog.
 */
package com.pellenia.pellenia.cart.views;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.PelleniaActivity;
import com.pellenia.pellenia.cart.viewmodels.AirlinesPlusDrawable;
import com.pellenia.pellenia.utils.AlertDialogUtils;
import com.pellenia.pellenia.utils.KeyboardUtilsKt;
import com.pellenia.pellenia.utils.StringUtils;

/**
 * A fragment to show airlines plus options if apply.
 */
public class CartAirlinesPlusFragment extends Fragment {

    private static final String LOG_TAG = CartAirlinesPlusFragment.class.getSimpleName();

    /**
     * Set in onAttach and cleared in onDetach, so each use checks it for null.
     */
    private OnCartAirlinesPlusListener mListener;
    /**
     * Created in onCreateView and kept afterwards. It holds the section's views, the dialog's
     * content views and the lazily built dialog.
     */
    private ViewHolder mViewHolder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View root = inflater.inflate(R.layout.fragment_cart_airlines_plus, container, false);
        mViewHolder = new ViewHolder(root);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every resume so the section matches whatever the drawable holds now.
        updateViews();
    }

    @Override
    public void onDestroyView() {
        if (mViewHolder != null && mViewHolder.plusIdDialog != null) {
            // The host is going away, so the keyboard callback must not run after detach.
            mViewHolder.plusIdDialog.setOnDismissListener(null);
            mViewHolder.plusIdDialog.dismiss();
        }
        super.onDestroyView();
    }

    public void updateViews() {
        // With no views, no host or no drawable there is nothing to draw, so it returns silently.
        if (mViewHolder == null || mListener == null || mListener.getAirlinesPlusDrawer() == null) {
            return;
        }

        // The filter array is replaced on each redraw. With a maximum of 10, an 11th typed
        // character is dropped, and text set in code is truncated the same way.
        int maxAirlinesDigits = mListener.getAirlinesPlusDrawer().getMaxAerolineasPlusDigits();
        mViewHolder.plusIdInput
                .setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxAirlinesDigits)});

        AirlinesPlusDrawable airlinesPlus = mListener.getAirlinesPlusDrawer();
        mViewHolder.miles.setText(airlinesPlus.getReadableMilesDescription());

        // Runs before the action views are updated, so a finished request or a cleared code closes
        // the dialog first.
        hideLoadingViews();

        updateActionViews(mViewHolder, airlinesPlus);
    }

    private void updateActionViews(ViewHolder holder, AirlinesPlusDrawable airlinesPlusDrawer) {
        // Exactly one ID layout is shown: the add layout (miles text and add action) or the change
        // container.
        if (airlinesPlusDrawer.shouldShowAddPlusIdViews()) {
            showAddPlusIdViews(holder);
        } else {
            showChangePlusIdViews(holder, airlinesPlusDrawer);
        }
        if (airlinesPlusDrawer.shouldTermsAndConditionsActionViews()) {
            holder.termsAndConditions.setVisibility(VISIBLE);
            holder.termsAndConditionsActionable.setEnabled(true);
        } else {
            holder.termsAndConditionsActionable.setEnabled(false);
            holder.termsAndConditions.setVisibility(GONE);
        }
    }

    private void showChangePlusIdViews(ViewHolder holder, AirlinesPlusDrawable airlinesPlus) {
        setAirlinesPlusIdViewsVisibility(holder, GONE, VISIBLE);

        // Fills the format string with the current code.
        holder.plusId.setText(getString(R.string.product_detail_airlines_plus_your_code, airlinesPlus.getAirlinesPlusCode()));

        if (airlinesPlus.shouldShowAddedMilesDescriptionMessage()) {
            holder.addedMiles.setVisibility(VISIBLE);
            // The SPANNABLE buffer type keeps any styling spans in the description and lets them
            // be changed later.
            holder.addedMiles.setText(airlinesPlus.getAddedMilesDescription(), TextView.BufferType.SPANNABLE);
        } else {
            holder.addedMiles.setVisibility(GONE);
        }

        if (airlinesPlus.shouldShowStatusCodeMessage()) {
            holder.codeStatusMessage.setVisibility(VISIBLE);
            holder.codeStatusMessage.setText(airlinesPlus.getStatusCodeMessage(), TextView.BufferType.SPANNABLE);
        } else {
            holder.codeStatusMessage.setVisibility(GONE);
        }
    }

    private void showAddPlusIdViews(ViewHolder holder) {
        setAirlinesPlusIdViewsVisibility(holder, VISIBLE, GONE);
    }

    /**
     * The first value drives both the miles text and the add action, and the second drives the
     * change container. Callers pass opposite VISIBLE/GONE pairs.
     */
    private void setAirlinesPlusIdViewsVisibility(ViewHolder holder, int milesVisibility, int changeIdVisibility) {
        holder.miles.setVisibility(milesVisibility);
        holder.addIdActionable.setVisibility(milesVisibility);
        holder.changeIdContainer.setVisibility(changeIdVisibility);
    }

    private void onChangeAirlinesPlusId() {
        if (mViewHolder == null || mListener == null || mListener.getAirlinesPlusDrawer() == null) {
            return;
        }

        // Prefills the current code and puts the cursor at the end of the filtered text, so the
        // user edits from there.
        mViewHolder.plusIdInput.setText(mListener.getAirlinesPlusDrawer().getAirlinesPlusCode());
        mViewHolder.plusIdInput.setSelection(mViewHolder.plusIdInput.getText().length());

        showAirlinesPlusIdDialog();
    }

    private void onAddAirlinesPlusId() {
        showAirlinesPlusIdDialog();
    }

    private void showAirlinesPlusIdDialog() {
        if (mViewHolder == null) {
            return;
        }

        // The dialog, its dismiss listener and the apply button's listener do not exist until this
        // first call.
        mViewHolder.createDialogIfNeeded();

        // Does nothing if the dialog is already showing, which avoids a second show and keyboard
        // request. It also returns if creation produced no dialog.
        if (mViewHolder.plusIdDialog == null || mViewHolder.plusIdDialog.isShowing()) {
            return;
        }

        // The keyboard is requested only after the dialog is shown, tied to the dialog's window.
        AlertDialogUtils.showWithButtonsColors(getContext(), mViewHolder.plusIdDialog);
        KeyboardUtilsKt.showInputDialogKeyboard(mViewHolder.plusIdInput, getContext(), mViewHolder.plusIdDialog);
    }

    /**
     * Assumes the host activity is a PelleniaActivity. Any other host makes this cast throw.
     */
    private void hideInputDialogKeyboardIfNeeded() {
        ((PelleniaActivity) getActivity()).hideSoftKeyboard();
    }

    private void onOpenTermsAndConditions() {
        if (mListener != null) {
            mListener.onOpenAirlinesPlusTermsAndConditions();
        }
    }

    /**
     * Saves the input text, which is an empty string after delete, and then redraws and notifies
     * the host, so the host reads the updated code. On delete, the redraw's hideLoadingViews sees
     * the empty input and dismisses the dialog if it exists.
     */
    private void onAirlinesPlusIdAdded() {
        if (mViewHolder == null || mListener == null || mListener.getAirlinesPlusDrawer() == null) {
            return;
        }

        mListener.getAirlinesPlusDrawer().setAirlinesPlusCode(mViewHolder.plusIdInput.getText().toString());
        updateViews();
        mListener.onAirlinesPlusChange();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time if the host lacks the interface. The message names the host and the
        // interface.
        if (context instanceof OnCartAirlinesPlusListener) {
            mListener = (OnCartAirlinesPlusListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement " + OnCartAirlinesPlusListener.class.toString());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener keeps later callbacks from reaching an activity that has detached.
        mListener = null;
    }

    /**
     * Hides the status and miles messages and shows the spinner inside the dialog. It also removes
     * the apply listener, so taps on apply do nothing until the dialog is shown again and onShow
     * installs a new listener.
     */
    public void showLoadingViews() {
        if (mViewHolder == null) {
            return;
        }

        mViewHolder.codeStatusMessage.setVisibility(GONE);
        mViewHolder.addedMiles.setVisibility(GONE);
        mViewHolder.progressBar.setVisibility(VISIBLE);
        // The apply button exists only once the dialog was shown; a delete can come first.
        if (mViewHolder.applyButton != null) {
            mViewHolder.applyButton.setOnClickListener(null);
        }
    }

    private void hideLoadingViews() {
        if (mViewHolder == null) {
            return;
        }

        // Closes the dialog when the spinner was visible, meaning a request just ended, or when
        // the input is empty, meaning the code was cleared. It is a no-op if the dialog was never
        // created.
        if (mViewHolder.progressBar.getVisibility() == VISIBLE ||
                StringUtils.isEmpty(mViewHolder.plusIdInput.getText().toString())) {
            // Dismiss the dialog once loading finished or the code was cleared
            dismissAirlinesPlusDialog();
        }
        // The spinner is hidden only after the check, because the check reads its visibility.
        mViewHolder.progressBar.setVisibility(GONE);

    }

    /**
     * Public so the host can close the dialog. It is a no-op before the dialog is first built.
     */
    public void dismissAirlinesPlusDialog() {
        if (mViewHolder == null || mViewHolder.plusIdDialog == null) {
            return;
        }
        mViewHolder.plusIdDialog.dismiss();
    }

    /**
     * Declared as an inner class because it calls the fragment's methods and getActivity.
     */
    private class ViewHolder {
        final TextView miles;
        final TextView plusId;
        final TextView addedMiles;
        final View termsAndConditionsActionable;
        final View termsAndConditions;
        final View addIdActionable;
        final View changeIdContainer;
        final TextView edit;
        final TextView delete;
        final View plusIdDialogContainer;
        final EditText plusIdInput;
        final ProgressBar progressBar;
        final TextView codeStatusMessage;
        /**
         * Both start null. plusIdDialog is set in createDialogIfNeeded and applyButton in onShow.
         */
        AlertDialog plusIdDialog;
        Button applyButton;

        ViewHolder(View root) {
            miles = (TextView) root.findViewById(R.id.miles);
            plusId = (TextView) root.findViewById(R.id.airlinesPlusId);
            addedMiles = (TextView) root.findViewById(R.id.addedMilesDescription);
            termsAndConditionsActionable = root.findViewById(R.id.termsAndConditionsActionable);
            termsAndConditions = root.findViewById(R.id.termsAndConditions);
            addIdActionable = root.findViewById(R.id.addIdActionable);
            changeIdContainer = root.findViewById(R.id.changeIdContainer);
            edit = (TextView) root.findViewById(R.id.edit);
            // delete and progressBar are looked up with IDs from a different R class than the
            // other views.
            delete = (TextView) root.findViewById(com.pellenia.R.id.delete);
            // Inflated with a null parent before any dialog exists, so the input, spinner and
            // status message can be updated at any time. The same views are reused each time the
            // dialog is shown.
            plusIdDialogContainer = LayoutInflater.from(getActivity())
                    .inflate(R.layout.airlines_plus_id_dialog_input, null);
            plusIdInput = (EditText) plusIdDialogContainer.findViewById(R.id.input);
            progressBar = (ProgressBar) plusIdDialogContainer.findViewById(com.pellenia.R.id.progressBar);
            codeStatusMessage = (TextView) plusIdDialogContainer.findViewById(R.id.codeStatusMessage);
            setupListeners();
        }

        private void setupListeners() {
            termsAndConditionsActionable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOpenTermsAndConditions();
                }
            });

            addIdActionable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CartAirlinesPlusFragment.this.onAddAirlinesPlusId();
                }
            });

            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CartAirlinesPlusFragment.this.onChangeAirlinesPlusId();
                }
            });

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the input and then runs the same save path as apply, which stores an
                    // empty code.
                    plusIdInput.setText("");
                    CartAirlinesPlusFragment.this.onAirlinesPlusIdAdded();
                }
            });
        }

        private void createDialogIfNeeded() {
            if (plusIdDialog != null) {
                return;
            }

            // Hides the keyboard however the dialog closes. onDestroyView removes this listener
            // before it dismisses the dialog.
            DialogInterface.OnDismissListener dismissDialogListener = new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    hideInputDialogKeyboardIfNeeded();
                }
            };

            plusIdDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.cart_airlines_plus_input_dialog_title)
                    .setView(plusIdDialogContainer)
                    .setNegativeButton(R.string.checkout_dialog_negative, null)
                    .setPositiveButton(R.string.action_apply, null)
                    .setOnDismissListener(dismissDialogListener)
                    .create();

            if (plusIdDialog != null) {
                // getButton returns the button only once the dialog is shown, so the apply
                // listener is attached here. Because it replaces the default one, tapping apply
                // does not close the dialog; hideLoadingViews closes it.
                plusIdDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        // Kept so showLoadingViews can remove the click listener while a request
                        // runs.
                        applyButton = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
                        applyButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Hides the keyboard before saving the code and redrawing.
                                hideInputDialogKeyboardIfNeeded();
                                onAirlinesPlusIdAdded();
                            }
                        });
                    }
                });
            }

            // The done key clicks the positive button, so submitting from the keyboard acts like
            // apply. It returns true to consume done and lets other actions through.
            plusIdInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        if (mViewHolder != null && mViewHolder.plusIdDialog != null) {
                            mViewHolder.plusIdDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                        }
                        return true;
                    }
                    return false;
                }
            });

        }
    }

    /**
     * The host activity must implement this interface, or onAttach throws.
     */
    public interface OnCartAirlinesPlusListener {
        /**
         * Callers in this fragment treat a null result as nothing to show or save.
         */
        AirlinesPlusDrawable getAirlinesPlusDrawer();

        /**
         * Called to inform that the airlines plus id has been updated or changed.
         */
        void onAirlinesPlusChange();

        /**
         * Callback to open the airlines plus terms and conditions.
         */
        void onOpenAirlinesPlusTermsAndConditions();

    }
}
