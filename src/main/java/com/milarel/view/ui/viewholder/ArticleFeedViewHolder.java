/*
 * Fills a news-feed row from an Article: title, abstract, author name, newspaper name, date, read
 * count, author photo and a favorite star. Tapping the photo opens author detail with the author's
 * id, and tapping the row opens article detail with the article's id. Tapping the star passes the
 * author and the current adapter position to the listener given to create. bind reattaches every
 * listener on each call, so a recycled row always acts on the article it last showed.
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

import com.blankj.utilcode.util.StringUtils;
import com.milarel.Constants;
import com.milarel.article.detail.ArticleDetailActivity;
import com.milarel.authors.R;
import com.milarel.authors.detail.AuthorDetailActivity;
import com.milarel.model.entity.Article;
import com.milarel.model.entity.Author;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class ArticleFeedViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tvAuthorName)
    TextView tvAuthorName;
    @BindView(R.id.imgAuthorImg)
    CircleImageView imgAuthorImg;
    @BindView(R.id.imgfollow_unfollow)
    ImageView imgfollow_unfollow;
    @BindView(R.id.tvNewspaper)
    TextView tvNewspaper;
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

    /**
     * Set once by create and kept for the holder's lifetime. Only the star's click handler calls
     * it, so a null listener fails only when the star is tapped.
     */
    FavoriteAuthorClickedListener favoriteAuthorClickedListener;

    /**
     * The position is read with getAdapterPosition when the star is tapped, and RecyclerView gives
     * NO_POSITION (-1) while the row is being removed.
     */
    public interface FavoriteAuthorClickedListener {
        void onFavoriteClicked(Author author, int position);
    }


    public static ArticleFeedViewHolder create(LayoutInflater inflater, FavoriteAuthorClickedListener favoriteAuthorClickedListener) {
        return new ArticleFeedViewHolder(inflater.inflate(R.layout.newsfeed_article_list_item, null, false), favoriteAuthorClickedListener);
    }

    private ArticleFeedViewHolder(View itemView, FavoriteAuthorClickedListener favoriteAuthorClickedListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.favoriteAuthorClickedListener = favoriteAuthorClickedListener;
    }

    /**
     * Every author and newspaper field is read through getArticleAuthor() and
     * getAuthorNewspaper(), so an article without an author or newspaper throws here. Each content
     * description joins a string resource to a name.
     */
    public void bind(Article article) {
        tvArticleTitle.setText(article.getArticleTitle());
        tvArticleAbstract.setText(article.getArticleAbstract());
        tvAuthorName.setText(article.getArticleAuthor().getAuthorName());
        tvAuthorName.setContentDescription(itemView.getContext().getString(R.string.contDescAuthorName) + article.getArticleAuthor().getAuthorName());
        tvNewspaper.setText(article.getArticleAuthor().getAuthorNewspaper().getNewspaperName());
        tvNewspaper.setContentDescription(itemView.getContext().getString(R.string.contDescNewspaper) + article.getArticleAuthor().getAuthorNewspaper().getNewspaperName());
        tvArticleDate.setText(article.getArticleDate());
        imgAuthorImg.setContentDescription(article.getArticleAuthor().getAuthorName() + itemView.getContext().getString(R.string.contDescGoAuthorDetail));
        imgAuthorImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(imgAuthorImg.getContext(), AuthorDetailActivity.class);
                intent.putExtra(Constants.PARAM_AUTHOR_ID, article.getArticleAuthor().getAuthorId());
                // The flag lets startActivity succeed from a context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                imgAuthorImg.getContext().startActivity(intent);
            }
        });

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(itemView.getContext(), ArticleDetailActivity.class);
                intent.putExtra(Constants.PARAM_ARTICLE_ID, article.getArticleId());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                itemView.getContext().startActivity(intent);
            }
        });

        // String.valueOf gives plain digits with no grouping; for example, 1500 shows as "1500".
        tvReadCount.setText(String.valueOf(article.getReadCount()));
        // A new 36dp eye drawable in a fixed color is built on every bind.
        imgReadCount.setImageDrawable(new IconicsDrawable(itemView.getContext())
                .icon(GoogleMaterial.Icon.gmd_visibility)
                .color(Color.parseColor("#e4e4e5"))
                .sizeDp(36));

        // An empty image URL skips the load and clears what a recycled row may still show or
        // load. When a load fails, ic_author is shown instead.
        if (!StringUtils.equals(article.getArticleAuthor().getAuthorImg(), ""))
            Picasso.with(itemView.getContext()).load(article.getArticleAuthor().getAuthorImg()).error(R.drawable.ic_author).into(imgAuthorImg);
        else {
            // The pending request is cancelled first so that a load started for the previous
            // author cannot finish later and overwrite the cleared image.
            Picasso.with(itemView.getContext()).cancelRequest(imgAuthorImg);
            imgAuthorImg.setImageDrawable(null);
        }

        // Both branches set a drawable, so a recycled row never keeps the star of the previous
        // article: the filled star marks a favorite and the outline marks the rest, each at 72dp
        // in its own fixed color.
        if (article.getArticleAuthor().getFavorite()) {
            imgfollow_unfollow.setImageDrawable(new IconicsDrawable(itemView.getContext())
                    .icon(GoogleMaterial.Icon.gmd_star)
                    .color(Color.parseColor("#eb382d"))
                    .sizeDp(72));
        } else {
            imgfollow_unfollow.setImageDrawable(new IconicsDrawable(itemView.getContext())
                    .icon(GoogleMaterial.Icon.gmd_star_border)
                    .color(Color.parseColor("#c7c7c7"))
                    .sizeDp(72));
        }

        // The position is read at tap time, not at bind time, so it stays correct after rows above
        // are inserted or removed.
        imgfollow_unfollow.setOnClickListener(v -> favoriteAuthorClickedListener.onFavoriteClicked(article.getArticleAuthor(), getAdapterPosition()));
    }
}
