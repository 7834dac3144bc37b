/*
 * Shows author search results in a two-column grid as a Mosby MVI view. onCreateView builds one
 * SearchRequest from the query argument and page 1, loadFirstPageIntent emits it once, and
 * searchAuthors changes that same object and pushes it through searchIntent for queries longer
 * than three characters. The presenter, created with the device's ANDROID_ID, sends
 * AuthorSearchViewState objects back to render, which picks one screen state by checking flags in
 * a fixed order. The host activity must implement SearchAuthorQueryChangedListener, or onAttach
 * throws.
 */
package com.milarel.authors.search;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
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
import com.milarel.authors.R;
import com.milarel.authors.list.AuthorListAdapter;
import com.milarel.model.entity.request.SearchRequest;
import com.milarel.view.ui.GridSpacingItemDecoration;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.nguyenhoanglam.progresslayout.ProgressLayout;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class SearchAuthorFragment extends MviFragment<AuthorSearchView, AuthorSearchPresenter> implements AuthorSearchView {

    /**
     * Read from the arguments in onCreate; stays null when the fragment was made without
     * arguments.
     */
    private String mSearchParam;
    @BindView(R.id.recyclerView_Authors)
    RecyclerView recyclerViewAuthors;
    SearchAuthorQueryChangedListener searchAuthorQueryChangedListener;
    /**
     * One object is reused for every intent; searchAuthors edits it in place, so anything still
     * holding an earlier emission sees the new query and start.
     */
    SearchRequest searchRequest;


    Unbinder unbinder;
    @BindView(R.id.progressLayout)
    ProgressLayout progressLayout;

    /**
     * Stays empty, so ProgressLayout is told to skip no child views when showing loading, error or
     * empty screens.
     */
    List<Integer> skipIds = new ArrayList<>();
    private AuthorListAdapter adapter;

    private final PublishSubject<SearchRequest> nextPageIntent = PublishSubject.create();

    private final PublishSubject<SearchRequest> searchIntent = PublishSubject.create();
    /**
     * Used as the request's start value; reset to 1 on every new search.
     */
    int pageNumber = 1;

    public interface SearchAuthorQueryChangedListener {
        void onSearchAuthorQueryChanged(String query);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields bound in onCreateView, so they must not be used after this.
        unbinder.unbind();
    }

    public SearchAuthorFragment() {

    }

    /**
     * Creates a new instance of this fragment for the given search query.
     *
     * @param searchParam The search query.
     * @return A new instance of fragment SearchAuthorFragment.
     */

    public static SearchAuthorFragment newInstance(String searchParam) {
        SearchAuthorFragment fragment = new SearchAuthorFragment();
        Bundle args = new Bundle();
        // The query goes in the arguments bundle, which Android restores when it recreates the
        // fragment, instead of a constructor parameter.
        args.putString(Constants.PARAM_SEARCH_KEY, searchParam);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mSearchParam = getArguments().getString(Constants.PARAM_SEARCH_KEY);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_author, container, false);

        // loadFirstPageIntent wraps this field with Observable.just, which rejects null, so it
        // must be set before the presenter subscribes.
        searchRequest = new SearchRequest();
        searchRequest.setStart(pageNumber);
        searchRequest.setIndex(Constants.SEARCH_AUTHORS_INDEX);
        searchRequest.setQuery(mSearchParam);

        unbinder = ButterKnife.bind(this, view);

        adapter = new AuthorListAdapter(LayoutInflater.from(getContext()), getContext());

        // Two spans, matching the column count given to GridSpacingItemDecoration below.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                super.onLayoutChildren(recycler, state);
            }
        };


        // The decoration's column count must equal the layout manager's span count or the spacing
        // is computed for the wrong columns.
        recyclerViewAuthors.addItemDecoration(new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.grid_spacing), true));
        recyclerViewAuthors.setAdapter(adapter);
        recyclerViewAuthors.setLayoutManager(layoutManager);

        return view;
    }

    /**
     * The first matching check wins: first-page loading, first-page error, empty, first-page
     * loaded, next-page loaded. A state with both isEmptyData and isFirstPageDataLoaded true shows
     * the empty screen. Next-page loading and next-page errors are not checked, so a state with
     * only loadingNextPage true reaches the toast.
     */
    @Override
    public void render(AuthorSearchViewState viewState) {
        if (viewState.isLoadingFirstPage()) {

            recyclerViewAuthors.setVisibility(View.INVISIBLE);
            progressLayout.showLoading(skipIds);

        } else if (viewState.getFirstPageError() != null) {

            recyclerViewAuthors.setVisibility(View.INVISIBLE);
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
            recyclerViewAuthors.setVisibility(View.INVISIBLE);

        } else if (viewState.isFirstPageDataLoaded()) {

            // The adapter gets the full list and redraws everything; the next-page branch below
            // does the same.
            adapter.setAuthors(viewState.getAuthors());
            adapter.notifyDataSetChanged();


            progressLayout.showContent();
            recyclerViewAuthors.setVisibility(View.VISIBLE);

        } else if (viewState.isNextPageDataLoaded()) {

            adapter.setAuthors(viewState.getAuthors());
            adapter.notifyDataSetChanged();

            progressLayout.showContent();
            recyclerViewAuthors.setVisibility(View.VISIBLE);

        } else {
            //Error
            Toast.makeText(getContext(), "Hata", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is cast here and kept as the query listener; any other host stops
        // attachment with a ClassCastException.
        if (context instanceof SearchAuthorQueryChangedListener) {
            searchAuthorQueryChangedListener = (SearchAuthorQueryChangedListener) context;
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
    public Observable<SearchRequest> searchIntent() {
        return searchIntent;
    }

    @Override
    public Observable<SearchRequest> loadNextPageIntent() {
        return nextPageIntent;
    }

    @Override
    public Observable<SearchRequest> loadFirstPageIntent() {
        // Each subscription receives the same searchRequest object, with whatever query and start
        // it holds at that moment.
        return Observable.just(searchRequest);
    }

    public void searchAuthors(String searchKey) {


        // Queries of three or fewer characters are ignored: "abc" sends nothing, "abcd" resets to
        // page 1 and emits.
        if (searchKey.length() > 3) {

            pageNumber = 1;
            searchRequest.setQuery(searchKey);
            searchRequest.setStart(pageNumber);
            searchIntent.onNext(searchRequest);
        }
    }

    @NonNull
    @Override
    public AuthorSearchPresenter createPresenter() {
        // getActivity() is used here, so the presenter can only be created while the fragment is
        // attached.
        String android_id = Settings.Secure.getString(getActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return new AuthorSearchPresenter(android_id);
    }
}
