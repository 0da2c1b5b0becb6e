package com.pellenia.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pellenia.backend.parts.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backends, which cannot be had here: MAPI (under /mapi/), the gift-list
 * API with its OAuth token endpoint (under /giftlist/) and the Decidir card-token service (under
 * /decidir/). A small HTTP server on 127.0.0.1 that keeps its state in memory, seeded from the JSON
 * files in stubs/backend/data/, and builds each answer from that state and the request. Each part
 * of the app registers its own routes in parts/*Routes.java. Placeholder images: /images/{name}.png.
 * Billing: card tokens and checkout payments answer "declined" unless {@link #paymentsApproved} is
 * set, which only code in src/test does.
 * Run by itself: see README.md ("Start the app")
 */
public final class Backend {

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** Payments (card tokens, checkout payment step) are declined unless a test sets this. */
    public static volatile boolean paymentsApproved = false;

    /** One route: a method, an API prefix ("mapi", "giftlist", "decidir") and a path template. */
    public interface Handler {
        Object handle(Request request) throws ApiError;
    }

    /** The routes of one part of the app. */
    public interface Part {
        void register(Backend backend);
    }

    private static final class Route {
        final String method;
        final String[] template;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.template = path.split("/");
            this.handler = handler;
        }
    }

    private final List<Route> mRoutes = new ArrayList<>();
    private final Map<String, Object> mState = new LinkedHashMap<>();
    private HttpServer mServer;

    private Backend() {
        Part[] parts = {new FoundationRoutes(), new CatalogRoutes(), new ProductDetailRoutes(), new CartWishlistRoutes(),
                new CheckoutDeliveryRoutes(), new CheckoutPaymentRoutes(), new MyAccountRoutes(), new InsuranceRoutes(),
                new HomeOffersRoutes(), new LoyaltyRoutes(), new CreditRoutes(), new GiftListHelpStoresRoutes(),
                new NotificationsGeofencesRoutes()};
        for (Part part : parts) {
            part.register(this);
        }
    }

    /** Starts a new stand-in on a free port of 127.0.0.1. */
    public static Backend start() throws IOException {
        return start(0);
    }

    public static Backend start(int port) throws IOException {
        Backend backend = new Backend();
        backend.mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        backend.mServer.createContext("/", backend::serve);
        backend.mServer.setExecutor(Executors.newCachedThreadPool());
        backend.mServer.start();
        return backend;
    }

    public void stop() {
        mServer.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    public String mapiUrl() {
        return baseUrl() + "mapi/";
    }

    public String giftListUrl() {
        return baseUrl() + "giftlist/";
    }

    public String decidirUrl() {
        return baseUrl() + "decidir/";
    }

    /** A placeholder image URL served by this stand-in. */
    public String imageUrl(String name) {
        return baseUrl() + "images/" + name + ".png";
    }

    /** Registers a route, e.g. on("GET", "mapi", "carts/{id}/products", handler). */
    public void on(String method, String api, String path, Handler handler) {
        mRoutes.add(new Route(method, api + "/" + path, handler));
    }

    /** Shared in-memory state: one object per key, made on first use. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T state(String key, java.util.function.Supplier<T> initial) {
        return (T) mState.computeIfAbsent(key, k -> initial.get());
    }

    /** Signed-in users by session id (the x-session-id header); the my-account part makes sessions. */
    public Map<String, JsonObject> sessions() {
        return state("sessions", LinkedHashMap::new);
    }

    /** The signed-in user of a request, or null. */
    public JsonObject user(Request request) {
        String id = request.sessionId();
        return id == null ? null : sessions().get(id);
    }

    /** Reads stubs/backend/data/{file} (a test resource, under backend-data/). */
    public static JsonElement data(String file) {
        InputStream in = Backend.class.getClassLoader().getResourceAsStream("backend-data/" + file);
        if (in == null) {
            throw new IllegalArgumentException("no backend data file " + file);
        }
        return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    /** Replaces "{base}" in the seed data's strings (image URLs) by this server's address. */
    public JsonElement seed(String file) {
        return new JsonParser().parse(data(file).toString().replace("{base}", baseUrl()));
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath().replaceAll("^/+", "");
            byte[] body;
            String type = "application/json; charset=utf-8";
            int status = 200;
            if (path.startsWith("images/")) {
                body = placeholder(path);
                type = "image/png";
            } else {
                Object result;
                try {
                    result = dispatch(exchange, path);
                } catch (ApiError error) {
                    status = error.status;
                    result = error.body;
                }
                body = result == null ? new byte[0]
                        : (result instanceof String ? (String) result : GSON.toJson(result)).getBytes(StandardCharsets.UTF_8);
                if (result instanceof String && ((String) result).startsWith("<")) {
                    type = "text/html; charset=utf-8";
                }
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            byte[] body = ("{\"message\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, body.length);
            exchange.getResponseBody().write(body);
        } finally {
            exchange.close();
        }
    }

    private Object dispatch(HttpExchange exchange, String path) throws IOException, ApiError {
        String[] parts = path.split("/");
        String method = exchange.getRequestMethod();
        // The matching route with the most literal segments wins ("carts/{id}/products/warranties"
        // before "carts/{id}/products/{productId}"); among equals the last registered (a test's own).
        Route best = null;
        Map<String, String> bestParams = null;
        int bestLiterals = -1;
        for (Route route : mRoutes) {
            if (!route.method.equals(method) || route.template.length != parts.length) {
                continue;
            }
            Map<String, String> params = new LinkedHashMap<>();
            boolean match = true;
            int literals = 0;
            for (int i = 0; i < parts.length && match; i++) {
                String t = route.template[i];
                String value = URLDecoder.decode(parts[i], "UTF-8");
                if (t.startsWith("{") && t.endsWith("}")) {
                    params.put(t.substring(1, t.length() - 1), value);
                } else {
                    match = t.equals(value);
                    literals++;
                }
            }
            if (match && literals >= bestLiterals) {
                best = route;
                bestParams = params;
                bestLiterals = literals;
            }
        }
        if (best == null) {
            throw new ApiError(404, "No route for " + method + " /" + path);
        }
        return best.handler.handle(new Request(exchange, bestParams, readAll(exchange.getRequestBody())));
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** A plain solid placeholder, its colour taken from the name so that images differ. */
    private static byte[] placeholder(String path) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.35f, 0.9f)));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in: MAPI " + backend.mapiUrl() + "  gift list " + backend.giftListUrl()
                + "  Decidir " + backend.decidirUrl());
    }
}
