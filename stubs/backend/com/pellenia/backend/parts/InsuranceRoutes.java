package com.pellenia.backend.parts;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pellenia.backend.ApiError;
import com.pellenia.backend.Backend;
import com.pellenia.backend.Request;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Backend stand-in routes of the app's insurance part (car insurance quotes).
 * <ul>
 * <li>GET insurances/v2/cars/metadatas: the request form's lists; the coverage period starts today.</li>
 * <li>GET insurances/v2/cars/brands?years=Y: the brands with a model made in year Y.</li>
 * <li>GET insurances/v2/cars/models?brand_id=B, GET insurances/v2/cars/models/{modelId}/versions.</li>
 * <li>GET insurances/v2/cars/localities?zip_code=Z&province_code=P: the localities of that zip code in that province.</li>
 * <li>POST insurances/v2/cars/request_quote: one quote per plan with one coverage per company, priced from the
 * version's value (less 6 % a year of age), the plan's rate, the company, 0 km, GNC, the driver's age and the province.
 * Each coverage is kept as a quotation (its quotation_id) that can be contracted once.</li>
 * <li>POST insurances/v2/subscription: a contact request, kept; answers the message to show.</li>
 * <li>GET insurances/cars/metadatas/checkout_information, POST insurances/cars/actions/payment: contracting a
 * quotation. Billing: the payment is declined unless {@link Backend#paymentsApproved} (test code only).</li>
 * </ul>
 * Error bodies are the app's insurance ApiError: {"reason": ...}.
 */
public final class InsuranceRoutes implements Backend.Part {

    private static final double YEARLY_DEPRECIATION = 0.06;
    private static final double MIN_VALUE_SHARE = 0.35;

    @Override
    public void register(Backend backend) {
        backend.on("GET", "mapi", "insurances/v2/cars/metadatas", request -> metadatas(backend));
        backend.on("GET", "mapi", "insurances/v2/cars/brands", request -> brands(backend, request));
        backend.on("GET", "mapi", "insurances/v2/cars/models", request -> models(backend, request));
        backend.on("GET", "mapi", "insurances/v2/cars/models/{modelId}/versions", request -> versions(backend, request));
        backend.on("GET", "mapi", "insurances/v2/cars/localities", request -> localities(backend, request));
        backend.on("POST", "mapi", "insurances/v2/cars/request_quote", request -> quote(backend, request));
        backend.on("POST", "mapi", "insurances/v2/subscription", request -> subscribe(backend, request));
        backend.on("GET", "mapi", "insurances/cars/metadatas/checkout_information", request -> backend.seed("insurance-checkout.json"));
        backend.on("POST", "mapi", "insurances/cars/actions/payment", request -> pay(backend, request));
        backend.on("GET", "mapi", "insurances/policies/{file}", request -> policy(backend, request));
        backend.on("GET", "statics", "mobile/insurance/terms.html", request ->
                "<html><body><h1>Términos y condiciones</h1><p>La cotización es orientativa y está sujeta a la inspección del vehículo.</p></body></html>");
    }

    // region form

    /**
     * The seed's lists, plus the years counted back from this year (0 km: this year and the next
     * ones; used: the years before) and the coverage period from today.
     */
    private static JsonObject metadatas(Backend backend) {
        JsonObject metadatas = backend.seed("insurance-metadata.json").getAsJsonObject();
        JsonObject seedCoverage = metadatas.getAsJsonObject("coverage");
        LocalDate today = LocalDate.now();
        JsonArray zeroKmYears = new JsonArray();
        for (int i = metadatas.remove("zero_km_year_count").getAsInt() - 1; i >= 0; i--) {
            zeroKmYears.add(Backend.GSON.toJsonTree(item(String.valueOf(today.getYear() + i), String.valueOf(today.getYear() + i))));
        }
        JsonArray years = new JsonArray();
        for (int i = 1, count = metadatas.remove("used_year_count").getAsInt(); i <= count; i++) {
            years.add(Backend.GSON.toJsonTree(item(String.valueOf(today.getYear() - i), String.valueOf(today.getYear() - i))));
        }
        metadatas.add("zero_km_years", zeroKmYears);
        metadatas.add("years", years);
        JsonObject coverage = new JsonObject();
        coverage.addProperty("note", seedCoverage.get("note").getAsString());
        coverage.addProperty("from", today.toString());
        coverage.addProperty("to", today.plusDays(seedCoverage.get("days").getAsInt()).toString());
        metadatas.add("coverage", coverage);
        return metadatas;
    }

    private static JsonArray brandsSeed(Backend backend) {
        return backend.state("insurance.brands", () -> Backend.data("insurance-vehicles.json").getAsJsonObject().getAsJsonArray("brands"));
    }

    private static Map<String, Object> items(List<?> items) {
        Map<String, Object> container = new LinkedHashMap<>();
        container.put("items", items);
        return container;
    }

    private static Map<String, String> item(String id, String description) {
        Map<String, String> item = new LinkedHashMap<>();
        item.put("id", id);
        item.put("description", description);
        return item;
    }

    private static Object brands(Backend backend, Request request) throws ApiError {
        int year = parseYear(request.query("years"));
        List<Object> result = new ArrayList<>();
        for (JsonElement brand : brandsSeed(backend)) {
            for (JsonElement model : brand.getAsJsonObject().getAsJsonArray("models")) {
                if (madeIn(model.getAsJsonObject(), year)) {
                    result.add(item(str(brand, "id"), str(brand, "description")));
                    break;
                }
            }
        }
        return items(result);
    }

    private static Object models(Backend backend, Request request) throws ApiError {
        JsonObject brand = find(brandsSeed(backend), request.query("brand_id"));
        if (brand == null) {
            throw error(404, "No encontramos esa marca.");
        }
        List<Object> result = new ArrayList<>();
        for (JsonElement model : brand.getAsJsonArray("models")) {
            result.add(item(str(model, "id"), str(model, "description")));
        }
        return items(result);
    }

    private static Object versions(Backend backend, Request request) throws ApiError {
        JsonObject model = findModel(backend, request.param("modelId"));
        if (model == null) {
            throw error(404, "No encontramos ese modelo.");
        }
        List<Object> result = new ArrayList<>();
        for (JsonElement version : model.getAsJsonArray("versions")) {
            Map<String, String> item = item(str(version, "id"), str(version, "description"));
            item.put("info_auto_id", str(version, "info_auto_id"));
            result.add(item);
        }
        return items(result);
    }

    private static Object localities(Backend backend, Request request) {
        String zip = request.query("zip_code");
        String province = request.query("province_code");
        List<Object> result = new ArrayList<>();
        for (JsonElement locality : Backend.data("insurance-localities.json").getAsJsonObject().getAsJsonArray("localities")) {
            if (str(locality, "zip_code").equals(zip) && str(locality, "province_code").equals(province)) {
                result.add(item(str(locality, "id"), str(locality, "description")));
            }
        }
        return items(result);
    }

    // endregion

    // region quote

    private static Object quote(Backend backend, Request request) throws ApiError {
        JsonObject body = request.json().isJsonObject() ? request.json().getAsJsonObject() : new JsonObject();
        JsonObject vehicle = obj(body, "vehicle_information");
        JsonObject assured = obj(body, "assured_information");
        if (vehicle == null || assured == null || obj(assured, "address_information") == null) {
            throw error(400, "Faltan datos del vehículo o del asegurado para cotizar.");
        }
        JsonObject version = findVersion(backend, str(vehicle, "info_auto"));
        if (version == null) {
            throw error(400, "No podemos cotizar esa versión.");
        }
        int year = parseYear(str(vehicle, "model_year"));
        boolean zeroKm = vehicle.has("zero_km") && vehicle.get("zero_km").getAsBoolean();
        boolean gnc = vehicle.has("has_gnc") && vehicle.get("has_gnc").getAsBoolean();
        int age = ageOf(str(assured, "birthdate"));
        String province = str(obj(assured, "address_information"), "province");

        double insured = version.get("value").getAsDouble();
        if (!zeroKm) {
            int years = Math.max(0, LocalDate.now().getYear() - year);
            insured *= Math.max(MIN_VALUE_SHARE, 1 - YEARLY_DEPRECIATION * years);
        }
        insured = Math.round(insured / 1000) * 1000.0;
        double risk = (zeroKm ? 0.95 : 1.0) * (gnc ? 1.10 : 1.0) * (age < 25 ? 1.30 : age >= 65 ? 1.15 : 1.0)
                * (province.startsWith("Ciudad") ? 1.20 : province.equals("Buenos Aires") ? 1.10 : 1.0);

        JsonObject seed = backend.seed("insurance-quotes.json").getAsJsonObject();
        Map<String, JsonObject> quotations = quotations(backend);
        String quoteId = String.valueOf(backend.state("insurance.quoteCount", AtomicInteger::new).incrementAndGet() + 1000);
        List<Object> quotes = new ArrayList<>();
        for (JsonElement planElement : seed.getAsJsonArray("plans")) {
            JsonObject plan = planElement.getAsJsonObject();
            JsonArray coverages = new JsonArray();
            for (JsonElement companyElement : seed.getAsJsonArray("companies")) {
                JsonObject company = companyElement.getAsJsonObject();
                long price = Math.round(insured * plan.get("rate").getAsDouble() * company.get("factor").getAsDouble() * risk);
                double discount = company.get("discount").getAsDouble();
                JsonObject coverage = new JsonObject();
                String quotationId = "Q" + quoteId + "-" + str(plan, "id") + "-" + (coverages.size() + 1);
                coverage.addProperty("quotation_id", quotationId);
                coverage.addProperty("company_name", str(company, "name"));
                coverage.addProperty("image", str(company, "image"));
                coverage.add("price", price(price, discount));
                coverage.addProperty("insured_amount", pesos(Math.round(insured)));
                JsonArray attributes = new JsonArray();
                JsonObject insuredAttribute = new JsonObject();
                insuredAttribute.addProperty("type", "TEXT");
                insuredAttribute.addProperty("title", "Suma asegurada");
                insuredAttribute.addProperty("value", pesos(Math.round(insured)));
                attributes.add(insuredAttribute);
                attributes.addAll(plan.getAsJsonArray("attributes"));
                coverage.add("attributes", attributes);
                coverages.add(coverage);

                JsonObject quotation = new JsonObject();
                quotation.addProperty("id", quotationId);
                quotation.addProperty("amount", price);
                quotation.addProperty("company_name", str(company, "name"));
                quotation.addProperty("plan", str(plan, "title"));
                quotation.addProperty("contracted", false);
                quotations.put(quotationId, quotation);
            }
            Map<String, Object> quote = new LinkedHashMap<>();
            quote.put("title", str(plan, "title"));
            quote.put("description", str(plan, "description"));
            quote.put("coverages", coverages);
            quotes.add(quote);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("items", quotes);
        result.put("contact_center_data", seed.get("contact_center_data"));
        return result;
    }

    /** SimplePrice: list price and saving only when the company gives a discount. */
    private static JsonObject price(long price, double discount) {
        JsonObject json = new JsonObject();
        json.addProperty("price", price);
        json.addProperty("price_description", pesos(price));
        if (discount > 0) {
            long listPrice = Math.round(price / (1 - discount));
            json.addProperty("list_price", listPrice);
            json.addProperty("list_price_description", pesos(listPrice));
            json.addProperty("discount", Math.round(discount * 100));
            json.addProperty("discount_description", "Ahorrás " + Math.round(discount * 100) + "%");
        }
        return json;
    }

    private static Map<String, JsonObject> quotations(Backend backend) {
        return backend.state("insurance.quotations", LinkedHashMap::new);
    }

    // endregion

    // region contact and contract

    private static Object subscribe(Backend backend, Request request) throws ApiError {
        JsonObject form = request.json().isJsonObject() ? request.json().getAsJsonObject() : new JsonObject();
        String name = str(form, "name");
        String email = str(form, "email");
        if (name.isEmpty() || email.isEmpty() || str(form, "message").isEmpty()) {
            throw error(400, "Completá tu nombre, tu e-mail y tu consulta.");
        }
        List<JsonObject> subscriptions = backend.state("insurance.subscriptions", ArrayList::new);
        synchronized (subscriptions) {
            subscriptions.add(form);
        }
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("message", "¡Gracias, " + name + "! Un asesor te va a contactar al " + str(form, "phone_area") + " "
                + str(form, "phone_number") + " o a " + email + ".");
        return answer;
    }

    private static Object pay(Backend backend, Request request) throws ApiError {
        JsonObject checkout = request.json().isJsonObject() ? request.json().getAsJsonObject() : new JsonObject();
        JsonObject quotationInfo = obj(checkout, "quotation_info");
        JsonObject payment = obj(checkout, "payment_info");
        JsonObject vehicle = obj(checkout, "vehicle_info");
        JsonObject personal = obj(checkout, "personal_info");
        if (quotationInfo == null || payment == null || vehicle == null || personal == null || obj(checkout, "contact_info") == null) {
            throw error(400, "Faltan datos para contratar el seguro.");
        }
        JsonObject quotation = quotations(backend).get(str(quotationInfo, "id"));
        if (quotation == null) {
            throw error(404, "La cotización venció. Volvé a cotizar tu seguro.");
        }
        if (str(payment, "card_token").isEmpty()) {
            throw error(400, "No recibimos los datos de la tarjeta.");
        }
        synchronized (quotation) {
            if (quotation.get("contracted").getAsBoolean()) {
                throw error(409, "Esta cotización ya fue contratada.");
            }
            if (!Backend.paymentsApproved) {
                throw error(402, "El pago fue rechazado. Probá con otra tarjeta.");
            }
            quotation.addProperty("contracted", true);
        }
        List<JsonObject> sales = backend.state("insurance.sales", ArrayList::new);
        String saleId;
        synchronized (sales) {
            saleId = String.valueOf(70001 + sales.size());
            JsonObject sale = new JsonObject();
            sale.addProperty("id", saleId);
            sale.add("checkout", checkout);
            sales.add(sale);
        }
        JsonObject message = new JsonObject();
        message.addProperty("title", "¡Listo, " + str(personal, "name") + "! Tu auto ya está asegurado.");
        message.addProperty("subtitle", str(quotation, "plan") + " con " + str(quotation, "company_name")
                + ". Te enviamos la póliza a " + str(payment, "email") + ".");
        JsonObject answer = new JsonObject();
        answer.addProperty("id", saleId);
        answer.addProperty("document_url", backend.mapiUrl() + "insurances/policies/" + saleId + ".pdf");
        answer.add("message", message);
        return answer;
    }

    private static Object policy(Backend backend, Request request) throws ApiError {
        String file = request.param("file");
        List<JsonObject> sales = backend.state("insurance.sales", ArrayList::new);
        synchronized (sales) {
            for (JsonObject sale : sales) {
                if ((str(sale, "id") + ".pdf").equals(file)) {
                    return "%PDF-1.1\n% Póliza " + str(sale, "id") + "\n%%EOF\n";
                }
            }
        }
        throw error(404, "No encontramos esa póliza.");
    }

    // endregion

    // region helpers

    private static ApiError error(int status, String reason) {
        Map<String, String> body = new LinkedHashMap<>();
        body.put("reason", reason);
        return new ApiError(status, body);
    }

    private static int parseYear(String year) throws ApiError {
        try {
            return Integer.parseInt(year == null ? "" : year.trim());
        } catch (NumberFormatException e) {
            throw error(400, "El año no es válido.");
        }
    }

    /** A model whose "to" is null is still made. */
    private static boolean madeIn(JsonObject model, int year) {
        return model.get("from").getAsInt() <= year && (model.get("to").isJsonNull() || year <= model.get("to").getAsInt());
    }

    private static int ageOf(String birthdate) {
        try {
            return Period.between(LocalDate.parse(birthdate), LocalDate.now()).getYears();
        } catch (DateTimeParseException | NullPointerException e) {
            return 30;
        }
    }

    private static JsonObject find(JsonArray array, String id) {
        for (JsonElement element : array) {
            if (str(element, "id").equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject findModel(Backend backend, String modelId) {
        for (JsonElement brand : brandsSeed(backend)) {
            JsonObject model = find(brand.getAsJsonObject().getAsJsonArray("models"), modelId);
            if (model != null) {
                return model;
            }
        }
        return null;
    }

    private static JsonObject findVersion(Backend backend, String infoAutoId) {
        for (JsonElement brand : brandsSeed(backend)) {
            for (JsonElement model : brand.getAsJsonObject().getAsJsonArray("models")) {
                for (JsonElement version : model.getAsJsonObject().getAsJsonArray("versions")) {
                    if (str(version, "info_auto_id").equals(infoAutoId)) {
                        return version.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private static JsonObject obj(JsonObject parent, String key) {
        return parent != null && parent.has(key) && parent.get(key).isJsonObject() ? parent.getAsJsonObject(key) : null;
    }

    private static String str(JsonElement parent, String key) {
        if (parent == null || !parent.isJsonObject()) {
            return "";
        }
        JsonElement value = parent.getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** "$ 12.345" as the app shows prices. */
    static String pesos(long amount) {
        DecimalFormat format = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(new Locale("es", "AR")));
        return "$ " + format.format(BigDecimal.valueOf(amount).setScale(0, RoundingMode.HALF_UP));
    }

    // endregion
}
