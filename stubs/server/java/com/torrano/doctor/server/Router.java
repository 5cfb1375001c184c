// Part of the stand-in for the app's backend: maps request paths to handlers.
package com.torrano.doctor.server;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Routes by the path after the host, without the leading "/" (e.g. "doctorapp/doctorInit/login").
 * One app address ends in a newline, so request paths are decoded and trimmed before matching.
 */
public class Router {
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    /** Handlers for every path under a prefix (e.g. "files/"). */
    private final Map<String, Handler> prefixes = new ConcurrentHashMap<>();

    public void on(String path, Handler h) {
        String key = normalize(path);
        if (routes.putIfAbsent(key, h) != null) {
            throw new IllegalStateException("route already registered: " + key);
        }
    }

    /** Registers a handler for every path starting with the prefix. */
    public void onPrefix(String prefix, Handler h) {
        String key = normalize(prefix);
        if (prefixes.putIfAbsent(key, h) != null) {
            throw new IllegalStateException("route already registered: " + key + "*");
        }
    }

    /** The handler for a raw request path, or null when none matches. */
    public Handler find(String rawPath) {
        String key = normalize(rawPath);
        Handler h = routes.get(key);
        if (h != null) {
            return h;
        }
        for (Map.Entry<String, Handler> e : prefixes.entrySet()) {
            if (key.startsWith(e.getKey())) {
                return e.getValue();
            }
        }
        return null;
    }

    public boolean has(String path) {
        return routes.containsKey(normalize(path));
    }

    static String normalize(String path) {
        String p = path == null ? "" : path;
        if (p.indexOf('%') >= 0) {
            try {
                p = URLDecoder.decode(p.replace("+", "%2B"), "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
                // keep it as it came
            }
        }
        p = p.trim();
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return p.trim();
    }
}
