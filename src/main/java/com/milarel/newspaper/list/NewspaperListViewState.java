package com.milarel.newspaper.list;

import com.milarel.model.entity.Newspaper;

import java.util.List;

/**
 * Marker type with no methods, like the *PartialStateChanges types; each nested final class is one state,
 * told apart by its class.
 */
public interface NewspaperListViewState {
    final class Loading implements NewspaperListViewState {
    }

    final class EmptyResult implements NewspaperListViewState {
    }

    final class DataResult implements NewspaperListViewState {
        private final List<Newspaper> data;

        public DataResult(List<Newspaper> data) {
            this.data = data;
        }

        public List<Newspaper> getNewspaperList() {
            return data;
        }
    }

    final class ErrorState implements NewspaperListViewState {
        private final Throwable error;

        public ErrorState(Throwable error) {
            this.error = error;
        }
    }
}
