/*
 * Binds MessageFragment's fourteen view fields to layout views by id and nulls them on unbind.
 * findRequiredViewAsType fails at once if an id is missing from the inflated layout or has a
 * different view type, and the message names the field. Layout ids and field types must therefore
 * change together.
 */
package icu.llo.pqpx.ui.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import icu.llo.pqpx.R;

public class MessageFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; a null here marks the bindings as already cleared.
   */
  private MessageFragment target;

  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    target.tv_select_all = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tv_select_all'", TextView.class);
    target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    // mRecyclerView takes the fragment_follow_xrecyerview id and llHeader the ll_new_matches id,
    // so renaming a layout id means updating this lookup as well.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_follow_xrecyerview, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    target.tv_read = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tv_read'", TextView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.ll_delete_read = Utils.findRequiredViewAsType(source, R.id.ll_delete_read, "field 'll_delete_read'", LinearLayout.class);
    target.rvNewMatches = Utils.findRequiredViewAsType(source, R.id.rv_new_matches, "field 'rvNewMatches'", RecyclerView.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_new_matches, "field 'llHeader'", LinearLayout.class);
    target.llPointContainer = Utils.findRequiredViewAsType(source, R.id.ll_point_container, "field 'llPointContainer'", LinearLayout.class);
    target.rlViewpager = Utils.findRequiredViewAsType(source, R.id.rl_viewpager, "field 'rlViewpager'", RelativeLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    // The field llPhone is bound to the tv_phone id as a TextView, which matches its declared type
    // in MessageFragment.
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'llPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    // A second unbind throws instead of repeating. Once the fields below are null, MessageFragment
    // code that may run later, such as refreshPhoneVisibility, must check them first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_select_all = null;
    target.tv_edit = null;
    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.tv_delete = null;
    target.tv_read = null;
    target.tv_message = null;
    target.ll_delete_read = null;
    target.rvNewMatches = null;
    target.llHeader = null;
    target.llPointContainer = null;
    target.rlViewpager = null;
    target.vp = null;
    target.llPhone = null;
  }
}
