/*
 * Runs a three-step insurance checkout inside one activity, starting from a CheckoutInitData
 * carried by the launching intent. The presenter fetches form metadata, and showForm builds the
 * Step1, Step2 and Step3 models from it plus the init data, then shows a summary fragment. An edit
 * click on the summary pushes a step fragment onto the back stack. A step's continue click stores
 * the returned model and rebuilds the summary after clearing that stack. The summary's continue
 * click hands all three models to the presenter, which answers through the CheckoutView callbacks
 * with loading, errors or a Thanks result, while the step models survive recreation through the
 * instance bundle.
 */
package com.pellenia.pellenia.insurance.checkout.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.insurance.checkout.models.CheckoutInitData;
import com.pellenia.pellenia.insurance.checkout.models.DetailHeader;
import com.pellenia.pellenia.insurance.checkout.models.Step1;
import com.pellenia.pellenia.insurance.checkout.models.Step2;
import com.pellenia.pellenia.insurance.checkout.models.Step3;
import com.pellenia.pellenia.insurance.checkout.models.Thanks;
import com.pellenia.pellenia.insurance.checkout.network.models.FormMetadatas;
import com.pellenia.pellenia.insurance.checkout.presenters.CheckoutPresenter;
import com.pellenia.pellenia.insurance.checkout.repositories.CheckoutRepository;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.OverlayDialogFactory;
import com.mercadopago.core.MercadoPagoServicesAdapter;

import javax.inject.Inject;

