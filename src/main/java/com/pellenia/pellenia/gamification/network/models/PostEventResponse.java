/*
 * Exposes one Meta value read-only; nothing in this class assigns it.
 */
package com.pellenia.pellenia.gamification.network.models;

import com.pellenia.pellenia.models.Meta;

public class PostEventResponse {

    private Meta meta;

    public Meta getMeta() {
        return meta;
    }
}
