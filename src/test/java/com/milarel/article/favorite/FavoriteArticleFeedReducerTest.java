/*
 * Checks how the favourite-article feed presenter folds partial state changes into its view state.
 * The first test feeds changes straight into the reducer and keeps the result in a field, so each
 * step builds on the state the previous one left. The second test follows an author on the server
 * and then attaches a proxy-built view to a real presenter, checking the renders it receives.
 */
package com.milarel.article.favorite;

import static com.milarel.article.feed.ArticleFeedReducerTest.*;
import static org.junit.Assert.*;

import com.milarel.ServerTestCase;
import com.milarel.article.favorite.FavoriteArticleFeedPartialStateChanges.*;
import com.milarel.domain.AddRemoveFavoriteAuthorUseCaseController;
import com.milarel.model.entity.Article;
import com.milarel.model.entity.Author;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.io.IOException;
import java.util.*;

import org.junit.Test;

public class FavoriteArticleFeedReducerTest extends ServerTestCase {
    private final Article a = new Article(), b = new Article(), c = new Article();
    /**
     * Starting with the first page loading means the first change is applied to a loading state.
     */
    private FavoriteArticleFeedViewState s = new FavoriteArticleFeedViewState.Builder().firstPageLoading(true).build();

    private void r(FavoriteArticleFeedPartialStateChanges change) {
        // The result replaces s, so every change applies to the state the previous one produced.
        s = new FavoriteArticleFeedPresenter(DEVICE).viewStateReducer(s, change);
    }

    @Test
    public void pagesAppendToACopyErrorsKeepTheListAndAnEmptyFirstPageClearsIt() {
        r(new FirstPageLoaded(List.of(a, b)));
        assertTrue(s.isDataLoaded() && !s.isLoadingFirstPage());
        r(new NextPageLoading());
        assertTrue(s.isLoadingNextPage() && s.isDataLoaded());
        r(new NextPageLoaded(List.of(c)));
        assertEquals(List.of(a, b, c), s.getArticleFeed());
        assertTrue(s.isDataLoaded() && !s.isLoadingNextPage() && !s.isEmptyData());
        r(new NextPageLoading());
        r(new NexPageError(new IOException()));
        assertTrue(s.getNextPageError() != null && !s.isLoadingNextPage() && s.isDataLoaded());
        // A first-page error clears the loaded flag and the loading flag but keeps the three
        // articles already held, as the next line checks.
        r(new FirstPageLoading());
        r(new FirstPageError(new IOException()));
        assertTrue(s.getFirstPageError() != null && !s.isDataLoaded() && !s.isLoadingFirstPage());
        assertEquals(List.of(a, b, c), s.getArticleFeed());
        // EmptyData sets the list to null, not to an empty list.
        r(new EmptyData());
        assertTrue(s.isEmptyData() && !s.isLoadingFirstPage() && s.getArticleFeed() == null);
    }

    @Test
    public void anEmptyNextPageFromTheServerLeavesTheListShown() {
        Author author = new Author();
        author.setAuthorId(1); // 11 articles: page 3 is empty
        List<Boolean> followed = new ArrayList<>();
        // The favourite feed lists only followed authors' articles, so author 1 is followed for
        // DEVICE first. The subscription records true once the server has answered.
        new AddRemoveFavoriteAuthorUseCaseController().addRemoveAuthor(author, DEVICE).subscribe(followed::add);
        waitUntil(() -> followed.equals(List.of(true)));
        List<FavoriteArticleFeedViewState> renders = new ArrayList<>();
        PublishSubject<Object> next = PublishSubject.create();
        FavoriteArticleFeedPresenter p = new FavoriteArticleFeedPresenter(DEVICE);
        // Only the two load intents are given; every other intent method of the view returns a
        // stream that never emits.
        p.attachView(fakeView(FavoriteArticleFeedView.class, renders,
                Map.of("loadFirstPageIntent", Observable.just(request(1)), "loadNextPageIntent", next)));
        waitUntil(() -> last(renders).isDataLoaded());
        List<Article> shown = last(renders).getArticleFeed();
        assertEquals(10, shown.size());
        // n marks the renders seen so far; waiting for two more covers the next-page loading
        // render and the one for its outcome.
        int n = renders.size();
        next.onNext(request(3));
        waitUntil(() -> renders.size() >= n + 2);
        // The empty page leaves the same ten articles in place, unlike EmptyData, which clears
        // them.
        assertEquals(shown, last(renders).getArticleFeed());
        assertTrue(last(renders).isDataLoaded() && !last(renders).isEmptyData() && !last(renders).isLoadingNextPage());
        p.destroy();
    }
}
