package com.ixvarex.snap.bingo;

import com.ixvarex.snap.bingo.adapter.BingoCellOptionsAdapter;
import com.ixvarex.snap.bingo.model.BingoC;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the scan screen reads cards by: OCR lines into cards, and merging similar reads. */
@RunWith(RobolectricTestRunner.class)
public class ScanRulesTest {
    static final List<String> CARD = Arrays.asList(ScanJobsTest.CARD);
    // The card's lines as OCR gives them: header, grid lines read as bars, an "o" for a zero.
    static final String[] LINES = {"B I N G O", "3 | 18 | 35 | 49 | 62", "12 22 41 55 7o",
            "7 29 FREE 58 66", "14 16 33 51 74", "9 27 44 47 68"};

    /** One OCR result as parseResult reads it: from no partial card, line by line, the last line's answer. */
    static boolean read(DetectorActivity scanner, String... lines) {
        scanner.cardList.clear();
        boolean found = false;
        for (String line : lines) found = scanner.getCardsFromBlockText(line);
        return found;
    }

    @Test
    public void ocrLinesMakeACardOnceReadTwiceAlike() {
        DetectorActivity scanner = new DetectorActivity();
        // The first complete read is thrown away, the next one is kept, and a repeat confirms it.
        assertFalse(read(scanner, LINES));
        assertTrue(scanner.finalBingoCard_l.isEmpty());
        assertFalse(read(scanner, LINES));
        assertEquals(Arrays.asList(CARD), scanner.finalBingoCard_l);
        assertTrue(read(scanner, LINES));
        assertEquals(Arrays.asList(CARD), scanner.finalBingoCard_l);

        // A row whose numbers break the B-I-N-G-O column ranges (14 under I) or pass 75 is not taken.
        for (String bad : new String[] {"16 14 33 51 74", "14 16 33 51 79"}) {
            DetectorActivity other = new DetectorActivity();
            String[] lines = LINES.clone();
            lines[4] = bad;
            for (int i = 0; i < 3; i++) assertFalse(bad, read(other, lines));
            assertTrue(bad, other.finalBingoCard_l.isEmpty());
        }
    }

    @Test
    public void readsMoreThanHalfAlikeMergeIntoOneWithCandidates() {
        // 24 of 25 alike: one card, the differing cell holding the first card's value, then the
        // other's; the picture of the dropped read goes with it. 12 of 25 alike stay apart.
        DetectorActivity scanner = new DetectorActivity();
        List<String> misread = new ArrayList<>(CARD);
        misread.set(5, "13");
        List<String> different = changed(CARD, 13, 200);
        scanner.finalBingoCard_l.addAll(Arrays.asList(new ArrayList<>(CARD), misread, different));
        scanner.finalBingoCardBitmap_l.addAll(Arrays.asList("card", "misread", "different"));
        scanner.mergeSimilarCards();
        List<String> merged = new ArrayList<>(CARD);
        merged.set(5, "12X13");
        assertEquals(Arrays.asList(merged, different), scanner.finalBingoCard_l);
        assertEquals(Arrays.asList("card", "different"), scanner.finalBingoCardBitmap_l);

        // 13 of 25 alike (52%) merge.
        scanner = new DetectorActivity();
        scanner.finalBingoCard_l.addAll(Arrays.asList(new ArrayList<>(CARD), changed(CARD, 12, 100)));
        scanner.mergeSimilarCards();
        assertEquals(1, scanner.finalBingoCard_l.size());
        assertEquals("3X100", ((List<?>) scanner.finalBingoCard_l.get(0)).get(0));
    }

    @Test
    public void anUnsureTicketCellIsOfferedTheNumbersOfItsColumnsTen() {
        // Column 4 of the ticket holds 45 and 48: blank, then the rest of 40-49.
        ArrayList<String> cells = new ArrayList<>();
        for (String cell : ScanJobsTest.TICKET) cells.add(cell.isEmpty() ? "FREE" : cell);
        BingoCellOptionsAdapter options = new BingoCellOptionsAdapter(RuntimeEnvironment.getApplication(), null, null, 4, new BingoC(cells));
        assertEquals(Arrays.asList(0, 40, 41, 42, 43, 44, 46, 47, 49), options.optionValue);
    }

    /** The card with its first count cells changed to base+index. */
    static List<String> changed(List<String> card, int count, int base) {
        List<String> copy = new ArrayList<>(card);
        for (int i = 0; i < count; i++) copy.set(i, String.valueOf(base + i));
        return copy;
    }
}
