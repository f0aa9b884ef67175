/*
 * Requests Android runtime permissions through a builder: permission expands group names into
 * single permissions, callback sets the receiver, and request compares them with what the top
 * activity from ActivityStack holds. If nothing is missing the callback gets onGranted at once,
 * and if there is no usable FragmentActivity it gets onDenied. Otherwise a RequestFragment asks
 * the system, sorts the answer, reports it and removes itself. checkPermission wraps this for a
 * fixed pair of permissions behind a boolean callback.
 */
package com.online.library.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Runtime permission requests. The request runs through a view-less fragment added to the top
 * activity, which receives the system's answer and reports it to the callback.
 * <pre>
 * PermissionUtils.permission(Manifest.permission_group.CAMERA).callback(cb).request();
 * </pre>
 */
public final class PermissionUtils {

    /**
     * onGranted receives every requested permission; onDenied gets the never-ask-again subset
     * first and all denied permissions second.
     */
    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }

    public interface Callback {
        void onResult(boolean granted);
    }

    /**
     * What checkPermission asks for: the phone state and storage the push service needs.
     */
    private static final String[] PUSH_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Requested permissions in first-seen order without duplicates; the RequestFragment receives
     * this same list object.
     */
    private final List<String> mPermissions;
    private FullCallback mCallback;

    private PermissionUtils(String... permissions) {
        // A LinkedHashSet drops duplicates and keeps order: the STORAGE group followed by
        // WRITE_EXTERNAL_STORAGE yields READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE.
        Set<String> set = new LinkedHashSet<>();
        for (String permission : permissions) {
            set.addAll(expandGroup(permission));
        }
        mPermissions = new ArrayList<>(set);
    }

    /**
     * Permissions or permission groups (Manifest.permission_group.*) to request.
     */
    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    public PermissionUtils callback(FullCallback callback) {
        mCallback = callback;
        return this;
    }

    /**
     * Asks for the missing permissions from the top activity. Everything already granted (or a
     * release before runtime permissions) reports onGranted at once.
     */
    public void request() {
        Activity top = ActivityStack.getTopActivity();
        // With no tracked activity the application context only serves the check; if anything is
        // missing, the request then ends in onDenied below.
        Context context = top != null ? top : ContextHolder.getContext();
        List<String> missing = new ArrayList<>();
        for (String permission : mPermissions) {
            if (!isGranted(context, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (mCallback != null) {
                // onGranted gets a copy, so the callback can change the list without touching
                // mPermissions.
                mCallback.onGranted(new ArrayList<>(mPermissions));
            }
            return;
        }
        if (!(top instanceof FragmentActivity) || top.isFinishing()) {
            // No screen to ask from: report the current state.
            if (mCallback != null) {
                mCallback.onDenied(new ArrayList<String>(), missing);
            }
            return;
        }
        // The fields are set directly rather than through arguments, so a fragment the system
        // recreates finds them null, which its onCreate handles.
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = mPermissions;
        fragment.callback = mCallback;
        ((FragmentActivity) top).getSupportFragmentManager().beginTransaction()
                .add(fragment, RequestFragment.TAG).commitAllowingStateLoss();
    }

    /**
     * Checks (and with request, asks for) the permissions the push service needs. The callback
     * gets true only when all are granted.
     */
    public static void checkPermission(Activity activity, final Callback callback, boolean request) {
        // Without request it only checks: granted starts true and any missing permission turns it
        // false, so phone state granted but storage denied gives false.
        if (!request) {
            boolean granted = true;
            for (String permission : PUSH_PERMISSIONS) {
                granted &= isGranted(activity, permission);
            }
            if (callback != null) {
                callback.onResult(granted);
            }
            return;
        }
        // With request, onGranted maps to true and any denial to false; the callback runs when the
        // system answers, or at once when request returns early.
        permission(PUSH_PERMISSIONS).callback(new FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                if (callback != null) {
                    callback.onResult(true);
                }
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        }).request();
    }

    private static boolean isGranted(Context context, String permission) {
        // Below Android 6.0 permissions are granted at install time, so each one counts as
        // granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static List<String> expandGroup(String permission) {
        // Only these five groups are expanded; any other string, single permission or group,
        // passes through unchanged.
        switch (permission) {
            case Manifest.permission_group.CAMERA:
                return Arrays.asList(Manifest.permission.CAMERA);
            case Manifest.permission_group.STORAGE:
                return Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            case Manifest.permission_group.MICROPHONE:
                return Arrays.asList(Manifest.permission.RECORD_AUDIO);
            case Manifest.permission_group.LOCATION:
                return Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            case Manifest.permission_group.PHONE:
                return Arrays.asList(Manifest.permission.READ_PHONE_STATE);
            default:
                return Arrays.asList(permission);
        }
    }

    /**
     * Asks once when created, reports the answer and removes itself.
     */
    public static class RequestFragment extends Fragment {
        static final String TAG = "PermissionUtils";
        private static final int REQUEST_CODE = 0x5A;

        List<String> permissions;
        FullCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Recreated by the system after the request was made: nothing left to report to.
                remove();
                return;
            }
            // The request starts as soon as the fragment is created; the system's answer arrives
            // in onRequestPermissionsResult.
            requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            // Results carrying another request code belong to other requests of the host and are
            // ignored.
            if (requestCode != REQUEST_CODE) {
                return;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            List<String> deniedForever = new ArrayList<>();
            // Each requested permission is checked again here instead of reading the results
            // array.
            for (String permission : permissions) {
                if (isGranted(requireContext(), permission)) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                    // A denied permission for which no rationale would be shown counts as denied
                    // forever, so deniedForever is always a subset of denied.
                    if (!shouldShowRequestPermissionRationale(permission)) {
                        deniedForever.add(permission);
                    }
                }
            }
            if (callback != null) {
                // onGranted only when every requested permission is granted; a partial grant
                // reports onDenied, and the granted list is not passed on.
                if (denied.isEmpty()) {
                    callback.onGranted(granted);
                } else {
                    callback.onDenied(deniedForever, denied);
                }
            }
            remove();
        }

        private void remove() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
