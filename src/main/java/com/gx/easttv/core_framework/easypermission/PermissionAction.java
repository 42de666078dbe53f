package com.gx.easttv.core_framework.easypermission;

/** What runs once a request is answered, with the permissions it concerns. */
public interface PermissionAction<T> {
    void onAction(T data);
}
