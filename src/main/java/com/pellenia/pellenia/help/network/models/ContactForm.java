package com.pellenia.pellenia.help.network.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a contact form request: the form's type and subtype plus the fields the user filled in.
 * The keys are the field names a FormDefinition lists.
 */
public class ContactForm {
    private final String type;
    private final String subtype;

    @SerializedName("nvi_number")
    private String nviNumber;

    @SerializedName("product_sku")
    private String productSku;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("doc_number")
    private String docNumber;

    private String email;

    @SerializedName("coupon_code")
    private String couponCode;

    @SerializedName("phone_number")
    private String phoneNumber;

    @SerializedName("contact_schedule")
    private String contactSchedule;

    private String message;

    public ContactForm(String type, String subtype) {
        this.type = type;
        this.subtype = subtype;
    }

    public void setNviNumber(String nviNumber) {
        this.nviNumber = nviNumber;
    }

    public void setProductSku(String productSku) {
        this.productSku = productSku;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setDocNumber(String docNumber) {
        this.docNumber = docNumber;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setContactSchedule(String contactSchedule) {
        this.contactSchedule = contactSchedule;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
