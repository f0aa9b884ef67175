/*
 * Reads the permission list from the launch parcelable and shows it. When "next" is pressed, it
 * asks the system for all listed permissions in one request. The result handler reports each name
 * to the callback in request order. Then finishWith ends the screen, gives the callback at most
 * one final onFinished or onClosed, and drops it. The callback is static, so setCallBack must run
 * before launch, and every instance of this screen shares it.
 */
package com.ellarex.library.permission;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellarex.library.R;
import com.ellarex.library.util.LaunchHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The permission dialog PermissionManager opens: it lists the permissions still missing, asks the
 * system for them on "next", and reports each one to the callback (granted or denied, with its
 * position in the list), then onFinished. Closing it (the close mark or back) reports onClosed.
 */
public class RequestPermissionActivity extends AppCompatActivity {

    /**
     * Lets onRequestPermissionsResult ignore results of requests this screen did not make.
     */
    private static final int REQUEST_CODE = 0x501;

    /**
     * Static so it carries over from the launcher to this activity; it is read for each result and
     * cleared in finishWith.
     */
    private static PermissionCallback sCallback;

    private List<PermissonItem> permissions;

    /**
     * Set by PermissionManager right before it launches this screen.
     */
    public static void setCallBack(PermissionCallback callback) {
        sCallback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is set, so this comes before
        // setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        PermissionParcelable params = LaunchHelper.getInstance().getParcelableExtra(this);
        // A missing parcelable or list becomes an empty list, which leads straight to finishing.
        permissions = params != null && params.permissonList != null ? params.permissonList : new ArrayList<PermissonItem>();
        if (permissions.isEmpty()) {
            // Nothing left to ask for (a single request carries no list).
            finishWith(false);
            return;
        }
        setContentView(R.layout.activity_request_permission);
        ((TextView) findViewById(R.id.permission_title)).setText(
                params != null && !TextUtils.isEmpty(params.title) ? params.title : "权限申请");
        ((TextView) findViewById(R.id.permission_description)).setText(
                params != null && !TextUtils.isEmpty(params.description) ? params.description : "为了正常使用，需要以下权限");
        RecyclerView list = findViewById(R.id.permission_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new PermissionAdapter(this, R.layout.item_permission, permissions));
        Button next = findViewById(R.id.permission_next);
        next.setText("下一步");
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every listed permission is requested, including any already granted; the list
                // order becomes the index reported later.
                String[] names = new String[permissions.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = permissions.get(i).permission;
                }
                ActivityCompat.requestPermissions(RequestPermissionActivity.this, names, REQUEST_CODE);
            }
        });
        findViewById(R.id.permission_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(true);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
        super.onRequestPermissionsResult(requestCode, names, results);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        PermissionCallback callback = sCallback;
        // Without a callback the results are dropped, but the screen still finishes below.
        if (callback != null) {
            for (int i = 0; i < names.length; i++) {
                // A name without a matching result counts as denied. Example: names CAMERA,
                // RECORD_AUDIO with results GRANTED, DENIED give onGuaranteed(CAMERA, 0), then
                // onDenied(RECORD_AUDIO, 1).
                if (i < results.length && results[i] == PackageManager.PERMISSION_GRANTED) {
                    callback.onGuaranteed(names[i], i);
                } else {
                    callback.onDenied(names[i], i);
                }
            }
        }
        // Reached for any result with this request code, so onFinished follows the per-permission
        // calls even when every one was denied.
        finishWith(false);
    }

    @Override
    public void onBackPressed() {
        // Back counts the same as the close mark: onClosed, with no per-permission reports.
        finishWith(true);
    }

    private void finishWith(boolean closed) {
        PermissionCallback callback = sCallback;
        // Cleared before calling out, so a later finishWith on this screen reports nothing more.
        sCallback = null;
        if (callback != null) {
            if (closed) {
                callback.onClosed();
            } else {
                callback.onFinished();
            }
        }
        finish();
    }
}
