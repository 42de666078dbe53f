package com.alimama.tunion.sdk.jump;

import com.alimama.tunion.trade.convert.TUnionJumpType;

/**
 * Stand-in for the Alimama TUnion trade SDK's jump callback (an ad/trade SDK no registry serves):
 * told whether a shop link opened in the shopping app, or why not.
 */
public interface TUnionJumpCallback {
    void onSuccess(TUnionJumpType type);

    void onFailure(int code, String msg);
}
