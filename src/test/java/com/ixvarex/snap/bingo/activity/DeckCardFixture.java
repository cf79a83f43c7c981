package com.ixvarex.snap.bingo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvarex.snap.bingo.AppHost;
import com.ixvarex.snap.bingo.R;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The play screen as the deck and card tests drive it: taps, dialogs, and what got stored. */
final class DeckCardFixture {

    final PlayActivity play;

    DeckCardFixture() {
        this(() -> { });
    }

    /** Opens the app as a new process would, after stored has put what earlier use left on disk. */
    DeckCardFixture(Runnable stored) {
        AppHost.forgetDatabases();
        PlayActivity.MAX_CARDS_IN_DECK = PlayActivity.MAX_CARDS_IN_DECK_DEFAULT;
        PlayActivity.status_l.clear();
        PlayActivity.status_distance1_l.clear();
        PlayActivity.patterns_list.clear();
        PlayActivity.analytic7daysList.clear();
        PlayActivity.analytic30daysList.clear();
        try { // the premium flag SecureStorage keeps in memory for 10 s
            java.lang.reflect.Field checked = com.ixvarex.snap.bingo.libs.SecureStorage.class.getDeclaredField("lastCheckedTime");
            checked.setAccessible(true);
            checked.set(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        stored.run();
        play = AppHost.openPlayScreen().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the app's background work (Room, AsyncTask) makes done true. */
    static void await(BooleanSupplier done) {
        for (int i = 0; i < 500; i++) {
            idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("the app did not get there in 5 s");
    }

    void tab(int itemId) {
        play.navigation.setSelectedItemId(itemId);
        idle();
    }

    static Dialog dialog() {
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d;
    }

    static void type(Dialog d, int editId, String text) {
        ((EditText) d.findViewById(editId)).setText(text);
        idle();
    }

    static void tap(Dialog d, int viewId) {
        View v = d.findViewById(viewId);
        assertEquals("not shown: " + v, View.VISIBLE, v.getVisibility());
        v.performClick();
        idle();
    }

    static void button(int which) {
        ((AlertDialog) dialog()).getButton(which).performClick();
        idle();
    }

    SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(play);
    }

    String activeDeck() {
        return prefs().getString("ACTIVE_DECK_ID", "");
    }

    /** Decks tab, FAB, game type, title, approve, then the first preset (10 cards). */
    String createDeck(String title, boolean ninetyBall) {
        tab(R.id.navigation_deck_history);
        play.fab.performClick();
        Dialog d = dialog();
        tap(d, ninetyBall ? R.id.bingo90RB : R.id.bingo75RB);
        type(d, R.id.deckTitleET, title);
        tap(d, R.id.approveEditTitleIB);
        tap(d, R.id.Manual1CardCV);
        String deck = activeDeck();
        await(() -> cells(deck).size() == 10);
        return deck;
    }

    /** Measures and lays out a list as the screen would, so its items are bound. */
    static void layOut(View v, int width, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, width, height);
    }

    /** The tile of the deck titled title, bound on the Decks tab. */
    View tile(String title) {
        tab(R.id.navigation_deck_history);
        RecyclerView rv = play.cardHistoryListRV;
        layOut(rv, 1080, 4000);
        int i = play.mCardHistoryAdapter.deck_title_l.indexOf(title);
        RecyclerView.ViewHolder vh = rv.findViewHolderForAdapterPosition(i);
        assertNotNull("no tile " + title, vh);
        return vh.itemView;
    }

    /** The card views on the Cards tab, laid out. */
    List<View> cardViews() {
        RecyclerView rv = play.bingoCardsListRV;
        layOut(rv, 1080, 20000);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) views.add(rv.getChildAt(i));
        return views;
    }

    /** Runs the main looper's clock ms on. */
    static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    /** Flips a card or deck tile over and waits for its 400 ms flip to end. */
    static void flip(View v) {
        v.performClick();
        later(500);
    }

    Intent nextStarted() {
        return shadowOf(play).getNextStartedActivity();
    }

    static void assertOffer(Intent intent, PremiumOfferActivity.premiumTypes want) {
        assertNotNull("no premium offer", intent);
        assertEquals(PremiumOfferActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(want.name(), intent.getStringExtra("userWant"));
    }

    /** The stored cards of a deck, each its cells string. */
    List<String> cells(String deckId) {
        return column("cells", "deck_id = ?", deckId);
    }

    List<String> column(String column, String where, String... args) {
        List<String> out = new ArrayList<>();
        String path = play.getDatabasePath("Bingo_database").getPath();
        if (!new java.io.File(path).exists()) return out;
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.query("bingo_table", new String[]{column}, where, args, null, null, "uid")) {
            while (c.moveToNext()) out.add(c.getString(0));
        }
        return out;
    }
}
