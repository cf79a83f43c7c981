package com.ixvarex.snap.bingo;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.Image;
import android.media.ImageReader;
import android.media.ImageReader.OnImageAvailableListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.ixvarex.snap.bingo.camera.ImageFileCamera;
import com.ixvarex.snap.bingo.customview.AutoFitTextureView;
import com.ixvarex.snap.bingo.env.ImageUtils;
import com.ixvarex.snap.bingo.env.Logger;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The camera base of the scan screens. It shows getLayoutId(), streams the camera's preview at
 * about getDesiredPreviewFrameSize() while resumed, and hands each frame to processImage() on the
 * camera's thread: getRgbBytes() gives the frame's pixels as ARGB, and readyForNextImage() gives
 * the frame back. Frames that arrive before that are dropped, so processImage() sees the latest
 * frame once the last one is done. Slow work goes to runInBackground(), which runs one task at a
 * time on a thread of its own.
 */
public abstract class CameraActivity extends AppCompatActivity implements OnImageAvailableListener {
    private static final Logger LOGGER = new Logger();
    private static final int PERMISSIONS_REQUEST = 1;

    /** The number of cards the user expects on the board, from the EXPECTED_CARDS extra; 0 when not given. */
    protected int INTENT_EXPECTED_CARDS = 0;
    protected FirebaseRemoteConfig mFirebaseRemoteConfig;
    protected StorageReference mStorageRef;
    /** The size of the preview frames, set by the subclass in onPreviewSizeChosen. */
    protected int previewWidth = 0;
    protected int previewHeight = 0;

    // Debug drawing of the detections; nothing in the app turns it on.
    private boolean debug = false;
    private Handler handler;
    private HandlerThread handlerThread;
    private ImageFileCamera camera;
    private boolean isProcessingFrame = false;
    private int[] rgbBytes = null;
    private Runnable imageConverter;
    private Runnable postInferenceCallback;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        INTENT_EXPECTED_CARDS = getIntent().getIntExtra("EXPECTED_CARDS", 0);
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        mStorageRef = FirebaseStorage.getInstance().getReference();
    }

    @Override
    protected void onResume() {
        super.onResume();
        synchronized (this) {
            handlerThread = new HandlerThread("inference");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CAMERA}, PERMISSIONS_REQUEST);
        }
    }

    @Override
    protected void onPause() {
        // The frames stop first, so no frame is left waiting for the background thread.
        if (camera != null) {
            camera.close();
            camera = null;
        }
        synchronized (this) {
            handlerThread.quitSafely();
            handler = null;
        }
        try {
            handlerThread.join();
        } catch (final InterruptedException e) {
            LOGGER.e(e, "Interrupted while stopping the background thread");
        }
        handlerThread = null;
        super.onPause();
    }

    /**
     * Without the permission the screen closes. With it, the camera opens if the screen is already
     * resumed; otherwise onResume opens it.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSIONS_REQUEST) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                openCamera();
            }
        } else {
            LOGGER.w("Camera permission denied");
            finish();
        }
    }

    /**
     * Opens the camera, fits the preview view to the frame's proportions, tells the subclass the
     * frame size and the sensor's orientation (onPreviewSizeChosen) and starts the frames.
     */
    private void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = ImageFileCamera.open(getDesiredPreviewFrameSize());
        } catch (final IOException e) {
            LOGGER.e(e, "The camera could not be opened");
            finish();
            return;
        }
        final Size size = camera.getPreviewSize();
        final int rotation = camera.getSensorOrientation();
        // The preview shows the frame turned from the sensor to the screen; a quarter turn swaps its sides.
        final AutoFitTextureView textureView = findViewById(R.id.texture);
        if ((rotation - getScreenOrientation()) % 180 == 0) {
            textureView.setAspectRatio(size.getWidth(), size.getHeight());
        } else {
            textureView.setAspectRatio(size.getHeight(), size.getWidth());
        }
        onPreviewSizeChosen(size, rotation);
        camera.start((planes, yRowStride, uvRowStride, uvPixelStride) ->
                onPreviewFrame(planes, yRowStride, uvRowStride, uvPixelStride, () -> { }));
    }

    /** A YUV_420_888 frame from an ImageReader; it goes back to the reader once processed. */
    @Override
    public void onImageAvailable(final ImageReader reader) {
        final Image image = reader.acquireLatestImage();
        if (image == null) {
            return;
        }
        final Image.Plane[] planes = image.getPlanes();
        final byte[][] yuv = new byte[planes.length][];
        for (int i = 0; i < planes.length; i++) {
            final ByteBuffer buffer = planes[i].getBuffer();
            yuv[i] = new byte[buffer.remaining()];
            buffer.get(yuv[i]);
        }
        onPreviewFrame(yuv, planes[0].getRowStride(), planes[1].getRowStride(), planes[1].getPixelStride(), image::close);
    }

    /**
     * One YUV 4:2:0 frame of the preview size. While the last frame is still being processed it is
     * given straight back (release); otherwise processImage() runs with it, converted to ARGB on
     * demand by getRgbBytes(), and readyForNextImage() releases it.
     */
    private void onPreviewFrame(final byte[][] planes, final int yRowStride, final int uvRowStride,
                                final int uvPixelStride, final Runnable release) {
        if (isProcessingFrame) {
            release.run();
            return;
        }
        isProcessingFrame = true;
        if (rgbBytes == null) {
            rgbBytes = new int[previewWidth * previewHeight];
        }
        imageConverter = () -> ImageUtils.convertYUV420ToARGB8888(planes[0], planes[1], planes[2],
                previewWidth, previewHeight, yRowStride, uvRowStride, uvPixelStride, rgbBytes);
        postInferenceCallback = () -> {
            release.run();
            isProcessingFrame = false;
        };
        processImage();
    }

    /** The current frame's pixels as ARGB, row by row. */
    protected int[] getRgbBytes() {
        imageConverter.run();
        return rgbBytes;
    }

    /** Gives the current frame back; the next one that arrives goes to processImage(). */
    protected void readyForNextImage() {
        if (postInferenceCallback != null) {
            postInferenceCallback.run();
        }
    }

    /** Runs the task on the background thread; while paused, tasks are dropped. */
    protected synchronized void runInBackground(final Runnable r) {
        if (handler != null) {
            handler.post(r);
        }
    }

    public boolean isDebug() {
        return debug;
    }

    /** The screen's turn from its natural orientation, in degrees. */
    protected int getScreenOrientation() {
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_270:
                return 270;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_90:
                return 90;
            default:
                return 0;
        }
    }

    /** A frame is ready: its pixels come from getRgbBytes(), and readyForNextImage() gives it back. */
    protected abstract void processImage();

    /** The camera is open: its frames are size, and the sensor is turned rotation degrees from the device's natural orientation. */
    protected abstract void onPreviewSizeChosen(final Size size, final int rotation);

    protected abstract int getLayoutId();

    protected abstract Size getDesiredPreviewFrameSize();

    protected abstract void setNumThreads(int numThreads);

    protected abstract void setUseNNAPI(boolean isChecked);
}
