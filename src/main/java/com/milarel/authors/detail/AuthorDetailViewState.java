/*
 * Holds one snapshot of the author detail screen: the author with its articles, the loading and
 * error values for the first and next page, and flags for empty and loaded data. States are
 * created only through Builder, whose copy constructor lets the presenter's reducer derive a new
 * state from the previous one by overriding a few fields.
 */
package com.milarel.authors.detail;

import com.milarel.model.entity.Author;

public final class AuthorDetailViewState  {

    private final Author author;
    private final boolean loadingFirstPage;
    private final Throwable firstPageError;
    private final boolean loadingNextPage;
    private final Throwable nextPageError;

    private  final boolean isEmptyData;
    /**
     * Unlike the other fields, these two are not final, so the setters below can change a state
     * after it has been built.
     */
    private boolean isFirstPageDataLoaded, isNextPageDataLoaded;


    /**
     * The constructor is private, so every instance comes from Builder.build.
     */
    private AuthorDetailViewState(Author author,
                                boolean loadingFirstPage,
                                Throwable firstPageError,
                                boolean loadingNextPage,
                                Throwable nextPageError,
                                boolean isEmptyData,
                                boolean isFirstPageDataLoaded,
                                boolean isNextPageDataLoaded) {
        this.author = author;
        this.loadingNextPage = loadingNextPage;
        this.nextPageError = nextPageError;
        this.firstPageError = firstPageError;
        this.loadingFirstPage = loadingFirstPage;
        this.isEmptyData = isEmptyData;
        this.isFirstPageDataLoaded = isFirstPageDataLoaded;
        this.isNextPageDataLoaded = isNextPageDataLoaded;
    }

    public boolean isFirstPageDataLoaded() {
        return isFirstPageDataLoaded;
    }

    /**
     * Changes this instance in place, so a state that has already been emitted to the view sees
     * the change, since no copy is made.
     */
    public void setFirstPageDataLoaded(boolean firstPageDataLoaded) {
        isFirstPageDataLoaded = firstPageDataLoaded;
    }

    public boolean isNextPageDataLoaded() {
        return isNextPageDataLoaded;
    }

    public void setNextPageDataLoaded(boolean nextPageDataLoaded) {
        isNextPageDataLoaded = nextPageDataLoaded;
    }

    public Author getAuthor() {
        return author;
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

    public boolean isEmptyData() {
        return isEmptyData;
    }


    /**
     * Returns a Builder pre-filled with all of this state's values. Changing the builder leaves
     * this state untouched, apart from the shared Author object.
     */
    public Builder builder() {
        return new Builder(this);
    }

    @Override public boolean equals(Object o) {
        // only the same instance counts as equal, so every reduced state reaches the view
        return this == o;
    }

    /**
     * Fields left unset default to false and null, so a Builder made with the no-argument
     * constructor describes a state with nothing loading, loaded or failed.
     */
    public static final class Builder {

        private Throwable firstPageError;
        private Throwable nextPageError;
        private boolean loadingFirstPage;
        private boolean loadingNextPage;
        private Author author = null;
        private boolean isEmptyData;
        private boolean isFirstPageDataLoaded, isNextPageDataLoaded;

        public Builder() {
            // empty
        }

        /**
         * Copies all eight fields. A field added to the state must also be copied here, or every
         * reduction would reset it to its default.
         */
        public Builder(AuthorDetailViewState toCopyFrom) {
            this.author = toCopyFrom.author;
            this.loadingFirstPage = toCopyFrom.isLoadingFirstPage();
            this.loadingNextPage = toCopyFrom.isLoadingNextPage();
            this.nextPageError = toCopyFrom.getNextPageError();
            this.firstPageError = toCopyFrom.getFirstPageError();
            this.isEmptyData = toCopyFrom.isEmptyData();
            this.isFirstPageDataLoaded = toCopyFrom.isFirstPageDataLoaded();
            this.isNextPageDataLoaded = toCopyFrom.isNextPageDataLoaded();
        }

        public Builder firstPageLoading(boolean loadFirstPage) {
            this.loadingFirstPage = loadFirstPage;
            return this;
        }

        public Builder firstPageError(Throwable firstPageError) {
            this.firstPageError = firstPageError;
            return this;
        }

        public Builder isFirstPageDataLoaded(boolean isFirstPageDataLoaded) {
            this.isFirstPageDataLoaded = isFirstPageDataLoaded;
            return this;
        }

        public Builder isNextPageDataLoaded(boolean isNextPageDataLoaded) {
            this.isNextPageDataLoaded = isNextPageDataLoaded;
            return this;
        }

        public Builder isEmptyData(boolean isEmptyData) {
            this.isEmptyData = isEmptyData;
            return this;
        }

        /**
         * Sets the author. Null is allowed and is what the reducer uses for empty data.
         */
        public Builder data(Author data) {
            this.author = data;
            return this;
        }

        public Builder nextPageLoading(boolean nextPageIsLoading) {
            this.loadingNextPage = nextPageIsLoading;
            return this;
        }

        public Builder nextPageError(Throwable nextPageError) {
            this.nextPageError = nextPageError;
            return this;
        }

        /**
         * Each call creates a new instance from the current builder values, so one builder can
         * produce several separate states.
         */
        public AuthorDetailViewState build() {
            return new AuthorDetailViewState(author, loadingFirstPage, firstPageError, loadingNextPage, nextPageError, isEmptyData, isFirstPageDataLoaded, isNextPageDataLoaded);
        }
    }
}
