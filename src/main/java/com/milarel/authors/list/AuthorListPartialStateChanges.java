/*
 * Defines the results a presenter can emit while loading authors, with one final class per event:
 * loading, loaded and error for the first page and the next page, plus empty data. Loaded types
 * carry the author list and error types carry the Throwable, each in a final field set once in the
 * constructor. The loading and empty types carry nothing.
 */
package com.milarel.authors.list;

import com.milarel.model.entity.Author;

import java.util.List;

/**
 * MVI partial AuthorListPartialStateChanges. Each part of the state changes
 * creates a new state: next state = previous state + partial state changes
 */
public interface AuthorListPartialStateChanges {

    final class FirstPageLoading implements AuthorListPartialStateChanges {

        @Override public String toString() {
            return "FirstPageLoadingState{}";
        }
    }

    final class FirstPageError implements AuthorListPartialStateChanges {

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

    /**
     * Its list is stored as given, not copied.
     */
    final class FirstPageLoaded implements AuthorListPartialStateChanges {

        private final List<Author> authorList;

        public FirstPageLoaded(List<Author> authorList) {
            this.authorList = authorList;
        }

        public List<Author> getData() {
            return authorList;
        }

    }

    /**
     * Kept separate from FirstPageLoaded so a consumer can tell a first page from a later one
     * while the payload is the same.
     */
    final class NextPageLoaded implements AuthorListPartialStateChanges {

        private final List<Author> authorList;

        public NextPageLoaded(List<Author> authorList) {
            this.authorList = authorList;
        }

        public List<Author> getData() {
            return authorList;
        }

    }

    /**
     * Has no toString override, so logs show the default class name and hash.
     */
    final class NextPageLoading implements AuthorListPartialStateChanges {


    }

    /**
     * Holds the failure of a next-page load, kept apart from FirstPageError.
     */
    final class NexPageLoadingError implements AuthorListPartialStateChanges {

        private final Throwable error;

        public NexPageLoadingError(Throwable error) {
            this.error = error;
        }

        public Throwable getError() {
            return error;
        }


    }


    final class EmptyData implements AuthorListPartialStateChanges {

        @Override public String toString() {
            return "EmptyData";
        }
    }
}
