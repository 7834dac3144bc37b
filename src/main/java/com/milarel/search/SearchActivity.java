/*
 * Search screen with one shared search box and two tabs, articles and authors, each shown in its
 * own frame. Every change of the query text is saved in searchKey and passed to whichever fragment
 * currently sits in each frame. Selecting or reselecting a tab puts a new fragment for that tab
 * into its frame, seeded with the saved query, then shows that frame and hides the other. Closing
 * the search box or pressing Up runs the default back behaviour.
 */
package com.milarel.search;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milarel.article.search.SearchArticleFragment;
import com.milarel.authors.R;
import com.milarel.authors.search.SearchAuthorFragment;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabReselectListener;
import com.roughike.bottombar.OnTabSelectListener;

public class SearchActivity extends AppCompatActivity implements MaterialSearchView.SearchViewListener, SearchArticleFragment.SearchArticleQueryChangedListener, SearchAuthorFragment.SearchAuthorQueryChangedListener {

    /**
     * Last query text seen; it starts empty, so a tab opened before anything is typed gets an
     * empty query.
     */
    String searchKey = "";
    MaterialSearchView.SearchViewListener searchViewListener;
    @BindView(R.id.bottomBar)
    BottomBar bottomBar;
    @BindView(R.id.material_search_view)
    MaterialSearchView material_search_view;
    @BindView(R.id.frmLayoutSearchArticle)
    FrameLayout frmLayoutSearchArticle;
    @BindView(R.id.frmLayoutSearchAuthor)
    FrameLayout frmLayoutSearchAuthor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        searchViewListener = this;

        material_search_view.setVoiceSearch(false);
        material_search_view.setOnSearchViewListener(searchViewListener);
        material_search_view.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
               // Saved first so that a tab opened later starts from the same text.
               searchKey = newText;
               // Both forwarders run on every change; each one does nothing when its frame holds
               // no fragment yet.
               onSearchArticleQueryChanged(newText);
               onSearchAuthorQueryChanged(newText);
                return false;
            }
        });

        // Raises the search view above its sibling views so the frames do not cover it.
        material_search_view.bringToFront();
        // Opens the search box at once, without the open animation, so the screen starts in search
        // mode.
        material_search_view.showSearch(false);

        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
                if(tabId==R.id.tab_article) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    // replace drops whatever fragment the frame held, so the new one starts only
                    // from searchKey, e.g. "java" if that was typed before switching to this tab.
                    ft.replace(R.id.frmLayoutSearchArticle, SearchArticleFragment.newInstance(searchKey)).commit();
                    frmLayoutSearchArticle.setVisibility(View.VISIBLE);
                    frmLayoutSearchAuthor.setVisibility(View.GONE);
                } else if(tabId==R.id.tab_author) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.frmLayoutSearchAuthor, SearchAuthorFragment.newInstance(searchKey)).commit();
                    frmLayoutSearchArticle.setVisibility(View.GONE);
                    frmLayoutSearchAuthor.setVisibility(View.VISIBLE);
                }
            }
        });

        // Reselecting a tab runs the same steps as selecting it, so that tab's fragment is rebuilt
        // from the current searchKey.
        bottomBar.setOnTabReselectListener(new OnTabReselectListener() {
            @Override
            public void onTabReSelected(@IdRes int tabId) {
                if(tabId==R.id.tab_article) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.frmLayoutSearchArticle, SearchArticleFragment.newInstance(searchKey)).commit();
                    frmLayoutSearchArticle.setVisibility(View.VISIBLE);
                    frmLayoutSearchAuthor.setVisibility(View.GONE);
                } else if(tabId==R.id.tab_author) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.frmLayoutSearchAuthor, SearchAuthorFragment.newInstance(searchKey)).commit();
                    frmLayoutSearchArticle.setVisibility(View.GONE);
                    frmLayoutSearchAuthor.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onSearchViewShown() {

    }

    @Override
    public void onSearchViewClosed() {
        // Calls the base back handling directly rather than this class's onBackPressed, so the
        // search-open check below is not applied here.
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // Ties the toolbar's search action to the search view so tapping it opens the box.
        material_search_view.setMenuItem(item);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean result;
        switch (id){
            //If the "Up" button pressed, terminate the activity
            case android.R.id.home:
                super.onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // While the search box is open, back closes it here instead of running the default back
        // action.
        if (material_search_view.isSearchOpen()) {
            material_search_view.closeSearch();
        } else
            super.onBackPressed();
    }

    @Override
    public void onSearchAuthorQueryChanged(String searchKey) {
        // findFragmentById returns null when no fragment is in the frame, e.g. before the author
        // tab is first selected.
        SearchAuthorFragment searchAuthorFragment = (SearchAuthorFragment) getSupportFragmentManager().findFragmentById(R.id.frmLayoutSearchAuthor);
        if(searchAuthorFragment!=null){
            searchAuthorFragment.searchAuthors(searchKey);
        }
    }

    @Override
    public void onSearchArticleQueryChanged(String searchKey) {
        // Same lookup for the article frame, null until the article tab has put a fragment there.
        SearchArticleFragment searchFragment = (SearchArticleFragment) getSupportFragmentManager().findFragmentById(R.id.frmLayoutSearchArticle);
        if(searchFragment!=null){
            searchFragment.searchArticles(searchKey);
        }
    }
}
