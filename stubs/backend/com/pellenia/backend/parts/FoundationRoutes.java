package com.pellenia.backend.parts;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pellenia.backend.ApiError;
import com.pellenia.backend.Backend;
import com.pellenia.backend.Request;

import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Backend stand-in routes of the app's foundation part:
 * GET settings: whether the calling app version must or may update (compared with the seeded
 * latest and minimum versions; the version comes from the x-client-info header) and whether user
 * tracking is on. State "settings" (foundation-settings.json); a test may change it.
 * POST tracking: the product-list and product-detail events; kept in state "tracking" (a list of
 * the bodies received).
 * GET autocomplete/cities?q=: the seeded cities (foundation-cities.json) whose label or name
 * contains every word of q, accents and case ignored; at most 10.
 * GET statics/...: the legal and terms pages the app opens in its WebView ({base}statics/legals,
 * statics/terms, statics/coupons/electro...; parts register their own more specific pages), a plain
 * page naming the document. The app also appends "/statics/..." to the MAPI URL, which ends in "/",
 * hence the "mapi//statics/{page}" route.
 */
public final class FoundationRoutes implements Backend.Part {

    private static final int MAX_CITIES = 10;

    private Backend mBackend;

    @Override
    public void register(Backend backend) {
        mBackend = backend;
        backend.on("GET", "mapi", "settings", this::getSettings);
        backend.on("POST", "mapi", "tracking", this::postTracking);
        backend.on("GET", "mapi", "autocomplete/cities", this::getCities);
        backend.on("GET", "statics", "{page}", request -> staticPage(request.param("page")));
        backend.on("GET", "statics", "{folder}/{page}", request -> staticPage(request.param("page")));
        backend.on("GET", "mapi", "/statics/{page}", request -> staticPage(request.param("page")));
    }

    /** A plain page titled after the document: "legals" -> "Legales", "scratch-terms" -> "Scratch terms". */
    private static String staticPage(String page) {
        String title = "legals".equals(page) ? "Legales" : "terms".equals(page) ? "Términos y condiciones"
                : Character.toUpperCase(page.charAt(0)) + page.substring(1).replace('-', ' ');
        return "<html><body><h1>" + title + "</h1><p>Pellenia. Documento de ejemplo del entorno de pruebas.</p></body></html>";
    }

    /** The seeded settings; tests may change them in place. */
    public static JsonObject settings(Backend backend) {
        return backend.state("settings", () -> backend.seed("foundation-settings.json").getAsJsonObject());
    }

    /** The tracking events received so far, oldest first. */
    public static List<JsonElement> tracking(Backend backend) {
        return backend.state("tracking", ArrayList::new);
    }

    private Object getSettings(Request request) {
        JsonObject settings = settings(mBackend);
        String appVersion = appVersion(request);

        Map<String, Object> answer = new LinkedHashMap<>();
        Map<String, Object> update = null;
        if (appVersion != null && compareVersions(appVersion, string(settings, "minimum_version")) < 0) {
            update = update("FORCED", string(settings, "forced_update_message"));
        } else if (appVersion != null && compareVersions(appVersion, string(settings, "latest_version")) < 0) {
            update = update("SUGGESTED", string(settings, "suggested_update_message"));
        }
        answer.put("update_available", update);
        answer.put("user_tracker_enabled", settings.has("user_tracker_enabled") && settings.get("user_tracker_enabled").getAsBoolean());
        return answer;
    }

    private static Map<String, Object> update(String type, String message) {
        Map<String, Object> update = new LinkedHashMap<>();
        update.put("type", type);
        update.put("message", message);
        return update;
    }

    private Object postTracking(Request request) throws ApiError {
        JsonElement body = request.json();
        if (!body.isJsonObject() || !body.getAsJsonObject().has("data")) {
            throw new ApiError(400, "Evento de seguimiento sin datos");
        }
        List<JsonElement> events = tracking(mBackend);
        synchronized (events) {
            events.add(body);
        }
        return null;
    }

    private Object getCities(Request request) {
        String[] words = normalize(request.query("q")).split("\\s+");
        JsonArray seeded = mBackend.state("cities",
                () -> mBackend.seed("foundation-cities.json").getAsJsonObject().getAsJsonArray("cities"));
        JsonArray found = new JsonArray();
        for (JsonElement element : seeded) {
            JsonObject city = element.getAsJsonObject();
            String text = normalize(string(city, "label") + " " + string(city, "name"));
            boolean matches = true;
            for (String word : words) {
                matches &= text.contains(word);
            }
            if (matches && found.size() < MAX_CITIES) {
                found.add(city);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("cities", found);
        return answer;
    }

    /** app_version of the Base64 JSON x-client-info header, or null. */
    private static String appVersion(Request request) {
        String clientInfo = request.header("x-client-info");
        if (clientInfo == null || clientInfo.isEmpty()) {
            return null;
        }
        try {
            String json = new String(Base64.getMimeDecoder().decode(clientInfo), StandardCharsets.UTF_8);
            JsonObject info = new JsonParser().parse(json).getAsJsonObject();
            return string(info, "app_version");
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Compares dotted versions number by number ("2.9.1" < "2.35.0"). */
    static int compareVersions(String a, String b) {
        if (b == null) {
            return 0;
        }
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length ? parse(x[i]) : 0;
            int v = i < y.length ? parse(y[i]) : 0;
            if (u != v) {
                return Integer.compare(u, v);
            }
        }
        return 0;
    }

    private static int parse(String number) {
        try {
            return Integer.parseInt(number.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String normalize(String text) {
        String plain = Normalizer.normalize(text == null ? "" : text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return plain.toLowerCase(Locale.ROOT).trim();
    }
}
