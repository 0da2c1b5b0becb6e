/*
 * Implements the help repository by creating a fresh network service from the factory for each
 * request. It keeps the latest service of each kind in a field, so that a repeat request of the
 * same kind can pass the previous one to safeStop first, and so can stop().
 */
package com.pellenia.pellenia.help.repositories;

import com.pellenia.pellenia.help.network.GetFaqAndFormsService;
import com.pellenia.pellenia.help.network.HelpServicesFactory;
import com.pellenia.pellenia.help.network.PostContactFormService;
import com.pellenia.pellenia.help.network.models.ContactForm;
import com.pellenia.pellenia.help.network.models.HelpContainer;
import com.pellenia.pellenia.repository.AbstractRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;

public class HelpRepositoryImpl extends AbstractRepository implements HelpRepository {

    private final HelpServicesFactory factory;

    private GetFaqAndFormsService getFaqAndFormsService;
    private PostContactFormService postContactFormService;

    public HelpRepositoryImpl(HelpServicesFactory factory) {
        this.factory = factory;
    }

    @Override
    public void getFaqAndForms(RepositoryCallback<HelpContainer> callback) {

        // On the first call this field is still null, and it is passed to safeStop anyway.
        safeStop(getFaqAndFormsService);

        getFaqAndFormsService = factory.createGetFaqAndFormsService();
        // The caller's callback reaches the service only after it has gone through
        // wrapRepositoryCallback from the base class.
        getFaqAndFormsService.getFaqAndForms(wrapRepositoryCallback(callback));
    }

    @Override
    public void postContactForm(ContactForm contactForm, RepositoryCallback<Void> callback) {

        safeStop(postContactFormService);

        postContactFormService = factory.createPostContactFormService();
        postContactFormService.postContactForm(contactForm, wrapRepositoryCallback(callback));
    }

    /**
     * Covers both service fields, whichever of them has been created so far.
     */
    @Override
    public void stop() {
        safeStop(getFaqAndFormsService);
        safeStop(postContactFormService);
    }
}
