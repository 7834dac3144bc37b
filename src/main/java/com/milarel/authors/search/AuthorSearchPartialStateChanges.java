/*
 * Defines the events that the presenter's request streams emit and its reducer folds into the view
 * state. They cover loading, failure and results for the first page and for later pages, plus a
 * no-results event. The reducer picks its update by testing which class an event is, so a new
 * class here also needs a branch there, or the reducer throws. Error events carry the failure's
 * Throwable, and loaded events carry the author list as received.
 */
package com.milarel.authors.search;

import com.milarel.model.entity.Author;

import java.util.List;

public interface AuthorSearchPartialStateChanges {

    /**
     * Sent in place of a first-page result when the search returns a list of size zero.
     */
    final class EmptyData implements AuthorSearchPartialStateChanges {

        @Override public String toString() {
            return "EmptyData";
        }
    }

    final class FirstPageLoading implements AuthorSearchPartialStateChanges {

        @Override public String toString() {
            return "FirstPageLoadingState{}";
        }
    }

    final class FirstPageError implements AuthorSearchPartialStateChanges {

        private final Throwable error;

        public FirstPageError(Throwable error) {
            this.error = error;
        }

        public Throwable getError() {
            return error;
        }

        @Override public String toString() {
            return "FirstPageErrorState{" +
                    "error=" + error +
                    '}';
        }
    }

    final class FirstPageLoaded implements AuthorSearchPartialStateChanges {

        private final List<Author> authors;

        public FirstPageLoaded(List<Author> authors) {
            this.authors = authors;
        }

        public List<Author> getData() {
            return authors;
        }
    }

    final class NextPageLoaded implements AuthorSearchPartialStateChanges {

        private final List<Author> authors;

        public NextPageLoaded(List<Author> authors) {
            this.authors = authors;
        }

        public List<Author> getData() {
            return authors;
        }
    }

    final class NexPageError implements AuthorSearchPartialStateChanges {

        private final Throwable error;

        public NexPageError(Throwable error) {
            this.error = error;
        }

        public Throwable getError() {
            return error;
        }
    }

    /**
     * Carries nothing: the reducer only needs its type to set the next-page loading flag.
     */
    final class NextPageLoading implements AuthorSearchPartialStateChanges {
    }
}
