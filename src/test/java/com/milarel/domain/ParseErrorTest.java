/*
 * Checks how the use-case controllers report answers they cannot use: a failed request or a body
 * that will not parse. serve starts a local HttpServer that gives one fixed body to every path and
 * points Constants.BASIC_STATIC_URL at it, and stopFake shuts it down after each test. run
 * collects what a stream emits, up to its end, as simple class names. Most controllers emit
 * Loading and then an ErrorState that wraps the exception, while the feed controller passes the
 * JSONException straight to onError.
 */
package com.milarel.domain;

import static com.milarel.article.feed.ArticleFeedReducerTest.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import com.milarel.Constants;
import com.milarel.ServerTestCase;
import com.milarel.article.detail.ArticleDetailActivity;
import com.milarel.article.feed.*;
import com.milarel.authors.R;
import com.milarel.model.entity.request.RegisterClientRequest;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.Observable;

import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.util.*;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ParseErrorTest extends ServerTestCase {
    /**
     * The current local server. It is null until serve is first called.
     */
    private HttpServer fake;

    /** Points the app at a server answering this body to every request. */
    private void serve(String body) throws Exception {
        // Stops any server from an earlier serve call in the same test before starting the new
        // one.
        stopFake();
        fake = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fake.createContext("/", ex -> {
            // Reads the request body to the end before answering, whatever was posted.
            ex.getRequestBody().readAllBytes();
            byte[] b = body.getBytes("UTF-8");
            // The length is the UTF-8 byte count, not the character count, so bodies with
            // non-ASCII text are sized correctly.
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        fake.start();
        // The base URL is a static the app reads, so every request after this point, from any
        // controller, goes to this server.
        Constants.BASIC_STATIC_URL = "http://127.0.0.1:" + fake.getAddress().getPort();
    }

    @After
    public void stopFake() {
        if (fake != null) fake.stop(0);
    }

    /** Class names of the items (an ErrorState followed by its error's) and of an onError's error. */
    private static List<String> run(Observable<?> o) throws Exception {
        List<Object> got = new ArrayList<>();
        AtomicBoolean end = new AtomicBoolean();
        // Errors go into the same list as items, and both onError and onComplete end the wait, so
        // a stream that fails still returns.
        o.subscribe(got::add, e -> { got.add(e); end.set(true); }, () -> end.set(true));
        waitUntil(end::get);
        List<String> k = new ArrayList<>();
        for (Object i : got) {
            k.add(i.getClass().getSimpleName());
            // An ErrorState is followed by the class name of whatever its declared field named
            // error holds; setAccessible lets the test read that field through reflection.
            if (i.getClass().getSimpleName().equals("ErrorState")) {
                var f = i.getClass().getDeclaredField("error");
                f.setAccessible(true);
                k.add(f.get(i).getClass().getSimpleName());
            }
        }
        return k;
    }

    @Test
    public void articleDetailUnknownOrMissingAKeyIsAnErrorStateAfterLoading() throws Exception {
        // The first call goes to the shared server, where id 999 gives an HTTP failure. The second
        // call gets a body that lacks the keys the parser needs.
        assertEquals(List.of("Loading", "ErrorState", "HttpException"),
                run(new GetArticleDetailUseCaseController().getArticleDetail("999")));
        serve("{\"title\":\"t\"}");
        assertEquals(List.of("Loading", "ErrorState", "JSONException"),
                run(new GetArticleDetailUseCaseController().getArticleDetail("1")));
    }

    @Test
    public void recommendationBadItemIsAnErrorStateAndNoArticlesAnEmptyResult() throws Exception {
        // An article id given as the string "x" fails to parse. An empty articles array is an
        // EmptyResult and not an error.
        serve("{\"articles\":[{\"article_id\":\"x\"}]}");
        assertEquals(List.of("Loading", "ErrorState", "JSONException"),
                run(new GetRecommendationArticleUseCaseController().getRecommendationArticles(request(1))));
        serve("{\"articles\":[]}");
        assertEquals(List.of("Loading", "EmptyResult"),
                run(new GetRecommendationArticleUseCaseController().getRecommendationArticles(request(1))));
    }

    @Test
    public void registerWithoutABooleanResultIsAnErrorState() throws Exception {
        serve("{\"result\":\"yes\"}");
        assertEquals(List.of("Loading", "ErrorState", "JSONException"),
                run(new RegisterUseCaseController().registerClient(new RegisterClientRequest())));
    }

    @Test
    public void readCountAnswerWithoutAResultLeavesTheArticleShown() throws Exception {
        // Fetches article 3's real detail from the shared server and then serves that body on
        // every path, so the activity's other calls, such as the read count, get a body without a
        // result.
        URLConnection detail = new URL(server.baseUrl() + "/api/article/3/").openConnection();
        serve(new String(detail.getInputStream().readAllBytes(), "UTF-8")); // each answer is the detail
        Intent intent = new Intent().putExtra(Constants.PARAM_ARTICLE_ID, 3);
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tvArticleTitle);
        waitUntil(() -> title.getText().length() > 0);
        // The test has no assertion after this point; it passes if nothing thrown while the
        // remaining work runs fails it.
        settle(); // the read count's answer fails to parse, and the app goes on
    }

    @Test
    public void filterStatesNewspapersFirstThenTheAuthorsOnceAndAFailureIsAnErrorState() throws Exception {
        // One Loading and DataResult pair for each source, and only one pair for the authors.
        assertEquals(List.of("Loading", "DataResult", "Loading", "DataResult"),
                run(new GetArticleFeedFilterUseCaseController().getArticleFeedFilters()));
        // With an address that cannot be reached, the stream emits an ErrorState holding a
        // ConnectException, with no Loading before it.
        Constants.BASIC_STATIC_URL = nowhere();
        assertEquals(List.of("ErrorState", "ConnectException"),
                run(new GetArticleFeedFilterUseCaseController().getArticleFeedFilters()));
    }

    @Test
    public void feedWithoutArticlesFailsAndTheFeedShowsAFirstPageError() throws Exception {
        serve("{\"items\":[]}");
        // Unlike the other controllers, the feed stream ends in onError, so run reports the
        // JSONException alone.
        assertEquals(List.of("JSONException"), run(new GetArticleFeedUseCaseController().getArticleFeed(request(1))));
        List<ArticleFeedViewState> renders = new ArrayList<>();
        ArticleFeedPresenter p = new ArticleFeedPresenter(DEVICE);
        p.attachView(fakeView(ArticleFeedView.class, renders, Map.of("loadFirstPageIntent", Observable.just(request(1)))));
        // The presenter turns that onError into a first-page error and clears the first-page
        // loading flag.
        waitUntil(() -> last(renders).getFirstPageError() instanceof JSONException);
        assertFalse(last(renders).isLoadingFirstPage());
        p.destroy();
    }
}
