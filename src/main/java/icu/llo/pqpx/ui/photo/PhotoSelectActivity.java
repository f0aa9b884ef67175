/*
 * A picker screen lets the user take a camera photo or choose one from the album, crops it to 3:4,
 * and reports the cropped file path to a listener. start stores the listener in a static field and
 * launches the activity without a "flag" extra, which leads to the source dialog. Each source
 * comes back through onActivityResult, keyed by request code. Camera (10003) and album (10001)
 * results go to startCrop, whose result (69) is turned into a path for the listener. Most outcomes
 * that are cancelled or empty end in finish().
 */
package icu.llo.pqpx.ui.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.online.library.util.ActivityStack;
import com.ellarex.library.util.FileUtil;
import com.online.library.util.Logger;
import com.online.library.util.PermissionUtils;
import com.ellarex.library.util.ToastUtil;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;

import icu.llo.pqpx.R;
import icu.llo.pqpx.common.PictureSelectorUtil;
import icu.llo.pqpx.common.ResourceHelper;
import icu.llo.pqpx.config.AppConfig;
import icu.llo.pqpx.view.dialog.DialogHelper;

import java.io.File;
import java.util.List;

/**
 * 头像选择
 *
 */
public class PhotoSelectActivity extends AppCompatActivity {

    private Uri cameraAvatarUri;//相机产生的照片uri
    private Uri cropOutputUri;

    /**
     * Held statically, so a later start call replaces the listener passed by an earlier one.
     */
    private static PhotoSelectActivity.PictureSelectedListener listener;

    public static void start(Context context, PictureSelectedListener listener) {
        PhotoSelectActivity.listener = listener;
        Intent intent = new Intent(context, PhotoSelectActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(true);
        // A flag of 1 opens the camera directly and 2 opens the album. Any other value, including
        // the missing extra from start, shows the choice dialog.
        int flag = getIntent().getIntExtra("flag", 0);
        if (flag == 1) {
            startCameraCapture();
        } else if (flag == 2) {
            PictureSelectorUtil.getInstance().selectPicture(this, 1);
        } else {
            showPickerDialog();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch event that reaches the activity closes it, in addition to touches outside the
        // window.
        finish();
        return super.onTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.d("onResume....");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.d("onPause....");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.d("onDestroy....");
    }

    /**
     * 显示图片选择器对话框
     */
    private void showPickerDialog() {
        DialogHelper.showPhotoSourceDialog(this, this::onPickerChoice, this::finishDelayed);
    }

    /**
     * 图片选择器响应
     */
    private void onPickerChoice(DialogInterface dialog, int which) {
        // Choice 0 is the camera, and every other choice opens the album picker.
        if (which == 0) {
            startCameraCapture();               //相机拍照
        } else {
            PictureSelectorUtil.getInstance().selectPicture(this, 1);
        }
    }

    /**
     * 延迟关闭
     */
    private void finishDelayed(DialogInterface dialog) {
        // Waits 300 ms and then closes only if ActivityStack still reports this activity on top.
        // If a camera or picker screen has come to the front during the delay, this one stays open
        // to receive its result.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity curAct = ActivityStack.getTopActivity();
                if (curAct == PhotoSelectActivity.this) {
                    finish();
                }
            }
        }, 300);
    }

    /**
     * 相机拍照
     */
    private void startCameraCapture() {
        PermissionUtils.permission(
                new String[]{Manifest.permission_group.CAMERA}
        ).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> permissionsGranted) {
                Intent cameraIntent = new Intent();
                cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                // The file is named after the current millisecond time and placed in the cache
                // directory. The camera app writes the photo there through EXTRA_OUTPUT.
                String name = System.currentTimeMillis() + ".jpg";
                String path = FileUtil.getCacheDirPath() + name;
                File cameraImgFile = new File(path);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    cameraAvatarUri = FileProvider.getUriForFile(PhotoSelectActivity.this, AppConfig.APPLICATION_ID + ".fileprovider", cameraImgFile);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraAvatarUri);
                    Logger.d("cameraAvatarUri 1 : " + cameraAvatarUri.getAuthority());
                } else {
                    cameraAvatarUri = Uri.fromFile(cameraImgFile);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraAvatarUri);
                    Logger.d("cameraAvatarUri 2 : " + cameraAvatarUri.getAuthority());
                }
                // The field cameraAvatarUri is what the 10003 branch of onActivityResult later
                // crops, because the camera result intent does not carry the photo.
                startActivityForResult(cameraIntent, 10003);
            }

            @Override
            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                ToastUtil.show("相机权限获取失败，请前往权限设置中心手动授权！");
            }
        }).request();
    }

    /**
     * 接收系统回馈
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001) {
            // The picker result can be missing or empty when the user backs out. In that case the
            // screen closes without calling the listener.
            if (data == null || Matisse.obtainResult(data) == null || Matisse.obtainResult(data).size() <= 0) {
                finish();
                return;
            }
            List<Uri> uriList = Matisse.obtainResult(data);
            // Only the first selected image is cropped.
            Uri uri = uriList.get(0);
            startCrop(uri);
        } else if (requestCode == 10003) {
            // The photo is read from the EXTRA_OUTPUT URI set before launch, not from data. A
            // cancelled camera wrote nothing there, so the picker closes as it does for the album.
            if (resultCode == RESULT_OK && cameraAvatarUri != null) startCrop(cameraAvatarUri);
            else finish();
        } else if (resultCode == RESULT_OK && requestCode == 69) {  //裁剪完成
            // UCrop starts its crop screen with request code 69, and getOutput reads the saved
            // file's URI from the result intent.
            Uri uri = UCrop.getOutput(data);
            if (uri == null) {
                ToastUtil.show("路径不存在...");
                finish();
                return;
            }

            // The listener gets a file-system path resolved from the URI, not the URI itself.
            // Because it is static, the listener is still referenced after this activity finishes.
            String imgPath = FileUtil.getPathFromUri(this, uri);
            if (listener != null)
                listener.onPictureSelected(imgPath);
            finish();

            Logger.d("路径是否相等？" + (uri == cropOutputUri));
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            ToastUtil.show(cropError.getMessage());
        } else {
            finish();
        }
    }

    /**
     * 开始剪辑
     *
     * @param uri 图片uri
     */
    private void startCrop(Uri uri) {
        // Each crop writes to a new avatar_<millis>.jpg in the cache directory, so earlier outputs
        // are not overwritten. cropOutputUri records that target.
        String name = "avatar_" + System.currentTimeMillis() + ".jpg";
        String destinationFileName = FileUtil.getCacheDirPath() + File.separator + name;
        cropOutputUri = Uri.fromFile(new File(destinationFileName));
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(ResourceHelper.getColor(R.color.colorPrimary));
        options.setStatusBarColor(ResourceHelper.getColor(R.color.colorPrimaryDark));
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        options.setToolbarWidgetColor(ResourceHelper.getColor(R.color.white));
        options.setActiveWidgetColor(ResourceHelper.getColor(R.color.colorAccent));
        options.setToolbarTitle("裁剪");
        // The crop frame is locked to a 3:4 ratio and saved as JPEG at quality 100. start(this)
        // returns the result to this activity's onActivityResult.
        UCrop.of(uri, cropOutputUri)
                .withAspectRatio(3, 4)
                .withOptions(options)
                .start(this);
    }

    /**
     * 选择图片后的回调接口
     */
    public interface PictureSelectedListener {
        void onPictureSelected(String path);
    }
}
