/*
 * One entry in a report's list of presents, filled by Gson and exposed through getters only. The
 * price is a BigDecimal, so amounts keep their exact decimal value.
 */
package com.pellenia.pellenia.giftlist.network.models;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Date;

public class Present {

    private BigDecimal price;
    @SerializedName("salable_id")
    private String salableId;
    /**
     * Left null when the JSON for this present has no participant object.
     */
    private Participant participant;
    private String name;
    private String brand;
    @SerializedName("gift_list_id")
    private String giftListId;
    private Date date;

    public BigDecimal getPrice() {
        return price;
    }

    public String getSalableId() {
        return salableId;
    }

    public String getName() {
        return name;
    }

    public String getBrand() {
        return brand;
    }

    public Date getDate() {
        return date;
    }

    public Participant getParticipant() {
        return participant;
    }

    public String getGiftListId() {
        return giftListId;
    }
}
