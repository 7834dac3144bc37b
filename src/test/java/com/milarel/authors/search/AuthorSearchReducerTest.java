/*
 * Runs AuthorSearchPresenter's reducer through a fixed series of partial changes and checks the
 * AuthorSearchViewState after each one. Pages append to the result list, errors leave it in place,
 * and EmptyData clears it. A later page that arrives with no list held becomes the whole list.
 */
package com.milarel.authors.search;

import static org.junit.Assert.*;

import com.milarel.authors.search.AuthorSearchPartialStateChanges.*;
import com.milarel.model.entity.Author;

import java.io.IOException;
import java.util.List;

import org.junit.Test;

public class AuthorSearchReducerTest {
    private AuthorSearchViewState s = new AuthorSearchViewState.Builder().firstPageLoading(true).build();

    private void r(AuthorSearchPartialStateChanges change) {
        // The presenter is built only to reach its reducer. The state comes from s, not from the
        // presenter.
        s = new AuthorSearchPresenter("c").viewStateReducer(s, change);
    }

    @Test
    public void pagesAppendToACopyErrorsKeepTheResultsAndEmptyDataClearsThem() {
        Author a = new Author(), b = new Author(), c = new Author();
        r(new FirstPageLoaded(List.of(a, b)));
        assertTrue(s.isFirstPageDataLoaded() && !s.isLoadingFirstPage() && !s.isEmptyData());
        r(new NextPageLoading());
        r(new NextPageLoaded(List.of(c)));
        assertEquals(List.of(a, b, c), s.getAuthors());
        assertTrue(s.isNextPageDataLoaded() && !s.isLoadingNextPage() && !s.isEmptyData());
        r(new NextPageLoading());
        r(new NexPageError(new IOException()));
        assertTrue(s.getNextPageError() != null && !s.isLoadingNextPage());
        r(new FirstPageLoading());
        r(new FirstPageError(new IOException()));
        assertTrue(s.getFirstPageError() != null && !s.isFirstPageDataLoaded() && !s.isLoadingFirstPage());
        assertEquals(List.of(a, b, c), s.getAuthors());
        r(new EmptyData());
        // EmptyData sets the authors to null, which is the case the last step starts from.
        assertTrue(s.isEmptyData() && !s.isLoadingFirstPage() && s.getAuthors() == null);
        r(new NextPageLoaded(List.of(c))); // with no list held, the page alone becomes it
        assertEquals(List.of(c), s.getAuthors());
    }
}
