/*
 * Holds one snapshot of the article feed screen: the loaded article list, loading and error status
 * for the first and next page, an empty-data flag and two data-loaded flags. The constructor is
 * private, so instances come only from the nested Builder. builder() seeds a Builder with every
 * field of the current state, so a caller changes just the fields that moved and builds a new
 * snapshot. Equality looks at the two loading flags, the two errors and the article list.
 */
package com.milarel.article.feed;

import com.milarel.model.entity.Article;

import java.util.List;

public final class ArticleFeedViewState {
    private final List<Article> articles;

    private final boolean loadingNextPage;
    private final Throwable nextPageError;

    private final Throwable firstPageError;
    private final boolean loadingFirstPage;
    private final boolean isEmptyData;

    /**
     * Unlike the other fields these two are not final, so the setters below can change them on an
     * instance after it was built.
     */
    private boolean isFirstPageDataLoaded;
    private boolean isNextPageDataLoaded;

    /**
     * Parameter order differs from field order: first-page values come before next-page ones, and
     * build passes them in exactly this order.
     */
    private ArticleFeedViewState(final List<Article> articles,
                                 final boolean firstPageLoading,
                                 Throwable firstPageError,
                                 boolean isFirstPageDataLoaded,
                                 final boolean nextPageLoading,
                                 Throwable nextPageError,
                                 boolean isNextPageDataLoaded,
                                 boolean isEmptyData) {
        this.articles = articles;
        this.loadingNextPage = nextPageLoading;
        this.nextPageError = nextPageError;
        this.firstPageError = firstPageError;
        this.loadingFirstPage = firstPageLoading;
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
     * Need to copy the currentState to the builder.
     */
    public Builder builder() {
        return new Builder(this);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        ArticleFeedViewState that = (ArticleFeedViewState) obj;

        // Errors count as equal when both are null or both have the same class, whatever their
        // messages. isEmptyData and the two data-loaded flags take no part, so states that differ
        // only there compare equal. Example: two states both loading the first page, each holding
        // an IOException with different messages, are equal.
        return loadingFirstPage == that.loadingFirstPage
                && loadingNextPage == that.loadingNextPage
                && (firstPageError != null ? that.firstPageError != null && firstPageError.getClass().equals(that.firstPageError.getClass()) : that.firstPageError == null)
                && (articles != null ? getArticleFeed().equals(that.articles) : (that.articles == null))
                && (nextPageError != null ? that.nextPageError != null && nextPageError.getClass().equals(that.nextPageError.getClass()) : that.nextPageError == null);
    }

    public List<Article> getArticleFeed() {
        return articles;
    }

    /**
     * Mutable accumulator for a new state; the no-argument constructor starts from a null article
     * list, false flags and null errors.
     */
    public static final class Builder {
        private List<Article> articles = null;
        private boolean loadingFirstPage;
        private boolean loadingNextPage;
        private Throwable nextPageError;
        private boolean isEmptyData;
        private Throwable firstPageError;
        private boolean isFirstPageDataLoaded;
        private boolean isNextPageDataLoaded;

        public Builder() {
        }

        /**
         * Copies all eight fields, so any value not set afterwards keeps the source state's value;
         * the article list reference is shared, not copied.
         */
        public Builder(final ArticleFeedViewState state) {
            this.articles = state.articles;
            this.loadingFirstPage = state.isLoadingFirstPage();
            this.loadingNextPage = state.isLoadingNextPage();
            this.nextPageError = state.getNextPageError();
            this.firstPageError = state.getFirstPageError();
            this.isEmptyData = state.isEmptyData();
            this.isFirstPageDataLoaded = state.isFirstPageDataLoaded();
            this.isNextPageDataLoaded = state.isNextPageDataLoaded();
        }

        public Builder firstPageLoading(boolean loadingFirstPage) {
            this.loadingFirstPage = loadingFirstPage;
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

        public Builder data(final List<Article> data) {
            this.articles = data;
            return this;
        }

        public Builder nextPageLoading(final boolean nextPageLoading) {
            this.loadingNextPage = nextPageLoading;
            return this;
        }

        public Builder nextPageError(final Throwable error) {
            this.nextPageError = error;
            return this;
        }

        /**
         * Each setter returns this so calls chain, e.g.
         * state.builder().nextPageLoading(true).nextPageError(null).build() yields the old state
         * with only those two fields changed.
         */
        public ArticleFeedViewState build() {
            return new ArticleFeedViewState(
                    articles,
                    loadingFirstPage,
                    firstPageError,
                    isFirstPageDataLoaded,
                    loadingNextPage,
                    nextPageError,
                    isNextPageDataLoaded,
                    isEmptyData);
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
