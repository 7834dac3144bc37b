/*
 * Feeds the article search presenter's reducer a sequence of partial changes and checks the view
 * state after each step, with no server involved.
 */
package com.milarel.article.search;

import static org.junit.Assert.*;

import com.milarel.article.search.ArticleSearchPartialStateChanges.*;
import com.milarel.model.entity.Article;

import java.io.IOException;
import java.util.List;

import org.junit.Test;

public class ArticleSearchReducerTest {
    private ArticleSearchViewState s = new ArticleSearchViewState.Builder().firstPageLoading(true).build();

    private void r(ArticleSearchPartialStateChanges change) {
        // Each result replaces s, so every change applies to the state the previous one left.
        s = new ArticleSearchPresenter("c").viewStateReducer(s, change);
    }

    @Test
    public void pagesAppendToACopyErrorsKeepTheResultsAndEmptyDataClearsThem() {
        Article a = new Article(), b = new Article(), c = new Article();
        r(new FirstPageLoaded(List.of(a, b)));
        assertTrue(s.isFirstPageDataLoaded() && !s.isLoadingFirstPage() && !s.isEmptyData());
        r(new NextPageLoading());
        r(new NextPageLoaded(List.of(c)));
        assertEquals(List.of(a, b, c), s.getArticleFeed());
        assertTrue(s.isNextPageDataLoaded() && !s.isLoadingNextPage() && !s.isEmptyData());
        r(new NextPageLoading());
        r(new NexPageError(new IOException()));
        assertTrue(s.getNextPageError() != null && !s.isLoadingNextPage());
        r(new FirstPageLoading());
        r(new FirstPageError(new IOException()));
        assertTrue(s.getFirstPageError() != null && !s.isFirstPageDataLoaded() && !s.isLoadingFirstPage());
        // A first-page error keeps the three results already shown.
        assertEquals(List.of(a, b, c), s.getArticleFeed());
        r(new EmptyData());
        // EmptyData sets the list to null, not to an empty list. That is why the page loaded on
        // the next line becomes the list on its own.
        assertTrue(s.isEmptyData() && !s.isLoadingFirstPage() && s.getArticleFeed() == null);
        r(new NextPageLoaded(List.of(c))); // with no list held, the page alone becomes it
        assertEquals(List.of(c), s.getArticleFeed());
    }
}
