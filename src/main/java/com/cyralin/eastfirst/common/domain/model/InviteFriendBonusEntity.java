package com.cyralin.eastfirst.common.domain.model;

/**
 * The counts of the user's invited friends (the invite statistics).
 */
public class InviteFriendBonusEntity {
}
