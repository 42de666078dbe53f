package com.gx.easttv.core_framework.easypermission;

/** A request held while its rationale shows: asked on, or given up (denied). */
public interface PermissionExecutor {
    void execute();

    void cancel();
}
