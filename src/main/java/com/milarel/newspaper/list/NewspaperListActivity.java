/*
 * Shows newspapers in a two-column grid, driven by an MVI presenter. The presenter subscribes to
 * loadNewspaperIntent and hands each resulting state to render. render switches the ProgressLayout
 * between its loading, content, error and empty views, and shows the grid only for data. The error
 * view's retry pushes into reLoadIntent, which feeds the same intent stream, so a retry starts a
 * new request just like the first load. onCreate must bind the views and create the adapter before
 * any state is rendered, because render uses both.
 */
package com.milarel.newspaper.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hannesdorfmann.mosby3.mvi.MviActivity;
import com.milarel.authors.R;
import com.milarel.view.ui.GridSpacingItemDecoration;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.nguyenhoanglam.progresslayout.ProgressLayout;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class NewspaperListActivity extends MviActivity<NewspaperListView, NewspaperListPresenter> implements NewspaperListView {

    @BindView(R.id.recyclerView_Newspaper)
    RecyclerView recyclerViewNewspaper;
    @BindView(R.id.progressLayout)
    ProgressLayout progressLayout;

    /**
     * Created once in onCreate and reused; each data result only swaps the list it holds.
     */
    private NewspaperListAdapter adapter;

    /**
     * Passed to every ProgressLayout call in render; nothing in this class adds ids to it.
     */
    List<Integer> skipIds = new ArrayList<>();
    /** The error view's retry asks for the list again through this. */
    private final PublishSubject<Boolean> reLoadIntent = PublishSubject.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newspaper_list);
        // Must follow setContentView, because the bound views are looked up in the inflated
        // layout; the fields stay null until this runs.
        ButterKnife.bind(this);

        // The span count 2 matches the decoration's column count below, so spacing is computed per
        // column.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerViewNewspaper.addItemDecoration(new GridSpacingItemDecoration(2, getResources().getDimensionPixelSize(R.dimen.grid_spacing), true));
        adapter = new NewspaperListAdapter(LayoutInflater.from(this));
        recyclerViewNewspaper.setAdapter(adapter);
        recyclerViewNewspaper.setLayoutManager(layoutManager);

        ActionBar ab = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so the Up button is
        // only set up when one exists.
        if(ab!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        setTitle(getString(R.string.toolbarTitle_NewspaperList));
    }
    @Override
    @NonNull
    public NewspaperListPresenter createPresenter() {
        return new NewspaperListPresenter();
    }
    @Override
    public void render(NewspaperListViewState viewState) {
        if (viewState instanceof NewspaperListViewState.Loading) {
            // INVISIBLE rather than GONE keeps the grid's layout space while the progress overlay
            // is shown.
            recyclerViewNewspaper.setVisibility(View.INVISIBLE);
            progressLayout.showLoading(skipIds);
        } else if (viewState instanceof NewspaperListViewState.DataResult) {
            recyclerViewNewspaper.setVisibility(View.VISIBLE);
            // The adapter keeps the list it is given; notifyDataSetChanged then redraws every cell
            // because no diff is computed.
            adapter.setNewspapers(((NewspaperListViewState.DataResult) viewState).getNewspaperList());
            adapter.notifyDataSetChanged();
            progressLayout.showContent();
        } else if (viewState instanceof NewspaperListViewState.ErrorState) {
            recyclerViewNewspaper.setVisibility(View.INVISIBLE);
            progressLayout.showError(
                    new IconicsDrawable(getApplicationContext()).icon(GoogleMaterial.Icon.gmd_signal_wifi_off),
                    getString(R.string.progressLayout_NoConnection),
                    getString(R.string.btnRetry),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This value joins the stream that loadNewspaperIntent returns, so the
                            // presenter maps it to one more newspaper list request.
                            reLoadIntent.onNext(true);
                        }
                    },
                    skipIds);
        } else if(viewState instanceof NewspaperListViewState.EmptyResult) {
            recyclerViewNewspaper.setVisibility(View.INVISIBLE);
            progressLayout.showEmpty(
                    new IconicsDrawable(getApplicationContext()).icon(GoogleMaterial.Icon.gmd_speaker_notes_off),
                    getString(R.string.progressLayout_EmptyData),
                    skipIds);
        }
    }


    /**
     * Emits true once, and again on each retry. The presenter maps each emission to one newspaper
     * list request.
     */
    @Override
    public Observable<Boolean> loadNewspaperIntent() {
        // A PublishSubject emits nothing on subscribe; startWith supplies the first load, and
        // later values come only from retry clicks.
        return reLoadIntent.startWith(true);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isActionFound;
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The Up arrow acts like the back button and closes this screen; returning true
                // marks the menu event as handled.
                super.onBackPressed();
                isActionFound= true;
                break;
            default:
                isActionFound = super.onOptionsItemSelected(item);
                break;
        }

        return isActionFound;
    }
}
