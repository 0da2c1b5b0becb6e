/*
 * Holds the ordered component offers plus response-level data: server time, cache duration, a
 * saving color and Meta. setServerTime pairs the server time with the device time at the moment of
 * the call. updateOffersServerTime then passes that pair to each offer, so the clocked offers can
 * work out their clock offset. An offer added after that call keeps a zero offset until
 * updateOffersServerTime runs again.
 */
package com.pellenia.pellenia.offers.models;

import com.pellenia.pellenia.models.Meta;
import com.pellenia.pellenia.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Date;

public class Offers {

    private final ArrayList<Offer> offers;

    private Date serverTime;
    private Date serverTimeStamp;
    private Integer cacheDuration;
    /**
     * Stays -1 until setSavingColor is called.
     */
    private int savingColor = -1;

    private Meta meta;

    public Offers() {
        this.offers = new ArrayList<>();
    }

    public void addOffer(Offer offer) {
        offers.add(offer);
    }

    public int offersSize() {
        return offers.size();
    }

    public Offer getOffer(int position) {
        return CollectionUtils.safeGet(offers, position);
    }

    public Offer.OfferType getOfferType(int position) {
        Offer offer = getOffer(position);
        // A null from getOffer maps to UNKNOWN instead of failing.
        return offer != null ? offer.getOfferType() : Offer.OfferType.UNKNOWN;
    }

    public boolean hasOffers() {
        return CollectionUtils.isNotEmpty(offers);
    }

    public void setServerTime(Date serverTime) {
        this.serverTime = serverTime;
        // Device time is captured here, and together with serverTime it gives the
        // device-minus-server offset, so call this before updateOffersServerTime.
        this.serverTimeStamp = new Date();
    }

    public void updateOffersServerTime() {
        for (Offer offer : CollectionUtils.safeIterable(offers)) {
            offer.setServerTime(serverTime, serverTimeStamp);
        }
    }

    /**
     * ArrayList.remove drops only the first element equal to the given offer.
     */
    public void removeOffer(Offer offer) {
        this.offers.remove(offer);
    }

    /**
     * The live list is returned, so changes made through it alter this container.
     */
    public ArrayList<Offer> getOffers() {
        return offers;
    }

    public Date getServerTime() {
        return serverTime;
    }

    public Integer getCacheDuration() {
        return cacheDuration;
    }

    public void setCacheDuration(Integer cacheDuration) {
        this.cacheDuration = cacheDuration;
    }

    public int getSavingColor() {
        return savingColor;
    }

    public void setSavingColor(int savingColor) {
        this.savingColor = savingColor;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

}
