/*
 * Drives the Patterns tab of the play screen through real clicks and checks both the visible list
 * and the rows stored in the pattern database. `fresh` seeds seven patterns: six for the 5×5 grid
 * (75 balls) and one for the 9×3 grid (90 balls). Patterns with the same name form one group row,
 * and that row expands into its variants. The tests cover switching groups and single variants on,
 * favourites and search, drawing new patterns, deleting in edit mode, a fresh install with
 * built-in patterns, and sharing a group as a link and importing it back. Database writes finish
 * asynchronously, so checks on stored rows go through `waitFor`.
 */
package com.ixvarex.snap.bingo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import android.widget.SearchView;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvarex.snap.bingo.AppHost;
import com.ixvarex.snap.bingo.Database.PatternC;
import com.ixvarex.snap.bingo.Database.PatternViewModel;
import com.ixvarex.snap.bingo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.ixvarex.snap.bingo.activity.GameFixture.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Patterns tab: choose, draw, delete and share patterns. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PatternJobsTest {

    /**
     * The seeded 75-ball groups, sorted by title, are "Crazy L" and "Letter T" with two variants
     * each, plus "Frame" and "Zero"; "Any line" is stored for the 90-ball game only.
     */
    @Before
    public void fresh() {
        freshProcess();
        storePatterns(
                pattern("Crazy L", "0 1 2 3 4 9 14 19 24", false), pattern("Crazy L", "4 9 14 19 24 23 22 21 20", false),
                pattern("Letter T", "0 1 2 3 4 7 12 17 22", false), pattern("Letter T", "20 21 22 23 24 17 12 7 2", false),
                pattern("Frame", "0 1 2 3 4 5 9 10 14 15 19 20 21 22 23 24", false), pattern("Zero", "1 2 3 5 9 10 14 15 19 21 22 23", false),
                pattern90("Any line", "0 1 2 3 4 5 6 7 8"));
        // Selects the 75-ball game, so the list hides the 90-ball pattern until a test switches
        // type.
        prefs().edit().putString("GAME_TYPE", "BALLS_75").commit();
    }

    @Test
    public void activateAGroupAndOneVariantFavouritesAndSearchFilterTheList() {
        PlayActivity play = openPatterns();
        assertEquals(List.of("Crazy L", "Frame", "Letter T", "Zero"), titles(play));

        // The group switch turns on both "Crazy L" variants, while the checkbox at variant
        // position 1 turns on only the second "Letter T" variant.
        row(play, "Crazy L").findViewById(R.id.deckUniqueCallerSwitch).performClick();
        settle();
        expand(play, "Letter T").findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.patternEnableCB).performClick();
        settle();
        waitFor(() -> active(stored()).equals(List.of("Crazy L 0 1 2 3 4 9 14 19 24", "Crazy L 4 9 14 19 24 23 22 21 20",
                "Letter T 20 21 22 23 24 17 12 7 2")), () -> active(stored()));
        tab(play, R.id.navigation_numbers);
        String shown = ((TextView) play.findViewById(R.id.activePatternsTV)).getText().toString();
        assertTrue(shown, shown.contains("Crazy L") && shown.contains("Letter T") && !shown.contains("Zero"));

        tab(play, R.id.navigation_bingo_patterns);
        // Outside edit mode this button does not delete; with the favourite filter on, "Frame",
        // the one group left untouched, drops out of the list.
        row(play, "Zero").findViewById(R.id.upIB).performClick();
        settle();
        play.findViewById(R.id.favoriteIB).performClick();
        settle();
        assertEquals(List.of("Crazy L", "Letter T", "Zero"), titles(play));
        play.findViewById(R.id.favoriteIB).performClick();
        settle();
        assertEquals(List.of("Crazy L", "Frame", "Letter T", "Zero"), titles(play));

        ((SearchView) play.findViewById(R.id.searchPatternSV)).setQuery("ter", false);
        settle();
        assertEquals(List.of("Letter T"), titles(play));
    }

    @Test
    public void drawAndSaveAPatternOnTheFiveByFiveGrid() {
        PlayActivity play = openPatterns();
        // On the 5×5 grid, cell = row·5 + column, so 0, 6, 12, 18, 24 is the main diagonal.
        AlertDialog draw = drawPattern(play, "Diagonal", 0, 6, 12, 18, 24);
        assertEquals(25, ((RecyclerView) draw.findViewById(R.id.bingoPatternRV)).getAdapter().getItemCount());
        // The new group comes first, ahead of the alphabetical seeded rows.
        assertEquals(List.of("Diagonal", "Crazy L", "Frame", "Letter T", "Zero"), titles(play));
        PatternC saved = waitForStored("Diagonal");
        assertEquals("0 6 12 18 24", saved.patternIndex1D.trim());
        assertFalse(saved.bingo90En);
    }

    @Test
    public void drawAndSaveAPatternOnTheNineByThreeGrid() {
        prefs().edit().putString("GAME_TYPE", "BALLS_90").commit();
        PlayActivity play = openPatterns();
        assertEquals(List.of("Any line"), titles(play));
        // On the 9×3 grid, cell = row·9 + column, so 0, 8, 18 and 26 are the four corners of the
        // 27-cell grid.
        AlertDialog draw = drawPattern(play, "Corners 90", 0, 8, 18, 26);
        assertEquals(27, ((RecyclerView) draw.findViewById(R.id.bingoPatternRV)).getAdapter().getItemCount());
        assertEquals(List.of("Corners 90", "Any line"), titles(play));
        PatternC saved = waitForStored("Corners 90");
        assertEquals("0 8 18 26", saved.patternIndex1D.trim());
        assertTrue(saved.bingo90En);
    }

    @Test
    public void deleteAGroupAndOneVariantInEditMode() {
        PlayActivity play = openPatterns();
        play.findViewById(R.id.editDbIB).performClick();
        settle();
        // Edit mode is kept in the shared preferences, not just in the screen.
        assertTrue(prefs().getBoolean("PATTERN_EDIT_ENABLE", false));

        // In edit mode the same button deletes the whole group once the confirm dialog's positive
        // button is pressed.
        row(play, "Crazy L").findViewById(R.id.upIB).performClick();
        settle();
        yes();
        assertEquals(List.of("Frame", "Letter T", "Zero"), titles(play));
        // Stored rows still include the hidden 90-ball "Any line".
        waitFor(() -> names(stored()).equals(List.of("Any line", "Frame", "Letter T", "Letter T", "Zero")));

        View variant = expand(play, "Letter T").findViewHolderForAdapterPosition(0).itemView;
        variant.findViewById(R.id.patternCardCL).performClick();
        settle();
        variant.findViewById(R.id.delPatternIB).performClick();
        settle();
        // The confirm dialog must show the first "Letter T" variant, rendered the way a throwaway
        // `PatternC` renders it.
        assertEquals(new PatternC("x", "", "", "0 1 2 3 4 7 12 17 22", false, false, "", false, false).getPatternString(),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.deletePatternTV)).getText().toString());
        yes();
        waitFor(() -> names(stored()).equals(List.of("Any line", "Frame", "Letter T", "Zero")));
        // `expand` clicks the same card, so the row is collapsed first; reopening it shows the
        // single variant left.
        row(play, "Letter T").findViewById(R.id.patternCardCL).performClick(); // collapse
        settle();
        assertEquals(1, expand(play, "Letter T").getAdapter().getItemCount());
    }

    @Test
    public void onAFreshInstallASwitchedOnAndADeletedGroupAreSoInTheTable() {
        // With the database file gone, the app has no stored rows and falls back to its built-in
        // set, so the titles are read from the list instead of being known.
        app().deleteDatabase("Pattern_database"); // nothing stored: the app loads its built-in patterns
        PlayActivity play = openPatterns();
        RecyclerView list = play.findViewById(R.id.patternListRV);
        String on = title(list, 0), deleted = title(list, 1);
        row(play, on).findViewById(R.id.deckUniqueCallerSwitch).performClick();
        settle();
        play.findViewById(R.id.editDbIB).performClick();
        settle();
        row(play, deleted).findViewById(R.id.upIB).performClick();
        settle();
        yes();
        waitFor(() -> !names(stored()).contains(deleted), () -> names(stored()));
        // Each 75-ball row must be active exactly when it belongs to the group that was switched
        // on.
        for (PatternC p : stored()) {
            if (!p.bingo90En)
                assertEquals(p.patternName, p.patternName.equals(on), p.isActive);
        }
    }

    @Test
    public void shareAGroupAsALinkAndImportItFromThatLink() {
        // Keeps the controller so the link can later be delivered to this same running activity.
        ActivityController<PlayActivity> controller = AppHost.openPlayScreen();
        PlayActivity play = controller.get();
        settle();
        tab(play, R.id.navigation_bingo_patterns);
        expand(play, "Letter T");
        row(play, "Letter T").findViewById(R.id.sharePatternIB).performClick();
        settle();
        Intent chooser = shadowOf(play.getApplication()).getNextStartedActivity();
        // The share is wrapped in a chooser, and the `ACTION_SEND` intent sits in its
        // `EXTRA_INTENT`.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String link = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(link, link.startsWith("https://patterns.example/links/patterns/?ptrn="));

        // the link opened from the share, as the platform hands it to the running screen
        controller.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link))).resume();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), () -> names(stored()));
        String told = textsOf(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The import dialog reports the group name and its count of two variants.
        assertTrue(told, told.contains("Letter T (2 "));
        // The two imported variants sit next to the two existing ones, giving four "Letter T"
        // rows.
        waitFor(() -> names(stored()).equals(List.of("Any line", "Crazy L", "Crazy L", "Frame", "Letter T", "Letter T", "Letter T", "Letter T", "Zero")));
        List<PatternC> imported = new ArrayList<>();
        for (PatternC p : stored()) {
            // `fresh` stores seven rows, so the test treats uids above 7 as the imported copies.
            if (p.patternName.equals("Letter T") && p.uid > 7) {
                imported.add(p);
            }
        }
        assertEquals(2, imported.size());
        // The imported cells must equal the cells a new `PatternC` builds from the same index
        // string.
        assertEquals(new PatternC("x", "", "", imported.get(0).patternIndex1D, false, false, "", false, false).cells, imported.get(0).cells);
        assertEquals(R.id.navigation_bingo_patterns, play.navigation.getSelectedItemId());
    }

    // ---- helpers ----

    static PlayActivity openPatterns() {
        PlayActivity play = AppHost.openPlayScreen().get();
        settle();
        tab(play, R.id.navigation_bingo_patterns);
        return play;
    }

    static void tab(PlayActivity play, int item) {
        play.findViewById(item).performClick();
        settle();
    }

    static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    /**
     * Opens the draw dialog from the FAB, taps the given grid cells, names the pattern and saves
     * it; cells must be laid out, or the lookup fails.
     */
    static AlertDialog drawPattern(PlayActivity play, String name, int... cells) {
        play.findViewById(R.id.fab).performClick();
        settle();
        AlertDialog draw = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView grid = draw.findViewById(R.id.bingoPatternRV);
        for (int cell : cells) {
            grid.findViewHolderForAdapterPosition(cell).itemView.findViewById(R.id.BingoCircleCV).performClick();
        }
        ((AutoCompleteTextView) draw.findViewById(R.id.patternNameTIET)).setText(name);
        draw.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        return draw;
    }

    static List<String> titles(PlayActivity play) {
        RecyclerView list = play.findViewById(R.id.patternListRV);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.findViewHolderForAdapterPosition(i) == null) {
                // The message reports list size and visibility, since a row is only missing when
                // the list did not lay it out on the configured screen.
                throw new AssertionError("row " + i + " of " + list.getAdapter().getItemCount() + " not laid out; height " + list.getHeight() + " children " + list.getChildCount() + " shown " + list.isShown());
            }
            titles.add(title(list, i));
        }
        return titles;
    }

    static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.patternTitleTV)).getText().toString();
    }

    static View row(PlayActivity play, String title) {
        RecyclerView list = play.findViewById(R.id.patternListRV);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) row.findViewById(R.id.patternTitleTV)).getText().toString().equals(title)) {
                return row;
            }
        }
        // Matches titles exactly, scanning only laid-out rows.
        throw new AssertionError("no row " + title + " in " + titles(play));
    }

    /** Opens the group's row and returns its list of variants. */
    static RecyclerView expand(PlayActivity play, String title) {
        row(play, title).findViewById(R.id.patternCardCL).performClick();
        settle();
        // The row is looked up again rather than reused after the click and `settle()`.
        return row(play, title).findViewById(R.id.bingoCardPatternRV);
    }

    static List<PatternC> stored() {
        // A one-element array lets the observer lambda hand back the list; the method waits until
        // the first value arrives and returns that snapshot.
        List<PatternC>[] all = new List[1];
        LiveData<List<PatternC>> live = new PatternViewModel(app()).getAllPatterns();
        live.observeForever(list -> all[0] = list);
        waitFor(() -> all[0] != null);
        return all[0];
    }

    static PatternC waitForStored(String name) {
        // Waits for the name to appear, then queries again to return the matching row; it fails
        // with the name if no row matches.
        waitFor(() -> names(stored()).contains(name));
        for (PatternC p : stored()) {
            if (p.patternName.equals(name)) {
                return p;
            }
        }
        throw new AssertionError(name);
    }

    static List<String> names(List<PatternC> patterns) {
        List<String> names = new ArrayList<>();
        for (PatternC p : patterns) {
            names.add(p.patternName);
        }
        return names;
    }

    static List<String> active(List<PatternC> patterns) {
        List<String> active = new ArrayList<>();
        for (PatternC p : patterns) {
            if (p.isActive) {
                // Each entry pairs the name with the index string, so two variants of one group
                // stay distinct.
                active.add(p.patternName + " " + p.patternIndex1D);
            }
        }
        return active;
    }

    /**
     * Depth-first, appending every `TextView`'s text followed by a newline, so a test can search a
     * whole dialog for one phrase.
     */
    static String textsOf(View v) {
        StringBuilder all = new StringBuilder();
        if (v instanceof TextView) {
            all.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                all.append(textsOf(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
