package com.cyralin.eastfirst.common.domain.model;

import com.cyralin.eastfirst.common.bean.bean.Wallet;

/**
 * A record of the user's earnings, coins or money, as the wallet's records give it: its title,
 * time and amount.
 */
public class BonusDetailInfo extends Wallet {
}
