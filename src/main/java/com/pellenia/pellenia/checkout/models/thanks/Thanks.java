/*
 * Parcelable model bundling three title strings, ten nested Parcelable sections and a list of
 * PollQuestion items. The sections are sale, purchase detail, virtual delivery, shipping, pickup,
 * delivery event, payment, Aerolineas Plus, gamification and gamification suggestion. A Parcel
 * holds no field names, so writeToParcel and the private Parcel constructor must keep the same
 * field order. Each section goes through writeParcelable and readParcelable, so a null section is
 * written as null and comes back null.
 */
package com.pellenia.pellenia.checkout.models.thanks;

import android.os.Parcel;
import android.os.Parcelable;

import com.pellenia.pellenia.poll.network.models.PollQuestion;

import java.util.ArrayList;
import java.util.List;

public class Thanks implements Parcelable {

    private final String title;
    private final String subtitle;
    private final String continuePurchasing;

    private final ThanksSale sale;

    private final ThanksPurchaseItems purchaseDetail;

    private final ThanksVirtualDelivery virtualDeliver;
    private final ThanksShipping shipping;
    private final ThanksPickup pickup;
    private final ThanksDeliveryEvent deliveryEvent;

    private final ThanksPayment payment;

    private final ThanksAerolineasPlus aerolineasPlus;

    private final ThanksGamification gamification;
    private final ThanksGamificationSuggestion gamificationSuggestion;

    private final List<PollQuestion> pollItems;

    /**
     * Stores every argument as given, nulls included. The assignment order here differs from the
     * parcel order, which only matters in the Parcel constructor and writeToParcel.
     */
    public Thanks(String title,
                  String subtitle,
                  String continuePurchasing,
                  ThanksSale sale,
                  ThanksPurchaseItems purchaseDetail,
                  ThanksVirtualDelivery virtualDeliver,
                  ThanksShipping shipping,
                  ThanksPickup pickup,
                  ThanksDeliveryEvent deliveryEvent,
                  ThanksPayment payment,
                  ThanksAerolineasPlus aerolineasPlus,
                  ThanksGamification gamification,
                  ThanksGamificationSuggestion gamificationSuggestion,
                  List<PollQuestion> pollItems) {
        this.title = title;
        this.subtitle = subtitle;
        this.continuePurchasing = continuePurchasing;

        this.sale = sale;

        this.purchaseDetail = purchaseDetail;

        this.virtualDeliver = virtualDeliver;
        this.shipping = shipping;
        this.pickup = pickup;

        this.payment = payment;

        this.aerolineasPlus = aerolineasPlus;

        this.gamification = gamification;

        this.deliveryEvent = deliveryEvent;
        this.gamificationSuggestion = gamificationSuggestion;

        this.pollItems = pollItems;
    }

    /**
     * Mirrors writeToParcel step by step: the three strings, then the ten sections in declaration
     * order from sale to gamificationSuggestion, then the poll list. Each section is read with its
     * own class's loader so that its CREATOR can be found.
     */
    private Thanks(Parcel in) {
        this.title = in.readString();
        this.subtitle = in.readString();
        this.continuePurchasing = in.readString();
        this.sale = in.readParcelable(ThanksSale.class.getClassLoader());

        this.purchaseDetail = in.readParcelable(ThanksPurchaseItems.class.getClassLoader());

        this.virtualDeliver = in.readParcelable(ThanksVirtualDelivery.class.getClassLoader());
        this.shipping = in.readParcelable(ThanksShipping.class.getClassLoader());
        this.pickup = in.readParcelable(ThanksPickup.class.getClassLoader());
        this.deliveryEvent = in.readParcelable(ThanksDeliveryEvent.class.getClassLoader());

        this.payment = in.readParcelable(ThanksPayment.class.getClassLoader());

        this.aerolineasPlus = in.readParcelable(ThanksAerolineasPlus.class.getClassLoader());

        this.gamification = in.readParcelable(ThanksGamification.class.getClassLoader());
        this.gamificationSuggestion = in.readParcelable(ThanksGamificationSuggestion.class.getClassLoader());

        // readTypedList fills a list it is handed, so a fresh ArrayList is created first. The
        // PollQuestion CREATOR then rebuilds each element into it.
        this.pollItems = new ArrayList<>();
        in.readTypedList(pollItems, PollQuestion.CREATOR);
    }

    public String getTitle() {
        return this.title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getContinuePurchasing() {
        return this.continuePurchasing;
    }

    public ThanksSale getSale() {
        return this.sale;
    }

    public ThanksPurchaseItems getPurchaseDetail() {
        return this.purchaseDetail;
    }

    public ThanksVirtualDelivery getVirtualDelivery() {
        return this.virtualDeliver;
    }

    public ThanksPickup getPickup() {
        return this.pickup;
    }

    public ThanksShipping getShipping() {
        return this.shipping;
    }

    public ThanksDeliveryEvent getDeliveryEvent() {
        return this.deliveryEvent;
    }

    public ThanksPayment getPayment() {
        return this.payment;
    }

    public ThanksAerolineasPlus getAerolineasPlus() {
        return this.aerolineasPlus;
    }

    public ThanksGamification getGamification() {
        return this.gamification;
    }

    public ThanksGamificationSuggestion getGamificationSuggestion() {
        return this.gamificationSuggestion;
    }

    /**
     * Returns the stored list itself, so changes made by a caller are seen by this object and by
     * any later parceling.
     */
    public List<PollQuestion> getPollItems() {
        return this.pollItems;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here defines the layout that the Parcel constructor reads back. A new field must
     * go in at the same position in both; for example, a section written right after payment must
     * be read right after payment.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.continuePurchasing);
        dest.writeParcelable(this.sale, flags);

        dest.writeParcelable(this.purchaseDetail, flags);

        dest.writeParcelable(this.virtualDeliver, flags);
        dest.writeParcelable(this.shipping, flags);
        dest.writeParcelable(this.pickup, flags);
        dest.writeParcelable(this.deliveryEvent, flags);

        dest.writeParcelable(this.payment, flags);

        dest.writeParcelable(this.aerolineasPlus, flags);

        dest.writeParcelable(this.gamification, flags);
        dest.writeParcelable(this.gamificationSuggestion, flags);

        // writeTypedList writes the list size and then each element, which pairs with the
        // readTypedList call in the Parcel constructor.
        dest.writeTypedList(this.pollItems);
    }

    /**
     * Declared last but used like the other models' CREATOR: Android calls createFromParcel to
     * rebuild a Thanks and newArray to size typed arrays.
     */
    public static final Creator<Thanks> CREATOR = new Creator<Thanks>() {
        @Override
        public Thanks createFromParcel(Parcel in) {
            return new Thanks(in);
        }

        @Override
        public Thanks[] newArray(int size) {
            return new Thanks[size];
        }
    };
}
