/*
 * Tests the Decks tab and the free-tier deck limits by driving the play screen through
 * DeckCardFixture, which starts each test as a fresh app. Each test creates decks the way a user
 * would: tab, FAB, dialog, then a preset. It then checks the result in three places:
 * SharedPreferences keys ending in a deck id, rows of bingo_table read straight from the database
 * file, and the lists held by the deck and card adapters. Stored rows change off the main thread,
 * so every check that depends on them goes through await. The limit tests check that going over a
 * limit starts PremiumOfferActivity and leaves the data as it was.
 */
package com.ixvarex.snap.bingo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvarex.snap.bingo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.ixvarex.snap.bingo.activity.DeckCardFixture.*;
import static org.junit.Assert.*;

/** Decks tab jobs and the free-tier deck limits, run from the play screen. */
@RunWith(RobolectricTestRunner.class)
public class DeckJobsTest {

    @Test
    public void createDeck75And90() {
        DeckCardFixture app = new DeckCardFixture();
        // Passing false taps the 75-ball option, so the deck's type is stored as 75 under
        // DECK_GAME_TYPE plus the new deck id, and the 10-card preset writes ten rows.
        String friday = app.createDeck("Friday", false);
        assertEquals(75, app.prefs().getInt("DECK_GAME_TYPE" + friday, 0));
        assertEquals(10, app.cells(friday).size());
        // Creating a deck switches to the Cards tab, whose adapter already holds the new deck's
        // ten cards.
        assertEquals(R.id.navigation_bingo_cards, app.play.navigation.getSelectedItemId());
        assertEquals(10, app.play.mCardListAdapter.getItemCount());

        String saturday = app.createDeck("Saturday", true);
        // Each creation makes a new deck id and makes that deck active, which is why GAME_TYPE now
        // reads BALLS_90.
        assertNotEquals(friday, saturday);
        assertEquals(90, app.prefs().getInt("DECK_GAME_TYPE" + saturday, 0));
        assertEquals("BALLS_90", app.prefs().getString("GAME_TYPE", ""));
        // Each 90-ball card is stored as 27 space-separated cells.
        for (String cells : app.cells(saturday)) assertEquals(27, cells.split(" ").length);
        // The deck list is newest first, so Saturday, created second, sits at position 0.
        assertEquals(Arrays.asList("Saturday", "Friday"), app.play.mCardHistoryAdapter.deck_title_l);
        assertEquals("Saturday", ((TextView) app.tile("Saturday").findViewById(R.id.DeckTitleTV)).getText().toString());
        // The tile's card count reads "#10" for the ten-card preset.
        assertEquals("#10", ((TextView) app.tile("Friday").findViewById(R.id.deckNumOfCardsInDeckTV)).getText().toString());
    }

    @Test
    public void openAnotherDeckShowsItsCards() {
        DeckCardFixture app = new DeckCardFixture();
        String friday = app.createDeck("Friday", false);
        app.createDeck("Saturday", true);

        View tile = app.tile("Friday");
        // Flipping the tile reveals its action row once the flip has run, and setDeckIB on that
        // row makes Friday active.
        flip(tile);
        assertEquals(View.VISIBLE, tile.findViewById(R.id.deckActionLL).getVisibility());
        tile.findViewById(R.id.setDeckIB).performClick();
        // The cards load in the background, so the test waits until both the adapter and
        // bingoCardsStruct_l hold ten entries.
        await(() -> app.play.mCardListAdapter.getItemCount() == 10 && app.play.bingoCardsStruct_l.size() == 10);

        assertEquals(friday, app.activeDeck());
        assertEquals("BALLS_75", app.prefs().getString("GAME_TYPE", ""));
        assertEquals(R.id.navigation_bingo_cards, app.play.navigation.getSelectedItemId());
        assertEquals("Friday", app.play.deckTileTV.getText().toString());
        // Every loaded card carries Friday's id, so none of Saturday's cards stay on screen.
        for (int i = 0; i < 10; i++) assertEquals(friday, app.play.bingoCardsStruct_l.get(i).deck_id);
    }

