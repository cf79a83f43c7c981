/*
 * Scans bingo cards from the camera. Each preview frame is scaled into a 300-pixel square for a
 * TFLite detector, and every detection above 0.90 confidence is cut from the full frame, turned by
 * the camera's rotation, resized to 480x360 and sent to ML Kit text recognition. Each recognized
 * line is reduced to digits and split into five-cell rows whose values must fall in the column
 * ranges 1-15 up to 61-75. Rows build up in cardList until every card there has 25 cells; new
 * cards then join finalBingoCard_l, and near-identical cards are merged. The semaphore locker
 * admits one frame's batch of crops at a time, with expected_results_cnt and actual_results_cnt
 * counting owed and finished reads. When enough cards are collected, they return to the caller as
 * extras of a result Intent and the activity finishes.
 */
package com.ixvarex.snap.bingo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.ImageReader.OnImageAvailableListener;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.Log;
import android.util.Size;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Surface;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.TextRecognizer;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;
import com.ixvarex.snap.bingo.activity.PlayActivity;
import com.ixvarex.snap.bingo.customview.OverlayView;
import com.ixvarex.snap.bingo.env.BorderedText;
import com.ixvarex.snap.bingo.env.ImageUtils;
import com.ixvarex.snap.bingo.env.Logger;
import com.ixvarex.snap.bingo.tflite.Classifier;
import com.ixvarex.snap.bingo.tflite.TFLiteObjectDetectionAPIModel;
import com.ixvarex.snap.bingo.tracking.MultiBoxTracker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Semaphore;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An activity that detects bingo cards with a TFLite object detector, tracks them and reads
 * their numbers with text recognition.
 */
public class DetectorActivity extends CameraActivity implements OnImageAvailableListener {
    private static final Logger LOGGER = new Logger();
    private static final String TAG = "DetectorActivity";

    // Configuration values for the prepackaged SSD model.
    private static final int TF_OD_API_INPUT_SIZE = 300;
    /**
     * The model file and label file are loaded from the app assets by
     * TFLiteObjectDetectionAPIModel.create in onPreviewSizeChosen, and this flag is passed along
     * with them.
     */
    private static final boolean TF_OD_API_IS_QUANTIZED = true;
    private static final String TF_OD_API_MODEL_FILE = "detect.tflite";
    private static final String TF_OD_API_LABELS_FILE = "file:///android_asset/labelmap.txt";

    // Which detection model to use: by default uses Tensorflow Object Detection API frozen
    // checkpoints.
    enum DetectorMode {
        TF_OD_API;
    }

    /**
     * With one mode only, the switch in processImage always takes the TF_OD_API case and leaves
     * the confidence floor at 0.5.
     */
    private static final DetectorMode MODE = DetectorMode.TF_OD_API;

    // Minimum detection confidence to track a detection.
    private static final float MINIMUM_CONFIDENCE_TF_OD_API = 0.5f;

    /**
     * Returned by getDesiredPreviewFrameSize; the size actually chosen arrives as the argument of
     * onPreviewSizeChosen, and the frame bitmaps follow that argument.
     */
    private static final Size DESIRED_PREVIEW_SIZE = new Size(640, 480);
    /**
     * Converted to pixels with the display density before it is given to BorderedText.
     */
    private static final float TEXT_SIZE_DIP = 10;
    /**
     * Redrawn through postInvalidate after each frame; its draw callback paints the tracker's
     * boxes.
     */
    OverlayView trackingOverlay;
    /**
     * Preview rotation minus screen orientation, in degrees, set once in onPreviewSizeChosen and
     * fed to the frame-to-crop transform and the tracker configuration.
     */
    private Integer sensorOrientation;
    /**
     * Number of cards the scan waits for: INTENT_EXPECTED_CARDS when that is non-zero, otherwise
     * recounted on every processed frame from detections above 0.90. detectImg compares
     * finalBingoCard_l.size() against it.
     */
    int expected_cards=0;
    /**
     * Collected cards, each an ArrayList<String> of 25 cell values added five at a time, row by
     * row; a cell merged from two similar cards reads like "12X13".
     */
    ArrayList finalBingoCard_l = new ArrayList();
    /**
     * Crops of OCR results that produced cards, one appended per such result; it can be shorter
     * than finalBingoCard_l, so readers check the index first.
     */
    ArrayList finalBingoCardBitmap_l = new ArrayList();

    /**
     * Stays null when loading the model fails; in that case the activity is finished.
     */
    private Classifier detector;
    /**
     * Cards being assembled from the lines of one OCR result; parseResult clears it before each
     * result, and it is cleared again after a complete set is copied out.
     */
    ArrayList cardList = new ArrayList();
    /**
     * While this is true, the first complete set of cards is thrown away, so only a later reading
     * is kept.
     */
    boolean firstSkip = true;
    /**
     * Counts complete cards that matched one already collected. Once it is above zero,
     * getCardsFromBlockText reports success for every later complete set. Nothing here resets it.
     */
    int seen_repeated_results_counter = 0;
    /**
     * One permit. A frame takes it before sending crops to OCR, and frames that cannot take it
     * send none. It is released when actual_results_cnt catches up with expected_results_cnt, or
     * at once on a cancelled read.
     */
    private Semaphore locker = new Semaphore(1);

    private long lastProcessingTimeMs;
    /**
     * The full preview frame in ARGB, refilled from getRgbBytes on each processed frame; crops are
     * cut from it.
     */
    private Bitmap rgbFrameBitmap = null;
    /**
     * The 300x300 detector input, drawn from rgbFrameBitmap through frameToCropTransform.
     */
    private Bitmap croppedBitmap = null;
    /**
     * Points at rgbFrameBitmap while crops are cut, because getCrop2 reads its pixels from here.
     */
    private Bitmap currRawBitmap=null;
    /**
     * A copy of the detector input with a red box drawn for each kept detection.
     */
    private Bitmap cropCopyBitmap = null;

    /**
     * Set while a frame is in the detector. Frames arriving meanwhile are handed back unprocessed,
     * which also keeps croppedBitmap from being redrawn during inference.
     */
    private boolean computingDetection = false;

    /**
     * Frame counter, bumped for every frame including skipped ones, and passed to the tracker with
     * each result list.
     */
    private long timestamp = 0;

    /**
     * Maps preview-frame pixels onto the 300x300 detector input, taking sensorOrientation into
     * account.
     */
    private Matrix frameToCropTransform;
    /**
     * Inverse of frameToCropTransform; it takes detector boxes back to preview-frame pixels for
     * the tracker and for cropping.
     */
    private Matrix cropToFrameTransform;

    private MultiBoxTracker tracker;

    private BorderedText borderedText;

    @Override
    public void onPreviewSizeChosen(final Size size, final int rotation) {
        // Ten dp converted to pixels, e.g. 30 px on a display whose density is 3.0.
        final float textSizePx =
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, TEXT_SIZE_DIP, getResources().getDisplayMetrics());
        borderedText = new BorderedText(textSizePx);
        borderedText.setTypeface(Typeface.MONOSPACE);

        tracker = new MultiBoxTracker(this);

        // The detector input is a square of TF_OD_API_INPUT_SIZE pixels; croppedBitmap and both
        // matrices use the same size.
        int cropSize = TF_OD_API_INPUT_SIZE;

        // On a loading failure a toast is shown and finish() is called, but the method goes on to
        // set up the bitmaps and the overlay.
        try {
            detector =
                    TFLiteObjectDetectionAPIModel.create(
                            getAssets(),
                            TF_OD_API_MODEL_FILE,
                            TF_OD_API_LABELS_FILE,
                            TF_OD_API_INPUT_SIZE,
                            TF_OD_API_IS_QUANTIZED);

        } catch (final IOException e) {
            e.printStackTrace();
            LOGGER.e(e, "Exception initializing classifier!");
            Toast toast =
                    Toast.makeText(
                            getApplicationContext(), "Classifier could not be initialized", Toast.LENGTH_SHORT);
            toast.show();
            finish();
        }

        previewWidth = size.getWidth();
        previewHeight = size.getHeight();

        // Plain subtraction, e.g. rotation 90 with screen orientation 0 gives 90.
        sensorOrientation = rotation - getScreenOrientation();
        LOGGER.i("Camera orientation relative to screen canvas: %d", sensorOrientation);

