/*
 * Holds one snapshot of the author list screen: the loaded authors, plus loading, error, empty and
 * loaded flags for the first and next pages. Values are set only through the private constructor.
 * To change a state, it is copied into a Builder, some fields are set, and a new instance is
 * built.
 */
package com.milarel.authors.list;

import com.milarel.model.entity.Author;

import java.util.List;

public final class AuthorListViewState {

  /**
   * Null when no data has been supplied, and set back to null by the reducer for an empty result.
   */
  private final List<Author> authorList;

  private final boolean loadingNextPage;

  private final Throwable nextPageError;

  private final Throwable firstPageError;

  private final boolean loadingFirstPage;

  private final boolean isEmptyData;

  private boolean isDataLoaded;

  private AuthorListViewState(List<Author> authorList, boolean loadingFirstPage, Throwable firstPageError, boolean loadingNextPage, Throwable nextPageError, boolean isEmptyData, boolean isDataLoaded) {
    this.authorList = authorList;
    this.loadingNextPage = loadingNextPage;
    this.nextPageError = nextPageError;

    this.firstPageError = firstPageError;
    this.loadingFirstPage = loadingFirstPage;
    this.isEmptyData = isEmptyData;
    this.isDataLoaded = isDataLoaded;
  }

  public boolean isLoadingNextPage() {
    return loadingNextPage;
  }

  public Throwable getNextPageError() {
    return nextPageError;
  }


  public boolean isLoadingFirstPage() {
    return loadingFirstPage;
  }

  public Throwable getFirstPageError() {
    return firstPageError;
  }

  public boolean isDataLoaded() {
    return isDataLoaded;
  }

  public boolean isEmptyData() {
    return isEmptyData;
  }

  /**
   * Returns a builder preloaded with every field of this state; the author list reference is
   * shared, not copied.
   */
  public Builder builder() {
    return new Builder(this);
  }

  @Override
  public boolean equals(Object o) {
    // Distinct state instances never compare equal
    return this == o;
  }

  public List<Author> getAuthorList() {
    return authorList;
  }

  /**
   * Mutable collector of state fields. The no-argument form starts from a null list, false flags
   * and null errors.
   */
  public static final class Builder {

    private List<Author> authorList = null;

    private boolean loadingFirstPage;

    private boolean loadingNextPage;

    private Throwable nextPageError;

    private Throwable firstPageError;

    private boolean isEmptyData;

    private boolean isDataLoaded;

    public Builder() {
    }

    /**
     * Copies field by field, so every value not set afterwards carries over into the built state.
     */
    public Builder(AuthorListViewState toCopyFrom) {
      this.authorList = toCopyFrom.authorList;
      this.loadingFirstPage = toCopyFrom.isLoadingFirstPage();
      this.loadingNextPage = toCopyFrom.isLoadingNextPage();
      this.nextPageError = toCopyFrom.getNextPageError();
      this.firstPageError = toCopyFrom.getFirstPageError();

      this.isEmptyData = toCopyFrom.isEmptyData();
      this.isDataLoaded = toCopyFrom.isDataLoaded();
    }


    public Builder firstPageLoading(boolean firstPageLoading) {
      this.loadingFirstPage = firstPageLoading;
      return this;
    }

    public Builder firstPageError(Throwable firstPageError) {
      this.firstPageError = firstPageError;
      return this;
    }

    public Builder isDataLoaded(boolean isDataLoaded) {
      this.isDataLoaded = isDataLoaded;
      return this;
    }

    public Builder isEmptyData(boolean isEmptyData) {
      this.isEmptyData = isEmptyData;
      return this;
    }

    /**
     * Stores the given reference as it is; passing null clears the list.
     */
    public Builder data(List<Author> data) {
      this.authorList = data;
      return this;
    }

    public Builder nextPageLoading(boolean nextPageLoading) {
      this.loadingNextPage = nextPageLoading;
      return this;
    }

    public Builder nextPageError(Throwable nextPageError) {
      this.nextPageError = nextPageError;
      return this;
    }

    /**
     * Each call returns a new state instance, so one builder can produce several snapshots.
     */
    public AuthorListViewState build() {
      return new AuthorListViewState(authorList, loadingFirstPage, firstPageError, loadingNextPage, nextPageError, isEmptyData,  isDataLoaded);
    }
  }

}
