/*
 * Gives the shipping step readable text for an authorized person and for an address by delegating
 * to AuthorizedPersonDrawer and AddressUtils. It also owns one ScheduleDrawer built with the same
 * context.
 */
package com.pellenia.pellenia.checkout.drawers;

import android.content.Context;

import com.pellenia.pellenia.models.checkout.form.Address;
import com.pellenia.pellenia.models.checkout.form.AddressUtils;
import com.pellenia.pellenia.models.checkout.form.AuthorizedPerson;

public class ShippingDrawer {

    private final ScheduleDrawer scheduleDrawer;
    private Context context;

    public ShippingDrawer(Context context) {
        this.context = context;
        scheduleDrawer = new ScheduleDrawer(context);
    }

    public String getReadablePersonDescription(AuthorizedPerson person) {
        return AuthorizedPersonDrawer.readablePersonDescription(context, person);
    }

    public String getReadableAddressDescription(Address address) {
        return AddressUtils.readableAddress(address, null);
    }

    public ScheduleDrawer getScheduleDrawer() {
        // Returns the same instance every time, so any schedule state, such as the selected index,
        // is shared by all callers.
        return scheduleDrawer;
    }
}
