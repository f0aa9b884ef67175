/*
 * Shows a dialog in which the user types a short text or records a voice clip as an auto-reply,
 * tags it with one of two radio choices, and submits it through ServerApi. setContext must run
 * before recordAndMsgShow: it keeps the Context, builds the recording popup once and sets the
 * directory that recordings go into, while recordAndMsgShow inflates the dialog and wires every
 * listener. Pressing the record button starts RecordUtil and two Handler timers that grow
 * mRecordDuration, and dragging upward marks the take as canceled. On release the file is deleted,
 * or a take that passes the duration checks is shown as a playable row. Confirm uploads the text
 * or the file and posts a ReplyEvent when the server reports success.
 */
package icu.llo.pqpx.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ellarex.library.util.FileUtil;
import com.ellarex.library.util.ToastUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.data.api.ServerApi;
import icu.llo.pqpx.data.api.ResultCallback;
import icu.llo.pqpx.data.model.HostAutoReplyBean;
import icu.llo.pqpx.event.ReplyEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One instance holds the recording state for one dialog at a time: the view fields are overwritten
 * on each recordAndMsgShow call, so listeners from an earlier dialog read the newest views.
 */
public class AutoReplyDialog {

    //聊天录制声音动画
    private static AnimationDrawable animationDrawable;

    /**
     * Static, like animationDrawable, so the frame animations are shared by every instance; each
     * start method replaces the one stored here.
     */
    private static AnimationDrawable soundanimationDrawable;

    /**
     * True from startRecord until the take is stopped or canceled; the 250 ms tick in
     * handleAsyncTask keeps rescheduling itself only while this holds.
     */
    private boolean mIsRecording;
    PopupWindow mRecordPopupWindow;
    private String mRecordDirectory;
    /**
     * Set by handleTouchEventMove while the finger is more than 100 px above the button; read on
     * ACTION_UP to choose between cancelRecord and stopRecordAndSend.
     */
    private boolean mIsRecordCanceled;
    /**
     * Full path of the latest take, directory plus time-based name with .aac; it is reused by
     * playback, the upload and the delete in the text-mode switch.
     */
    private String mRecordOutputPath;
    /**
     * Grows by 250 per message 0 tick and by 1 per message 666 tick, so it counts roughly
     * milliseconds; stopRecordAndSend and the upload divide it by 1000 to get seconds.
     */
    private long mRecordDuration;
    private final long mRefreshInterval = 250;//刷新录音状态间隔
    /**
     * 录音计时器
     */
    private Handler mHandler;

    ImageView iv_dismiss;

    ImageView iv_switch;

    Button btn_record;
    EditText et_msg;

    RadioGroup radioGroup;

    RadioButton rb1;

    RadioButton rb2;

    Button btn_sure;

    FrameLayout framelayout_et;


    //录制语音
    LinearLayout ll_record_voice;
    ImageView iv_sound_voice;
    TextView tv_time_voice;
    LinearLayout ll_dialog;

    TextView tv_number;



    private Context context;

