package com.ixvarex.snap.bingo.tflite;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.ixvarex.snap.bingo.env.Logger;

import org.tensorflow.lite.Interpreter;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A detector over a TensorFlow Lite model exported by the TensorFlow Object Detection API (an SSD
 * with its post-processing): the input is one inputSize x inputSize RGB image, and the outputs are
 * up to NUM_DETECTIONS boxes (normalized top, left, bottom, right), their class indices, their
 * scores and how many of them are filled.
 */
public class TFLiteObjectDetectionAPIModel implements Classifier {
  private static final Logger LOGGER = new Logger();

  // The number of boxes the model's post-processing reports at most.
  private static final int NUM_DETECTIONS = 10;
  // A float model takes each channel scaled from 0..255 to -1..1.
  private static final float IMAGE_MEAN = 127.5f;
  private static final float IMAGE_STD = 127.5f;
  // The label file is named by its URL inside the app's assets.
  private static final String ASSET_URL = "file:///android_asset/";
  // Line 0 of the label file is the background class, which the model never reports, so class
  // index i is the label on line i + 1.
  private static final int LABEL_OFFSET = 1;

  private final List<String> labels = new ArrayList<>();
  private int inputSize;
  private boolean isModelQuantized;
  private int[] intValues;
  private ByteBuffer imgData;
  private ByteBuffer model;
  private final Interpreter.Options options = new Interpreter.Options();
  private Interpreter tfLite;

  private TFLiteObjectDetectionAPIModel() {}

  /**
   * Loads the model and its labels from the assets.
   *
   * @param assetManager the app's assets
   * @param modelFilename the model file in the assets
   * @param labelFilename the label file, one label a line, as a file:///android_asset/ URL
   * @param inputSize the side in pixels of the square image the model takes
   * @param isQuantized whether the model takes bytes (0..255) rather than floats
   */
  public static Classifier create(
      final AssetManager assetManager,
      final String modelFilename,
      final String labelFilename,
      final int inputSize,
      final boolean isQuantized)
      throws IOException {
    final TFLiteObjectDetectionAPIModel d = new TFLiteObjectDetectionAPIModel();

    final String labelAsset = labelFilename.substring(ASSET_URL.length());
    try (BufferedReader reader =
        new BufferedReader(
            new InputStreamReader(assetManager.open(labelAsset), StandardCharsets.UTF_8))) {
      String line;
      while ((line = reader.readLine()) != null) {
        d.labels.add(line);
      }
    }
    LOGGER.i("%d labels read from %s", d.labels.size(), labelAsset);

    // The interpreter takes the model as a direct buffer in native byte order.
    try (InputStream in = assetManager.open(modelFilename)) {
      final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      final byte[] chunk = new byte[16384];
      int n;
      while ((n = in.read(chunk)) != -1) {
        bytes.write(chunk, 0, n);
      }
      d.model = ByteBuffer.allocateDirect(bytes.size()).order(ByteOrder.nativeOrder());
      d.model.put(bytes.toByteArray());
      d.model.rewind();
    }
    d.tfLite = new Interpreter(d.model, d.options);

    d.inputSize = inputSize;
    d.isModelQuantized = isQuantized;
    final int bytesPerChannel = isQuantized ? 1 : 4;
    d.imgData = ByteBuffer.allocateDirect(inputSize * inputSize * 3 * bytesPerChannel);
    d.imgData.order(ByteOrder.nativeOrder());
    d.intValues = new int[inputSize * inputSize];
    return d;
  }

  /**
   * The bitmap must be inputSize x inputSize. Every box the model reports comes back, whatever its
   * score, scaled to the bitmap's pixels.
   */
  @Override
  public List<Recognition> recognizeImage(final Bitmap bitmap) {
    bitmap.getPixels(intValues, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
    imgData.rewind();
    for (final int pixel : intValues) {
      final int r = (pixel >> 16) & 0xFF;
      final int g = (pixel >> 8) & 0xFF;
      final int b = pixel & 0xFF;
      if (isModelQuantized) {
        imgData.put((byte) r);
        imgData.put((byte) g);
        imgData.put((byte) b);
      } else {
        imgData.putFloat((r - IMAGE_MEAN) / IMAGE_STD);
        imgData.putFloat((g - IMAGE_MEAN) / IMAGE_STD);
        imgData.putFloat((b - IMAGE_MEAN) / IMAGE_STD);
      }
    }

    final float[][][] outputLocations = new float[1][NUM_DETECTIONS][4];
    final float[][] outputClasses = new float[1][NUM_DETECTIONS];
    final float[][] outputScores = new float[1][NUM_DETECTIONS];
    final float[] numDetections = new float[1];
    final Map<Integer, Object> outputMap = new HashMap<>();
    outputMap.put(0, outputLocations);
    outputMap.put(1, outputClasses);
    outputMap.put(2, outputScores);
    outputMap.put(3, numDetections);
    tfLite.runForMultipleInputsOutputs(new Object[] {imgData}, outputMap);

    final int found = Math.min(NUM_DETECTIONS, (int) numDetections[0]);
    final List<Recognition> recognitions = new ArrayList<>(found);
    for (int i = 0; i < found; i++) {
      final float[] box = outputLocations[0][i];
      final RectF location =
          new RectF(box[1] * inputSize, box[0] * inputSize, box[3] * inputSize, box[2] * inputSize);
      recognitions.add(
          new Recognition(
              labels.get((int) outputClasses[0][i] + LABEL_OFFSET), outputScores[0][i], location));
    }
    return recognitions;
  }

  @Override
  public void setNumThreads(int numThreads) {
    options.setNumThreads(numThreads);
    recreateInterpreter();
  }

  @Override
  public void setUseNNAPI(boolean isChecked) {
    options.setUseNNAPI(isChecked);
    recreateInterpreter();
  }

  // The interpreter reads its options only when it is built.
  private void recreateInterpreter() {
    tfLite.close();
    tfLite = new Interpreter(model, options);
  }
}
