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
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static com.pellenia.backend.parts.CatalogRoutes.money;
import static com.pellenia.backend.parts.CatalogRoutes.string;

/**
 * Backend stand-in routes of the app's cart-wishlist part (MAPI): the cart of an installation
 * (carts, its products, quantities, warranties, coupon, Aerolineas Plus code, restore, resume of an
 * earlier purchase, warranty extension) and the signed-in user's wishlist.
 *
 * Carts live in the state "carts" (cart id -> the app's Cart JSON, also read and changed by the
 * checkout parts) and "cart.sessions" (the app's session_id, its installation id, -> cart id). The
 * cart's "items" (xid, quantity, selected warranty id) are the source of truth: after every change
 * the rest of the Cart JSON (prices, totals, summary, coupon, miles, alerts, offers) is computed
 * again from them, the catalogue's prices (CatalogRoutes) and the coupons of
 * data/cart-wishlist-coupons.json. Wishlists are kept per signed-in user (lower-cased e-mail),
 * seeded from data/cart-wishlist-wishes.json, each wish with the price the product had when added.
 */
public final class CartWishlistRoutes implements Backend.Part {

    private static final int MIN_QUANTITY = 1;
    private static final int MAX_QUANTITY = 5;
    private static final int MAX_AEROLINEAS_PLUS_DIGITS = 8;
    private static final int FACTORY_WARRANTY_MONTHS = 12;
    private static final String FACTORY = "FACTORY";

    private Backend mBackend;

    @Override
    public void register(Backend backend) {
        mBackend = backend;
        backend.state("cart.routes", () -> this);
        backend.on("POST", "mapi", "carts", this::postCart);
        backend.on("POST", "mapi", "carts/products", this::addProduct);
        backend.on("PUT", "mapi", "carts/{id}/products", this::updateProduct);
        backend.on("DELETE", "mapi", "carts/{cartId}/products/{productId}", this::deleteProduct);
        backend.on("DELETE", "mapi", "carts/{id}", this::deleteCart);
        backend.on("POST", "mapi", "carts/{cartId}/coupon", this::updateCoupon);
        backend.on("PUT", "mapi", "carts/{cartId}/aerolineasplus", this::updateAerolineasPlus);
        backend.on("POST", "mapi", "carts/{cartId}/restore", this::restore);
        backend.on("POST", "mapi", "carts/resume", this::resume);
        backend.on("POST", "mapi", "carts/warranties", this::warrantyExtension);
        backend.on("GET", "mapi", "me/wishes", this::getWishes);
        backend.on("POST", "mapi", "me/wishes", this::addWish);
        backend.on("DELETE", "mapi", "me/wishes/{xid}", this::removeWish);
    }

    /* ---------- shared with the other parts ---------- */

    /** The signed-in user of a request (lower-cased e-mail), or null. */
    public static String userKey(Backend backend, Request request) {
        JsonObject user = backend.user(request);
        String email = string(user, "email");
        return email == null ? null : email.toLowerCase(Locale.ROOT);
    }

    /** The xids in the wishlist of the request's signed-in user (empty when signed out). */
    public static Set<String> wishedXids(Backend backend, Request request) {
        Set<String> xids = new LinkedHashSet<>();
        String user = userKey(backend, request);
        if (user != null) {
            Map<String, List<JsonObject>> wishes = wishes(backend);
            synchronized (wishes) {
                for (JsonObject wish : wishes.getOrDefault(user, Collections.<JsonObject>emptyList())) {
                    xids.add(string(wish, "xid"));
                }
            }
        }
        return xids;
    }

    /** Carts by id: the app's Cart JSON (shared with the checkout parts). */
    public static Map<String, JsonObject> carts(Backend backend) {
        return backend.state("carts", LinkedHashMap::new);
    }

    /* ---------- carts ---------- */

    private Map<String, String> sessions() {
        return mBackend.state("cart.sessions", LinkedHashMap::new);
    }

    private JsonArray coupons() {
        return mBackend.state("cart.coupons", () -> mBackend.seed("cart-wishlist-coupons.json").getAsJsonObject().getAsJsonArray("coupons"));
    }

    /** The session's cart, made empty on first use. */
    private JsonObject sessionCart(String sessionId) throws ApiError {
        if (sessionId == null || sessionId.trim().isEmpty()) {
            throw new ApiError(400, "Falta session_id");
        }
        synchronized (sessions()) {
            String cartId = sessions().get(sessionId);
            if (cartId == null || !carts(mBackend).containsKey(cartId)) {
                cartId = "C" + (100001 + carts(mBackend).size());
                JsonObject cart = new JsonObject();
                cart.addProperty("cart_id", cartId);
                cart.addProperty("session_id", sessionId);
                cart.add("items", new JsonArray());
                cart.add("lines", new JsonArray());
                carts(mBackend).put(cartId, cart);
                sessions().put(sessionId, cartId);
            }
            return carts(mBackend).get(cartId);
        }
    }

    private JsonObject cartById(String cartId) throws ApiError {
        JsonObject cart = cartId == null ? null : carts(mBackend).get(cartId);
        if (cart == null) {
            throw new ApiError(404, "No encontramos el carrito " + cartId);
        }
        return cart;
    }

