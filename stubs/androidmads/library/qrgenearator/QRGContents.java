// Stand-in for QRGContents of the QRGenerator library (androidmads.library.qrgenearator).
package androidmads.library.qrgenearator;

/**
 * The content types QRGEncoder takes. Only plain text is used by the app.
 */
public final class QRGContents {

    private QRGContents() {
    }

    public static final class Type {
        public static final String TEXT = "TEXT_TYPE";

        private Type() {
        }
    }
}
