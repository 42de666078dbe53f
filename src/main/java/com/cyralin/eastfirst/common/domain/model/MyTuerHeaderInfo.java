package com.cyralin.eastfirst.common.domain.model;

/**
 * The head of the apprentices list: how many the user has and the money they brought; and the
 * rules page (HTML, base64).
 */
public class MyTuerHeaderInfo {
    public int count;
    public String money;
    public String html_base64ed;
}
