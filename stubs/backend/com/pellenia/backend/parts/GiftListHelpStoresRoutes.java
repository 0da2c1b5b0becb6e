/*
 * Serves the gift-list, help and store routes from seed files, keeping every list, token map and
 * received form in the backend's named state, so register must run first to set mBackend and later
 * calls share and change the same objects. A token pair comes from oauth/token, after which the
 * report, edit and photo routes check the access token through authorizedGiftList; a refresh token
 * is removed when it is used, so each one works only once. Edits and photo uploads change the
 * seeded list objects in place, so later reports show them.
 */
package com.pellenia.backend.parts;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pellenia.backend.ApiError;
import com.pellenia.backend.Backend;
import com.pellenia.backend.Request;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Backend stand-in routes of the app's giftlist-help-stores part.
 *
 * Gift lists (the "giftlist" API): a list is found by its id, which asks for its PIN to be mailed
 * (the mail is not sent; the PIN is in the seed data, giftlist-help-stores-giftlists.json); the
 * OAuth token endpoint trades the id and PIN (password grant) or a refresh token for a token pair;
 * the report, edit and photo upload need "Authorization: <token_type> <access_token>" of that
 * list. Tokens live in the state ("giftlist.tokens", access token to list id) so a test can drop
 * one to make it expire; an unknown token answers the OAuth error the app refreshes on.
 *
 * Help (MAPI): the FAQ categories and contact forms of giftlist-help-stores-help.json; a contact
 * form is checked against its definition's fields and kept in "help.contacts".
 *
 * Stores (MAPI): the stores of giftlist-help-stores-stores.json, with their coordinates.
 */
public final class GiftListHelpStoresRoutes implements Backend.Part {

    private Backend mBackend;

    @Override
    public void register(Backend backend) {
        mBackend = backend;
        backend.on("POST", "giftlist", "gifts/users/{id}/pin-token", this::postPinToken);
        backend.on("POST", "giftlist", "oauth/token", this::postToken);
        backend.on("GET", "giftlist", "gifts/gift-lists/{id}/reports", this::getReport);
        backend.on("PATCH", "giftlist", "gifts/gift-lists/{id}", this::patchGiftList);
        backend.on("POST", "giftlist", "gifts/gift-lists/{id}/upload-photo", this::postPhoto);
        backend.on("GET", "mapi", "help", request -> mBackend.state("help.container",
                () -> mBackend.seed("giftlist-help-stores-help.json")));
        backend.on("POST", "mapi", "help/contacts", this::postContact);
        backend.on("GET", "mapi", "stores", request -> items(mBackend.state("stores.items",
                () -> mBackend.seed("giftlist-help-stores-stores.json").getAsJsonArray())));
    }

    /* Gift lists */

    /** Gift lists by id, seeded; each present's "days_ago" becomes its date. */
    private Map<String, JsonObject> giftLists() {
        return mBackend.state("giftlist.lists", () -> {
            Map<String, JsonObject> lists = new LinkedHashMap<>();
            for (JsonElement element : mBackend.seed("giftlist-help-stores-giftlists.json").getAsJsonArray()) {
                JsonObject list = element.getAsJsonObject();
                for (JsonElement present : list.getAsJsonArray("presents")) {
                    JsonObject item = present.getAsJsonObject();
                    long daysAgo = item.has("days_ago") ? item.remove("days_ago").getAsLong() : 0;
                    item.addProperty("date", dateTime(new Date(System.currentTimeMillis() - daysAgo * 24L * 3600L * 1000L)));
                    item.addProperty("gift_list_id", string(list, "gift_list_id"));
                }
                // Photo URLs are protocol-relative, as the app prefixes them with "https:".
                if (list.has("photo_url")) {
                    list.addProperty("photo_url", protocolRelative(string(list, "photo_url")));
                }
                lists.put(string(list, "gift_list_id"), list);
            }
            return lists;
        });
    }

    /** Access tokens to gift list id. */
    public static Map<String, String> tokens(Backend backend) {
        return backend.state("giftlist.tokens", LinkedHashMap::new);
    }

    /** Refresh tokens to gift list id. */
    private Map<String, String> refreshTokens() {
        return mBackend.state("giftlist.refreshTokens", LinkedHashMap::new);
    }

    private JsonObject giftList(String id) throws ApiError {
        JsonObject list = id == null ? null : giftLists().get(id.trim().toUpperCase(Locale.ROOT));
        if (list == null) {
            throw new ApiError(404, giftListError(404, "GIFT_LIST_NOT_FOUND", "No encontramos una lista con el número " + id + "."));
        }
        return list;
    }

