/** Stand-in for the rudeness screen adapter: scales density so a design width fills the screen. */
package com.bulong.rudeness;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * Makes 1dp equal 1/designWidth of the screen width: once activated, the application's and each
 * new activity's display metrics get density = screen width in pixels / designWidth (font
 * scale kept). Nothing changes while the width or the design width is unknown.
 */
public class RudenessScreenHelper {

    private final Application application;
    private final float designWidth;
    private final Application.ActivityLifecycleCallbacks activityCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    adapt(activity.getResources().getDisplayMetrics());
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            };
    private final ComponentCallbacks componentCallbacks = new ComponentCallbacks() {
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            // A rotation or a new font scale: scale again from the new metrics.
            adapt(application.getResources().getDisplayMetrics());
        }

        @Override
        public void onLowMemory() {
        }
    };

    /**
     * @param designWidth width of the design drafts, e.g. 750 (px)
     */
    public RudenessScreenHelper(Application application, float designWidth) {
        this.application = application;
        this.designWidth = designWidth;
    }

    /** Scales the application now and every activity created from now on. */
    public void activate() {
        adapt(application.getResources().getDisplayMetrics());
        application.registerActivityLifecycleCallbacks(activityCallbacks);
        application.registerComponentCallbacks(componentCallbacks);
    }

    private void adapt(DisplayMetrics metrics) {
        if (metrics == null || designWidth <= 0 || metrics.widthPixels <= 0 || metrics.density <= 0) {
            return;
        }
        float density = metrics.widthPixels / designWidth;
        if (density <= 0) {
            return;
        }
        float fontScale = metrics.scaledDensity > 0 ? metrics.scaledDensity / metrics.density : 1f;
        metrics.density = density;
        metrics.scaledDensity = density * fontScale;
        metrics.densityDpi = Math.max(1, Math.round(density * DisplayMetrics.DENSITY_DEFAULT));
    }
}
