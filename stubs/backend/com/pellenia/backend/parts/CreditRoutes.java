package com.pellenia.backend.parts;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pellenia.backend.ApiError;
import com.pellenia.backend.Backend;
import com.pellenia.backend.Request;

/**
 * Backend stand-in routes of the app's credit part: the store credit ("Crédito Pellenia") and the
 * Pellenia credit card account, answered for the signed-in user (the session's "email").
 * <ul>
 * <li>GET me/credit/resume: the user's store credit (credit-store-credit.json); a user listed under
 * status_codes gets that error (4001 validate identity, 4002 blocked, 4004 not available), as does a user
 * whose identity_status (my-account's user, set by identity validation) is BLOCKED (4002); any other
 * user 4003 (no credit). Not signed in: 401.</li>
 * <li>GET me/credit_cards/summary and me/credit_cards/last_summary: the card account of the
 * x-fiden-account header (the debug card login) or else of the signed-in user
 * (credit-card-accounts.json); errors as above (4003: no card). Neither header nor session: 401.</li>
 * <li>GET help/credit, help/credit_card: what the two help screens show (credit-help.json).</li>
 * </ul>
 * Error bodies are the app's credit error models: {"status_code": ..., "reason": ...}.
 */
public final class CreditRoutes implements Backend.Part {

    @Override
    public void register(Backend backend) {
        backend.on("GET", "mapi", "me/credit/resume", request -> storeCredit(backend, request));
        backend.on("GET", "mapi", "me/credit_cards/summary", request -> cardAccount(backend, request).get("summary"));
        backend.on("GET", "mapi", "me/credit_cards/last_summary", request -> cardAccount(backend, request).get("last_summary"));
        backend.on("GET", "mapi", "help/credit", request -> backend.seed("credit-help.json").getAsJsonObject().get("store_credit"));
        backend.on("GET", "mapi", "help/credit_card", request -> backend.seed("credit-help.json").getAsJsonObject().get("credit_card"));
        backend.on("GET", "statics", "mobile/credit/pago-mis-cuentas.html", request ->
                "<html><body><h1>PagoMisCuentas</h1><p>Ingresá a tu home banking, elegí Pagos, rubro Tarjetas y Créditos, y buscá Crédito Pellenia.</p></body></html>");
        backend.on("GET", "statics", "mobile/credit-card/terms.html", request ->
                "<html><body><h1>Términos y condiciones</h1><p>Tarjeta Pellenia MasterCard.</p></body></html>");
    }

    private static Object storeCredit(Backend backend, Request request) throws ApiError {
        String email = signedInEmail(backend, request);
        if (email == null) {
            throw new ApiError(401, "Iniciá sesión para ver tu crédito.");
        }
        JsonObject seed = backend.seed("credit-store-credit.json").getAsJsonObject();
        JsonObject user = backend.user(request);
        if (user.has("identity_status") && "BLOCKED".equals(user.get("identity_status").getAsString())) {
            throw new ApiError(400, seed.get("blocked_identity"));
        }
        JsonObject accounts = seed.getAsJsonObject("accounts");
        if (accounts.has(email)) {
            return accounts.get(email);
        }
        throw statusError(seed, email, "no_credit");
    }

    private static JsonObject cardAccount(Backend backend, Request request) throws ApiError {
        JsonObject seed = backend.seed("credit-card-accounts.json").getAsJsonObject();
        JsonObject accounts = seed.getAsJsonObject("accounts");
        String accountNumber = request.header("x-fiden-account");
        String email = signedInEmail(backend, request);
        if (accountNumber == null || accountNumber.isEmpty()) {
            if (email == null) {
                throw new ApiError(401, "Iniciá sesión para ver tu tarjeta.");
            }
            JsonObject users = seed.getAsJsonObject("users");
            accountNumber = users.has(email) ? users.get(email).getAsString() : null;
        }
        if (accountNumber != null && accounts.has(accountNumber)) {
            return accounts.getAsJsonObject(accountNumber);
        }
        throw statusError(seed, email, "no_card");
    }

    /** The user's listed error, or the given default one; HTTP 400 with {status_code, reason}. */
    private static ApiError statusError(JsonObject seed, String email, String defaultKey) {
        JsonObject codes = seed.getAsJsonObject("status_codes");
        JsonElement body = email != null && codes.has(email) ? codes.get(email) : seed.get(defaultKey);
        return new ApiError(400, body);
    }

    private static String signedInEmail(Backend backend, Request request) {
        JsonObject user = backend.user(request);
        if (user == null || !user.has("email") || user.get("email").isJsonNull()) {
            return null;
        }
        return user.get("email").getAsString().trim().toLowerCase();
    }
}
