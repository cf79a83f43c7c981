/*
 * Runs the pattern, card and analytics view models against Room on Robolectric's SQLite. setUp
 * clears the static database instances first, so each test begins with empty tables in its own
 * files. await waits for a query's LiveData the way a screen does, and the tests use it after each
 * insert or update to read the stored rows back.
 */
package com.ixvarex.snap.bingo.Database;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.ixvarex.snap.bingo.AppHost;
import com.ixvarex.snap.bingo.Database.analytic.AnalyticC;
import com.ixvarex.snap.bingo.Database.analytic.AnalyticViewModel;
import com.ixvarex.snap.bingo.Database.cards.BingoViewModel;
import com.ixvarex.snap.bingo.Database.cards.CardC;
import com.ixvarex.snap.bingo.R;
import com.ixvarex.snap.bingo.model.BingoC;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Room jobs of issue 2, through the app's view models on Robolectric's SQLite.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomJobsTest {

    private Application app;

    @Before
    public void setUp() {
        // Must run before any view model opens a database. Otherwise a database kept from an
        // earlier test would be reused.
        AppHost.forgetDatabases();
        app = RuntimeEnvironment.getApplication();
    }

    /** Observes until the value passes, as a screen does; Room queries off the main thread. */
    static <T> T await(LiveData<T> data, Predicate<T> until) throws InterruptedException {
        // Room runs the query only while the LiveData has an observer, so a do-nothing observer is
        // attached.
        Observer<T> screen = value -> { };
        data.observeForever(screen);
        try {
            long end = System.currentTimeMillis() + 10000;
            while (true) {
                // Idling the main looper delivers values posted from Room's threads.
                shadowOf(Looper.getMainLooper()).idle();
                T value = data.getValue();
                // A null value means the query has not answered yet.
                if (value != null && until.test(value)) {
                    return value;
                }
                // Gives up after 10000 ms and shows the last value in the message.
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("no such value came; last: " + value);
                }
                Thread.sleep(10);
            }
        } finally {
            // Removing the observer stops the query from staying live into later steps.
            data.removeObserver(screen);
        }
    }

    /** The called-number board: index number-1 is true for each called number. */
    static ArrayList<Boolean> called(int balls, List<Integer> numbers) {
        // Unlike the 90-entry board in PatternRulesTest, this board has exactly the given number
        // of balls.
        ArrayList<Boolean> board = new ArrayList<>();
        for (int n = 1; n <= balls; n++) {
            board.add(numbers.contains(n));
        }
        return board;
    }

    /** The numbers of a card under the given cell indexes (the free cell, 0, left out). */
    static List<Integer> numbersAt(BingoC card, String cells) {
        List<Integer> numbers = new ArrayList<>();
        for (String cell : cells.split(" ")) {
            // Unlike numbersUnder, repeated numbers are not merged.
            int number = (Integer) card.getBingoCardInt_l().get(Integer.parseInt(cell));
            if (number != 0) {
                numbers.add(number);
            }
        }
        return numbers;
    }

    @Test
    public void builtInPatternsSeedAnEmptyTableAndACardWinsAStoredPattern() throws Exception {
        PatternViewModel patterns = new PatternViewModel(app);
        LiveData<List<PatternC>> all = patterns.getAllPatterns();
        // The predicate accepts the first answer, so the check runs on a table that has just been
        // created and is still empty.
        assertEquals(0, await(all, list -> true).size());

        assertEquals(183, new PatternLibC(patterns).preLoad().size());

        // preLoad also stores the shapes, and the observed list fills to 183.
        List<PatternC> stored = await(all, list -> list.size() == 183);
        int ninetyBall = 0;
        PatternC cross = null;
        for (PatternC pattern : stored) {
            ninetyBall += pattern.bingo90En ? 1 : 0;
            // The cross is found by its translated name from the app's string resources.
            if (pattern.patternName.equals(app.getString(R.string.Cross))) {
                cross = pattern;
            }
        }
        assertEquals(7, ninetyBall);
        assertNotNull(cross);

        // The stored cross, switched on, against a card whose cross numbers are called but one.
        cross.isActive = true;
        // A freshly generated card, so the cross's numbers are whatever that card drew.
        BingoC card = new BingoC(BingoC.BingoBalls.BALLS_75);
        List<Integer> crossNumbers = numbersAt(card, cross.patternIndex1D);
        // If the cross's FREE cell is among its indexes, numbersAt leaves it out, so only real
        // numbers are held back.
        int last = crossNumbers.remove(crossNumbers.size() - 1);
        assertEquals(last - 1, cross.isBingoOrDistance1(card, called(75, crossNumbers)));
        crossNumbers.add(last);
        assertEquals(-5555, cross.isBingoOrDistance1(card, called(75, crossNumbers)));
    }

    @Test
    public void aPatternWinsOnlyWhenActiveOnItsOwnCardTypeAndOncePerStoredCard() throws Exception {
        PatternViewModel patterns = new PatternViewModel(app);
        // The first built-in 90-ball pattern, taken from the library without storing the library.
        PatternC firstRow = (PatternC) new PatternLibC(patterns).get90BallsPatterns().get(0);
        // Takes the first ticket of a generated 6x3x9 board. A deck id and uid are set on it so a
        // win can be recorded.
        BingoC ticket = BingoC.getBingo90CardsFromBoard(new BingoC(BingoC.BingoBalls.BALLS_90).getBoard6x3x9()).get(0);
        ticket.deck_id = "deck-a";
        ticket.uid = 5;
        ArrayList<Boolean> rowCalled = called(90, numbersAt(ticket, firstRow.patternIndex1D));
        assertEquals(-5555, firstRow.isBingoOrDistance1(ticket, rowCalled));

        // A 90-ball pattern never wins on a 75-ball card, and a switched-off pattern on none.
        List<Integer> all = new ArrayList<>();
        for (int n = 1; n <= 90; n++) {
            all.add(n);
        }
        // All 90 balls are called, but the card is a 75-ball card.
        assertEquals(-1, firstRow.isBingoOrDistance1(new BingoC(BingoC.BingoBalls.BALLS_75), called(90, all)));
        firstRow.isActive = false;
        assertEquals(-1, firstRow.isBingoOrDistance1(ticket, rowCalled));
        firstRow.isActive = true;

        // The win, stored with the pattern, keeps that card from winning it again; a card of
        // another uid with the same numbers still wins.
        firstRow.setNewFoundInDeckIDCardID(ticket, true);
        // Room returns the new row id, which is positive once the row is stored.
        assertTrue(patterns.insert(firstRow) > 0);
        LiveData<List<PatternC>> stored = patterns.getAllPatterns();
        // The table started empty, so the single row is the pattern just inserted.
        PatternC back = await(stored, list -> list.size() == 1).get(0);
        // The record of the win survives the trip through the database.
        assertEquals(-1, back.isBingoOrDistance1(ticket, rowCalled));
        // Rebuilt from the stored format with a new uid, so the win record does not match it.
        BingoC sameNumbers = new BingoC(ticket.getBingoInDBformat(""));
        sameNumbers.uid = 6;
        assertEquals(-5555, back.isBingoOrDistance1(sameNumbers, rowCalled));
    }

    @Test
    public void aDecksCardsAreStoredAndReadBackByDeckId() throws Exception {
        BingoViewModel bingos = new BingoViewModel(app);
        List<CardC> cards = new ArrayList<>();
        List<String> deckCells = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            BingoC card = new BingoC(BingoC.BingoBalls.BALLS_75);
            card.deck_id = i < 3 ? "deck-a" : "deck-b";
            card.deck_title = i < 3 ? "Friday" : "Sunday";
            card.card_title = String.valueOf(i + 1);
            // The first three cards go to deck-a (Friday) and the last two to deck-b (Sunday).
            cards.add(card.getBingoInDBformat(""));
            if (i < 3) {
                deckCells.add(card.getCells());
            }
        }

        long[] ids = bingos.insertCards(cards);
        assertNotNull(ids);
        assertEquals(5, ids.length);

        LiveData<List<CardC>> deckA = bingos.getCardsOfDeckId("deck-a");
        LiveData<List<CardC>> deckB = bingos.getCardsOfDeckId("deck-b");
        List<CardC> deck = await(deckA, list -> !list.isEmpty());
        assertEquals(3, deck.size());
        for (CardC stored : deck) {
            assertEquals("Friday", stored.deck_title);
            // Each stored deck-a card must match a different inserted card. Removing it from the
            // list catches a repeat.
            assertTrue(deckCells.remove(stored.cells));
            BingoC back = new BingoC(stored);
            assertEquals(BingoC.BingoBalls.BALLS_75, back.numOfBalls);
            assertEquals(stored.cells, back.getCells());
        }
        assertEquals(2, await(deckB, list -> !list.isEmpty()).size());
    }

    @Test
    public void aDaysAnalyticsRowIsUpdatedWithWinners() throws Exception {
        // An afternoon, where the 12-hour clock's hour differs from the hour of the day.
        TimeZone zone = TimeZone.getDefault();
        // The minute of the current UTC day.
        long utcMinute = System.currentTimeMillis() / 60000 % 1440;
        // Moves local time to about 15:00. For example, UTC 10:00 (minute 600) gives +300 minutes.
        // UTC 00:30 (minute 30) gives 870, which is over 840, so 1440 is taken off to give -570,
        // and 15:00 falls on the previous day. Offsets therefore stay between -600 and +840
        // minutes.
        long offset = (15 * 60 - utcMinute) > 14 * 60 ? 15 * 60 - utcMinute - 1440 : 15 * 60 - utcMinute;
        TimeZone.setDefault(new SimpleTimeZone((int) (offset * 60000), "afternoon"));
        try {
            Calendar day = Calendar.getInstance();
            // Resets the clock to local midnight, so today is the start of the day in the shifted
            // zone.
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            long today = day.getTimeInMillis();

            AnalyticViewModel analytics = new AnalyticViewModel(app);
            LiveData<List<AnalyticC>> todays = analytics.getTodayAnalytic();
            assertEquals(0, await(todays, list -> true).size());
            // Three rows: today, yesterday and ten days back.
            for (long date : new long[]{today, today - 86400000L, today - 10 * 86400000L}) {
                AnalyticC row = new AnalyticC();
                row.date_millisec = date;
                // as a row kept from version 2, whose columns from MIGRATION_2_3 hold NULL
                row.win_80 = null;
                analytics.insert(row);
            }

            // Today's query returns only the row dated today, as the next assert checks.
            AnalyticC row = await(todays, list -> !list.isEmpty()).get(0);
            assertEquals(today, row.date_millisec);
            row.win_counter++;
            row.updateTodayWinnerNumber(7, 1);
            row.updateTodayWinnerNumber(42, 2);
            row.updateTodayWinnerNumber(90, 3);
            // Sets a count on win_80 although that column was stored as NULL.
            row.updateTodayWinnerNumber(80, 1);
            analytics.update(row);

            // Waits for the counter before reading, so the update has reached the table.
            AnalyticC updated = await(todays, list -> list.get(0).win_counter == 1).get(0);
            assertEquals(Integer.valueOf(1), updated.getWinnerNumber(7));
            assertEquals(Integer.valueOf(2), updated.getWinnerNumber(42));
            // A number with no recorded winner reads as 0.
            assertEquals(Integer.valueOf(0), updated.getWinnerNumber(8));
            assertEquals(Integer.valueOf(1), updated.getWinnerNumber(80));
            assertEquals(Integer.valueOf(3), updated.getWinnerNumber(90));

            LiveData<List<AnalyticC>> days = analytics.getAnalyticsByDays(7);
            List<AnalyticC> week = await(days, list -> !list.isEmpty());
            // The last-7-days query leaves out both today's row and the row from ten days back.
            assertEquals(1, week.size());
            assertEquals(today - 86400000L, week.get(0).date_millisec);
            assertEquals(Integer.valueOf(0), week.get(0).getWinnerNumber(7));
        } finally {
            // The default time zone belongs to the whole JVM, so it is put back even when an
            // assert fails.
            TimeZone.setDefault(zone);
        }
    }
}
