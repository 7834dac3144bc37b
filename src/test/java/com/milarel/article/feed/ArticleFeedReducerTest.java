/*
 * Drives the article feed presenter's reducer through paging, error and empty changes, checking
 * what each leaves in the view state, and then runs a real presenter against the server through a
 * proxy-built view. The static helpers request, last and fakeView are also imported by the
 * favourite feed test, so changing their signatures breaks that test too.
 */
package com.milarel.article.feed;

import static org.junit.Assert.*;

import com.milarel.ServerTestCase;
import com.milarel.article.feed.ArticleFeedPartialStateChanges.*;
import com.milarel.model.entity.Article;
import com.milarel.model.entity.request.ArticleRequest;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.*;

import org.junit.Test;

public class ArticleFeedReducerTest extends ServerTestCase {
    private final Article a = new Article(), b = new Article(), c = new Article();
    private ArticleFeedViewState s = new ArticleFeedViewState.Builder().firstPageLoading(true).build();

    private void r(ArticleFeedPartialStateChanges change) {
        s = new ArticleFeedPresenter(DEVICE).viewStateReducer(s, change);
    }

    @Test
    public void nextPagesAppendToACopyAndANextPageErrorKeepsTheFeed() {
        r(new FirstPageLoaded(List.of(a, b)));
        assertTrue(s.isFirstPageDataLoaded() && !s.isLoadingFirstPage() && !s.isEmptyData());
        // Unlike the favourite feed's single data-loaded flag, NextPageLoading here clears the
        // first-page flag.
        r(new NextPageLoading());
        assertTrue(s.isLoadingNextPage() && !s.isFirstPageDataLoaded());
        // Lists made by List.of cannot be changed, so the reducer must append the page to a new
        // list; adding to the held list in place would throw.
        r(new NextPageLoaded(List.of(c)));
        assertEquals(List.of(a, b, c), s.getArticleFeed());
        assertTrue(s.isNextPageDataLoaded() && !s.isLoadingNextPage() && !s.isEmptyData());
        r(new NextPageLoading());
        r(new NexPageError(new IOException()));
        assertEquals(List.of(a, b, c), s.getArticleFeed());
        assertTrue(s.getNextPageError() instanceof IOException && !s.isLoadingNextPage());
    }

    @Test
    public void firstPageErrorKeepsTheFeedEmptyClearsItAndARetriedPageAloneBecomesTheFeed() {
        r(new FirstPageLoaded(List.of(a, b)));
        r(new FirstPageLoading());
        IOException e = new IOException();
        // A first-page error after a loaded page keeps the old articles and stores this very
        // exception object, as the identity check shows.
        r(new FirstPageError(e));
        assertTrue(s.getFirstPageError() == e && !s.isLoadingFirstPage() && !s.isFirstPageDataLoaded());
        assertEquals(List.of(a, b), s.getArticleFeed());
        r(new EmptyData());
        assertTrue(s.isEmptyData() && !s.isLoadingFirstPage() && s.getArticleFeed() == null);
        // The list is null after EmptyData, so the next page loaded here becomes the whole feed,
        // and the earlier first-page error and empty flag are cleared.
        r(new FirstPageError(e));
        // The error view's retry asks through the next-page intent.
        r(new NextPageLoading());
        r(new NextPageLoaded(List.of(c)));
        assertEquals(List.of(c), s.getArticleFeed());
        assertTrue(s.getFirstPageError() == null && !s.isEmptyData() && s.isNextPageDataLoaded());
    }

    @Test
    public void anEmptyNextPageFromTheServerLeavesTheFeedShown() {
        List<ArticleFeedViewState> renders = new ArrayList<>();
        PublishSubject<Object> next = PublishSubject.create();
        ArticleFeedPresenter p = new ArticleFeedPresenter(DEVICE);
        p.attachView(fakeView(ArticleFeedView.class, renders,
                Map.of("loadFirstPageIntent", Observable.just(request(1)), "loadNextPageIntent", next)));
        // The first page must have loaded before its articles are captured for comparison.
        waitUntil(() -> last(renders).isFirstPageDataLoaded());
        List<Article> shown = last(renders).getArticleFeed();
        assertEquals(10, shown.size());
        int n = renders.size();
        next.onNext(request(4)); // 28 articles: page 4 is empty
        // Two renders after n are awaited: the next page loading and then its result.
        waitUntil(() -> renders.size() >= n + 2);
        assertEquals(shown, last(renders).getArticleFeed());
        // An empty page still counts as next-page data loaded, and the feed is not marked empty.
        assertTrue(!last(renders).isEmptyData() && !last(renders).isLoadingNextPage() && last(renders).isNextPageDataLoaded());
        p.destroy();
    }

    /**
     * Builds the request that the load intents carry. start is the page number the tests ask for
     * (1, 3 or 4), and client is DEVICE, the same id the base class sets as ANDROID_ID.
     */
    public static ArticleRequest request(int start) {
        ArticleRequest r = new ArticleRequest();
        r.setStart(start);
        r.setClient(DEVICE);
        return r;
    }

    public static <S> S last(List<S> l) {
        return l.get(l.size() - 1);
    }

    /** A view whose intents are these streams by method name (others never emit), keeping what it renders. */
    public static <V, S> V fakeView(Class<V> type, List<S> renders, Map<String, Observable<?>> intents) {
        // A dynamic proxy implements the view interface. Render calls are recorded, the Object
        // methods get identity behaviour so the proxy can be compared and hashed, and every other
        // method is treated as an intent.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, m, args) -> {
            switch (m.getName()) {
                // The cast to S is unchecked, so a render argument of another type is still stored
                // and fails only when it is read.
                case "render": renders.add((S) args[0]); return null;
                case "hashCode": return System.identityHashCode(proxy);
                case "equals": return proxy == args[0];
                case "toString": return type.getSimpleName();
                // An Observable-returning method with no entry in intents gets Observable.never(),
                // so the presenter can subscribe to it. Any other return type gets null, which
                // throws NullPointerException for a primitive return.
                default: return m.getReturnType() == Observable.class ? intents.getOrDefault(m.getName(), Observable.never()) : null;
            }
        }));
    }
}
