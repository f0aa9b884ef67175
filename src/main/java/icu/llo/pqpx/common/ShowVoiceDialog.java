/*
 * Shows a bottom dialog with a press-and-hold microphone button that records a voice clip.
 * Pressing starts recording into a time-named .aac file and starts a handler tick every 250 ms,
 * which advances the elapsed time and refreshes the label each whole second. Releasing stops the
 * recording. Clips under 2 s or over 60 s are deleted and reported with a toast, and the dialog
 * stays open. Other clips go to the registered listener with their path and duration, and the
 * dialog closes. recordAndMsgShow must run first, because it sets the context, output folder and
 * views that the touch handling uses.
 */
package icu.llo.pqpx.common;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellarex.library.util.FileUtil;
import com.ellarex.library.util.ToastUtil;

import icu.llo.pqpx.R;

import java.io.File;

public class ShowVoiceDialog {

    TextView tv_time;
    TextView tv_desc;
    ImageView iv_voice;

    /**
     * Elapsed time in milliseconds, counted from handler ticks rather than read from a clock, so
     * it is always a multiple of 250.
     */
    private long mRecordDuration;
    private boolean mIsRecording;
    private String mRecordDirectory;
    private String mRecordOutputPath;
    private final long mRefreshInterval = 250;
    private OnVoiceRecordListener mOnVoiceRecordListener;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds this object.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handleAsyncTask(msg);
        }
    };
    private Context mContext;

    /**
     * Prints whole seconds after a fixed "00:" prefix and pads a single digit with a zero: 3500
     * gives 00:03 and 12000 gives 00:12.
     */
    private String toTime(long duration) {
        if (duration < 10000) {
            return "00:0" + (duration / 1000);
        } else {
            return "00:" + (duration / 1000);
        }
    }

    private void handleAsyncTask(Message msg) {
        // Message 0 is the timer tick. It reschedules itself only while mIsRecording is set, so
        // clearing that flag ends the loop at the next tick.
        if (msg.what == 0) {
            if (mIsRecording) {
                mRecordDuration += mRefreshInterval;
                // With 250 ms steps, this updates the label on every fourth tick.
                if (mRecordDuration % 1000 == 0) {
                    tv_time.setText(toTime(mRecordDuration));
                }
                mHandler.sendEmptyMessageDelayed(0, mRefreshInterval);
            }
        }
    }

    @SuppressLint("InflateParams")
    public void recordAndMsgShow(Context context) {

        mContext = context;

        // The trailing separator lets startRecord append a file name directly.
        mRecordDirectory = FileUtil.getExternalFilesDir(Environment.DIRECTORY_MUSIC) + File.separator;

        Dialog bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_show_voice, null);
        bottomDialog.setContentView(contentView);

        tv_time = contentView.findViewById(R.id.tv_time);
        tv_desc = contentView.findViewById(R.id.tv_desc);
        iv_voice = contentView.findViewById(R.id.iv_voice);

        iv_voice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tv_desc.setText(R.string.voice_recording);
                        startRecord();
                        break;
                    case MotionEvent.ACTION_UP:
                        tv_desc.setText(mContext.getString(R.string.chat_press_to_speak));
                        stopRecordAndSend(bottomDialog);
                        break;

                    default:
                        break;
                }

                // Returning true consumes the gesture, so this listener keeps receiving ACTION_UP
                // after ACTION_DOWN.
                return true;
            }
        });

        dialogShow(mContext, bottomDialog, contentView, Gravity.BOTTOM);
    }

    private void startRecord() {
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Service.VIBRATOR_SERVICE);
        vibrator.vibrate(88);
        String fileName = FileUtil.createFileNameByTime() + ".aac";
        mRecordOutputPath = mRecordDirectory + fileName;
        RecordUtil.getInstance().startRecord(mRecordOutputPath);
        // The flag and counter are reset before the first tick is queued, so the tick handler
        // counts the new recording from zero.
        mIsRecording = true;
        mRecordDuration = 0;
        mHandler.sendEmptyMessageDelayed(0, mRefreshInterval);
    }

    private void stopRecordAndSend(Dialog bottomDialog) {
        // A release with no active recording does nothing.
        if (mIsRecording) {
            mIsRecording = false;
            // A release at 1750 ms is rejected; anything from 2000 ms to 60000 ms inclusive is
            // accepted.
            if (mRecordDuration < 2000 || mRecordDuration > 60000) {
                RecordUtil.getInstance().stopRecord();
                // Pending ticks are removed so the label, reset to 00:00 just below, is not
                // overwritten.
                mHandler.removeMessages(0);
                mRecordDuration = 0;
                tv_time.setText(toTime(mRecordDuration));
                FileUtil.deleteFile(mRecordOutputPath);
                ToastUtil.show(ResourceHelper.getString(R.string.voice_limit));
                return;
            }
            // On the accepted path no messages are removed; the tick already queued sees
            // mIsRecording false and does not reschedule.
            RecordUtil.getInstance().stopRecord();

            // The listener is optional. With none set, the file is kept and the dialog still
            // closes.
            if (mOnVoiceRecordListener != null) {
                mOnVoiceRecordListener.onRecord(mRecordOutputPath, mRecordDuration);
            }

            bottomDialog.dismiss();
        }
    }

    private static void dialogShow(Context context, Dialog bottomDialog, View contentView, int showSite) {

        // The content view's layout params must be MarginLayoutParams; otherwise this cast throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        // Width is the screen width less 16 dp, height is fixed at 200 dp, and an 8 dp gap is left
        // below.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - dp2px(context, 16f);
        layoutParams.height = dp2px(context, 200f);
        layoutParams.bottomMargin = dp2px(context, 8f);

        contentView.setLayoutParams(layoutParams);

        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setGravity(showSite);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }


    /**
     * Converts using the display density and truncates: 16 dp at density 2.75 is 44 px, and 8 dp
     * at density 1.5 is 12 px.
     */
    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    public interface OnVoiceRecordListener {
        void onRecord(String filePath, long duration);
    }

    /**
     * The listener must be set before the user releases the button, or an accepted clip reaches no
     * listener.
     */
    public void setOnVoiceRecordListener(OnVoiceRecordListener onVoiceRecordListener) {
        mOnVoiceRecordListener = onVoiceRecordListener;
    }

}
