/*
 * Registers four mapi routes on the given Backend, which keeps the instance for later state and
 * seed lookups; each handler first confirms the cart exists in the shared "carts" state and
 * answers 404 otherwise. The fulfillment route reads the store and shipping seed files, filters
 * stores by city id or by great-circle distance from the query position, and prices each date and
 * hour slot from the cart total and the warehouse distance. The delivery and billing routes
 * validate the body, store it under the cart's entry in "checkouts", rewrite the cart's
 * checkout_prices and return the cart. Per-user addresses and recent store ids live in
 * "checkout-users", keyed by the user's email, with one shared "guest" entry for anyone without
 * one. The package-visible static helpers read JSON fields null-tolerantly and build the
 * {"status_code", "reason"} error body; the delivery and billing routes and the payment routes
 * reuse them, along with the price recalculation.
 */
package com.pellenia.backend.parts;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.pellenia.backend.ApiError;
import com.pellenia.backend.Backend;
import com.pellenia.backend.Request;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Backend stand-in routes of the app's checkout-delivery part: the delivery options of the
 * signed-in user's cart for a city (pickup stores near it and home-delivery dates with hour
 * slots, priced from the cart and the distance), saving the chosen delivery, the billing data of a
 * tax id, and saving the owner and invoice data. The cart itself is the cart part's (state
 * "carts": cart id -> the app's Cart JSON); what the checkout adds to it is kept per cart in the
 * state "checkouts" and reflected in the cart's checkout_prices.
 */
public final class CheckoutDeliveryRoutes implements Backend.Part {

    private Backend mBackend;

    @Override
    public void register(Backend backend) {
        mBackend = backend;
        backend.on("GET", "mapi", "v2/carts/{cartId}/fulfillment", this::getFulfillment);
        backend.on("POST", "mapi", "carts/{id}/delivery", this::postDelivery);
        backend.on("GET", "mapi", "carts/{cartId}/customers/{taxId}", this::getCustomer);
        backend.on("POST", "mapi", "carts/{id}/billing", this::postBilling);
    }

    // ---- shared with CheckoutPaymentRoutes

    /** The cart part's cart with this id, or a 404 in the checkout's error shape. */
    static JsonObject cart(Backend backend, String cartId) throws ApiError {
        Map<String, JsonObject> carts = backend.state("carts", LinkedHashMap::new);
        JsonObject cart = cartId == null ? null : carts.get(cartId);
        if (cart == null) {
            throw new ApiError(404, reason(404, "No encontramos el carrito " + cartId));
        }
        return cart;
    }

    /** The checkout state of a cart (delivery, payment, billing, purchase), made on first use. */
    static JsonObject checkout(Backend backend, String cartId) {
        Map<String, JsonObject> checkouts = backend.state("checkouts", LinkedHashMap::new);
        synchronized (checkouts) {
            return checkouts.computeIfAbsent(cartId, id -> new JsonObject());
        }
    }

    /** The body the checkout's ApiError/UpdateError read: {"status_code", "reason"}. */
    static JsonObject reason(int statusCode, String reason) {
        JsonObject body = new JsonObject();
        body.addProperty("status_code", statusCode);
        body.addProperty("reason", reason);
        return body;
    }

    static BigDecimal decimal(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? BigDecimal.ZERO : value.getAsBigDecimal();
    }

