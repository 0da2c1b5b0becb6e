/*
 * Robolectric tests of the seeded user's purchases list and of a purchase's detail, run against
 * BackendRule's backend. The list is reached by signing in, starting HomeActivity and tapping its
 * "Compras" entry. A detail is reached either by "Ver detalle" in that list or by a purchases link
 * routed through DeepLinkActivity. Checks cover the shown texts, the invoice download request
 * queued with DownloadManager, the screens started, and the signed-out and offline cases.
 */
package com.pellenia.pellenia.myaccount;

import static com.pellenia.pellenia.myaccount.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.SignedIn;
import com.pellenia.pellenia.activities.DeepLinkActivity;
import com.pellenia.pellenia.activities.HomeActivity;
import com.pellenia.pellenia.activities.PDFWebViewActivity;
import com.pellenia.pellenia.identityValidation.IdentityValidationActivity;
import com.pellenia.pellenia.myaccount.views.PurchaseDetailActivity;
import com.pellenia.pellenia.myaccount.views.PurchasesActivity;
import com.pellenia.pellenia.myaccount.views.SignInActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;

/** The purchases list (from the drawer's counter) and a purchase's detail: shipping, pickup, invoice, manual. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class PurchasesTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    /**
     * Waits for "Compras" on the home screen and then for order 100234 on the list, so callers
     * always receive a loaded list.
     */
    private static PurchasesActivity purchasesFromTheDrawer() {
        SignedIn.asSeededUser();
        HomeActivity home = start(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        waitFor(() -> Screens.shows(home, "Compras"));
        tapText(home, "Compras");
        PurchasesActivity purchases = next(home, PurchasesActivity.class);
        waitFor(() -> Screens.shows(purchases, "Compra N° 100234"));
        return purchases;
    }

    private static <T extends Activity> T openLink(String path, Class<T> screen) {
        return next(start(DeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("app://store.example/" + path))), screen);
    }

    @Test
    public void purchasesShowTrackingProductsAndTheIdentityRow() {
        PurchasesActivity purchases = purchasesFromTheDrawer();

        assertTrue(Screens.shows(purchases, "En camino"));
        assertTrue(Screens.shows(purchases, "3/4"));
        assertTrue(Screens.shows(purchases, "Smart TV 50\" 4K"));
        assertTrue(Screens.shows(purchases, "Compra N° 100198"));
        assertTrue(Screens.shows(purchases, "¡Ups!"));
        // The identity row must lead to IdentityValidationActivity.
        tapText(purchases, "Validá tu identidad");
        nextIntent(purchases, IdentityValidationActivity.class);
    }

    @Test
    public void aShippedPurchaseShowsItsDetailAndDownloadsItsInvoiceWithTheSession() {
        // Registers a package with the downloads provider's name before the detail opens, so the
        // package manager already lists it when the invoice is tapped.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(downloadsProvider());
        PurchasesActivity purchases = purchasesFromTheDrawer();
        tapText(purchases, "Ver detalle");
        PurchaseDetailActivity detail = next(purchases, PurchaseDetailActivity.class);

        waitFor(() -> Screens.shows(detail, "Av. Corrientes 1234, CABA"));
        assertTrue(Screens.shows(detail, "Juan Pérez"));
        assertTrue(Screens.shows(detail, "Transportes Río"));
        assertTrue(Screens.shows(detail, "$ 64.998"));

        tap(detail, R.id.invoiceContainer);
        waitFor(() -> Screens.shows(detail, detail.getString(R.string.purchase_detail_downloading_invoice_alert)));
        // The first queued download must target the invoice URL for purchase 100234 and carry an
        // x-session-id header equal to the backend's session id.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE));
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals(mBackend.backend().mapiUrl() + "me/purchases/100234/invoice", request.getUri().toString());
        // Only the seeded user has signed in, so the first session key is this app's session.
        String session = mBackend.backend().sessions().keySet().iterator().next();
        assertTrue(request.getRequestHeaders().stream().anyMatch(h -> h.first.equals("x-session-id") && h.second.equals(session)));

        // The manual link must open PDFWebViewActivity.
        tapText(detail, "Descargar manual");
        nextIntent(detail, PDFWebViewActivity.class);
    }

    private static PackageInfo downloadsProvider() {
        // A PackageInfo with only packageName set, enough for installPackage.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.android.providers.downloads";
        return info;
    }

    @Test
    public void aPickupPurchaseFromItsLinkShowsTheStore() {
        SignedIn.asSeededUser();
        // Opens pickup purchase 100198 through its link while signed in, skipping the list.
        PurchaseDetailActivity detail = openLink("purchases/100198", PurchaseDetailActivity.class);

        waitFor(() -> Screens.shows(detail, "Retiro en Sucursal Florida"));
        assertTrue(Screens.shows(detail, "Florida 550, CABA"));
        assertTrue(Screens.shows(detail, "Lunes a sábado de 10 a 20 hs"));
        assertTrue(Screens.shows(detail, "Efectivo en sucursal"));
        assertTrue(detail.findViewById(R.id.mapSnapshot).isShown());
    }

    @Test
    public void aPurchaseLinkWhileSignedOutAsksToSignInAndClosesOnCancel() {
        // Without a session the detail starts SignInActivity; receiving RESULT_CANCELED from it
        // must finish the detail.
        PurchaseDetailActivity detail = openLink("purchases/100198", PurchaseDetailActivity.class);

        Intent signIn = nextIntent(detail, SignInActivity.class);
        shadowOf(detail).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void withoutNetworkThePurchasesShowTheNetworkView() {
        SignedIn.asSeededUser();
        // The backend is stopped before the screen starts, so its requests fail and the network
        // error container must show instead of the list.
        mBackend.backend().stop();
        PurchasesActivity purchases = start(PurchasesActivity.class, PurchasesActivity.newIntent(RuntimeEnvironment.getApplication()));

        waitFor(() -> purchases.findViewById(R.id.childNetworkErrorContainer).isShown());
    }
}
