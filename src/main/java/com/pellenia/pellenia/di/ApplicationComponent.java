/*
 * Declares the Dagger component that joins the app-wide modules and injects dependencies into the
 * application object, activities, fragments, broadcast receivers and services. Dagger generates
 * the implementation at build time and checks it then: every @Inject field of a class named here
 * needs a binding from the listed modules or an @Inject constructor, or the build fails. Each
 * inject method fills the @Inject fields and methods of the object passed in, including those its
 * superclasses declare. The compile-time type of the argument picks the overload. Bindings marked
 * @Singleton exist once per component instance.
 */
package com.pellenia.pellenia.di;

import com.pellenia.pellenia.PelleniaApplication;
import com.pellenia.pellenia.activities.AboutActivity;
import com.pellenia.pellenia.activities.AbstractHomeActivity;
import com.pellenia.pellenia.activities.PelleniaActivity;
import com.pellenia.pellenia.activities.HomeActivity;
import com.pellenia.pellenia.activities.SplashActivity;
import com.pellenia.pellenia.activities.UpdateActivity;
import com.pellenia.pellenia.cart.CartModule;
import com.pellenia.pellenia.cart.views.CartActivity;
import com.pellenia.pellenia.categories.CategoriesModule;
import com.pellenia.pellenia.categories.views.CategoriesActivity;
import com.pellenia.pellenia.checkout.CheckoutModule;
import com.pellenia.pellenia.checkout.views.CheckoutDebugActivity;
import com.pellenia.pellenia.checkout.views.CreditCardInputActivity;
import com.pellenia.pellenia.checkout.views.FinishPurchaseActivity;
import com.pellenia.pellenia.checkout.views.FiscalAddressActivity;
import com.pellenia.pellenia.checkout.views.MapiCheckoutActivity;
import com.pellenia.pellenia.checkout.views.MapiThanksActivity;
import com.pellenia.pellenia.checkout.views.OwnerInformationActivity;
import com.pellenia.pellenia.checkout.views.PagosActivity;
import com.pellenia.pellenia.checkout.views.PaymentActivity;
import com.pellenia.pellenia.checkout.views.RiskQuestionsActivity;
import com.pellenia.pellenia.checkout.views.delivery.DeliveryActivity;
import com.pellenia.pellenia.checkout.views.delivery.PickupMapSelectionActivity;
import com.pellenia.pellenia.checkout.views.delivery.ShippingActivity;
import com.pellenia.pellenia.comparator.ComparatorModule;
import com.pellenia.pellenia.comparator.comparison.ProductsComparatorActivity;
import com.pellenia.pellenia.credit.creditHelp.PelleniaCreditHelpModule;
import com.pellenia.pellenia.credit.creditHelp.views.PelleniaCreditHelpActivity;
import com.pellenia.pellenia.credit.views.PelleniaCreditActivity;
import com.pellenia.pellenia.creditcard.CreditCardModule;
import com.pellenia.pellenia.creditcard.creditCardHelp.CreditCardHelpModule;
import com.pellenia.pellenia.creditcard.creditCardHelp.views.CreditCardHelpActivity;
import com.pellenia.pellenia.creditcard.views.CreditCardAccountActivity;
import com.pellenia.pellenia.creditcard.views.CreditCardSummaryActivity;
import com.pellenia.pellenia.fragments.PelleniaFragment;
import com.pellenia.pellenia.fragments.checkout.owner.FormFragment;
import com.pellenia.pellenia.fragments.checkout.payment.RemoveWarrantiesDialogFragment;
import com.pellenia.pellenia.fragments.checkout.payment.ValidateUserRateFragment;
import com.pellenia.pellenia.gamification.GamificationModule;
import com.pellenia.pellenia.gamification.views.CouponDetailActivity;
import com.pellenia.pellenia.gamification.views.CouponsActivity;
import com.pellenia.pellenia.gamification.views.HistoryActivity;
import com.pellenia.pellenia.gamification.views.MyCouponExchangesActivity;
import com.pellenia.pellenia.geofences.GeofencesModule;
import com.pellenia.pellenia.geofences.receivers.GeofencesReloadReceiver;
import com.pellenia.pellenia.geofences.services.GeofenceRemovalIntentService;
import com.pellenia.pellenia.geofences.services.GeofenceTransitionsIntentService;
import com.pellenia.pellenia.geofences.services.GeofenceUpdateIntentService;
import com.pellenia.pellenia.geofences.views.GeofencesActivity;
import com.pellenia.pellenia.giftlist.GiftListModule;
import com.pellenia.pellenia.giftlist.views.GiftListDetailActivity;
import com.pellenia.pellenia.giftlist.views.GiftListEditActivity;
import com.pellenia.pellenia.giftlist.views.GiftListValidateActivity;
import com.pellenia.pellenia.giftlist.views.GiftListValidateCodeActivity;
import com.pellenia.pellenia.help.HelpModule;
import com.pellenia.pellenia.help.views.ContactFormActivity;
import com.pellenia.pellenia.identityValidation.BlockedIdentityValidationActivity;
import com.pellenia.pellenia.identityValidation.IdentityValidationActivity;
import com.pellenia.pellenia.insurance.InsuranceModule;
import com.pellenia.pellenia.insurance.checkout.views.CheckoutActivity;
import com.pellenia.pellenia.insurance.checkout.views.Step3Fragment;
import com.pellenia.pellenia.insurance.checkout.views.ThanksActivity;
import com.pellenia.pellenia.insurance.contact.views.ContactUsActivity;
import com.pellenia.pellenia.insurance.request.views.PersonalInfoFragment;
import com.pellenia.pellenia.insurance.request.views.RequestActivity;
import com.pellenia.pellenia.insurance.request.views.VehicleInfoFragment;
import com.pellenia.pellenia.insurance.results.views.ResultsActivity;
import com.pellenia.pellenia.landing.LandingActivity;
import com.pellenia.pellenia.landing.LandingModule;
import com.pellenia.pellenia.myaccount.MyAccountModule;
import com.pellenia.pellenia.myaccount.views.ConfirmAccountActivity;
import com.pellenia.pellenia.myaccount.views.MyAccountActivity;
import com.pellenia.pellenia.myaccount.views.MySessionsActivity;
import com.pellenia.pellenia.myaccount.views.PasswordChangeActivity;
import com.pellenia.pellenia.myaccount.views.PasswordSendActivity;
import com.pellenia.pellenia.myaccount.views.PreferencesActivity;
import com.pellenia.pellenia.myaccount.views.PurchaseDetailActivity;
import com.pellenia.pellenia.myaccount.views.PurchasesActivity;
import com.pellenia.pellenia.myaccount.views.RecoverPasswordActivity;
import com.pellenia.pellenia.myaccount.views.SignInActivity;
import com.pellenia.pellenia.myaccount.views.SignInAssistantActivity;
import com.pellenia.pellenia.myaccount.views.SignUpActivity;
import com.pellenia.pellenia.myaccount.views.fragments.SignUpFormFragment;
import com.pellenia.pellenia.notifications.NotificationsModule;
import com.pellenia.pellenia.notifications.services.PelleniaFcmListenerService;
import com.pellenia.pellenia.notifications.services.PelleniaFcmNotificationTapIntentService;
import com.pellenia.pellenia.notifications.services.PelleniaFcmRegistrationIntentService;
import com.pellenia.pellenia.notifications.views.NotificationsActivity;
import com.pellenia.pellenia.notifications.views.NotificationsConfigurationActivity;
import com.pellenia.pellenia.offers.OffersModule;
import com.pellenia.pellenia.offers.views.OffersFragment;
import com.pellenia.pellenia.poll.PollModule;
import com.pellenia.pellenia.poll.views.PollActivity;
import com.pellenia.pellenia.preferences.AppPreferencesActivity;
import com.pellenia.pellenia.productDetailInstallments.ProductDetailInstallmentsModule;
import com.pellenia.pellenia.productDetailInstallments.views.PaymentMethodsActivity;
import com.pellenia.pellenia.products.ProductsModule;
import com.pellenia.pellenia.products.features.views.ProductFeaturesActivity;
import com.pellenia.pellenia.products.views.ProductAvailabilityActivity;
import com.pellenia.pellenia.products.views.ProductDetailActivity;
import com.pellenia.pellenia.products.views.ProductListActivity;
import com.pellenia.pellenia.products.views.ProductReviewsActivity;
import com.pellenia.pellenia.products.views.WarrantySuggestionActivity;
import com.pellenia.pellenia.products.views.fragments.ProductDetailFragment;
import com.pellenia.pellenia.products.views.fragments.ProductDetailInstallmentsFragment;
import com.pellenia.pellenia.qr.QrModule;
import com.pellenia.pellenia.qr.views.ProductQrActivity;
import com.pellenia.pellenia.repository.email.EmailRepositoryModule;
import com.pellenia.pellenia.scratchcard.ScratchCardModule;
import com.pellenia.pellenia.scratchcard.views.ScratchCardActivity;
import com.pellenia.pellenia.search.SearchModule;
import com.pellenia.pellenia.search.views.SearchActivity;
import com.pellenia.pellenia.stores.StoresModule;
import com.pellenia.pellenia.stores.views.StoresActivity;
import com.pellenia.pellenia.trackers.TrackersModule;
import com.pellenia.pellenia.warranty.views.WarrantyExtensionActivity;
import com.pellenia.pellenia.whatsnew.WhatsNewModule;
import com.pellenia.pellenia.whatsnew.view.WhatsNewActivity;
import com.pellenia.pellenia.wishlist.WishlistModule;
import com.pellenia.pellenia.wishlist.views.DiscountAlertActivity;
import com.pellenia.pellenia.wishlist.views.WishlistActivity;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        ApplicationModule.class,
        CartModule.class,
        ServiceConfigurationModule.class,
        WishlistModule.class,
        NotificationsModule.class,
        PollModule.class,
        ComparatorModule.class,
        GiftListModule.class,
        OffersModule.class,
        MyAccountModule.class,
        EmailRepositoryModule.class,
        ProductsModule.class,
        InsuranceModule.class,
        GeofencesModule.class,
        CategoriesModule.class,
        ProductsModule.class,
        ScratchCardModule.class,
        CreditCardModule.class,
        GamificationModule.class,
        QrModule.class,
        SearchModule.class,
        PelleniaCreditHelpModule.class,
        CreditCardHelpModule.class,
        HelpModule.class,
        CheckoutModule.class,
        StoresModule.class,
        LandingModule.class,
        WhatsNewModule.class,
        ProductDetailInstallmentsModule.class,
        TrackersModule.class
})
public interface ApplicationComponent {
    // Fills the application's own @Inject fields from the same component instance, so any
    // @Singleton object the application receives is the same object later injected into screens
    // and services.
    void inject(PelleniaApplication application);

