/*
 * Carries a server message: the JSON "reason" key is read into message, alongside an enum name
 * string and the meta block.
 */
package com.pellenia.pellenia.myaccount.network.models;

import com.pellenia.pellenia.models.Meta;
import com.google.gson.annotations.SerializedName;

public class Message {
    @SerializedName("reason")
    private String message;
    private String enumName;
    private Meta meta;

    public String getMessage() {
        return message;
    }

    public String getEnumName() {
        return enumName;
    }

    public Meta getMeta() {
        return meta;
    }
}
