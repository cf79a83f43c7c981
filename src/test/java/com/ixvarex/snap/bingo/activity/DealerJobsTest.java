/*
 * Robolectric tests of caller mode, reached from the play screen's caller tab and drawer item,
 * which the remote config enables before each test and clears after it. openCaller captures the
 * intent that the play screen starts and builds DealerActivity from it into the dealer field; each
 * test then presses that activity's buttons. Results are checked in two places: the views (the
 * list of latest calls with the newest first, and a board of 75 cells) and the rows of the app's
 * Game_database, read straight from the SQLite file. Game writes happen in the background, so
 * awaitRows, row and the other loops poll, with an idle between checks, until the expected state
 * appears or 60 seconds pass.
 */
package com.ixvarex.snap.bingo.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixvarex.snap.bingo.AppHost;
import com.ixvarex.snap.bingo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Caller mode, run from the play screen's Caller tab as a user does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DealerJobsTest {

    /**
     * Holds this test's remote.properties file, which is removed after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Set by openCaller; every test calls openCaller before touching it.
     */
    DealerActivity dealer;

    @Before
    public void showCallerTab() throws Exception {
        // The file sets SHOW_CALLER_TAB_EN=true, and the system property points the stubbed remote
        // config at it.
        File config = tmp.newFile("remote.properties");
        Files.write(config.toPath(), "SHOW_CALLER_TAB_EN=true\n".getBytes());
        System.setProperty("stub.remote.config", config.getPath());
        activateRemoteConfig();
    }

    // The values a previous launch fetched, which the app reads when it starts.
    static void activateRemoteConfig() {
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        // Runs the callbacks that activation posts, so the play screen starts with the values
        // already active.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void hideCallerTab() {
        // Clearing the property and re-activating restores the default values for later tests.
        System.clearProperty("stub.remote.config");
        activateRemoteConfig();
    }

    @Test
    public void callerOpensFromPlayScreenAndCallsNumbers() throws Exception {
        PlayActivity play = AppHost.openPlayScreen().get();
        NavigationView drawer = play.findViewById(R.id.nav_view);
        assertTrue(drawer.getMenu().findItem(R.id.dealer).isVisible());
        drawer.getMenu().performIdentifierAction(R.id.dealer, 0);
        // The drawer item starts the same DealerActivity intent as the tab that openCaller uses.
        assertCallerIntent(shadowOf(play).getNextStartedActivity());
        openCaller(play);

        Set<String> called = new HashSet<>();
        // Each press calls one new ball: the set rejects repeats, the board cell turns yellow and
        // the progress reads i/75.
        for (int i = 1; i <= 3; i++) {
            dealer.fab.performClick();
            idle();
            String num = latestCall();
            assertTrue("no ball twice", called.add(num));
            assertEquals(ballText(num), dealer.calledNumTV.getText().toString());
            assertTrue(boardMarked(Integer.parseInt(num)));
            assertEquals(i + "/75", dealer.calledNumberDealerProgressTV.getText().toString());
        }
        // Waits until the single stored game lists 3 calls; num_status holds one token per number,
        // so called ball n sets token n - 1 to "1" (for example, ball 17 sets token 16).
        List<String[]> rows = awaitRows(r -> r.size() == 1 && r.get(0)[1] != null && r.get(0)[1].split(" ").length == 3);
        assertEquals("Game 1", rows.get(0)[0]);
        assertEquals(called, new HashSet<>(Arrays.asList(rows.get(0)[1].split(" "))));
        for (String num : called) {
            assertEquals("1", rows.get(0)[2].split(" ")[Integer.parseInt(num) - 1]);
        }
    }

    @Test
    public void autoCallerCallsOnItsTimer() {
        openCaller(AppHost.openPlayScreen().get());
        // Tapping the timer label starts calling every 10 s: nothing is called at 9 s, the first
        // call comes at 10 s and the second 10 s later.
        dealer.timerDisplayTV.performClick();
        assertEquals("Next call in 10s", dealer.timerDisplayTV.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals("", dealer.calledNumTV.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Runs the UI updates that the tenth second's call posted before they are checked.
        idle();
        assertEquals("1/75", dealer.calledNumberDealerProgressTV.getText().toString());
        assertTrue(boardMarked(Integer.parseInt(latestCall())));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("2/75", dealer.calledNumberDealerProgressTV.getText().toString());

        // A second tap stops the timer: 30 s later there is still no third call, and the label is
        // back to "Auto caller".
        dealer.timerDisplayTV.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("2/75", dealer.calledNumberDealerProgressTV.getText().toString());
        assertEquals("Auto caller", dealer.timerDisplayTV.getText().toString());
    }

    @Test
    public void resetClearsTheGame() throws Exception {
        openCaller(AppHost.openPlayScreen().get());
        dealer.fab.performClick();
        dealer.fab.performClick();
        idle();
        int first = Integer.parseInt(latestCall());
        // Waits until both calls are stored, shown by a space in call_history, so the reset does
        // not overlap that write.
        awaitRows(r -> r.size() == 1 && r.get(0)[1] != null && r.get(0)[1].contains(" "));

        dealer.resetNumbersIB.performClick();
        idle();
        assertEquals("", dealer.calledNumTV.getText().toString());
        assertEquals("0/75", dealer.calledNumberDealerProgressTV.getText().toString());
        assertEquals(0, dealer.latestCalledNumbersRV.getAdapter().getItemCount());
        assertFalse(boardMarked(first));
        // The game row remains, but call_history becomes null and no number is marked in
        // num_status.
        List<String[]> rows = awaitRows(r -> r.size() == 1 && r.get(0)[1] == null);
        assertFalse(rows.get(0)[2].contains("1"));
    }

    @Test
    public void shareSendsTheCallsSinceTheLastShare() throws Exception {
        openCaller(AppHost.openPlayScreen().get());
        dealer.fab.performClick();
        dealer.fab.performClick();
        idle();
        // Position 0 is the newest call, so the share text lists the calls newest first, each
        // followed by a space.
        String calls = ballText(callAt(0)) + " " + ballText(callAt(1)) + " ";
        dealer.shareFab.performClick();
        assertEquals("Game 1\n" + calls, sharedText());

        dealer.fab.performClick();
        idle();
        dealer.shareFab.performClick();
        // Only the call made since the last share is sent, and last_shared_num becomes that call.
        assertEquals("Game 1\n" + ballText(latestCall()) + " ", sharedText());
        List<String[]> rows = awaitRows(r -> r.size() == 1 && latestCall().equals(r.get(0)[3]));
        // Sharing does not shorten the stored history, which still holds all 3 calls.
        assertEquals(3, rows.get(0)[1].split(" ").length);

        dealer.shareFab.performClick();
        // With nothing called since the last share, no chooser is started.
        assertNull("nothing new to share", shadowOf(dealer).getNextStartedActivity());
    }

    @Test
    public void gamesAreStoredSelectedRenamedDeletedAndShared() throws Exception {
        openCaller(AppHost.openPlayScreen().get());
        dealer.fab.performClick();
        idle();
        String game1Call = latestCall();
        awaitRows(r -> r.size() == 1 && r.get(0)[1] != null);
        // The new-game menu item starts game 2, stored as a second row by uid.
        shadowOf(dealer).clickMenuItem(R.id.dealer_new_game);
        dealer.fab.performClick();
        dealer.fab.performClick();
        idle();
        String game2Calls = ballText(callAt(0)) + " " + ballText(callAt(1)) + " ";
        String game2Last = latestCall();
        awaitRows(r -> r.size() == 2 && r.get(1)[1] != null && r.get(1)[1].contains(" "));

        showTab(R.id.dealer_navigation_games);
        // The games tab hides the caller's scoreboard; each row shows its title and its calls out
        // of 75.
        assertEquals(View.GONE, dealer.callScoreboardLL.getVisibility());
        assertEquals("Game 1", rowText(0, R.id.GameTitleTV));
        assertEquals("1/75", rowText(0, R.id.gameStatusTV));
        assertEquals("2/75", rowText(1, R.id.gameStatusTV));

        // Select game 1: back on the caller, its calls are shown.
        flip(0).findViewById(R.id.setGameIB).performClick();
        // Selecting game 1 loads its single call back into the caller view and onto the board.
        showTab(R.id.dealer_navigation_caller);
        assertEquals(game1Call, latestCall());
        assertTrue(boardMarked(Integer.parseInt(game1Call)));
        assertEquals("1/75", dealer.calledNumberDealerProgressTV.getText().toString());
        showTab(R.id.dealer_navigation_games);

        // Rename game 2; the list is by name, so it comes first.
        flip(1).findViewById(R.id.editGameNameIB).performClick();
        // The rename prompt is the latest alert dialog, and its content view is the EditText.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Friday");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The stored row at uid position 1 changes first; the list, sorted by name, then moves
        // "Friday" above "Game 1".
        awaitRows(r -> r.size() == 2 && "Friday".equals(r.get(1)[0]));
        for (long end = System.currentTimeMillis() + 60000;
             !"Friday".equals(rowText(0, R.id.GameTitleTV)) && System.currentTimeMillis() < end; ) {
            Thread.sleep(20); // the list follows the stored rows through Room's LiveData
            idle();
        }
        assertEquals("Friday", rowText(0, R.id.GameTitleTV));

        // Delete game 1, the selected one.
        flip(1).findViewById(R.id.delGameIB).performClick();
        // Game 1 is now at list position 1; it was the selected game, so deleting it also clears
        // the caller's number.
        List<String[]> rows = awaitRows(r -> r.size() == 1);
        assertEquals("Friday", rows.get(0)[0]);
        idle();
        assertEquals(1, dealer.gamesListRV.getAdapter().getItemCount());
        assertEquals("", dealer.calledNumTV.getText().toString());

        // Share Friday from the list: its calls, now marked shared.
        row(0).findViewById(R.id.shareGameFromHistoryIB).performClick();
        // Sharing from the list sends the game's full stored calls and then records its last call
        // as shared.
        assertEquals("Friday\n" + game2Calls, sharedText());
        awaitRows(r -> r.size() == 1 && game2Last.equals(r.get(0)[3]));
    }

    void showTab(int id) {
        // Clicks the caller's bottom navigation item and lets the switch finish.
        dealer.dealer_navigation.findViewById(id).performClick();
        idle();
    }

    void openCaller(PlayActivity play) {
        BottomNavigationView tabs = play.findViewById(R.id.bottom_navigation);
        // This assertion holds only because showCallerTab enabled the tab.
        assertTrue(tabs.getMenu().findItem(R.id.navigation_bingo_caller).isVisible());
        tabs.findViewById(R.id.navigation_bingo_caller).performClick();
        Intent intent = shadowOf(play).getNextStartedActivity();
        assertCallerIntent(intent);
        // setup() takes the activity through create, start and resume, so its views exist when the
        // test uses them.
        dealer = Robolectric.buildActivity(DealerActivity.class, intent).setup().get();
        idle();
    }

    static void assertCallerIntent(Intent intent) {
        assertEquals(DealerActivity.class.getName(), intent.getComponent().getClassName());
        assertNotNull(intent.getSerializableExtra("DECK_TITLE_L"));
    }

    static void idle() {
        // Runs due main-looper tasks and moves the clock on half a second; it is used after each
        // click so posted updates land.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    String latestCall() {
        return callAt(0);
    }

    String callAt(int pos) {
        return ((TextView) dealer.latestCalledNumbersRV.findViewHolderForAdapterPosition(pos).itemView
                .findViewById(R.id.BingoCircleTV)).getText().toString();
    }

    boolean boardMarked(int num) {
        // The board lists 1..75 in order, so number n sits at position n - 1; the cell's text is
        // checked before its yellow mark is compared.
        CardView cell = (CardView) dealer.gameNumbersRV.findViewHolderForAdapterPosition(num - 1).itemView;
        assertEquals(String.valueOf(num), ((TextView) cell.findViewById(R.id.BingoCircleTV)).getText().toString());
        return cell.getCardBackgroundColor().getDefaultColor() == ContextCompat.getColor(dealer, R.color.number_mark_yellow);
    }

    static String ballText(String num) {
        int n = Integer.parseInt(num);
        // The letter comes from the 15-number band: 17 gives (17 - 1) / 15 = 1, so "I 17"; 75
        // gives 4, so "O 75".
        return "BINGO".charAt((n - 1) / 15) + " " + n;
    }

    String sharedText() {
        // getNextStartedActivity removes the intent it returns, so each share is read exactly
        // once.
        Intent chooser = shadowOf(dealer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    // The list follows the stored games through LiveData, a moment after the rows are written.
    View row(int pos) throws InterruptedException {
        // Polls every 20 ms, idling in between, until the holder exists or 60 s pass; on timeout
        // the next line fails on a null holder.
        for (long end = System.currentTimeMillis() + 60000;
             dealer.gamesListRV.findViewHolderForAdapterPosition(pos) == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            idle();
        }
        return dealer.gamesListRV.findViewHolderForAdapterPosition(pos).itemView;
    }

    String rowText(int pos, int id) throws InterruptedException {
        return ((TextView) row(pos).findViewById(id)).getText().toString();
    }

    // Taps the row's card, which flips to its actions.
    View flip(int pos) throws InterruptedException {
        // Fetches the row again after the tap and idle, because the holder may have been rebound.
        row(pos).performClick();
        idle();
        assertEquals(View.VISIBLE, row(pos).findViewById(R.id.gameActionLL).getVisibility());
        return row(pos);
    }

    // Waits for the background writes; each row is game_name, call_history, num_status,
    // last_shared_num, by uid.
    static List<String[]> awaitRows(Predicate<List<String[]>> done) throws InterruptedException {
        List<String[]> rows = new ArrayList<>();
        // The first check runs on an empty list; after that the rows are re-read after each sleep
        // and idle until the predicate holds or 60 s pass.
        for (long end = System.currentTimeMillis() + 60000; !done.test(rows) && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            idle();
            rows = rows();
        }
        assertTrue("stored games: " + rows.size(), done.test(rows));
        return rows;
    }

    static List<String[]> rows() {
        List<String[]> rows = new ArrayList<>();
        File file = RuntimeEnvironment.getApplication().getDatabasePath("Game_database");
        // A missing file gives an empty list, and a RuntimeException while the table does not
        // exist yet also leaves the list empty; the database is opened read-only.
        if (!file.exists()) return rows;
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT game_name, call_history, num_status, last_shared_num FROM game_table2 ORDER BY uid", null)) {
            while (c.moveToNext()) rows.add(new String[]{c.getString(0), c.getString(1), c.getString(2), c.getString(3)});
        } catch (RuntimeException e) {
            // not created yet
        }
        return rows;
    }
}
