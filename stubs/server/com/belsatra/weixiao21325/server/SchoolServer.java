package com.belsatra.weixiao21325.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's own backend, which can't be had: a small HTTP server on 127.0.0.1 that
 * keeps a sample school in memory (seeded from sample-school.json) and answers each ApiClient path
 * with the {"result": true|false, "message": …} envelope the app's listeners parse. It listens on
 * the port of the "app.server" setting, the same setting that points the app at it.
 */
public class SchoolServer {
    /** One endpoint: reads the posted parameters, works on the store, returns the message. */
    public interface Route {
        Object handle(Params params, Store store);
    }

    /** Thrown by a route for a refused request; the app gets result false and this message. */
    public static class Refusal extends RuntimeException {
        public Refusal(String message) {
            super(message);
        }
    }

    private static SchoolServer running;
    private final HttpServer http;
    private final String prefix;
    private final Map<String, Route> routes = new HashMap<>();
    public final Store store;

    private SchoolServer(URI base) throws IOException {
        prefix = base.getPath();
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", base.getPort()), 0);
        } catch (BindException e) {
            // Another Robolectric sandbox of this JVM serves that port: take a free one and point
            // this sandbox's app (whose AppConfig reads the setting later) at it.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            System.setProperty("app.server", "http://127.0.0.1:" + server.getAddress().getPort() + prefix);
        }
        http = server;
        store = Store.load();
        http.createContext("/", this::serve);
        Routes.registerAll(this);
        http.start();
    }

    /** Starts the server once for the JVM, or gives the running one with its data reset. */
    public static synchronized SchoolServer start() throws IOException {
        if (running == null) {
            running = new SchoolServer(URI.create(System.getProperty("app.server")));
        } else {
            running.store.reset();
        }
        return running;
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.startsWith(prefix + "files/")) {
            byte[] file;
            synchronized (store) {
                file = store.file(Long.parseLong(path.substring(prefix.length() + 6).replaceAll("\\..*", "")));
            }
            exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (file != null) {
                    out.write(file);
                }
            }
            return;
        }
        Route route = path.startsWith(prefix) ? routes.get(path.substring(prefix.length())) : null;
        int status = 200;
        JsonObject answer = new JsonObject();
        if (route == null) {
            status = 404;
            answer.addProperty("result", false);
            answer.addProperty("message", "no such path: " + path);
        } else {
            try (InputStream in = exchange.getRequestBody()) {
                JsonElement body = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                Params params = new Params(body.isJsonObject() ? body.getAsJsonObject() : new JsonObject());
                String query = exchange.getRequestURI().getQuery();
                for (String pair : query == null ? new String[0] : query.split("&")) {
                    String[] nameValue = pair.split("=", 2);
                    params.body.addProperty(nameValue[0], nameValue.length > 1 ? nameValue[1] : "");
                }
                Object message;
                synchronized (store) {
                    message = route.handle(params, store);
                }
                answer.addProperty("result", true);
                answer.add("message", Store.toJson(message));
            } catch (Refusal refusal) {
                answer.addProperty("result", false);
                answer.addProperty("message", refusal.getMessage());
            } catch (RuntimeException e) {
                status = 500;
                answer.addProperty("result", false);
                answer.addProperty("message", String.valueOf(e));
            }
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The posted parameters. */
    public static class Params {
        public final JsonObject body;

        Params(JsonObject body) {
            this.body = body;
        }

        public boolean has(String name) {
            return body.has(name) && !body.get(name).isJsonNull();
        }

        public String str(String name) {
            return has(name) ? body.get(name).getAsString() : "";
        }

        public long num(String name) {
            String value = str(name);
            return value.isEmpty() ? 0 : Long.parseLong(value);
        }

        /** A parameter that must be present and non-empty. */
        public String required(String name, String message) {
            String value = str(name).trim();
            if (value.isEmpty()) {
                throw new Refusal(message);
            }
            return value;
        }

        public JsonArray array(String name) {
            return has(name) && body.get(name).isJsonArray() ? body.getAsJsonArray(name) : new JsonArray();
        }
    }
}
