/*
 * Robolectric tests of the product QR scanner screen, which each test reaches the way a user does:
 * from the search screen's QR menu item, then skipping the onboarding panel. No camera frames
 * exist, so `scan` reaches the activity's barcode detector by reflection and keeps feeding it a QR
 * code until the expected screen state appears. The tests then check the scanned product's tabs,
 * the detail link, the comparison of two scans, the furniture manual, and an unknown code. The
 * backend rule runs around each test, and the camera permission is granted before any activity is
 * built.
 */
package com.pellenia.pellenia.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.activities.PDFWebViewActivity;
import com.pellenia.pellenia.comparator.comparison.ProductsComparatorActivity;
import com.pellenia.pellenia.products.list.Rows;
import com.pellenia.pellenia.qr.views.ProductQrActivity;
import com.pellenia.pellenia.search.views.SearchActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** Scan a product's QR code (the camera stand-in: the detector gets the barcodes a test hands it). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ProductQrTest {

    /**
     * Supplies the backend for each test; the product names the scans wait for come from its data.
     */
    @Rule
    public BackendRule mBackend = new BackendRule();

    @Before
    public void grantCamera() {
        // Granted on the application shadow before `fromSearch` builds any activity, so the
        // scanner starts with the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * Opens the scanner with exactly the intent the search screen starts for a result, so the test
     * covers the real hand-off between the two screens.
     */
    private static ProductQrActivity fromSearch() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
        shadowOf(search).clickMenuItem(R.id.action_qr_code);
        ShadowActivity.IntentForResult scanner = shadowOf(search).getNextStartedActivityForResult();
        // `setup().visible()` runs create, start and resume and attaches the window, which later
        // `isShown` checks need.
        return Robolectric.buildActivity(ProductQrActivity.class, scanner.intent).setup().visible().get();
    }

    /**
     * The camera keeps seeing the code: each frame hands it to the activity's barcode detector
     * until the screen shows the result (the activity takes a new code 3 s after the last one).
     */
    private static void scan(ProductQrActivity qr, String code, BooleanSupplier shown) throws Exception {
        // The detector is looked up by its private field name, so renaming that field makes this
        // throw `NoSuchFieldException`.
        Field field = ProductQrActivity.class.getDeclaredField("mBarcodeDetector");
        field.setAccessible(true);
        BarcodeDetector detector = (BarcodeDetector) field.get(qr);
        // The lambda both sends one more detection and checks the screen, so every retry adds a
        // frame until the condition holds.
        BackendRule.waitUntil(() -> {
            detector.receiveItems(new Barcode(Barcode.QR_CODE, code));
            return shown.getAsBoolean();
        });
    }

    @Test
    public void aScannedProductShowsItsReviewsAndFeatures() throws Exception {
        ProductQrActivity qr = fromSearch();
        // The onboarding panel is shown first; tapping skip has to hide it before any scan is fed.
        assertTrue(Screens.shows(qr, "Escaneá el código QR"));
        qr.findViewById(R.id.skip).performClick();
        assertFalse(qr.findViewById(R.id.onboardingContainer).isShown());

        scan(qr, "NB-2001", () -> Screens.shows(qr, "Notebook Austral A14"));
        TabLayout tabs = qr.findViewById(R.id.tabs);
        // The first tab holds the reviews and the last tab the specifications, whatever the number
        // of tabs in between.
        assertEquals("Opiniones", tabs.getTabAt(0).getText().toString());
        assertEquals("Especificaciones", tabs.getTabAt(tabs.getTabCount() - 1).getText().toString());

        qr.findViewById(R.id.btnDetail).performClick();
        // The detail button starts an app link that names the scanned code, rather than an
        // explicit activity.
        assertEquals("app://store.example/products/NB-2001", shadowOf(qr).getNextStartedActivity().getData().toString());
    }

    @Test
    public void twoScannedProductsAreCompared() throws Exception {
        ProductQrActivity qr = fromSearch();
        qr.findViewById(R.id.skip).performClick();
        scan(qr, "TV-4001", () -> Screens.shows(qr, "Nordik 50"));
        // The fab starts a second scan for comparison; idling 500 ms lets its posted delay run
        // before the next code is fed.
        qr.findViewById(R.id.fab).performClick();
        Rows.idleFor(500);
        // The second wait keys on the compare button becoming enabled, because that is the sign
        // that two products are held.
        scan(qr, "TV-4003", () -> qr.findViewById(R.id.btnCompare).isEnabled());
        qr.findViewById(R.id.btnCompare).performClick();
        Intent compare = shadowOf(qr).getNextStartedActivity();
        assertEquals(ProductsComparatorActivity.class.getName(), compare.getComponent().getClassName());
        // The comparison extra lists the product codes in scan order: first TV-4001, then TV-4003.
        assertEquals(Arrays.asList("TV-4001", "TV-4003"), compare.getStringArrayListExtra(ProductsComparatorActivity.EXTRA_PRODUCT_XIDS));
    }

    @Test
    public void aFurnitureAssemblyManualOpens() throws Exception {
        ProductQrActivity qr = fromSearch();
        qr.findViewById(R.id.skip).performClick();
        scan(qr, "MUE-1201", () -> Screens.shows(qr, "Rack para TV"));
        ((TabLayout) qr.findViewById(R.id.tabs)).getTabAt(1).select();
        // Idles 500 ms so the switch to the second tab, which holds the manual link, settles
        // before the click.
        Rows.idleFor(500);
        qr.findViewById(R.id.furnitureAssemblyManual).performClick();
        assertEquals(PDFWebViewActivity.class.getName(), shadowOf(qr).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnknownCodeIsReportedInvalid() throws Exception {
        ProductQrActivity qr = fromSearch();
        qr.findViewById(R.id.skip).performClick();
        // An unreadable code such as "zzz" must end with the invalid-code message rather than a
        // product.
        scan(qr, "zzz", () -> Screens.shows(qr, "El código escaneado no es válido"));
    }
}
