/*
 * Builds the data for the quote results screen from one InsuranceRequest and fetches the quote for
 * it. The constructor derives a QuotationSummary of three display strings (vehicle, personal
 * details, contact) and a QuoteRequest, once each. fetchQuoteResult posts that request through
 * InsuranceRepository and routes the callback to the matching ResultsView method. The view is held
 * only weakly, so every call into it first checks that it is still reachable. The stored request
 * later feeds getCheckoutInitData when a coverage is chosen for checkout.
 */
package com.pellenia.pellenia.insurance.results.presenters;

import com.pellenia.pellenia.insurance.checkout.models.CheckoutInitData;
import com.pellenia.pellenia.insurance.common.network.models.QuoteCoverage;
import com.pellenia.pellenia.insurance.common.network.models.QuoteRequest;
import com.pellenia.pellenia.insurance.common.network.models.QuoteResult;
import com.pellenia.pellenia.insurance.common.repositores.InsuranceRepository;
import com.pellenia.pellenia.insurance.request.views.models.InsuranceRequest;
import com.pellenia.pellenia.insurance.request.views.models.PersonalInfo;
import com.pellenia.pellenia.insurance.request.views.models.VehicleInfo;
import com.pellenia.pellenia.insurance.results.models.QuotationSummary;
import com.pellenia.pellenia.insurance.results.models.QuotationSummaryImpl;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.DateUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.PhoneUtils;

import java.lang.ref.WeakReference;

public class ResultsPresenter {

    private static final String LOG_TAG = ResultsPresenter.class.getSimpleName();
    /**
     * A weak reference, so a pending repository call does not keep the view reachable. get() may
     * return null at any later point, including inside callbacks.
     */
    private final WeakReference<ResultsView> weakView;
    private final InsuranceRepository repository;
    /**
     * Built once in the constructor and handed unchanged to the view, to the checkout data and,
     * through the activity, to other screens.
     */
    private final QuotationSummary quoteInfo;
    private final QuoteRequest quoteRequest;
    /**
     * Kept because checkout needs fields the summary strings no longer carry separately, such as
     * first name, phone parts, document number and coverage date.
     */
    private final InsuranceRequest request;

    public ResultsPresenter(ResultsView view, InsuranceRepository repository, InsuranceRequest request, String maleGender, String femaleGender) {
        this.weakView = new WeakReference<>(view);
        this.repository = repository;
        // The gender labels arrive as ready text, so this class only chooses between them and
        // never looks up resources itself.
        this.quoteInfo = createQuoteInfo(request, maleGender, femaleGender);
        this.quoteRequest = createQuoteRequest(request);
        this.request = request;
        Logger.i(LOG_TAG, "Quote info: " + quoteInfo);
        Logger.i(LOG_TAG, "Quote request: " + quoteRequest);
    }

    private QuoteRequest createQuoteRequest(InsuranceRequest request) {
        return new QuoteRequest(request);
    }

    private QuotationSummary createQuoteInfo(InsuranceRequest request, String maleGender, String femaleGender) {
        String vehicleInfo = createVehicleInfo(request);
        String personalInfo = createQuotePersonalInfo(request, maleGender, femaleGender);
        String contactInfo = createQuoteContactInfo(request);
        return new QuotationSummaryImpl(vehicleInfo, personalInfo, contactInfo);
    }

    private String createVehicleInfo(InsuranceRequest request) {
        final VehicleInfo vehicle = request.getVehicleInfo();
        // Each selection may be absent, so each description is read only when its selection is
        // set.
        String modelDescription = vehicle.getSelectedModel() != null ? vehicle.getSelectedModel().getDescription() : null;
        String versionDescription = vehicle.getSelectedVersion() != null ? vehicle.getSelectedVersion().getDescription() : null;
        String yearDescription = vehicle.getSelectedYear() != null ? vehicle.getSelectedYear().getDescription() : null;

        // For model "A", version "B" and year "C" the text is "A - B C".
        return modelDescription + " - " +
                versionDescription + " " +
                yearDescription;
    }

