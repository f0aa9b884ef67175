/*
 * Connects EditinfoNewActivity's view fields to the views in a layout and routes taps on the photo
 * slots, their delete marks and the profile rows to one handler. The constructor does every lookup
 * at once, so each listed id must be present in source with the right type, or the lookup fails
 * there. unbind() clears the same fields and drops the target, and it can succeed only once.
 */
package icu.llo.pqpx.ui.detail;

import android.view.View;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import icu.llo.pqpx.R;
import icu.llo.pqpx.view.ToolbarLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * The view binding that ButterKnife's annotation processor makes for EditinfoNewActivity,
 * written out like the others, as the build runs no annotation processor.
 */
public class EditinfoNewActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind() can clear its fields; set to null there, which marks the binding as used
   * up.
   */
  private EditinfoNewActivity target;

  /**
   * source is the root searched for every id below; target receives both the views and the clicks.
   */
  public EditinfoNewActivity_ViewBinding(final EditinfoNewActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType fails here with a message naming the field when the id is missing or
    // the view has another type, so a layout change shows up at bind time rather than as a later
    // null.
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarLayout'", ToolbarLayout.class);
    target.editInfoTvNickname = Utils.findRequiredViewAsType(source, R.id.edit_info_tv_nickname, "field 'editInfoTvNickname'", TextView.class);
    target.editInfoRlNickname = Utils.findRequiredViewAsType(source, R.id.edit_info_rl_nickname, "field 'editInfoRlNickname'", RelativeLayout.class);
    // Gender gets a text field only: it has no row field and no click binding below, unlike
    // nickname, age and constellation.
    target.editInfoTvGender = Utils.findRequiredViewAsType(source, R.id.edit_info_tv_gender, "field 'editInfoTvGender'", TextView.class);
    target.editInfoTvAge = Utils.findRequiredViewAsType(source, R.id.edit_info_tv_age, "field 'editInfoTvAge'", TextView.class);
    // Row and text view are bound as separate fields, and each is also given its own click binding
    // further down.
    target.editInfoRlAge = Utils.findRequiredViewAsType(source, R.id.edit_info_rl_age, "field 'editInfoRlAge'", RelativeLayout.class);
    target.editInfoTvConstellation = Utils.findRequiredViewAsType(source, R.id.edit_info_tv_constellation, "field 'editInfoTvConstellation'", TextView.class);
    target.editInfoRlConstellation = Utils.findRequiredViewAsType(source, R.id.edit_info_rl_constellation, "field 'editInfoRlConstellation'", RelativeLayout.class);
    // Each of the six photo slots has an image and a matching delete mark, bound in pairs numbered
    // 1 to 6.
    target.editInfoPhoto1 = Utils.findRequiredViewAsType(source, R.id.edit_info_photo_1, "field 'editInfoPhoto1'", ImageView.class);
    target.editInfoPhotoDetele1 = Utils.findRequiredViewAsType(source, R.id.edit_info_photo_detele_1, "field 'editInfoPhotoDetele1'", ImageView.class);
    target.editInfoPhoto2 = Utils.findRequiredViewAsType(source, R.id.edit_info_photo_2, "field 'editInfoPhoto2'", ImageView.class);
    target.editInfoPhotoDetele2 = Utils.findRequiredViewAsType(source, R.id.edit_info_photo_detele_2, "field 'editInfoPhotoDetele2'", ImageView.class);
    target.editInfoPhoto3 = Utils.findRequiredViewAsType(source, R.id.edit_info_photo_3, "field 'editInfoPhoto3'", ImageView.class);
    target.editInfoPhotoDetele3 = Utils.findRequiredViewAsType(source, R.id.edit_info_photo_detele_3, "field 'editInfoPhotoDetele3'", ImageView.class);
    target.editInfoPhoto4 = Utils.findRequiredViewAsType(source, R.id.edit_info_photo_4, "field 'editInfoPhoto4'", ImageView.class);
    // The numbering of the field and the id always match, so slot n's delete mark pairs with slot
    // n's photo.
    target.editInfoPhotoDetele4 = Utils.findRequiredViewAsType(source, R.id.edit_info_photo_detele_4, "field 'editInfoPhotoDetele4'", ImageView.class);
    target.editInfoPhoto5 = Utils.findRequiredViewAsType(source, R.id.edit_info_photo_5, "field 'editInfoPhoto5'", ImageView.class);
    target.editInfoPhotoDetele5 = Utils.findRequiredViewAsType(source, R.id.edit_info_photo_detele_5, "field 'editInfoPhotoDetele5'", ImageView.class);
    target.editInfoPhoto6 = Utils.findRequiredViewAsType(source, R.id.edit_info_photo_6, "field 'editInfoPhoto6'", ImageView.class);
    target.editInfoPhotoDetele6 = Utils.findRequiredViewAsType(source, R.id.edit_info_photo_detele_6, "field 'editInfoPhotoDetele6'", ImageView.class);
    // The root LinearLayout is bound like the rest but gets no click binding.
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.m_ll_root, "field 'mLlRoot'", LinearLayout.class);
    // Each click binding looks the view up again by id and passes the tapped view to
    // onViewClicked, which must tell the cases apart by v's id. DebouncingOnClickListener ignores
    // taps that come after one it has just handled, until the main thread re-enables it, so a
    // quick double tap acts once.
    Utils.findRequiredView(source, R.id.edit_info_photo_1, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // v is the view that was tapped, here the first photo slot.
        target.onViewClicked(v);
      }
    });
    // Photos 2 to 6 repeat the same pattern with their own ids, all reaching the same handler.
    Utils.findRequiredView(source, R.id.edit_info_photo_2, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.edit_info_photo_3, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.edit_info_photo_4, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.edit_info_photo_5, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.edit_info_photo_6, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The delete marks also go to onViewClicked, so the handler has to separate a delete from an
    // open by the view's id.
    Utils.findRequiredView(source, R.id.edit_info_photo_detele_1, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.edit_info_photo_detele_2, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.edit_info_photo_detele_3, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.edit_info_photo_detele_4, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.edit_info_photo_detele_5, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.edit_info_photo_detele_6, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both the row and its text view are bound for nickname, age and constellation, so a tap on
    // either reaches onViewClicked, with a different v in each case.
    Utils.findRequiredView(source, R.id.edit_info_rl_nickname, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The text view sits inside or beside the row, and its id must be handled alongside the row's
    // id.
    Utils.findRequiredView(source, R.id.edit_info_tv_nickname, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.edit_info_rl_age, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.edit_info_tv_age, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Constellation follows the same row-plus-text pattern as nickname and age.
    Utils.findRequiredView(source, R.id.edit_info_rl_constellation, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    Utils.findRequiredView(source, R.id.edit_info_tv_constellation, "method 'onViewClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Releases the views so the activity holds no references to them after its layout is gone.
   */
  @Override
  public void unbind() {
    // A second unbind() fails here, because the first one set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Fields are cleared in the same order they were bound, one for each field assigned in the
    // constructor.
    target.toolbarLayout = null;
    target.editInfoTvNickname = null;
    target.editInfoRlNickname = null;
    target.editInfoTvGender = null;
    target.editInfoTvAge = null;
    target.editInfoRlAge = null;
    target.editInfoTvConstellation = null;
    target.editInfoRlConstellation = null;
    target.editInfoPhoto1 = null;
    target.editInfoPhotoDetele1 = null;
    target.editInfoPhoto2 = null;
    target.editInfoPhotoDetele2 = null;
    target.editInfoPhoto3 = null;
    target.editInfoPhotoDetele3 = null;
    target.editInfoPhoto4 = null;
    target.editInfoPhotoDetele4 = null;
    target.editInfoPhoto5 = null;
    target.editInfoPhotoDetele5 = null;
    target.editInfoPhoto6 = null;
    target.editInfoPhotoDetele6 = null;
    target.mLlRoot = null;
    // Dropping target releases the activity and arms the check at the top for any further call.
    target = null;
  }
}
