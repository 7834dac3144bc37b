package com.milarel.recommendation;

import com.milarel.model.entity.Article;

import java.util.List;

/**
 * Marker type with no methods, like the *PartialStateChanges types; each nested final class is one state,
 * told apart by its class.
 */
public interface RecommendationViewState {
    final class Loading implements RecommendationViewState {
    }

    final class EmptyResult implements RecommendationViewState {
    }

    final class DataResult implements RecommendationViewState {
        private final List<Article> data;

        public DataResult(List<Article> data) {
            this.data = data;
        }

        public List<Article> getArticles() {
            return data;
        }
    }

    final class ErrorState implements RecommendationViewState {
        private final Throwable error;

        public ErrorState(Throwable error) {
            this.error = error;
        }
    }
}
