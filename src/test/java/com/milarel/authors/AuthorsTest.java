/*
 * Exercises the author list, the author detail screen and the analytics screen names with
 * Robolectric, against the local server that the base class starts for each test. Each test builds
 * an activity and then polls with waitUntil, because HTTP answers arrive on other threads. The
 * post helper checks the server's state with direct HTTP calls. The detail test also routes the
 * app through the recording proxy so it can count page requests. Tests that point BASIC_STATIC_URL
 * at nowhere() rely on the base class setting it again before the next test.
 */
package com.milarel.authors;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.milarel.AuthorsApp;
import com.milarel.Constants;
import com.milarel.ServerTestCase;
import com.milarel.article.detail.ArticleDetailActivity;
import com.milarel.authors.detail.AuthorDetailActivity;
import com.milarel.authors.list.AuthorListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;

public class AuthorsTest extends ServerTestCase {

    /** Authors are listed by name: page 1 is Ali Çelik (id 4) .. Hakan Koç, page 2 ends with Zeynep Kaya. */
    @Test
    public void authorListPagesFollowsAndOpensAuthor() {
        AuthorListActivity activity = Robolectric.buildActivity(AuthorListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView_Author);
        // The test waits for a laid-out row, not just the adapter count, because the row's star is
        // clicked next.
        waitUntil(() -> row(list, "Ali Çelik") != null);
        assertEquals(10, list.getAdapter().getItemCount());
        // The list is a grid with two columns.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        // The star follows the author on the server; the row's label turns to "remove from favourites".
        row(list, "Ali Çelik").findViewById(R.id.imgfollow_unfollow).performClick();
        // For this client, the server's answer for author 4's first article page carries
        // is_favorite. Polling it shows the follow was stored before the label is checked.
        waitUntil(() -> post("/api/author/article/list/4/1", "{\"client_id\":\"" + DEVICE + "\"}").contains("\"is_favorite\":true"));
        waitUntil(() -> text(row(list, "Ali Çelik"), R.id.tvFollow_Unfollow).equals("Favoriden Çıkar"));

        row(list, "Ali Çelik").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthorDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra(Constants.PARAM_AUTHOR_ID, 0));

