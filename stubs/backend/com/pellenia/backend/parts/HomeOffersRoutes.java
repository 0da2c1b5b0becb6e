package com.pellenia.backend.parts;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pellenia.backend.ApiError;
import com.pellenia.backend.Backend;
import com.pellenia.backend.Request;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Backend stand-in routes of the app's home-offers part: the named home pages (GET homes/{name},
 * "current" being the main home), the campaign landings (GET landings/{id}) and what's new after
 * an update (GET whats_new).
 * <p>
 * The pages come from home-offers-homes.json and home-offers-landings.json. An element that names
 * a catalogue product ({"product": "xid"}) is filled from the catalogue (CatalogRoutes.product):
 * its description, image and prices, so the home shows the catalogue's products and opens them.
 * Times are written as minutes from now ("since_minutes", "to_minutes") and answered as dates, so
 * the countdown offers are always running; "server_date_time" is the server's clock.
 */
public final class HomeOffersRoutes implements Backend.Part {

    private static final String SERVER_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    private Backend mBackend;

    @Override
    public void register(Backend backend) {
        mBackend = backend;
        backend.on("GET", "mapi", "homes/{name}", this::getHome);
        backend.on("GET", "mapi", "landings/{id}", this::getLanding);
        backend.on("GET", "mapi", "whats_new", this::getWhatsNew);
    }

    // --- state (seeded; tests may change it through backend.state)

    private JsonObject homes() {
        return mBackend.state("home-offers.homes", () -> mBackend.seed("home-offers-homes.json").getAsJsonObject());
    }

    private JsonObject landings() {
        return mBackend.state("home-offers.landings", () -> mBackend.seed("home-offers-landings.json").getAsJsonObject());
    }

    private JsonObject whatsNew() {
        return mBackend.state("home-offers.whatsNew", () -> mBackend.seed("home-offers-whats-new.json").getAsJsonObject());
    }

    // --- homes

    /** GET homes/{name}?installation_id=..[&draft=true]: the page, with its products and times resolved. */
    private Object getHome(Request request) throws ApiError {
        JsonObject homes = homes();
        JsonObject page;
        synchronized (homes) {
            JsonElement seed = homes.get(request.param("name"));
            if (seed == null || !seed.isJsonObject()) {
                throw new ApiError(404, "No home " + request.param("name"));
            }
            page = seed.getAsJsonObject().deepCopy();
        }
        long now = System.currentTimeMillis();
        page.addProperty("server_date_time", date(now));
        return resolve(page, now);
    }

    /**
     * Walks the page: {"product": xid} objects become the catalogue product as an offer element,
     * "since_minutes"/"to_minutes" become "since"/"to" dates.
     */
    private JsonElement resolve(JsonElement element, long now) throws ApiError {
        if (element.isJsonArray()) {
            JsonArray resolved = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                resolved.add(resolve(item, now));
            }
            return resolved;
        }
        if (!element.isJsonObject()) {
            return element;
        }
        JsonObject object = element.getAsJsonObject();
        if (object.has("product") && object.get("product").isJsonPrimitive()) {
            JsonObject product = offerElement(object.get("product").getAsString());
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                if (!entry.getKey().equals("product")) {
                    product.add(entry.getKey(), entry.getValue().deepCopy());
                }
            }
            return product;
        }
        JsonObject resolved = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            String key = entry.getKey();
            if (key.equals("since_minutes") || key.equals("to_minutes")) {
                resolved.addProperty(key.substring(0, key.indexOf('_')), date(now + TimeUnit.MINUTES.toMillis(entry.getValue().getAsLong())));
            } else {
                resolved.add(key, resolve(entry.getValue(), now));
            }
        }
        return resolved;
    }

    /** A catalogue product as the home's element: type "product", its xid, image, description and prices. */
    private JsonObject offerElement(String xid) throws ApiError {
        JsonObject product = product(xid);
        JsonObject element = new JsonObject();
        element.addProperty("type", "product");
        element.addProperty("id", product.get("xid").getAsString());
        element.addProperty("url", text(product, "image"));
        element.addProperty("width", 300);
        element.addProperty("height", 300);
        element.addProperty("description", text(product, "description"));
        element.add("price", CatalogRoutes.simplePrice(product));
        if (product.has("free_shipping") && product.get("free_shipping").getAsBoolean()) {
            element.addProperty("free_shipping", "Envío gratis");
        }
        if (product.has("tags")) {
            element.add("tags", product.get("tags").deepCopy());
        }
        return element;
    }

    /** A product of the catalogue part's list (THE product list); 500 when the seed names another. */
    private JsonObject product(String xid) throws ApiError {
        JsonObject product = CatalogRoutes.product(mBackend, xid);
        if (product == null) {
            throw new ApiError(500, "The page names product " + xid + ", which is not in the catalogue");
        }
        return product;
    }

    // --- landings

    /** GET landings/{id}: the campaign landing; its product items come from the catalogue. */
    private Object getLanding(Request request) throws ApiError {
        JsonObject landings = landings();
        JsonObject landing;
        synchronized (landings) {
            JsonElement seed = landings.get(request.param("id"));
            if (seed == null || !seed.isJsonObject()) {
                throw new ApiError(404, "No landing " + request.param("id"));
            }
            landing = seed.getAsJsonObject().deepCopy();
        }
        long now = System.currentTimeMillis();
        landing.addProperty("server_date_time", date(now));
        for (JsonElement component : landing.getAsJsonArray("components")) {
            JsonObject object = component.getAsJsonObject();
            if (object.has("items")) {
                JsonArray items = new JsonArray();
                for (JsonElement item : object.getAsJsonArray("items")) {
                    items.add(landingItem(item.getAsJsonObject()));
                }
                object.add("items", items);
            }
        }
        return resolve(landing, now);
    }

    /** A landing item ({"product": xid} is filled from the catalogue, as ItemLanding reads it). */
    private JsonObject landingItem(JsonObject item) throws ApiError {
        if (!item.has("product")) {
            return item;
        }
        JsonObject answer = offerElement(item.get("product").getAsString());
        for (Map.Entry<String, JsonElement> entry : item.entrySet()) {
            if (!entry.getKey().equals("product")) {
                answer.add(entry.getKey(), entry.getValue().deepCopy());
            }
        }
        return answer;
    }

    // --- what's new

    /**
     * GET whats_new?current_app_version=V&last_run_app_version=L: the news of version V, unless the
     * app already ran V (L equals V) or V has no news (404, which the app takes as "nothing new").
     */
    private Object getWhatsNew(Request request) throws ApiError {
        String current = request.query("current_app_version");
        String lastRun = request.query("last_run_app_version");
        JsonElement news = current == null ? null : whatsNew().get(current);
        if (news == null || current.equals(lastRun)) {
            throw new ApiError(404, "Nothing new in " + current + " since " + lastRun);
        }
        return news.deepCopy();
    }

    // --- helpers

    private static String date(long millis) {
        SimpleDateFormat format = new SimpleDateFormat(SERVER_TIME_FORMAT, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(millis));
    }

    private static String text(JsonObject object, String... keys) {
        for (String key : keys) {
            JsonElement value = object.get(key);
            if (value != null && value.isJsonPrimitive() && !value.getAsString().isEmpty()) {
                return value.getAsString();
            }
        }
        return null;
    }
}
