/*
 * Feeds a list of articles to a RecyclerView, one AuthorArticleViewHolder per row, each bound to
 * the article at its position. setArticleList swaps the whole list and does not notify, so callers
 * must call notifyDataSetChanged afterwards, as AuthorDetailActivity does.
 */
package com.milarel.authors.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.milarel.model.entity.Article;
import com.milarel.view.ui.viewholder.AuthorArticleViewHolder;

import java.util.List;

public class AuthorArticlesAdapter extends RecyclerView.Adapter<AuthorArticleViewHolder> {

  private final LayoutInflater inflater;
  private List<Article> articleList;
  Context context;
  public AuthorArticlesAdapter(LayoutInflater inflater,Context contex) {
    this.inflater = inflater;
    this.context = contex;
  }

  public void setArticleList(List<Article> articleList) {
    this.articleList = articleList;
  }

  @Override
  public AuthorArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return AuthorArticleViewHolder.create(inflater);
  }

  @Override
  public void onBindViewHolder(AuthorArticleViewHolder holder, int position) {
    holder.bind(articleList.get(position));
  }

  @Override
  public int getItemCount() {
    // A null list counts as zero rows, so no row is bound before setArticleList runs.
    return articleList == null ? 0 : articleList.size();
  }
}
