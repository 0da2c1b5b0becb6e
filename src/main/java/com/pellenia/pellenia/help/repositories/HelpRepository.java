/*
 * Declares the help data operations: fetching FAQ and contact form data as a HelpContainer, and
 * posting a ContactForm. Both deliver results through a RepositoryCallback instead of a return
 * value.
 */
package com.pellenia.pellenia.help.repositories;

import com.pellenia.pellenia.help.network.models.ContactForm;
import com.pellenia.pellenia.help.network.models.HelpContainer;
import com.pellenia.pellenia.repository.Repository;
import com.pellenia.pellenia.repository.RepositoryCallback;

public interface HelpRepository extends Repository {

    void getFaqAndForms(RepositoryCallback<HelpContainer> callback);

    void postContactForm(ContactForm contactForm, RepositoryCallback<Void> callback);
}
