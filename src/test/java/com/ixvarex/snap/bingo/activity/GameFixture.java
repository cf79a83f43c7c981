package com.ixvarex.snap.bingo.activity;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomDatabase;

import com.google.android.gms.games.LeaderboardsClient;
import com.ixvarex.snap.bingo.AppHost;
import com.ixvarex.snap.bingo.Database.PatternC;
import com.ixvarex.snap.bingo.Database.PatternRoomDatabase;
import com.ixvarex.snap.bingo.Database.PatternViewModel;
import com.ixvarex.snap.bingo.Database.cards.BingoRoomDatabase;
import com.ixvarex.snap.bingo.Database.cards.BingoViewModel;
import com.ixvarex.snap.bingo.Database.cards.CardC;
import com.ixvarex.snap.bingo.R;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** What the play-screen tests of issue 8 share: a stored deck and patterns, number taps, waiting. */
final class GameFixture {

    static final String DECK = "deck1";
    /** Card A: column B 1-5, I 16-20, N 31-34, G 46-50, O 61-65, free centre. */
    static final String CARD_A = "1 16 31 46 61 2 17 32 47 62 3 18 FREE 48 63 4 19 33 49 64 5 20 34 50 65";
    /** Card B: B 6-10, I 21-25, N 31 36-38 (31 is on card A too), G 51-55, O 66-70. */
    static final String CARD_B = "6 21 31 51 66 7 22 36 52 67 8 23 FREE 53 68 9 24 37 54 69 10 25 38 55 70";
    static final String CARD_C = "11 26 39 56 71 12 27 40 57 72 13 28 FREE 58 73 14 29 41 59 74 15 30 42 60 75";

    private GameFixture() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    /** Static game state outlives an activity in one test JVM; a new process starts without it. */
    static void freshProcess() {
        AppHost.forgetDatabases();
        LeaderboardsClient.submittedScores.clear();
        PlayActivity.status_l.clear();
        PlayActivity.status_distance1_l.clear();
        PlayActivity.patterns_list.clear();
    }

    /** A signed-in user's 75-ball deck of the given cards, active. */
    static void storeDeck(String... cells) {
        List<CardC> cards = new ArrayList<>();
        for (int i = 0; i < cells.length; i++) {
            cards.add(new CardC(cells[i], "", true, "", 0, 0, DECK, "Deck one", "Card " + (char) ('A' + i),
                    false, 0xFF1E1E1E, 0x99C9C200, 0xFF2E2E2E, 0, "", 0, 0xFF1E1E1E));
        }
        new BingoViewModel(app()).insertCards(cards);
        closeDatabases();
        prefs().edit().putString("ACTIVE_DECK_ID", DECK).putString("GAME_TYPE", "BALLS_75")
                .putInt("DECK_GAME_TYPE" + DECK, 75).putBoolean("NeverShowWarningAgain", true).commit();
    }

    static void storePatterns(PatternC... patterns) {
        List<PatternC> list = new ArrayList<>();
        for (PatternC p : patterns) {
            list.add(p);
        }
        new PatternViewModel(app()).insert(list);
        closeDatabases();
    }

    /** What a test stored before the app starts is on disk when the app opens its databases. */
    static void closeDatabases() {
        for (Class<?> database : new Class<?>[]{BingoRoomDatabase.class, PatternRoomDatabase.class}) {
            try {
                java.lang.reflect.Field instance = database.getDeclaredField("INSTANCE");
                instance.setAccessible(true);
                RoomDatabase db = (RoomDatabase) instance.get(null);
                if (db != null) {
                    db.close();
                }
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static PatternC pattern(String name, String cells, boolean active) {
        return new PatternC(name, "", "", cells, active, false, "", false, false);
    }

    static PatternC pattern90(String name, String cells) {
        return new PatternC(name, "", "", cells, false, false, "", false, true);
    }

    /** Runs the main looper (and its clock) while the app's background work (Room, threads) finishes. */
    static void settle() {
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            try {
                Thread.sleep(8);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) {
        waitFor(done, () -> "");
    }

    static void waitFor(BooleanSupplier done, java.util.function.Supplier<Object> state) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out; " + state.get());
        }
    }

    private static final int[] COLUMNS = {R.id.B_bingoNumberListRV, R.id.I_bingoNumberListRV, R.id.N_bingoNumberListRV,
            R.id.G_bingoNumberListRV, R.id.O_bingoNumberListRV, R.id.S_bingoNumberListRV};

    /** The number's item on the Numbers tab. */
    static View numberItem(PlayActivity play, int number) {
        RecyclerView column = play.findViewById(COLUMNS[(number - 1) / 15]);
        return column.findViewHolderForAdapterPosition((number - 1) % 15).itemView;
    }

    static View numberCell(PlayActivity play, int number) {
        return numberItem(play, number).findViewById(R.id.BingoCircleCV);
    }

    /** Taps each number on the Numbers tab, as a caller's balls come in. */
    static void tap(PlayActivity play, int... numbers) {
        for (int n : numbers) {
            numberCell(play, n).performClick();
            settle();
        }
    }
}
