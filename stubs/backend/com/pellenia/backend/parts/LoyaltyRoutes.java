package com.pellenia.backend.parts;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.pellenia.backend.ApiError;
import com.pellenia.backend.Backend;
import com.pellenia.backend.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Backend stand-in routes of the app's loyalty part: the points dashboard, the coupons that points
 * buy (detail and exchange, which spends the points), the points history, the coupons the user
 * holds, the daily scratch card, the purchase survey and the scoring actions (rate the app, share
 * a list). Every "me/..." answer is for the signed-in user (backend.user(request)); each user gets
 * a points account seeded from loyalty-program.json the first time it is used, and every write
 * (an exchange, a scratch, a survey, an event) changes that account, so later reads show it.
 */
public final class LoyaltyRoutes implements Backend.Part {

    private static final String[] MONTHS = {"Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio",
            "Agosto", "Septiembre", "Octubre", "Noviembre", "Diciembre"};

    /**
     * One user's points account. The balance is the user's own "score" (the my-account part's user
     * JSON, which the drawer shows), so both always agree.
     */
    private static final class Account {
        JsonObject user;
        /** Newest first: {date (ms), title, subtitle, score}. */
        final List<JsonObject> history = new ArrayList<>();
        /** The coupons the user holds (CouponExchanged), newest first. */
        final List<JsonObject> coupons = new ArrayList<>();
        /** Keys of the scoring actions already done (events, "SURVEY"). */
        final Set<String> done = new HashSet<>();
        /** Days (yyyy-MM-dd) whose scratch card was scratched. */
        final Set<String> scratchedDays = new HashSet<>();
        int codes;

        int score() {
            JsonElement score = user.get("score");
            return score == null || score.isJsonNull() || score.getAsString().isEmpty() ? 0 : Integer.parseInt(score.getAsString());
        }

        void addScore(int points) {
            user.addProperty("score", String.valueOf(score() + points));
        }
    }

    private Backend mBackend;

    @Override
    public void register(Backend backend) {
        mBackend = backend;
        backend.on("GET", "mapi", "me/scoring/dashboard", this::getDashboard);
        backend.on("GET", "mapi", "me/scoring/coupon_templates", request -> {
            account(request);
            JsonArray items = new JsonArray();
            for (JsonElement template : program().getAsJsonArray("coupon_templates")) {
                items.add(couponPreview(template.getAsJsonObject()));
            }
            return items(items);
        });
        backend.on("GET", "mapi", "me/scoring/coupon_templates/{id}", this::getCouponDetail);
        backend.on("POST", "mapi", "me/scoring/coupon_templates/{id}/coupons", this::exchangeCoupon);
        backend.on("GET", "mapi", "me/scoring/history", this::getHistory);
        backend.on("GET", "mapi", "me/coupons", this::getMyCoupons);
        backend.on("POST", "mapi", "me/scoring/actions/execute_event", this::executeEvent);
        backend.on("GET", "mapi", "me/scratches/daily", this::getDailyScratchCard);
        backend.on("POST", "mapi", "me/scratches/coupon_templates/{id}/coupons", this::scratch);
        backend.on("GET", "mapi", "surveys", request -> {
            JsonArray items = new JsonArray();
            for (JsonElement question : program().getAsJsonObject("survey").getAsJsonArray("items")) {
                items.add(question.deepCopy());
            }
            return items(items);
        });
        backend.on("POST", "mapi", "surveys", this::postSurvey);
    }

    // --- state

    /** The program (seed), with "{base}" resolved; tests may change it through backend.state. */
    private JsonObject program() {
        return mBackend.state("loyalty.program", () -> mBackend.seed("loyalty-program.json").getAsJsonObject());
    }

    private Map<String, Account> accounts() {
        return mBackend.state("loyalty.accounts", LinkedHashMap::new);
    }

    /** The signed-in user's account, made from the seed on first use; 401 without a session. */
    private Account account(Request request) throws ApiError {
        JsonObject user = mBackend.user(request);
        if (user == null) {
            throw new ApiError(401, "Sign in required");
        }
        return accountOf(user, request.sessionId());
    }

    private Account accountOf(JsonObject user, String sessionId) {
        String key = firstString(user, "email", "id", "user_id", "username");
        if (key == null) {
            key = sessionId;
        }
        Map<String, Account> accounts = accounts();
        synchronized (accounts) {
            Account account = accounts.get(key);
            if (account == null) {
                account = new Account();
                account.user = user;
                JsonObject program = program();
                if (!user.has("score") || user.get("score").isJsonNull()) {
                    user.addProperty("score", program.get("initial_score").getAsString());
                }
                for (JsonElement element : program.getAsJsonArray("initial_history")) {
                    JsonObject seed = element.getAsJsonObject();
                    account.history.add(historyEntry(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(seed.get("days_ago").getAsLong()),
                            string(seed, "title"), string(seed, "subtitle"), seed.get("score").getAsInt()));
                }
                accounts.put(key, account);
            }
            return account;
        }
    }

