package com.milarel.article.filter;

import com.milarel.model.entity.FilterPageModel;

/**
 * Marker type with no methods, like the *PartialStateChanges types; each nested final class is one state,
 * told apart by its class.
 */
public interface ArticleFeedFilterViewState {
    final class Loading implements ArticleFeedFilterViewState {
    }

    final class EmptyResult implements ArticleFeedFilterViewState {
    }

    final class DataResult implements ArticleFeedFilterViewState {
        private final FilterPageModel data;

        public DataResult(FilterPageModel data) {
            this.data = data;
        }

        public FilterPageModel getFilterPageModel() {
            return data;
        }
    }

    final class ErrorState implements ArticleFeedFilterViewState {
        private final Throwable error;

        public ErrorState(Throwable error) {
            this.error = error;
        }
    }
}
