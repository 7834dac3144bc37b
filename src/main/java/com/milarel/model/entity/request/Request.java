/*
 * Base for every request body: subclasses inherit the client id and page number.
 */
package com.milarel.model.entity.request;

public class Request {

    /**
     * Public, and also reached through getClient and setClient, so both routes read and write the
     * same field.
     */
    public String client_id;
    /**
     * Defaults to 0 when never set.
     */
    public int page;

    public String getClient() {
        return client_id;
    }

    public void setClient(String client_id) {
        this.client_id = client_id;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }


}
