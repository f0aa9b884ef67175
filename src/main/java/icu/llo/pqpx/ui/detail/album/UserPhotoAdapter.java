/*
 * Shows a user's photos in a RecyclerView list and, depending on the mode given at construction,
 * either marks photos by review status or lets the user replace a photo. convert passes each row
 * to bindPhoto. In upload mode a click on a photo opens the picture picker through
 * selectAndUpload, uploads the chosen file through ServerApi and changes the tapped image on
 * success. One loading dialog field is shared by showLoading and hideLoading around each upload.
 */
package icu.llo.pqpx.ui.detail.album;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.online.library.adapter.CommonRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;

import icu.llo.pqpx.R;
import icu.llo.pqpx.common.ImgUtils;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.model.UpLoadMyPhoto;
import icu.llo.pqpx.data.model.UserPhoto;
import icu.llo.pqpx.ui.photo.PhotoSelectActivity;
import icu.llo.pqpx.view.DialogLoading;

import java.io.File;

public class UserPhotoAdapter extends CommonRecyclerViewAdapter<UserPhoto> {

    /**
     * Holds the dialog shown during an upload; hideLoading dismisses it and sets it back to null.
     */
    private DialogLoading loadingDialog;

    // 0: only shows the review overlay; otherwise a click picks and uploads a new photo
    private int mode = 0;

    @Override
    public void convert(UserPhoto data, int position, RecyclerViewHolder holder) {
        bindPhoto(data, position, holder);
    }

    public UserPhotoAdapter(Context ctx, int layoutId,int mode) {
        super(ctx, layoutId);
        this.mode = mode;
    }

    public void bindPhoto(final UserPhoto item, int position, final RecyclerViewHolder holder) {
        if (item != null) {
            // In mode 0, status "1" hides the layer and any other non-empty status shows it; a
            // null or empty status leaves the layer's visibility as it was.
            if (mode == 0) {
                if (!TextUtils.isEmpty(item.getStatus())) {
                    if (item.getStatus().equals("1")) {
                        holder.getView(R.id.layout_layer).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.layout_layer).setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // In any nonzero mode the minimum-size image is loaded, and a new click listener
                // is set on every bind, replacing the one left by a recycled row.
                final ImageView photoView = (ImageView) holder.getView(R.id.item_photo_iv);
                ImgUtils.load(mContext, item.getFileUrlMinimum(), photoView);
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectAndUpload(photoView);
                    }
                });
            }
        }
    }

    public void selectAndUpload(final ImageView imageView) {

        PhotoSelectActivity.start(mContext, new PhotoSelectActivity.PictureSelectedListener() {
            @Override
            public void onPictureSelected(String filePath) {
                // An empty or null path starts no upload and shows no dialog.
                if (!TextUtils.isEmpty(filePath)) {
                    showLoading();
                    ServerApi.uploadPhoto(new File(filePath), false, new ResultCallback<UpLoadMyPhoto>() {
                        @Override
                        public void onResult(UpLoadMyPhoto result, boolean hasConnection) {
                            handleUploadResult(result, hasConnection);
                        }

                        public void handleUploadResult(UpLoadMyPhoto result, boolean hasConnection) {
                            // The dialog is hidden before the result is checked, so it closes both
                            // on success and on a null result.
                            hideLoading();
                            if (result != null) {
                                result.getUserPhoto();
                                imageView.setImageResource(R.drawable.icon_check_my);
                            }

                        }

                        @Override
                        public void onError(String error, boolean hasConnection) {
                            hideLoading();
                        }
                    });
                }
            }
        });

    }

    private void showLoading() {
        loadingDialog = DialogLoading.create(mContext).show();
    }

    /**
     * Checks isShowing, so a call with no dialog open, or with one already dismissed, does
     * nothing.
     */
    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
