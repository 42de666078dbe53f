package com.cyralin.eastfirst.serverbean;

import com.cyralin.eastfirst.common.bean.bean.Wallet;

/** The server's answer for a wallet: code 1 with the wallet's sums, else no wallet (an unknown user). */
public class ServerWallet {
    private int code;
    private Wallet data;

    public int getCode() {
        return code;
    }

    public Wallet getData() {
        return data;
    }
}