    @Test
    public void renameDeck() {
        DeckCardFixture app = new DeckCardFixture();
        String friday = app.createDeck("Friday", false);
        // Saturday is created last and stays active, so renaming Friday must leave the header
        // deckTileTV alone, as checked at the end.
        app.createDeck("Saturday", false); // the active deck

        View tile = app.tile("Friday");
        flip(tile);
        tile.findViewById(R.id.editDeckNameIB).performClick();
        Dialog d = dialog();
        // The rename dialog opens holding the current title.
        assertEquals("Friday", ((TextView) d.findViewById(R.id.deckTitleET)).getText().toString());
        type(d, R.id.deckTitleET, "Sunday");
        tap(d, R.id.approveEditTitleIB);

        // The rename rewrites deck_title on each of Friday's ten rows, and the test waits until
        // all ten read Sunday.
        await(() -> app.column("deck_title", "deck_id = ?", friday).equals(Collections.nCopies(10, "Sunday")));
        assertFalse(d.isShowing());
        // The renamed deck keeps its place in the list, after Saturday.
        assertEquals(Arrays.asList("Saturday", "Sunday"), app.play.mCardHistoryAdapter.deck_title_l);
        assertEquals("Sunday", ((TextView) app.tile("Sunday").findViewById(R.id.DeckTitleTV)).getText().toString());
        assertEquals("Saturday", app.play.deckTileTV.getText().toString());
    }

    @Test
    public void deleteOneDeckThenAllDecks() {
        DeckCardFixture app = new DeckCardFixture();
        String[] decks = new String[5];
        // Deck 4 is created last, so it is the active deck while Deck 0 is deleted.
        for (int i = 0; i < 5; i++) decks[i] = app.createDeck("Deck " + i, false);

        View tile = app.tile("Deck 0");
        flip(tile);
        tile.findViewById(R.id.delDeckIB).performClick();
        // Deleting a deck first asks through an AlertDialog whose message is the deleteDeck
        // string.
        assertEquals(app.play.getString(R.string.deleteDeck), shadowMessage());
        button(DialogInterface.BUTTON_POSITIVE);
        // The confirmed delete removes the rows in the background, so the test waits until no rows
        // with Deck 0's id remain.
        await(() -> app.cells(decks[0]).isEmpty());
        assertFalse(app.play.mCardHistoryAdapter.deck_id_l.contains(decks[0]));
        // The deck's game-type key is removed along with its rows.
        assertFalse(app.prefs().contains("DECK_GAME_TYPE" + decks[0]));
        // Deleting a deck that is not active leaves the active deck and its ten cards in place.
        assertEquals(decks[4], app.activeDeck());
        assertEquals(10, app.cells(decks[4]).size());

        // the delete-all button shows with more than 4 decks
        app.createDeck("Deck 5", false);
        // Returning to the Decks tab after the create refreshes the delete-all row, which is now
        // visible with five decks.
        app.tab(R.id.navigation_deck_history);
        assertEquals(View.VISIBLE, app.play.delDeckLL.getVisibility());
        app.play.delDeckIB.performClick();
        button(DialogInterface.BUTTON_POSITIVE);
        // Passing a null where clause makes column read every row of bingo_table, so an empty
        // result means every deck's cards are gone.
        await(() -> app.column("uid", null).isEmpty());
        assertEquals(0, app.play.mCardHistoryAdapter.getItemCount());
        assertEquals(0, app.play.mCardListAdapter.getItemCount());
    }

    @Test
    public void mergeTwoDecks() {
        DeckCardFixture app = new DeckCardFixture();
        String friday = app.createDeck("Friday", false);
        String saturday = app.createDeck("Saturday", false);

        app.tab(R.id.navigation_deck_history);
        // The merge row is visible with two decks.
        assertEquals(View.VISIBLE, app.play.deckMergeLL.getVisibility());
        app.play.deckMergeIB.performClick();
        Dialog d = dialog();
        RecyclerView decks = d.findViewById(R.id.decks2MergeRV);
        // The list must be laid out before the holders at positions 0 and 1 exist, and ticking
        // both boxes selects both decks.
        layOut(decks, 1000, 2000);
        for (int i = 0; i < 2; i++) ((CheckBox) decks.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.mergeDeckCB)).setChecked(true);
        type(d, R.id.mergedDeckNameTIE, "Weekend");
        // The card name W becomes a prefix: the merged cards are titled "W 1" to "W 20".
        type(d, R.id.mergedCardNameTIE, "W");
        tap(d, R.id.approveMergeIB);

