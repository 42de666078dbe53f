package com.cyralin.eastfirst.common.domain.model;

/**
 * A day of the lucky-bag week on its detail page.
 */
public class SignDayInfo {
}
