/*
 * Fills an author grid cell: name, newspaper, article count with a label, photo, and a favorite
 * toggle made of a text label and a star icon. The constructor sets the cell-wide click listener
 * once, and that listener reads the author field that bind updates, so a tap on the cell reports
 * the author last bound. bind reattaches both favorite listeners, and the label and the star call
 * the same callback with the author and the adapter position read at tap time.
 */
package com.milarel.view.ui.viewholder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.milarel.authors.R;
import com.milarel.model.entity.Author;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public class AuthorGridViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tvAuthorName)
    TextView tvAuthorName;
    @BindView(R.id.tvNewspaper)
    TextView tvNewspaper;
    @BindView(R.id.tvAuthorArticleCount)
    TextView tvAuthorArticleCount;
    @BindView(R.id.imgAuthorImg)
    CircleImageView imgAuthorImg;
    @BindView(R.id.tvFollow_Unfollow)
    TextView tvFollowUnfollow;
    @BindView(R.id.imgfollow_unfollow)
    ImageView imgfollow_unfollow;

    /**
     * Written by bind and read by the cell's click lambda. It is null until the first bind, so a
     * tap before binding passes null to the listener.
     */
    private Author author;

    FavoriteAuthorClickedListener favoriteAuthorClickedListener;

    public interface AuthorClickedListener {
        void onAuthorClicked(Author author, int position);
    }

    public interface FavoriteAuthorClickedListener {
        void onFavoriteClicked(Author author, int position);
    }

    public static AuthorGridViewHolder create(LayoutInflater inflater, AuthorClickedListener authorClickedListener, FavoriteAuthorClickedListener favoriteAuthorClickedListener) {
        return new AuthorGridViewHolder(inflater.inflate(R.layout.author_grid_item, null, false), authorClickedListener, favoriteAuthorClickedListener);
    }

    private AuthorGridViewHolder(View itemView, AuthorClickedListener authorClickedListener, FavoriteAuthorClickedListener favoriteAuthorClickedListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.favoriteAuthorClickedListener = favoriteAuthorClickedListener;
        // This listener is captured here and not stored in a field, so it can only be set through
        // create.
        itemView.setOnClickListener(v -> authorClickedListener.onAuthorClicked(author, getAdapterPosition()));
    }

    public void bind(Author author) {
        this.author = author;
        tvAuthorName.setText(author.getAuthorName());
        tvAuthorName.setContentDescription(itemView.getContext().getString(R.string.contDescAuthorName) + author.getAuthorName());
        // For example, a count of 12 shows as "12 " followed by the lblArticle text, while the
        // content description joins the count to its string with no space.
        tvAuthorArticleCount.setText(author.getArticleCount() + " " + itemView.getContext().getString(R.string.lblArticle));
        tvAuthorArticleCount.setContentDescription(author.getArticleCount() + itemView.getContext().getString(R.string.contDescAuthorArticleCount));
        tvNewspaper.setText(author.getAuthorNewspaper().getNewspaperName());
        tvNewspaper.setContentDescription(itemView.getContext().getString(R.string.contDescNewspaper) + author.getAuthorNewspaper().getNewspaperName());
        imgAuthorImg.setContentDescription(author.getAuthorName() + itemView.getContext().getString(R.string.contDescGoAuthorDetail));

        // An empty image address clears what a recycled cell may still show or load.
        if (!StringUtils.equals(author.getAuthorImg(), ""))
            Picasso.with(itemView.getContext()).load(author.getAuthorImg()).error(R.drawable.ic_author).into(imgAuthorImg);
        else {
            // The pending load is cancelled so that a request for the previous author cannot
            // finish later and overwrite the cleared image.
            Picasso.with(itemView.getContext()).cancelRequest(imgAuthorImg);
            imgAuthorImg.setImageDrawable(null);
        }

        // Both views call the same callback, so tapping either the star or the label toggles the
        // same author.
        imgfollow_unfollow.setOnClickListener(v -> favoriteAuthorClickedListener.onFavoriteClicked(author, getAdapterPosition()));
        tvFollowUnfollow.setOnClickListener(v -> favoriteAuthorClickedListener.onFavoriteClicked(author, getAdapterPosition()));

        // Each branch sets the label text, its content description and a 24dp star in a fixed
        // color, so a recycled cell drops the previous author's favorite state.
        if (author.getFavorite()) {
            tvFollowUnfollow.setText("Favoriden \u00c7\u0131kar");
            tvFollowUnfollow.setContentDescription(author.getAuthorName() + itemView.getContext().getString(R.string.contDescRemoveAuthorFavorites));
            imgfollow_unfollow.setImageDrawable(new IconicsDrawable(itemView.getContext())
                    .icon(GoogleMaterial.Icon.gmd_star)
                    .color(Color.parseColor("#eb382d"))
                    .sizeDp(24));
        } else {
            tvFollowUnfollow.setText("Favoriye Ekle");
            tvFollowUnfollow.setContentDescription(author.getAuthorName() + itemView.getContext().getString(R.string.contDescAddAuthorFavorites));
            imgfollow_unfollow.setImageDrawable(new IconicsDrawable(itemView.getContext())
                    .icon(GoogleMaterial.Icon.gmd_star_border)
                    .color(Color.parseColor("#c7c7c7"))
                    .sizeDp(24));
        }
    }
}
