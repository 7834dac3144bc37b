package com.milarel.domain;

import com.milarel.model.entity.Author;
import com.milarel.model.entity.request.AddRemoveFavoriteAuthorRequest;
import com.milarel.model.rest.RestApiManager;
import com.milarel.model.rest.UserRestService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class AddRemoveFavoriteAuthorUseCaseController implements AddRemoveFavoriteAuthorUseCase {

    public AddRemoveFavoriteAuthorUseCaseController() {
    }

    @Override
    public Observable<Boolean> addRemoveAuthor(Author author, String clientId) {
        AddRemoveFavoriteAuthorRequest addRemoveFavoriteAuthorRequest =
                new AddRemoveFavoriteAuthorRequest();
        addRemoveFavoriteAuthorRequest.client_id = clientId;
        addRemoveFavoriteAuthorRequest.author_id = String.valueOf(author.getAuthorId());
        final boolean wasFavorite = author.getFavorite();
        // The current flag picks the action: not a favorite sends "add", already a favorite sends
        // "delete".
        if (!author.getFavorite()) {
            addRemoveFavoriteAuthorRequest.action = "add";
            author.setFavorite(true);
        } else {
            addRemoveFavoriteAuthorRequest.action = "delete";
            author.setFavorite(false);
        }

        // The author's favorite flag is flipped here, before the request is sent. The emitted
        // Boolean is the server's "result" field, or false when the request fails; either way a
        // false puts the flag back, as the server still has it.
        return RestApiManager.createRetrofitService(UserRestService.class)
                .addFavoriteAuthor(addRemoveFavoriteAuthorRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(responseBody -> {
                    // A body that is not JSON, or has no boolean "result", throws inside map and
                    // counts as a failed request.
                    JSONObject jsonObject = new JSONObject(responseBody.string());
                    return jsonObject.getBoolean("result");
                })
                .onErrorReturnItem(false)
                .doOnNext(status -> {
                    if (!status) author.setFavorite(wasFavorite);
                });
    }
}
