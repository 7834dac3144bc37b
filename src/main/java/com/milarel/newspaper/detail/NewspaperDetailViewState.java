/*
 * Describes the newspaper detail screen at one moment: the newspaper, loading flags and errors for
 * the first and next page, data-loaded flags and an empty-data flag. The constructor is private,
 * so other classes create states through Builder, either empty or copied from an existing state by
 * builder(). A change is made by copying a state, overriding some fields and building a new
 * object. Two states are equal when both loading flags match, their newspapers are equal or both
 * null, and each error pair is either both null or of the same class.
 */
package com.milarel.newspaper.detail;

import android.support.annotation.Nullable;

import com.milarel.model.entity.Newspaper;

public final class NewspaperDetailViewState {

    /**
     * Null until data is set; copying through the Builder carries the same reference forward
     * rather than a copy.
     */
    @Nullable private final Newspaper newspaper;

    private final boolean loadingFirstPage;
    @Nullable private final Throwable firstPageError;
    /**
     * Unlike the other fields this is not final: setFirstPageDataLoaded changes it on an existing
     * instance, so a state already passed to render can still change.
     */
    private boolean isFirstPageDataLoaded;

    private final boolean loadingNextPage;
    @Nullable private final Throwable nextPageError;
    /**
     * Also changeable in place, through setNextPageDataLoaded.
     */
    private boolean isNextPageDataLoaded;
    private final boolean isEmptyData;

    /* Do not create this manually - use the .builder() method. */
    private NewspaperDetailViewState(@Nullable Newspaper newspaper,
                                     boolean loadingFirstPage,
                                     @Nullable Throwable firstPageError,
                                     boolean loadingNextPage,
                                     @Nullable Throwable nextPageError,
                                     boolean isEmptyData,
                                     boolean isFirstPageDataLoaded,
                                     boolean isNextPageDataLoaded) {
        // The constructor's parameter order differs from the field order, and several booleans sit
        // next to each other. build() must pass its arguments in exactly this order, because a
        // swapped pair would still compile.
        this.newspaper = newspaper;

        this.loadingFirstPage = loadingFirstPage;
        this.firstPageError = firstPageError;
        this.isFirstPageDataLoaded = isFirstPageDataLoaded;

        this.loadingNextPage = loadingNextPage;
        this.nextPageError = nextPageError;
        this.isNextPageDataLoaded = isNextPageDataLoaded;
        this.isEmptyData = isEmptyData;
    }

    public boolean isFirstPageDataLoaded() {
        return isFirstPageDataLoaded;
    }

    public void setFirstPageDataLoaded(boolean firstPageDataLoaded) {
        isFirstPageDataLoaded = firstPageDataLoaded;
    }

    public boolean isNextPageDataLoaded() {
        return isNextPageDataLoaded;
    }

    public void setNextPageDataLoaded(boolean nextPageDataLoaded) {
        isNextPageDataLoaded = nextPageDataLoaded;
    }

    @Nullable
    public Newspaper getNewspaper() {
        return newspaper;
    }

    public boolean isLoadingNextPage() {
        return loadingNextPage;
    }

    @Nullable
    public Throwable getNextPageError() {
        return nextPageError;
    }

    public boolean isLoadingFirstPage() {
        return loadingFirstPage;
    }

    @Nullable
    public Throwable getFirstPageError() {
        return firstPageError;
    }

    public boolean isEmptyData() {
        return isEmptyData;
    }

    /**
     * Mutable accumulator whose setters each return this, so calls can be chained. Unset booleans
     * default to false and unset references to null, so new Builder().build() describes an idle
     * state with no newspaper and no errors.
     */
    public static final class Builder {
        @Nullable private Newspaper newspaper = null;

        private boolean loadingFirstPage;
        @Nullable private Throwable firstPageError;
        private boolean isFirstPageDataLoaded;

        private boolean loadingNextPage;
        @Nullable private Throwable nextPageError;
        private boolean isNextPageDataLoaded;

        private boolean isEmptyData;

        public Builder() {
        }

        /**
         * Copies every field, so the caller overrides only what changed. For example, a state with
         * loadingFirstPage true and a firstPageError, followed by firstPageLoading(false).build(),
         * still carries that error unless firstPageError(null) is also called.
         */
        public Builder(NewspaperDetailViewState toCopyFrom) {
            newspaper = toCopyFrom.newspaper;
            loadingFirstPage = toCopyFrom.isLoadingFirstPage();
            loadingNextPage = toCopyFrom.isLoadingNextPage();
            nextPageError = toCopyFrom.getNextPageError();
            firstPageError = toCopyFrom.getFirstPageError();
            isEmptyData = toCopyFrom.isEmptyData();
            isFirstPageDataLoaded = toCopyFrom.isFirstPageDataLoaded();
            isNextPageDataLoaded = toCopyFrom.isNextPageDataLoaded();
        }

        public Builder firstPageLoading(boolean firstPageLoading) {
            loadingFirstPage = firstPageLoading;
            return this;
        }

        public Builder firstPageError(@Nullable Throwable firstPageError) {
            this.firstPageError = firstPageError;
            return this;
        }

        public Builder isFirstPageDataLoaded(boolean firstPageDataLoaded) {
            isFirstPageDataLoaded = firstPageDataLoaded;
            return this;
        }

        public Builder isNextPageDataLoaded(boolean nextPageDataLoaded) {
            isNextPageDataLoaded = nextPageDataLoaded;
            return this;
        }

        public Builder isEmptyData(boolean isEmptyData) {
            this.isEmptyData = isEmptyData;
            return this;
        }

        /**
         * Despite its name, this sets the newspaper; passing null clears it.
         */
        public Builder data(@Nullable Newspaper newspaper) {
            this.newspaper = newspaper;
            return this;
        }

        public Builder nextPageLoading(boolean nextPageLoading) {
            loadingNextPage = nextPageLoading;
            return this;
        }

        public Builder nextPageError(@Nullable Throwable nextPageError) {
            this.nextPageError = nextPageError;
            return this;
        }

        /**
         * Each call creates a new instance from the builder's current values, so one builder can
         * produce several states.
         */
        public NewspaperDetailViewState build() {

            return new NewspaperDetailViewState(newspaper,
                    loadingFirstPage,
                    firstPageError,
                    loadingNextPage,
                    nextPageError,
                    isEmptyData,
                    isFirstPageDataLoaded,
                    isNextPageDataLoaded);
        }
    }

    /**
     * An instance method, not a static one: it starts from this state's values. To start from a
     * blank state, use new Builder() instead.
     */
    public NewspaperDetailViewState.Builder builder() {
        return new NewspaperDetailViewState.Builder(this);
    }

    /**
     * Errors count as matching when their classes match. For example, two states with the same
     * flags and newspaper, each holding a different IOException as firstPageError, are equal.
     */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof; since the class is final, no subclass instance can
        // reach this check.
        if (o == null || getClass() != o.getClass()) return false;

        NewspaperDetailViewState that = (NewspaperDetailViewState) o;

        // Errors are compared by type only
        return loadingFirstPage == that.loadingFirstPage
                && loadingNextPage == that.loadingNextPage
                && !(firstPageError != null ? that.firstPageError == null || !firstPageError.getClass().equals(that.firstPageError.getClass()) : that.firstPageError != null)
                && !(newspaper != null ? !getNewspaper().equals(that.newspaper) : that.newspaper != null)
                && !(nextPageError != null ? that.nextPageError == null || !nextPageError.getClass().equals(that.nextPageError.getClass()) : that.nextPageError != null);
    }

}
