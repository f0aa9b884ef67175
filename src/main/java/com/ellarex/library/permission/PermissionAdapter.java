/*
 * Binds each PermissonItem's display name into the permission_name view of a row in a list adapter
 * built on CommonRecyclerViewAdapter. The layout id given to the constructor must contain that
 * view, and null items are skipped.
 */
package com.ellarex.library.permission;

import android.content.Context;

import com.ellarex.library.R;
import com.online.library.adapter.CommonRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;

import java.util.List;

public class PermissionAdapter extends CommonRecyclerViewAdapter<PermissonItem> {

    public PermissionAdapter(Context context, int layoutId, List<PermissonItem> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(PermissonItem item, int position, RecyclerViewHolder holder) {
        if (item != null) {
            holder.setText(R.id.permission_name, item.permissionName);
        }
    }
}
