package com.cyralin.eastfirst.business.eastmark.constants;

/** How many followed accounts (or their items) a page of the server's lists holds. */
public class EastMarkConstants {
    public static final int PAGE_SIZE = 10;
    public static final String REQ_NUM = String.valueOf(PAGE_SIZE);
}
