package com.torrano.doctor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.torrano.doctor.ui.activity.WelcomeActivity;
import com.torrano.doctor.utils.Constant;
import com.torrano.doctor.utils.SPHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start in its host: the backend stand-in runs, the launcher screen opens and the app
 * moves on by itself; prints the screen it lands on and what that screen shows.
 * Run it with the README's start command (-Dstart.phone=... starts with a saved phone).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() {
        System.out.println("backend stand-in: " + AppRun.start().baseUrl());
        String phone = System.getProperty("start.phone", "");
        if (!phone.isEmpty()) {
            SPHelper.putString(Constant.PHONE, phone);
        }
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        for (int i = 0; i < 10; i++) {
            Activity current = screen;
            if (!AppRun.waitFor(() -> {
                AppRun.advance(200);
                return AppRun.hasNext(current);
            })) {
                break;
            }
            screen = AppRun.next(screen);
        }
        System.out.println("screen: " + screen.getClass().getName());
        System.out.println("texts: " + AppRun.texts(screen));
        try {
            View root = screen.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/start.png");
        } catch (Throwable e) {
            System.out.println("no screenshot: " + e);
        }
    }
}
