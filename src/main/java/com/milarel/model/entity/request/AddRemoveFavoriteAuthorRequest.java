/*
 * Request body holding an author id and an action, both public strings.
 */
package com.milarel.model.entity.request;

public class AddRemoveFavoriteAuthorRequest extends Request {

    public String author_id;
    public String action;
}
