/*
 * Shows the device's favourite articles in a one-column grid as a Mosby MVI view: the presenter
 * subscribes to the intent observables below, and render draws each view state it sends back. One
 * ArticleRequest is built in onCreateView with the device's ANDROID_ID as client. Every intent
 * shares that request and changes it in place: loadFirstPageIntent sets its start to 1, and the
 * scroll listener moves it on for later pages. The first-page intent emits that request at once
 * and again whenever the error view's retry is pressed. Favourite toggles come from the adapter's
 * observable, so the adapter must exist before addRemoveAuthorIntent is called.
 */
package com.milarel.article.favorite;

import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hannesdorfmann.mosby3.mvi.MviFragment;
import com.milarel.authors.R;
import com.milarel.model.entity.Author;
import com.milarel.model.entity.request.ArticleRequest;
import com.milarel.view.ui.GridSpacingItemDecoration;
import com.milarel.view.utility.EndlessRecyclerViewScrollListener;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.nguyenhoanglam.progresslayout.ProgressLayout;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class FavoriteArticlesFragment extends MviFragment<FavoriteArticleFeedView, FavoriteArticleFeedPresenter> implements FavoriteArticleFeedView {
    /**
     * Created in onCreateView; addRemoveAuthorIntent reads its observable, so that call needs the
     * view built first.
     */
    private FavoriteArticleFeedAdapter adapter;

    @BindView(R.id.recyclerView_ArticleFavorite)
    RecyclerView recyclerView_ArticleFavorite;
    @BindView(R.id.progressLayout)
    ProgressLayout progressLayout;
    Unbinder unbinder;

    /**
     * Start value of the last next-page request; onLoadMore overwrites it rather than adding to
     * it.
     */
    int pageNumber = 1;
    private final PublishSubject<ArticleRequest> nextPageIntent = PublishSubject.create();
    /** The error view's retry asks for the first page again through this. */
    private final PublishSubject<ArticleRequest> reLoadIntent = PublishSubject.create();

    List<Integer> skipIds = new ArrayList<>();
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * The one request object handed to every intent, so each emission carries the same instance
     * and a later setStart also changes what an earlier emission refers to.
     */
    ArticleRequest articleRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite_articles, container, false);
        unbinder =   ButterKnife.bind(this,view);
        // Per-device id, used below as the request's client.
        String android_id = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        articleRequest = new ArticleRequest();
        articleRequest.setClient(android_id);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView_ArticleFavorite.addItemDecoration(new GridSpacingItemDecoration(1, getResources().getDimensionPixelSize(R.dimen.grid_spacing), true));
        adapter = new FavoriteArticleFeedAdapter(LayoutInflater.from(getContext()));
        recyclerView_ArticleFavorite.setAdapter(adapter);
        recyclerView_ArticleFavorite.setLayoutManager(layoutManager);
        recyclerView_ArticleFavorite.setNestedScrollingEnabled(false);
        recyclerView_ArticleFavorite.setHasFixedSize(true);
        ((SimpleItemAnimator) recyclerView_ArticleFavorite.getItemAnimator()).setSupportsChangeAnimations(false);
        scrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The listener's page value plus one becomes the new start; for example, page 2
                // sends start 3 on the next-page intent.
                pageNumber = page + 1;
                articleRequest.setStart(pageNumber);
                nextPageIntent.onNext(articleRequest);
            }
        };
        recyclerView_ArticleFavorite.addOnScrollListener(scrollListener);
        return view;
    }

    @Override
    public void render(FavoriteArticleFeedViewState viewState) {
        // The branches are checked in this order and only the first match is drawn, so a state
        // flagged both loading and loaded shows the spinner.
        if (viewState.isLoadingFirstPage()) {
            recyclerView_ArticleFavorite.setVisibility(View.INVISIBLE);
            progressLayout.showLoading(skipIds);
        } else if (viewState.getFirstPageError() != null) {
            recyclerView_ArticleFavorite.setVisibility(View.INVISIBLE);
            // Shows an error view with a retry button; the list stays hidden until a loaded state
            // arrives.
            progressLayout.showError(new IconicsDrawable(getContext()).icon(GoogleMaterial.Icon.gmd_signal_wifi_off),
                    getString(R.string.progressLayout_NoConnection),
                    getString(R.string.btnRetry), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reLoadIntent.onNext(articleRequest);
                }
            }, skipIds);
        } else if(viewState.isEmptyData()){
            progressLayout.showEmpty(new IconicsDrawable(getContext()).icon(GoogleMaterial.Icon.gmd_speaker_notes_off),
                    getString(R.string.progressLayout_EmptyData), skipIds);
            recyclerView_ArticleFavorite.setVisibility(View.INVISIBLE);
        }
        else  if (viewState.isDataLoaded()) {
            // The adapter takes the whole feed from the state on each load, and
            // notifyDataSetChanged then redraws every row.
            adapter.setArticles(viewState.getArticleFeed());
            adapter.notifyDataSetChanged();
            progressLayout.showContent();
            recyclerView_ArticleFavorite.setVisibility(View.VISIBLE);
        }  else {
            // Any state that matches none of the branches above ends in a long toast.
            Toast.makeText(getContext(), "Hata", Toast.LENGTH_LONG).show();
        }
    }


    @NonNull
    @Override
    public FavoriteArticleFeedPresenter createPresenter() {
        // The presenter gets the same ANDROID_ID that onCreateView puts on the request as its
        // client.
        return new FavoriteArticleFeedPresenter(Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    @Override
    public Observable<ArticleRequest> loadFirstPageIntent() {
        // This resets the start on the shared request to 1. Load-more calls keep moving it from
        // there. Each retry asks again.
        articleRequest.setStart(1);
        // startWith makes a new subscriber get the request at once, before any retry has been
        // pressed.
        return reLoadIntent.startWith(articleRequest);
    }

    @Override
    public Observable<ArticleRequest> loadNextPageIntent() {
        // Emits only when the scroll listener fires; as a PublishSubject it keeps no past items,
        // so a subscriber sees only requests sent after it subscribes.
        return nextPageIntent;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the recycler and progress layout fields, which render relies on.
        unbinder.unbind();
    }

    @Override
    public Observable<Author> addRemoveAuthorIntent() {
        // Comes straight from the adapter, so favourite clicks reach the presenter without passing
        // through this fragment.
        return adapter.addRemoveFavoriteAuthorObservable();
    }


}
