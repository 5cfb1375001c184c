/** Stand-in for the NIM IM SDK: its link to the IM server, whose teams, members and user profiles the backend stand-in holds under "nim/". */
package com.netease.nimlib.local;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The server is at the app's setting doctor.server (the base address ending in "/"); unset, there
 * is no server and the service keeps no server data. Calls run one after another on a background
 * thread; their answers reach the main thread.
 */
final class NimServer {
    private static final OkHttpClient client = new OkHttpClient();
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "nim-server");
        t.setDaemon(true);
        return t;
    });

    interface Answer {
        /**
         * @param data the answer's data, or null when the call failed
         */
        void onAnswer(JsonElement data);
    }

    private NimServer() {
    }

    static boolean enabled() {
        return !TextUtils.isEmpty(System.getProperty("doctor.server"));
    }

    /**
     * Posts the fields to nim/{route}; the answer's data (null on a failure) goes to the main thread.
     */
    static void call(final String route, final Map<String, String> fields, final Answer answer) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                final JsonElement data = post(route, fields);
                NimCore.post(new Runnable() {
                    @Override
                    public void run() {
                        answer.onAnswer(data);
                    }
                });
            }
        });
    }

    private static JsonElement post(String route, Map<String, String> fields) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (field.getValue() != null) {
                body.add(field.getKey(), field.getValue());
            }
        }
        Request request = new Request.Builder().url(System.getProperty("doctor.server") + "nim/" + route)
                .post(body.build()).build();
        try (Response response = client.newCall(request).execute()) {
            JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
            return answer.has("result") && answer.get("result").getAsInt() == 1 ? answer.get("data") : null;
        } catch (Exception e) {
            return null;
        }
    }
}