        LOGGER.i("Initializing at size %dx%d", previewWidth, previewHeight);
        // Sized to the chosen preview, so setPixels in processImage can copy a whole frame with
        // stride previewWidth.
        rgbFrameBitmap = Bitmap.createBitmap(previewWidth, previewHeight, Config.ARGB_8888);
        croppedBitmap = Bitmap.createBitmap(cropSize, cropSize, Config.ARGB_8888);

        frameToCropTransform =
                ImageUtils.getTransformationMatrix(
                        previewWidth, previewHeight,
                        cropSize, cropSize,
                        sensorOrientation, false);

        // The inverse is taken once, here. Every detector box is mapped back through it, so both
        // matrices must come from the same sizes and orientation.
        cropToFrameTransform = new Matrix();
        frameToCropTransform.invert(cropToFrameTransform);

        // On every redraw the overlay draws the tracker's boxes, and also its debug view when
        // isDebug() is true.
        trackingOverlay = (OverlayView) findViewById(R.id.tracking_overlay);
        trackingOverlay.addCallback(
                new OverlayView.DrawCallback() {
                    @Override
                    public void drawCallback(final Canvas canvas) {
                        tracker.draw(canvas);
                        if (isDebug()) {
                            tracker.drawDebug(canvas);
                        }
                    }
                });

