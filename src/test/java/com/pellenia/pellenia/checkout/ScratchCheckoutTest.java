package com.pellenia.pellenia.checkout;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.SignedIn;
import com.pellenia.pellenia.cart.views.CartActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

/** Scratch explorer (not a deliverable). */
@RunWith(RobolectricTestRunner.class)
public class ScratchCheckoutTest {

    @Rule
    public BackendRule backend = new BackendRule();

    static void idle() throws Exception {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @SuppressWarnings("unchecked")
    static Activity follow(Activity from, String label) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        System.out.println("##### " + label + " -> " + (next == null ? "nothing" : next + " extras=" + (next.getExtras() == null ? null : next.getExtras().keySet())));
        if (next == null || next.getComponent() == null) {
            return null;
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, next).setup().visible().get();
        idle();
        print(activity);
        return activity;
    }

    static void print(Activity a) {
        System.out.println("===== " + a.getClass().getSimpleName() + " finishing=" + a.isFinishing());
        print(a.getWindow().getDecorView(), "  ");
    }

    static void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        String id = "";
        try { id = " #" + view.getResources().getResourceEntryName(view.getId()); } catch (RuntimeException e) { }
        if (view instanceof TextView) {
            System.out.println(indent + view.getClass().getSimpleName() + id + ": " + ((TextView) view).getText() + (view.isEnabled() ? "" : " [disabled]"));
        } else if (!id.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + id);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + " ");
            }
        }
    }

    static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View v = find(((ViewGroup) view).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    static void tap(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        System.out.println("##### tap '" + text + "' -> " + v);
        v.performClick();
    }

    static android.widget.ListView findList(View v) {
        if (v instanceof android.widget.ListView) return (android.widget.ListView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            android.widget.ListView l = findList(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    static void touch(View v) {
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Finishes child with its result delivered to parent. */
    static void result(Activity parent, Activity child) throws Exception {
        idle();
        Intent started = null;
        System.out.println("##### result of " + child.getClass().getSimpleName() + " finishing=" + child.isFinishing() + " code=" + shadowOf(child).getResultCode() + " data=" + shadowOf(child).getResultIntent());
        shadowOf(parent).receiveResult(started == null ? child.getIntent() : started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    @Test
    public void explore() throws Exception {
        SignedIn.asSeededUser();
        Intent add = CartActivity.newAddProductIntent(RuntimeEnvironment.getApplication(), "CEL-1001", new BigDecimal("189999"), 1, null, null, null);
        Activity cart = Robolectric.buildActivity(CartActivity.class, add).setup().visible().get();
        idle();
        print(cart);
        cart.findViewById(R.id.buy).performClick();
        idle();
        Activity checkout = follow(cart, "buy");
        checkout.findViewById(R.id.fDeliverySummaryCard).findViewById(R.id.rlActionableLayout).performClick();
        idle();
        Activity delivery = follow(checkout, "delivery");
        android.widget.AutoCompleteTextView city = delivery.findViewById(R.id.actvLocation);
        city.requestFocus();
        city.setText("La Pla");
        BackendRule.waitUntil(() -> city.getAdapter().getCount() > 0);
        System.out.println("##### suggestions " + city.getAdapter().getCount() + " " + city.getAdapter().getItem(0) + " popup=" + city.isPopupShowing());
        city.showDropDown();
        idle();
        System.out.println("##### popup=" + city.isPopupShowing() + " focus=" + city.hasFocus() + " windowFocus=" + city.hasWindowFocus());
        if (city.isPopupShowing()) { city.setListSelection(0); city.performCompletion(); }
        else city.getOnItemClickListener().onItemClick(null, null, 0, 0);
        idle();
        print(delivery);
        delivery.findViewById(R.id.rlShipping).performClick();
        idle();
        Activity shipping = follow(delivery, "shipping");
        shipping.findViewById(R.id.bNewAddress).performClick();
        Activity address = follow(shipping, "new address");
        type(address, R.id.etAddressStreet, "Calle 7");
        type(address, R.id.etAddressNumber, "1234");
        type(address, R.id.etAddressZipCode, "1900");
        type(address, R.id.etPhoneArea, "221");
        type(address, R.id.etPhoneNumber, "4561234");
        address.findViewById(R.id.bContinue).performClick();
        result(shipping, address);
        print(shipping);
        touch(shipping.findViewById(R.id.etDate));
        Activity date = follow(shipping, "date");
        date.findViewById(R.id.row).performClick();
        result(shipping, date);
        touch(shipping.findViewById(R.id.etHour));
        Activity hour = follow(shipping, "hour");
        hour.findViewById(R.id.hourItem).performClick();
        result(shipping, hour);
        print(shipping);
        shipping.findViewById(R.id.bContinue).performClick();
        idle();
        print(shipping);
        result(delivery, shipping);
        result(checkout, delivery);
        print(checkout);
        System.out.println("##### checkouts " + backend.backend().state("checkouts", java.util.LinkedHashMap::new));
        checkout.findViewById(R.id.fPaymentSummaryCard).findViewById(R.id.rlActionableLayout).performClick();
        Activity payment = follow(checkout, "payment");
        tap(payment, "Visa");
        idle();
        tap(payment, "Banco Nación");
        idle();
        print(payment.findViewById(R.id.svCheckoutPayment), "");
        tap(payment, "6 cuotas");
        idle();
        print(payment.findViewById(R.id.svCheckoutPayment), "");
        payment.findViewById(R.id.bContinue).performClick();
        result(checkout, payment);
        print(checkout);
        checkout.findViewById(R.id.fBuyerInformationSummaryCard).findViewById(R.id.rlActionableLayout).performClick();
        Activity owner = follow(checkout, "owner");
        type(owner, R.id.etCardOwnerFirstName, "Ana");
        type(owner, R.id.etCardOwnerLastName, "Pérez");
        type(owner, R.id.etCardOwnerEmail, "ana.perez@example.com");
        type(owner, R.id.etCardOwnerPhoneArea, "11");
        type(owner, R.id.etCardOwnerPhoneNumber, "45678901");
        touch(owner.findViewById(R.id.etCardOwnerDocumentType));
        idle();
        android.app.Dialog dlg = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("##### dialog " + dlg);
        android.widget.ListView list = findList(dlg.getWindow().getDecorView());
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        type(owner, R.id.etCardOwnerDocumentNumber, "30123456");
        ((android.widget.RadioButton) owner.findViewById(R.id.rbFemale)).setChecked(true);
        touch(owner.findViewById(R.id.etCardOwnerBirthday));
        idle();
        dlg = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        System.out.println("##### dialog " + dlg);
        dlg.findViewById(R.id.ok).performClick();
        idle();
        ((android.widget.CheckBox) owner.findViewById(R.id.cbReuseInvoice)).setChecked(true);
        ((android.widget.CheckBox) owner.findViewById(R.id.cbTermsAndConds)).setChecked(true);
        idle();
        print(owner);
        owner.findViewById(R.id.bContinue).performClick();
        idle();
        print(owner);
        result(checkout, owner);
        checkout.findViewById(R.id.bContinue).performClick();
        idle();
        Activity card = follow(checkout, "buy");
        tap(card, "Nueva tarjeta");
        idle();
        type(card, R.id.etCreditCardNumber, "4507990000004905");
        type(card, R.id.etCreditCardSecurityCode, "123");
        touch(card.findViewById(R.id.etExpirationDate));
        idle();
        android.support.v7.app.AlertDialog picker = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        print(card);
        card.findViewById(R.id.bContinue).performClick();
        BackendRule.waitUntil(card::isFinishing);
        result(checkout, card);
        System.out.println("##### card extras " + shadowOf(card).getResultIntent().getExtras());
        idle(); idle();
        print(checkout);
    }
}
