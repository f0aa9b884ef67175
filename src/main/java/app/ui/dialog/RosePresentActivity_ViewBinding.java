/*
 * Binds RosePresentActivity's tvDes and tvSure fields to their views and routes taps on tv_sure to
 * its onClick; unbind undoes this, and only once.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;

public class RosePresentActivity_ViewBinding implements Unbinder {
	private RosePresentActivity target;

	private View tvSureView;

	public RosePresentActivity_ViewBinding(final RosePresentActivity target, View source) {
		this.target = target;

		View view;
		// The required lookups throw if the id is missing from the layout or if the view has the
		// wrong type.
		target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
		target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
		tvSureView = view;
		// DebouncingOnClickListener drops taps that arrive too soon after one it has already
		// handled, so a double tap calls onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick();
			}
		});
	}

	@Override
	public void unbind() {
		RosePresentActivity target = this.target;
		// A second call to unbind fails here, because the first call cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvDes = null;
		target.tvSure = null;

		tvSureView.setOnClickListener(null);
		tvSureView = null;
	}
}
