/*
 * Builds the delivery summary texts from a Delivery and three product counts stored by setModels.
 * For PICKUP or SHIPPING, each title and description switches on the delivery type and formats
 * store, address, cost or schedule data through Android string resources and Html. Without a
 * delivery, the title falls back to an "empty" resource and the other texts are null. The counts
 * alone decide the message about virtual products and warranty extensions, and whether delivery
 * information shows. The Context is held for resource lookups on every call.
 */
package com.pellenia.pellenia.checkout.drawers;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.models.checkout.form.AddressUtils;
import com.pellenia.pellenia.models.checkout.form.AuthorizedPerson;
import com.pellenia.pellenia.models.checkout.form.Delivery;
import com.pellenia.pellenia.models.checkout.form.Schedule;
import com.pellenia.pellenia.models.checkout.form.Shipping;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.DateUtils;
import com.pellenia.pellenia.utils.FulfillmentUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

public class DeliverySummaryDrawer implements DeliverySummaryDrawable {

    private Delivery delivery;
    private Context context;
    private int physicalProductsCount;
    private int virtualProductsCount;
    private int warrantyExtensionsCount;

    public DeliverySummaryDrawer(Context context) {
        this.context = context;
    }

    @Override
    public void setModels(Delivery delivery, int physicalProductsCount, int virtualProductsCount, int warrantyExtensionsCount) {
        this.delivery = delivery;
        this.physicalProductsCount = physicalProductsCount;
        this.virtualProductsCount = virtualProductsCount;
        this.warrantyExtensionsCount = warrantyExtensionsCount;
    }

    @Override
    public Spanned getDeliveryTitle() {
        if (delivery != null) {
            switch (delivery.getType()) {
                case PICKUP:
                    // Pickup is shown with a zero cost through the same cost formatter the empty
                    // title uses, only with the flag set to true.
                    return FulfillmentUtils.getSpannedFulfillmentCost(context, R.string.checkout_summary_delivery_detail_title_pickup, BigDecimal.ZERO, true);
                case SHIPPING:
                    return Html.fromHtml(context.getString(R.string.checkout_summary_delivery_detail_title_shipping));
            }
        }
        return FulfillmentUtils.getSpannedFulfillmentCost(context, R.string.checkout_summary_delivery_detail_title_empty, BigDecimal.ZERO, false);
    }

    @Override
    public Spanned getDeliveryFirstTitle() {
        if (delivery != null) {
            switch (delivery.getType()) {
                case PICKUP:
                    return Html.fromHtml(delivery.getPickup().getStoreName());
                case SHIPPING:
                    // The shipping line shows the cost of the chosen schedule, so the shipping
                    // must carry a schedule.
                    return FulfillmentUtils.getSpannedFulfillmentCost(context, R.string.checkout_summary_delivery_shipping_cost, delivery.getShipping().getSchedule().getCost(), true);
            }
        }
        return null;
    }

    @Override
    public String getDeliveryFirstDescription() {
        if (delivery != null) {
            switch (delivery.getType()) {
                case PICKUP:
                    return delivery.getPickup().getStoreAddress();
                case SHIPPING:
                    return AddressUtils.readableAddress(delivery.getShipping().getAddress(), delivery.getLocation(), false);
            }
        }
        return null;
    }

    @Override
    public String getDeliverySecondTitle() {
        if (delivery != null) {
            switch (delivery.getType()) {
                case PICKUP:
                    return context.getString(R.string.checkout_summary_delivery_pickup_date_title);
                case SHIPPING:
                    return context.getString(R.string.checkout_summary_delivery_shipping_date_title);
            }
        }
        return null;
    }

    @Override
    public String getDeliverySecondDescription() {
        if (delivery != null) {
            switch (delivery.getType()) {
                case PICKUP:
                    return StringUtils.capitalize(delivery.getPickup().getOpenTime());
                case SHIPPING:
                    return StringUtils.capitalize(shippingSchedule(delivery.getShipping()));
            }
        }
        return null;
    }

    /**
     * Returns the fixed "undefined schedule" text when the shipping says so. Otherwise both date
     * and time must be non-empty to build the combined text, and the result is null if either is
     * missing.
     */
    private String shippingSchedule(Shipping shipping) {
        Schedule schedule = shipping.getSchedule();
        if (shipping.isUndefinedSchedule()) {
            return context.getString(R.string.checkout_summary_delivery_shipping_undefined_schedule);
        }
        if (StringUtils.isNotEmpty(schedule.getDate()) && StringUtils.isNotEmpty(schedule.getTime())) {
            return context.getResources().getString(R.string.checkout_summary_delivery_shipping_schedule, schedule.getDate(), schedule.getTime());
        }
        return null;
    }

    @Override
    public boolean shouldShowAuthorizedPersonsView() {
        return delivery != null && delivery.getType() == Delivery.DeliveryType.SHIPPING && CollectionUtils.isNotEmpty(delivery.getAuthorizedPersons());
    }

