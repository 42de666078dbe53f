/*
 * Holds at most one IJsonParse implementation: registering replaces any earlier one, unregistering
 * clears it, and getJsonParseImpl returns null until one is registered.
 */
package com.gx.dfttsdk.components.config;

import com.gx.dfttsdk.components.gson.listener.IJsonParse;

public abstract class AbsDFTTSdkMemoryConfig {
    private IJsonParse iJsonParse;

    public void registerJsonParseListener(IJsonParse iJsonParse) {
        this.iJsonParse = iJsonParse;
    }

    public void unRegisterJsonParseListener() {
        this.iJsonParse = null;
    }

    public IJsonParse getJsonParseImpl() {
        return iJsonParse;
    }
}
