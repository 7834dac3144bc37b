/*
 * Adds a start offset and author, newspaper and article-id values to the inherited client id and
 * page; the article and user REST interfaces post it.
 */
package com.milarel.model.entity.request;

public class ArticleRequest extends Request {

    /**
     * Defaults to 0 when never set.
     */
    int start;
    String authors;
    String newspaper;
    String article_id;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public String getAuthors() {
        return authors;
    }

    public void setAuthors(String authors) {
        this.authors = authors;
    }

    public String getNewspaper() {
        return newspaper;
    }

    public void setNewspaper(String newspaper) {
        this.newspaper = newspaper;
    }

    public String getArticleId() {
        return article_id;
    }

    /**
     * The accessor names use camel case, but the field they write is article_id.
     */
    public void setArticleId(String article_id) {
        this.article_id = article_id;
    }
}
