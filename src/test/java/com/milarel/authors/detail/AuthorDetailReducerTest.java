/*
 * Runs AuthorDetailPresenter's viewStateReducer through one scripted series of partial state
 * changes and checks the AuthorDetailViewState after each step. The field s carries the state from
 * one step to the next, so the order of the r calls is the scenario. The checks show that a next
 * page's articles are added to the author already shown, and that an empty page or an error leaves
 * that author in place. Only EmptyData drops the author.
 */
package com.milarel.authors.detail;

import static org.junit.Assert.*;

import com.milarel.authors.detail.AuthorArticlePartialStateChanges.*;
import com.milarel.model.entity.Article;
import com.milarel.model.entity.Author;

import java.io.IOException;
import java.util.List;

import org.junit.Test;

public class AuthorDetailReducerTest {
    /**
     * Starts where the view starts before any answer: the first page loading and nothing held.
     */
    private AuthorDetailViewState s = new AuthorDetailViewState.Builder().firstPageLoading(true).build();

    private void r(AuthorArticlePartialStateChanges change) {
        // A fresh presenter for each change is enough because the reducer gets the old state and
        // returns the new one, and s keeps it.
        s = new AuthorDetailPresenter().viewStateReducer(s, change);
    }

    private static Author author(Article... articles) {
        Author au = new Author();
        au.setArticles(List.of(articles));
        return au;
    }

    @Test
    public void nextPagesAppendToTheShownAuthorAndErrorsKeepIt() {
        Article a = new Article(), b = new Article(), c = new Article();
        Author shown = author(a, b);
        r(new FirstPageLoaded(shown));
        assertTrue(s.isFirstPageDataLoaded() && !s.isLoadingFirstPage() && s.getAuthor() == shown);
        r(new NextPageLoading());
        assertTrue(s.isLoadingNextPage());
        // The page's own Author object is not kept: its article c is added after a and b on the
        // author already shown.
        r(new NextPageLoaded(author(c)));
        assertSame(shown, s.getAuthor());
        assertEquals(List.of(a, b, c), s.getAuthor().getArticles());
        assertTrue(s.isNextPageDataLoaded() && !s.isLoadingNextPage());
        r(new NextPageLoading());
        // A page with no articles must leave the list at a, b, c and must not count as empty data.
        r(new NextPageLoaded(author()));
        assertEquals(List.of(a, b, c), s.getAuthor().getArticles());
        assertFalse(s.isEmptyData());
        r(new NexPageError(new IOException()));
        assertTrue(s.getNextPageError() != null && !s.isLoadingNextPage() && s.getAuthor() == shown);
        r(new FirstPageLoading());
        r(new FirstPageError(new IOException()));
        assertTrue(s.getFirstPageError() != null && !s.isFirstPageDataLoaded() && s.getAuthor() == shown);
        // EmptyData clears the author even after pages have loaded, so the next step starts with
        // none held.
        r(new EmptyData());
        assertTrue(s.isEmptyData() && !s.isLoadingFirstPage() && s.getAuthor() == null);
        Author page = author(c); // with no author held, the page's author alone is shown
        r(new NextPageLoaded(page));
        assertTrue(s.getAuthor() == page && s.isNextPageDataLoaded() && !s.isEmptyData());
    }
}
