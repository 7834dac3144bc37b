/*
 * Shows one newspaper in a grid cell and reports taps on the whole cell. The constructor binds the
 * views and sets a click listener that reads the newspaper field at tap time, so each tap passes
 * whatever bind stored last, together with the current adapter position. bind sets the name, two
 * accessibility descriptions and the image, and it cancels and clears the image when there is no
 * address.
 */
package com.milarel.view.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.milarel.authors.R;
import com.milarel.model.entity.Newspaper;
import com.squareup.picasso.Picasso;

public class NewspaperGridViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.imgNewspaper)
    ImageView imgNewspaper;
    @BindView(R.id.tvNewspaper)
    TextView tvNewspaper;
    @BindView(R.id.tvAuthorArticleCount)
    TextView tvAuthorArticleCount;
    private Newspaper newspaper;

    public static NewspaperGridViewHolder create(LayoutInflater inflater, NewspaperClickedListener clickedListener) {
        return new NewspaperGridViewHolder(inflater.inflate(R.layout.newspaper_grid_item, null, false), clickedListener);
    }

    private NewspaperGridViewHolder(View itemView, NewspaperClickedListener clickedListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(v -> {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the item is being
            // removed or a layout is pending.
            clickedListener.onNewspaperClicked(newspaper, getAdapterPosition());
        });
    }


    public void bind(Newspaper newspaper) {
        this.newspaper = newspaper;
        tvNewspaper.setText(newspaper.getNewspaperName());
        // The resource text comes first and the name is appended with no separator added here; the
        // image description below puts the name first.
        tvNewspaper.setContentDescription(itemView.getContext().getString(R.string.contDescNewspaper) + newspaper.getNewspaperName());
        imgNewspaper.setContentDescription(newspaper.getNewspaperName() + itemView.getContext().getString(R.string.contDescGoNewspapersArticles));

        // Only a non-empty image address goes to Picasso; a failed load shows ic_newspaper. An
        // empty one clears what a recycled cell may still show or load.
        if (!StringUtils.equals(newspaper.getNewspaperImg(), "")) {
            Picasso.with(itemView.getContext()).load(newspaper.getNewspaperImg()).error(R.drawable.ic_newspaper).into(imgNewspaper);
        } else {
            Picasso.with(itemView.getContext()).cancelRequest(imgNewspaper);
            imgNewspaper.setImageDrawable(null);
        }
    }

    public interface NewspaperClickedListener {
        void onNewspaperClicked(Newspaper newspaper, int position);
    }
}
