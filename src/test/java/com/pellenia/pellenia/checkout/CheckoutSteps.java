/*
 * Drives the checkout screens through Robolectric the way a user would: it starts each screen from
 * the intent the previous one started and hands each result back. start registers every activity's
 * controller; next and back use that to pause, stop, restart and resume the parent around a child,
 * as Android would. checkoutOf opens the cart with a product and taps buy. The step methods
 * (shipHome, pay, owner) then each open a summary card's screen, fill it in, and return to the
 * checkout. tap, find, touch and pickInDialog act on views by shown text, and cartId and saved
 * read what the test backend stored.
 */
package com.pellenia.pellenia.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.SignedIn;
import com.pellenia.pellenia.cart.views.CartActivity;
import com.pellenia.pellenia.checkout.views.MapiCheckoutActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pellenia.backend.Backend;
import com.pellenia.backend.parts.CartWishlistRoutes;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/** Drives the checkout screens as a user does: taps, typing, and the results each screen hands back. */
public final class CheckoutSteps {

    private CheckoutSteps() {
    }

    /**
     * CONTROLLERS maps each activity started through start to its controller. STOPPED marks
     * parents that next has stopped, so back knows which need a restart. Both are weak-keyed, so
     * finished activities are not kept alive by these maps.
     */
    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new WeakHashMap<>();
    private static final Map<Activity, Boolean> STOPPED = new WeakHashMap<>();

    /** The seeded user signs in, adds the product in the cart screen and taps "Comprar". */
    static MapiCheckoutActivity checkoutOf(String xid, String warrantyXid) {
        // The seeded user signs in first, since the checkout is opened signed in.
        SignedIn.asSeededUser();
        // the prices the product detail shows (the stand-in's catalog), as its buy button passes them
        BigDecimal price = null;
        BigDecimal warrantyPrice = null;
        // The catalog file is scanned for the product's price, and for the price of the warranty
        // whose id is built as "W-" + xid + "-" + months. For xid "TV-4002" and 24 months that id
        // is "W-TV-4002-24". If nothing matches, the matching price stays null.
        for (JsonElement product : Backend.data("catalog-products.json").getAsJsonObject().getAsJsonArray("products")) {
            if (xid.equals(product.getAsJsonObject().get("xid").getAsString())) {
                price = product.getAsJsonObject().get("price").getAsBigDecimal();
                for (JsonElement warranty : product.getAsJsonObject().getAsJsonArray("warranties")) {
                    if (("W-" + xid + "-" + warranty.getAsJsonObject().get("months").getAsInt()).equals(warrantyXid)) {
                        warrantyPrice = warranty.getAsJsonObject().get("price").getAsBigDecimal();
                    }
                }
            }
        }
        Intent add = CartActivity.newAddProductIntent(RuntimeEnvironment.getApplication(), xid, price, 1,
                warrantyXid, warrantyPrice, null);
        CartActivity cart = start(CartActivity.class, add);
        // The buy button only shows once the cart has loaded, so the click below reaches a live
        // button.
        BackendRule.waitUntil(() -> cart.findViewById(R.id.buy).isShown());
        // Intents started earlier (such as one from signing in) are discarded, so next reads the
        // one started by buy.
        drainStarted(cart);
        cart.findViewById(R.id.buy).performClick();
        return next(cart, MapiCheckoutActivity.class);
    }

