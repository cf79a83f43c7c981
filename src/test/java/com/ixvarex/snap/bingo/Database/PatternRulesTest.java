/*
 * Checks PatternC's win rules on two fixed cards: a 75-ball card with its FREE cell at index 12,
 * and a 90-ball ticket of three rows of nine cells, each row holding five numbers. Each test
 * builds its cards with card(), turns called numbers into the 90-entry board with called(), and
 * collects a pattern's numbers with numbersUnder(). isBingoOrDistance1 returns -5555 for a win.
 * When the pattern lacks one number, it returns that number minus one. In every other case it
 * returns -1. A win recorded per deck and card uid blocks that card until the win is removed.
 */
package com.ixvarex.snap.bingo.Database;

import com.ixvarex.snap.bingo.model.BingoC;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** The win rules of PatternC that the calling, win and pattern jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class PatternRulesTest {

    static final String CARD_75 = "1 16 31 46 61 2 17 32 47 62 3 18 FREE 48 63 4 19 33 49 64 5 20 34 50 65";
    static final String TICKET_90 = "4 FREE 21 FREE 45 FREE 62 FREE 81 FREE 12 FREE 33 46 FREE 67 78 FREE 9 FREE 28 FREE FREE 55 FREE 79 90";

    /**
     * Splits the cells on spaces, so FREE stays a cell of its own. Sets the deck id and uid,
     * because the win records are keyed on those two values.
     */
    static BingoC card(String cells, String deck, int uid) {
        BingoC card = new BingoC(new ArrayList<>(Arrays.asList(cells.split(" "))));
        card.deck_id = deck;
        card.uid = uid;
        return card;
    }

    /** The called state of balls 1..90 with the given numbers called. */
    static ArrayList<Boolean> called(List<Integer> numbers) {
        // The board always has 90 entries, enough for either card kind. A number outside 1..90
        // throws.
        ArrayList<Boolean> status = new ArrayList<>(Collections.nCopies(90, false));
        for (int n : numbers) {
            // Ball n sits at index n - 1.
            status.set(n - 1, true);
        }
        return status;
    }

    /** The numbers under the pattern's cells on the card; FREE cells hold none. */
    static List<Integer> numbersUnder(PatternC pattern, BingoC card) {
        List<Integer> numbers = new ArrayList<>();
        for (Object cell : pattern.getPattern1DIndexList()) {
            // Pattern indexes come back as strings. A FREE cell reads as 0 and is skipped, and a
            // repeated number is kept once.
            int n = (Integer) card.getBingoCardInt_l().get(Integer.parseInt((String) cell));
            if (n != 0 && !numbers.contains(n)) {
                numbers.add(n);
            }
        }
        return numbers;
    }

    @Test
    public void everyBuiltInShapeWinsOnItsOwnBallCountOnceAllItsNumbersAreCalled() {
        BingoC card75 = card(CARD_75, "d", 1);
        BingoC ticket90 = card(TICKET_90, "d", 2);
        // preLoad builds the built-in shapes from the library and hands them back. The test
        // switches each shape on before using it.
        List<PatternC> shapes = new PatternLibC(new PatternViewModel(RuntimeEnvironment.getApplication())).preLoad();
        assertEquals(183, shapes.size());
        for (PatternC shape : shapes) {
            shape.isActive = true;
            // A shape flagged as 90-ball is tried on the ticket, and every other shape on the
            // 75-ball card.
            BingoC card = shape.bingo90En ? ticket90 : card75;
            BingoC otherKind = shape.bingo90En ? card75 : ticket90;
            List<Integer> numbers = numbersUnder(shape, card);
            String name = shape.patternName + " " + shape.patternIndex1D;
            // a block of nine takes the eight numbers of its 3x3 block, the free centre left out
            if (shape.patternName.equals("Block of 9"))
                assertEquals(name, 8, numbers.size());

            // Calls exactly the shape's own numbers, so a win here rests on those numbers and the
            // FREE cells alone.
            assertEquals(name, -5555, shape.isBingoOrDistance1(card, called(numbers)));
            assertTrue(name, shape.bingoSearch(card, called(numbers)));
            // one number short: the distance is that number's index
            int missing = numbers.remove(numbers.size() - 1);
            // For the Middle row on CARD_75, holding back 48 gives 47.
            assertEquals(name, missing - 1, shape.isBingoOrDistance1(card, called(numbers)));
            // two short: no distance
            if (!numbers.isEmpty()) {
                numbers.remove(0);
                assertEquals(name, -1, shape.isBingoOrDistance1(card, called(numbers)));
            }
            // a pattern of the other ball count never wins
            List<Integer> all = numbersUnder(new PatternC("all", "", "", shape.bingo90En ? "0 1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18 19 20 21 22 23 24"
                    : "0 1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18 19 20 21 22 23 24 25 26", true, false, "", false, !shape.bingo90En), otherKind);
            // The throwaway pattern covers every cell of the other card kind, 25 or 27 of them, so
            // every number on that card is called. The shape still returns -1 there.
            assertEquals(name, -1, shape.isBingoOrDistance1(otherKind, called(all)));
            // an inactive pattern never wins
            shape.isActive = false;
            // All of the shape's numbers are called, yet switching it off alone brings the result
            // to -1.
            assertEquals(name, -1, shape.isBingoOrDistance1(card, called(numbersUnder(shape, card))));
        }
    }

    @Test
    public void freeCellsCountAsCalledAndTheLastCompletingCellIsTheDistance() {
        BingoC card75 = card(CARD_75, "d", 1);
        PatternC centreRow = new PatternC("Middle row", "", "", "10 11 12 13 14", true, false, "", false, false);
        // The FREE cell at index 12 completes the row, so four called numbers are enough.
        assertEquals(-5555, centreRow.isBingoOrDistance1(card75, called(List.of(3, 18, 48, 63))));
        assertEquals(48 - 1, centreRow.isBingoOrDistance1(card75, called(List.of(3, 18, 63))));
        PatternC centreOnly = new PatternC("Centre", "", "", "12", true, false, "", false, false);
        // A pattern made only of the FREE cell wins before any ball is called.
        assertEquals(-5555, centreOnly.isBingoOrDistance1(card75, called(List.of())));

        BingoC ticket90 = card(TICKET_90, "d", 2);
        PatternC fullHouse = new PatternC("Full house", "", "", "0 1 2 3 4 5 6 7 8 9 10 11 12 13 14 15 16 17 18 19 20 21 22 23 24 25 26", true, false, "", false, true);
        List<Integer> all15 = List.of(4, 21, 45, 62, 81, 12, 33, 46, 67, 78, 9, 28, 55, 79, 90);
        assertEquals(-5555, fullHouse.isBingoOrDistance1(ticket90, called(all15)));
        // The first fourteen numbers leave out 90, so the distance is 89.
        assertEquals(90 - 1, fullHouse.isBingoOrDistance1(ticket90, called(all15.subList(0, 14))));
    }

    @Test
    public void aPatternWonOnADeckIsNotWonAgainThereUntilTheDeckIsCleared() {
        PatternC topRow = new PatternC("Top row", "", "", "0 1 2 3 4", true, false, "", false, false);
        BingoC onDeck1 = card(CARD_75, "deck1", 7);
        BingoC sameCardOnDeck2 = card(CARD_75, "deck2", 7);
        BingoC otherCardOnDeck1 = card(CARD_75, "deck1", 8);
        ArrayList<Boolean> topCalled = called(List.of(1, 16, 31, 46, 61));

        // isBingo answers true where isBingoOrDistance1 gives -5555.
        assertTrue(topRow.isBingo(onDeck1, topCalled));
        topRow.setNewFoundInDeckIDCardID(onDeck1, true);
        topRow.setNewFoundInDeckIDCardID(onDeck1, true);
        // Recording the same card twice stores its uid once, as the string "7".
        assertEquals(List.of("7"), topRow.winDeck2CardMap.get("deck1"));
        assertTrue(topRow.isCardAlreadyWon(onDeck1));
        assertEquals(-1, topRow.isBingoOrDistance1(onDeck1, topCalled));
        assertFalse(topRow.isBingo(onDeck1, topCalled));
        // A win is kept per deck, so the same uid on another deck still wins.
        assertEquals(-5555, topRow.isBingoOrDistance1(sameCardOnDeck2, topCalled));
        assertEquals(-5555, topRow.isBingoOrDistance1(otherCardOnDeck1, topCalled));

        // Removing the card's own win, not forced, lets it win again.
        topRow.removeCardFromWonPattern(onDeck1, false);
        assertEquals(-5555, topRow.isBingoOrDistance1(onDeck1, topCalled));
        topRow.setNewFoundInDeckIDCardID(onDeck1, true);
        // Clearing another deck leaves deck1's record in place.
        topRow.removeDeckFromWonPattern("deck2", false);
        assertTrue(topRow.isCardAlreadyWon(onDeck1));
        topRow.removeDeckFromWonPattern("deck1", false);
        assertFalse(topRow.isCardAlreadyWon(onDeck1));

        // an inactive pattern keeps its wins unless the removal is forced
        topRow.setNewFoundInDeckIDCardID(onDeck1, true);
        topRow.isActive = false;
        topRow.removeDeckFromWonPattern("deck1", false);
        assertTrue(topRow.isCardAlreadyWon(onDeck1));
        topRow.removeDeckFromWonPattern("deck1", true);
        assertFalse(topRow.isCardAlreadyWon(onDeck1));
    }

    @Test
    public void aPatternLinkCarriesItsPatternsAndNothingElse() throws Exception {
        ArrayList<PatternC> shared = new ArrayList<>(List.of(
                new PatternC("Letter T", "top and stem", "", "0 1 2 3 4 7 12 17 22", true, false, "", false, false),
                new PatternC("Line 90", "", "", "9 10 11 12 13 14 15 16 17", false, false, "", false, true)));
        // The fifth constructor argument sets isActive and the last one sets bingo90En. The
        // asserts on the decoded list check both.
        String link = PatternC.link2share(shared);
        assertTrue(link, link.startsWith("https://patterns.example/links/patterns/?ptrn="));

        // getPatternListFromLink takes the link's query string, ptrn=…, not the whole link.
        List<PatternC> back = PatternC.getPatternListFromLink(android.net.Uri.parse(link).getQuery());
        assertEquals(2, back.size());
        assertEquals("Letter T", back.get(0).patternName);
        assertEquals("top and stem", back.get(0).patternSubTitle);
        assertEquals("0 1 2 3 4 7 12 17 22", back.get(0).patternIndex1D);
        assertTrue(back.get(0).isActive);
        assertFalse(back.get(0).bingo90En);
        assertTrue(back.get(1).bingo90En);
        assertFalse(back.get(1).isActive);

        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        new java.io.ObjectOutputStream(bytes).writeObject(new java.util.HashMap<>());
        // A serialized HashMap under ptrn, encoded in the same URL-safe Base64 without padding, is
        // turned away.
        String foreign = "ptrn=" + android.util.Base64.encodeToString(bytes.toByteArray(),
                android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP | android.util.Base64.NO_PADDING);
        assertThrows(java.io.InvalidClassException.class, () -> PatternC.getPatternListFromLink(foreign));
    }
}