    private JsonObject body(Request request) throws ApiError {
        JsonElement body = request.json();
        if (!body.isJsonObject()) {
            throw new ApiError(400, "Falta el cuerpo del pedido");
        }
        return body.getAsJsonObject();
    }

    private Object postCart(Request request) throws ApiError {
        JsonObject cart = sessionCart(string(body(request), "session_id"));
        synchronized (cart) {
            return compute(cart, request, null);
        }
    }

    private Object addProduct(Request request) throws ApiError {
        JsonObject body = body(request);
        JsonObject cart = string(body, "cart_id") != null && carts(mBackend).containsKey(string(body, "cart_id"))
                ? cartById(string(body, "cart_id")) : sessionCart(string(body, "session_id"));
        JsonObject product = CatalogRoutes.product(mBackend, string(body, "product_id"));
        if (product == null) {
            throw new ApiError(404, "No existe el producto " + string(body, "product_id"));
        }
        int quantity = body.has("quantity") ? Math.max(1, body.get("quantity").getAsInt()) : 1;
        synchronized (cart) {
            List<String> alerts = new ArrayList<>();
            JsonObject line = line(cart, string(product, "xid"));
            if (line == null) {
                line = new JsonObject();
                line.addProperty("xid", string(product, "xid"));
                line.addProperty("quantity", 0);
                lines(cart).add(line);
            }
            int wanted = line.get("quantity").getAsInt() + quantity;
            line.addProperty("quantity", limitQuantity(product, wanted, alerts));
            String warrantyId = string(body, "warranty_id");
            if (warrantyId != null) {
                setWarranty(line, product, warrantyId);
            }
            if (string(body, "promotion_id") != null) {
                line.addProperty("promotion_id", string(body, "promotion_id"));
                // "Comprar juntos" (product detail): one of each item of the combination comes along.
                JsonObject promotion = ProductDetailRoutes.promotion(mBackend, string(body, "promotion_id"));
                for (JsonElement xid : promotion == null ? new JsonArray() : promotion.getAsJsonArray("xids")) {
                    JsonObject item = CatalogRoutes.product(mBackend, xid.getAsString());
                    JsonObject itemLine = line(cart, string(item, "xid"));
                    if (itemLine == null) {
                        itemLine = new JsonObject();
                        itemLine.addProperty("xid", string(item, "xid"));
                        itemLine.addProperty("quantity", 0);
                        lines(cart).add(itemLine);
                    }
                    itemLine.addProperty("quantity", limitQuantity(item, itemLine.get("quantity").getAsInt() + 1, alerts));
                }
            }
            return compute(cart, request, alerts);
        }
    }

    private Object updateProduct(Request request) throws ApiError {
        JsonObject cart = cartById(request.param("id"));
        JsonObject body = body(request);
        synchronized (cart) {
            JsonObject line = line(cart, string(body, "product_id"));
            if (line == null) {
                throw new ApiError(404, "El producto no está en el carrito");
            }
            JsonObject product = CatalogRoutes.product(mBackend, string(line, "xid"));
            List<String> alerts = new ArrayList<>();
            if (body.has("quantity") && !body.get("quantity").isJsonNull()) {
                line.addProperty("quantity", limitQuantity(product, Math.max(MIN_QUANTITY, body.get("quantity").getAsInt()), alerts));
            }
            setWarranty(line, product, string(body, "warranty_id"));
            return compute(cart, request, alerts);
        }
    }

    private Object deleteProduct(Request request) throws ApiError {
        JsonObject cart = cartById(request.param("cartId"));
        synchronized (cart) {
            JsonObject line = line(cart, request.param("productId"));
            if (line == null) {
                throw new ApiError(404, "El producto no está en el carrito");
            }
            lines(cart).remove(line);
            return compute(cart, request, null);
        }
    }

    /**
     * The checkout's "remove warranties" (DELETE carts/{cartId}/products/warranties, a route of
     * CheckoutPaymentRoutes): every line goes back to its factory warranty; answers the cart
     * computed again (items, prices, summary).
     */
    public static Object removeWarranties(Backend backend, Request request) throws ApiError {
        CartWishlistRoutes routes = backend.state("cart.routes", () -> null);
        JsonObject cart = routes.cartById(request.param("cartId"));
        synchronized (cart) {
            for (JsonElement each : lines(cart)) {
                if (each.getAsJsonObject().has("warranty_id")) {
                    each.getAsJsonObject().addProperty("warranty_id", FACTORY);
                }
            }
            return routes.compute(cart, request, null);
        }
    }

    private Object deleteCart(Request request) throws ApiError {
        JsonObject cart = cartById(request.param("id"));
        synchronized (cart) {
            cart.add("lines", new JsonArray());
            cart.remove("coupon");
            cart.remove("aerolineas_plus");
            compute(cart, request, null);
        }
        return null;
    }

