/*
 * Fills a row in one author's article list from an Article: title, abstract, read count with an
 * eye icon, and date. Tapping the whole row opens article detail with that article's id. Unlike
 * the feed row, it reads nothing from the article's author, so neither an author nor a newspaper
 * is needed. create inflates author_article_list_item and binds the views, and bind, called for
 * each position, replaces the row's click listener each time.
 */
package com.milarel.view.ui.viewholder;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milarel.Constants;
import com.milarel.article.detail.ArticleDetailActivity;
import com.milarel.authors.R;
import com.milarel.model.entity.Article;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

public class AuthorArticleViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tvArticleTitle)
    TextView tvArticleTitle;
    @BindView(R.id.tvArticleAbstract)
    TextView tvArticleAbstract;
    @BindView(R.id.imgReadCount)
    ImageView imgReadCount;
    @BindView(R.id.tvReadCount)
    TextView tvReadCount;
    @BindView(R.id.tvArticleDate)
    TextView tvArticleDate;


    public static AuthorArticleViewHolder create(LayoutInflater inflater) {
        return new AuthorArticleViewHolder(inflater.inflate(R.layout.author_article_list_item, null, false));
    }

    private AuthorArticleViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(Article article) {
        tvArticleTitle.setText(article.getArticleTitle());
        tvArticleAbstract.setText(article.getArticleAbstract());
        tvReadCount.setText(String.valueOf(article.getReadCount()));
        // The icon here is 24dp, and a new drawable is built on every bind.
        imgReadCount.setImageDrawable(new IconicsDrawable(itemView.getContext())
                .icon(GoogleMaterial.Icon.gmd_visibility)
                .color(Color.parseColor("#e4e4e5"))
                .sizeDp(24));
        tvArticleDate.setText(article.getArticleDate());

        // The click listener captures the article passed to this call, so rebinding a recycled row
        // points its click at the new article.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(itemView.getContext(), ArticleDetailActivity.class);
                intent.putExtra(Constants.PARAM_ARTICLE_ID, article.getArticleId());
                // The flag lets the activity start from a context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                itemView.getContext().startActivity(intent);
            }
        });
    }


}
