package com.gx.easttv.core_framework.easypermission;

import android.content.Context;

/** Shows why the permissions are needed; the executor asks on or gives up. */
public interface PermissionRationale<T> {
    void showRationale(Context context, T data, PermissionExecutor executor);
}
