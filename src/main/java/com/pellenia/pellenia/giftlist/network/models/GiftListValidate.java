/*
 * Body for both validation requests the presenters send. The id step sends the gift list id,
 * optionally with an owner email. The code step reuses the same object after setCode adds the pin.
 * Fields left unset by the constructors stay null.
 */
package com.pellenia.pellenia.giftlist.network.models;

import com.google.gson.annotations.SerializedName;

public class GiftListValidate {

    /**
     * The Java field ideafixId travels under the JSON key gift_list_id.
     */
    @SerializedName("gift_list_id")
    private String ideafixId;

    @SerializedName("owner_email")
    private String ownerEmail;

    @SerializedName("part_owner_name")
    private String partOwnerName;

    @SerializedName("part_owner_email")
    private String partOwnerEmail;

    @SerializedName("owner_name")
    private String ownerName;

    @SerializedName("pin")
    private String code;

    public GiftListValidate(String ideafixId) {
        this.ideafixId = ideafixId;
    }

    public GiftListValidate(String ideafixId, String ownerEmail) {
        this.ideafixId = ideafixId;
        this.ownerEmail = ownerEmail;
    }

    public String getIdeafixId() {
        return ideafixId;
    }

    public String getCode() {
        return code;
    }

    public String getOwnerEmail() {
        return ownerEmail;
    }

    public void setIdeafixId(String ideafixId) {
        this.ideafixId = ideafixId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPartOwnerEmail() {
        return partOwnerEmail;
    }
}
