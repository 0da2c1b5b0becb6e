/*
 * Checks the warranty-extension screen opened from its e-mailed link. data() builds the link
 * payload as Base64 of a JSON object, and sha256() makes the lowercase hex digest placed in
 * garex_sha. openLink() routes the link through the deep-link router with Rows.route and starts
 * the screen with DetailSteps.start. Tests cover a success that leads into the checkout with the
 * cart the backend stored, a payload that cannot be decoded, a refused hash, a network failure
 * followed by a retry, and a reply without a cart.
 */
package com.pellenia.pellenia.warranty;

import static com.pellenia.pellenia.products.detail.DetailSteps.start;
import static com.pellenia.pellenia.products.list.Rows.offline;
import static com.pellenia.pellenia.products.list.Rows.online;
import static com.pellenia.pellenia.products.list.Rows.route;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.pellenia.backend.parts.CartWishlistRoutes;
import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.checkout.views.MapiCheckoutActivity;
import com.pellenia.pellenia.warranty.views.WarrantyExtensionActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** The warranty extension of a past purchase, opened from the e-mailed link. */
@RunWith(RobolectricTestRunner.class)
public class WarrantyExtensionTest {

    private static final String EMAIL = "ana.perez@example.com";

    @Rule
    public BackendRule mBackend = new BackendRule();

    /** The link of the e-mail: app://store.example/warranty_extension?data=Base64(JSON). */
    private static WarrantyExtensionActivity openLink(String data) {
        // appendQueryParameter percent-encodes the value, so Base64 characters such as +, / and =
        // come through the query string intact.
        Uri link = Uri.parse("app://store.example/warranty_extension").buildUpon().appendQueryParameter("data", data).build();
        Intent intent = route(link);
        assertEquals(WarrantyExtensionActivity.class.getName(), intent.getComponent().getClassName());
        return start(WarrantyExtensionActivity.class, intent);
    }

    private static String data(String saleId, String productId, String sha) {
        JsonObject json = new JsonObject();
        json.addProperty("email", EMAIL);
        json.addProperty("nvi", "20123456789");
        json.addProperty("sale_id", saleId);
        json.addProperty("product_id", productId);
        json.addProperty("garex_sha", sha);
        // NO_WRAP keeps the Base64 on one line; the DEFAULT flag would insert a line break every
        // 76 characters.
        return Base64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Each digest byte becomes two lowercase hex digits, so the 32 bytes give 64 characters. %02x
     * keeps leading zeros (byte 0x0a gives 0a) and prints a negative byte unsigned (-1 gives ff).
     */
    private static String sha256(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @Test
    public void theLinkPutsTheWarrantyInACartAndOpensTheCheckout() throws Exception {
        // The hash is SHA-256 of the sale id, product id and e-mail joined by |, the same three
        // values the payload carries.
        WarrantyExtensionActivity screen = openLink(data("100234", "HEL-6001", sha256("100234|HEL-6001|" + EMAIL)));
        // The screen finishes once it has started the checkout, so finishing marks the end of the
        // request.
        BackendRule.waitUntil(screen::isFinishing);
        Intent checkout = shadowOf(screen).getNextStartedActivity();
        assertEquals(MapiCheckoutActivity.class.getName(), checkout.getComponent().getClassName());

        // Only the first cart the backend stored is read, and its first line must name the
        // purchase's product and sale.
        JsonObject cart = CartWishlistRoutes.carts(mBackend.backend()).values().iterator().next();
        JsonObject line = cart.getAsJsonArray("lines").get(0).getAsJsonObject();
        assertEquals("HEL-6001", line.get("for_product").getAsString());
        assertEquals("100234", line.get("sale_id").getAsString());
    }

    @Test
    public void dataThatIsNotBase64JsonIsRefusedWithoutRetry() {
        // The payload is not Base64 at all. The screen shows its invalid-data message, and the
        // retry button stays hidden.
        WarrantyExtensionActivity screen = openLink("esto no es base64");
        assertTrue(Screens.shows(screen, "Los datos del enlace no son válidos."));
        assertFalse(screen.findViewById(R.id.childErrorContainer).findViewById(R.id.errorButton).isShown());
    }

    @Test
    public void aWarrantyTheServerRefusesShowsItsReason() {
        // garex_sha does not match the digest of the other fields. The server's refusal reason is
        // shown, and again no retry is offered.
        WarrantyExtensionActivity screen = openLink(data("100234", "HEL-6001", "0000"));
        BackendRule.waitUntil(() -> Screens.shows(screen, "La garantía de este producto no se puede extender"));
        assertFalse(screen.findViewById(R.id.childErrorContainer).findViewById(R.id.errorButton).isShown());
    }

    @Test
    public void withoutNetworkItsMessageShowsAndRetrySendsItAgain() throws Exception {
        // Going offline before the screen opens makes its first request fail; going back online
        // then lets the retry reach the backend and move on to the checkout.
        offline();
        WarrantyExtensionActivity screen = openLink(data("100234", "HEL-6001", sha256("100234|HEL-6001|" + EMAIL)));
        BackendRule.waitUntil(() -> Screens.shows(screen, "Revisá tu conexión y probá de nuevo."));
        online(mBackend.backend());
        screen.findViewById(R.id.childErrorContainer).findViewById(R.id.errorButton).performClick();
        BackendRule.waitUntil(screen::isFinishing);
        assertEquals(MapiCheckoutActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCartlessAnswerShowsTheErrorView() throws Exception {
        // The warranties route is replaced to answer an empty JSON object, so the reply holds no
        // cart. This error shows the generic message and, unlike the refusals, offers a retry.
        mBackend.backend().on("POST", "mapi", "carts/warranties", request -> new JsonObject());
        WarrantyExtensionActivity screen = openLink(data("100234", "HEL-6001", sha256("100234|HEL-6001|" + EMAIL)));
        BackendRule.waitUntil(() -> Screens.shows(screen, "Ocurrió un error"));
        assertTrue(screen.findViewById(R.id.childErrorContainer).findViewById(R.id.errorButton).isShown());
    }
}
