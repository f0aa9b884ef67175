/*
 * Results of a permission request: per-permission grant or denial, close, and finish.
 */
package com.ellarex.library.permission;

public interface PermissionCallback {
    void onGuaranteed(String permission, int position);

    void onDenied(String permission, int position);

    void onClosed();

    void onFinished();
}
