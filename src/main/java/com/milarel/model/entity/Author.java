/*
 * Holds an author's profile counts, newspaper and articles with plain getters and setters. The
 * fields are package-private, so other classes in this package can also set them directly.
 */
package com.milarel.model.entity;

import java.util.List;

/**
 * Mutable holder with no validation, like Article. favorite is a primitive, so an author that no
 * response marks as a favorite is not one.
 */
public class Author {
    int authorId;
    String authorName;
    String authorEmail;
    String authorImg;
    /**
     * Counts default to zero when never set, which reads the same as a real zero.
     */
    int favoriteCount;
    boolean favorite;
    int readCount;
    int articleCount;
    /**
     * Stays null until set, so callers must check it before reading the newspaper's fields.
     */
    Newspaper authorNewspaper;
    /**
     * Null until set; the setter keeps the list it is given and the getter returns that same list,
     * so changes to it show in this author.
     */
    List<Article> articles;

    public int getAuthorId() {
        return authorId;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorEmail() {
        return authorEmail;
    }

    public void setAuthorEmail(String authorEmail) {
        this.authorEmail = authorEmail;
    }

    public String getAuthorImg() {
        return authorImg;
    }

    public void setAuthorImg(String authorImg) {
        this.authorImg = authorImg;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    /**
     * Named get rather than is, and reads false when never set.
     */
    public boolean getFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getArticleCount() {
        return articleCount;
    }

    public void setArticleCount(int articleCount) {
        this.articleCount = articleCount;
    }

    public Newspaper getAuthorNewspaper() {
        return authorNewspaper;
    }

    public void setAuthorNewspaper(Newspaper authorNewspaper) {
        this.authorNewspaper = authorNewspaper;
    }

    public List<Article> getArticles() {
        return articles;
    }

    public void setArticles(List<Article> articles) {
        this.articles = articles;
    }
}
