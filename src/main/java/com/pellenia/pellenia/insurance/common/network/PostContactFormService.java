/*
 * Contract for asynchronously submitting a contact form, reporting either the parsed response or
 * an ApiError with its error type to a callback; stoppable.
 */
package com.pellenia.pellenia.insurance.common.network;

import com.pellenia.pellenia.insurance.common.network.models.ApiError;
import com.pellenia.pellenia.insurance.common.network.models.ContactForm;
import com.pellenia.pellenia.insurance.common.network.models.ContactFormApiResponse;
import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceWithErrorCallback;

public interface PostContactFormService extends Stoppable {

    void postContactForm(ContactForm form, ServiceWithErrorCallback<ContactFormApiResponse, ApiError> callback);

}
