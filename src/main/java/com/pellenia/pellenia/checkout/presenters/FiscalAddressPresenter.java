/*
 * Searches cities for a fiscal-address form and sends the matches straight to a weakly held view.
 * A failed search is only logged, so the view keeps whatever it last showed.
 */
package com.pellenia.pellenia.checkout.presenters;

import com.pellenia.pellenia.checkout.repositories.CheckoutRepository;
import com.pellenia.pellenia.models.City;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.List;

public class FiscalAddressPresenter {
    private static final String LOG_TAG = FiscalAddressPresenter.class.getSimpleName();

    private final WeakReference<FiscalAddressView> weakView;

    private final CheckoutRepository repository;

    public FiscalAddressPresenter(FiscalAddressView fiscalAddressView, CheckoutRepository repository) {
        this.weakView = new WeakReference<>(fiscalAddressView);
        this.repository = repository;
    }

    public void searchCities(String cityTypedText) {
        repository.getCities(cityTypedText, new RepositoryCallback<List<City>>() {
            @Override
            public void onSuccess(List<City> data) {
                FiscalAddressView view = weakView.get();
                if (view != null) {
                    // The repository list is passed on unchanged, with no null guard, and results
                    // that arrive after the view is gone are dropped.
                    view.showCities(data);
                }
            }

            @Override
            public void onFailure(RepositoryErrorType errorType, String errorMessage) {
                Logger.e(LOG_TAG, errorMessage);
            }
        });
    }

    public interface FiscalAddressView {
        void showCities(List<City> cities);
    }
}