        // Scrolling to the end loads page 2.
        list.scrollBy(0, 100_000);
        // Page 2 adds five authors: 10 + 5 = 15. The second scroll lays out the last rows so that
        // Zeynep Kaya can be found.
        waitUntil(() -> list.getAdapter().getItemCount() == 15);
        list.scrollBy(0, 100_000);
        waitUntil(() -> row(list, "Zeynep Kaya") != null);
        assertEquals(15, list.getAdapter().getItemCount());
    }

    @Test
    public void authorListRetryAfterAFailedFirstPageLoadsIt() throws Exception {
        // Every request to this address fails, so the first page ends in the error view, whose
        // retry button is awaited next.
        Constants.BASIC_STATIC_URL = nowhere();
        AuthorListActivity activity = Robolectric.buildActivity(AuthorListActivity.class).setup().get();
        View retry = retryButton(activity.getWindow().getDecorView());
        // The server address is restored before the click, so the retry reaches the server.
        Constants.BASIC_STATIC_URL = server.baseUrl();
        retry.performClick();
        RecyclerView list = activity.findViewById(R.id.recyclerView_Author);
        waitUntil(() -> list.isShown() && row(list, "Ali Çelik") != null);
    }

    /** Author 1 (Ayşe Yılmaz) has 11 articles read 1127 times in all. */
    @Test
    public void authorDetailShowsCountsPagesArticlesAndFollows() throws Exception {
        // The proxy records each request path, so the article-page requests can be counted at the
        // end.
        useProxy();
        Intent intent = new Intent().putExtra(Constants.PARAM_AUTHOR_ID, 1);
        AuthorDetailActivity activity = Robolectric.buildActivity(AuthorDetailActivity.class, intent).setup().get();
        RecyclerView articles = activity.findViewById(R.id.recyclerView_AuthorArticles);
        // Ten rows make up the first page; the eleventh article arrives only with page 2.
        waitUntil(() -> articles.getChildCount() == 10);
        assertEquals("11", text(activity, R.id.tvAuthorArticleCount));
        assertEquals("1127", text(activity, R.id.tvReadCount));
        assertEquals("0", text(activity, R.id.tvFollowerCount));
        assertEquals("Ayşe Yılmaz", ((CollapsingToolbarLayout) activity.findViewById(R.id.collapsing_toolbar)).getTitle().toString());
        assertEquals("Yılbaşı ışıkları yandı", text(articles.getChildAt(0), R.id.tvArticleTitle)); // newest first

        // Scrolling the page to its bottom loads page 2: the oldest article joins the list. It is
        // asked for once, though more scroll events come before the answer.
        NestedScrollView scroll = activity.findViewById(R.id.myScrollingContent);
        // This makes three scroll events before the page answers; the request list checked below
        // shows page 2 was still asked for once.
        scrollToEnd(scroll);
        waitUntil(() -> articles.getChildCount() == 11);
        assertEquals("Şehirde yeni tramvay hattı", text(articles.getChildAt(10), R.id.tvArticleTitle));

        // Follow, then unfollow: the label flips and the server holds the change.
        TextView follow = activity.findViewById(R.id.btnFollow);
        follow.performClick();
        assertEquals(activity.getString(R.string.lblUnFollow), follow.getText().toString());
        // For this client, author 1's article list answer carries the follower count and the
        // favourite flag. Polling it waits until the follow is stored.
        waitUntil(() -> authorOne().contains("\"favorites\":1,\"is_favorite\":true"));
        follow.performClick();
        assertEquals(activity.getString(R.string.lblFollow), follow.getText().toString());
        waitUntil(() -> authorOne().contains("\"favorites\":0,\"is_favorite\":false"));
        // Each recorded entry is "path body". The regex keeps the last number in the path, which
        // is the page. authorOne posts straight to the server, not through the proxy, so its
        // polling adds no entries.
        assertEquals(List.of("1", "2"), requests.stream().filter(r -> r.contains("/api/author/article/list/1/"))
                .map(r -> r.split(" ")[0].replaceAll(".*/(\\d+)/?$", "$1")).toList());

        // A follow the server cannot take: once it fails, the button shows the author unfollowed again.
        Constants.BASIC_STATIC_URL = nowhere();
        follow.performClick();
        // The label changes before the request is sent, so it shows the unfollowed text again only
        // after the failure comes back.
        assertEquals(activity.getString(R.string.lblUnFollow), follow.getText().toString());
        waitUntil(() -> follow.getText().toString().equals(activity.getString(R.string.lblFollow)));
    }

    /** Article detail, author list and author detail each set the tracker's screen name. */
    @Test
    public void screensSetTheirAnalyticsScreenName() {
        // The application owns a single tracker, and each screen's setup overwrites its "&cd"
        // field, the analytics screen-name parameter, so each check must follow its own activity.
        Tracker tracker = ((AuthorsApp) RuntimeEnvironment.getApplication()).getDefaultTracker();
        Robolectric.buildActivity(ArticleDetailActivity.class, new Intent().putExtra(Constants.PARAM_ARTICLE_ID, 1)).setup();
        assertEquals(Constants.ANALYTICS_SCREEN_ARTICLE_DETAIL, tracker.get("&cd"));
        Robolectric.buildActivity(AuthorListActivity.class).setup();
        assertEquals(Constants.ANALYTICS_SCREEN_AUTHOR_LIST, tracker.get("&cd"));
        Robolectric.buildActivity(AuthorDetailActivity.class, new Intent().putExtra(Constants.PARAM_AUTHOR_ID, 1)).setup();
        assertEquals(Constants.ANALYTICS_SCREEN_AUTHOR_DETAIL, tracker.get("&cd"));
    }

    private String authorOne() {
        return post("/api/author/article/list/1/1", "{\"client_id\":\"" + DEVICE + "\"}");
    }

    /** The laid-out row of the list that shows the author's name, or null. */
    private static View row(RecyclerView list, String name) {
        // Only laid-out children are searched, so a row that is scrolled off screen is not found
        // and null is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.tvAuthorName))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(Object parent, int id) {
        // Accepts an activity or a view; any other type fails the cast with ClassCastException.
        View view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /**
     * Any failure, such as a refused connection, becomes an AssertionError. Callers inside
     * waitUntil lambdas therefore need no checked exceptions, and a failed call ends the test at
     * once.
     */
    private String post(String path, String json) {
        try {
            HttpRequest request = HttpRequest.newBuilder(URI.create(server.baseUrl() + path))
                    .POST(HttpRequest.BodyPublishers.ofString(json)).header("Content-Type", "application/json").build();
            return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
