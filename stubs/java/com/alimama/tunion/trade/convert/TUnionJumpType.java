package com.alimama.tunion.trade.convert;

/**
 * Stand-in for the Alimama TUnion trade SDK's jump type (an ad/trade SDK no registry serves):
 * where a shop link was opened.
 */
public enum TUnionJumpType {
    APP
}
