// Stand-in for the app's backend (which can't be had): a small HTTP server on this machine that
// answers the endpoints the app calls, in the {code, msg, data} envelope that JsonCallback parses,
// with real logic over its own data (seed.json beside it).
package com.talbenex.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.function.Function;

public class BackendServer {
    /** The system property ApiUrls reads its base address from. */
    public static final String BASE_PROPERTY = "talbenex.api.base";

    private static BackendServer running;

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final JsonObject seed;
    private final Map<String, Function<Call, Object>> routes = new HashMap<>();
    private final Map<String, JsonElement> dataFiles = new HashMap<>();
    /** Reports the app sent, per endpoint path, in arrival order. */
    public final Map<String, List<JsonObject>> received = new ConcurrentHashMap<>();
    /** Devices whose start-up configuration was already handed out. */
    private final Map<String, Boolean> configuredDevices = new ConcurrentHashMap<>();

    /** One request: path, query and JSON body (empty object when there is none) and headers. */
    public static class Call {
        public final String path;
        public final Map<String, String> query;
        public final JsonObject body;
        public final HttpExchange exchange;

        Call(String path, Map<String, String> query, JsonObject body, HttpExchange exchange) {
            this.path = path;
            this.query = query;
            this.body = body;
            this.exchange = exchange;
        }

        public String param(String name) {
            if (body.has(name) && !body.get(name).isJsonNull()) return body.get(name).getAsString();
            return query.get(name);
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    /**
     * A page of a list whose paging goes in the envelope beside data (LzyResponse's pageNum,
     * pageSize, pages, total), for endpoints whose callers read it there.
     */
    public static class Page {
        final Object list;
        final int pageNum, pageSize, pages, total;

        public Page(Object list, int pageNum, int pageSize, int total) {
            this.list = list;
            this.pageNum = pageNum;
            this.pageSize = pageSize;
            this.total = total;
            this.pages = (total + pageSize - 1) / pageSize;
        }

        /** The page pageNum (from 1) of all the rows. */
        public Page(List<?> all, int pageNum, int pageSize) {
            this(all.subList(Math.min(all.size(), (Math.max(1, pageNum) - 1) * Math.max(1, pageSize)),
                    Math.min(all.size(), Math.max(1, pageNum) * Math.max(1, pageSize))),
                    Math.max(1, pageNum), Math.max(1, pageSize), all.size());
        }
    }

    /** An error reply: the envelope carries this code and message. */
    public static class Failure extends RuntimeException {
        final int code;

        public Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Starts the server once per JVM on a free local port and points ApiUrls at it. */
    public static synchronized BackendServer start() {
        if (running == null) {
            try {
                running = new BackendServer(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(BASE_PROPERTY, running.baseUrl());
            // ApiUrls is read only now, after its base address points here.
            StartupEndpoints.register(running);
            AppServiceEndpoints.register(running);
            ContentEndpoints.register(running);
            CircleEndpoints.register(running);
            LiveEndpoints.register(running);
            HomeEndpoints.register(running);
            PersonEndpoints.register(running);
            BusinessEndpoints.register(running);
            LoginEndpoints.register(running);
            ImEndpoints.register(running);
        }
        return running;
    }

    public BackendServer(int port) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public JsonObject seed() {
        return seed;
    }

    /** Answers requests to an ApiUrls address (its path, whatever base it has) with the handler's data. */
    public void route(String apiUrl, Function<Call, Object> handler) {
        routes.put(java.net.URI.create(apiUrl).getPath(), handler);
    }

    /** The handler registered so far for an ApiUrls address, or null (to extend it). */
    public Function<Call, Object> routeOf(String apiUrl) {
        return routes.get(java.net.URI.create(apiUrl).getPath());
    }

    public Map<String, Boolean> configuredDevices() {
        return configuredDevices;
    }

    public List<JsonObject> received(String path) {
        return received.computeIfAbsent(path, k -> new ArrayList<>());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        byte[] raw = readAll(exchange.getRequestBody());
        JsonObject body = new JsonObject();
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            body = JsonParser.parseString(text).getAsJsonObject();
        } else if (!text.isEmpty() && !text.startsWith("\"")) {
            body = new JsonObject();
            for (Map.Entry<String, String> e : parseQuery(text).entrySet()) body.addProperty(e.getKey(), e.getValue());
        }
        if (path.startsWith("/static/")) {
            serveStatic(exchange, path.substring("/static/".length()));
            return;
        }
        Map<String, Object> envelope = new LinkedHashMap<>();
        Function<Call, Object> handler = routes.get(path);
        int status = 200;
        if (handler == null) {
            status = 404;
            envelope.put("code", 404);
            envelope.put("msg", "no such endpoint: " + path);
        } else {
            try {
                Object data = handler.apply(new Call(path, query, body, exchange));
                envelope.put("code", 0);
                envelope.put("msg", "success");
                if (data instanceof Page) {
                    Page page = (Page) data;
                    envelope.put("data", page.list);
                    envelope.put("pageNum", page.pageNum);
                    envelope.put("pageSize", page.pageSize);
                    envelope.put("pages", page.pages);
                    envelope.put("total", page.total);
                } else {
                    envelope.put("data", data);
                }
            } catch (Failure f) {
                envelope.put("code", f.code);
                envelope.put("msg", f.getMessage());
            }
        }
        send(exchange, status, "application/json; charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Files under "static" in the seed (base64 PNG) are served as images, e.g. the splash ad
     * picture; any other /static/img/NAME.png is a plain placeholder of one colour taken from NAME, and
     * any /static/files/NAME.pdf a one-page document titled NAME.
     */
    private void serveStatic(HttpExchange exchange, String name) throws IOException {
        JsonElement file = seed.getAsJsonObject("static").get(name);
        if (file != null) {
            send(exchange, 200, "image/png", java.util.Base64.getDecoder().decode(file.getAsString()));
        } else if (name.startsWith("img/") && name.endsWith(".png")) {
            send(exchange, 200, "image/png", Placeholder.png(48, 48, 0x404040 | (name.hashCode() & 0xBFBFBF)));
        } else if (name.startsWith("files/") && name.endsWith(".pdf")) {
            send(exchange, 200, "application/pdf", Placeholder.pdf(name.substring("files/".length(), name.length() - 4)));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    /** The absolute address of a path on this server (data files keep paths like /static/img/x.png). */
    public String url(String path) {
        return path == null || !path.startsWith("/") ? path : baseUrl() + path;
    }

    /** A data file beside the seed (e.g. brands.json), read once. */
    public synchronized JsonElement data(String name) {
        return dataFiles.computeIfAbsent(name, n -> {
            try (InputStream in = BackendServer.class.getResourceAsStream("/" + n)) {
                return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the server alone: java ... com.talbenex.server.BackendServer [port] */
    public static void main(String[] args) throws IOException {
        BackendServer s = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        StartupEndpoints.register(s);
        AppServiceEndpoints.register(s);
        ContentEndpoints.register(s);
        CircleEndpoints.register(s);
        LiveEndpoints.register(s);
        HomeEndpoints.register(s);
        PersonEndpoints.register(s);
        BusinessEndpoints.register(s);
        LoginEndpoints.register(s);
        ImEndpoints.register(s);
        System.out.println("backend replacement at " + s.baseUrl());
    }
}
