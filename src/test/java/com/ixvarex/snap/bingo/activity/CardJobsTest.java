/*
 * Robolectric tests that drive the play screen's cards tab as a user would, each through a fresh
 * DeckCardFixture. The tab covers adding random 75-ball and 90-ball cards, the free user's cap per
 * deck, building and editing a card by hand, flipping, retitling, copying the id of and deleting a
 * card, renaming all cards, restyling, the winners filter and a premium ticket earned through a
 * rewarded ad. A typical test creates a deck, clicks views, fills dialogs and then checks three
 * places: the list adapter's count, shared preferences keyed by the deck id, and the stored rows
 * read back through app.cells and app.column. The static helpers check card layouts (assert75,
 * assert90) or fill the card builder dialog (fillCard, pickOption). Tests that point the system
 * property "stub.remote.config" at a file clear it again in a finally block and re-activate, so
 * later tests run with the default values.
 */
package com.ixvarex.snap.bingo.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixvarex.snap.bingo.Database.analytic.AnalyticC;
import com.ixvarex.snap.bingo.Database.analytic.AnalyticViewModel;
import com.ixvarex.snap.bingo.R;
import com.sample.android.classytaxijava.SubApp;
import com.sample.android.classytaxijava.data.SubscriptionStatus;
import com.sample.android.classytaxijava.data.disk.AppDatabase;
import com.sample.android.classytaxijava.data.disk.LocalDataSource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;

import static com.ixvarex.snap.bingo.activity.DeckCardFixture.*;
import static org.junit.Assert.*;

/** Cards tab jobs and the 200-card limit of a free user, run from the play screen. */
@RunWith(RobolectricTestRunner.class)
public class CardJobsTest {

