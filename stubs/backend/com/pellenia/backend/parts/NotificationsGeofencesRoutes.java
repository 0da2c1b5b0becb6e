package com.pellenia.backend.parts;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pellenia.backend.ApiError;
import com.pellenia.backend.Backend;
import com.pellenia.backend.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Backend stand-in routes of the app's notifications-geofences part: push registration
 * (installations), the inbox with its unread count, the notification settings, and the stores'
 * geofences with their transition events. Each installation gets its own copy of the seeded inbox
 * and settings when it registers. A geofence ENTER (DWELL is sent as ENTER) of an installation
 * whose "by location" setting is on puts a notification about that store in its inbox (the real
 * backend would also push it through FCM); every event answers with the geofences near the
 * reported position, as a fetch does.
 */
public final class NotificationsGeofencesRoutes implements Backend.Part {

    /** Geofences farther than this from the given position are not sent. */
    private static final double NEAR_METERS = 50_000;

    /** One registered installation: its push registration, inbox, settings and geofence events. */
    public static final class Installation {
        public JsonObject registration;
        /** How many times the app has posted its registration. */
        public int registrations;
        public JsonArray inbox;
        public JsonArray configuration;
        public final JsonArray events = new JsonArray();
    }

    /** The installation registered under the id, or null (for tests reading the stand-in's state). */
    public static Installation installation(Backend backend, String installationId) {
        Map<String, Installation> installations = backend.state("notifications-geofences.installations", LinkedHashMap::new);
        synchronized (installations) {
            return installations.get(installationId);
        }
    }

    private Backend mBackend;

