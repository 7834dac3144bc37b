/*
 * Opens the app's activities with Robolectric against the server from ServerTestCase and checks
 * what a user would see. It covers the splash and device registration, the main screen's toolbar,
 * drawer and tabs, feed paging, sorting and filtering, following authors, recommendations, the
 * favorites tab, the newspaper list and the filter screen. The helpers read RecyclerView rows in
 * on-screen order and find texts by view id, and waitUntil polls for each asynchronous load.
 * Failures are forced by pointing Constants.BASIC_STATIC_URL at an address that cannot be reached,
 * then setting it back to server.baseUrl() before a retry. followAuthor1 and favorites post
 * straight to the server so the tests can set up and check state on the server.
 */
package com.milarel.main;

import static com.milarel.article.feed.ArticleFeedReducerTest.last;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.milarel.AuthorsApp;
import com.milarel.Constants;
import com.milarel.ServerTestCase;
import com.milarel.article.detail.ArticleDetailActivity;
import com.milarel.article.filter.ArticleFeedFilterActivity;
import com.milarel.article.filter.FilterFragment;
import com.milarel.authors.R;
import com.milarel.newspaper.list.NewspaperListActivity;
import com.milarel.splash.SplashScreenActivity;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.typeface.IIcon;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/** The main screen and what hangs off it, run against the REST server stand-in. */
public class MainScreenTest extends ServerTestCase {
    /**
     * Texts the server's data puts in known places: the feed's first title, the author whose star
     * is tapped, and the last title once page 2 is in.
     */
    private static final String NEWEST = "Yılbaşı ışıkları yandı", AYSE = "Ayşe Yılmaz", PAGE_2_END = "Sahil yolu yenileniyor";
    /**
     * NAME is the drawer row's text view from the material drawer library. TITLE and AUTHOR are
     * views in article rows.
     */
    private static final int NAME = com.mikepenz.materialdrawer.R.id.material_drawer_name, TITLE = R.id.tvArticleTitle, AUTHOR = R.id.tvAuthorName;
    /**
     * Newspaper names in the order that both the filter sheet and the newspaper grid show them.
     */
    private static final List<String> PAPERS = List.of("Pusula Gazetesi", "Kent Haber", "Ege Postası", "Yarın Gazetesi", "Meydan Haber");

