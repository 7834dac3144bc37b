package com.milarel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.milarel.authors.R;
import com.milarel.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The app's start, with Robolectric as its host (README: the start command; not part of the
 * tests). Starts the REST server stand-in on 127.0.0.1, points the app at it, starts the launcher
 * activity the manifest names, runs the main looper until the splash has opened the main screen,
 * and prints the feed rows that screen then lists.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start(0);
        Constants.BASIC_STATIC_URL = server.baseUrl();
        System.out.println("REST server stand-in at " + server.baseUrl());

        Context context = RuntimeEnvironment.getApplication();
        // A device has an ANDROID_ID, which the app sends as its client id; the host gives one.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "start-device");
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started " + launcher.getSimpleName());

        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            next = shadowOf(splash).getNextStartedActivity();
        }
        System.out.println("Device registered with the server: " + server.client("start-device"));
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("Opened " + main.getClass().getSimpleName());

        RecyclerView feed = main.findViewById(R.id.recyclerView_ArticleFeed);
        for (int i = 0; i < 200 && (feed.getAdapter().getItemCount() == 0 || feed.getChildCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < feed.getChildCount(); i++) {
            rows.add(feed.getChildAt(i));
        }
        rows.sort(Comparator.comparingInt(View::getTop));
        System.out.println("Feed, as listed on the main screen:");
        for (View row : rows) {
            TextView title = row.findViewById(R.id.tvArticleTitle);
            TextView author = row.findViewById(R.id.tvAuthorName);
            System.out.println(title == null ? "  (ad)" : "  " + title.getText() + " - " + author.getText());
        }
        server.stop();
    }
}
