/*
 * Defines the partial results that the favorite feed presenter's reducer consumes: loading,
 * loaded, error and empty-data markers for the first page and for the pages that follow. Each is a
 * final class implementing this marker interface, and the reducer tells them apart with
 * instanceof. A new kind therefore needs a matching reducer branch, or reducing it throws
 * IllegalStateException.
 */
package com.milarel.article.favorite;

import com.milarel.model.entity.Article;

import java.util.List;

public interface FavoriteArticleFeedPartialStateChanges {

    /**
     * Emitted instead of FirstPageLoaded when the first page comes back with zero articles.
     */
    final class EmptyData implements FavoriteArticleFeedPartialStateChanges {
        @Override
        public String toString() {
            return "EmptyData";
        }
    }

    final class FirstPageLoaded implements FavoriteArticleFeedPartialStateChanges {
        private final List<Article> articles;

        public FirstPageLoaded(List<Article> articles) {
            this.articles = articles;
        }

        public List<Article> getData() {
            return articles;
        }
    }

    final class FirstPageError implements FavoriteArticleFeedPartialStateChanges {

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

    final class FirstPageLoading implements FavoriteArticleFeedPartialStateChanges {

        @Override
        public String toString() {
            return "FirstPageLoadingState{}";
        }
    }


    final class NextPageLoading implements FavoriteArticleFeedPartialStateChanges {

    }

    final class NexPageError implements FavoriteArticleFeedPartialStateChanges {

        private final Throwable error;

        public NexPageError(Throwable error) {
            this.error = error;
        }

        public Throwable getError() {
            return error;
        }
    }

    /**
     * Holds only the newly fetched page; the reducer appends it to the articles already in the
     * state.
     */
    final class NextPageLoaded implements FavoriteArticleFeedPartialStateChanges {

        private final List<Article> articles;

        public NextPageLoaded(List<Article> articles) {
            this.articles = articles;
        }

        public List<Article> getData() {
            return articles;
        }
    }
}
