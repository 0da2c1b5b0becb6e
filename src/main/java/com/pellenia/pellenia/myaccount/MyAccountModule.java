/*
 * Declares Dagger bindings for the account feature. A service factory is built from the "Mapi"
 * configurator, and a credentials repository from the context and the "Tracking" email repository.
 * An account repository combines the two.
 */
package com.pellenia.pellenia.myaccount;

import android.content.Context;

import com.pellenia.pellenia.myaccount.network.MyAccountServicesFactory;
import com.pellenia.pellenia.myaccount.network.MyAccountServicesFactoryImpl;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepositoryImpl;
import com.pellenia.pellenia.myaccount.repositories.UserSignCredentialsRepository;
import com.pellenia.pellenia.myaccount.repositories.UserSignCredentialsRepositoryImpl;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.repository.email.EmailPriorityRepository;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public class MyAccountModule {
    /**
     * Unscoped, so each injection gets a new repository, but all repositories built within one
     * component share the single credentials repository.
     */
    @Provides
    MyAccountRepository providesMyAccountRepository(MyAccountServicesFactory serviceFactory, UserSignCredentialsRepository userRepository) {
        return new MyAccountRepositoryImpl(serviceFactory, userRepository);
    }

    @Provides
    @Singleton
    UserSignCredentialsRepository providesUserSignCredentialsRepository(Context context, @Named("Tracking") EmailPriorityRepository emailTrackingRepository) {
        return new UserSignCredentialsRepositoryImpl(context, emailTrackingRepository);
    }

    @Provides
    MyAccountServicesFactory providesMyAccountServiceFactory(@Named("Mapi") ServiceConfigurator configurator) {
        return new MyAccountServicesFactoryImpl(configurator);
    }
}
