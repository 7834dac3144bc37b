/*
 * Snapshot of the favorite feed screen: the article list, loading and error fields for the first
 * and next pages, an empty-data flag and a data-loaded flag. Instances are created only through
 * Builder. A new state is derived by copying an existing one with builder(), changing some fields
 * and calling build(). equals decides which states the presenter's distinctUntilChanged passes on
 * to rendering.
 */
package com.milarel.article.favorite;

import com.milarel.model.entity.Article;

import java.util.List;

public final class FavoriteArticleFeedViewState {
    /**
     * Null in a state built from a fresh Builder and after EmptyData has been reduced.
     */
    private final List<Article> articles;

    private final boolean loadingFirstPage;
    private final Throwable firstPageError;
    private final boolean loadingNextPage;
    private final Throwable nextPageError;
    private final boolean isEmptyData;
    private boolean isDataLoaded;

    private FavoriteArticleFeedViewState(final List<Article> articles, final boolean loadingFirstPage, final Throwable firstPageError,
                                         final boolean loadingNextPage, final Throwable nextPageError, final boolean isEmptyData,
            final boolean isDataLoaded) {
        this.articles = articles;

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
     * Returns a builder preloaded with this state's values, which is the starting point the
     * reducer uses for every transition.
     */
    public Builder builder() {
        return new Builder(this);
    }

    /**
     * Compares the two loading flags, the errors and the article lists. isEmptyData and
     * isDataLoaded are not compared, so two states that differ only in those count as equal.
     */
    @Override public boolean equals(final Object o) {
        boolean result = false;
        if (this == o) {
            result = true;
        }
        else if (o == null || getClass() != o.getClass()) {
            result = false;
        }
        else {
            final FavoriteArticleFeedViewState viewState = (FavoriteArticleFeedViewState) o;
            result = (loadingFirstPage == viewState.loadingFirstPage
                    && loadingNextPage == viewState.loadingNextPage);
            if (result) {
                // Errors count as equal when both are null, or when both are non-null and have the
                // same class, whatever their messages say.
                if (firstPageError != null) {
                    result = viewState.firstPageError != null
                            && firstPageError.getClass().equals(viewState.firstPageError.getClass());
                } else {
                    result = viewState.firstPageError == null;
                }
                if (result) {
                    // Uses List.equals, so two distinct list objects holding equal articles in the
                    // same order match.
                    result = (articles != null ?
                            getArticleFeed().equals(viewState.articles) : viewState.articles == null);
                    if (result) {
                        if (nextPageError != null) {
                            result = viewState.nextPageError != null
                                    && nextPageError.getClass().equals(viewState.nextPageError.getClass());
                        } else {
                            result = viewState.nextPageError == null;
                        }
                    }
                }
            }
        }
        return result;
    }

    public List<Article> getArticleFeed() {
        return articles;
    }

    public static final class Builder {
        /**
         * Starts null, and the flags start false and the errors null, so new Builder() yields an
         * empty, non-loading state unless setters are called.
         */
        private List<Article> articles = null;
        private boolean loadingFirstPage;
        private boolean loadingNextPage;
        private Throwable nextPageError;
        private Throwable firstPageError;
        private boolean isEmptyData;
        private boolean isDataLoaded;

        public Builder() {

        }

        /**
         * Copies the list reference, not its elements; calling data() replaces it.
         */
        public Builder(final FavoriteArticleFeedViewState articleFeedViewState) {
            this.articles = articleFeedViewState.articles;
            this.loadingFirstPage = articleFeedViewState.isLoadingFirstPage();
            this.loadingNextPage = articleFeedViewState.isLoadingNextPage();
            this.nextPageError = articleFeedViewState.getNextPageError();
            this.firstPageError = articleFeedViewState.getFirstPageError();
            this.isEmptyData = articleFeedViewState.isEmptyData();
            this.isDataLoaded = articleFeedViewState.isDataLoaded();
        }

        public Builder firstPageLoading(final boolean loadingFirstPage) {
            this.loadingFirstPage = loadingFirstPage;
            return this;
        }

        public Builder firstPageError(final Throwable error) {
            this.firstPageError = error;
            return this;
        }

        public Builder isDataLoaded(final boolean dataLoaded) {
            this.isDataLoaded = dataLoaded;
            return this;
        }

        public Builder isEmptyData(final boolean isEmptyData) {
            this.isEmptyData = isEmptyData;
            return this;
        }

        public Builder data(final List<Article> articles) {
            this.articles = articles;
            return this;
        }

        public Builder nextPageLoading(final boolean loadingNextPage) {
            this.loadingNextPage = loadingNextPage;
            return this;
        }

        public Builder nextPageError(final Throwable error) {
            this.nextPageError = error;
            return this;
        }

        /**
         * Each call creates a new state, so setter calls made on the builder afterwards do not
         * change states already built.
         */
        public FavoriteArticleFeedViewState build() {
            return new FavoriteArticleFeedViewState(articles, loadingFirstPage, firstPageError,
                    loadingNextPage, nextPageError, isEmptyData, isDataLoaded);
        }
    }
}
