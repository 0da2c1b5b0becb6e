/*
 * Creates the help feature's two network services, one for each kind of request.
 */
package com.pellenia.pellenia.help.network;

public interface HelpServicesFactory {

    GetFaqAndFormsService createGetFaqAndFormsService();

    PostContactFormService createPostContactFormService();
}
