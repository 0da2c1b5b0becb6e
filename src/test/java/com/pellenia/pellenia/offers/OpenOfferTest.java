/*
 * Taps each kind of entry on the home screen and follows what it starts to the screen it reaches:
 * a campaign banner, a product offer, a web-address banner, the geofence banner and the footer's
 * legal, rate and help links. Before each test the home is started with the what's-new flag turned
 * off in the installation preferences. Most checks read the started view intent with
 * Links.nextView, resolve it with Links.follow and then check the target class and its extras.
 */
package com.pellenia.pellenia.offers;

import static com.pellenia.pellenia.offers.HomeOffersTest.rowShowing;
import static com.pellenia.pellenia.offers.HomeOffersTest.startHome;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.HomeActivity;
import com.pellenia.pellenia.activities.WebViewActivity;
import com.pellenia.pellenia.landing.LandingActivity;
import com.pellenia.pellenia.notifications.views.NotificationsConfigurationActivity;
import com.pellenia.pellenia.products.views.ProductDetailActivity;
import com.pellenia.pellenia.products.views.ProductListActivity;
import com.pellenia.pellenia.utils.MarketUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Taps on the home's offers (job H2) open their screens through the app's links. */
@RunWith(RobolectricTestRunner.class)
public class OpenOfferTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    private HomeActivity mHome;

    @Before
    public void startHomeWithItsOffers() {
        // commit writes the preference synchronously, so the flag is stored before startHome
        // builds the home screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("INSTALLATION_INFO", 0).edit()
                .putBoolean("SHOW_WHATSNEW", false).commit();
        mHome = startHome("Oferta del día");
    }

    @Test
    public void aLandingBannerOpensTheCampaignLanding() {
        ViewPager banners = mHome.findViewById(R.id.vpBanners);
        // Clicks the actionable view of the pager's first child view; the second child is the
        // web-link banner used further down.
        banners.getChildAt(0).findViewById(R.id.actionable).performClick();

        Intent landing = Links.follow(Links.nextView(mHome));
        assertEquals(LandingActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals("hot-sale", landing.getStringExtra("landingId"));
    }

    @Test
    public void aProductOfferOpensTheProductWithItsPreview() {
        rowShowing(mHome, "Oferta del día").findViewById(R.id.mainItem).performClick();

        Intent product = Links.follow(Links.nextView(mHome));
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        // The description extra is keyed by a string resource, so the check follows whatever key
        // that resource holds.
        assertEquals("TV-4001", product.getStringExtra("xid"));
        assertEquals("Smart TV Nordik 50\" 4K UHD",
                product.getStringExtra(mHome.getString(R.string.deeplink_product_detail_bundle_product_description)));
    }

    @Test
    public void aWebLinkOfferOpensTheListThatTakesItsAddress() {
        ViewPager banners = mHome.findViewById(R.id.vpBanners);
        banners.getChildAt(1).findViewById(R.id.actionable).performClick();

        // The address is checked on the raw view intent before it is followed, so the banner must
        // pass its web address unchanged.
        Intent view = Links.nextView(mHome);
        assertEquals("https://www.store.example/marca/nordik", view.getDataString());
        assertEquals(ProductListActivity.class.getName(), Links.follow(view).getComponent().getClassName());
    }

    @Test
    public void theGeofenceBannerOpensTheNotificationSettings() {
        // Lists.rowWith scrolls the home list until a row holds a geofenceImage view, and the
        // click then goes to that row's actionable view.
        View geofence = Lists.rowWith((RecyclerView) mHome.findViewById(R.id.list), R.id.geofenceImage);
        geofence.findViewById(R.id.actionable).performClick();

        assertEquals(NotificationsConfigurationActivity.class.getName(),
                Links.follow(Links.nextView(mHome)).getComponent().getClassName());
    }

    @Test
    public void aLegalLinkOfTheFooterOpensItInTheWebView() {
        // Lists.withText returns the exact TextView inside the footer row, so the click lands on
        // that link rather than on the row.
        Lists.withText(rowShowing(mHome, "Defensa del consumidor"), "Defensa del consumidor").performClick();

        Intent web = Links.follow(Links.nextView(mHome));
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(mBackend.backend().baseUrl() + "statics/defensa-consumidor", web.getStringExtra("url"));
        assertEquals("Defensa del consumidor", web.getStringExtra("title"));
    }

    @Test
    public void theFooterOpensTheMarketToRateTheAppAndTheHelpCentre() {
        View footer = Lists.rowWith((RecyclerView) mHome.findViewById(R.id.list), R.id.llRateApp);
        // The started screens recorded so far are dropped after the scroll to the footer and
        // before its taps, so the next checks read only what the taps start.
        Links.forgetStarted(mHome);

        footer.findViewById(R.id.llRateApp).performClick();
        assertEquals(MarketUtils.getMarketUri(mHome), Links.nextView(mHome).getData());

        footer.findViewById(R.id.btnHelpCenter).performClick();
        // The help centre's HomeActivity is a different class from the app's HomeActivity, hence
        // the full name; its intent is read straight from the shadow and not followed as a link.
        assertEquals(com.pellenia.pellenia.help.views.HomeActivity.class.getName(),
                shadowOf(mHome).getNextStartedActivity().getComponent().getClassName());
    }
}