    // --- dashboard

    /** Without a session the dashboard still answers, with no account (the app then offers sign in). */
    private Object getDashboard(Request request) {
        JsonObject program = program();
        JsonObject user = mBackend.user(request);
        Account account = user == null ? null : accountOf(user, request.sessionId());
        JsonObject home = new JsonObject();
        if (account != null) {
            synchronized (account) {
                JsonObject header = new JsonObject();
                header.addProperty("score", String.valueOf(account.score()));
                header.addProperty("score_description", string(program, "score_description"));
                header.addProperty("show_history_title", string(program, "show_history_title"));
                JsonArray coupons = new JsonArray();
                for (JsonElement template : program.getAsJsonArray("coupon_templates")) {
                    coupons.add(couponPreview(template.getAsJsonObject()));
                }
                header.add("coupons", coupons);
                home.add("account", header);
            }
        } else {
            home.add("account", JsonNull.INSTANCE);
        }
        home.add("ongoing_campaign", program.has("ongoing_campaign") ? program.get("ongoing_campaign").deepCopy() : JsonNull.INSTANCE);
        home.add("how_to_play", program.get("how_to_play").deepCopy());
        JsonObject howToScore = program.getAsJsonObject("how_to_score").deepCopy();
        for (JsonElement element : howToScore.getAsJsonArray("hints")) {
            JsonObject hint = element.getAsJsonObject();
            String eventKey = string(hint, "event_key");
            boolean completed = false;
            if (account != null && eventKey != null) {
                synchronized (account) {
                    completed = account.done.contains(eventKey);
                }
            }
            hint.addProperty("completed", completed);
            hint.remove("event_key");
        }
        home.add("how_to_score", howToScore);
        home.addProperty("terms_and_conditions_url", string(program, "terms_and_conditions_url"));
        return home;
    }

    /** A coupon template as the app lists it (Account.Coupon). */
    private static JsonObject couponPreview(JsonObject template) {
        JsonObject coupon = new JsonObject();
        for (String key : new String[]{"coupon_type", "first_title", "first_subtitle", "second_title", "second_subtitle",
                "image_url", "image_color", "background_color", "first_color", "second_color"}) {
            coupon.add(key, template.has(key) ? template.get(key).deepCopy() : JsonNull.INSTANCE);
        }
        return coupon;
    }

    private JsonObject template(String couponType) throws ApiError {
        for (JsonElement element : program().getAsJsonArray("coupon_templates")) {
            if (element.getAsJsonObject().get("coupon_type").getAsString().equals(couponType)) {
                return element.getAsJsonObject();
            }
        }
        throw new ApiError(404, "No coupon " + couponType);
    }

    // --- coupons that points buy

    private Object getCouponDetail(Request request) throws ApiError {
        Account account = account(request);
        JsonObject template = template(request.param("id"));
        int cost = template.get("cost").getAsInt();
        JsonObject detail = new JsonObject();
        detail.addProperty("title", string(template, "title"));
        detail.addProperty("subtitle", string(template, "subtitle"));
        detail.addProperty("image_url", string(template, "image_url"));
        JsonObject exchange = new JsonObject();
        synchronized (account) {
            boolean enough = account.score() >= cost;
            exchange.addProperty("score_description", cost + " puntos");
            exchange.addProperty("enable", enough);
            // Plain numbers: the screen labels them, and the points home shows the last one as its score.
            exchange.addProperty("user_current_score", String.valueOf(account.score()));
            exchange.addProperty("score", "-" + cost);
            exchange.addProperty("user_after_exchange_score", String.valueOf(account.score() - cost));
            exchange.addProperty("conditions", enough ? null
                    : "Te faltan " + (cost - account.score()) + " puntos para canjear este cupón.");
        }
        detail.add("exchange", exchange);
        JsonObject legals = new JsonObject();
        legals.addProperty("description", string(template, "conditions"));
        legals.addProperty("url", string(template.getAsJsonObject("legals"), "url"));
        detail.add("legals", legals);
        return detail;
    }