    private Object updateCoupon(Request request) throws ApiError {
        JsonObject cart = cartById(request.param("cartId"));
        String couponId = string(body(request), "coupon_id");
        synchronized (cart) {
            if (couponId == null || couponId.trim().isEmpty()) {
                cart.remove("coupon");
            } else {
                JsonObject coupon = new JsonObject();
                coupon.addProperty("coupon_id", couponId.trim().toUpperCase(Locale.ROOT));
                coupon.addProperty("coupon_readable_id", couponId.trim().toUpperCase(Locale.ROOT));
                cart.add("coupon", coupon);
            }
            return compute(cart, request, null);
        }
    }

    private Object updateAerolineasPlus(Request request) throws ApiError {
        JsonObject cart = cartById(request.param("cartId"));
        String code = string(body(request), "code");
        synchronized (cart) {
            JsonObject plus = new JsonObject();
            if (code != null && !code.trim().isEmpty()) {
                plus.addProperty("code", code.trim());
            }
            cart.add("aerolineas_plus", plus);
            return compute(cart, request, null);
        }
    }

    /** A cart the checkout changed (e.g. removed its warranties) is computed again from its items. */
    private Object restore(Request request) throws ApiError {
        JsonObject cart = cartById(request.param("cartId"));
        synchronized (cart) {
            return compute(cart, request, null);
        }
    }

    /** A new cart of the session with the products of an earlier purchase (those still sold). */
    private Object resume(Request request) throws ApiError {
        JsonObject body = body(request);
        JsonObject cart = sessionCart(string(body, "session_id"));
        synchronized (cart) {
            JsonArray items = new JsonArray();
            List<String> alerts = new ArrayList<>();
            boolean missing = false;
            for (JsonElement element : body.has("items") ? body.getAsJsonArray("items") : new JsonArray()) {
                JsonObject item = element.getAsJsonObject();
                JsonObject product = CatalogRoutes.product(mBackend, string(item, "product_id"));
                if (product == null) {
                    missing = true;
                    continue;
                }
                JsonObject line = new JsonObject();
                line.addProperty("xid", string(product, "xid"));
                line.addProperty("quantity", limitQuantity(product, item.has("quantity") ? item.get("quantity").getAsInt() : 1, alerts));
                // The app sends the purchase's warranty description here; a known id or description selects it.
                setWarranty(line, product, string(item, "warranty_id"));
                items.add(line);
            }
            cart.add("lines", items);
            cart.remove("coupon");
            if (missing) {
                alerts.add("ERROR|Algunos productos de tu compra ya no están a la venta");
            }
            cart.addProperty("purchase_legacy_id", string(body, "purchase_legacy_id"));
            return compute(cart, request, alerts);
        }
    }

