/*
 * Looks up GetPhotoActivity's three view fields by id in the given root view and assigns them, and
 * sets them back to null on unbind. findRequiredViewAsType throws if a view is missing or has the
 * wrong type.
 */
package icu.llo.pqpx.ui.photo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;

public class GetPhotoActivity_ViewBinding implements Unbinder {
    private GetPhotoActivity target;

    public GetPhotoActivity_ViewBinding(GetPhotoActivity target, View source) {
        this.target = target;

        target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.photo_root, "field 'mLlRoot'", LinearLayout.class);
        target.mTvChooseFromAlbum = Utils.findRequiredViewAsType(source, R.id.choose_from_album, "field 'mTvChooseFromAlbum'", TextView.class);
        target.mTvTakePhoto = Utils.findRequiredViewAsType(source, R.id.take_photo, "field 'mTvTakePhoto'", TextView.class);
    }

    @Override
    public void unbind() {
        GetPhotoActivity target = this.target;
        // A second unbind call throws, because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlRoot = null;
        target.mTvChooseFromAlbum = null;
        target.mTvTakePhoto = null;
    }
}