        // Gives the tracker the same frame size and orientation that the transforms were built
        // with.
        tracker.setFrameConfiguration(
                previewWidth,
                previewHeight,
                sensorOrientation );
    }
    /**
     * Maps a display rotation constant to degrees; the two rotation-compensation helpers add this
     * to the camera's sensor orientation.
     */
    private static final SparseIntArray ORIENTATIONS = new SparseIntArray();

    static {
        ORIENTATIONS.append(Surface.ROTATION_0, 90);
        ORIENTATIONS.append(Surface.ROTATION_90, 0);
        ORIENTATIONS.append(Surface.ROTATION_180, 270);
        ORIENTATIONS.append(Surface.ROTATION_270, 180);
    }
    @Override
    protected void processImage() {
        // The timestamp advances for dropped frames too, so the timestamps the tracker receives
        // can skip values.
        ++timestamp;
        final long currTimestamp = timestamp;
        // The overlay is redrawn on every frame, even when detection is skipped.
        trackingOverlay.postInvalidate();

        // No mutex needed as this method is not reentrant.
        if (computingDetection) {
            // The camera buffer is returned untouched while the previous frame is still in the
            // detector.
            readyForNextImage();
            return;
        }
        computingDetection = true;
        LOGGER.i("Preparing image " + currTimestamp + " for detection in bg thread.");

        // Copies the converted RGB pixels into the frame bitmap; getRgbBytes must hold a full
        // previewWidth x previewHeight frame.
        rgbFrameBitmap.setPixels(getRgbBytes(), 0, previewWidth, 0, 0, previewWidth, previewHeight);

        // The pixels now live in rgbFrameBitmap, so the camera buffer can be handed back before
        // inference starts.
        readyForNextImage();

        // The full frame is scaled into the 300x300 detector input on this thread, before the
        // background task reads it.
        final Canvas canvas = new Canvas(croppedBitmap);
        canvas.drawBitmap(rgbFrameBitmap, frameToCropTransform, null);

        // Inference, OCR dispatch and tracking run through runInBackground. computingDetection
        // stays true until the runnable reaches one of its two exits, and each exit clears it.
        runInBackground(
                new Runnable() {
                    @Override
                    public void run() {
                        LOGGER.i("Running detection on image " + currTimestamp);
                        final long startTime = SystemClock.uptimeMillis();
                        // The boxes are treated as croppedBitmap coordinates: they are drawn on
                        // its copy and only afterwards mapped to the frame.
                        final List<Classifier.Recognition> results = detector.recognizeImage(croppedBitmap);
                        lastProcessingTimeMs = SystemClock.uptimeMillis() - startTime;


                        // A fresh copy, so the red boxes never land on the detector input that the
                        // next frame redraws.
                        cropCopyBitmap = Bitmap.createBitmap(croppedBitmap);
                        final Canvas canvas = new Canvas(cropCopyBitmap);
                        final Paint paint = new Paint();
                        paint.setColor(Color.RED);
                        paint.setStyle(Style.STROKE);
                        paint.setStrokeWidth(2.0f);

                        float minimumConfidence = MINIMUM_CONFIDENCE_TF_OD_API;
                        switch (MODE) {
                            case TF_OD_API:
                                minimumConfidence = MINIMUM_CONFIDENCE_TF_OD_API;
                                break;
                        }

                        // Holds the boxes mapped to frame coordinates; it stays empty when another
                        // frame holds the locker.
                        final List<Classifier.Recognition> mappedRecognitions =
                                new LinkedList<Classifier.Recognition>();

                        // count the detected cards when the expected number was not given
                        if (INTENT_EXPECTED_CARDS==0) {
                            // Recounted from scratch each frame. For example, boxes scored 0.95,
                            // 0.92 and 0.70 give expected_cards = 2, since only scores above 0.90
                            // count.
                            expected_cards=0;
                            for (final Classifier.Recognition result : results) {
                                final RectF location = result.getLocation();
                                if (location != null && result.getConfidence() >= minimumConfidence) {
                                    if (result.getConfidence() > .90) // use only high confidence rectangles to calculate total expected cards
                                        expected_cards++;
                                }
                            }
                        }else{
                            // A non-zero count from INTENT_EXPECTED_CARDS overrides what the
                            // detector sees.
                            expected_cards=INTENT_EXPECTED_CARDS;
                        }

                        // Another frame's OCR batch is still pending, so this frame sends no
                        // crops.
                        if (!locker.tryAcquire()) {
                            Log.d(TAG,"run ;locker is aquired===: actual_results_cnt="+actual_results_cnt +" expected_results_cnt="+expected_results_cnt);
                            // A zero count while the permit is taken happens when the previous
                            // frame sent no crops. Its UI-thread step dropped the count to zero
                            // without releasing, so the permit is freed here and the next frame
                            // can take it.
                            if(expected_results_cnt==0){
                                Log.d(TAG,"locker.release() due to expected_results_cnt==0");
                                actual_results_cnt=0;
                                expected_results_cnt=0;
                                locker.release();
                            }

                            tracker.trackResults(mappedRecognitions, currTimestamp);
                            trackingOverlay.postInvalidate();
                            computingDetection = false;
                            return;
                        }


                        // Held until every crop of this frame has been sent to OCR.
                        expected_results_cnt++;
                        // save RAW
                        if (upload_raw_cnt < MAX_RAW_IMAGE_UPLOAD) {
                            // upload2Firebase returns false, so nothing is counted, until getCrop2
                            // has set rotateAngle. After that, at most MAX_RAW_IMAGE_UPLOAD
                            // uploads are counted.
                            if (upload2Firebase("raw", false,rgbFrameBitmap)) upload_raw_cnt++;
                        }

                        for (final Classifier.Recognition result : results) {
                            final RectF location = result.getLocation();
                            if (location != null && result.getConfidence() >= minimumConfidence) {
                                // Only boxes above 0.90 are cropped and read; boxes between 0.5
                                // and 0.90 are still drawn and tracked.
                                if (result.getConfidence() > .90) {
                                    Log.d(TAG,"run: locker.tryAcquire()"  );
                                    // getCrop2 reads pixels from currRawBitmap, so it must point
                                    // at this frame before the crop is taken.
                                    currRawBitmap=rgbFrameBitmap;

                                    // Passes the box in crop coordinates. getCrop2 maps its own
                                    // copy to the frame, which leaves location untouched for the
                                    // drawing and mapping below.
                                    Bitmap crop=getCrop2(croppedBitmap, location);
                                    if (upload_crop_cnt < MAX_CROP_IMAGE_UPLOAD) {
                                        // crop is null when the box reaches the frame border;
                                        // upload2Firebase returns false for it and detectImg
                                        // ignores it.
                                        if (upload2Firebase("crop_test", true,crop)) upload_crop_cnt++;
                                    }
                                    // When crop is not null, adds one to expected_results_cnt and
                                    // starts an asynchronous read.
                                    detectImg(crop);

                                }
                                // Drawn before mapRect, because mapRect rewrites location in place
                                // into frame coordinates.
                                canvas.drawRect(location, paint);
                                cropToFrameTransform.mapRect(location);
                                result.setLocation(location);
                                mappedRecognitions.add(result);
                            }
                        }


                        tracker.trackResults(mappedRecognitions, currTimestamp);
                        trackingOverlay.postInvalidate();

                        // Cleared before the UI step below, so the next camera frame can start
                        // detection while OCR is still running; the locker keeps that frame from
                        // sending crops.
                        computingDetection = false;

                        runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // Drops the frame's own hold. Trace with two crops:
                                        // expected goes to 1, then 3. If both reads finish first,
                                        // actual is 2; this step makes expected 2, which matches,
                                        // so the permit is freed here. Otherwise the last read
                                        // frees it. With no crops, expected falls to 0, the test
                                        // fails, and the next frame frees the permit.
                                        expected_results_cnt--;
                                        if (expected_results_cnt > 0 && expected_results_cnt == actual_results_cnt) {
                                            actual_results_cnt = 0;
                                            expected_results_cnt = 0;
                                            locker.release();
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * Counts completed OCR tasks; it is only logged.
     */
    int comp_cnt=0;
    /**
     * OCR reads owed by the current frame: one hold from processImage plus one per crop sent by
     * detectImg. It is reset to 0 together with actual_results_cnt whenever the locker is
     * released.
     */
    int expected_results_cnt=0;
    /**
     * Reads that have finished, by success or failure, since the last release.
     */
    int actual_results_cnt=0;
    /**
     * Caps on counted crop and raw uploads for the life of the activity; the two counters below
     * never go down.
     */
    int MAX_CROP_IMAGE_UPLOAD=2;
    int MAX_RAW_IMAGE_UPLOAD=2;
    int upload_crop_cnt=0;
    int upload_raw_cnt=0;
    /**
     * Two permits; detectImg takes one around onFoundBingoCard and gives it back right after.
     */
    Semaphore endOfScan = new Semaphore(2);
    /**
     * Starts an asynchronous upload of bitmap, as a quality-100 JPEG, under "crop_after<angle>/"
     * or "raw_before_rotate<angle>/". The file is named with name plus a random number from 1 to
     * 100000, e.g. crop_after270/crop_test4821.jpg. Returns false for a null bitmap or while
     * rotateAngle is still 888, and true otherwise.
     */
    boolean upload2Firebase(String name,Boolean isCrop,Bitmap bitmap){
        if(bitmap==null || rotateAngle ==888) {
            Log.d(TAG, "upload2Firebase: bitmap==null or didn't calc rotate image");
            return false;
        }
        // With the remote flag off the method still returns true, so the caller's counter reaches
        // its cap without any upload.
        if(!mFirebaseRemoteConfig.getBoolean("UPLOAD_BINGO_CARDS_EN"))
            return true;
        Random random = new Random();
        String img_name_id = name+Integer.valueOf(random.nextInt(100000) + 1).toString();
        StorageReference testRef =  mStorageRef.child( (isCrop?"crop_after": "raw_before_rotate") + rotateAngle +"/" + img_name_id + ".jpg");
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] data = baos.toByteArray();
        // Both listeners are empty, so the return value only says that an upload was started, not
        // that it succeeded.
        testRef.putBytes(data).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {

            }
        }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

            }
        });
        return true;
    }

    /**
     * Ends the scan. It uses the Intent prepared by askUserAboutCellValue when that reported
     * merged cells, and a new one otherwise, then adds the cards and finishes with RESULT_OK.
     */
    public void onFoundBingoCard(ArrayList bingoCards){
        Log.d(TAG, "onFoundBingoCard: myBingoCard_l="+bingoCards.size());
        Intent i;
        if(askUserAboutCellValue()) {
            i = this.need2fix;
        }else{
             i = new Intent(this, PlayActivity.class);
        }

        // Cards go out as extras BingoCard0, BingoCard1 and so on, with NofCARDS as their count;
        // two cards give NofCARDS=2, BingoCard0 and BingoCard1. Each element must be an
        // ArrayList<String>.
        i.putExtra("NofCARDS", bingoCards.size());
        for (int c = 0; c < bingoCards.size(); c++)
            i.putStringArrayListExtra("BingoCard"+c, (ArrayList<String>) bingoCards.get(c));

        // The confidence extra is a fixed 0.
        i.putExtra("CONFIDENCE", 0);
        setResult(RESULT_OK, i);
        Log.d(TAG, "onFoundBingoCard: FINISH");
        finish();

    }

    /**
     * Rebuilt by each askUserAboutCellValue call; it carries the FIX_ extras that onFoundBingoCard
     * sends when merged cells exist.
     */
    Intent need2fix=null;
    int nof_fixes=0;
    // 888 means the rotation angle has not been calculated yet
    int rotateAngle=888;
    /**
     * Each card's first cell holding "X" (merged readings) is reported through need2fix extras
     * numbered from 0: FIX_n_CARD, FIX_n_CARD_CELL (a String), FIX_n_VALUE, FIX_n_BMP when the card has a
     * bitmap, and the running total NOF_FIX. The break limits this to one cell per card. nof_fixes
     * is a field and keeps counting across calls. Every card must hold at least 25 cells. Returns
     * true when any cell was reported.
     */
    boolean askUserAboutCellValue() {
        boolean fix = false;
        need2fix=new Intent(this, PlayActivity.class);

        for (int card_num = 0; card_num < finalBingoCard_l.size(); card_num++)
            for (int cell = 0; cell < 25; cell++) {
                String val=((ArrayList<String>)finalBingoCard_l.get(card_num)).get(cell);
                // A plain value such as "12" splits into one part; a merged value such as "12X13"
                // splits into two and is reported.
                String[] vals = val.split("X");
                if (vals.length >= 2) {
                    fix=true;
                    need2fix.putExtra("FIX_"+nof_fixes+"_CARD",card_num);
                    need2fix.putExtra("FIX_"+nof_fixes+"_CARD_CELL",String.valueOf(cell));
                    need2fix.putExtra("FIX_"+nof_fixes+"_VALUE",((ArrayList<String>)finalBingoCard_l.get(card_num)).get(cell));
                    if(card_num<finalBingoCardBitmap_l.size()) {
                        need2fix.putExtra("FIX_" + nof_fixes + "_BMP", (Parcelable) finalBingoCardBitmap_l.get(card_num));
                    }
                    nof_fixes++;
                    need2fix.putExtra("NOF_FIX",nof_fixes);
                    break;
                }
            }

        return fix;
    }

    // merge/combine cards that are very similar
    void mergeSimilarCards(){
        // Pairs are kept as "high low" index strings, e.g. "3 1"; del_card collects the indices of
        // cards to remove.
        ArrayList pair=new ArrayList();
        ArrayList del_card=new ArrayList();

        // GROUP SIMILAR CARDS
        for (int card1 = 0; card1 < finalBingoCard_l.size(); card1++)
            for (int card2 = 0; card2 < finalBingoCard_l.size(); card2++){
                Integer similar_numbers=0;
                if (del_card.contains(card2)) continue;
                for (int cell = 0; cell < 25; cell++) {
                    String val1=((ArrayList<String>)finalBingoCard_l.get(card1)).get(cell);
                    String val2=((ArrayList<String>)finalBingoCard_l.get(card2)).get(cell);
                    // Compares only the first reading of each cell. matches treats val2 as a
                    // pattern, which for digit strings and FREE works as equality.
                    if(val1.split("X")[0].matches(val2.split("X")[0]) && !(card1==card2) ){
                        similar_numbers++;
                    }
                }
                // Integer percentage of 25 cells: 13 equal cells give 52 and count as similar,
                // while 12 give 48 and do not.
                int percentage=similar_numbers*100/25;
                if(percentage>50) {
                    Log.d(TAG, "mergeSimilarCards: x=" + card1 + " y=" + card2 + "  percentage=" + percentage);
                    // Both orders of a pair produce the same "high low" string; (1,0) and (0,1)
                    // both give "1 0", so contains keeps a single copy.
                    if (card1 > card2) {
                        if (!pair.contains(card1+" "+card2)) pair.add(card1+" "+card2);
                    } else {
                        if (!pair.contains(card2+" "+card1)) pair.add(card2+" "+card1);
                    }
                }

            }

        // MERGE SIMILAR CARDS
        ArrayList pair_no_dup = removeDuplicates(pair);
        for (int i = 0; i < pair_no_dup.size(); i++) {

            // From the way pairs were written, src is always the higher index and dst the lower
            // one.
            int src = Integer.parseInt(((String) pair_no_dup.get(i)).split(" ")[0]);
            int dst = Integer.parseInt(((String) pair_no_dup.get(i)).split(" ")[1]);
            Log.d(TAG, "mergeSimilarCards: cardNum1="+src +" cardNum2="+dst);

            for (int cell = 0; cell < 25; cell++) {
                String val1=((ArrayList<String>)finalBingoCard_l.get(src)).get(cell);
                String val2=((ArrayList<String>)finalBingoCard_l.get(dst)).get(cell);
                // For each differing cell, the lower card gets the higher card's value appended
                // after an X, so "12" and "13" become "12X13"; equal cells stay as they are.
                if(! val1.split("X")[0].matches(val2.split("X")[0])){
                    Log.d(TAG, "mergeSimilarCards: card1=="+val1+" card2=="+val2);
                    if (src < dst) {
                            ((ArrayList<String>)finalBingoCard_l.get(src)).set(cell, ((ArrayList<String>)finalBingoCard_l.get(src)).get(cell)+ "X" +((ArrayList<String>)finalBingoCard_l.get(dst)).get(cell) );
                    }else{
                        ((ArrayList<String>)finalBingoCard_l.get(dst)).set(cell, ((ArrayList<String>)finalBingoCard_l.get(dst)).get(cell)+ "X" +((ArrayList<String>)finalBingoCard_l.get(src)).get(cell) );
                    }
                }
            }

            // The higher index is marked for removal, and the merged lower card is kept.
            int d = src<dst?dst:src;
            del_card.add(d);

        }

        // REMOVE SIMILAR CARDS
        ArrayList del_card_no_dup = removeDuplicates(del_card);
        // Removing in descending order, e.g. 3 before 1, keeps the lower indices still to be
        // removed pointing at the same cards.
        Collections.sort(del_card_no_dup);
        Collections.reverse(del_card_no_dup);

        for (int i = 0; i < del_card_no_dup.size(); i++) {
            Log.d(TAG, "mergeSimilarCards: REMOVE card  "+ del_card_no_dup.get(i));
            Log.d(TAG, "mergeSimilarCards: REMOVE card finalBingoCard_l,size= "+ finalBingoCard_l.size());
            int idx= (int) del_card_no_dup.get(i);
            finalBingoCard_l.remove(idx);
            // The bitmap at the same index is removed as well, when one exists.
            if(idx< finalBingoCardBitmap_l.size())
                finalBingoCardBitmap_l.remove(idx);

            Log.d(TAG, "mergeSimilarCards: REMOVE AFTER card finalBingoCard_l,size= "+ finalBingoCard_l.size());
        }

    }


    /**
     * Returns a new list that keeps first occurrences in their order, comparing with equals
     * through contains; [3, 1, 3] gives [3, 1]. The time taken grows with the square of the list
     * size.
     */
    public static ArrayList removeDuplicates(ArrayList list) {
        ArrayList newList = new ArrayList();
        for (Object element : list) {
            if (!newList.contains(element)) {
                newList.add(element);
            }
        }
        return newList;
    }


    /**
     * Parses one OCR line into rows of five cells and adds them to the cards in cardList. Returns
     * true only when the line leaves every card there complete and some card has already been read
     * twice. Returns false for a line whose digits equal the first cell of a collected card, and
     * for the first complete set, which is discarded.
     */
    public boolean getCardsFromBlockText(String mBlockText) {

        // Brackets, slashes, bars and l/L become spaces, and o/O become 0, before every non-digit
        // is dropped; "B 12 (27) o5" ends as "122705".
        mBlockText = mBlockText
                .replaceAll("[\\W]_", " ")
                .replaceAll("l", " ")
                .replaceAll("L", " ")
                .replaceAll("\\)", " ")
                .replaceAll("\\(", " ")
                .replaceAll("\\/", " ")
                .replaceAll("\\|", " ")
                .replaceAll("[\\s+]"," ");

        mBlockText=mBlockText.replaceAll("o","0");
        mBlockText=mBlockText.replaceAll("O","0");
        mBlockText = mBlockText.replaceAll("[^\\d]", "");

        // split to cells
        String[] space_delim = mBlockText.split(" ");

        ArrayList lines = new ArrayList();
        // With only digits left, the split gives a single element, so allDigits ends up holding
        // the whole digit string.
        String allDigits="";
        for(int i=0;i<space_delim.length;i++) {
            lines.add(space_delim[i]);
            allDigits+=space_delim[i];
            if (i==0){
                for (int c = 0; c < finalBingoCard_l.size(); c++){
                    // The line is skipped as a duplicate when its digits equal the first cell of a
                    // collected card, e.g. a line reading "7" when some card starts with "7".
                    if (((ArrayList<String>)finalBingoCard_l.get(c)).get(0).matches(allDigits)){
                        Log.d(TAG, "getCardsFromBlockText: FOUND DUPLICATE!!! "+ allDigits);
                        return false;
                    }
                }
            }
        }
        Log.d(TAG, "getCardsFromBlockText: allDigits="+ allDigits);

        String old_allDigits="";
        int card_num=0;
        String[] solution1;
        String[] solution2;
        // reduce full text to smaller and smaller groups
        ArrayList curr_card;
        // Each pass peels one five-cell row off allDigits. The loop stops below 5 digits, or when
        // a pass removed nothing, since an unchanged string would otherwise be tried forever.
        while (allDigits.length()>=5 && ! allDigits.matches(old_allDigits)){

            // Slot card_num continues an unfinished card from an earlier line. When a finished
            // 25-cell card sits at that slot, a new card is started and later inserted in front of
            // it.
            if(cardList.size()>card_num) {
                if( ((ArrayList<String>)cardList.get(card_num)).size()!=25 ){
                    curr_card= (ArrayList<String>) cardList.remove(card_num);
                }
                else{
                    Log.d(TAG, "getCardsFromBlockText: new card num"+ card_num);
                    curr_card= new ArrayList();// init an empty
                }
            }else{
                Log.d(TAG, "getCardsFromBlockText: new card num"+ card_num);
                curr_card= new ArrayList();// init an empty
            }
            Log.d(TAG, "getCardsFromBlockText: curr_card="+Arrays.toString(curr_card.toArray()));

            String[]  valid_solution;
            // The first try reads the row from the end of the digits. With no second candidate
            // given, only this one can pass.
            valid_solution = getValidSolution( getSolutionOnly1Card(allDigits,curr_card.size()), null, card_num, curr_card);

            if (valid_solution==null) {
                int failed_attempt_counter=0;
                // try to fix a detection problem: a separating line read as the digit 1
                String new_allDigits = "";
                // Each retry blanks a new random set of 1 digits in the untouched allDigits and
                // tries both digit alignments, up to 100 times.
                while (valid_solution == null && failed_attempt_counter<100) {
                    failed_attempt_counter++;
                    new_allDigits = fixSeperateLineDetectedAs1(allDigits).replaceAll(" ", "") ;
                    Log.d(TAG, "getCardsFromBlockText: allDigits after  fixSeperateLineDetectedAs1 =" + new_allDigits);

                    // Alignment 1 reads the first cell as a single digit, and alignment 0 reads
                    // pairs from the start; getValidSolution prefers alignment 1 when both pass.
                    solution1 = getSolution(1, new_allDigits, curr_card.size());

                    solution2 = getSolution(0, new_allDigits, curr_card.size());
                    valid_solution = getValidSolution(solution1, solution2, card_num, curr_card);

                    if (valid_solution!=null)  break;
                }
                if (valid_solution==null){
                    Log.d(TAG, "NO SOLUTION");
                    break;
                }

                // subtract the current valid solution from the text full of digits
                String s="";

                for(int c = 0; c < valid_solution.length; c++){
                    curr_card.add(valid_solution[c]);
                    s+=valid_solution[c];
                }
                old_allDigits=allDigits;
                // The row's digits, with FREE left out, are cut where they first occur in the
                // repaired string; row 12, 27, 35, 49, 65 removes "1227354965".
                allDigits=new_allDigits.replaceFirst(s.replace("FREE",""), "");
                Log.d(TAG, "getCardsFromBlockText: After reduction allDigits="+allDigits);
            }else {
                // subtract the current valid solution from the text full of digits
                String s = "";

                for (int c = 0; c < valid_solution.length; c++) {
                    curr_card.add(valid_solution[c]);
                    s += valid_solution[c];
                }
                old_allDigits = allDigits;
                allDigits = allDigits.replaceFirst(s.replace("FREE", ""), "");
                Log.d(TAG, "getCardsFromBlockText: After reduction allDigits=" + allDigits);
            }

            // Each call starts at slot 0, so the nth row found in a line goes to the card at slot
            // n.
            cardList.add(card_num, curr_card);
            Log.d(TAG, "getCardsFromBlockText: current collected card #" + card_num + " =>\n" + Arrays.toString(((ArrayList<String>) cardList.get(card_num)).toArray()));
            card_num++;
        }

        Log.d(TAG, "getCardsFromBlockText: Done reduction allDigits="+allDigits);
        Log.d(TAG, "getCardsFromBlockText: Done reduction card_num="+card_num);
        // This count is only logged.
        int completedScanedCards=0;
        for(int cnt_card = 0; cnt_card < cardList.size(); cnt_card++) {
            completedScanedCards += ((ArrayList<String>)cardList.get(cnt_card)).size()==25?1:0;
        }
        Log.d(TAG, "getCardsFromBlockText: completedScanedCards="+completedScanedCards);

        // True only when cardList is not empty and every card there has exactly 25 cells, that is
        // five rows.
        boolean foundBingoCard = !(cardList.size()==0);
        for(int cnt_card = 0; cnt_card < cardList.size(); cnt_card++)
            foundBingoCard &= (((ArrayList<String>)cardList.get(cnt_card)).size()==25 );

        if(foundBingoCard) {
            // The first complete set is discarded together with everything in finalBingoCard_l,
            // and reading starts over.
            if (firstSkip) {
                firstSkip = false;
                cardList.clear();
                finalBingoCard_l.clear();
                Log.d(TAG, "getCardsFromBlockText: ----->firstSkip CLEAN--->");
                return false;
            }
            // Cards already in finalBingoCard_l are not added again; instead they raise
            // seen_repeated_results_counter.
            finalBingoCard_l= updateCollectedCardsWithNew(finalBingoCard_l, cardList);

            cardList.clear();
            Log.d(TAG, "getCardsFromBlockText:****************** TOTAL CARDS="+finalBingoCard_l.size() + " FINISHED COLLECTING CARD -->"+Arrays.toString(cardList.toArray()));

            // A set is reported only after some card has been read twice.
            if(seen_repeated_results_counter>0){
                return true;
            }
            else{
                Log.d(TAG, "finalBingoCard_l.size="+finalBingoCard_l.size());


                return false;
            }
        }
        else{
            // foundBingoCard is false on this path.
            return foundBingoCard;
        }
    }

    /**
     * Appends each card of cardListB that is not already in cardList, comparing list printouts
     * with spaces removed, such as "[12,27,35,...]"; each repeat raises
     * seen_repeated_results_counter. cardList itself is changed and returned, and the appended
     * cards are the same list objects, not copies.
     */
    ArrayList updateCollectedCardsWithNew(ArrayList cardList, ArrayList cardListB) {
        for(int cardB_num = 0; cardB_num < cardListB.size(); cardB_num++) {
            ArrayList Card_B = (ArrayList<String>)cardListB.get(cardB_num);
            boolean unique=true;
            for (int card_num = 0; card_num < cardList.size(); card_num++) {
                ArrayList Card = (ArrayList<String>) cardList.get(card_num);
                String B=Arrays.toString(Card_B.toArray()).replaceAll(" ","");
                String A=Arrays.toString(Card.toArray()).replaceAll(" ","");
                if (B.equals(A)) {
                    unique=false;
                    seen_repeated_results_counter++;
                    Log.d(TAG, "updateCollectedCardsWithNew: seen_repeated_results_counter="+seen_repeated_results_counter );
                    break;
                }
            }
            if(unique) {
                Log.d(TAG, "updateCollectedCardsWithNew: "+Arrays.toString(Card_B.toArray()));
                cardList.add(Card_B); //append the new cardB to A
            }

        }
        return cardList;
    }
    /**
     * True when any value of solution matches any cell already in curr_card, e.g. "12" against a
     * card that holds "12". Cell values act as regex patterns, which for digit strings means plain
     * equality. Stops at the first hit.
     */
    boolean isDuplicate(String[] solution,ArrayList curr_card){
        for(int c = 0; c < solution.length; c++){
            for (int curr = 0; curr < curr_card.size(); curr++){
                String s= (String) curr_card.get(curr);

                if(solution[c].matches(s)) {
                    Log.d(TAG, "isDuplicate: FOUND duplicate item-->sol="+ Arrays.toString(solution)+"\n item="+solution[c]+" in curr Card ("+curr+"):\n" +Arrays.toString(curr_card.toArray()));
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Returns solution1 when it passes filerSolution, otherwise solution2 when that passes,
     * otherwise null; a null candidate never passes. When both pass, solution1 wins and a warning
     * is logged.
     */
    String[] getValidSolution(String[] solution1, String[] solution2, Integer card_num,ArrayList curr_card){
        String[] valid_solution = null;
        boolean pass1 = filerSolution(solution1, curr_card);
        boolean pass2 = filerSolution(solution2, curr_card);
        if (pass1 && pass2){
            Log.d(TAG, "getCardsFromBlockText: CARD NUM="+card_num + " WARNING 2 solutions are possible solution1="+ Arrays.toString(solution1)+" /// solution2="+Arrays.toString(solution2));
            return solution1;
        }
        else {
            if (!pass1 && !pass2)
                Log.d(TAG, "getCardsFromBlockText: CARD NUM="+card_num + " WARNING no solution is possible solution1="+ Arrays.toString(solution1)+" /// solution2="+Arrays.toString(solution2));
            if (pass1) {
                Log.d(TAG, "getCardsFromBlockText: CARD NUM="+card_num + "  PASS solution1=" + Arrays.toString(solution1));
                valid_solution = solution1;
            } else {
                if (pass2) {
                    Log.d(TAG, "getCardsFromBlockText: CARD NUM="+card_num + " PASS solution2=" + Arrays.toString(solution2));
                    valid_solution = solution2;
                }
            }
        }
        return valid_solution;
    }
    /**
     * Reads one row from the end of allDigits: the last eight digits give cells 1 to 4 in pairs,
     * and cell 0 is the one or two digits before them. "1227354965" gives 12, 27, 35, 49, 65. Nine
     * digits give a one-digit cell 0, and fewer than nine give null. Once a card holds ten cells,
     * the middle row is read with FREE in cell 2. A numeric cell above 75 makes the result null.
     */
    String[] getSolutionOnly1Card(String allDigits,int card_size){
        boolean detected_free=(card_size==10)?true:false; // in case of scanning old base card it have FREE at cell 3 that been fixed by card_size==10!
        String[] solution=new String[5];
        Log.d(TAG, "getSolutionOnly1Card: card_size="+card_size+" allDigits=\n"+allDigits);

        if(detected_free==false) {

            String charFirst;
            String charSecond;

            if (allDigits.length() == 9) {
                charFirst = String.valueOf(allDigits.charAt(allDigits.length() - 9));
                solution[0] = charFirst;
                Log.d(TAG, "getSolutionOnly1Card: 9 solution[0]="+solution[0]);
            }else if ((allDigits.length()) <=9) return null;
            else{
                charFirst = String.valueOf(allDigits.charAt(allDigits.length()-10));
                charSecond = String.valueOf(allDigits.charAt(allDigits.length() - 9));
                solution[0] = charFirst+charSecond;
                Log.d(TAG, "getSolutionOnly1Card: >9 solution[0]="+solution[0]);
            }
            solution[1] = String.valueOf(allDigits.charAt(allDigits.length() - 8)) + String.valueOf(allDigits.charAt(allDigits.length() - 7));
            solution[2] = String.valueOf(allDigits.charAt(allDigits.length() - 6)) + String.valueOf(allDigits.charAt(allDigits.length() - 5));
            solution[3] = String.valueOf(allDigits.charAt(allDigits.length() - 4)) + String.valueOf(allDigits.charAt(allDigits.length() - 3));
            solution[4] = String.valueOf(allDigits.charAt(allDigits.length() - 2)) + String.valueOf(allDigits.charAt(allDigits.length() - 1));
            Log.d(TAG, "getSolutionOnly1Card: solution[1]="+solution[1]);
            Log.d(TAG, "getSolutionOnly1Card: solution[2]="+solution[2]);
            Log.d(TAG, "getSolutionOnly1Card: solution[3]="+solution[3]);
            Log.d(TAG, "getSolutionOnly1Card: solution[4]="+solution[4]);

        } else {

            Log.d(TAG, "getSolutionOnly1Card: ***** FREE **** \n"+allDigits);
            String charFirst=String.valueOf(allDigits.charAt(0));
            charFirst=String.valueOf(allDigits.charAt(1));
            charFirst=String.valueOf(allDigits.charAt(1));

            // In the FREE row, cells 0 and 1 come from the start and cells 3 and 4 from the last
            // four digits. "12185570" does not match a one-digit pattern, so it gives 12, 18,
            // FREE, 55, 70.
            boolean first_cell_is_1_digit=isFirstCellIs_1_Digit(allDigits);
            if(first_cell_is_1_digit){
                solution[0] ="1";
                solution[1]=String.valueOf(allDigits.charAt(1)) + String.valueOf(allDigits.charAt(2));
            }else{
                solution[0] =String.valueOf(allDigits.charAt(0)) + String.valueOf(allDigits.charAt(1));
                solution[1]=String.valueOf(allDigits.charAt(2)) + String.valueOf(allDigits.charAt(3));
            }
            solution[2] = "FREE";
            solution[3]=String.valueOf(allDigits.charAt(allDigits.length() - 4)) + String.valueOf(allDigits.charAt(allDigits.length() - 3));
            solution[4]=String.valueOf(allDigits.charAt(allDigits.length() - 2)) + String.valueOf(allDigits.charAt(allDigits.length() - 1));


            Log.d(TAG, "getSolutionOnly1Card: F solution[0]="+solution[0]);
            Log.d(TAG, "getSolutionOnly1Card: F solution[1]="+solution[1]);
            Log.d(TAG, "getSolutionOnly1Card: F solution[2]="+solution[2]);
            Log.d(TAG, "getSolutionOnly1Card: F solution[3]="+solution[3]);
            Log.d(TAG, "getSolutionOnly1Card: F solution[4]="+solution[4]);

        }

        // FREE fails parseInt and lands in the catch, so only numeric cells are held to 75.
        for (int i=0;i<5;i++){
            try{
                if(solution[i]!=null) {
                     if (Integer.parseInt(solution[i]) > 75) return null;
                }
            }catch (NumberFormatException e){
                // non numeric cells (FREE) are not checked
            }

        }
        return solution;
    }

    /**
     * True when allDigits starts with any of eight digit patterns, each anchored with ^.
     * "13031..." matches the first pattern, so that row is read as 1, 30 and so on.
     */
    boolean isFirstCellIs_1_Digit(String allDigits){
        ArrayList regex=new ArrayList();
        regex.add(Pattern.compile("^([1][3][0][3][1-9])"));
        regex.add(Pattern.compile("^([1][3][0][4][0-5])"));
        regex.add(Pattern.compile("^([1][2][0-9][3][1-9])"));
        regex.add(Pattern.compile("^([1][2][0-9][4][0-5])"));
        regex.add(Pattern.compile("^([1][1][6-9][3][1-9])"));
        regex.add(Pattern.compile("^([1][1][6-9][4][0-5])"));
        regex.add(Pattern.compile("^([1][0][2-3])"));
        regex.add(Pattern.compile("^([1][4-5][2-3])"));


        for (int i=0; i<regex.size();i++){
            Matcher m = ((Pattern)regex.get(i)).matcher(allDigits);
            if (m.find()){
                return true;
            }
        }

        return false;
    }
    /**
     * Reads one row of five cells from the start of allDigits. Index 0 pairs digits from position
     * 0; index 1 takes the first digit alone as cell 0 and pairs from position 1. "517325070" with
     * 1 gives 5, 17, 32, 50, 70; with 0 it gives 51, 73, 25, 07 and a null fifth cell. A cell
     * above 75 or a non-digit gives null.
     */
    String[] getSolution(Integer start_from_index, String allDigits,int card_size) {
        Log.d(TAG, "getSolution: card_size=" + card_size);
        boolean detected_free = (card_size == 10) ? true : false; // in case of scanning old base card it have FREE at cell 3 that been fixed by card_size==10!
        String[] solution = new String[5];

        try {
            int i = start_from_index;
            if (start_from_index == 1) {
                // the first cell holds a single digit
                solution[0] = String.valueOf(allDigits.charAt(0));
                Log.d(TAG, "getSolution: solution" + (start_from_index + 1) + "[" + i + "]=" + solution[0]);
            }
            int pos;
            for (pos = start_from_index; pos < allDigits.length() - 1; ) {
                if (allDigits.length() <= (pos + 1)) {
                    Log.d(TAG, "getSolution: solution[" + (pos + 1) + "]= out of range");
                    break;
                }
                solution[i] = String.valueOf(allDigits.charAt(pos)) + String.valueOf(allDigits.charAt(pos + 1));
                Log.d(TAG, "getSolution: solution" + (start_from_index + 1) + "[" + i + "]=" + solution[i]);
                if (Integer.parseInt(solution[i]) > 75) {
                    Log.d(TAG, "getSolution: solution" + (start_from_index) + "1 FAIL getSolution: " + Arrays.toString(solution) + " due to " + solution[i]);
                    solution = null;
                    break;
                }
                if (i == 4) {
                    break;
                }
                i++;
                // Once the card holds ten cells, the row's middle cell is FREE: cells 0 and 1 come
                // from the front and cells 3 and 4 from the last four digits.
                if (detected_free == true && i == 2) {
                    solution[i] = "FREE";
                    Log.d(TAG, "getSolution: solution" + (start_from_index) + "1[" + i + "]=" + solution[i]);

                    solution[3] = String.valueOf(allDigits.charAt(allDigits.length() - 4)) + String.valueOf(allDigits.charAt(allDigits.length() - 3));
                    solution[4] = String.valueOf(allDigits.charAt(allDigits.length() - 2)) + String.valueOf(allDigits.charAt(allDigits.length() - 1));
                    Log.d(TAG, "FREE getSolution: solution" + (start_from_index) + "1[3]=" + solution[3]);
                    Log.d(TAG, "FREE getSolution: solution" + (start_from_index) + "1[4]=" + solution[4]);

                    Log.d(TAG, "FREE getSolution: allDigits=\n" + allDigits);
                    char c = String.valueOf(allDigits.charAt(pos)).charAt(0);
                    if (c == '0') {
                        Log.d(TAG, "getSolution: REmoving extra data 0");
                        new StringBuilder(allDigits).deleteCharAt(0);
                    }

                    break;
                } else {
                    pos += 2;

                }
            }
            Log.d(TAG, "getSolution: \n\n");
            return solution;
        } catch (NumberFormatException e) {
            Log.e(TAG, "getSolution: "+e.getMessage() );
            return null;
        }
    }


    /**
     * True when solution is not null, passFilter accepts every cell in its column, and no value
     * repeats a cell of curr_card.
     */
    boolean filerSolution(String[] solution,ArrayList curr_card){
        if(solution!=null){
            ArrayList chk = new ArrayList();
            for (int i=0;i<solution.length;i++){
                chk.add(solution[i]);
            }

            if (passFilter(0, chk))
                if ( !isDuplicate(solution,curr_card) )
                {
                    Log.d(TAG, "getCardsFromBlockText: solution=" + Arrays.toString(solution));
                    return true;
                }
        }

        return false;
    }

    /**
     * Cell i must be FREE or a number above i*15 and at most (i+1)*15. From index 0 this gives the
     * ranges 1-15, 16-30, 31-45, 46-60 and 61-75, so 15 passes at index 0 but 16 fails. A null
     * cell fails. The list needs at least start_from_index + 5 entries.
     */
    boolean passFilter(Integer start_from_index,List l){
        for (int i=start_from_index;i<=start_from_index + 4 ; i++){
            if(l.get(i)==null) return false;
            if (!((String)l.get(i)).matches("FREE"))
                    if((Integer.parseInt((String)l.get(i))<=  (i*15) ) || Integer.parseInt((String)l.get(i))>( (i+1)*15) )
                        return false;
        }
        return true;
    }
    /**
     * Guesses the card count from the digit count: 27 or more gives 3, 18 or more gives 2,
     * anything less gives 1. When cards average 10 or more digits, that many surplus 1 digits,
     * picked at random, are turned into spaces. The random pick lets each retry in
     * getCardsFromBlockText try another set.
     */
    public String fixSeperateLineDetectedAs1(String rawString) {
        ArrayList ones_array=new ArrayList();
        Integer total_length=rawString.replaceAll(" ","").length();

        // how many cards in this scan: 1, 2 or 3
        int num_of_cards=1;
        if (total_length/3>=9)
            num_of_cards=3;
        else if (total_length/2>=9)
            num_of_cards=2;
        Log.d(TAG, "fixSeperateLineDetectedAs1: num_of_cards="+num_of_cards+" total_length="+total_length);

        if (total_length/num_of_cards>=10) {
            Log.d(TAG, "fixSeperateLineDetectedAs1: FOUND 1 issue -->"+rawString);
            // number of digits 1 that are probably separating lines
            int fixLength = total_length - num_of_cards*10 + ((double) total_length/num_of_cards == 10.0 ? 1 : 0);
            Log.d(TAG, "fixSeperateLineDetectedAs1:fixLength -->"+fixLength);

            int total_one_counter=0;
            for (int curr_pos = 0; curr_pos < rawString.length(); curr_pos++) {
                char c = rawString.charAt(curr_pos);
                if (c == '1') {
                    total_one_counter++;
                    ones_array.add(curr_pos);
                }
            }

            // blank out randomly chosen digits 1
            if (!ones_array.isEmpty()) {
                for (int fix = 0; fix < fixLength; fix++) {
                    if (!ones_array.isEmpty()) {
                        // A picked position is removed from ones_array, so no position is blanked
                        // twice; when the 1s run out, fewer than fixLength are blanked.
                        int idx = new Random().nextInt(ones_array.size());
                        Integer one_pos = (Integer) ones_array.get(idx);
                        ones_array.remove(idx);
                        char[] chars = rawString.toCharArray();
                        chars[one_pos] = ' ';
                        rawString = String.valueOf(chars);
                    }
                }
            }
            Log.d(TAG, "fixSeperateLineDetectedAs1: number of 1 digit -->"+total_one_counter);
            Log.d(TAG, "fixSeperateLineDetectedAs1: NEW RAW -->"+rawString);
        }
        return rawString;
    }

    // crops the detected card out of the raw frame, rotated upright and resized to 480x360
    public Bitmap getCrop2(Bitmap cropped, RectF location) {
        int width = rgbFrameBitmap.getWidth();
        int height = rgbFrameBitmap.getHeight();
        boolean rotated = sensorOrientation % 180 == 90;
        float multiplier = Math.min(
                (float) cropped.getHeight() / (rotated ? width : height),
                (float) cropped.getWidth() / (rotated ? height : width));
        int frameHeight = (int) (multiplier * (rotated ? width : height));
        ImageUtils.getTransformationMatrix(width, height, (int) ((rotated ? height : width) * multiplier), frameHeight,
                sensorOrientation, false);

        // Works on a copy, so the caller's box stays in crop coordinates; the copy is mapped to
        // preview-frame pixels.
        RectF trackedPos = new RectF(location);
        cropToFrameTransform.mapRect(trackedPos);
        Math.min(trackedPos.width(), trackedPos.height());
        Log.d(TAG, "getCrop2: trackedPos.left=" + trackedPos.left);
        Log.d(TAG, "getCrop2: trackedPos.right=" + trackedPos.right);
        Log.d(TAG, "getCrop2: trackedPos.top=" + trackedPos.top);
        Log.d(TAG, "getCrop2: trackedPos.bottom=" + trackedPos.bottom);
        // Width and height are taken before the left edge moves below, so when left is above 2 the
        // window keeps its size and shifts one pixel left.
        int cropWidth = (int) (Math.abs(trackedPos.right) - Math.abs(trackedPos.left));
        int cropHeight = (int) (Math.abs(trackedPos.bottom) - Math.abs(trackedPos.top));
        Log.d(TAG, "width=" + trackedPos.bottom);
        Log.d(TAG, "height=" + trackedPos.bottom);
        float left = trackedPos.left;
        trackedPos.left = left > 2 ? left - 1 : left;
        try {
            Log.d(TAG, "getCrop2: getRotationCompensation=" + getRotationCompensation().toString());
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

        Bitmap resizedBitmap;
        // A box within one pixel of the frame border, or no more than 1 pixel wide or high, gives
        // null instead of a crop.
        if (trackedPos.left >= 1 && trackedPos.top >= 1 && trackedPos.right + 1 <= width
                && trackedPos.bottom + 1 <= height && cropWidth > 1 && cropHeight > 1) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;
            Matrix matrix = new Matrix();
            try {
                // The crop is turned by 360 minus the compensation angle, and that value is kept
                // in rotateAngle for the upload paths; a compensation of 270 turns it 90 degrees.
                // With no front camera, the exception leaves the matrix unrotated and rotateAngle
                // unchanged.
                rotateAngle = 360 - getRotationCompensationAngle();
                matrix.postRotate(360 - getRotationCompensationAngle());
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
            // The rotated region is stretched to exactly 480x360, whatever its aspect ratio.
            resizedBitmap = getResizedBitmap(Bitmap.createBitmap(currRawBitmap, (int) trackedPos.left,
                    (int) trackedPos.top, cropWidth, cropHeight, matrix, false), 480, 360);
        } else {
            resizedBitmap = null;
        }
        return resizedBitmap;
    }

    /**
     * Draws bitmap onto a new ARGB_8888 bitmap through a scale matrix with bitmap filtering. Each
     * axis scales on its own, so a 200x300 source is scaled 2.4 across and 1.2 down to reach
     * 480x360.
     */
    public Bitmap getResizedBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        Bitmap scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Config.ARGB_8888);
        float scaleX = (float) newWidth / bitmap.getWidth();
        float scaleY = (float) newHeight / bitmap.getHeight();
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(scaleX, scaleY, 0, 0);
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        return scaledBitmap;
    }

    @Override
    protected Size getDesiredPreviewFrameSize() {
        return DESIRED_PREVIEW_SIZE;
    }

    @Override
    protected void setUseNNAPI(final boolean isChecked) {
        // Applied through runInBackground, the same call processImage uses for inference.
        runInBackground(() -> detector.setUseNNAPI(isChecked));
    }

    @Override
    protected void setNumThreads(final int numThreads) {
        runInBackground(() -> detector.setNumThreads(numThreads));
    }

    /**
     * Sends one crop to ML Kit text recognition, and each outcome moves the shared counters that
     * decide when locker is released. A null crop is ignored and not counted.
     */
    private void detectImg(final Bitmap bitmap) {
        if (bitmap != null) {
            // Counted before the read starts, so the owed total already includes this read when
            // any listener runs.
            expected_results_cnt++;
            InputImage image = InputImage.fromBitmap(bitmap, 0);
            // A separate recognizer client per crop, closed in the completion listener.
            TextRecognizer recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS);
            recognizer.process(image)
                    .addOnSuccessListener(text -> {
                        // A read that ends after the scan has finished changes no delivered card.
                        if (isFinishing()) return;
                        List<Text.TextBlock> textBlocks = text.getTextBlocks();
                        for (int i = 0; i < textBlocks.size(); i++) {
                            Log.d(TAG, "detectImg onSuccess: \n" + textBlocks.get(i).getText());
                        }
                        // Parses every line; cards completed in this result are added to
                        // finalBingoCard_l through getCardsFromBlockText.
                        boolean foundBingoCard = parseResult(text);
                        Log.d(TAG, "onSuccess: finalBingoCard_l=" + finalBingoCard_l.size());
                        if (!foundBingoCard) {
                            // The label shows collected over expected cards, e.g. "2/3".
                            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
                            ((TextView) findViewById(R.id.nofCards)).setText(finalBingoCard_l.size() + "/" + expected_cards);
                        } else {
                            Log.d(TAG, "onSuccess: detectImg--> FOUND");
                            // The crop is stored only for results that yield cards, at the next
                            // free bitmap index.
                            finalBingoCardBitmap_l.add(bitmap);
                            mergeSimilarCards();
                            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
                            ((TextView) findViewById(R.id.nofCards)).setText(finalBingoCard_l.size() + "/" + expected_cards);
                            // Delivers once the collected cards reach expected_cards; with
                            // expected_cards at 0, any found result is enough.
                            if (finalBingoCard_l.size() >= expected_cards && endOfScan.tryAcquire()) {
                                Log.d(TAG, "onSuccess: Done");
                                onFoundBingoCard(finalBingoCard_l);
                                endOfScan.release();
                            }
                        }
                        Log.d(TAG, "onSuccess:foundBingoCard= " + foundBingoCard);
                        Log.d(TAG, "onSuccess: finalBingoCard_l.size()=" + finalBingoCard_l.size() + " expected_cards=" + expected_cards);
                        // Success and failure are counted alike, so when no frame hold remains,
                        // the last read to finish frees locker; with 3 owed, the third finish
                        // brings actual to 3 and releases.
                        actual_results_cnt++;
                        Log.d(TAG, "onSuccess: actual_results_cnt=" + actual_results_cnt + " expected_results_cnt=" + expected_results_cnt);
                        if (expected_results_cnt == actual_results_cnt) {
                            Log.d(TAG, "onSuccess2: locker.release()");
                            actual_results_cnt = 0;
                            expected_results_cnt = 0;
                            locker.release();
                        }
                    })
                    .addOnFailureListener(e -> {
                        Log.d(TAG, "onFailure: ");
                        actual_results_cnt++;
                        Log.d(TAG, "onFailure: actual_results_cnt=" + actual_results_cnt + " expected_results_cnt=" + expected_results_cnt);
                        if (expected_results_cnt == actual_results_cnt) {
                            Log.d(TAG, "onFailure: locker.release()");
                            actual_results_cnt = 0;
                            expected_results_cnt = 0;
                            locker.release();
                        }
                    })
                    .addOnCanceledListener(() -> {
                        // A cancelled read releases locker at once and clears both counters,
                        // whatever else is still owed.
                        Log.d(TAG, "onCanceled:  locker.release()");
                        actual_results_cnt = 0;
                        expected_results_cnt = 0;
                        locker.release();
                    })
                    .addOnCompleteListener(task -> {
                        // Runs after success, failure or cancellation and closes this crop's
                        // recognizer.
                        recognizer.close();
                        comp_cnt++;
                        Log.d(TAG, "onComplete: " + comp_cnt);
                    });
        }
    }

    /**
     * Clears cardList, then feeds each line of each text block, in order, to
     * getCardsFromBlockText, so rows from successive lines build up the same cards. Returns the
     * value from the last line processed, or false when there are no lines.
     */
    boolean parseResult(Text result) {
        new ArrayList();
        result.getText();
        new ArrayList();
        cardList.clear();
        Log.d(TAG, "START parseResult: " + result.getText().length() + "  result.getText()=\n" + result.getText()
                + "\n block size=" + result.getTextBlocks().size() + "\n");
        boolean foundBingoCard = false;
        for (Text.TextBlock block : result.getTextBlocks()) {
            String blockText = block.getText();
            Log.d(TAG, "parseResult: " + block.getLines().size() + " blockText=\n" + blockText + "\n");
            List<Text.Line> lines = block.getLines();
            // Debug text listing each element with its box centre, such as " 12 (140,88)   "; it
            // is only logged.
            String s = "";
            for (int i = 0; i < lines.size(); i++) {
                List<Text.Element> elements = lines.get(i).getElements();
                for (int e = 0; e < elements.size(); e++) {
                    s = s + " " + elements.get(e).getText() + " ("
                            + elements.get(e).getBoundingBox().centerX() + ","
                            + elements.get(e).getBoundingBox().centerY() + ")   ";
                }
                s = s + "\n";
            }
            Log.d(TAG, "parseResult:\n" + s);
            block.getRecognizedLanguage();
            block.getCornerPoints();
            block.getBoundingBox();
            for (Text.Line line : block.getLines()) {
                String lineText = line.getText();
                line.getCornerPoints();
                line.getBoundingBox();
                Log.d(TAG, "parseResult: lineText=\n" + lineText);
                foundBingoCard = getCardsFromBlockText(lineText);
            }
        }
        return foundBingoCard;
    }

    /**
     * Returns the first camera ID whose lens faces front, parsed as an int, or -1 when there is
     * none or the camera service throws.
     */
    private int findFrontFacingCameraID() {
        CameraManager cameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
        try {
            for (String cameraId : cameraManager.getCameraIdList()) {
                Integer facing = cameraManager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                    Log.d(TAG, "Front-facing camera found: " + cameraId);
                    return Integer.parseInt(cameraId);
                }
            }
            return -1;
        } catch (CameraAccessException e) {
            Log.e(TAG, "Camera access error: ", e);
            return -1;
        }
    }

    /**
     * Front-camera rotation as a quarter-turn count from 0 to 3: the ORIENTATIONS value plus the
     * sensor orientation plus 270, modulo 360. ROTATION_0 (90) with sensor 270 gives (90 + 270 +
     * 270) % 360 = 270, so 3. Throws CameraAccessException when no front camera exists; a value
     * off the 90-degree grid gives 0.
     */
    private Integer getRotationCompensation() throws CameraAccessException {
        String cameraId = String.valueOf(findFrontFacingCameraID());
        if (cameraId.equals("-1")) throw new CameraAccessException(CameraAccessException.CAMERA_ERROR, "No front-facing camera");
        int deviceRotation = getWindowManager().getDefaultDisplay().getRotation();
        int rotationCompensation = (ORIENTATIONS.get(deviceRotation)
                + ((CameraManager) getSystemService(CAMERA_SERVICE)).getCameraCharacteristics(cameraId)
                        .get(CameraCharacteristics.SENSOR_ORIENTATION) + 270) % 360;

        int result;
        switch (rotationCompensation) {
            case 0:
                result = 0;
                break;
            case 90:
                result = 1;
                break;
            case 180:
                result = 2;
                break;
            case 270:
                result = 3;
                break;
            default:
                result = 0;
                Log.e(TAG, "Bad rotation value: " + rotationCompensation);
        }
        return result;
    }

    /**
     * Same sum as getRotationCompensation, but returned in degrees, e.g. 270; getCrop2 turns the
     * crop by 360 minus this value.
     */
    private Integer getRotationCompensationAngle() throws CameraAccessException {
        String cameraId = String.valueOf(findFrontFacingCameraID());
        if (cameraId.equals("-1")) throw new CameraAccessException(CameraAccessException.CAMERA_ERROR, "No front-facing camera");
        int deviceRotation = getWindowManager().getDefaultDisplay().getRotation();
        int rotationCompensation = (ORIENTATIONS.get(deviceRotation)
                + ((CameraManager) getSystemService(CAMERA_SERVICE)).getCameraCharacteristics(cameraId)
                        .get(CameraCharacteristics.SENSOR_ORIENTATION) + 270) % 360;

        int angle;
        switch (rotationCompensation) {
            case 0:
                angle = 0;
                break;
            case 90:
                angle = 90;
                break;
            case 180:
                angle = 180;
                break;
            case 270:
                angle = 270;
                break;
            default:
                angle = 0;
                Log.e(TAG, "Bad rotation value: " + rotationCompensation);
        }
        return angle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.camera_connection_fragment_tracking;
    }

}
