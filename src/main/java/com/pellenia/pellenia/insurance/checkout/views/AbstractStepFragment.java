/*
 * Base for each checkout form step screen. On start it sets the activity title and a step-specific
 * subtitle, and it wires the continue button. Subclasses supply the data display, validation rules
 * and continue action. On each continue tap the shared validator is cleared and refilled by
 * setupValidationForm before validating; a pass calls onStepContinueClick, and a failure scrolls
 * to the first field in error. It also shows at most one item-picker dialog at a time and
 * dismisses it on destroy.
 */
package com.pellenia.pellenia.insurance.checkout.views;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ScrollView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.external.validator.FormValidator;
import com.pellenia.pellenia.fragments.PelleniaFragment;
import com.pellenia.pellenia.utils.AlertDialogUtils;
import com.pellenia.pellenia.utils.ViewUtils;

public abstract class AbstractStepFragment extends PelleniaFragment {

    /**
     * scrollTo passes this to postDelayed, so the scroll to the first error starts 400 ms after
     * the failed validation.
     */
    private static final int SCROLL_DELAY_MILLIS = 400;
    private final FormValidator mForm = new FormValidator();

    private AlertDialog mDialog;

    protected ScrollView mScrollView;
    private View mContinueButton;

    protected static final String ARG_STEP = "step";

    @Override
    public void onStart() {
        super.onStart();
        setActivityTitle(R.string.insurance_checkout_contract_title);
        setActivitySubtitle(getSubtitle());
    }

    /**
     * setupViews uses mContinueButton immediately after findViews, so a subclass that overrides
     * findViews must call super for the button and mScrollView to be set.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        findViews(view);
        setupViews();
    }

    protected void findViews(View rootView) {
        mScrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        mContinueButton = rootView.findViewById(R.id.bContinue);
    }

    protected void setupViews() {
        setupContinueButton();
        showData();
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps a dialog that is still showing from outliving the fragment.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }

    private void setupContinueButton() {
        mContinueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
                // Rules are cleared first because setupValidationForm adds them again on every
                // tap; without this, rules from earlier taps would pile up.
                mForm.removeAllValidates();
                setupValidationForm(mForm);
                if (mForm.validate()) {
                    onStepContinueClick();
                } else {
                    scrollToFirstError();
                }
            }
        });
    }

    private void scrollToFirstError() {
        final View view = mForm.getFirstViewWithError();
        if (view != null) {
            scrollTo(view);
        }
    }

    private void scrollTo(final View view) {
        mScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The offset is computed when the runnable runs, not when it is scheduled, so it
                // reflects the layout after the delay.
                final int top = ViewUtils.getRelativeTopOnScroll(mScrollView, view);
                mScrollView.smoothScrollTo(0, top);
            }
        }, SCROLL_DELAY_MILLIS);
    }

    /**
     * isDialogShowing stops repeated calls from stacking a second dialog. The negative button has
     * a null listener, so it only closes the dialog.
     */
    protected synchronized void showItemsDialog(CharSequence[] items, int titleRes, DialogInterface.OnClickListener onClickListener) {
        hideSoftKeyboard();
        if (!isDialogShowing()) {
            mDialog = new AlertDialog.Builder(getActivity())
                    .setTitle(titleRes)
                    .setItems(items, onClickListener)
                    .setNegativeButton(R.string.insurance_checkout_cancel, null)
                    .create();

            AlertDialogUtils.showWithButtonsColors(getActivity(), mDialog);
        }
    }

    private boolean isDialogShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    protected abstract String getSubtitle();

    protected abstract void setupValidationForm(FormValidator form);

    protected abstract void showData();

    protected abstract void onStepContinueClick();

}
