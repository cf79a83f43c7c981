// Stand-in for ML Kit's TextRecognizer (play-services-mlkit-text-recognition-common), part of the ML
// Kit text recognition stand-in (see TextRecognition).
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

public interface TextRecognizer {
    /** Reads the text of the image; the task completes on a background thread. */
    Task<Text> process(InputImage image);

    /** Releases the recognizer; it reads no more images. */
    void close();
}
