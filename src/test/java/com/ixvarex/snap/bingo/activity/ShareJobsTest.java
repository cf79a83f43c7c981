/*
 * Tests deck sharing and importing on the play screen. Seeded decks are shared as images, QR codes
 * and text links. Links come back through an app-link intent, the share dialog, the link
 * extractor, the new-deck dialog and cloud entries. seedDeck writes cards straight into Room and
 * sets the preferences that make them the active deck before AppHost opens the screen; the other
 * static helpers build links, open dialogs and read stored cells for comparison. Imports finish
 * off the main thread, so checks poll with waitFor, and native graphics mode lets bitmaps be drawn
 * and decoded for the image and QR checks.
 */
package com.ixvarex.snap.bingo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.room.Room;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.FirebaseDatabase;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixvarex.snap.bingo.AppHost;
import com.ixvarex.snap.bingo.Database.cards.BingoRoomDatabase;
import com.ixvarex.snap.bingo.Database.cards.CardC;
import com.ixvarex.snap.bingo.R;
import com.ixvarex.snap.bingo.model.BingoC;
import com.ixvarex.snap.bingo.model.CloudDeckC;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Sharing and importing decks, from the play screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareJobsTest {
    /**
     * Prefix that every shared card link starts with; the deck data follows in the query.
     */
    static final String CARD_LINK = "https://www.cardshare.example/links/cards/?b=";

    /**
     * The root serves as the cloud folder, and remote config files are created inside it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void isolateCloud() {
        // Uses the root itself, so the storage path that putCloudDeck writes lands inside this
        // test's folder.
        System.setProperty("stub.cloud.dir", tmp.getRoot().getPath());
    }

    @After
    public void resetSettings() {
        // Clearing both keeps one test's cloud folder and remote config from reaching the next
        // test.
        System.clearProperty("stub.cloud.dir");
        System.clearProperty("stub.remote.config");
    }

    @Test
    public void shareDeckAsImages() throws Exception {
        // Three cards in deck friC titled Friday, already active when the screen opens.
        seedDeck("friC", "Friday", 3);
        PlayActivity play = AppHost.openPlayScreen().get();
        AlertDialog options = openShareOptions(play);
        options.findViewById(R.id.shareDeckScreenshotIB).performClick();

        // The image is rendered asynchronously, so the test waits for the share to start.
        Intent send = waitForShare(play, Intent.ACTION_SEND_MULTIPLE);
        List<Uri> images = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // The three cards fit in a single image.
        assertEquals(1, images.size());
        assertEquals("com.ixvarex.snap.bingo.provider", images.get(0).getAuthority());
        // The share text carries the card count as (#3).
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("(#3)"));
        // Read permission is granted on the content URIs so the receiving app can open them.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Bitmap png = BitmapFactory.decodeStream(play.getContentResolver().openInputStream(images.get(0)));
        Bitmap banner = BitmapFactory.decodeResource(play.getResources(), R.drawable.share);
        // The image is taller than the share banner alone, so more than the banner was drawn.
        assertTrue(png.getHeight() > banner.getHeight());
        // A copy is also kept as my_cards_1.png in the external files directory.
        assertTrue(new File(play.getExternalFilesDir(null), "my_cards_1.png").isFile());
        // This read defaults to true, so false shows that sharing wrote the flag.
        assertFalse(play.perf.getBoolean("SHARED_CRASH1", true));
    }

    @Test
    public void shareDeckAsQrCodeAndTextLink() throws Exception {
        List<CardC> deck = seedDeck("friC", "Friday", 3);
        PlayActivity play = AppHost.openPlayScreen().get();
        AlertDialog options = openShareOptions(play);
        assertEquals(View.VISIBLE, options.findViewById(R.id.shareDeckQrLL).getVisibility());
        options.findViewById(R.id.shareDeckQrIB).performClick();
        // sent unwraps the chooser so the inner send intent is checked.
        Intent qrShare = sent(play, Intent.ACTION_SEND_MULTIPLE);
        Uri qrImage = qrShare.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
        assertEquals("com.ixvarex.snap.bingo.provider", qrImage.getAuthority());
        // The QR image is decoded back to text, which must be a card link carrying the same deck.
        String qrLink = readQr(BitmapFactory.decodeStream(play.getContentResolver().openInputStream(qrImage)));
        assertSameCards(deck, "Friday", qrLink);

        // The link button swaps the option row for a title field, so the shared title can differ
        // from the stored one.
        options.findViewById(R.id.shareDeckLinkIB).performClick();
        assertEquals(View.VISIBLE, options.findViewById(R.id.deckTitle2ShareTIL).getVisibility());
        assertEquals(View.GONE, options.findViewById(R.id.shareDeckOptionLL).getVisibility());
        ((EditText) options.findViewById(R.id.deckTitle2ShareET)).setText("Friday night");
        options.findViewById(R.id.acceptLinkShareIB).performClick();
        Intent textShare = sent(play, Intent.ACTION_SEND);
        assertEquals("text/plain", textShare.getType());
        String text = textShare.getStringExtra(Intent.EXTRA_TEXT);
        // The link is cut out from its first CARD_LINK to the end, skipping any text before it.
        assertSameCards(deck, "Friday night", text.substring(text.indexOf(CARD_LINK)));
        // Accepting the link share closes the options dialog.
        assertFalse(options.isShowing());
    }

    // The four ways a shared link comes in
    @Test
    public void importDeckFromSharedLink() throws Exception {
        List<CardC> deck = seedDeck("friC", "Friday", 2);
        ActivityController<PlayActivity> screen = AppHost.openPlayScreen();
        PlayActivity play = screen.get();

        // A browsable VIEW intent, as a browser sends for a tapped link.
        Intent appLink = new Intent(Intent.ACTION_VIEW, Uri.parse(link("By app link", deck)))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        List<ResolveInfo> handlers = play.getPackageManager().queryIntentActivities(appLink, 0);
        // The manifest must route such links to PlayActivity as the first resolved handler.
        assertEquals(PlayActivity.class.getName(), handlers.get(0).activityInfo.name);
        // Sent to the running screen through newIntent rather than a new launch.
        deliver(screen, appLink);
        assertImported(play, "By app link", deck);

        AlertDialog options = openShareOptions(play);
        ((EditText) options.findViewById(R.id.shareLinkUrlET)).setText(link("By share dialog", deck));
        assertImported(play, "By share dialog", deck);

        drawerItem(play, R.id.nav_extract_link);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.shareLinkUrlET)).setText(link("By extractor", deck));
        assertImported(play, "By extractor", deck);

        drawerItem(play, R.id.new_deck);
        Dialog newDeck = ShadowDialog.getLatestDialog();
        // Choosing the link option makes the title field accept a link.
        newDeck.findViewById(R.id.deckLinkRB).performClick();
        ((EditText) newDeck.findViewById(R.id.deckTitleET)).setText(link("By deck title", deck));
        assertImported(play, "By deck title", deck);
        // The new-deck dialog is closed once the import is done.
        assertFalse(newDeck.isShowing());
        // Five decks: the seeded Friday plus four imports, each under its own title even though
        // the cards are the same.
        assertEquals(5, play.mCardHistoryAdapter.deck_id_l.size());
    }

    // A deck kept in the cloud (Realtime Database entry plus gzip file in Storage)
    @Test
    public void importDeckFromCloud() throws Exception {
        // Four random 75-ball cards, each compressed and joined into one string.
        String cards = "";
        for (int i = 0; i < 4; i++)
            cards += new BingoC(BingoC.BingoBalls.BALLS_75).getBingoCardInt_l_compressed();
        // Stored under the cloud path k1/Sat/Card; the link below names it as k1_Sat_Card.
        putCloudDeck("k1/Sat/Card", "Saturday", PlayActivity.zipCompress(cards));
        ActivityController<PlayActivity> screen = AppHost.openPlayScreen();
        PlayActivity play = screen.get();

        // a cloud link with fewer than three parts names no deck
        deliver(screen, new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.cardshare.example/links/cards/?dyn=k1_Sat")));
        // Underscores in dyn separate the three path parts.
        deliver(screen, new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.cardshare.example/links/cards/?dyn=k1_Sat_Card")));
        // The cloud fetch is asynchronous, so the test polls until the title shows in the history
        // adapter.
        waitFor(() -> play.mCardHistoryAdapter.deck_title_l.contains("Saturday"));
        String deckId = (String) play.mCardHistoryAdapter.deck_id_l.get(play.mCardHistoryAdapter.deck_title_l.indexOf("Saturday"));
        // Each 75-ball card takes 25 letters in the compressed form, so the string splits back
        // into the four cards.
        assertEquals(cellsOf(cards, 25), cellsOf(deckId));
        assertEquals(75, play.perf.getInt("DECK_GAME_TYPE" + deckId, 0));
        // Neither link opened a dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    // Import rules: the free tier refuses more than 150 cards and a seventh deck; 90-ball cloud decks;
    // broken and foreign links
    @Test
    public void importRefusalsAndOtherDecks() throws Exception {
        // 151 cards, one above the free-tier limit of 150.
        List<CardC> big = new ArrayList<>();
        for (int i = 0; i < 151; i++)
            big.add(card("bigC", "Big", i));
        String ninety = "";
        for (int i = 0; i < 2; i++)
            ninety += new BingoC(BingoC.BingoBalls.BALLS_90).getBingoCardInt_l_compressed();
        // A 90-ball cloud deck stored at k9/Sun/Ticket.
        putCloudDeck("k9/Sun/Ticket", "Sunday", PlayActivity.zipCompress(ninety));
        List<CardC> deck = seedDeck("friC", "Friday", 1);
        PlayActivity play = AppHost.openPlayScreen().get();

        pasteIntoExtractor(play, link("Big", big));
        // The refusal shows a toast and then starts the premium offer with userWant LINK.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        Intent offer = shadowOf(play).getNextStartedActivity();
        assertEquals(PremiumOfferActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals("LINK", offer.getStringExtra("userWant"));
        assertFalse(play.mCardHistoryAdapter.deck_title_l.contains("Big"));

        pasteIntoExtractor(play, "https://www.cardshare.example/links/cards/?dyn=k9_Sun_Ticket");
        waitFor(() -> play.mCardHistoryAdapter.deck_title_l.contains("Sunday"));
        String sunday = (String) play.mCardHistoryAdapter.deck_id_l.get(play.mCardHistoryAdapter.deck_title_l.indexOf("Sunday"));
        // Each 90-ball card takes 27 letters in the compressed form.
        assertEquals(cellsOf(ninety, 27), cellsOf(sunday));
        assertEquals(90, play.perf.getInt("DECK_GAME_TYPE" + sunday, 0));

        // Decks 3 to 6 bring the count to six: Friday, Sunday and these four.
        for (int i = 3; i <= 6; i++) {
            pasteIntoExtractor(play, link("Deck " + i, deck));
            assertImported(play, "Deck " + i, deck);
        }
        // Reset so the wait below sees only the toast from this import.
        ShadowToast.reset();
        pasteIntoExtractor(play, link("Deck 7", deck));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Deck 7 is refused with the free deck limit message, and the count stays at 6.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(play.getString(R.string.err_max_free_decks_is)));
        assertEquals(6, play.mCardHistoryAdapter.deck_id_l.size());

        ShadowToast.reset();
        // A card link whose data after b= is only '='.
        pasteIntoExtractor(play, CARD_LINK + "=");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(play.getString(R.string.link_is_corrupted), ShadowToast.getTextOfLatestToast());

        drawerItem(play, R.id.nav_extract_link);
        EditText field = ShadowDialog.getLatestDialog().findViewById(R.id.shareLinkUrlET);
        // A link on another host puts an error on the field, and the dialog stays open.
        field.setText("https://elsewhere.example/links/cards/?b=AAAA");
        assertNotNull(field.getError());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void commandLinkRunsItsCommand() throws Exception {
        // Enables commands by link before the screen opens, so the value is read at start-up.
        File config = tmp.newFile("remote.properties");
        Files.write(config.toPath(), "REMOTE_CMD_BY_LINK_EN=true\n".getBytes());
        System.setProperty("stub.remote.config", config.getPath());
        // The command link is the screen's launch intent.
        PlayActivity play = AppHost.openPlayScreen(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.cardcheck.example/?cmd=open_google_play_store"))).get();

        Intent settings = shadowOf(play).getNextStartedActivity();
        // The command opens internal storage settings with the data package:com.android.vending.
        assertEquals(Settings.ACTION_INTERNAL_STORAGE_SETTINGS, settings.getAction());
        assertEquals("package:com.android.vending", settings.getDataString());
        // Only that one activity is started; the screen then finishes without showing a dialog.
        assertNull(shadowOf(play).getNextStartedActivity());
        assertTrue(play.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** A 75-ball deck of n random cards stored before the app starts, and made the active deck. */
    static List<CardC> seedDeck(String deckId, String title, int n) {
        Context context = RuntimeEnvironment.getApplication();
        List<CardC> cards = new ArrayList<>();
        for (int i = 0; i < n; i++)
            cards.add(card(deckId, title, i));
        // allowMainThreadQueries lets the test insert synchronously on its own thread before the
        // screen exists.
        BingoRoomDatabase db = Room.databaseBuilder(context, BingoRoomDatabase.class, "Bingo_database")
                .allowMainThreadQueries().build();
        db.BingoDao().insertCards(cards.toArray(new CardC[0]));
        // Closing releases the database file for the app's own Room instance.
        db.close();
        // commit writes synchronously, so the screen reads at start the active deck, the 75-ball
        // game, and this deck's game type and card count, both keyed by deck id.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("ACTIVE_DECK_ID", deckId).putString("GAME_TYPE", "BALLS_75")
                .putInt("DECK_GAME_TYPE" + deckId, 75).putInt("NUM_OF_BINGO_CARD_IN_DECK" + deckId, n).commit();
        return cards;
    }

    static CardC card(String deckId, String title, int i) {
        BingoC card = new BingoC(BingoC.BingoBalls.BALLS_75);
        card.deck_id = deckId;
        card.deck_title = title;
        // Cards are titled from Card 1 upward.
        card.card_title = "Card " + (i + 1);
        return card.getBingoInDBformat("");
    }

    /** The link the app writes for the cards under the given deck title. */
    static String link(String title, List<CardC> cards) {
        // The cloud deck is built from all the cards through the first one; only the title changes
        // before the link is written.
        CloudDeckC cloud = cards.get(0).getCloudBingoC(cards);
        cloud.deck_title = title;
        return CloudDeckC.link2share(cloud);
    }

    static void putCloudDeck(String path, String title, String gzipBase64) throws Exception {
        Map<String, Object> entry = new HashMap<>();
        entry.put("deck_title", title);
        entry.put("card_title", "Card");
        entry.put("compressEn", true);
        entry.put("markColor", 0x99C9C200);
        // The Realtime Database entry under decks/<path> holds the deck's metadata.
        FirebaseDatabase.getInstance().getReference("decks/" + path).setValue(entry);
        // The cards text goes to storage/decks/<path>/cards.txt under the cloud folder, at the
        // same path as the database entry.
        File cards = new File(System.getProperty("stub.cloud.dir"), "storage/decks/" + path + "/cards.txt");
        cards.getParentFile().mkdirs();
        Files.write(cards.toPath(), gzipBase64.getBytes());
    }

    static AlertDialog openShareOptions(PlayActivity play) {
        // The share button is on the cards tab, so that tab is selected first.
        play.navigation.setSelectedItemId(R.id.navigation_bingo_cards);
        idle();
        play.shareCardsIB.performClick();
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** A link opened while the screen is up: the system pauses it, hands it the link and resumes it. */
    static void deliver(ActivityController<PlayActivity> screen, Intent link) {
        screen.pause().newIntent(link).resume();
        // Runs the work the resumed screen posts.
        idle();
    }

    static void drawerItem(PlayActivity play, int id) {
        NavigationView drawer = play.findViewById(R.id.nav_view);
        // Runs the drawer item's action directly, without opening the drawer.
        drawer.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    static void pasteIntoExtractor(PlayActivity play, String link) {
        drawerItem(play, R.id.nav_extract_link);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.shareLinkUrlET)).setText(link);
    }

    /** Waits for the import's done dialog and checks the deck it names is stored. */
    static void assertImported(PlayActivity play, String title, List<CardC> cards) throws Exception {
        // Done when the latest dialog's objectNameTV starts with the title followed by " (", for
        // example "Friday (" for Friday.
        waitFor(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            TextView name = latest == null ? null : latest.findViewById(R.id.objectNameTV);
            return name != null && name.getText().toString().startsWith(title + " (");
        });
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The deck id is taken at the title's index, since deck_title_l and deck_id_l line up.
        int at = play.mCardHistoryAdapter.deck_title_l.indexOf(title);
        assertEquals(cellsOf(cards), cellsOf((String) play.mCardHistoryAdapter.deck_id_l.get(at)));
    }

    /** The stored cells of a deck's cards, card by card. */
    static List<String> cellsOf(String deckId) {
        BingoRoomDatabase db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), BingoRoomDatabase.class,
                "Bingo_database").allowMainThreadQueries().build();
        List<String> cells = new ArrayList<>();
        try (Cursor c = db.getOpenHelper().getReadableDatabase()
                .query("SELECT cells FROM bingo_table WHERE deck_id = ? ORDER BY uid", new Object[]{deckId})) {
            while (c.moveToNext())
                cells.add(c.getString(0));
        }
        db.close();
        return cells;
    }

    static List<String> cellsOf(List<CardC> cards) {
        List<String> cells = new ArrayList<>();
        for (CardC card : cards)
            cells.add(card.getCells());
        return cells;
    }

    /** The cells of cards written one after another in the compressed form, width letters each. */
    static List<String> cellsOf(String compressed, int width) {
        List<String> cells = new ArrayList<>();
        // Steps width letters at a time; the length must be a multiple of width for substring to
        // stay in range.
        for (int i = 0; i < compressed.length(); i += width)
            cells.add(new BingoC(compressed.substring(i, i + width)).getCells());
        return cells;
    }

    static void assertSameCards(List<CardC> deck, String title, String link) {
        assertTrue(link, link.startsWith(CARD_LINK));
        // The link's query is parsed back into a CloudDeckC.
        CloudDeckC shared = new CloudDeckC(Uri.parse(link).getQuery());
        assertEquals(title, shared.deck_title);
        // Shared 75-ball cards take 25 letters each.
        assertEquals(cellsOf(deck), cellsOf(shared.cards, 25));
    }

    static String readQr(Bitmap image) throws Exception {
        // The pixels are copied into an int array for ZXing. PURE_BARCODE tells the reader the
        // image holds only the code.
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** The share the app started last, unwrapped from its chooser. */
    static Intent sent(PlayActivity play, String action) {
        Intent started = shadowOf(play).getNextStartedActivity();
        // A share may be wrapped in a chooser, whose EXTRA_INTENT is the real send.
        Intent send = Intent.ACTION_CHOOSER.equals(started.getAction())
                ? started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
        assertEquals(action, send.getAction());
        return send;
    }

    static Intent waitForShare(PlayActivity play, String action) throws Exception {
        // peek leaves the intent queued so that sent can take it.
        waitFor(() -> shadowOf(play).peekNextStartedActivity() != null);
        return sent(play, action);
    }

    static void waitFor(BooleanSupplier done) throws Exception {
        // Up to 200 rounds, each a 50 ms sleep plus 100 ms of looper time; fails with "timed out"
        // if the condition never holds.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static void idle() {
        // Runs everything already queued on the main looper, without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
