/*
 * Runs the main screen. Three fragment containers (article feed, recommendations, favorite
 * articles) are shown or hidden by the bottom bar. A navigation drawer opens the author and
 * newspaper lists, the toolbar menu offers sort and search, and a floating button opens the filter
 * dialog. The dialog's selection comes back through onResult, which stores it and passes it to the
 * article feed fragment. As an MVI view, the activity sends a load intent to its presenter and
 * keeps the filter page model from the data state that render receives; both values are exposed
 * through getters.
 */
package com.milarel.main;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allattentionhere.fabulousfilter.AAH_FabulousFragment;
import com.hannesdorfmann.mosby3.mvi.MviActivity;
import com.milarel.article.favorite.FavoriteArticlesFragment;
import com.milarel.article.feed.ArticleFeedFragment;
import com.milarel.article.filter.ArticleFeedFilterPresenter;
import com.milarel.article.filter.ArticleFeedFilterView;
import com.milarel.article.filter.ArticleFeedFilterViewState;
import com.milarel.article.filter.FilterFragment;
import com.milarel.authors.R;
import com.milarel.authors.list.AuthorListActivity;
import com.milarel.model.entity.FilterPageModel;
import com.milarel.model.entity.KeyValue;
import com.milarel.newspaper.list.NewspaperListActivity;
import com.milarel.recommendation.RecommendationAuthorFragment;
import com.milarel.search.SearchActivity;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabReselectListener;
import com.roughike.bottombar.OnTabSelectListener;

import io.reactivex.Observable;

import java.util.List;

public class MainActivity extends MviActivity<ArticleFeedFilterView, ArticleFeedFilterPresenter> implements ArticleFeedFilterView, AAH_FabulousFragment.Callbacks {

    /**
     * Drawer built in createDrawer; it stays null until onCreate has called that method.
     */
    private Drawer result = null;
    ArticleFeedFragment articleFeedFragment;
    /**
     * Starts as an empty map, so getApplied_filters returns a non-null map before any dialog
     * result arrives. onResult replaces it as a whole.
     */
    private ArrayMap<String, List<KeyValue>> applied_filters = new ArrayMap<>();
    @BindView(R.id.bottomBar)
    BottomBar bottomBar;
    @BindView(R.id.frameLayoutArticleFeed)
    FrameLayout frameLayoutArticleFeed;
    @BindView(R.id.frameLayoutRecommendation)
    FrameLayout frameLayoutRecommendation;
    @BindView(R.id.frameLayoutFavoriteArticleFeed)
    FrameLayout frameLayoutFavoriteArticleFeed;

    @BindView(R.id.linearLayoutNewsFeed)
    LinearLayout linearLayoutNewsFeed;

    @BindView(R.id.fabFilter)
    FloatingActionButton fabFilter;



    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView so the @BindView fields resolve against the inflated
        // layout; every later step in onCreate uses those fields.
        ButterKnife.bind(this);

        // The toolbar has to be installed as the action bar first, because the next three calls go
        // through getSupportActionBar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Runs after the toolbar is bound and installed, since the drawer is built with this
        // toolbar.
        createDrawer();

        // Kept in a field because onResult later calls filter on this same instance.
        articleFeedFragment =  new ArticleFeedFragment();

        // All three fragments are attached in one transaction and stay attached. The tabs switch
        // between them by container visibility, not by replacing fragments.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frameLayoutArticleFeed,articleFeedFragment);
        ft.replace(R.id.frameLayoutRecommendation,  new RecommendationAuthorFragment());
        ft.replace(R.id.frameLayoutFavoriteArticleFeed,  new FavoriteArticlesFragment());
        ft.commit();



