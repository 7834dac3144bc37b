/*
 * Holds one snapshot of the author search screen: the author list, loading flags and errors for
 * the first and the next page, an empty-result flag, and two flags saying which page's data just
 * arrived. New snapshots are made through the nested Builder, which either starts blank or copies
 * an existing state via builder() so a caller can change a few fields and build again. Only the
 * two loaded flags can change after construction, through their setters. equals compares the
 * loading flags, the list and the classes of the two errors, but ignores the empty flag and both
 * loaded flags.
 */
package com.milarel.authors.search;

import com.milarel.model.entity.Author;

import java.util.List;

public final class AuthorSearchViewState {

    private final List<Author> authors;
    private final boolean loadingNextPage;
    private final Throwable nextPageError;

    private final Throwable firstPageError;
    private final boolean loadingFirstPage;

    private final boolean isEmptyData;
    /**
     * These two are not final, unlike the other fields, because their setters change them on an
     * existing instance.
     */
    private boolean isFirstPageDataLoaded;
    private boolean isNextPageDataLoaded;

    private AuthorSearchViewState(List<Author> authors,
                                  boolean loadingFirstPage,
                                  Throwable firstPageError,
                                  boolean isFirstPageDataLoaded,
                                  boolean loadingNextPage,
                                  Throwable nextPageError,
                                  boolean isNextPageDataLoaded,
                                  boolean isEmptyData) {
        this.authors = authors;
        this.loadingNextPage = loadingNextPage;
        this.nextPageError = nextPageError;
        this.firstPageError = firstPageError;
        this.loadingFirstPage = loadingFirstPage;
        this.isEmptyData = isEmptyData;
        this.isFirstPageDataLoaded = isFirstPageDataLoaded;
        this.isNextPageDataLoaded = isNextPageDataLoaded;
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

    public boolean isFirstPageDataLoaded() {
        return isFirstPageDataLoaded;
    }

    /**
     * Changes this instance instead of producing a new one, and equals ignores this flag, so two
     * states differing only here still compare equal.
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

    public boolean isEmptyData() {
        return isEmptyData;
    }

    /**
     * Transforms itself to a builder
     */
    public Builder builder() {
        // The new Builder takes the same list reference, not a copy, so editing the list later
        // also affects this state.
        return new Builder(this);
    }


    /**
     * Errors count as equal when both are null or both are non-null with the same class; two
     * IOExceptions with different messages match. isEmptyData and both loaded flags are never
     * compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AuthorSearchViewState that = (AuthorSearchViewState) o;

        if (loadingFirstPage != that.loadingFirstPage) {
            return false;
        }
        if (loadingNextPage != that.loadingNextPage) {
            return false;
        }
        if (firstPageError != null ? (that.firstPageError == null || !firstPageError.getClass().equals(that.firstPageError.getClass())) : that.firstPageError != null) {
            return false;
        }
        // getAuthors() returns the same field, so this is the list's own element-by-element
        // equals.
        if (authors != null ? !getAuthors().equals(that.authors) : that.authors != null) {
            return false;
        }
        if (nextPageError != null ? (that.nextPageError == null || !nextPageError.getClass().equals(that.nextPageError.getClass())) : that.nextPageError != null) {
            return false;
        }

        return true;
    }

    public List<Author> getAuthors() {
        return authors;
    }


    /**
     * A blank Builder yields a state with a null list, nothing loading, no errors and every flag
     * false.
     */
    public static final class Builder {

        private List<Author> authors = null;
        private boolean loadingNextPage;
        private Throwable nextPageError;
        private Throwable firstPageError;
        private boolean loadingFirstPage;
        private boolean isEmptyData;
        private boolean isFirstPageDataLoaded;
        private boolean isNextPageDataLoaded;


        public Builder() {
        }

        /**
         * Copies every field, including both loaded flags, so the built state matches the source
         * until a setter is called.
         */
        public Builder(AuthorSearchViewState toCopyFrom) {
            this.authors = toCopyFrom.authors;
            this.loadingFirstPage = toCopyFrom.isLoadingFirstPage();
            this.loadingNextPage = toCopyFrom.isLoadingNextPage();
            this.nextPageError = toCopyFrom.getNextPageError();
            this.firstPageError = toCopyFrom.getFirstPageError();
            this.isEmptyData = toCopyFrom.isEmptyData();
            this.isFirstPageDataLoaded = toCopyFrom.isFirstPageDataLoaded();
            this.isNextPageDataLoaded = toCopyFrom.isNextPageDataLoaded();
        }

        public Builder firstPageLoading(boolean loading) {
            this.loadingFirstPage = loading;
            return this;
        }

        public Builder firstPageError(Throwable error) {
            this.firstPageError = error;
            return this;
        }

        public Builder isEmptyData(boolean isEmptyData) {
            this.isEmptyData = isEmptyData;
            return this;
        }

        public Builder data(List<Author> data) {
            this.authors = data;
            return this;
        }

        public Builder nextPageLoading(boolean loading) {
            this.loadingNextPage = loading;
            return this;
        }

        public Builder nextPageError(Throwable error) {
            this.nextPageError = error;
            return this;
        }

        /**
         * Arguments must follow the private constructor's order (list, first-page
         * loading/error/loaded, next-page loading/error/loaded, empty); adjacent booleans swapped
         * here would still compile.
         */
        public AuthorSearchViewState build() {
            return new AuthorSearchViewState(authors, loadingFirstPage, firstPageError, isFirstPageDataLoaded, loadingNextPage, nextPageError, isNextPageDataLoaded, isEmptyData);
        }

        public Builder isFirstPageDataLoaded(boolean isFirstPageDataLoaded) {
            this.isFirstPageDataLoaded = isFirstPageDataLoaded;
            return this;
        }

        public Builder isNextPageDataLoaded(boolean isNextPageDataLoaded) {
            this.isNextPageDataLoaded = isNextPageDataLoaded;
            return this;
        }
    }
}
