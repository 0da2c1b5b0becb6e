/*
 * Gson model holding one benefit entry, read from the JSON "description" key.
 */
package com.pellenia.pellenia.creditcard.creditCardHelp.network.Models;

import com.google.gson.annotations.SerializedName;

public class Benefits {

    @SerializedName("description") private String description;

    public Benefits() {
    }

    public String getDescription() {
        return description;
    }
}
