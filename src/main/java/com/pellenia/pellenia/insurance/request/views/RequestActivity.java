/*
 * Hosts a two-step insurance quotation form and hands the finished request to the results screen.
 * On first start the presenter loads the form and calls back showForm, which keeps the
 * InsuranceRequest and shows the vehicle step. Continuing from it swaps in the personal step, and
 * continuing from that starts ResultsActivity with the request. Each step reports its data on both
 * back and continue, so the single mInsuranceRequest stays current and is saved across recreation.
 * Loading and error states come through the presenter's view callbacks, and both retry buttons
 * reload the form.
 */
package com.pellenia.pellenia.insurance.request.views;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.insurance.common.repositores.InsuranceRepository;
import com.pellenia.pellenia.insurance.request.presenters.InsuranceRequestPresenter;
import com.pellenia.pellenia.insurance.request.views.models.InsuranceRequest;
import com.pellenia.pellenia.insurance.request.views.models.PersonalInfo;
import com.pellenia.pellenia.insurance.request.views.models.VehicleInfo;
import com.pellenia.pellenia.insurance.results.views.ResultsActivity;
import com.pellenia.pellenia.network.AbstractService;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.deeplink.DeepLinkingUrisUtils;

import javax.inject.Inject;

public class RequestActivity extends ChildActivity implements VehicleInfoFragment.OnInsuranceVehicleInfoFragmentListener,
        PersonalInfoFragment.OnPersonalInfoFragmentListener, InsuranceRequestPresenter.InsuranceRequestView, RequestFragment.OnRequestFragmentListener {

    private static final String LOG_TAG = RequestActivity.class.getSimpleName();
    /**
     * Bundle key under which the request is saved and restored.
     */
    private static final String INSURANCE_REQUEST = "INSURANCE_REQUEST";
    @Inject
    InsuranceRepository mRepository;
    private InsuranceRequestPresenter mPresenter;
    private Dialog mErrorDialog;
    private InsuranceRequest mInsuranceRequest;
    /**
     * Step fragment whose onStart last registered itself; it hears back presses before the
     * activity handles them.
     */
    private RequestFragment mCurrentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_insurance_request);

        // Injection has to run before the presenter is built, since the presenter takes
        // mRepository.
        getApplicationComponent().inject(this);

        setErrorTitle(R.string.insurance_service_error_title);
        setErrorDescription(R.string.insurance_service_error_message);

        mPresenter = new InsuranceRequestPresenter(this, mRepository);

        // A restored request skips loading, so the form is fetched only when no request was kept.
        if (savedInstanceState != null) {
            mInsuranceRequest = savedInstanceState.getParcelable(INSURANCE_REQUEST);
        }

        if (mInsuranceRequest == null) {
            mPresenter.loadForm();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_insurance_request, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        if (mCurrentFragment != null) {
            // The fragment is told first, then super pops the back stack or closes the activity.
            mCurrentFragment.onBackPressed();
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            hideSoftKeyboard();
            onBackPressed();
            return true;
        } else if (id == R.id.action_faq) {
            hideSoftKeyboard();
            Uri uri = DeepLinkingUrisUtils.getOpenAppWebViewUri(this, AbstractService.DefaultUrls.getInsuranceFaqUrl(), getString(R.string.insurance_faq), "InsuranceFaqs");
            // Single-top keeps the web view from being stacked again if it is already on top.
            ActivityCompat.startActivity(this, new Intent(Intent.ACTION_VIEW, uri).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), null);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The dialog and the repository are released before super finishes destruction.
        safeDismiss(mErrorDialog);
        safeStop(mRepository);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(INSURANCE_REQUEST, mInsuranceRequest);
    }

    @Override
    protected void onNetworkErrorButtonClick() {
        mPresenter.loadForm();
    }

    @Override
    protected void onErrorButtonClick() {
        mPresenter.loadForm();
    }

    @Override
    public void showInsuranceRequestLoadingView() {
        showLoadingView();
    }

    @Override
    public void showInsuranceRequestErrorView() {
        showErrorView();
    }

    @Override
    public void showInsuranceRequestNetworkErrorView() {
        showNetworkErrorView();
    }

    @Override
    public void showForm(InsuranceRequest request) {
        // Stored before any fragment is shown, so the step callbacks have a request to write into.
        mInsuranceRequest = request;
        showVehicleInfo(mInsuranceRequest.getVehicleInfo());
        showContentView();
    }

    @Override
    public void setCurrentFragment(RequestFragment currentFragment) {
        this.mCurrentFragment = currentFragment;
    }

    @Override
    public void onVehicleInfoBackClick(VehicleInfo vehicleInfo) {
        // Step callbacks that arrive before showForm find no request and are ignored.
        if (mInsuranceRequest != null) {
            mInsuranceRequest.setVehicleInfo(vehicleInfo);
            Logger.i(LOG_TAG, "onVehicleInfoBackClick " + vehicleInfo.toString());
        }
    }

    @Override
    public void onVehicleInfoContinueClick(VehicleInfo vehicleInfo) {
        if (mInsuranceRequest != null) {
            mInsuranceRequest.setVehicleInfo(vehicleInfo);
            showPersonalInfo(mInsuranceRequest.getPersonalInfo());
            Logger.i(LOG_TAG, "onVehicleInfoContinueClick " + vehicleInfo.toString());
        }
    }

    @Override
    public void onPersonalInfoBackClick(PersonalInfo personalInfo) {
        if (mInsuranceRequest != null) {
            mInsuranceRequest.setPersonalInfo(personalInfo);
            Logger.i(LOG_TAG, "onPersonalInfoBackClick " + personalInfo.toString());
        }
    }

    @Override
    public void onPersonalInfoContinueClick(PersonalInfo personalInfo) {
        if (mInsuranceRequest != null) {
            mInsuranceRequest.setPersonalInfo(personalInfo);
            showResults();
            Logger.i(LOG_TAG, "onPersonalInfoContinueClick " + personalInfo.toString());
        }
    }

    @Override
    public void onShowTermsClick(String url) {
        Uri resultUri = DeepLinkingUrisUtils.getOpenAppWebViewUri(this, url, getString(R.string.insurance_terms_and_conditions_webview_title), "InsuranceQuotationRequestTermsAndConditions");
        ActivityCompat.startActivity(this, new Intent(Intent.ACTION_VIEW, resultUri).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), null);
    }

    private void showVehicleInfo(VehicleInfo vehicleInfo) {
        // The first step replaces the container without a back-stack entry, so back from it leaves
        // the activity.
        addFragment(VehicleInfoFragment.newInstance(vehicleInfo), false);
    }

    private void showPersonalInfo(PersonalInfo personalInfo) {
        // The second step goes on the back stack, so back returns to the vehicle step.
        addFragment(PersonalInfoFragment.newInstance(personalInfo), true);
    }

    private void showResults() {
        if (mInsuranceRequest != null) {
            startActivity(ResultsActivity.newIntent(this, mInsuranceRequest));
        }
    }

    private void addFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Fade is used for enter, exit and both pop directions.
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
        ft.replace(R.id.childContentInnerLayout, fragment);
        if (addToBackStack) {
            ft.addToBackStack(null);
        }
        // Allowing state loss lets the commit go through even after state was saved, for example
        // when showForm arrives while the activity is in the background; the swap may then not
        // survive recreation.
        ft.commitAllowingStateLoss();
    }

    @Override
    public String getTrackingScreenName() {
        return "";
    }

}
