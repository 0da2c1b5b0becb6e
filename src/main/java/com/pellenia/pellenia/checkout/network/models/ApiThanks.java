/*
 * Gson model of the post-purchase thanks screen response. Every field is public and stays null
 * when its key is missing, and nested classes mirror nested JSON objects, so readers must
 * null-check each level, e.g. delivery.shipping.calendarTitle needs delivery and shipping present.
 * Unannotated fields map to JSON keys of the same name.
 */
package com.pellenia.pellenia.checkout.network.models;

import com.pellenia.pellenia.poll.network.models.PollQuestion;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiThanks {

    public String title;
    public String subtitle;
    public Sale sale;
    public Delivery delivery;
    /**
     * Filled from the aerolineas_plus key; the class name AerolienasPlus does not change the JSON
     * key.
     */
    @SerializedName("aerolineas_plus")
    public AerolienasPlus aerolineasPlus;
    public Gamification gamification;
    @SerializedName("items_detail")
    public ItemsDetail itemsDetail;
    public Payment payment;
    @SerializedName("continue_purchasing")
    public String continuePurchasing;
    @SerializedName("poll_questions")
    public List<PollQuestion> pollQuestions;

    public static class Gamification {

        /**
         * Placing the annotation after public is legal Java and works the same as placing it
         * first, as the other classes do.
         */
        public
        @SerializedName("total_score_description")
        String totalScoreDescription;

        public
        @SerializedName("purchase_score")
        String purchaseScore;

        public String title;

        public String subtitle;
    }

    public static class Payment {

        public String title;

        public
        @SerializedName("payment_description")
        String paymentDescription;

        public
        @SerializedName("cft_tea_description")
        String cftTeaDescription;

        public
        @SerializedName("final_price_description_regular")
        String finalPriceDescriptionRegular;

        public
        @SerializedName("final_price_description_bold")
        String finalPriceDescriptionBold;
    }

    public static class AerolienasPlus {

        public String title;
        public String disclaimer;

        public
        @SerializedName("added_miles_description")
        String addedMilesDescription;
    }

    public static class Sale {
        public String title;
        public String subtitle;

        /**
         * Shares the Message type with Delivery, so both carry a text and its bold_texts list.
         */
        public Message message;

        public
        @SerializedName("sale_id")
        String saleId;
    }

    public static class ItemsDetail {

        public String title;
        /**
         * Null when the JSON omits items, not an empty list.
         */
        public List<Item> items;

        public static class Item {
            public String quantity;
            public String description;

            public
            @SerializedName("image_url")
            String imageUrl;

            public String warranty;
        }
    }

    public static class Message {
        public String text;

        public
        @SerializedName("bold_texts")
        List<String> boldTexts;
    }

    public static class Delivery {
        public String title;
        @SerializedName("virtual_title")
        public String virtualTitle;
        @SerializedName("virtual_message")
        public String virtualMessage;

        public Message message;

        public Pickup pickup;

        public Shipping shipping;

        /**
         * Filled from calendar_event; its from and to values stay raw strings and are not parsed
         * here.
         */
        @SerializedName("calendar_event")
        public CalendarEvent calendarEvent;
    }

    public static class CalendarEvent {

        public String title;
        public String description;
        public String location;
        public String from;
        public String to;
    }

    public static class Shipping {

        /**
         * Only the annotation ties this field to the authorized_persons_title key, so the Java
         * name can differ from it.
         */
        @SerializedName("authorized_persons_title")
        public String authPersonsTitle;
        public String subtitle;
        public String description;
        @SerializedName("static_map_url")
        public String staticMapUrl;
        @SerializedName("calendar_title")
        public String calendarTitle;
        @SerializedName("calendar_description")
        public String calendarDescription;
        @SerializedName("authorized_persons_items")
        public List<AuthPerson> authPersonItems;
    }

    public static class Pickup {
        public String subtitle;
        public String description;
        @SerializedName("static_map_url")
        public String staticMapUrl;
        @SerializedName("deferred_description")
        public String deferredDescription;
        /**
         * Kept as a raw string; no color parsing happens in this model.
         */
        @SerializedName("deferred_description_text_color")
        public String deferredDescriptionTextColor;
    }

    public static class AuthPerson {
        public String description;
    }
}
