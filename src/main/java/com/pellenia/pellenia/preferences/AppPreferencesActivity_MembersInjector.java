/*
 * Fills the six @Inject fields of AppPreferencesActivity from Dagger Provider objects. The
 * providers are passed in once, through the constructor or create, and kept. injectMembers then
 * calls get on each one and writes the result straight into the activity's package-visible fields.
 * The static inject methods do the same for one field at a time, using a provider the caller
 * passes in. How each provider is bound decides whether get returns a shared or a new object; this
 * class does not decide it.
 */
package com.pellenia.pellenia.preferences;

import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.giftlist.repositories.GiftListRepository;
import com.pellenia.pellenia.myaccount.repositories.UserSignCredentialsRepository;
import com.pellenia.pellenia.notifications.repositories.NotificationRegistrationRepository;
import com.pellenia.pellenia.products.repositories.WarrantySuggestionRepository;
import com.pellenia.pellenia.qr.repositories.QrRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppPreferencesActivity_MembersInjector implements MembersInjector<AppPreferencesActivity> {
  /**
   * There is one provider per injected field of the activity, in the same order. None is read
   * until injection runs.
   */
  private final Provider<NotificationRegistrationRepository> mRegistrationRepositoryProvider;

  private final Provider<GiftListRepository> mGiftListRepositoryProvider;

  private final Provider<QrRepository> mQrRepositoryProvider;

  private final Provider<WarrantySuggestionRepository> mWarrantySuggestionRepositoryProvider;

  private final Provider<UserSignCredentialsRepository> mCredentialsRepositoryProvider;

  private final Provider<AppRater> mAppRaterProvider;

  public AppPreferencesActivity_MembersInjector(
      Provider<NotificationRegistrationRepository> mRegistrationRepositoryProvider, Provider<GiftListRepository> mGiftListRepositoryProvider, Provider<QrRepository> mQrRepositoryProvider, Provider<WarrantySuggestionRepository> mWarrantySuggestionRepositoryProvider, Provider<UserSignCredentialsRepository> mCredentialsRepositoryProvider, Provider<AppRater> mAppRaterProvider) {  
    this.mRegistrationRepositoryProvider = mRegistrationRepositoryProvider;
    this.mGiftListRepositoryProvider = mGiftListRepositoryProvider;
    this.mQrRepositoryProvider = mQrRepositoryProvider;
    this.mWarrantySuggestionRepositoryProvider = mWarrantySuggestionRepositoryProvider;
    this.mCredentialsRepositoryProvider = mCredentialsRepositoryProvider;
    this.mAppRaterProvider = mAppRaterProvider;
  }

  /**
   * Static factory equivalent to the constructor; its argument order must match the constructor's.
   */
  public static MembersInjector<AppPreferencesActivity> create(Provider<NotificationRegistrationRepository> mRegistrationRepositoryProvider, Provider<GiftListRepository> mGiftListRepositoryProvider, Provider<QrRepository> mQrRepositoryProvider, Provider<WarrantySuggestionRepository> mWarrantySuggestionRepositoryProvider, Provider<UserSignCredentialsRepository> mCredentialsRepositoryProvider, Provider<AppRater> mAppRaterProvider) {  
      return new AppPreferencesActivity_MembersInjector(mRegistrationRepositoryProvider, mGiftListRepositoryProvider, mQrRepositoryProvider, mWarrantySuggestionRepositoryProvider, mCredentialsRepositoryProvider, mAppRaterProvider);
  }

  @Override
  public void injectMembers(AppPreferencesActivity instance) {
    // A null target is rejected up front with an explicit message, instead of failing on the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field receives whatever its provider's get returns at that moment. Fields are assigned
    // in declaration order, so a provider that throws leaves the later fields unset.
    instance.mRegistrationRepository = mRegistrationRepositoryProvider.get();
    instance.mGiftListRepository = mGiftListRepositoryProvider.get();
    instance.mQrRepository = mQrRepositoryProvider.get();
    instance.mWarrantySuggestionRepository = mWarrantySuggestionRepositoryProvider.get();
    instance.mCredentialsRepository = mCredentialsRepositoryProvider.get();
    instance.mAppRater = mAppRaterProvider.get();
  }

  /**
   * Sets a single field from the given provider and leaves the other five untouched. Unlike
   * injectMembers it does not check instance for null, so a null instance throws on the field
   * write.
   */
  public static void injectMRegistrationRepository(AppPreferencesActivity instance, Provider<NotificationRegistrationRepository> mRegistrationRepositoryProvider) {
    instance.mRegistrationRepository = mRegistrationRepositoryProvider.get();
  }

  public static void injectMGiftListRepository(AppPreferencesActivity instance, Provider<GiftListRepository> mGiftListRepositoryProvider) {
    instance.mGiftListRepository = mGiftListRepositoryProvider.get();
  }

  public static void injectMQrRepository(AppPreferencesActivity instance, Provider<QrRepository> mQrRepositoryProvider) {
    instance.mQrRepository = mQrRepositoryProvider.get();
  }

  public static void injectMWarrantySuggestionRepository(AppPreferencesActivity instance, Provider<WarrantySuggestionRepository> mWarrantySuggestionRepositoryProvider) {
    instance.mWarrantySuggestionRepository = mWarrantySuggestionRepositoryProvider.get();
  }

  public static void injectMCredentialsRepository(AppPreferencesActivity instance, Provider<UserSignCredentialsRepository> mCredentialsRepositoryProvider) {
    instance.mCredentialsRepository = mCredentialsRepositoryProvider.get();
  }

  public static void injectMAppRater(AppPreferencesActivity instance, Provider<AppRater> mAppRaterProvider) {
    instance.mAppRater = mAppRaterProvider.get();
  }
}
