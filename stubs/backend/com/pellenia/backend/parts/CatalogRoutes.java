package com.pellenia.backend.parts;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pellenia.backend.ApiError;
import com.pellenia.backend.Backend;
import com.pellenia.backend.Request;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Backend stand-in routes of the app's catalog part (MAPI): the category menu, autocomplete, the
 * signed-in user's search history, product lists (by category, list, text, brand, store web URL or
 * xids; with sort and filters), the product of a scanned QR code and the products comparison.
 *
 * The catalogue is seeded from data/catalog-products.json (THE product list, read by the other
 * parts through {@link #products(Backend)} / {@link #product(Backend, String)}),
 * catalog-categories.json and catalog-brands-lists.json. Every answer is computed from that data
 * and the request: a text search matches the words of the products' description, brand and
 * category; filters and sort work on the matched products; a product is "wished" when it is in the
 * signed-in user's wishlist (cart-wishlist part); the ANSES list banner applies its discount when
 * the x-session-context header carries a document number for that list.
 */
public final class CatalogRoutes implements Backend.Part {

    private static final String SEARCH_TYPE_CATEGORY = "category";
    private static final String SEARCH_TYPE_LIST = "list";
    private static final String SEARCH_TYPE_STRING = "string";
    private static final String SEARCH_TYPE_BRAND = "brand";
    private static final String SEARCH_TYPE_DEEPLINK = "deeplink";
    private static final String WEB_HOST = "www.store.example";
    private static final int MAX_HISTORY = 10;

    private static final String[][] SORTS = {
            {"relevance", "Más relevantes"},
            {"price_asc", "Menor precio"},
            {"price_desc", "Mayor precio"},
            {"rating", "Mejor calificados"}};
    private static final long[][] PRICE_RANGES = {{0, 100000}, {100000, 300000}, {300000, 600000}, {600000, -1}};
    private static final Set<String> LIST_PARAMS = new HashSet<>(Arrays.asList("search_type", "q", "sort_by", "xids"));

    private Backend mBackend;

    @Override
    public void register(Backend backend) {
        mBackend = backend;
        backend.on("GET", "mapi", "menu_items", request -> menuItems());
        backend.on("GET", "mapi", "autocomplete", this::autocomplete);
        backend.on("GET", "mapi", "me/searches", this::searches);
        backend.on("GET", "mapi", "products", this::productList);
        backend.on("GET", "mapi", "qr_code", this::qrCode);
        backend.on("POST", "mapi", "products/actions/compare", this::compare);
    }

    /* ---------- data shared with the other parts ---------- */

    /** Every product of the catalogue (catalog-products.json), by xid, in the file's order. */
    public static Map<String, JsonObject> products(Backend backend) {
        return backend.state("catalog.products", () -> {
            Map<String, JsonObject> products = new LinkedHashMap<>();
            for (JsonElement element : backend.seed("catalog-products.json").getAsJsonObject().getAsJsonArray("products")) {
                JsonObject product = element.getAsJsonObject();
                products.put(product.get("xid").getAsString(), product);
            }
            return products;
        });
    }

    /** A product of the catalogue by xid (any case), or null. */
    public static JsonObject product(Backend backend, String xid) {
        if (xid == null) {
            return null;
        }
        Map<String, JsonObject> products = products(backend);
        JsonObject product = products.get(xid);
        if (product == null) {
            for (Map.Entry<String, JsonObject> entry : products.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(xid)) {
                    return entry.getValue();
                }
            }
        }
        return product;
    }

    /** A product's current price. */
    public static BigDecimal price(JsonObject product) {
        return product.get("price").getAsBigDecimal();
    }

    /** Prices as the app writes them ("$189.999"; cents only when there are). */
    public static String money(BigDecimal value) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(new Locale("es", "AR"));
        symbols.setDecimalSeparator(',');
        symbols.setGroupingSeparator('.');
        boolean cents = value.remainder(BigDecimal.ONE).signum() != 0;
        return new DecimalFormat(cents ? "'$'#,##0.00" : "'$'#,##0", symbols).format(value.setScale(2, RoundingMode.HALF_UP));
    }

    /** The app's SimplePrice of a product: price, list price, discount and their texts. */
    public static JsonObject simplePrice(JsonObject product) {
        return simplePrice(price(product), product.get("list_price").getAsBigDecimal());
    }

    private static JsonObject simplePrice(BigDecimal price, BigDecimal listPrice) {
        JsonObject json = new JsonObject();
        json.addProperty("price", price);
        json.addProperty("price_description", money(price));
        if (listPrice.compareTo(price) > 0) {
            int percent = listPrice.subtract(price).multiply(BigDecimal.valueOf(100))
                    .divide(listPrice, 0, RoundingMode.HALF_UP).intValue();
            json.addProperty("list_price", listPrice);
            json.addProperty("list_price_description", money(listPrice));
            json.addProperty("discount", percent);
            json.addProperty("discount_description", percent + "% OFF");
        } else {
            json.addProperty("list_price", price);
        }
        return json;
    }

    /** The description of a category by id, or null. */
    public static String categoryName(Backend backend, String categoryId) {
        JsonObject category = categories(backend).get(categoryId);
        return category == null ? null : string(category, "description");
    }

    /** Whether a product is in a category or any of its subcategories. */
    public static boolean inCategory(Backend backend, JsonObject product, String categoryId) {
        return descendants(categories(backend).get(categoryId)).contains(string(product, "category"));
    }

    /** The brand's name by id (the id itself when unknown). */
    public static String brandName(Backend backend, String brandId) {
        for (JsonElement brand : brandsAndLists(backend).getAsJsonArray("brands")) {
            if (string(brand.getAsJsonObject(), "id").equalsIgnoreCase(brandId)) {
                return string(brand.getAsJsonObject(), "name");
            }
        }
        return brandId;
    }

    /** Average rating and count of a product's reviews, and the app's Reviews JSON. */
    public static JsonObject reviews(JsonObject product) {
        JsonArray users = product.has("reviews") ? product.getAsJsonArray("reviews") : new JsonArray();
        int[] counts = new int[6];
        for (JsonElement review : users) {
            counts[review.getAsJsonObject().get("rating_value").getAsInt()]++;
        }
        JsonObject reviews = new JsonObject();
        reviews.addProperty("average_overall_rating", averageRating(product));
        reviews.addProperty("total_review_count", users.size());
        JsonArray distribution = new JsonArray();
        for (int rating = 5; rating >= 1; rating--) {
            JsonObject row = new JsonObject();
            row.addProperty("rating_value", rating);
            row.addProperty("count", counts[rating]);
            distribution.add(row);
        }
        reviews.add("rating_distribution", distribution);
        reviews.add("rating_users", users.deepCopy());
        return reviews;
    }

    /** The average of a product's review ratings, one decimal; 0 without reviews. */
    public static float averageRating(JsonObject product) {
        JsonArray users = product.has("reviews") ? product.getAsJsonArray("reviews") : new JsonArray();
        if (users.size() == 0) {
            return 0f;
        }
        int sum = 0;
        for (JsonElement review : users) {
            sum += review.getAsJsonObject().get("rating_value").getAsInt();
        }
        return Math.round(sum * 10f / users.size()) / 10f;
    }

    /** The app's ProductListItem JSON of a product, wished or not for the request's user. */
    public static JsonObject listItem(Backend backend, JsonObject product, Request request) {
        return listItem(product, simplePrice(product), CartWishlistRoutes.wishedXids(backend, request));
    }

    private static JsonObject listItem(JsonObject product, JsonObject price, Set<String> wished) {
        JsonObject item = new JsonObject();
        item.addProperty("xid", string(product, "xid"));
        item.addProperty("description", string(product, "description"));
        item.addProperty("url", string(product, "image"));
        item.add("price", price);
        if (product.get("free_shipping").getAsBoolean()) {
            item.addProperty("free_shipping", "Envío gratis");
        }
        copy(product, item, "coupon_description");
        copy(product, item, "polcom_description");
        copy(product, item, "variations_description");
        copy(product, item, "tags");
        copy(product, item, "assets");
        item.addProperty("wished", wished.contains(string(product, "xid")));
        item.addProperty("average_overall_rating", averageRating(product));
        return item;
    }

    /* ---------- menu_items ---------- */

    private Object menuItems() {
        JsonArray items = new JsonArray();
        for (JsonElement category : mBackend.seed("catalog-categories.json").getAsJsonObject().getAsJsonArray("categories")) {
            items.add(menuItem(category.getAsJsonObject()));
        }
        return container(items);
    }

    private static JsonObject menuItem(JsonObject category) {
        JsonObject item = new JsonObject();
        item.addProperty("id", string(category, "id"));
        item.addProperty("type", "category");
        for (String name : new String[]{"description", "description_url", "color_description", "background_color", "width", "height"}) {
            copy(category, item, name);
        }
        JsonArray children = new JsonArray();
        if (category.has("children")) {
            for (JsonElement child : category.getAsJsonArray("children")) {
                children.add(menuItem(child.getAsJsonObject()));
            }
        }
        item.add("children", children);
        return item;
    }

    /* ---------- autocomplete ---------- */

    private Object autocomplete(Request request) {
        String query = normalize(request.query("q"));
        JsonArray sections = new JsonArray();
        if (!query.isEmpty()) {
            JsonArray suggestions = new JsonArray();
            Set<String> seen = new LinkedHashSet<>();
            for (JsonObject product : products(mBackend).values()) {
                String[] words = string(product, "description").split("\\s+");
                for (int i = 0; i + 1 < words.length && seen.size() < 4; i++) {
                    String phrase = (words[i] + " " + words[i + 1]).toLowerCase(new Locale("es", "AR"));
                    if (normalize(phrase).startsWith(query) || normalize(words[i + 1]).startsWith(query)) {
                        if (seen.add(phrase)) {
                            suggestions.add(searchItem(phrase, "SUGGESTION", phrase));
                        }
                    }
                }
            }
            addSection(sections, "Sugerencias", suggestions);

            JsonArray categories = new JsonArray();
            for (JsonObject category : categories(mBackend).values()) {
                if (matches(string(category, "description"), query)) {
                    categories.add(searchItem(string(category, "id"), "CATEGORY", string(category, "description")));
                }
            }
            addSection(sections, "Categorías", categories);

            JsonArray brands = new JsonArray();
            for (JsonElement brand : brandsAndLists(mBackend).getAsJsonArray("brands")) {
                if (matches(string(brand.getAsJsonObject(), "name"), query)) {
                    brands.add(searchItem(string(brand.getAsJsonObject(), "id"), "BRAND", string(brand.getAsJsonObject(), "name")));
                }
            }
            addSection(sections, "Marcas", brands);

            JsonArray lists = new JsonArray();
            for (JsonElement list : brandsAndLists(mBackend).getAsJsonArray("lists")) {
                if (matches(string(list.getAsJsonObject(), "title"), query)) {
                    lists.add(searchItem(string(list.getAsJsonObject(), "id"), "PRODUCT_LIST", string(list.getAsJsonObject(), "title")));
                }
            }
            addSection(sections, "Listas", lists);

            JsonArray products = new JsonArray();
            for (JsonObject product : textSearch(query)) {
                if (products.size() < 5) {
                    products.add(searchItem(string(product, "xid"), "PRODUCT", string(product, "description")));
                }
            }
            addSection(sections, "Productos", products);
        }
        JsonObject container = new JsonObject();
        container.add("sections", sections);
        return container;
    }

    private static void addSection(JsonArray sections, String title, JsonArray items) {
        if (items.size() > 0) {
            JsonObject section = new JsonObject();
            section.addProperty("title", title);
            section.add("items", items);
            sections.add(section);
        }
    }

    private static JsonObject searchItem(String id, String type, String description) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("type", type);
        item.addProperty("description", description);
        return item;
    }

    /* ---------- me/searches ---------- */

    /** Xids of the products found by each signed-in user's text searches, newest first. */
    private Map<String, LinkedList<String>> histories() {
        return mBackend.state("catalog.searchHistory", LinkedHashMap::new);
    }

    private Object searches(Request request) throws ApiError {
        String user = CartWishlistRoutes.userKey(mBackend, request);
        if (user == null) {
            throw new ApiError(401, "Iniciá sesión para ver tu historial");
        }
        List<JsonObject> found = new ArrayList<>();
        synchronized (histories()) {
            for (String xid : histories().getOrDefault(user, new LinkedList<>())) {
                JsonObject product = product(mBackend, xid);
                if (product != null) {
                    found.add(product);
                }
            }
        }
        JsonObject list = new JsonObject();
        list.addProperty("title", "Vistos recientemente");
        list.add("items", items(found, request, null));
        return list;
    }

    private void recordSearch(Request request, List<JsonObject> found) {
        String user = CartWishlistRoutes.userKey(mBackend, request);
        if (user == null || found.isEmpty()) {
            return;
        }
        synchronized (histories()) {
            LinkedList<String> history = histories().computeIfAbsent(user, key -> new LinkedList<>());
            for (int i = Math.min(found.size(), 3) - 1; i >= 0; i--) {
                String xid = string(found.get(i), "xid");
                history.remove(xid);
                history.addFirst(xid);
            }
            while (history.size() > MAX_HISTORY) {
                history.removeLast();
            }
        }
    }

    /* ---------- products ---------- */

    private Object productList(Request request) throws ApiError {
        String xids = request.query("xids");
        if (xids != null) {
            List<JsonObject> found = new ArrayList<>();
            for (String xid : xids.split(",")) {
                JsonObject product = product(mBackend, xid.trim());
                if (product != null) {
                    found.add(product);
                }
            }
            JsonObject list = new JsonObject();
            list.add("items", items(found, request, null));
            return list;
        }
        String searchType = request.query("search_type");
        String query = request.query("q");
        if (searchType == null || query == null || query.trim().isEmpty()) {
            throw new ApiError(400, "Faltan search_type y q");
        }
        if (SEARCH_TYPE_DEEPLINK.equals(searchType)) {
            String[] search = fromWebUrl(query);
            if (search == null) {
                JsonObject body = new JsonObject();
                body.addProperty("status_code", 404);
                body.addProperty("reason", "No encontramos la página " + query);
                throw new ApiError(404, body);
            }
            searchType = search[0];
            query = search[1];
        }
        return productList(request, searchType, query.trim());
    }

    private JsonObject productList(Request request, String searchType, String query) throws ApiError {
        List<JsonObject> base;
        String title;
        String webUrl;
        JsonArray breadcrumbs = new JsonArray();
        JsonObject listData = null;
        switch (searchType) {
            case SEARCH_TYPE_CATEGORY: {
                JsonObject category = categories(mBackend).get(query);
                if (category == null) {
                    throw new ApiError(404, "No existe la categoría " + query);
                }
                base = new ArrayList<>();
                Set<String> ids = descendants(category);
                for (JsonObject product : products(mBackend).values()) {
                    if (ids.contains(string(product, "category"))) {
                        base.add(product);
                    }
                }
                title = string(category, "description");
                webUrl = "/" + string(category, "slug");
                breadcrumbs = breadcrumbs(query);
                break;
            }
            case SEARCH_TYPE_LIST: {
                listData = list(query);
                if (listData == null) {
                    throw new ApiError(404, "No existe la lista " + query);
                }
                base = new ArrayList<>();
                for (JsonObject product : products(mBackend).values()) {
                    if (inList(product, listData)) {
                        base.add(product);
                    }
                }
                title = string(listData, "title");
                webUrl = "/lista/" + string(listData, "id");
                break;
            }
            case SEARCH_TYPE_BRAND: {
                base = new ArrayList<>();
                for (JsonObject product : products(mBackend).values()) {
                    String brand = string(product, "brand");
                    if (brand.equalsIgnoreCase(query) || normalize(brandName(mBackend, brand)).equals(normalize(query))) {
                        base.add(product);
                    }
                }
                title = brandName(mBackend, query.toLowerCase(Locale.ROOT));
                webUrl = "/marca/" + query.toLowerCase(Locale.ROOT);
                break;
            }
            case SEARCH_TYPE_STRING:
                base = textSearch(normalize(query));
                title = query;
                webUrl = "/buscar?q=" + query.replace(' ', '+');
                break;
            default:
                throw new ApiError(400, "search_type desconocido: " + searchType);
        }

        Map<String, Set<String>> selected = selectedFilters(request);
        List<JsonObject> filtered = new ArrayList<>();
        for (JsonObject product : base) {
            if (passes(product, selected, null)) {
                filtered.add(product);
            }
        }
        String sort = request.query("sort_by") == null ? SORTS[0][0] : request.query("sort_by");
        sort(filtered, sort);
        if (SEARCH_TYPE_STRING.equals(searchType)) {
            recordSearch(request, filtered);
        }

        JsonObject banner = null;
        BigDecimal promotion = null;
        if (listData != null && listData.has("banner")) {
            banner = listData.getAsJsonObject("banner").deepCopy();
            String status = promotionStatus(request, string(listData, "id"), string(banner, "type"));
            banner.addProperty("status", status);
            if ("SUCCESS".equals(status)) {
                promotion = banner.get("discount_percent").getAsBigDecimal();
            }
            banner.remove("discount_percent");
        }

        JsonObject list = new JsonObject();
        list.addProperty("title", title);
        list.addProperty("web_url", webUrl);
        list.add("breadcrumbs", breadcrumbs);
        list.add("items", items(filtered, request, promotion));
        JsonArray sorts = new JsonArray();
        for (String[] option : SORTS) {
            JsonObject json = new JsonObject();
            json.addProperty("id", option[0]);
            json.addProperty("name", option[1]);
            json.addProperty("selected", option[0].equals(sort));
            sorts.add(json);
        }
        list.add("sort_by", sorts);
        boolean withCategories = !SEARCH_TYPE_CATEGORY.equals(searchType)
                || categories(mBackend).get(query).has("children");
        list.add("filters", filters(base, selected, withCategories));
        if (banner != null) {
            list.add("banner", banner);
        }
        JsonObject currentSearch = new JsonObject();
        currentSearch.addProperty("search_type", searchType);
        currentSearch.addProperty("q", query);
        JsonArray currentFilters = new JsonArray();
        for (Map.Entry<String, Set<String>> filter : selected.entrySet()) {
            JsonObject json = new JsonObject();
            json.addProperty("id", filter.getKey());
            JsonArray options = new JsonArray();
            for (String id : filter.getValue()) {
                JsonObject option = new JsonObject();
                option.addProperty("id", id);
                option.addProperty("name", id);
                option.addProperty("selected", true);
                options.add(option);
            }
            json.add("options", options);
            currentFilters.add(json);
        }
        currentSearch.add("filters", currentFilters);
        list.add("current_search", currentSearch);
        return list;
    }

    private JsonArray items(List<JsonObject> products, Request request, BigDecimal promotionPercent) {
        Set<String> wished = CartWishlistRoutes.wishedXids(mBackend, request);
        JsonArray items = new JsonArray();
        for (JsonObject product : products) {
            JsonObject price = simplePrice(product);
            if (promotionPercent != null) {
                BigDecimal promoPrice = price(product).multiply(BigDecimal.valueOf(100).subtract(promotionPercent))
                        .divide(BigDecimal.valueOf(100), 0, RoundingMode.HALF_UP);
                price = simplePrice(promoPrice, product.get("list_price").getAsBigDecimal().max(price(product)));
            }
            items.add(listItem(product, price, wished));
        }
        return items;
    }

    /** The filters' selected option ids from the query (every parameter but the search ones). */
    private static Map<String, Set<String>> selectedFilters(Request request) {
        Map<String, Set<String>> selected = new LinkedHashMap<>();
        for (Map.Entry<String, String> parameter : request.query.entrySet()) {
            if (!LIST_PARAMS.contains(parameter.getKey()) && parameter.getValue() != null && !parameter.getValue().isEmpty()) {
                selected.put(parameter.getKey(), new LinkedHashSet<>(Arrays.asList(parameter.getValue().split(","))));
            }
        }
        return selected;
    }

    /** Whether a product passes every selected filter but the one named except. */
    private boolean passes(JsonObject product, Map<String, Set<String>> selected, String except) {
        for (Map.Entry<String, Set<String>> filter : selected.entrySet()) {
            if (filter.getKey().equals(except)) {
                continue;
            }
            boolean any = false;
            for (String option : filter.getValue()) {
                any |= hasOption(product, filter.getKey(), option);
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }

    private boolean hasOption(JsonObject product, String filterId, String option) {
        switch (filterId) {
            case "categories":
                return descendants(categories(mBackend).get(option)).contains(string(product, "category"));
            case "brand":
                return string(product, "brand").equalsIgnoreCase(option);
            case "price": {
                long price = price(product).longValue();
                String[] bounds = option.split("-", -1);
                return price >= Long.parseLong(bounds[0]) && (bounds[1].isEmpty() || price < Long.parseLong(bounds[1]));
            }
            case "free_shipping":
                return product.get("free_shipping").getAsBoolean();
            case "rating":
                return averageRating(product) >= Float.parseFloat(option);
            default:
                return true;
        }
    }

    /**
     * The filters of a result: each lists the options found among the products that pass the
     * other filters, with the selected ones marked. "categories" (the leaf categories of the
     * result) is single-choice and offered unless the result is a category's without subcategories.
     */
    private JsonArray filters(List<JsonObject> base, Map<String, Set<String>> selected, boolean withCategories) {
        JsonArray filters = new JsonArray();
        if (withCategories) {
            Map<String, String> options = new LinkedHashMap<>();
            for (JsonObject product : base) {
                if (passes(product, selected, "categories")) {
                    options.put(string(product, "category"), categoryName(mBackend, string(product, "category")));
                }
            }
            addFilter(filters, "categories", "Categoría", options, selected);
        }
        Map<String, String> brands = new LinkedHashMap<>();
        Map<String, String> prices = new LinkedHashMap<>();
        Map<String, String> shipping = new LinkedHashMap<>();
        Map<String, String> ratings = new LinkedHashMap<>();
        for (JsonObject product : base) {
            if (passes(product, selected, "brand")) {
                brands.put(string(product, "brand"), brandName(mBackend, string(product, "brand")));
            }
            if (passes(product, selected, "price")) {
                long price = price(product).longValue();
                for (long[] range : PRICE_RANGES) {
                    if (price >= range[0] && (range[1] < 0 || price < range[1])) {
                        String id = range[0] + "-" + (range[1] < 0 ? "" : String.valueOf(range[1]));
                        String name = range[0] == 0 ? "Hasta " + money(BigDecimal.valueOf(range[1]))
                                : range[1] < 0 ? "Más de " + money(BigDecimal.valueOf(range[0]))
                                : money(BigDecimal.valueOf(range[0])) + " a " + money(BigDecimal.valueOf(range[1]));
                        prices.put(id, name);
                    }
                }
            }
            if (passes(product, selected, "free_shipping") && product.get("free_shipping").getAsBoolean()) {
                shipping.put("yes", "Envío gratis");
            }
            if (passes(product, selected, "rating") && averageRating(product) >= 4) {
                ratings.put("4", "4 estrellas o más");
            }
        }
        addFilter(filters, "brand", "Marca", brands, selected);
        Map<String, String> sortedPrices = new LinkedHashMap<>();
        for (long[] range : PRICE_RANGES) {
            String id = range[0] + "-" + (range[1] < 0 ? "" : String.valueOf(range[1]));
            if (prices.containsKey(id)) {
                sortedPrices.put(id, prices.get(id));
            }
        }
        addFilter(filters, "price", "Precio", sortedPrices, selected);
        addFilter(filters, "free_shipping", "Envío", shipping, selected);
        addFilter(filters, "rating", "Calificación", ratings, selected);
        return filters;
    }

    private static void addFilter(JsonArray filters, String id, String name, Map<String, String> options,
                                  Map<String, Set<String>> selected) {
        if (options.isEmpty()) {
            return;
        }
        JsonObject filter = new JsonObject();
        filter.addProperty("id", id);
        filter.addProperty("name", name);
        JsonArray array = new JsonArray();
        for (Map.Entry<String, String> option : options.entrySet()) {
            JsonObject json = new JsonObject();
            json.addProperty("id", option.getKey());
            json.addProperty("name", option.getValue());
            json.addProperty("selected", selected.containsKey(id) && selected.get(id).contains(option.getKey()));
            array.add(json);
        }
        filter.add("options", array);
        filters.add(filter);
    }

    private static void sort(List<JsonObject> products, String sort) {
        switch (sort) {
            case "price_asc":
                products.sort(Comparator.comparing(CatalogRoutes::price));
                break;
            case "price_desc":
                products.sort(Comparator.comparing(CatalogRoutes::price).reversed());
                break;
            case "rating":
                products.sort(Comparator.comparing((JsonObject product) -> averageRating(product)).reversed());
                break;
            default:
                // relevance: in stock first, then the catalogue's order
                products.sort(Comparator.comparing((JsonObject product) -> product.get("stock").getAsInt() > 0 ? 0 : 1));
        }
    }

    /** Products whose description, brand and category together hold every word of the query. */
    private List<JsonObject> textSearch(String normalizedQuery) {
        List<JsonObject> found = new ArrayList<>();
        String[] words = normalizedQuery.split("\\s+");
        for (JsonObject product : products(mBackend).values()) {
            String text = normalize(string(product, "description") + " " + brandName(mBackend, string(product, "brand"))
                    + " " + categoryName(mBackend, string(product, "category")));
            boolean all = true;
            for (String word : words) {
                all &= text.contains(word);
            }
            if (all && words.length > 0 && !words[0].isEmpty()) {
                found.add(product);
            }
        }
        return found;
    }

    /** The search a store web URL stands for: category slug, /lista/{id}, /marca/{id}, /buscar?q=. */
    private String[] fromWebUrl(String url) {
        try {
            URI uri = new URI(url.trim());
            if (uri.getHost() == null || !uri.getHost().equalsIgnoreCase(WEB_HOST)) {
                return null;
            }
            String[] segments = (uri.getPath() == null ? "" : uri.getPath()).replaceAll("^/+|/+$", "").split("/");
            if (segments.length == 2 && "lista".equals(segments[0]) && list(segments[1]) != null) {
                return new String[]{SEARCH_TYPE_LIST, segments[1]};
            }
            if (segments.length == 2 && "marca".equals(segments[0])) {
                return new String[]{SEARCH_TYPE_BRAND, segments[1]};
            }
            if (segments.length == 1 && "buscar".equals(segments[0]) && uri.getRawQuery() != null) {
                for (String pair : uri.getRawQuery().split("&")) {
                    if (pair.startsWith("q=")) {
                        return new String[]{SEARCH_TYPE_STRING, URLDecoder.decode(pair.substring(2), "UTF-8")};
                    }
                }
            }
            if (segments.length == 1) {
                for (JsonObject category : categories(mBackend).values()) {
                    if (segments[0].equalsIgnoreCase(string(category, "slug"))) {
                        return new String[]{SEARCH_TYPE_CATEGORY, string(category, "id")};
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * ANSES and Bapro banners: the promotion applies when the x-session-context header (base64
     * JSON: document_number, gender, list_id) carries a 7-8 digit document for this list (and a
     * gender for Bapro).
     */
    private static String promotionStatus(Request request, String listId, String type) {
        String header = request.header("x-session-context");
        if (header == null) {
            return "PENDING";
        }
        JsonObject context;
        try {
            context = new JsonParser().parse(new String(Base64.getDecoder().decode(header), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            try {
                context = new JsonParser().parse(header).getAsJsonObject();
            } catch (Exception notJson) {
                return "FAILURE";
            }
        }
        String document = string(context, "document_number");
        if (document == null) {
            return "PENDING";
        }
        boolean listMatches = string(context, "list_id") == null || listId.equals(string(context, "list_id"));
        boolean genderOk = !"bapro".equalsIgnoreCase(type) || string(context, "gender") != null;
        return listMatches && genderOk && document.matches("\\d{7,8}") ? "SUCCESS" : "FAILURE";
    }

    /* ---------- qr_code ---------- */

    private Object qrCode(Request request) throws ApiError {
        String code = request.query("q") == null ? "" : request.query("q").trim();
        JsonObject product = product(mBackend, code);
        if (product == null) {
            String last = code.replaceAll("[?#].*$", "").replaceAll("/+$", "");
            last = last.substring(last.lastIndexOf('/') + 1);
            product = product(mBackend, last);
        }
        if (product == null) {
            throw new ApiError(404, "El código " + code + " no es de un producto");
        }
        JsonObject qr = new JsonObject();
        qr.addProperty("xid", string(product, "xid"));
        qr.addProperty("image", string(product, "image"));
        qr.addProperty("description", string(product, "description"));
        qr.add("reviews", reviews(product));
        qr.add("features", product.getAsJsonArray("features").deepCopy());
        qr.add("provider_components", product.has("provider_components")
                ? product.get("provider_components").deepCopy() : new JsonArray());
        return qr;
    }

    /* ---------- products/actions/compare ---------- */

    private Object compare(Request request) throws ApiError {
        JsonElement body = request.json();
        List<JsonObject> compared = new ArrayList<>();
        if (body.isJsonObject() && body.getAsJsonObject().has("items")) {
            for (JsonElement xid : body.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject product = product(mBackend, xid.getAsString());
                if (product != null && !compared.contains(product)) {
                    compared.add(product);
                }
            }
        }
        if (compared.size() < 2) {
            throw new ApiError(400, "Se necesitan al menos dos productos para comparar");
        }
        // Sections and attributes in the order they first appear; "General" (price, brand) first.
        Map<String, Map<String, String>> sections = new LinkedHashMap<>();
        Map<String, String> general = new LinkedHashMap<>();
        general.put("general:precio", "Precio");
        general.put("general:marca", "Marca");
        general.put("general:categoria", "Categoría");
        sections.put("General", general);
        for (JsonObject product : compared) {
            for (JsonElement feature : product.getAsJsonArray("features")) {
                String section = string(feature.getAsJsonObject(), "name");
                Map<String, String> attributes = sections.computeIfAbsent(section, key -> new LinkedHashMap<>());
                for (JsonElement item : feature.getAsJsonObject().getAsJsonArray("items")) {
                    String name = string(item.getAsJsonObject(), "name");
                    attributes.put(attributeId(section, name), name);
                }
            }
        }
        // Each product's values by attribute id, to mark the attributes whose values all match.
        List<Map<String, String>> valuesById = new ArrayList<>();
        for (JsonObject product : compared) {
            Map<String, String> values = new LinkedHashMap<>();
            values.put("general:precio", money(price(product)));
            values.put("general:marca", brandName(mBackend, string(product, "brand")));
            values.put("general:categoria", categoryName(mBackend, string(product, "category")));
            for (JsonElement feature : product.getAsJsonArray("features")) {
                String section = string(feature.getAsJsonObject(), "name");
                for (JsonElement item : feature.getAsJsonObject().getAsJsonArray("items")) {
                    values.put(attributeId(section, string(item.getAsJsonObject(), "name")), string(item.getAsJsonObject(), "value"));
                }
            }
            valuesById.add(values);
        }
        JsonArray sectionsJson = new JsonArray();
        for (Map.Entry<String, Map<String, String>> section : sections.entrySet()) {
            JsonObject json = new JsonObject();
            json.addProperty("section", section.getKey());
            JsonArray attributes = new JsonArray();
            for (Map.Entry<String, String> attribute : section.getValue().entrySet()) {
                JsonObject attributeJson = new JsonObject();
                attributeJson.addProperty("id", attribute.getKey());
                attributeJson.addProperty("name", attribute.getValue());
                Set<String> distinct = new HashSet<>();
                for (Map<String, String> values : valuesById) {
                    distinct.add(values.get(attribute.getKey()));
                }
                attributeJson.addProperty("equals", distinct.size() == 1);
                attributes.add(attributeJson);
            }
            json.add("attributes", attributes);
            sectionsJson.add(json);
        }
        JsonArray productsJson = new JsonArray();
        for (JsonObject product : compared) {
            JsonObject json = new JsonObject();
            json.addProperty("xid", string(product, "xid"));
            json.addProperty("name", string(product, "description"));
            json.addProperty("image", string(product, "image"));
            JsonArray values = new JsonArray();
            for (Map.Entry<String, String> value : valuesById.get(compared.indexOf(product)).entrySet()) {
                values.add(attributeValue(value.getKey(), value.getValue()));
            }
            json.add("attribute_values", values);
            json.add("reviews", reviews(product));
            productsJson.add(json);
        }
        JsonObject result = new JsonObject();
        result.add("sections", sectionsJson);
        result.add("products", productsJson);
        result.add("meta", JsonNull.INSTANCE);
        return result;
    }

    private static String attributeId(String section, String name) {
        return normalize(section).replace(' ', '-') + ":" + normalize(name).replace(' ', '-');
    }

    private static JsonObject attributeValue(String id, String value) {
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("value", value);
        return json;
    }

    /* ---------- categories, lists ---------- */

    /** Every category (any depth) by id, with its parent id under "parent". */
    private static Map<String, JsonObject> categories(Backend backend) {
        return backend.state("catalog.categories", () -> {
            Map<String, JsonObject> all = new LinkedHashMap<>();
            for (JsonElement category : backend.seed("catalog-categories.json").getAsJsonObject().getAsJsonArray("categories")) {
                addCategory(all, category.getAsJsonObject(), null);
            }
            return all;
        });
    }

    private static void addCategory(Map<String, JsonObject> all, JsonObject category, String parentId) {
        JsonObject copy = category.deepCopy();
        if (parentId != null) {
            copy.addProperty("parent", parentId);
        }
        all.put(string(category, "id"), copy);
        if (category.has("children")) {
            for (JsonElement child : category.getAsJsonArray("children")) {
                addCategory(all, child.getAsJsonObject(), string(category, "id"));
            }
        }
    }

    /** A category's id and the ids of all its descendants. */
    private static Set<String> descendants(JsonObject category) {
        Set<String> ids = new HashSet<>();
        if (category != null) {
            ids.add(string(category, "id"));
            if (category.has("children")) {
                for (JsonElement child : category.getAsJsonArray("children")) {
                    ids.addAll(descendants(child.getAsJsonObject()));
                }
            }
        }
        return ids;
    }

    /** The path from the top category down to this one, each the parent of the next (the app's ProductListCategory). */
    private JsonArray breadcrumbs(String categoryId) {
        JsonObject node = null;
        for (String id = categoryId; id != null; ) {
            JsonObject category = categories(mBackend).get(id);
            JsonObject crumb = new JsonObject();
            crumb.addProperty("id", id);
            crumb.addProperty("name", string(category, "description"));
            JsonArray children = new JsonArray();
            if (node != null) {
                children.add(node);
            }
            crumb.add("children", children);
            node = crumb;
            id = string(category, "parent");
        }
        JsonArray breadcrumbs = new JsonArray();
        breadcrumbs.add(node);
        return breadcrumbs;
    }

    private static JsonObject brandsAndLists(Backend backend) {
        return backend.state("catalog.brandsAndLists", () -> backend.seed("catalog-brands-lists.json").getAsJsonObject());
    }

    private JsonObject list(String listId) {
        for (JsonElement list : brandsAndLists(mBackend).getAsJsonArray("lists")) {
            if (string(list.getAsJsonObject(), "id").equals(listId)) {
                return list.getAsJsonObject();
            }
        }
        return null;
    }

    /** A list holds the products it names, or else the products that name it in their "lists". */
    private static boolean inList(JsonObject product, JsonObject list) {
        if (list.has("products")) {
            for (JsonElement xid : list.getAsJsonArray("products")) {
                if (xid.getAsString().equals(string(product, "xid"))) {
                    return true;
                }
            }
            return false;
        }
        for (JsonElement id : product.getAsJsonArray("lists")) {
            if (id.getAsString().equals(string(list, "id"))) {
                return true;
            }
        }
        return false;
    }

    /* ---------- helpers ---------- */

    private static JsonObject container(JsonArray items) {
        JsonObject container = new JsonObject();
        container.add("items", items);
        return container;
    }

    static String string(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static void copy(JsonObject from, JsonObject to, String name) {
        if (from.has(name) && !from.get(name).isJsonNull()) {
            to.add(name, from.get(name).deepCopy());
        }
    }

    /** Lower case without accents, trimmed: "Tecnología " -> "tecnologia". */
    static String normalize(String text) {
        if (text == null) {
            return "";
        }
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "")
                .toLowerCase(Locale.ROOT).trim();
    }

    private static boolean matches(String text, String normalizedQuery) {
        String normalized = normalize(text);
        return normalized.startsWith(normalizedQuery) || normalized.contains(" " + normalizedQuery);
    }
}
