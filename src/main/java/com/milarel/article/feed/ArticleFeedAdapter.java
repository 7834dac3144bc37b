/*
 * Feeds a RecyclerView of articles with three row kinds: article rows, ad rows for placeholder
 * articles whose id is 0, and loading rows for null entries. setArticles rebuilds the list in
 * reverse with ad placeholders mixed in, and getItemViewType picks each row's kind from that list.
 * Favourite clicks from article rows update every row of the same author and are passed on through
 * a subject that the fragments hand to their presenters. Binding the last row can call an
 * OnLoadMoreListener, once while the loading flag stays set.
 */
package com.milarel.article.feed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.milarel.model.entity.Article;
import com.milarel.model.entity.Author;
import com.milarel.view.ui.viewholder.AdRecyclerViewHolder;
import com.milarel.view.ui.viewholder.ArticleFeedViewHolder;
import com.milarel.view.ui.viewholder.LoadingViewHolder;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class ArticleFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ArticleFeedViewHolder.FavoriteAuthorClickedListener {
    /**
     * View type codes; onCreateViewHolder throws on any other value.
     */
    static final int VIEW_TYPE_FEED = 0;
    static final int VIEW_TYPE_LOADING_MORE_NEXT_PAGE = 1;
    static final int VIEW_TYPE_AD = 2;

    private List<Article> articleList;
    private final LayoutInflater inflater;
    private PublishSubject<Author> addRemoveFavoriteAuthor = PublishSubject.create();


    OnLoadMoreListener loadMoreListener;

    boolean isLoading = false;
    boolean isMoreDataAvailable = true;


    public ArticleFeedAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setArticles(List<Article> articles) {

        // Reverses the list and inserts an ad placeholder (article id 0) every five articles
        List<Article> articleListTmp = new ArrayList<>();
        // Reversed because ArticleFeedFragment lays the list out with reverseLayout, where
        // position 0 sits at the bottom; the original first article ends up last and so is drawn
        // at the top.
        for (int i = articles.size() - 1 ; i >= 0; i--) {
            // For 12 articles, i runs from 11 down to 0 and an ad goes in before articles 10 and
            // 5, giving a11, ad, a10 to a6, ad, a5 to a0: 14 rows. Index 0 never gets an ad before
            // it.
            if(i > 0 && i % 5 == 0){
                Article article = new Article();
                article.setArticleId(0);
                articleListTmp.add(article);

            }
            articleListTmp.add(articles.get(i));
        }
        // Replaces the old list outright; the caller then notifies the adapter, as both fragments
        // do with notifyDataSetChanged.
        this.articleList = articleListTmp;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final RecyclerView.ViewHolder viewHolder;

        switch (viewType) {
            case VIEW_TYPE_FEED:
                // Article rows get this adapter as their favourite-click listener.
                viewHolder = ArticleFeedViewHolder.create(inflater,this);
                break;
            case VIEW_TYPE_LOADING_MORE_NEXT_PAGE:
                viewHolder = LoadingViewHolder.create(inflater);
                break;
            case VIEW_TYPE_AD:
                viewHolder = AdRecyclerViewHolder.create(inflater);
                break;
            default:

                // getItemViewType returns only the three types above, so only a foreign type
                // reaches this.
                throw new IllegalArgumentException("Couldn't create a ViewHolder for viewType  = " + viewType);


        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Binding the last position asks for more: isLoading is set before the call, so later
        // binds of the last row skip it while the flag stays true; a null listener or
        // setMoreDataAvailable(false) also stops it.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        // Loading rows need no data, so only article and ad rows are bound.
        if(getItemViewType(position) == VIEW_TYPE_FEED){
            ((ArticleFeedViewHolder) holder).bind(articleList.get(position));
        }
        if(getItemViewType(position) == VIEW_TYPE_AD){
            ((AdRecyclerViewHolder) holder).bind();
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object data = articleList.get(position);
        // A null entry becomes a loading row; any non-null entry is an Article, so its id alone
        // chooses between an ad and an article.
        if (data != null && data instanceof Article) {
            Article articleFeed = (Article) data;
            if (articleFeed.getArticleId() == 0) {
                return  VIEW_TYPE_AD;
            } else {
                return
                        VIEW_TYPE_FEED;
            }} else {
            return VIEW_TYPE_LOADING_MORE_NEXT_PAGE;
        }

    }

    @Override
    public int getItemCount() {
        // Zero before the first setArticles, while the list is still null.
        return articleList == null ? 0 : articleList.size();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }


    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    interface OnLoadMoreListener {
        void onLoadMore();
    }

    @Override
    public void onFavoriteClicked(Author author, final int position) {
        // The same author can appear on several rows, so every matching row is updated and
        // redrawn. Ad rows (article id 0) have no author and are passed over.
        for (int i=0;i<articleList.size();i++){
            if(articleList.get(i).getArticleId() != 0 && articleList.get(i).getArticleAuthor().getAuthorId() == author.getAuthorId()){
                articleList.get(i).setArticleAuthor(author);
                notifyItemChanged(i);
            }
        }
        // Emitted after the rows are updated; a PublishSubject reaches only its current
        // subscribers, so clicks made before the presenter subscribes are lost.
        addRemoveFavoriteAuthor.onNext(author);

    }
    public Observable<Author> addRemoveFavoriteAuthorObservable() {
        return addRemoveFavoriteAuthor;
    }

}