    /** Spends the template's cost and gives the user the coupon; 409 when the points do not reach. */
    private Object exchangeCoupon(Request request) throws ApiError {
        Account account = account(request);
        JsonObject template = template(request.param("id"));
        int cost = template.get("cost").getAsInt();
        synchronized (account) {
            if (account.score() < cost) {
                throw new ApiError(409, "Not enough points: " + account.score() + " < " + cost);
            }
            account.addScore(-cost);
            account.history.add(0, historyEntry(System.currentTimeMillis(), "Canje de cupón", string(template, "title"), -cost));
            JsonObject coupon = newCoupon(account, template.getAsJsonObject("coupon"), "GAMIFICATION",
                    string(template, "image_url"), string(template, "first_title"), string(template, "first_subtitle"));
            account.coupons.add(0, coupon);
            return coupon.deepCopy();
        }
    }

    /** A coupon the user now holds (CouponExchanged), active until its expiration. */
    private static JsonObject newCoupon(Account account, JsonObject spec, String origin, String imageUrl, String title, String subtitle) {
        account.codes++;
        String code = string(spec, "code_prefix") + "-" + String.format(Locale.US, "%04d", 1000 + account.codes * 37 % 9000);
        long expiration = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(spec.get("expiration_days").getAsLong());
        JsonObject coupon = new JsonObject();
        coupon.addProperty("image_url", imageUrl);
        coupon.addProperty("title", title);
        coupon.addProperty("subtitle", subtitle);
        coupon.addProperty("description", string(spec, "description"));
        coupon.addProperty("code_description", "Código: " + code);
        coupon.addProperty("code", code);
        coupon.addProperty("expiration", format("yyyy-MM-dd'T'HH:mm:ss'Z'", expiration));
        coupon.addProperty("expiration_description", "Vence el " + format("dd/MM/yyyy", expiration));
        coupon.addProperty("origin", origin);
        coupon.addProperty("status", "ACTIVE");
        String url = string(spec, "url");
        coupon.addProperty("url", url == null || url.isEmpty() ? null : url);
        return coupon;
    }

    // --- history and my coupons