public class CheckoutActivity extends ChildActivity implements
    SummaryStep1Fragment.OnFragmentInteractionListener,
    SummaryStep2Fragment.OnFragmentInteractionListener,
    SummaryStep3Fragment.OnFragmentInteractionListener,
    Step1Fragment.OnFragmentInteractionListener,
    Step2Fragment.OnFragmentInteractionListener,
    Step3Fragment.OnFragmentInteractionListener,
    SummaryFragment.OnFragmentInteractionListener,
    CheckoutPresenter.CheckoutView {

    /**
     * Intent extra key written by newIntent; onCreate finishes the activity at once when no
     * parcelable is found under it.
     */
    private static final String EXTRA_DATA = "EXTRA_DATA";
    private static final String LOG_TAG = CheckoutActivity.class.getSimpleName();
    /**
     * Bundle keys for the three step models, written by onSaveInstanceState and read by
     * onCreateWithData.
     */
    private static final String BUNDLE_STEP_1 = "BUNDLE_STEP_1";
    private static final String BUNDLE_STEP_2 = "BUNDLE_STEP_2";
    private static final String BUNDLE_STEP_3 = "BUNDLE_STEP_3";

    public static Intent newIntent(Context context, CheckoutInitData data) {
        Intent intent = new Intent(context, CheckoutActivity.class);
        intent.putExtra(EXTRA_DATA, data);
        return intent;
    }

    /**
     * Set by injection in onCreate; both must be in place before onCreateWithData passes them to
     * the presenter.
     */
    @Inject
    CheckoutRepository mRepository;

    @Inject
    MercadoPagoServicesAdapter mMercadoPago;

    /**
     * Kept so that showSummary can remove the previous summary before it adds a new one.
     */
    private SummaryFragment mSummaryFragment;

    private CheckoutInitData mInitData;

    private CheckoutPresenter mPresenter;

    /**
     * The step models are null until showForm builds them or the bundle restores them.
     * postCheckout and the step fragments use whatever is held here at that moment.
     */
    private Step1 mStep1Data;

    private Step2 mStep2Data;

    private Step3 mStep3Data;

    /**
     * mDialog holds the full-screen loading dialog and mErrorDialog the overlay error. Both are
     * passed to safeDismiss before a checkout result is shown and again in onDestroy.
     */
    private Dialog mDialog;

    private Dialog mErrorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_checkout);
        // Injection must come before onCreateWithData, which builds the presenter from the
        // injected fields.
        getApplicationComponent().inject(this);
        mInitData = getIntent().getParcelableExtra(EXTRA_DATA);
        if (mInitData == null) {
            Logger.e(LOG_TAG, "Missing EXTRA_DATA");
            // Without init data nothing further is set up and the presenter is never created.
            finish();
        } else {
            Logger.i(LOG_TAG, mInitData.toString());
            onCreateWithData(savedInstanceState);
        }
    }

    /**
     * On first creation the form metadata is fetched. After recreation the step models are read
     * back from the bundle, and the fetch runs again only if no form had been built yet. The header
     * fragment is replaced in both cases.
     */
    private void onCreateWithData(Bundle savedInstanceState) {
        // The error texts are set before the first load starts a few lines below, so they are
        // ready if that load fails.
        setErrorTitle(R.string.insurance_checkout_service_error_title);
        setErrorDescription(R.string.insurance_checkout_service_error_message);
        mPresenter = new CheckoutPresenter(this, mRepository, mMercadoPago);
        // The header is replaced on every creation, recreation included, with a new fragment built
        // from the init data.
        showHeader(mInitData.getDetailHeader());
        if (savedInstanceState == null) {
            mPresenter.loadFormMetadatas();
        } else {
            mStep1Data = savedInstanceState.getParcelable(BUNDLE_STEP_1);
            mStep2Data = savedInstanceState.getParcelable(BUNDLE_STEP_2);
            mStep3Data = savedInstanceState.getParcelable(BUNDLE_STEP_3);
            // showForm sets all three models together, so a null step 1 after recreation means the
            // metadata never arrived, and the fetch is repeated.
            if (mStep1Data == null) {
                mPresenter.loadFormMetadatas();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the keyboard and then acts as the back key, so from a step
        // fragment it returns to the summary.
        if (item.getItemId() == android.R.id.home) {
            hideSoftKeyboard();
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null models are saved as they are when the form has not loaded yet, which is the cue for
        // onCreateWithData to load again.
        outState.putParcelable(BUNDLE_STEP_1, mStep1Data);
        outState.putParcelable(BUNDLE_STEP_2, mStep2Data);
        outState.putParcelable(BUNDLE_STEP_3, mStep3Data);
    }

    @Override
    protected void onDestroy() {
        safeStop(mRepository);
        safeDismiss(mDialog, mErrorDialog);
        super.onDestroy();
    }

    private void showHeader(DetailHeader data) {
        android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        android.support.v4.app.FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.header, DetailHeaderFragment.newInstance(data));
        transaction.commit();
    }

    private void showSummary(boolean completeStep1, boolean completeStep2, boolean completeStep3) {
        android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        // Pops every step pushed by addFragment, so back from the new summary no longer returns to
        // a step.
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        android.support.v4.app.FragmentTransaction transaction = fm.beginTransaction();
        if (mSummaryFragment != null) {
            transaction.remove(mSummaryFragment);
        }
        // Completion flags, traced through the callers: (true, false, false) after showForm,
        // (true, true, false) after step 1, and (true, true, true) after step 2 or step 3.
        mSummaryFragment = SummaryFragment.newInstance(mStep1Data, completeStep1,
            mStep2Data, completeStep2,
            mStep3Data, completeStep3);
        transaction.replace(R.id.container, mSummaryFragment);
        // The transaction is not refused if it runs after the state has been saved, as presenter
        // callbacks may, but such a commit can be lost on recreation.
        transaction.commitAllowingStateLoss();
    }

    private void showStep1() {
        Step1Fragment fragment = Step1Fragment.newInstance(mStep1Data);
        addFragment(fragment);
    }

    private void showStep2() {
        Step2Fragment fragment = Step2Fragment.newInstance(mStep2Data);
        addFragment(fragment);
    }

    private void showStep3() {
        Step3Fragment fragment = Step3Fragment.newInstance(mStep3Data);
        addFragment(fragment);
    }

    /**
     * Each step replaces the summary in the container and goes on the back stack, so back brings
     * the summary back. The last two animations play on that pop.
     */
    private void addFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(
            android.R.anim.fade_in,
            android.R.anim.fade_out,
            android.R.anim.fade_in,
            android.R.anim.fade_out);
        transaction.replace(R.id.container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onSummaryStep1EditClick() {
        showStep1();
    }

    @Override
    public void onSummaryStep2EditClick() {
        showStep2();
    }

    @Override
    public void onSummaryStep3EditClick() {
        showStep3();
    }

    /**
     * Stores the completed model and shows the summary with steps 1 and 2 complete and step 3 not.
     */
    @Override
    public void onStep1ContinueClick(Step1 data) {
        mStep1Data = data;
        Logger.i(LOG_TAG, "onStep1ContinueClick " + mStep1Data.toString());
        showSummary(true, true, false);
    }

    /**
     * Steps 2 and 3 both report all three steps complete.
     */
    @Override
    public void onStep2ContinueClick(Step2 data) {
        mStep2Data = data;
        Logger.i(LOG_TAG, "onStep2ContinueClick " + mStep2Data.toString());
        showSummary(true, true, true);
    }

    @Override
    public void onStep3ContinueClick(Step3 data) {
        mStep3Data = data;
        Logger.i(LOG_TAG, "onStep3ContinueClick " + mStep3Data.toString());
        showSummary(true, true, true);
    }

    @Override
    public void onSummaryContinueClick() {
        postCheckout();
    }

    /**
     * Sends the models as they stand. This is also the retry action of the network error view from
     * showCheckoutNetworkError.
     */
    private void postCheckout() {
        mPresenter.postCheckout(mStep1Data, mStep2Data, mStep3Data, mInitData);
    }

    @Override
    public void showFormLoading() {
        showLoadingView();
    }

    @Override
    public void showFormError() {
        // Retry asks for the metadata again. If that ends in showForm, all three models are built
        // again from scratch.
        showErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.loadFormMetadatas();
            }
        });
    }

    @Override
    public void showFormNetworkError() {
        showNetworkErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.loadFormMetadatas();
            }
        });
    }

    @Override
    public void showForm(FormMetadatas metadatas) {
        // Every form load starts with an empty step 1 and replaces any earlier entries. Steps 2
        // and 3 are seeded from the metadata lists and from the init data's contact and coverage
        // date fields.
        mStep1Data = new Step1();
        mStep2Data = new Step2(
            metadatas.getActivities(),
            metadatas.getNationalities(),
            mInitData.getName(),
            mInitData.getEmail(),
            mInitData.getPhoneArea(),
            mInitData.getPhoneNumber(),
            mInitData.getDocumentNumber()
        );
        mStep3Data = new Step3(
            metadatas.getDocumentTypes(),
            metadatas.getPaymentMethods(),
            metadatas.getBanner(),
            mInitData.getCoverageDateYear(),
            mInitData.getCoverageDateMonth(),
            mInitData.getCoverageDateDay()
        );
        // A fresh form shows only step 1 as complete.
        showSummary(true, false, false);
        showContentView();
    }

    @Override
    public void showCheckoutLoading() {
        // Each call builds a new dialog that cannot be cancelled, so the user cannot back out
        // while the request runs. The later result callbacks dismiss it.
        mDialog = new Dialog(this, R.style.Theme_Light_TranslucentFullscreen);
        mDialog.setContentView(R.layout.insurance_checkout_loading);
        mDialog.setCancelable(false);
        mDialog.show();
    }

    @Override
    public void showCheckoutError(String message) {
        // The content view is restored first, so the error dialog sits over the summary.
        showContentView();
        safeDismiss(mDialog, mErrorDialog);
        // An empty message falls back to the generic error text.
        String safeMessage = StringUtils.isEmpty(message) ? getString(R.string.insurance_checkout_service_error_generic_message) : message;
        mErrorDialog = OverlayDialogFactory.buildErrorDialog(findViewById(android.R.id.content), safeMessage);
        mErrorDialog.show();
    }

    @Override
    public void showCheckoutNetworkError() {
        safeDismiss(mDialog, mErrorDialog);
        // Unlike the other checkout error, this replaces the content with the network error view,
        // whose retry sends the same models again.
        showNetworkErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postCheckout();
            }
        });
    }

    @Override
    public void showThanks(Thanks thanks) {
        safeDismiss(mDialog, mErrorDialog);
        // ThanksActivity is started without finishing this activity.
        startActivity(ThanksActivity.newIntent(this, thanks));
    }

    @Override
    public String getTrackingScreenName() {
        return "";
    }


}
