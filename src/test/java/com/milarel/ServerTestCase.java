package com.milarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.milarel.authors.R;

import com.milarel.server.ApiServer;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Runs each test against a fresh REST server stand-in on a free port, with the app pointed at it
 * and the device's ANDROID_ID (the app's client id) set to DEVICE. An error that reaches RxJava's
 * global handler ends the app on a device, so the test fails on one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {
    protected static final String DEVICE = "test-device";
    protected ApiServer server;
    private final List<Throwable> crashes = Collections.synchronizedList(new ArrayList<>());
    private HttpServer proxy;
    /** What went through the proxy, each as "path body". */
    protected final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** The proxy holds a request whose path and body contain this for a second before it passes it on. */
    protected volatile String slow;

    @Before
    public void startServer() {
        RxJavaPlugins.setErrorHandler(crashes::add);
        server = ApiServer.start(0);
        Constants.BASIC_STATIC_URL = server.baseUrl();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
    }

    @After
    public void stopServer() {
        if (proxy != null) proxy.stop(0);
        server.stop();
        RxJavaPlugins.reset();
        assertEquals(List.of(), crashes);
    }

    /** An address where nothing listens, so that each request to it fails. */
    protected static String nowhere() throws IOException {
        try (ServerSocket s = new ServerSocket(0)) {
            return "http://127.0.0.1:" + s.getLocalPort();
        }
    }

    /** Points the app at a proxy in front of the server, which records each request. */
    protected void useProxy() throws IOException {
        proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.setExecutor(Executors.newCachedThreadPool());
        proxy.createContext("/", ex -> {
            byte[] body = ex.getRequestBody().readAllBytes();
            String request = ex.getRequestURI().getPath() + " " + new String(body, StandardCharsets.UTF_8);
            requests.add(request);
            if (slow != null && request.contains(slow)) sleep(1000);
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + ex.getRequestURI()).openConnection();
            c.setRequestMethod(ex.getRequestMethod());
            if (body.length > 0) {
                c.setDoOutput(true);
                c.getOutputStream().write(body);
            }
            byte[] answer = (c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()).readAllBytes();
            ex.sendResponseHeaders(c.getResponseCode(), answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        proxy.start();
        Constants.BASIC_STATIC_URL = "http://127.0.0.1:" + proxy.getAddress().getPort();
    }

    /** Runs the main looper (and its clock) until the condition holds: HTTP calls answer on other threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            sleep(20);
        }
        fail("condition not met in time");
    }

    /** Runs the main looper for about 1.5 s, for what may still arrive. */
    protected static void settle() {
        int[] ticks = {0};
        waitUntil(() -> ++ticks[0] > 70);
    }

    /** Scrolls to the end, and there a pixel up and down again: three scroll events before any answer. */
    protected static void scrollToEnd(ViewGroup scroll) {
        int end = scroll.getChildAt(0).getHeight() - scroll.getHeight();
        scroll.scrollTo(0, end);
        scroll.scrollTo(0, end - 1);
        scroll.scrollTo(0, end);
    }

    /** Waits until the error view under root shows its retry button, and returns it. */
    protected static View retryButton(View root) {
        String retry = root.getContext().getString(R.string.btnRetry);
        Predicate<View> shown = v -> v instanceof Button && v.isShown() && retry.equals(((Button) v).getText().toString());
        waitUntil(() -> !all(root, shown).isEmpty());
        return all(root, shown).get(0);
    }

    /** The views under root, root too, that the predicate takes. */
    protected static List<View> all(View root, Predicate<View> p) {
        List<View> out = new ArrayList<>();
        if (p.test(root)) out.add(root);
        if (root instanceof ViewGroup g) for (int i = 0; i < g.getChildCount(); i++) out.addAll(all(g.getChildAt(i), p));
        return out;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
