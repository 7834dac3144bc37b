/*
 * Shows a horizontal row of recommended articles inside MainActivity, with loading, error and
 * empty views from a ProgressLayout. onCreate builds one ArticleRequest that carries the device's
 * ANDROID_ID. The presenter receives this request through loadRecommendations for the first load,
 * and through reLoadIntent when the error view's retry is clicked. An empty result hides the
 * fragment's whole container frame in MainActivity. Views are bound in onCreateView and released
 * in onDestroyView.
 */
package com.milarel.recommendation;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hannesdorfmann.mosby3.mvi.MviFragment;
import com.milarel.authors.R;
import com.milarel.main.MainActivity;
import com.milarel.model.entity.request.ArticleRequest;
import com.milarel.view.ui.GridSpacingItemDecoration;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.nguyenhoanglam.progresslayout.ProgressLayout;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class RecommendationAuthorFragment extends MviFragment<RecommendationView,
        RecommendationArticlesPresenter> implements RecommendationView {

    @BindView(R.id.recyclerView_AuthorRecommendation)
    RecyclerView recyclerViewAuthorRecommendation;
    @BindView(R.id.lblRecommendationHeader)
    TextView lblRecommendationHeader;
    @BindView(R.id.progressLayoutRecommendation)
    ProgressLayout progressLayoutRecommendation;
    /**
     * Kept so that onDestroyView can release the bound view references; it is replaced on each
     * onCreateView.
     */
    Unbinder unbinder;
    /**
     * Passed to every ProgressLayout call in render; nothing in this class fills it.
     */
    List<Integer> skipIds = new ArrayList<>();

    RecommendationListAdapter recommendationListAdapter;

    /**
     * Built in onCreate, before the presenter asks for it. The first load and every retry share
     * this same object.
     */
    ArticleRequest articleRequest;
    /**
     * Retry clicks push articleRequest here, and reLoadRecommendations exposes the subject to the
     * presenter.
     */
    private final PublishSubject<ArticleRequest> reLoadIntent = PublishSubject.create();

    public static RecommendationAuthorFragment newInstance(String param1, String param2) {
        RecommendationAuthorFragment fragment = new RecommendationAuthorFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The device's ANDROID_ID identifies the client in recommendation requests
        String android_id = Settings.Secure.getString(getActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        articleRequest= new ArticleRequest();
        articleRequest.setClient(android_id);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_recommendation_author, container, false);
        unbinder = ButterKnife.bind(this, view);


        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    @NonNull
    public RecommendationArticlesPresenter createPresenter() {
        return new RecommendationArticlesPresenter();
    }

    @Override
    public Observable<ArticleRequest> loadRecommendations() {
        // Observable.just emits the request once to each subscriber and then completes. Each call
        // returns a new Observable.
        return Observable.just(articleRequest);
    }

    @Override
    public  Observable<ArticleRequest> reLoadRecommendations()
    {
        // A PublishSubject only delivers values sent after the presenter has subscribed.
        return reLoadIntent;
    }

    @Override
    public void render(RecommendationViewState viewState) {
        if (viewState instanceof RecommendationViewState.Loading) {
            progressLayoutRecommendation.showLoading(skipIds);
        }

        else if (viewState instanceof RecommendationViewState.DataResult) {

            // One row that scrolls sideways.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false);
            // The spacing is added once, however often data is rendered into this view.
            if (recyclerViewAuthorRecommendation.getItemDecorationCount() == 0)
                recyclerViewAuthorRecommendation.addItemDecoration(new GridSpacingItemDecoration(1, getResources().getDimensionPixelSize(R.dimen.grid_spacing), true));
            // A fresh layout manager and adapter replace the previous ones on every data result.
            recyclerViewAuthorRecommendation.setLayoutManager(layoutManager);
            recommendationListAdapter = new RecommendationListAdapter(LayoutInflater.from(getContext()));
            recyclerViewAuthorRecommendation.setAdapter(recommendationListAdapter);
            // The list does not take part in nested scrolling with its parents.
            recyclerViewAuthorRecommendation.setNestedScrollingEnabled(false);
            // Tells the RecyclerView that changes in its content do not change its own size.
            recyclerViewAuthorRecommendation.setHasFixedSize(true);
            ((SimpleItemAnimator) recyclerViewAuthorRecommendation.getItemAnimator()).setSupportsChangeAnimations(false);
            recommendationListAdapter.setArticles(((RecommendationViewState.DataResult) viewState).getArticles());
            recommendationListAdapter.notifyDataSetChanged();
            // The header is made visible only once data arrives.
            lblRecommendationHeader.setVisibility(View.VISIBLE);
            progressLayoutRecommendation.showContent();
        } else if (viewState instanceof RecommendationViewState.ErrorState) {
            progressLayoutRecommendation.showError(
                    new IconicsDrawable(getContext()).icon(GoogleMaterial.Icon.gmd_signal_wifi_off),
                    getString(R.string.progressLayout_NoConnection),
                    getString(R.string.btnRetry),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends the same request object again, so a retry asks for exactly
                            // what the first load asked for.
                            reLoadIntent.onNext(articleRequest);
                        }
                    },
                    skipIds);
        } else if(viewState instanceof RecommendationViewState.EmptyResult) {
            progressLayoutRecommendation.showEmpty(
                    new IconicsDrawable(getContext()).icon(GoogleMaterial.Icon.gmd_announcement),
                    getString(R.string.progressLayout_EmptyData),
                    skipIds);
            // Casts the host to MainActivity, so attaching this fragment to another activity
            // throws ClassCastException. The frame belongs to the activity's layout, so GONE
            // removes the whole recommendation area.
            FrameLayout layout = (FrameLayout)((MainActivity)getActivity()).findViewById(R.id.frameLayoutRecommendation);

            layout.setVisibility(View.GONE);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        loadRecommendations();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields back to null. The views can only be used again after a new
        // onCreateView.
        unbinder.unbind();
    }


}
