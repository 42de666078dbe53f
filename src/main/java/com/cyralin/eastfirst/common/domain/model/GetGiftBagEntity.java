package com.cyralin.eastfirst.common.domain.model;

/**
 * The gift bags the user may take.
 */
public class GetGiftBagEntity {
}