    /** POST gifts/users/{id}/pin-token: "mails" the PIN and answers the list's owner. */
    private Object postPinToken(Request request) throws ApiError {
        JsonObject list = giftList(request.param("id"));
        if (!list.get("active").getAsBoolean()) {
            throw new ApiError(400, giftListError(400, "GIFT_LIST_INACTIVE", "La lista " + string(list, "gift_list_id") + " no está activa."));
        }
        JsonObject answer = new JsonObject();
        for (String field : new String[]{"gift_list_id", "owner_email", "owner_name", "part_owner_name", "part_owner_email"}) {
            answer.add(field, list.get(field));
        }
        return answer;
    }

    /** POST oauth/token: password grant (username = list id, password = PIN) or refresh_token grant. */
    private Object postToken(Request request) throws ApiError {
        Map<String, String> form = request.form();
        String authorization = request.header("Authorization");
        if (authorization == null || !authorization.startsWith("Basic ")) {
            throw new ApiError(401, oauthError("invalid_client", "Client authentication failed"));
        }
        String listId;
        if ("password".equals(form.get("grant_type"))) {
            JsonObject list = giftLists().get(String.valueOf(form.get("username")).toUpperCase(Locale.ROOT));
            if (list == null || !string(list, "pin").equals(form.get("password"))) {
                throw new ApiError(400, oauthError("invalid_grant", "Bad credentials"));
            }
            listId = string(list, "gift_list_id");
        } else if ("refresh_token".equals(form.get("grant_type"))) {
            listId = refreshTokens().remove(form.get("refresh_token"));
            if (listId == null) {
                throw new ApiError(400, oauthError("invalid_grant", "Invalid refresh token"));
            }
        } else {
            throw new ApiError(400, oauthError("unsupported_grant_type", "Unsupported grant type"));
        }
        String accessToken = UUID.randomUUID().toString();
        String refreshToken = UUID.randomUUID().toString();
        tokens(mBackend).put(accessToken, listId);
        refreshTokens().put(refreshToken, listId);
        JsonObject answer = new JsonObject();
        answer.addProperty("token_type", "bearer");
        answer.addProperty("access_token", accessToken);
        answer.addProperty("refresh_token", refreshToken);
        answer.addProperty("expires_in", 3600);
        return answer;
    }

    /** The gift list of the request's path, if its Authorization header holds a token for it. */
    private JsonObject authorizedGiftList(Request request) throws ApiError {
        JsonObject list = giftList(request.param("id"));
        String authorization = request.header("Authorization");
        String token = authorization == null ? null : authorization.substring(authorization.indexOf(' ') + 1).trim();
        String tokenListId = token == null ? null : tokens(mBackend).get(token);
        if (tokenListId == null) {
            throw new ApiError(401, oauthError("invalid_token", "Access token expired: " + token));
        }
        if (!tokenListId.equals(string(list, "gift_list_id"))) {
            throw new ApiError(403, giftListError(403, "FORBIDDEN", "No tenés acceso a esta lista."));
        }
        return list;
    }

