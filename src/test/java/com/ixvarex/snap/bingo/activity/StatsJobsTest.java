/*
 * Robolectric tests that seed the statistics database with dated rows and open the play screen
 * through the GameFixture and GameJobsTest helpers. They check how PlayActivity splits the rows
 * into today's row and the 7-day and 30-day lists, what ChartActivity sums from those lists, and
 * how a won game and a new game update today's stored row. Each test starts from GameFixture's
 * freshProcess with both static trend lists emptied. The helpers key rows by local midnight, wait
 * on LiveData until the inserts are visible, and read chart cells back as text and progress
 * values.
 */
package com.ixvarex.snap.bingo.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.google.android.material.navigation.NavigationView;
import com.ixvarex.snap.bingo.Database.analytic.AnalyticC;
import com.ixvarex.snap.bingo.Database.analytic.AnalyticViewModel;
import com.ixvarex.snap.bingo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static com.ixvarex.snap.bingo.activity.GameFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The daily win statistics and the lucky-number chart. */
@RunWith(RobolectricTestRunner.class)
public class StatsJobsTest {

    @Before
    public void fresh() {
        freshProcess();
        // The trend lists are static on PlayActivity, so rows loaded by an earlier test would stay
        // in them and break the size checks below.
        PlayActivity.analytic7daysList.clear();
        PlayActivity.analytic30daysList.clear();
    }

    @Test
    public void winAndNewGameCountInTodaysRowAndTrendListsReadEarlierRows() {
        storeDeck(CARD_A, CARD_B);
        storePatterns(pattern("Top line", "0 1 2 3 4", true));
        AnalyticC today = row(0, 1, 4);
        // Today's row is seeded with 4 wins on number 1, then its counters are overwritten to 3
        // wins and 2 games; the game below is expected to raise them to 4 and 3.
        today.win_counter = 3;
        today.games_counter = 2;
        // Rows 2, 10 and 40 days old: the 2-day row is expected in both lists, the 10-day row only
        // in the 30-day list, and the 40-day row in neither.
        storeRows(today, row(2, 16, 5), row(10, 31, 7), row(40, 46, 9));
        PlayActivity play = GameJobsTest.open();
        // Loading runs asynchronously, so the test waits until today's counter and the 30-day list
        // both reflect the seeded rows.
        waitFor(() -> PlayActivity.todayAnalytic.win_counter == 3 && PlayActivity.analytic30daysList.size() == 2);

        assertEquals(day(0), PlayActivity.todayAnalytic.date_millisec);
        assertEquals(List.of(day(2)), dates(PlayActivity.analytic7daysList));
        assertEquals(List.of(day(2), day(10)), dates(PlayActivity.analytic30daysList));
        // The 7-day sum takes only the 2-day row, so number 16 has 5 wins and number 31, won 10
        // days ago, has none.
        assertEquals(5, (int) ChartActivity.getLast7DaysSum().getWinnerNumber(16));
        assertEquals(0, (int) ChartActivity.getLast7DaysSum().getWinnerNumber(31));
        AnalyticC month = ChartActivity.getLastMonthDaysSum();
        // The month sum covers the 2-day and 10-day rows: 5 wins for 16 and 7 for 31, while 46
        // from 40 days ago is left out; games_counter is 1 + 1 = 2, without today's 2 games.
        assertEquals(List.of(5, 7, 0), List.of(month.getWinnerNumber(16), month.getWinnerNumber(31), month.getWinnerNumber(46)));
        assertEquals(2, (int) month.games_counter);

        // Taps numbers 1, 16, 31, 46 and 61 through the fixture, then claims bingo from the latest
        // dialog.
        tap(play, 1, 16, 31, 46, 61);
        ShadowDialog.getLatestDialog().findViewById(R.id.gotBingoIB).performClick();
        settle();
        // The new game from the drawer is what should raise today's games_counter from 2 to 3.
        drawer(play, R.id.new_game);

        // A one-element array lets the observer lambda hand the list out, since a lambda may only
        // capture effectively final locals.
        List<AnalyticC>[] stored = new List[1];
        LiveData<List<AnalyticC>> todays = new AnalyticViewModel(app()).getTodayAnalytic();
        todays.observeForever(list -> stored[0] = list);
        // Waiting for games_counter 3 ensures both the win and the new game have been written
        // before the row is read.
        waitFor(() -> stored[0] != null && stored[0].get(0).games_counter == 3);
        assertEquals(1, stored[0].size());
        AnalyticC row = stored[0].get(0);
        assertEquals(4, (int) row.win_counter);
        // Number 1 had 4 seeded wins and gains one; 16 and 61 go from 0 to 1 in today's row,
        // because their earlier wins belong to older rows; number 2 was never tapped and stays 0.
        assertEquals(List.of(5, 1, 1, 0), List.of(row.getWinnerNumber(1), row.getWinnerNumber(16), row.getWinnerNumber(61), row.getWinnerNumber(2)));
    }

