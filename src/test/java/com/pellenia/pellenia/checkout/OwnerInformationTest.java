/*
 * Drives the third checkout step, the owner and invoice screen, after readyForTheOwner has
 * completed delivery and payment on the fake backend. Some tests run the owner helper and check
 * the summary and the recorded billing body. Others open OwnerInformationActivity themselves to
 * change the invoice type, the terms checkbox or the CUIT, then check visible views and
 * saved(...). The last test builds FiscalAddressActivity alone and recreates it in the middle of
 * the form.
 */
package com.pellenia.pellenia.checkout;

import static com.pellenia.pellenia.checkout.CheckoutSteps.back;
import static com.pellenia.pellenia.checkout.CheckoutSteps.check;
import static com.pellenia.pellenia.checkout.CheckoutSteps.checkoutOf;
import static com.pellenia.pellenia.checkout.CheckoutSteps.chooseCity;
import static com.pellenia.pellenia.checkout.CheckoutSteps.fillOwner;
import static com.pellenia.pellenia.checkout.CheckoutSteps.openOwner;
import static com.pellenia.pellenia.checkout.CheckoutSteps.owner;
import static com.pellenia.pellenia.checkout.CheckoutSteps.pay;
import static com.pellenia.pellenia.checkout.CheckoutSteps.saved;
import static com.pellenia.pellenia.checkout.CheckoutSteps.shipHome;
import static com.pellenia.pellenia.checkout.CheckoutSteps.shows;
import static com.pellenia.pellenia.checkout.CheckoutSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.SignedIn;
import com.pellenia.pellenia.checkout.views.FiscalAddressActivity;
import com.pellenia.pellenia.checkout.views.MapiCheckoutActivity;
import com.pellenia.pellenia.checkout.views.OwnerInformationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Step 3 of the checkout, the owner ("titular") and the invoice, end consumer or registered manager (CUIT). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class OwnerInformationTest {

    /**
     * A fresh rule for each test method, through JUnit's new instance per test; the helpers read
     * the backend through it.
     */
    @Rule
    public BackendRule mBackend = new BackendRule();

    @Test
    public void ownerDataAndTheInvoiceToTheDeliveryAddress() {
        MapiCheckoutActivity checkout = readyForTheOwner();

        owner(checkout);

        assertTrue(shows(checkout, "Ana Pérez"));
        assertTrue(shows(checkout, "DNI: 30123456"));
        assertTrue(shows(checkout, "Factura B (consumidor final)"));
        // Continue is enabled once all three steps are done.
        assertTrue(checkout.findViewById(R.id.bContinue).isEnabled());
        JsonObject billing = saved(mBackend.backend()).getAsJsonObject("billing");
        // The owner's email is the signed-in account's email, and the billing street matches the
        // delivery address that shipHome entered.
        assertEquals(SignedIn.EMAIL, billing.getAsJsonObject("titular_info").get("email").getAsString());
        assertEquals("Calle 7", billing.getAsJsonObject("address").get("street_name").getAsString());
    }

    @Test
    public void withoutAcceptingTheTermsNothingIsSent() {
        MapiCheckoutActivity checkout = readyForTheOwner();
        OwnerInformationActivity owner = openOwner(checkout);
        fillOwner(owner);
        // The reuse box is checked but the terms box is not, which isolates the terms rule.
        check(owner, R.id.cbReuseInvoice);

        owner.findViewById(R.id.bContinue).performClick();
        // The condition is true from the start, so no state is awaited; the asserts check that
        // nothing was sent.
        BackendRule.waitUntil(() -> true);

        assertTrue(owner.findViewById(R.id.tvTermsAndCondsError).isShown());
        assertFalse(owner.isFinishing());
        assertNull(saved(mBackend.backend()).get("billing"));
    }

    @Test
    public void registeredManagerInvoiceForAValidatedCuit() {
        MapiCheckoutActivity checkout = readyForTheOwner();
        OwnerInformationActivity owner = openOwner(checkout);
        fillOwner(owner);
        owner.findViewById(R.id.rbRegisteredManager).performClick();
        type(owner, R.id.etTaxIdNumber, "30712345671");

        // The lookup runs on the apply button, and the company name shown is the backend's answer.
        owner.findViewById(R.id.taxIdApplyButton).performClick();
        BackendRule.waitUntil(() -> shows(owner, "Distribuidora del Plata S.A."));
        // Both boxes must be checked before continue.
        check(owner, R.id.cbReuseInvoice);
        check(owner, R.id.cbTermsAndConds);
        owner.findViewById(R.id.bContinue).performClick();
        back(checkout, owner);

        JsonObject billing = saved(mBackend.backend()).getAsJsonObject("billing");
        // A registered manager gets invoice type A, with the CUIT under detail.
        assertEquals("A", billing.get("type").getAsString());
        assertEquals("30712345671", billing.getAsJsonObject("detail").get("cuit").getAsString());
        assertTrue(shows(checkout, "Distribuidora del Plata S.A."));
    }

    @Test
    public void aMistypedCuitIsNotLookedUpAndAnUnknownOneIsRefused() {
        OwnerInformationActivity owner = openOwner(readyForTheOwner());
        fillOwner(owner);
        owner.findViewById(R.id.rbRegisteredManager).performClick();

        // For this first number, the message view must stay hidden, showing that no lookup answer
        // was shown.
        type(owner, R.id.etTaxIdNumber, "30712345678");
        owner.findViewById(R.id.taxIdApplyButton).performClick();
        BackendRule.waitUntil(() -> true);
        assertFalse(owner.findViewById(R.id.taxIdMessage).isShown());

        // The second number reaches the backend, which answers not found, and no company name may
        // appear.
        type(owner, R.id.etTaxIdNumber, "30999999995");
        owner.findViewById(R.id.taxIdApplyButton).performClick();
        BackendRule.waitUntil(() -> shows(owner, "No encontramos el CUIT 30999999995"));
        assertFalse(shows(owner, "Distribuidora"));
    }

    @Test
    public void aFiscalAddressKeepsItsChosenCityWhenTheScreenIsRecreated() {
        // The screen is built directly from its intent, and setup().visible() attaches the views
        // so that typing works.
        ActivityController<FiscalAddressActivity> controller = Robolectric.buildActivity(FiscalAddressActivity.class,
                FiscalAddressActivity.newIntent(RuntimeEnvironment.getApplication(), null, "Distribuidora del Plata S.A.")).setup().visible();
        chooseCity(controller.get(), R.id.actvAddressLocation, "La Pla");
        type(controller.get(), R.id.etAddressStreet, "Calle 7");
        type(controller.get(), R.id.etAddressNumber, "1234");
        type(controller.get(), R.id.etAddressZipCode, "1900");
        type(controller.get(), R.id.etPhoneArea, "221");
        type(controller.get(), R.id.etPhoneNumber, "4561234");

        // recreate() rebuilds the activity, so the new instance is read from get(). A RESULT_OK on
        // continue shows that the city and the fields survived without being entered again.
        FiscalAddressActivity fiscal = controller.recreate().get();
        BackendRule.waitUntil(() -> true);
        fiscal.findViewById(R.id.bContinue).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(fiscal).getResultCode());
    }

    /**
     * The order follows the checkout: delivery first, then payment with Visa, Banco Nación and 6
     * installments, as the owner step needs.
     */
    private MapiCheckoutActivity readyForTheOwner() {
        MapiCheckoutActivity checkout = checkoutOf("CEL-1001", null);
        shipHome(checkout);
        pay(checkout, "Visa", "Banco Nación", "6 cuotas");
        return checkout;
    }
}
