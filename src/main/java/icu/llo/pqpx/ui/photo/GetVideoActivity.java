/*
 * Lets the user pick a video from the device or record one through ShortRecordActivity. It reports
 * the video path, the duration in seconds as text, and a thumbnail path to a static callback. A
 * picked video is checked first: one over 3 MB re-shows the panel with a toast, and one under 5
 * seconds only gets a toast. Otherwise a frame is taken on the main thread, saved in an AsyncTask,
 * and the callback fires from onPostExecute. A recording's values arrive in result extras. A
 * result other than RESULT_OK finishes the activity.
 */
package icu.llo.pqpx.ui.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellarex.library.util.ToastUtil;

import icu.llo.pqpx.R;
import icu.llo.pqpx.common.BitmapSaver;
import icu.llo.pqpx.common.ResourceUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class GetVideoActivity extends Activity {
    /**
     * Static state set by start and read later from result handling. canRecord hides the record
     * option when false, but start always sets it to true.
     */
    private static VideoCallback callback;
    private static Context appContext;
    private static boolean canRecord = true;
    @BindView(R.id.photo_root)
    LinearLayout mLlRoot;
    @BindView(R.id.choose_from_album)
    TextView mTvChooseFromAlbum;
    @BindView(R.id.take_photo)
    TextView mTvTakePhoto;
    @BindView(R.id.tv_type)
    TextView tv_type;

    /**
     * Each call replaces the previous callback and context.
     */
    public static void start(Context context, VideoCallback cb) {
        callback = cb;
        canRecord = true;
        appContext = context;
        Intent intent = new Intent(context, GetVideoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the photo panel layout and relabels its title and both options for video.
        setContentView(R.layout.activity_get_photo);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this);
        tv_type.setText(getString(R.string.upload_video));
        mTvChooseFromAlbum.setText(getString(R.string.video_video));
        mTvTakePhoto.setText(getString(R.string.video_shoot));
        setupListeners();
        if (!canRecord)
            mTvTakePhoto.setVisibility(View.GONE);
    }

    protected void setupListeners() {
        mTvChooseFromAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlRoot.setVisibility(View.GONE);
                Intent intent;
                // ResourceUtil.useGetContent chooses between ACTION_GET_CONTENT and ACTION_PICK.
                // Both target the external video collection, and the result comes back under
                // request code 0.
                if (!ResourceUtil.useGetContent()) {
                    intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                } else {
                    intent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                }
                startActivityForResult(intent, 0);
            }
        });


        mTvTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlRoot.setVisibility(View.GONE);
                // The recorder's result returns under request code 1.
                Intent intent = new Intent(GetVideoActivity.this, ShortRecordActivity.class);
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            // Only a denial, or an empty result, is handled here; it finishes the activity.
            if (grantResults.length <= 0
                    || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case 0:
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            // The picked Uri is queried sorted by title, and only the first row's
                            // _data path and SIZE are used.
                            Cursor cursor = getContentResolver().query(uri, null, null, null, "title");
                            if (cursor != null && cursor.moveToFirst()) {
                                final String videoPath = cursor.getString(cursor.getColumnIndex("_data"));
                                // The duration defaults to 10 s when MediaPlayer cannot read the
                                // file. It is then divided by 1000 using integer division, so 7450
                                // ms becomes "7".
                                long duration = 10 * 1000;
                                MediaPlayer mMediaPlayer = new MediaPlayer();
                                try {
                                    mMediaPlayer.setDataSource(Uri.decode(videoPath));
                                    mMediaPlayer.prepare();
                                    duration = mMediaPlayer.getDuration();
                                    mMediaPlayer.release();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    mMediaPlayer.release();
                                }

                                duration = duration / 1000;
                                final String durationText = duration + "";
                                long length = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));

                                // 3 * 1024 * 1024 is 3,145,728 bytes. A larger file re-shows the
                                // panel and returns before finish, so the user can choose again.
                                if (length > 3 * 1024 * 1024) {
                                    mLlRoot.setVisibility(View.VISIBLE);
                                    if (!canRecord)
                                        mTvTakePhoto.setVisibility(View.GONE);
                                    ToastUtil.showShortToast(this, getString(R.string.limit_3m));
                                    return;
                                }
                                if (duration < 5) {
                                    mLlRoot.setVisibility(View.VISIBLE);
                                    if (!canRecord)
                                        mTvTakePhoto.setVisibility(View.GONE);
                                    ToastUtil.showShortToast(this, getString(R.string.limit_5s_minimum));
                                } else {
                                    // A callback is only scheduled when the file at _data exists
                                    // on disk.
                                    File initialFile = new File(videoPath);
                                    if (initialFile.exists()) {
                                        final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                        String path = new File(videoPath).getAbsolutePath();
                                        try {
                                            FileInputStream inputStream = new FileInputStream(path);
                                            retriever.setDataSource(inputStream.getFD());
                                        } catch (Exception e) {
                                            ToastUtil.showShortToast(appContext, "");
                                            e.printStackTrace();
                                        }
                                        // The frame is fetched on the main thread and captured by
                                        // the AsyncTask below as a final variable.
                                        final Bitmap frame = retriever.getFrameAtTime();
                                        try {
                                            retriever.release();
                                        } catch (java.io.IOException e) {
                                            e.printStackTrace();
                                        }
                                        // Save the thumbnail off the main thread, then report the video
                                        new AsyncTask<Void, Void, File>() {
                                            @Override
                                            protected File doInBackground(Void... params) {
                                                File bitmapFile = saveFrame(params);
                                                return bitmapFile;
                                            }


                                            @Override
                                            protected void onPostExecute(File file) {
                                                notifyResult(file);
                                            }

                                            protected File saveFrame(Void... params) {
                                                File bitmapFile = BitmapSaver.save(GetVideoActivity.this, frame);
                                                return bitmapFile;
                                            }

                                            // The callback runs only if BitmapSaver returned a
                                            // file.
                                            protected void notifyResult(File bitmapFile) {
                                                if (bitmapFile != null) {
                                                    callback.onVideoSelected(videoPath, durationText, bitmapFile.getAbsolutePath());
                                                }
                                            }
                                        }.execute();
                                    }
                                }
                            }
                            cursor.close();
                        }
                    }
                    // finish does not wait for the background save, so the callback can arrive
                    // from onPostExecute after the activity has finished.
                    finish();
                    break;
                case 1:
                    // ShortRecordActivity returns the thumbnail path, the video path and the
                    // duration as string extras, which go to the callback unchanged.
                    if (data != null) {
                        String bitmapFilePath = data.getStringExtra("bitmapFilePath");
                        String videoFilePath = data.getStringExtra("videoFilePath");
                        String duration = data.getStringExtra("duration");
                        callback.onVideoSelected(videoFilePath, duration, bitmapFilePath);
                    }
                    finish();
                    break;
                default:
                    break;
            }
        } else {
            finish();
        }
    }

    /**
     * duration is whole seconds as text for a picked video; for a recording it is whatever string
     * the recorder returned.
     */
    public interface VideoCallback {
        void onVideoSelected(String videoPath, String duration, String bitmapPath);
    }
}
