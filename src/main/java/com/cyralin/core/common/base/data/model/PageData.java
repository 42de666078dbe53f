package com.cyralin.core.common.base.data.model;

/**
 * The data a page shows; BaseFragment keeps the last one and hands it back on retry.
 */
public class PageData {
}
