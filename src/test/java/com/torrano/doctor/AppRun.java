package com.torrano.doctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrano.doctor.server.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app the way a user does: the backend stand-in, the main looper, the screens it opens. */
public final class AppRun {
    private static BackendServer server;

    private AppRun() {
    }

    /** The backend stand-in of this JVM, with every base address of UrlUtil pointed at it. */
    public static synchronized BackendServer server() {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("doctor.server", server.baseUrl());
        }
        return server;
    }

    /**
     * The backend stand-in, and the permissions the app asks for granted, as a user who accepts
     * the permission dialog. Requests an earlier test left on their way are cancelled, so their
     * answers do not reach this test's screens.
     */
    public static BackendServer start() {
        com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher().cancelAll();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        try {
            String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowOf(app).grantPermissions(asked);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return server();
    }

    /** The app's start with the phone saved (null: none): the screen the welcome screen opens. */
    public static Activity welcome(String phone) {
        if (phone != null) {
            com.torrano.doctor.utils.SPHelper.putString(com.torrano.doctor.utils.Constant.PHONE, phone);
        }
        Activity welcome = Robolectric.buildActivity(com.torrano.doctor.ui.activity.WelcomeActivity.class).setup().get();
        if (!waitFor(() -> {
            advance(200);
            return hasNext(welcome);
        })) {
            throw new AssertionError("the welcome screen opened nothing");
        }
        return next(welcome);
    }

    /**
     * Runs the main looper until the condition holds (network answers arrive on other threads);
     * 30 s at most, for a busy machine.
     */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Runs the main looper until no request of the app is on its way and every answer has been handled. */
    public static boolean settle() {
        okhttp3.Dispatcher calls = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        return waitFor(() -> {
            if (calls.runningCallsCount() + calls.queuedCallsCount() > 0) {
                return false;
            }
            // an answer is handed to the main looper before its call counts as done
            shadowOf(Looper.getMainLooper()).idle();
            return calls.runningCallsCount() + calls.queuedCallsCount() == 0;
        });
    }

    /** Lets the app's own timers run. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A user's tap: the app drops taps within 500 ms (wall clock) of the last one, so time moves on first. */
    public static void click(View view) {
        advance(600);
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays a list out tall enough for all its rows. */
    public static android.support.v7.widget.RecyclerView laidOut(android.support.v7.widget.RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** The row a list shows at a position, the list laid out first. */
    public static View row(android.support.v7.widget.RecyclerView list, int position) {
        View row = laidOut(list).getLayoutManager().findViewByPosition(position);
        if (row == null) {
            throw new AssertionError("no row " + position);
        }
        return row;
    }

    /** Whether the activity asked for another screen. */
    public static boolean hasNext(Activity from) {
        return shadowOf(from).peekNextStartedActivity() != null
                || shadowOf(from.getApplication()).peekNextStartedActivity() != null;
    }

    /** The intent of the next screen the activity (or the app) asked for, taken from the queue. */
    public static Intent nextIntent(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent != null ? intent : shadowOf(from.getApplication()).getNextStartedActivity();
    }

    /** Starts the screen an activity asked for, with the intent it gave, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = nextIntent(from);
        if (intent == null || intent.getComponent() == null) {
            throw new IllegalStateException("no screen to open: " + intent);
        }
        return (T) launch(intent).get();
    }

    /** The copy of an intent that the other screen gets on a device, where intents are parcelled. */
    public static Intent parcelled(Intent intent) {
        if (intent == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            copy.setExtrasClassLoader(AppRun.class.getClassLoader());
            return copy;
        } finally {
            parcel.recycle();
        }
    }

    /** Builds and shows the screen an intent names, as the system would: with a parcelled copy. */
    public static ActivityController<? extends Activity> launch(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            return Robolectric.buildActivity(type, parcelled(intent)).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts a user sees on the screen, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
