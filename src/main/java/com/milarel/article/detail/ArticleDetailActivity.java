/*
 * Shows one article whose id arrives as an intent extra. The presenter turns that id into view
 * states, and a DataResult fills the header texts, the author image, the HTML body and an embedded
 * web view that loads the article's URL. Rendering the article also pushes a read-count request
 * through a subject that the presenter consumes. A bottom bar toggles the detail panel and shares
 * the title and URL, and a scroll listener reveals the author header at the end. onCreate also
 * records an analytics screen view and sometimes loads an interstitial ad, shown as soon as it
 * loads.
 */
package com.milarel.article.detail;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.fourlastor.dante.html.FlavoredHtml;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.hannesdorfmann.mosby3.mvi.MviActivity;
import com.just.library.AgentWeb;
import com.milarel.AuthorsApp;
import com.milarel.Constants;
import com.milarel.authors.R;
import com.milarel.model.entity.Article;
import com.milarel.model.entity.request.ArticleRequest;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabReselectListener;
import com.roughike.bottombar.OnTabSelectListener;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.Random;

public class ArticleDetailActivity extends MviActivity<ArticleDetailView, ArticleDetailPresenter> implements ArticleDetailView {
    @BindView(R.id.imgQuit)
    ImageView imgQuit;
    @BindView(R.id.imgAuthorImg)
    ImageView imgAuthorImg;
    @BindView(R.id.tvAuthorName)
    TextView tvAuthorName;
    @BindView(R.id.tvArticleDate)
    TextView tvArticleDate;
    @BindView(R.id.tvNewspaper)
    TextView tvNewspaper;
    @BindView(R.id.tvArticleDetail)
    TextView tvArticleDetail;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.linearArticleDetail)
    LinearLayout linearArticleDetail;
    @BindView(R.id.scrollViewArticleDetail)
    NestedScrollView scrollViewArticleDetail;
    @BindView(R.id.bottomBar)
    BottomBar bottomBar;
    @BindView(R.id.layoutAuthorHeader)
    LinearLayout layoutAuthorHeader;
    /**
     * Created in onCreate; it loads the article URL and reloads when the detail panel is hidden.
     */
    protected AgentWeb mAgentWeb;
    /**
     * Last article delivered by a DataResult; it stays null until then and is checked before
     * sharing.
     */
    Article article;
    /**
     * Taken from the launching intent, 0 if the extra is absent; both the detail request and the
     * read-count request use it.
     */
    int articleId;
    private LinearLayout mLinearLayout;
    private Toolbar mToolbar;
    private TextView tvArticleTitle;
    private FlavoredHtml flavoredHtml;
    /**
     * A PublishSubject delivers only to current subscribers, so requests emitted before the
     * presenter subscribes are not delivered. Each rendered DataResult emits one request.
     */
    private final PublishSubject<ArticleRequest> updateArticleReadCountIntent = PublishSubject.create();
    private Tracker mTracker;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        ButterKnife.bind(this);
        mLinearLayout = (LinearLayout) this.findViewById(R.id.container);
        articleId = getIntent().getIntExtra(Constants.PARAM_ARTICLE_ID, 0);
        tvArticleTitle = (TextView) findViewById(R.id.tvArticleTitle);
        // Draws the close icon in black at 16dp; tapping it finishes the activity.
        imgQuit.setImageDrawable(new IconicsDrawable(getApplicationContext()).icon(GoogleMaterial.Icon.gmd_close).color(Color.parseColor("#000000")).sizeDp(16));
        mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件
                .useDefaultIndicator()// 使用默认进度条
                .defaultProgressBarColor() // 使用默认进度条颜色
                .setSecutityType(AgentWeb.SecurityType.strict)
                .createAgentWeb()
                .ready()
                .go(null);
        imgQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        flavoredHtml = new FlavoredHtml.Builder(this)
                .newLine("p", "h1", "h2", "h3", "h4", "h5", "h6", "li")
                .style(Typeface.BOLD, "b", "strong")
                .style(Typeface.ITALIC, "i", "em")
                .textAppearance(R.style.headline, "h1")
                .textAppearance(R.style.title, "h2")
                .textAppearance(R.style.subhead, "h3")
                .textAppearance(R.style.body, "p", "li")
                .style(Typeface.BOLD, "b", "strong")
                .style(Typeface.ITALIC, "i", "em")
                .bullet(15, "li")
                .build();
        // Selecting the view tab toggles the detail panel. When the panel is visible it is hidden
        // and the web page is reloaded; otherwise it is shown again.
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
                if (tabId == R.id.tab_view) {
                    if (linearArticleDetail.getVisibility() == View.VISIBLE) {
                        linearArticleDetail.setVisibility(View.GONE);
                        mAgentWeb.getLoader().reload();
                    } else
                        linearArticleDetail.setVisibility(View.VISIBLE);
                }

            }
        });
        // Reselecting repeats the same toggle, so each further tap on the already selected view
        // tab flips the panel again.
        bottomBar.setOnTabReselectListener(new OnTabReselectListener() {
            @Override
            public void onTabReSelected(@IdRes int tabId) {
                if (tabId == R.id.tab_view) {
                    if (linearArticleDetail.getVisibility() == View.VISIBLE) {
                        linearArticleDetail.setVisibility(View.GONE);
                        mAgentWeb.getLoader().reload();
                    } else
                        linearArticleDetail.setVisibility(View.VISIBLE);
                }
                // Needs article, which is assigned only after a DataResult has been rendered, so
                // before that (or after an error) a reselect shares nothing.
                if (tabId == R.id.tab_share && article != null) {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, article.getArticleTitle());
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, article.getArticleBaseUrl());
                    startActivity(Intent.createChooser(sharingIntent, getString(R.string.title_share_Window)));
                }
            }
        });
        // Show the author header only once the article is scrolled to its end
        scrollViewArticleDetail.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (scrollViewArticleDetail != null) {
                    // Example: with a child bottom of 2000, a view height of 800 and scrollY 1200,
                    // the test is 2000 <= 2000, so the header shows; at scrollY 1100 it hides
                    // again.
                    if (scrollViewArticleDetail.getChildAt(0).getBottom() <= (scrollViewArticleDetail.getHeight() + scrollViewArticleDetail.getScrollY())) {
                        layoutAuthorHeader.setVisibility(View.VISIBLE);
                    } else {
                        layoutAuthorHeader.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Casts the Application to AuthorsApp, so the app must run with that class as its
        // application. A screen view hit is sent on every onCreate, including when the activity is
        // re-created.
        AuthorsApp application = (AuthorsApp) getApplication();
        mTracker = application.getDefaultTracker();
        mTracker.setScreenName(Constants.ANALYTICS_SCREEN_ARTICLE_DETAIL);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(Constants.FIREBASE_BANNER_INTERSTITIAL_ID);
        // Showing from onAdLoaded displays the ad as soon as it arrives. A failed load only calls
        // the default handler, so nothing is shown.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mInterstitialAd.show();
            }
        });
        // Load the interstitial only for about one in five openings
        int rndNumber = new Random().nextInt(50);
        if (rndNumber % 5 == 0)
            mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Only a DataResult changes the screen; empty, error and loading states leave the current
     * views as they are.
     */
    @Override
    public void render(ArticleDetailViewState viewState) {
        if (viewState instanceof ArticleDetailViewState.EmptyResult) {
        } else if (viewState instanceof ArticleDetailViewState.ErrorState) {
        } else if (viewState instanceof ArticleDetailViewState.Loading) {
        } else if (viewState instanceof ArticleDetailViewState.DataResult) {
            article = ((ArticleDetailViewState.DataResult) viewState).getDetail();
            renderArticleDetail(((ArticleDetailViewState.DataResult) viewState).getDetail());
        }
    }

    @Override
    public void renderArticleDetail(Article article) {
        // Calls getArticleAuthor and getArticleNewspaper without checks, so the article must carry
        // both.
        mAgentWeb.getLoader().loadUrl(article.getArticleBaseUrl());
        tvArticleTitle.setText(article.getArticleTitle());
        tvAuthorName.setText(article.getArticleAuthor().getAuthorName());
        tvNewspaper.setText(article.getArticleNewspaper().getNewspaperName());
        tvArticleDate.setText(article.getArticleDate());
        // The author image is loaded only when its URL is not the empty string; a failed load
        // shows the default author drawable.
        if (!StringUtils.equals(article.getArticleAuthor().getAuthorImg(), ""))
            Picasso.with(getApplicationContext()).load(article.getArticleAuthor().getAuthorImg()).error(R.drawable.ic_author).into(imgAuthorImg);
        // Html.fromHtml turns the article body into styled text for the detail panel.
        tvArticleDetail.setText(Html.fromHtml(article.getArticleDetail()));
        // The request takes its id from the intent rather than from the rendered article, and uses
        // the device's ANDROID_ID as the client. The presenter passes it to addReadHistory.
        ArticleRequest articleRequest = new ArticleRequest();
        articleRequest.setArticleId(String.valueOf(articleId));
        articleRequest.setClient(Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID));
        updateArticleReadCountIntent.onNext(articleRequest);
    }

    @Override
    @NonNull
    public ArticleDetailPresenter createPresenter() {
        return new ArticleDetailPresenter();
    }

    @Override
    public Observable<String> getArticleDetailIntent() {
        return Observable.just(String.valueOf(articleId));
    }

    @Override
    public Observable<ArticleRequest> updateArticleReadCount() {
        return updateArticleReadCountIntent;
    }
}
