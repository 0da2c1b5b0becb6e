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
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import static com.pellenia.backend.parts.CheckoutDeliveryRoutes.array;
import static com.pellenia.backend.parts.CheckoutDeliveryRoutes.cart;
import static com.pellenia.backend.parts.CheckoutDeliveryRoutes.checkout;
import static com.pellenia.backend.parts.CheckoutDeliveryRoutes.decimal;
import static com.pellenia.backend.parts.CheckoutDeliveryRoutes.empty;
import static com.pellenia.backend.parts.CheckoutDeliveryRoutes.money;
import static com.pellenia.backend.parts.CheckoutDeliveryRoutes.object;
import static com.pellenia.backend.parts.CheckoutDeliveryRoutes.reason;
import static com.pellenia.backend.parts.CheckoutDeliveryRoutes.string;
import static com.pellenia.backend.parts.CheckoutDeliveryRoutes.totalBeforeSurcharge;
import static com.pellenia.backend.parts.CheckoutDeliveryRoutes.updateCheckoutPrices;

/**
 * Backend stand-in routes of the app's checkout-payment part: the payment options of the cart
 * (cards, banks and installment plans priced from the cart's total), saving the chosen plan, the
 * store-credit identity check, removing extended warranties, the duplicate-purchase check, saved
 * cards, the Decidir card-token service (prefix "decidir"), the purchase, the risk questions, the
 * sale ("gracias"), claiming points and the user's identity validation.
 * Billing: a card token and the purchase answer "declined" unless {@link Backend#paymentsApproved}.
 */
public final class CheckoutPaymentRoutes implements Backend.Part {

    private Backend mBackend;

    @Override
    public void register(Backend backend) {
        mBackend = backend;
        backend.on("GET", "mapi", "carts/{id}/payments", request -> items(paymentOptions(request.param("id"))));
        backend.on("POST", "mapi", "carts/{id}/payment", this::postPayment);
        backend.on("POST", "mapi", "carts/{cartId}/credits", this::postCredits);
        backend.on("DELETE", "mapi", "carts/{cartId}/products/warranties", this::deleteWarranties);
        backend.on("GET", "mapi", "carts/{cartId}/duplicated", this::getDuplicated);
        backend.on("GET", "mapi", "carts/{id}/tokenized_payments/me", this::getSavedCards);
        backend.on("GET", "decidir", "frauddetectionconf", request -> methodsData().get("fraud_detection"));
        backend.on("POST", "decidir", "tokens", this::postToken);
        backend.on("POST", "mapi", "carts/{id}/checkout", this::postCheckout);
        backend.on("GET", "mapi", "carts/{id}/questions", this::getQuestions);
        backend.on("POST", "mapi", "carts/{cartId}/answers", this::postAnswers);
        backend.on("GET", "mapi", "carts/{cartId}/sale", this::getSale);
        backend.on("GET", "mapi", "carts/{cartId}/actions/claim_points", this::claimPoints);
        backend.on("POST", "mapi", "me/identity_validation", this::postIdentity);
        backend.on("PUT", "mapi", "me/identity_validation", this::putIdentityAnswers);
        backend.on("POST", "mapi", "me/identity_validation/blocked", this::postBlockedContact);
    }

    private static JsonObject items(JsonArray items) {
        JsonObject container = new JsonObject();
        container.add("items", items);
        return container;
    }

    private JsonObject methodsData() {
        return mBackend.seed("checkout-payment-methods.json").getAsJsonObject();
    }

    private JsonObject riskData() {
        return mBackend.seed("checkout-payment-risk.json").getAsJsonObject();
    }

    private JsonObject signedIn(Request request) throws ApiError {
        JsonObject user = mBackend.user(request);
        if (user == null) {
            throw new ApiError(401, reason(401, "Iniciá sesión"));
        }
        return user;
    }

    private static boolean hasWarranties(JsonObject cart) {
        for (JsonElement element : array(cart, "items")) {
            JsonElement warranty = element.getAsJsonObject().get("warranty");
            // the factory warranty (cart part: "factory": true, price 0) is no extended warranty
            if (warranty != null && warranty.isJsonObject() && decimal(warranty.getAsJsonObject(), "price").signum() > 0) {
                return true;
            }
        }
        return false;
    }

    // ---- payment options

