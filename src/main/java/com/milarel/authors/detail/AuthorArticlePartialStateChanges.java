/*
 * Defines the partial results of loading an author and their articles. Marker classes signal
 * loading and empty data, and the other classes carry either a Throwable or a loaded Author. Every
 * class implements this one interface, so a stream can mix them under a single type. Each payload
 * is final and set once in the constructor.
 */
package com.milarel.authors.detail;

import com.milarel.model.entity.Author;

public interface AuthorArticlePartialStateChanges {

  final class EmptyData implements AuthorArticlePartialStateChanges {
    @Override public String toString() {
      return "EmptyData";
    }
  }
  final class FirstPageLoading implements AuthorArticlePartialStateChanges {
    @Override public String toString() {
      return "FirstPageLoadingState{}";
    }
  }
  final class FirstPageError implements AuthorArticlePartialStateChanges {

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
   * Carries the whole Author; AuthorDetailActivity reads both the header fields and getArticles
   * from it.
   */
  final class FirstPageLoaded implements AuthorArticlePartialStateChanges {

    private final Author author;

    public FirstPageLoaded(Author author) {
      this.author = author;
    }

    public Author getData() {
      return author;
    }
  }
  /**
   * Same shape as FirstPageError, kept as a separate type for failures after the first page.
   */
  final class NexPageError implements AuthorArticlePartialStateChanges {
    private final Throwable error;

    public NexPageError(Throwable error) {
      this.error = error;
    }

    public Throwable getError() {
      return error;
    }
  }
  /**
   * Carries no data and, unlike the first-page markers, has no toString of its own.
   */
  final class NextPageLoading implements AuthorArticlePartialStateChanges {

  }

  /**
   * The Author's article list replaces the adapter's list in AuthorDetailActivity.render, so it
   * has to hold every page loaded so far.
   */
  final class NextPageLoaded implements AuthorArticlePartialStateChanges {
    private final Author author;
    public NextPageLoaded(Author author) {
      this.author = author;
    }
    public Author getData() {
      return author;
    }
  }
}