    static String string(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    static JsonObject object(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value != null && value.isJsonObject() ? value.getAsJsonObject() : null;
    }

    static JsonArray array(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value != null && value.isJsonArray() ? value.getAsJsonArray() : new JsonArray();
    }

    /**
     * Writes the checkout's delivery cost and payment surcharge into the cart's checkout_prices:
     * products, warranties and discounts come from the cart's own prices.
     */
    static void updateCheckoutPrices(Backend backend, String cartId) throws ApiError {
        JsonObject cart = cart(backend, cartId);
        JsonObject checkout = checkout(backend, cartId);
        synchronized (cart) {
            JsonObject cartPrices = object(cart, "cart_prices");
            BigDecimal products = decimal(cartPrices, "products_subtotal");
            BigDecimal warranties = decimal(cartPrices, "warranties_subtotal");
            BigDecimal discounts = decimal(cartPrices, "discounts_subtotal");
            BigDecimal delivery = decimal(object(checkout, "delivery"), "cost");
            BigDecimal surcharge = decimal(object(checkout, "payment"), "surcharge");
            JsonObject prices = new JsonObject();
            prices.addProperty("products_subtotal", products);
            prices.addProperty("warranties_subtotal", warranties);
            prices.addProperty("discounts_subtotal", discounts);
            prices.addProperty("surcharge_subtotal", surcharge);
            prices.addProperty("delivery_subtotal", delivery);
            prices.addProperty("checkout_total", products.add(warranties).subtract(discounts.abs()).add(delivery).add(surcharge));
            cart.add("checkout_prices", prices);
        }
    }

    /** What the checkout charges before any payment surcharge. */
    static BigDecimal totalBeforeSurcharge(Backend backend, String cartId) throws ApiError {
        JsonObject cart = cart(backend, cartId);
        JsonObject cartPrices = object(cart, "cart_prices");
        BigDecimal total = cartPrices != null && cartPrices.has("cart_total") && !cartPrices.get("cart_total").isJsonNull()
                ? cartPrices.get("cart_total").getAsBigDecimal()
                : decimal(cartPrices, "products_subtotal").add(decimal(cartPrices, "warranties_subtotal"))
                        .subtract(decimal(cartPrices, "discounts_subtotal").abs());
        return total.add(decimal(object(checkout(backend, cartId), "delivery"), "cost"));
    }

    static String money(BigDecimal value) {
        return "$ " + String.format(new Locale("es", "AR"), "%,.2f", value.setScale(2, RoundingMode.HALF_UP));
    }

    static String isoDate(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static Date daysFromNow(int days, int hour) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.add(Calendar.DAY_OF_MONTH, days);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    // ---- routes

    /**
     * Pickups: the seeded stores of the city or within near_km of the given position, each with a
     * pickup today or, for a store that must receive the goods first, a deferred one. Home
     * delivery: the seeded dates with their hour slots, priced by the distance from the warehouse
     * and free from free_from on. The user's addresses saved by earlier deliveries come back as
     * recent addresses, the user's last pickup stores as recent pickups.
     */
    private Object getFulfillment(Request request) throws ApiError {
        String cartId = request.param("cartId");
        cart(mBackend, cartId);
        String cityId = request.query("city_id");
        if (empty(cityId)) {
            throw new ApiError(400, reason(400, "Falta la localidad"));
        }
        double latitude = request.query("latitude") != null ? Double.parseDouble(request.query("latitude")) : 0;
        double longitude = request.query("longitude") != null ? Double.parseDouble(request.query("longitude")) : 0;

        JsonObject storesData = mBackend.seed("checkout-delivery-stores.json").getAsJsonObject();
        double nearKm = storesData.get("near_km").getAsDouble();
        JsonObject user = mBackend.user(request);
        JsonObject userState = userState(request);
        JsonArray recentStoreIds = array(userState, "recent_store_ids");

        JsonArray pickups = new JsonArray();
        JsonArray recentPickups = new JsonArray();
        for (JsonElement element : storesData.getAsJsonArray("stores")) {
            JsonObject store = element.getAsJsonObject().deepCopy();
            boolean sameCity = cityId.equals(string(object(store, "city"), "id"));
            boolean near = km(latitude, longitude, store.get("latitude").getAsDouble(), store.get("longitude").getAsDouble()) <= nearKm;
            if (!sameCity && !near) {
                continue;
            }
            int deferredDays = store.remove("deferred_days").getAsInt();
            JsonObject pickup = pickup(store, deferredDays, storesData.get("pickup_cost").getAsBigDecimal());
            pickups.add(pickup);
            if (recentStoreIds.contains(store.get("id"))) {
                recentPickups.add(pickup.deepCopy());
            }
        }

        JsonObject shippingData = mBackend.seed("checkout-delivery-shipping.json").getAsJsonObject();
        JsonObject origin = shippingData.getAsJsonObject("origin");
        double distance = km(origin.get("latitude").getAsDouble(), origin.get("longitude").getAsDouble(), latitude, longitude);
        BigDecimal cartTotal = totalBeforeSurcharge(mBackend, cartId).subtract(decimal(object(checkout(mBackend, cartId), "delivery"), "cost"));
        boolean free = cartTotal.compareTo(shippingData.get("free_from").getAsBigDecimal()) >= 0;
        BigDecimal baseCost = free ? BigDecimal.ZERO : shippingData.get("base_cost").getAsBigDecimal()
                .add(shippingData.get("cost_per_100_km").getAsBigDecimal().multiply(BigDecimal.valueOf(Math.floor(distance / 100))));

        JsonArray options = new JsonArray();
        BigDecimal minimum = null;
        int calendarId = 1;
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat description = new SimpleDateFormat("EEEE d 'de' MMMM", new Locale("es", "AR"));
        description.setTimeZone(TimeZone.getTimeZone("UTC"));
        for (JsonElement days : shippingData.getAsJsonArray("days")) {
            Date date = daysFromNow(days.getAsInt(), 12);
            JsonArray hours = new JsonArray();
            BigDecimal optionCost = null;
            for (JsonElement slot : shippingData.getAsJsonArray("hours")) {
                JsonObject hour = slot.getAsJsonObject();
                BigDecimal cost = free ? BigDecimal.ZERO : baseCost.add(hour.get("extra").getAsBigDecimal()).max(BigDecimal.ZERO);
                String from = day.format(date) + "T" + string(hour, "from") + ":00Z";
                String to = day.format(date) + "T" + string(hour, "to") + ":00Z";
                JsonObject calendar = new JsonObject();
                calendar.addProperty("id", calendarId++);
                calendar.addProperty("date_from", from);
                calendar.addProperty("date_to", to);
                calendar.addProperty("type", string(hour, "type"));
                calendar.addProperty("cost", cost);
                calendar.addProperty("cost_description", cost.signum() == 0 ? "¡Gratis!" : money(cost));
                calendar.addProperty("fulfillment_response", "shipping|" + cityId + "|" + from + "|" + to);
                JsonObject entry = new JsonObject();
                entry.addProperty("hour_description", "NOT_FIXED_DOMICILIARY".equals(string(hour, "type"))
                        ? "En el día (" + string(hour, "from") + " a " + string(hour, "to") + " hs)"
                        : string(hour, "from") + " a " + string(hour, "to") + " hs");
                entry.add("calendar", calendar);
                hours.add(entry);
                optionCost = optionCost == null ? cost : optionCost.min(cost);
            }
            JsonObject option = new JsonObject();
            option.addProperty("date", day.format(date));
            String dateText = description.format(date);
            option.addProperty("date_description", Character.toUpperCase(dateText.charAt(0)) + dateText.substring(1));
            option.addProperty("cost", optionCost);
            option.addProperty("cost_description", optionCost.signum() == 0 ? "¡Gratis!" : "Desde " + money(optionCost));
            option.add("hours", hours);
            options.add(option);
            minimum = minimum == null ? optionCost : minimum.min(optionCost);
        }
        JsonObject delivery = new JsonObject();
        delivery.addProperty("title", string(shippingData, "title"));
        delivery.add("options", options);
        JsonArray deliveries = new JsonArray();
        deliveries.add(delivery);

        JsonObject deliveryInfo = new JsonObject();
        deliveryInfo.add("deliveries", deliveries);
        deliveryInfo.add("recent_addresses", user != null ? array(userState, "addresses").deepCopy() : new JsonArray());
        deliveryInfo.addProperty("minimum_cost", minimum);
        deliveryInfo.addProperty("minimum_cost_description", minimum.signum() == 0 ? "¡Gratis!" : money(minimum));

        JsonObject pickupInfo = new JsonObject();
        pickupInfo.add("pickups", pickups);
        pickupInfo.add("recent_pickups", recentPickups);

        JsonObject fulfillment = new JsonObject();
        fulfillment.add("message", pickups.size() == 0 ? new com.google.gson.JsonPrimitive("No hay sucursales para retirar cerca de esta localidad") : JsonNull.INSTANCE);
        fulfillment.add("pickup_info", pickupInfo);
        fulfillment.add("delivery_info", deliveryInfo);
        return fulfillment;
    }

    private static JsonObject pickup(JsonObject store, int deferredDays, BigDecimal cost) {
        boolean deferred = deferredDays > 0;
        Date date = daysFromNow(deferredDays, deferred ? 15 : 10);
        JsonObject option = new JsonObject();
        option.addProperty("deferred", deferred);
        option.addProperty("date", isoDate(date));
        option.addProperty("title", deferred ? "Retiro en " + deferredDays + " días" : "Retiro hoy");
        option.addProperty("description", deferred ? "Te avisamos cuando llegue a la sucursal" : "Listo para retirar en 2 horas");
        option.addProperty("long_description", deferred ? "El producto llega a la sucursal en " + deferredDays + " días hábiles" : "Retiralo hoy en el horario de la sucursal");
        option.addProperty("cost", cost);
        option.addProperty("cost_description", cost.signum() == 0 ? "¡Gratis!" : money(cost));
        option.addProperty("fulfillment_response", "pickup|" + string(store, "id") + "|" + (deferred ? "deferred" : "today"));
        JsonArray options = new JsonArray();
        options.add(option);
        JsonObject pickup = new JsonObject();
        pickup.add("store", store);
        pickup.addProperty("date", isoDate(date));
        pickup.add("options", options);
        pickup.addProperty("deferred", deferred);
        return pickup;
    }

    /** Per signed-in user: saved delivery addresses and recent pickup stores (guests share one). */
    private JsonObject userState(Request request) {
        JsonObject user = mBackend.user(request);
        String key = user != null && user.has("email") ? string(user, "email") : "guest";
        Map<String, JsonObject> users = mBackend.state("checkout-users", LinkedHashMap::new);
        synchronized (users) {
            return users.computeIfAbsent(key, k -> new JsonObject());
        }
    }

    /**
     * Saves the delivery: shipping needs an address with street, number and city, a calendar slot
     * and authorized persons with a document number (errors 40002, 40001, 40003 as the app reads
     * them); pickup needs a known store. The cost goes into the cart's checkout prices; a shipping
     * address is kept among the user's recent addresses.
     */
    private Object postDelivery(Request request) throws ApiError {
        String cartId = request.param("id");
        cart(mBackend, cartId);
        JsonObject body = request.json().getAsJsonObject();
        String type = string(body, "delivery_type");
        JsonObject delivery = new JsonObject();
        delivery.addProperty("delivery_type", type);
        delivery.addProperty("city_id", string(body, "city_id"));
        JsonObject calendar = object(body, "calendar");
        if ("DELIVERY".equals(type)) {
            JsonObject address = object(body, "delivery_address");
            if (address == null || empty(string(address, "street_name")) || empty(string(address, "street_number"))
                    || empty(string(address, "city_id"))) {
                throw new ApiError(400, reason(40002, "La dirección de entrega está incompleta"));
            }
            if (calendar == null || empty(string(calendar, "date_from")) || empty(string(calendar, "date_to"))) {
                throw new ApiError(400, reason(40001, "Elegí una fecha y un horario de entrega"));
            }
            JsonArray invalid = new JsonArray();
            for (JsonElement element : array(body, "authorized_persons")) {
                JsonObject person = element.getAsJsonObject();
                String document = string(person, "document_number");
                if (empty(document) || !document.matches("\\d{6,9}")) {
                    JsonObject error = new JsonObject();
                    error.addProperty("document", document);
                    error.addProperty("error_description", "Documento inválido");
                    invalid.add(error);
                }
            }
            if (invalid.size() > 0) {
                JsonObject error = reason(40003, "Revisá los datos de las personas autorizadas");
                JsonObject errorBody = new JsonObject();
                errorBody.add("invalid_auth_persons", invalid);
                error.add("body", errorBody);
                throw new ApiError(400, error);
            }
            delivery.addProperty("cost", decimal(calendar, "cost"));
            delivery.add("address", address);
            delivery.add("calendar", calendar);
            delivery.add("authorized_persons", array(body, "authorized_persons"));
            rememberAddress(request, address);
        } else if ("PICKUP".equals(type) || "PICKUP_DEFERRED".equals(type)) {
            String storeId = string(body, "store_id");
            JsonObject store = null;
            for (JsonElement element : mBackend.seed("checkout-delivery-stores.json").getAsJsonObject().getAsJsonArray("stores")) {
                if (element.getAsJsonObject().get("id").getAsString().equals(storeId)) {
                    store = element.getAsJsonObject();
                }
            }
            if (store == null) {
                throw new ApiError(400, reason(400, "La sucursal elegida no existe"));
            }
            delivery.addProperty("cost", decimal(calendar, "cost"));
            delivery.add("store", store);
            delivery.add("calendar", calendar);
            JsonObject userState = userState(request);
            synchronized (userState) {
                JsonArray recent = array(userState, "recent_store_ids");
                recent.remove(store.get("id"));
                recent.add(store.get("id"));
                userState.add("recent_store_ids", recent);
            }
        } else {
            throw new ApiError(400, reason(400, "Tipo de entrega desconocido: " + type));
        }
        JsonObject checkout = checkout(mBackend, cartId);
        synchronized (checkout) {
            checkout.add("delivery", delivery);
        }
        updateCheckoutPrices(mBackend, cartId);
        return cart(mBackend, cartId);
    }

    private void rememberAddress(Request request, JsonObject apiAddress) {
        JsonObject address = new JsonObject();
        JsonObject city = new JsonObject();
        city.addProperty("id", string(apiAddress, "city_id"));
        address.add("city", city);
        address.addProperty("street", string(apiAddress, "street_name"));
        address.addProperty("street_number", string(apiAddress, "street_number"));
        address.addProperty("floor", string(apiAddress, "floor"));
        address.addProperty("department", string(apiAddress, "apartment"));
        address.addProperty("between_street1", string(apiAddress, "street_between1"));
        address.addProperty("between_street2", string(apiAddress, "street_between2"));
        address.addProperty("postal_code", string(apiAddress, "zip_code"));
        JsonObject phone = new JsonObject();
        phone.addProperty("area", string(apiAddress, "phone_area"));
        phone.addProperty("number", string(apiAddress, "phone_number"));
        address.add("phone_number", phone);
        JsonObject userState = userState(request);
        synchronized (userState) {
            JsonArray addresses = array(userState, "addresses");
            JsonArray kept = new JsonArray();
            for (JsonElement element : addresses) {
                JsonObject other = element.getAsJsonObject();
                if (!(String.valueOf(string(other, "street")).equalsIgnoreCase(string(address, "street"))
                        && String.valueOf(string(other, "street_number")).equals(string(address, "street_number")))) {
                    kept.add(other);
                }
            }
            kept.add(address);
            userState.add("addresses", kept);
        }
    }

    /** The billing data of a seeded tax id; an unknown one is a 404 with the reason the app shows. */
    private Object getCustomer(Request request) throws ApiError {
        cart(mBackend, request.param("cartId"));
        String taxId = request.param("taxId").replaceAll("\\D", "");
        for (JsonElement element : mBackend.seed("checkout-delivery-customers.json").getAsJsonObject().getAsJsonArray("customers")) {
            if (taxId.equals(string(element.getAsJsonObject(), "cuit"))) {
                return element;
            }
        }
        throw new ApiError(404, reason(404, "No encontramos el CUIT " + taxId + " en el padrón"));
    }

    /**
     * Saves the owner and invoice data: the owner needs a name, an email and a document (HTTP 400,
     * status_code 40001), the invoice address a street and number (40002), an invoice "A" a known
     * tax id (any other code: the default section), as UpdateBillingError reads them.
     */
    private Object postBilling(Request request) throws ApiError {
        String cartId = request.param("id");
        cart(mBackend, cartId);
        JsonObject body = request.json().getAsJsonObject();
        JsonObject titular = object(body, "titular_info");
        if (titular == null || empty(string(titular, "first_name")) || empty(string(titular, "email"))
                || empty(string(titular, "document_number"))) {
            throw new ApiError(400, reason(40001, "Revisá los datos del titular"));
        }
        JsonObject address = object(body, "address");
        if (address != null && (empty(string(address, "street_name")) || empty(string(address, "street_number")))) {
            throw new ApiError(400, reason(40002, "Revisá la dirección de facturación"));
        }
        if ("A".equals(string(body, "type"))) {
            String cuit = string(object(body, "detail"), "cuit");
            boolean known = false;
            for (JsonElement element : mBackend.seed("checkout-delivery-customers.json").getAsJsonObject().getAsJsonArray("customers")) {
                known |= element.getAsJsonObject().get("cuit").getAsString().equals(cuit);
            }
            if (!known) {
                throw new ApiError(400, reason(400, "El CUIT no está habilitado para factura A"));
            }
        }
        JsonObject checkout = checkout(mBackend, cartId);
        synchronized (checkout) {
            checkout.add("billing", body);
        }
        updateCheckoutPrices(mBackend, cartId);
        return cart(mBackend, cartId);
    }
}
