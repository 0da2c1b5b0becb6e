/*
 * Declares one creation method per account-related service, including the identity validation
 * ones, so callers obtain services without naming their implementations.
 */
package com.pellenia.pellenia.myaccount.network;

import com.pellenia.pellenia.identityValidation.network.GetIdentityValidationQuestionsService;
import com.pellenia.pellenia.identityValidation.network.PostBlockedUserContactFormService;
import com.pellenia.pellenia.identityValidation.network.PostIdentityValidationAnswersService;

public interface MyAccountServicesFactory {
    PostSignInService createPostSignInService();

    PostSignInFacebookService createPostSignInFacebookService();

    PostSignOutService createPostSignOutService();

    PostUserUpdateService createPostUserUpdateService();

    GetUserService createGetUserService();

    PostSignUpService createPostSignUpService();

    GetPurchasesService createGetPurchasesService();

    GetPurchaseService createGetPurchaseService();

    PostPasswordChangeService createPostPasswordChangeService();

    PostPasswordSendService createPostPasswordSendService();

    PostRecoverPasswordService createPostRecoverPasswordService();

    /**
     * Returns the account confirmation service, whose implementation issues a GET request.
     */
    GetConfirmAccountService createPostConfirmAccountService();

    /**
     * From here on, the return types are built directly with new in MyAccountServicesFactoryImpl.
     * They are therefore concrete classes, and a substitute must extend them.
     */
    GetPreferencesService createGetPreferencesService();

    PostPreferencesService createPostPreferencesService();

    GetSessionsService createGetSessionsService();

    DeleteSessionService createDeleteSessionService();

    GetIdentityValidationQuestionsService createGetIdentityValidationQuestionsService();

    PostIdentityValidationAnswersService createPostIdentityValidationAnswersService();

    PostBlockedUserContactFormService createPostBlockedUserContactFormService();
}