    private Object getHistory(Request request) throws ApiError {
        Account account = account(request);
        JsonObject history = new JsonObject();
        synchronized (account) {
            history.addProperty("score", String.valueOf(account.score()));
            history.addProperty("score_description", string(program(), "history_score_description"));
            JsonArray months = new JsonArray();
            JsonObject month = null;
            String monthTitle = null;
            List<JsonObject> entries = new ArrayList<>(account.history);
            entries.sort((a, b) -> Long.compare(b.get("date").getAsLong(), a.get("date").getAsLong()));
            for (JsonObject entry : entries) {
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("America/Argentina/Buenos_Aires"));
                calendar.setTimeInMillis(entry.get("date").getAsLong());
                String title = MONTHS[calendar.get(Calendar.MONTH)] + " " + calendar.get(Calendar.YEAR);
                if (!title.equals(monthTitle)) {
                    monthTitle = title;
                    month = new JsonObject();
                    month.addProperty("title", title);
                    month.add("items", new JsonArray());
                    months.add(month);
                }
                int score = entry.get("score").getAsInt();
                JsonObject item = new JsonObject();
                item.addProperty("title", string(entry, "title"));
                item.addProperty("subtitle", string(entry, "subtitle"));
                item.addProperty("date", format("dd/MM/yyyy", entry.get("date").getAsLong()));
                item.addProperty("score", (score > 0 ? "+" : "") + score);
                month.getAsJsonArray("items").add(item);
            }
            history.add("items", months);
        }
        return history;
    }

    /** The user's coupons; those past their expiration answer EXPIRED. */
    private Object getMyCoupons(Request request) throws ApiError {
        Account account = account(request);
        JsonObject container = new JsonObject();
        JsonArray items = new JsonArray();
        String now = format("yyyy-MM-dd'T'HH:mm:ss'Z'", System.currentTimeMillis());
        synchronized (account) {
            for (JsonObject coupon : account.coupons) {
                if ("ACTIVE".equals(string(coupon, "status")) && string(coupon, "expiration").compareTo(now) < 0) {
                    coupon.addProperty("status", "EXPIRED");
                }
                items.add(coupon.deepCopy());
            }
        }
        container.add("items", items);
        container.add("legals", program().get("coupon_legals").deepCopy());
        return container;
    }

    // --- scoring actions

    /** POST me/scoring/actions/execute_event?event_key=KEY: gives the event's points once (if "once"). */
    private Object executeEvent(Request request) throws ApiError {
        Account account = account(request);
        String key = request.query("event_key");
        JsonObject events = program().getAsJsonObject("events");
        if (key == null || !events.has(key)) {
            throw new ApiError(404, "Unknown event " + key);
        }
        JsonObject event = events.getAsJsonObject(key);
        JsonObject answer = new JsonObject();
        synchronized (account) {
            if (event.get("once").getAsBoolean() && account.done.contains(key)) {
                answer.add("meta", JsonNull.INSTANCE);
                return answer;
            }
            int score = event.get("score").getAsInt();
            account.done.add(key);
            account.addScore(score);
            account.history.add(0, historyEntry(System.currentTimeMillis(), string(event, "history_title"), "", score));
            answer.add("meta", meta(string(event, "meta_title"), string(event, "meta_message"), score));
        }
        return answer;
    }

    /**
     * POST surveys {"items": [{id, type, question, answer}]}: every POINTS question needs an answer
     * from 1 to 5. A signed-in user earns the survey's points, once per survey.
     */
    private Object postSurvey(Request request) throws ApiError {
        JsonObject body = request.json().isJsonObject() ? request.json().getAsJsonObject() : new JsonObject();
        JsonArray items = body.has("items") && body.get("items").isJsonArray() ? body.getAsJsonArray("items") : new JsonArray();
        if (items.size() == 0) {
            throw new ApiError(400, "No answers");
        }
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            if ("POINTS".equalsIgnoreCase(string(item, "type"))) {
                String answer = string(item, "answer");
                if (answer == null || !answer.matches("[1-5]")) {
                    throw new ApiError(400, "Question " + string(item, "id") + " needs a rating from 1 to 5");
                }
            }
        }
        JsonObject survey = program().getAsJsonObject("survey");
        JsonObject answer = new JsonObject();
        JsonObject user = mBackend.user(request);
        if (user == null) {
            answer.add("meta", meta(null, string(survey, "meta_message_signed_out"), 0));
            return answer;
        }
        Account account = accountOf(user, request.sessionId());
        int score = survey.get("score").getAsInt();
        synchronized (account) {
            account.done.add("SURVEY");
            account.addScore(score);
            account.history.add(0, historyEntry(System.currentTimeMillis(), "Respondiste la encuesta", "", score));
        }
        answer.add("meta", meta(string(survey, "meta_title"), string(survey, "meta_message"), score));
        return answer;
    }

    // --- daily scratch card

    private JsonObject todaysCard() throws ApiError {
        JsonArray cards = program().getAsJsonArray("scratch_cards");
        if (cards.size() == 0) {
            throw new ApiError(404, "No scratch card today");
        }
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        return cards.get(day % cards.size()).getAsJsonObject();
    }

    private static String today() {
        return format("yyyy-MM-dd", System.currentTimeMillis());
    }

    private Object getDailyScratchCard(Request request) throws ApiError {
        Account account = account(request);
        JsonObject card = todaysCard();
        synchronized (account) {
            return scratchCard(card, account.scratchedDays.contains(today()));
        }
    }

    /** Scratching today's card gives its coupon (once a day) and answers the card, now scratched. */
    private Object scratch(Request request) throws ApiError {
        Account account = account(request);
        JsonObject card = todaysCard();
        if (!card.get("scratch_template_id").getAsString().equals(request.param("id"))) {
            throw new ApiError(404, "Scratch card " + request.param("id") + " is not today's");
        }
        synchronized (account) {
            if (!account.scratchedDays.add(today())) {
                throw new ApiError(409, "Today's card was already scratched");
            }
            account.coupons.add(0, newCoupon(account, card.getAsJsonObject("coupon"), "SCRATCHES",
                    string(card, "image_url"), string(card, "title"), string(card, "subtitle")));
            return scratchCard(card, true);
        }
    }

    private static JsonObject scratchCard(JsonObject card, boolean scratched) {
        JsonObject answer = new JsonObject();
        answer.addProperty("scratch_template_id", string(card, "scratch_template_id"));
        answer.addProperty("scratched", scratched);
        answer.addProperty("title", string(card, "title"));
        answer.addProperty("subtitle", string(card, "subtitle"));
        answer.addProperty("image_url", string(card, "image_url"));
        answer.add("legals", card.get("legals").deepCopy());
        return answer;
    }

    // --- helpers

    private static JsonObject historyEntry(long date, String title, String subtitle, int score) {
        JsonObject entry = new JsonObject();
        entry.addProperty("date", date);
        entry.addProperty("title", title);
        entry.addProperty("subtitle", subtitle);
        entry.addProperty("score", score);
        return entry;
    }

    private static JsonObject meta(String title, String message, int score) {
        JsonObject meta = new JsonObject();
        meta.addProperty("title", title);
        meta.addProperty("message", message);
        meta.addProperty("score", score);
        return meta;
    }

    private static JsonObject items(JsonArray items) {
        JsonObject container = new JsonObject();
        container.add("items", items);
        return container;
    }

    private static String format(String pattern, long millis) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(millis));
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String firstString(JsonObject object, String... keys) {
        for (String key : keys) {
            JsonElement value = object.get(key);
            if (value != null && value.isJsonPrimitive() && !value.getAsString().isEmpty()) {
                return value.getAsString();
            }
        }
        return null;
    }
}
