package com.ixvarex.snap.bingo;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.ixvarex.snap.bingo.activity.CardDetectorActivity;
import com.ixvarex.snap.bingo.activity.PlayActivity;
import com.ixvarex.snap.bingo.adapter.BingoCellOptionsAdapter;
import com.ixvarex.snap.bingo.camera.ImageFileCamera;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scanning cards with the camera, from the play screen. The camera films a picture the test
 * prints (stub.camera.image), the detector stand-in finds one card spanning the frame and tesseract
 * reads it; the scan screen's result goes back to the play screen as its launcher delivers it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanJobsTest {
    public static final String[] CARD = {"3", "18", "35", "49", "62", "12", "22", "41", "55", "70",
            "7", "29", "FREE", "58", "66", "14", "16", "33", "51", "74", "9", "27", "44", "47", "68"};
    static final String[] TICKET = {"4", "", "23", "", "45", "", "61", "", "82",
            "", "15", "", "37", "", "56", "", "78", "90", "8", "", "", "39", "48", "", "67", "", "88"};

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        System.setProperty("stub.cloud.dir", tmp.newFolder("cloud").getPath());
        PlayActivity.MAX_CARDS_IN_DECK = PlayActivity.MAX_CARDS_IN_DECK_DEFAULT;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The scan screen asks the camera service for the front camera's sensor orientation.
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadowFront = Shadow.extract(front);
        shadowFront.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadowFront.set(CameraCharacteristics.SENSOR_ORIENTATION, 0);
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("1", front);
    }

    @After
    public void tearDown() {
        System.clearProperty("stub.cloud.dir");
        System.clearProperty(ImageFileCamera.IMAGE_PROPERTY);
    }

    /** Cards tab, scan button, one card expected; the printed card lands in the deck. */
    @Test
    public void scan75BallCard() throws Exception {
        PlayActivity play = openCardsTab();
        Intent sent = chooseOneCard(play);
        assertEquals(DetectorActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals(1, sent.getIntExtra("EXPECTED_CARDS", 0));

        Bitmap picture = paper();
        card(new Canvas(picture), 170, 40, 300, 400, CARD);
        scan(play, sent, picture);

        awaitRows(play, 1);
        assertEquals(Arrays.asList(String.join(" ", CARD)), rows(play));
    }

    /** Scanning on a phone with no front camera: the card is read all the same. */
    @Test
    public void scanWithoutAFrontCamera() throws Exception {
        CameraManager cameras = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
        shadowOf(cameras).removeCamera("1");
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        ((ShadowCameraCharacteristics) Shadow.extract(back)).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(cameras).addCamera("0", back);
        PlayActivity play = openCardsTab();
        Intent sent = chooseOneCard(play);
        Bitmap picture = paper();
        card(new Canvas(picture), 170, 40, 300, 400, CARD);
        scan(play, sent, picture);

        awaitRows(play, 1);
        assertEquals(Arrays.asList(String.join(" ", CARD)), rows(play));
    }

    /** In a 90-ball game the scan opens the ticket reader; the printed ticket lands as a ticket. */
    @Test
    public void scan90BallTicket() throws Exception {
        PlayActivity play = openCardsTab();
        play.findViewById(R.id.fab).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.bingo90RB).performClick();
        idle();
        Intent sent = shadowOf(play).getNextStartedActivity();
        assertEquals(CardDetectorActivity.class.getName(), sent.getComponent().getClassName());

        Bitmap picture = paper();
        ticket(new Canvas(picture), 20, 120, 600, 240, TICKET);
        scan(play, sent, picture);

        awaitRows(play, 1);
        List<String> cells = new ArrayList<>();
        for (String cell : TICKET) cells.add(cell.isEmpty() ? "FREE" : cell);
        assertEquals(Arrays.asList(String.join(" ", cells)), rows(play));
        assertEquals(90, PreferenceManager.getDefaultSharedPreferences(play).getInt("DECK_GAME_TYPE" + deck(play), 0));
    }

    /**
     * The camera sees two copies of a card that differ in one cell, so the scan keeps that cell
     * as two candidates: the play screen shows the cell's picture and the correction dialog, and
     * the value the user picks is stored with the card.
     */
    @Test
    public void unsureCellIsCorrected() throws Exception {
        PlayActivity play = openCardsTab();
        Intent sent = chooseOneCard(play);
        String[] misread = CARD.clone();
        misread[5] = "13";
        Bitmap picture = paper();
        card(new Canvas(picture), 15, 40, 295, 400, CARD);
        card(new Canvas(picture), 330, 40, 295, 400, misread);
        Intent result = scan(play, sent, picture);
        assertEquals(1, result.getIntExtra("NOF_FIX", 0));

        Dialog cellPicture = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.croppedIV) != null) cellPicture = d;
        }
        assertNotNull("the unsure cell's picture is not shown", cellPicture);
        // The scan screen's cut of the card, 480x360.
        Bitmap cut = ((BitmapDrawable) ((ImageView) cellPicture.findViewById(R.id.croppedIV)).getDrawable()).getBitmap();
        assertEquals(480, cut.getWidth());

        Dialog correction = ShadowDialog.getLatestDialog();
        RecyclerView options = correction.findViewById(R.id.bingoCorrectionOptionListRV);
        // The user scrolls the options to 12, one of the two candidates.
        int twelve = ((BingoCellOptionsAdapter) options.getAdapter()).optionValue.indexOf(12);
        assertTrue("12 is not offered", twelve >= 0);
        options.scrollToPosition(twelve);
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        options.layout(0, 0, 1080, 1000);
        View option = options.findViewHolderForAdapterPosition(twelve).itemView;
        assertEquals("12", ((TextView) option.findViewById(R.id.BingoCircleTV)).getText().toString());
        option.findViewById(R.id.BingoCircleCV).performClick();
        idle();
        correction.findViewById(R.id.continueCV).performClick();
        idle();

        awaitRows(play, 1);
        assertEquals(Arrays.asList(String.join(" ", CARD)), rows(play));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static PlayActivity openCardsTab() {
        PlayActivity play = AppHost.openPlayScreen().get();
        ((BottomNavigationView) play.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_bingo_cards);
        idle();
        return play;
    }

    /** The Cards tab's scan button, then "1 card" in the dialog: the scan screen PlayActivity starts. */
    static Intent chooseOneCard(PlayActivity play) {
        play.findViewById(R.id.fab).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.exp1CardCV).performClick();
        idle();
        return shadowOf(play).getNextStartedActivity();
    }

    /**
     * Puts the picture in front of the camera, runs the scan screen PlayActivity sent until it
     * finishes, and hands its result back to PlayActivity. Returns the result.
     */
    Intent scan(PlayActivity play, Intent sent, Bitmap picture) throws Exception {
        File png = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty(ImageFileCamera.IMAGE_PROPERTY, png.getPath());
        ActivityController<? extends Activity> scanner = Robolectric.buildActivity(
                Class.forName(sent.getComponent().getClassName()).asSubclass(Activity.class), sent).setup();
        for (int i = 0; !scanner.get().isFinishing(); i++) {
            if (i == 3000) fail("no card read in 60 s");
            idle();
            Thread.sleep(20);
        }
        scanner.pause().stop().destroy();
        ShadowActivity shadowScanner = shadowOf(scanner.get());
        assertEquals(Activity.RESULT_OK, shadowScanner.getResultCode());
        shadowOf(play).receiveResult(sent, shadowScanner.getResultCode(), shadowScanner.getResultIntent());
        idle();
        return shadowScanner.getResultIntent();
    }

    /** A sheet of white paper filling the camera's 4:3 frame. */
    static Bitmap paper() {
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        return picture;
    }

    /** A printed 75-ball card: the BINGO header over its 25 numbers, row by row. */
    static void card(Canvas canvas, float left, float top, float width, float height, String[] cells) {
        String[] printed = new String[30];
        for (int i = 0; i < 5; i++) printed[i] = "BINGO".substring(i, i + 1);
        System.arraycopy(cells, 0, printed, 5, 25);
        print(canvas, left, top, width, height, 5, printed, 0.5f);
    }

    /** A printed 90-ball ticket: three rows of nine cells, the blank ones empty. */
    static void ticket(Canvas canvas, float left, float top, float width, float height, String[] cells) {
        print(canvas, left, top, width, height, 9, cells, 0.45f);
    }

    /** Black bold text centred in each cell of the grid, at size times the row height (FREE smaller). */
    static void print(Canvas canvas, float left, float top, float width, float height, int columns, String[] cells, float size) {
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setTypeface(Typeface.DEFAULT_BOLD);
        text.setTextAlign(Paint.Align.CENTER);
        float cellWidth = width / columns;
        float cellHeight = height / (cells.length / columns);
        for (int i = 0; i < cells.length; i++) {
            text.setTextSize(cellHeight * size * (cells[i].length() > 2 ? 0.6f : 1));
            canvas.drawText(cells[i], left + (i % columns + 0.5f) * cellWidth, top + (i / columns + 0.68f) * cellHeight, text);
        }
    }

    /** The cells of the active deck's stored cards. */
    static List<String> rows(PlayActivity play) {
        List<String> rows = new ArrayList<>();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(play.getDatabasePath("Bingo_database").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.query("bingo_table", new String[]{"cells"}, "deck_id = ?", new String[]{deck(play)}, null, null, "uid")) {
            while (c.moveToNext()) rows.add(c.getString(0));
        }
        return rows;
    }

    static String deck(PlayActivity play) {
        return PreferenceManager.getDefaultSharedPreferences(play).getString("ACTIVE_DECK_ID", "");
    }

    static void awaitRows(PlayActivity play, int count) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            idle();
            if (play.getDatabasePath("Bingo_database").exists() && rows(play).size() >= count) return;
            Thread.sleep(10);
        }
        fail("no card stored in 5 s");
    }
}
