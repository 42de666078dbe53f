package com.cyralin.eastfirst.business.newsstream.data.model;

import java.io.Serializable;

/**
 * The sports header's data of the sports channel ("tiyu"), which the stand-in server does not
 * give: the header shows none.
 */
public class SportBean implements Serializable {
}