    /**
     * Gives each test a fresh folder; restyleIsPremiumOnly writes its remote config properties
     * file there.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** 75 ball: column c holds 5 distinct numbers of 15c+1..15c+15, the centre is free. */
    static void assert75(String cells) {
        // Cells are space-separated and row-major, so index 12 (row 2, column 2) is the centre.
        String[] c = cells.split(" ");
        assertEquals(25, c.length);
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < 25; i++) {
            if (i == 12) {
                assertEquals("FREE", c[i]);
                continue;
            }
            // The column is i % 5 because rows run left to right; for example, column 2 accepts
            // 31..45, since n > 30 and n <= 45.
            int n = Integer.parseInt(c[i]), col = i % 5;
            assertTrue(cells, n > col * 15 && n <= col * 15 + 15);
            // HashSet.add returns false for a string already seen, so a number repeated anywhere
            // on the card fails.
            assertTrue(cells, seen.add(c[i]));
        }
    }

    /** 90 ball: 3 rows of 9, 5 numbers a row, column c holds numbers of its ten (80-90 last). */
    static List<Integer> assert90(String cells) {
        // A ticket is 27 row-major cells; a token that is not all digits, or is "0", is treated as
        // a blank and skipped.
        String[] c = cells.split(" ");
        assertEquals(27, c.length);
        List<Integer> numbers = new ArrayList<>();
        for (int i = 0; i < 27; i++) {
            if (!c[i].matches("\\d+") || c[i].equals("0")) continue;
            int n = Integer.parseInt(c[i]), col = i % 9;
            // Column 0 accepts 1..9 because of Math.max(1, 0), column 3 accepts 30..39, and column
            // 8 accepts 80..90, so the last column has eleven possible values.
            assertTrue(cells, n >= Math.max(1, col * 10) && n <= (col == 8 ? 90 : col * 10 + 9));
            numbers.add(n);
        }
        // Only the total of 15 is checked, not five per row; the numbers come back in cell order
        // so callers can check whole strips.
        assertEquals(cells, 15, numbers.size());
        return numbers;
    }

    /** Adds n random cards to the active deck holding had; the list shows had + n at once. */
    static void addCards(DeckCardFixture app, int had, int n) {
        // Example: with had = 10 and n = 5, the adapter and the stored count must show 15 at once,
        // while the stored cells are written later and are awaited.
        app.tab(R.id.navigation_bingo_cards);
        app.play.addCardsFab.performClick();
        Dialog d = dialog();
        type(d, R.id.Manual6CardET, String.valueOf(n));
        d.findViewById(R.id.Manual6CardIb).performClick();
        assertEquals(had + n, app.play.mCardListAdapter.getItemCount());
        assertEquals(had + n, app.prefs().getInt("NUM_OF_BINGO_CARD_IN_DECK" + app.activeDeck(), 0));
        await(() -> app.cells(app.activeDeck()).size() == had + n);
    }

    @Test
    public void addRandomCards75And90() {
        DeckCardFixture app = new DeckCardFixture();
        // A new deck starts with 10 cards, which is why each addCards call here passes had = 10;
        // passing true makes the ticket deck, which the assert90 checks below rely on.
        String deck = app.createDeck("Friday", false);
        addCards(app, 10, 5);
        for (String cells : app.cells(deck)) assert75(cells);

        String tickets = app.createDeck("Tickets", true);
        addCards(app, 10, 8);
        // The 18 stored tickets split as follows: 0..5 is the first strip and 6..9 the four
        // leftovers of the initial 10; 10..15 is a strip from the 8 added, and 16..17 are not
        // checked.
        List<String> stored = app.cells(tickets);
        // a strip of six tickets holds 1..90 once each; the 4 tickets left over repeat no number
        for (int from : new int[]{0, 10}) {
            List<Integer> strip = new ArrayList<>();
            for (int i = from; i < from + 6; i++) strip.addAll(assert90(stored.get(i)));
            Collections.sort(strip);
            // When the sorted 90 numbers equal 1..90 position by position, each number appears
            // exactly once in the strip.
            for (int n = 1; n <= 90; n++) assertEquals(n, (int) strip.get(n - 1));
        }
        Set<Integer> rest = new HashSet<>();
        for (int i = 6; i < 10; i++) for (int n : assert90(stored.get(i))) assertTrue(rest.add(n));
    }

    @Test
    public void freeUserGets200CardsPerDeck() {
        DeckCardFixture app = new DeckCardFixture();
        String deck = app.createDeck("Big", false);
        // Manual4CardCV takes the deck from 10 to 110 cards, that is, it adds 100.
        app.play.addCardsFab.performClick();
        Dialog d = dialog();
        tap(d, R.id.Manual4CardCV);
        await(() -> app.cells(deck).size() == 110);

        app.play.addCardsFab.performClick();
        d = dialog();
        // With 110 cards stored, the option that added 100 is hidden because 210 would pass the
        // 200 cap.
        assertEquals(View.VISIBLE, d.findViewById(R.id.Manual1CardCV).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.Manual4CardCV).getVisibility());
        // Typing 91 would reach 201: it opens the MORE_CARDS offer, sets an error on the field,
        // hides Manual7CardCV and shows the cancel option.
        type(d, R.id.Manual6CardET, "91");
        assertOffer(app.nextStarted(), PremiumOfferActivity.premiumTypes.MORE_CARDS);
        assertNotNull(((EditText) d.findViewById(R.id.Manual6CardET)).getError());
        assertEquals(View.GONE, d.findViewById(R.id.Manual7CardCV).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.ManualCancelCardCV).getVisibility());

        // 90 reaches exactly 200; after that the add button is no longer shown.
        type(d, R.id.Manual6CardET, "90");
        tap(d, R.id.Manual6CardIb);
        await(() -> app.cells(deck).size() == 200);
        assertFalse(app.play.addCardsFab.isShown());
    }

    /** Picks the first number offered for each cell until the card can be saved. */
    static void fillCard(Dialog builder) {
        View save = builder.findViewById(R.id.continueCV);
        // Each pick fills one cell, and the loop stops as soon as the save button shows; 30 bounds
        // the loop above the 24 non-free cells of a 75-ball card.
        for (int i = 0; i < 30 && save.getVisibility() != View.VISIBLE; i++) pickOption(builder, 0);
        assertEquals(View.VISIBLE, save.getVisibility());
    }

    static String pickOption(Dialog builder, int index) {
        RecyclerView options = builder.findViewById(R.id.bingoCorrectionOptionListRV);
        // Giving the list a size lays out its rows; without this, findViewHolderForAdapterPosition
        // would return null.
        layOut(options, 4000, 400);
        View option = options.findViewHolderForAdapterPosition(index).itemView;
        String number = ((TextView) option.findViewById(R.id.BingoCircleTV)).getText().toString();
        option.findViewById(R.id.BingoCircleCV).performClick();
        // Runs the click's posted work before the next pick reads the options.
        idle();
        return number;
    }

    @Test
    public void buildACardByHandThenEditIt() {
        DeckCardFixture app = new DeckCardFixture();
        String deck = app.createDeck("Friday", false);
        app.play.addCardsFab.performClick();
        tap(dialog(), R.id.Manual8CardCV);
        Dialog builder = dialog();
        fillCard(builder);
        tap(builder, R.id.continueCV);
        assertFalse(builder.isShowing());
        await(() -> app.cells(deck).size() == 11 && app.play.mCardListAdapter.getItemCount() == 11);
        // The built card is appended after the deck's 10 initial cards, at index 10.
        String built = app.cells(deck).get(10);
        assert75(built);
        // Always picking the first option gives each column's lowest unused number, so the first
        // row reads 1 16 31 46 61 and the next row begins with 2.
        assertEquals("1 16 31 46 61", built.substring(0, built.indexOf(" 2 ")));

        // edit the built card: its back side, edit, a new number for its first cell
        View card = app.cardViews().get(10);
        // The edit button is on the card's back side, so the card is flipped first.
        flip(card.findViewById(R.id.bingoCardCL));
        card.findViewById(R.id.editCardIB).performClick();
        Dialog editor = dialog();
        // The save button shows at once because the edited card is already complete.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.continueCV).getVisibility());
        String picked = pickOption(editor, 0);
        assertEquals("6", picked); // 1-5 are on the card already
        editor.findViewById(R.id.continueCV).performClick();
        // the edited card is updated where it is, not added a second time
        assertEquals(11, app.play.mCardListAdapter.getItemCount());
        assertEquals(11, app.prefs().getInt("NUM_OF_BINGO_CARD_IN_DECK" + deck, 0));
        // Only the first cell changes, from 1 to 6, and the count stays at 11.
        await(() -> app.cells(deck).get(10).startsWith("6 16 "));
        assertEquals(11, app.cells(deck).size());
    }

    @Test
    public void flipRetitleCopyIdAndDeleteACard() {
        DeckCardFixture app = new DeckCardFixture();
        String deck = app.createDeck("Friday", false);
        View card = app.cardViews().get(0);
        View face = card.findViewById(R.id.bingoCardCL);
        // Flipping swaps the number grid (cardLL) for the title editor (cardTitleLL).
        flip(face);
        assertEquals(View.VISIBLE, card.findViewById(R.id.cardTitleLL).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.cardLL).getVisibility());

        ((EditText) card.findViewById(R.id.cardTitleET)).setText("Lucky");
        // Cancelling and flipping back still keeps the typed title; it is written after a delay,
        // hence later(600).
        card.findViewById(R.id.cancelCardIB).performClick();
        flip(face);
        assertEquals(View.VISIBLE, card.findViewById(R.id.cardLL).getVisibility());
        later(600); // the title is written half a second after the flip
        await(() -> app.column("card_title", "deck_id = ?", deck).get(0).equals("Lucky")
                && ((TextView) app.cardViews().get(0).findViewById(R.id.bingoCardTitleTV)).getText().toString().equals("Lucky"));

        card = app.cardViews().get(0);
        flip(card.findViewById(R.id.bingoCardCL));
        // The card's back shows its id; tapping it puts the same text on the clipboard.
        TextView ticket = card.findViewById(R.id.cardIdBackTV);
        assertFalse(ticket.getText().toString().isEmpty());
        ticket.performClick();
        ClipboardManager clipboard = (ClipboardManager) app.play.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(ticket.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        card.findViewById(R.id.delCardIB).performClick();
        // Confirms the deletion dialog; the deck drops from 10 cards to 9, and the title "Lucky"
        // is gone from the stored rows.
        button(DialogInterface.BUTTON_POSITIVE);
        await(() -> app.cells(deck).size() == 9 && app.play.mCardListAdapter.getItemCount() == 9);
        assertFalse(app.column("card_title", "deck_id = ?", deck).contains("Lucky"));
    }

    @Test
    public void renameAllCardsAndTheFreeLimitOf20() {
        DeckCardFixture app = new DeckCardFixture();
        String deck = app.createDeck("Friday", false);
        // The rename dialog opens prefilled with "Bingo card"; approving numbers the cards in
        // order, "Lucky 1" to "Lucky 10".
        app.play.editDbIB.performClick();
        Dialog d = dialog();
        assertEquals("Bingo card", ((TextView) d.findViewById(R.id.renameCardNameTIE)).getText().toString());
        type(d, R.id.renameCardNameTIE, "Lucky");
        d.findViewById(R.id.approveRenameIB).performClick();
        assertEquals(10, app.play.mCardListAdapter.getItemCount());
        List<String> titles = new ArrayList<>();
        for (int i = 1; i <= 10; i++) titles.add("Lucky " + i);
        await(() -> app.column("card_title", "deck_id = ?", deck).equals(titles));
        assertFalse(d.isShowing());

        // With 20 cards the deck is past the free rename limit: approving opens the
        // UNLIMITED_RENAME offer and the old titles stay.
        addCards(app, 10, 10);
        app.play.editDbIB.performClick();
        d = dialog();
        type(d, R.id.renameCardNameTIE, "Other");
        tap(d, R.id.approveRenameIB);
        assertOffer(app.nextStarted(), PremiumOfferActivity.premiumTypes.UNLIMITED_RENAME);
        assertFalse(app.column("card_title", "deck_id = ?", deck).contains("Other 1"));
    }

    @Test
    public void restyleIsPremiumOnly() throws Exception {
        // MY_SERVER_EN=true is read through the stubbed remote config once fetchAndActivate runs.
        File remote = tmp.newFile();
        Files.write(remote.toPath(), "MY_SERVER_EN=true".getBytes());
        System.setProperty("stub.remote.config", remote.getPath());
        try {
            FirebaseRemoteConfig.getInstance().fetchAndActivate();
            DeckCardFixture app = new DeckCardFixture();
            String deck = app.createDeck("Friday", false);
            app.play.editDbIB.performClick();
            tap(dialog(), R.id.colorStyleBTN);
            Dialog style = dialog();
            ((SeekBar) style.findViewById(R.id.cardBackgroundCSB)).setProgress(500);
            ((SeekBar) style.findViewById(R.id.calledNumCSB)).setProgress(250);
            // each bar's colour is stored for the deck as its swatch shows it
            int background = swatch(style, R.id.setCardBackgroundColorFAB), called = swatch(style, R.id.calledNumColorFAB);
            // Both colours are stored in preferences as soon as the bars move, before continue is
            // pressed.
            assertEquals(background, app.prefs().getInt("BG_COLOR" + deck, 0));
            assertEquals(called, app.prefs().getInt("MARK_COLOR" + deck, 0));
            // For a free user, continue opens the STYLE offer and leaves the cards' stored bgColor
            // unchanged.
            tap(style, R.id.continueIB);
            assertOffer(app.nextStarted(), PremiumOfferActivity.premiumTypes.STYLE);
            assertFalse(app.column("bgColor", "deck_id = ?", deck).contains(String.valueOf(background)));

            // the test makes the user paid: a live subscription the subscription server reported
            SubApp.getRepository().fetchSubscriptions();
            // Waits until the repository's fetch has finished loading before the paid status is
            // written to the local database.
            await(() -> Boolean.FALSE.equals(SubApp.getRepository().getLoading().getValue()));
            SubscriptionStatus paid = new SubscriptionStatus();
            paid.sku = "1year_subscription";
            paid.isEntitlementActive = true;
            paid.willRenew = true;
            // 30 days is 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms; the L keeps the product a
            // long, since this is above the int maximum of 2,147,483,647.
            paid.activeUntilMillisec = System.currentTimeMillis() + 30L * 24 * 60 * 60 * 1000;
            // The status is written through LocalDataSource on its own executor; the await below
            // waits until the repository's LiveData reports it.
            new LocalDataSource(AppDatabase.getInstance(app.play), Executors.newSingleThreadExecutor()).updateSubscriptions(List.of(paid));
            await(() -> !SubApp.getRepository().getSubscriptions().getValue().isEmpty());

            ((NavigationView) app.play.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.cards_style, 0);
            // The style dialog is reopened from the drawer and still shows the called-number
            // colour chosen earlier.
            style = dialog();
            assertEquals(called, swatch(style, R.id.calledNumColorFAB));
            tap(style, R.id.continueIB);
            // A paid continue starts no offer, and all 10 cards get both stored colours.
            assertNull(app.nextStarted());
            await(() -> app.column("bgColor", "deck_id = ?", deck).equals(Collections.nCopies(10, String.valueOf(background))));
            assertEquals(Collections.nCopies(10, String.valueOf(called)), app.column("markColor", "deck_id = ?", deck));
        } finally {
            // Clearing the property and re-activating returns the remote config to its defaults
            // for the tests that follow.
            System.clearProperty("stub.remote.config");
            FirebaseRemoteConfig.getInstance().fetchAndActivate();
        }
    }

    @Test
    public void showWinnersOnly() {
        // The setup runs before the play screen opens: three known cards and one winning pattern,
        // "Top line", made of cells 0 to 4.
        DeckCardFixture app = new DeckCardFixture(() -> {
            GameFixture.storeDeck(GameFixture.CARD_A, GameFixture.CARD_B, GameFixture.CARD_C);
            GameFixture.storePatterns(GameFixture.pattern("Top line", "0 1 2 3 4", true));
        });
        // Calling these five numbers completes card B's top row; gotBingoIB then records the win.
        GameFixture.tap(app.play, 6, 21, 31, 51, 66); // the top line of card B
        dialog().findViewById(R.id.gotBingoIB).performClick();
        idle();
        app.tab(R.id.navigation_bingo_cards);
        // The winners filter row appears once a winning card is stored.
        assertEquals(View.VISIBLE, app.play.WinnerFilterLL.getVisibility());
        assertEquals(3, app.play.mCardListAdapter.getItemCount());
        // stored winners past the end of the deck are dropped on review, on the main thread
        app.prefs().edit().putString("WINNER_BINGO_CARD_INDEXES" + GameFixture.DECK, "3 4 5 6 7 8 9" + " 1".repeat(200)).commit();

        // Only "1" survives the review: the indexes 3..9 are at or past the deck size of 3, and
        // the 201 copies of 1 collapse to one. Index 1 is card B.
        app.play.WinnerFilterIB.performClick();
        idle();
        assertEquals("1", app.prefs().getString("WINNER_BINGO_CARD_INDEXES" + GameFixture.DECK, ""));
        assertTrue(app.prefs().getBoolean("SHOW_ONLY_WINNERS_EN" + GameFixture.DECK, false));
        assertEquals(1, app.play.mCardListAdapter.getItemCount());
        assertEquals("Card B", ((TextView) app.cardViews().get(0).findViewById(R.id.bingoCardTitleTV)).getText().toString());

        // A second tap turns the filter off and shows all 3 cards again.
        app.play.WinnerFilterIB.performClick();
        idle();
        assertEquals(3, app.play.mCardListAdapter.getItemCount());
    }

    static int swatch(Dialog d, int fab) {
        // Returns the colour the button's tint shows, which is the swatch the style dialog
        // displays for a bar.
        return d.findViewById(fab).getBackgroundTintList().getDefaultColor();
    }

    /** Earlier days' statistics: two days of last month, number 5 won on both. */
    static void storeTwoDays() {
        AnalyticViewModel days = new AnalyticViewModel(RuntimeEnvironment.getApplication());
        for (int ago : new int[]{2, 10}) {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            // The clock fields are zeroed first, so each stored day starts at local midnight, 2
            // and 10 days back.
            c.add(Calendar.DAY_OF_MONTH, -ago);
            AnalyticC day = new AnalyticC();
            day.date_millisec = c.getTimeInMillis();
            day.games_counter = 1;
            day.updateTodayWinnerNumber(5, 3);
            days.insert(day);
        }
    }

    @Test
    public void premiumTicketThroughARewardedAd() {
        DeckCardFixture app = new DeckCardFixture(CardJobsTest::storeTwoDays);
        String deck = app.createDeck("Friday", false);
        // Waits for both stored days to be loaded and for the rewarded ad before the ticket button
        // is used.
        await(() -> PlayActivity.analytic30daysList.size() == 2 && app.play.mRewardedAd != null);
        app.tab(R.id.navigation_bingo_cards);
        assertEquals(View.VISIBLE, app.play.premiumTicketLL.getVisibility());
        app.play.premiumTicketIB.performClick();
        Dialog ticket = dialog();
        assertEquals(View.GONE, ticket.findViewById(R.id.customRandLL).getVisibility());
        // The special numbers include 5, the number stored as a winner on both days.
        assertTrue(((TextView) ticket.findViewById(R.id.specialCardNumbersTV)).getText().toString().contains("5"));
        // Watching the ad closes the dialog and adds card 11, titled "Premium 11", with
        // premium_card set to "1"; it also records a non-zero REWARD_TIME.
        tap(ticket, R.id.rewardVideo4CardIB);
        assertFalse(ticket.isShowing());
        await(() -> app.cells(deck).size() == 11);
        assert75(app.cells(deck).get(10));
        assertEquals("Premium 11", app.column("card_title", "deck_id = ?", deck).get(10));
        assertEquals("1", app.column("premium_card", "deck_id = ?", deck).get(10));
        assertTrue(app.prefs().getLong("REWARD_TIME", 0) > 0);

        // the next free card is 3 hours away: a countdown and the way to premium
        app.play.premiumTicketIB.performClick();
        ticket = dialog();
        // The reward button is hidden; after one second the countdown reads 2h:59m, which is 3
        // hours less the elapsed time.
        assertEquals(View.GONE, ticket.findViewById(R.id.rewardVideo4CardCV).getVisibility());
        later(1000);
        assertTrue(((TextView) ticket.findViewById(R.id.rewardGetTV)).getText().toString().startsWith(app.play.getString(R.string.next_card_in) + " 2h:59m:"));
        tap(ticket, R.id.premiumLinkCV);
        assertOffer(app.nextStarted(), PremiumOfferActivity.premiumTypes.UNLIMITED);
    }
}
