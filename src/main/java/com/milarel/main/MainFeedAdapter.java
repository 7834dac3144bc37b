/*
 * Adapts a list of fragments to a RecyclerView, one fragment per row. Each view holder is created
 * from the shared inflater and fragment manager, then bound to the fragment at its position.
 */
package com.milarel.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.milarel.view.ui.viewholder.MainPageViewHolder;

import java.util.List;

public class MainFeedAdapter extends RecyclerView.Adapter<MainPageViewHolder> {
    private final LayoutInflater inflater;
    private List<Fragment> fragments;
    FragmentManager fragmentManager;

    public MainFeedAdapter(LayoutInflater inflater, FragmentManager fragmentManager) {
        this.inflater = inflater;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Only stores the list reference. No observer is notified, so a list already on screen updates
     * only after a separate notify call.
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;

    }

    @Override public MainPageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return MainPageViewHolder.create(inflater, fragmentManager);
    }

    @Override public void onBindViewHolder(MainPageViewHolder holder, int position) {
        holder.bind(fragments.get(position));
    }

    @Override public int getItemCount() {
        // Before setFragments is called, the count is 0, so no row tries to bind from the null
        // list.
        return fragments == null ? 0 : fragments.size();
    }
}
