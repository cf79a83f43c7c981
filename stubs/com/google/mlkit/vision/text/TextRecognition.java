// Stand-in for ML Kit's TextRecognition (play-services-mlkit-text-recognition-common). ML Kit's
// recognizer runs in an Android-only native library, so this small replacement hands each image to
// Debian's tesseract-ocr (the tesseract command, English data) and builds the blocks, lines and
// words of a Text, with their boxes, from tesseract's TSV output (see TesseractTextRecognizer).
package com.google.mlkit.vision.text;

public class TextRecognition {
    private TextRecognition() {
    }

    /** Only the Latin script exists here, so every options value gives the same recognizer. */
    public static TextRecognizer getClient(TextRecognizerOptionsInterface options) {
        return new TesseractTextRecognizer();
    }
}
