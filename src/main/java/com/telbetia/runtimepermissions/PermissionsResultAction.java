package com.telbetia.runtimepermissions;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Callback of PermissionsManager: onGranted once every requested permission is granted, or
 * onDenied with the first one refused.
 */
public abstract class PermissionsResultAction {
    private final Set<String> permissions = new HashSet<>();

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    void registerPermissions(String[] perms) {
        Collections.addAll(permissions, perms);
    }

    /**
     * Takes one result. Returns true when the action is finished and can be dropped.
     */
    final synchronized boolean onResult(String permission, Permissions result) {
        if (!permissions.remove(permission)) {
            return false;
        }
        if (result == Permissions.DENIED) {
            onDenied(permission);
            return true;
        }
        if (permissions.isEmpty()) {
            onGranted();
            return true;
        }
        return false;
    }
}