    @Test
    public void chartShowsTodaysWinsAndTrendsSendAFreeUserToTheOffer() {
        AnalyticC today = row(0, 1, 4);
        // Adding these to the 4 wins of number 1 gives a total of 4 + 2 + 1 = 7, which the wait
        // below checks.
        today.win_2 = 2;
        today.win_5 = 1;
        storeRows(today, row(3, 6, 8));
        PlayActivity play = GameJobsTest.open();
        waitFor(() -> PlayActivity.todayAnalytic.getTotalWinCnt() == 7 && PlayActivity.analytic7daysList.size() == 1);

        drawer(play, R.id.lucky_numbers);
        Intent open = shadowOf(play).getNextStartedActivity();
        assertEquals(ChartActivity.class.getName(), open.getComponent().getClassName());
        // Reading with a default of true makes the check fail when the extra is missing, not only
        // when it is true.
        assertFalse(open.getBooleanExtra("premiumEn", true));
        ChartActivity chart = Robolectric.buildActivity(ChartActivity.class, open).setup().get();
        // Advances three seconds of main-looper time so delayed work in the chart has run before
        // the cells are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("1", ((TextView) cell(chart, 0).findViewById(R.id.numberInfoTV)).getText().toString());
        // Bars are percent of the most winning number: number 1 with 4 wins is 100, number 2 with
        // 2 wins is 50, number 5 with 1 win is 25.
        assertEquals(List.of(100, 50, 0, 0, 25, 0), bars(chart));

        // For a free user each trend button starts the offer for a result with userWant TRENDS,
        // and the Today button is expected to stay checked.
        for (int trend : new int[]{R.id.last7DaysRB, R.id.lastMonthRB}) {
            chart.findViewById(trend).performClick();
            Intent offer = shadowOf(chart).getNextStartedActivityForResult().intent;
            assertEquals(PremiumOfferActivity.class.getName(), offer.getComponent().getClassName());
            assertEquals("TRENDS", offer.getStringExtra("userWant"));
            assertTrue(chart.todayRB.isChecked());
            assertFalse(chart.last7DaysRB.isChecked() || chart.lastMonthRB.isChecked());
        }

        // A paid user (set here, by the test) sees the summed days instead.
        ChartActivity paid = Robolectric.buildActivity(ChartActivity.class, open.putExtra("premiumEn", true)).setup().get();
        // The 7-day sum holds only the 3-day row, where number 6 has 8 wins, so its bar is the
        // only one and reaches 100.
        paid.last7DaysRB.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(List.of(0, 0, 0, 0, 0, 100), bars(paid));
    }

    // ---- helpers ----

    /** The start of the day n days ago. */
    static long day(int daysAgo) {
        // Truncates now to local midnight; moving back by calendar days, not by 24-hour steps,
        // keeps the result at midnight across daylight-saving changes.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return c.getTimeInMillis();
    }

    /** A statistics row of the day n days ago, with wins for one number. */
    static AnalyticC row(int daysAgo, int number, int wins) {
        AnalyticC row = new AnalyticC();
        row.date_millisec = day(daysAgo);
        // Each row counts one game unless a test overwrites games_counter.
        row.games_counter = 1;
        row.updateTodayWinnerNumber(number, wins);
        return row;
    }

    /** Rows left by earlier days' games. */
    static void storeRows(AnalyticC... rows) {
        AnalyticViewModel model = new AnalyticViewModel(app());
        for (AnalyticC row : rows) {
            model.insert(row);
        }
        List<AnalyticC>[] stored = new List[1];
        LiveData<List<AnalyticC>> earlier = model.getAnalyticsByDays(60);
        earlier.observeForever(list -> stored[0] = list);
        // The 60-day query is expected to leave out today's row, so one fewer row is awaited when
        // the first row is today's; for today, 2, 10 and 40 days that is 3. Only the first row is
        // checked for being today's.
        waitFor(() -> stored[0] != null && stored[0].size() == rows.length - (rows[0].date_millisec == day(0) ? 1 : 0));
    }

    static List<Long> dates(List<AnalyticC> rows) {
        List<Long> dates = new ArrayList<>();
        for (AnalyticC row : rows) {
            dates.add(row.date_millisec);
        }
        return dates;
    }

    static void drawer(PlayActivity play, int item) {
        ((NavigationView) play.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        settle();
    }

    static android.view.View cell(ChartActivity chart, int position) {
        // A holder exists only for a laid-out position; for any other position this throws, so
        // callers read cells expected on screen.
        return chart.chartRV.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The bar lengths of numbers 1 to 6, in percent of the most winning number. */
    static List<Integer> bars(ChartActivity chart) {
        List<Integer> bars = new ArrayList<>();
        // Reads the first six cells in adapter order, taken here as numbers 1 to 6.
        for (int i = 0; i < 6; i++) {
            bars.add(((ProgressBar) cell(chart, i).findViewById(R.id.progressBar)).getProgress());
        }
        return bars;
    }
}
