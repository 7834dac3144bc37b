/*
 * Defines a marker interface whose nested final classes are the kinds of change an article feed's
 * state can undergo: empty data, plus loading, loaded and failed, each for the first page or a
 * later page. Loaded variants carry a list of articles and failed variants carry a Throwable, so a
 * receiver tells them apart by type.
 */
package com.milarel.article.feed;

import com.milarel.model.entity.Article;

import java.util.List;

public interface ArticleFeedPartialStateChanges {
    /**
     * Carries no data; its type alone signals that there is nothing to show.
     */
    final class EmptyData implements ArticleFeedPartialStateChanges {
        @Override
        public String toString() {
            return "EmptyData";
        }
    }

    final class FirstPageLoading implements ArticleFeedPartialStateChanges {
        @Override
        public String toString() {
            return "FirstPageLoadingState{}";
        }
    }

    final class FirstPageError implements ArticleFeedPartialStateChanges {
        private final Throwable error;

        /**
         * The error is stored as given, with no null check.
         */
        public FirstPageError(Throwable error) {
            this.error = error;
        }

        public Throwable getError() {
            return error;
        }

        @Override
        public String toString() {
            return "FirstPageErrorState{"
                    + "error=" + error
                    + '}';
        }
    }

    final class FirstPageLoaded implements ArticleFeedPartialStateChanges {
        private final List<Article> articles;

        /**
         * Keeps the reference to the list passed in rather than a copy.
         */
        public FirstPageLoaded(List<Article> articles) {
            this.articles = articles;
        }

        public List<Article> getData() {
            return articles;
        }
    }

    /**
     * Same shape as FirstPageLoaded, but for a page after the first.
     */
    final class NextPageLoaded implements ArticleFeedPartialStateChanges {
        private final List<Article> articles;

        public NextPageLoaded(List<Article> articles) {
            this.articles = articles;
        }

        public List<Article> getData() {
            return articles;
        }
    }
    /**
     * Failure of a later page load, kept separate from FirstPageError.
     */
    final class NexPageError implements ArticleFeedPartialStateChanges {
        private final Throwable error;

        public NexPageError(Throwable error) {
            this.error = error;
        }

        public Throwable getError() {
            return error;
        }
    }
    /**
     * Carries no fields; only its type marks a later page as loading.
     */
    final class NextPageLoading  implements ArticleFeedPartialStateChanges {

    }
}
