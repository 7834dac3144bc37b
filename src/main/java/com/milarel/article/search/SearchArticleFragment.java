/*
 * Shows article search results in a list as an MVI view, turning user actions into SearchRequest
 * streams for ArticleSearchPresenter and drawing each ArticleSearchViewState it gets back. A
 * single SearchRequest is built in onCreateView from the query passed in the arguments, and it is
 * reused from then on. loadFirstPageIntent resets its start to 1 and emits it once. searchArticles
 * rewrites its query and start and pushes it through searchIntent. render switches between a
 * progress layout and the recycler for the loading, error, empty and content states, and attaching
 * to a context that is not a SearchArticleQueryChangedListener throws.
 */
package com.milarel.article.search;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hannesdorfmann.mosby3.mvi.MviFragment;
import com.milarel.Constants;
import com.milarel.article.feed.ArticleFeedAdapter;
import com.milarel.authors.R;
import com.milarel.model.entity.request.SearchRequest;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.nguyenhoanglam.progresslayout.ProgressLayout;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class SearchArticleFragment extends MviFragment<ArticleSearchView,ArticleSearchPresenter>implements ArticleSearchView{

  private ArticleFeedAdapter adapter;
  @BindView(R.id.recyclerView_ArticleFeed)
  RecyclerView recyclerViewArticleFeed;
  @BindView(R.id.progressLayout)
  ProgressLayout progressLayout;
  Unbinder unbinder;
  /**
   * Assigned in onAttach from the hosting context, which must implement this interface.
   */
  SearchArticleQueryChangedListener searchArticleQueryChangedListener;
  private String mSearchParam;
  /**
   * Page counter for the request start; searchArticles sets it back to 1 before every new query.
   */
  int pageNumber = 1;
  /**
   * The one request object that both intents emit, changed in place; it is null until onCreateView
   * runs, so searchArticles must not be called before that.
   */
  SearchRequest searchRequest;
  /**
   * Handed to every ProgressLayout show call except showContent; nothing in this class adds ids to
   * it, so it stays empty.
   */
  List<Integer> skipIds  = new ArrayList<>();
  private final PublishSubject<SearchRequest> nextPageIntent = PublishSubject.create();
  /**
   * Fed only by searchArticles; render sees the results through the presenter's view states.
   */
  private final PublishSubject<SearchRequest> searchIntent = PublishSubject.create();

  public SearchArticleFragment() {
  }
  /**
   * The query goes into the arguments Bundle rather than a field, so it survives when the system
   * recreates the fragment.
   */
  public static SearchArticleFragment newInstance(String searchParam) {
    SearchArticleFragment fragment = new SearchArticleFragment();
    Bundle args = new Bundle();
    args.putString(Constants.PARAM_SEARCH_KEY, searchParam);
    fragment.setArguments(args);
    return fragment;
  }
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Arguments are null when the no-arg constructor is used directly; mSearchParam then stays
    // null and the first request carries a null query.
    if (getArguments() != null) {
      mSearchParam = getArguments().getString(Constants.PARAM_SEARCH_KEY);
    }
  }
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_search_article, container, false);
    // The request is rebuilt every time the view is created, so after view recreation a query set
    // by searchArticles gives way to the original mSearchParam.
    searchRequest = new SearchRequest();
    searchRequest.setStart(pageNumber);
    searchRequest.setIndex(Constants.SEARCH_ARTICLE_INDEX);
    searchRequest.setQuery(mSearchParam);
    // Binding has to come before any use of recyclerViewArticleFeed or progressLayout, which are
    // null until then.
    unbinder = ButterKnife.bind(this, view);
    // This one-span grid manager only supplies the orientation for the divider; the list itself is
    // laid out by linearLayoutManager, set below.
    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(),layoutManager.getOrientation());
    recyclerViewArticleFeed.addItemDecoration(dividerItemDecoration);

    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
    layoutManager.setAutoMeasureEnabled(false);
    adapter = new ArticleFeedAdapter(LayoutInflater.from(getContext()));
    recyclerViewArticleFeed.setAdapter(adapter);
    recyclerViewArticleFeed.setLayoutManager(linearLayoutManager);
    recyclerViewArticleFeed.setNestedScrollingEnabled(false);
    return view;
  }


  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if(context instanceof SearchArticleQueryChangedListener) {
      this.searchArticleQueryChangedListener = (SearchArticleQueryChangedListener) context;
    } else {
      throw new ClassCastException(context.toString()
          + " must implement MyListFragment.OnItemSelectedListener");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  @Override
  public Observable<SearchRequest> loadFirstPageIntent() {
    // Forces the shared request back to the first page before Observable.just emits that same
    // object once.
    searchRequest.setStart(1);
    return Observable.just(searchRequest);
  }

  @Override
  public Observable<SearchRequest> searchIntent() {
    return searchIntent;
  }

  @Override
  public void render(ArticleSearchViewState viewState) {
    // Flags are checked in a fixed order and only the first true one is drawn: loading beats
    // error, error beats empty, empty beats data, and a state with none of them set shows a toast.
    if (viewState.isLoadingFirstPage()) {
      // Initial loading of first page is in progress
      recyclerViewArticleFeed.setVisibility(View.INVISIBLE);
      progressLayout.showLoading(skipIds);
    } else if (viewState.getFirstPageError()!=null) {
      // Error while initial loading of first page
      recyclerViewArticleFeed.setVisibility(View.INVISIBLE);
      progressLayout.showError(
          new IconicsDrawable(getContext()).icon(GoogleMaterial.Icon.gmd_signal_wifi_off),
          getString(R.string.progressLayout_NoConnection),
          getString(R.string.btnRetry),
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
          }, skipIds);
    } else if (viewState.isEmptyData()) {
      progressLayout.showEmpty(
          new IconicsDrawable(getContext()).icon(GoogleMaterial.Icon.gmd_speaker_notes_off),
          getString(R.string.progressLayout_EmptyData),
          skipIds);
      recyclerViewArticleFeed.setVisibility(View.INVISIBLE);
    } else if (viewState.isFirstPageDataLoaded()) {
      // First and next page take the same path: the adapter's list is replaced with the state's
      // full feed and every row is redrawn.
      adapter.setArticles(viewState.getArticleFeed());
      adapter.notifyDataSetChanged();
      progressLayout.showContent();
      recyclerViewArticleFeed.setVisibility(View.VISIBLE);
    } else if (viewState.isNextPageDataLoaded()) {
      adapter.setArticles(viewState.getArticleFeed());
      adapter.notifyDataSetChanged();
      progressLayout.showContent();
      recyclerViewArticleFeed.setVisibility(View.VISIBLE);
    } else {
      Toast.makeText(getContext(), "Hata", Toast.LENGTH_LONG).show();
    }
  }

  @Override
  public Observable<SearchRequest> loadNextPageIntent() {
    return nextPageIntent;
  }

  @NonNull @Override public ArticleSearchPresenter createPresenter() {
    // The device's Settings.Secure ANDROID_ID is passed to the presenter constructor.
    String android_id = Settings.Secure.getString(getActivity().getContentResolver(),
        Settings.Secure.ANDROID_ID);
    return  new ArticleSearchPresenter(android_id);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Unbinding sets the bound views back to null, so render must not touch them after the view is
    // destroyed.
    unbinder.unbind();
  }

  /**
   * Only queries longer than three characters search: "java" (4) sends a request and "abc" (3) is
   * ignored. A null query throws a NullPointerException on length().
   */
  public void searchArticles(String mSearchQuery){
    if(mSearchQuery.length()>3){
      pageNumber =1;
      searchRequest.setQuery(mSearchQuery);
      searchRequest.setStart(pageNumber);
      searchIntent.onNext(searchRequest);
    }
  }

  public interface SearchArticleQueryChangedListener {
    void onSearchArticleQueryChanged(String query);
  }

}
