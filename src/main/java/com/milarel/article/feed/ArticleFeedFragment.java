/*
 * Shows the paged article feed as a Mosby MVI view and turns user actions into intent observables
 * for its presenter. Paging listens to the activity's EndlessScrollView, not the RecyclerView:
 * onScrollChanged checks how near the bottom the content is and how many rows remain, raises the
 * start of the shared ArticleRequest by one and emits it on nextPageIntent. The sort dialog emits
 * a SearchRequest on sortIntent or resets the request onto filterPageIntent, and filter does the
 * same after setting a newspaper list. render maps each view state onto the progress layout, the
 * list and the bottom spinner, and resets the loading guard that paging checks.
 */
package com.milarel.article.feed;

import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.hannesdorfmann.mosby3.mvi.MviFragment;
import com.milarel.AuthorsApp;
import com.milarel.Constants;
import com.milarel.article.filter.ArticleFeedFilterActivity;
import com.milarel.authors.R;
import com.milarel.main.MainActivity;
import com.milarel.model.entity.Author;
import com.milarel.model.entity.KeyValue;
import com.milarel.model.entity.request.ArticleRequest;
import com.milarel.model.entity.request.SearchRequest;
import com.milarel.view.utility.EndlessScrollListener;
import com.milarel.view.utility.EndlessScrollView;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.nguyenhoanglam.progresslayout.ProgressLayout;
import com.wang.avi.AVLoadingIndicatorView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class ArticleFeedFragment extends MviFragment<ArticleFeedView, ArticleFeedPresenter>
        implements ArticleFeedView, ArticleFeedFilterActivity.OnChildFragmentInteractionListener, EndlessScrollListener {
    /**
     * Built in onCreateView; addRemoveAuthorIntent reads its observable.
     */
    private ArticleFeedAdapter adapter;

    @BindView(R.id.recyclerView_ArticleFeed)
    RecyclerView recyclerViewArticleFeed;
    @BindView(R.id.progressLayout)
    ProgressLayout progressLayout;
    Unbinder unbinder;

    /**
     * Start value of the last page asked for; scrolling adds one, while filter and the sort
     * dialog's last choice put it back to 1.
     */
    int pageNumber = 1;
    private final PublishSubject<ArticleRequest> nextPageIntent = PublishSubject.create();
    /**
     * Fed only by the sort dialog's first three choices.
     */
    private final PublishSubject<SearchRequest> sortIntent = PublishSubject.create();
    /**
     * Fed by filter and by the sort dialog's remaining choice; both reset start to 1 first.
     */
    private final PublishSubject<ArticleRequest> filterPageIntent = PublishSubject.create();

    List<Integer> skipIds = new ArrayList<>();

    /**
     * Device ANDROID_ID, set in onCreateView and used as client on both the ArticleRequest and
     * each SearchRequest.
     */
    String android_id;
    /**
     * One request object shared by every article intent and changed in place, so each emission
     * sends the same instance.
     */
    ArticleRequest articleRequest;
    private Tracker mTracker;

    @Override
    public void messageFromChildToParent(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    public static ArticleFeedFragment newInstance(ArrayMap<String, List<String>> filter) {
        ArticleFeedFragment articleFeedFragment = new ArticleFeedFragment();
        return articleFeedFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for this fragment to receive onOptionsItemSelected for the sort action.
        setHasOptionsMenu(true);
    }

    LinearLayoutManager mLayoutManager;
    @BindView(R.id.aviLoadingBottom)
    AVLoadingIndicatorView aviLoadingBottom;
    public ArrayMap<String, List<String>> filter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article_feed, container, false);
        unbinder = ButterKnife.bind(this, view);
        android_id = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        articleRequest = new ArticleRequest();
        articleRequest.setClient(android_id);
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // With reverseLayout, position 0 sits at the bottom; the adapter hands over the feed
        // reversed, so the articles read from the top in the order the state gives them.
        mLayoutManager.setReverseLayout(true);
        mLayoutManager.setStackFromEnd(true);
        recyclerViewArticleFeed.setLayoutManager(mLayoutManager);
        recyclerViewArticleFeed.setNestedScrollingEnabled(false);
        adapter = new ArticleFeedAdapter(LayoutInflater.from(getContext()));

        recyclerViewArticleFeed.setAdapter(adapter);
        recyclerViewArticleFeed.setHasFixedSize(true);


        // The cast ties this fragment to MainActivity, whose layout must hold myScrollingContent
        // as an EndlessScrollView; this fragment becomes its scroll listener, so those scroll
        // events drive paging.
        EndlessScrollView nestedScrollView = (EndlessScrollView) ((MainActivity) getActivity()).findViewById(R.id.myScrollingContent);
        nestedScrollView.setScrollViewListener(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AuthorsApp application = (AuthorsApp) getActivity().getApplication();
        // Sends one screen-view hit under the article-feed screen name each time the view is
        // created.
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName(Constants.ANALYTICS_SCREEN_ARTICLE_FEED);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Rows left after the last visible one at or below which the next page is asked for.
     */
    private int visibleThreshold = 5;
    private int lastVisibleItem, totalItemCount;
    /**
     * Guards against a second next-page request; set here on each request and reset by render from
     * every view state.
     */
    private boolean loading = false;

    @Override
    public void onScrollChanged(EndlessScrollView scrollView, int x, int y, int oldx, int oldy) {
        // The last child is the scroll view's content, and diff is how many pixels of it lie below
        // the visible bottom edge. For example, a bottom of 2000, a height of 1200 and scrollY 750
        // give a diff of 50, which is under 69, so the row check runs.
        View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
        int diff = (view.getBottom() - (scrollView.getHeight() + scrollView
                .getScrollY()));
        if (diff < 69) {
            totalItemCount = mLayoutManager.getItemCount();
            lastVisibleItem = mLayoutManager
                    .findLastVisibleItemPosition();
            // Fires when the last visible item is within visibleThreshold of the end. For example,
            // 20 items with item 15 visible gives 20 <= 20. Once a page is asked for, further
            // scroll events ask for none until render shows that page's answer.
            if (!loading
                    && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                // The first request after the initial load sends start 2, the next one 3, and so
                // on, one step per request.
                pageNumber =   pageNumber + 1;
                articleRequest.setStart(pageNumber);
                loading = true;
                nextPageIntent.onNext(articleRequest);
            }
        }
    }

    @Override
    public void render(ArticleFeedViewState viewState) {
        // Taken from each state before any branch, so every state that is not a next-page load
        // clears the guard and scrolling may ask again.
        loading = viewState.isLoadingNextPage();
        // Only the first matching branch is drawn, in this order, so a first-page load outranks
        // any next-page flag.
        if (viewState.isLoadingFirstPage()) {
            recyclerViewArticleFeed.setVisibility(View.INVISIBLE);
            progressLayout.showLoading(skipIds);
        } else if (viewState.getFirstPageError() != null) {
            recyclerViewArticleFeed.setVisibility(View.INVISIBLE);
            // On a first-page error the list is hidden; retry sends the shared request again on
            // the next-page intent with the start it holds now.
            progressLayout.showError(new IconicsDrawable(getContext()).icon(GoogleMaterial.Icon.gmd_signal_wifi_off),
                    getString(R.string.progressLayout_NoConnection),
                    getString(R.string.btnRetry), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nextPageIntent.onNext(articleRequest);
                }
            }, skipIds);
        } else if (viewState.isEmptyData()) {
            progressLayout.showEmpty(new IconicsDrawable(getContext()).icon(GoogleMaterial.Icon.gmd_speaker_notes_off),
                    getString(R.string.progressLayout_EmptyData), skipIds);
            recyclerViewArticleFeed.setVisibility(View.INVISIBLE);
        } else if (viewState.isFirstPageDataLoaded()) {
            // setArticles replaces the list and inserts the ad placeholders again, so the rows
            // show exactly the state's feed.
            adapter.setArticles(viewState.getArticleFeed());
            adapter.notifyDataSetChanged();
            progressLayout.showContent();
            recyclerViewArticleFeed.setVisibility(View.VISIBLE);

        } else if (viewState.isLoadingNextPage()) {
            // Only the bottom spinner changes; the rows already shown stay in place.
            aviLoadingBottom.show();
        }  else if (viewState.isNextPageDataLoaded()) {
            // Drawn the same way as a first-page load, plus hiding the bottom spinner shown while
            // this page loaded.
            adapter.setArticles(viewState.getArticleFeed());
            adapter.notifyDataSetChanged();
            progressLayout.showContent();
            recyclerViewArticleFeed.setVisibility(View.VISIBLE);
            aviLoadingBottom.hide();
        } else {
            // Reached by any state that matches none of the flags above.
            Toast.makeText(getContext(), "Hata", Toast.LENGTH_LONG).show();
        }
    }

    @NonNull
    @Override
    public ArticleFeedPresenter createPresenter() {
        // The presenter is created before onCreateView, so it reads the device id itself.
        return new ArticleFeedPresenter(Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    @Override
    public Observable<ArticleRequest> loadFirstPageIntent() {
        articleRequest.setStart(1);
        // Emits the request once when subscribed and never again, so later pages come only through
        // nextPageIntent and filterPageIntent.
        return Observable.just(articleRequest);
    }

    @Override
    public Observable<ArticleRequest> loadNextPageIntent() {
        // A PublishSubject, so a request sent before the presenter subscribes is not delivered.
        return nextPageIntent;
    }

    @Override
    public Observable<SearchRequest> sortIntent() {
        return sortIntent;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView sets it again for a new view.
        ((EndlessScrollView) getActivity().findViewById(R.id.myScrollingContent)).setScrollViewListener(null);
        unbinder.unbind();
    }

    @Override
    public Observable<Author> addRemoveAuthorIntent() {
        // Favourite clicks go from the adapter straight to the presenter.
        return adapter.addRemoveFavoriteAuthorObservable();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // True means this fragment handled the click; other items go to the default handling.
        boolean shown = true;
        switch (item.getItemId()) {
            case R.id.action_sort:
                showSortScreen();
                break;

            default:
                shown = super.onOptionsItemSelected(item);
                break;
        }
        return shown;
    }


    @Override
    public void showSortScreen() {
        new MaterialDialog.Builder(getActivity())
                .title(R.string.dialog_sort_title)
                .items(R.array.sorterParameter)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Choices 0 to 2 emit a sort request with the matching order filter. Any
                        // other choice resends the article request from start 1 through the filter
                        // intent, and scrolling counts on from there.
                        SearchRequest searchRequest = new SearchRequest();
                        searchRequest.setIndex(Constants.SEARCH_ARTICLE_INDEX);
                        searchRequest.setClient(android_id);
                        // The article request gets page 1 for every choice, sort ones included;
                        // each SearchRequest carries its own index, client and order.
                        articleRequest.setPage(1);
                        if (which == 0) {
                            searchRequest.setOrder_filter("social-order");
                            sortIntent.onNext(searchRequest);

                        } else if (which == 1) {
                            searchRequest.setOrder_filter("read-count-order");
                            sortIntent.onNext(searchRequest);
                        } else if (which == 2) {
                            searchRequest.setOrder_filter("name-order");
                            sortIntent.onNext(searchRequest);
                        } else {
                            pageNumber = 1;
                            articleRequest.setStart(1);
                            filterPageIntent.onNext(articleRequest);
                        }
                    }
                })
                .show();
    }

    @Override
    public Observable<ArticleRequest> filterPageIntent() {
        return filterPageIntent;
    }

    /**
     * A non-empty map must hold a non-empty "newspaper" list. Its keys are joined with commas, so
     * keys a and b give "a,b,", and the substring cuts the last comma to leave "a,b". No other map
     * key is read, and an empty map clears the newspaper filter.
     */
    public void filter(android.support.v4.util.ArrayMap<String, List<KeyValue>> data) {
        if (data.size() > 0) {
            String newspaper = "";
            for (int i = 0; i < data.get("newspaper").size(); i++) {
                newspaper = newspaper + data.get("newspaper").get(i).getKey() + ",";
            }
            newspaper = newspaper.substring(0, newspaper.length() - 1);
            articleRequest.setNewspaper(newspaper);
        } else {
            articleRequest.setNewspaper("");
        }
        // A new filter begins at the first page, and scrolling counts on from there.
        pageNumber = 1;
        articleRequest.setStart(1);
        filterPageIntent.onNext(articleRequest);
    }
}