    void inject(AboutActivity aboutActivity);

    // Takes the abstract base type, so a call whose static argument type is AbstractHomeActivity
    // fills fields declared there and in its superclasses, but not those added by a concrete
    // subclass.
    void inject(AbstractHomeActivity activity);

    // A subclass passed through this overload only gets fields declared on PelleniaActivity and
    // its superclasses. Fields declared on the subclass stay null unless the subclass has its own
    // overload below, so every new screen with its own @Inject fields needs its own inject method
    // here.
    void inject(PelleniaActivity activity);

    // Java picks the overload from the compile-time type. inject(this) written inside HomeActivity
    // selects this method, but the same call written in a base class selects the base-class
    // overload, even when the running object is a HomeActivity.
    void inject(HomeActivity activity);

    void inject(SplashActivity activity);

    void inject(UpdateActivity activity);

    // Cart, categories and checkout screens from here down each have an exact-type overload, so
    // inject(this) inside each of them reaches the fields that class declares. Their bindings come
    // from the listed modules, such as CartModule and CheckoutModule, or from @Inject
    // constructors.
    void inject(CartActivity cartActivity);

    void inject(CategoriesActivity categoriesActivity);

    void inject(CheckoutDebugActivity activity);

    void inject(CreditCardInputActivity activity);

