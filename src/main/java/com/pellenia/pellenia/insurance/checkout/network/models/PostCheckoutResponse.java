/*
 * Carries the checkout POST result as Gson fills it: an id, a document_url, an optional message
 * and gamification data.
 */
package com.pellenia.pellenia.insurance.checkout.network.models;

import com.pellenia.pellenia.gamification.network.models.cart.Gamification;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class PostCheckoutResponse {
    private String id;

    @SerializedName("document_url")
    private String documentUrl;

    public String getId() {
        return id;
    }

    private Message message;
    private Gamification gamification;

    public String getDocumentUrl() {
        return documentUrl;
    }

    /**
     * The title and subtitle come from a nested message object, and both getters return null when
     * the response left that object out.
     */
    public String getMessageTitle() {
        return message != null ? message.title : null;
    }

    public String getMessageSubtitle() {
        return message != null ? message.subtitle : null;
    }

    public Gamification getGamification() {
        return gamification;
    }

    private static class Message {
        private String title;
        private String subtitle;
    }
}