    @Test
    public void splashRegistersDeviceThenOpensMainScreen() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The app's launcher entry must be the splash activity.
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        Intent[] next = new Intent[1];
        // The one-element array lets the polling lambda hand the started intent back out.
        waitUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // Registration has reached the server: the client record for DEVICE has an OS version and
        // a yyyy-mm-dd download date.
        assertFalse(server.client(DEVICE).get("os_version").toString().isEmpty());
        assertTrue(server.client(DEVICE).get("downloaded_at").toString().matches("\\d{4}-\\d\\d-\\d\\d"));
        // In Arabic the date still goes out in Latin digits.
        Locale locale = Locale.getDefault();
        try {
            // The default locale is changed for a second splash run and restored in finally, so a
            // failure here does not leak Arabic into later tests.
            Locale.setDefault(Locale.forLanguageTag("ar"));
            Activity arabic = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
            waitUntil(() -> shadowOf(arabic).getNextStartedActivity() != null);
        } finally {
            Locale.setDefault(locale);
        }
        // Reads the record again after the Arabic-locale registration and requires ASCII digits
        // only.
        assertTrue(server.client(DEVICE).get("downloaded_at").toString().matches("[0-9]{4}-[0-9]{2}-[0-9]{2}"));
    }

    @Test
    public void mainScreenHasToolbarDrawerTabsAndFilterButton() {
        MainActivity a = main();
        MenuItem sort = a.<Toolbar>findViewById(R.id.toolbar).getMenu().findItem(R.id.action_sort);
        assertTrue(sort.isVisible());
        assertEquals(List.of("Ana Sayfa", "Yazarlar", "Gazeteler"), texts(drawerRows(a), NAME));
        // The analytics tracker's "&cd" field must hold the feed's screen name once the main
        // screen is open.
        assertEquals(Constants.ANALYTICS_SCREEN_ARTICLE_FEED, ((AuthorsApp) a.getApplication()).getDefaultTracker().get("&cd"));
        View fab = a.findViewById(R.id.fabFilter), feed = a.findViewById(R.id.linearLayoutNewsFeed), favs = a.findViewById(R.id.frameLayoutFavoriteArticleFeed);
        assertEquals(VISIBLE, fab.getVisibility());
        a.findViewById(R.id.tab_favorites).performClick();
        // The favorites tab shows its frame, removes the feed, hides the filter button while
        // keeping its space, and hides the sort action. The main tab then reverses all four.
        assertEquals(List.of(VISIBLE, GONE, INVISIBLE, false), List.of(favs.getVisibility(), feed.getVisibility(), fab.getVisibility(), sort.isVisible()));
        a.findViewById(R.id.tab_main).performClick();
        assertEquals(List.of(GONE, VISIBLE, VISIBLE, true), List.of(favs.getVisibility(), feed.getVisibility(), fab.getVisibility(), sort.isVisible()));
    }

    @Test
    public void feedShowsFirstPageAndLoadsNextOnScroll() {
        MainActivity a = main();
        List<String> rows = feed(a);
        // Eleven rows: ten articles and one ad row at index 6.
        assertEquals(List.of(11, NEWEST, "-"), List.of(rows.size(), rows.get(0), rows.get(6))); // "-": the ad row
        scrollToEnd(a); // three scroll events before any answer: one page is asked for
        waitUntil(() -> articles(a) == 20);
        settle();
        rows = feed(a);
        // articles returns a long, so the expected count is 20L.
        assertEquals(List.of(20L, NEWEST, PAGE_2_END), List.of(articles(a), rows.get(0), last(rows)));
    }

    @Test
    public void sortByReadCountReplacesFeed() {
        MainActivity a = main();
        sort(a, 1); // "Okunma Sayısına Göre"
        // The sort replaces the feed: the wait ends only once the first row changes to the
        // most-read article.
        waitUntil(() -> "Ekonomide yıl sonu beklentileri".equals(feed(a).get(0)));
        assertEquals("Antik kentte yeni keşif", feed(a).get(1));
    }

    @Test
    public void afterPagingThePlainOrderOrAClearedFilterPagesOnFromPageTwo() {
        MainActivity a = main();
        scrollToEnd(a);
        waitUntil(() -> articles(a) == 20);
        // After the scroll back up, the page-1-only feed that follows cannot set off a page
        // request by itself.
        a.findViewById(R.id.myScrollingContent).scrollTo(0, 0); // so that the shorter feed asks for no page itself
        sort(a, 3); // "En Yeniler": the plain feed again
        // Going back to the plain order drops to one page of ten. The next scroll must then bring
        // page 2, ending at PAGE_2_END, rather than a later page.
        waitUntil(() -> articles(a) == 10);
        scrollToEnd(a);
        waitUntil(() -> articles(a) == 20 && last(feed(a)).equals(PAGE_2_END));
        a.findViewById(R.id.myScrollingContent).scrollTo(0, 0);
        openFilter(a);
        // Clearing the filter also resets paging, so the scroll after it again ends at PAGE_2_END.
        filter(a).getView().findViewById(R.id.btnClearFilter).performClick();
        waitUntil(() -> articles(a) == 10);
        scrollToEnd(a);
        waitUntil(() -> articles(a) == 20 && last(feed(a)).equals(PAGE_2_END));
    }

    @Test
    public void filterByNewspaperAppliesKeepsOnCancelAndClears() {
        MainActivity a = main();
        // The filter sheet's check boxes come from the filter page model, so the test waits for it
        // before opening the sheet.
        waitUntil(() -> a.getFilterPageModel() != null);
        List<CheckBox> boxes = openFilter(a);
        assertEquals(PAPERS, boxes.stream().map(b -> b.getText().toString()).toList());
        List<Boolean> onlyEge = List.of(false, false, true, false, false);
        // Box 2 is the third newspaper in PAPERS, and the feed then holds only its three articles.
        boxes.get(2).performClick();
        filter(a).getView().findViewById(R.id.btnApplyFilter).performClick();
        List<String> ege = List.of("Üniversitede bilim haftası", "Caz festivali programı belli oldu", "Ege'de balık bolluğu");
        waitUntil(() -> feed(a).equals(ege));
        boxes = openFilter(a);
        assertEquals(onlyEge, boxes.stream().map(CheckBox::isChecked).toList());
        // Ticks a second box and closes without applying. Neither the feed nor the saved ticks may
        // change.
        boxes.get(1).performClick();
        filter(a).getDialog().onBackPressed(); // closed without applying
        waitUntil(() -> filter(a) == null);
        assertEquals(ege, feed(a));
        boxes = openFilter(a);
        assertEquals(onlyEge, boxes.stream().map(CheckBox::isChecked).toList());
        filter(a).getView().findViewById(R.id.btnClearFilter).performClick();
        // Clearing returns the ten-article unfiltered feed with NEWEST at the top.
        waitUntil(() -> articles(a) == 10 && NEWEST.equals(feed(a).get(0)));
    }

    @Test
    public void starInFeedFollowsAuthorOnEveryRow() {
        MainActivity a = main();
        RecyclerView list = a.findViewById(R.id.recyclerView_ArticleFeed);
        View row = rows(list).get(10); // past the ad row
        assertEquals(List.of("İstanbul'da deprem tatbikatı", AYSE), List.of(text(row, TITLE), text(row, AUTHOR)));
        row.findViewById(R.id.imgfollow_unfollow).performClick();
        // One tap fills the star on all three of the author's rows, and the server's favorites
        // list then names author 1.
        waitUntil(() -> rows(list).stream().filter(r -> star(r) == GoogleMaterial.Icon.gmd_star).count() == 3
                && favorites().contains("\"author_id\":1,"));
        for (View r : rows(list)) {
            // Rows with no star view, such as the ad row, are skipped. Every other row's star must
            // be filled exactly when its author is AYSE.
            if (star(r) != null) assertEquals(AYSE.equals(text(r, AUTHOR)), star(r) == GoogleMaterial.Icon.gmd_star);
        }
    }

    @Test
    public void aStarTheServerCannotTakeLeavesTheAuthorUnfollowedSoTheNextTapFollows() throws Exception {
        MainActivity a = main();
        RecyclerView list = a.findViewById(R.id.recyclerView_ArticleFeed);
        Constants.BASIC_STATIC_URL = nowhere();
        rows(list).get(10).findViewById(R.id.imgfollow_unfollow).performClick();
        settle();
        Constants.BASIC_STATIC_URL = server.baseUrl();
        rows(list).get(10).findViewById(R.id.imgfollow_unfollow).performClick();
        waitUntil(() -> favorites().contains("\"author_id\":1,"));
    }

    @Test
    public void recommendationsListMostReadOfUnfollowedAuthorsAndOpenArticle() {
        // Author 1 is followed on the server before the screen opens, so the recommendations can
        // leave that author out.
        followAuthor1();
        MainActivity a = main();
        RecyclerView strip = a.findViewById(R.id.recyclerView_AuthorRecommendation);
        waitUntil(() -> strip.getChildCount() > 1);
        assertEquals(VISIBLE, a.findViewById(R.id.lblRecommendationHeader).getVisibility());
        // The adapter holds five recommendations, of which the first two titles are checked in
        // reading order.
        assertEquals(5, strip.getAdapter().getItemCount());
        assertEquals(List.of("Antik kentte yeni keşif", "Milli takım kadrosu açıklandı"), texts(rows(strip), R.id.tvRecommendationArticleTitle).subList(0, 2));
        rows(strip).get(1).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        // Tapping the second card opens the article detail for article 13.
        assertEquals(13, next.getIntExtra(Constants.PARAM_ARTICLE_ID, -1));
    }

    @Test
    public void favoritesTabListsFollowedAuthorPagesAndUnfollows() {
        followAuthor1();
        MainActivity a = main();
        a.findViewById(R.id.tab_favorites).performClick();
        RecyclerView list = a.findViewById(R.id.recyclerView_ArticleFavorite);
        waitUntil(() -> list.getChildCount() > 0);
        View first = rows(list).get(0);
        assertEquals(List.of(NEWEST, AYSE), List.of(text(first, TITLE), text(first, AUTHOR)));
        assertEquals(GoogleMaterial.Icon.gmd_star, star(first));
        list.scrollToPosition(9); // near the end of page 1: loads page 2 (author 1 has 11 articles)
        // Eleven items after page 2 arrives, all by author 1.
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(10);
        waitUntil(() -> texts(rows(list), TITLE).contains("Şehirde yeni tramvay hattı"));
        View row = rows(list).get(0);
        row.findViewById(R.id.imgfollow_unfollow).performClick();
        // Unfollowing from the favorites tab empties the server's list and turns the row's star
        // into an outline.
        waitUntil(() -> favorites().equals("{\"articles\":[]}") && star(row) == GoogleMaterial.Icon.gmd_star_border);
    }

    @Test
    public void favoritesRetryAfterAFailedFirstPageLoadsIt() throws Exception {
        followAuthor1();
        // The base URL is unreachable before the activity starts, so the favorites tab's first
        // page fails and shows its retry button.
        Constants.BASIC_STATIC_URL = nowhere();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.tab_favorites).performClick();
        View retry = retryButton(a.findViewById(R.id.frameLayoutFavoriteArticleFeed));
        // The base URL is set back before the tap, so the retry reaches the server.
        Constants.BASIC_STATIC_URL = server.baseUrl();
        retry.performClick();
        RecyclerView list = a.findViewById(R.id.recyclerView_ArticleFavorite);
        waitUntil(() -> list.isShown() && list.getChildCount() > 0);
        assertEquals(NEWEST, text(rows(list).get(0), TITLE));
    }

    @Test
    public void drawerNewspapersItemOpensNewspaperList() {
        MainActivity a = main();
        drawerRows(a).stream().filter(r -> "Gazeteler".equals(text(r, NAME))).findFirst().get().performClick();
        // The newspaper list is started through the application, so the intent is read from the
        // application's shadow and not the activity's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewspaperListActivity.class.getName(), next.getComponent().getClassName());
        RecyclerView grid = Robolectric.buildActivity(NewspaperListActivity.class, next).setup().get().findViewById(R.id.recyclerView_Newspaper);
        waitUntil(() -> grid.getChildCount() > 0);
        assertEquals(PAPERS, texts(rows(grid), R.id.tvNewspaper));
    }

    @Test
    public void newspaperListRetryAfterAFailedLoadListsThem() throws Exception {
        Constants.BASIC_STATIC_URL = nowhere();
        NewspaperListActivity n = Robolectric.buildActivity(NewspaperListActivity.class).setup().get();
        View retry = retryButton(n.getWindow().getDecorView());
        Constants.BASIC_STATIC_URL = server.baseUrl();
        retry.performClick();
        RecyclerView grid = n.findViewById(R.id.recyclerView_Newspaper);
        waitUntil(() -> grid.isShown() && grid.getChildCount() > 0);
        assertEquals(PAPERS, texts(rows(grid), R.id.tvNewspaper));
    }

    /** The filter screen: its newspaper row does nothing before the newspapers load, then lets one be picked. */
    @Test
    public void filterScreenNewspaperRowWaitsForTheNewspapersThenShowsThePickedOne() throws Exception {
        useProxy();
        // Answers for the newspaper list path are delayed, which leaves a window in which the
        // newspapers have not loaded.
        slow = "/api/newspaper/list";
        ArticleFeedFilterActivity f = Robolectric.buildActivity(ArticleFeedFilterActivity.class).setup().get();
        f.findViewById(R.id.layoutNewspaper).performClick();
        // A tap before the newspapers arrive opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        waitUntil(() -> f.getFilterPageModel() != null);
        f.findViewById(R.id.layoutNewspaper).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        waitUntil(() -> dialog.getRecyclerView().getChildCount() == PAPERS.size());
        rows(dialog.getRecyclerView()).get(2).performClick();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The picked newspaper, index 2, shows in the row's text.
        assertEquals(PAPERS.get(2), text(f.getWindow().getDecorView(), R.id.tvNewspaper));
    }

    /** Scrolls the main screen to its end (see ServerTestCase). */
    private static void scrollToEnd(Activity a) {
        scrollToEnd((ViewGroup) a.findViewById(R.id.myScrollingContent));
    }

    /** Picks a choice in the toolbar's sort dialog. */
    private static void sort(MainActivity a, int which) {
        // The sort action is found by its content description among the toolbar's views and not by
        // menu id.
        all(a.findViewById(R.id.toolbar), v -> a.getString(R.string.action_sort).equals(v.getContentDescription())).get(0).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Waits until the dialog's four choices are laid out so that which can index them.
        waitUntil(() -> dialog.getRecyclerView().getChildCount() == 4);
        rows(dialog.getRecyclerView()).get(which).performClick();
    }

    private MainActivity main() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Every test that uses main starts once the first page of ten articles is shown.
        waitUntil(() -> articles(a) == 10);
        return a;
    }

    /** Feed rows top to bottom: the title, or "-" for an ad row. */
    private static List<String> feed(Activity a) {
        // Rows without a title view are ad rows and read as "-".
        return rows(a.findViewById(R.id.recyclerView_ArticleFeed)).stream().map(r -> Objects.requireNonNullElse(text(r, TITLE), "-")).toList();
    }

    private static long articles(Activity a) {
        return feed(a).stream().filter(t -> !t.equals("-")).count();
    }

    private static IIcon star(View row) {
        ImageView star = row.findViewById(R.id.imgfollow_unfollow);
        // Returns null for a row with no star view, and otherwise the icon its IconicsDrawable
        // shows.
        return star == null ? null : ((IconicsDrawable) star.getDrawable()).getIcon();
    }

    /** Rows as laid out, in reading order. */
    private static List<View> rows(RecyclerView rv) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) rows.add(rv.getChildAt(i));
        Comparator<View> top = Comparator.comparingInt(View::getTop), left = Comparator.comparingInt(View::getLeft);
        // Lists that scroll sideways, such as the recommendation strip, are ordered left to right.
        // Other lists are ordered top to bottom.
        rows.sort(rv.getLayoutManager().canScrollHorizontally() ? left.thenComparing(top) : top.thenComparing(left));
        return rows;
    }

    private static String text(View row, int id) {
        TextView t = row.findViewById(id);
        return t == null ? null : t.getText().toString();
    }

    private static List<String> texts(List<View> rows, int id) {
        // Rows that lack the view are dropped, so ad rows add nothing.
        return rows.stream().map(r -> text(r, id)).filter(Objects::nonNull).toList();
    }

    /** Opens the drawer (it never animates here) and returns its rows. */
    private static List<View> drawerRows(Activity a) {
        View decor = a.getWindow().getDecorView();
        ((DrawerLayout) all(decor, v -> v instanceof DrawerLayout).get(0)).openDrawer(GravityCompat.START, false);
        // The drawer's list is found by the library's id, and its rows are read only after it has
        // laid out children.
        RecyclerView rv = (RecyclerView) all(decor, v -> v.getId() == com.mikepenz.materialdrawer.R.id.material_drawer_recycler_view).get(0);
        waitUntil(() -> rv.getChildCount() > 0);
        return rows(rv);
    }

    private static FilterFragment filter(MainActivity a) {
        // Null when no filter sheet is attached, which openFilter and the back-press step wait on.
        return (FilterFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FilterFragment).findFirst().orElse(null);
    }

    /** Taps the filter button and returns the sheet's newspaper check boxes. */
    private static List<CheckBox> openFilter(MainActivity a) {
        // Waits for any earlier sheet to go, so the tap opens a new one and filter(a) cannot
        // return the old one.
        waitUntil(() -> filter(a) == null);
        a.findViewById(R.id.fabFilter).performClick();
        // The sheet counts as open only once its view exists and its dialog is showing.
        waitUntil(() -> filter(a) != null && filter(a).getView() != null && filter(a).getDialog().isShowing());
        ViewGroup boxes = filter(a).getView().findViewById(R.id.layoutFilterNewspapers);
        return all(boxes, v -> v instanceof CheckBox).stream().map(CheckBox.class::cast).toList();
    }

    private void followAuthor1() {
        post("/api/client/favorites/action/", "{\"author_id\":\"1\",\"action\":\"add\",\"client_id\":\"" + DEVICE + "\"}");
    }

    private String favorites() {
        // Returns the raw JSON body, which the tests match as text.
        return post("/api/client/favorites/list/articles/", "{\"client_id\":\"" + DEVICE + "\"}");
    }

    private String post(String path, String json) {
        try {
            URLConnection c = new URL(server.baseUrl() + path).openConnection();
            // Enabling output on the HTTP connection makes this request a POST.
            c.setDoOutput(true);
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            // IO failures become AssertionErrors, so callers, including waitUntil lambdas, need no
            // throws clause.
            throw new AssertionError(e);
        }
    }
}
