package com.pellenia.pellenia.checkout;

import static com.pellenia.pellenia.checkout.CheckoutSteps.*;

import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.checkout.views.AuthorizedPersonActivity;
import com.pellenia.pellenia.checkout.views.delivery.DeliveryActivity;
import com.pellenia.pellenia.checkout.views.delivery.ShippingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchPersonTest {
    @Rule
    public BackendRule mBackend = new BackendRule();

    @Test
    public void person() throws Exception {
        DeliveryActivity delivery = openDelivery(checkoutOf("CEL-1001", null));
        delivery.findViewById(R.id.rlShipping).performClick();
        ShippingActivity shipping = next(delivery, ShippingActivity.class);
        newAddress(shipping);
        chooseSchedule(shipping);
        shipping.findViewById(R.id.rlAuthPersonActionableView).performClick();
        AuthorizedPersonActivity person = next(shipping, AuthorizedPersonActivity.class);
        type(person, R.id.etAuthorizedFirstName, "Juan");
        type(person, R.id.etAuthorizedLastName, "Gómez");
        touch(person.findViewById(R.id.etDocumentType));
        System.out.println("##### dialog " + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        pickInDialog("DNI");
        type(person, R.id.etDocumentNumber, "30999888");
        check(person, R.id.rbMale);
        org.robolectric.shadows.ShadowLog.stream = System.out;
        person.findViewById(R.id.bContinue).performClick();
        back(shipping, person);
        shipping.findViewById(R.id.bContinue).performClick();
        ScratchCheckoutTest.idle();
        ScratchCheckoutTest.print(shipping);
    }
}