    @Override
    public void register(Backend backend) {
        mBackend = backend;
        backend.on("POST", "mapi", "installations", this::postInstallation);
        backend.on("GET", "mapi", "installations/{installationId}", request -> {
            Installation installation = installation(request);
            synchronized (installation) {
                int unread = 0;
                for (JsonElement notification : installation.inbox) {
                    if (!"READ".equalsIgnoreCase(string(notification.getAsJsonObject(), "status"))) {
                        unread++;
                    }
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("unread_count", unread);
                return answer;
            }
        });
        backend.on("GET", "mapi", "installations/{installationId}/notifications", request -> {
            Installation installation = installation(request);
            synchronized (installation) {
                return items(installation.inbox.deepCopy());
            }
        });
        backend.on("GET", "mapi", "installations/{installationId}/configurations/notifications", request -> {
            Installation installation = installation(request);
            synchronized (installation) {
                return items(installation.configuration.deepCopy());
            }
        });
        backend.on("PUT", "mapi", "installations/{installationId}/configurations/notifications/{id}", this::putSetting);
        backend.on("GET", "mapi", "installations/{installationId}/geofences", request -> {
            installation(request);
            return items(near(number(request.query("latitude")), number(request.query("longitude"))));
        });
        backend.on("POST", "mapi", "installations/{installationId}/geofences/actions/notify", this::postGeofenceEvent);
    }

    private Map<String, Installation> installations() {
        return mBackend.state("notifications-geofences.installations", LinkedHashMap::new);
    }

    /** POST installations {registration_id?, installation_id, platform}: registers or updates. */
    private Object postInstallation(Request request) throws ApiError {
        JsonObject body = object(request.json());
        String id = string(body, "installation_id");
        if (id == null || id.isEmpty()) {
            throw new ApiError(400, "installation_id is required");
        }
        Map<String, Installation> installations = installations();
        synchronized (installations) {
            Installation installation = installations.get(id);
            if (installation == null) {
                installation = new Installation();
                installation.inbox = mBackend.seed("notifications-geofences-inbox.json").getAsJsonArray();
                installation.configuration = mBackend.seed("notifications-geofences-configuration.json").getAsJsonArray();
                installations.put(id, installation);
            }
            installation.registration = body;
            installation.registrations++;
        }
        return null;
    }

    private Installation installation(Request request) throws ApiError {
        Map<String, Installation> installations = installations();
        synchronized (installations) {
            Installation installation = installations.get(request.param("installationId"));
            if (installation == null) {
                throw new ApiError(404, "Installation " + request.param("installationId") + " not found");
            }
            return installation;
        }
    }

    /** PUT the whole setting item with its new state; only "enabled" is taken from it. */
    private Object putSetting(Request request) throws ApiError {
        Installation installation = installation(request);
        JsonObject body = object(request.json());
        if (!body.has("enabled") || !body.get("enabled").isJsonPrimitive()) {
            throw new ApiError(400, "enabled is required");
        }
        synchronized (installation) {
            JsonObject item = setting(installation, request.param("id"));
            if (item == null) {
                throw new ApiError(404, "Notification setting " + request.param("id") + " not found");
            }
            item.addProperty("enabled", body.get("enabled").getAsBoolean());
        }
        return null;
    }

    private static JsonObject setting(Installation installation, String id) {
        for (JsonElement section : installation.configuration) {
            for (JsonElement item : section.getAsJsonObject().getAsJsonArray("items")) {
                if (id.equals(string(item.getAsJsonObject(), "id"))) {
                    return item.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** POST {id, action, user_coordinates}: records the event and answers the geofences near there. */
    private Object postGeofenceEvent(Request request) throws ApiError {
        Installation installation = installation(request);
        JsonObject event = object(request.json());
        JsonObject geofence = geofence(string(event, "id"));
        if (geofence == null) {
            throw new ApiError(404, "Geofence " + string(event, "id") + " not found");
        }
        JsonObject coordinates = event.has("user_coordinates") ? object(event.get("user_coordinates")) : null;
        if (coordinates == null || !coordinates.has("latitude") || !coordinates.has("longitude")) {
            throw new ApiError(400, "user_coordinates are required");
        }
        synchronized (installation) {
            JsonObject recorded = event.deepCopy();
            recorded.addProperty("date", now());
            installation.events.add(recorded);
            JsonObject byLocation = geolocationSetting(installation);
            if ("ENTER".equalsIgnoreCase(string(event, "action")) && byLocation != null && byLocation.get("enabled").getAsBoolean()) {
                installation.inbox = prepend(storeNotification(geofence), installation.inbox);
            }
        }
        return items(near(coordinates.get("latitude").getAsDouble(), coordinates.get("longitude").getAsDouble()));
    }

    private static JsonObject geolocationSetting(Installation installation) {
        for (JsonElement section : installation.configuration) {
            for (JsonElement item : section.getAsJsonObject().getAsJsonArray("items")) {
                if ("GEOLOCATION".equalsIgnoreCase(string(item.getAsJsonObject(), "type"))) {
                    return item.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private JsonObject storeNotification(JsonObject geofence) {
        JsonObject notification = new JsonObject();
        notification.addProperty("title", "Estás cerca de " + string(geofence, "store_name"));
        notification.addProperty("message", "Pasá a conocer las ofertas de hoy en la sucursal.");
        notification.addProperty("scheduler_date", now());
        notification.addProperty("status", "UNREAD");
        JsonArray metadata = new JsonArray();
        JsonObject campaign = new JsonObject();
        campaign.addProperty("key", "campaign_id");
        campaign.addProperty("value", "geofence-" + string(geofence, "id"));
        metadata.add(campaign);
        notification.add("metadata", metadata);
        return notification;
    }

    private JsonArray geofences() {
        return mBackend.state("notifications-geofences.geofences",
                () -> mBackend.seed("notifications-geofences-geofences.json").getAsJsonArray());
    }

    private JsonObject geofence(String id) {
        for (JsonElement geofence : geofences()) {
            if (geofence.getAsJsonObject().get("id").getAsString().equals(id)) {
                return geofence.getAsJsonObject();
            }
        }
        return null;
    }

    /** The geofences within NEAR_METERS of a position, nearest first, in the app's shape. */
    private JsonArray near(final double latitude, final double longitude) {
        List<JsonObject> near = new ArrayList<>();
        for (JsonElement element : geofences()) {
            if (distance(element.getAsJsonObject(), latitude, longitude) <= NEAR_METERS) {
                near.add(element.getAsJsonObject());
            }
        }
        near.sort(Comparator.comparingDouble(geofence -> distance(geofence, latitude, longitude)));
        JsonArray answer = new JsonArray();
        for (JsonObject geofence : near) {
            JsonObject out = new JsonObject();
            for (String key : new String[]{"id", "coordinates", "radius", "expiration", "notify_on_actions"}) {
                if (geofence.has(key)) {
                    out.add(key, geofence.get(key).deepCopy());
                }
            }
            answer.add(out);
        }
        return answer;
    }

    private static double distance(JsonObject geofence, double latitude, double longitude) {
        JsonObject coordinates = geofence.getAsJsonObject("coordinates");
        double lat1 = Math.toRadians(latitude);
        double lat2 = Math.toRadians(coordinates.get("latitude").getAsDouble());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(coordinates.get("longitude").getAsDouble() - longitude);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(a));
    }

    private static JsonObject items(JsonArray items) {
        JsonObject container = new JsonObject();
        container.add("items", items);
        return container;
    }

    private static JsonArray prepend(JsonObject first, JsonArray rest) {
        JsonArray array = new JsonArray();
        array.add(first);
        array.addAll(rest);
        return array;
    }

    private static JsonObject object(JsonElement element) throws ApiError {
        if (element == null || !element.isJsonObject()) {
            throw new ApiError(400, "A JSON object is required");
        }
        return element.getAsJsonObject();
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static double number(String value) throws ApiError {
        try {
            return Double.parseDouble(value);
        } catch (NullPointerException | NumberFormatException e) {
            throw new ApiError(400, "latitude and longitude are required");
        }
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
