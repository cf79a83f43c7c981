// Stand-in for the device camera: the phone's camera that CameraActivity streams preview frames
// from (a camera2 capture session feeding an ImageReader in YUV_420_888). There is no camera on
// this machine. The scene is the image file named by the Java system property stub.camera.image:
// it is decoded once, scaled to fit the preview size asked for (keeping its proportions, with even
// sides) and streamed as planar YUV 4:2:0 (BT.601, video range) ten times a second, from a thread
// of its own, until close(). The file is taken as upright, so the sensor orientation is 0.
package com.ixvarex.snap.bingo.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Size;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class ImageFileCamera {
    public static final String IMAGE_PROPERTY = "stub.camera.image";
    private static final long FRAME_INTERVAL_MS = 100;

    /** Receives each frame: its Y, U and V planes, the row stride of Y and of U and V, and the pixel stride of U and V. */
    public interface FrameListener {
        void onFrame(byte[][] planes, int yRowStride, int uvRowStride, int uvPixelStride);
    }

    private final Size previewSize;
    private final byte[][] planes;
    private Thread streaming;
    private volatile boolean open = true;

    private ImageFileCamera(Size previewSize, byte[][] planes) {
        this.previewSize = previewSize;
        this.planes = planes;
    }

    /** Opens the camera for preview frames of at most the given size. */
    public static ImageFileCamera open(Size desiredSize) throws IOException {
        String path = System.getProperty(IMAGE_PROPERTY);
        if (path == null) {
            throw new IOException("no camera here: the system property " + IMAGE_PROPERTY + " names no image file");
        }
        // Decoded from the bytes: decodeFile's stream makes Robolectric reach into FileDescriptor,
        // which Java 17 refuses.
        byte[] bytes = Files.readAllBytes(Paths.get(path));
        Bitmap scene = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (scene == null) {
            throw new IOException("cannot decode the image file " + path);
        }
        float scale = Math.min(desiredSize.getWidth() / (float) scene.getWidth(),
                desiredSize.getHeight() / (float) scene.getHeight());
        int width = Math.max(2, Math.round(scene.getWidth() * scale) & ~1);
        int height = Math.max(2, Math.round(scene.getHeight() * scale) & ~1);
        Bitmap frame = Bitmap.createScaledBitmap(scene, width, height, true);
        return new ImageFileCamera(new Size(width, height), toYuv420(frame));
    }

    public Size getPreviewSize() {
        return previewSize;
    }

    public int getSensorOrientation() {
        return 0;
    }

    /** Streams the frames to the listener, the first one at once. */
    public void start(final FrameListener listener) {
        final int width = previewSize.getWidth();
        streaming = new Thread(() -> {
            while (open) {
                listener.onFrame(planes, width, width / 2, 1);
                try {
                    Thread.sleep(FRAME_INTERVAL_MS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "ImageFileCamera");
        streaming.start();
    }

    /** Stops the frames; when it returns, no frame is being delivered. */
    public void close() {
        open = false;
        if (streaming != null) {
            streaming.interrupt();
            try {
                streaming.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    // Each 2x2 square of pixels shares the U and V of its top left pixel.
    private static byte[][] toYuv420(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] argb = new int[width * height];
        frame.getPixels(argb, 0, width, 0, 0, width, height);
        byte[] y = new byte[width * height];
        byte[] u = new byte[width * height / 4];
        byte[] v = new byte[width * height / 4];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int pixel = argb[row * width + col];
                int r = (pixel >> 16) & 0xff;
                int g = (pixel >> 8) & 0xff;
                int b = pixel & 0xff;
                y[row * width + col] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if (row % 2 == 0 && col % 2 == 0) {
                    int uv = (row / 2) * (width / 2) + col / 2;
                    u[uv] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    v[uv] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
        return new byte[][] {y, u, v};
    }
}
