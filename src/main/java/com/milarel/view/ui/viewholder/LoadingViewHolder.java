/*
 * Plain row holder: the factory inflates filter_chip_item with no parent, and the holder binds no
 * data and keeps no state.
 */
package com.milarel.view.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.milarel.authors.R;

public class LoadingViewHolder extends RecyclerView.ViewHolder {
    public static LoadingViewHolder create(LayoutInflater inflater){
        return new LoadingViewHolder(inflater.inflate(R.layout.filter_chip_item, null, false));
    }

    private LoadingViewHolder(View itemView) {
        super(itemView);
    }
}
