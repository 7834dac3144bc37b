/*
 * Binds a list of authors to grid cells and handles two kinds of click. A cell click opens the
 * detail screen for that author's id. A favorite click is pushed into a subject that the activity
 * exposes to the presenter. The list arrives through setAuthors, and the caller must send change
 * notifications itself.
 */
package com.milarel.authors.list;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.milarel.Constants;
import com.milarel.authors.detail.AuthorDetailActivity;
import com.milarel.model.entity.Author;
import com.milarel.view.ui.viewholder.AuthorGridViewHolder;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

public class AuthorListAdapter extends RecyclerView.Adapter<AuthorGridViewHolder>
        implements AuthorGridViewHolder.AuthorClickedListener, AuthorGridViewHolder.FavoriteAuthorClickedListener {

    private List<Author> listAuthor;
    private List<Author> listOrijinalAuthor;
    private PublishSubject<Author> addRemoveFavoriteAuthor = PublishSubject.create();


    private final LayoutInflater inflater;
    Context context;

    public AuthorListAdapter(LayoutInflater inflater, Context contex) {
        this.inflater = inflater;
        this.context = contex;
    }

    /**
     * Only swaps the list reference, without copying it or notifying the RecyclerView.
     */
    public void setAuthors(List<Author> listAuthor) {
        if(this.listAuthor == null) {

            this.listAuthor = listAuthor;
        }

        else {
            this.listAuthor = listAuthor;

        }

    }


    @Override
    public AuthorGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The adapter serves as both the cell-click and the favorite-click listener of each
        // holder.
        return AuthorGridViewHolder.create(inflater, this,this);
    }

    @Override
    public void onBindViewHolder(AuthorGridViewHolder holder, int position) {
        holder.bind(listAuthor.get(position));

    }

    @Override
    public int getItemCount() {
        // Zero until setAuthors is first called, so an empty grid is drawn before any data
        // arrives.
        return listAuthor == null ? 0 : listAuthor.size();
    }

    @Override public void onAuthorClicked(Author author, int position) {
        Intent intent = new Intent(context, AuthorDetailActivity.class);
        intent.putExtra(Constants.PARAM_AUTHOR_ID,author.getAuthorId());
        context.startActivity(intent);
    }

    @Override public void onFavoriteClicked(Author author, int position) {
        addRemoveFavoriteAuthor.onNext(author);
        // Redraws only the clicked cell; the author object itself is not changed here.
        notifyItemChanged(position);
    }

    public Observable<Author> addRemoveFavoriteAuthorObservable() {
        return addRemoveFavoriteAuthor;
    }

}