    private String createQuotePersonalInfo(InsuranceRequest request, String maleGender, String femaleGender) {
        final PersonalInfo personal = request.getPersonalInfo();
        final String locality = personal.getSelectedLocality() != null ? personal.getSelectedLocality().getDescription() : null;
        // The zip code gets the prefix "CP " and is included only when a locality is selected,
        // because the test is made on the locality and not on the zip code itself.
        final String zipCode = personal.getSelectedLocality() != null ? "CP " + personal.getSelectedZipCode() : null;

        // Six parts are joined by " · ": province, zip code, locality, readable birth date, gender
        // label and marital status. A person whose isMale() is false gets the female label.
        return (personal.getSelectedProvince() != null ? personal.getSelectedProvince().getDescription() : null) + " · " +
                zipCode + " · " +
                locality + " · " +
                DateUtils.getReadableDateString(personal.getSelectedBirthdayYear(),
                        personal.getSelectedBirthdayMonth(), personal.getSelectedBirthdayDay()) + " · " +
                (!personal.isMale() ? femaleGender : maleGender) + " · " +
                (personal.getSelectedMaritalStatus() != null ? personal.getSelectedMaritalStatus().getDescription() : null);
    }

    private String createQuoteContactInfo(InsuranceRequest request) {
        final PersonalInfo personal = request.getPersonalInfo();

        // The email goes on the first line, and the national form of the phone, built from area
        // and number, on the second.
        return personal.getSelectedEmail() + "\n" +
                PhoneUtils.nationalPhone(personal.getSelectedPhoneArea(), personal.getSelectedPhoneNumber());
    }

    public void fetchQuoteResult() {
        // When no view is left, nothing is shown and no request is posted.
        if (weakView.get() != null) {
            weakView.get().showAsLoading();
            // Both callbacks read the weak reference again, because the view may have gone while
            // the request was pending.
            repository.postQuotationRequest(quoteRequest, new RepositoryCallback<QuoteResult>() {
                @Override
                public void onSuccess(QuoteResult result) {
                    showResult(result);
                }

                @Override
                public void onFailure(RepositoryErrorType errorType, String message) {
                    // Network failures get a dedicated view, and every other error type goes to
                    // showError with the repository's message.
                    if (errorType == RepositoryErrorType.NETWORK) {
                        if (weakView.get() != null) {
                            weakView.get().showNetworkError();
                        }
                    } else {
                        if (weakView.get() != null) {
                            weakView.get().showError(message);
                        }
                    }
                }
            });
        }
    }

    private void showResult(QuoteResult result) {
        if (weakView.get() != null) {
            weakView.get().showResult(result);
        }
    }

    public QuotationSummary getQuotationInfo() {
        return quoteInfo;
    }

    /**
     * Checkout data for contracting the chosen coverage: the quotation, its price and company, the
     * quote title as description, and the person and coverage date of the request to prefill.
     */
    public CheckoutInitData getCheckoutInitData(QuoteCoverage coverage, String quoteTitle) {
        final PersonalInfo personal = request.getPersonalInfo();
        final VehicleInfo vehicle = request.getVehicleInfo();
        // The price is read from the nested price object and left null when the coverage has none.
        // Unset coverage date parts are sent as 0, so a date with no year, month or day becomes 0,
        // 0, 0.
        return new CheckoutInitData(coverage.getQuotationId(), coverage.getCompanyName(),
                coverage.getPrice() != null ? coverage.getPrice().getPrice() : null,
                quoteTitle, "1", coverage.getPriceDescription(), quoteInfo,
                personal.getSelectedFirstName(), personal.getSelectedEmail(),
                personal.getSelectedPhoneArea(), personal.getSelectedPhoneNumber(),
                personal.getSelectedDocumentNumber(),
                vehicle.getSelectedCoverageDateYear() != null ? vehicle.getSelectedCoverageDateYear() : 0,
                vehicle.getSelectedCoverageDateMonth() != null ? vehicle.getSelectedCoverageDateMonth() : 0,
                vehicle.getSelectedCoverageDateDay() != null ? vehicle.getSelectedCoverageDateDay() : 0,
                coverage.getImage(), null);
    }

    /**
     * Callbacks the presenter makes on its screen: showAsLoading before each request, then the
     * outcome reported by the repository callback.
     */
    public interface ResultsView {

        void showAsLoading();

        void showError(String content);

        void showNetworkError();

        void showResult(QuoteResult result);

    }
}
