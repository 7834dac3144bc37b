/*
 * Shows one recommended article in a grid card: newspaper name, author name and picture, and
 * title. The constructor binds the views and sets a tap listener that reports the stored article
 * and adapter position to the given listener. bind fills the card and then sets its own tap
 * listener, which opens the article's detail screen. A view holds only one click listener, so once
 * bind has run the second listener replaces the first.
 */
package com.milarel.view.ui.viewholder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.milarel.Constants;
import com.milarel.article.detail.ArticleDetailActivity;
import com.milarel.authors.R;
import com.milarel.model.entity.Article;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class RecommendationArticlesGridViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.imgAuthorImg)
    CircleImageView imgAuthorImg;
    @BindView(R.id.tvNewspaper)
    TextView tvNewspaper;
    @BindView(R.id.tvAuthorName)
    TextView tvAuthorName;
    @BindView(R.id.tvRecommendationArticleTitle)
    TextView tvRecommendationArticleTitle;
    private Article article;

    public static RecommendationArticlesGridViewHolder create(LayoutInflater inflater, RecommendationArticleClickedListener clickedListener) {

        return new RecommendationArticlesGridViewHolder(inflater.inflate(R.layout.recommendation_grid_item, null, false), clickedListener);
    }

    private RecommendationArticlesGridViewHolder(View itemView, RecommendationArticleClickedListener clickedListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(v -> {
            clickedListener.onRecommendationArticleClicked(article, getAdapterPosition());
        });
    }

    public void bind(Article article) {
        // bind reads the article's newspaper and author without null checks, so both must be
        // present.
        this.article = article;
        tvNewspaper.setText(article.getArticleNewspaper().getNewspaperName());
        tvNewspaper.setContentDescription(itemView.getContext().getString(R.string.contDescNewspaper) + article.getArticleNewspaper().getNewspaperName());
        // The picture's description is the author name followed by the resource text; the name's
        // own description below puts the resource text first.
        imgAuthorImg.setContentDescription(article.getArticleAuthor().getAuthorName() + itemView.getContext().getString(R.string.contDescAuthorName));
        tvAuthorName.setText(article.getArticleAuthor().getAuthorName());
        tvAuthorName.setContentDescription(itemView.getContext().getString(R.string.contDescAuthorName) + article.getArticleAuthor().getAuthorName());
        tvRecommendationArticleTitle.setText(article.getArticleTitle());
        // Only a non-empty author image address goes to Picasso; a failed load shows ic_author.
        // An empty one clears what a recycled card may still show or load.
        if (!StringUtils.equals(article.getArticleAuthor().getAuthorImg(), "")) {
            Picasso.with(itemView.getContext()).load(article.getArticleAuthor().getAuthorImg()).error(R.drawable.ic_author).into(imgAuthorImg);
        } else {
            Picasso.with(itemView.getContext()).cancelRequest(imgAuthorImg);
            imgAuthorImg.setImageDrawable(null);
        }

        // This replaces the constructor's listener, so after any bind a tap starts the detail
        // screen and the clicked listener is not called.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(itemView.getContext(), ArticleDetailActivity.class);
                // Only the article id travels in the intent, under Constants.PARAM_ARTICLE_ID.
                intent.putExtra(Constants.PARAM_ARTICLE_ID, article.getArticleId());
                // NEW_TASK lets startActivity work even when the item view's context is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                itemView.getContext().startActivity(intent);
            }
        });
    }

    public interface RecommendationArticleClickedListener {
        void onRecommendationArticleClicked(Article article, int position);
    }
}
