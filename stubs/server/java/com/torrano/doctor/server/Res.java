// Part of the stand-in for the app's backend: the answer envelopes.
package com.torrano.doctor.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/** Builds {"result":1,"msg":…,"data":…} answers. */
public final class Res {
    public static final String OK_MSG = "操作成功";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Res() {
    }

    public static JsonObject ok(Object data) {
        return ok(data, OK_MSG);
    }

    public static JsonObject ok(Object data, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("result", 1);
        o.addProperty("msg", msg);
        o.add("data", toJson(data));
        return o;
    }

    /** Success with "result":"1" (a String), for the calls whose bean reads result as a String. */
    public static JsonObject okStr(Object data) {
        return okStr(data, OK_MSG);
    }

    public static JsonObject okStr(Object data, String msg) {
        JsonObject o = ok(data, msg);
        o.addProperty("result", "1");
        return o;
    }

    public static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("result", 0);
        o.addProperty("msg", msg);
        return o;
    }

    /** Failure with "result":"0" (a String). */
    public static JsonObject failStr(String msg) {
        JsonObject o = fail(msg);
        o.addProperty("result", "0");
        return o;
    }

    /** ok() with the page of all that pageNum (1-based) and pageSize (default 1 and 20) ask for. */
    public static JsonObject page(JsonArray all, Req req) {
        return ok(slice(all, req));
    }

    /** The page of all that pageNum and pageSize ask for. */
    public static JsonArray slice(JsonArray all, Req req) {
        int num = Math.max(1, req.intParam("pageNum", 1));
        int size = req.intParam("pageSize", 20);
        if (size <= 0) {
            size = 20;
        }
        JsonArray out = new JsonArray();
        long from = (long) (num - 1) * size;
        for (long i = from; i < all.size() && i < from + size; i++) {
            out.add(all.get((int) i));
        }
        return out;
    }

    /** A non-JSON answer (a page, a file) with its content type. */
    public static Raw raw(byte[] body, String contentType) {
        return new Raw(body, contentType);
    }

    /** Bytes written as they are. */
    public static final class Raw {
        public final byte[] body;
        public final String contentType;

        Raw(byte[] body, String contentType) {
            this.body = body;
            this.contentType = contentType;
        }
    }

    static JsonElement toJson(Object data) {
        if (data == null) {
            return JsonNull.INSTANCE;
        }
        if (data instanceof JsonElement) {
            return (JsonElement) data;
        }
        return GSON.toJsonTree(data);
    }
}
