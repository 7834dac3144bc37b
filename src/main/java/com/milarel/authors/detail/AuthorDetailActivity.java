/*
 * Shows an author's profile and article list as an MVI view for AuthorDetailPresenter and loads
 * further pages as the user scrolls near the bottom. One AuthorArticlesRequest is built in
 * onCreate from the intent's author id, the device's ANDROID_ID and page 1. loadFirstPageIntent
 * emits it once, and onScrollChanged then changes it in place and re-emits it through
 * nextPageIntent. render copies the state's next-page-loading flag into loading, which decides
 * whether another page may be requested, and fills the header and adapter from the loaded Author.
 * The follow button toggles the author as a favorite and redraws itself from the author's favorite
 * flag.
 */
package com.milarel.authors.detail;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.hannesdorfmann.mosby3.mvi.MviActivity;
import com.milarel.AuthorsApp;
import com.milarel.Constants;
import com.milarel.authors.R;
import com.milarel.domain.AddRemoveFavoriteAuthorUseCaseController;
import com.milarel.model.entity.Author;
import com.milarel.model.entity.request.AuthorArticlesRequest;
import com.milarel.view.utility.EndlessScrollListener;
import com.milarel.view.utility.EndlessScrollView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class AuthorDetailActivity extends MviActivity<AuthorDetailView,AuthorDetailPresenter> implements AuthorDetailView ,EndlessScrollListener{

  @BindView(R.id.recyclerView_AuthorArticles)
  RecyclerView recyclerViewAuthorArticles;
  @BindView(R.id.imgAuthorImg)
  CircleImageView imgAuthorImg;
  @BindView(R.id.btnFollow)
  Button btnFollow;
  @BindView(R.id.tvAuthorArticleCount)
  TextView tvAuthorArticleCount;
  @BindView(R.id.tvFollowerCount)
  TextView tvFollowerCount;
  @BindView(R.id.tvReadCount)
  TextView tvReadCount;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.collapsing_toolbar)
  CollapsingToolbarLayout collapsingToolbarLayout;
  @BindView(R.id.tvAuthorEmailandNewspaper)
  TextView tvAuthorEmailandNewspaper;
  private AuthorArticlesAdapter adapter;
  private Tracker mTracker;
  /**
   * Shared by both intents and changed in place, so each emission carries the page number current
   * at that moment.
   */
  AuthorArticlesRequest authorArticlesRequest;
  LinearLayoutManager mLayoutManager;
  private final PublishSubject<AuthorArticlesRequest> nextPageIntent = PublishSubject.create();
  int pageNumber = 1;
  /**
   * Recomputed on each scroll that nears the bottom and used only for the paging check.
   */
  private int lastVisibleItem,totalItemCount;
  /**
   * A page is asked for once the last visible position is within this many rows of the item count:
   * with 20 items, last visible 15 gives 20 <= 20 and loads, while last visible 14 gives 20 <= 19
   * and does not.
   */
  private int visibleThreshold = 5;
  /**
   * Set true when a page is requested and overwritten by every render from the state's
   * next-page-loading flag.
   */
  private boolean loading = false;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.author_detail_v2);
    // Must run right after setContentView; all the @BindView fields used below are null before it.
    ButterKnife.bind(this);

    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeButtonEnabled(true);
    setTitle("");
    AuthorsApp application = (AuthorsApp) getApplication();
    mTracker = application.getDefaultTracker();
    authorArticlesRequest = new AuthorArticlesRequest();
    // With no author id extra in the intent, the request asks for author 0.
    authorArticlesRequest.setAuthorId(getIntent().getIntExtra(Constants.PARAM_AUTHOR_ID, 0));
    authorArticlesRequest.setClient(Settings.Secure.getString(getContentResolver(),
        Settings.Secure.ANDROID_ID));
    authorArticlesRequest.setPage(1);
    mLayoutManager = new LinearLayoutManager(this);
    recyclerViewAuthorArticles.setLayoutManager(mLayoutManager);
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,mLayoutManager.getOrientation());
    recyclerViewAuthorArticles.setNestedScrollingEnabled(false);
    // The adapter gets an inflater from the application context, not from this activity.
    adapter = new AuthorArticlesAdapter(LayoutInflater.from(getApplicationContext()),this);
    recyclerViewAuthorArticles.addItemDecoration(dividerItemDecoration);
    recyclerViewAuthorArticles.setAdapter(adapter);
    EndlessScrollView nestedScrollView = (EndlessScrollView) findViewById(R.id.myScrollingContent);
    // Paging is driven by this scroll view's callbacks, not by the RecyclerView, whose nested
    // scrolling is turned off above.
    nestedScrollView.setScrollViewListener(this);
    toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_ATOP);

    // A screen view hit is sent on every onCreate, including recreation.
    mTracker.setScreenName(Constants.ANALYTICS_SCREEN_AUTHOR_DETAIL);
    mTracker.send(new HitBuilders.ScreenViewBuilder().build());
  }

  @Override
  public void onScrollChanged(EndlessScrollView view, int x, int y, int oldx, int oldy) {
    // diff is how many pixels of the last child lie below the visible area: child bottom 2000,
    // view height 1200 and scrollY 750 give 50, which is under 69 and leads to the paging check.
    View nestedScrollView=view.getChildAt(view.getChildCount() - 1);
    int diff = (nestedScrollView.getBottom() - (view.getHeight() + view
        .getScrollY()));
    if (diff < 69)
    {
      totalItemCount = mLayoutManager.getItemCount();
      lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
      // Both conditions must hold: no page in flight, and the list scrolled near its end.
      if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold))
      {
        // The page advances by one, and no further page is asked for until render shows this
        // one's answer.
        pageNumber++;
        authorArticlesRequest.setPage(pageNumber);
        loading = true;
        nextPageIntent.onNext(authorArticlesRequest);
      }
    }
  }

  @NonNull @Override public AuthorDetailPresenter createPresenter() {
    return new AuthorDetailPresenter();
  }

  @Override public Observable<AuthorArticlesRequest> loadFirstPageIntent() {
    return Observable.just(authorArticlesRequest);
  }

  @Override public Observable<AuthorArticlesRequest> loadNextPageIntent() {
    return nextPageIntent;
  }

  @Override public void render(AuthorDetailViewState viewState) {
    // Taken from the state on each render, so once a next page has arrived and the flag is false,
    // scrolling can request the next one.
    loading = viewState.isLoadingNextPage();
    // The loading, error and empty states change nothing on screen here.
    if (viewState.isLoadingFirstPage()) {
      // Initial loading of first page is in progress
    } else if (viewState.getFirstPageError() != null) {
      // Error while initial loading of first page
    } else if (viewState.isEmptyData()) {
    } else if (viewState.isFirstPageDataLoaded()) {
      // The header is drawn only for the first page; later pages only swap in the author's article
      // list.
      renderAuthorDetail(viewState.getAuthor());
      adapter.setArticleList(viewState.getAuthor().getArticles());
      adapter.notifyDataSetChanged();
    } else if (viewState.isNextPageDataLoaded()) {
      adapter.setArticleList(viewState.getAuthor().getArticles());
      adapter.notifyDataSetChanged();
    } else {
      // Reached only when the state sets none of the flags checked above.
      Toast.makeText(getApplicationContext(), "Hata", Toast.LENGTH_LONG).show();
    }
  }

  @Override
  public void renderAuthorDetail(final Author author){
    // Counts are turned into text with String.valueOf before being shown.
    tvAuthorArticleCount.setText(String.valueOf(author.getArticleCount()));
    tvReadCount.setText(String.valueOf(author.getReadCount()));
    tvFollowerCount.setText(String.valueOf(author.getFavoriteCount()));
    collapsingToolbarLayout.setTitle(author.getAuthorName());
    // An image is loaded only when the URL is not the empty string; a failed load shows ic_author
    // instead.
    if(!StringUtils.equals(author.getAuthorImg(),"")) {
      Picasso.with(getApplicationContext()).load(author.getAuthorImg())
          .error(R.drawable.ic_author).into(imgAuthorImg);
    }
    // Joins the newspaper name and email with two spaces and removes any "null" text from the
    // email, so an email of "null" shows as "".
    tvAuthorEmailandNewspaper.setText(
        author.getAuthorNewspaper().getNewspaperName()+"  "+
            author.getAuthorEmail().replace("null", ""));
    // This sets only the label; the background tint is applied only once setFollowing runs.
    if(author.getFavorite()){
      btnFollow.setText(getString(R.string.lblUnFollow));
    }
    else{
      btnFollow.setText(getString(R.string.lblFollow));
    }
    // A tap follows or unfollows as the feed star does: the flag flips at once, and the
    // button shows it, and shows it again once the server has answered.
    btnFollow.setOnClickListener(v -> {
      // addRemoveAuthor gets the author and the request's client id, and each value it emits makes
      // the button redraw from the author's current favorite flag.
      new AddRemoveFavoriteAuthorUseCaseController().addRemoveAuthor(author, authorArticlesRequest.getClient())
          .subscribe(changed -> setFollowing(author.getFavorite()));
      // Redraws from the flag as it stands right after addRemoveAuthor is called, without waiting
      // for the emission.
      setFollowing(author.getFavorite());
    });
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean result;
    switch (item.getItemId())
    {
      case android.R.id.home: {
        super.onBackPressed();
        result = true;
        break;
      }
      default:
        result = super.onOptionsItemSelected(item);
    }

    return result;
  }

  /**
   * Always brings the button back to full opacity, whether it is being enabled or disabled.
   */
  @Override public void setFollowButtonEnabled(boolean isEnabled) {
    btnFollow.setEnabled(isEnabled);
    btnFollow.animate().alpha(1f).start();
  }

  @Override public void setFollowButtonVisibility(boolean isvisible) {
    // GONE also frees the button's space in the layout, unlike INVISIBLE.
    btnFollow.setVisibility(isvisible ? View.VISIBLE : View.GONE);
  }

  /**
   * Label and background tint change together: following shows the unfollow label on grey, not
   * following shows the follow label on the accent colour, with SRC_IN recolouring the button's
   * background drawable.
   */
  @Override public void setFollowing(boolean isFollowing) {
    Drawable d = btnFollow.getBackground();
    if (isFollowing) {
      btnFollow.setText(R.string.lblUnFollow);
      d.setColorFilter(getResources().getColor(R.color.grey), PorterDuff.Mode.SRC_IN);
    } else {
      btnFollow.setText(R.string.lblFollow);
      d.setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_IN);
    }
  }
}
