/*
 * Covers the screen of coupons the user has exchanged. A coupon is first exchanged through
 * CouponsTest.exchanged, then the screen is opened from the drawer or directly and that coupon's
 * row is tapped. The tap copies the code to the clipboard. For a coupon tied to products it also
 * starts a link that resolves to ProductListActivity, which must show the copied message. open
 * builds the screen and waits for given text, and clipboard reads the first item of the app's
 * primary clip.
 */
package com.pellenia.pellenia.gamification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.SignedIn;
import com.pellenia.pellenia.comparator.selection.ProductSelectionComparatorHelper;
import com.pellenia.pellenia.gamification.views.MyCouponExchangesActivity;
import com.pellenia.pellenia.offers.Links;
import com.pellenia.pellenia.offers.Lists;
import com.pellenia.pellenia.products.views.ProductListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My exchanged coupons (job L5): from the drawer, copy a code and open its products. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponsTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    private static MyCouponExchangesActivity open(Intent intent, String shown) {
        MyCouponExchangesActivity mine = Robolectric.buildActivity(MyCouponExchangesActivity.class, intent).setup().visible().get();
        BackendRule.waitUntil(() -> Screens.shows(mine, shown));
        return mine;
    }

    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // getPrimaryClip returns null when nothing was copied, so this throws instead of returning
        // an empty code.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void tappingAnExchangedCouponCopiesItsCodeAndOpensItsProducts() {
        SignedIn.asSeededUser();
        String code = CouponsTest.exchanged("DESCUENTO_10_ELECTRO");
        Intent intent = PointsHomeTest.fromDrawer(R.id.menu_section_coupons);
        // Waiting for the line with the new code ensures the list already holds this exchange.
        MyCouponExchangesActivity mine = open(intent, "Código: " + code);
        assertTrue(Screens.shows(mine, "Canjes por puntos"));

        // Intents started before the tap are forgotten, so the next started intent read below is
        // the one the tap started.
        Links.forgetStarted(mine);
        Lists.rowShowing((RecyclerView) mine.findViewById(R.id.couponList), code).findViewById(R.id.container).performClick();
        assertEquals(code, clipboard());
        Intent open = shadowOf(mine).getNextStartedActivity();
        // The started intent carries the copied message as EXTRA_USER_MESSAGE. Following it leads
        // to the product list for category 3, which carries that message on.
        assertEquals(mine.getString(R.string.coupon_exchanges_coupon_copied), open.getStringExtra("EXTRA_USER_MESSAGE"));
        Intent list = Links.follow(open);
        assertEquals(ProductListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("3", list.getStringExtra("category"));
        // The list says the code was copied on arrival (to a user who already knows its comparator hint, which would take the spot).
        ProductSelectionComparatorHelper.setComparatorHintAsShown(RuntimeEnvironment.getApplication());
        ProductListActivity products = Robolectric.buildActivity(ProductListActivity.class, list).setup().visible().get();
        BackendRule.waitUntil(() -> Screens.shows(products, mine.getString(R.string.coupon_exchanges_coupon_copied)));
    }

    @Test
    public void aCouponWithNoProductsOnlyCopiesItsCode() {
        SignedIn.asSeededUser();
        String code = CouponsTest.exchanged("ENVIO_GRATIS");
        MyCouponExchangesActivity mine = open(MyCouponExchangesActivity.newIntent(RuntimeEnvironment.getApplication()), code);

        Links.forgetStarted(mine);
        Lists.rowShowing((RecyclerView) mine.findViewById(R.id.couponList), code).findViewById(R.id.container).performClick();
        assertEquals(code, clipboard());
        // A coupon without products starts nothing, and the copied message appears on this screen
        // instead.
        assertNull(shadowOf(mine).getNextStartedActivity());
        BackendRule.waitUntil(() -> Screens.shows(mine, mine.getString(R.string.coupon_exchanges_coupon_copied)));
    }

    @Test
    public void signedOutTheCouponsShowTheErrorView() {
        // Without a session, the wait ends on the service error message.
        open(MyCouponExchangesActivity.newIntent(RuntimeEnvironment.getApplication()),
                RuntimeEnvironment.getApplication().getString(R.string.coupon_exchanges_service_error_message));
    }
}
