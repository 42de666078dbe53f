// Stand-in for the Getui push SDK (com.igexin.sdk, not served by any registry): a plain stand-in without a push server, the members the older flow calls.
package com.igexin.sdk.message;

/**
 * The result of a command sent to the SDK; the app reads none of it.
 */
public class GTCmdMessage {
}