    void inject(FinishPurchaseActivity activity);

    void inject(FiscalAddressActivity fiscalAddressActivity);

    void inject(MapiCheckoutActivity mapiCheckoutActivity);

    void inject(MapiThanksActivity mapiThanksActivity);

    void inject(OwnerInformationActivity ownerInformationActivity);

    void inject(PagosActivity pagosActivity);

    void inject(PaymentActivity paymentActivity);

    void inject(RiskQuestionsActivity riskQuestionsActivity);

    void inject(DeliveryActivity activity);

    void inject(PickupMapSelectionActivity activity);

    void inject(ShippingActivity activity);

    void inject(ProductsComparatorActivity productsComparatorActivity);

    // Only the parameter type decides which class gets injected. The parameter name has no effect
    // on the generated code.
    void inject(PelleniaCreditHelpActivity pelleniaCreditActivity);

    void inject(PelleniaCreditActivity pelleniaCreditActivity);

    void inject(CreditCardHelpActivity creditCardHelpActivity);

    void inject(CreditCardAccountActivity creditCardAccountActivity);

    void inject(CreditCardSummaryActivity creditCardSummaryActivity);

    // Same rule for fragments: a fragment handed over as PelleniaFragment gets only the base
    // class fields, which is why several fragment subclasses below have their own overloads.
    void inject(PelleniaFragment fragment);