    @Override
    public List<AuthorizedPerson> getAuthorizedPersons() {
        // Without a delivery this returns an immutable empty list. Otherwise it returns whatever
        // the delivery holds, as is.
        return delivery != null ? delivery.getAuthorizedPersons() : Collections.<AuthorizedPerson>emptyList();
    }

    @Override
    public String readablePersonDescription(AuthorizedPerson authorizedPerson) {
        return AuthorizedPersonDrawer.readablePersonName(context, authorizedPerson);
    }

    @Override
    public String readablePersonLightDescription(AuthorizedPerson authorizedPerson) {
        return StringUtils.safeString(AuthorizedPersonDrawer.readablePersonDocument(context, authorizedPerson));
    }

    @Override
    public boolean shouldShowPickupDeferredText() {
        // Requires a PICKUP that is deferred and has a date. A deferred pickup without a date
        // shows no deferred text.
        return delivery != null && Delivery.DeliveryType.PICKUP == delivery.getType() && delivery.getPickup().isDeferred() && delivery.getPickup().getDate() != null;
    }

    @Override
    public boolean shouldShowPickupText() {
        return delivery != null && Delivery.DeliveryType.PICKUP == delivery.getType();
    }

    @Override
    public String getPickupDeferredText() {
        // Beyond the deferred check, this formats the date of the option pickup, not the pickup's
        // own date. It falls back to an empty string rather than null.
        if (shouldShowPickupDeferredText() && delivery != null && (delivery.getPickup().getOptionPickup() != null && delivery.getPickup().getOptionPickup().getDate() != null)) {
            return context.getResources().getString(R.string.map_pickup_schedule_format, DateUtils.dateFormat(delivery.getPickup().getOptionPickup().getDate(), "dd 'de' MMM 'a las' HH:mm 'Hs'"));
        }
        return "";
    }

    @Override
    public boolean isDeliveryInformationCompleted() {
        return delivery != null && delivery.isCompleted();
    }

    @Override
    public Spanned getDeliveryMessage() {
        // Precedence: an all-virtual cart, then an all-warranty cart, then a mixed text built
        // piece by piece. Example: physical 2, virtual 1, warranty 1 gives the warranty text
        // followed by the single-virtual mixed text. With all counts 0, the message stays empty
        // and the method returns null.
        if (areAllVirtualProducts()) {
            return Html.fromHtml(context.getString(R.string.checkout_summary_delivery_shipping_virtual_products));
        }
        if (areAllWarrantyExtensions()) {
            return Html.fromHtml(context.getString(R.string.checkout_summary_delivery_shipping_warranty_extension));
        }
        String message = "";
        if (hasWarrantyExtension()) {
            message += context.getString(R.string.checkout_summary_delivery_shipping_warranty_extension) + " ";
        }
        if (hasVirtualProducts()) {
            // A virtual count of 1 picks the singular wording, and any count above 1 picks the
            // plural.
            if (hasOnlyOneVirtualProduct()) {
                message += context.getString(R.string.checkout_summary_delivery_shipping_virtual_products_single_mixed) + " ";
            } else {
                message += context.getString(R.string.checkout_summary_delivery_shipping_virtual_products_multiple_mixed) + " ";
            }
        }

        if (StringUtils.isNotEmpty(message)) {
            return Html.fromHtml(message);
        }
        return null;
    }

    private boolean hasOnlyOneVirtualProduct() {
        return virtualProductsCount == 1;
    }

    private boolean hasVirtualProducts() {
        return virtualProductsCount > 0;
    }

    private boolean hasWarrantyExtension() {
        return warrantyExtensionsCount > 0;
    }

    /**
     * This test and areAllVirtualProducts exclude each other, since each requires the other's
     * count to be zero.
     */
    private boolean areAllWarrantyExtensions() {
        return virtualProductsCount == 0 && warrantyExtensionsCount > 0 && physicalProductsCount == 0;
    }

    private boolean areAllVirtualProducts() {
        return physicalProductsCount == 0 && virtualProductsCount > 0 && warrantyExtensionsCount == 0;
    }

    @Override
    public boolean shouldShowDeliveryMessage() {
        // True for any virtual or warranty item, including carts that also hold physical products.
        return virtualProductsCount > 0 || warrantyExtensionsCount > 0;
    }

    @Override
    public boolean shouldShowDeliveryInformation() {
        // Physical items alone decide whether delivery information is shown, and
        // shouldOpenDeliveryStep uses the same test.
        return physicalProductsCount > 0;
    }

    @Override
    public boolean shouldOpenDeliveryStep() {
        return physicalProductsCount > 0;
    }

    @Override
    public boolean shouldShowDeliveryInformationWarning() {
        return delivery != null && delivery.isDirty();
    }

    @Override
    public Spanned getDeliveryWarningText() {
        // Without a delivery, the generic checkout error is shown instead of the delivery's dirty
        // message.
        return Html.fromHtml(delivery != null ? delivery.getDirtyMessage() : context.getString(R.string.checkout_generic_error));
    }
}