        // On the main tab, the feed, recommendation and news-feed areas, the filter button and the
        // sort item are shown. The favorites tab shows only the favorites container. The findItem
        // null checks cover the case where the toolbar menu has not yet been inflated by
        // onCreateOptionsMenu.
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
                if (tabId == R.id.tab_main) {
                    // The tab with id R.id.tab_main was selected,
                    // change your content accordingly.
                    if(toolbar.getMenu().findItem(R.id.action_sort)!=null) {
                        toolbar.getMenu().findItem(R.id.action_sort).setVisible(true);
                    }
                    frameLayoutArticleFeed.setVisibility(View.VISIBLE);
                    frameLayoutRecommendation.setVisibility(View.VISIBLE);
                    frameLayoutFavoriteArticleFeed.setVisibility(View.GONE);
                    fabFilter.setVisibility(View.VISIBLE);
                    linearLayoutNewsFeed.setVisibility(View.VISIBLE);

                }else if (tabId == R.id.tab_favorites) {
                    // The tab with id R.id.tab_favorites was selected,
                    // change your content accordingly.
                    if(toolbar.getMenu().findItem(R.id.action_sort)!=null) {
                        toolbar.getMenu().findItem(R.id.action_sort).setVisible(false);
                    }
                    frameLayoutArticleFeed.setVisibility(View.GONE);
                    frameLayoutRecommendation.setVisibility(View.GONE);
                    frameLayoutFavoriteArticleFeed.setVisibility(View.VISIBLE);
                    linearLayoutNewsFeed.setVisibility(View.GONE);
                    // INVISIBLE keeps the button's layout space, whereas the containers use GONE
                    // and give up theirs.
                    fabFilter.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Reselecting a tab reapplies the same visibility layout as selecting it.
        bottomBar.setOnTabReselectListener(new OnTabReselectListener() {
            @Override
            public void onTabReSelected(@IdRes int tabId) {
                if (tabId == R.id.tab_main) {
                    // The tab with id R.id.tab_main was reselected,
                    // change your content accordingly.
                    if(toolbar.getMenu().findItem(R.id.action_sort)!=null) {
                        toolbar.getMenu().findItem(R.id.action_sort).setVisible(true);
                    }
                    frameLayoutArticleFeed.setVisibility(View.VISIBLE);
                    frameLayoutRecommendation.setVisibility(View.VISIBLE);
                    frameLayoutFavoriteArticleFeed.setVisibility(View.GONE);
                    linearLayoutNewsFeed.setVisibility(View.VISIBLE);
                    toolbar.getMenu().getItem(1).setVisible(true);
                }else if (tabId == R.id.tab_favorites) {
                    // The tab with id R.id.tab_favorites was reselected,
                    // change your content accordingly.
                    if(toolbar.getMenu().findItem(R.id.action_sort)!=null) {
                        toolbar.getMenu().findItem(R.id.action_sort).setVisible(false);
                    }
                    frameLayoutArticleFeed.setVisibility(View.GONE);
                    frameLayoutRecommendation.setVisibility(View.GONE);
                    frameLayoutFavoriteArticleFeed.setVisibility(View.VISIBLE);
                    linearLayoutNewsFeed.setVisibility(View.GONE);
                    fabFilter.setVisibility(View.INVISIBLE);
                }
            }
        });


        // The filter icon is drawn from the Google Material icon font and tinted grey. SRC_ATOP
        // keeps the icon's shape but replaces its colour.
        fabFilter.setImageDrawable(new IconicsDrawable(this, GoogleMaterial.Icon.gmd_filter_list));
        fabFilter.setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_ATOP);
        fabFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each click and tied to this button. Its result returns
                // through onResult, because this activity implements the dialog's Callbacks.
                FilterFragment dialogFrag = FilterFragment.newInstance();
                dialogFrag.setParentFab(fabFilter);
                dialogFrag.show(getSupportFragmentManager(), dialogFrag.getTag());
            }
        });

        // Depends on the home-as-up setting and the drawer's toolbar setup having given the
        // toolbar a navigation icon to tint.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_ATOP);

    }


    @Override
    public void onBackPressed() {

        // the super call will handle all backstack traversal and popping the fragment.
        super.onBackPressed();


    }



    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem itemSort=menu.findItem(R.id.action_sort);
        // Tab position 0 is taken as the main tab. Re-preparing the menu keeps the sort item
        // visible only there, matching what the tab listeners set.
        if(bottomBar.getCurrentTabPosition()==0) {
            itemSort.setVisible(true);
        }
        else {
            itemSort.setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // The sort and search icons get the same grey tint as the button and navigation icon.
        // Returning true lets the menu be shown.
        Drawable itemSort = menu.findItem(R.id.action_sort).getIcon();
        itemSort.setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_ATOP);
        Drawable itemSearch = menu.findItem(R.id.action_search).getIcon();
        itemSearch.setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_ATOP);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean isActionFound;
        // Only search is handled here; any other item goes to the superclass, whose return value
        // reports whether it was consumed.
        switch (item.getItemId()) {
            case R.id.action_search:
                Intent i = new Intent(this, SearchActivity.class);
                startActivity(i);
                isActionFound = true;
                break;
            default:
                isActionFound = super.onOptionsItemSelected(item);
                break;
        }

        return isActionFound;


    }




    /**
     * Drawer identifiers drive the click listener: 2 opens the author list, 3 the newspaper list. All items are
     * non-selectable, so no highlight stays after a click.
     */
    public void createDrawer(){

        AccountHeader headerResult = new AccountHeaderBuilder()
                .withActivity(this)
                .withHeaderBackground(R.drawable.drawer_background)
                .build();

        // Identifiers link the items to the click listener below. Item 1 has no branch there, so
        // clicking it launches nothing.
        PrimaryDrawerItem item1 = new PrimaryDrawerItem().withIdentifier(1).withName(R.string.drawer_item_home).withIcon(GoogleMaterial.Icon.gmd_home).withSelectable(false);
        SecondaryDrawerItem item2 = new SecondaryDrawerItem().withIdentifier(2).withName(R.string.drawer_item_authors).withIcon(GoogleMaterial.Icon.gmd_recent_actors).withSelectable(false);
        SecondaryDrawerItem item3 = new SecondaryDrawerItem().withIdentifier(3).withName(R.string.drawer_item_newspapers).withIcon(GoogleMaterial.Icon.gmd_announcement).withSelectable(false);


//create the drawer and remember the `Drawer` result object
         result = new DrawerBuilder()
                .withAccountHeader(headerResult)
                .withActivity(this)
                .withToolbar(toolbar)
                .withDisplayBelowStatusBar(true)
                .addDrawerItems(
                        item1,
                        new DividerDrawerItem(),
                        item2,
                        item3
                )
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        if(drawerItem.getIdentifier() == 2){
                            Intent intent = new Intent(getApplicationContext(),AuthorListActivity.class);
                            // The activity is started from the application context, which is not
                            // an activity, so FLAG_ACTIVITY_NEW_TASK is needed for the launch.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getApplicationContext().startActivity(intent);
                        } else if (drawerItem.getIdentifier() == 3) {
                            Intent intent = new Intent(getApplicationContext(), NewspaperListActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getApplicationContext().startActivity(intent);
                        }
                        // Returning false leaves the drawer to its default handling after each
                        // click.
                        return false;
                    }
                })

                .build();

    }


    @Override
    public void onResult(Object result) {


            // The dialog reports a swipe dismissal as the string "swiped_down". Any other result
            // is cast to the filter map, so the dialog must return an ArrayMap of that type.
            if (!result.toString().equalsIgnoreCase("swiped_down")) {
                //handle any action from filter dialog and handle your extra actions

                applied_filters = (ArrayMap<String, List<KeyValue>>) result;
                // Both branches pass the map on, so an empty selection also reaches the feed
                // fragment.
                if(applied_filters.size() != 0){
                    articleFeedFragment.filter(applied_filters);
                }
                else{
                    articleFeedFragment.filter(applied_filters);

                }
            }


    }

    /** Renders the UI */
    @Override
    public void render(ArticleFeedFilterViewState viewState) {
        // Only DataResult changes activity state: it stores the filter page model that
        // getFilterPageModel returns.
        if (viewState instanceof ArticleFeedFilterViewState.EmptyResult) {

        } else if (viewState instanceof ArticleFeedFilterViewState.ErrorState) {

        } else if (viewState instanceof ArticleFeedFilterViewState.Loading) {

        } else if (viewState instanceof ArticleFeedFilterViewState.DataResult) {

            model = ((ArticleFeedFilterViewState.DataResult) viewState).getFilterPageModel();

        }

    }

    @NonNull
    @Override
    public ArticleFeedFilterPresenter createPresenter() {
        // Mosby calls this to create the presenter for this view. The presenter then consumes
        // loadFilterIntent.
        return new ArticleFeedFilterPresenter();
    }

    /**
     * Stays null until the first DataResult is rendered.
     */
    FilterPageModel model;
    public FilterPageModel getFilterPageModel(){
        return model;
    }


    /**
     * Emits a single request to load the filter page data.
     */
    @Override
    public Observable<Boolean> loadFilterIntent() {
        // Emits true once, asking for a single load of the filter page data when the presenter
        // subscribes.
        return Observable.just(true);
    }

    /**
     * Returns the map held in the field itself, so changes made by a caller also change the
     * activity's map.
     */
    public ArrayMap<String, List<KeyValue>> getApplied_filters(){
        return this.applied_filters;
    }


}
