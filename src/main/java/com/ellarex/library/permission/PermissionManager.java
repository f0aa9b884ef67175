/*
 * Gathers runtime permissions to ask for and, for those not yet granted, starts
 * RequestPermissionActivity with a PermissionParcelable describing them. Callers configure the
 * single shared instance through the chaining title, description, permissions and addPermission
 * methods, then call checkMutiPermission or checkSinglePermission. Results come back on the
 * PermissionCallback, which is handed to the activity before launch. Configuration lives on the
 * singleton, so the title, description and list stay set for later checks until they are replaced.
 */
package com.ellarex.library.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.ellarex.library.util.LaunchHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class PermissionManager {
    private List<PermissonItem> mPermissionList;
    private Context mContext;
    private String mTitle;
    private String mDescription;

    private volatile static PermissionManager sPermissionManager;

    private PermissionManager(Context context) {
        mContext = context;
    }

    public static PermissionManager getInstance(Context context) {
        if (sPermissionManager == null) {
            synchronized (PermissionManager.class) {
                if (sPermissionManager == null) {
                    // Stores the application context so the long-lived singleton does not keep an
                    // activity alive. The first caller's context serves every later call.
                    sPermissionManager = new PermissionManager(context.getApplicationContext());
                }
            }
        }
        return sPermissionManager;
    }

    public PermissionManager title(String title) {
        mTitle = title;
        return this;
    }

    public PermissionManager description(String description) {
        mDescription = description;
        return this;
    }

    /**
     * The given list is kept by reference, so checkMutiPermission later removes granted entries
     * from the caller's own list. A null argument becomes an empty list.
     */
    public PermissionManager permissions(List<PermissonItem> permissionList) {
        if (null == permissionList) {
            permissionList = new ArrayList<>();
        }
        mPermissionList = permissionList;
        return this;
    }

    /**
     * Duplicates are matched on the permission string: adding a second item for a permission
     * already listed leaves the list size unchanged. Items already in the list need a non-null
     * permission for the comparison.
     */
    public PermissionManager addPermission(PermissonItem permissonItem) {
        if (null == mPermissionList) {
            mPermissionList = new ArrayList<>();
        }
        if (null == permissonItem) {
            throw new IllegalArgumentException("You cannot set a null PermissonItem to check.");
        }
        // skip items whose permission is already in the list
        if (mPermissionList.size() > 0) {
            boolean isExsited = false;
            for (PermissonItem item : mPermissionList) {
                if (item.permission.equals(permissonItem.permission)) {
                    isExsited = true;
                    break;
                }
            }
            if (!isExsited) {
                mPermissionList.add(permissonItem);
            }
        } else {
            mPermissionList.add(permissonItem);
        }
        Log.e("mPermissionList", "mPermissionList==" + mPermissionList.size() + "====" + mPermissionList.toString());
        return this;
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void checkMutiPermission(PermissionCallback callback) {
        // Before Android 6.0 permissions are granted at install time, so nothing is asked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onFinished();
            return;
        }
        if (mPermissionList != null && mPermissionList.size() > 0) {
            // Removing through the iterator drops granted entries in place without a
            // ConcurrentModificationException. For example, three items with one already granted
            // leave two to request.
            ListIterator<PermissonItem> it = mPermissionList.listIterator();
            while (it.hasNext()) {
                PermissonItem item = it.next();
                if (checkPermission(mContext, item.permission)) {
                    it.remove();
                }
            }
        }
        if (mPermissionList != null && mPermissionList.size() > 0) {
            showRequestDialog(callback, 2);
        } else {
            callback.onFinished();
        }
    }

    public void checkSinglePermission(String permission, PermissionCallback callback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onGuaranteed(permission, 0);
            return;
        }
        if (checkPermission(mContext, permission)) {
            callback.onGuaranteed(permission, 0);
        } else {
            // The list is cleared so the type 1 request carries no leftover items from an earlier
            // multi check.
            mPermissionList = null;
            showRequestDialog(callback, 1);
        }
    }

    private static void requestPermission(Context context) {

    }

    private void showRequestDialog(PermissionCallback callback, int type) {
        // The callback is set before launch because only the parcelable, not the callback, travels
        // in the intent.
        RequestPermissionActivity.setCallBack(callback);
        PermissionParcelable parcelable = new PermissionParcelable();
        parcelable.type = type;
        parcelable.title = mTitle;
        parcelable.description = mDescription;
        parcelable.permissonList = mPermissionList;
        Log.e("mPermissionList====1", "mPermissionList==" + (mPermissionList == null ? 0 : mPermissionList.size()) + "====" + mPermissionList);
        LaunchHelper.getInstance().launch(mContext, RequestPermissionActivity.class, parcelable);
    }
}
