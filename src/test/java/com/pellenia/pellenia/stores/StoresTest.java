/*
 * Robolectric tests of the stores map and the store search. Before each test, the phone gets a
 * granted fine-location permission, a last-known GPS fix, an activity that resolves `geo:` view
 * intents, and a preference written for the app. The tests open the stores screen from the home
 * drawer, from an app link or from its own intent. They wait for the asynchronously delivered
 * `GoogleMap` to have markers, then check the markers, the store panel, the directions URI,
 * retrying after a network error, picking a store through search, and cached versus missing data.
 */
package com.pellenia.pellenia.stores;

import static com.pellenia.pellenia.myaccount.Steps.*;
import static com.pellenia.pellenia.products.list.Rows.offline;
import static com.pellenia.pellenia.products.list.Rows.online;
import static com.pellenia.pellenia.products.list.Rows.route;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.pellenia.backend.ApiError;
import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.activities.HomeActivity;
import com.pellenia.pellenia.stores.Store;
import com.pellenia.pellenia.stores.views.StoreSearchActivity;
import com.pellenia.pellenia.stores.views.StoresActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

/** The stores map from the drawer: markers, a store's panel and directions; the store search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class StoresTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    /** A phone in Palermo, Buenos Aires, that lets the app read its location and has a maps app. */
    @Before
    public void phoneInPalermoWithAMapsApp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // This fix is about 0.85 km from the Palermo store at -34.588, -58.4107: latitude differs
        // by 0.0005° (about 55 m), longitude by 0.0093° (about 0.85 km at this latitude). The
        // panel shows this as "A 1 km".
        here.setLatitude(-34.5875);
        here.setLongitude(-58.4200);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        ResolveInfo maps = new ResolveInfo();
        maps.activityInfo = new ActivityInfo();
        maps.activityInfo.packageName = "com.google.android.apps.maps";
        maps.activityInfo.name = "Maps";
        // Registers the maps app's package as the resolver for `geo:` view intents; the directions
        // checks expect the navigation intent to be addressed to that package.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:")), maps);
        app.getSharedPreferences("YearClass", 0).edit().putInt("yearclass", 2016).commit();
    }

    private static StoresActivity storesFromTheDrawer() {
        HomeActivity home = start(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        drawer(home, R.id.menu_section_stores);
        return next(home, StoresActivity.class);
    }

    private static GoogleMap map(StoresActivity stores) {
        // The one-element array lets the callback hand the map out of the lambda. The wait ends
        // only once the callback has run and the markers are placed.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) stores.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        waitFor(() -> map[0] != null && !map[0].getMarkers().isEmpty());
        return map[0];
    }

    private static Marker marker(GoogleMap map, String storeName) {
        // Marker tags hold `Store` objects; `get()` throws `NoSuchElementException` when no store
        // has the name.
        return map.getMarkers().stream().filter(m -> ((Store) m.getTag()).getName().equals(storeName)).findFirst().get();
    }

    @Test
    public void theMapShowsTheStoresAndAStoresPanelGivesDirections() {
        StoresActivity stores = storesFromTheDrawer();
        GoogleMap map = map(stores);
        assertEquals(4, map.getMarkers().size());
        assertTrue(map.isMyLocationEnabled());

        map.clickMarker(marker(map, "Sucursal Palermo"));
        waitFor(() -> stores.findViewById(R.id.directionsFab).isShown());
        assertTrue(Screens.shows(stores, "Av. Santa Fe 3253, Capital Federal"));
        assertTrue(Screens.shows(stores, "Todos los días de 10 a 22 hs"));
        assertTrue(Screens.shows(stores, "A 1 km"));
        tap(stores, R.id.directionsFab);
        Intent directions = shadowOf(stores).getNextStartedActivity();
        assertEquals("com.google.android.apps.maps", directions.getPackage());
        // Only the start of the URI is checked here; the exact format is pinned by the locale
        // test.
        assertTrue(directions.getData().toString().startsWith("google.navigation:q=-34.588"));

        // Clicking the map away from any marker closes the panel. The wait ends once the fab is
        // hidden and the panel has slid down by its full height.
        map.clickMap(map.getCameraTarget());
        View panel = stores.findViewById(R.id.storesInformationContainer);
        waitFor(() -> !stores.findViewById(R.id.directionsFab).isShown() && panel.getTranslationY() == panel.getHeight());
    }

    @Test
    public void directionsWriteTheCoordinatesWithDotsInASpanishLocale() {
        Locale locale = Locale.getDefault();
        // Under es-AR, Java's default-locale formatting writes decimal commas, so the asserted
        // URI, with dots and six decimals, shows the app formats the coordinates independently of
        // the default locale.
        Locale.setDefault(new Locale("es", "AR"));
        try {
            StoresActivity stores = storesFromTheDrawer();
            GoogleMap map = map(stores);
            map.clickMarker(marker(map, "Sucursal Palermo"));
            waitFor(() -> stores.findViewById(R.id.directionsFab).isShown());
            tap(stores, R.id.directionsFab);
            assertEquals("google.navigation:q=-34.588000,-58.410700", shadowOf(stores).getNextStartedActivity().getData().toString());
        } finally {
            // Restores the default locale so the rest of the test run is not formatted in Spanish.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void aLinkedStoreIsStillSelectedWhenRetryingAfterANetworkError() {
        // Cutting the network before the screen starts makes its first load fail, showing the
        // network error view.
        offline();
        StoresActivity stores = start(StoresActivity.class, route(Uri.parse("app://store.example/stores/102")));
        waitFor(() -> stores.findViewById(R.id.childNetworkErrorContainer).isShown());

        online(mBackend.backend());
        stores.findViewById(R.id.childNetworkErrorContainer).findViewById(R.id.errorButton).performClick();
        // After retrying, the store named by the link is still the one shown, which proves the
        // selection survived the failed load.
        waitFor(() -> Screens.shows(stores, "Av. Santa Fe 3253, Capital Federal"));
    }

    @Test
    public void theSearchFindsAStoreAndTheMapSelectsIt() {
        StoresActivity stores = storesFromTheDrawer();
        map(stores);
        shadowOf(stores).clickMenuItem(R.id.action_search);
        StoreSearchActivity search = next(stores, StoreSearchActivity.class);
        SearchView searchView = search.findViewById(R.id.svSearchStores);

        searchView.setQuery("zzz", false);
        // A query with no match shows the empty message quoting the query.
        waitFor(() -> Screens.shows(search, "No encontramos sucursales para \"zzz\""));
        searchView.setQuery("plata", false);
        // Waiting for Palermo to disappear ensures the "plata" filter has been applied before the
        // tap.
        waitFor(() -> !Screens.shows(search, "Sucursal Palermo"));
        tapText(search, "Sucursal La Plata");
        waitFor(search::isFinishing);

        // Picking a store finishes the search screen; its result is then delivered back to the
        // map, which selects the store and moves the camera to La Plata.
        returnResult(stores, search);
        waitFor(() -> Screens.shows(stores, "Calle 8 1050, La Plata"));
        assertEquals(-34.9187, map(stores).getCameraTarget().latitude, 0.001);
    }

    @Test
    public void aStoreWithoutCoordinatesCannotBeSelected() {
        StoresActivity stores = storesFromTheDrawer();
        map(stores);
        shadowOf(stores).clickMenuItem(R.id.action_search);
        StoreSearchActivity search = next(stores, StoreSearchActivity.class);
        ((SearchView) search.findViewById(R.id.svSearchStores)).setQuery("mendoza", false);
        waitFor(() -> Screens.shows(search, "Sucursal Mendoza (en obra)"));
        tapText(search, "Sucursal Mendoza (en obra)");

        // A store without coordinates shows the location error, and the search screen stays open.
        waitFor(() -> Screens.shows(search, search.getString(R.string.error_store_location)));
        assertFalse(search.isFinishing());
    }

    @Test
    public void withoutNetworkTheLastStoresAreShownOrElseTheNetworkView() {
        StoresActivity first = start(StoresActivity.class, StoresActivity.Companion.newIntent(RuntimeEnvironment.getApplication()));
        map(first);
        // With the backend stopped, the second screen can only show the four stores the first
        // screen loaded and kept.
        mBackend.backend().stop();
        StoresActivity cached = start(StoresActivity.class, StoresActivity.Companion.newIntent(RuntimeEnvironment.getApplication()));
        assertEquals(4, map(cached).getMarkers().size());

        // Clearing the "STORES_REPOSITORY" preferences removes those kept stores, so a third start
        // falls back to the network error view.
        RuntimeEnvironment.getApplication().getSharedPreferences("STORES_REPOSITORY", 0).edit().clear().commit();
        StoresActivity offline = start(StoresActivity.class, StoresActivity.Companion.newIntent(RuntimeEnvironment.getApplication()));
        waitFor(() -> offline.findViewById(R.id.childNetworkErrorContainer).isShown());
    }

    @Test
    public void anErrorAnswerWithNothingCachedShowsTheStoresErrorView() {
        // Every stores request fails with a 500 answer, and no stores are kept from earlier, so
        // the screen must show its service error title and message rather than the network view.
        mBackend.backend().on("GET", "mapi", "stores", request -> {
            throw new ApiError(500, "down");
        });
        StoresActivity stores = storesFromTheDrawer();

        waitFor(() -> Screens.shows(stores, stores.getString(R.string.service_error_stores_message)));
        assertTrue(Screens.shows(stores, stores.getString(R.string.service_error_stores_title)));
    }
}
