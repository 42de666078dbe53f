package com.cyralin.eastfirst.business.newsstream.view.page;

/**
 * The news page of the main screen: the second-level channel selected last on its multi-channel
 * and picture feeds.
 */
public class NewsStreamState {
    public static String selectedType;
}
