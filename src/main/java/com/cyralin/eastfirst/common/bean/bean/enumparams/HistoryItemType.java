/*
 * Two kinds of rows in the search history list: search and delete.
 */
package com.cyralin.eastfirst.common.bean.bean.enumparams;

/**
 * 历史记录item类型
 */
public enum HistoryItemType {
    SEARCH, DELETE
}
