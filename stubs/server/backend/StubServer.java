/*
 * Backend stand-in: one small HTTP server (JDK com.sun.net.httpserver, 127.0.0.1:39888) that answers
 * the endpoints the app calls, module by module, from state it keeps in memory, seeded from the data
 * files in stubs/server/data. The servers' names resolve to this machine through stubs/hosts.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Serves canned backend answers over local HTTP, and over HTTPS on 443 where that port can be
 * bound, from one in-memory state map that is kept in system properties so every sandbox of the
 * JVM shares it. Each request is matched to a route by host, path and method parameter, then by
 * path and method parameter, then by bare path, then by the image and upload prefixes. The matched
 * route runs while holding the state lock; a miss answers 404 JSON and a thrown exception answers
 * 500 JSON. start must run before state or module, since they read the properties it sets, and
 * reset reseeds each module from its JSON file.
 */
public final class StubServer {

    public static final int PORT = 39888;
    static final Gson GSON = new GsonBuilder().serializeNulls()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    /** Data files seeding the state, one per module; each becomes state().get(name). */
    private static final String[] SEEDS = {"members", "pointsmall", "platform", "vote", "operation", "shop", "news", "community", "burst", "live", "subscription", "matrix", "discount", "newslib", "tv"};
    private static final String STATE = "stub.server.state";
    /** Requests being answered and the time the last one was answered, shared like the state. */
    private static final String IN_FLIGHT = "stub.server.inFlight";
    private static final String LAST_ANSWER = "stub.server.lastAnswer";

    /** Answers one request: a byte[] is sent as a PNG, anything else as JSON. */
    interface Route {
        Object handle(Request request) throws Exception;
    }

    private static final Map<String, Route> routes = new HashMap<>();

    private StubServer() {
    }