    /**
     * The Handler is bound to the looper of the thread that builds this object, so construct it on
     * the main thread; its callbacks run there and may touch views.
     */
    public AutoReplyDialog(){
        mHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message 666 is the one-second counter started on ACTION_DOWN and removed on
                // ACTION_UP; every other code goes to handleAsyncTask.
                if(msg.what == 666){
                    mRecordDuration = mRecordDuration+1;
                    mHandler.sendEmptyMessageDelayed(666, 1000);
                }else {
                    handleAsyncTask(msg);
                }
            }
        };
    }

    /**
     * Message 0 is the recording tick scheduled by startRecord; message 1 stops the recorder and
     * resets the duration to 0.
     */
    private void handleAsyncTask(Message msg) {

        switch (msg.what) {
            case 0:
                // The tick ends itself once mIsRecording is false, so no removeMessages call is
                // needed for code 0.
                if (mIsRecording) {
                    mRecordDuration += mRefreshInterval;
                    mHandler.sendEmptyMessageDelayed(0, mRefreshInterval);
                }
                break;
            case 1:
                RecordUtil.getInstance().stopRecord();
                mRecordDuration = 0;
                break;
        }
    }


    /**
     * Creates the popup only on the first call, so later calls keep the first Context's popup
     * view. The directory is recomputed on every call and ends with a separator, so a file name
     * can be appended directly.
     */
    public void setContext(Context context){
        this.context=context;
        if (mRecordPopupWindow == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.popup_chat_record, null);
            mRecordPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            mRecordPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            mRecordPopupWindow.setClippingEnabled(true);
        }
        mRecordDirectory = FileUtil.getExternalFilesDir(Environment.DIRECTORY_MUSIC) + File.separator;
    }

    /**
     * 1 preselects the first radio button; any other value preselects the second.
     */
    private int checkItem=1;

    public void setCheckItem(int checkItem){
        this.checkItem=checkItem;
    }

    /**
     * Needs setContext first, because context, mRecordPopupWindow and mRecordDirectory are all
     * read here and in the listeners.
     */
    public void recordAndMsgShow(){
        Dialog bottomDialog = new Dialog(context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_record_and_msg, null);
        bottomDialog.setContentView(contentView);

        iv_dismiss=contentView.findViewById(R.id.recordAndMsg_dialog_iv_dismiss);
        ll_record_voice=contentView.findViewById(R.id.ll_record_voice);
        ll_dialog=contentView.findViewById(R.id.ll_dialog);
        iv_sound_voice=contentView.findViewById(R.id.iv_sound_voice);
        tv_time_voice=contentView.findViewById(R.id.tv_time_voice);
        iv_switch=contentView.findViewById(R.id.record_msg_chat_switch);
        btn_record=contentView.findViewById(R.id.record_msg_chat_voice);
        et_msg=contentView.findViewById(R.id.record_msg_text_input);
        radioGroup=contentView.findViewById(R.id.record_msg_rg);
        rb1=contentView.findViewById(R.id.record_msg_rb1);
        rb2=contentView.findViewById(R.id.record_msg_rb2);
        btn_sure=contentView.findViewById(R.id.record_msg_btn_sure);
        framelayout_et=contentView.findViewById(R.id.framelayout_et);

        tv_number=contentView.findViewById(R.id.tv_number);
        // The checked button is drawn in main_color and the other in main_gray; the change
        // listener below keeps that pairing.
        if(checkItem==1){
            rb1.setChecked(true);
            rb1.setTextColor(context.getResources().getColor(R.color.main_color));
            rb2.setTextColor(context.getResources().getColor(R.color.main_gray));
        }else {
            rb2.setChecked(true);
            rb2.setTextColor(context.getResources().getColor(R.color.main_color));
            rb1.setTextColor(context.getResources().getColor(R.color.main_gray));
        }


        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.record_msg_rb1:
                        rb1.setChecked(true);
                        rb2.setChecked(false);
                        rb1.setTextColor(context.getResources().getColor(R.color.main_color));
                        rb2.setTextColor(context.getResources().getColor(R.color.main_gray));
                        break;
                    case R.id.record_msg_rb2:
                        rb1.setChecked(false);
                        rb2.setChecked(true);
                        rb2.setTextColor(context.getResources().getColor(R.color.main_color));
                        rb1.setTextColor(context.getResources().getColor(R.color.main_gray));
                        break;
                }
            }
        });

        // A tap on the dialog body hides the soft keyboard opened by et_msg.
        ll_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            }
        });

        et_msg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 40, for example typing "hello" shows "5/40".
                tv_number.setText(s.length()+"/40");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        iv_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state of iv_switch is the mode flag: selected means voice, and
                // btn_sure reads it to pick the voice or text upload.
                iv_switch.setSelected(!iv_switch.isSelected());
                if (iv_switch.isSelected()) {
                    btn_record.setVisibility(View.VISIBLE);
                    btn_record.setText(context.getString(R.string.chat_press_to_speak));
                    framelayout_et.setVisibility(View.GONE);
                    et_msg.setEnabled(false);
                } else {
                    framelayout_et.setVisibility(View.VISIBLE);
                    et_msg.setEnabled(true);
                    btn_record.setVisibility(View.GONE);
                    ll_record_voice.setVisibility(View.GONE);

                    //点击文字，把录制的语音清空
                    if(!TextUtils.isEmpty(mRecordOutputPath)){
                        File file = new File(mRecordOutputPath);
                        if(file.exists()){
                            file.delete();
                        }
                    }
                }
            }
        });

        // Rebuilds the wave animation on every tap, then plays the current take; the player
        // callbacks stop the animation when playback completes or pauses.
        ll_record_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVoiceAnimation(iv_sound_voice,context);
                if(soundanimationDrawable!=null){
                    soundanimationDrawable.start();
                }
                RecordUtil.getInstance().play(mRecordOutputPath, new RecordUtil.OnPlayerListener() {
                    @Override
                    public void onCompleted() {
                        soundanimationDrawable.stop();
                    }

                    @Override
                    public void onPaused() {
                        soundanimationDrawable.stop();
                    }
                });

            }
        });

        // Returns true for every event so the button keeps receiving the MOVE and UP events of the
        // gesture.
        btn_record.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    //当手指按下的时候
                    case MotionEvent.ACTION_DOWN:
                        btn_record.setText(R.string.chat_loose_to_end);
                        showRecordPopupWindow(1, mRecordPopupWindow, context);
                        startRecord();
                        mIsRecordCanceled = false;
                        // Reset after startRecord, which also zeroes it, so both timers start from
                        // 0 for this press.
                        mRecordDuration = 0;
                        if(animationDrawable != null) {
                            animationDrawable.start();
                        }
                        // Starts the one-second counter; ACTION_UP removes it with
                        // removeMessages(666).
                        mHandler.sendEmptyMessageDelayed(666, 1000);
                        break;
                    //当手指在Button控件上移动的时候
                    case MotionEvent.ACTION_MOVE:
                        if(animationDrawable != null && animationDrawable.isRunning()) {
                            animationDrawable.stop();
                        }
                        // Chooses the cancel or recording state from the finger height on each
                        // move.
                        handleTouchEventMove(event, ll_dialog);
                        break;
                    //当手指离开屏幕的时候
                    case MotionEvent.ACTION_UP:
                        btn_record.setText(context.getString(R.string.chat_press_to_speak));
                        // Type 0 hides both popup panels before the popup is dismissed just below.
                        showRecordPopupWindow(0, mRecordPopupWindow, context);
                        if(mRecordPopupWindow != null && mRecordPopupWindow.isShowing()) {
                            mRecordPopupWindow.dismiss();
                        }
                        // A canceled take is deleted; otherwise stopRecordAndSend checks the
                        // duration and either keeps or deletes the file.
                        if(mIsRecordCanceled) {//录制取消
                            cancelRecord();
                        }else {
                            stopRecordAndSend();
                        }
                        mHandler.removeMessages(666);
                        if(animationDrawable != null && animationDrawable.isRunning()) {
                            animationDrawable.stop();
                        }
                        break;
                }
                return true;
            }
        });

        // The button is disabled first so that repeated taps cannot send twice while a request is
        // pending; every failure path below turns it back on.
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_sure.setEnabled(false);
                if(iv_switch.isSelected()){//语音

                    if(mRecordOutputPath!=null){
                        File file=null;
                        try{
                            file=new File(mRecordOutputPath);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        if(file.exists()){
                            // The first radio button sends "1", the second "2"; the duration goes
                            // as whole seconds, for example 4002 becomes "4".
                            ServerApi.addAudioAutoReply(rb1.isChecked()?"1":"2",String.valueOf(mRecordDuration/1000), file, new ResultCallback<HostAutoReplyBean>() {
                                @Override
                                public void onResult(HostAutoReplyBean data, boolean fromCache) {
                                    // Only "1" closes the dialog and broadcasts ReplyEvent so
                                    // listeners can reload; "-11" shows the server message and
                                    // allows another try.
                                    if(data.getIsSucceed().equals("1")){
                                        EventBus.getDefault().post(new ReplyEvent());
                                        bottomDialog.dismiss();
                                    }else if(data.getIsSucceed().equals("-11")){
                                        ToastUtil.show(data.getMsg());
                                        btn_sure.setEnabled(true);
                                    }
                                }

                                @Override
                                public void onError(String errorMsg, boolean isError) {
                                    btn_sure.setEnabled(true);
                                    ToastUtil.show( TextUtils.isEmpty(errorMsg) ? context.getString(R.string.upload_fail) : errorMsg);
                                }
                            });
                        }else{
                            btn_sure.setEnabled(true);
                            ToastUtil.show(ResourceHelper.getString(R.string.dialog_hint_ask_gift));
                        }
                    }else{
                        btn_sure.setEnabled(true);
                        ToastUtil.show(ResourceHelper.getString(R.string.dialog_hint_ask_gift));
                    }


                }else{//文字
                    // Whitespace-only input counts as empty, and the text is trimmed before
                    // sending as well.
                    if(!TextUtils.isEmpty(et_msg.getText().toString().trim())){
                        ServerApi.addAutoReply(rb1.isChecked()?"1":"2",et_msg.getText().toString().trim(), new ResultCallback<HostAutoReplyBean>() {
                            @Override
                            public void onResult(HostAutoReplyBean data, boolean fromCache) {
                                if(data.getIsSucceed().equals("1")){
                                    EventBus.getDefault().post(new ReplyEvent());
                                    bottomDialog.dismiss();
                                }else if(data.getIsSucceed().equals("-11")){
                                    ToastUtil.show(data.getMsg());
                                    btn_sure.setEnabled(true);
                                }
                            }

                            @Override
                            public void onError(String errorMsg, boolean isError) {
                                ToastUtil.show( TextUtils.isEmpty(errorMsg) ? context.getString(R.string.upload_fail) : errorMsg);
                                btn_sure.setEnabled(true);
                            }
                        });
                    }else{
                        ToastUtil.show(ResourceHelper.getString(R.string.dialog_hint_ask_gift));
                        btn_sure.setEnabled(true);
                    }
                }
            }
        });
        // The dismiss icon closes the dialog; setCanceledOnTouchOutside in dialogShow stops taps
        // outside from closing it.
        cancelDialog(bottomDialog,iv_dismiss);
        dialogShow(context,bottomDialog,contentView, Gravity.CENTER);
    }

    //播放语音动画
    private void startVoiceAnimation(ImageView imageView ,Context context){
        // Three wave frames, 150 ms each, looping; the result is kept in the static
        // soundanimationDrawable for the playback callbacks.
        List<Drawable> drawableList = new ArrayList<>();
        drawableList.add(context.getResources().getDrawable(R.drawable.sound_wave_left1));
        drawableList.add(context.getResources().getDrawable(R.drawable.sound_wave_left2));
        drawableList.add(context.getResources().getDrawable(R.drawable.sound_wave_left3));
        soundanimationDrawable =  Util.getFrameAnim(drawableList, true, 150);
        imageView.setImageDrawable(soundanimationDrawable);
    }



    /**
     * 开始录制声音
     */
    private void startRecord() {
        // A short 88 ms vibration marks the start of a take; getSystemService is cast directly, so
        // a device with no vibrator service would fail here.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(88);//震动88毫秒
        // The file name comes from FileUtil.createFileNameByTime, so each press writes a new file
        // in mRecordDirectory.
        String routOutputPath = FileUtil.createFileNameByTime() + ".aac";
        mRecordOutputPath = mRecordDirectory + routOutputPath;
        RecordUtil.getInstance().startRecord(mRecordOutputPath);
        mIsRecording = true;
        mRecordDuration = 0;
        // The first 250 ms tick; handleAsyncTask reschedules it while mIsRecording stays true.
        mHandler.sendEmptyMessageDelayed(0, mRefreshInterval);
    }


    /**
     * Acts only when the cancel flag is set: it stops the recorder, clears both flags and deletes
     * the partial file.
     */
    private void cancelRecord(){
        if(mIsRecordCanceled) {
            RecordUtil.getInstance().stopRecord();
            mIsRecording = false;
            mIsRecordCanceled = false;
            FileUtil.deleteFile(mRecordOutputPath);
        }
    }

    /**
     * 停止录音，显示录音时长
     */
    private void stopRecordAndSend() {
        // Guarded by mIsRecording, so a second call for the same take does nothing.
        if(mIsRecording) {
            mIsRecording = false;
            // Takes under 2000 or over 60000 are stopped, deleted and reported with the same
            // voice_limit message; for example a 1.5 s press reaches about 1500 and is dropped.
            if(mRecordDuration < 2000) {//2s
                RecordUtil.getInstance().stopRecord();
                FileUtil.deleteFile(mRecordOutputPath);
                ToastUtil.show(context.getString(R.string.voice_limit));
            }else if(mRecordDuration > 60000){//60s
                RecordUtil.getInstance().stopRecord();
                FileUtil.deleteFile(mRecordOutputPath);
                ToastUtil.show(context.getString(R.string.voice_limit));
            }else {
                RecordUtil.getInstance().stopRecord();
                btn_record.setVisibility(View.GONE);
                ll_record_voice.setVisibility(View.VISIBLE);
                // Integer division floors the value: 3750 shows as 3''.
                tv_time_voice.setText(mRecordDuration/1000+"''");
            }
        }
    }


    /**
     * getY is relative to the button, so a negative y means the finger is above its top; past -100
     * px the take is marked canceled, and moving back down clears the flag.
     */
    private void handleTouchEventMove(MotionEvent event,LinearLayout layout) {
        float y = event.getY();
        if(y < -100.0f) {
            mIsRecordCanceled = true;
            showRecordPopupWindow(2, mRecordPopupWindow, context);
        }else {
            mIsRecordCanceled = false;
            showRecordPopupWindow(1, mRecordPopupWindow, context);
        }
    }

    /**
     * Each call rebuilds the recording frame animation, sets panel visibility by type (0 hides
     * both, 1 shows the recording panel, 2 shows the cancel panel) and shows the popup at the top
     * of the window anchored to ll_dialog.
     */
    private void showRecordPopupWindow(int type, PopupWindow popupWindow, Context context) {
        if(popupWindow != null) {
            ImageView duration = (ImageView)popupWindow.getContentView().findViewById(R.id.popup_record_iv_duration);
            startAnimation(duration, context);
        }
        // popupWindow is dereferenced here even when the null check above skipped, so callers must
        // pass the popup created in setContext.
        View contentView = popupWindow.getContentView();
        if(contentView != null) {
            LinearLayout durationContainer = (LinearLayout)contentView.findViewById(R.id.popup_recording_container);
            LinearLayout cancelContainer = (LinearLayout)contentView.findViewById(R.id.popup_recording_container_cancle);
            switch(type) {
                case 0:
                    durationContainer.setVisibility(View.GONE);
                    cancelContainer.setVisibility(View.GONE);
                    break;
                case 1:
                    durationContainer.setVisibility(View.VISIBLE);
                    cancelContainer.setVisibility(View.GONE);
                    break;
                case 2:
                    durationContainer.setVisibility(View.GONE);
                    cancelContainer.setVisibility(View.VISIBLE);
                    break;
            }
        }
        // Called on every DOWN and MOVE as well as UP, so it runs with the popup already visible.
        popupWindow.showAtLocation(ll_dialog, Gravity.TOP, 0, 0);
    }

    //开始动画
    private static void startAnimation(ImageView imageView, Context context){
        // Four recording frames, 150 ms each, looping; ACTION_DOWN starts the drawable stored in
        // animationDrawable, and MOVE and UP stop it.
        List<Drawable> drawableList = new ArrayList<>();
        drawableList.add(context.getResources().getDrawable(R.drawable.msg_record_voice_1));
        drawableList.add(context.getResources().getDrawable(R.drawable.msg_record_voice_2));
        drawableList.add(context.getResources().getDrawable(R.drawable.msg_record_voice_3));
        drawableList.add(context.getResources().getDrawable(R.drawable.msg_record_voice_4));
        animationDrawable =  Util.getFrameAnim(drawableList, true, 150);
        imageView.setImageDrawable(animationDrawable);
    }


    /**
     * The cast to MarginLayoutParams relies on the params set when the view was made the dialog
     * content; a plain LayoutParams would throw here.
     */
    private static void dialogShow(Context context,Dialog dialog,View view,int gravity){
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Width is the screen width minus 16 dp, for example 1080 px at density 3 gives 1080 - 48
        // = 1032 px.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - dp2px(context,16);
        layoutParams.bottomMargin = dp2px(context,8);
        view.setLayoutParams(layoutParams);
        dialog.setCanceledOnTouchOutside(false); // 点击外部不取消
        dialog.getWindow().setGravity(gravity);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.show();
    }


    private static void cancelDialog(Dialog bottomDialog,ImageView imageView) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });
    }


    /**
     * Converts dp to pixels with the display density and truncates toward zero, for example 8 dp
     * at density 2.75 gives 22.
     */
    public static int dp2px(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
