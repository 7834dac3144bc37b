// Stand-in for the AgentWeb library (com.just.library), which no registry serves; only the members this app calls.
// The builder puts a real WebView into the given parent; with the default indicator it draws a thin progress line.
package com.just.library;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AgentWeb {

    public enum SecurityType { strict }

    private final WebView webView;
    private final Loader loader;

    private AgentWeb(WebView webView) {
        this.webView = webView;
        this.loader = new Loader(webView);
    }

    public static Builder with(Activity activity) { return new Builder(activity); }

    public Loader getLoader() { return loader; }

    /** Loads and reloads pages in the WebView; a null or empty url loads nothing. */
    public static final class Loader {
        private final WebView webView;

        Loader(WebView webView) { this.webView = webView; }

        public void loadUrl(String url) {
            if (url != null && !url.isEmpty()) webView.loadUrl(url);
        }

        public void reload() { webView.reload(); }
    }

    /** Every step of the chain, from with() to go(), is this one builder. */
    public static final class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams params;
        private boolean indicator;
        private int indicatorColor = Color.GRAY;
        private SecurityType security;
        private AgentWeb agentWeb;

        Builder(Activity activity) { this.activity = activity; }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
            this.parent = parent;
            this.params = params;
            return this;
        }

        public Builder useDefaultIndicator() { indicator = true; return this; }

        public Builder defaultProgressBarColor() { indicatorColor = Color.parseColor("#2196F3"); return this; }

        public Builder setSecutityType(SecurityType type) { security = type; return this; }

        public Builder createAgentWeb() {
            WebView web = indicator ? new IndicatorWebView(activity, indicatorColor) : new WebView(activity);
            web.setWebViewClient(new WebViewClient());
            web.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if (view instanceof IndicatorWebView) ((IndicatorWebView) view).setProgress(newProgress);
                }
            });
            WebSettings s = web.getSettings();
            s.setJavaScriptEnabled(true);
            if (security == SecurityType.strict) {
                s.setAllowFileAccess(false);
                s.setAllowContentAccess(false);
                s.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
            parent.addView(web, params);
            agentWeb = new AgentWeb(web);
            return this;
        }

        public Builder ready() { return this; }

        public AgentWeb go(String url) {
            agentWeb.getLoader().loadUrl(url);
            return agentWeb;
        }
    }

    private static final class IndicatorWebView extends WebView {
        private final Paint paint = new Paint();
        private int progress = 100;

        IndicatorWebView(Context context, int color) {
            super(context);
            paint.setColor(color);
        }

        void setProgress(int progress) {
            this.progress = progress;
            invalidate();
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            if (progress < 100) {
                float h = 3 * getResources().getDisplayMetrics().density;
                canvas.drawRect(getScrollX(), getScrollY(), getScrollX() + getWidth() * progress / 100f, getScrollY() + h, paint);
            }
        }
    }
}
