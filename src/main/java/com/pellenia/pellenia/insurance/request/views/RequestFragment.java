/*
 * Base class for the steps of the insurance request form. It requires the host activity to
 * implement OnRequestFragmentListener, and on each start it registers itself there as the current
 * step and sets the activity subtitle from getStepSubtitle. It loads the subclass's banner into
 * mBannerImageView once per view, keeps at most one choice dialog open at a time, and scrolls to
 * the first field the form validator flagged. Subclasses supply back handling, subtitle, tracking
 * name and banner.
 */
package com.pellenia.pellenia.insurance.request.views;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.external.validator.FormValidator;
import com.pellenia.pellenia.fragments.PelleniaFragment;
import com.pellenia.pellenia.insurance.common.network.models.Banner;
import com.pellenia.pellenia.insurance.common.views.BannerLoader;
import com.pellenia.pellenia.utils.AlertDialogUtils;
import com.pellenia.pellenia.utils.ViewUtils;

public abstract class RequestFragment extends PelleniaFragment {

    private static final String LOG_TAG = RequestFragment.class.getSimpleName();
    /**
     * Delay in milliseconds before scrolling to an invalid field.
     */
    private static final int SCROLL_DELAY_MILLIS = 400;
    private OnRequestFragmentListener mListener;
    protected FormValidator mValidator;
    protected ImageView mBannerImageView;
    private AlertDialog mDialog;
    private DatePickerDialog mDateDialog;
    private ScrollView mScrollView;
    private BannerLoader mBannerLoader;
    protected Button mContinueButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnRequestFragmentListener) {
            mListener = (OnRequestFragmentListener) context;
        } else {
            // A host without the listener fails at attach time rather than on first use.
            throw new RuntimeException(context.toString() + " must implement " + OnRequestFragmentListener.class.toString());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a detached fragment does not call back into its old host.
        mListener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mListener != null) {
            // Runs on every start, so after a back-stack pop the visible step registers itself
            // again.
            mListener.setCurrentFragment(this);
        }
        setActivitySubtitle(getStepSubtitle());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mScrollView = (ScrollView) view.findViewById(R.id.scrollView);
        // Subclasses must assign mBannerImageView before calling super.onViewCreated. The loader
        // is built once per view and keeps the image view it saw on the first call.
        getBannerLoader(getBanner()).load();
    }

    @Override
    public void onDestroyView() {
        // The choice dialog is dismissed along with the view; once nulled, isDialogShowing no
        // longer counts it.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        // Dropped so the next view builds a new loader bound to its own image view.
        mBannerLoader = null;
        super.onDestroyView();
    }

    private BannerLoader getBannerLoader(Banner banner) {
        // Built lazily; later calls return the same loader even if getBanner would now give
        // another banner.
        if (mBannerLoader == null) {
            mBannerLoader = new BannerLoader(banner, mBannerImageView);
        }
        return mBannerLoader;
    }

    protected synchronized void showItemsDialog(CharSequence[] items, int title, DialogInterface.OnClickListener listener) {
        // The keyboard is hidden first; a request made while a dialog is already showing opens
        // nothing.
        hideSoftKeyboard();
        if (!isDialogShowing()) {
            mDialog = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setItems(items, listener)
                .setNegativeButton(R.string.insurance_cancel, null)
                .create();
        AlertDialogUtils.showWithButtonsColors(getActivity(), mDialog);
        }
    }

    /**
     * Like showItemsDialog but with radio rows, the given position pre-checked, and a dedicated
     * style.
     */
    protected synchronized void showSingleChoiceItemsDialog(CharSequence[] items, int title, int defaultCheckedItemPosition, DialogInterface.OnClickListener listener) {
        hideSoftKeyboard();
        if (!isDialogShowing()) {
            mDialog = new AlertDialog.Builder(getActivity(), R.style.InsuranceSingleChoiceDialog)
                .setTitle(title)
                .setSingleChoiceItems(items, defaultCheckedItemPosition, listener)
                .setNegativeButton(R.string.insurance_cancel, null)
                .create();
            AlertDialogUtils.showWithButtonsColors(getActivity(), mDialog);
        }
    }

    /**
     * True when either the choice dialog or the date dialog is showing.
     */
    protected boolean isDialogShowing() {
        //noinspection SimplifiableIfStatement
        if (mDialog != null && mDialog.isShowing()) {
            return true;
        } else return mDateDialog != null && mDateDialog.isShowing();
    }

    /**
     * Does nothing when there is no validator or no flagged view.
     */
    protected void scrollToFirstError() {
        if (mValidator != null) {
            View firstViewWithError = mValidator.getFirstViewWithError();
            if (firstViewWithError != null) {
                scrollTo(firstViewWithError);
            }
        }
    }

    private void scrollTo(final View view) {
        // Posted to the scroll view so it runs on the UI thread after the delay; the offset is the
        // view's top relative to the scroll content, measured when the runnable runs.
        mScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mScrollView.smoothScrollTo(0, ViewUtils.getRelativeTopOnScroll(mScrollView, view));
            }
        }, SCROLL_DELAY_MILLIS);
    }

    public abstract void onBackPressed();

    public abstract int getStepSubtitle();

    @Override
    public abstract String getTrackingScreenName();

    public abstract Banner getBanner();

    public interface OnRequestFragmentListener {
        void setCurrentFragment(RequestFragment fragment);
    }

}
