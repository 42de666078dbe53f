package com.cyralin.eastfirst.business.newsdetail.presentation.adapter.callback;

/** Receives news items of type T (the search view holds one, which nothing sets here). */
public interface NewsDataCallback<T> {
}
