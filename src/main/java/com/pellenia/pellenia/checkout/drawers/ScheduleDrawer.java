/*
 * Formats delivery schedule data for display. Hour ranges become "HH:mm" time labels, a start and
 * end date become a readable range, and a list of shipping dates is indexed by the stored
 * selection. Public methods take their data as arguments, while the private helpers read the
 * Fulfillment set through setFulfillment or fill lists that the caller supplies. Text comes from
 * string resources loaded through the context.
 */
package com.pellenia.pellenia.checkout.drawers;

import android.content.Context;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.checkout.models.Delivery;
import com.pellenia.pellenia.models.checkout.network.Fulfillment;
import com.pellenia.pellenia.models.checkout.network.ShippingDate;
import com.pellenia.pellenia.models.checkout.network.ShippingHourRange;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.DateUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.util.Date;
import java.util.List;

public class ScheduleDrawer {

    private final Context context;
    private Fulfillment fulfillment;
    /**
     * Index into the list passed to getSelectedDate; it starts at 0, the first date.
     */
    private int selectedDateIndex;
    private static final String DAY_RANGE = "DAY_RANGE";
    private static final String HOUR_RANGE = "HOUR_RANGE";
    private static final String UNDEFINED_RANGE = "UNDEFINED";

    public ScheduleDrawer(Context context) {
        this.context = context;
        selectedDateIndex = 0;
    }

    public void setFulfillment(Fulfillment fulfillment) {
        this.fulfillment = fulfillment;
    }

    private List<Delivery> getShipping() {
        return fulfillment != null ? fulfillment.getShipping() : null;
    }

    private void addDateItem(List<String> scheduleDateItems, String pattern, ShippingDate shippingDate) {
        // Dates without a start are skipped, and so are dates that format to an empty string, so
        // the list can end up with fewer items than there are dates.
        if (shippingDate.getFrom() != null) {
            String dateString = DateUtils.dateFormat(shippingDate.getFrom(), pattern);
            if (StringUtils.isNotEmpty(dateString)) {
                scheduleDateItems.add(dateString);
            }
        }
    }

    private void generateScheduleTimeItems(List<String> scheduleTimeItems, ShippingDate shippingDate) {
        // A range missing either end makes createScheduleTimeItemDescription return null, and that
        // range is left out.
        for (ShippingHourRange hourRange : CollectionUtils.safeIterable(shippingDate.getHours())) {
            String item = createScheduleTimeItemDescription(hourRange);
            if (StringUtils.isNotEmpty(item)) {
                scheduleTimeItems.add(item);
            }
        }
    }

    public String createScheduleTimeItemDescription(ShippingHourRange hourRange) {
        // Both ends are required; a range from 9:00 to 13:00 gives "09:00" and "13:00" for the
        // resource format.
        if (hourRange.getFrom() != null && hourRange.getTo() != null) {
            String initHour = DateUtils.dateFormat(hourRange.getFrom(), "HH:mm");
            String endHour = DateUtils.dateFormat(hourRange.getTo(), "HH:mm");
            return context.getResources().getString(R.string.checkout_delivery_schedule_time_dialog_item_format,
                    initHour, endHour);
        }
        return null;
    }

    public ShippingDate getSelectedDate(List<ShippingDate> dates) {
        // Null for a null or empty list or for an index out of range, such as index 0 on an empty
        // list.
        if (CollectionUtils.isNotEmpty(dates) && selectedDateIndex >= 0 && selectedDateIndex < dates.size()) {
            return dates.get(selectedDateIndex);
        }
        return null;
    }

    private String createReadableScheduleRange(Date dateFrom, Date dateTo) {
        // Delegates to the static version using this drawer's context.
        return createReadableScheduleRange(context, dateFrom, dateTo);
    }

    public static String createReadableScheduleRange(Context context, Date dateFrom, Date dateTo) {
        // Both dates use the same long pattern of day name, day of month, month name and year,
        // joined by the quoted literal "de".
        String dateFromFormatted = DateUtils.dateFormat(dateFrom, "EEEE dd 'de' MMMM 'de' yyyy");
        String dateToFormatted = DateUtils.dateFormat(dateTo, "EEEE dd 'de' MMMM 'de' yyyy");
        return context.getResources().getString(R.string.checkout_delivery_shipping_schedule_range_format,
                dateFromFormatted, dateToFormatted);
    }
}
