package com.cyralin.eastfirst.common.domain.model;

/**
 * The answer to a lucky bag taken.
 */
public class LucklyBagEntity {
}
