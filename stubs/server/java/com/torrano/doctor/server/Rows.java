// Part of the stand-in for the app's backend: small helpers for the JSON rows of the store.
package com.torrano.doctor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Reading, copying and ordering rows. */
final class Rows {
    private Rows() {
    }

    /** A field as a String (integral numbers without ".0"), or null. */
    static String s(JsonObject o, String key) {
        return o == null ? null : Req.asString(o.get(key));
    }

    static String s(JsonObject o, String key, String def) {
        String v = s(o, key);
        return v == null ? def : v;
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static double num(String s, double def) {
        if (empty(s)) {
            return def;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static int integer(String s, int def) {
        if (empty(s)) {
            return def;
        }
        try {
            return new BigDecimal(s.trim()).intValue();
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A number as text: "12" for 12.0, "36.5" for 36.5. */
    static String text(double d) {
        BigDecimal b = BigDecimal.valueOf(d).stripTrailingZeros();
        return b.scale() <= 0 ? b.toBigInteger().toString() : b.toPlainString();
    }

    /** A number as JSON: integral values without ".0". */
    static Number number(double d) {
        return d == Math.rint(d) && Math.abs(d) < 1e15 ? (Number) (long) d : (Number) d;
    }

    /** Money with two decimals. */
    static String money(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    static JsonObject copy(JsonObject o) {
        return o == null ? null : o.deepCopy();
    }

    /** A new object with the listed fields of src that are present. */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject out = new JsonObject();
        if (src != null) {
            for (String k : keys) {
                if (src.has(k)) {
                    out.add(k, src.get(k).deepCopy());
                }
            }
        }
        return out;
    }

    /** Copies the listed request parameters that were sent onto the row, as Strings. */
    static void putParams(JsonObject row, Req req, String... keys) {
        for (String k : keys) {
            String v = req.param(k);
            if (v != null) {
                row.addProperty(k, v);
            }
        }
    }

    static JsonArray array(Collection<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) {
            a.add(o);
        }
        return a;
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) {
            if (e.isJsonObject()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** Orders rows by a text field, latest (greatest) first. */
    static void newestFirst(List<JsonObject> rows, String key) {
        rows.sort(Comparator.comparing((JsonObject o) -> s(o, key, "")).reversed());
    }

    static void oldestFirst(List<JsonObject> rows, String key) {
        rows.sort(Comparator.comparing((JsonObject o) -> s(o, key, "")));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** A String field set to a plain value, or JSON null when the value is null. */
    static JsonElement str(String v) {
        return v == null ? com.google.gson.JsonNull.INSTANCE : new JsonPrimitive(v);
    }

    static boolean isPhone(String phone) {
        return phone != null && phone.trim().matches("1\\d{10}");
    }

    static boolean contains(String haystack, String needle) {
        return empty(needle) || (haystack != null && haystack.contains(needle.trim()));
    }
}
