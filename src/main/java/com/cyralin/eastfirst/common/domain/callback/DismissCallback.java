package com.cyralin.eastfirst.common.domain.callback;

/**
 * Told when a view or dialog has been dismissed.
 */
public interface DismissCallback {
    void onDismiss();
}
