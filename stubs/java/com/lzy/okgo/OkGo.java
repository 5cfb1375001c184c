/** Stand-in for the OkGo 2.x HTTP client: hands every request to OkHttp 3. */
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Call;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Entry point: init once with the application, then build requests with get/post.
 * One OkHttpClient serves every request; callbacks are delivered on the main thread.
 */
public class OkGo {

    /** Default connect/read/write timeout, in milliseconds. */
    private static final long DEFAULT_MILLISECONDS = 60000;

    /** The application, kept for the life of the process. */
    private static Application context;

    private final Handler delivery = new Handler(Looper.getMainLooper());
    private volatile OkHttpClient okHttpClient;
    private LogInterceptor logInterceptor;

    private OkGo() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .build();
    }

    private static class Holder {
        private static final OkGo INSTANCE = new OkGo();
    }

    public static OkGo getInstance() {
        return Holder.INSTANCE;
    }

    /** Must be called once from Application.onCreate. */
    public static void init(Application app) {
        context = app;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /** Logs each request line and answer code under the given tag, at the given level. */
    public OkGo debug(String tag, Level level, boolean isLogException) {
        if (logInterceptor == null) {
            logInterceptor = new LogInterceptor();
            okHttpClient = okHttpClient.newBuilder().addInterceptor(logInterceptor).build();
        }
        logInterceptor.logger = Logger.getLogger(tag);
        logInterceptor.level = level;
        logInterceptor.logException = isLogException;
        return this;
    }

    /** Keeps cookies in the given jar for every later request. */
    public OkGo setCookieStore(CookieJar cookieStore) {
        okHttpClient = okHttpClient.newBuilder().cookieJar(cookieStore).build();
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** The main-thread handler every callback is posted to. */
    public Handler getDelivery() {
        return delivery;
    }

    /** Cancels every queued or running call made with this tag; their callbacks are not run. */
    public OkGo cancelTag(Object tag) {
        if (tag == null) {
            return this;
        }
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        return this;
    }

    /** Writes one line per request and one per answer or failure. */
    private static class LogInterceptor implements Interceptor {
        volatile Logger logger;
        volatile Level level;
        volatile boolean logException;

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            logger.log(level, "--> " + request.method() + " " + request.url());
            long start = System.nanoTime();
            try {
                Response response = chain.proceed(request);
                long ms = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
                logger.log(level, "<-- " + response.code() + " " + request.url() + " (" + ms + "ms)");
                return response;
            } catch (IOException e) {
                if (logException) {
                    logger.log(level, "<-- FAILED " + request.url(), e);
                }
                throw e;
            }
        }
    }
}
