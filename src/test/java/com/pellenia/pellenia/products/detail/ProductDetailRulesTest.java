/*
 * Exercises the product detail's edge cases. These are an unknown product and a lost network, the
 * wishlist heart while signed out and when adding fails, a warranty suggestion turned off, a
 * chosen variant kept across recreation and across a parcelled saved state, and shipping charged
 * on a cheap product. The detail is opened through the app's product link via Rows.route, and
 * checks that depend on a backend answer are awaited with BackendRule.waitUntil. Screens started
 * for a result are read from the activity's shadow and built by hand, and results are fed back
 * with receiveResult.
 */
package com.pellenia.pellenia.products.detail;

import static com.pellenia.pellenia.products.detail.DetailSteps.next;
import static com.pellenia.pellenia.products.detail.DetailSteps.open;
import static com.pellenia.pellenia.products.detail.DetailSteps.start;
import static com.pellenia.pellenia.products.detail.DetailSteps.tap;
import static com.pellenia.pellenia.products.detail.DetailSteps.wished;
import static com.pellenia.pellenia.products.list.Rows.offline;
import static com.pellenia.pellenia.products.list.Rows.online;
import static com.pellenia.pellenia.products.list.Rows.route;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.DialogFragment;
import android.widget.AutoCompleteTextView;

