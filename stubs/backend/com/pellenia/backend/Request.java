package com.pellenia.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/** One request to the backend stand-in: path parameters, query, body and headers. */
public final class Request {

    public final String method;
    public final String path;
    public final Map<String, String> params;
    public final Map<String, String> query;
    public final String body;
    private final HttpExchange mExchange;

    Request(HttpExchange exchange, Map<String, String> params, String body) {
        mExchange = exchange;
        this.method = exchange.getRequestMethod();
        this.path = exchange.getRequestURI().getRawPath();
        this.params = params;
        this.query = decodeForm(exchange.getRequestURI().getRawQuery());
        this.body = body;
    }

    /** A path parameter of the route's template, e.g. param("id") for "carts/{id}". */
    public String param(String name) {
        return params.get(name);
    }

    /** A query parameter, or null. */
    public String query(String name) {
        return query.get(name);
    }

    public String header(String name) {
        return mExchange.getRequestHeaders().getFirst(name);
    }

    /** The body as JSON (JsonNull when empty). */
    public JsonElement json() {
        return body == null || body.trim().isEmpty() ? JsonNull.INSTANCE : new JsonParser().parse(body);
    }

    /** The body as a url-encoded form. */
    public Map<String, String> form() {
        return decodeForm(body);
    }

    /** The x-session-id header's session id, or null. */
    public String sessionId() {
        return header("x-session-id");
    }

    private static Map<String, String> decodeForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        try {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return map;
    }
}