    /**
     * Starts the server once per JVM (Robolectric loads classes once per sandbox, so the guard is a
     * system property) and seeds its state.
     */
    public static synchronized void start() {
        if (System.getProperty("stub.server") != null) {
            return;
        }
        PlatformRoutes.register(routes);
        PointsMallRoutes.register(routes);
        VoteRoutes.register(routes);
        OperationRoutes.register(routes);
        ShopRoutes.register(routes);
        NewsRoutes.register(routes);
        CommunityRoutes.register(routes);
        BurstRoutes.register(routes);
        LiveRoutes.register(routes);
        SubscriptionRoutes.register(routes);
        MatrixRoutes.register(routes);
        DiscountRoutes.register(routes);
        NewsLibRoutes.register(routes);
        TvRoutes.register(routes);
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            server.createContext("/", StubServer::serve);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
        } catch (IOException e) {
            throw new IllegalStateException("stub server can't listen on " + PORT, e);
        }
        startTls();
        System.getProperties().put(STATE, new ConcurrentHashMap<String, Object>());
        System.getProperties().put(IN_FLIGHT, new AtomicInteger());
        System.getProperties().put(LAST_ANSWER, new AtomicLong());
        System.setProperty("stub.server", "started");
        reset();
    }

    /**
     * The weather service the news header asks is named by an https address (port 443): the same
     * routes answer there, with a certificate for that host (stubs/server/data/weather-tls.p12)
     * that this JVM is set to trust. Where port 443 can't be had, that service stays unreachable.
     */
    private static void startTls() {
        char[] password = "stubtls".toCharArray();
        try {
            java.io.File trust = java.io.File.createTempFile("stub-tls", ".p12");
            trust.deleteOnExit();
            java.nio.file.Files.write(trust.toPath(), readAll(resource("weather-tls.p12")));
            java.security.KeyStore keys = java.security.KeyStore.getInstance("PKCS12");
            try (InputStream in = new java.io.FileInputStream(trust)) {
                keys.load(in, password);
            }
            javax.net.ssl.KeyManagerFactory keyManagers = javax.net.ssl.KeyManagerFactory.getInstance(javax.net.ssl.KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, password);
            javax.net.ssl.SSLContext tls = javax.net.ssl.SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), null, null);
            com.sun.net.httpserver.HttpsServer server = com.sun.net.httpserver.HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            server.setHttpsConfigurator(new com.sun.net.httpserver.HttpsConfigurator(tls));
            server.createContext("/", StubServer::serve);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server-tls");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            System.setProperty("javax.net.ssl.trustStore", trust.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            System.setProperty("javax.net.ssl.trustStorePassword", "stubtls");
        } catch (Exception e) {
            System.err.println("stub server: no https on 443 (" + e + ")");
        }
    }

    /** The server's state, shared by every sandbox of this JVM: module name to its data. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> state() {
        return (Map<String, Object>) System.getProperties().get(STATE);
    }

    /** Seeds the state again from the data files. */
    public static void reset() {
        Map<String, Object> state = state();
        synchronized (state) {
            for (String seed : SEEDS) {
                state.put(seed, GSON.fromJson(new InputStreamReader(resource(seed + ".json"), StandardCharsets.UTF_8), Object.class));
            }
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> module(String name) {
        return (Map<String, Object>) state().get(name);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Map<String, Object> module, String name) {
        return (List<Map<String, Object>>) module.get(name);
    }

    static InputStream resource(String name) {
        InputStream in = StubServer.class.getResourceAsStream("/backend/data/" + name);
        if (in == null) {
            throw new IllegalArgumentException("no data file " + name);
        }
        return in;
    }

    /** True while a request is answered or was answered in the last 100 ms (the phone waits for it). */
    public static boolean busy() {
        AtomicInteger inFlight = (AtomicInteger) System.getProperties().get(IN_FLIGHT);
        AtomicLong last = (AtomicLong) System.getProperties().get(LAST_ANSWER);
        return inFlight != null && (inFlight.get() > 0 || System.currentTimeMillis() - last.get() < 100);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        AtomicInteger inFlight = (AtomicInteger) System.getProperties().get(IN_FLIGHT);
        inFlight.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            ((AtomicLong) System.getProperties().get(LAST_ANSWER)).set(System.currentTimeMillis());
            inFlight.decrementAndGet();
        }
    }

    private static void answer(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange);
        // the Lua gateways (/v1/api/index.lua?method=x.y) route by path and method; a route of one
        // server only is keyed by its host name too (host/path?method=x.y)
        Route route = routes.get(request.host + request.path + "?method=" + request.param("method"));
        if (route == null) {
            route = routes.get(request.path + "?method=" + request.param("method"));
        }
        if (route == null) {
            route = routes.get(request.path);
        }
        if (route == null && request.path.startsWith("/images/")) {
            route = r -> readAll(resource(r.path.substring(1)));
        }
        if (route == null && request.path.startsWith("/uploads/")) {
            route = PlatformRoutes::upload;
        }
        Object answer;
        int status = 200;
        try {
            if (route == null) {
                status = 404;
                answer = mapOf("code", 404, "msg", "no such endpoint: " + request.path);
            } else {
                synchronized (state()) {
                    answer = route.handle(request);
                }
            }
        } catch (Exception e) {
            status = 500;
            answer = mapOf("code", 500, "msg", String.valueOf(e));
        }
        byte[] body;
        if (answer instanceof byte[]) {
            body = (byte[]) answer;
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            body = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    static Map<String, Object> mapOf(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** The items of one page (1-based) of the list. */
    static <T> List<T> page(List<T> list, int index, int pageSize) {
        int from = Math.max(0, (index - 1) * pageSize);
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + pageSize)));
    }

    static int asInt(Object value) {
        return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(String.valueOf(value).trim());
    }

    /** A request's method, path, headers and parameters (query string and url-encoded form). */
    static final class Request {
        final String method;
        final String path;
        final String host;
        final Map<String, String> params = new HashMap<>();
        /** Files of a multipart body, by field name. */
        final Map<String, byte[]> files = new HashMap<>();
        private final HttpExchange exchange;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            String hostHeader = exchange.getRequestHeaders().getFirst("Host");
            host = hostHeader == null ? "" : hostHeader.replaceAll(":\\d+$", "");
            parse(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            } else if (type != null && type.startsWith("application/json") && body.length > 0) {
                Map<?, ?> json = GSON.fromJson(new String(body, StandardCharsets.UTF_8), Map.class);
                for (Map.Entry<?, ?> field : json.entrySet()) {
                    Object value = field.getValue();
                    // a nested object or list stays JSON
                    params.put(String.valueOf(field.getKey()), value == null ? null
                            : value instanceof Map || value instanceof List ? GSON.toJson(value) : String.valueOf(value));
                }
            } else if (type != null && type.startsWith("multipart/form-data")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9));
            }
        }

        /** Text fields go to params, files to files. */
        private void multipart(byte[] body, String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (split < 0 || !name.find() || name.start() > split) {
                    continue;
                }
                byte[] value = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                if (part.substring(0, split).contains("filename=")) {
                    files.put(name.group(1), value);
                } else {
                    params.put(name.group(1), new String(value, StandardCharsets.UTF_8));
                }
            }
        }

        private void parse(String encoded) throws IOException {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String param(String name) {
            return params.get(name);
        }

        int intParam(String name, int fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value.trim());
        }
    }
}
