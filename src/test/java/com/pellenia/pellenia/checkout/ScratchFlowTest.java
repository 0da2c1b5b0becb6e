package com.pellenia.pellenia.checkout;

import static com.pellenia.pellenia.checkout.CheckoutSteps.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.checkout.views.MapiCheckoutActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Scratch (not a deliverable). */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h2400dp")
public class ScratchFlowTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void identity() throws Exception {
        com.pellenia.pellenia.SignedIn.asSeededUser();
        Activity account = org.robolectric.Robolectric.buildActivity(com.pellenia.pellenia.myaccount.views.MyAccountActivity.class,
            new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), com.pellenia.pellenia.myaccount.views.MyAccountActivity.class)).setup().visible().get();
        ScratchCheckoutTest.idle();
        ScratchCheckoutTest.print(account);
        account.findViewById(R.id.actionableDocumentValidation).performClick();
        Activity identity = ScratchCheckoutTest.follow(account, "identity");
        identity.findViewById(R.id.startDescriptionAction).performClick();
        ScratchCheckoutTest.idle();
        ScratchCheckoutTest.print(identity);
        identity.findViewById(R.id.postFormAction).performClick();
        ScratchCheckoutTest.idle();
        ScratchCheckoutTest.print(identity);
        tap(identity, "1990");
        tap(identity, "Capital Federal");
        identity.findViewById(R.id.answerQuestionsAction).performClick();
        ScratchCheckoutTest.idle();
        System.out.println("##### identity finishing " + identity.isFinishing() + " " + shadowOf(identity).getResultCode() + " " + shadowOf(identity).getResultIntent());
        back(account, identity);
        ScratchCheckoutTest.print(account);
    }

    public void pagos() throws Exception {
        MapiCheckoutActivity checkout = checkoutOf("CEL-1001", null);
        shipHome(checkout);
        com.pellenia.pellenia.checkout.views.PaymentActivity payment = openPayment(checkout);
        tap(payment, "Mercado Pago");
        ScratchCheckoutTest.idle();
        tap(payment, "12 cuotas de");
        ScratchCheckoutTest.idle();
        payment.findViewById(R.id.bContinue).performClick();
        back(checkout, payment);
        owner(checkout);
        checkout.findViewById(R.id.bContinue).performClick();
        ScratchCheckoutTest.idle();
        com.pellenia.pellenia.checkout.views.PagosActivity pagos = next(checkout, com.pellenia.pellenia.checkout.views.PagosActivity.class);
        ScratchCheckoutTest.print(pagos);
        android.webkit.WebView web = (android.webkit.WebView) pagos.findViewById(R.id.childContentInnerLayout);
        System.out.println("##### url " + shadowOf(web).getLastLoadedUrl() + " cookies " + android.webkit.CookieManager.getInstance().getCookie("https://www.store.example"));
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, "https://www.store.example/compra/rechazado", null);
        client.onPageFinished(web, "https://www.store.example/compra/rechazado");
        android.webkit.CookieManager.getInstance().setCookie("https://www.store.example", "paymentError=Tarjeta%20rechazada%20por%20el%20banco");
        client.onPageStarted(web, "https://www.store.example/compra/financiacion", null);
        client.onPageFinished(web, "https://www.store.example/compra/financiacion");
        ScratchCheckoutTest.idle();
        System.out.println("##### pagos finishing " + pagos.isFinishing() + " " + shadowOf(pagos).getResultCode() + " " + shadowOf(pagos).getResultIntent().getExtras());
        back(checkout, pagos);
        ScratchCheckoutTest.idle();
        ScratchCheckoutTest.print(checkout);
    }

    public void declined() throws Exception {
        MapiCheckoutActivity checkout = checkoutOf("CEL-1001", null);
        shipHome(checkout);
        com.pellenia.pellenia.checkout.views.PaymentActivity payment = openPayment(checkout);
        tap(payment, "Crédito Pellenia");
        BackendRule.waitUntil(() -> payment.findViewById(R.id.edtName) != null && payment.findViewById(R.id.edtName).isShown());
        type(payment, R.id.edtName, "Ana");
        type(payment, R.id.edtLastName, "Pérez");
        type(payment, R.id.edtNumberDocument, "30123456");
        check(payment, R.id.radioButtonFemale);
        payment.findViewById(R.id.btnValidate).performClick();
        BackendRule.waitUntil(() -> shows(payment, "12 cuotas"));
        tap(payment, "12 cuotas");
        payment.findViewById(R.id.bContinue).performClick();
        back(checkout, payment);
        owner(checkout);
        org.robolectric.shadows.ShadowLog.stream = System.out;
        checkout.findViewById(R.id.bContinue).performClick();
        for (int i = 0; i < 5; i++) ScratchCheckoutTest.idle();
        ScratchCheckoutTest.print(checkout);
        System.out.println("##### checkouts " + backend.backend().state("checkouts", java.util.LinkedHashMap::new));
        com.pellenia.backend.Backend.paymentsApproved = true;
        checkout.findViewById(R.id.bContinue).performClick();
        ScratchCheckoutTest.idle();
        Activity risk = ScratchCheckoutTest.follow(checkout, "approved");
        org.robolectric.shadows.ShadowLog.stream = null;
        tap(risk, "Av. Rivadavia");
        ScratchCheckoutTest.idle();
        tap(risk, "Banco Nación");
        ScratchCheckoutTest.idle();
        ScratchCheckoutTest.print(risk);
        risk.findViewById(R.id.bContinue).performClick();
        ScratchCheckoutTest.idle();
        Activity thanks = ScratchCheckoutTest.follow(risk, "thanks");
        System.out.println("##### checkouts " + backend.backend().state("checkouts", java.util.LinkedHashMap::new));
    }

    public void credit() throws Exception {
        MapiCheckoutActivity checkout = checkoutOf("CEL-1001", "W-CEL-1001-12");
        shipHome(checkout);
        com.pellenia.pellenia.checkout.views.PaymentActivity payment = openPayment(checkout);
        tap(payment, "Crédito Pellenia");
        ScratchCheckoutTest.idle();
        ScratchCheckoutTest.print(payment.findViewById(R.id.svCheckoutPayment), "");
        type(payment, R.id.edtName, "Ana");
        type(payment, R.id.edtLastName, "Pérez");
        type(payment, R.id.edtNumberDocument, "30123456");
        check(payment, R.id.radioButtonFemale);
        payment.findViewById(R.id.btnValidate).performClick();
        ScratchCheckoutTest.idle();
        ScratchCheckoutTest.print(payment.findViewById(R.id.svCheckoutPayment), "");
        tap(payment, "Modificar");
        ScratchCheckoutTest.idle();
        tap(payment, "Visa");
        ScratchCheckoutTest.idle();
        tap(payment, "Otros bancos");
        ScratchCheckoutTest.idle();
        ScratchCheckoutTest.print(payment.findViewById(R.id.svCheckoutPayment), "");
        tap(payment, "6 cuotas");
        ScratchCheckoutTest.idle();
        android.support.v4.app.DialogFragment dialog = (android.support.v4.app.DialogFragment) payment.getSupportFragmentManager().findFragmentByTag("WarrantiesDialog");
        System.out.println("##### dialog " + dialog);
        ScratchCheckoutTest.print(dialog.getDialog().getWindow().getDecorView(), "");
        dialog.getView().findViewById(R.id.removeWarrantiesButton).performClick();
        ScratchCheckoutTest.idle();
        ScratchCheckoutTest.print(payment);
    }

    public void pickup() throws Exception {
        MapiCheckoutActivity checkout = checkoutOf("CEL-1001", null);
        checkout.findViewById(R.id.fDeliverySummaryCard).findViewById(R.id.rlActionableLayout).performClick();
        com.pellenia.pellenia.checkout.views.delivery.DeliveryActivity delivery =
                next(checkout, com.pellenia.pellenia.checkout.views.delivery.DeliveryActivity.class);
        chooseCity(delivery, R.id.actvLocation, "Capital");
        BackendRule.waitUntil(() -> delivery.findViewById(R.id.rlPickup).isShown());
        delivery.findViewById(R.id.rlPickup).performClick();
        com.pellenia.pellenia.checkout.views.delivery.PickupMapSelectionActivity pickup = next(delivery, com.pellenia.pellenia.checkout.views.delivery.PickupMapSelectionActivity.class);
        BackendRule.waitUntil(() -> shows(pickup, "Sucursal Palermo"));
        ScratchCheckoutTest.print(pickup);
        android.support.v4.app.Fragment mapFragment = null;
        for (android.support.v4.app.Fragment f : pickup.getSupportFragmentManager().getFragments()) {
            System.out.println("##### fragment " + f);
            if (f instanceof com.pellenia.pellenia.checkout.pickup.fragments.MapPickupFragment) mapFragment = f;
        }
        com.google.android.gms.maps.SupportMapFragment support = (com.google.android.gms.maps.SupportMapFragment) mapFragment.getChildFragmentManager().findFragmentById(R.id.map);
        final com.google.android.gms.maps.GoogleMap[] map = new com.google.android.gms.maps.GoogleMap[1];
        support.getMapAsync(m -> map[0] = m);
        BackendRule.waitUntil(() -> map[0] != null);
        System.out.println("##### markers " + map[0].getMarkers().size() + " camera " + map[0].getCameraTarget());
        map[0].clickMarker(map[0].getMarkers().get(1));
        ScratchCheckoutTest.idle();
        ScratchCheckoutTest.print(pickup);
        System.out.println("##### camera " + map[0].getCameraTarget());
    }

    public void flow() throws Exception {
        long t0 = System.currentTimeMillis();
        MapiCheckoutActivity checkout = checkoutOf("CEL-1001", null);
        System.out.println("##### t checkout " + (System.currentTimeMillis() - t0));
        shipHome(checkout);
        System.out.println("##### t ship " + (System.currentTimeMillis() - t0));
        pay(checkout, "Visa", "Banco Nación", "6 cuotas");
        System.out.println("##### t pay " + (System.currentTimeMillis() - t0));
        owner(checkout);
        System.out.println("##### t owner " + (System.currentTimeMillis() - t0));
        ScratchCheckoutTest.print(checkout);
    }
}
