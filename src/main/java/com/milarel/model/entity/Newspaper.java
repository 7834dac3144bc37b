/*
 * Holds a newspaper's id, name and image with plain getters and setters.
 */
package com.milarel.model.entity;

/**
 * Mutable holder with no validation, like Article.
 */
public class Newspaper {
    int newspaperId;
    String newspaperName;
    String newspaperImg;

    /**
     * FilterFragment matches ticked entries by this id as a string, so an unset id reads 0.
     */
    public int getNewspaperId() {
        return newspaperId;
    }

    public void setNewspaperId(int newspaperId) {
        this.newspaperId = newspaperId;
    }

    public String getNewspaperName() {
        return newspaperName;
    }

    public void setNewspaperName(String newspaperName) {
        this.newspaperName = newspaperName;
    }

    public String getNewspaperImg() {
        return newspaperImg;
    }

    public void setNewspaperImg(String newspaperImg) {
        this.newspaperImg = newspaperImg;
    }

    /**
     * Lists label each newspaper with its name.
     */
    @Override
    public String toString() {
        // Returns null when no name has been set.
        return newspaperName;
    }
}
