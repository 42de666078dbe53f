package com.cyralin.eastfirst.common.domain.model;

/**
 * The user's red envelope information.
 */
public class GetBonusEntity {
}
