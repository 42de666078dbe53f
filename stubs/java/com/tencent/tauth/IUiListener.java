// Stand-in for the QQ Connect SDK's com.tencent.tauth.IUiListener (not served by any registry).
package com.tencent.tauth;

/** What a QQ request ends with. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
