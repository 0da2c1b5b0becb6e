package com.pellenia.pellenia;

import com.pellenia.pellenia.checkout.models.CartPaymentOption;
import com.pellenia.pellenia.checkout.models.CustomerData;
import com.pellenia.pellenia.checkout.repositories.CheckoutRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;

import java.lang.ref.WeakReference;

/**
 * Sends the customer data of the store credit rate form and tells the view the validated payment
 * option, a network error or the server's error text. The view is held weakly.
 */
public class ValidateUserRatePresenter {

    private final WeakReference<ValidateUserRateView> weakView;

    private final CheckoutRepository repository;

    public ValidateUserRatePresenter(ValidateUserRateView view, CheckoutRepository repository) {
        this.weakView = new WeakReference<>(view);
        this.repository = repository;
    }

    public void sendForm(CustomerData customerData) {
        ValidateUserRateView view = weakView.get();
        if (view != null) {
            view.showLoading();
        }
        repository.postValidateUser(customerData, new RepositoryCallback<CartPaymentOption>() {
            @Override
            public void onSuccess(CartPaymentOption result) {
                ValidateUserRateView view = weakView.get();
                if (view != null) {
                    view.showViewSuccess(result);
                }
            }

            @Override
            public void onFailure(RepositoryErrorType errorType, String errorDescription) {
                ValidateUserRateView view = weakView.get();
                if (view != null) {
                    if (errorType == RepositoryErrorType.NETWORK) {
                        view.showNetworkError();
                    } else {
                        view.showDetailError(errorDescription);
                    }
                }
            }
        });
    }

    public interface ValidateUserRateView {
        void showViewSuccess(CartPaymentOption cartPaymentOption);

        void showNetworkError();

        void showDetailError(String errorMessage);

        void showLoading();
    }
}