    // Fragments are created by the framework, for example when restored after the process is
    // killed, so they cannot use constructor injection and must be filled through a method like
    // this after creation.
    void inject(FormFragment formFragment);

    void inject(RemoveWarrantiesDialogFragment dialogFragment);

    void inject(ValidateUserRateFragment validateUserRateFragment);

    void inject(CouponDetailActivity activity);

    void inject(CouponsActivity activity);

    void inject(HistoryActivity activity);

    // Written fully qualified because the simple name HomeActivity already refers to the imported
    // activities class. This overload injects the gamification class of that name, and a call
    // passing the other HomeActivity never reaches it.
    void inject(com.pellenia.pellenia.gamification.views.HomeActivity activity);

    void inject(MyCouponExchangesActivity activity);

    // Android, not Dagger, creates receivers and services, so their fields stay null until this
    // method is called on the instance. A receiver declared in the manifest gets a new instance
    // for each broadcast, so each instance needs its own call before it uses its fields.
    void inject(GeofencesReloadReceiver receiver);

    // The same holds for intent services: the object the system constructs has no injected fields
    // until it is passed here, so injection has to happen before it handles its first intent.
    void inject(GeofenceRemovalIntentService service);

    void inject(GeofenceTransitionsIntentService service);

    void inject(GeofenceUpdateIntentService service);

    void inject(GeofencesActivity activity);

    void inject(GiftListDetailActivity activity);

    void inject(GiftListEditActivity activity);

    void inject(GiftListValidateActivity activity);

    void inject(GiftListValidateCodeActivity activity);

    void inject(ContactFormActivity activity);

    // Also fully qualified, for the same name clash; this one targets the help package's
    // HomeActivity.
    void inject(com.pellenia.pellenia.help.views.HomeActivity activity);

    void inject(BlockedIdentityValidationActivity activity);

    void inject(IdentityValidationActivity activity);

    void inject(CheckoutActivity activity);

    void inject(Step3Fragment fragment);

    void inject(ThanksActivity activity);

    void inject(ContactUsActivity activity);

    void inject(PersonalInfoFragment fragment);

    void inject(RequestActivity activity);

    void inject(VehicleInfoFragment fragment);

    void inject(ResultsActivity activity);

    void inject(LandingActivity activity);

    void inject(ConfirmAccountActivity activity);

    void inject(MyAccountActivity activity);

    void inject(MySessionsActivity activity);

    void inject(PasswordChangeActivity activity);

    void inject(PasswordSendActivity activity);

    void inject(PreferencesActivity activity);

    void inject(PurchaseDetailActivity activity);

    void inject(PurchasesActivity activity);

    void inject(RecoverPasswordActivity activity);

    void inject(SignInActivity activity);

    void inject(SignInAssistantActivity activity);

    void inject(SignUpActivity activity);

    void inject(SignUpFormFragment fragment);

    // The FCM listener service is instantiated by the system when messages arrive, so, like the
    // other services, it has injected fields only after this call on that instance.
    void inject(PelleniaFcmListenerService service);

    void inject(PelleniaFcmNotificationTapIntentService service);

    void inject(PelleniaFcmRegistrationIntentService service);

    void inject(NotificationsActivity activity);

    void inject(NotificationsConfigurationActivity activity);

    void inject(OffersFragment offersFragment);

    void inject(PollActivity pollActivity);

    void inject(AppPreferencesActivity activity);

    void inject(PaymentMethodsActivity activity);

    void inject(ProductFeaturesActivity productFeaturesActivity);

    void inject(ProductAvailabilityActivity activity);

    // Injecting an activity does not cascade into the fragments it hosts. ProductDetailFragment
    // and ProductDetailInstallmentsFragment below each need their own call on their own instance.
    void inject(ProductDetailActivity activity);

    void inject(ProductListActivity activity);

    void inject(ProductReviewsActivity productReviewsActivity);

    void inject(WarrantySuggestionActivity activity);

    void inject(ProductDetailFragment productDetailFragment);

    void inject(ProductDetailInstallmentsFragment productDetailInstallmentsFragment);

    void inject(ProductQrActivity activity);

    void inject(ScratchCardActivity activity);

    void inject(SearchActivity searchActivity);

    void inject(StoresActivity activity);

    void inject(WarrantyExtensionActivity activity);

    void inject(WhatsNewActivity activity);

    void inject(DiscountAlertActivity activity);

    // A new screen needs its own overload here. If its dependencies come from a new module, that
    // module must also be added to the @Component list, or the build fails on the missing binding.
    void inject(WishlistActivity activity);
}
