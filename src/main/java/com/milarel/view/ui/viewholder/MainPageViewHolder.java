/*
 * Hosts a fragment inside a list row. create inflates the row, binds frameLayout and keeps the
 * FragmentManager it is given. Each bind call then runs a transaction that puts the given fragment
 * into that row's container, replacing any fragment already there.
 */
package com.milarel.view.ui.viewholder;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milarel.authors.R;

public class MainPageViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.frameLayout)
    FrameLayout frameLayout;
    FragmentManager fragmentManager;

    public static MainPageViewHolder create(LayoutInflater inflater, FragmentManager fragmentManager) {

        return new MainPageViewHolder(inflater.inflate(R.layout.main_view_fragment_list_item, null, false), fragmentManager);
    }

    private MainPageViewHolder(View itemView, FragmentManager fragmentManager) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.fragmentManager = fragmentManager;
    }

    public void bind(Fragment fragment) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.frameLayout, fragment);
        // commit is asynchronous, so the fragment is attached when the manager runs its pending
        // transactions, not when bind returns.
        ft.commit();
    }
}
