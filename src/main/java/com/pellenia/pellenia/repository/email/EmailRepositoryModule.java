/*
 * Binds two singleton EmailPriorityRepository instances, told apart by the names Tracking and
 * SignIn. Each is backed by its own SharedPreferences file, so their priorities and emails never
 * mix.
 */
package com.pellenia.pellenia.repository.email;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public class EmailRepositoryModule {

    @Provides
    @Singleton
    @Named("Tracking")
    EmailPriorityRepository providesEmailTrackingRepository(Context applicationContext) {
        return new EmailPriorityRepositoryImpl(applicationContext, "EMAIL_TRACKING_REPO");
    }

    @Provides
    @Singleton
    @Named("SignIn")
    EmailPriorityRepository providesEmailSignInRepository(Context applicationContext) {
        return new EmailPriorityRepositoryImpl(applicationContext, "EMAIL_SIGN_IN_REPO");
    }
}
