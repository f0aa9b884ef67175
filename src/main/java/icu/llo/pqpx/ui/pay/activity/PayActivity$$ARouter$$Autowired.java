/*
 * ARouter injector for PayActivity: inject casts the target to PayActivity, looks up the
 * SerializationService through ARouter, then copies the "payParams" parcelable extra of the
 * activity's intent into payInfo.
 */
package icu.llo.pqpx.ui.pay.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;


  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PayActivity substitute = (PayActivity)target;
    substitute.payInfo = substitute.getIntent().getParcelableExtra("payParams");
  }
}
