/*
 * Sends a contact form through the repository and reports the result to a view: loading first,
 * then a success message, a network error or a general error carrying the ApiError reason. The
 * view is held weakly, so updates are dropped once it is gone.
 */
package com.pellenia.pellenia.insurance.contact.presenters

import com.pellenia.pellenia.insurance.common.network.models.ApiError
import com.pellenia.pellenia.insurance.common.network.models.ContactForm
import com.pellenia.pellenia.insurance.common.repositores.InsuranceRepository
import com.pellenia.pellenia.network.ServiceErrorType
import com.pellenia.pellenia.network.ServiceWithErrorCallback

import java.lang.ref.WeakReference

class ContactUsPresenter(view: ContactUsPresenter.View,
                         private val repository: InsuranceRepository) {

    /**
     * get() returns null once the view is collected, so a pending request neither keeps the view
     * alive nor touches a dead one.
     */
    private val weakView = WeakReference(view)

    fun sendContactForm(contactForm: ContactForm) {
        weakView.get()?.showLoading()
        repository.postContactForm(contactForm, createServiceCallback())
    }

    private fun createServiceCallback(): ServiceWithErrorCallback<String, ApiError> {
        return object : ServiceWithErrorCallback<String, ApiError> {
            override fun onSuccess(response: String?) {
                weakView.get()?.showSuccessMessage(response)
            }

            /**
             * Only the reason text of the ApiError reaches the view; a null error gives a null
             * message.
             */
            override fun onFailure(errorType: ServiceErrorType, error: ApiError?) {
                onError(errorType, error?.reason)
            }

            private fun onError(errorType: ServiceErrorType, errorMessage: String?) {
                weakView.get()?.let { view ->
                    when (errorType) {
                        // Network failures get their own view call without text; every other error
                        // type shows the reason.
                        ServiceErrorType.NETWORK -> {
                            view.showNetworkError()
                        }

                        else -> {
                            view.showError(errorMessage)
                        }
                    }
                }
            }
        }
    }

    interface View {
        fun showError(error: String?)
        fun showNetworkError()
        fun showLoading()
        fun showSuccessMessage(message: String?)
    }

    companion object {
        private val LOG_TAG = ContactUsPresenter::class.java.simpleName
    }
}
