/*
 * Wraps the server's reply to a poll submission and exposes only its Meta.
 */
package com.pellenia.pellenia.poll.network.models;

import com.pellenia.pellenia.models.Meta;

public class PostPollResponse {

    private Meta meta;

    public Meta getMeta() {
        return meta;
    }

}
