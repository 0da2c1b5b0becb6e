/*
 * Holds the delivery step of checkout: shipping or pickup, the pickup and shipping details, the
 * chosen city and location, and two status flags. The step counts as ready to buy only when it is
 * completed and not dirty. The dirty message is exposed only while the dirty flag is set. The type
 * defaults to UNKNOWN and falls back to UNKNOWN when a parceled name cannot be parsed.
 */
package com.pellenia.pellenia.models.checkout.form;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.models.City;
import com.pellenia.pellenia.utils.BooleanUtils;
import com.pellenia.pellenia.utils.StringUtils;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

public class Delivery implements Parcelable {
    public static final Creator CREATOR = new Creator() {
        @Override
        public Delivery createFromParcel(Parcel in) {
            return new Delivery(in);
        }

        @Override
        public Delivery[] newArray(int size) {
            return new Delivery[size];
        }
    };

    public enum DeliveryType {
        UNKNOWN,
        SHIPPING,
        PICKUP
    }

    private String location;
    private final Pickup pickup;
    private final Shipping shipping;
    private City city;
    private DeliveryType type = DeliveryType.UNKNOWN;
    private boolean completed;
    private boolean dirty = false;
    private String dirtyMessage;

    /**
     * This constructor creates pickup and shipping up front so their getters return objects on a
     * new form; completed comes from the caller, which is CheckoutForm.
     */
    public Delivery(boolean completed) {
        this.pickup = new Pickup();
        this.shipping = new Shipping();
        this.completed = completed;
    }

    public Delivery(Parcel in) {
        location = in.readString();
        // valueOf throws IllegalArgumentException for a name that matches no constant; that case
        // becomes UNKNOWN instead of failing the whole read.
        try {
            type = DeliveryType.valueOf(in.readString());
        } catch (IllegalArgumentException exc) {
            type = DeliveryType.UNKNOWN;
        }
        pickup = in.readParcelable(Pickup.class.getClassLoader());
        shipping = in.readParcelable(Shipping.class.getClassLoader());
        city = in.readParcelable(City.class.getClassLoader());
        // completed is boxed by writeValue and cast back here, while dirty travels as a byte; each
        // encoding must stay paired with writeToParcel.
        completed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        dirty = BooleanUtils.fromParcelableValue(in.readByte());
        dirtyMessage = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(StringUtils.safeString(location));
        dest.writeString(StringUtils.safeString(type.name()));
        dest.writeParcelable(pickup, 0);
        dest.writeParcelable(shipping, 0);
        dest.writeParcelable(city, 0);
        dest.writeValue(completed);
        dest.writeByte(BooleanUtils.asParcelableValue(dirty));
        dest.writeString(dirtyMessage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public DeliveryType getType() {
        return type;
    }

    public Pickup getPickup() {
        return pickup;
    }

    public Shipping getShipping() {
        return shipping;
    }

    public void setType(DeliveryType type) {
        this.type = type;
    }

    public List<AuthorizedPerson> getAuthorizedPersons() {
        // Authorized persons apply only to shipping; for PICKUP or UNKNOWN an empty list is
        // returned even if shipping holds some.
        return getType() == DeliveryType.SHIPPING ? getShipping().getAuthorizedPersons() : Collections.<AuthorizedPerson> emptyList();
    }

    public void setCity(City city) {
        this.city = city;
    }

    public City getCity() {
        return city;
    }

    public void clearSelectedPickupStore() {
        // Clears the pickup store by passing null and false to Pickup.setStore.
        getPickup().setStore(null, false, null);
    }

    public BigDecimal getShippingCost() {
        return getShipping().getCost();
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isDirty() {
        return dirty;
    }

    public String getDirtyMessage() {
        // While dirty is false the stored message is hidden but kept, so setting dirty again
        // brings it back.
        return dirty ? dirtyMessage : null;
    }

    public void setDirtyMessage(String dirtyMessage) {
        this.dirtyMessage = dirtyMessage;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isReadyToBuy() {
        // A completed step that was later marked dirty is not ready again until setDirty(false).
        return isCompleted() && !isDirty();
    }

    @Override
    public String toString() {
        return   "Delivery{" +
                "location='" + location + '\'' +
                ", type=" + type +
                ", pickup=" + pickup +
                ", shipping=" + shipping +
                ", city=" + city +
                '}';
    }

    public Integer getShippingCalendarId() {
        // Expects the schedule to be present; returns null when it has no calendar id.
        return getShipping().getSchedule().getCalendarId() != null
                ? getShipping().getSchedule().getCalendarId() : null;
    }
}
