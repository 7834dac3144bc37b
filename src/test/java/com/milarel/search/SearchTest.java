/*
 * Checks article and author search through SearchActivity and through the two search presenters
 * attached to fake views, all against the server from ServerTestCase. The UI tests type into the
 * search box and wait until the visible rows' texts, collected as a sorted set, match what is
 * expected. One test delays an older author query through the proxy and checks that its late
 * answer does not replace newer results. The last test asks each presenter for a page past its
 * results and checks that the results already shown stay.
 */
package com.milarel.search;

import static com.milarel.article.feed.ArticleFeedReducerTest.fakeView;
import static com.milarel.article.feed.ArticleFeedReducerTest.last;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.milarel.Constants;
import com.milarel.ServerTestCase;
import com.milarel.authors.R;
import com.milarel.article.search.ArticleSearchPresenter;
import com.milarel.article.search.ArticleSearchView;
import com.milarel.article.search.ArticleSearchViewState;
import com.milarel.authors.detail.AuthorDetailActivity;
import com.milarel.authors.search.AuthorSearchPresenter;
import com.milarel.authors.search.AuthorSearchView;
import com.milarel.authors.search.AuthorSearchViewState;
import com.milarel.model.entity.Article;
import com.milarel.model.entity.Author;
import com.milarel.model.entity.request.SearchRequest;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class SearchTest extends ServerTestCase {

    /** Article search lists the matches, and a query of three letters or fewer is not sent. */
    @Test
    public void searchArticlesListsMatchesOnlyAndIgnoresShortQueries() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.frmLayoutSearchArticle).findViewById(R.id.recyclerView_ArticleFeed);
        // The test first waits for the feed shown before any query, so later changes come from the
        // typed text.
        waitUntil(() -> !rows(list, R.id.tvArticleTitle).isEmpty()); // the unfiltered feed

        type(activity, "fuar");
        Set<String> fuar = Set.of("Teknoloji fuarı kapılarını açtı", "Kitap fuarında imza günleri");
        // rows returns a set, so the order of the two matches does not matter.
        waitUntil(() -> rows(list, R.id.tvArticleTitle).equals(fuar));

        // "caz" would find only "Caz festivali programı belli oldu"; three letters are not sent.
        type(activity, "caz");
        // settle gives a "caz" search time to answer if one were sent; the list must still hold
        // the two matches.
        settle();
        assertEquals(fuar, rows(list, R.id.tvArticleTitle));
    }

    /** The author tab lists the typed author, and a tap on the row opens that author. */
    @Test
    public void searchAuthorsListsAuthorAndOpensIt() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.findViewById(R.id.tab_author).performClick();
        // The author list exists only after the tab is tapped, so the test waits for it before
        // looking it up.
        waitUntil(() -> activity.findViewById(R.id.recyclerView_Authors) != null);
        RecyclerView list = activity.findViewById(R.id.frmLayoutSearchAuthor).findViewById(R.id.recyclerView_Authors);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frmLayoutSearchAuthor).getVisibility());

        type(activity, "Selin");
        waitUntil(() -> rows(list, R.id.tvAuthorName).equals(Set.of("Selin Doğan")));

        // Taps the only laid-out row, which opens author 9's detail.
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthorDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(9, next.getIntExtra(Constants.PARAM_AUTHOR_ID, 0));
    }

    /** The author tab shows the newest query's authors, though an older query answers after it. */
    @Test
    public void anOlderAuthorSearchAnsweringLateDoesNotReplaceTheNewerResults() throws Exception {
        useProxy();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.findViewById(R.id.tab_author).performClick();
        waitUntil(() -> activity.findViewById(R.id.recyclerView_Authors) != null);
        RecyclerView authors = activity.findViewById(R.id.frmLayoutSearchAuthor).findViewById(R.id.recyclerView_Authors);
        slow = "Selin"; // answered a second late
        type(activity, "Selin");
        // Waits until the slow "Selin" request has reached the proxy, so "Zeynep" is sent after it
        // and the Selin answer really is the older one.
        waitUntil(() -> requests.stream().anyMatch(r -> r.contains("Selin")));
        type(activity, "Zeynep");
        waitUntil(() -> rows(authors, R.id.tvAuthorName).equals(Set.of("Zeynep Kaya")));
        // settle lets the delayed Selin answer arrive. The newer Zeynep results must still be the
        // ones shown.
        settle();
        assertEquals(Set.of("Zeynep Kaya"), rows(authors, R.id.tvAuthorName));
    }

    /** An empty next page of results keeps those shown, for articles and for authors. */
    @Test
    public void anEmptyNextPageOfResultsKeepsThoseShown() {
        List<ArticleSearchViewState> found = new ArrayList<>();
        // One subject feeds the next-page intent of both presenters in turn. The article presenter
        // is destroyed before the author presenter subscribes.
        PublishSubject<Object> more = PublishSubject.create();
        ArticleSearchPresenter articles = new ArticleSearchPresenter(DEVICE);
        articles.attachView(fakeView(ArticleSearchView.class, found,
                Map.of("loadFirstPageIntent", Observable.just(search("articles", 1)), "loadNextPageIntent", more)));
        waitUntil(() -> last(found).isFirstPageDataLoaded());
        List<Article> shown = last(found).getArticleFeed();
        more.onNext(search("articles", 4)); // 28 articles: page 4 is empty
        // Either flag ends the wait; what matters is that the article list is unchanged.
        waitUntil(() -> last(found).isNextPageDataLoaded() || last(found).isEmptyData());
        assertEquals(shown, last(found).getArticleFeed());
        articles.destroy();

        List<AuthorSearchViewState> foundAuthors = new ArrayList<>();
        AuthorSearchPresenter authors = new AuthorSearchPresenter(DEVICE);
        authors.attachView(fakeView(AuthorSearchView.class, foundAuthors,
                Map.of("loadFirstPageIntent", Observable.just(search("authors", 1)), "loadNextPageIntent", more)));
        waitUntil(() -> last(foundAuthors).isFirstPageDataLoaded());
        List<Author> shownAuthors = last(foundAuthors).getAuthors();
        more.onNext(search("authors", 3)); // 15 authors: page 3 is empty
        // The same check for authors: the answer for page 3 must leave the shown authors in place.
        waitUntil(() -> last(foundAuthors).isNextPageDataLoaded() || last(foundAuthors).isEmptyData());
        assertEquals(shownAuthors, last(foundAuthors).getAuthors());
        authors.destroy();
    }

    /**
     * start is the page number, as the page 4 and page 3 requests above use it.
     */
    private static SearchRequest search(String index, int start) {
        SearchRequest r = new SearchRequest();
        r.setIndex(index);
        r.setStart(start);
        r.setClient(DEVICE);
        return r;
    }

    private static void type(SearchActivity activity, String query) {
        // The query text goes into the search view's first child, which is cast to EditText.
        ViewGroup box = activity.findViewById(R.id.material_search_view);
        ((EditText) box.getChildAt(0)).setText(query);
    }

    /** The texts of the given view in the list's laid-out, visible rows. */
    private static Set<String> rows(RecyclerView list, int textId) {
        Set<String> texts = new TreeSet<>();
        // A hidden list yields an empty set, since the loop runs only while the list is shown.
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(textId);
            if (t != null) {
                // The TreeSet sorts texts and merges repeated ones, so tests compare with Set.of.
                texts.add(t.getText().toString());
            }
        }
        return texts;
    }
}
