/*
 * Drives the first checkout step under Robolectric. Each test opens the checkout for one product
 * through the CheckoutSteps helpers, then goes from the delivery summary card into
 * DeliveryActivity and on to the shipping, authorized-person or pickup screens. Tests follow a new
 * screen with next(...) and a return with back(...), and wait for asynchronous work with
 * BackendRule.waitUntil on a visible condition. A test that needs a failing or counting backend
 * overrides a route with on(method, host, path, handler) before the action that calls it. The
 * asserts check both visible text and the body the backend recorded through saved(...).
 */
package com.pellenia.pellenia.checkout;

import static com.pellenia.pellenia.checkout.CheckoutSteps.back;
import static com.pellenia.pellenia.checkout.CheckoutSteps.cartId;
import static com.pellenia.pellenia.checkout.CheckoutSteps.check;
import static com.pellenia.pellenia.checkout.CheckoutSteps.checkoutOf;
import static com.pellenia.pellenia.checkout.CheckoutSteps.chooseCity;
import static com.pellenia.pellenia.checkout.CheckoutSteps.chooseSchedule;
import static com.pellenia.pellenia.checkout.CheckoutSteps.newAddress;
import static com.pellenia.pellenia.checkout.CheckoutSteps.next;
import static com.pellenia.pellenia.checkout.CheckoutSteps.openDelivery;
import static com.pellenia.pellenia.checkout.CheckoutSteps.pickInDialog;
import static com.pellenia.pellenia.checkout.CheckoutSteps.saved;
import static com.pellenia.pellenia.checkout.CheckoutSteps.shipHome;
import static com.pellenia.pellenia.checkout.CheckoutSteps.shows;
import static com.pellenia.pellenia.checkout.CheckoutSteps.tap;
import static com.pellenia.pellenia.checkout.CheckoutSteps.touch;
import static com.pellenia.pellenia.checkout.CheckoutSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.JsonObject;
import com.pellenia.backend.ApiError;
import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.checkout.pickup.fragments.MapPickupFragment;
import com.pellenia.pellenia.checkout.views.AuthorizedPersonActivity;
import com.pellenia.pellenia.checkout.views.MapiCheckoutActivity;
import com.pellenia.pellenia.checkout.views.delivery.DeliveryActivity;
import com.pellenia.pellenia.checkout.views.delivery.PickupMapSelectionActivity;
import com.pellenia.pellenia.checkout.views.delivery.ShippingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Step 1 of the checkout, the delivery (city, home delivery, authorized persons, store pickup). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class DeliveryTest {

    /**
     * JUnit builds a fresh test instance, and so a fresh rule, for each test method; every helper
     * call below reaches the fake backend through this field.
     */
    @Rule
    public BackendRule mBackend = new BackendRule();

    @Test
    public void aChosenCityShowsItsPickupAndShippingOptions() {
        DeliveryActivity delivery = openDelivery(checkoutOf("CEL-1001", null));

        // Both rows must show their free labels for the city that openDelivery picks.
        assertTrue(shows(delivery, "Retiro en sucursal ¡Gratis!"));
        assertTrue(shows(delivery, "Envío ¡Gratis!"));
    }

    @Test
    public void aCityWithoutStoresOffersOnlyShipping() {
        MapiCheckoutActivity checkout = checkoutOf("CEL-1001", null);
        // The test taps the summary card by hand instead of calling openDelivery, so that it can
        // choose its own city.
        checkout.findViewById(R.id.fDeliverySummaryCard).findViewById(R.id.rlActionableLayout).performClick();
        DeliveryActivity delivery = next(checkout, DeliveryActivity.class);
        chooseCity(delivery, R.id.actvLocation, "Mendoza");
        // The wait is on the shipping row, not the pickup row, because the pickup row is expected
        // to stay hidden for this city, and a wait on it would not be met.
        BackendRule.waitUntil(() -> delivery.findViewById(R.id.rlShipping).isShown());

        assertFalse(delivery.findViewById(R.id.rlPickup).isShown());
    }

    @Test
    public void aFailedOptionsLoadAsksToRetryAndRetryAsksAgain() {
        MapiCheckoutActivity checkout = checkoutOf("CEL-1001", null);
        // A one-slot array is used because the lambda below may only capture effectively final
        // locals; the count lets the later waits tell the first request from the retry.
        int[] calls = new int[1];
        // Every fulfillment request now fails with a 500, the retry included, so the retry must
        // end in a second error dialog.
        mBackend.backend().on("GET", "mapi", "v2/carts/" + cartId(mBackend.backend()) + "/fulfillment", request -> {
            calls[0]++;
            throw new ApiError(500, "caído");
        });
        checkout.findViewById(R.id.fDeliverySummaryCard).findViewById(R.id.rlActionableLayout).performClick();
        DeliveryActivity delivery = next(checkout, DeliveryActivity.class);
        chooseCity(delivery, R.id.actvLocation, "La Pla");
        // The wait needs both one call and a shown AlertDialog, so it cannot pass on a dialog that
        // existed before the request.
        BackendRule.waitUntil(() -> calls[0] == 1 && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(delivery.findViewById(R.id.rlShipping).isShown());

        // The positive button is the retry; pressing it must send the second request.
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The latest dialog must be a new object, which shows that the retry raised its own error
        // dialog and that the first one was not simply left open.
        BackendRule.waitUntil(() -> calls[0] == 2 && ShadowDialog.getLatestDialog() != error);

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void homeDeliveryToANewAddressOnAChosenDayAndHour() {
        MapiCheckoutActivity checkout = checkoutOf("CEL-1001", null);

        // The address, the schedule and the city id asserted below are the ones shipHome enters;
        // if its inputs change, these expectations change with it.
        shipHome(checkout);

        assertTrue(shows(checkout, "Envío a domicilio"));
        assertTrue(shows(checkout, "Calle 7 1234, La Plata, Buenos Aires, CP: 1900"));
        assertTrue(shows(checkout, "09:00 a 13:00 hs"));
        JsonObject delivery = saved(mBackend.backend()).getAsJsonObject("delivery");
        assertEquals("DELIVERY", delivery.get("delivery_type").getAsString());
        assertEquals("Calle 7", delivery.getAsJsonObject("address").get("street_name").getAsString());
        assertEquals("2", delivery.get("city_id").getAsString());
    }

    @Test
    public void shippingWithoutDateAndHourIsNotSent() {
        DeliveryActivity delivery = openDelivery(checkoutOf("CEL-1001", null));
        int[] posts = new int[1];
        // Counts delivery saves and fails any that arrive, so a zero count proves the screen never
        // tried to send.
        mBackend.backend().on("POST", "mapi", "carts/" + cartId(mBackend.backend()) + "/delivery", request -> {
            posts[0]++;
            throw new ApiError(500, "no debía llegar");
        });
        delivery.findViewById(R.id.rlShipping).performClick();
        ShippingActivity shipping = next(delivery, ShippingActivity.class);
        // An address is entered, but chooseSchedule is not called, so no day or hour is set.
        newAddress(shipping);

        shipping.findViewById(R.id.bContinue).performClick();
        // The condition is true from the start, so no particular state is awaited; the asserts
        // below check that nothing moved.
        BackendRule.waitUntil(() -> true);

        // The screen stays open and no POST was counted, so the missing schedule stopped the save
        // before any request.
        assertFalse(shipping.isFinishing());
        assertEquals(0, posts[0]);
    }

    @Test
    public void anAuthorizedPersonIsListedAndSentWithTheDelivery() {
        MapiCheckoutActivity checkout = checkoutOf("CEL-1001", null);
        DeliveryActivity delivery = openDelivery(checkout);
        delivery.findViewById(R.id.rlShipping).performClick();
        ShippingActivity shipping = next(delivery, ShippingActivity.class);
        newAddress(shipping);
        chooseSchedule(shipping);

        addAuthorizedPerson(shipping, "30999888");
        assertTrue(shows(shipping, "Juan Gómez"));
        shipping.findViewById(R.id.bContinue).performClick();
        // The order matters: shipping returns to delivery first, then delivery to the checkout,
        // whose summary must list the person.
        back(delivery, shipping);
        back(checkout, delivery);

        assertTrue(shows(checkout, "Juan Gómez"));
        JsonObject person = saved(mBackend.backend()).getAsJsonObject("delivery").getAsJsonArray("authorized_persons")
                .get(0).getAsJsonObject();
        assertEquals("30999888", person.get("document_number").getAsString());
        // MALE comes from the rbMale choice that addAuthorizedPerson makes.
        assertEquals("MALE", person.get("gender").getAsString());
    }

    @Test
    public void aPersonTheBackendRefusesIsMarkedAndTheShippingStays() {
        DeliveryActivity delivery = openDelivery(checkoutOf("CEL-1001", null));
        delivery.findViewById(R.id.rlShipping).performClick();
        ShippingActivity shipping = next(delivery, ShippingActivity.class);
        newAddress(shipping);
        chooseSchedule(shipping);
        // The short document number is the one the backend is expected to refuse.
        addAuthorizedPerson(shipping, "123");

        shipping.findViewById(R.id.bContinue).performClick();
        // The view is null-checked first because errorIndicator may not exist in the hierarchy
        // until an error is shown.
        BackendRule.waitUntil(() -> shipping.findViewById(R.id.errorIndicator) != null
                && shipping.findViewById(R.id.errorIndicator).isShown());

        assertFalse(shipping.isFinishing());
        assertTrue(shipping.findViewById(R.id.formErrorShippingAuthPersons).isShown());
        // No delivery body was recorded, so the refused person blocked the whole save.
        assertNull(saved(mBackend.backend()).get("delivery"));

        // Opening the listed person and removing it must clear both the name and the form error.
        tap(shipping, "Juan Gómez");
        AuthorizedPersonActivity person = next(shipping, AuthorizedPersonActivity.class);
        person.findViewById(R.id.bRemove).performClick();
        back(shipping, person);
        assertFalse(shows(shipping, "Juan Gómez"));
        assertFalse(shipping.findViewById(R.id.formErrorShippingAuthPersons).isShown());
    }

    @Test
    public void aScheduleTheBackendRefusesIsMarkedUntilANewHourIsChosen() {
        DeliveryActivity delivery = openDelivery(checkoutOf("CEL-1001", null));
        // The backend answers 400 with a JSON body carrying a status code and a reason text.
        mBackend.backend().on("POST", "mapi", "carts/" + cartId(mBackend.backend()) + "/delivery", request -> {
            JsonObject body = new JsonObject();
            body.addProperty("status_code", 40001);
            body.addProperty("reason", "Ese horario ya no está disponible");
            throw new ApiError(400, body);
        });
        delivery.findViewById(R.id.rlShipping).performClick();
        ShippingActivity shipping = next(delivery, ShippingActivity.class);
        newAddress(shipping);
        chooseSchedule(shipping);

        shipping.findViewById(R.id.bContinue).performClick();
        BackendRule.waitUntil(() -> shipping.findViewById(R.id.formErrorShippingSchedule).isShown());
        // Choosing a schedule again is what must clear the mark; no new save is attempted.
        chooseSchedule(shipping);

        assertFalse(shipping.findViewById(R.id.formErrorShippingSchedule).isShown());
    }

    @Test
    public void pickupAtAStoreChosenFromTheList() {
        MapiCheckoutActivity checkout = checkoutOf("CEL-1001", null);
        // A city with stores is needed, because openDeliveryIn waits for the pickup row.
        DeliveryActivity delivery = openDeliveryIn(checkout, "Capital");
        delivery.findViewById(R.id.rlPickup).performClick();
        PickupMapSelectionActivity pickup = next(delivery, PickupMapSelectionActivity.class);
        BackendRule.waitUntil(() -> shows(pickup, "Sucursal Centro"));

        // In the list path, a tap on the entry is followed directly by back, with no confirm
        // button as the map path has.
        tap(pickup, "Sucursal Centro");
        back(delivery, pickup);
        back(checkout, delivery);

        assertTrue(shows(checkout, "Sucursal Centro"));
        JsonObject saved = saved(mBackend.backend()).getAsJsonObject("delivery");
        assertEquals("101", saved.getAsJsonObject("store").get("id").getAsString());
    }

    @Test
    public void pickupAtAStoreChosenOnTheMap() {
        MapiCheckoutActivity checkout = checkoutOf("CEL-1001", null);
        DeliveryActivity delivery = openDeliveryIn(checkout, "Capital");
        delivery.findViewById(R.id.rlPickup).performClick();
        PickupMapSelectionActivity pickup = next(delivery, PickupMapSelectionActivity.class);
        BackendRule.waitUntil(() -> shows(pickup, "Sucursal Palermo"));
        GoogleMap map = map(pickup);
        // Two markers are expected, one for each store that the backend returns for this city.
        assertEquals(2, map.getMarkers().size());

        map.clickMarker(map.getMarkers().get(1));
        // The condition is true from the start; the assert then checks that the camera moved to
        // the second store, within a tolerance of 1e-6 degrees.
        BackendRule.waitUntil(() -> true);
        assertEquals(-34.588, map.getCameraTarget().latitude, 1e-6);
        // The store is confirmed with the pickup button on the pager page that shows it.
        storePage(pickup, "Sucursal Palermo").findViewById(R.id.btnPickup).performClick();
        back(delivery, pickup);
        back(checkout, delivery);

        assertTrue(shows(checkout, "Sucursal Palermo"));
        assertEquals("102", saved(mBackend.backend()).getAsJsonObject("delivery").getAsJsonObject("store").get("id").getAsString());
    }

    /**
     * Opens the delivery screen from the summary card, types the city, and returns once the pickup
     * row shows. Callers must pass a city with stores; for a city like Mendoza, the wait is never
     * met.
     */
    private static DeliveryActivity openDeliveryIn(MapiCheckoutActivity checkout, String city) {
        checkout.findViewById(R.id.fDeliverySummaryCard).findViewById(R.id.rlActionableLayout).performClick();
        DeliveryActivity delivery = next(checkout, DeliveryActivity.class);
        chooseCity(delivery, R.id.actvLocation, city);
        BackendRule.waitUntil(() -> delivery.findViewById(R.id.rlPickup).isShown());
        return delivery;
    }

    /**
     * Adds one authorized person and returns to the shipping screen. The name is always Juan Gómez
     * with DNI and male gender, and only the document number varies, so the callers can check the
     * name and the backend's answer to that number.
     */
    private static void addAuthorizedPerson(ShippingActivity shipping, String document) {
        shipping.findViewById(R.id.rlAuthPersonActionableView).performClick();
        AuthorizedPersonActivity person = next(shipping, AuthorizedPersonActivity.class);
        type(person, R.id.etAuthorizedFirstName, "Juan");
        type(person, R.id.etAuthorizedLastName, "Gómez");
        // The document type comes from a dialog that opens when the field is touched, so
        // pickInDialog must follow touch.
        touch(person.findViewById(R.id.etDocumentType));
        pickInDialog("DNI");
        type(person, R.id.etDocumentNumber, document);
        check(person, R.id.rbMale);
        person.findViewById(R.id.bContinue).performClick();
        back(shipping, person);
    }

    /** The map stand-in the map tab shows. */
    private static GoogleMap map(PickupMapSelectionActivity pickup) {
        // A one-slot array holds the map, because getMapAsync hands it over in a callback lambda.
        GoogleMap[] map = new GoogleMap[1];
        // Only a MapPickupFragment is asked for its map, through the child SupportMapFragment with
        // id R.id.map.
        for (android.support.v4.app.Fragment fragment : pickup.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MapPickupFragment) {
                ((SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(ready -> map[0] = ready);
            }
        }
        // The wait needs both the callback and at least one marker, so callers can read the
        // markers at once. With no MapPickupFragment attached, the slot stays null and the wait is
        // never met.
        BackendRule.waitUntil(() -> map[0] != null && !map[0].getMarkers().isEmpty());
        return map[0];
    }

    /** The page of the store pager under the map that shows the store. */
    private static View storePage(PickupMapSelectionActivity pickup, String store) {
        // Only the pager's current children are scanned. A child without a tvStoreName view is
        // skipped, and a match must equal the whole text.
        ViewGroup pager = pickup.findViewById(R.id.vpStoresPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView name = pager.getChildAt(i).findViewById(R.id.tvStoreName);
            if (name != null && store.equals(name.getText().toString())) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError(store + " is not in the store pager");
    }
}
