/*
 * Feeds a list of articles into a RecyclerView through ArticleFeedViewHolder rows and turns each
 * favorite click on a row into an Author emission that callers read through
 * addRemoveFavoriteAuthorObservable. The adapter passes itself to each holder as the click
 * listener, so clicks come back through onFavoriteClicked, which emits the author and then rebinds
 * that row.
 */
package com.milarel.article.favorite;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.milarel.model.entity.Article;
import com.milarel.model.entity.Author;
import com.milarel.view.ui.viewholder.ArticleFeedViewHolder;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class FavoriteArticleFeedAdapter extends RecyclerView.Adapter<ArticleFeedViewHolder>
        implements ArticleFeedViewHolder.FavoriteAuthorClickedListener {

    private final LayoutInflater inflater;
    private List<Article> articleList;
    /**
     * A PublishSubject replays nothing, so a subscriber sees only authors clicked after it
     * subscribes.
     */
    private PublishSubject<Author> addRemoveFavoriteAuthor = PublishSubject.create();

    public FavoriteArticleFeedAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    /**
     * Only stores the reference and calls no notify method, so the rows shown change only after a
     * later notify call.
     */
    public void setArticles(List<Article> articles) {
        this.articleList = articles;
    }

    @Override
    public ArticleFeedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ArticleFeedViewHolder.create(inflater, this);
    }

    @Override
    public void onBindViewHolder(ArticleFeedViewHolder holder, int position) {
        holder.bind(articleList.get(position));
    }

    @Override
    public int getItemCount() {
        // Until setArticles has been called, the list is null and the adapter reports zero rows.
        return articleList == null ? 0 : articleList.size();
    }

    @Override
    public void onFavoriteClicked(Author author,int position) {
        addRemoveFavoriteAuthor.onNext(author);
        notifyItemChanged(position);
    }

    public Observable<Author> addRemoveFavoriteAuthorObservable(){
        return addRemoveFavoriteAuthor;
    }
}