        // The merge makes a new deck and makes it active. The test waits until the deck list holds
        // its title and it has 20 rows, ten from each source.
        await(() -> app.play.mCardHistoryAdapter.deck_title_l.contains("Weekend") && app.cells(app.activeDeck()).size() == 20);
        String weekend = app.activeDeck();
        assertNotEquals(friday, weekend);
        assertNotEquals(saturday, weekend);
        // The source decks keep their ten rows each, so the merge copies cards rather than moving
        // them.
        assertEquals(10, app.cells(friday).size());
        assertEquals(10, app.cells(saturday).size());
        List<String> titles = app.column("card_title", "deck_id = ?", weekend);
        for (int i = 1; i <= 20; i++) assertTrue(titles.contains("W " + i));
        assertEquals(Collections.nCopies(20, "Weekend"), app.column("deck_title", "deck_id = ?", weekend));
        // The merged deck of two 75-ball decks is stored as a 75-ball deck.
        assertEquals(75, app.prefs().getInt("DECK_GAME_TYPE" + weekend, 0));
    }

    @Test
    public void ownCallerPerDeck() {
        DeckCardFixture app = new DeckCardFixture();
        String friday = app.createDeck("Friday", false);
        String saturday = app.createDeck("Saturday", false);

        ((CheckBox) app.tile("Saturday").findViewById(R.id.deckUniqueCallerCB)).setChecked(true);
        // The own-caller flag is stored per deck, under UNIQUE_CALLER4DECK_EN plus the deck id.
        idle();
        assertTrue(app.prefs().getBoolean("UNIQUE_CALLER4DECK_EN" + saturday, false));

        app.tab(R.id.navigation_numbers);
        RecyclerView b = app.play.B_bingoNumberListRV;
        layOut(b, 1000, 2000);
        // Child 4 of the B column is the number 5, as the next check shows.
        b.getChildAt(4).findViewById(R.id.BingoCircleCV).performClick();
        idle();
        // With Saturday's own caller on, the call is stored under Saturday's keys and the shared
        // PRESSED_NUM stays empty.
        assertEquals("5", app.prefs().getString("PRESSED_NUM" + saturday, ""));
        assertEquals(1, app.prefs().getInt("USED_BINGO_CARDS_CNT" + saturday, 0));
        assertEquals("", app.prefs().getString("PRESSED_NUM", ""));
        // Each tile's status shows that deck's calls out of 75, so Friday is untouched at 0/75.
        assertEquals("1/75", ((TextView) app.tile("Saturday").findViewById(R.id.deckStatusTV)).getText().toString());
        assertEquals("0/75", ((TextView) app.tile("Friday").findViewById(R.id.deckStatusTV)).getText().toString());
        assertFalse(app.prefs().getBoolean("UNIQUE_CALLER4DECK_EN" + friday, false));
    }

    @Test
    public void freeUserGetsSixDecks() {
        DeckCardFixture app = new DeckCardFixture();
        for (int i = 0; i < 6; i++) app.createDeck("Deck " + i, false);
        // dialog() returns the last dialog shown, here the sixth create dialog. It is kept to
        // prove that no new dialog opens.
        Dialog last = dialog();

        app.tab(R.id.navigation_deck_history);
        // A seventh create goes to the premium offer, asking for UNLIMITED, instead of opening the
        // create dialog.
        app.play.fab.performClick();
        idle();
        assertOffer(app.nextStarted(), PremiumOfferActivity.premiumTypes.UNLIMITED);
        // The latest dialog is still the old one, and the list still holds six decks.
        assertSame(last, dialog());
        assertEquals(6, app.play.mCardHistoryAdapter.getItemCount());
    }

    @Test
    public void freeUserMergesTwoDecksAtMost() {
        DeckCardFixture app = new DeckCardFixture();
        for (int i = 0; i < 3; i++) app.createDeck("Deck " + i, false);

        app.tab(R.id.navigation_deck_history);
        app.play.deckMergeIB.performClick();
        Dialog d = dialog();
        RecyclerView decks = d.findViewById(R.id.decks2MergeRV);
        layOut(decks, 1000, 2000);
        // Ticking all three decks asks for a merge larger than two.
        for (int i = 0; i < 3; i++) ((CheckBox) decks.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.mergeDeckCB)).setChecked(true);
        type(d, R.id.mergedDeckNameTIE, "All");
        tap(d, R.id.approveMergeIB);

        // The merge is refused with an offer asking for MERGE. The dialog stays open, no deck is
        // added, and bingo_table still has its 3 × 10 rows.
        assertOffer(app.nextStarted(), PremiumOfferActivity.premiumTypes.MERGE);
        assertTrue(d.isShowing());
        assertEquals(3, app.play.mCardHistoryAdapter.getItemCount());
        assertEquals(30, app.column("uid", null).size());
    }

    private static String shadowMessage() {
        // Reads the message of the latest AlertDialog through its Robolectric shadow.
        return Shadows.shadowOf((AlertDialog) dialog()).getMessage().toString();
    }
}
