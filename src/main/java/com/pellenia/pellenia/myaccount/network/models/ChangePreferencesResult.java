/*
 * Holds a response's meta block, which only getMeta reads out.
 */
package com.pellenia.pellenia.myaccount.network.models;

import com.pellenia.pellenia.models.Meta;

public class ChangePreferencesResult {

    private Meta meta;

    public Meta getMeta() {
        return meta;
    }
}
