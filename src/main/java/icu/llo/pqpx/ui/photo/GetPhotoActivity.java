/*
 * Shows a two-option panel for taking a photo or picking one from the gallery, runs the chosen
 * image through the system crop action, and reports the cropped JPEG to a static callback. The
 * static start methods store the callback and the directLaunch flag before launching. onCreate
 * then builds photoPath and either shows the panel or clicks the requested option itself. Camera
 * results (request 0) and gallery results (request 1) both go to cropImage. The crop result
 * (request 2) hands photoPath to whichever callback is set. A result other than RESULT_OK at any
 * stage finishes the activity without calling a callback.
 */
package icu.llo.pqpx.ui.photo;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellarex.library.util.FileUtil;

import icu.llo.pqpx.R;

import java.io.File;

public class GetPhotoActivity extends Activity {
    /**
     * Shared across launches: each start method sets one of these two callbacks and clears the
     * other, so a later start call replaces an earlier caller's listener.
     */
    private static GetPhotoActivity.PathCallback pathCallback;
    private static GetPhotoActivity.FileCallback fileCallback;
    @BindView(R.id.photo_root)
    LinearLayout mLlRoot;
    @BindView(R.id.choose_from_album)
    TextView mTvChooseFromAlbum;
    @BindView(R.id.take_photo)
    TextView mTvTakePhoto;
    private String photoPath;
    /**
     * Only start() sets this false, which makes onCreate skip the panel and run one action at
     * once; the other start methods set it back to true.
     */
    private static boolean directLaunch = true;

    /**
     * isTakePhoto picks the camera (true) or the gallery (false). FLAG_ACTIVITY_NEW_TASK lets a
     * non-Activity context such as an application context start the activity.
     */
    public static void start(Context context, boolean isTakePhoto, PathCallback cb) {
        pathCallback = cb;
        fileCallback = null;
        directLaunch = false;
        Intent intent = new Intent(context, GetPhotoActivity.class);
        intent.putExtra("is_take_photo", isTakePhoto);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Shows the panel and reports the cropped image as a path string.
     */
    public static void startWithPathCallback(Context context, PathCallback cb) {
        pathCallback = cb;
        fileCallback = null;
        directLaunch = true;
        Intent intent = new Intent(context, GetPhotoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Shows the panel and reports the cropped image as a File.
     */
    public static void startWithFileCallback(Context context, FileCallback cb) {
        fileCallback = cb;
        pathCallback = null;
        directLaunch = true;
        Intent intent = new Intent(context, GetPhotoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_photo);
        // The window fills the screen width but is only as tall as its content.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this);
        // The path is rebuilt on each creation as the app's Pictures directory plus
        // "<millis>photo.jpg". The camera writes its capture here and the crop writes its output
        // to this same path, so the crop overwrites the capture.
        photoPath = FileUtil.getExternalFilesDir(this, Environment.DIRECTORY_PICTURES) + File.separator
                + System.currentTimeMillis() + "photo.jpg";
        setupListeners();

        // Started for a fixed action: hide the menu and run that action right away
        if (!directLaunch) {
            mLlRoot.setVisibility(View.GONE);
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                boolean isTakePhoto = extras.getBoolean("is_take_photo");
                if (isTakePhoto) {
                    // performClick runs the same listener as a tap, so the permission check below
                    // still applies.
                    mTvTakePhoto.performClick();
                } else {
                    mTvChooseFromAlbum.performClick();
                }
            }
        }

    }

    protected void setupListeners() {
        mTvChooseFromAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlRoot.setVisibility(View.GONE);
                // Request code 1 routes the picked image to case 1 in onActivityResult.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 1);
            }
        });


        mTvTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlRoot.setVisibility(View.GONE);
                // On API 24 and above, the camera is not started until READ_EXTERNAL_STORAGE is
                // granted. The request uses code 0, which onRequestPermissionsResult matches.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        && ContextCompat.checkSelfPermission(GetPhotoActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(GetPhotoActivity.this,

                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            0);
                    // Returning here defers launchCamera until the permission answer arrives.
                    return;
                }

                launchCamera();
            }
        });
    }

    /**
     * Passing EXTRA_OUTPUT makes the camera write the full image to photoPath; the result comes
     * back under request code 0.
     */
    private void launchCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //7.0为了适配为7.0权限需要添加的代码
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // getUriForFile returns a FileProvider content Uri on API 24 and above, and a plain file
        // Uri below that.
        intent.putExtra(
                MediaStore.EXTRA_OUTPUT, getUriForFile(this, new File((photoPath)))
        );
        startActivityForResult(intent, 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            // grantResults can be empty if the request was interrupted; that case, like a denial,
            // finishes the activity without a callback.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCamera();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            Uri uri;
            switch (requestCode) {
                // With EXTRA_OUTPUT set, the camera may return no intent or no data Uri, so the
                // image is read from photoPath instead. On API 24 and above it is first looked up
                // or registered in MediaStore to get a content Uri; below that, a file Uri is
                // used.
                case 0:

                    if (data != null) {
                        uri = data.getData();
                        if (uri != null) {
                            cropImage(uri);
                        } else {
                            if (Build.VERSION.SDK_INT >= 24) {
                                cropImage(queryImageUri(this, new File(photoPath)));
                            } else {
                                cropImage(Uri.fromFile(new File(photoPath)));
                            }
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= 24) {
                            cropImage(queryImageUri(this, new File(photoPath)));
                        } else {
                            cropImage(Uri.fromFile(new File(photoPath)));
                        }
                    }
                    break;

                // A gallery pick normally carries the image Uri. Without one, the code falls back
                // to photoPath, which holds no picked image at that point.
                case 1:
                    if (data != null) {
                        uri = data.getData();

                        if (uri != null) {
                            cropImage(uri);
                        } else {
                            cropImage(Uri.fromFile(new File(photoPath)));
                        }
                    } else {
                        cropImage(Uri.fromFile(new File(photoPath)));
                    }
                    break;

                // The crop wrote its output to photoPath. The callbacks fire only if that file
                // exists, and the activity finishes either way.
                case 2:

                    File fileTemp = new File(photoPath);
                    if (fileTemp.exists()) {
                        if (fileCallback != null) {
                            fileCallback.onFileSelected(fileTemp);
                        }

                        if (pathCallback != null) {
                            pathCallback.onPathSelected(photoPath);
                        }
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
     * Launches the system crop action on sourceUri. Its result is routed to case 2.
     */
    private void cropImage(Uri sourceUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(sourceUri, "image/*");

        intent.putExtra("crop", "false");
        intent.putExtra("aspectX", 99);
        intent.putExtra("aspectY", 100);
        intent.putExtra("scale", true);
        // With return-data false, the crop result is written to the "output" Uri rather than
        // returned as a bitmap in the intent.
        intent.putExtra("return-data", false);

        // The crop output goes to the same photoPath that case 2 later reads.
        intent.putExtra("output", Uri.fromFile(new File(photoPath)));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        startActivityForResult(intent, 2);

    }

    /**
     * Returns null when either argument is null.
     */
    private Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            return null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".fileprovider"; FileProvider only resolves
            // it if a provider with that authority is declared.
            return FileProvider.getUriForFile(this, context.getApplicationContext().getPackageName() + ".fileprovider", file);
        }

        return Uri.fromFile(file);
    }

    private Uri queryImageUri(Context context, File imageFile) {
        if (context == null || imageFile == null) {
            return null;
        }

        String filePath = imageFile.getAbsolutePath();
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath},
                null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            // Not yet in the media store: register the file so it gets a content Uri
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                // insert returns the Uri of the newly added row.
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }


    /**
     * Receives the absolute path of the cropped JPEG.
     */
    public interface PathCallback {
        void onPathSelected(String path);
    }

    /**
     * Receives the cropped JPEG as a File.
     */
    public interface FileCallback {
        void onFileSelected(File file);
    }
}
