package com.cyralin.eastfirst.common.domain.model;

/**
 * State shared between pages: flag is 0 while a LoadingPage shows its empty view, 1 otherwise.
 */
public class Holder {
    public static int flag = 1;
}
