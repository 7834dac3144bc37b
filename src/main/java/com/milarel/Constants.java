/*
 * Shared string keys and labels: intent-extra and parameter names, search index names, analytics
 * screen names and ad unit identifiers. All are public static fields that other classes read
 * directly.
 */
package com.milarel;

public class Constants {
    public static String BASIC_STATIC_URL = "http://api.example";
    public static String PARAM_AUTHOR_ID = "authorId";
    public static final String RETROFIT_HTTP_EX = "RETROFIT_HTTP_EX";
    /**
     * ArticleDetailActivity uses this as the intent-extra key for the article id, read as an int
     * that defaults to 0.
     */
    public static String PARAM_ARTICLE_ID = "articleId";
    public static String PARAM_SEARCH_KEY = "searchKey";
    public static String SEARCH_ARTICLE_INDEX = "articles";
    public static String SEARCH_AUTHORS_INDEX = "authors";

    public static String ANALYTICS_SCREEN_ARTICLE_FEED = "SCR_ARTICLE_FEED";
    public static String ANALYTICS_SCREEN_AUTHOR_LIST = "SCR_AUTHOR_LIST";
    public static String ANALYTICS_SCREEN_NEWSPAPER_LIST = "SCR_NEWSPAPER_LIST";
    /**
     * ArticleDetailActivity sets this as the tracker screen name each time it is created.
     */
    public static String ANALYTICS_SCREEN_ARTICLE_DETAIL = "SCR_ARTICLE_DETAIL";
    public static String ANALYTICS_SCREEN_REGISTER = "SCR_REGISTER";
    public static String ANALYTICS_SCREEN_AUTHOR_DETAIL = "SCR_AUTHOR_DETAIL";
    public static String FIREBASE_BANNER_INTERSTITIAL = "INTERSTITIAL";
    /**
     * ArticleDetailActivity gives this ad unit id to its interstitial.
     */
    public static String FIREBASE_BANNER_INTERSTITIAL_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String BANNER_ArticleFeed_Medium="YOUR_BANNER_AD_UNIT_ID";
}
