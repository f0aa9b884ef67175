/*
 * Shows a list of photos followed by one add cell, and turns taps into EventBus events instead of
 * handling them itself. bind() replaces the whole list and redraws it. Every cell uses the same
 * layout, and onBindViewHolder decides by position whether a cell is a photo or the add cell.
 */
package icu.llo.pqpx.ui.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import icu.llo.pqpx.R;
import icu.llo.pqpx.data.model.UserPhoto;
import icu.llo.pqpx.event.AddOrDeletePhotoEvent;

/**
 * The application form's photo row: the user's photos, then one "add" cell. Tapping the add cell
 * posts AddOrDeletePhotoEvent(1), which adds an album photo (the first one too); a photo's delete
 * mark posts AddOrDeletePhotoEvent(2, the photo's guid).
 */
public class PhotoListAdapter extends RecyclerView.Adapter<PhotoListAdapter.Holder> {
    public static final int ADD_AVATAR = 0;
    public static final int ADD_PHOTO = 1;
    public static final int DELETE_PHOTO = 2;

    private final Context context;
    private final int layoutId;
    /**
     * The adapter's own copy of the bound list, so later changes to the caller's list are not seen
     * until bind() is called again.
     */
    private final List<UserPhoto> photos = new ArrayList<>();

    public PhotoListAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    /** How many photos the user has on the server: the add cell is the same whatever the count. */
    public void setPhotoCount(int photoCount) {
    }

    /**
     * A null list clears the photos, leaving only the add cell.
     */
    public void bind(List<UserPhoto> list) {
        photos.clear();
        if (list != null) {
            photos.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra cell is the add cell, so an empty list still shows one cell. With 3 photos
        // there are 4 cells: positions 0-2 are photos and 3 is the add cell.
        return photos.size() + 1;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Holders are reused between photo and add cells, so each branch resets the click
        // listeners and the delete visibility that the other branch sets.
        if (position < photos.size()) {
            final UserPhoto photo = photos.get(position);
            Glide.with(context).load(photo.getFileUrlMiddle()).into(holder.image);
            // Clears an add listener left over from when this holder was the add cell.
            holder.image.setOnClickListener(null);
            holder.delete.setVisibility(View.VISIBLE);
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The photo is captured at bind time, so the event carries the guid of the
                    // photo shown in this cell.
                    EventBus.getDefault().post(new AddOrDeletePhotoEvent(DELETE_PHOTO, photo.getGuid()));
                }
            });
        } else {
            // The add cell shows a fixed drawable and no delete mark.
            holder.image.setImageResource(R.drawable.gen_placeholder);
            holder.delete.setVisibility(View.GONE);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Adding needs no photo id, so 0 is sent.
                    EventBus.getDefault().post(new AddOrDeletePhotoEvent(ADD_PHOTO, 0));
                }
            });
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView delete;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_user_photo_iv);
            delete = itemView.findViewById(R.id.item_user_photo_delete);
        }
    }
}
