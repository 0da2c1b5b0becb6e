/*
 * Contract for submitting a ContactForm asynchronously; a success carries no body, hence the Void
 * callback type.
 */
package com.pellenia.pellenia.help.network;

import com.pellenia.pellenia.help.network.models.ContactForm;
import com.pellenia.pellenia.models.Stoppable;
import com.pellenia.pellenia.network.ServiceCallback;

public interface PostContactFormService extends Stoppable {

    void postContactForm(ContactForm contactForm, ServiceCallback<Void> callback);
}
