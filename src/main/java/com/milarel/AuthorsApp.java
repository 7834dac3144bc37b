package com.milarel;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The application class, named in the manifest. Screens send their analytics hits through the one
 * tracker it holds.
 */
public class AuthorsApp extends Application {

    private static final String ANALYTICS_TRACKING_ID = "YOUR_TRACKING_ID";

    private Tracker mTracker;

    /**
     * Creates the tracker on first use and hands out that same one after.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(ANALYTICS_TRACKING_ID);
        }
        return mTracker;
    }
}
