// Part of the stand-in for the app's backend: the HTTP server on 127.0.0.1.
package com.torrano.doctor.server;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Answers the paths UrlUtil builds from an in-memory store seeded from /seed.json. Start it with
 * {@link #start(int)} inside a JVM, or run {@link #main(String[])} alone.
 */
public class BackendServer {
    private final HttpServer server;
    private final ExecutorService executor;
    private final Router router;
    private final Store store;

    private BackendServer(HttpServer server, ExecutorService executor, Router router, Store store) {
        this.server = server;
        this.executor = executor;
        this.router = router;
        this.store = store;
    }

    /** Starts a server on the port (0 = a free port) and returns it running. */
    public static BackendServer start(int port) {
        try {
            HttpServer http = HttpServer.create(
                    new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            Store store;
            Router router = new Router();
            try {
                store = Store.fromSeed("http://127.0.0.1:" + http.getAddress().getPort() + "/");
                AccountRoutes.register(router, store);
                PatientRoutes.register(router, store);
                ChatRoutes.register(router, store);
                ClinicRoutes.register(router, store);
                NimRoutes.register(router, store);
                router.onPrefix("files/", req -> serveFile(store, req));
                router.onPrefix("static/", StaticAssets::serve);
            } catch (RuntimeException e) {
                http.stop(0);
                throw e;
            }
            ExecutorService executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            });
            http.setExecutor(executor);
            BackendServer bs = new BackendServer(http, executor, router, store);
            http.createContext("/", bs::exchange);
            http.start();
            return bs;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the backend on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public Store store() {
        return store;
    }

    public Router router() {
        return router;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0].trim()) : 8080;
        BackendServer s = start(port);
        System.out.println("Backend stand-in listening on " + s.baseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String rawPath = ex.getRequestURI().getRawPath();
            Handler h = router.find(rawPath);
            if (h == null) {
                ex.getRequestBody().close();
                send(ex, 404, Res.GSON.toJson(Res.fail("no such path: " + Router.normalize(rawPath)))
                        .getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
                return;
            }
            Req req = Req.read(ex.getRequestMethod(), rawPath, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody());
            Object out;
            try {
                synchronized (store) {
                    out = h.handle(req);
                }
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 500, Res.GSON.toJson(Res.fail("服务器异常: " + e)).getBytes(StandardCharsets.UTF_8),
                        "application/json;charset=utf-8");
                return;
            }
            if (out == null) {
                send(ex, 404, Res.GSON.toJson(Res.fail("not found")).getBytes(StandardCharsets.UTF_8),
                        "application/json;charset=utf-8");
            } else if (out instanceof Res.Raw) {
                Res.Raw raw = (Res.Raw) out;
                send(ex, 200, raw.body, raw.contentType);
            } else if (out instanceof String) {
                send(ex, 200, ((String) out).getBytes(StandardCharsets.UTF_8), "text/plain;charset=utf-8");
            } else {
                JsonElement json = Res.toJson(out);
                send(ex, 200, Res.GSON.toJson(json).getBytes(StandardCharsets.UTF_8),
                        "application/json;charset=utf-8");
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equalsIgnoreCase(ex.getRequestMethod())) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    /** GET files/<id>/<name>: the bytes kept by Store.saveFile. */
    private static Object serveFile(Store store, Req req) {
        String rest = req.path().substring("files/".length());
        int slash = rest.indexOf('/');
        String id = slash < 0 ? rest : rest.substring(0, slash);
        byte[] data = store.fileData(id);
        if (data == null) {
            return null;
        }
        String name = store.fileName(id);
        String type = name == null ? null : URLConnection.guessContentTypeFromName(name);
        if (type == null) {
            type = name != null && name.endsWith(".json") ? "application/json" : "application/octet-stream";
        }
        return Res.raw(data, type);
    }
}
