/*
 * Defines the change events that the presenter's request streams emit, one final class per step of
 * a first-page load, a next-page load or an empty result. The error events carry the Throwable and
 * the loaded events carry the article list. ArticleSearchPresenter.viewStateReducer matches each
 * event by instanceof and folds it into the previous ArticleSearchViewState.
 */
package com.milarel.article.search;

import com.milarel.model.entity.Article;

import java.util.List;

/**
 * Partial State useful for MVI approach
 */

public interface ArticleSearchPartialStateChanges {

    /**
     * Emitted before the result of a first-page or search request arrives, and carries nothing.
     */
    final class FirstPageLoading implements ArticleSearchPartialStateChanges {

        @Override
        public String toString() {
            return "FirstPageLoadingState{" +
                    '}';
        }
    }

    final class FirstPageError implements ArticleSearchPartialStateChanges {
        private final Throwable error;

        public FirstPageError(Throwable error) {
            this.error = error;
        }

        public Throwable getError() {
            return error;
        }

        @Override
        public String toString() {
            return "FirstPageErrorState{" +
                    "error=" + error +
                    '}';
        }
    }

    /**
     * Carries a non-empty result, because an empty result is sent as EmptyData instead.
     */
    final class FirstPageLoaded implements ArticleSearchPartialStateChanges {
        private final List<Article> articles;

        public FirstPageLoaded(List<Article> articles) {
            this.articles = articles;
        }

        public List<Article> getData() {
            return articles;
        }
    }

    /**
     * Carries only the newly loaded page; the reducer appends it to the articles already held.
     */
    final class NextPageLoaded implements ArticleSearchPartialStateChanges {

        private final List<Article> articles;

        public NextPageLoaded(List<Article> articles) {
            this.articles = articles;
        }

        public List<Article> getData() {
            return articles;
        }
    }

    final class NexPageError implements ArticleSearchPartialStateChanges {
        private final Throwable error;

        public NexPageError(Throwable error) {
            this.error = error;
        }

        public Throwable getError() {
            return error;
        }
    }

    final class NextPageLoading implements ArticleSearchPartialStateChanges {
    }

    /**
     * Sent in place of FirstPageLoaded when a first-page or search result holds no articles.
     */
    final class EmptyData implements ArticleSearchPartialStateChanges {

        @Override
        public String toString() {
            return "EmptyData";
        }

    }
}
