// Stand-in for the ShareInstall SDK's install-parameters listener (com.sh.sdk.shareinstall, not served by any registry; named by its obfuscated name): the member the older flow implements.
package com.sh.sdk.shareinstall.e;

/** Gets the parameters of the link the app was installed from (a JSON text). */
public interface b_2 {
    void a(String info);
}
