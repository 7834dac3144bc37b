package com.milarel.model.entity;

import java.util.List;

/**
 * What the feed filter offers: the newspapers, and the authors once they have loaded.
 */
public class FilterPageModel {
    List<Newspaper> newspapers;
    List<Author> authors;

    public List<Newspaper> getNewspapers() {
        return newspapers;
    }

    public void setNewspapers(List<Newspaper> newspapers) {
        this.newspapers = newspapers;
    }

    public void setAuthors(List<Author> authors) {
        this.authors = authors;
    }
}
