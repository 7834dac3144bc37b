package com.milarel.article.detail;

import com.milarel.model.entity.Article;

/**
 * Marker type with no methods, like the *PartialStateChanges types; each nested final class is one state,
 * told apart by its class.
 */
public interface ArticleDetailViewState {
    final class Loading implements ArticleDetailViewState {
    }

    final class EmptyResult implements ArticleDetailViewState {
    }

    final class DataResult implements ArticleDetailViewState {
        private final Article data;

        public DataResult(Article data) {
            this.data = data;
        }

        public Article getDetail() {
            return data;
        }
    }

    final class ErrorState implements ArticleDetailViewState {
        private final Throwable error;

        public ErrorState(Throwable error) {
            this.error = error;
        }
    }
}
