/*
 * Builds one object graph for the Android app and fills the injected members of its activities,
 * fragments, services, one broadcast receiver and the application object. The Builder collects
 * module instances, requiring only ApplicationModule and creating the others with no-argument
 * constructors, then hands itself to the private constructor. The constructor runs initialize and
 * then initialize2, which assign the Provider and MembersInjector fields in dependency order and
 * wrap some providers in DoubleCheck so their first value is cached for the life of this
 * component. Each inject overload forwards its argument to the matching MembersInjector, which
 * pulls values from those providers; Java picks the overload from the argument's declared type,
 * not its runtime class.
 */
package com.pellenia.pellenia.di;

import android.content.Context;

import com.pellenia.pellenia.PelleniaApplication;
import com.pellenia.pellenia.PelleniaApplication_MembersInjector;
import com.pellenia.pellenia.activities.AboutActivity;
import com.pellenia.pellenia.activities.AboutActivity_MembersInjector;
import com.pellenia.pellenia.activities.AbstractHomeActivity;
import com.pellenia.pellenia.activities.AbstractHomeActivity_MembersInjector;
import com.pellenia.pellenia.activities.PelleniaActivity;
import com.pellenia.pellenia.activities.PelleniaActivity_MembersInjector;
import com.pellenia.pellenia.activities.HomeActivity;
import com.pellenia.pellenia.activities.HomeActivity_MembersInjector;
import com.pellenia.pellenia.activities.SplashActivity;
import com.pellenia.pellenia.activities.SplashActivity_MembersInjector;
import com.pellenia.pellenia.activities.UpdateActivity;
import com.pellenia.pellenia.activities.UpdateActivity_MembersInjector;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.cart.CartModule;
import com.pellenia.pellenia.cart.CartModule_ProvidesCartMenuItemDrawableFactory;
import com.pellenia.pellenia.cart.CartModule_ProvidesCartRepositoryFactory;
import com.pellenia.pellenia.cart.CartModule_ProvidesCartServicesFactoryFactory;
import com.pellenia.pellenia.cart.CartModule_ProvidesCartSessionRepositoryFactory;
import com.pellenia.pellenia.cart.CartModule_ProvidesCartUpdateManagerFactory;
import com.pellenia.pellenia.cart.CartModule_ProvidesCheckoutRepositoryFactory;
import com.pellenia.pellenia.cart.CartModule_ProvidesCheckoutServicesFactoryFactory;
import com.pellenia.pellenia.cart.CartModule_ProvidesLocalFastCheckoutRepositoryFactory;
import com.pellenia.pellenia.cart.models.CartUpdateManager;
import com.pellenia.pellenia.cart.network.CartServicesFactory;
import com.pellenia.pellenia.cart.repositories.CartRepository;
import com.pellenia.pellenia.cart.repositories.CartSessionRepository;
import com.pellenia.pellenia.cart.viewmodels.CartMenuItemDrawable;
import com.pellenia.pellenia.cart.views.CartActivity;
import com.pellenia.pellenia.cart.views.CartActivity_MembersInjector;
import com.pellenia.pellenia.categories.CategoriesModule;
import com.pellenia.pellenia.categories.CategoriesModule_ProvidesCategoriesDrawableFactory;
import com.pellenia.pellenia.categories.CategoriesModule_ProvidesCategoriesRepositoryFactory;
import com.pellenia.pellenia.categories.CategoriesModule_ProvidesMapiCategoriesServicesFactoryFactory;
import com.pellenia.pellenia.categories.network.MapiCategoriesServicesFactory;
import com.pellenia.pellenia.categories.repositories.CategoriesRepository;
import com.pellenia.pellenia.categories.views.CategoriesActivity;
import com.pellenia.pellenia.categories.views.CategoriesActivity_MembersInjector;
import com.pellenia.pellenia.categories.views.CategoriesDrawable;
import com.pellenia.pellenia.checkout.CheckoutModule;
import com.pellenia.pellenia.checkout.CheckoutModule_ProvidesCardImageMapperFactory;
import com.pellenia.pellenia.checkout.network.CheckoutServicesFactory;
import com.pellenia.pellenia.checkout.repositories.CheckoutRepository;
import com.pellenia.pellenia.checkout.repositories.LocalFastCheckoutRepository;
import com.pellenia.pellenia.checkout.views.CheckoutDebugActivity;
import com.pellenia.pellenia.checkout.views.CheckoutDebugActivity_MembersInjector;
import com.pellenia.pellenia.checkout.views.CreditCardInputActivity;
import com.pellenia.pellenia.checkout.views.CreditCardInputActivity_MembersInjector;
import com.pellenia.pellenia.checkout.views.FinishPurchaseActivity;
import com.pellenia.pellenia.checkout.views.FinishPurchaseActivity_MembersInjector;
import com.pellenia.pellenia.checkout.views.FiscalAddressActivity;
import com.pellenia.pellenia.checkout.views.FiscalAddressActivity_MembersInjector;
import com.pellenia.pellenia.checkout.views.MapiCheckoutActivity;
import com.pellenia.pellenia.checkout.views.MapiCheckoutActivity_MembersInjector;
import com.pellenia.pellenia.checkout.views.MapiThanksActivity;
import com.pellenia.pellenia.checkout.views.MapiThanksActivity_MembersInjector;
import com.pellenia.pellenia.checkout.views.OwnerInformationActivity;
import com.pellenia.pellenia.checkout.views.OwnerInformationActivity_MembersInjector;
import com.pellenia.pellenia.checkout.views.PagosActivity;
import com.pellenia.pellenia.checkout.views.PagosActivity_MembersInjector;
import com.pellenia.pellenia.checkout.views.PaymentActivity;
import com.pellenia.pellenia.checkout.views.PaymentActivity_MembersInjector;
import com.pellenia.pellenia.checkout.views.RiskQuestionsActivity;
import com.pellenia.pellenia.checkout.views.RiskQuestionsActivity_MembersInjector;
import com.pellenia.pellenia.checkout.views.delivery.DeliveryActivity;
import com.pellenia.pellenia.checkout.views.delivery.DeliveryActivity_MembersInjector;
import com.pellenia.pellenia.checkout.views.delivery.PickupMapSelectionActivity;
import com.pellenia.pellenia.checkout.views.delivery.PickupMapSelectionActivity_MembersInjector;
import com.pellenia.pellenia.checkout.views.delivery.ShippingActivity;
import com.pellenia.pellenia.checkout.views.delivery.ShippingActivity_MembersInjector;
import com.pellenia.pellenia.comparator.ComparatorModule;
import com.pellenia.pellenia.comparator.ComparatorModule_ProvideProductsComparatorRepositoryFactory;
import com.pellenia.pellenia.comparator.comparison.ProductsComparatorActivity;
import com.pellenia.pellenia.comparator.comparison.ProductsComparatorActivity_MembersInjector;
import com.pellenia.pellenia.comparator.comparison.repositories.ProductsComparatorRepository;
import com.pellenia.pellenia.credit.creditHelp.PelleniaCreditHelpModule;
import com.pellenia.pellenia.credit.creditHelp.PelleniaCreditHelpModule_ProvidesPelleniaCreditHelpFactoryFactory;
import com.pellenia.pellenia.credit.creditHelp.PelleniaCreditHelpModule_ProvidesPelleniaCreditRepositoryFactory;
import com.pellenia.pellenia.credit.creditHelp.network.PelleniaCreditHelpFactory;
import com.pellenia.pellenia.credit.creditHelp.repositories.PelleniaCreditHelpRepository;
import com.pellenia.pellenia.credit.creditHelp.views.PelleniaCreditHelpActivity;
import com.pellenia.pellenia.credit.creditHelp.views.PelleniaCreditHelpActivity_MembersInjector;
import com.pellenia.pellenia.credit.network.PelleniaCreditServiceFactory;
import com.pellenia.pellenia.credit.repositories.PelleniaCreditRepository;
import com.pellenia.pellenia.credit.views.PelleniaCreditActivity;
import com.pellenia.pellenia.credit.views.PelleniaCreditActivity_MembersInjector;
import com.pellenia.pellenia.creditcard.CreditCardModule;
import com.pellenia.pellenia.creditcard.CreditCardModule_ProvideCreditCardRepositoryFactory;
import com.pellenia.pellenia.creditcard.creditCardHelp.CreditCardHelpModule;
import com.pellenia.pellenia.creditcard.creditCardHelp.CreditCardHelpModule_ProvidesCreditCardHelpFactoryFactory;
import com.pellenia.pellenia.creditcard.creditCardHelp.CreditCardHelpModule_ProvidesCreditCardHelpRepositoryFactory;
import com.pellenia.pellenia.creditcard.creditCardHelp.network.CreditCardHelpFactory;
import com.pellenia.pellenia.creditcard.creditCardHelp.repositories.CreditCardHelpRepository;
import com.pellenia.pellenia.creditcard.creditCardHelp.views.CreditCardHelpActivity;
import com.pellenia.pellenia.creditcard.creditCardHelp.views.CreditCardHelpActivity_MembersInjector;
import com.pellenia.pellenia.creditcard.repositories.CreditCardRepository;
import com.pellenia.pellenia.creditcard.views.CreditCardAccountActivity;
import com.pellenia.pellenia.creditcard.views.CreditCardAccountActivity_MembersInjector;
import com.pellenia.pellenia.creditcard.views.CreditCardSummaryActivity;
import com.pellenia.pellenia.creditcard.views.CreditCardSummaryActivity_MembersInjector;
import com.pellenia.pellenia.external.emailsuggestion.MailCheck;
import com.pellenia.pellenia.fragments.PelleniaFragment;
import com.pellenia.pellenia.fragments.PelleniaFragment_MembersInjector;
import com.pellenia.pellenia.fragments.checkout.owner.FormFragment;
import com.pellenia.pellenia.fragments.checkout.owner.FormFragment_MembersInjector;
import com.pellenia.pellenia.fragments.checkout.payment.RemoveWarrantiesDialogFragment;
import com.pellenia.pellenia.fragments.checkout.payment.RemoveWarrantiesDialogFragment_MembersInjector;
import com.pellenia.pellenia.fragments.checkout.payment.ValidateUserRateFragment;
import com.pellenia.pellenia.fragments.checkout.payment.ValidateUserRateFragment_MembersInjector;
import com.pellenia.pellenia.gamification.GamificationModule;
import com.pellenia.pellenia.gamification.GamificationModule_ProvideGamificationRepositoryFactory;
import com.pellenia.pellenia.gamification.GamificationModule_ProvidesGamificationServicesFactoryFactory;
import com.pellenia.pellenia.gamification.network.GamificationServicesFactory;
import com.pellenia.pellenia.gamification.repositories.GamificationRepository;
import com.pellenia.pellenia.gamification.views.CouponDetailActivity;
import com.pellenia.pellenia.gamification.views.CouponDetailActivity_MembersInjector;
import com.pellenia.pellenia.gamification.views.CouponsActivity;
import com.pellenia.pellenia.gamification.views.CouponsActivity_MembersInjector;
import com.pellenia.pellenia.gamification.views.HistoryActivity;
import com.pellenia.pellenia.gamification.views.HistoryActivity_MembersInjector;
import com.pellenia.pellenia.gamification.views.MyCouponExchangesActivity;
import com.pellenia.pellenia.gamification.views.MyCouponExchangesActivity_MembersInjector;
import com.pellenia.pellenia.geofences.GeofencesModule;
import com.pellenia.pellenia.geofences.GeofencesModule_ProvideGeofenceHelperFactory;
import com.pellenia.pellenia.geofences.GeofencesModule_ProvideGeofenceInitializerFactory;
import com.pellenia.pellenia.geofences.GeofencesModule_ProvideGeofencesRepositoryFactory;
import com.pellenia.pellenia.geofences.GeofencesModule_ProvidesGeofenceItemsContainerFilterFactory;
import com.pellenia.pellenia.geofences.GeofencesModule_ProvidesGeofencesServicesFactoryFactory;
import com.pellenia.pellenia.geofences.helpers.GeofenceHelper;
import com.pellenia.pellenia.geofences.helpers.GeofenceInitializer;
import com.pellenia.pellenia.geofences.network.GeofenceItemsContainerFilter;
import com.pellenia.pellenia.geofences.network.GeofencesServicesFactory;
import com.pellenia.pellenia.geofences.receivers.GeofencesReloadReceiver;
import com.pellenia.pellenia.geofences.receivers.GeofencesReloadReceiver_MembersInjector;
import com.pellenia.pellenia.geofences.repositories.GeofencesRepository;
import com.pellenia.pellenia.geofences.services.GeofenceRemovalIntentService;
import com.pellenia.pellenia.geofences.services.GeofenceRemovalIntentService_MembersInjector;
import com.pellenia.pellenia.geofences.services.GeofenceTransitionsIntentService;
import com.pellenia.pellenia.geofences.services.GeofenceTransitionsIntentService_MembersInjector;
import com.pellenia.pellenia.geofences.services.GeofenceUpdateIntentService;
import com.pellenia.pellenia.geofences.services.GeofenceUpdateIntentService_MembersInjector;
import com.pellenia.pellenia.geofences.views.GeofencesActivity;
import com.pellenia.pellenia.geofences.views.GeofencesActivity_MembersInjector;
import com.pellenia.pellenia.giftlist.GiftListModule;
import com.pellenia.pellenia.giftlist.GiftListModule_ProvideGiftListRepositoryFactory;
import com.pellenia.pellenia.giftlist.GiftListModule_ProvidesGiftListDrawableFactory;
import com.pellenia.pellenia.giftlist.GiftListModule_ProvidesGiftListServicesFactoryFactory;
import com.pellenia.pellenia.giftlist.network.GiftListServicesFactory;
import com.pellenia.pellenia.giftlist.repositories.GiftListRepository;
import com.pellenia.pellenia.giftlist.views.GiftListDetailActivity;
import com.pellenia.pellenia.giftlist.views.GiftListDetailActivity_MembersInjector;
import com.pellenia.pellenia.giftlist.views.GiftListDrawable;
import com.pellenia.pellenia.giftlist.views.GiftListEditActivity;
import com.pellenia.pellenia.giftlist.views.GiftListEditActivity_MembersInjector;
import com.pellenia.pellenia.giftlist.views.GiftListValidateActivity;
import com.pellenia.pellenia.giftlist.views.GiftListValidateActivity_MembersInjector;
import com.pellenia.pellenia.giftlist.views.GiftListValidateCodeActivity;
import com.pellenia.pellenia.giftlist.views.GiftListValidateCodeActivity_MembersInjector;
import com.pellenia.pellenia.help.HelpModule;
import com.pellenia.pellenia.help.HelpModule_ProvideHelpRepositoryFactory;
import com.pellenia.pellenia.help.HelpModule_ProvideHelpServicesFactoryFactory;
import com.pellenia.pellenia.help.network.HelpServicesFactory;
import com.pellenia.pellenia.help.repositories.HelpRepository;
import com.pellenia.pellenia.help.views.ContactFormActivity;
import com.pellenia.pellenia.help.views.ContactFormActivity_MembersInjector;
import com.pellenia.pellenia.identityValidation.BlockedIdentityValidationActivity;
import com.pellenia.pellenia.identityValidation.BlockedIdentityValidationActivity_MembersInjector;
import com.pellenia.pellenia.identityValidation.IdentityValidationActivity;
import com.pellenia.pellenia.identityValidation.IdentityValidationActivity_MembersInjector;
import com.pellenia.pellenia.insurance.InsuranceModule;
import com.pellenia.pellenia.insurance.InsuranceModule_ProvidesCardImageMapperFactory;
import com.pellenia.pellenia.insurance.InsuranceModule_ProvidesInsuranceCheckoutRepositoryFactory;
import com.pellenia.pellenia.insurance.InsuranceModule_ProvidesInsuranceCheckoutServicesFactoryFactory;
import com.pellenia.pellenia.insurance.InsuranceModule_ProvidesInsuranceRequestRepositoryFactory;
import com.pellenia.pellenia.insurance.InsuranceModule_ProvidesInsuranceServicesFactoryFactory;
import com.pellenia.pellenia.insurance.InsuranceModule_ProvidesMercadoPagoFactory;
import com.pellenia.pellenia.insurance.checkout.network.InsuranceCheckoutServicesFactory;
import com.pellenia.pellenia.insurance.checkout.views.CheckoutActivity;
import com.pellenia.pellenia.insurance.checkout.views.CheckoutActivity_MembersInjector;
import com.pellenia.pellenia.insurance.checkout.views.Step3Fragment;
import com.pellenia.pellenia.insurance.checkout.views.Step3Fragment_MembersInjector;
import com.pellenia.pellenia.insurance.checkout.views.ThanksActivity;
import com.pellenia.pellenia.insurance.checkout.views.ThanksActivity_MembersInjector;
import com.pellenia.pellenia.insurance.common.network.InsuranceServicesFactory;
import com.pellenia.pellenia.insurance.common.repositores.InsuranceRepository;
import com.pellenia.pellenia.insurance.contact.views.ContactUsActivity;
import com.pellenia.pellenia.insurance.contact.views.ContactUsActivity_MembersInjector;
import com.pellenia.pellenia.insurance.request.views.PersonalInfoFragment;
import com.pellenia.pellenia.insurance.request.views.PersonalInfoFragment_MembersInjector;
import com.pellenia.pellenia.insurance.request.views.RequestActivity;
import com.pellenia.pellenia.insurance.request.views.RequestActivity_MembersInjector;
import com.pellenia.pellenia.insurance.request.views.VehicleInfoFragment;
import com.pellenia.pellenia.insurance.request.views.VehicleInfoFragment_MembersInjector;
import com.pellenia.pellenia.insurance.results.views.ResultsActivity;
import com.pellenia.pellenia.insurance.results.views.ResultsActivity_MembersInjector;
import com.pellenia.pellenia.landing.LandingActivity;
import com.pellenia.pellenia.landing.LandingActivity_MembersInjector;
import com.pellenia.pellenia.landing.LandingModule;
import com.pellenia.pellenia.landing.LandingModule_ProvidesLandingServiceFactoryFactory;
import com.pellenia.pellenia.landing.LandingModule_ProvidesLandingsRepositoryFactory;
import com.pellenia.pellenia.landing.network.LandingServiceFactory;
import com.pellenia.pellenia.landing.repositories.LandingsRepository;
import com.pellenia.pellenia.myaccount.MyAccountModule;
import com.pellenia.pellenia.myaccount.MyAccountModule_ProvidesMyAccountRepositoryFactory;
import com.pellenia.pellenia.myaccount.MyAccountModule_ProvidesMyAccountServiceFactoryFactory;
import com.pellenia.pellenia.myaccount.MyAccountModule_ProvidesUserSignCredentialsRepositoryFactory;
import com.pellenia.pellenia.myaccount.network.MyAccountServicesFactory;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.myaccount.repositories.UserSignCredentialsRepository;
import com.pellenia.pellenia.myaccount.views.ConfirmAccountActivity;
import com.pellenia.pellenia.myaccount.views.ConfirmAccountActivity_MembersInjector;
import com.pellenia.pellenia.myaccount.views.MyAccountActivity;
import com.pellenia.pellenia.myaccount.views.MyAccountActivity_MembersInjector;
import com.pellenia.pellenia.myaccount.views.MySessionsActivity;
import com.pellenia.pellenia.myaccount.views.MySessionsActivity_MembersInjector;
import com.pellenia.pellenia.myaccount.views.PasswordChangeActivity;
import com.pellenia.pellenia.myaccount.views.PasswordChangeActivity_MembersInjector;
import com.pellenia.pellenia.myaccount.views.PasswordSendActivity;
import com.pellenia.pellenia.myaccount.views.PasswordSendActivity_MembersInjector;
import com.pellenia.pellenia.myaccount.views.PreferencesActivity;
import com.pellenia.pellenia.myaccount.views.PreferencesActivity_MembersInjector;
import com.pellenia.pellenia.myaccount.views.PurchaseDetailActivity;
import com.pellenia.pellenia.myaccount.views.PurchaseDetailActivity_MembersInjector;
import com.pellenia.pellenia.myaccount.views.PurchasesActivity;
import com.pellenia.pellenia.myaccount.views.PurchasesActivity_MembersInjector;
import com.pellenia.pellenia.myaccount.views.RecoverPasswordActivity;
import com.pellenia.pellenia.myaccount.views.RecoverPasswordActivity_MembersInjector;
import com.pellenia.pellenia.myaccount.views.SignInActivity;
import com.pellenia.pellenia.myaccount.views.SignInActivity_MembersInjector;
import com.pellenia.pellenia.myaccount.views.SignInAssistantActivity;
import com.pellenia.pellenia.myaccount.views.SignInAssistantActivity_MembersInjector;
import com.pellenia.pellenia.myaccount.views.SignUpActivity;
import com.pellenia.pellenia.myaccount.views.SignUpActivity_MembersInjector;
import com.pellenia.pellenia.myaccount.views.fragments.SignUpFormFragment;
import com.pellenia.pellenia.myaccount.views.fragments.SignUpFormFragment_MembersInjector;
import com.pellenia.pellenia.network.configurator.ServiceConfigurator;
import com.pellenia.pellenia.notifications.NotificationsModule;
import com.pellenia.pellenia.notifications.NotificationsModule_ProvideNotificationRegistratioRepositoryFactory;
import com.pellenia.pellenia.notifications.NotificationsModule_ProvideNotificationsRepositoryFactory;
import com.pellenia.pellenia.notifications.repositories.NotificationRegistrationRepository;
import com.pellenia.pellenia.notifications.repositories.NotificationsRepository;
import com.pellenia.pellenia.notifications.services.PelleniaFcmListenerService;
import com.pellenia.pellenia.notifications.services.PelleniaFcmListenerService_MembersInjector;
import com.pellenia.pellenia.notifications.services.PelleniaFcmNotificationTapIntentService;
import com.pellenia.pellenia.notifications.services.PelleniaFcmNotificationTapIntentService_MembersInjector;
import com.pellenia.pellenia.notifications.services.PelleniaFcmRegistrationIntentService;
import com.pellenia.pellenia.notifications.services.PelleniaFcmRegistrationIntentService_MembersInjector;
import com.pellenia.pellenia.notifications.views.NotificationsActivity;
import com.pellenia.pellenia.notifications.views.NotificationsActivity_MembersInjector;
import com.pellenia.pellenia.notifications.views.NotificationsConfigurationActivity;
import com.pellenia.pellenia.notifications.views.NotificationsConfigurationActivity_MembersInjector;
import com.pellenia.pellenia.offers.OffersModule;
import com.pellenia.pellenia.offers.OffersModule_ProvidesOffersDrawableFactory;
import com.pellenia.pellenia.offers.OffersModule_ProvidesOffersRepositoryFactory;
import com.pellenia.pellenia.offers.OffersModule_ProvidesOffersServiceFactoryFactory;
import com.pellenia.pellenia.offers.network.OffersServiceFactory;
import com.pellenia.pellenia.offers.repositories.OffersRepository;
import com.pellenia.pellenia.offers.viewmodels.OffersDrawable;
import com.pellenia.pellenia.offers.views.OffersFragment;
import com.pellenia.pellenia.offers.views.OffersFragment_MembersInjector;
import com.pellenia.pellenia.poll.PollModule;
import com.pellenia.pellenia.poll.PollModule_ProvidesPollRepositoryFactory;
import com.pellenia.pellenia.poll.PollModule_ProvidesPollServicesFactoryFactory;
import com.pellenia.pellenia.poll.network.PollServicesFactory;
import com.pellenia.pellenia.poll.repositories.PollRepository;
import com.pellenia.pellenia.poll.views.PollActivity;
import com.pellenia.pellenia.poll.views.PollActivity_MembersInjector;
import com.pellenia.pellenia.preferences.AppPreferencesActivity;
import com.pellenia.pellenia.preferences.AppPreferencesActivity_MembersInjector;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.productDetailInstallments.ProductDetailInstallmentsModule;
import com.pellenia.pellenia.productDetailInstallments.ProductDetailInstallmentsModule_ProvidesProductDetailInstallmentsRepositoryFactory;
import com.pellenia.pellenia.productDetailInstallments.ProductDetailInstallmentsModule_ProvidesProductDetailInstallmentsServicesFactoryFactory;
import com.pellenia.pellenia.productDetailInstallments.network.ProductDetailInstallmentsServicesFactory;
import com.pellenia.pellenia.productDetailInstallments.repositories.ProductDetailInstallmentsRepository;
import com.pellenia.pellenia.productDetailInstallments.views.PaymentMethodsActivity;
import com.pellenia.pellenia.productDetailInstallments.views.PaymentMethodsActivity_MembersInjector;
import com.pellenia.pellenia.products.ProductsModule;
import com.pellenia.pellenia.products.ProductsModule_ProvideProductsAvailabilityRepositoryFactory;
import com.pellenia.pellenia.products.ProductsModule_ProvideProductsRepositoryFactory;
import com.pellenia.pellenia.products.ProductsModule_ProvidesProductAvailabilityStorageFactory;
import com.pellenia.pellenia.products.ProductsModule_ProvidesProductsServicesFactoryFactory;
import com.pellenia.pellenia.products.ProductsModule_ProvidesWarrantySuggestionRepositoryFactory;
import com.pellenia.pellenia.products.features.views.ProductFeaturesActivity;
import com.pellenia.pellenia.products.features.views.ProductFeaturesActivity_MembersInjector;
import com.pellenia.pellenia.products.network.ProductsServicesFactory;
import com.pellenia.pellenia.products.repositories.ProductAvailabilityRepository;
import com.pellenia.pellenia.products.repositories.ProductAvailabilityStorage;
import com.pellenia.pellenia.products.repositories.ProductsRepository;
import com.pellenia.pellenia.products.repositories.WarrantySuggestionRepository;
import com.pellenia.pellenia.products.views.ProductAvailabilityActivity;
import com.pellenia.pellenia.products.views.ProductAvailabilityActivity_MembersInjector;
import com.pellenia.pellenia.products.views.ProductDetailActivity;
import com.pellenia.pellenia.products.views.ProductDetailActivity_MembersInjector;
import com.pellenia.pellenia.products.views.ProductListActivity;
import com.pellenia.pellenia.products.views.ProductListActivity_MembersInjector;
import com.pellenia.pellenia.products.views.ProductReviewsActivity;
import com.pellenia.pellenia.products.views.ProductReviewsActivity_MembersInjector;
import com.pellenia.pellenia.products.views.WarrantySuggestionActivity;
import com.pellenia.pellenia.products.views.WarrantySuggestionActivity_MembersInjector;
import com.pellenia.pellenia.products.views.fragments.ProductDetailFragment;
import com.pellenia.pellenia.products.views.fragments.ProductDetailFragment_MembersInjector;
import com.pellenia.pellenia.products.views.fragments.ProductDetailInstallmentsFragment;
import com.pellenia.pellenia.products.views.fragments.ProductDetailInstallmentsFragment_MembersInjector;
import com.pellenia.pellenia.qr.QrModule;
import com.pellenia.pellenia.qr.QrModule_ProvideQrRepositoryFactory;
import com.pellenia.pellenia.qr.QrModule_ProvidesWishlistServicesFactoryFactory;
import com.pellenia.pellenia.qr.network.QrServicesFactory;
import com.pellenia.pellenia.qr.repositories.QrRepository;
import com.pellenia.pellenia.qr.views.ProductQrActivity;
import com.pellenia.pellenia.qr.views.ProductQrActivity_MembersInjector;
import com.pellenia.pellenia.repository.AnsesRepository;
import com.pellenia.pellenia.repository.AppSettingsRepository;
import com.pellenia.pellenia.repository.HistoryRepository;
import com.pellenia.pellenia.repository.InstallationInfoRepository;
import com.pellenia.pellenia.repository.UpdateRepository;
import com.pellenia.pellenia.repository.email.EmailPriorityRepository;
import com.pellenia.pellenia.repository.email.EmailRepositoryModule;
import com.pellenia.pellenia.repository.email.EmailRepositoryModule_ProvidesEmailSignInRepositoryFactory;
import com.pellenia.pellenia.repository.email.EmailRepositoryModule_ProvidesEmailTrackingRepositoryFactory;
import com.pellenia.pellenia.scratchcard.ScratchCardModule;
import com.pellenia.pellenia.scratchcard.ScratchCardModule_ProvidesScratchCardRepositoryFactory;
import com.pellenia.pellenia.scratchcard.ScratchCardModule_ProvidesScratchCardServicesFactoryFactory;
import com.pellenia.pellenia.scratchcard.network.ScratchCardServicesFactory;
import com.pellenia.pellenia.scratchcard.repositories.ScratchCardRepository;
import com.pellenia.pellenia.scratchcard.views.ScratchCardActivity;
import com.pellenia.pellenia.scratchcard.views.ScratchCardActivity_MembersInjector;
import com.pellenia.pellenia.search.SearchModule;
import com.pellenia.pellenia.search.SearchModule_ProvidesSearchRepositoryFactory;
import com.pellenia.pellenia.search.SearchModule_ProvidesSearchServicesFactoryFactory;
import com.pellenia.pellenia.search.network.SearchServicesFactory;
import com.pellenia.pellenia.search.repositories.SearchRepository;
import com.pellenia.pellenia.search.views.SearchActivity;
import com.pellenia.pellenia.search.views.SearchActivity_MembersInjector;
import com.pellenia.pellenia.stores.StoresModule;
import com.pellenia.pellenia.stores.StoresModule_ProvideStoresRepositoryFactory;
import com.pellenia.pellenia.stores.StoresModule_ProvidesStoresServicesFactoryFactory;
import com.pellenia.pellenia.stores.network.StoresServicesFactory;
import com.pellenia.pellenia.stores.repositories.StoresRepository;
import com.pellenia.pellenia.stores.views.StoresActivity;
import com.pellenia.pellenia.stores.views.StoresActivity_MembersInjector;
import com.pellenia.pellenia.trackers.TrackersModule;
import com.pellenia.pellenia.trackers.TrackersModule_ProvidesTrackerRepositoryFactory;
import com.pellenia.pellenia.trackers.TrackersModule_ProvidesTrackingServicesFactoryFactory;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.trackers.network.TrackingServicesFactory;
import com.pellenia.pellenia.trackers.repositories.TrackersRepository;
import com.pellenia.pellenia.utils.CardImageMapper;
import com.pellenia.pellenia.utils.SoundPlayer;
import com.pellenia.pellenia.utils.shortcuts.ShortcutHelper;
import com.pellenia.pellenia.warranty.views.WarrantyExtensionActivity;
import com.pellenia.pellenia.warranty.views.WarrantyExtensionActivity_MembersInjector;
import com.pellenia.pellenia.whatsnew.WhatsNewModule;
import com.pellenia.pellenia.whatsnew.WhatsNewModule_ProvidesWhatsNewFactoryFactory;
import com.pellenia.pellenia.whatsnew.WhatsNewModule_ProvidesWhatsNewRepositoryFactory;
import com.pellenia.pellenia.whatsnew.network.WhatsNewFactory;
import com.pellenia.pellenia.whatsnew.repositories.WhatsNewRepository;
import com.pellenia.pellenia.whatsnew.view.WhatsNewActivity;
import com.pellenia.pellenia.whatsnew.view.WhatsNewActivity_MembersInjector;
import com.pellenia.pellenia.wishlist.WishlistModule;
import com.pellenia.pellenia.wishlist.WishlistModule_ProvidesWishlistRepositoryFactory;
import com.pellenia.pellenia.wishlist.WishlistModule_ProvidesWishlistServicesFactoryFactory;
import com.pellenia.pellenia.wishlist.network.WishlistServicesFactory;
import com.pellenia.pellenia.wishlist.repositories.WishlistRepository;
import com.pellenia.pellenia.wishlist.views.DiscountAlertActivity;
import com.pellenia.pellenia.wishlist.views.DiscountAlertActivity_MembersInjector;
import com.pellenia.pellenia.wishlist.views.WishlistActivity;
import com.pellenia.pellenia.wishlist.views.WishlistActivity_MembersInjector;
import com.mercadopago.core.MercadoPagoServicesAdapter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each field is assigned once, during construction, and afterwards only read by the inject
 * overloads. Scoped values live inside the DoubleCheck wrappers, so two components made by two
 * build() calls keep two separate sets of cached objects.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Unscoped: each get() asks ApplicationModule for the Context again. It is the only Context
   * source in this component, so every provider below that takes a Context is built on it.
   */
  private Provider<Context> provideContextProvider;
  /**
   * Unscoped GiftListServicesFactory built from the two gift-list service configurators;
   * provideGiftListRepositoryProvider is its only reader.
   */
  private Provider<GiftListServicesFactory> providesGiftListServicesFactoryProvider;
  /**
   * Read only by providesPelleniaCreditRepositoryProvider, the help-module repository described
   * below.
   */
  private Provider<PelleniaCreditHelpFactory> providesPelleniaCreditHelpFactoryProvider;
  /**
   * Despite the name, this provider yields a PelleniaCreditHelpRepository from
   * PelleniaCreditHelpModule. The PelleniaCreditRepository binding from ApplicationModule is
   * providesPelleniaCreditRepositoryProvider2.
   */
  private Provider<PelleniaCreditHelpRepository> providesPelleniaCreditRepositoryProvider;
  /**
   * Unscoped; the product list, search and product detail activity injectors read it, and each
   * get() is a separate module call.
   */
  private Provider<HistoryRepository> provideHistoryRepositoryProvider;
  /**
   * Cached tracking EmailPriorityRepository. It is a different cached object from
   * providesEmailSignInRepositoryProvider although both fields have the same type, so the two
   * never share state through this component.
   */
  private Provider<EmailPriorityRepository> providesEmailTrackingRepositoryProvider;
  /**
   * Unscoped; it feeds the installation-info repository and is also injected directly into
   * HomeActivity and WhatsNewActivity.
   */
  private Provider<WhatsNewRepository> providesWhatsNewRepositoryProvider;
  /**
   * Cached once per component. Many repositories and screens take it, among them the Mapi service
   * configurator, so each configurator built here sees the same credentials object.
   */
  private Provider<UserSignCredentialsRepository> providesUserSignCredentialsRepositoryProvider;
  /**
   * Unscoped; the insurance request repository is its only reader.
   */
  private Provider<InsuranceServicesFactory> providesInsuranceServicesFactoryProvider;
  /**
   * Cached; SignInActivity, MapiCheckoutActivity and each CheckoutRepository built here all
   * receive this same object.
   */
  private Provider<LocalFastCheckoutRepository> providesLocalFastCheckoutRepositoryProvider;
  /**
   * Cached; SignInActivity is its only consumer in this component.
   */
  private Provider<EmailPriorityRepository> providesEmailSignInRepositoryProvider;
  /**
   * Unscoped; HomeActivity, SignInActivity, AbstractHomeActivity and SplashActivity each get the
   * module's return value at injection time.
   */
  private Provider<ShortcutHelper> providesShortcutHelperProvider;
  /**
   * Unscoped; read only by the LandingActivity injector.
   */
  private Provider<LandingsRepository> providesLandingsRepositoryProvider;
  /**
   * Unscoped and read by thirteen injectors, from FinishPurchaseActivity through
   * FiscalAddressActivity and ValidateUserRateFragment.
   */
  private Provider<CheckoutRepository> providesCheckoutRepositoryProvider;
  /**
   * Feeds only providesWishlistRepositoryProvider; the similarly named
   * providesWishlistServicesFactoryProvider2 holds a QrServicesFactory and is unrelated.
   */
  private Provider<WishlistServicesFactory> providesWishlistServicesFactoryProvider;
  /**
   * Unscoped; read only by providesSearchRepositoryProvider.
   */
  private Provider<SearchServicesFactory> providesSearchServicesFactoryProvider;
  /**
   * Unscoped; read only by providesMyAccountRepositoryProvider.
   */
  private Provider<MyAccountServicesFactory> providesMyAccountServiceFactoryProvider;
  /**
   * Unscoped; read only by providesCategoriesRepositoryProvider.
   */
  private Provider<MapiCategoriesServicesFactory> providesMapiCategoriesServicesFactoryProvider;
  /**
   * Read only by providesPelleniaCreditRepositoryProvider2.
   */
  private Provider<PelleniaCreditServiceFactory> providesPelleniaCreditServiceFactoryProvider;
  /**
   * Unscoped; read only by providesCreditCardHelpRepositoryProvider.
   */
  private Provider<CreditCardHelpFactory> providesCreditCardHelpFactoryProvider;
  /**
   * Unscoped; read only by providesLandingsRepositoryProvider.
   */
  private Provider<LandingServiceFactory> providesLandingServiceFactoryProvider;
  /**
   * Both gift-list configurators take only the Context and are read only by the gift-list services
   * factory, unlike the Mapi configurator, which also takes the credentials and Anses
   * repositories.
   */
  private Provider<ServiceConfigurator> providesGiftListOauthServiceConfiguratorProvider;
  private Provider<ServiceConfigurator> providesGiftListServiceConfiguratorProvider;
  /**
   * Unscoped; read only by provideGamificationRepositoryProvider.
   */
  private Provider<GamificationServicesFactory> providesGamificationServicesFactoryProvider;
  /**
   * Unscoped and central: most services factories here take it, and PurchasesActivity and
   * PurchaseDetailActivity receive it directly. Each get() rebuilds it from the Context, the
   * cached credentials repository and the cached AnsesRepository.
   */
  private Provider<ServiceConfigurator> providesMapiServiceConfiguratorProvider;
  /**
   * Unscoped; it is the first argument of most activity injectors and one of the two providers
   * SplashActivity receives.
   */
  private Provider<SettingsPresentable> providesSettingsPresentableProvider;
  /**
   * Unscoped; besides the activity injectors, AppRater, OffersFragment and ProductDetailFragment
   * take it.
   */
  private Provider<MyAccountRepository> providesMyAccountRepositoryProvider;
  private Provider<PelleniaApplication> provideApplicationProvider;
  /**
   * Cached; PelleniaFragment, ProductFeaturesActivity and the notification-tap service receive it
   * alone, and most other injectors take it next to other providers.
   */
  private Provider<TrackingService> providesTrackingServiceProvider;
  /**
   * Cached; it keeps the GamificationRepository and MyAccountRepository it received on its first
   * get, so values the unscoped providers return later never reach it.
   */
  private Provider<AppRater> providesAppRaterProvider;
  /**
   * Unscoped; read only by the checkout services factory.
   */
  private Provider<ServiceConfigurator> providesDecidirServiceConfiguratorProvider;
  /**
   * Unscoped; both the products repository and the products availability repository are built on
   * it.
   */
  private Provider<ProductsServicesFactory> providesProductsServicesFactoryProvider;
  /**
   * Unscoped; the two product repositories and ProductDetailActivity each take it, and every get()
   * is a separate module call.
   */
  private Provider<ProductAvailabilityStorage> providesProductAvailabilityStorageProvider;
  /**
   * Unscoped; read only by providesCheckoutRepositoryProvider.
   */
  private Provider<CheckoutServicesFactory> providesCheckoutServicesFactoryProvider;
  /**
   * Unscoped; read by the product list, search, product detail and product reviews injectors.
   */
  private Provider<ProductsRepository> provideProductsRepositoryProvider;
  /**
   * Unscoped; read only by providesCartRepositoryProvider.
   */
  private Provider<CartServicesFactory> providesCartServicesFactoryProvider;
  /**
   * Unscoped; read only by providesWhatsNewRepositoryProvider.
   */
  private Provider<WhatsNewFactory> providesWhatsNewFactoryProvider;
  /**
   * Unscoped; the cart session repository, HomeActivity and the application object all take it.
   */
  private Provider<InstallationInfoRepository> providesInstallationInfoRepositoryProvider;
  /**
   * Unscoped; read only by providesProductDetailInstallmentsRepositoryProvider.
   */
  private Provider<ProductDetailInstallmentsServicesFactory>
      providesProductDetailInstallmentsServicesFactoryProvider;
  /**
   * Cached; each CartRepository built here and CheckoutDebugActivity share this one object.
   */
  private Provider<CartSessionRepository> providesCartSessionRepositoryProvider;
  /**
   * Cached; the fifth of the providers that open most activity injectors.
   */
  private Provider<SoundPlayer> provideSoundPlayerProvider;
  /**
   * Assigned as the last step of initialize and first read at the start of initialize2, which is
   * one reason the constructor calls the two methods in that order.
   */
  private Provider<ProductAvailabilityRepository> provideProductsAvailabilityRepositoryProvider;
  /**
   * Unscoped; the cart menu drawable, checkout repository, cart update manager,
   * WarrantyExtensionActivity and RemoveWarrantiesDialogFragment all take it.
   */
  private Provider<CartRepository> providesCartRepositoryProvider;
  /**
   * Unscoped; six injectors take it, among them ProductListActivity, HomeActivity and
   * CategoriesActivity.
   */
  private Provider<CartMenuItemDrawable> providesCartMenuItemDrawableProvider;
  /**
   * Unscoped; ProductListActivity, WishlistActivity, ProductDetailFragment and
   * DiscountAlertActivity take it.
   */
  private Provider<WishlistRepository> providesWishlistRepositoryProvider;
  /**
   * Unscoped; ProductListActivity and ProductDetailActivity take it.
   */
  private Provider<TrackersRepository> providesTrackerRepositoryProvider;
  private Provider<SearchRepository> providesSearchRepositoryProvider;
  /**
   * Unscoped; the two notification screens, HomeActivity, the geofence initializer, two FCM
   * services and the geofences reload receiver take it.
   */
  private Provider<NotificationsRepository> provideNotificationsRepositoryProvider;
  private Provider<GeofenceInitializer> provideGeofenceInitializerProvider;
  /**
   * Unscoped; built straight from the Mapi configurator with no services factory in between.
   */
  private Provider<ProductsComparatorRepository> provideProductsComparatorRepositoryProvider;
  private Provider<OffersServiceFactory> providesOffersServiceFactoryProvider;
  private Provider<OffersRepository> providesOffersRepositoryProvider;
  private Provider<OffersDrawable> providesOffersDrawableProvider;
  /**
   * Unscoped; three insurance activities and two insurance fragments take it.
   */
  private Provider<InsuranceRepository> providesInsuranceRequestRepositoryProvider;
  private Provider<HelpRepository> provideHelpRepositoryProvider;
  /**
   * Cached; the Mapi configurator and ProductListActivity take it.
   */
  private Provider<AnsesRepository> provideAnsesRepositoryProvider;
  /**
   * Cached CardImageMapper from CheckoutModule; a separate cached mapper from InsuranceModule
   * lives in providesCardImageMapperProvider2, and the two are never swapped.
   */
  private Provider<CardImageMapper> providesCardImageMapperProvider;
  /**
   * Unscoped; read only by providesTrackerRepositoryProvider.
   */
  private Provider<TrackingServicesFactory> providesTrackingServicesFactoryProvider;
  /**
   * PelleniaCreditRepository built by ApplicationModule. Only PelleniaCreditActivity receives
   * it.
   */
  private Provider<PelleniaCreditRepository> providesPelleniaCreditRepositoryProvider2;
  /**
   * Unscoped; AppPreferencesActivity, ProductDetailActivity and WarrantySuggestionActivity take
   * it.
   */
  private Provider<WarrantySuggestionRepository> providesWarrantySuggestionRepositoryProvider;
  private Provider<GiftListDrawable> providesGiftListDrawableProvider;
  /**
   * Unscoped; the three geofence intent services take it.
   */
  private Provider<GeofenceHelper> provideGeofenceHelperProvider;
  /**
   * Unscoped; HomeActivity, AbstractHomeActivity, AppPreferencesActivity and the four gift-list
   * screens take it.
   */
  private Provider<GiftListRepository> provideGiftListRepositoryProvider;
  private MembersInjector<PelleniaCreditHelpActivity> pelleniaCreditHelpActivityMembersInjector;
  private MembersInjector<PelleniaCreditActivity> pelleniaCreditActivityMembersInjector;
  /**
   * Unscoped; SettingsPresentable and CartActivity take it.
   */
  private Provider<AppSettingsRepository> providesAppSettingsRepositoryProvider;
  /**
   * Unscoped; SettingsPresentable and UpdateActivity take it.
   */
  private Provider<UpdateRepository> providesUpdateRepositoryProvider;
  private MembersInjector<UpdateActivity> updateActivityMembersInjector;
  /**
   * Unscoped; the insurance CheckoutActivity is its only reader.
   */
  private Provider<MercadoPagoServicesAdapter> providesMercadoPagoProvider;
  private MembersInjector<ProductListActivity> productListActivityMembersInjector;
  private MembersInjector<SearchActivity> searchActivityMembersInjector;
  /**
   * Unscoped; the notifications repository and AppPreferencesActivity take it.
   */
  private Provider<NotificationRegistrationRepository> provideNotificationRegistratioRepositoryProvider;
  private MembersInjector<NotificationsActivity> notificationsActivityMembersInjector;
  private MembersInjector<NotificationsConfigurationActivity>
      notificationsConfigurationActivityMembersInjector;
  /**
   * Serves com.pellenia.pellenia.activities.HomeActivity; the gamification and help HomeActivity
   * classes have their own injectors in homeActivityMembersInjector2 and
   * homeActivityMembersInjector3.
   */
  private MembersInjector<HomeActivity> homeActivityMembersInjector;
  private MembersInjector<PurchasesActivity> purchasesActivityMembersInjector;
  private MembersInjector<ProductsComparatorActivity> productsComparatorActivityMembersInjector;
  private MembersInjector<OffersFragment> offersFragmentMembersInjector;
  private MembersInjector<PelleniaFcmRegistrationIntentService>
      pelleniaFcmRegistrationIntentServiceMembersInjector;
  private MembersInjector<PelleniaFcmNotificationTapIntentService>
      pelleniaFcmNotificationTapIntentServiceMembersInjector;
  /**
   * Despite its name it holds a QrServicesFactory from QrModule; provideQrRepositoryProvider is
   * its only reader.
   */
  private Provider<QrServicesFactory> providesWishlistServicesFactoryProvider2;
  /**
   * Unscoped; AppPreferencesActivity and ProductQrActivity take it.
   */
  private Provider<QrRepository> provideQrRepositoryProvider;
  private MembersInjector<AppPreferencesActivity> appPreferencesActivityMembersInjector;
  private MembersInjector<SignInActivity> signInActivityMembersInjector;
  private MembersInjector<SignUpActivity> signUpActivityMembersInjector;
  private MembersInjector<BlockedIdentityValidationActivity>
      blockedIdentityValidationActivityMembersInjector;
  private MembersInjector<MyAccountActivity> myAccountActivityMembersInjector;
  private MembersInjector<MySessionsActivity> mySessionsActivityMembersInjector;
  private MembersInjector<PasswordChangeActivity> passwordChangeActivityMembersInjector;
  private MembersInjector<PasswordSendActivity> passwordSendActivityMembersInjector;
  private MembersInjector<WishlistActivity> wishlistActivityMembersInjector;
  private MembersInjector<FinishPurchaseActivity> finishPurchaseActivityMembersInjector;
  private MembersInjector<PagosActivity> pagosActivityMembersInjector;
  /**
   * Cached CardImageMapper from InsuranceModule; Step3Fragment is its only reader.
   */
  private Provider<CardImageMapper> providesCardImageMapperProvider2;
  private MembersInjector<CreditCardInputActivity> creditCardInputActivityMembersInjector;
  private MembersInjector<OwnerInformationActivity> ownerInformationActivityMembersInjector;
  private MembersInjector<PaymentActivity> paymentActivityMembersInjector;
  private MembersInjector<DeliveryActivity> deliveryActivityMembersInjector;
  private MembersInjector<ShippingActivity> shippingActivityMembersInjector;
  private MembersInjector<PickupMapSelectionActivity> pickupMapSelectionActivityMembersInjector;
  /**
   * Injects only the five common providers, so it fills nothing a subclass declares beyond them.
   */
  private MembersInjector<PelleniaActivity> pelleniaActivityMembersInjector;
  private MembersInjector<MapiCheckoutActivity> mapiCheckoutActivityMembersInjector;
  private MembersInjector<MapiThanksActivity> mapiThanksActivityMembersInjector;
  private MembersInjector<PurchaseDetailActivity> purchaseDetailActivityMembersInjector;
  private MembersInjector<PreferencesActivity> preferencesActivityMembersInjector;
  private MembersInjector<PelleniaFragment> pelleniaFragmentMembersInjector;
  private MembersInjector<ResultsActivity> resultsActivityMembersInjector;
  private MembersInjector<SignInAssistantActivity> signInAssistantActivityMembersInjector;
  private MembersInjector<IdentityValidationActivity> identityValidationActivityMembersInjector;
  private MembersInjector<ProductAvailabilityActivity> productAvailabilityActivityMembersInjector;
  /**
   * Takes only the installation-info and tracking email repositories.
   */
  private MembersInjector<PelleniaApplication> pelleniaApplicationMembersInjector;
  private MembersInjector<ProductDetailFragment> productDetailFragmentMembersInjector;
  private MembersInjector<ProductDetailActivity> productDetailActivityMembersInjector;
  private MembersInjector<RiskQuestionsActivity> riskQuestionsActivityMembersInjector;
  private MembersInjector<RequestActivity> requestActivityMembersInjector;
  private MembersInjector<VehicleInfoFragment> vehicleInfoFragmentMembersInjector;
  private MembersInjector<PersonalInfoFragment> personalInfoFragmentMembersInjector;
  /**
   * Cached; the geofences services factory is its only reader.
   */
  private Provider<GeofenceItemsContainerFilter> providesGeofenceItemsContainerFilterProvider;
  private Provider<GeofencesServicesFactory> providesGeofencesServicesFactoryProvider;
  /**
   * Unscoped; the geofence helper, two geofence intent services and GeofencesActivity take it.
   */
  private Provider<GeofencesRepository> provideGeofencesRepositoryProvider;
  private MembersInjector<GeofenceTransitionsIntentService> geofenceTransitionsIntentServiceMembersInjector;
  private MembersInjector<GeofenceUpdateIntentService> geofenceUpdateIntentServiceMembersInjector;
  private MembersInjector<RecoverPasswordActivity> recoverPasswordActivityMembersInjector;
  private MembersInjector<ConfirmAccountActivity> confirmAccountActivityMembersInjector;
  private MembersInjector<GiftListDetailActivity> giftListDetailActivityMembersInjector;
  private MembersInjector<GiftListValidateActivity> giftListValidateActivityMembersInjector;
  private MembersInjector<GiftListValidateCodeActivity> giftListValidateCodeActivityMembersInjector;
  private Provider<CategoriesRepository> providesCategoriesRepositoryProvider;
  private Provider<CategoriesDrawable> providesCategoriesDrawableProvider;
  private MembersInjector<CategoriesActivity> categoriesActivityMembersInjector;
  /**
   * Cached; it keeps the first CartRepository it was built with, while CartActivity is its only
   * injector.
   */
  private Provider<CartUpdateManager> providesCartUpdateManagerProvider;
  private MembersInjector<CartActivity> cartActivityMembersInjector;
  private MembersInjector<GeofenceRemovalIntentService> geofenceRemovalIntentServiceMembersInjector;
  private MembersInjector<PelleniaFcmListenerService> pelleniaFcmListenerServiceMembersInjector;
  private MembersInjector<GeofencesActivity> geofencesActivityMembersInjector;
  private MembersInjector<GeofencesReloadReceiver> geofencesReloadReceiverMembersInjector;
  /**
   * Cached; FormFragment and SignUpFormFragment share this one object.
   */
  private Provider<MailCheck> provideMailCheckProvider;
  private MembersInjector<FormFragment> formFragmentMembersInjector;
  private MembersInjector<SignUpFormFragment> signUpFormFragmentMembersInjector;
  private Provider<ScratchCardServicesFactory> providesScratchCardServicesFactoryProvider;
  private Provider<ScratchCardRepository> providesScratchCardRepositoryProvider;
  private MembersInjector<ScratchCardActivity> scratchCardActivityMembersInjector;
  private MembersInjector<ProductQrActivity> productQrActivityMembersInjector;
  /**
   * Unscoped; built from the Context, the credentials repository and the Mapi configurator
   * directly, with no services factory.
   */
  private Provider<CreditCardRepository> provideCreditCardRepositoryProvider;
  private MembersInjector<CreditCardAccountActivity> creditCardAccountActivityMembersInjector;
  private MembersInjector<CreditCardSummaryActivity> creditCardSummaryActivityMembersInjector;
  private MembersInjector<GiftListEditActivity> giftListEditActivityMembersInjector;
  private Provider<InsuranceCheckoutServicesFactory> providesInsuranceCheckoutServicesFactoryProvider;
  /**
   * A different type from com.pellenia.pellenia.checkout.repositories.CheckoutRepository despite
   * the same simple name; only the insurance CheckoutActivity receives it.
   */
  private Provider<com.pellenia.pellenia.insurance.checkout.repositories.CheckoutRepository>
      providesInsuranceCheckoutRepositoryProvider;
  private MembersInjector<CheckoutActivity> checkoutActivityMembersInjector;
  private MembersInjector<ThanksActivity> thanksActivityMembersInjector;
  private MembersInjector<DiscountAlertActivity> discountAlertActivityMembersInjector;
  private Provider<PollServicesFactory> providesPollServicesFactoryProvider;
  private Provider<PollRepository> providesPollRepositoryProvider;
  private MembersInjector<PollActivity> pollActivityMembersInjector;
  private MembersInjector<Step3Fragment> step3FragmentMembersInjector;
  /**
   * Injects seven providers, the first seven of the ones HomeActivity's injector takes, in the
   * same order.
   */
  private MembersInjector<AbstractHomeActivity> abstractHomeActivityMembersInjector;
  /**
   * Unscoped; AppRater, OffersFragment, ProductListActivity, ProductDetailActivity, AboutActivity
   * and the gamification screens take it.
   */
  private Provider<GamificationRepository> provideGamificationRepositoryProvider;
  /**
   * Serves the gamification HomeActivity, which shares its simple name with two other activities
   * and so needs its fully qualified type here.
   */
  private MembersInjector<com.pellenia.pellenia.gamification.views.HomeActivity>
      homeActivityMembersInjector2;
  private MembersInjector<HistoryActivity> historyActivityMembersInjector;
  private MembersInjector<CouponsActivity> couponsActivityMembersInjector;
  private MembersInjector<CouponDetailActivity> couponDetailActivityMembersInjector;
  private MembersInjector<MyCouponExchangesActivity> myCouponExchangesActivityMembersInjector;
  private MembersInjector<AboutActivity> aboutActivityMembersInjector;
  private MembersInjector<WarrantySuggestionActivity> warrantySuggestionActivityMembersInjector;
  private Provider<HelpServicesFactory> provideHelpServicesFactoryProvider;
  private MembersInjector<ContactFormActivity> contactFormActivityMembersInjector;
  /**
   * Serves the help HomeActivity; its sixth provider is the help repository rather than the
   * gamification one.
   */
  private MembersInjector<com.pellenia.pellenia.help.views.HomeActivity>
      homeActivityMembersInjector3;
  private Provider<CreditCardHelpRepository> providesCreditCardHelpRepositoryProvider;
  private MembersInjector<CreditCardHelpActivity> creditCardHelpActivityMembersInjector;
  private MembersInjector<LandingActivity> landingActivityMembersInjector;
  private MembersInjector<ProductReviewsActivity> productReviewsActivityMembersInjector;
  private MembersInjector<WhatsNewActivity> whatsNewActivityMembersInjector;
  private MembersInjector<ProductFeaturesActivity> productFeaturesActivityMembersInjector;
  private MembersInjector<CheckoutDebugActivity> checkoutDebugActivityMembersInjector;
  private MembersInjector<WarrantyExtensionActivity> warrantyExtensionActivityMembersInjector;
  private MembersInjector<ValidateUserRateFragment> validateUserRateFragmentMembersInjector;
  private MembersInjector<ProductDetailInstallmentsFragment>
      productDetailInstallmentsFragmentMembersInjector;
  /**
   * Unscoped; PaymentMethodsActivity is its only reader.
   */
  private Provider<ProductDetailInstallmentsRepository>
      providesProductDetailInstallmentsRepositoryProvider;
  private MembersInjector<PaymentMethodsActivity> paymentMethodsActivityMembersInjector;
  private MembersInjector<FiscalAddressActivity> fiscalAddressActivityMembersInjector;
  private MembersInjector<RemoveWarrantiesDialogFragment> removeWarrantiesDialogFragmentMembersInjector;
  private MembersInjector<SplashActivity> splashActivityMembersInjector;
  private Provider<StoresServicesFactory> providesStoresServicesFactoryProvider;
  private Provider<StoresRepository> provideStoresRepositoryProvider;
  private MembersInjector<StoresActivity> storesActivityMembersInjector;
  private MembersInjector<ContactUsActivity> contactUsActivityMembersInjector;

  /**
   * Runs initialize before initialize2 because the second half reads providers assigned in the
   * first, such as the five common activity providers and
   * provideProductsAvailabilityRepositoryProvider; reversing the calls would hand null fields to
   * those factories.
   */
  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
    initialize2(builder);
  }

  /**
   * Returns a fresh Builder each time; callers must set applicationModule on it before build(),
   * while the other modules are optional.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns each provider before any line that passes it on, because create receives the field's
   * value at that moment; a provider assigned after its first reader would reach that factory as
   * null. The remaining assignments continue in initialize2.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Root of the graph; the builder has already ensured applicationModule is not null before this
    // runs.
    this.provideContextProvider =
        ApplicationModule_ProvideContextFactory.create(builder.applicationModule);

    // Wrapped in DoubleCheck so the tracking email repository is created on first get and reused;
    // it must precede the credentials repository that takes it.
    this.providesEmailTrackingRepositoryProvider =
        DoubleCheck.provider(
            EmailRepositoryModule_ProvidesEmailTrackingRepositoryFactory.create(
                builder.emailRepositoryModule, provideContextProvider));

    // Cached, built from the Context and the tracking email repository. Because it is scoped, the
    // unscoped providers resting on it, such as the Mapi configurator and MyAccountRepository,
    // receive the same instance each time they are rebuilt.
    this.providesUserSignCredentialsRepositoryProvider =
        DoubleCheck.provider(
            MyAccountModule_ProvidesUserSignCredentialsRepositoryFactory.create(
                builder.myAccountModule, provideContextProvider, providesEmailTrackingRepositoryProvider));

    // Cached and assigned before the Mapi configurator, which is its first reader.
    this.provideAnsesRepositoryProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideAnsesRepositoryFactory.create(
                builder.applicationModule, provideContextProvider));

    // Unscoped, so each get() calls the module again with the Context and the two cached
    // repositories; it must follow both of them and precede every services factory that takes it.
    this.providesMapiServiceConfiguratorProvider =
        ServiceConfigurationModule_ProvidesMapiServiceConfiguratorFactory.create(
            builder.serviceConfigurationModule,
            provideContextProvider,
            providesUserSignCredentialsRepositoryProvider,
            provideAnsesRepositoryProvider);

    // Built on the Mapi configurator, which is why it comes after it; each get() yields a new
    // module call.
    this.providesAppSettingsRepositoryProvider =
        ApplicationModule_ProvidesAppSettingsRepositoryFactory.create(
            builder.applicationModule, providesMapiServiceConfiguratorProvider);

    // Needs only the Context; it is assigned here because SettingsPresentable right below takes
    // it.
    this.providesUpdateRepositoryProvider =
        ApplicationModule_ProvidesUpdateRepositoryFactory.create(
            builder.applicationModule, provideContextProvider);

    // Unscoped; each injection of an activity that takes it triggers new module calls for the
    // presentable, the app settings repository and the update repository.
    this.providesSettingsPresentableProvider =
        ApplicationModule_ProvidesSettingsPresentableFactory.create(
            builder.applicationModule,
            provideContextProvider,
            providesAppSettingsRepositoryProvider,
            providesUpdateRepositoryProvider);

    // Must follow the Mapi configurator and precede the account repository built from it.
    this.providesMyAccountServiceFactoryProvider =
        MyAccountModule_ProvidesMyAccountServiceFactoryFactory.create(
            builder.myAccountModule, providesMapiServiceConfiguratorProvider);

    // Unscoped; its credentials input is the cached repository, so account repositories made on
    // different injections share that one credentials object.
    this.providesMyAccountRepositoryProvider =
        MyAccountModule_ProvidesMyAccountRepositoryFactory.create(
            builder.myAccountModule,
            providesMyAccountServiceFactoryProvider,
            providesUserSignCredentialsRepositoryProvider);

    // Unscoped provider of the PelleniaApplication held by ApplicationModule. Only the tracking
    // service below uses it.
    this.provideApplicationProvider =
        ApplicationModule_ProvideApplicationFactory.create(builder.applicationModule);

    // Cached; it takes the application provider rather than the Context provider, and the first
    // get fixes the instance for this component.
    this.providesTrackingServiceProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesTrackingServiceFactory.create(
                builder.applicationModule, provideApplicationProvider));

    // Gamification must be wired before AppRater, which takes its repository.
    this.providesGamificationServicesFactoryProvider =
        GamificationModule_ProvidesGamificationServicesFactoryFactory.create(
            builder.gamificationModule, providesMapiServiceConfiguratorProvider);

    this.provideGamificationRepositoryProvider =
        GamificationModule_ProvideGamificationRepositoryFactory.create(
            builder.gamificationModule, providesGamificationServicesFactoryProvider);

    // Cached: the first get builds the rater with the gamification and account repositories
    // returned at that moment. Later injections reuse that rater while their own account field is
    // requested from the module again, so the two can be different objects.
    this.providesAppRaterProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesAppRaterFactory.create(
                builder.applicationModule,
                provideContextProvider,
                provideGamificationRepositoryProvider,
                providesMyAccountRepositoryProvider));

    // Cached; with the four providers above it, it completes the set passed first to most activity
    // injectors.
    this.provideSoundPlayerProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideSoundPlayerFactory.create(
                builder.applicationModule, provideContextProvider));

    // The help factory is built from the Mapi configurator alone, and the help repository below
    // takes nothing else, so it does not receive the credentials repository that
    // providesPelleniaCreditRepositoryProvider2 takes.
    this.providesPelleniaCreditHelpFactoryProvider =
        PelleniaCreditHelpModule_ProvidesPelleniaCreditHelpFactoryFactory.create(
            builder.pelleniaCreditHelpModule, providesMapiServiceConfiguratorProvider);

    this.providesPelleniaCreditRepositoryProvider =
        PelleniaCreditHelpModule_ProvidesPelleniaCreditRepositoryFactory.create(
            builder.pelleniaCreditHelpModule, providesPelleniaCreditHelpFactoryProvider);

    // The first five arguments, settings, account, tracking, rater and sound, recur in this order
    // across most activity injectors; the sixth here is the help-module repository.
    this.pelleniaCreditHelpActivityMembersInjector =
        PelleniaCreditHelpActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            providesPelleniaCreditRepositoryProvider);

    // Its extra provider is the same unscoped update repository that SettingsPresentable is built
    // on, though each get() is a new module call.
    this.updateActivityMembersInjector =
        UpdateActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            providesUpdateRepositoryProvider);

    // Products services must precede both product repositories and the availability repository
    // assigned at the end of this method.
    this.providesProductsServicesFactoryProvider =
        ProductsModule_ProvidesProductsServicesFactoryFactory.create(
            builder.productsModule, providesMapiServiceConfiguratorProvider);

    // Needs only the Context; both product repositories and ProductDetailActivity take it.
    this.providesProductAvailabilityStorageProvider =
        ProductsModule_ProvidesProductAvailabilityStorageFactory.create(
            builder.productsModule, provideContextProvider);

    // Built from the products services factory and the availability storage; each get() yields a
    // new module call.
    this.provideProductsRepositoryProvider =
        ProductsModule_ProvideProductsRepositoryFactory.create(
            builder.productsModule,
            providesProductsServicesFactoryProvider,
            providesProductAvailabilityStorageProvider);

    // Needs only the Context.
    this.provideHistoryRepositoryProvider =
        ApplicationModule_ProvideHistoryRepositoryFactory.create(
            builder.applicationModule, provideContextProvider);

    // Takes both the Context and the Mapi configurator.
    this.providesCartServicesFactoryProvider =
        CartModule_ProvidesCartServicesFactoryFactory.create(
            builder.cartModule, provideContextProvider, providesMapiServiceConfiguratorProvider);

    // The WhatsNew factory and repository must come first, because installation info takes the
    // repository and the cart session below takes installation info.
    this.providesWhatsNewFactoryProvider =
        WhatsNewModule_ProvidesWhatsNewFactoryFactory.create(
            builder.whatsNewModule, providesMapiServiceConfiguratorProvider);

    this.providesWhatsNewRepositoryProvider =
        WhatsNewModule_ProvidesWhatsNewRepositoryFactory.create(
            builder.whatsNewModule, providesWhatsNewFactoryProvider, provideContextProvider);

    // Unscoped; it is read by the cart session repository, HomeActivity and the application
    // object.
    this.providesInstallationInfoRepositoryProvider =
        ApplicationModule_ProvidesInstallationInfoRepositoryFactory.create(
            builder.applicationModule, provideContextProvider, providesWhatsNewRepositoryProvider);

    // Cached; its first get also fixes which installation-info repository it holds for this
    // component.
    this.providesCartSessionRepositoryProvider =
        DoubleCheck.provider(
            CartModule_ProvidesCartSessionRepositoryFactory.create(
                builder.cartModule,
                provideContextProvider,
                providesInstallationInfoRepositoryProvider));

    // Unscoped, but each one receives the same cached session, which is the cart state this
    // component shares across screens.
    this.providesCartRepositoryProvider =
        CartModule_ProvidesCartRepositoryFactory.create(
            builder.cartModule,
            provideContextProvider,
            providesCartServicesFactoryProvider,
            providesCartSessionRepositoryProvider);

    // Built from the cart repository alone; each get() rebuilds both.
    this.providesCartMenuItemDrawableProvider =
        CartModule_ProvidesCartMenuItemDrawableFactory.create(
            builder.cartModule, providesCartRepositoryProvider);

    // The wishlist repository takes the shared credentials repository in addition to its services
    // factory.
    this.providesWishlistServicesFactoryProvider =
        WishlistModule_ProvidesWishlistServicesFactoryFactory.create(
            builder.wishlistModule, providesMapiServiceConfiguratorProvider);

    this.providesWishlistRepositoryProvider =
        WishlistModule_ProvidesWishlistRepositoryFactory.create(
            builder.wishlistModule,
            providesWishlistServicesFactoryProvider,
            providesUserSignCredentialsRepositoryProvider);

    // The tracker repository is built only from the tracking services factory, which rests on the
    // Mapi configurator.
    this.providesTrackingServicesFactoryProvider =
        TrackersModule_ProvidesTrackingServicesFactoryFactory.create(
            builder.trackersModule, providesMapiServiceConfiguratorProvider);

    this.providesTrackerRepositoryProvider =
        TrackersModule_ProvidesTrackerRepositoryFactory.create(
            builder.trackersModule, providesTrackingServicesFactoryProvider);

    // Twelve providers: the common five, then products, history, Anses, cart drawable,
    // gamification, wishlist and tracker repositories; ProductListActivity is the only injector
    // besides the Mapi configurator to take AnsesRepository.
    this.productListActivityMembersInjector =
        ProductListActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            provideProductsRepositoryProvider,
            provideHistoryRepositoryProvider,
            provideAnsesRepositoryProvider,
            providesCartMenuItemDrawableProvider,
            provideGamificationRepositoryProvider,
            providesWishlistRepositoryProvider,
            providesTrackerRepositoryProvider);

    // Search services and repository are assigned just before the search injector, their only
    // reader.
    this.providesSearchServicesFactoryProvider =
        SearchModule_ProvidesSearchServicesFactoryFactory.create(
            builder.searchModule, providesMapiServiceConfiguratorProvider);

    this.providesSearchRepositoryProvider =
        SearchModule_ProvidesSearchRepositoryFactory.create(
            builder.searchModule, providesSearchServicesFactoryProvider);

    // Besides the common five it takes history, search, products and the credentials repository.
    this.searchActivityMembersInjector =
        SearchActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            provideHistoryRepositoryProvider,
            providesSearchRepositoryProvider,
            provideProductsRepositoryProvider,
            providesUserSignCredentialsRepositoryProvider);

    // The registration repository must precede the notifications repository, which takes it along
    // with the Context and the Mapi configurator.
    this.provideNotificationRegistratioRepositoryProvider =
        NotificationsModule_ProvideNotificationRegistratioRepositoryFactory.create(
            builder.notificationsModule, provideContextProvider);

    this.provideNotificationsRepositoryProvider =
        NotificationsModule_ProvideNotificationsRepositoryFactory.create(
            builder.notificationsModule,
            provideContextProvider,
            provideNotificationRegistratioRepositoryProvider,
            providesMapiServiceConfiguratorProvider);

    // NotificationsActivity and NotificationsConfigurationActivity receive the same six providers
    // in the same order.
    this.notificationsActivityMembersInjector =
        NotificationsActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            provideNotificationsRepositoryProvider);

    this.notificationsConfigurationActivityMembersInjector =
        NotificationsConfigurationActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            provideNotificationsRepositoryProvider);

    // Both gift-list configurators need only the Context and must precede the gift-list services
    // factory that combines them.
    this.providesGiftListServiceConfiguratorProvider =
        ServiceConfigurationModule_ProvidesGiftListServiceConfiguratorFactory.create(
            builder.serviceConfigurationModule, provideContextProvider);

    this.providesGiftListOauthServiceConfiguratorProvider =
        ServiceConfigurationModule_ProvidesGiftListOauthServiceConfiguratorFactory.create(
            builder.serviceConfigurationModule, provideContextProvider);

    this.providesGiftListServicesFactoryProvider =
        GiftListModule_ProvidesGiftListServicesFactoryFactory.create(
            builder.giftListModule,
            providesGiftListServiceConfiguratorProvider,
            providesGiftListOauthServiceConfiguratorProvider);

    // Built from the Context and the gift-list services factory; it does not take the Mapi
    // configurator.
    this.provideGiftListRepositoryProvider =
        GiftListModule_ProvideGiftListRepositoryFactory.create(
            builder.giftListModule, provideContextProvider, providesGiftListServicesFactoryProvider);

    // Needs only the Context; it is unscoped, so each of its four readers triggers a new module
    // call.
    this.providesShortcutHelperProvider =
        ApplicationModule_ProvidesShortcutHelperFactory.create(
            builder.applicationModule, provideContextProvider);

    // Built only from the notifications repository, so it must follow that assignment.
    this.provideGeofenceInitializerProvider =
        GeofencesModule_ProvideGeofenceInitializerFactory.create(
            builder.geofencesModule, provideNotificationsRepositoryProvider);

    // Twelve providers: the common five, then gift list, shortcut helper, notifications,
    // installation info, cart drawable, geofence initializer and WhatsNew repository.
    this.homeActivityMembersInjector =
        HomeActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            provideGiftListRepositoryProvider,
            providesShortcutHelperProvider,
            provideNotificationsRepositoryProvider,
            providesInstallationInfoRepositoryProvider,
            providesCartMenuItemDrawableProvider,
            provideGeofenceInitializerProvider,
            providesWhatsNewRepositoryProvider);

    // Takes the Mapi configurator itself rather than a repository built on it.
    this.purchasesActivityMembersInjector =
        PurchasesActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            providesMapiServiceConfiguratorProvider,
            providesCartMenuItemDrawableProvider);

    // Created straight from the Mapi configurator, so no separate services factory provider exists
    // for the comparator.
    this.provideProductsComparatorRepositoryProvider =
        ComparatorModule_ProvideProductsComparatorRepositoryFactory.create(
            builder.comparatorModule, providesMapiServiceConfiguratorProvider);

    this.productsComparatorActivityMembersInjector =
        ProductsComparatorActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            provideProductsComparatorRepositoryProvider);

    // Offers services, repository and drawable form a chain of unscoped providers read only by
    // OffersFragment.
    this.providesOffersServiceFactoryProvider =
        OffersModule_ProvidesOffersServiceFactoryFactory.create(
            builder.offersModule, providesMapiServiceConfiguratorProvider);

    this.providesOffersRepositoryProvider =
        OffersModule_ProvidesOffersRepositoryFactory.create(
            builder.offersModule, provideContextProvider, providesOffersServiceFactoryProvider);

    this.providesOffersDrawableProvider =
        OffersModule_ProvidesOffersDrawableFactory.create(
            builder.offersModule, providesOffersRepositoryProvider);

    // Four providers only: the offers drawable, gamification repository, account repository and
    // rater; it gets no settings, tracking or sound player.
    this.offersFragmentMembersInjector =
        OffersFragment_MembersInjector.create(
            providesOffersDrawableProvider,
            provideGamificationRepositoryProvider,
            providesMyAccountRepositoryProvider,
            providesAppRaterProvider);

    // The registration service takes only the notifications repository.
    this.pelleniaFcmRegistrationIntentServiceMembersInjector =
        PelleniaFcmRegistrationIntentService_MembersInjector.create(
            provideNotificationsRepositoryProvider);

    // The notification-tap service takes only the cached tracking service.
    this.pelleniaFcmNotificationTapIntentServiceMembersInjector =
        PelleniaFcmNotificationTapIntentService_MembersInjector.create(
            providesTrackingServiceProvider);

    // The QR services factory lives in a field named for wishlists; the QR repository right below
    // is its only reader.
    this.providesWishlistServicesFactoryProvider2 =
        QrModule_ProvidesWishlistServicesFactoryFactory.create(
            builder.qrModule, providesMapiServiceConfiguratorProvider);

    this.provideQrRepositoryProvider =
        QrModule_ProvideQrRepositoryFactory.create(
            builder.qrModule, provideContextProvider, providesWishlistServicesFactoryProvider2);

    // Needs only the Context.
    this.providesWarrantySuggestionRepositoryProvider =
        ProductsModule_ProvidesWarrantySuggestionRepositoryFactory.create(
            builder.productsModule, provideContextProvider);

    // Six providers without the common five: notification registration, gift list, QR, warranty
    // suggestion, credentials and AppRater.
    this.appPreferencesActivityMembersInjector =
        AppPreferencesActivity_MembersInjector.create(
            provideNotificationRegistratioRepositoryProvider,
            provideGiftListRepositoryProvider,
            provideQrRepositoryProvider,
            providesWarrantySuggestionRepositoryProvider,
            providesUserSignCredentialsRepositoryProvider,
            providesAppRaterProvider);

    // Cached and assigned before its first readers, SignInActivity right below and the checkout
    // repository later.
    this.providesLocalFastCheckoutRepositoryProvider =
        DoubleCheck.provider(
            CartModule_ProvidesLocalFastCheckoutRepositoryFactory.create(
                builder.cartModule, provideContextProvider));

    // Cached and read only by the SignInActivity injector below.
    this.providesEmailSignInRepositoryProvider =
        DoubleCheck.provider(
            EmailRepositoryModule_ProvidesEmailSignInRepositoryFactory.create(
                builder.emailRepositoryModule, provideContextProvider));

    // Beyond the common five it takes the local fast checkout repository, the sign-in email
    // repository and the shortcut helper.
    this.signInActivityMembersInjector =
        SignInActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            providesLocalFastCheckoutRepositoryProvider,
            providesEmailSignInRepositoryProvider,
            providesShortcutHelperProvider);

    // Receives only the common five providers.
    this.signUpActivityMembersInjector =
        SignUpActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider);

    // Adds the credentials repository to the common five.
    this.blockedIdentityValidationActivityMembersInjector =
        BlockedIdentityValidationActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            providesUserSignCredentialsRepositoryProvider);

    // MyAccountActivity, MySessionsActivity and PasswordSendActivity each take only the common
    // five.
    this.myAccountActivityMembersInjector =
        MyAccountActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider);

    this.mySessionsActivityMembersInjector =
        MySessionsActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider);

    // Adds the credentials repository to the common five.
    this.passwordChangeActivityMembersInjector =
        PasswordChangeActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            providesUserSignCredentialsRepositoryProvider);

    this.passwordSendActivityMembersInjector =
        PasswordSendActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider);

    // Adds the wishlist repository, cart drawable and credentials repository to the common five.
    this.wishlistActivityMembersInjector =
        WishlistActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            providesWishlistRepositoryProvider,
            providesCartMenuItemDrawableProvider,
            providesUserSignCredentialsRepositoryProvider);

    // Needs only the Context; the checkout services factory is its only reader.
    this.providesDecidirServiceConfiguratorProvider =
        ServiceConfigurationModule_ProvidesDecidirServiceConfiguratorFactory.create(
            builder.serviceConfigurationModule, provideContextProvider);

    // The only services factory here that takes two configurators, Mapi and Decidir.
    this.providesCheckoutServicesFactoryProvider =
        CartModule_ProvidesCheckoutServicesFactoryFactory.create(
            builder.cartModule,
            provideContextProvider,
            providesMapiServiceConfiguratorProvider,
            providesDecidirServiceConfiguratorProvider);

    // Unscoped, so each checkout screen injection calls the module again. The cached objects
    // reached beneath it are the credentials repository with its tracking email repository,
    // AnsesRepository, CartSessionRepository and LocalFastCheckoutRepository, which are the ones
    // checkout screens share through this component.
    this.providesCheckoutRepositoryProvider =
        CartModule_ProvidesCheckoutRepositoryFactory.create(
            builder.cartModule,
            providesCheckoutServicesFactoryProvider,
            providesCartRepositoryProvider,
            providesLocalFastCheckoutRepositoryProvider);

    // FinishPurchaseActivity and PagosActivity add only the checkout repository to the common
    // five.
    this.finishPurchaseActivityMembersInjector =
        FinishPurchaseActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            providesCheckoutRepositoryProvider);

    this.pagosActivityMembersInjector =
        PagosActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            providesCheckoutRepositoryProvider);

    // Cached and built from CheckoutModule with no other inputs.
    this.providesCardImageMapperProvider =
        DoubleCheck.provider(CheckoutModule_ProvidesCardImageMapperFactory.create(builder.checkoutModule));

    // Adds the checkout repository and the CheckoutModule card image mapper to the common five.
    this.creditCardInputActivityMembersInjector =
        CreditCardInputActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            providesCheckoutRepositoryProvider,
            providesCardImageMapperProvider);

    // OwnerInformationActivity, PaymentActivity, DeliveryActivity, ShippingActivity and
    // PickupMapSelectionActivity each add just the checkout repository to the common five.
    this.ownerInformationActivityMembersInjector =
        OwnerInformationActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            providesCheckoutRepositoryProvider);

    this.paymentActivityMembersInjector =
        PaymentActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            providesCheckoutRepositoryProvider);

    this.deliveryActivityMembersInjector =
        DeliveryActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            providesCheckoutRepositoryProvider);

    this.shippingActivityMembersInjector =
        ShippingActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            providesCheckoutRepositoryProvider);

    this.pickupMapSelectionActivityMembersInjector =
        PickupMapSelectionActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            providesCheckoutRepositoryProvider);

    // Only the common five, matching what any object passed as a plain PelleniaActivity receives.
    this.pelleniaActivityMembersInjector =
        PelleniaActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider);

    // Adds the checkout repository, the tracking email repository and the local fast checkout
    // repository to the common five.
    this.mapiCheckoutActivityMembersInjector =
        MapiCheckoutActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            providesCheckoutRepositoryProvider,
            providesEmailTrackingRepositoryProvider,
            providesLocalFastCheckoutRepositoryProvider);

    // Adds only the checkout repository to the common five.
    this.mapiThanksActivityMembersInjector =
        MapiThanksActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            providesCheckoutRepositoryProvider);

    // Takes the Mapi configurator directly, like PurchasesActivity.
    this.purchaseDetailActivityMembersInjector =
        PurchaseDetailActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            providesMapiServiceConfiguratorProvider);

    // Unscoped credit service factory from ApplicationModule. It is not the one
    // PelleniaCreditHelpModule provides.
    this.providesPelleniaCreditServiceFactoryProvider =
        ApplicationModule_ProvidesPelleniaCreditServiceFactoryFactory.create(
            builder.applicationModule, providesMapiServiceConfiguratorProvider);

    // Second provider for a credit repository. It yields PelleniaCreditRepository and takes the
    // shared credentials repository.
    this.providesPelleniaCreditRepositoryProvider2 =
        ApplicationModule_ProvidesPelleniaCreditRepositoryFactory.create(
            builder.applicationModule,
            providesPelleniaCreditServiceFactoryProvider,
            providesUserSignCredentialsRepositoryProvider);

    // Its sixth provider is providesPelleniaCreditRepositoryProvider2, not the help-module
    // repository that PelleniaCreditHelpActivity gets.
    this.pelleniaCreditActivityMembersInjector =
        PelleniaCreditActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            providesPelleniaCreditRepositoryProvider2);

    // Only the common five.
    this.preferencesActivityMembersInjector =
        PreferencesActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider);

    // PelleniaFragment receives only the tracking service.
    this.pelleniaFragmentMembersInjector =
        PelleniaFragment_MembersInjector.create(providesTrackingServiceProvider);

    // The insurance services factory takes the Context and the Mapi configurator; the request
    // repository below is built from it alone.
    this.providesInsuranceServicesFactoryProvider =
        InsuranceModule_ProvidesInsuranceServicesFactoryFactory.create(
            builder.insuranceModule, provideContextProvider, providesMapiServiceConfiguratorProvider);

    this.providesInsuranceRequestRepositoryProvider =
        InsuranceModule_ProvidesInsuranceRequestRepositoryFactory.create(
            builder.insuranceModule, providesInsuranceServicesFactoryProvider);

    // Adds the insurance request repository to the common five.
    this.resultsActivityMembersInjector =
        ResultsActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            providesInsuranceRequestRepositoryProvider);

    // SignInAssistantActivity and IdentityValidationActivity take only the common five.
    this.signInAssistantActivityMembersInjector =
        SignInAssistantActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider);

    this.identityValidationActivityMembersInjector =
        IdentityValidationActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider);

    // Uses the same two inputs as the products repository; it is assigned last here and read first
    // in initialize2.
    this.provideProductsAvailabilityRepositoryProvider =
        ProductsModule_ProvideProductsAvailabilityRepositoryFactory.create(
            builder.productsModule,
            providesProductsServicesFactoryProvider,
            providesProductAvailabilityStorageProvider);
  }

  /**
   * Continues the assignments begun in initialize and reads several of its fields, so it must run
   * second.
   */
  @SuppressWarnings("unchecked")
  private void initialize2(final Builder builder) {

    // Reads provideProductsAvailabilityRepositoryProvider, assigned at the end of initialize.
    this.productAvailabilityActivityMembersInjector =
        ProductAvailabilityActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            provideProductsAvailabilityRepositoryProvider);

    // Two providers only: installation info and the tracking email repository.
    this.pelleniaApplicationMembersInjector =
        PelleniaApplication_MembersInjector.create(
            providesInstallationInfoRepositoryProvider, providesEmailTrackingRepositoryProvider);

    // Three providers: wishlist, account and AppRater, without the tracking service or settings.
    this.productDetailFragmentMembersInjector =
        ProductDetailFragment_MembersInjector.create(
            providesWishlistRepositoryProvider, providesMyAccountRepositoryProvider, providesAppRaterProvider);

    // Twelve providers; it is the only injector that receives the availability storage directly as
    // well as through the products repository.
    this.productDetailActivityMembersInjector =
        ProductDetailActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            provideGamificationRepositoryProvider,
            provideProductsRepositoryProvider,
            providesProductAvailabilityStorageProvider,
            provideHistoryRepositoryProvider,
            providesWarrantySuggestionRepositoryProvider,
            providesTrackerRepositoryProvider,
            providesCartMenuItemDrawableProvider);

    // Adds only the checkout repository to the common five.
    this.riskQuestionsActivityMembersInjector =
        RiskQuestionsActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            providesCheckoutRepositoryProvider);

    // Adds the insurance request repository to the common five.
    this.requestActivityMembersInjector =
        RequestActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            providesInsuranceRequestRepositoryProvider);

    // VehicleInfoFragment and PersonalInfoFragment take the same two providers, tracking service
    // and insurance request repository.
    this.vehicleInfoFragmentMembersInjector =
        VehicleInfoFragment_MembersInjector.create(providesTrackingServiceProvider, providesInsuranceRequestRepositoryProvider);

    this.personalInfoFragmentMembersInjector =
        PersonalInfoFragment_MembersInjector.create(providesTrackingServiceProvider, providesInsuranceRequestRepositoryProvider);

    // Cached filter; the geofences chain below runs filter, services factory, repository, helper,
    // and each step must follow the one before.
    this.providesGeofenceItemsContainerFilterProvider =
        DoubleCheck.provider(
            GeofencesModule_ProvidesGeofenceItemsContainerFilterFactory.create(builder.geofencesModule));

    // Takes the Mapi configurator and the cached filter.
    this.providesGeofencesServicesFactoryProvider =
        GeofencesModule_ProvidesGeofencesServicesFactoryFactory.create(
            builder.geofencesModule,
            providesMapiServiceConfiguratorProvider,
            providesGeofenceItemsContainerFilterProvider);

    // Unscoped; built from the Context and the geofences services factory.
    this.provideGeofencesRepositoryProvider =
        GeofencesModule_ProvideGeofencesRepositoryFactory.create(
            builder.geofencesModule, provideContextProvider, providesGeofencesServicesFactoryProvider);

    // Built from the Context and the geofences repository; three geofence intent services read it.
    this.provideGeofenceHelperProvider =
        GeofencesModule_ProvideGeofenceHelperFactory.create(
            builder.geofencesModule, provideContextProvider, provideGeofencesRepositoryProvider);

    // The transitions and update services both take the geofences repository and the geofence
    // helper.
    this.geofenceTransitionsIntentServiceMembersInjector =
        GeofenceTransitionsIntentService_MembersInjector.create(
            provideGeofencesRepositoryProvider, provideGeofenceHelperProvider);

    this.geofenceUpdateIntentServiceMembersInjector =
        GeofenceUpdateIntentService_MembersInjector.create(
            provideGeofencesRepositoryProvider, provideGeofenceHelperProvider);

    // RecoverPasswordActivity and ConfirmAccountActivity add the credentials repository to the
    // common five.
    this.recoverPasswordActivityMembersInjector =
        RecoverPasswordActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            providesUserSignCredentialsRepositoryProvider);

    this.confirmAccountActivityMembersInjector =
        ConfirmAccountActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            providesUserSignCredentialsRepositoryProvider);

    // Needs only the Context, not the gift-list repository.
    this.providesGiftListDrawableProvider =
        GiftListModule_ProvidesGiftListDrawableFactory.create(
            builder.giftListModule, provideContextProvider);

    // Adds the gift-list repository and gift-list drawable to the common five.
    this.giftListDetailActivityMembersInjector =
        GiftListDetailActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            provideGiftListRepositoryProvider,
            providesGiftListDrawableProvider);

    // GiftListValidateActivity and GiftListValidateCodeActivity add only the gift-list repository.
    this.giftListValidateActivityMembersInjector =
        GiftListValidateActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            provideGiftListRepositoryProvider);

    this.giftListValidateCodeActivityMembersInjector =
        GiftListValidateCodeActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            provideGiftListRepositoryProvider);

    // Categories services, repository and drawable are assigned in that order, each built on the
    // one before.
    this.providesMapiCategoriesServicesFactoryProvider =
        CategoriesModule_ProvidesMapiCategoriesServicesFactoryFactory.create(
            builder.categoriesModule, providesMapiServiceConfiguratorProvider);

    this.providesCategoriesRepositoryProvider =
        CategoriesModule_ProvidesCategoriesRepositoryFactory.create(
            builder.categoriesModule, providesMapiCategoriesServicesFactoryProvider);

    // Takes the Context as well as the categories repository.
    this.providesCategoriesDrawableProvider =
        CategoriesModule_ProvidesCategoriesDrawableFactory.create(
            builder.categoriesModule, provideContextProvider, providesCategoriesRepositoryProvider);

    // Adds the cart menu drawable and categories drawable to the common five.
    this.categoriesActivityMembersInjector =
        CategoriesActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            providesCartMenuItemDrawableProvider,
            providesCategoriesDrawableProvider);

    // Cached; the first get fixes the CartRepository it holds for this component.
    this.providesCartUpdateManagerProvider =
        DoubleCheck.provider(
            CartModule_ProvidesCartUpdateManagerFactory.create(
                builder.cartModule, providesCartRepositoryProvider));

    // Adds the cart update manager and the app settings repository to the common five.
    this.cartActivityMembersInjector =
        CartActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            providesCartUpdateManagerProvider,
            providesAppSettingsRepositoryProvider);

    // The removal service takes only the geofence helper.
    this.geofenceRemovalIntentServiceMembersInjector =
        GeofenceRemovalIntentService_MembersInjector.create(provideGeofenceHelperProvider);

    // The FCM listener service takes only the notifications repository.
    this.pelleniaFcmListenerServiceMembersInjector =
        PelleniaFcmListenerService_MembersInjector.create(provideNotificationsRepositoryProvider);

    // GeofencesActivity takes only the geofences repository, none of the common five.
    this.geofencesActivityMembersInjector =
        GeofencesActivity_MembersInjector.create(provideGeofencesRepositoryProvider);

    // The reload receiver takes only the notifications repository.
    this.geofencesReloadReceiverMembersInjector =
        GeofencesReloadReceiver_MembersInjector.create(provideNotificationsRepositoryProvider);

    // Cached and built from ApplicationModule with no other inputs.
    this.provideMailCheckProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideMailCheckFactory.create(builder.applicationModule));

    // FormFragment and SignUpFormFragment take only the mail checker, so both share the one cached
    // instance.
    this.formFragmentMembersInjector =
        FormFragment_MembersInjector.create(provideMailCheckProvider);

    this.signUpFormFragmentMembersInjector =
        SignUpFormFragment_MembersInjector.create(provideMailCheckProvider);

    // The scratch-card repository takes the Context and its services factory.
    this.providesScratchCardServicesFactoryProvider =
        ScratchCardModule_ProvidesScratchCardServicesFactoryFactory.create(
            builder.scratchCardModule, providesMapiServiceConfiguratorProvider);

    this.providesScratchCardRepositoryProvider =
        ScratchCardModule_ProvidesScratchCardRepositoryFactory.create(
            builder.scratchCardModule, provideContextProvider, providesScratchCardServicesFactoryProvider);

    // Adds the scratch-card repository to the common five.
    this.scratchCardActivityMembersInjector =
        ScratchCardActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            providesScratchCardRepositoryProvider);

    // Adds the QR repository to the common five.
    this.productQrActivityMembersInjector =
        ProductQrActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            provideQrRepositoryProvider);

    // Takes three inputs directly: Context, credentials repository and Mapi configurator.
    this.provideCreditCardRepositoryProvider =
        CreditCardModule_ProvideCreditCardRepositoryFactory.create(
            builder.creditCardModule,
            provideContextProvider,
            providesUserSignCredentialsRepositoryProvider,
            providesMapiServiceConfiguratorProvider);

    // The account and summary credit card screens take the same six providers.
    this.creditCardAccountActivityMembersInjector =
        CreditCardAccountActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            provideCreditCardRepositoryProvider);

    this.creditCardSummaryActivityMembersInjector =
        CreditCardSummaryActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            provideCreditCardRepositoryProvider);

    // Adds the gift-list repository to the common five.
    this.giftListEditActivityMembersInjector =
        GiftListEditActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            provideGiftListRepositoryProvider);

    // The insurance checkout services factory takes the Context and the Mapi configurator.
    this.providesInsuranceCheckoutServicesFactoryProvider =
        InsuranceModule_ProvidesInsuranceCheckoutServicesFactoryFactory.create(
            builder.insuranceModule, provideContextProvider, providesMapiServiceConfiguratorProvider);

    this.providesInsuranceCheckoutRepositoryProvider =
        InsuranceModule_ProvidesInsuranceCheckoutRepositoryFactory.create(
            builder.insuranceModule, providesInsuranceCheckoutServicesFactoryProvider);

    // Needs only the Context; the insurance CheckoutActivity is its only reader.
    this.providesMercadoPagoProvider =
        InsuranceModule_ProvidesMercadoPagoFactory.create(
            builder.insuranceModule, provideContextProvider);

    // Adds the insurance checkout repository and the MercadoPago adapter to the common five.
    this.checkoutActivityMembersInjector =
        CheckoutActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            providesInsuranceCheckoutRepositoryProvider,
            providesMercadoPagoProvider);

    // Only the common five.
    this.thanksActivityMembersInjector =
        ThanksActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider);

    // Adds the wishlist repository and the credentials repository to the common five.
    this.discountAlertActivityMembersInjector =
        DiscountAlertActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            providesWishlistRepositoryProvider,
            providesUserSignCredentialsRepositoryProvider);

    // Poll services and repository are read only by the poll injector.
    this.providesPollServicesFactoryProvider =
        PollModule_ProvidesPollServicesFactoryFactory.create(
            builder.pollModule, providesMapiServiceConfiguratorProvider);

    this.providesPollRepositoryProvider =
        PollModule_ProvidesPollRepositoryFactory.create(
            builder.pollModule, providesPollServicesFactoryProvider);

    this.pollActivityMembersInjector =
        PollActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            providesPollRepositoryProvider);

    // Cached, from InsuranceModule; it is a different cached object from
    // providesCardImageMapperProvider.
    this.providesCardImageMapperProvider2 =
        DoubleCheck.provider(InsuranceModule_ProvidesCardImageMapperFactory.create(builder.insuranceModule));

    // Takes the tracking service and the insurance card image mapper.
    this.step3FragmentMembersInjector =
        Step3Fragment_MembersInjector.create(providesTrackingServiceProvider, providesCardImageMapperProvider2);

    // Takes the first seven of the providers HomeActivity's injector takes, in the same order.
    this.abstractHomeActivityMembersInjector =
        AbstractHomeActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            provideGiftListRepositoryProvider,
            providesShortcutHelperProvider);

    // The gamification HomeActivity and the history, coupons, coupon detail, coupon exchange and
    // About screens each add the gamification repository to the common five.
    this.homeActivityMembersInjector2 =
        com.pellenia.pellenia.gamification.views.HomeActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            provideGamificationRepositoryProvider);

    this.historyActivityMembersInjector =
        HistoryActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            provideGamificationRepositoryProvider);

    this.couponsActivityMembersInjector =
        CouponsActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            provideGamificationRepositoryProvider);

    this.couponDetailActivityMembersInjector =
        CouponDetailActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            provideGamificationRepositoryProvider);

    this.myCouponExchangesActivityMembersInjector =
        MyCouponExchangesActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            provideGamificationRepositoryProvider);

    this.aboutActivityMembersInjector =
        AboutActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            provideGamificationRepositoryProvider);

    this.warrantySuggestionActivityMembersInjector =
        WarrantySuggestionActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            providesWarrantySuggestionRepositoryProvider);

    // Help services and repository must precede the two help screens that read the repository.
    this.provideHelpServicesFactoryProvider =
        HelpModule_ProvideHelpServicesFactoryFactory.create(
            builder.helpModule, providesMapiServiceConfiguratorProvider);

    this.provideHelpRepositoryProvider =
        HelpModule_ProvideHelpRepositoryFactory.create(
            builder.helpModule, provideHelpServicesFactoryProvider);

    this.contactFormActivityMembersInjector =
        ContactFormActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            provideHelpRepositoryProvider);

    // Adds the help repository to the common five.
    this.homeActivityMembersInjector3 =
        com.pellenia.pellenia.help.views.HomeActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            provideHelpRepositoryProvider);

    // Credit card help factory and repository are read only by CreditCardHelpActivity.
    this.providesCreditCardHelpFactoryProvider =
        CreditCardHelpModule_ProvidesCreditCardHelpFactoryFactory.create(
            builder.creditCardHelpModule, providesMapiServiceConfiguratorProvider);

    this.providesCreditCardHelpRepositoryProvider =
        CreditCardHelpModule_ProvidesCreditCardHelpRepositoryFactory.create(
            builder.creditCardHelpModule, providesCreditCardHelpFactoryProvider);

    this.creditCardHelpActivityMembersInjector =
        CreditCardHelpActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            providesCreditCardHelpRepositoryProvider);

    // Landing service factory and repository are read only by LandingActivity.
    this.providesLandingServiceFactoryProvider =
        LandingModule_ProvidesLandingServiceFactoryFactory.create(
            builder.landingModule, providesMapiServiceConfiguratorProvider);

    this.providesLandingsRepositoryProvider =
        LandingModule_ProvidesLandingsRepositoryFactory.create(
            builder.landingModule, providesLandingServiceFactoryProvider);

    this.landingActivityMembersInjector =
        LandingActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            providesLandingsRepositoryProvider);

    // Adds the products repository to the common five.
    this.productReviewsActivityMembersInjector =
        ProductReviewsActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            provideProductsRepositoryProvider);

    // Adds the WhatsNew repository to the common five.
    this.whatsNewActivityMembersInjector =
        WhatsNewActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            providesWhatsNewRepositoryProvider);

    // Takes only the tracking service.
    this.productFeaturesActivityMembersInjector =
        ProductFeaturesActivity_MembersInjector.create(providesTrackingServiceProvider);

    // Takes only the cached cart session repository.
    this.checkoutDebugActivityMembersInjector =
        CheckoutDebugActivity_MembersInjector.create(providesCartSessionRepositoryProvider);

    // Adds the cart repository to the common five.
    this.warrantyExtensionActivityMembersInjector =
        WarrantyExtensionActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            providesCartRepositoryProvider);

    // Takes only the checkout repository.
    this.validateUserRateFragmentMembersInjector =
        ValidateUserRateFragment_MembersInjector.create(providesCheckoutRepositoryProvider);

    // Takes only the CheckoutModule card image mapper.
    this.productDetailInstallmentsFragmentMembersInjector =
        ProductDetailInstallmentsFragment_MembersInjector.create(providesCardImageMapperProvider);

    // Installments services and repository are read only by PaymentMethodsActivity.
    this.providesProductDetailInstallmentsServicesFactoryProvider =
        ProductDetailInstallmentsModule_ProvidesProductDetailInstallmentsServicesFactoryFactory.create(
            builder.productDetailInstallmentsModule, providesMapiServiceConfiguratorProvider);

    this.providesProductDetailInstallmentsRepositoryProvider =
        ProductDetailInstallmentsModule_ProvidesProductDetailInstallmentsRepositoryFactory.create(
            builder.productDetailInstallmentsModule,
            providesProductDetailInstallmentsServicesFactoryProvider);

    // Adds the installments repository and the CheckoutModule card image mapper to the common
    // five.
    this.paymentMethodsActivityMembersInjector =
        PaymentMethodsActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            providesProductDetailInstallmentsRepositoryProvider,
            providesCardImageMapperProvider);

    // Adds the checkout repository to the common five.
    this.fiscalAddressActivityMembersInjector =
        FiscalAddressActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            providesCheckoutRepositoryProvider);

    // Takes only the cart repository.
    this.removeWarrantiesDialogFragmentMembersInjector =
        RemoveWarrantiesDialogFragment_MembersInjector.create(providesCartRepositoryProvider);

    // Two providers only: shortcut helper and settings presentable.
    this.splashActivityMembersInjector =
        SplashActivity_MembersInjector.create(providesShortcutHelperProvider, providesSettingsPresentableProvider);

    // The stores repository takes the Context and the stores services factory.
    this.providesStoresServicesFactoryProvider =
        StoresModule_ProvidesStoresServicesFactoryFactory.create(
            builder.storesModule, providesMapiServiceConfiguratorProvider);

    this.provideStoresRepositoryProvider =
        StoresModule_ProvideStoresRepositoryFactory.create(
            builder.storesModule, provideContextProvider, providesStoresServicesFactoryProvider);

    this.storesActivityMembersInjector =
        StoresActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            provideStoresRepositoryProvider);

    // Adds the insurance request repository to the common five.
    this.contactUsActivityMembersInjector =
        ContactUsActivity_MembersInjector.create(
            providesSettingsPresentableProvider,
            providesMyAccountRepositoryProvider,
            providesTrackingServiceProvider,
            providesAppRaterProvider,
            provideSoundPlayerProvider,
            providesInsuranceRequestRepositoryProvider);
  }

  /**
   * Each inject overload hands its argument to one MembersInjector, which calls get() on its
   * providers at this point: unscoped ones produce a new module call per injection and DoubleCheck
   * ones return the cached value.
   */
  @Override
  public void inject(PelleniaCreditHelpActivity pelleniaCreditHelpActivity) {
    pelleniaCreditHelpActivityMembersInjector.injectMembers(pelleniaCreditHelpActivity);
  }

  @Override
  public void inject(UpdateActivity updateActivity) {
    updateActivityMembersInjector.injectMembers(updateActivity);
  }

  @Override
  public void inject(ProductListActivity productListActivity) {
    productListActivityMembersInjector.injectMembers(productListActivity);
  }

  @Override
  public void inject(SearchActivity searchActivity) {
    searchActivityMembersInjector.injectMembers(searchActivity);
  }

  @Override
  public void inject(NotificationsActivity notificationsActivity) {
    notificationsActivityMembersInjector.injectMembers(notificationsActivity);
  }

  @Override
  public void inject(NotificationsConfigurationActivity notificationsConfigurationActivity) {
    notificationsConfigurationActivityMembersInjector.injectMembers(notificationsConfigurationActivity);
  }

  /**
   * Picked only when the argument's declared type is
   * com.pellenia.pellenia.activities.HomeActivity; the gamification and help classes of that name
   * have their own overloads.
   */
  @Override
  public void inject(HomeActivity homeActivity) {
    homeActivityMembersInjector.injectMembers(homeActivity);
  }

  @Override
  public void inject(PurchasesActivity purchasesActivity) {
    purchasesActivityMembersInjector.injectMembers(purchasesActivity);
  }

  @Override
  public void inject(ProductsComparatorActivity productsComparatorActivity) {
    productsComparatorActivityMembersInjector.injectMembers(productsComparatorActivity);
  }

  /**
   * Fills the four offers-related fields only.
   */
  @Override
  public void inject(OffersFragment offersFragment) {
    offersFragmentMembersInjector.injectMembers(offersFragment);
  }

  @Override
  public void inject(PelleniaFcmRegistrationIntentService pelleniaFcmRegistrationIntentService) {
    pelleniaFcmRegistrationIntentServiceMembersInjector.injectMembers(pelleniaFcmRegistrationIntentService);
  }

  @Override
  public void inject(
      PelleniaFcmNotificationTapIntentService pelleniaFcmNotificationTapIntentService) {
    pelleniaFcmNotificationTapIntentServiceMembersInjector.injectMembers(
        pelleniaFcmNotificationTapIntentService);
  }

  /**
   * Fills six fields, none of them the common five.
   */
  @Override
  public void inject(AppPreferencesActivity appPreferencesActivity) {
    appPreferencesActivityMembersInjector.injectMembers(appPreferencesActivity);
  }

  @Override
  public void inject(SignInActivity signInActivity) {
    signInActivityMembersInjector.injectMembers(signInActivity);
  }

  @Override
  public void inject(SignUpActivity signUpActivity) {
    signUpActivityMembersInjector.injectMembers(signUpActivity);
  }

  @Override
  public void inject(BlockedIdentityValidationActivity blockedIdentityValidationActivity) {
    blockedIdentityValidationActivityMembersInjector.injectMembers(blockedIdentityValidationActivity);
  }

  @Override
  public void inject(MyAccountActivity myAccountActivity) {
    myAccountActivityMembersInjector.injectMembers(myAccountActivity);
  }

  @Override
  public void inject(MySessionsActivity mySessionsActivity) {
    mySessionsActivityMembersInjector.injectMembers(mySessionsActivity);
  }

  @Override
  public void inject(PasswordChangeActivity passwordChangeActivity) {
    passwordChangeActivityMembersInjector.injectMembers(passwordChangeActivity);
  }

  @Override
  public void inject(PasswordSendActivity passwordSendActivity) {
    passwordSendActivityMembersInjector.injectMembers(passwordSendActivity);
  }

  @Override
  public void inject(WishlistActivity wishlistActivity) {
    wishlistActivityMembersInjector.injectMembers(wishlistActivity);
  }

  @Override
  public void inject(FinishPurchaseActivity finishPurchaseActivity) {
    finishPurchaseActivityMembersInjector.injectMembers(finishPurchaseActivity);
  }

  /**
   * Its injector is separate from FinishPurchaseActivity's although both take the same six
   * providers.
   */
  @Override
  public void inject(PagosActivity pagosActivity) {
    pagosActivityMembersInjector.injectMembers(pagosActivity);
  }

  @Override
  public void inject(CreditCardInputActivity creditCardInputActivity) {
    creditCardInputActivityMembersInjector.injectMembers(creditCardInputActivity);
  }

  @Override
  public void inject(OwnerInformationActivity ownerInformationActivity) {
    ownerInformationActivityMembersInjector.injectMembers(ownerInformationActivity);
  }

  @Override
  public void inject(PaymentActivity paymentActivity) {
    paymentActivityMembersInjector.injectMembers(paymentActivity);
  }

  @Override
  public void inject(DeliveryActivity deliveryActivity) {
    deliveryActivityMembersInjector.injectMembers(deliveryActivity);
  }

  @Override
  public void inject(ShippingActivity shippingActivity) {
    shippingActivityMembersInjector.injectMembers(shippingActivity);
  }

  @Override
  public void inject(PickupMapSelectionActivity pickupMapSelectionActivity) {
    pickupMapSelectionActivityMembersInjector.injectMembers(pickupMapSelectionActivity);
  }

  /**
   * Any reference declared as PelleniaActivity lands here and gets only the five common fields,
   * even if the object is a subclass with its own overload.
   */
  @Override
  public void inject(PelleniaActivity pelleniaActivity) {
    pelleniaActivityMembersInjector.injectMembers(pelleniaActivity);
  }

  @Override
  public void inject(MapiCheckoutActivity mapiCheckoutActivity) {
    mapiCheckoutActivityMembersInjector.injectMembers(mapiCheckoutActivity);
  }

  @Override
  public void inject(MapiThanksActivity mapiThanksActivity) {
    mapiThanksActivityMembersInjector.injectMembers(mapiThanksActivity);
  }

  @Override
  public void inject(PurchaseDetailActivity purchaseDetailActivity) {
    purchaseDetailActivityMembersInjector.injectMembers(purchaseDetailActivity);
  }

  /**
   * Receives the ApplicationModule credit repository, unlike PelleniaCreditHelpActivity.
   */
  @Override
  public void inject(PelleniaCreditActivity pelleniaCreditActivity) {
    pelleniaCreditActivityMembersInjector.injectMembers(pelleniaCreditActivity);
  }

  @Override
  public void inject(PreferencesActivity preferencesActivity) {
    preferencesActivityMembersInjector.injectMembers(preferencesActivity);
  }

  /**
   * A fragment declared as PelleniaFragment receives only the tracking service through this
   * overload.
   */
  @Override
  public void inject(PelleniaFragment pelleniaFragment) {
    pelleniaFragmentMembersInjector.injectMembers(pelleniaFragment);
  }

  @Override
  public void inject(ResultsActivity resultsActivity) {
    resultsActivityMembersInjector.injectMembers(resultsActivity);
  }

  @Override
  public void inject(SignInAssistantActivity signInAssistantActivity) {
    signInAssistantActivityMembersInjector.injectMembers(signInAssistantActivity);
  }

  @Override
  public void inject(IdentityValidationActivity identityValidationActivity) {
    identityValidationActivityMembersInjector.injectMembers(identityValidationActivity);
  }

  @Override
  public void inject(ProductAvailabilityActivity productAvailabilityActivity) {
    productAvailabilityActivityMembersInjector.injectMembers(productAvailabilityActivity);
  }

  /**
   * Fills only the installation-info and tracking email fields on the application object.
   */
  @Override
  public void inject(PelleniaApplication pelleniaApplication) {
    pelleniaApplicationMembersInjector.injectMembers(pelleniaApplication);
  }

  @Override
  public void inject(ProductDetailFragment productDetailFragment) {
    productDetailFragmentMembersInjector.injectMembers(productDetailFragment);
  }

  @Override
  public void inject(ProductDetailActivity productDetailActivity) {
    productDetailActivityMembersInjector.injectMembers(productDetailActivity);
  }

  @Override
  public void inject(RiskQuestionsActivity riskQuestionsActivity) {
    riskQuestionsActivityMembersInjector.injectMembers(riskQuestionsActivity);
  }

  @Override
  public void inject(RequestActivity requestActivity) {
    requestActivityMembersInjector.injectMembers(requestActivity);
  }

  /**
   * The two insurance fragments get the same two values through separate injectors.
   */
  @Override
  public void inject(VehicleInfoFragment vehicleInfoFragment) {
    vehicleInfoFragmentMembersInjector.injectMembers(vehicleInfoFragment);
  }

  @Override
  public void inject(PersonalInfoFragment personalInfoFragment) {
    personalInfoFragmentMembersInjector.injectMembers(personalInfoFragment);
  }

  /**
   * The geofence services receive unscoped repository and helper values, so each injection calls
   * those modules again.
   */
  @Override
  public void inject(GeofenceTransitionsIntentService geofenceTransitionsIntentService) {
    geofenceTransitionsIntentServiceMembersInjector.injectMembers(geofenceTransitionsIntentService);
  }

  @Override
  public void inject(GeofenceUpdateIntentService geofenceUpdateIntentService) {
    geofenceUpdateIntentServiceMembersInjector.injectMembers(geofenceUpdateIntentService);
  }

  @Override
  public void inject(RecoverPasswordActivity recoverPasswordActivity) {
    recoverPasswordActivityMembersInjector.injectMembers(recoverPasswordActivity);
  }

  @Override
  public void inject(ConfirmAccountActivity confirmAccountActivity) {
    confirmAccountActivityMembersInjector.injectMembers(confirmAccountActivity);
  }

  @Override
  public void inject(GiftListDetailActivity giftListDetailActivity) {
    giftListDetailActivityMembersInjector.injectMembers(giftListDetailActivity);
  }

  @Override
  public void inject(GiftListValidateActivity giftListValidateActivity) {
    giftListValidateActivityMembersInjector.injectMembers(giftListValidateActivity);
  }

  @Override
  public void inject(GiftListValidateCodeActivity giftListValidateCodeActivity) {
    giftListValidateCodeActivityMembersInjector.injectMembers(giftListValidateCodeActivity);
  }

  @Override
  public void inject(CategoriesActivity categoriesActivity) {
    categoriesActivityMembersInjector.injectMembers(categoriesActivity);
  }

  @Override
  public void inject(CartActivity cartActivity) {
    cartActivityMembersInjector.injectMembers(cartActivity);
  }

  @Override
  public void inject(GeofenceRemovalIntentService geofenceRemovalIntentService) {
    geofenceRemovalIntentServiceMembersInjector.injectMembers(geofenceRemovalIntentService);
  }

  @Override
  public void inject(PelleniaFcmListenerService pelleniaFcmListenerService) {
    pelleniaFcmListenerServiceMembersInjector.injectMembers(pelleniaFcmListenerService);
  }

  @Override
  public void inject(GeofencesActivity geofencesActivity) {
    geofencesActivityMembersInjector.injectMembers(geofencesActivity);
  }

  /**
   * Fills only the notifications repository on the receiver.
   */
  @Override
  public void inject(GeofencesReloadReceiver geofencesReloadReceiver) {
    geofencesReloadReceiverMembersInjector.injectMembers(geofencesReloadReceiver);
  }

  /**
   * Both form fragments get the same cached mail checker.
   */
  @Override
  public void inject(FormFragment formFragment) {
    formFragmentMembersInjector.injectMembers(formFragment);
  }

  @Override
  public void inject(SignUpFormFragment signUpFormFragment) {
    signUpFormFragmentMembersInjector.injectMembers(signUpFormFragment);
  }

  @Override
  public void inject(ScratchCardActivity scratchCardActivity) {
    scratchCardActivityMembersInjector.injectMembers(scratchCardActivity);
  }

  @Override
  public void inject(ProductQrActivity productQrActivity) {
    productQrActivityMembersInjector.injectMembers(productQrActivity);
  }

  @Override
  public void inject(CreditCardAccountActivity creditCardAccountActivity) {
    creditCardAccountActivityMembersInjector.injectMembers(creditCardAccountActivity);
  }

  @Override
  public void inject(CreditCardSummaryActivity creditCardSummaryActivity) {
    creditCardSummaryActivityMembersInjector.injectMembers(creditCardSummaryActivity);
  }

  @Override
  public void inject(GiftListEditActivity giftListEditActivity) {
    giftListEditActivityMembersInjector.injectMembers(giftListEditActivity);
  }

  @Override
  public void inject(CheckoutActivity checkoutActivity) {
    checkoutActivityMembersInjector.injectMembers(checkoutActivity);
  }

  @Override
  public void inject(ThanksActivity thanksActivity) {
    thanksActivityMembersInjector.injectMembers(thanksActivity);
  }

  @Override
  public void inject(DiscountAlertActivity discountAlertActivity) {
    discountAlertActivityMembersInjector.injectMembers(discountAlertActivity);
  }

  @Override
  public void inject(PollActivity pollActivity) {
    pollActivityMembersInjector.injectMembers(pollActivity);
  }

  /**
   * Receives the insurance card image mapper, not the checkout one.
   */
  @Override
  public void inject(Step3Fragment step3Fragment) {
    step3FragmentMembersInjector.injectMembers(step3Fragment);
  }

  /**
   * An argument declared as AbstractHomeActivity gets only these seven fields, even if it is a
   * HomeActivity at runtime.
   */
  @Override
  public void inject(AbstractHomeActivity abstractHomeActivity) {
    abstractHomeActivityMembersInjector.injectMembers(abstractHomeActivity);
  }

  /**
   * Fully qualified parameter type keeps this overload apart from the other two HomeActivity
   * overloads.
   */
  @Override
  public void inject(
      com.pellenia.pellenia.gamification.views.HomeActivity gamificationHomeActivity) {
    homeActivityMembersInjector2.injectMembers(gamificationHomeActivity);
  }

  @Override
  public void inject(HistoryActivity historyActivity) {
    historyActivityMembersInjector.injectMembers(historyActivity);
  }

  @Override
  public void inject(CouponsActivity couponsActivity) {
    couponsActivityMembersInjector.injectMembers(couponsActivity);
  }

  @Override
  public void inject(CouponDetailActivity couponDetailActivity) {
    couponDetailActivityMembersInjector.injectMembers(couponDetailActivity);
  }

  @Override
  public void inject(MyCouponExchangesActivity myCouponExchangesActivity) {
    myCouponExchangesActivityMembersInjector.injectMembers(myCouponExchangesActivity);
  }

  @Override
  public void inject(AboutActivity aboutActivity) {
    aboutActivityMembersInjector.injectMembers(aboutActivity);
  }

  @Override
  public void inject(WarrantySuggestionActivity warrantySuggestionActivity) {
    warrantySuggestionActivityMembersInjector.injectMembers(warrantySuggestionActivity);
  }

  @Override
  public void inject(ContactFormActivity contactFormActivity) {
    contactFormActivityMembersInjector.injectMembers(contactFormActivity);
  }

  /**
   * Help HomeActivity overload; its sixth field comes from the help repository.
   */
  @Override
  public void inject(com.pellenia.pellenia.help.views.HomeActivity helpHomeActivity) {
    homeActivityMembersInjector3.injectMembers(helpHomeActivity);
  }

  @Override
  public void inject(CreditCardHelpActivity creditCardHelpActivity) {
    creditCardHelpActivityMembersInjector.injectMembers(creditCardHelpActivity);
  }

  @Override
  public void inject(LandingActivity landingActivity) {
    landingActivityMembersInjector.injectMembers(landingActivity);
  }

  @Override
  public void inject(ProductReviewsActivity productReviewsActivity) {
    productReviewsActivityMembersInjector.injectMembers(productReviewsActivity);
  }

  @Override
  public void inject(WhatsNewActivity whatsNewActivity) {
    whatsNewActivityMembersInjector.injectMembers(whatsNewActivity);
  }

  @Override
  public void inject(ProductFeaturesActivity productFeaturesActivity) {
    productFeaturesActivityMembersInjector.injectMembers(productFeaturesActivity);
  }

  /**
   * Fills only the cart session field, which is the cached instance shared with every
   * CartRepository here.
   */
  @Override
  public void inject(CheckoutDebugActivity checkoutDebugActivity) {
    checkoutDebugActivityMembersInjector.injectMembers(checkoutDebugActivity);
  }

  @Override
  public void inject(WarrantyExtensionActivity warrantyExtensionActivity) {
    warrantyExtensionActivityMembersInjector.injectMembers(warrantyExtensionActivity);
  }

  @Override
  public void inject(ValidateUserRateFragment validateUserRateFragment) {
    validateUserRateFragmentMembersInjector.injectMembers(validateUserRateFragment);
  }

  /**
   * Fills only the CheckoutModule card image mapper.
   */
  @Override
  public void inject(ProductDetailInstallmentsFragment productDetailInstallmentsFragment) {
    productDetailInstallmentsFragmentMembersInjector.injectMembers(productDetailInstallmentsFragment);
  }

  @Override
  public void inject(PaymentMethodsActivity paymentMethodsActivity) {
    paymentMethodsActivityMembersInjector.injectMembers(paymentMethodsActivity);
  }

  @Override
  public void inject(FiscalAddressActivity fiscalAddressActivity) {
    fiscalAddressActivityMembersInjector.injectMembers(fiscalAddressActivity);
  }

  @Override
  public void inject(RemoveWarrantiesDialogFragment removeWarrantiesDialogFragment) {
    removeWarrantiesDialogFragmentMembersInjector.injectMembers(removeWarrantiesDialogFragment);
  }

  /**
   * Fills the shortcut helper and settings presentable fields only.
   */
  @Override
  public void inject(SplashActivity splashActivity) {
    splashActivityMembersInjector.injectMembers(splashActivity);
  }

  @Override
  public void inject(StoresActivity storesActivity) {
    storesActivityMembersInjector.injectMembers(storesActivity);
  }

  @Override
  public void inject(ContactUsActivity contactUsActivity) {
    contactUsActivityMembersInjector.injectMembers(contactUsActivity);
  }

  /**
   * Mutable holder of module instances; it is not the component itself and may be built more than
   * once.
   */
  public static final class Builder {
    private GamificationModule gamificationModule;

    private ProductsModule productsModule;

    private ApplicationModule applicationModule;

    private CartModule cartModule;

    private WhatsNewModule whatsNewModule;

    private WishlistModule wishlistModule;

    private TrackersModule trackersModule;

    private SearchModule searchModule;

    private NotificationsModule notificationsModule;

    private ServiceConfigurationModule serviceConfigurationModule;

    private GiftListModule giftListModule;

    private GeofencesModule geofencesModule;

    private ComparatorModule comparatorModule;

    private OffersModule offersModule;

    private QrModule qrModule;

    private CheckoutModule checkoutModule;

    private InsuranceModule insuranceModule;

    private CategoriesModule categoriesModule;

    private ScratchCardModule scratchCardModule;

    private CreditCardModule creditCardModule;

    private MyAccountModule myAccountModule;

    private EmailRepositoryModule emailRepositoryModule;

    private PollModule pollModule;

    private PelleniaCreditHelpModule pelleniaCreditHelpModule;

    private CreditCardHelpModule creditCardHelpModule;

    private HelpModule helpModule;

    private LandingModule landingModule;

    private ProductDetailInstallmentsModule productDetailInstallmentsModule;

    private StoresModule storesModule;

    /**
     * Private, so builder() is the only way to get an instance.
     */
    private Builder() {}

    /**
     * Only ApplicationModule is mandatory. For example, builder().build() with nothing set throws
     * IllegalStateException with the message "com.pellenia.pellenia.di.ApplicationModule must be
     * set", since ApplicationModule is resolved in this package.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      // Defaults are stored back into the builder, so a second build() on the same Builder reuses
      // these module objects while still creating a new component with its own caches.
      if (emailRepositoryModule == null) {
        this.emailRepositoryModule = new EmailRepositoryModule();
      }
      if (myAccountModule == null) {
        this.myAccountModule = new MyAccountModule();
      }
      if (serviceConfigurationModule == null) {
        this.serviceConfigurationModule = new ServiceConfigurationModule();
      }
      if (gamificationModule == null) {
        this.gamificationModule = new GamificationModule();
      }
      if (pelleniaCreditHelpModule == null) {
        this.pelleniaCreditHelpModule = new PelleniaCreditHelpModule();
      }
      if (productsModule == null) {
        this.productsModule = new ProductsModule();
      }
      if (cartModule == null) {
        this.cartModule = new CartModule();
      }
      if (whatsNewModule == null) {
        this.whatsNewModule = new WhatsNewModule();
      }
      if (wishlistModule == null) {
        this.wishlistModule = new WishlistModule();
      }
      if (trackersModule == null) {
        this.trackersModule = new TrackersModule();
      }
      if (searchModule == null) {
        this.searchModule = new SearchModule();
      }
      if (notificationsModule == null) {
        this.notificationsModule = new NotificationsModule();
      }
      if (giftListModule == null) {
        this.giftListModule = new GiftListModule();
      }
      if (geofencesModule == null) {
        this.geofencesModule = new GeofencesModule();
      }
      if (comparatorModule == null) {
        this.comparatorModule = new ComparatorModule();
      }
      if (offersModule == null) {
        this.offersModule = new OffersModule();
      }
      if (qrModule == null) {
        this.qrModule = new QrModule();
      }
      if (checkoutModule == null) {
        this.checkoutModule = new CheckoutModule();
      }
      if (insuranceModule == null) {
        this.insuranceModule = new InsuranceModule();
      }
      if (categoriesModule == null) {
        this.categoriesModule = new CategoriesModule();
      }
      if (scratchCardModule == null) {
        this.scratchCardModule = new ScratchCardModule();
      }
      if (creditCardModule == null) {
        this.creditCardModule = new CreditCardModule();
      }
      if (pollModule == null) {
        this.pollModule = new PollModule();
      }
      if (helpModule == null) {
        this.helpModule = new HelpModule();
      }
      if (creditCardHelpModule == null) {
        this.creditCardHelpModule = new CreditCardHelpModule();
      }
      if (landingModule == null) {
        this.landingModule = new LandingModule();
      }
      if (productDetailInstallmentsModule == null) {
        this.productDetailInstallmentsModule = new ProductDetailInstallmentsModule();
      }
      if (storesModule == null) {
        this.storesModule = new StoresModule();
      }
      // The constructor reads the module fields while initialize and initialize2 run, so setter
      // calls made after this line affect only later builds.
      return new DaggerApplicationComponent(this);
    }

    /**
     * Rejects null at once through Preconditions.checkNotNull, which throws NullPointerException,
     * so build()'s own check only catches the case where this setter was never called. This module
     * backs the Context, Anses, app settings, update, settings, application, tracking, rater,
     * sound, history, installation info, shortcut, credit, credit repository and mail-check
     * providers.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    /**
     * Replaces the default CartModule; it backs the cart services, session, repository, menu
     * drawable, checkout services, checkout repository, local fast checkout and cart update
     * manager providers.
     */
    public Builder cartModule(CartModule cartModule) {
      this.cartModule = Preconditions.checkNotNull(cartModule);
      return this;
    }

    /**
     * Backs the Mapi, gift-list, gift-list OAuth and Decidir configurators, so a replacement
     * changes the configuration behind most services factories here.
     */
    public Builder serviceConfigurationModule(ServiceConfigurationModule serviceConfigurationModule) {
      this.serviceConfigurationModule = Preconditions.checkNotNull(serviceConfigurationModule);
      return this;
    }

    /**
     * Backs the wishlist services factory and repository.
     */
    public Builder wishlistModule(WishlistModule wishlistModule) {
      this.wishlistModule = Preconditions.checkNotNull(wishlistModule);
      return this;
    }

    /**
     * Backs the notification registration and notifications repositories, and through them the
     * geofence initializer.
     */
    public Builder notificationsModule(NotificationsModule notificationsModule) {
      this.notificationsModule = Preconditions.checkNotNull(notificationsModule);
      return this;
    }

    /**
     * Backs the poll services factory and repository.
     */
    public Builder pollModule(PollModule pollModule) {
      this.pollModule = Preconditions.checkNotNull(pollModule);
      return this;
    }

    /**
     * Backs only the products comparator repository.
     */
    public Builder comparatorModule(ComparatorModule comparatorModule) {
      this.comparatorModule = Preconditions.checkNotNull(comparatorModule);
      return this;
    }

    /**
     * Backs the gift-list services factory, repository and drawable.
     */
    public Builder giftListModule(GiftListModule giftListModule) {
      this.giftListModule = Preconditions.checkNotNull(giftListModule);
      return this;
    }

    /**
     * Backs the offers services factory, repository and drawable.
     */
    public Builder offersModule(OffersModule offersModule) {
      this.offersModule = Preconditions.checkNotNull(offersModule);
      return this;
    }

    /**
     * Backs the credentials repository, account services factory and account repository; the
     * credentials object it yields is cached.
     */
    public Builder myAccountModule(MyAccountModule myAccountModule) {
      this.myAccountModule = Preconditions.checkNotNull(myAccountModule);
      return this;
    }

    /**
     * Backs both EmailPriorityRepository providers, the tracking one and the sign-in one.
     */
    public Builder emailRepositoryModule(EmailRepositoryModule emailRepositoryModule) {
      this.emailRepositoryModule = Preconditions.checkNotNull(emailRepositoryModule);
      return this;
    }

    /**
     * Backs the products services factory, availability storage, products and availability
     * repositories, and the warranty suggestion repository.
     */
    public Builder productsModule(ProductsModule productsModule) {
      this.productsModule = Preconditions.checkNotNull(productsModule);
      return this;
    }

    /**
     * Backs the insurance services and request repository, insurance checkout services and
     * repository, MercadoPago adapter and the second card image mapper.
     */
    public Builder insuranceModule(InsuranceModule insuranceModule) {
      this.insuranceModule = Preconditions.checkNotNull(insuranceModule);
      return this;
    }

    /**
     * Backs the geofence initializer, item filter, services factory, repository and helper.
     */
    public Builder geofencesModule(GeofencesModule geofencesModule) {
      this.geofencesModule = Preconditions.checkNotNull(geofencesModule);
      return this;
    }

    /**
     * Backs the categories services factory, repository and drawable.
     */
    public Builder categoriesModule(CategoriesModule categoriesModule) {
      this.categoriesModule = Preconditions.checkNotNull(categoriesModule);
      return this;
    }

    /**
     * Backs the scratch-card services factory and repository.
     */
    public Builder scratchCardModule(ScratchCardModule scratchCardModule) {
      this.scratchCardModule = Preconditions.checkNotNull(scratchCardModule);
      return this;
    }

    /**
     * Backs only the credit card repository.
     */
    public Builder creditCardModule(CreditCardModule creditCardModule) {
      this.creditCardModule = Preconditions.checkNotNull(creditCardModule);
      return this;
    }

    /**
     * Backs the gamification services factory and repository, which AppRater also depends on.
     */
    public Builder gamificationModule(GamificationModule gamificationModule) {
      this.gamificationModule = Preconditions.checkNotNull(gamificationModule);
      return this;
    }

    /**
     * Backs the QR services factory held in providesWishlistServicesFactoryProvider2 and the QR
     * repository.
     */
    public Builder qrModule(QrModule qrModule) {
      this.qrModule = Preconditions.checkNotNull(qrModule);
      return this;
    }

    /**
     * Backs the search services factory and repository.
     */
    public Builder searchModule(SearchModule searchModule) {
      this.searchModule = Preconditions.checkNotNull(searchModule);
      return this;
    }

    /**
     * Backs the credit help factory and providesPelleniaCreditRepositoryProvider, not the
     * ApplicationModule credit repository.
     */
    public Builder pelleniaCreditHelpModule(PelleniaCreditHelpModule pelleniaCreditHelpModule) {
      this.pelleniaCreditHelpModule = Preconditions.checkNotNull(pelleniaCreditHelpModule);
      return this;
    }

    /**
     * Backs the credit card help factory and repository.
     */
    public Builder creditCardHelpModule(CreditCardHelpModule creditCardHelpModule) {
      this.creditCardHelpModule = Preconditions.checkNotNull(creditCardHelpModule);
      return this;
    }

    /**
     * Backs the help services factory and repository.
     */
    public Builder helpModule(HelpModule helpModule) {
      this.helpModule = Preconditions.checkNotNull(helpModule);
      return this;
    }

    /**
     * Backs only the first, cached CardImageMapper; the insurance one comes from InsuranceModule.
     */
    public Builder checkoutModule(CheckoutModule checkoutModule) {
      this.checkoutModule = Preconditions.checkNotNull(checkoutModule);
      return this;
    }

    /**
     * Backs the stores services factory and repository.
     */
    public Builder storesModule(StoresModule storesModule) {
      this.storesModule = Preconditions.checkNotNull(storesModule);
      return this;
    }

    /**
     * Backs the landing service factory and landings repository.
     */
    public Builder landingModule(LandingModule landingModule) {
      this.landingModule = Preconditions.checkNotNull(landingModule);
      return this;
    }

    /**
     * Backs the WhatsNew factory and repository, which installation info and the cart session also
     * rest on.
     */
    public Builder whatsNewModule(WhatsNewModule whatsNewModule) {
      this.whatsNewModule = Preconditions.checkNotNull(whatsNewModule);
      return this;
    }

    /**
     * Backs the installments services factory and repository read by PaymentMethodsActivity.
     */
    public Builder productDetailInstallmentsModule(
        ProductDetailInstallmentsModule productDetailInstallmentsModule) {
      this.productDetailInstallmentsModule = Preconditions.checkNotNull(productDetailInstallmentsModule);
      return this;
    }

    /**
     * Backs the tracking services factory and tracker repository.
     */
    public Builder trackersModule(TrackersModule trackersModule) {
      this.trackersModule = Preconditions.checkNotNull(trackersModule);
      return this;
    }
  }
}