    /**
     * Extends the warranty of a purchased product: the link in the mail carries garex_sha, the
     * SHA-256 (hex) of "sale_id|product_id|email". A valid link gives a cart of the session with the
     * product's longest extended warranty as a WARRANTY line; anything else answers 404 with the
     * reason (the app's ApiWarrantyExtensionError).
     */
    private Object warrantyExtension(Request request) throws ApiError {
        JsonObject body = body(request);
        String saleId = string(body, "sale_id");
        String productId = string(body, "product_id");
        String email = string(body, "email");
        JsonObject product = CatalogRoutes.product(mBackend, productId);
        String expected = sha256(saleId + "|" + productId + "|" + (email == null ? "" : email.toLowerCase(Locale.ROOT)));
        if (product == null || saleId == null || string(body, "nvi") == null || !expected.equalsIgnoreCase(string(body, "garex_sha"))
                || product.getAsJsonArray("warranties").size() == 0) {
            JsonObject error = new JsonObject();
            error.addProperty("reason", "La garantía de este producto no se puede extender");
            throw new ApiError(404, error);
        }
        JsonObject cart = sessionCart(string(body, "session_id"));
        synchronized (cart) {
            JsonArray warranties = product.getAsJsonArray("warranties");
            JsonObject warranty = warranties.get(warranties.size() - 1).getAsJsonObject();
            JsonObject line = new JsonObject();
            line.addProperty("xid", warrantyId(product, warranty));
            line.addProperty("quantity", 1);
            line.addProperty("type", "WARRANTY");
            line.addProperty("sale_id", saleId);
            line.addProperty("for_product", string(product, "xid"));
            JsonArray lines = new JsonArray();
            lines.add(line);
            cart.add("lines", lines);
            cart.remove("coupon");
            return compute(cart, request, null);
        }
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /* ---------- the computed Cart JSON ---------- */

    /**
     * The cart's own lines (xid, quantity, warranty_id; type, for_product for a warranty
     * extension), kept in the stored cart under "lines" and left out of the answers.
     */
    private static JsonArray lines(JsonObject cart) {
        if (!cart.has("lines") || !cart.get("lines").isJsonArray()) {
            cart.add("lines", new JsonArray());
        }
        return cart.getAsJsonArray("lines");
    }

    private static JsonObject line(JsonObject cart, String xid) {
        for (JsonElement element : lines(cart)) {
            if (string(element.getAsJsonObject(), "xid").equalsIgnoreCase(xid)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The quantity within the cart's limits and the product's stock; says so when it was cut. */
    private static int limitQuantity(JsonObject product, int wanted, List<String> alerts) {
        int stock = product.get("stock").getAsInt();
        int limit = Math.min(MAX_QUANTITY, Math.max(MIN_QUANTITY, stock));
        if (wanted > limit) {
            alerts.add("INFO|Podés llevar hasta " + limit + " unidades de " + string(product, "description"));
            return limit;
        }
        return wanted;
    }

    private static String warrantyId(JsonObject product, JsonObject warranty) {
        return "W-" + string(product, "xid") + "-" + warranty.get("months").getAsInt();
    }

    /** Selects the product's warranty with this id or description; anything else is the factory one. */
    private void setWarranty(JsonObject line, JsonObject product, String idOrDescription) {
        line.addProperty("warranty_id", FACTORY);
        if (idOrDescription == null || product == null) {
            return;
        }
        for (JsonElement element : product.getAsJsonArray("warranties")) {
            JsonObject warranty = element.getAsJsonObject();
            if (idOrDescription.equalsIgnoreCase(warrantyId(product, warranty))
                    || idOrDescription.equalsIgnoreCase(coverage(warranty))) {
                line.addProperty("warranty_id", warrantyId(product, warranty));
            }
        }
    }

    private static String coverage(JsonObject warranty) {
        return warranty.get("months").getAsInt() + " meses de garantía extendida";
    }

    private static JsonObject factoryWarranty(JsonObject product) {
        JsonObject json = new JsonObject();
        json.addProperty("id", FACTORY + "-" + string(product, "xid"));
        json.addProperty("description", "Garantía de fábrica");
        json.addProperty("price", BigDecimal.ZERO);
        json.addProperty("price_description", "Gratis");
        json.addProperty("coverage_period", FACTORY_WARRANTY_MONTHS + " meses de fábrica");
        json.addProperty("coverage_period_in_months", FACTORY_WARRANTY_MONTHS);
        json.addProperty("factory", true);
        json.addProperty("catalogId", string(product, "xid"));
        return json;
    }

    private static JsonObject extendedWarranty(JsonObject product, JsonObject warranty) {
        BigDecimal price = warranty.get("price").getAsBigDecimal();
        JsonObject json = new JsonObject();
        json.addProperty("id", warrantyId(product, warranty));
        json.addProperty("description", coverage(warranty));
        json.addProperty("price", price);
        json.addProperty("price_description", money(price));
        json.addProperty("coverage_period", coverage(warranty));
        json.addProperty("coverage_period_in_months", warranty.get("months").getAsInt());
        json.addProperty("factory", false);
        json.addProperty("catalogId", warrantyId(product, warranty));
        json.addProperty("category", "GARANTIA");
        return json;
    }

    /**
     * Computes the whole Cart JSON from its lines: each item's price, warranties and status from
     * the catalogue; subtotals, the coupon's discount, the total; the Aerolineas Plus miles; the
     * summary, alerts, polcom, offers and score. extraAlerts are "TYPE|message".
     */
    private JsonObject compute(JsonObject cart, Request request, List<String> extraAlerts) throws ApiError {
        String user = userKey(mBackend, request);
        JsonArray items = new JsonArray();
        BigDecimal productsSubtotal = BigDecimal.ZERO;
        BigDecimal warrantiesSubtotal = BigDecimal.ZERO;
        int count = 0;
        List<JsonObject> inCart = new ArrayList<>();
        List<String> alerts = new ArrayList<>(extraAlerts == null ? Collections.<String>emptyList() : extraAlerts);
        String polcom = null;
        adoptRemovedWarranties(cart);
        for (JsonElement element : lines(cart)) {
            JsonObject line = element.getAsJsonObject();
            int quantity = line.has("quantity") && !line.get("quantity").isJsonNull() ? line.get("quantity").getAsInt() : 1;
            JsonObject item;
            if ("WARRANTY".equals(string(line, "type"))) {
                item = warrantyLine(line);
                if (item == null) {
                    continue;
                }
                productsSubtotal = productsSubtotal.add(item.get("price").getAsBigDecimal());
            } else {
                JsonObject product = CatalogRoutes.product(mBackend, string(line, "xid"));
                if (product == null) {
                    continue;
                }
                inCart.add(product);
                item = productLine(line, product, quantity);
                if ("VALID".equals(string(item, "status"))) {
                    productsSubtotal = productsSubtotal.add(CatalogRoutes.price(product).multiply(BigDecimal.valueOf(quantity)));
                    warrantiesSubtotal = warrantiesSubtotal.add(item.getAsJsonObject("warranty").get("price").getAsBigDecimal()
                            .multiply(BigDecimal.valueOf(quantity)));
                } else {
                    alerts.add("ERROR|" + string(product, "description") + " no está disponible para la venta");
                }
                if (polcom == null && string(product, "polcom_description") != null) {
                    polcom = string(product, "polcom_description");
                }
            }
            count += quantity;
            items.add(item);
        }

        BigDecimal discount = applyCoupon(cart, inCart, productsSubtotal, user).add(promotionsDiscount(cart));
        BigDecimal total = productsSubtotal.add(warrantiesSubtotal).subtract(discount);

        JsonObject prices = new JsonObject();
        prices.addProperty("products_subtotal", productsSubtotal);
        prices.addProperty("warranties_subtotal", warrantiesSubtotal);
        prices.addProperty("discounts_subtotal", discount);
        prices.addProperty("cart_total", total);
        cart.add("cart_prices", prices);

        JsonObject result = cart;
        result.add("items", items);
        result.addProperty("warranty_description", "GRATIS 12 meses de garantía de fábrica en todos los productos");
        result.add("aerolineas_plus", aerolineasPlus(cart, total));
        JsonObject configuration = new JsonObject();
        configuration.addProperty("min_product_quantity", MIN_QUANTITY);
        configuration.addProperty("max_product_quantity", MAX_QUANTITY);
        configuration.add("coupons", accountCoupons(user));
        result.add("cart_configuration", configuration);
        result.add("gamification", user == null || total.signum() == 0 ? JsonNull.INSTANCE : gamification(total));
        result.add("offers_carousel", offers(inCart));
        if (polcom != null) {
            JsonObject polcomJson = new JsonObject();
            polcomJson.addProperty("title", "Promoción con tu tarjeta");
            polcomJson.addProperty("description", polcom);
            result.add("polcom", polcomJson);
        } else {
            result.remove("polcom");
        }
        JsonObject summary = new JsonObject();
        summary.add("cart", summaryData(count, productsSubtotal, warrantiesSubtotal, discount, total));
        summary.add("checkout", summaryData(count, productsSubtotal, warrantiesSubtotal, discount, total));
        result.add("summary", summary);
        JsonArray alertMessages = new JsonArray();
        for (String alert : new LinkedHashSet<>(alerts)) {
            JsonObject json = new JsonObject();
            json.addProperty("type", alert.substring(0, alert.indexOf('|')));
            json.addProperty("message", alert.substring(alert.indexOf('|') + 1));
            alertMessages.add(json);
        }
        result.add("alert_messages", alertMessages);
        // Every product of the catalogue may be invoiced as "A" (the checkout then offers the invoice type selector).
        result.addProperty("status_in_relation_to_invoice_a", "ALL");
        // checkout_prices: these totals plus the checkout's delivery and surcharge (checkout parts)
        CheckoutDeliveryRoutes.updateCheckoutPrices(mBackend, string(cart, "cart_id"));
        JsonObject answer = cart.deepCopy();
        answer.remove("lines");
        return answer;
    }

    /**
     * The discount of the "Comprar juntos" combinations in the cart: each one counts as many times
     * as its product and all of its items are in the cart.
     */
    private BigDecimal promotionsDiscount(JsonObject cart) {
        BigDecimal discount = BigDecimal.ZERO;
        for (JsonElement element : lines(cart)) {
            JsonObject line = element.getAsJsonObject();
            JsonObject promotion = ProductDetailRoutes.promotion(mBackend, string(line, "promotion_id"));
            if (promotion != null) {
                int times = line.get("quantity").getAsInt();
                for (JsonElement xid : promotion.getAsJsonArray("xids")) {
                    JsonObject itemLine = line(cart, xid.getAsString());
                    times = Math.min(times, itemLine == null ? 0 : itemLine.get("quantity").getAsInt());
                }
                discount = discount.add(promotion.get("discount_amount").getAsBigDecimal().multiply(BigDecimal.valueOf(times)));
            }
        }
        return discount;
    }

    /** The checkout may clear the items' warranties (DELETE carts/{id}/products/warranties): the lines follow. */
    private static void adoptRemovedWarranties(JsonObject cart) {
        if (!cart.has("items") || !cart.get("items").isJsonArray()) {
            return;
        }
        for (JsonElement element : cart.getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            if (item.has("warranty") && item.get("warranty").isJsonNull()) {
                JsonObject line = line(cart, string(item, "xid"));
                if (line != null) {
                    line.addProperty("warranty_id", FACTORY);
                }
            }
        }
    }

    private JsonObject productLine(JsonObject line, JsonObject product, int quantity) {
        JsonObject item = new JsonObject();
        item.addProperty("xid", string(product, "xid"));
        item.addProperty("description", string(product, "description"));
        item.addProperty("extra_description", CatalogRoutes.brandName(mBackend, string(product, "brand")));
        item.addProperty("price", CatalogRoutes.price(product));
        item.addProperty("url", string(product, "image"));
        item.addProperty("category_id", string(product, "category"));
        item.addProperty("category", CatalogRoutes.categoryName(mBackend, string(product, "category")));
        item.addProperty("catalog_id", string(product, "xid"));
        item.addProperty("quantity", quantity);
        item.addProperty("special_discount", false);
        item.addProperty("type", "PRODUCT");
        boolean forSale = product.get("enabled_for_sale").getAsBoolean() && product.get("stock").getAsInt() > 0;
        item.addProperty("status", forSale ? "VALID" : "NOT_AVAILABLE");
        JsonArray warranties = new JsonArray();
        JsonObject selected = factoryWarranty(product);
        if (product.getAsJsonArray("warranties").size() > 0) {
            warranties.add(factoryWarranty(product));
        }
        for (JsonElement element : product.getAsJsonArray("warranties")) {
            JsonObject warranty = extendedWarranty(product, element.getAsJsonObject());
            warranties.add(warranty);
            if (string(warranty, "id").equals(string(line, "warranty_id"))) {
                selected = warranty;
            }
        }
        item.add("warranty", selected);
        item.add("warranties", warranties);
        return item;
    }

    private JsonObject warrantyLine(JsonObject line) {
        JsonObject product = CatalogRoutes.product(mBackend, string(line, "for_product"));
        if (product == null) {
            return null;
        }
        for (JsonElement element : product.getAsJsonArray("warranties")) {
            JsonObject warranty = element.getAsJsonObject();
            if (warrantyId(product, warranty).equals(string(line, "xid"))) {
                JsonObject item = new JsonObject();
                item.addProperty("xid", string(line, "xid"));
                item.addProperty("description", "Extensión de garantía: " + string(product, "description"));
                item.addProperty("extra_description", coverage(warranty));
                item.addProperty("price", warranty.get("price").getAsBigDecimal());
                item.addProperty("url", string(product, "image"));
                item.addProperty("category", "Garantías");
                item.addProperty("catalog_id", string(line, "xid"));
                item.addProperty("quantity", 1);
                item.addProperty("type", "WARRANTY");
                item.addProperty("for_product", string(product, "xid"));
                item.addProperty("status", "VALID");
                item.add("warranties", new JsonArray());
                return item;
            }
        }
        return null;
    }

    /**
     * Validates the cart's coupon and returns its discount: unknown coupons are invalid, used ones
     * USED, a minimum purchase or categories not in the cart make it invalid too; percent coupons
     * take their share of the eligible products (up to their maximum), fixed ones their value.
     */
    private BigDecimal applyCoupon(JsonObject cart, List<JsonObject> products, BigDecimal productsSubtotal, String user) {
        JsonObject coupon = cart.has("coupon") && cart.get("coupon").isJsonObject() ? cart.getAsJsonObject("coupon") : null;
        if (coupon == null) {
            return BigDecimal.ZERO;
        }
        String id = string(coupon, "coupon_id");
        JsonObject seed = null;
        for (JsonElement element : coupons()) {
            if (string(element.getAsJsonObject(), "id").equalsIgnoreCase(id)) {
                seed = element.getAsJsonObject();
            }
        }
        BigDecimal discount = BigDecimal.ZERO;
        String message = null;
        String status = "VALID";
        if (seed == null) {
            status = "INVALID";
            message = "El cupón " + id + " no existe.";
        } else if (seed.has("used") && seed.get("used").getAsBoolean()) {
            status = "USED";
        } else {
            BigDecimal eligible = BigDecimal.ZERO;
            if (seed.has("categories")) {
                for (JsonObject product : products) {
                    for (JsonElement category : seed.getAsJsonArray("categories")) {
                        if (CatalogRoutes.inCategory(mBackend, product, category.getAsString())) {
                            eligible = eligible.add(CatalogRoutes.price(product).multiply(BigDecimal.valueOf(quantityOf(cart, product))));
                            break;
                        }
                    }
                }
            } else {
                eligible = productsSubtotal;
            }
            BigDecimal minimum = seed.has("min_purchase") ? seed.get("min_purchase").getAsBigDecimal() : BigDecimal.ZERO;
            if (eligible.signum() == 0) {
                status = "INVALID";
                message = "El cupón " + id + " no aplica a los productos de tu carrito.";
            } else if (eligible.compareTo(minimum) < 0) {
                status = "INVALID";
                message = "El cupón " + id + " requiere una compra mínima de " + money(minimum) + ".";
            } else if ("percent".equals(string(seed, "kind"))) {
                discount = eligible.multiply(seed.get("value").getAsBigDecimal()).divide(BigDecimal.valueOf(100), 0, RoundingMode.HALF_UP);
                if (seed.has("max_discount")) {
                    discount = discount.min(seed.get("max_discount").getAsBigDecimal());
                }
            } else {
                discount = seed.get("value").getAsBigDecimal().min(eligible);
            }
        }
        coupon.addProperty("coupon_readable_id", seed != null ? string(seed, "readable_id") : id);
        coupon.addProperty("valid", "VALID".equals(status));
        coupon.addProperty("status", status);
        coupon.addProperty("discount", discount);
        coupon.addProperty("discount_description", discount.signum() > 0 ? money(discount) : null);
        if (message != null) {
            coupon.addProperty("message", message);
        } else {
            coupon.remove("message");
        }
        return discount;
    }

    private static int quantityOf(JsonObject cart, JsonObject product) {
        JsonObject line = line(cart, string(product, "xid"));
        return line == null || !line.has("quantity") ? 1 : line.get("quantity").getAsInt();
    }

    /** The signed-in user's coupons, for the coupon selector. */
    private JsonArray accountCoupons(String user) {
        JsonArray coupons = new JsonArray();
        if (user == null) {
            return coupons;
        }
        for (JsonElement element : coupons()) {
            JsonObject seed = element.getAsJsonObject();
            boolean mine = false;
            for (JsonElement owner : seed.getAsJsonArray("owners")) {
                mine |= owner.getAsString().equalsIgnoreCase(user);
            }
            if (mine && !(seed.has("used") && seed.get("used").getAsBoolean())) {
                JsonObject coupon = new JsonObject();
                for (String name : new String[]{"id", "readable_id", "image_url", "discount_description", "discount_category",
                        "valid_period", "background_color"}) {
                    if (seed.has(name)) {
                        coupon.add(name, seed.get(name));
                    }
                }
                coupons.add(coupon);
            }
        }
        return coupons;
    }

    /** Miles: one per $100 of the total; a code of 8 digits is VALID, any other INVALID. */
    private static JsonObject aerolineasPlus(JsonObject cart, BigDecimal total) {
        JsonObject stored = cart.has("aerolineas_plus") && cart.get("aerolineas_plus").isJsonObject()
                ? cart.getAsJsonObject("aerolineas_plus") : new JsonObject();
        JsonObject plus = new JsonObject();
        plus.addProperty("max_aerolineas_plus_digits", MAX_AEROLINEAS_PLUS_DIGITS);
        plus.addProperty("value", total.divide(BigDecimal.valueOf(100), 0, RoundingMode.DOWN));
        String code = string(stored, "code");
        if (code != null) {
            plus.addProperty("code", code);
            if (code.matches("\\d{" + MAX_AEROLINEAS_PLUS_DIGITS + "}")) {
                plus.addProperty("status", "VALID");
            } else {
                plus.addProperty("status", "INVALID");
                plus.addProperty("message", "¡Ups! El número de socio " + code + " no es válido.");
            }
        }
        return plus;
    }

    private static JsonObject gamification(BigDecimal total) {
        JsonObject gamification = new JsonObject();
        gamification.addProperty("title", "Sumás puntos con esta compra");
        gamification.addProperty("subtitle", "1 punto por cada $1.000");
        gamification.addProperty("score", "+" + total.divide(BigDecimal.valueOf(1000), 0, RoundingMode.DOWN));
        return gamification;
    }

    /** Up to four products in stock from the cart's categories (else any), not already in it. */
    private JsonArray offers(List<JsonObject> inCart) {
        JsonArray offers = new JsonArray();
        if (inCart.isEmpty()) {
            return offers;
        }
        Set<String> categories = new LinkedHashSet<>();
        Set<String> xids = new LinkedHashSet<>();
        for (JsonObject product : inCart) {
            categories.add(string(product, "category"));
            xids.add(string(product, "xid"));
        }
        List<JsonObject> candidates = new ArrayList<>();
        for (JsonObject product : CatalogRoutes.products(mBackend).values()) {
            if (!xids.contains(string(product, "xid")) && product.get("stock").getAsInt() > 0
                    && product.get("enabled_for_sale").getAsBoolean()) {
                if (categories.contains(string(product, "category"))) {
                    candidates.add(0, product);
                } else {
                    candidates.add(product);
                }
            }
        }
        for (JsonObject product : candidates.subList(0, Math.min(4, candidates.size()))) {
            JsonObject offer = new JsonObject();
            offer.addProperty("type", "product");
            offer.addProperty("id", string(product, "xid"));
            offer.addProperty("description", string(product, "description"));
            offer.addProperty("url", string(product, "image"));
            offer.add("price", CatalogRoutes.simplePrice(product));
            offer.addProperty("category_id", Integer.valueOf(string(product, "category")));
            if (product.get("free_shipping").getAsBoolean()) {
                offer.addProperty("free_shipping", "Envío gratis");
            }
            if (string(product, "polcom_description") != null) {
                offer.addProperty("polcom_description", string(product, "polcom_description"));
            }
            offers.add(offer);
        }
        return offers;
    }

    private static JsonObject summaryData(int count, BigDecimal products, BigDecimal warranties, BigDecimal discount, BigDecimal total) {
        JsonObject data = new JsonObject();
        data.addProperty("total_price", money(total));
        data.addProperty("products_count", count == 1 ? "1 producto" : count + " productos");
        JsonArray items = new JsonArray();
        items.add(summaryItem("Productos", money(products), null, false));
        if (warranties.signum() > 0) {
            items.add(summaryItem("Garantías extendidas", money(warranties), null, false));
        }
        if (discount.signum() > 0) {
            items.add(summaryItem("Descuento del cupón", "-" + money(discount), "#2E7D32", false));
        }
        items.add(summaryItem("Total", money(total), null, true));
        data.add("items", items);
        return data;
    }

    private static JsonObject summaryItem(String description, String value, String color, boolean newSection) {
        JsonObject item = new JsonObject();
        item.addProperty("description", description);
        item.addProperty("value", value);
        if (color != null) {
            item.addProperty("color", color);
        }
        item.addProperty("new_section", newSection);
        return item;
    }

    /* ---------- wishlist ---------- */

    /** Wishes by user (lower-cased e-mail): xid, added_price, added_at[, price_cut_expired]. */
    private static Map<String, List<JsonObject>> wishes(Backend backend) {
        return backend.state("wishlist", () -> {
            Map<String, List<JsonObject>> wishes = new LinkedHashMap<>();
            JsonObject seed = backend.seed("cart-wishlist-wishes.json").getAsJsonObject().getAsJsonObject("wishes");
            for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement wish : entry.getValue().getAsJsonArray()) {
                    list.add(wish.getAsJsonObject());
                }
                wishes.put(entry.getKey().toLowerCase(Locale.ROOT), list);
            }
            return wishes;
        });
    }

    private String signedIn(Request request) throws ApiError {
        String user = userKey(mBackend, request);
        if (user == null) {
            throw new ApiError(401, "Iniciá sesión para ver tus favoritos");
        }
        return user;
    }

    private Object getWishes(Request request) throws ApiError {
        String user = signedIn(request);
        Set<String> only = null;
        if (request.query("xids") != null) {
            only = new LinkedHashSet<>();
            for (String xid : request.query("xids").split(",")) {
                only.add(xid.trim());
            }
        }
        List<JsonObject> items = new ArrayList<>();
        Map<String, List<JsonObject>> wishes = wishes(mBackend);
        synchronized (wishes) {
            for (JsonObject wish : wishes.getOrDefault(user, Collections.<JsonObject>emptyList())) {
                JsonObject product = CatalogRoutes.product(mBackend, string(wish, "xid"));
                if (product != null && (only == null || only.contains(string(wish, "xid")))) {
                    items.add(wishlistItem(product, wish));
                }
            }
        }
        if ("add_to_wishlist_price_cut_expired_last".equals(request.query("sort_by"))) {
            items.sort((a, b) -> Boolean.compare(expired(a), expired(b)));
        }
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        JsonObject container = new JsonObject();
        container.add("items", array);
        return container;
    }

    private static boolean expired(JsonObject item) {
        return item.getAsJsonObject("price").get("add_to_wishlist_price_cut_expired").getAsBoolean();
    }

    private JsonObject wishlistItem(JsonObject product, JsonObject wish) {
        JsonObject item = new JsonObject();
        item.addProperty("xid", string(product, "xid"));
        item.addProperty("description", string(product, "description"));
        item.addProperty("url", string(product, "image"));
        item.addProperty("brand", CatalogRoutes.brandName(mBackend, string(product, "brand")));
        JsonObject price = CatalogRoutes.simplePrice(product);
        BigDecimal added = wish.get("added_price").getAsBigDecimal();
        BigDecimal now = CatalogRoutes.price(product);
        price.addProperty("add_to_wishlist_price_description", "Cuando lo agregaste: " + money(added));
        if (now.compareTo(added) < 0) {
            price.addProperty("add_to_wishlist_price_cut_description", "¡Bajó " + money(added.subtract(now)) + "!");
        }
        price.addProperty("add_to_wishlist_price_cut_expired", wish.has("price_cut_expired") && wish.get("price_cut_expired").getAsBoolean());
        item.add("price", price);
        item.addProperty("average_overall_rating", CatalogRoutes.averageRating(product));
        if (product.get("free_shipping").getAsBoolean()) {
            item.addProperty("free_shipping", "Envío gratis");
        }
        for (String name : new String[]{"coupon_description", "polcom_description", "variations_description", "tags", "assets"}) {
            if (product.has(name)) {
                item.add(name, product.get(name).deepCopy());
            }
        }
        if (product.get("stock").getAsInt() <= 0 || !product.get("enabled_for_sale").getAsBoolean()) {
            JsonObject outOfStock = new JsonObject();
            outOfStock.addProperty("text", "Sin stock");
            outOfStock.addProperty("text_color", "#C62828");
            item.add("out_of_stock", outOfStock);
        }
        return item;
    }

    private Object addWish(Request request) throws ApiError {
        String user = signedIn(request);
        JsonObject product = CatalogRoutes.product(mBackend, string(body(request), "xid"));
        if (product == null) {
            throw new ApiError(404, "No existe el producto " + string(body(request), "xid"));
        }
        Map<String, List<JsonObject>> wishes = wishes(mBackend);
        synchronized (wishes) {
            List<JsonObject> list = wishes.computeIfAbsent(user, key -> new ArrayList<>());
            boolean present = false;
            for (JsonObject wish : list) {
                present |= string(wish, "xid").equals(string(product, "xid"));
            }
            if (!present) {
                JsonObject wish = new JsonObject();
                wish.addProperty("xid", string(product, "xid"));
                wish.addProperty("added_price", CatalogRoutes.price(product));
                wish.addProperty("added_at", new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new java.util.Date()));
                list.add(0, wish);
            }
        }
        JsonObject response = new JsonObject();
        response.add("meta", JsonNull.INSTANCE);
        return response;
    }

    private Object removeWish(Request request) throws ApiError {
        String user = signedIn(request);
        Map<String, List<JsonObject>> wishes = wishes(mBackend);
        synchronized (wishes) {
            List<JsonObject> list = wishes.getOrDefault(user, new ArrayList<>());
            JsonObject found = null;
            for (JsonObject wish : list) {
                if (string(wish, "xid").equalsIgnoreCase(request.param("xid"))) {
                    found = wish;
                }
            }
            if (found == null) {
                throw new ApiError(404, "El producto no está en tus favoritos");
            }
            list.remove(found);
        }
        return null;
    }
}
