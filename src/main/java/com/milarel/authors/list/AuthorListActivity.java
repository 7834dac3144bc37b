/*
 * Shows authors in a two-column grid, turns user actions into RxJava streams for an MVI presenter,
 * and draws whatever view state the presenter sends back. Three intent streams feed the presenter:
 * a first-page request sent on subscription and on each retry, next-page numbers from the endless
 * scroll listener, and favorite toggles forwarded from the adapter. render picks exactly one
 * outcome per state: loading, error, unchanged, empty, list or a toast. The presenter is built
 * with the device's ANDROID_ID.
 */
package com.milarel.authors.list;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.hannesdorfmann.mosby3.mvi.MviActivity;
import com.milarel.AuthorsApp;
import com.milarel.Constants;
import com.milarel.authors.R;
import com.milarel.model.entity.Author;
import com.milarel.view.ui.GridSpacingItemDecoration;
import com.milarel.view.utility.EndlessRecyclerViewScrollListener;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.nguyenhoanglam.progresslayout.ProgressLayout;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class AuthorListActivity extends MviActivity<AuthorListView,AuthorListPresenter> implements AuthorListView {


    /**
     * Created in onCreate; addRemoveAuthorIntent reads its subject, so that method only works once
     * onCreate has run.
     */
    private AuthorListAdapter adapter;


    @BindView(R.id.recyclerView_Author) RecyclerView recyclerViewAuthor;

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.progressLayout) ProgressLayout progressLayout;

    private EndlessRecyclerViewScrollListener scrollListener;

    /**
     * Last page number sent to the presenter; onLoadMore overwrites it with the scroll listener's
     * page plus one.
     */
    int pageNumber = 1;
    /**
     * Passed to every ProgressLayout show call; nothing in this class adds to it, so it stays
     * empty.
     */
    List<Integer> skipIds = new ArrayList<>();

    private Tracker mTracker;
    /**
     * Carries page numbers from the scroll listener; as a PublishSubject it drops any value sent
     * before the presenter subscribes.
     */
    private final PublishSubject<Integer> nextPageIntent = PublishSubject.create();
    /** The error view's retry asks for the first page again through this. */
    private final PublishSubject<Boolean> reLoadIntent = PublishSubject.create();

     @Override protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);

         setContentView(R.layout.activity_author_list);
         ButterKnife.bind(this);


         // The span count of 2 is repeated in the GridSpacingItemDecoration below; keep the two in
         // step.
         GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2){
             @Override
             public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                 super.onLayoutChildren(recycler, state);
             }
         };

         recyclerViewAuthor.addItemDecoration(
                new GridSpacingItemDecoration(2,
                        getResources().getDimensionPixelSize(R.dimen.grid_spacing), true));

         adapter = new AuthorListAdapter(LayoutInflater.from(this),this);

         recyclerViewAuthor.setAdapter(adapter);
         recyclerViewAuthor.setLayoutManager(layoutManager);


         scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
             @Override
             public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

                     // Trigger the presenter to load the next page
                     pageNumber=page+1;
                     // Example: a reported page of 1 sends 2 to the presenter, and 2 is also kept
                     // in pageNumber.
                     AuthorListActivity.this.nextPageIntent.onNext(pageNumber);



             }
         };
         recyclerViewAuthor.addOnScrollListener(scrollListener);


        setSupportActionBar(toolbar);
         ActionBar ab = getSupportActionBar();
         if(ab!=null) {
             getSupportActionBar().setDisplayHomeAsUpEnabled(true);
             getSupportActionBar().setHomeButtonEnabled(true);
         }

         // Tints the up arrow that was just enabled grey; SRC_ATOP keeps the icon's shape and
         // replaces only its color.
         toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.grey),PorterDuff.Mode.SRC_ATOP);
         setTitle(getString(R.string.toolbarTitle_AuthorList));

         // Obtain the shared Tracker instance.
         AuthorsApp application = (AuthorsApp) getApplication();
         mTracker = application.getDefaultTracker();
         mTracker.setScreenName(Constants.ANALYTICS_SCREEN_AUTHOR_LIST);
         // One screen-view hit is sent per onCreate, so a recreated activity, such as after
         // rotation, sends another.
         mTracker.send(new HitBuilders.ScreenViewBuilder().build());

     }

    /**
     * Emits a value when subscribed, so the first page is requested once per subscription, and
     * again on each retry.
     */
    @Override public Observable<Boolean> loadFirstPageIntent() {
        return reLoadIntent.startWith(false);
    }

    @Override public Observable<Integer> loadNextPageIntent() {
        return nextPageIntent;
    }

    @NonNull @Override public AuthorListPresenter createPresenter() {
        // Reads the device's ANDROID_ID and hands it to the presenter as its only constructor
        // argument.
        String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        return new AuthorListPresenter(android_id);
    }

    @Override public Observable<Author> addRemoveAuthorIntent() {
        return adapter.addRemoveFavoriteAuthorObservable();
    }


    /**
     * Checks run in a fixed priority: first-page loading, first-page error, next-page loading,
     * empty data, then loaded data. A state with several flags set shows only the first match.
     */
    @Override public void render(AuthorListViewState viewState) {
        if (viewState.isLoadingFirstPage()) {
            recyclerViewAuthor.setVisibility(View.INVISIBLE);
            progressLayout.showLoading(skipIds);
        } else if (viewState.getFirstPageError() != null) {
            recyclerViewAuthor.setVisibility(View.INVISIBLE);
            // The retry button pushes false into reLoadIntent, which loadFirstPageIntent passes on
            // as a new first-page request.
            progressLayout.showError(new IconicsDrawable(getApplicationContext())
                            .icon(GoogleMaterial.Icon.gmd_signal_wifi_off),
                    getString(R.string.progressLayout_NoConnection),
                    getString(R.string.btnRetry),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reLoadIntent.onNext(false);
                        }
                    }, skipIds);
        } else if(viewState.isLoadingNextPage() == true){
            // While the next page is loading the current view stays unchanged
        } else if (viewState.isEmptyData()) {
            progressLayout.showEmpty(new IconicsDrawable(getApplicationContext())
                            .icon(GoogleMaterial.Icon.gmd_speaker_notes_off),
                    getString(R.string.progressLayout_EmptyData), skipIds);
            recyclerViewAuthor.setVisibility(View.INVISIBLE);
        } else  if (viewState.isDataLoaded()){
            recyclerViewAuthor.setVisibility(View.VISIBLE);
            // The adapter keeps the state's list reference and is redrawn in full; the notify call
            // is needed because setAuthors does not notify by itself.
            adapter.setAuthors(viewState.getAuthorList());
            adapter.notifyDataSetChanged();
            progressLayout.showContent();

        } else {
            // Reached only when none of the flags checked above is set.
            Toast.makeText(getApplicationContext(),"Hata", Toast.LENGTH_LONG).show();
        }

    }


    @Override
    public void onResume() {
        super.onResume();


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The toolbar's up button acts as back, so it returns to the previous screen instead
            // of opening a parent.
            case android.R.id.home: {
                super.onBackPressed();
                return true;
            }

        }
        return super.onOptionsItemSelected(item);
    }

}
