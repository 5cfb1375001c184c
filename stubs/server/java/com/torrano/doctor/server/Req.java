// Part of the stand-in for the app's backend: one parsed request.
package com.torrano.doctor.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request with its parameters: the query string, and the body by its Content-Type
 * (application/json, application/x-www-form-urlencoded or multipart/form-data).
 */
public class Req {
    private final String method;
    private final String path;
    private final String rawQuery;
    private final Map<String, String> query = new LinkedHashMap<>();
    private final Map<String, String> form = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, String> fileNames = new LinkedHashMap<>();
    private JsonObject json = new JsonObject();
    private final byte[] body;

    public Req(String method, String path, String rawQuery, String contentType, byte[] body) {
        this.method = method == null ? "GET" : method.toUpperCase();
        this.path = Router.normalize(path);
        this.rawQuery = rawQuery;
        this.body = body == null ? new byte[0] : body;
        parseUrlEncoded(rawQuery, query);
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (this.body.length > 0) {
            if (type.startsWith("multipart/")) {
                parseMultipart(contentType, this.body);
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                parseUrlEncoded(new String(this.body, StandardCharsets.UTF_8), form);
            } else {
                String text = new String(this.body, StandardCharsets.UTF_8).trim();
                if (type.contains("json") || text.startsWith("{")) {
                    try {
                        JsonElement e = JsonParser.parseString(text);
                        if (e.isJsonObject()) {
                            json = e.getAsJsonObject();
                        }
                    } catch (RuntimeException ignored) {
                        // not JSON: no body parameters
                    }
                }
            }
        }
    }

    public static Req read(String method, String path, String rawQuery, String contentType, InputStream in)
            throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new Req(method, path, rawQuery, contentType, out.toByteArray());
    }

    /** A parameter as a String (JSON body field, form field or query), or null when absent. */
    public String param(String name) {
        if (json.has(name)) {
            return asString(json.get(name));
        }
        if (form.containsKey(name)) {
            return form.get(name);
        }
        return query.get(name);
    }

    /** A parameter, or def when it is absent or empty. */
    public String param(String name, String def) {
        String v = param(name);
        return v == null || v.isEmpty() ? def : v;
    }

    /** The raw JSON value of a body field (arrays, objects); form and query values as strings. */
    public JsonElement jsonParam(String name) {
        if (json.has(name)) {
            return json.get(name);
        }
        String v = param(name);
        if (v == null) {
            return null;
        }
        String t = v.trim();
        if (t.startsWith("[") || t.startsWith("{")) {
            try {
                return JsonParser.parseString(t);
            } catch (RuntimeException ignored) {
                // a plain string
            }
        }
        return new JsonPrimitive(v);
    }

    public JsonObject json() {
        return json;
    }

    public int intParam(String name, int def) {
        String v = param(name);
        if (v == null || v.trim().isEmpty()) {
            return def;
        }
        try {
            return new BigDecimal(v.trim()).intValue();
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public Map<String, byte[]> files() {
        return Collections.unmodifiableMap(files);
    }

    public Map<String, String> fileNames() {
        return Collections.unmodifiableMap(fileNames);
    }

    public String path() {
        return path;
    }

    public String method() {
        return method;
    }

    public String rawQuery() {
        return rawQuery;
    }

    public byte[] body() {
        return body;
    }

    /** A JSON value as the app's String fields would read it: integral numbers without ".0". */
    static String asString(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isNumber()) {
                BigDecimal d = p.getAsBigDecimal();
                if (d.signum() == 0) {
                    return "0";
                }
                BigDecimal s = d.stripTrailingZeros();
                return s.scale() <= 0 ? s.toBigInteger().toString() : s.toPlainString();
            }
            return p.getAsString();
        }
        return e.toString();
    }

    private static void parseUrlEncoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private void parseMultipart(String contentType, byte[] data) {
        String boundary = null;
        for (String part : contentType.split(";")) {
            String p = part.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                boundary = p.substring("boundary=".length());
                if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
                    boundary = boundary.substring(1, boundary.length() - 1);
                }
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(data, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') {
                break; // closing delimiter
            }
            start = skipLineEnd(data, start);
            int next = indexOf(data, delim, start);
            if (next < 0) {
                break;
            }
            int end = next;
            // the CRLF before the next delimiter belongs to it
            if (end >= 2 && data[end - 2] == '\r' && data[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && data[end - 1] == '\n') {
                end -= 1;
            }
            readPart(data, start, end);
            pos = next;
        }
    }

    private void readPart(byte[] data, int start, int end) {
        byte[] sep = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int headEnd = indexOf(data, sep, start);
        int bodyStart;
        if (headEnd < 0 || headEnd > end) {
            headEnd = indexOf(data, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > end) {
                return;
            }
            bodyStart = headEnd + 2;
        } else {
            bodyStart = headEnd + 4;
        }
        String headers = new String(data, start, headEnd - start, StandardCharsets.UTF_8);
        String name = null;
        String fileName = null;
        for (String line : headers.split("\r?\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) {
                continue;
            }
            name = headerValue(line, "name");
            fileName = headerValue(line, "filename");
        }
        if (name == null) {
            return;
        }
        byte[] value = new byte[Math.max(0, end - bodyStart)];
        System.arraycopy(data, bodyStart, value, 0, value.length);
        if (fileName != null) {
            files.put(name, value);
            fileNames.put(name, fileName);
        } else {
            form.put(name, new String(value, StandardCharsets.UTF_8));
        }
    }

    private static String headerValue(String line, String key) {
        for (String item : line.split(";")) {
            String t = item.trim();
            int eq = t.indexOf('=');
            if (eq > 0 && t.substring(0, eq).trim().equalsIgnoreCase(key)) {
                String v = t.substring(eq + 1).trim();
                if (v.startsWith("\"") && v.endsWith("\"") && v.length() > 1) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }

    private static int skipLineEnd(byte[] data, int i) {
        if (i < data.length && data[i] == '\r') {
            i++;
        }
        if (i < data.length && data[i] == '\n') {
            i++;
        }
        return i;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
