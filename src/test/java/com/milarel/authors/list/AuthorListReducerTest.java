/*
 * Tests AuthorListPresenter in two ways: by feeding its reducer a scripted series of changes, and
 * by attaching it to a fake view whose intents are wired to the server from ServerTestCase. The
 * reducer script shows that next pages append, that errors keep the list shown, and that EmptyData
 * clears it. The server test asks for a page past the last author and checks that the ten authors
 * already shown stay.
 */
package com.milarel.authors.list;

import static com.milarel.article.feed.ArticleFeedReducerTest.*;
import static org.junit.Assert.*;

import com.milarel.ServerTestCase;
import com.milarel.authors.list.AuthorListPartialStateChanges.*;
import com.milarel.model.entity.Author;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.io.IOException;
import java.util.*;

import org.junit.Test;

public class AuthorListReducerTest extends ServerTestCase {
    private final Author a = new Author(), b = new Author(), c = new Author();
    /**
     * The state begins as first-page-loading. Each r call replaces it with the reducer's result.
     */
    private AuthorListViewState s = new AuthorListViewState.Builder().firstPageLoading(true).build();

    private void r(AuthorListPartialStateChanges change) {
        s = new AuthorListPresenter(DEVICE).viewStateReducer(s, change);
    }

    @Test
    public void pagesAppendToACopyErrorsKeepTheListAndAnEmptyFirstPageClearsIt() {
        // After a first page, isDataLoaded holds. It still holds while a next page loads, so the
        // list stays on screen.
        r(new FirstPageLoaded(List.of(a, b)));
        assertTrue(s.isDataLoaded() && !s.isLoadingFirstPage());
        r(new NextPageLoading());
        assertTrue(s.isLoadingNextPage() && s.isDataLoaded());
        r(new NextPageLoaded(List.of(c)));
        assertEquals(List.of(a, b, c), s.getAuthorList());
        assertTrue(s.isDataLoaded() && !s.isLoadingNextPage() && !s.isEmptyData());
        r(new NextPageLoading());
        // A next-page failure clears the loading flag but keeps isDataLoaded and the list.
        r(new NexPageLoadingError(new IOException()));
        assertTrue(s.getNextPageError() != null && !s.isLoadingNextPage() && s.isDataLoaded());
        r(new FirstPageLoading());
        r(new FirstPageError(new IOException()));
        // A first-page failure clears isDataLoaded, yet the reducer keeps the three authors it
        // already had.
        assertTrue(s.getFirstPageError() != null && !s.isDataLoaded() && !s.isLoadingFirstPage());
        assertEquals(List.of(a, b, c), s.getAuthorList());
        r(new EmptyData());
        assertTrue(s.isEmptyData() && !s.isLoadingFirstPage() && s.getAuthorList() == null);
    }

    @Test
    public void anEmptyNextPageFromTheServerLeavesTheListShown() {
        List<AuthorListViewState> renders = new ArrayList<>();
        PublishSubject<Object> next = PublishSubject.create();
        AuthorListPresenter p = new AuthorListPresenter(DEVICE);
        // The fake view records each rendered state into renders and serves the two intents from
        // the given observables: one first-page request at once, and next pages only when the test
        // pushes one into next.
        p.attachView(fakeView(AuthorListView.class, renders,
                Map.of("loadFirstPageIntent", Observable.just(true), "loadNextPageIntent", next)));
        waitUntil(() -> last(renders).isDataLoaded());
        List<Author> shown = last(renders).getAuthorList();
        assertEquals(10, shown.size());
        // Takes the render count before the request, so the wait below counts only renders that
        // come after it.
        int n = renders.size();
        next.onNext(3); // 15 authors: page 3 is empty
        // Waits for at least two renders past n before it compares the last one with the list
        // shown before.
        waitUntil(() -> renders.size() >= n + 2);
        assertEquals(shown, last(renders).getAuthorList());
        assertTrue(last(renders).isDataLoaded() && !last(renders).isEmptyData() && !last(renders).isLoadingNextPage());
        p.destroy();
    }
}
