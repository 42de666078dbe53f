package com.gx.dfttsdk.components.gson.listener;

/**
 * The JSON parser an app registers with AbsDFTTSdkMemoryConfig.
 */
public interface IJsonParse {
}
