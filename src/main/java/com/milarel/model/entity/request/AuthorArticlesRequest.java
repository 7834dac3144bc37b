/*
 * Request body adding an author id to the inherited client id and page.
 */
package com.milarel.model.entity.request;

public class AuthorArticlesRequest extends Request {

    int authorId;

    public int getAuthorId() {
        return authorId;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }
}
