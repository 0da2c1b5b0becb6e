/*
 * Hosts the quote results screen. It reads an InsuranceRequest from its launching intent, builds a
 * ResultsPresenter for it, starts the fetch and then acts as the presenter's view. Results go into
 * a RecyclerView through ResultsAdapter, and this class turns the adapter's clicks into navigation
 * to the detail, checkout, request and contact screens. Loading, error and network-error states
 * use views from the parent activity, and their retry buttons run the fetch again. The contact
 * phone from the last result is kept so the detail screen can receive it.
 */
package com.pellenia.pellenia.insurance.results.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.insurance.checkout.views.CheckoutActivity;
import com.pellenia.pellenia.insurance.common.network.models.ContactCenter;
import com.pellenia.pellenia.insurance.common.network.models.QuoteCoverage;
import com.pellenia.pellenia.insurance.common.network.models.QuoteResult;
import com.pellenia.pellenia.insurance.common.repositores.InsuranceRepository;
import com.pellenia.pellenia.insurance.common.views.QuotationInfoFragment;
import com.pellenia.pellenia.insurance.contact.views.ContactUsActivity;
import com.pellenia.pellenia.insurance.detail.views.DetailActivity;
import com.pellenia.pellenia.insurance.request.views.RequestActivity;
import com.pellenia.pellenia.insurance.request.views.models.InsuranceRequest;
import com.pellenia.pellenia.insurance.results.models.QuotationSummary;
import com.pellenia.pellenia.insurance.results.presenters.ResultsPresenter;
import com.pellenia.pellenia.trackers.models.TrackingEvent;
import com.pellenia.pellenia.utils.Logger;

import javax.inject.Inject;

