// Stand-in for TensorFlow Lite's TensorFlowLite (org.tensorflow:tensorflow-lite-api 2.16.1). The
// real init() loads the runtime's native library, which is built for Android only; the interpreter
// stand-in beside this file needs nothing loaded, so init() has nothing to do.
package org.tensorflow.lite;

public final class TensorFlowLite {
    private TensorFlowLite() {
    }

    public static void init() {
    }
}
