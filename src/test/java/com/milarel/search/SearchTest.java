package com.milarel.search;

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
import com.milarel.authors.detail.AuthorDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Set;
import java.util.TreeSet;

public class SearchTest extends ServerTestCase {

    /** Job 10, and the rule that a query of three letters or fewer is not sent. */
    @Test
    public void searchArticlesListsMatchesOnlyAndIgnoresShortQueries() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.frmLayoutSearchArticle).findViewById(R.id.recyclerView_ArticleFeed);
        waitUntil(() -> !rows(list, R.id.tvArticleTitle).isEmpty()); // the unfiltered feed

        type(activity, "fuar");
        Set<String> fuar = Set.of("Teknoloji fuarı kapılarını açtı", "Kitap fuarında imza günleri");
        waitUntil(() -> rows(list, R.id.tvArticleTitle).equals(fuar));

        // "caz" would find only "Caz festivali programı belli oldu"; three letters are not sent.
        type(activity, "caz");
        int[] ticks = {0};
        waitUntil(() -> ++ticks[0] > 20);
        assertEquals(fuar, rows(list, R.id.tvArticleTitle));
    }

    /** Job 11: the author tab lists the typed author, and a tap on the row opens that author. */
    @Test
    public void searchAuthorsListsAuthorAndOpensIt() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        activity.findViewById(R.id.tab_author).performClick();
        waitUntil(() -> activity.findViewById(R.id.recyclerView_Authors) != null);
        RecyclerView list = activity.findViewById(R.id.frmLayoutSearchAuthor).findViewById(R.id.recyclerView_Authors);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.frmLayoutSearchAuthor).getVisibility());

        type(activity, "Selin");
        waitUntil(() -> rows(list, R.id.tvAuthorName).equals(Set.of("Selin Doğan")));

        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthorDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(9, next.getIntExtra(Constants.PARAM_AUTHOR_ID, 0));
    }

    private static void type(SearchActivity activity, String query) {
        ViewGroup box = activity.findViewById(R.id.material_search_view);
        ((EditText) box.getChildAt(0)).setText(query);
    }

    /** The texts of the given view in the list's laid-out, visible rows. */
    private static Set<String> rows(RecyclerView list, int textId) {
        Set<String> texts = new TreeSet<>();
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(textId);
            if (t != null) {
                texts.add(t.getText().toString());
            }
        }
        return texts;
    }
}
