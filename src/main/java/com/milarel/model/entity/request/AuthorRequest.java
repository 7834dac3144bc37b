/*
 * Request body adding nothing of its own; only the inherited client id and page are carried.
 */
package com.milarel.model.entity.request;

public class AuthorRequest extends Request {
}
