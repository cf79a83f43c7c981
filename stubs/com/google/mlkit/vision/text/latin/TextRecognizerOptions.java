// Stand-in for ML Kit's Latin-script TextRecognizerOptions (play-services-mlkit-text-recognition),
// part of the ML Kit text recognition stand-in (see com.google.mlkit.vision.text.TextRecognition):
// the Latin script is read with tesseract's English data.
package com.google.mlkit.vision.text.latin;

import com.google.mlkit.vision.text.TextRecognizerOptionsInterface;

public class TextRecognizerOptions implements TextRecognizerOptionsInterface {
    public static final TextRecognizerOptions DEFAULT_OPTIONS = new TextRecognizerOptions();

    private TextRecognizerOptions() {
    }
}
