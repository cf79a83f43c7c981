/*
 * Drives the play screen under Robolectric. Each test opens it through AppHost.openPlayScreen and
 * then checks views, preferences, dialogs, started intents and the Room database files. Remote
 * config and the cloud folder are chosen through system properties. cloud() points stub.cloud.dir
 * at a fresh temporary folder before each test. remote() and activateRemote() write a key=value
 * file and point stub.remote.config at it. reset() clears both properties, fetches again and signs
 * out. Database work runs off the main thread, so tests poll with waitUntil, which idles the main
 * looper between short sleeps, and read tables directly through count.
 */
package com.ixvarex.snap.bingo.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixvarex.snap.bingo.AppHost;
import com.ixvarex.snap.bingo.Database.PatternC;
import com.ixvarex.snap.bingo.Database.PatternViewModel;
import com.ixvarex.snap.bingo.Database.cards.BingoViewModel;
import com.ixvarex.snap.bingo.R;
import com.ixvarex.snap.bingo.model.BingoC;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The play screen as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class PlayScreenJobsTest {

    /**
     * Holds this test's cloud folder and its remote config files; JUnit deletes it after each
     * test, so no file carries over.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Robolectric's application for the current test, used for system services, database paths and
     * view models.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void cloud() throws Exception {
        // Each test gets its own empty folder, so anything the cloud layer writes under
        // stub.cloud.dir stays within this test.
        System.setProperty("stub.cloud.dir", tmp.newFolder("cloud").getPath());
    }

    @After
    public void reset() {
        System.clearProperty("stub.cloud.dir");
        System.clearProperty("stub.remote.config");
        // Fetching again after the property is cleared replaces values that activateRemote left
        // active, so they do not carry into the next test.
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        // Some tests sign in; signing out keeps the next one anonymous.
        FirebaseAuth.getInstance().signOut();
        // Runs whatever the fetch and the sign-out posted to the main looper before the next test
        // starts.
        idle();
    }

    // ---- one test per job ----

    @Test
    public void opensOnNumbersTabWith75BallGrid() {
        PlayActivity play = AppHost.openPlayScreen().get();
        // patterns_list is a static field filled once the pattern database has loaded; waiting on
        // it means start-up work has run before the views are checked.
        waitUntil(() -> !PlayActivity.patterns_list.isEmpty());

        assertEquals(R.id.navigation_numbers, play.navigation.getSelectedItemId());
        assertEquals("Numbers", play.toolbar.getTitle().toString());
        assertEquals(View.VISIBLE, play.bingoNumberListSV.getVisibility());
        assertEquals(View.GONE, play.cardHistoryListRV.getVisibility());
        assertEquals(View.GONE, play.bingoCardsListRV.getVisibility());
        assertEquals(View.GONE, play.patternListRV.getVisibility());
        assertEquals(View.VISIBLE, play.BingoShortcutLL.getVisibility());
        assertEquals(View.GONE, play.S_bingoNumberListCV.getVisibility());
        assertEquals("1", cellText(play.B_bingoNumberListRV, 0));
        assertEquals("30", cellText(play.I_bingoNumberListRV, 14));
        assertEquals("75", cellText(play.O_bingoNumberListRV, 14));
        // A first start writes a non-empty active deck id to preferences.
        assertFalse(play.perf.getString("ACTIVE_DECK_ID", "").isEmpty());
        // The version check passed with default remote values: no update dialog, drawer shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The update test shows the drawer layout GONE when the version check fails, so VISIBLE
        // here confirms that it passed.
        assertEquals(View.VISIBLE, play.findViewById(R.id.drawer_layout).getVisibility());
        // With no signed-in user the header shows only the version; deviceCountReachesDrawerHeader
        // shows the same label with the device count appended.
        assertEquals("Version 4.28d", versionText(play));
        // Default remote values: no banner, no caller tab; online: no connectivity notice.
        assertEquals(View.GONE, play.adViewLL.getVisibility());
        assertFalse(play.navigation.getMenu().findItem(R.id.navigation_bingo_caller).isVisible());
        // findText matches only shown views, so null means no visible notice, not merely no such
        // view.
        assertNull(findText(play.getWindow().getDecorView(), "No active internet connection"));
    }

    @Test
    public void remoteMinimumVersionAboveBuildShowsUpdateDialog() throws Exception {
        // The value is already active when the screen opens, so the start-up check sees a minimum
        // above this build.
        activateRemote("NEW_VERSION_POPUP=2026010100");
        PlayActivity play = AppHost.openPlayScreen().get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Update your app", shadowOf(dialog).getTitle().toString());
        // Not cancelable, so back cannot dismiss it and reach the hidden play content.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, play.bingoContainerCL.getVisibility());
        assertEquals(View.GONE, play.findViewById(R.id.drawer_layout).getVisibility());
        // With no DIALOG_VERSION_LINK set, the positive button opens appPlayStoreUrl;
        // versionCheckRules shows a set link taking its place.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(play).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(play.getString(R.string.appPlayStoreUrl), store.getDataString());
    }

    @Test
    public void firstStartSeedsPatternsAndMarksFixesDone() {
        PlayActivity play = AppHost.openPlayScreen().get();
        // The seeded table holds 183 patterns, but patterns_list shows 176 of them for a 75-ball
        // game; the other 7 are the 90-ball patterns counted below.
        waitUntil(() -> count("Pattern_database", "SELECT count(*) FROM pattern_table") == 183
                && PlayActivity.patterns_list.size() == 176);

        assertEquals(7, count("Pattern_database", "SELECT count(*) FROM pattern_table WHERE bingo90En"));
        // These reads default to true, so false proves that start-up wrote both flags.
        assertFalse(play.perf.getBoolean("fix4EmptyDECK_ID_EN", true));
        assertFalse(play.perf.getBoolean("VER_3_48_FIX_ENN", true));
    }

    @Test
    public void deviceCountReachesDrawerHeader() throws Exception {
        // Signing in first gives a uid, so its premium document can be written before the screen
        // reads it.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("ann@example.com", null));
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // The Firestore document keyed by the uid carries the device count that the drawer header
        // shows.
        FirebaseFirestore.getInstance().collection("premium_grouped_users_V1").document(uid)
                .set(Collections.singletonMap("device_count", 3));
        PlayActivity play = AppHost.openPlayScreen().get();
        // The count only appears once the Firestore read completes, so the test polls the header
        // instead of reading it once.
        waitUntil(() -> versionText(play).endsWith("(3)"));

        assertEquals("Version 4.28d (3)", versionText(play));
    }

    @Test
    public void freeUserGetsBannerAfterConsent() throws Exception {
        // remote only points the config at the file; the app's own start-up fetch makes the value
        // active.
        remote("BANNER_ADS_EN=true");
        PlayActivity play = AppHost.openPlayScreen().get();
        // The AdView is added to adViewLL only after consent, asynchronously, so the test polls
        // for a child.
        waitUntil(() -> play.adViewLL.getChildCount() > 0);

        assertEquals(View.VISIBLE, play.adViewLL.getVisibility());
        assertTrue(play.adViewLL.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
    }

    @Test
    public void connectivityNoticeWhileOffline() {
        ShadowConnectivityManager network = shadowOf(app.getSystemService(ConnectivityManager.class));
        // The network is marked inactive before the screen opens, so the start-up connectivity
        // check sees the device offline.
        network.setDefaultNetworkActive(false);
        PlayActivity play = AppHost.openPlayScreen().get();

        View notice = findText(play.getWindow().getDecorView(), "No active internet connection");
        // The notice's parent also holds a Settings entry next to the message.
        assertNotNull(findText((View) notice.getParent(), "Settings"));
        assertFalse(play.networkChecker.haveNetworkConnection());

        network.setDefaultNetworkActive(true);
        // Each callback the app registered is told by hand that the network is back; this is how
        // the screen learns of the change.
        for (ConnectivityManager.NetworkCallback callback : network.getNetworkCallbacks())
            callback.onAvailable(app.getSystemService(ConnectivityManager.class).getActiveNetwork());
        // Moves the main looper clock on by two seconds, so delayed work that hides the notice
        // gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(findText(play.getWindow().getDecorView(), "No active internet connection"));
        assertTrue(play.networkChecker.haveNetworkConnection());
    }

    @Test
    public void tabsAndShortcutsSwitchPanelsAndRotationRebuildsGrids() {
        // The controller is kept so the configuration change below can be driven on the same
        // activity.
        ActivityController<PlayActivity> controller = AppHost.openPlayScreen();
        PlayActivity play = controller.get();

        // tab clicks the bottom navigation item and idles; each tab must show its own panel and
        // hide the previous one.
        tab(play, R.id.navigation_deck_history);
        assertEquals(View.VISIBLE, play.cardHistoryListRV.getVisibility());
        assertEquals(View.GONE, play.bingoNumberListSV.getVisibility());
        assertEquals("Decks", play.toolbar.getTitle().toString());
        tab(play, R.id.navigation_bingo_cards);
        assertEquals(View.VISIBLE, play.bingoCardsListRV.getVisibility());
        assertEquals(View.GONE, play.cardHistoryListRV.getVisibility());
        tab(play, R.id.navigation_bingo_patterns);
        assertEquals(View.VISIBLE, play.patternListRV.getVisibility());
        assertEquals(View.GONE, play.bingoCardsListRV.getVisibility());
        tab(play, R.id.navigation_numbers);
        assertEquals(View.VISIBLE, play.bingoNumberListSV.getVisibility());
        assertEquals(View.GONE, play.patternListRV.getVisibility());

        play.BingoICV.performClick();
        idle();
        assertEquals(View.VISIBLE, play.I_bingoNumberListCV.getVisibility());
        assertEquals(View.GONE, play.B_bingoNumberListCV.getVisibility());
        assertEquals(View.GONE, play.O_bingoNumberListCV.getVisibility());
        play.BingoICV.performClick();
        idle();
        assertEquals(View.VISIBLE, play.B_bingoNumberListCV.getVisibility());
        assertEquals(View.VISIBLE, play.O_bingoNumberListCV.getVisibility());

        int portraitSpan = ((GridLayoutManager) play.B_bingoNumberListRV.getLayoutManager()).getSpanCount();
        // The land qualifier plus configurationChange sends the change to the running activity.
        // assertSame shows the activity handles it in place and is not recreated, so the activity
        // itself must rebuild the grids.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        idle();
        assertSame(play, controller.get());
        GridLayoutManager land = (GridLayoutManager) play.B_bingoNumberListRV.getLayoutManager();
        assertTrue(land.getSpanCount() > portraitSpan);
        // The rebuilt B grid still holds 15 numbers and starts at 1.
        assertEquals(15, play.B_bingoNumberListRV.getAdapter().getItemCount());
        assertEquals("1", cellText(play.B_bingoNumberListRV, 0));
    }

    // ---- rules the jobs rest on ----

    @Test
    public void versionCheckRules() throws Exception {
        // One screen serves all the checks; is_valid_version is called directly after each
        // activation.
        PlayActivity play = AppHost.openPlayScreen().get();

        // The minimum version blocks only builds older than it; "0" and non-numbers switch it off.
        for (String allowed : new String[]{"2025070508", "2025070408", "0", "abc"}) {
            activateRemote("NEW_VERSION_POPUP=" + allowed);
            // The value is used as the assertion message, so a failure names the entry that was
            // wrongly rejected.
            assertTrue(allowed, play.is_valid_version());
        }
        // The fix value names one broken build: only that build is sent to the store, and it
        // decides alone when both values are numeric.
        activateRemote("VERSION2FIX_POPUP=2025070608", "NEW_VERSION_POPUP=2026010100");
        // The fix value names a different build, so the check passes and no dialog appears, even
        // though the minimum on its own would block.
        assertTrue(play.is_valid_version());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The fix value now equals the first allowed minimum above and matches this build, so the
        // check fails; the dialog uses the remote title and link.
        activateRemote("VERSION2FIX_POPUP=2025070508", "DIALOG_VERSION_TITLE=Please update",
                "DIALOG_VERSION_LINK=https://example.com/bingo");
        assertFalse(play.is_valid_version());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please update", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The DIALOG_VERSION_LINK value replaces the store URL.
        assertEquals("https://example.com/bingo", shadowOf(play).getNextStartedActivity().getDataString());
    }

    @Test
    public void olderInstallIsRepairedOnStart() throws Exception {
        // With the earlier databases gone, the start-up repairs act only on the rows inserted
        // here.
        AppHost.forgetDatabases();
        // Cards saved before decks had ids, and a pattern saved with an empty cell mask.
        BingoViewModel cards = new BingoViewModel(app);
        for (int i = 0; i < 2; i++) {
            BingoC card = new BingoC(BingoC.BingoBalls.BALLS_75);
            // An empty deck_id is the old state that start-up must replace.
            card.deck_id = "";
            cards.insert(card.getBingoInDBformat(UUID.randomUUID().toString()));
        }
        PatternC topRow = new PatternC("Top row", "", "", "0 1 2 3 4", true, false, "", false, false);
        // A cells value of 0 is the old state; after start-up the test expects 31.
        topRow.cells = 0;
        new PatternViewModel(app).insert(topRow);
        // Inserts run on Room's threads. Opening the screen before both cards are stored could let
        // the repair run before they exist.
        waitUntil(() -> count("Bingo_database", "SELECT count(*) FROM bingo_table") == 2);

        PlayActivity play = AppHost.openPlayScreen().get();
        // Done when no card has an empty deck_id and the single pattern's cells has become 31.
        // count returns -1 while a table is missing, so neither condition holds early.
        waitUntil(() -> count("Bingo_database", "SELECT count(*) FROM bingo_table WHERE deck_id = ''") == 0
                && count("Pattern_database", "SELECT cells FROM pattern_table") == 31);

        assertEquals(1, count("Bingo_database", "SELECT count(DISTINCT deck_id) FROM bingo_table"));
        // Both cards land in one deck titled SAVED. Its id is nine characters ending in C: eight
        // single-character wildcards, then C.
        assertEquals(2, count("Bingo_database", "SELECT count(*) FROM bingo_table WHERE deck_title = 'SAVED' AND deck_id LIKE '________C'"));
        assertEquals(31, count("Pattern_database", "SELECT cells FROM pattern_table"));
        // No patterns are seeded next to the repaired one, so the table still holds exactly one
        // row.
        assertEquals(1, count("Pattern_database", "SELECT count(*) FROM pattern_table"));
        assertFalse(play.perf.getBoolean("fix4EmptyDECK_ID_EN", true));
        assertFalse(play.perf.getBoolean("VER_3_48_FIX_ENN", true));
    }

    @Test
    public void ninetyBallGameGets90BallGridAndPatterns() throws Exception {
        AppHost.forgetDatabases();
        // An older install, switched to 90 balls, holds only 75-ball patterns.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("GAME_TYPE", "BALLS_90").commit();
        new PatternViewModel(app).insert(new PatternC("Top row", "", "", "0 1 2 3 4", true, false, "", false, false));

        PlayActivity play = AppHost.openPlayScreen().get();
        // Start-up adds the 7 90-ball patterns, and patterns_list then holds only those 7 for the
        // 90-ball game.
        waitUntil(() -> count("Pattern_database", "SELECT count(*) FROM pattern_table WHERE bingo90En") == 7
                && PlayActivity.patterns_list.size() == 7);

        // 8 is the old 75-ball pattern plus the 7 added.
        assertEquals(8, count("Pattern_database", "SELECT count(*) FROM pattern_table"));
        assertFalse(play.perf.getBoolean("UPDATE_90_BALLS_PATTERN_FOR_OLD_USERS_EN", true));
        // 90-ball layout: the S list replaces the shortcut bar, and index 14 of that list shows
        // 90.
        assertEquals(View.VISIBLE, play.S_bingoNumberListCV.getVisibility());
        assertEquals(View.GONE, play.BingoShortcutLL.getVisibility());
        assertEquals("90", cellText(play.S_bingoNumberListRV, 14));
    }

    @Test
    public void deviceCountAboveRemoteLimitSuspendsAccount() throws Exception {
        // Limit 3 with the alert switched on; a count of exactly 3 must not trigger it.
        activateRemote("MAX_SHARED_USERS=3", "SHOW_ALERT_MAX_USER_POPUP=true");
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("bob@example.com", null));
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        FirebaseFirestore.getInstance().collection("premium_grouped_users_V1").document(uid)
                .set(Collections.singletonMap("device_count", 3));
        PlayActivity play = AppHost.openPlayScreen().get();
        waitUntil(() -> versionText(play).endsWith("(3)"));
        // At the limit: no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        FirebaseFirestore.getInstance().collection("premium_grouped_users_V1").document(uid)
                .set(Collections.singletonMap("device_count", 4));
        // Calling the check again makes the screen read the count, now 4, which is above the limit
        // of 3 and brings up the suspension dialog.
        play.is_valid_version();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Version 4.28d (4)", versionText(play));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your account is suspended", shadowOf(dialog).getTitle().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        // Suspension also signs the user out.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void userListedForSupportIsSuspendedAtStart() throws Exception {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("eve@example.com", null));
        // The value lists uids separated by spaces, with the signed-in uid second, so a match is
        // not limited to the first entry.
        activateRemote("UID2CONTACT_SUPPORT=other " + FirebaseAuth.getInstance().getCurrentUser().getUid());
        AppHost.openPlayScreen();
        // The dialog is already up when openPlayScreen returns, with no wait.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your account is suspended", shadowOf(dialog).getTitle().toString());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    @Test
    public void callerTabShownOnlyWhenRemoteAllows() throws Exception {
        activateRemote("SHOW_CALLER_TAB_EN=true");
        PlayActivity play = AppHost.openPlayScreen().get();
        NavigationView drawer = play.findViewById(R.id.nav_view);

        assertTrue(play.navigation.getMenu().findItem(R.id.navigation_bingo_caller).isVisible());
        assertTrue(drawer.getMenu().findItem(R.id.dealer).isVisible());
        tab(play, R.id.navigation_bingo_caller);
        // With the tab enabled, choosing it starts DealerActivity instead of switching a panel in
        // place.
        assertEquals(DealerActivity.class.getName(), shadowOf(play).getNextStartedActivity().getComponent().getClassName());

        // Switched off again, the next tab change hides both entries.
        activateRemote("SHOW_CALLER_TAB_EN=false");
        tab(play, R.id.navigation_numbers);
        assertFalse(play.navigation.getMenu().findItem(R.id.navigation_bingo_caller).isVisible());
        assertFalse(drawer.getMenu().findItem(R.id.dealer).isVisible());
    }

    // ---- helpers ----

    private static void idle() {
        // Runs everything already queued on the main looper, without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (Room works on its own threads). */
    private static void waitUntil(BooleanSupplier condition) {
        // At most 500 rounds of about 20 ms, roughly ten seconds. On timeout it returns without
        // failing, and the caller's assertions report the failure.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // A last idle runs callbacks posted by the work that made the condition true.
        idle();
    }

    /** Points the remote config stand-in at a file with these lines; the app fetches it when it starts. */
    private void remote(String... lines) throws Exception {
        // Each call writes a new file, so files from earlier calls are left untouched.
        File file = tmp.newFile();
        // One key=value per line, joined with newlines and written as UTF-8.
        Files.write(file.toPath(), String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
        System.setProperty("stub.remote.config", file.getPath());
    }

    /** As remote, with the values already activated by an earlier run's fetch. */
    private void activateRemote(String... lines) throws Exception {
        remote(lines);
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        // fetchAndActivate is asynchronous, so the wait below checks that every key now reads back
        // its value.
        config.fetchAndActivate();
        waitUntil(() -> Arrays.stream(lines).allMatch(
                line -> config.getString(line.substring(0, line.indexOf('='))).equals(line.substring(line.indexOf('=') + 1))));
    }

    /**
     * Reads the database file directly and read-only, without Room. Returns the first column of
     * the first row, or -1 when the file is missing, the table does not exist yet or no row comes
     * back.
     */
    private int count(String database, String sql) {
        File file = app.getDatabasePath(database);
        if (!file.exists())
            return -1;
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery(sql, null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        } catch (SQLiteException e) {
            return -1; // Room is still creating the tables
        }
    }

    private static void tab(PlayActivity play, int id) {
        // Clicking the item's view goes through the navigation's own selection handling, as a tap
        // would.
        play.navigation.findViewById(id).performClick();
        idle();
    }

    private static String cellText(RecyclerView grid, int position) {
        // findViewHolderForAdapterPosition finds only laid-out cells, so the grid must already be
        // displayed.
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(R.id.BingoCircleTV)).getText().toString();
    }

    private static String versionText(PlayActivity play) {
        NavigationView drawer = play.findViewById(R.id.nav_view);
        // The version label sits in the first drawer header.
        return ((TextView) drawer.getHeaderView(0).findViewById(R.id.versionTV)).getText().toString();
    }

    /**
     * Depth-first search of the view tree for a shown TextView whose text equals the given string;
     * returns the first match or null.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown())
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }
}
