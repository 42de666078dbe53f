// Stand-in for the ShareInstall SDK's entry (com.sh.sdk.shareinstall, not served by any registry; the flow names it by its obfuscated name): the members the older flow calls.
package com.sh.sdk.shareinstall;

/**
 * The install-attribution service's client. The service (which tells where an install came from)
 * is not rebuilt: the mine page's call before a WeChat login reports nothing, and the main
 * screen is handed no install parameters.
 */
public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 a() {
        return INSTANCE;
    }

    public void b() {
    }

    public void a(android.content.Intent intent, com.sh.sdk.shareinstall.e.b_2 listener) {
    }
}