    /** GET gifts/gift-lists/{id}/reports?include=presents,event: totals computed from the presents. */
    private Object getReport(Request request) throws ApiError {
        JsonObject list = authorizedGiftList(request);
        JsonArray presents = list.getAsJsonArray("presents");
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement present : presents) {
            total = total.add(present.getAsJsonObject().get("price").getAsBigDecimal());
        }
        JsonObject report = new JsonObject();
        report.addProperty("total_presents_amount", total);
        report.addProperty("total_presents", presents.size());
        report.add("total_invited", list.get("total_invited"));
        for (String field : new String[]{"event_name", "welcome_message", "state", "place", "type", "date", "photo_url", "uri", "active"}) {
            report.add(field, list.get(field));
        }
        String include = request.query("include");
        if (include != null && include.contains("presents")) {
            JsonObject paging = new JsonObject();
            paging.addProperty("total", presents.size());
            JsonObject presentList = new JsonObject();
            presentList.add("paging", paging);
            presentList.add("items", presents.deepCopy());
            report.add("presents", presentList);
        }
        return report;
    }

    /** PATCH gifts/gift-lists/{id} {event_name, welcome_message, place, date}: the edited list. */
    private Object patchGiftList(Request request) throws ApiError {
        JsonObject list = authorizedGiftList(request);
        JsonObject body = request.json().isJsonObject() ? request.json().getAsJsonObject() : new JsonObject();
        for (String field : new String[]{"event_name", "welcome_message", "place"}) {
            String value = string(body, field);
            if (value == null || value.trim().isEmpty()) {
                throw new ApiError(400, giftListError(400, "INVALID_" + field.toUpperCase(Locale.ROOT), "Completá todos los datos de la lista."));
            }
        }
        for (String field : new String[]{"event_name", "welcome_message", "place", "date"}) {
            if (body.has(field) && !body.get(field).isJsonNull()) {
                list.add(field, body.get(field));
            }
        }
        return edit(list);
    }

    /** POST gifts/gift-lists/{id}/upload-photo (multipart "file"): the list's new photo. */
    private Object postPhoto(Request request) throws ApiError {
        JsonObject list = authorizedGiftList(request);
        if (request.body == null || !request.body.contains("name=\"file\"")) {
            throw new ApiError(400, giftListError(400, "MISSING_FILE", "No recibimos la foto."));
        }
        int version = list.has("photo_version") ? list.get("photo_version").getAsInt() + 1 : 1;
        list.addProperty("photo_version", version);
        list.addProperty("photo_url", protocolRelative(mBackend.imageUrl("giftlist-" + string(list, "gift_list_id") + "-" + version)));
        JsonObject photo = new JsonObject();
        photo.addProperty("thumb_md_url", string(list, "photo_url"));
        JsonObject answer = new JsonObject();
        answer.add("photo", photo);
        return answer;
    }

    private static JsonObject edit(JsonObject list) {
        JsonObject edit = new JsonObject();
        for (String field : new String[]{"event_name", "welcome_message", "place", "date"}) {
            edit.add(field, list.get(field));
        }
        JsonObject photo = new JsonObject();
        photo.add("thumb_md_url", list.get("photo_url"));
        edit.add("photo", photo);
        return edit;
    }

    /** The gift-list API's error body (GiftListError): status_code, reason, error_code. */
    private static JsonObject giftListError(int status, String code, String reason) {
        JsonObject error = new JsonObject();
        error.addProperty("status_code", String.valueOf(status));
        error.addProperty("reason", reason);
        error.addProperty("error_code", code);
        return error;
    }

    /** An OAuth error body: error and error_description (the app refreshes its token on these). */
    private static JsonObject oauthError(String error, String description) {
        JsonObject body = new JsonObject();
        body.addProperty("error", error);
        body.addProperty("error_description", description);
        return body;
    }

    private static String protocolRelative(String url) {
        return url.replaceFirst("^https?:", "");
    }

    private static String dateTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /* Help */

    /** Contact forms received, in order. */
    public static List<JsonObject> contacts(Backend backend) {
        return backend.state("help.contacts", ArrayList::new);
    }

    /** POST help/contacts: a form of a known type and subtype with every field it asks for. */
    private Object postContact(Request request) throws ApiError {
        JsonObject body = request.json().isJsonObject() ? request.json().getAsJsonObject() : new JsonObject();
        JsonObject definition = formDefinition(string(body, "type"), string(body, "subtype"));
        if (definition == null) {
            throw new ApiError(400, message("El formulario no existe."));
        }
        for (JsonElement field : definition.getAsJsonArray("fields")) {
            String value = string(body, field.getAsString());
            if (value == null || value.trim().isEmpty()) {
                throw new ApiError(400, message("Falta completar " + field.getAsString() + "."));
            }
        }
        List<JsonObject> contacts = contacts(mBackend);
        synchronized (contacts) {
            contacts.add(body);
        }
        return null;
    }

    private JsonObject formDefinition(String type, String subtype) {
        JsonObject help = mBackend.state("help.container", () -> mBackend.seed("giftlist-help-stores-help.json")).getAsJsonObject();
        List<JsonElement> definitions = new ArrayList<>();
        for (JsonElement group : help.getAsJsonArray("forms")) {
            group.getAsJsonObject().getAsJsonArray("items").forEach(definitions::add);
        }
        for (JsonElement category : help.getAsJsonArray("faq")) {
            for (JsonElement question : category.getAsJsonObject().getAsJsonArray("items")) {
                JsonArray links = question.getAsJsonObject().getAsJsonArray("contact_forms");
                if (links != null) {
                    links.forEach(link -> definitions.add(link.getAsJsonObject().get("form")));
                }
            }
        }
        for (JsonElement element : definitions) {
            JsonObject definition = element.getAsJsonObject();
            if (String.valueOf(type).equals(string(definition, "type")) && String.valueOf(subtype).equals(string(definition, "subtype"))) {
                return definition;
            }
        }
        return null;
    }

    /* Helpers */

    private static JsonObject message(String reason) {
        JsonObject message = new JsonObject();
        message.addProperty("message", reason);
        message.addProperty("reason", reason);
        return message;
    }

    private static JsonObject items(JsonArray items) {
        JsonObject container = new JsonObject();
        container.add("items", items);
        return container;
    }

    private static String string(JsonObject object, String field) {
        JsonElement value = object == null ? null : object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
