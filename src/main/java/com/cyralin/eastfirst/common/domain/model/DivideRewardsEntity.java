package com.cyralin.eastfirst.common.domain.model;

/**
 * The divided rewards of the user's invited friends, of one type.
 */
public class DivideRewardsEntity {
}
