package com.milarel.model.entity.request;

/**
 * Body of the search call. Inherits client_id and page from Request; index picks what is searched
 * ("articles" or "authors"), order_filter the sort order.
 */
public class SearchRequest extends Request {

    int start;
    String index;
    String query;
    String order_filter;

    public void setStart(int start) {
        this.start = start;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setOrder_filter(String order_filter) {
        this.order_filter = order_filter;
    }
}
