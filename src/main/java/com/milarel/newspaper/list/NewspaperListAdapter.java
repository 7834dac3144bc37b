/*
 * Feeds a newspaper list into grid cells. The activity sets the list, and each cell is a
 * NewspaperGridViewHolder that gets this adapter as its click listener and is bound to the item at
 * its position.
 */
package com.milarel.newspaper.list;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.milarel.model.entity.Newspaper;
import com.milarel.view.ui.viewholder.NewspaperGridViewHolder;

import java.util.List;

public class NewspaperListAdapter  extends RecyclerView.Adapter<NewspaperGridViewHolder>
    implements NewspaperGridViewHolder.NewspaperClickedListener {

  private final LayoutInflater inflater;
  /**
   * Null until setNewspapers runs. getItemCount then reports 0, so onBindViewHolder is never asked
   * to read from a missing list.
   */
  private List<Newspaper> newspapers;

  public NewspaperListAdapter(LayoutInflater inflater) {
    this.inflater = inflater;
  }
  public void setNewspapers(List<Newspaper> newspapers) {
    this.newspapers = newspapers;
  }
  @Override
  public NewspaperGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // viewType is ignored, so every cell is created the same way.
    return NewspaperGridViewHolder.create(inflater, this);
  }
  @Override
  public void onBindViewHolder(NewspaperGridViewHolder holder, int position) {
    holder.bind(newspapers.get(position));

  }
  @Override
  public int getItemCount() {
    return newspapers == null ? 0 : newspapers.size();
  }
  @Override
  public void onNewspaperClicked(Newspaper newspaper, int position) {


  }
}
