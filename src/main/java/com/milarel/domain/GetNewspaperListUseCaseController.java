/*
 * Fetches the newspaper list and parses each entry of the "newspapers" array into a Newspaper with
 * id, image and name. getNewspaperList wraps that list in view states for a screen: it emits
 * Loading first, then DataResult, or ErrorState if anything fails. getNewspapers runs the same
 * request and parsing but returns the bare list and leaves errors as onError. Both subscribe on a
 * new thread and observe on the Android main thread.
 */
package com.milarel.domain;

import com.milarel.model.entity.Newspaper;
import com.milarel.model.rest.NewspaperRestService;
import com.milarel.model.rest.RestApiManager;
import com.milarel.newspaper.list.NewspaperListViewState;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetNewspaperListUseCaseController implements GetNewspaperListUseCase {

    @Override
    public Observable<NewspaperListViewState> getNewspaperList() {
        return RestApiManager.createRetrofitService(NewspaperRestService.class)
                .getNewspaperList()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<ResponseBody, List<Newspaper>>() {
                    @Override
                    public List<Newspaper> apply(ResponseBody responseBody) throws Exception {


                        List<Newspaper> newspaperList = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(responseBody.string());
                        JSONArray jsonNewspaperArray = jsonObject.getJSONArray("newspapers");

                        // An empty array yields an empty list, which still becomes a DataResult.
                        for (int i = 0; i < jsonNewspaperArray.length(); i++) {
                            Newspaper newspaper = new Newspaper();

                            newspaper.setNewspaperId(jsonNewspaperArray.getJSONObject(i).getInt("newspaper_id"));
                            newspaper.setNewspaperImg(jsonNewspaperArray.getJSONObject(i).getString("newspaper_image"));
                            newspaper.setNewspaperName(jsonNewspaperArray.getJSONObject(i).getString("newspaper_name"));

                            newspaperList.add(newspaper);

                        }


                        return newspaperList;
                    }
                })

                .map(newspapers -> new NewspaperListViewState.DataResult(newspapers))
                .cast(NewspaperListViewState.class)
                .startWith(new NewspaperListViewState.Loading())
                .onErrorReturn(throwable -> new NewspaperListViewState.ErrorState(throwable));
    }

    @Override
    public Observable<List<Newspaper>> getNewspapers() {
        return RestApiManager.createRetrofitService(NewspaperRestService.class)
                .getNewspaperList()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<ResponseBody, List<Newspaper>>() {
                    @Override
                    public List<Newspaper> apply(ResponseBody responseBody) throws Exception {


                        List<Newspaper> newspaperList = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(responseBody.string());
                        JSONArray jsonNewspaperArray = jsonObject.getJSONArray("newspapers");

                        for (int i = 0; i < jsonNewspaperArray.length(); i++) {
                            Newspaper newspaper = new Newspaper();

                            newspaper.setNewspaperId(jsonNewspaperArray.getJSONObject(i).getInt("newspaper_id"));
                            newspaper.setNewspaperImg(jsonNewspaperArray.getJSONObject(i).getString("newspaper_image"));
                            newspaper.setNewspaperName(jsonNewspaperArray.getJSONObject(i).getString("newspaper_name"));

                            newspaperList.add(newspaper);

                        }


                        return newspaperList;
                    }
                });
    }

}
