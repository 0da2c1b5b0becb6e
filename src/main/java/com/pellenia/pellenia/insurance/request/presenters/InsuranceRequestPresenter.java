/*
 * Loads the metadata that the insurance request form needs, checks it, and hands it to a view
 * split into vehicle and personal parts. loadForm shows the loading view and asks the repository
 * for FormMetadatas. In the callback it either builds an InsuranceRequest for showForm, or logs
 * the validation errors and shows the error view. Repository failures go through showError, which
 * picks the network-error view only for NETWORK errors. The view is held weakly, and each step
 * re-reads it and skips UI work when it has been cleared.
 */
package com.pellenia.pellenia.insurance.request.presenters;

import com.pellenia.pellenia.insurance.common.network.models.FormMetadatas;
import com.pellenia.pellenia.insurance.common.repositores.InsuranceRepository;
import com.pellenia.pellenia.insurance.request.views.models.InsuranceRequest;
import com.pellenia.pellenia.insurance.request.views.models.PersonalInfo;
import com.pellenia.pellenia.insurance.request.views.models.VehicleInfo;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class InsuranceRequestPresenter {

    public interface InsuranceRequestView {
        void showForm(InsuranceRequest insuranceRequest);
        void showInsuranceRequestLoadingView();
        void showInsuranceRequestErrorView();
        void showInsuranceRequestNetworkErrorView();
    }

    private static final String LOG_TAG = InsuranceRequestPresenter.class.getSimpleName();

    private final WeakReference<InsuranceRequestView> view;
    private final InsuranceRepository repository;

    public InsuranceRequestPresenter(InsuranceRequestView view, InsuranceRepository repository) {
        this.view = new WeakReference<InsuranceRequestView>(view);
        this.repository = repository;
    }

    public void loadForm() {
        final InsuranceRequestView view = this.view.get();
        if (view != null) {
            view.showInsuranceRequestLoadingView();
        }

        repository.getFormMetadatas(new RepositoryCallback<FormMetadatas>() {
            @Override
            public void onSuccess(FormMetadatas formMetadatas) {
                // Re-read here because the view may have been cleared while the request was
                // running. If it has, the result is dropped without validation or logging.
                InsuranceRequestView view = InsuranceRequestPresenter.this.view.get();
                if (view != null) {
                    List<String> errors = validate(formMetadatas);
                    if (CollectionUtils.isNullOrEmpty(errors)) {
                        VehicleInfo vehicleInfo = new VehicleInfo();
                        // Of the copied fields, only years, maritalStatuses and provinces are
                        // checked by validate. Zero-km years, banner, coverage and the terms URL
                        // pass through as received.
                        vehicleInfo.setYears(formMetadatas.getYears());
                        vehicleInfo.setZeroKmYears(formMetadatas.getZeroKmYears());
                        vehicleInfo.setBanner(formMetadatas.getBanner());
                        vehicleInfo.setCoverage(formMetadatas.getCoverage());

                        PersonalInfo personalInfo = new PersonalInfo();
                        personalInfo.setMaritalStatuses(formMetadatas.getMaritalStatuses());
                        personalInfo.setProvinces(formMetadatas.getProvinces());
                        personalInfo.setTermsAndConditionsUrl(formMetadatas.getTermsAndConditionsUrl());

                        InsuranceRequest insuranceRequest = new InsuranceRequest(vehicleInfo, personalInfo);
                        view.showForm(insuranceRequest);
                    } else {
                        // All messages are joined into one exception; e.g. missing provinces and
                        // years gives "Empty provinces, Empty years".
                        Logger.exception(LOG_TAG, new RuntimeException(StringUtils.join(errors, ", ")));
                        view.showInsuranceRequestErrorView();
                    }
                }
            }

            @Override
            public void onFailure(RepositoryErrorType errorType, String message) {
                showError(errorType);
            }
        });
    }

    /**
     * Collects every problem instead of stopping at the first. Null metadata yields only "Empty
     * formMetadatas"; otherwise there is one "Empty <name>" entry for each missing list among
     * genders, maritalStatuses, provinces and years. An empty result means the metadata is usable.
     */
    public List<String> validate(FormMetadatas formMetadatas) {
        List<String> errors = new ArrayList<>();
        if (formMetadatas == null) {
            errors.add("Empty formMetadatas");
        } else {
            validateEmptyCollection(formMetadatas.getGenders(), "genders", errors);
            validateEmptyCollection(formMetadatas.getMaritalStatuses(), "maritalStatuses", errors);
            validateEmptyCollection(formMetadatas.getProvinces(), "provinces", errors);
            validateEmptyCollection(formMetadatas.getYears(), "years", errors);
        }
        return errors;
    }

    /**
     * Null and empty lists count the same; the name is only used to build the message.
     */
    private void validateEmptyCollection(List<?> collection, String name, List<String> errors) {
        if (CollectionUtils.isNullOrEmpty(collection)) {
            errors.add("Empty " + name);
        }
    }

    private void showError(RepositoryErrorType errorType) {
        InsuranceRequestView view = this.view.get();
        if (view != null) {
            // Only NETWORK gets the network-error view; every other error type falls back to the
            // generic error view.
            if (errorType == RepositoryErrorType.NETWORK) {
                view.showInsuranceRequestNetworkErrorView();
            } else {
                view.showInsuranceRequestErrorView();
            }
        }
    }

}
