/*
 * Connects WithdrawToAlipayActivity's annotated view fields to the views in a layout, and clears
 * them again, under ButterKnife's Unbinder contract. The constructor looks up each id under the
 * given root view and assigns the result to the activity. unbind drops the activity reference and
 * sets all five fields to null.
 */
package icu.llo.pqpx.ui.personalcenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import icu.llo.pqpx.R;

public class WithdrawToAlipayActivity_ViewBinding implements Unbinder
{
	private WithdrawToAlipayActivity activity;

	public WithdrawToAlipayActivity_ViewBinding(WithdrawToAlipayActivity paramActivity, View paramView)
	{
		this.activity = paramActivity;
		// findRequiredViewAsType fails if the id is absent or the view is not of the given class.
		// The quoted field name is used in that error message.
		paramActivity.iv_back=Utils.findRequiredViewAsType(paramView,R.id.tixian_detail_activity_iv_back,"field 'iv_back'", ImageView.class);
		paramActivity.tv_desc=Utils.findRequiredViewAsType(paramView,R.id.tixian_detail_activity_tv_desc,"field 'tv_desc'",TextView.class);
		paramActivity.et_name=Utils.findRequiredViewAsType(paramView,R.id.tixian_detail_activity_et_name,"field 'et_name'",EditText.class);
		paramActivity.et_account=Utils.findRequiredViewAsType(paramView, R.id.tixian_detail_activity_et_account, "field 'et_account'", EditText.class);
		paramActivity.btn_save=Utils.findRequiredViewAsType(paramView, R.id.tixian_detail_activity_btn_save, "field 'btn_save'", Button.class);
	}

	@Override
	public void unbind()
	{
		WithdrawToAlipayActivity localWithdrawToAlipayActivity = this.activity;
		// A second unbind finds the reference already null and throws.
		if (localWithdrawToAlipayActivity == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.activity = null;
		localWithdrawToAlipayActivity.iv_back = null;
		localWithdrawToAlipayActivity.tv_desc = null;
		localWithdrawToAlipayActivity.et_name = null;
		localWithdrawToAlipayActivity.et_account = null;
		localWithdrawToAlipayActivity.btn_save = null;
	}
}
