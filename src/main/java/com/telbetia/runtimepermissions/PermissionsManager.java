/*
 * A process-wide singleton keeps the actions that are waiting on permission answers. A request
 * first drops the permissions already granted. If none remain, the action succeeds at once.
 * Otherwise the action registers the missing ones, joins the pending list, and the system dialog
 * is shown. notifyPermissionsChange feeds each answer to every pending action and drops those that
 * report they are done.
 */
package com.telbetia.runtimepermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Asks for the runtime permissions that are not granted yet and calls the action once the answer
 * is forwarded through notifyPermissionsChange (from onRequestPermissionsResult).
 */
public class PermissionsManager {
    /**
     * One code serves all requests, because answers are matched to actions by permission name, not
     * by request code.
     */
    private static final int REQUEST_CODE = 1;
    private static PermissionsManager instance;
    private final List<PermissionsResultAction> pendingActions = new ArrayList<>();

    public static synchronized PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    /**
     * Permissions already granted are never asked again. When nothing is missing, action.onGranted
     * runs at once on the calling thread.
     */
    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions, PermissionsResultAction action) {
        String[] missing = getMissing(activity, permissions);
        if (missing.length == 0) {
            action.onGranted();
            return;
        }
        addPending(missing, action);
        ActivityCompat.requestPermissions(activity, missing, REQUEST_CODE);
    }

    public synchronized void requestPermissionsIfNecessaryForResult(Fragment fragment, String[] permissions, PermissionsResultAction action) {
        // Checks against the fragment's activity but asks through the fragment, so the answer
        // arrives in the fragment's onRequestPermissionsResult.
        String[] missing = getMissing(fragment.getActivity(), permissions);
        if (missing.length == 0) {
            action.onGranted();
            return;
        }
        addPending(missing, action);
        fragment.requestPermissions(missing, REQUEST_CODE);
    }

    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        // Stops at the shorter array. Both arrays are empty when the system interrupts the
        // request, and then no action is touched.
        for (int i = 0; i < permissions.length && i < results.length; i++) {
            Permissions result = results[i] == PackageManager.PERMISSION_GRANTED ? Permissions.GRANTED : Permissions.DENIED;
            Iterator<PermissionsResultAction> iterator = pendingActions.iterator();
            while (iterator.hasNext()) {
                // An action is removed when onResult returns true. iterator.remove allows that
                // removal during the loop without ConcurrentModificationException.
                if (iterator.next().onResult(permissions[i], result)) {
                    iterator.remove();
                }
            }
        }
    }

    private void addPending(String[] missing, PermissionsResultAction action) {
        action.registerPermissions(missing);
        pendingActions.add(action);
    }

    private static String[] getMissing(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Keeps the caller's order among the permissions that still need asking.
        return missing.toArray(new String[0]);
    }
}
