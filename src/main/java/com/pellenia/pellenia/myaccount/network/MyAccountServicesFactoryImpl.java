/*
 * Builds each account and wishlist service by constructing a new instance around the single
 * ServiceConfigurator given at construction. No instance is cached, so every create call yields a
 * separate service with its own call state, and all of them share the configurator. One object
 * serves both MyAccountServicesFactory and WishlistServicesFactory.
 */
package com.pellenia.pellenia.myaccount.network;

import com.pellenia.pellenia.identityValidation.network.GetIdentityValidationQuestionsService;
import com.pellenia.pellenia.identityValidation.network.PostBlockedUserContactFormService;
import com.pellenia.pellenia.identityValidation.network.PostIdentityValidationAnswersService;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.wishlist.network.AddToWishlistService;
import com.pellenia.pellenia.wishlist.network.AddToWishlistServiceImpl;
import com.pellenia.pellenia.wishlist.network.GetWishlistService;
import com.pellenia.pellenia.wishlist.network.GetWishlistServiceImpl;
import com.pellenia.pellenia.wishlist.network.RemoveFromWishlistService;
import com.pellenia.pellenia.wishlist.network.RemoveFromWishlistServiceImpl;
import com.pellenia.pellenia.wishlist.network.WishlistServicesFactory;

public class MyAccountServicesFactoryImpl implements MyAccountServicesFactory, WishlistServicesFactory {
    /**
     * Held as given and passed to every service constructor; it is never reassigned after
     * construction.
     */
    private ServiceConfigurator configurator;

    public MyAccountServicesFactoryImpl(ServiceConfigurator configurator) {
        this.configurator = configurator;
    }

    /**
     * Each create method returns a fresh instance. Every service keeps its pending request in its
     * own call field, so a caller that needs to act on that request must hold on to the instance
     * it got.
     */
    @Override
    public PostSignInService createPostSignInService() {
        return new PostSignInServiceImpl(configurator);
    }

    @Override
    public PostSignInFacebookService createPostSignInFacebookService() {
        return new PostSignInFacebookServiceImpl(configurator);
    }

    @Override
    public PostSignOutService createPostSignOutService() {
        return new PostSignOutServiceImpl(configurator);
    }

    @Override
    public GetUserService createGetUserService() {
        // GetUserServiceImpl builds its Retrofit interface in its constructor, so each call here
        // also creates a new interface instance.
        return new GetUserServiceImpl(configurator);
    }

    @Override
    public PostSignUpService createPostSignUpService() {
        return new PostSignUpServiceImpl(configurator);
    }

    @Override
    public PostUserUpdateService createPostUserUpdateService() {
        return new PostUserUpdateServiceImpl(configurator);
    }

    @Override
    public GetPurchasesService createGetPurchasesService() {
        return new GetPurchasesServiceImpl(configurator);
    }

    @Override
    public GetPurchaseService createGetPurchaseService() {
        return new GetPurchaseServiceImpl(configurator);
    }

    @Override
    public PostPasswordChangeService createPostPasswordChangeService() {
        return new PostPasswordChangeServiceImpl(configurator);
    }

    @Override
    public PostPasswordSendService createPostPasswordSendService() {
        return new PostPasswordSendServiceImpl(configurator);
    }

    @Override
    public PostRecoverPasswordService createPostRecoverPasswordService() {
        return new PostRecoverPasswordServiceImpl(configurator);
    }

    @Override
    public GetConfirmAccountService createPostConfirmAccountService() {
        // The confirmation service sends a GET request even though the method name says Post.
        return new GetConfirmAccountServiceImpl(configurator);
    }

    @Override
    public GetPreferencesService createGetPreferencesService() {
        // Preferences, sessions and the identity validation services have no interface and
        // implementation split here and are constructed directly.
        return new GetPreferencesService(configurator);
    }

    @Override
    public PostPreferencesService createPostPreferencesService() {
        return new PostPreferencesService(configurator);
    }

    @Override
    public GetSessionsService createGetSessionsService() {
        return new GetSessionsService(configurator);
    }

    @Override
    public DeleteSessionService createDeleteSessionService() {
        return new DeleteSessionService(configurator);
    }

    @Override
    public GetIdentityValidationQuestionsService createGetIdentityValidationQuestionsService() {
        // The identity validation services live in another package but are built the same way,
        // from the shared configurator.
        return new GetIdentityValidationQuestionsService(configurator);
    }

    @Override
    public PostIdentityValidationAnswersService createPostIdentityValidationAnswersService() {
        return new PostIdentityValidationAnswersService(configurator);
    }

    @Override
    public PostBlockedUserContactFormService createPostBlockedUserContactFormService() {
        return new PostBlockedUserContactFormService(configurator);
    }

    /**
     * These wishlist methods satisfy WishlistServicesFactory, and they are built from the same
     * configurator as the account services.
     */
    @Override
    public AddToWishlistService createAddToWishlistService() {
        return new AddToWishlistServiceImpl(configurator);
    }

    @Override
    public GetWishlistService createGetWishlistService() {
        return new GetWishlistServiceImpl(configurator);
    }

    @Override
    public RemoveFromWishlistService createRemoveFromWishlistService() {
        return new RemoveFromWishlistServiceImpl(configurator);
    }
}
