/*
 * Fills a ChatActivity's chatParams from the "chatParams" string extra of its launching intent,
 * parsing it into a CallEndEvent with the ARouter serialization service that is looked up on each
 * injection. Without that service the field is left unchanged and only an error is logged.
 */
package app.ui.chat;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import icu.llo.pqpx.app.CallArgs.CallEndEvent;

public class ChatActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChatActivity substitute = (ChatActivity)target;
    if (null != serializationService) {
      // The anonymous TypeWrapper subclass carries the full generic type, so the parser knows to
      // build a CallEndEvent.
      substitute.chatParams = (CallEndEvent)serializationService.parseObject(substitute.getIntent().getStringExtra("chatParams"), new TypeWrapper<CallEndEvent>(){}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'chatParams' in class 'ChatActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
