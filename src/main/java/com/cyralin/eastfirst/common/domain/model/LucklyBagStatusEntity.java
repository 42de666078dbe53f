package com.cyralin.eastfirst.common.domain.model;

/**
 * The lucky bag's state for the user.
 */
public class LucklyBagStatusEntity {
}
