/*
 * Shows the article feed filter screen and lets the user pick a newspaper from a single-choice
 * dialog. The presenter subscribes to loadFilterIntent, which emits true once, and hands each
 * resulting view state to render. A DataResult stores its FilterPageModel in the model field and,
 * if that model has newspapers, builds the dialog. Tapping the newspaper row opens the dialog, and
 * a selection updates the logo, the name label and selectedNewspaperId. getFilterPageModel gives
 * other code the last model received, or null before any data.
 */
package com.milarel.article.filter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.StringUtils;
import com.hannesdorfmann.mosby3.mvi.MviActivity;
import com.milarel.authors.R;
import com.milarel.model.entity.FilterPageModel;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;

public class ArticleFeedFilterActivity extends MviActivity<ArticleFeedFilterView, ArticleFeedFilterPresenter> implements ArticleFeedFilterView{
    @BindView(R.id.imgNewspaper)
    ImageView imgNewspaper;
    @BindView(R.id.tvNewspaper)
    TextView tvNewspaper;
    @BindView(R.id.layoutNewspaper)
    LinearLayout layoutNewspaper;

    /**
     * Each DataResult with newspapers replaces it with a new dialog built from that result's
     * model.
     */
    MaterialDialog materialDialogNewsPaper;
    FilterPageModel model;
    /**
     * Holds the chosen newspaper's id as text, set in the dialog callback; null until the user
     * picks one.
     */
    String selectedNewspaperId;
    private OnChildFragmentInteractionListener mParentListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_feed_filter);
        ButterKnife.bind(this);
        // The dialog is assigned only in render, once a DataResult with at least one newspaper has
        // arrived; a tap before that does nothing.
        layoutNewspaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (materialDialogNewsPaper != null)
                    materialDialogNewsPaper.show();
            }
        });
    }

    @OnClick(R.id.btnFilter)
    public void Filter(Button button){
        button.setText("Hello!");
    }

    @Override
    public void render(ArticleFeedFilterViewState viewState) {
        if (viewState instanceof ArticleFeedFilterViewState.EmptyResult) {

        } else if (viewState instanceof ArticleFeedFilterViewState.ErrorState) {

        } else if (viewState instanceof ArticleFeedFilterViewState.Loading) {

        } else if (viewState instanceof ArticleFeedFilterViewState.DataResult) {
            // The model is overwritten before the size check, so a result with no newspapers still
            // replaces what getFilterPageModel returns while the previous dialog stays in place.
            model = ((ArticleFeedFilterViewState.DataResult) viewState).getFilterPageModel();

            if(model.getNewspapers().size() > 0) {
                materialDialogNewsPaper = new MaterialDialog.Builder(this)
                        .title(R.string.toolbarTitle_NewspaperList)
                        .items(model.getNewspapers())
                        .itemsCallbackSingleChoice(-1, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                // The callback reads the model field when the user selects, and
                                // which indexes the same list passed to items(). Picasso refuses an
                                // empty image address, so for one the earlier logo is cleared.
                                if (!StringUtils.equals(model.getNewspapers().get(which).getNewspaperImg(), ""))
                                    Picasso.with(ArticleFeedFilterActivity.this.getApplicationContext())
                                            .load(model.getNewspapers().get(which).getNewspaperImg())
                                            .error(R.drawable.ic_newspaper)
                                            .into(imgNewspaper);
                                else {
                                    Picasso.with(ArticleFeedFilterActivity.this.getApplicationContext()).cancelRequest(imgNewspaper);
                                    imgNewspaper.setImageDrawable(null);
                                }

                                tvNewspaper.setText(model.getNewspapers().get(which).getNewspaperName());

                                // String.valueOf turns the id into text, e.g. 42 becomes "42".
                                selectedNewspaperId = String.valueOf(model.getNewspapers().get(which).getNewspaperId());

                                // No parent listener is set on this activity.
                                if (mParentListener != null)
                                    mParentListener.messageFromChildToParent("Hello, parent. I am your child.");

                                // Returning true lets the dialog accept the selection and mark the
                                // item checked.
                                return true;
                            }
                        })
                        .positiveText(R.string.btnChoose)
                        .build();

            }
        }
    }

    @NonNull
    @Override
    public ArticleFeedFilterPresenter createPresenter() {
        // Mosby calls this to obtain the presenter that drives this view.
        return new ArticleFeedFilterPresenter();
    }

    /**
     * Callback through which a parent can receive messages from this screen's selection handler.
     */
    public interface OnChildFragmentInteractionListener {
        public void messageFromChildToParent(String message);
    }

    @Override
    public Observable<Boolean> loadFilterIntent() {
        // Emits a single true and completes, so the presenter requests the filter data once per
        // subscription.
        return Observable.just(true);
    }

    //to get filter page model from activity
    public FilterPageModel getFilterPageModel() {
        return this.model;
    }
}