public class ResultsActivity extends ChildActivity implements ResultsPresenter.ResultsView,
        ResultsAdapter.OnItemClickListener, QuotationInfoFragment.QuotationInfoFragmentListener{

    private static final String LOG_TAG = ResultsActivity.class.getSimpleName();
    /**
     * Request code that ties the contact form's result back to onActivityResult.
     */
    private static final int REQUEST_CONTACT_FORM = 1111;
    /**
     * Key under which newIntent stores the request and onCreate reads it back.
     */
    private static final String EXTRA_REQUEST = "EXTRA_REQUEST";

    /**
     * Filled by getApplicationComponent().inject(this) in onCreate, before the presenter is built
     * with it.
     */
    @Inject
    InsuranceRepository mRepository;

    private ResultsPresenter mPresenter;
    private ViewHolder mViewHolder;
    /**
     * Phone of the contact center from the latest result. It stays null until a result arrives,
     * and when the result has no contact.
     */
    private String mContactPhone;

    public static Intent newIntent(Context context, InsuranceRequest request) {
        Intent intent = new Intent(context, ResultsActivity.class);
        intent.putExtra(EXTRA_REQUEST, request);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must run before the presenter is created, since the presenter takes
        // mRepository.
        getApplicationComponent().inject(this);
        setContentView(R.layout.actitvity_insurance_result);

        InsuranceRequest request = getIntent().getParcelableExtra(EXTRA_REQUEST);
        // Without a request the screen finishes and mPresenter and mViewHolder stay null, which is
        // why later methods check them for null.
        if (request == null) {
            Logger.e(LOG_TAG, ResultsActivity.class.toString() + " started without EXTRA_REQUEST extra.");
            ActivityCompat.finishAfterTransition(this);
        } else {
            String maleGender = getString(R.string.insurance_personal_info_gender_male);
            String femaleGender = getString(R.string.insurance_personal_info_gender_female);
            mPresenter = new ResultsPresenter(this, mRepository, request, maleGender, femaleGender);
            // The holder looks views up by id, so it can only be created after setContentView.
            mViewHolder = new ViewHolder();
            // The error image and texts are set before the first fetch, so any failure shows this
            // screen's wording.
            setErrorImage(R.drawable.ic_insurance_error);
            setErrorTitle(R.string.insurance_result_load_error_title);
            setErrorDescription(R.string.insurance_result_load_error_description);
            mPresenter.fetchQuoteResult();
        }
    }

    @Override
    public void showResult(QuoteResult result) {
        showContentView();

        if (mViewHolder != null) {
            // The quotation summary is hidden on errors and shown again when a result arrives.
            mViewHolder.quotationInfoFragment.setVisibility(View.VISIBLE);
            mViewHolder.resultsAdapter.setResults(result.getItems());
            mViewHolder.resultsAdapter.setContact(result.getContact());
            // Stored so item clicks can pass the phone on to the detail screen.
            mContactPhone = result.getContact() != null ? result.getContact().getPhone() : null;
        }
    }

    @Override
    public void showAsLoading() {
        showLoadingView();
    }

    @Override
    public void showNetworkError() {
        // The summary is hidden so that only the network error view remains.
        hideQuotationInfoFragment();
        showNetworkErrorView();
    }

    @Override
    protected void onNetworkErrorButtonClick() {
        // Retry goes through the null-checked helper, since the presenter is absent when the
        // request extra was missing.
        fetchQuoteResult();
    }

    @Override
    public void showError(String content) {
        // The generic error view shows the title and description set in onCreate.
        hideQuotationInfoFragment();
        showErrorView();
    }

    @Override
    protected void onErrorButtonClick() {
        // Same retry path as the network error button.
        fetchQuoteResult();
    }

    @Override
    public QuotationSummary getQuotationSummary() {
        // Null when the screen was finished for a missing request.
        return mPresenter != null ? mPresenter.getQuotationInfo() : null;
    }

    private void fetchQuoteResult() {
        if (mPresenter != null) {
            mPresenter.fetchQuoteResult();
        }
    }

    private void hideQuotationInfoFragment() {
        if (mViewHolder != null) {
            mViewHolder.quotationInfoFragment.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the list to a new ResultsAdapter that reports clicks to this activity and lays it out
     * vertically. It also keeps the summary view so it can be shown or hidden.
     */
    private class ViewHolder {
        final RecyclerView results;
        final ResultsAdapter resultsAdapter;
        final View quotationInfoFragment;

        private ViewHolder() {
            results = (RecyclerView) findViewById(R.id.results);
            resultsAdapter = new ResultsAdapter(ResultsActivity.this);
            resultsAdapter.setOnItemClickListener(ResultsActivity.this);
            results.setLayoutManager(new LinearLayoutManager(ResultsActivity.this, LinearLayoutManager.VERTICAL, false));
            results.setAdapter(resultsAdapter);
            quotationInfoFragment = findViewById(R.id.quotationInfoFragment);
        }
    }

    @Override
    public ViewGroup getAnimationSceneRoot() {
        return getContentContainer();
    }

    @Override
    public void trackViewDetailEvent() {
        trackEvent(new TrackingEvent(getTrackingScreenName(), "ViewDetail"));
    }

    @Override
    public void onItemClick(QuoteCoverage coverage, String category) {
        if (mPresenter != null && coverage != null) {
            // The category is the title of the quote that holds the coverage, as the adapter
            // passes it.
            startActivity(DetailActivity.newIntent(this, coverage, category, mPresenter.getQuotationInfo(), mContactPhone));
        }
    }

    @Override
    public void onContractClick(QuoteCoverage coverage, String category) {
        if (mPresenter != null && coverage != null) {
            // The quote title arrives as the category and becomes the checkout's quote title.
            startActivity(CheckoutActivity.newIntent(this, mPresenter.getCheckoutInitData(coverage, category)));
        }
    }

    @Override
    public void onReQuoteButtonClick() {
        trackEvent(new TrackingEvent(getTrackingScreenName(), "QuoteAgain"));
        Intent requestActivity = new Intent(this, RequestActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings back an existing RequestActivity in the task and finishes
        // the activities above it, including this one.
        requestActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(requestActivity);
    }

    @Override
    public void onContactUsButtonClick(ContactCenter contactCenter) {
        // Started for a result so that a successful contact submission can be confirmed on this
        // screen.
        startActivityForResult(ContactUsActivity.Companion.newIntent(this, contactCenter), REQUEST_CONTACT_FORM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CONTACT_FORM) {
            if (resultCode == Activity.RESULT_OK) {
                // On RESULT_OK the form's success message is shown in a long Snackbar over the
                // content container.
                String message = data.getStringExtra("EXTRA_CONTACT_SUCCESS_MESSAGE");
                Snackbar.make(getContentContainer(), message, Snackbar.LENGTH_LONG).show();
            }
        } else {
            // Other request codes are left to the parent activity.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public String getTrackingScreenName() {
        return "InsuranceQuotationResults";
    }
}
