/*
 * Drives the product detail screen end to end under Robolectric, each test opening the detail the
 * way the app does and checking one job. Screens are started with DetailSteps.open or start. Every
 * intent a screen fires is taken from its shadow, often through next, and started as the following
 * screen. Results from screens opened for a result are handed back by hand with receiveResult,
 * since the activities here are not linked. The rule-held backend serves every request and keeps
 * the carts, wishes and sessions the tests read back through cartXids, wished and sessions.
 */
package com.pellenia.pellenia.products.detail;

import static com.pellenia.pellenia.products.detail.DetailSteps.find;
import static com.pellenia.pellenia.products.detail.DetailSteps.next;
import static com.pellenia.pellenia.products.detail.DetailSteps.open;
import static com.pellenia.pellenia.products.detail.DetailSteps.row;
import static com.pellenia.pellenia.products.detail.DetailSteps.start;
import static com.pellenia.pellenia.products.detail.DetailSteps.tap;
import static com.pellenia.pellenia.products.detail.DetailSteps.wished;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pellenia.backend.Backend;
import com.pellenia.backend.parts.CartWishlistRoutes;
import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.SignedIn;
import com.pellenia.pellenia.activities.PDFWebViewActivity;
import com.pellenia.pellenia.activities.WebViewActivity;
import com.pellenia.pellenia.cart.views.CartActivity;
import com.pellenia.pellenia.cart.views.WarrantiesActivity;
import com.pellenia.pellenia.products.features.views.ProductFeaturesActivity;
import com.pellenia.pellenia.products.list.Rows;
import com.pellenia.pellenia.products.views.ProductAvailabilityActivity;
import com.pellenia.pellenia.products.views.ProductDetailActivity;
import com.pellenia.pellenia.products.views.ProductFaqsActivity;
import com.pellenia.pellenia.products.views.ProductGalleryActivity;
import com.pellenia.pellenia.products.views.ProductListActivity;
import com.pellenia.pellenia.products.views.ProductReviewsActivity;
import com.pellenia.pellenia.products.views.WarrantySuggestionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The product detail's jobs, one test each, reached as the app reaches them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ProductDetailTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    /** Holds the stand-in's answer of a product's detail until the returned latch is released. */
    private CountDownLatch holdDetail(String xid) {
        // The handler blocks on this latch; the test calls countDown once it has checked what the
        // screen shows before the detail's answer arrives.
        CountDownLatch release = new CountDownLatch(1);
        Backend backend = mBackend.backend();
        // Registered for this exact path only, so the lowercase request made inside the handler
        // does not reach this handler again.
        backend.on("GET", "mapi", "products/" + xid, request -> {
            try {
                // await gives up after ten seconds and the handler answers anyway, so a test that
                // never releases the latch still ends.
                release.await(10, TimeUnit.SECONDS);
                // The part's own answer, asked for under another spelling of the xid.
                try (Scanner answer = new Scanner(new URL(backend.mapiUrl() + "products/" + xid.toLowerCase(Locale.ROOT)).openStream(), "UTF-8")) {
                    // The "\A" delimiter matches only at the start of input, so next() returns the
                    // whole response body as one token.
                    return answer.useDelimiter("\\A").next();
                }
            } catch (IOException | InterruptedException e) {
                // Wrapping as AssertionError lets the failure escape the lambda, which can't throw
                // checked exceptions.
                throw new AssertionError(e);
            }
        });
        return release;
    }

    /**
     * Flattens every line of every cart the backend holds into its xids. The order follows the
     * carts map's values and then each cart's "lines" array, and the tests compare against ordered
     * lists.
     */
    private List<String> cartXids() {
        List<String> xids = new ArrayList<>();
        for (JsonObject cart : CartWishlistRoutes.carts(mBackend.backend()).values()) {
            for (JsonElement line : cart.getAsJsonArray("lines")) {
                xids.add(line.getAsJsonObject().get("xid").getAsString());
            }
        }
        return xids;
    }

    @Test
    public void theProductLinkShowsPriceGalleryTagsAndPromotions() {
        // The shown prices are 189.999 and 219.999; the first is about 13.6% below the second,
        // which the screen shows as "14% OFF".
        ProductDetailActivity detail = open("CEL-1001", "Celular Voltra V10 128 GB Negro");
        assertTrue(Screens.shows(detail, "$189.999"));
        assertTrue(Screens.shows(detail, "$219.999"));
        assertTrue(Screens.shows(detail, "14% OFF"));
        assertTrue(Screens.shows(detail, "12 cuotas sin interés"));
        assertTrue(Screens.shows(detail, "Hasta 12 cuotas sin interés con Crédito Pellenia"));
        assertTrue(Screens.shows(detail, "Envío gratis"));
        assertTrue(Screens.shows(detail, "4 opiniones"));

        RecyclerView gallery = detail.findViewById(R.id.rvProductGallery);
        // Three images are expected; tapping the first opens the full gallery, which counts it as
        // "1 de 3".
        assertEquals(3, gallery.getAdapter().getItemCount());
        gallery.getChildAt(0).performClick();
        ProductGalleryActivity full = start(ProductGalleryActivity.class, next(detail, ProductGalleryActivity.class));
        assertTrue(Screens.shows(full, "1 de 3"));
    }

    @Test
    public void fromTheListThePreviewShowsAtOnceThenTheDetail() {
        Intent search = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class).putExtra("q", "celular");
        ProductListActivity list = start(ProductListActivity.class, search);
        RecyclerView rows = list.findViewById(R.id.rvProductList);
        BackendRule.waitUntil(() -> Screens.shows(list, "Kaiman K5"));
        row(rows, "Kaiman K5").findViewById(R.id.actionableCover).performClick();

        // The list starts the detail for a result, so the intent is read from the for-result queue
        // rather than the plain one.
        ShadowActivity.IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(ProductDetailActivity.class.getName(), opened.intent.getComponent().getClassName());
        // Registered before the detail starts, so the detail's product request is held and the
        // screen can only show what came in the intent.
        CountDownLatch answer = holdDetail("CEL-1003");
        ProductDetailActivity detail = start(ProductDetailActivity.class, opened.intent);
        // The preview the list handed on, while the detail has not answered yet.
        assertTrue(Screens.shows(detail, "Celular Kaiman K5 64 GB Gris"));
        assertEquals("$99.999", ((TextView) detail.findViewById(R.id.tvProductPrice)).getText().toString());
        assertEquals("$119.999", ((TextView) detail.findViewById(R.id.tvProductListPriceValue)).getText().toString());
        // The buy button stays hidden until the full detail has been answered; that makes it the
        // signal for the wait after the release.
        assertFalse(detail.findViewById(R.id.detailBuy).isShown());

        answer.countDown();
        BackendRule.waitUntil(() -> detail.findViewById(R.id.detailBuy).isShown());
        // The other products of the search, in a strip; a tap shows that one.
        RecyclerView siblings = detail.findViewById(R.id.detailProductList);
        BackendRule.waitUntil(() -> siblings.isShown() && Screens.shows(siblings, "Voltra V20"));
        row(siblings, "Voltra V20").performClick();
        BackendRule.waitUntil(() -> Screens.shows(detail, "$289.999"));
        assertTrue(Screens.shows(detail, "Celular Voltra V20 256 GB Azul"));
    }

    /**
     * Waits for the fragment tagged "VARIANTS_DIALOG" to be added and returns it. It serves both
     * the bottom sheet and the dialog, because both are found under that one tag.
     */
    static DialogFragment variants(ProductDetailActivity detail) {
        BackendRule.waitUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("VARIANTS_DIALOG") != null);
        return (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("VARIANTS_DIALOG");
    }

    @Test
    public void aVariantIsChosenInTheBottomSheetOrInTheDialog() {
        ProductDetailActivity detail = open("CEL-1001", "Celular Voltra V10 128 GB Negro");
        tap(detail, "Almacenamiento:");
        DialogFragment sheet = variants(detail);
        tap(sheet.getView(), "256 GB");
        // The row's selected-name label is read to confirm the pick took effect in the sheet
        // before Apply is pressed.
        TextView chosen = row((ViewGroup) sheet.getView().findViewById(R.id.rvVariants), "Almacenamiento:").findViewById(R.id.variantSelectedName);
        BackendRule.waitUntil(() -> chosen.getText().toString().equals("256 GB"));
        // In the sheet the choice only changes the product after Apply, which loads the 256 GB
        // variant, a different product with its own name and price.
        sheet.getView().findViewById(R.id.btApply).performClick();
        BackendRule.waitUntil(() -> Screens.shows(detail, "Celular Voltra V20 256 GB Azul"));
        assertTrue(Screens.shows(detail, "$289.999"));

        // A second product whose variants use the dialog. There a single tap on a color switches
        // the product, with no Apply step.
        ProductDetailActivity colors = open("CEL-1003", "Celular Kaiman K5 64 GB Gris");
        tap(colors, "Color:");
        DialogFragment dialog = variants(colors);
        tap(dialog.getView(), "Verde");
        BackendRule.waitUntil(() -> Screens.shows(colors, "Celular Kaiman K8 128 GB Verde"));
    }

    @Test
    public void featuresFaqsAndReviewsOpenTheirScreens() {
        ProductDetailActivity detail = open("CEL-1001", "Celular Voltra V10 128 GB Negro");

        // Each of the three taps opens its screen from the same detail, which stays open
        // underneath; next takes the intent for the named screen each time.
        tap(detail, "Ver todas las características");
        ProductFeaturesActivity features = start(ProductFeaturesActivity.class, next(detail, ProductFeaturesActivity.class));
        assertTrue(Screens.shows(features, "Almacenamiento"));
        assertTrue(Screens.shows(features, "5000 mAh"));

        tap(detail, "¿Es liberado?");
        ProductFaqsActivity faqs = start(ProductFaqsActivity.class, next(detail, ProductFaqsActivity.class));
        assertTrue(Screens.shows(faqs, "¿Tiene NFC?"));
        assertTrue(Screens.shows(faqs, "Sí, podés pagar con el celular."));

        tap(detail, "4 opiniones");
        ProductReviewsActivity reviews = start(ProductReviewsActivity.class, next(detail, ProductReviewsActivity.class));
        // Reviews load on their own after the screen starts, so the test waits for one reviewer
        // before checking the average line.
        BackendRule.waitUntil(() -> Screens.shows(reviews, "Por Diego"));
        assertTrue(Screens.shows(reviews, "Promedio de 4 opiniones"));
    }

    @Test
    public void availabilityInACityIsChosenAndShownOnTheDetail() {
        ProductDetailActivity detail = open("CEL-1001", "Celular Voltra V10 128 GB Negro");
        // The availability screen is started for a result; its intent is kept so the result can be
        // delivered back to the detail.
        detail.findViewById(R.id.availabilityFragment).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(detail).getNextStartedActivityForResult();
        ProductAvailabilityActivity availability = start(ProductAvailabilityActivity.class, opened.intent);

        AutoCompleteTextView city = availability.findViewById(R.id.cityInput);
        city.setText("Plata");
        // Suggestions come from the backend; the test waits until the adapter holds at least one
        // before choosing.
        BackendRule.waitUntil(() -> city.getAdapter() != null && city.getAdapter().getCount() > 0);
        // The listener is called directly with position 0; the parent and view arguments are null
        // because the click is fed in by hand, not taken from a shown row.
        city.getOnItemClickListener().onItemClick(null, null, 0, 0);
        BackendRule.waitUntil(() -> Screens.shows(availability, "Sucursal La Plata"));
        assertTrue(Screens.shows(availability, "Envío a domicilio en La Plata GRATIS"));
        // Picking a branch finishes the screen with its result. The result is then passed to the
        // detail, which shows the chosen city.
        tap(availability, "Sucursal La Plata");
        assertTrue(availability.isFinishing());

        ShadowActivity shadow = shadowOf(availability);
        shadowOf(detail).receiveResult(opened.intent, shadow.getResultCode(), shadow.getResultIntent());
        assertTrue(Screens.shows(detail, "La Plata"));
    }

    @Test
    public void buyAddsTheProductToTheCart() {
        // NB-2004 is bought without a warranty-suggestion step in between: the buy click leads
        // straight to the cart.
        ProductDetailActivity detail = open("NB-2004", "Notebook Lumen Edu");
        detail.findViewById(R.id.detailBuy).performClick();
        CartActivity cart = start(CartActivity.class, next(detail, CartActivity.class));
        BackendRule.waitUntil(() -> Screens.shows(cart, "Código: NB-2004"));
        // The backend must hold exactly this one line across all carts after the cart screen
        // loads.
        assertEquals(Collections.singletonList("NB-2004"), cartXids());
    }

    @Test
    public void signedInTheHeartAddsAndRemovesTheWish() {
        // Signing in first makes the heart act at once instead of asking to sign in.
        SignedIn.asSeededUser();
        ProductDetailActivity detail = open("CEL-1001", "Celular Voltra V10 128 GB Negro");
        BackendRule.waitUntil(() -> detail.findViewById(R.id.ivFavoriteNot).isShown());
        detail.findViewById(R.id.ivFavoriteNot).performClick();
        BackendRule.waitUntil(() -> detail.findViewById(R.id.ivFavorite).isShown());
        // The heart shows at once; the change counts once the stand-in confirmed it (tracked as "SetWish").
        BackendRule.waitUntil(() -> ShadowLog.getLogsForTag("GoogleAnalytics").stream().anyMatch(hit -> hit.msg.contains("action=SetWish")));
        detail.finish();
        // Finishing after a wish change returns RESULT_OK with the wish-changed flag, so the
        // screen that opened the detail can refresh its hearts.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra(ProductDetailActivity.EXTRA_WISH_STATUS_CHANGED, false));

        // The wish is also checked on the backend, not only in the heart's state.
        assertTrue(wished(mBackend.backend(), "CEL-1001"));

        // Opened again, the server says it is wished; the heart takes it out.
        ProductDetailActivity again = open("CEL-1001", "Celular Voltra V10 128 GB Negro");
        BackendRule.waitUntil(() -> again.findViewById(R.id.ivFavorite).isShown());
        again.findViewById(R.id.ivFavorite).performClick();
        // Removal is confirmed on the backend first; only then is the empty heart expected on
        // screen.
        BackendRule.waitUntil(() -> !wished(mBackend.backend(), "CEL-1001"));
        assertTrue(again.findViewById(R.id.ivFavoriteNot).isShown());
    }

    @Test
    public void buyingWithTheFactoryWarrantySuggestsTheExtendedOne() {
        ProductDetailActivity detail = open("CEL-1001", "Celular Voltra V10 128 GB Negro");
        // With only the factory warranty chosen, buying detours through the extended-warranty
        // suggestion before the cart.
        assertTrue(Screens.shows(detail, "Garantía de fábrica"));
        detail.findViewById(R.id.detailBuy).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(detail).getNextStartedActivityForResult();
        WarrantySuggestionActivity suggestion = start(WarrantySuggestionActivity.class, opened.intent);
        assertTrue(Screens.shows(suggestion, "¿Querés extender la garantía de tu producto?"));
        tap(suggestion, "24 meses");
        tap(suggestion, "Continuar");

        // The suggestion's result carries the 24-month choice back; the detail then starts the
        // cart with that warranty's xid in EXTRA_WARRANTY_XID.
        shadowOf(detail).receiveResult(opened.intent, shadowOf(suggestion).getResultCode(), shadowOf(suggestion).getResultIntent());
        Intent toCart = next(detail, CartActivity.class);
        assertEquals("W-CEL-1001-24", toCart.getStringExtra(CartActivity.EXTRA_WARRANTY_XID));
        CartActivity cart = start(CartActivity.class, toCart);
        BackendRule.waitUntil(() -> Screens.shows(cart, "24 meses"));
    }

    @Test
    public void aWarrantyChosenOnTheDetailIsBoughtWithIt() {
        ProductDetailActivity detail = open("CEL-1001", "Celular Voltra V10 128 GB Negro");
        // The warranty row starts the warranties list for a result; choosing "24 meses" and
        // pressing select sends the choice back to the detail.
        detail.findViewById(R.id.actionableWarranty).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(detail).getNextStartedActivityForResult();
        WarrantiesActivity warranties = start(WarrantiesActivity.class, opened.intent);
        Rows.row(warranties.findViewById(R.id.warranties), "24 meses").performClick();
        warranties.findViewById(R.id.select).performClick();
        shadowOf(detail).receiveResult(opened.intent, shadowOf(warranties).getResultCode(), shadowOf(warranties).getResultIntent());
        assertTrue(Screens.shows(detail.findViewById(R.id.productWarrantySelection), "24 meses"));

        detail.findViewById(R.id.detailBuy).performClick();
        // Once a warranty was chosen on the detail, buying goes straight to the cart with that
        // warranty, without a suggestion screen.
        assertEquals("W-CEL-1001-24", next(detail, CartActivity.class).getStringExtra(CartActivity.EXTRA_WARRANTY_XID));
    }

    @Test
    public void buyTogetherAddsTheItemsWithTheirDiscount() {
        ProductDetailActivity detail = open("CEL-1001", "Celular Voltra V10 128 GB Negro");
        TextView total = detail.findViewById(R.id.totalPrice);
        // The buy-together total covers three products. Unchecking the speaker drops it to
        // $216.998, so the speaker adds $35.999 (252.997 − 216.998), and checking it again
        // restores the sum.
        assertEquals("$252.997", total.getText().toString());
        assertEquals("3", ((TextView) detail.findViewById(R.id.totalProducts)).getText().toString());

        ViewGroup options = detail.findViewById(R.id.linearOptions);
        row(options, "Parlante Bluetooth").findViewById(R.id.checkCrossSelling).performClick();
        assertEquals("$216.998", total.getText().toString());
        row(options, "Parlante Bluetooth").findViewById(R.id.checkCrossSelling).performClick();
        assertEquals("$252.997", total.getText().toString());

        // The buy-together button still goes through the warranty suggestion, because the main
        // product only carries its factory warranty.
        tap(detail, "Comprar juntos");
        // The factory warranty is kept when the suggestion of an extended one is declined.
        ShadowActivity.IntentForResult suggested = shadowOf(detail).getNextStartedActivityForResult();
        WarrantySuggestionActivity suggestion = start(WarrantySuggestionActivity.class, suggested.intent);
        tap(suggestion, "Continuar");
        shadowOf(detail).receiveResult(suggested.intent, shadowOf(suggestion).getResultCode(), shadowOf(suggestion).getResultIntent());
        Intent toCart = next(detail, CartActivity.class);
        // The promotion id joins the xids with "+", the detail's product first and then the other
        // two, in the same order the cart lines end up in.
        assertEquals("CEL-1001+AUD-5002+AUD-5001", toCart.getStringExtra(CartActivity.EXTRA_PROMOTION_ID));
        CartActivity cart = start(CartActivity.class, toCart);
        BackendRule.waitUntil(() -> Screens.shows(cart, "3 productos"));
        assertTrue(Screens.shows(cart, "$252.997"));
        assertEquals(Arrays.asList("CEL-1001", "AUD-5002", "AUD-5001"), cartXids());
    }

    @Test
    public void aCarouselProductOpensItsDetail() {
        ProductDetailActivity detail = open("CEL-1001", "Celular Voltra V10 128 GB Negro");
        assertTrue(Screens.shows(detail, "Otros celulares"));
        // Carousel items open a separate detail activity rather than swapping the current one.
        tap(detail, "Celular Kaiman K5 64 GB Gris");
        ProductDetailActivity other = start(ProductDetailActivity.class, next(detail, ProductDetailActivity.class));
        assertTrue(Screens.shows(other, "$99.999"));
        BackendRule.waitUntil(() -> other.findViewById(R.id.detailBuy).isShown());
        // Checked only after the buy button shows, so the other product's detail has fully loaded;
        // at that point its screen has no buy-together section.
        assertNull(find(other.getWindow().getDecorView(), "Comprá juntos"));
    }

    @Test
    public void manualsMilesTermsHelpAndSimilarProductsOpenTheirScreens() {
        ProductDetailActivity detail = open("TV-4001", "Smart TV Nordik 50\" 4K UHD");
        // The manuals button opens a list dialog; item 1 is clicked to open a PDF in the web view
        // screen.
        detail.findViewById(R.id.manualsFragment).findViewById(R.id.actionable).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        next(detail, PDFWebViewActivity.class);
        // The other actionable rows are clicked in turn, each followed by next for the screen it
        // should open: a web page, then the help home.
        detail.findViewById(R.id.airlinesPlusFragment).findViewById(R.id.actionable).performClick();
        next(detail, WebViewActivity.class);
        detail.findViewById(R.id.satisfactionFragment).findViewById(R.id.actionable).performClick();
        next(detail, com.pellenia.pellenia.help.views.HomeActivity.class);
        detail.findViewById(R.id.detailSimilarProducts).performClick();
        // Rows.route turns the started intent into one the list activity is started with, and the
        // similar-products list must show five results.
        ProductListActivity list = start(ProductListActivity.class, Rows.route(shadowOf(detail).getNextStartedActivity()));
        BackendRule.waitUntil(() -> Screens.shows(list, "5 resultados"));
    }

    @Test
    public void shareSendsTheProductAndSignedInEarnsItsPointsToldOnReturn() {
        SignedIn.asSeededUser();
        Intent search = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class).putExtra("q", "celular");
        ProductListActivity list = start(ProductListActivity.class, search);
        BackendRule.waitUntil(() -> Screens.shows(list, "Kaiman K5"));
        row(list.findViewById(R.id.rvProductList), "Kaiman K5").findViewById(R.id.actionableCover).performClick();
        // The controller is kept rather than only the activity, so the test can pause and resume
        // the detail as if the user came back from the chooser.
        ActivityController<ProductDetailActivity> controller = Robolectric.buildActivity(ProductDetailActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().visible();
        ProductDetailActivity detail = controller.get();
        BackendRule.waitUntil(() -> detail.findViewById(R.id.detailBuy).isShown());

        // The share item shows once the product's web address is known; tapped as a user does.
        Menu menu = ((Toolbar) detail.findViewById(R.id.action_bar)).getMenu();
        BackendRule.waitUntil(() -> menu.findItem(R.id.action_share).isVisible());
        menu.performIdentifierAction(R.id.action_share, 0);
        // The share action starts a chooser; the actual ACTION_SEND intent is nested in the
        // chooser's EXTRA_INTENT.
        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The text is the product name, a colon and the product's web address.
        assertEquals("Celular Kaiman K5 64 GB Gris: https://www.store.example/producto/CEL-1003", send.getStringExtra(Intent.EXTRA_TEXT));
        // The user comes back from the chooser (again, until the backend has answered the event).
        BackendRule.waitUntil(() -> {
            // Each pass pauses and resumes once more; the points dialog appears only after the
            // backend has answered the share event, so one resume may not be enough.
            controller.pause().resume();
            Dialog meta = ShadowDialog.getLatestDialog();
            return meta != null && Screens.shows(meta.getWindow().getDecorView(), "¡Sumaste 100 puntos!");
        });
        // The backend's single session now carries the updated score that the earned points
        // produced.
        assertEquals("1350", mBackend.backend().sessions().values().iterator().next().get("score").getAsString());
    }
}
