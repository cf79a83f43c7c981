/*
 * Tests the Numbers tab: calling and uncalling numbers, pattern wins, lucky daubs, the last ball,
 * new games and the warnings shown before a game can run. Each test resets static state, stores a
 * deck and patterns through GameFixture before the activity opens, and then taps number cells on
 * the Numbers tab. After each step settle() runs the main looper and gives background threads
 * time. Results are checked in SharedPreferences, in on-screen text and dialogs, and in Room rows
 * read back through LiveData. Every test runs on a 411dp by 891dp screen.
 */
package com.ixvarex.snap.bingo.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.games.LeaderboardsClient;
import com.ixvarex.snap.bingo.AppHost;
import com.ixvarex.snap.bingo.Database.PatternC;
import com.ixvarex.snap.bingo.Database.analytic.AnalyticC;
import com.ixvarex.snap.bingo.Database.analytic.AnalyticViewModel;
import com.ixvarex.snap.bingo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.ixvarex.snap.bingo.activity.GameFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Numbers tab: calling and marking numbers, wins, lucky daubs, game over, new game, warnings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class GameJobsTest {

    /** Card A turned upside down: it holds 1 too, and no 6. */
    static final String CARD_D = "5 20 34 50 65 4 19 33 49 64 3 18 FREE 48 63 2 17 32 47 62 1 16 31 46 61";

    @Before
    public void fresh() {
        // Static game lists, Room singletons and submitted scores outlive one test in this JVM, so
        // each test starts from the state a new process would have.
        freshProcess();
    }

    @Test
    public void tappingNumbersMarksThemOnEveryCardAndUntappingUndoesIt() {
        storeDeck(CARD_A, CARD_B);
        // The pattern is stored inactive, so taps mark cards but nothing can win.
        storePatterns(pattern("Top line", "0 1 2 3 4", false));
        PlayActivity play = open();

        // PRESSED_NUM keeps call order, "31 16", while the history slots put the newest call in
        // slot 1.
        tap(play, 31, 16);
        assertEquals("31 16", prefs().getString("PRESSED_NUM", ""));
        assertEquals(2, prefs().getInt("USED_BINGO_CARDS_CNT", 0));
        assertEquals("16", prefs().getString("HISTORY_CALLED_NUM_1", ""));
        assertEquals("31", prefs().getString("HISTORY_CALLED_NUM_2", ""));
        assertEquals("16", text(play, R.id.currentCalledNumberTV));
        assertEquals("31", text(play, R.id.calledNumber1TV));
        assertEquals("2/75", text(play, R.id.calledNumberProgressTV));
        // 31 is on both card A and card B, while 16 is only on card A.
        assertEquals("x2", matches(play, 31));
        assertEquals("x1", matches(play, 16));
        // Card A shows its free centre plus 31 and 16, which is 3/25. Card B shows its centre plus
        // 31, which is 2/25.
        assertEquals(List.of("3/25", "2/25"), cardMarks(play));

        // cardMarks leaves the screen on the Cards tab, so the test returns to Numbers before the
        // next tap.
        tab(play, R.id.navigation_numbers);
        // Tapping a number that is already called uncalls it.
        tap(play, 16);
        assertEquals("31", prefs().getString("PRESSED_NUM", ""));
        assertEquals(1, prefs().getInt("USED_BINGO_CARDS_CNT", 0));
        assertEquals("1/75", text(play, R.id.calledNumberProgressTV));
        assertEquals(View.INVISIBLE, numberItem(play, 16).findViewById(R.id.foundNumTV).getVisibility());
        // status_l is indexed from zero, so index 15 is the number 16.
        assertFalse((Boolean) PlayActivity.status_l.get(15));
        assertEquals(List.of("2/25", "2/25"), cardMarks(play));
    }

    @Test
    public void cardCompletingAnActivePatternWinsAndConfirmingStoresIt() {
        storeDeck(CARD_A, CARD_B);
        // Only the first pattern is active. Its cells 0 to 4 on card A are 1, 16, 31, 46 and 61.
        storePatterns(pattern("Top line (all calls)", "0 1 2 3 4", true), pattern("Bottom line", "20 21 22 23 24", false));
        PlayActivity play = open();
        // Four of the five line numbers are called, and no dialog has opened yet.
        tap(play, 1, 16, 31, 46);
        assertNull(ShadowDialog.getLatestDialog());
        tap(play, 61);
        Dialog win = ShadowDialog.getLatestDialog();
        assertTrue(win.isShowing());
        assertEquals("Card A", ((TextView) win.findViewById(R.id.deckNumberTV)).getText().toString());
        assertEquals(" +5 XP", ((TextView) win.findViewById(R.id.singleBingoScoreTV)).getText().toString());
        assertEquals("+5 XP", text(play, R.id.scoreTV));

        // Confirming the win stores card A's position, 0, as the deck's winner and records the win
        // in today's statistics row.
        win.findViewById(R.id.gotBingoIB).performClick();
        settle();
        assertFalse(win.isShowing());
        assertEquals("0", prefs().getString("WINNER_BINGO_CARD_INDEXES" + DECK, ""));
        AnalyticC today = storedToday(a -> a.win_counter == 1);
        // Each number of the winning line counts once toward winner numbers. The number 2 is not
        // in the line and stays at 0.
        for (int n : new int[]{1, 16, 31, 46, 61}) {
            assertEquals(1, (int) today.getWinnerNumber(n));
        }
        assertEquals(0, (int) today.getWinnerNumber(2));
        // The pattern's row records the deck in winDeck2CardMap in the background, so the test
        // waits for it.
        waitFor(() -> storedPattern("Top line (all calls)").winDeck2CardMap.containsKey(DECK));
    }

    @Test
    public void severalWinnersOfAShortPatternShowTheMultiWinDialog() {
        storeDeck(CARD_A, CARD_B, CARD_C, CARD_D);
        // Cell 12 is the FREE centre on every card, so every card completes this pattern on the
        // first call.
        storePatterns(pattern("Centre", "12", true));
        PlayActivity play = open();

        tap(play, 6); // on card B only: the others are found by the full scan
        Dialog multi = ShadowDialog.getLatestDialog();
        assertTrue(multi.isShowing());
        // The summary lists every winning card's title under the pattern name.
        assertEquals("\nCentre:\nCard A, Card B, Card C, Card D",
                ((TextView) multi.findViewById(R.id.winsSummaryTV)).getText().toString());
        assertEquals(" +4 XP", ((TextView) multi.findViewById(R.id.singleBingoScoreTV)).getText().toString());
        // All four card positions are stored as winners, and confirming adds four wins to today's
        // row.
        assertEquals("0 1 2 3", prefs().getString("WINNER_BINGO_CARD_INDEXES" + DECK, ""));
        multi.findViewById(R.id.gotBingoIB).performClick();
        settle();
        assertFalse(multi.isShowing());
        storedToday(a -> a.win_counter == 4);

        tap(play, 7); // the pattern is already won on this deck
        // No new dialog opens, so the already-won pattern does not win again.
        assertEquals(multi, ShadowDialog.getLatestDialog());
    }

    @Test
    public void luckyDaubsFindTheCardWithExactlyNMarks() {
        storeDeck(CARD_A, CARD_B);
        storePatterns(pattern("Top line", "0 1 2 3 4", false));
        PlayActivity play = open();
        tab(play, R.id.navigation_bingo_patterns);
        // The lucky-daub dialog is opened from the Patterns tab.
        play.findViewById(R.id.LuckyDaubIB).performClick();
        settle();
        Dialog lucky = ShadowDialog.getLatestDialog();
        ((SeekBar) lucky.findViewById(R.id.luckyDaubsSB)).setProgress(2);
        // Confirming with the seek bar at 2 stores LUCK_DAUBS_NUMBER as 2 and labels the button
        // "Lucky #2".
        lucky.findViewById(R.id.luckyDaubsCheckIb).performClick();
        settle();
        assertFalse(lucky.isShowing());
        assertEquals(2, prefs().getInt("LUCK_DAUBS_NUMBER", 0));
        assertEquals("Lucky #2", text(play, R.id.LuckyDaubTV));

        tab(play, R.id.navigation_numbers);
        // After 1 and 6 no dialog opens, so neither card holds the lucky count yet.
        tap(play, 1, 6);
        assertEquals(lucky, ShadowDialog.getLatestDialog());
        tap(play, 2); // card A: 1 and 2
        Dialog win = ShadowDialog.getLatestDialog();
        assertTrue(win.isShowing());
        assertEquals("Card A", ((TextView) win.findViewById(R.id.deckNumberTV)).getText().toString());
        assertEquals(View.VISIBLE, win.findViewById(R.id.lucky_daubsIB).getVisibility());
        // The lucky winner's position is stored, and the search switches itself off once it has
        // found a card.
        assertEquals("0", prefs().getString("WINNER_BINGO_LUCKY_DAUBS_INDEX" + DECK, ""));
        assertFalse(prefs().getBoolean("LUCKY_DAUBS_SEARCH_EN", true));
    }

    @Test
    public void callingTheLastBallEndsTheGameAndSubmitsTheScore() {
        storeDeck(CARD_A, CARD_B);
        storePatterns(pattern("Top line", "0 1 2 3 4", false));
        StringBuilder called = new StringBuilder("1");
        for (int n = 2; n < 75; n++) {
            called.append(' ').append(n);
        }
        // Calls 1 to 74 are stored in advance, along with a current score of 12 and a server score
        // of 100, so one more tap calls the last ball.
        prefs().edit().putString("PRESSED_NUM", called.toString()).putInt("USED_BINGO_CARDS_CNT", 74)
                .putLong("CURR_GAME_SCORE_75", 12).putLong("SERVER_SCORE_75", 100).commit();
        PlayActivity play = open();

        tap(play, 75);
        // Calling 75 submits 100 + 12 = 112 to the 75-ball leaderboard.
        assertEquals(Long.valueOf(112), LeaderboardsClient.submittedScores.get(play.getString(R.string.leaderboard_id_75)));
        assertTrue(prefs().getBoolean("CURR_GAME_OVER_75", false));
        // The current score is reset to 0 in preferences, while the game-over dialog still shows
        // the 12 earned.
        assertEquals(0, prefs().getLong("CURR_GAME_SCORE_75", -1));
        Dialog over = ShadowDialog.getLatestDialog();
        assertTrue(over.isShowing());
        assertEquals("Your Score\n12 XP", ((TextView) over.findViewById(R.id.gameOverTV)).getText().toString());
        over.findViewById(R.id.gotGameOverIB).performClick();
        assertFalse(over.isShowing());
    }

    @Test
    public void newGameClearsCallsWinsAndMarksForOneDeckOrAll() {
        storeDeck(CARD_A, CARD_B);
        storePatterns(pattern("Top line", "0 1 2 3 4", true));
        // Keys for a second deck, deck2, are stored so the test can see whether a new game clears
        // decks other than the active one.
        prefs().edit().putString("WINNER_BINGO_CARD_INDEXESdeck2", "3").putString("PRESSED_NUMdeck2", "9").commit();
        PlayActivity play = open();
        // Game 1 resets only the active deck, and game 2 switches on the reset for all decks.
        for (int game = 1; game <= 2; game++) {
            // These five calls complete card A's top line.
            tap(play, 1, 16, 31, 46, 61);
            Dialog win = ShadowDialog.getLatestDialog();
            assertEquals("Card A", ((TextView) win.findViewById(R.id.deckNumberTV)).getText().toString());
            win.findViewById(R.id.gotBingoIB).performClick();
            settle();
            assertEquals("0", prefs().getString("WINNER_BINGO_CARD_INDEXES" + DECK, ""));

            play.findViewById(R.id.resetNumbersIB).performClick();
            settle();
            Dialog newGame = ShadowDialog.getLatestDialog();
            ((Switch) newGame.findViewById(R.id.resetAllDecksEnSwitch)).setChecked(game == 2);
            newGame.findViewById(R.id.yesNewGameIB).performClick();
            settle();
            assertFalse(newGame.isShowing());
            // A new game clears the calls, the winners and the call count, and the score shows +0
            // XP.
            assertEquals("", prefs().getString("PRESSED_NUM", ""));
            assertEquals("", prefs().getString("WINNER_BINGO_CARD_INDEXES" + DECK, ""));
            assertEquals(0, prefs().getInt("USED_BINGO_CARDS_CNT", -1));
            assertFalse(PlayActivity.status_l.contains(true));
            assertEquals("0/75", text(play, R.id.calledNumberProgressTV));
            assertEquals("+0 XP", text(play, R.id.scoreTV));
            // After the reset each card shows only its free centre, 1/25.
            assertEquals(List.of("1/25", "1/25"), cardMarks(play));
            // cardMarks left the screen on the Cards tab, so the test goes back to Numbers for the
            // next game's taps.
            tab(play, R.id.navigation_numbers);
            // deck2's keys survive game 1's single-deck reset and are gone after game 2's all-deck
            // reset.
            assertEquals(game == 1, prefs().contains("WINNER_BINGO_CARD_INDEXESdeck2"));
            assertEquals(game == 1, prefs().contains("PRESSED_NUMdeck2"));
        }
        // Today's row counts two games and two wins, one of each per loop.
        storedToday(a -> a.games_counter == 2 && a.win_counter == 2);
    }

    @Test
    public void warningsForNoCardsAndNoActivePatternUntilSignedIn() {
        // The stub.google.account property is set only for this test and cleared in finally, so no
        // other test sees an account.
        System.setProperty("stub.google.account", "player@example.com");
        try {
            // No deck is stored and the only pattern is inactive.
            storePatterns(pattern("Top line", "0 1 2 3 4", false));
            PlayActivity play = open();

            // The first call opens a warning that cannot be cancelled and shows both the
            // missing-cards line and the missing-pattern line.
            tap(play, 1);
            Dialog warn = ShadowDialog.getLatestDialog();
            assertTrue(warn.isShowing());
            assertFalse(shadowOf(warn).isCancelable());
            assertEquals(View.VISIBLE, warn.findViewById(R.id.noBingoCardsWarnTV).getVisibility());
            assertEquals(View.VISIBLE, warn.findViewById(R.id.noPatternWarnTV).getVisibility());
            warn.findViewById(R.id.goItWarnBTN).performClick();
            // Storing NeverShowWarningAgain happens in the background, so the test waits for it.
            waitFor(() -> prefs().getBoolean("NeverShowWarningAgain", false));

            // The warning is not shown again, and the next call opens a plain message asking to
            // add cards.
            tap(play, 2);
            Dialog help = ShadowDialog.getLatestDialog();
            assertTrue(help.isShowing());
            assertEquals(play.getString(R.string.add_Cards2game), ((TextView) help.findViewById(android.R.id.message)).getText().toString());
        } finally {
            System.clearProperty("stub.google.account");
        }
    }

    @Test
    public void noActivePatternAndCardsChangedDuringAGameWarn() {
        storeDeck(CARD_A, CARD_B);
        storePatterns(pattern("Top line", "0 1 2 3 4", false));
        PlayActivity play = open();

        // With cards but no active pattern, a call shows a snackbar whose text is prefixed with a
        // warning sign.
        tap(play, 1);
        assertEquals("\u26a0\ufe0f " + play.getString(R.string.error_no_active_pattern), snackbar(play));
        // The snackbar action switches to the Patterns tab.
        snackbarAction(play).performClick();
        settle();
        assertEquals(R.id.navigation_bingo_patterns, play.navigation.getSelectedItemId());

        tab(play, R.id.navigation_bingo_cards);
        View cardB = ((RecyclerView) play.findViewById(R.id.bingoCardsListRV)).findViewHolderForAdapterPosition(1).itemView;
        // Tapping card B's layout reveals its delete button. Deleting it after a call has been
        // made sets CARD_CHANGED_DURING_GAME.
        cardB.findViewById(R.id.bingoCardCL).performClick();
        settle();
        cardB.findViewById(R.id.delCardIB).performClick();
        settle();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(prefs().getBoolean("CARD_CHANGED_DURING_GAME", false));

        tab(play, R.id.navigation_numbers);
        // The next call shows the change warning button, and tapping that button shows the
        // start-new-game snackbar.
        tap(play, 2);
        assertEquals(View.VISIBLE, play.findViewById(R.id.warningChangeDuringGameIB).getVisibility());
        play.findViewById(R.id.warningChangeDuringGameIB).performClick();
        settle();
        assertEquals(play.getString(R.string.error_start_new_game), snackbar(play));
    }

    // ---- helpers ----

    static PlayActivity open() {
        // settle lets the activity's first loads from Room finish before any tap.
        PlayActivity play = AppHost.openPlayScreen().get();
        settle();
        return play;
    }

    static void tab(PlayActivity play, int item) {
        // Clicks the navigation item's view, then settles.
        play.findViewById(item).performClick();
        settle();
    }

    static String text(PlayActivity play, int id) {
        return ((TextView) play.findViewById(id)).getText().toString();
    }

    /** The "xN" count under a called number: how many cards hold it. */
    static String matches(PlayActivity play, int number) {
        // numberItem finds the column at (n - 1) / 15 and the position (n - 1) % 15; for example,
        // 31 is the N column, position 0.
        return ((TextView) numberItem(play, number).findViewById(R.id.foundNumTV)).getText().toString();
    }

    /** The marked count each card of the Cards tab shows, e.g. 3/25. */
    static List<String> cardMarks(PlayActivity play) {
        // The list is bound only on the Cards tab, so this switches to it and leaves it there.
        tab(play, R.id.navigation_bingo_cards);
        RecyclerView cards = play.findViewById(R.id.bingoCardsListRV);
        List<String> marks = new ArrayList<>();
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            // cardIdTV holds the marked count shown on each card.
            marks.add(((TextView) cards.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.cardIdTV)).getText().toString());
        }
        return marks;
    }

    /** The text of the snackbar shown last. */
    static String snackbar(PlayActivity play) {
        return ((TextView) lastSnackbarView(play, com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    static View snackbarAction(PlayActivity play) {
        return lastSnackbarView(play, com.google.android.material.R.id.snackbar_action);
    }

    private static View lastSnackbarView(PlayActivity play, int id) {
        List<View> found = new ArrayList<>();
        // Searches the whole window. When several views carry the id, the last found in
        // depth-first order is returned.
        collect(play.getWindow().getDecorView(), id, found);
        assertFalse("no snackbar", found.isEmpty());
        return found.get(found.size() - 1);
    }

    private static void collect(View v, int id, List<View> found) {
        // Checks the view itself, then recurses depth-first into every child of a group.
        if (v.getId() == id) {
            found.add(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), id, found);
            }
        }
    }

    /** Today's statistics row as stored, once it satisfies the condition. */
    static AnalyticC storedToday(java.util.function.Predicate<AnalyticC> what) {
        // A one-element array lets the observer lambda write the row the test reads.
        AnalyticC[] row = new AnalyticC[1];
        androidx.lifecycle.LiveData<List<AnalyticC>> days = new AnalyticViewModel(app()).getTodayAnalytic();
        // The observer is called on the main looper, which waitFor idles, and keeps the first row
        // of the newest list.
        days.observeForever(list -> row[0] = list.isEmpty() ? null : list.get(0));
        try {
            waitFor(() -> row[0] != null && what.test(row[0]));
        } catch (AssertionError e) {
            // On timeout the error reports the last row seen, or null if none arrived.
            throw new AssertionError("today's statistics: " + row[0]);
        }
        return row[0];
    }

    static PatternC storedPattern(String name) {
        PatternC[] found = new PatternC[1];
        // Reads the pattern back by name, in the same way as storedToday.
        androidx.lifecycle.LiveData<List<PatternC>> byName = new com.ixvarex.snap.bingo.Database.PatternViewModel(app()).getPatternsByName(name);
        byName.observeForever(list -> found[0] = list.isEmpty() ? null : list.get(0));
        // Waits only until a row arrives, with no condition on its contents.
        waitFor(() -> found[0] != null);
        return found[0];
    }
}
