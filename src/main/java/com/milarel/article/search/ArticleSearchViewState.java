/*
 * Holds one snapshot of the search screen: the article list, the loading and error values for the
 * first and next page, and flags for loaded and empty results. New states are made through
 * Builder, either from defaults or as a copy of an existing state via builder(). The presenter's
 * reducer changes only the fields it needs before calling build. equals decides which states the
 * presenter renders.
 */
package com.milarel.article.search;

import com.milarel.model.entity.Article;

import java.util.List;

public final class ArticleSearchViewState {


    /**
     * Null when no list is held, as in the initial state or after EmptyData; the next-page reducer
     * treats null as an empty list.
     */
    private final List<Article> articles;

    private final boolean loadingFirstPage;
    private final boolean loadingNextPage;
    private final Throwable nextPageError;
    private final Throwable firstPageError;
    private final boolean isEmptyData;
    /**
     * Not final, unlike the other fields: the setters below change them on an existing instance.
     */
    private boolean isFirstPageDataLoaded;
    private boolean isNextPageDataLoaded;

    private ArticleSearchViewState(List<Article> articles, boolean loadingFirstPage,
                                 Throwable firstPageError, boolean isFirstPageDataLoaded,
                                 boolean loadingNextPage, Throwable nextPageError, boolean isNextPageDataLoaded,
                                 boolean isEmptyData) {
        this.articles = articles;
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
     * Returns a Builder pre-filled from this state, so calling build on it without changes gives a
     * state equal to this one.
     */
    public Builder builder() {
        return new Builder(this);
    }

    /**
     * Compares the two loading flags, both errors and the article lists; the empty and data-loaded
     * flags are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ArticleSearchViewState that = (ArticleSearchViewState) o;

        if (loadingFirstPage != that.loadingFirstPage) {
            return false;
        }
        if (loadingNextPage != that.loadingNextPage) {
            return false;
        }
        // Errors match by class alone, so two IOException instances with different messages count
        // as equal; null matches only null.
        if (firstPageError != null ? that.firstPageError == null || !firstPageError.getClass().equals(that.firstPageError.getClass()) : that.firstPageError != null) {
            return false;
        }
        // Lists are compared with List.equals, element by element in order using each Article's
        // equals, so a new list holding the same articles counts as equal.
        if (articles != null ? !getArticleFeed().equals(that.articles) : that.articles != null) {
            return false;
        }
        return nextPageError != null ? that.nextPageError != null && nextPageError.getClass().equals(that.nextPageError.getClass()) : that.nextPageError == null;

    }

    public List<Article> getArticleFeed() {
        return articles;
    }

    public final static class Builder {

        private List<Article> articles;
        private boolean loadingFirstPage;
        private boolean loadingNextPage;
        private Throwable nextPageError;
        private Throwable firstPageError;
        private boolean isEmptyData;
        private boolean isFirstPageDataLoaded;
        private boolean isNextPageDataLoaded;

        /**
         * Starts with a null list, every flag false and both errors null.
         */
        public Builder() {
            articles = null;
        }

        /**
         * Copies the list reference, not its contents, so the copy and the new state share one
         * list object. This is why the reducer's NextPageLoaded branch builds a new list rather
         * than adding to this one.
         */
        public Builder(ArticleSearchViewState toCopyFrom) {
            this.articles = toCopyFrom.articles;
            this.loadingFirstPage = toCopyFrom.isLoadingFirstPage();
            this.loadingNextPage = toCopyFrom.isLoadingNextPage();
            this.nextPageError = toCopyFrom.getNextPageError();
            this.firstPageError = toCopyFrom.getFirstPageError();
            this.isEmptyData = toCopyFrom.isEmptyData();
            this.isFirstPageDataLoaded = toCopyFrom.isFirstPageDataLoaded();
            this.isNextPageDataLoaded = toCopyFrom.isNextPageDataLoaded();
        }

        public Builder firstPageLoading(boolean firstPageLoading) {
            this.loadingFirstPage = firstPageLoading;
            return this;
        }

        public Builder firstPageError(Throwable firstPageError) {
            this.firstPageError = firstPageError;
            return this;
        }

        public Builder isEmptyData(boolean isEmptyData) {
            this.isEmptyData = isEmptyData;
            return this;
        }

        /**
         * Stores the reference as given; null is allowed and means no list is held.
         */
        public Builder data(List<Article> data) {
            this.articles = data;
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
         * The constructor takes its values in a different order from the fields, with several
         * booleans side by side, so an argument swapped here would still compile.
         */
        public ArticleSearchViewState build() {

            return new ArticleSearchViewState(articles, loadingFirstPage, firstPageError, isFirstPageDataLoaded,
                    loadingNextPage, nextPageError, isNextPageDataLoaded, isEmptyData);
        }

        public Builder isFirstPageDataLoaded(boolean data) {
            this.isFirstPageDataLoaded = data;
            return this;
        }

        public Builder isNextPageDataLoaded(boolean data) {
            this.isNextPageDataLoaded = data;
            return this;
        }
    }

}
