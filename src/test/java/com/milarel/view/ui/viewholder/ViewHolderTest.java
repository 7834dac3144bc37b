/*
 * Checks, under Robolectric, that four row holders clear an image that a recycled row was still
 * showing when they are bound to an item whose image addresses are empty. Each holder is built
 * from one inflater with do-nothing click callbacks. shownBefore then puts a red drawable on its
 * author or newspaper image view, as if an earlier item had set it. After that, bind must leave
 * the view with no drawable. One linked Article, Author and Newspaper serve all four holders.
 */
package com.milarel.view.ui.viewholder;

import static org.junit.Assert.assertNull;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.milarel.authors.R;
import com.milarel.model.entity.Article;
import com.milarel.model.entity.Author;
import com.milarel.model.entity.Newspaper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Robolectric supplies the Android framework, so layouts inflate and views run on the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewHolderTest {

    /** A recycled row bound to an item with no image address shows no image, not its earlier item's. */
    @Test
    public void aRowBoundAgainToAnItemWithoutAnImageDropsTheEarlierOne() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        // Every image address is set to "", and the author and article both point at this paper,
        // so each holder meets only empty addresses.
        Newspaper paper = new Newspaper();
        paper.setNewspaperImg("");
        Author author = new Author();
        author.setAuthorImg("");
        author.setAuthorNewspaper(paper);
        Article article = new Article();
        article.setArticleAuthor(author);
        article.setArticleNewspaper(paper);

        // The click callbacks are empty lambdas because only binding is under test.
        ArticleFeedViewHolder feedRow = ArticleFeedViewHolder.create(inflater, (a, position) -> { });
        // The drawable is set before bind, so assertNull shows that bind cleared it, not merely
        // that nothing was ever set.
        ImageView image = shownBefore(feedRow, R.id.imgAuthorImg);
        feedRow.bind(article);
        assertNull(image.getDrawable());

        RecommendationArticlesGridViewHolder card = RecommendationArticlesGridViewHolder.create(inflater, (a, position) -> { });
        image = shownBefore(card, R.id.imgAuthorImg);
        card.bind(article);
        assertNull(image.getDrawable());

        AuthorGridViewHolder authorCell = AuthorGridViewHolder.create(inflater, (a, position) -> { }, (a, position) -> { });
        image = shownBefore(authorCell, R.id.imgAuthorImg);
        authorCell.bind(author);
        assertNull(image.getDrawable());

        NewspaperGridViewHolder paperCell = NewspaperGridViewHolder.create(inflater, (n, position) -> { });
        // The newspaper cell's image uses its own id, imgNewspaper, not imgAuthorImg.
        image = shownBefore(paperCell, R.id.imgNewspaper);
        paperCell.bind(paper);
        assertNull(image.getDrawable());
    }

    /** The holder's image view, showing what an earlier item put there. */
    private static ImageView shownBefore(RecyclerView.ViewHolder holder, int imageId) {
        ImageView image = holder.itemView.findViewById(imageId);
        // 0xffff0000 is opaque red in ARGB; any non-null drawable would do, since only null is
        // asserted.
        image.setImageDrawable(new ColorDrawable(0xffff0000));
        return image;
    }
}