    /**
     * Every seeded card with its banks and plans: each plan's installment price is the total (cart
     * plus delivery) with the plan's rate, split in its installments. Cash is only valid for a
     * pickup; a bank with a plan that excludes extended warranties is invalid while the cart has
     * one. Store credit asks for the customer's identity until it was validated for this cart.
     */
    private JsonArray paymentOptions(String cartId) throws ApiError {
        JsonObject cart = cart(mBackend, cartId);
        JsonObject checkout = checkout(mBackend, cartId);
        BigDecimal total = totalBeforeSurcharge(mBackend, cartId);
        JsonObject data = methodsData();
        BigDecimal tfcPerRate = data.get("tfc_per_rate").getAsBigDecimal();
        String deliveryType = string(object(checkout, "delivery"), "delivery_type");
        boolean pickup = deliveryType != null && deliveryType.startsWith("PICKUP");
        JsonArray options = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("cards")) {
            JsonObject card = element.getAsJsonObject();
            JsonObject option = new JsonObject();
            option.addProperty("card_id", string(card, "card_id"));
            option.addProperty("card_name", string(card, "card_name"));
            option.addProperty("card_image_url", mBackend.imageUrl("card-" + string(card, "card_image")));
            option.addProperty("description", string(card, "description"));
            boolean validated = checkout.has("credit_customer");
            option.addProperty("should_validate_rate", card.has("should_validate_rate") && !validated);
            option.add("customer_data", validated && card.has("should_validate_rate") ? checkout.get("credit_customer") : JsonNull.INSTANCE);
            option.add("invalid_reason", card.has("invalid_reason_unless_pickup") && !pickup
                    ? card.get("invalid_reason_unless_pickup") : JsonNull.INSTANCE);
            JsonArray methods = new JsonArray();
            for (JsonElement methodElement : card.getAsJsonArray("payment_methods")) {
                JsonObject seed = methodElement.getAsJsonObject();
                JsonObject method = new JsonObject();
                method.add("id", seed.get("id"));
                method.addProperty("name", string(seed, "name"));
                method.add("bank_name", seed.get("bank_name"));
                method.addProperty("merchant", string(seed, "merchant"));
                method.addProperty("promotion_description", string(seed, "promotion_description"));
                JsonArray plans = new JsonArray();
                boolean warrantyBlocked = false;
                for (JsonElement planElement : seed.getAsJsonArray("plans")) {
                    JsonObject plan = planElement.getAsJsonObject();
                    warrantyBlocked |= plan.has("warranty_blocked");
                    plans.add(plan(total, plan, tfcPerRate));
                }
                method.add("payment_method_data", plans);
                if (warrantyBlocked && hasWarranties(cart)) {
                    JsonObject invalid = new JsonObject();
                    invalid.addProperty("type", "WARRANTIES");
                    invalid.addProperty("text", "Este plan no admite garantía extendida. ¿Querés quitar las garantías del carrito?");
                    method.add("invalid_reason", invalid);
                }
                methods.add(method);
            }
            option.add("payment_methods", methods);
            options.add(option);
        }
        return options;
    }

    private static JsonObject plan(BigDecimal total, JsonObject plan, BigDecimal tfcPerRate) {
        int installments = plan.get("installments").getAsInt();
        BigDecimal rate = plan.get("rate").getAsBigDecimal();
        BigDecimal billing = total.multiply(BigDecimal.ONE.add(rate)).setScale(2, RoundingMode.HALF_UP);
        BigDecimal installmentPrice = billing.divide(BigDecimal.valueOf(installments), 2, RoundingMode.HALF_UP);
        BigDecimal basePrice = total.divide(BigDecimal.valueOf(installments), 2, RoundingMode.HALF_UP);
        BigDecimal surcharge = billing.subtract(total);
        JsonObject data = new JsonObject();
        data.addProperty("description", installments + (installments == 1 ? " cuota" : " cuotas")
                + (rate.signum() == 0 && installments > 1 ? " sin interés" : "") + " de " + money(installmentPrice));
        data.addProperty("installments", installments);
        data.addProperty("gateway_installments", installments);
        data.addProperty("installment_price", installmentPrice);
        data.addProperty("installment_base_price", basePrice);
        data.addProperty("installment_surcharge", installmentPrice.subtract(basePrice));
        data.addProperty("billing_price", billing);
        data.addProperty("general_condition", rate.signum() == 0);
        data.addProperty("tfc", rate.max(BigDecimal.ZERO).multiply(tfcPerRate).multiply(BigDecimal.valueOf(100)).setScale(2, RoundingMode.HALF_UP));
        data.addProperty("eapr", rate.max(BigDecimal.ZERO).multiply(BigDecimal.valueOf(100)).setScale(2, RoundingMode.HALF_UP));
        data.add("summary", JsonNull.INSTANCE);
        data.addProperty("surcharge", surcharge);
        return data;
    }

    /** Saves the chosen bank and installments, known among the cart's options; the surcharge enters the cart's prices. */
    private Object postPayment(Request request) throws ApiError {
        String cartId = request.param("id");
        JsonObject body = request.json().getAsJsonObject();
        long methodId = body.get("payment_method_id").getAsLong();
        int installments = body.has("installments") && !body.get("installments").isJsonNull() ? body.get("installments").getAsInt() : 1;
        for (JsonElement optionElement : paymentOptions(cartId)) {
            JsonObject option = optionElement.getAsJsonObject();
            for (JsonElement methodElement : array(option, "payment_methods")) {
                JsonObject method = methodElement.getAsJsonObject();
                if (method.get("id").getAsLong() != methodId) {
                    continue;
                }
                if (option.has("invalid_reason") && !option.get("invalid_reason").isJsonNull()) {
                    throw new ApiError(400, reason(400, string(object(option, "invalid_reason"), "text")));
                }
                if (method.has("invalid_reason")) {
                    throw new ApiError(400, reason(400, string(object(method, "invalid_reason"), "text")));
                }
                if (option.get("should_validate_rate").getAsBoolean()) {
                    throw new ApiError(400, reason(400, "Validá tu identidad para usar " + string(option, "card_name")));
                }
                for (JsonElement planElement : array(method, "payment_method_data")) {
                    JsonObject plan = planElement.getAsJsonObject();
                    if (plan.get("installments").getAsInt() == installments) {
                        JsonObject payment = new JsonObject();
                        payment.addProperty("card_id", string(option, "card_id"));
                        payment.addProperty("card_name", string(option, "card_name"));
                        payment.addProperty("payment_method_id", methodId);
                        payment.addProperty("merchant", string(method, "merchant"));
                        payment.addProperty("bank", string(method, "name"));
                        payment.addProperty("installments", installments);
                        payment.addProperty("description", string(plan, "description"));
                        payment.add("surcharge", plan.get("surcharge"));
                        payment.add("billing_price", plan.get("billing_price"));
                        JsonObject checkout = checkout(mBackend, cartId);
                        synchronized (checkout) {
                            checkout.add("payment", payment);
                        }
                        updateCheckoutPrices(mBackend, cartId);
                        return cart(mBackend, cartId);
                    }
                }
                throw new ApiError(400, reason(400, "No hay plan de " + installments + " cuotas para " + string(method, "name")));
            }
        }
        throw new ApiError(400, reason(400, "El medio de pago no está disponible"));
    }

    /**
     * Store credit: the customer must be a signed-up user of the store with that document
     * (my-account's sessions/users) or, for a guest, any document of 7 or 8 digits and a name; the
     * answer is the credit option, now usable and carrying the validated customer.
     */
    private Object postCredits(Request request) throws ApiError {
        String cartId = request.param("cartId");
        cart(mBackend, cartId);
        JsonObject customer = request.json().getAsJsonObject();
        String document = string(customer, "document_number");
        if (empty(string(customer, "first_name")) || empty(string(customer, "last_name")) || document == null || !document.matches("\\d{7,8}")) {
            throw new ApiError(400, reason(400, "No pudimos validar tu identidad con esos datos"));
        }
        JsonObject checkout = checkout(mBackend, cartId);
        synchronized (checkout) {
            checkout.add("credit_customer", customer);
        }
        for (JsonElement element : paymentOptions(cartId)) {
            if (element.getAsJsonObject().get("customer_data") != null && !element.getAsJsonObject().get("customer_data").isJsonNull()) {
                return element;
            }
        }
        throw new ApiError(400, reason(400, "Crédito no disponible"));
    }

    /** Takes every extended warranty off the cart: the cart part puts its lines back to the factory warranty and computes the cart again. */
    private Object deleteWarranties(Request request) throws ApiError {
        cart(mBackend, request.param("cartId"));
        return CartWishlistRoutes.removeWarranties(mBackend, request);
    }

    /** A purchase made in the last day with the same owner email and total is a probable duplicate; else 404. */
    private Object getDuplicated(Request request) throws ApiError {
        String cartId = request.param("cartId");
        cart(mBackend, cartId);
        JsonObject checkout = checkout(mBackend, cartId);
        String email = string(object(object(checkout, "billing"), "titular_info"), "email");
        BigDecimal total = totalBeforeSurcharge(mBackend, cartId);
        for (JsonObject sale : sales().values()) {
            if (email != null && email.equalsIgnoreCase(string(sale, "email")) && total.compareTo(decimal(sale, "total")) == 0
                    && System.currentTimeMillis() - sale.get("time").getAsLong() < 24L * 3600 * 1000) {
                JsonObject answer = new JsonObject();
                answer.addProperty("cart_id", string(sale, "cart_id"));
                answer.addProperty("date_description", string(sale, "date_description"));
                answer.addProperty("email", email);
                return answer;
            }
        }
        throw new ApiError(404, reason(404, "Sin compras parecidas"));
    }

    /** The signed-in user's saved cards (seeded), plus the cards tokenized by the user's purchases. */
    private Object getSavedCards(Request request) throws ApiError {
        cart(mBackend, request.param("id"));
        signedIn(request);
        JsonArray cards = new JsonArray();
        for (JsonElement element : methodsData().getAsJsonArray("saved_cards")) {
            JsonObject card = element.getAsJsonObject().deepCopy();
            card.addProperty("card_image_url", mBackend.imageUrl("card-" + card.remove("card_image").getAsString()));
            cards.add(card);
        }
        return items(cards);
    }

    private Map<String, JsonObject> tokens() {
        return mBackend.state("checkout-tokens", LinkedHashMap::new);
    }

    private Map<String, JsonObject> sales() {
        return mBackend.state("checkout-sales", LinkedHashMap::new);
    }

    /**
     * Decidir stand-in: a new card needs 13 to 19 digits, a month and year and a security code; a
     * saved card its token and code. Billing: the card is declined (402) unless payments are
     * approved by a test.
     */
    private Object postToken(Request request) throws ApiError {
        JsonObject body = request.json().getAsJsonObject();
        String number = string(body, "card_number");
        String token = string(body, "token");
        if (empty(string(body, "security_code"))) {
            throw new ApiError(400, decidirError("invalid_request_error", "security_code"));
        }
        String bin;
        String lastFour;
        if (!empty(token)) {
            if (!token.startsWith("tok_")) {
                throw new ApiError(400, decidirError("invalid_request_error", "token"));
            }
            // For a saved-card token this stub always answers the same fixed bin and takes the
            // last four digits from the token string itself. The Decidir service instead reports
            // the bin and last four digits of the card stored under that token.
            bin = "424242";
            lastFour = token.substring(token.length() - 4);
        } else {
            if (number == null || !number.replaceAll("\\s", "").matches("\\d{13,19}")) {
                throw new ApiError(400, decidirError("invalid_request_error", "card_number"));
            }
            if (empty(string(body, "card_expiration_month")) || empty(string(body, "card_expiration_year"))) {
                throw new ApiError(400, decidirError("invalid_request_error", "card_expiration"));
            }
            number = number.replaceAll("\\s", "");
            bin = number.substring(0, 6);
            lastFour = number.substring(number.length() - 4);
        }
        if (!Backend.paymentsApproved) {
            throw new ApiError(402, decidirError("card_declined", "Tarjeta rechazada"));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("id", UUID.randomUUID().toString());
        answer.addProperty("bin", bin);
        answer.addProperty("last_four_digits", lastFour);
        tokens().put(answer.get("id").getAsString(), answer);
        return answer;
    }

    private static JsonObject decidirError(String type, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("error_type", type);
        body.addProperty("reason", message);
        return body;
    }

    /**
     * The purchase: delivery (if the cart has physical items), payment and billing must be saved;
     * a card payment needs a token issued by the Decidir stand-in. Billing: the payment is
     * declined (400, type PAYMENT with the card as reason_extra) unless payments are approved by a
     * test. A purchase by store credit or with home delivery asks the risk questions.
     */
    private Object postCheckout(Request request) throws ApiError {
        String cartId = request.param("id");
        JsonObject cart = cart(mBackend, cartId);
        JsonObject checkout = checkout(mBackend, cartId);
        JsonObject body = request.json().getAsJsonObject();
        JsonObject delivery = object(checkout, "delivery");
        JsonObject payment = object(checkout, "payment");
        if (delivery == null && hasPhysicalItems(cart)) {
            throw new ApiError(400, checkoutError("DELIVERY", "Elegí cómo recibir tu compra", null));
        }
        if (payment == null) {
            throw new ApiError(400, checkoutError("PAYMENT", "Elegí un medio de pago", null));
        }
        if (object(checkout, "billing") == null) {
            throw new ApiError(400, checkoutError("BILLING", "Completá los datos del titular", null));
        }
        String merchant = String.valueOf(string(payment, "merchant"));
        if (merchant.contains("CREDIT_CARD_DECIDIR")) {
            String token = string(body, "payment_token");
            if (empty(token) || !tokens().containsKey(token)) {
                throw new ApiError(400, checkoutError("CREDIT_CARD", "No pudimos validar la tarjeta", null));
            }
        }
        if (!Backend.paymentsApproved) {
            JsonObject extra = new JsonObject();
            // the payment system names the plan ("CRÉDITO PELLENIA" opens the app's store-credit help, "MASTERCARD PELLENIA" its credit card help)
            extra.addProperty("type", string(payment, "card_name").toUpperCase(new java.util.Locale("es", "AR")));
            extra.addProperty("text", "Tu pago con " + string(payment, "card_name") + " fue rechazado. Probá con otro medio de pago.");
            throw new ApiError(400, checkoutError("PAYMENT", "El pago fue rechazado", extra));
        }
        String saleId = String.valueOf(100000 + sales().size() + 1);
        JsonObject sale = new JsonObject();
        sale.addProperty("cart_id", cartId);
        sale.addProperty("sale_id", saleId);
        sale.addProperty("email", string(object(object(checkout, "billing"), "titular_info"), "email"));
        sale.addProperty("total", decimal(object(cart, "checkout_prices"), "checkout_total").signum() > 0
                ? decimal(object(cart, "checkout_prices"), "checkout_total") : totalBeforeSurcharge(mBackend, cartId));
        sale.addProperty("time", System.currentTimeMillis());
        sale.addProperty("date_description", new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm", java.util.Locale.US).format(new java.util.Date()));
        synchronized (checkout) {
            checkout.add("sale", sale);
        }
        sales().put(saleId, sale);
        JsonObject answer = new JsonObject();
        answer.addProperty("show_risk_questions", merchant.equals("NO_CREDIT_CARD") && "PELLENIA_CREDIT".equals(string(payment, "card_id"))
                || "DELIVERY".equals(string(delivery, "delivery_type")));
        return answer;
    }

    /** "19/12/2026 de 09:00 a 13:00 hs" for a delivery slot given as ISO UTC times. */
    private static String readableSlot(String from, String to) {
        try {
            java.text.SimpleDateFormat iso = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", java.util.Locale.US);
            iso.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
            java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("dd/MM/yyyy", java.util.Locale.US);
            java.text.SimpleDateFormat hour = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.US);
            day.setTimeZone(iso.getTimeZone());
            hour.setTimeZone(iso.getTimeZone());
            return day.format(iso.parse(from)) + " de " + hour.format(iso.parse(from)) + " a " + hour.format(iso.parse(to)) + " hs";
        } catch (java.text.ParseException | NullPointerException e) {
            return from + " - " + to;
        }
    }

    private static boolean hasPhysicalItems(JsonObject cart) {
        for (JsonElement element : array(cart, "items")) {
            String type = string(element.getAsJsonObject(), "type");
            if (type == null || !type.toUpperCase().contains("VIRTUAL")) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject checkoutError(String type, String reason, JsonObject extra) {
        JsonObject body = reason(400, reason);
        body.addProperty("type", type);
        body.add("reason_extra", extra != null ? extra : JsonNull.INSTANCE);
        return body;
    }

    /** The seeded risk questions for the owner of a purchased cart. */
    private Object getQuestions(Request request) throws ApiError {
        String cartId = request.param("id");
        cart(mBackend, cartId);
        JsonObject checkout = checkout(mBackend, cartId);
        JsonObject sale = object(checkout, "sale");
        if (sale == null) {
            throw new ApiError(404, reason(404, "El carrito no tiene una compra"));
        }
        JsonObject titular = object(object(checkout, "billing"), "titular_info");
        JsonObject owner = new JsonObject();
        owner.addProperty("name", string(titular, "first_name") + " " + string(titular, "last_name"));
        owner.addProperty("document", string(titular, "document_number"));
        owner.addProperty("gender", string(titular, "gender"));
        JsonObject answer = new JsonObject();
        answer.addProperty("cart_id", cartId);
        answer.addProperty("lote", "lote-" + string(sale, "sale_id"));
        answer.add("owner", owner);
        answer.add("questions", riskData().get("questions"));
        return answer;
    }

    /** Keeps the answers with the sale; they must name seeded questions and options. */
    private Object postAnswers(Request request) throws ApiError {
        String cartId = request.param("cartId");
        JsonObject checkout = checkout(mBackend, cartId);
        JsonObject body = request.json().getAsJsonObject();
        JsonArray answers = array(body, "answers");
        for (JsonElement element : answers) {
            String questionId = string(element.getAsJsonObject(), "question_id");
            String answerId = string(element.getAsJsonObject(), "answer_id");
            if (questionId == null || answerId == null || !answerId.startsWith(questionId)) {
                throw new ApiError(400, reason(400, "Respuesta inválida"));
            }
        }
        synchronized (checkout) {
            checkout.add("risk_answers", answers);
        }
        return null;
    }

    /** The "gracias" of a purchased cart, built from its items, delivery, payment and owner. */
    private Object getSale(Request request) throws ApiError {
        String cartId = request.param("cartId");
        JsonObject cart = cart(mBackend, cartId);
        JsonObject checkout = checkout(mBackend, cartId);
        JsonObject sale = object(checkout, "sale");
        if (sale == null) {
            throw new ApiError(404, reason(404, "El carrito no tiene una compra"));
        }
        JsonObject titular = object(object(checkout, "billing"), "titular_info");
        JsonObject thanks = new JsonObject();
        thanks.addProperty("title", "¡Gracias por tu compra, " + string(titular, "first_name") + "!");
        thanks.addProperty("subtitle", "Te enviamos el detalle a " + string(titular, "email"));
        JsonObject saleJson = new JsonObject();
        saleJson.addProperty("title", "Número de compra");
        saleJson.addProperty("subtitle", string(sale, "date_description"));
        saleJson.add("message", message("Guardá este número para seguir tu compra."));
        saleJson.addProperty("sale_id", string(sale, "sale_id"));
        thanks.add("sale", saleJson);

        JsonArray items = new JsonArray();
        for (JsonElement element : array(cart, "items")) {
            JsonObject product = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("quantity", (product.has("quantity") ? product.get("quantity").getAsString() : "1") + " u.");
            item.addProperty("description", string(product, "description"));
            item.addProperty("image_url", mBackend.imageUrl("product-" + string(product, "xid")));
            JsonObject warranty = object(product, "warranty");
            item.add("warranty", warranty != null && warranty.has("description") ? warranty.get("description") : JsonNull.INSTANCE);
            items.add(item);
        }
        JsonObject itemsDetail = new JsonObject();
        itemsDetail.addProperty("title", "Productos");
        itemsDetail.add("items", items);
        thanks.add("items_detail", itemsDetail);

        JsonObject delivery = object(checkout, "delivery");
        if (delivery != null) {
            JsonObject deliveryJson = new JsonObject();
            deliveryJson.addProperty("title", "Entrega");
            if ("DELIVERY".equals(string(delivery, "delivery_type"))) {
                JsonObject address = object(delivery, "address");
                JsonObject calendar = object(delivery, "calendar");
                JsonObject shipping = new JsonObject();
                shipping.addProperty("subtitle", "Envío a domicilio");
                shipping.addProperty("description", string(address, "street_name") + " " + string(address, "street_number"));
                shipping.addProperty("static_map_url", mBackend.imageUrl("map-shipping"));
                shipping.addProperty("calendar_title", "Fecha de entrega");
                shipping.addProperty("calendar_description", readableSlot(string(calendar, "date_from"), string(calendar, "date_to")));
                JsonArray persons = new JsonArray();
                for (JsonElement element : array(delivery, "authorized_persons")) {
                    JsonObject person = new JsonObject();
                    person.addProperty("description", string(element.getAsJsonObject(), "first_name") + " "
                            + string(element.getAsJsonObject(), "last_name") + " - " + string(element.getAsJsonObject(), "document_number"));
                    persons.add(person);
                }
                shipping.addProperty("authorized_persons_title", persons.size() > 0 ? "Personas autorizadas" : null);
                shipping.add("authorized_persons_items", persons);
                deliveryJson.add("shipping", shipping);
                JsonObject event = new JsonObject();
                event.addProperty("title", "Entrega de tu compra " + string(sale, "sale_id"));
                event.addProperty("description", "Envío a domicilio");
                event.addProperty("location", string(address, "street_name") + " " + string(address, "street_number"));
                // the app reads the event's times with a numeric zone offset (yyyy-MM-dd'T'HH:mm:ssZ)
                event.addProperty("from", string(calendar, "date_from").replaceFirst("Z$", "+0000"));
                event.addProperty("to", string(calendar, "date_to").replaceFirst("Z$", "+0000"));
                deliveryJson.add("calendar_event", event);
            } else {
                JsonObject store = object(delivery, "store");
                JsonObject pickup = new JsonObject();
                pickup.addProperty("subtitle", "Retiro en " + string(store, "name"));
                pickup.addProperty("description", string(store, "street_name") + " " + string(store, "street_number") + ". " + string(store, "open_time"));
                pickup.addProperty("static_map_url", mBackend.imageUrl("map-" + string(store, "id")));
                boolean deferred = "PICKUP_DEFERRED".equals(string(delivery, "delivery_type"));
                pickup.addProperty("deferred_description", deferred ? "Te avisamos por email cuando esté listo" : null);
                pickup.addProperty("deferred_description_text_color", deferred ? "#F5B400" : null);
                deliveryJson.add("pickup", pickup);
            }
            thanks.add("delivery", deliveryJson);
        }

        JsonObject payment = object(checkout, "payment");
        JsonObject paymentJson = new JsonObject();
        paymentJson.addProperty("title", "Pago");
        paymentJson.addProperty("payment_description", string(payment, "card_name") + " - " + string(payment, "bank") + " - " + string(payment, "description"));
        paymentJson.addProperty("final_price_description_regular", "Total ");
        paymentJson.addProperty("final_price_description_bold", money(decimal(sale, "total")));
        paymentJson.add("cft_tea_description", JsonNull.INSTANCE);
        thanks.add("payment", paymentJson);
        // The purchase's points (as claimPoints counts them): told to a signed-in buyer, else offered for signing in.
        JsonObject gamification = new JsonObject();
        gamification.addProperty("purchase_score", decimal(sale, "total").divide(BigDecimal.valueOf(100), 0, RoundingMode.DOWN).toPlainString());
        if (mBackend.user(request) != null) {
            gamification.addProperty("subtitle", "Sumaste con esta compra");
            gamification.addProperty("total_score_description", "Los verás en tu cuenta de puntos");
        }
        thanks.add("gamification", gamification);
        thanks.addProperty("continue_purchasing", "Seguir comprando");
        // The purchase survey of the loyalty program (LoyaltyRoutes answers it).
        thanks.add("poll_questions", mBackend.state("loyalty.program", () -> mBackend.seed("loyalty-program.json").getAsJsonObject())
                .getAsJsonObject("survey").getAsJsonArray("items").deepCopy());
        return thanks;
    }

    private static JsonObject message(String text) {
        JsonObject message = new JsonObject();
        message.addProperty("text", text);
        message.add("bold_texts", new JsonArray());
        return message;
    }

    /** Points of a purchased cart for the signed-in user: one point per 100 of the total, claimed once. */
    private Object claimPoints(Request request) throws ApiError {
        String cartId = request.param("cartId");
        JsonObject user = signedIn(request);
        JsonObject checkout = checkout(mBackend, cartId);
        JsonObject sale = object(checkout, "sale");
        if (sale == null) {
            throw new ApiError(404, reason(404, "El carrito no tiene una compra"));
        }
        int points = decimal(sale, "total").divide(BigDecimal.valueOf(100), 0, RoundingMode.DOWN).intValue();
        synchronized (checkout) {
            if (checkout.has("points_claimed_by")) {
                throw new ApiError(400, reason(400, "Los puntos de esta compra ya fueron sumados"));
            }
            checkout.addProperty("points_claimed_by", string(user, "email"));
        }
        JsonObject gamification = new JsonObject();
        gamification.addProperty("title", "¡Sumaste " + points + " puntos!");
        gamification.addProperty("subtitle", "Los puntos ya están en tu cuenta");
        gamification.addProperty("score", String.valueOf(points));
        return gamification;
    }

    // ---- identity validation of the signed-in user

    private JsonObject identity(JsonObject user) {
        Map<String, JsonObject> identities = mBackend.state("checkout-identities", LinkedHashMap::new);
        synchronized (identities) {
            return identities.computeIfAbsent(String.valueOf(string(user, "email")), k -> new JsonObject());
        }
    }

    /** Starts a validation for the given person: the seeded questions, unless the user is blocked. */
    private Object postIdentity(Request request) throws ApiError {
        JsonObject user = signedIn(request);
        JsonObject body = request.json().getAsJsonObject();
        if (empty(string(body, "first_name")) || empty(string(body, "last_name")) || empty(string(body, "doc_number"))
                || empty(string(body, "gender"))) {
            throw new ApiError(400, reason(400, "Completá tus datos"));
        }
        JsonObject identity = identity(user);
        synchronized (identity) {
            if ("BLOCKED".equals(string(identity, "status"))) {
                throw new ApiError(403, reason(403, "Tu identidad está bloqueada para validar"));
            }
            identity.add("person", body);
            identity.addProperty("round", 0);
        }
        JsonObject answer = new JsonObject();
        answer.add("questions", publicQuestions(riskData().getAsJsonArray("identity_questions")));
        return answer;
    }

    private static JsonArray publicQuestions(JsonArray questions) {
        JsonArray copy = questions.deepCopy();
        for (JsonElement element : copy) {
            element.getAsJsonObject().remove("answer");
        }
        return copy;
    }

    /**
     * Checks the answers against the seeded ones: all right -> VALID; a wrong first round -> more
     * questions; a wrong later round -> BLOCKED (after identity_max_attempts rounds).
     */
    private Object putIdentityAnswers(Request request) throws ApiError {
        JsonObject user = signedIn(request);
        JsonObject identity = identity(user);
        JsonObject data = riskData();
        JsonArray asked = identity.has("round") && identity.get("round").getAsInt() > 0
                ? data.getAsJsonArray("identity_more_questions") : data.getAsJsonArray("identity_questions");
        Map<String, String> given = new LinkedHashMap<>();
        for (JsonElement element : array(request.json().getAsJsonObject(), "answers")) {
            given.put(string(element.getAsJsonObject(), "question_id"), string(element.getAsJsonObject(), "answer_id"));
        }
        boolean right = true;
        for (JsonElement element : asked) {
            JsonObject question = element.getAsJsonObject();
            right &= string(question, "answer").equals(given.get(string(question, "id")));
        }
        JsonObject answer = new JsonObject();
        synchronized (identity) {
            int round = identity.has("round") ? identity.get("round").getAsInt() + 1 : 1;
            identity.addProperty("round", round);
            if (right) {
                identity.addProperty("status", "VALID");
                user.addProperty("identity_status", "VALID");
                answer.addProperty("status", "VALID");
            } else if (round < data.get("identity_max_attempts").getAsInt()) {
                answer.addProperty("status", "PENDING");
                answer.add("more_questions", publicQuestions(data.getAsJsonArray("identity_more_questions")));
            } else {
                identity.addProperty("status", "BLOCKED");
                user.addProperty("identity_status", "BLOCKED");
                answer.addProperty("status", "BLOCKED");
            }
        }
        return answer;
    }

    /** The contact form of a blocked user: an email or a phone is needed; it is kept with the identity. */
    private Object postBlockedContact(Request request) throws ApiError {
        JsonObject user = signedIn(request);
        JsonObject body = request.json().getAsJsonObject();
        if (empty(string(body, "email")) && empty(string(body, "phone_number"))) {
            throw new ApiError(400, reason(400, "Dejanos un email o un teléfono"));
        }
        JsonObject identity = identity(user);
        synchronized (identity) {
            JsonArray contacts = array(identity, "contacts");
            contacts.add(body);
            identity.add("contacts", contacts);
        }
        return null;
    }
}
