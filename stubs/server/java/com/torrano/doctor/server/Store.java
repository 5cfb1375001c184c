// Part of the stand-in for the app's backend: the in-memory data, seeded from /seed.json.
package com.torrano.doctor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Tables of JSON objects by name, as loaded from /seed.json (every top-level key: arrays are
 * tables, objects are single records), plus the SMS codes sent and the files uploaded.
 */
public class Store {
    private final JsonObject root;
    private final AtomicLong ids = new AtomicLong(900000);
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> fileData = new HashMap<>();
    private final Map<String, String> fileNames = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private volatile String baseUrl = "http://127.0.0.1/";

    public Store(JsonObject seed) {
        this.root = seed == null ? new JsonObject() : seed;
    }

    /** A store seeded from /seed.json with the base address "http://127.0.0.1/". */
    public static Store fromSeed() {
        return fromSeed("http://127.0.0.1/");
    }

    /**
     * A store seeded from /seed.json on the class path. In the
     * seed's strings "${base}" stands for the server's base URL, "${today}" for today's date
     * (yyyy-MM-dd) and "${today-N}" / "${today+N}" for a date N days away.
     */
    public static Store fromSeed(String baseUrl) {
        JsonObject seed = readResource("/seed.json");
        if (seed == null) {
            throw new IllegalStateException("/seed.json not found on the class path");
        }
        resolve(seed, baseUrl, LocalDate.now());
        Store store = new Store(seed);
        store.setBaseUrl(baseUrl);
        return store;
    }

    private static final Pattern TOKEN = Pattern.compile("\\$\\{(base|today)(?:([+-])(\\d+))?}");

    private static void resolve(JsonElement e, String baseUrl, LocalDate today) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                JsonElement v = m.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                    m.setValue(new JsonPrimitive(resolve(v.getAsString(), baseUrl, today)));
                } else {
                    resolve(v, baseUrl, today);
                }
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                JsonElement v = a.get(i);
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                    a.set(i, new JsonPrimitive(resolve(v.getAsString(), baseUrl, today)));
                } else {
                    resolve(v, baseUrl, today);
                }
            }
        }
    }

    private static String resolve(String s, String baseUrl, LocalDate today) {
        if (s.indexOf("${") < 0) {
            return s;
        }
        Matcher m = TOKEN.matcher(s);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String rep;
            if ("base".equals(m.group(1))) {
                rep = baseUrl;
            } else {
                long n = m.group(3) == null ? 0 : Long.parseLong(m.group(3));
                rep = ("-".equals(m.group(2)) ? today.minusDays(n) : today.plusDays(n)).toString();
            }
            m.appendReplacement(out, Matcher.quoteReplacement(rep));
        }
        m.appendTail(out);
        return out.toString();
    }


    private static JsonObject readResource(String name) {
        InputStream in = Store.class.getResourceAsStream(name);
        if (in == null) {
            return null;
        }
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
    }

    void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** The table of that name, created empty when absent. */
    public synchronized JsonArray table(String name) {
        JsonElement e = root.get(name);
        if (e == null || !e.isJsonArray()) {
            JsonArray a = new JsonArray();
            root.add(name, a);
            return a;
        }
        return e.getAsJsonArray();
    }

    /** The single record of that name, created empty when absent. */
    public synchronized JsonObject object(String name) {
        JsonElement e = root.get(name);
        if (e == null || !e.isJsonObject()) {
            JsonObject o = new JsonObject();
            root.add(name, o);
            return o;
        }
        return e.getAsJsonObject();
    }

    /** The first row whose key, read as a String, equals value; null when none. */
    public synchronized JsonObject find(String table, String key, String value) {
        for (JsonElement e : table(table)) {
            if (e.isJsonObject() && matches(e.getAsJsonObject(), key, value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Every row whose key, read as a String, equals value. */
    public synchronized List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (e.isJsonObject() && matches(e.getAsJsonObject(), key, value)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** Adds a row to a table and returns it. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        table(table).add(row);
        return row;
    }

    /** Removes the rows whose key equals value; returns how many went. */
    public synchronized int delete(String table, String key, String value) {
        JsonArray t = table(table);
        int n = 0;
        for (int i = t.size() - 1; i >= 0; i--) {
            JsonElement e = t.get(i);
            if (e.isJsonObject() && matches(e.getAsJsonObject(), key, value)) {
                t.remove(i);
                n++;
            }
        }
        return n;
    }

    private static boolean matches(JsonObject o, String key, String value) {
        String v = Req.asString(o.get(key));
        return value == null ? v == null : value.equals(v);
    }

    /** A new unique numeric id. */
    public String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    // ---- SMS ----

    /** Makes a 6-digit code for the phone, logs it (there is no SMS gateway) and keeps it. */
    public synchronized String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return code;
    }

    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    public synchronized boolean checkCode(String phone, String code) {
        if (phone == null || code == null) {
            return false;
        }
        String want = codes.get(phone);
        if (want != null && want.equals(code.trim())) {
            return true;
        }
        // review accounts with a fixed code
        JsonObject fixed = find("fixedCodes", "phone", phone);
        return fixed != null && code.trim().equals(Req.asString(fixed.get("code")));
    }

    // ---- files ----

    /** Keeps the bytes and returns the URL they are served at. */
    public synchronized String saveFile(byte[] data, String name) {
        String id = nextId();
        String safe = name == null || name.trim().isEmpty() ? "file" : name.trim();
        int slash = Math.max(safe.lastIndexOf('/'), safe.lastIndexOf('\\'));
        if (slash >= 0) {
            safe = safe.substring(slash + 1);
        }
        fileData.put(id, data == null ? new byte[0] : data);
        fileNames.put(id, safe);
        try {
            return baseUrl + "files/" + id + "/" + URLEncoder.encode(safe, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The bytes of a saved file by its id, or null. */
    public synchronized byte[] fileData(String id) {
        return fileData.get(id);
    }

    /** The name of a saved file by its id, or null. */
    public synchronized String fileName(String id) {
        return fileNames.get(id);
    }
}
