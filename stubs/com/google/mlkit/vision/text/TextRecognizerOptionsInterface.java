// Stand-in for ML Kit's TextRecognizerOptionsInterface (play-services-mlkit-text-recognition-common),
// part of the ML Kit text recognition stand-in (see TextRecognition): the type of the options that
// TextRecognition.getClient takes.
package com.google.mlkit.vision.text;

public interface TextRecognizerOptionsInterface {
}
