// Stand-in for ML Kit's Text (play-services-mlkit-text-recognition-common), part of the ML Kit text
// recognition stand-in (see TextRecognition): the text found in an image as blocks of lines of
// words (elements), each with its text and its box in the image's pixels. The recognizer builds it
// from tesseract's TSV output (see TesseractTextRecognizer).
package com.google.mlkit.vision.text;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.List;

public class Text {
    private final String text;
    private final List<TextBlock> textBlocks;

    Text(String text, List<TextBlock> textBlocks) {
        this.text = text;
        this.textBlocks = textBlocks;
    }

    /** The text of every block, one block after another on separate lines. */
    public String getText() {
        return text;
    }

    public List<TextBlock> getTextBlocks() {
        return textBlocks;
    }

    /** What blocks, lines and elements share: their text and where it is. */
    static class TextBase {
        private final String text;
        private final Rect boundingBox;

        TextBase(String text, Rect boundingBox) {
            this.text = text;
            this.boundingBox = boundingBox;
        }

        public String getText() {
            return text;
        }

        public Rect getBoundingBox() {
            return boundingBox;
        }

        /** The box's corners clockwise from the top left. */
        public Point[] getCornerPoints() {
            return new Point[] {
                    new Point(boundingBox.left, boundingBox.top),
                    new Point(boundingBox.right, boundingBox.top),
                    new Point(boundingBox.right, boundingBox.bottom),
                    new Point(boundingBox.left, boundingBox.bottom)};
        }

        /** tesseract reads with the language it is given and detects none: "und", undetermined. */
        public String getRecognizedLanguage() {
            return "und";
        }
    }

    /** A paragraph-like region: its lines, whose texts are joined by line breaks. */
    public static class TextBlock extends TextBase {
        private final List<Line> lines;

        TextBlock(String text, Rect boundingBox, List<Line> lines) {
            super(text, boundingBox);
            this.lines = lines;
        }

        public List<Line> getLines() {
            return lines;
        }
    }

    /** One line of a block: its words, whose texts are joined by spaces. */
    public static class Line extends TextBase {
        private final List<Element> elements;

        Line(String text, Rect boundingBox, List<Element> elements) {
            super(text, boundingBox);
            this.elements = elements;
        }

        public List<Element> getElements() {
            return elements;
        }
    }

    /** One word of a line. */
    public static class Element extends TextBase {
        Element(String text, Rect boundingBox) {
            super(text, boundingBox);
        }
    }
}
