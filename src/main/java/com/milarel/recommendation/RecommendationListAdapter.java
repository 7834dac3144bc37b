/*
 * Shows a list of articles in a RecyclerView with one grid view holder per article; each holder is
 * created with this adapter as its click listener and filled from the list passed to setArticles.
 */
package com.milarel.recommendation;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.milarel.model.entity.Article;
import com.milarel.view.ui.viewholder.RecommendationArticlesGridViewHolder;

import java.util.List;

public class RecommendationListAdapter extends RecyclerView.Adapter<RecommendationArticlesGridViewHolder> implements RecommendationArticlesGridViewHolder.RecommendationArticleClickedListener {

    private final LayoutInflater inflater;
    /**
     * Null until setArticles is called; the list is held by reference.
     */
    private List<Article> articles;


    public RecommendationListAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setArticles(List<Article> articles) {
        this.articles = articles;
    }

    @Override
    public RecommendationArticlesGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // parent and viewType are not used, so every row gets the same holder type.
        return RecommendationArticlesGridViewHolder.create(inflater, this);
    }

    @Override
    public void onBindViewHolder(RecommendationArticlesGridViewHolder holder, int position) {
        holder.bind(articles.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached before a list has been
        // set.
        return articles == null ? 0 : articles.size();
    }

    @Override
    public void onRecommendationArticleClicked(Article article, int position) {

    }
}
