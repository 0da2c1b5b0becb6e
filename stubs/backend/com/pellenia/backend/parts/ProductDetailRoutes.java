package com.pellenia.backend.parts;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pellenia.backend.ApiError;
import com.pellenia.backend.Backend;
import com.pellenia.backend.Request;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.pellenia.backend.parts.CatalogRoutes.string;

/**
 * Backend stand-in routes of the app's product-detail part: a product's detail, its reviews, its
 * payment methods with the installments of each card, and its delivery and pickup in a city.
 * <p>
 * The product itself is the catalog part's (catalog-products.json, read through
 * {@link CatalogRoutes#product}): its description, prices, image, tags, features, warranties and
 * reviews make the detail, so list and detail always agree. This part adds its own data, keyed by
 * product xid, in product-detail-extras.json ("defaults" apply to every product): more gallery
 * resources, FAQs, manuals, variants (other catalog xids), cross selling (other catalog xids, with
 * a discount), carousels (catalog xids), provider components, marketplace, banner, ... Cards and
 * plans are in product-detail-installments.json; every amount is computed from the product's
 * price. Stores and delivery costs are the checkout-delivery part's (checkout-delivery-stores.json,
 * checkout-delivery-shipping.json). "wished" is the signed-in user's wishlist (cart-wishlist).
 * <p>
 * Warranties offered here use the cart's ids ("W-{xid}-{months}", as CartWishlistRoutes reads them);
 * a cross-selling promotion id is "{product xid}+{item xid}+..." ({@link #promotion}).
 */
public final class ProductDetailRoutes implements Backend.Part {

    private static final String GREEN = "#43A047";

    private Backend mBackend;

    @Override
    public void register(Backend backend) {
        mBackend = backend;
        backend.on("GET", "mapi", "products/{xid}", this::getProduct);
        backend.on("GET", "mapi", "products/{xid}/reviews", request -> CatalogRoutes.reviews(product(request.param("xid"))));
        backend.on("GET", "mapi", "products/{xid}/payment_methods", request -> installments(product(request.param("xid"))));
        backend.on("GET", "mapi", "products/{xid}/delivery_and_pickup/{city_id}", this::getAvailability);
    }

    // Data

    private static JsonObject extras(Backend backend) {
        return backend.state("product-detail.extras", () -> backend.seed("product-detail-extras.json").getAsJsonObject());
    }

    private JsonObject cards() {
        return mBackend.state("product-detail.installments", () -> mBackend.seed("product-detail-installments.json").getAsJsonObject());
    }

    private JsonArray stores() {
        return mBackend.state("product-detail.stores", () -> mBackend.seed("checkout-delivery-stores.json").getAsJsonObject().getAsJsonArray("stores"));
    }

