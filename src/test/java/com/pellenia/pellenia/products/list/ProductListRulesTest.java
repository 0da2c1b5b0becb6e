/*
 * Checks the product list's edge paths under Robolectric against the rule-held backend. It covers
 * a launch with nothing to list, unknown, refused and offline lists, the retry after the network
 * returns, and the heart asking to sign in before wishing. The last test follows the ANSES banner:
 * a document number typed into its dialog lowers the prices. Every test starts the list through
 * start or ProductListTest.open, waits for text on screen, then drives clicks and checks screens,
 * started intents and backend state.
 */
package com.pellenia.pellenia.products.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pellenia.backend.Backend;
import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.SignedIn;
import com.pellenia.pellenia.activities.HomeActivity;
import com.pellenia.pellenia.models.Link;
import com.pellenia.pellenia.myaccount.views.SignInActivity;
import com.pellenia.pellenia.products.views.ProductListActivity;
import com.pellenia.pellenia.utils.deeplink.DeepLinkingUrisUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What the product list rests on: its error paths, the wish heart and the ANSES promotion banner. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ProductListRulesTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    /**
     * Builds the list through create, start, resume and visible, so its views are laid out and
     * clickable when returned.
     */
    private static ProductListActivity start(Intent intent) {
        return Robolectric.buildActivity(ProductListActivity.class, intent).setup().visible().get();
    }

    @Test
    public void aListLinkWithoutWhatToListCloses() {
        // The intent has a title but no search, category or list to show, so the activity finishes
        // in its first lifecycle steps.
        ProductListActivity list = start(new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class).putExtra("title", "x"));
        assertTrue(list.isFinishing());
    }

    @Test
    public void anUnknownWebAddressShowsAnInvalidListThatLeadsHome() {
        Intent web = new Intent(Intent.ACTION_VIEW, DeepLinkingUrisUtils.getLinkUri(RuntimeEnvironment.getApplication(),
                new Link("no-existe", "deeplink"), ""));
        ProductListActivity list = start(web);
        BackendRule.waitUntil(() -> Screens.shows(list, "La lista que buscás no existe"));
        list.findViewById(R.id.emptyListActionButton).performClick();
        Intent home = shadowOf(list).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The home intent must clear the task, so back from home doesn't return to the invalid
        // list.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void aStoreWebAddressOpensItsList() {
        Intent web = new Intent(Intent.ACTION_VIEW, DeepLinkingUrisUtils.getLinkUri(RuntimeEnvironment.getApplication(),
                new Link("televisores", "deeplink"), ""));
        // Resolving through the package manager checks that the store's web address is routed to
        // the list activity by the manifest, not only when started directly.
        assertEquals(ProductListActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(web, 0).activityInfo.name);
        ProductListActivity list = start(web);
        BackendRule.waitUntil(() -> Screens.shows(list, "5 resultados"));
        assertEquals("Televisores", list.getTitle().toString());
    }

    @Test
    public void aListTheServerRefusesShowsTheErrorView() {
        ProductListActivity list = start(Rows.route(DeepLinkingUrisUtils.getOpenProductsByListUri(RuntimeEnvironment.getApplication(), "vencida", "")));
        BackendRule.waitUntil(() -> Screens.shows(list, "Ocurrió un error al cargar los productos"));
    }

    @Test
    public void withoutNetworkTheRetryLoadsTheList() throws Exception {
        // The regex keeps the digits between the last colon and the closing slash; a base URL
        // ending in ":8080/" gives 8080. Restarting on that port keeps the address the app already
        // uses valid.
        int port = Integer.parseInt(mBackend.backend().baseUrl().replaceAll(".*:(\\d+)/$", "$1"));
        mBackend.backend().stop();
        ProductListActivity list = start(Rows.route(DeepLinkingUrisUtils.getOpenProductsBySearchUri(RuntimeEnvironment.getApplication(), "heladera", "")));
        BackendRule.waitUntil(() -> Screens.shows(list, "No hay conexión a internet"));
        Backend again = Backend.start(port);
        try {
            // The retry button sits inside the network-error container; the finally block stops
            // the second backend even when the wait fails.
            list.findViewById(R.id.childNetworkErrorContainer).findViewById(R.id.errorButton).performClick();
            BackendRule.waitUntil(() -> Screens.shows(list, "3 resultados"));
        } finally {
            again.stop();
        }
    }

    @Test
    public void theHeartAsksToSignInThenWishes() {
        ProductListActivity list = ProductListTest.phones();
        RecyclerView rows = list.findViewById(R.id.rvProductList);
        // Not signed in yet, so the heart starts the sign-in screen for a result instead of
        // wishing.
        Rows.row(rows, "Kaiman K5").findViewById(R.id.ivFavoriteNot).performClick();
        {
            Intent signIn = shadowOf(list).getNextStartedActivityForResult().intent;
            assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
        }
        SignedIn.asSeededUser();
        // Signing in first and then delivering RESULT_OK lets the list finish the wish it held
        // back; enabling the filled heart marks that the backend answered.
        shadowOf(list).receiveResult(new Intent(list, SignInActivity.class), Activity.RESULT_OK, null);
        BackendRule.waitUntil(() -> Rows.row(rows, "Kaiman K5").findViewById(R.id.ivFavorite).isEnabled());
        assertTrue(Rows.row(rows, "Kaiman K5").findViewById(R.id.ivFavorite).isShown());
        // The backend's wishlist state maps each user's email to their wished items.
        Map<String, List<JsonObject>> wishes = mBackend.backend().state("wishlist", HashMap::new);
        assertTrue(wishes.get(SignedIn.EMAIL).stream().anyMatch(w -> w.get("xid").getAsString().equals("CEL-1003")));
    }

    @Test
    public void anAnsesDocumentAppliesTheListDiscount() {
        ProductListActivity list = ProductListTest.open(DeepLinkingUrisUtils.getOpenProductsByListUri(RuntimeEnvironment.getApplication(), "anses-descuento", ""));
        RecyclerView rows = list.findViewById(R.id.rvProductList);
        assertTrue(Screens.shows(Rows.row(rows, "Voltra V10"), "$189.999"));
        Rows.row(rows, "Quiero mi descuento").findViewById(R.id.headerButton).performClick();
        BackendRule.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Pressed with the document field empty, the positive button leaves the dialog open.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.input)).setText("12345678");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        // With a valid document the dialog closes and prices reload; $189.999 becomes $161.499,
        // about 15% lower.
        BackendRule.waitUntil(() -> Screens.shows(rows, "$161.499"));
    }
}
