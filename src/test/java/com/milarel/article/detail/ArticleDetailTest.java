package com.milarel.article.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.milarel.Constants;
import com.milarel.ServerTestCase;
import com.milarel.authors.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

public class ArticleDetailTest extends ServerTestCase {

    /** Article 3 (by Ayşe Yılmaz in Pusula Gazetesi, read 310 times in the seed). */
    @Test
    public void showsArticleTogglesWebViewSharesAndSendsReadCount() throws Exception {
        Intent intent = new Intent().putExtra(Constants.PARAM_ARTICLE_ID, 3);
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tvArticleTitle);
        waitUntil(() -> title.getText().length() > 0);

        assertEquals("Ekonomide yıl sonu beklentileri", title.getText().toString());
        assertEquals("Ayşe Yılmaz", text(activity, R.id.tvAuthorName));
        assertEquals("Pusula Gazetesi", text(activity, R.id.tvNewspaper));
        assertEquals("9 Kasım 2026", text(activity, R.id.tvArticleDate));
        String body = text(activity, R.id.tvArticleDetail);
        assertTrue(body, body.contains("Uzmanlar enflasyonun gerileyeceğini öngörüyor.")
                && body.contains("Faiz kararı ay sonunda.") && !body.contains("<p>"));

        // The read count went to the server: its next answer for the article is one higher.
        waitUntil(() -> get("/api/article/3/").contains("\"read_count\":\"311\""));

        // Share is the selected tab at start, so a tap is a reselect, which shares.
        String baseUrl = server.baseUrl() + "/article/3.html";
        activity.findViewById(R.id.tab_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Ekonomide yıl sonu beklentileri", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(baseUrl, send.getStringExtra(Intent.EXTRA_TEXT));

        // The view tab hides the text and shows the web view with the article's page; again: text back.
        View text = activity.findViewById(R.id.linearArticleDetail);
        WebView web = (WebView) ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
        activity.findViewById(R.id.tab_view).performClick();
        assertEquals(View.GONE, text.getVisibility());
        assertEquals(baseUrl, shadowOf(web).getLastLoadedUrl());
        activity.findViewById(R.id.tab_view).performClick();
        assertEquals(View.VISIBLE, text.getVisibility());
    }

    /** Article 999 does not exist: its detail ends in an error, so there is nothing to share. */
    @Test
    public void shareOfAnArticleThatHasNotLoadedDoesNothing() {
        Intent intent = new Intent().putExtra(Constants.PARAM_ARTICLE_ID, 999);
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        settle();
        activity.findViewById(R.id.tab_share).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static String text(ArticleDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String get(String path) {
        try {
            return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(server.baseUrl() + path)).build(),
                    HttpResponse.BodyHandlers.ofString()).body();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