    /** Starts a screen with the intent given, as Android does (create, start, resume, shown). */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start and resume, and visible() attaches the window so isShown()
        // works. The controller is stored so next and back can later move this activity through
        // its lifecycle.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup().visible();
        CONTROLLERS.put(controller.get(), controller);
        BackendRule.waitUntil(() -> true);
        return controller.get();
    }

    /**
     * The screen that `from` started last, started as the app started it; `from` is paused, and
     * stopped (saving its state) unless the new screen is a dialog.
     */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Waits for a started intent to appear, then takes it. The class check makes a wrong
        // navigation fail here with the expected screen's name.
        BackendRule.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Any further intents are dropped so the following next call on this parent does not pick
        // up a stale one.
        drainStarted(from);
        ActivityController<? extends Activity> parent = CONTROLLERS.get(from);
        if (parent != null) {
            parent.pause();
        }
        T activity = start(type, intent);
        // A floating window (a dialog-themed screen) leaves the parent visible, so only a
        // full-screen child stops the parent and has its state saved. That is recorded in STOPPED.
        if (parent != null && !activity.getWindow().isFloating()) {
            parent.stop().saveInstanceState(new Bundle());
            STOPPED.put(from, true);
        }
        return activity;
    }

    /** Hands the child's result back to the screen that started it, once the child has set it; the parent comes back to the front. */
    public static void back(Activity parent, Activity child) {
        // Waits until the child has finished or set a result, so the code and data read below are
        // the child's final ones.
        BackendRule.waitUntil(() -> child.isFinishing() || shadowOf(child).getResultIntent() != null);
        ActivityController<? extends Activity> controller = CONTROLLERS.get(parent);
        // Only a parent stopped by next is restarted. remove both checks and clears the mark, so a
        // second back does not restart it again.
        if (controller != null && STOPPED.remove(parent) != null) {
            controller.restart();
        }
        // The result is delivered after the restart and before resume, the order in which Android
        // calls onActivityResult.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        if (controller != null) {
            controller.resume();
        }
        BackendRule.waitUntil(() -> true);
    }

    private static void drainStarted(Activity activity) {
        // Each getNextStartedActivity call removes one intent, so the loop empties the queue.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // older starts (e.g. the sign-in's home screen) are not the ones looked for
        }
    }

    /** Taps the shown text's nearest clickable view. */
    public static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("'" + text + "' is not shown", view);
        // From the view whose text matched, climbs to the nearest ancestor with a click listener.
        // At the root it stops and clicks the root, even without a listener.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static View find(View view, String text) {
        // Hidden views and their whole subtrees are skipped, so text on hidden screens or tabs
        // never matches.
        if (!view.isShown()) {
            return null;
        }
        // Depth-first, the first shown TextView whose text contains the string wins, so a short
        // string may match an earlier, longer text.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger tap (down and up) on a field that opens a picker. */
    public static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // Both events share one timestamp and the point (1, 1) inside the view, as one short tap.
        // The fields open their pickers on touch, which performClick would not send.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        BackendRule.waitUntil(() -> true);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void check(Activity activity, int id) {
        ((CompoundButton) activity.findViewById(id)).setChecked(true);
    }

    /** Picks the row of the list in the dialog shown last. */
    public static void pickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Items are matched on String.valueOf(item) containing the text. The click passes the
        // list's child at the same index, and an AssertionError is thrown when no item matches.
        ListView list = list(dialog.getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(list.getAdapter().getItem(i)).contains(text)) {
                list.performItemClick(list.getChildAt(i), i, i);
                BackendRule.waitUntil(() -> true);
                return;
            }
        }
        throw new AssertionError("no '" + text + "' in the dialog");
    }

    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types in a city field and picks the first suggestion the backend gives. */
    static void chooseCity(Activity activity, int id, String typed) {
        AutoCompleteTextView city = activity.findViewById(id);
        // The adapter is filled from the backend after the typing. Waiting for at least one entry
        // before showDropDown makes sure row 0 exists to select and complete.
        city.requestFocus();
        city.setText(typed);
        BackendRule.waitUntil(() -> city.getAdapter().getCount() > 0);
        city.showDropDown();
        BackendRule.waitUntil(city::isPopupShowing);
        city.setListSelection(0);
        city.performCompletion();
        BackendRule.waitUntil(() -> true);
    }

    /** The text of the overlay message (OverlayDialogFactory) shown last, or null. */
    public static String overlay() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog was shown, the last one is closed, or it has no overlay
        // message view.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.overlayDialogMessage);
        return message == null ? null : message.getText().toString();
    }

    public static boolean shows(Activity activity, String text) {
        return Screens.shows(activity, text);
    }

    // ---- what the backend stand-in holds

    /** The id of the (single) cart the test's user made. */
    static String cartId(Backend backend) {
        // The first cart key stands for the user's only cart; with more carts the pick would
        // follow the map's order.
        return CartWishlistRoutes.carts(backend).keySet().iterator().next();
    }

    /** The stand-in's checkout of the cart: delivery, payment, billing, sale. */
    static JsonObject saved(Backend backend) {
        // The checkouts state is keyed by cart id, so the lookup returns null if no checkout was
        // saved for this user's cart.
        Map<String, JsonObject> checkouts = backend.state("checkouts", LinkedHashMap::new);
        return checkouts.get(cartId(backend));
    }

    // ---- the three steps of the summary, the way a user fills them

    /** Step 1 by home delivery to a new address in La Plata, first date and hour. */
    static void shipHome(MapiCheckoutActivity checkout) {
        com.pellenia.pellenia.checkout.views.delivery.DeliveryActivity delivery = openDelivery(checkout);
        // Delivery needs a city picked first, done in openDelivery, before the home-shipping row
        // appears.
        delivery.findViewById(R.id.rlShipping).performClick();
        com.pellenia.pellenia.checkout.views.delivery.ShippingActivity shipping =
                next(delivery, com.pellenia.pellenia.checkout.views.delivery.ShippingActivity.class);
        newAddress(shipping);
        chooseSchedule(shipping);
        shipping.findViewById(R.id.bContinue).performClick();
        // Results are returned innermost first: shipping to delivery, then delivery to the
        // checkout. Delivery can only hand its result back after it has shipping's.
        back(delivery, shipping);
        back(checkout, delivery);
    }

    static com.pellenia.pellenia.checkout.views.delivery.DeliveryActivity openDelivery(MapiCheckoutActivity checkout) {
        checkout.findViewById(R.id.fDeliverySummaryCard).findViewById(R.id.rlActionableLayout).performClick();
        com.pellenia.pellenia.checkout.views.delivery.DeliveryActivity delivery =
                next(checkout, com.pellenia.pellenia.checkout.views.delivery.DeliveryActivity.class);
        // The first suggestion for "La Pla" becomes the delivery city.
        chooseCity(delivery, R.id.actvLocation, "La Pla");
        BackendRule.waitUntil(() -> delivery.findViewById(R.id.rlShipping).isShown());
        return delivery;
    }

    static void newAddress(Activity shipping) {
        shipping.findViewById(R.id.bNewAddress).performClick();
        com.pellenia.pellenia.checkout.views.AddressActivity address = next(shipping, com.pellenia.pellenia.checkout.views.AddressActivity.class);
        type(address, R.id.etAddressStreet, "Calle 7");
        type(address, R.id.etAddressNumber, "1234");
        type(address, R.id.etAddressZipCode, "1900");
        type(address, R.id.etPhoneArea, "221");
        type(address, R.id.etPhoneNumber, "4561234");
        address.findViewById(R.id.bContinue).performClick();
        // The address screen's result goes back to shipping, which must have it before a schedule
        // is chosen.
        back(shipping, address);
    }

    static void chooseSchedule(Activity shipping) {
        // The date and hour fields open their pickers on touch. Each picker is a screen of its
        // own, and its first row is taken before the result is handed back.
        touch(shipping.findViewById(R.id.etDate));
        com.pellenia.pellenia.checkout.delivery.views.ScheduleDateDateDialogActivity date =
                next(shipping, com.pellenia.pellenia.checkout.delivery.views.ScheduleDateDateDialogActivity.class);
        date.findViewById(R.id.row).performClick();
        back(shipping, date);
        touch(shipping.findViewById(R.id.etHour));
        com.pellenia.pellenia.checkout.delivery.views.ScheduleDateTimeDialogActivity hour =
                next(shipping, com.pellenia.pellenia.checkout.delivery.views.ScheduleDateTimeDialogActivity.class);
        hour.findViewById(R.id.hourItem).performClick();
        back(shipping, hour);
    }

    /** Step 2: a card, its bank and a plan, then "Continuar". */
    static void pay(MapiCheckoutActivity checkout, String card, String bank, String installments) {
        com.pellenia.pellenia.checkout.views.PaymentActivity payment = openPayment(checkout);
        // Card, bank and plan are tapped by their shown text; each choice loads the next, so each
        // tap waits for the next text to appear.
        tap(payment, card);
        BackendRule.waitUntil(() -> shows(payment, bank));
        tap(payment, bank);
        BackendRule.waitUntil(() -> shows(payment, installments));
        tap(payment, installments);
        payment.findViewById(R.id.bContinue).performClick();
        back(checkout, payment);
    }

    static com.pellenia.pellenia.checkout.views.PaymentActivity openPayment(MapiCheckoutActivity checkout) {
        checkout.findViewById(R.id.fPaymentSummaryCard).findViewById(R.id.rlActionableLayout).performClick();
        com.pellenia.pellenia.checkout.views.PaymentActivity payment = next(checkout, com.pellenia.pellenia.checkout.views.PaymentActivity.class);
        // The payment screen is returned only once its card list is shown, so taps by card name
        // can find the rows.
        BackendRule.waitUntil(() -> payment.findViewById(R.id.llCardItemsContainer).isShown());
        return payment;
    }

    /** Step 3: the owner's data, invoice to the delivery address, terms accepted. */
    static void owner(MapiCheckoutActivity checkout) {
        com.pellenia.pellenia.checkout.views.OwnerInformationActivity owner = openOwner(checkout);
        fillOwner(owner);
        // Both boxes are checked after the owner data: reusing the delivery address for the
        // invoice, and accepting the terms.
        check(owner, R.id.cbReuseInvoice);
        check(owner, R.id.cbTermsAndConds);
        owner.findViewById(R.id.bContinue).performClick();
        back(checkout, owner);
    }

    static com.pellenia.pellenia.checkout.views.OwnerInformationActivity openOwner(MapiCheckoutActivity checkout) {
        checkout.findViewById(R.id.fBuyerInformationSummaryCard).findViewById(R.id.rlActionableLayout).performClick();
        return next(checkout, com.pellenia.pellenia.checkout.views.OwnerInformationActivity.class);
    }

    static void fillOwner(Activity owner) {
        type(owner, R.id.etCardOwnerFirstName, "Ana");
        type(owner, R.id.etCardOwnerLastName, "Pérez");
        type(owner, R.id.etCardOwnerEmail, SignedIn.EMAIL);
        type(owner, R.id.etCardOwnerPhoneArea, "11");
        type(owner, R.id.etCardOwnerPhoneNumber, "45678901");
        touch(owner.findViewById(R.id.etCardOwnerDocumentType));
        // The document type is chosen from the list dialog the touch opens.
        pickInDialog("DNI");
        type(owner, R.id.etCardOwnerDocumentNumber, "30123456");
        check(owner, R.id.rbFemale);
        touch(owner.findViewById(R.id.etCardOwnerBirthday));
        // The birthday picker's OK button accepts the date the dialog opens with.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        BackendRule.waitUntil(() -> true);
    }
}