    /** A city of the foundation part's cities (foundation-cities.json, the app's city autocomplete), or null. */
    private JsonObject city(String cityId) {
        JsonArray cities = mBackend.state("product-detail.cities", () -> mBackend.seed("foundation-cities.json").getAsJsonObject().getAsJsonArray("cities"));
        for (JsonElement city : cities) {
            if (city.getAsJsonObject().get("id").getAsString().equals(cityId)) {
                return city.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject shipping() {
        return mBackend.state("product-detail.shipping", () -> mBackend.seed("checkout-delivery-shipping.json").getAsJsonObject());
    }

    private JsonObject product(String xid) throws ApiError {
        JsonObject product = CatalogRoutes.product(mBackend, xid);
        if (product == null) {
            throw new ApiError(404, "No existe el producto " + xid);
        }
        return product;
    }

    /** This part's extra data of a product: the defaults, overlaid by the product's own entry. */
    private static JsonObject extrasOf(Backend backend, String xid) {
        JsonObject result = new JsonObject();
        JsonObject defaults = extras(backend).getAsJsonObject("defaults");
        if (defaults != null) {
            for (Map.Entry<String, JsonElement> entry : defaults.entrySet()) {
                result.add(entry.getKey(), entry.getValue().deepCopy());
            }
        }
        JsonObject own = extras(backend).getAsJsonObject("products").getAsJsonObject(xid);
        if (own != null) {
            for (Map.Entry<String, JsonElement> entry : own.entrySet()) {
                result.add(entry.getKey(), entry.getValue().deepCopy());
            }
        }
        return result;
    }

    // GET products/{xid}?city_id=&store_id=

    private Object getProduct(Request request) throws ApiError {
        String xid = request.param("xid");
        JsonObject product = product(xid);
        xid = product.get("xid").getAsString();
        JsonObject extras = extrasOf(mBackend, xid);
        JsonObject detail = new JsonObject();

        detail.addProperty("xid", xid);
        copy(product, detail, "description");
        JsonObject price = CatalogRoutes.simplePrice(product);
        detail.add("price_descriptions", price);
        detail.add("price", price.get("price"));
        detail.add("list_price", price.get("list_price"));
        detail.add("discount", price.get("discount"));
        detail.addProperty("enabled_for_sale", product.get("enabled_for_sale").getAsBoolean()
                && (!product.has("stock") || product.get("stock").getAsInt() > 0));
        if (product.get("free_shipping").getAsBoolean()) {
            detail.addProperty("free_shipping", "Envío gratis");
        }
        copy(product, detail, "coupon_description");
        copy(product, detail, "polcom_description");
        copy(product, detail, "tags");
        detail.addProperty("category_id", string(product, "category"));
        detail.addProperty("category", CatalogRoutes.categoryName(mBackend, string(product, "category")));
        detail.addProperty("web_url", "https://www.store.example/producto/" + xid);
        detail.addProperty("wished", CartWishlistRoutes.wishedXids(mBackend, request).contains(xid));

        // The gallery: the catalog's image first, then this part's extra resources.
        JsonArray resources = new JsonArray();
        resources.add(imageResource(string(product, "image")));
        if (extras.has("resources")) {
            resources.addAll(extras.remove("resources").getAsJsonArray());
        }
        detail.add("resources", resources);

        // Features: the catalog's, with this part's provider components; a combo lists each product.
        JsonArray itemsFeatures = new JsonArray();
        if (extras.has("combo_xids")) {
            for (JsonElement comboXid : extras.remove("combo_xids").getAsJsonArray()) {
                itemsFeatures.add(itemFeatures(CatalogRoutes.product(mBackend, comboXid.getAsString()), null));
            }
        } else if (product.has("features") || extras.has("provider_components")) {
            itemsFeatures.add(itemFeatures(product, extras.has("provider_components") ? extras.remove("provider_components") : null));
        }
        detail.add("items_features", itemsFeatures);

        JsonArray warranties = new JsonArray();
        if (product.has("warranties")) {
            for (JsonElement warranty : product.getAsJsonArray("warranties")) {
                warranties.add(warranty(xid, warranty.getAsJsonObject()));
            }
        }
        detail.add("product_select_warranties", warranties);

        JsonObject reviews = CatalogRoutes.reviews(product);
        if (reviews.get("total_review_count").getAsInt() > 0) {
            JsonArray users = reviews.getAsJsonArray("rating_users");
            while (users.size() > 3) {
                users.remove(users.size() - 1);
            }
            detail.add("reviews", reviews);
        }

        JsonObject installments = installments(product);
        JsonObject paymentMethods = new JsonObject();
        paymentMethods.addProperty("payment_methods_description", installments.get("subtitle").getAsString());
        JsonArray items = new JsonArray();
        for (JsonElement card : installments.getAsJsonArray("cards")) {
            JsonObject item = new JsonObject();
            copy(card.getAsJsonObject(), item, "card_name");
            copy(card.getAsJsonObject(), item, "card_image_url");
            copy(card.getAsJsonObject(), item, "message");
            copy(card.getAsJsonObject(), item, "message_color");
            items.add(item);
        }
        paymentMethods.add("items", items);
        paymentMethods.add("credit_card_promotion", installments.get("credit_card_promotion"));
        detail.add("payment_methods", paymentMethods);
        detail.add("government_financing_types", cards().get("government_financing_types"));

        // Delivery and pickup for the city (and pickup store) the app stored last.
        JsonObject availability = extras.has("delivery_and_pickup") ? extras.remove("delivery_and_pickup").getAsJsonObject() : null;
        if (availability != null && availability.get("enabled").getAsBoolean()) {
            JsonObject answer = new JsonObject();
            answer.addProperty("enabled", true);
            String cityId = request.query("city_id");
            if (cityId != null) {
                JsonObject inCity = availability(product, availability, cityId, null, null);
                if (inCity.has("delivery")) {
                    answer.add("delivery", inCity.get("delivery"));
                }
                JsonArray pickups = inCity.getAsJsonArray("pickups");
                String storeId = request.query("store_id");
                for (JsonElement pickup : pickups) {
                    if (pickup.getAsJsonObject().get("store_id").getAsString().equals(storeId)) {
                        answer.add("pickup", pickup);
                    }
                }
                if (!answer.has("pickup") && pickups.size() > 0) {
                    answer.add("pickup", pickups.get(0));
                }
            }
            detail.add("delivery_and_pickup", answer);
        }

        if (extras.has("variants")) {
            addVariants(detail, extras.remove("variants").getAsJsonObject());
        }
        if (extras.has("cross_selling")) {
            detail.add("cross_selling", crossSelling(product, extras.remove("cross_selling").getAsJsonObject()));
        }
        if (extras.has("carousels")) {
            JsonArray carousels = new JsonArray();
            for (JsonElement carouselElement : extras.remove("carousels").getAsJsonArray()) {
                JsonObject carousel = carouselElement.getAsJsonObject();
                JsonArray carouselItems = new JsonArray();
                for (JsonElement itemXid : carousel.remove("xids").getAsJsonArray()) {
                    carouselItems.add(simpleProduct(CatalogRoutes.product(mBackend, itemXid.getAsString())));
                }
                carousel.add("items", carouselItems);
                carousels.add(carousel);
            }
            detail.add("carousels", carousels);
        }

        // The rest of this part's data goes in as written (names are the app's ProductDetail JSON).
        for (Map.Entry<String, JsonElement> entry : extras.entrySet()) {
            detail.add(entry.getKey(), entry.getValue());
        }
        return detail;
    }

    private static JsonObject imageResource(String url) {
        JsonObject resource = new JsonObject();
        resource.addProperty("url", url);
        resource.addProperty("type", "IMAGE");
        resource.addProperty("max_width", 1000);
        return resource;
    }

    /** The app's ItemFeatures JSON of a product: its description, image and the catalog's features. */
    private static JsonObject itemFeatures(JsonObject product, JsonElement providerComponents) {
        JsonObject itemFeatures = new JsonObject();
        copy(product, itemFeatures, "description");
        itemFeatures.addProperty("url", string(product, "image"));
        itemFeatures.add("features", product.has("features") ? product.get("features") : new JsonArray());
        if (providerComponents != null) {
            itemFeatures.add("provider_components", providerComponents);
        }
        return itemFeatures;
    }

    /** The app's ProductSelectWarranty JSON of one of the catalog's warranties of a product. */
    private static JsonObject warranty(String productXid, JsonObject catalogWarranty) {
        int months = catalogWarranty.get("months").getAsInt();
        BigDecimal price = catalogWarranty.get("price").getAsBigDecimal();
        JsonObject warranty = new JsonObject();
        warranty.addProperty("xid", "W-" + productXid + "-" + months);
        warranty.addProperty("price", price);
        warranty.addProperty("price_description", CatalogRoutes.money(price));
        warranty.addProperty("coverage_period", months);
        warranty.addProperty("coverage_period_description", months + " meses de garantía extendida");
        return warranty;
    }

    /** Variants: other catalog products, told apart by the values of one or more features. */
    private void addVariants(JsonObject detail, JsonObject variants) {
        JsonArray productVariations = new JsonArray();
        for (JsonElement variantXid : variants.getAsJsonArray("xids")) {
            JsonObject variant = CatalogRoutes.product(mBackend, variantXid.getAsString());
            JsonObject productVariant = new JsonObject();
            productVariant.addProperty("xid", variant.get("xid").getAsString());
            productVariant.add("price", CatalogRoutes.simplePrice(variant));
            productVariant.addProperty("enabled_for_sale", variant.get("enabled_for_sale").getAsBoolean());
            productVariant.addProperty("url", string(variant, "image"));
            copy(variant, productVariant, "description");
            if (variant.get("free_shipping").getAsBoolean()) {
                productVariant.addProperty("free_shipping", "Envío gratis");
            }
            copy(variant, productVariant, "polcom_description");
            productVariations.add(productVariant);
        }
        detail.add("product_variations", productVariations);
        detail.add("feature_variations", variants.get("features"));
    }

    /**
     * Cross selling: the items (catalog xids) bought with the product, and one option per set of
     * checked items, each with its totals after the promotion's discount on the items.
     */
    private JsonObject crossSelling(JsonObject product, JsonObject data) {
        List<JsonObject> itemProducts = new ArrayList<>();
        JsonArray items = new JsonArray();
        for (JsonElement itemXid : data.getAsJsonArray("xids")) {
            JsonObject itemProduct = CatalogRoutes.product(mBackend, itemXid.getAsString());
            itemProducts.add(itemProduct);
            JsonObject item = new JsonObject();
            item.addProperty("type", "product");
            item.addProperty("id", itemProduct.get("xid").getAsString());
            copy(itemProduct, item, "description");
            item.addProperty("url", string(itemProduct, "image"));
            item.addProperty("width", 300);
            item.addProperty("height", 300);
            item.add("price", CatalogRoutes.simplePrice(itemProduct));
            item.addProperty("category_id", string(itemProduct, "category"));
            items.add(item);
        }
        JsonArray options = new JsonArray();
        for (int mask = 0; mask < (1 << itemProducts.size()); mask++) {
            List<JsonObject> chosen = new ArrayList<>();
            for (int i = 0; i < itemProducts.size(); i++) {
                if ((mask & (1 << i)) != 0) {
                    chosen.add(itemProducts.get(i));
                }
            }
            options.add(option(mBackend, product, chosen, data.get("discount_pct").getAsInt()));
        }
        JsonObject crossSelling = new JsonObject();
        crossSelling.add("items", items);
        crossSelling.add("options", options);
        return crossSelling;
    }

    private static JsonObject option(Backend backend, JsonObject product, List<JsonObject> items, int discountPercent) {
        BigDecimal subTotal = CatalogRoutes.price(product);
        BigDecimal discount = BigDecimal.ZERO;
        StringBuilder id = new StringBuilder(product.get("xid").getAsString());
        JsonArray xids = new JsonArray();
        for (JsonObject item : items) {
            BigDecimal itemPrice = CatalogRoutes.price(item);
            subTotal = subTotal.add(itemPrice);
            discount = discount.add(itemPrice.multiply(BigDecimal.valueOf(discountPercent))
                    .divide(BigDecimal.valueOf(100), 0, RoundingMode.HALF_UP));
            id.append('+').append(item.get("xid").getAsString());
            xids.add(item.get("xid").getAsString());
        }
        JsonObject option = new JsonObject();
        option.addProperty("id", id.toString());
        option.addProperty("product_xid", product.get("xid").getAsString());
        option.add("xids", xids);
        option.addProperty("sub_total", CatalogRoutes.money(subTotal));
        option.addProperty("total", CatalogRoutes.money(subTotal.subtract(discount)));
        option.addProperty("discounted_price", CatalogRoutes.money(subTotal.subtract(discount)));
        option.addProperty("discount", items.isEmpty() ? null : CatalogRoutes.money(discount));
        option.addProperty("discount_amount", discount);
        return option;
    }

    /**
     * A cross-selling promotion by id ("{product xid}+{item xid}+..."): {id, product_xid, xids,
     * sub_total, total, discount, discount_amount (number)}; null when the product offers no such
     * combination.
     */
    public static JsonObject promotion(Backend backend, String promotionId) {
        if (promotionId == null) {
            return null;
        }
        String[] parts = promotionId.split("\\+");
        JsonObject product = CatalogRoutes.product(backend, parts[0]);
        JsonObject own = product == null ? null : extrasOf(backend, product.get("xid").getAsString());
        if (own == null || !own.has("cross_selling")) {
            return null;
        }
        JsonObject data = own.getAsJsonObject("cross_selling");
        List<String> offered = new ArrayList<>();
        for (JsonElement xid : data.getAsJsonArray("xids")) {
            offered.add(xid.getAsString());
        }
        List<JsonObject> items = new ArrayList<>();
        for (int i = 1; i < parts.length; i++) {
            JsonObject item = CatalogRoutes.product(backend, parts[i]);
            if (item == null || !offered.contains(item.get("xid").getAsString())) {
                return null;
            }
            items.add(item);
        }
        return option(backend, product, items, data.get("discount_pct").getAsInt());
    }

    /** The app's SimpleProduct JSON of a catalog product (carousels). */
    private static JsonObject simpleProduct(JsonObject product) {
        JsonObject item = new JsonObject();
        item.addProperty("type", "product");
        item.addProperty("id", product.get("xid").getAsString());
        copy(product, item, "description");
        item.addProperty("url", string(product, "image"));
        item.addProperty("width", 300);
        item.addProperty("height", 300);
        item.add("price", CatalogRoutes.simplePrice(product));
        copy(product, item, "tags");
        item.addProperty("category_id", Integer.valueOf(string(product, "category")));
        if (product.get("free_shipping").getAsBoolean()) {
            item.addProperty("free_shipping", "Envío gratis");
        }
        copy(product, item, "polcom_description");
        return item;
    }

    // GET products/{xid}/payment_methods

    /** The cards with their installments, each computed from the product's price and the card's plans. */
    private JsonObject installments(JsonObject product) {
        BigDecimal price = CatalogRoutes.price(product);
        JsonObject data = cards();
        JsonArray cards = new JsonArray();
        int maxWithoutInterest = 1;
        for (JsonElement cardElement : data.getAsJsonArray("cards")) {
            JsonObject card = cardElement.getAsJsonObject();
            JsonObject method = new JsonObject();
            copy(card, method, "card_name");
            copy(card, method, "card_image_url");
            copy(card, method, "detail_message");
            copy(card, method, "additional_payment_information");
            int cardMax = 1;
            JsonArray entities = new JsonArray();
            for (JsonElement bankElement : card.getAsJsonArray("banks")) {
                JsonObject bank = bankElement.getAsJsonObject();
                JsonObject entity = new JsonObject();
                copy(bank, entity, "title");
                JsonArray plans = new JsonArray();
                int bankMax = 1;
                for (JsonElement planElement : bank.getAsJsonArray("plans")) {
                    JsonObject plan = planElement.getAsJsonObject();
                    int count = plan.get("installments").getAsInt();
                    BigDecimal surcharge = plan.get("surcharge").getAsBigDecimal();
                    BigDecimal total = price.multiply(BigDecimal.ONE.add(surcharge)).setScale(0, RoundingMode.HALF_UP);
                    BigDecimal amount = total.divide(new BigDecimal(count), 0, RoundingMode.HALF_UP);
                    JsonObject installment = new JsonObject();
                    installment.addProperty("title", count == 1 ? "1 pago" : count + " cuotas");
                    installment.addProperty("amount_description", count == 1 ? CatalogRoutes.money(amount) : "de " + CatalogRoutes.money(amount));
                    if (surcharge.signum() == 0) {
                        installment.addProperty("surcharge_description", "Sin interés");
                        installment.addProperty("message", count == 1 ? null : "Cuotas sin interés");
                        installment.addProperty("message_color", GREEN);
                        bankMax = Math.max(bankMax, count);
                    } else {
                        installment.addProperty("surcharge_description", "Recargo " + surcharge.movePointRight(2).stripTrailingZeros().toPlainString() + "%");
                    }
                    installment.addProperty("price_description", "Total " + CatalogRoutes.money(total));
                    plans.add(installment);
                }
                entity.addProperty("installment_description", bankMax > 1 ? "Hasta " + bankMax + " cuotas sin interés" : "Pagá en cuotas");
                entity.add("installments", plans);
                entities.add(entity);
                cardMax = Math.max(cardMax, bankMax);
            }
            method.add("entities", entities);
            method.addProperty("message", cardMax > 1 ? "Hasta " + cardMax + " cuotas sin interés" : "Pagá en 1 pago");
            if (cardMax > 1) {
                method.addProperty("message_color", GREEN);
            }
            cards.add(method);
            maxWithoutInterest = Math.max(maxWithoutInterest, cardMax);
        }

        JsonObject summary = new JsonObject();
        summary.addProperty("product_image", string(product, "image"));
        copy(product, summary, "description");
        summary.addProperty("base_price", CatalogRoutes.money(CatalogRoutes.price(product)));

        JsonObject container = new JsonObject();
        container.addProperty("title", "Medios de pago");
        container.addProperty("subtitle", maxWithoutInterest > 1 ? "Hasta " + maxWithoutInterest + " cuotas sin interés" : "Pagá con tarjeta");
        container.add("summary", summary);
        container.add("cards", cards);
        container.add("credit_card_promotion", data.get("credit_card_promotion"));
        return container;
    }

    // GET products/{xid}/delivery_and_pickup/{city_id}?latitude=&longitude=

    private Object getAvailability(Request request) throws ApiError {
        JsonObject product = product(request.param("xid"));
        JsonObject extras = extrasOf(mBackend, product.get("xid").getAsString());
        JsonObject availability = extras.has("delivery_and_pickup") ? extras.getAsJsonObject("delivery_and_pickup") : null;
        if (availability == null || !availability.get("enabled").getAsBoolean()) {
            throw new ApiError(404, "El producto no tiene envío ni retiro");
        }
        return availability(product, availability, request.param("city_id"), doubleOrNull(request.query("latitude")),
                doubleOrNull(request.query("longitude")));
    }

    /**
     * The pickups of the product's stores in the city and the delivery to it. The delivery cost
     * grows with the distance from the shipping origin (checkout-delivery-shipping.json) to the
     * given position, else the city's; an unknown city gets no delivery.
     */
    private JsonObject availability(JsonObject product, JsonObject productAvailability, String cityId, Double latitude, Double longitude) {
        List<String> storeIds = new ArrayList<>();
        if (productAvailability.has("store_ids")) {
            for (JsonElement id : productAvailability.getAsJsonArray("store_ids")) {
                storeIds.add(id.getAsString());
            }
        }
        JsonObject city = city(cityId);
        String cityName = city == null ? null : city.get("name").getAsString();
        if (city != null && (latitude == null || longitude == null)) {
            latitude = city.get("latitude").getAsDouble();
            longitude = city.get("longitude").getAsDouble();
        }
        JsonArray pickups = new JsonArray();
        for (JsonElement storeElement : stores()) {
            JsonObject store = storeElement.getAsJsonObject();
            if (!store.getAsJsonObject("city").get("id").getAsString().equals(cityId)
                    || !storeIds.isEmpty() && !storeIds.contains(store.get("id").getAsString())) {
                continue;
            }
            int days = store.has("deferred_days") ? store.get("deferred_days").getAsInt() : 0;
            JsonObject pickup = new JsonObject();
            pickup.addProperty("store_id", store.get("id").getAsString());
            pickup.addProperty("store_name", store.get("name").getAsString());
            pickup.addProperty("store_address", store.get("street_name").getAsString() + " " + store.get("street_number").getAsString());
            copy(store, pickup, "open_time");
            copy(store, pickup, "parking_description");
            pickup.addProperty("deferred", days > 0);
            pickup.addProperty("description", days > 0 ? "Retiralo en " + days + " días hábiles" : "Retiralo hoy");
            pickup.addProperty("date_title", days > 0 ? "en " + days + " días" : "hoy");
            pickups.add(pickup);
        }

        JsonObject answer = new JsonObject();
        answer.add("pickups", pickups);
        if (cityName != null && productAvailability.has("delivery") && productAvailability.get("delivery").getAsBoolean()) {
            JsonObject shipping = shipping();
            JsonObject origin = shipping.getAsJsonObject("origin");
            double km = distanceKm(origin.get("latitude").getAsDouble(), origin.get("longitude").getAsDouble(), latitude, longitude);
            BigDecimal cost = shipping.get("base_cost").getAsBigDecimal()
                    .add(shipping.get("cost_per_100_km").getAsBigDecimal().multiply(BigDecimal.valueOf(km / 100)))
                    .setScale(0, RoundingMode.HALF_UP);
            BigDecimal freeFrom = shipping.get("free_from").getAsBigDecimal();
            JsonObject delivery = new JsonObject();
            delivery.addProperty("city", cityName);
            delivery.addProperty("cost", CatalogRoutes.money(cost));
            delivery.addProperty("free_shipping_min", freeFrom);
            delivery.addProperty("description", "Llega en " + (km < 100 ? "2 a 3" : "3 a 5") + " días hábiles");
            delivery.addProperty("free_shipping_description", "Envío gratis en compras de más de " + CatalogRoutes.money(freeFrom));
            answer.add("delivery", delivery);
        }
        return answer;
    }

    // Helpers

    private static void copy(JsonObject from, JsonObject to, String key) {
        if (from.has(key)) {
            to.add(key, from.get(key));
        }
    }

    private static Double doubleOrNull(String value) {
        return value == null || value.isEmpty() ? null : Double.valueOf(value);
    }

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