import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.SignedIn;
import com.pellenia.pellenia.cart.views.CartActivity;
import com.pellenia.pellenia.myaccount.views.SignInActivity;
import com.pellenia.pellenia.products.views.ProductAvailabilityActivity;
import com.pellenia.pellenia.products.views.ProductDetailActivity;
import com.pellenia.pellenia.products.views.WarrantySuggestionActivity;
import com.pellenia.pellenia.utils.deeplink.DeepLinkingUrisUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The rules and error paths the product detail's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ProductDetailRulesTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    /**
     * Unlike DetailSteps.open, openLink returns at once without waiting for any text, so the
     * caller can wait for an error screen instead of the product.
     */
    private static ProductDetailActivity openLink(String xid) {
        return start(ProductDetailActivity.class, route(DeepLinkingUrisUtils.getOpenProductDetailUri(RuntimeEnvironment.getApplication(), xid)));
    }

    @Test
    public void anUnknownProductShowsTheErrorAndNoNetworkTheNetworkErrorWithRetry() {
        ProductDetailActivity unknown = openLink("NOPE-1");
        BackendRule.waitUntil(() -> Screens.shows(unknown, "Algo salió mal"));

        // The second product is opened after the network goes away, so its load shows the network
        // error, and the retry after going online loads the full detail.
        offline();
        ProductDetailActivity detail = openLink("CEL-1001");
        BackendRule.waitUntil(() -> Screens.shows(detail, "No hay conexión a internet"));
        online(mBackend.backend());
        tap(detail, "Reintentar");
        BackendRule.waitUntil(() -> Screens.shows(detail, "Celular Voltra V10 128 GB Negro"));
    }

    @Test
    public void signedOutTheHeartAsksToSignInThenAddsTheWish() {
        ProductDetailActivity detail = open("CEL-1001", "Celular Voltra V10 128 GB Negro");
        detail.findViewById(R.id.ivFavoriteNot).performClick();
        // A signed-out tap on the empty heart must start the sign-in screen for a result instead
        // of adding the wish.
        ShadowActivity.IntentForResult signIn = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(SignInActivity.class.getName(), signIn.intent.getComponent().getClassName());

        SignedIn.asSeededUser();
        // The user is signed in before the result arrives, and the result is delivered for the
        // intent the detail started, so it matches that request; the filled heart then shows at
        // once, while the wish reaches the backend later.
        shadowOf(detail).receiveResult(signIn.intent, Activity.RESULT_OK, null);
        assertTrue(detail.findViewById(R.id.ivFavorite).isShown());
        // wished reads the backend's wishlist state and is false until a call has created it; it
        // locks the map while it scans the seeded user's entries.
        BackendRule.waitUntil(() -> wished(mBackend.backend(), "CEL-1001"));
    }

    @Test
    public void aWishThatFailsIsTakenBackWithItsMessage() {
        SignedIn.asSeededUser();
        ProductDetailActivity detail = open("CEL-1001", "Celular Voltra V10 128 GB Negro");
        offline();
        detail.findViewById(R.id.ivFavoriteNot).performClick();
        BackendRule.waitUntil(() -> Screens.shows(detail, "No pudimos agregar el producto a tu lista de deseos."));
        assertTrue(detail.findViewById(R.id.ivFavoriteNot).isShown());
        detail.finish();
        // Finishing without a set result leaves RESULT_CANCELED, so the failed wish reports no
        // success to the caller.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(detail).getResultCode());
    }

    @Test
    public void theWarrantySuggestionTurnedOffIsNotShownAgain() {
        ProductDetailActivity detail = open("CEL-1001", "Celular Voltra V10 128 GB Negro");
        detail.findViewById(R.id.detailBuy).performClick();
        ShadowActivity.IntentForResult suggested = shadowOf(detail).getNextStartedActivityForResult();
        WarrantySuggestionActivity suggestion = start(WarrantySuggestionActivity.class, suggested.intent);
        suggestion.findViewById(R.id.checkbox).performClick();
        tap(suggestion, "Continuar");

        ProductDetailActivity later = open("CEL-1001", "Celular Voltra V10 128 GB Negro");
        later.findViewById(R.id.detailBuy).performClick();
        // next asserts that the second buy starts CartActivity directly, so the suggestion is
        // skipped and no warranty product is passed.
        assertEquals(null, next(later, CartActivity.class).getStringExtra(CartActivity.EXTRA_WARRANTY_XID));
    }

    @Test
    public void theChosenVariantStaysWhenTheScreenIsRecreated() {
        ActivityController<ProductDetailActivity> controller = Robolectric.buildActivity(ProductDetailActivity.class,
                route(DeepLinkingUrisUtils.getOpenProductDetailUri(RuntimeEnvironment.getApplication(), "CEL-1001"))).setup().visible();
        BackendRule.waitUntil(() -> Screens.shows(controller.get(), "Almacenamiento:"));
        tap(controller.get(), "Almacenamiento:");
        DialogFragment sheet = ProductDetailTest.variants(controller.get());
        tap(sheet.getView(), "256 GB");
        // Applying 256 GB of storage changes the product to the V20 model, whose title is then
        // awaited.
        sheet.getView().findViewById(R.id.btApply).performClick();
        BackendRule.waitUntil(() -> Screens.shows(controller.get(), "Celular Voltra V20 256 GB Azul"));

        // recreate destroys and rebuilds the activity, so both the title and the V20 model value
        // must show again afterwards.
        controller.recreate();
        BackendRule.waitUntil(() -> Screens.shows(controller.get(), "Celular Voltra V20 256 GB Azul")
                && Screens.shows(controller.get(), "V20"));
        tap(controller.get(), "Modelo:");
        // The values of the features survive the recreation.
        DialogFragment again = ProductDetailTest.variants(controller.get());
        // The reopened sheet must still offer V10, so the feature values survive along with the
        // chosen one.
        assertTrue(Screens.shows(again.getView(), "V10"));
    }

    @Test
    public void anOpenVariantSheetKeepsItsValuesAfterTheProcessIsRestored() {
        ActivityController<ProductDetailActivity> controller = Robolectric.buildActivity(ProductDetailActivity.class,
                route(DeepLinkingUrisUtils.getOpenProductDetailUri(RuntimeEnvironment.getApplication(), "CEL-1001"))).setup().visible();
        BackendRule.waitUntil(() -> Screens.shows(controller.get(), "Almacenamiento:"));
        tap(controller.get(), "Almacenamiento:");
        ProductDetailTest.variants(controller.get());

        // The saved state crosses a parcel, as when Android restores a killed process.
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(state);
        // The read position is reset to the start before reading, and the activity's class loader
        // lets the bundle's own classes unmarshal.
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(ProductDetailActivity.class.getClassLoader());
        parcel.recycle();
        // A fresh controller, built from the same intent and given the parcelled bundle, must
        // reopen the variant sheet with its values.
        ProductDetailActivity again = Robolectric.buildActivity(ProductDetailActivity.class, controller.getIntent()).setup(restored).visible().get();
        assertTrue(Screens.shows(ProductDetailTest.variants(again).getView(), "256 GB"));
    }

    @Test
    public void shippingIsChargedBelowTheFreeShippingMinimum() {
        ProductDetailActivity detail = open("AUD-5002", "Auriculares inalámbricos Voltra Buds");
        detail.findViewById(R.id.availabilityFragment).performClick();
        ProductAvailabilityActivity availability = start(ProductAvailabilityActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent);
        AutoCompleteTextView city = availability.findViewById(R.id.cityInput);
        city.setText("Mendoza");
        BackendRule.waitUntil(() -> city.getAdapter() != null && city.getAdapter().getCount() > 0);
        // The listener is called directly for the first suggestion with a null parent and view, so
        // it must work from the position alone.
        city.getOnItemClickListener().onItemClick(null, null, 0, 0);
        BackendRule.waitUntil(() -> Screens.shows(availability, "Envío a domicilio en Mendoza"));
        assertFalse(Screens.shows(availability, "GRATIS"));
        // Below the free-shipping minimum, the shipping line shows a price instead of GRATIS.
        assertTrue(Screens.shows(availability, "$2.954"));
    }
}
