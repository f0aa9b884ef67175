/*
 * Records short clips from the device camera into an mp4 under StoragePaths.videoDir(). The
 * constructor makes this object the view's renderer. onSurfaceCreated builds an external texture
 * and reopens the camera on the UI thread so its preview feeds that texture, and each new frame
 * requests one render. start hands the unlocked camera to a MediaRecorder, stop finalises the
 * file, and release frees the camera, GL view and texture. The public methods and the UI-thread
 * reopen share this instance's lock.
 */
package icu.llo.pqpx.beauty.beauty.camera;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import icu.llo.pqpx.StoragePaths;

import java.io.File;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The short-video recorder of ShortRecordActivity: the camera (front first) feeds a SurfaceTexture
 * made on the GLSurfaceView's thread, and MediaRecorder writes the clip to a new file in the app's
 * video folder (getOutputPath). The camera is a device: this plain recorder applies no beauty
 * processing (the filter is kept) and the view shows no preview image.
 */
public class CameraRecorder implements GLSurfaceView.Renderer {
    private final Activity activity;
    private final GLSurfaceView view;
    /**
     * Used both as the Camera.open id and to pick the profile and orientation hint; switchCamera
     * toggles it between front and back.
     */
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private Camera camera;
    private SurfaceTexture texture;
    private MediaRecorder mediaRecorder;
    private BeautyFilter filter;
    private String outputPath;

    public CameraRecorder(Activity activity, GLSurfaceView view) {
        this.activity = activity;
        this.view = view;
        view.setEGLContextClientVersion(2);
        view.setRenderer(this);
        view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    public void setFilter(BeautyFilter filter) {
        this.filter = filter;
    }

    public BeautyFilter getFilter() {
        return filter;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public synchronized void switchCamera() {
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        // The new id only takes effect through a reopen, since openCamera does nothing while a
        // camera is held.
        closeCamera();
        openCamera();
    }

    /** Starts a new clip; nothing happens when the camera can't be had. */
    public synchronized void start() {
        // A clip already recording keeps running; a second start does not begin another.
        if (mediaRecorder != null) {
            return;
        }
        openCamera();
        if (camera == null) {
            return;
        }
        // A millisecond timestamp names each file, e.g. "short_1700000000000.mp4", so later clips
        // do not overwrite earlier ones.
        outputPath = StoragePaths.videoDir() + File.separator + "short_" + System.currentTimeMillis() + ".mp4";
        try {
            // MediaRecorder can only use the camera after it is unlocked. Its calls must keep this
            // order: sources before setProfile, output file before prepare, prepare before start.
            camera.unlock();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setCamera(camera);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setProfile(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_LOW));
            // Rotation stored in the file for players: 270 for the front camera, 90 for the back.
            mediaRecorder.setOrientationHint(cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90);
            mediaRecorder.setOutputFile(outputPath);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            // On any failure the recorder is freed and the camera relocked, and outputPath is
            // cleared so getOutputPath reports no clip.
            releaseRecorder();
            outputPath = null;
        }
    }

    public synchronized void stop() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                new File(outputPath).delete();
                outputPath = null;
            }
        }
        // Also runs when nothing was recording; then it only relocks the camera.
        releaseRecorder();
    }

    /** Called on every resume: reopens the camera for the next clip. */
    public synchronized void resume() {
        // Restarts the GL thread; if the surface is recreated, onSurfaceCreated reopens the camera
        // again against a new texture.
        view.onResume();
        openCamera();
    }

    public synchronized void release() {
        // The clip is stopped before the camera closes, because the recorder is still using it.
        stop();
        closeCamera();
        view.onPause();
        if (texture != null) {
            texture.release();
            texture = null;
        }
    }

    /**
     * Relocks the camera so the app can reconnect to it after MediaRecorder; a failing lock is
     * ignored.
     */
    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (camera != null) {
            try {
                camera.lock();
            } catch (RuntimeException ignored) {
            }
        }
    }

    /**
     * Does nothing while a camera is held. On any failure closeCamera leaves camera null, which
     * start checks. The texture is attached only if the surface already exists.
     */
    private void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open(cameraId);
            if (texture != null) {
                camera.setPreviewTexture(texture);
            }
            camera.startPreview();
        } catch (Exception e) {
            closeCamera();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            try {
                // A failing stopPreview is ignored so that release still runs.
                camera.stopPreview();
            } catch (RuntimeException ignored) {
            }
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] tex = new int[1];
        // Runs on the GL thread: one texture, bound as external OES, the kind a SurfaceTexture
        // receiving camera frames needs.
        GLES20.glGenTextures(1, tex, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, tex[0]);
        // The surface can be created again, for example after view.onPause and onResume, so the
        // old texture is released first.
        if (texture != null) {
            texture.release();
        }
        texture = new SurfaceTexture(tex[0]);
        // In RENDERMODE_WHEN_DIRTY nothing draws unless asked, so each camera frame asks for
        // exactly one draw.
        texture.setOnFrameAvailableListener(t -> view.requestRender());
        // The camera is closed and then reopened, because openCamera skips a camera that is
        // already held. Only a fresh open attaches the new texture.
        activity.runOnUiThread(() -> {
            synchronized (CameraRecorder.this) {
                closeCamera();
                openCamera();
            }
        });
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (texture != null) {
            // Latches the newest camera frame on the GL thread that owns the texture, so the
            // camera can keep delivering frames.
            texture.updateTexImage();
        }
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
