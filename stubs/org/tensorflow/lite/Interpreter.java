// Stand-in for TensorFlow Lite's Interpreter (org.tensorflow:tensorflow-lite 2.16.1), a plain one.
// The real interpreter runs a model in an Android-only native library, and the card detection model
// the app asks for doesn't ship (its asset is a placeholder), so the model is not read: every run
// reports one detection, class 0 with score 1, whose box spans the frame inside a 2% margin, in the
// outputs of the TensorFlow Object Detection API's SSD post-processing (0: boxes as normalized
// [top, left, bottom, right], 1: classes, 2: scores, 3: number of detections).
package org.tensorflow.lite;

import java.nio.ByteBuffer;
import java.util.Map;

public final class Interpreter {
    private static final float MARGIN = 0.02f;

    public Interpreter(ByteBuffer byteBuffer, Options options) {
    }

    public void runForMultipleInputsOutputs(Object[] inputs, Map<Integer, Object> outputs) {
        ((float[][][]) outputs.get(0))[0][0] = new float[] {MARGIN, MARGIN, 1 - MARGIN, 1 - MARGIN};
        ((float[][]) outputs.get(1))[0][0] = 0;
        ((float[][]) outputs.get(2))[0][0] = 1;
        ((float[]) outputs.get(3))[0] = 1;
    }

    public void close() {
    }

    /** The settings have no effect on the stand-in. */
    public static class Options {
        public Options setNumThreads(int numThreads) {
            return this;
        }

        public Options setUseNNAPI(boolean useNNAPI) {
            return this;
        }
    }
}
