/*
 * Holds one article's data in plain fields, each with a getter and setter pair. Nothing is
 * computed, converted or cross-checked, so every getter returns exactly what was last set, or the
 * field's default. The counts are kept as strings rather than numbers. The date is kept in two
 * separate forms that are set independently.
 */
package com.milarel.model.entity;

/**
 * Mutable holder with no validation. Fields are package-private, so classes in
 * com.milarel.model.entity can bypass the setters.
 */
public class Article {
    Newspaper articleNewspaper;
    String articleTitle;
    String articleDate;
    /**
     * Set apart from articleDate; nothing here derives one from the other or keeps them in step,
     * so a caller that changes one must update the other itself.
     */
    String articleDateUnformatted;
    /**
     * This and the other count fields are Strings, not numbers: callers must parse them before
     * comparing or summing, and a value that was never set reads back as null rather than "0".
     */
    String articleFacebookCount;
    String articleTwitCount;
    String readCount;
    String articleFavoriteCount;
    String articleDetail;
    String articleAbstract;
    String articleBaseUrl;
    /**
     * Reference to another entity; the setter stores whatever object it is given, so changes made
     * to that object later show through this article.
     */
    Author articleAuthor;
    /**
     * The only primitive field: it reads 0 until setArticleId is called, while every other field
     * reads null.
     */
    int articleId;

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getArticleDateUnformatted() {
        return articleDateUnformatted;
    }

    public void setArticleDateUnformatted(String articleDateUnformatted) {
        this.articleDateUnformatted = articleDateUnformatted;
    }

    public String getArticleDate() {
        return articleDate;
    }

    public void setArticleDate(String articleDate) {
        this.articleDate = articleDate;
    }

    public String getArticleFacebookCount() {
        return articleFacebookCount;
    }

    public void setArticleFacebookCount(String articleFacebookCount) {
        this.articleFacebookCount = articleFacebookCount;
    }

    public String getArticleTwitCount() {
        return articleTwitCount;
    }

    public void setArticleTwitCount(String articleTwitCount) {
        this.articleTwitCount = articleTwitCount;
    }

    public String getReadCount() {
        return readCount;
    }

    public void setReadCount(String readCount) {
        this.readCount = readCount;
    }

    public String getArticleFavoriteCount() {
        return articleFavoriteCount;
    }

    public void setArticleFavoriteCount(String articleFavoriteCount) {
        this.articleFavoriteCount = articleFavoriteCount;
    }

    public String getArticleDetail() {
        return articleDetail;
    }

    public void setArticleDetail(String articleDetail) {
        this.articleDetail = articleDetail;
    }

    public Author getArticleAuthor() {
        return articleAuthor;
    }

    public void setArticleAuthor(Author articleAuthor) {
        this.articleAuthor = articleAuthor;
    }

    public Newspaper getArticleNewspaper() {
        return articleNewspaper;
    }

    public void setArticleNewspaper(Newspaper articleNewspaper) {
        this.articleNewspaper = articleNewspaper;
    }

    public String getArticleAbstract() {
        return articleAbstract;
    }

    public void setArticleAbstract(String articleAbstract) {
        this.articleAbstract = articleAbstract;
    }

    public String getArticleBaseUrl() {
        return articleBaseUrl;
    }

    public void setArticleBaseUrl(String articleBaseUrl) {
        this.articleBaseUrl = articleBaseUrl;
    }
}
