package com.pellenia.backend.parts;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pellenia.backend.ApiError;
import com.pellenia.backend.Backend;
import com.pellenia.backend.Request;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Backend stand-in routes of the app's myaccount part (MAPI): sign up, account confirmation, sign
 * in (e-mail and password, or a Facebook token), sessions, sign out, password recovery and change,
 * the signed-in user's data, preferences and purchases, and the invoice download.
 *
 * Users are kept in memory by e-mail, each a JsonObject in the app's User JSON plus "password",
 * "confirmed", "score", "preferences" (selected ids) and "purchases". A session is created only for
 * a user who signed up with that password (or for the Facebook stand-in's token); it goes into
 * backend.sessions() under its session id, which the app then sends as x-session-id, with the
 * user's JsonObject as value. Sign-up and recovery e-mails are not sent: their codes are kept in
 * the state ("myaccount.confirmations", "myaccount.recoveries", code to e-mail) for tests to read,
 * as the link in the mail would carry them.
 */
public final class MyAccountRoutes implements Backend.Part {

    private static final String INVALID_PASSWORD = "INVALID_PASSWORD";

    private Backend mBackend;

    @Override
    public void register(Backend backend) {
        mBackend = backend;
        backend.on("POST", "mapi", "users", this::postSignUp);
        backend.on("GET", "mapi", "users/confirmation/{code}", this::getConfirmation);
        backend.on("POST", "mapi", "users/recovery", this::postRecovery);
        backend.on("PUT", "mapi", "users/recovery/{recoveryCode}", this::putRecovery);
        backend.on("POST", "mapi", "sessions", this::postSession);
        backend.on("GET", "mapi", "sessions", this::getSessions);
        backend.on("DELETE", "mapi", "sessions", this::deleteCurrentSession);
        backend.on("DELETE", "mapi", "sessions/{session}", this::deleteSession);
        backend.on("GET", "mapi", "me", this::getMe);
        backend.on("PUT", "mapi", "me", this::putMe);
        backend.on("PUT", "mapi", "me/password/change", this::putPasswordChange);
        backend.on("GET", "mapi", "me/preferences", this::getPreferences);
        backend.on("PUT", "mapi", "me/preferences", this::putPreferences);
        backend.on("GET", "mapi", "me/purchases", this::getPurchases);
        backend.on("GET", "mapi", "me/purchases/{id}", this::getPurchase);
        backend.on("GET", "mapi", "me/purchases/{id}/invoice", this::getInvoice);
    }

    /* State */

    /** Users by lower-cased e-mail, seeded from myaccount-users.json. */
    private Map<String, JsonObject> users() {
        return mBackend.state("myaccount.users", () -> {
            Map<String, JsonObject> users = new LinkedHashMap<>();
            for (JsonElement user : mBackend.seed("myaccount-users.json").getAsJsonArray()) {
                users.put(key(string(user.getAsJsonObject(), "email")), user.getAsJsonObject());
            }
            return users;
        });
    }

    /** Session details (id, device, date) by session id; the user of each is in backend.sessions(). */
    private Map<String, JsonObject> sessionDetails() {
        return mBackend.state("myaccount.sessionDetails", LinkedHashMap::new);
    }

    /** Account confirmation codes (sent by mail on sign-up) to e-mail. */
    public static Map<String, String> confirmations(Backend backend) {
        return backend.state("myaccount.confirmations", LinkedHashMap::new);
    }

    /** Password recovery codes (sent by mail) to e-mail. */
    public static Map<String, String> recoveries(Backend backend) {
        return backend.state("myaccount.recoveries", LinkedHashMap::new);
    }

    /** The preferences users can choose from, seeded from myaccount-preferences.json. */
    private JsonArray preferenceCatalog() {
        return mBackend.state("myaccount.preferences", () -> mBackend.seed("myaccount-preferences.json").getAsJsonArray());
    }

    /* Sign up, confirmation and recovery */

    /** POST users: a new, unconfirmed user; the answer's reason tells to confirm by mail. */
    private Object postSignUp(Request request) throws ApiError {
        JsonObject body = object(request.json());
        String email = string(body, "email");
        String password = string(body, "password");
        if (isEmpty(email) || isEmpty(password) || isEmpty(string(body, "first_name")) || isEmpty(string(body, "last_name"))
                || isEmpty(string(body, "doc_type")) || isEmpty(string(body, "doc_number"))) {
            throw new ApiError(400, message("Completá todos los datos para registrarte."));
        }
        Map<String, JsonObject> users = users();
        synchronized (users) {
            if (users.containsKey(key(email))) {
                throw new ApiError(400, message("Ya existe una cuenta con el e-mail " + email + "."));
            }
            JsonObject user = body.deepCopy();
            user.addProperty("confirmed", false);
            user.addProperty("identity_status", "PENDING");
            user.addProperty("score", "0");
            user.add("preferences", new JsonArray());
            user.add("purchases", new JsonArray());
            users.put(key(email), user);
            confirmations(mBackend).put(code(), email);
        }
        return message("Te enviamos un e-mail a " + email + " para que confirmes tu cuenta.");
    }

    /** GET users/confirmation/{code}: confirms the account the code was sent for. */
    private Object getConfirmation(Request request) throws ApiError {
        String email = confirmations(mBackend).remove(request.param("code"));
        JsonObject user = email == null ? null : users().get(key(email));
        if (user == null) {
            throw new ApiError(400, message("El enlace de confirmación no es válido o ya fue usado."));
        }
        user.addProperty("confirmed", true);
        return null;
    }

    /** POST users/recovery {email}: a recovery code for a known e-mail. */
    private Object postRecovery(Request request) throws ApiError {
        String email = string(object(request.json()), "email");
        if (isEmpty(email) || !users().containsKey(key(email))) {
            throw new ApiError(404, message("No encontramos una cuenta con ese e-mail."));
        }
        recoveries(mBackend).put(code(), email);
        return message("Te enviamos un e-mail a " + email + " con los pasos para elegir una nueva contraseña.");
    }

    /** PUT users/recovery/{recoveryCode} {confirmationCode, password}: sets the new password. */
    private Object putRecovery(Request request) throws ApiError {
        JsonObject body = object(request.json());
        String password = string(body, "password");
        String email = recoveries(mBackend).get(request.param("recoveryCode"));
        if (email == null) {
            throw new ApiError(400, message("El enlace para cambiar tu contraseña no es válido o ya fue usado."));
        }
        if (isEmpty(password)) {
            throw new ApiError(400, message("Ingresá una contraseña."));
        }
        recoveries(mBackend).remove(request.param("recoveryCode"));
        users().get(key(email)).addProperty("password", password);
        return null;
    }

    /* Sessions */

    /** POST sessions {email, password} or {access_token}: a new session for that user. */
    private Object postSession(Request request) throws ApiError {
        JsonObject body = object(request.json());
        JsonObject user;
        String accessToken = string(body, "access_token");
        if (accessToken != null) {
            // The Facebook stand-in hands out "fb-..." tokens for one plain signed-in user.
            user = accessToken.startsWith("fb-") ? facebookUser() : null;
            if (user == null) {
                throw new ApiError(401, message("No pudimos validar tu cuenta de Facebook."));
            }
        } else {
            user = users().get(key(string(body, "email")));
            String password = string(body, "password");
            if (user == null || password == null || !password.equals(string(user, "password"))) {
                throw new ApiError(401, message("El e-mail o la contraseña no son correctos."));
            }
        }
        String sessionId = UUID.randomUUID().toString();
        JsonObject details = new JsonObject();
        details.addProperty("session_id", sessionId);
        details.addProperty("device_description", deviceDescription(object(body.get("device"))));
        details.addProperty("created_session_date", new SimpleDateFormat("dd/MM/yyyy HH:mm", new Locale("es", "AR")).format(new Date()));
        details.addProperty("email", string(user, "email"));
        synchronized (sessionDetails()) {
            sessionDetails().put(sessionId, details);
            mBackend.sessions().put(sessionId, user);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("session_id", sessionId);
        return answer;
    }

    private JsonObject facebookUser() {
        for (JsonObject user : users().values()) {
            if (user.has("facebook") && user.get("facebook").getAsBoolean()) {
                return user;
            }
        }
        return null;
    }

    private static String deviceDescription(JsonObject device) {
        String type = string(device, "device_type");
        String agent = string(device, "user_agent");
        if (agent != null && agent.contains("ANDROID")) {
            return "App para Android";
        }
        return type != null ? type : "Dispositivo desconocido";
    }

    /** GET sessions: the signed-in user's open sessions. */
    private Object getSessions(Request request) throws ApiError {
        JsonObject user = signedInUser(request);
        JsonArray items = new JsonArray();
        synchronized (sessionDetails()) {
            for (Map.Entry<String, JsonObject> session : sessionDetails().entrySet()) {
                if (mBackend.sessions().get(session.getKey()) == user) {
                    JsonObject item = session.getValue().deepCopy();
                    item.remove("email");
                    items.add(item);
                }
            }
        }
        return items(items);
    }

    /** DELETE sessions: signs the current session out. */
    private Object deleteCurrentSession(Request request) throws ApiError {
        signedInUser(request);
        synchronized (sessionDetails()) {
            sessionDetails().remove(request.sessionId());
            mBackend.sessions().remove(request.sessionId());
        }
        return null;
    }

    /** DELETE sessions/{session}: closes another session of the same user. */
    private Object deleteSession(Request request) throws ApiError {
        JsonObject user = signedInUser(request);
        String sessionId = request.param("session");
        synchronized (sessionDetails()) {
            if (mBackend.sessions().get(sessionId) != user) {
                throw new ApiError(404, message("La sesión no existe."));
            }
            sessionDetails().remove(sessionId);
            mBackend.sessions().remove(sessionId);
        }
        return null;
    }

    /* The signed-in user */

    /** The user of the request's session, or 401 (the app then asks to sign in again). */
    private JsonObject signedInUser(Request request) throws ApiError {
        if (request.sessionId() == null) {
            throw new ApiError(400, message("Missing header 'x-session-id'"));
        }
        JsonObject user = mBackend.user(request);
        if (user == null) {
            throw new ApiError(401, message("Tu sesión expiró. Ingresá nuevamente."));
        }
        return user;
    }

    /** GET me[?include=user_stats]: the user's data as the app's User. */
    private Object getMe(Request request) throws ApiError {
        JsonObject user = signedInUser(request);
        JsonObject answer = new JsonObject();
        for (String field : new String[]{"email", "first_name", "last_name", "doc_type", "doc_number", "gender", "birth_date",
                "telephone_country_code", "telephone_area_code", "telephone_number", "identity_status"}) {
            if (user.has(field)) {
                answer.add(field, user.get(field));
            }
        }
        if ("user_stats".equals(request.query("include"))) {
            JsonObject stats = new JsonObject();
            stats.addProperty("score", string(user, "score"));
            stats.addProperty("purchases", String.valueOf(user.getAsJsonArray("purchases").size()));
            stats.addProperty("favorites", String.valueOf(CartWishlistRoutes.wishedXids(mBackend, request).size()));
            answer.add("user_stats", stats);
        }
        return answer;
    }

    /** PUT me: updates the personal data (not the e-mail, password or identity). */
    private Object putMe(Request request) throws ApiError {
        JsonObject user = signedInUser(request);
        JsonObject body = object(request.json());
        if (isEmpty(string(body, "first_name")) || isEmpty(string(body, "last_name"))
                || isEmpty(string(body, "doc_type")) || isEmpty(string(body, "doc_number"))) {
            throw new ApiError(400, message("Completá tus datos."));
        }
        for (String field : new String[]{"first_name", "last_name", "doc_type", "doc_number", "gender", "birth_date",
                "telephone_country_code", "telephone_area_code", "telephone_number"}) {
            if (body.has(field)) {
                user.add(field, body.get(field));
            }
        }
        return message("Tus datos se guardaron.");
    }

    /** PUT me/password/change {email, old_password, new_password}. */
    private Object putPasswordChange(Request request) throws ApiError {
        JsonObject user = signedInUser(request);
        JsonObject body = object(request.json());
        String newPassword = string(body, "new_password");
        if (!String.valueOf(string(body, "old_password")).equals(string(user, "password"))) {
            JsonObject error = message("La contraseña actual no es correcta.");
            error.addProperty("enumName", INVALID_PASSWORD);
            throw new ApiError(400, error);
        }
        if (isEmpty(newPassword)) {
            throw new ApiError(400, message("Ingresá la contraseña nueva."));
        }
        user.addProperty("password", newPassword);
        return message("Tu contraseña fue cambiada.");
    }

    /** GET me/preferences: every preference, marked selected when the user chose it. */
    private Object getPreferences(Request request) throws ApiError {
        JsonObject user = signedInUser(request);
        JsonArray selected = user.getAsJsonArray("preferences");
        JsonArray items = new JsonArray();
        for (JsonElement element : preferenceCatalog()) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            item.addProperty("selected", selected.contains(item.get("id")));
            items.add(item);
        }
        return items(items);
    }

    /** PUT me/preferences {items}: keeps the ids of the items sent as selected. */
    private Object putPreferences(Request request) throws ApiError {
        JsonObject user = signedInUser(request);
        JsonArray items = object(request.json()).getAsJsonArray("items");
        if (items == null) {
            throw new ApiError(400, message("Faltan las preferencias."));
        }
        JsonArray selected = new JsonArray();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            if (item.has("selected") && item.get("selected").getAsBoolean()) {
                selected.add(item.get("id"));
            }
        }
        user.add("preferences", selected);
        return new JsonObject();
    }

    /** GET me/purchases: the user's purchases, and the identity row while it is not validated. */
    private Object getPurchases(Request request) throws ApiError {
        JsonObject user = signedInUser(request);
        JsonObject answer = new JsonObject();
        answer.add("items", user.getAsJsonArray("purchases").deepCopy());
        String status = string(user, "identity_status");
        if (status != null && !"VALID".equalsIgnoreCase(status)) {
            JsonObject identity = new JsonObject();
            identity.addProperty("status", status);
            boolean blocked = "BLOCKED".equalsIgnoreCase(status);
            identity.addProperty("title", blocked ? "Tu identidad está bloqueada" : "Validá tu identidad");
            identity.addProperty("subtitle", blocked ? "Envianos tus datos para desbloquearla."
                    : "Respondé unas preguntas para comprar más rápido y seguro.");
            answer.add("identity", identity);
        }
        return answer;
    }

    /** GET me/purchases/{id}: one of the user's purchases. */
    private Object getPurchase(Request request) throws ApiError {
        return purchase(request).deepCopy();
    }

    /** GET me/purchases/{id}/invoice: the purchase's invoice (a tiny PDF text). */
    private Object getInvoice(Request request) throws ApiError {
        JsonObject purchase = purchase(request);
        JsonObject invoice = purchase.getAsJsonObject("invoice");
        if (invoice == null) {
            throw new ApiError(404, message("La compra no tiene factura."));
        }
        return "%PDF-1.4\n% Factura " + string(invoice, "number") + " de la compra " + string(purchase, "id") + "\n%%EOF\n";
    }

    private JsonObject purchase(Request request) throws ApiError {
        JsonObject user = signedInUser(request);
        for (JsonElement element : user.getAsJsonArray("purchases")) {
            if (request.param("id").equals(string(element.getAsJsonObject(), "id"))) {
                return element.getAsJsonObject();
            }
        }
        throw new ApiError(404, message("No encontramos la compra " + request.param("id") + "."));
    }

    /* Helpers */

    /** The app's error and message model: {"reason": ...}. */
    private static JsonObject message(String reason) {
        JsonObject message = new JsonObject();
        message.addProperty("reason", reason);
        return message;
    }

    private static JsonObject items(JsonArray items) {
        JsonObject container = new JsonObject();
        container.add("items", items);
        return container;
    }

    private static String code() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    }

    private static String key(String email) {
        return email == null ? "" : email.trim().toLowerCase(Locale.ROOT);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static JsonObject object(JsonElement element) {
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    private static String string(JsonObject object, String field) {
        JsonElement value = object == null ? null : object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
