package icu.llo.pqpx.event;

/*
* 注册登入成功通知
* */
public class RegisterAndLoginFinish {
}
