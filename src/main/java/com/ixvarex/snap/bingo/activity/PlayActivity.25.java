/*
 * Shows the confirmation dialogs of the bingo play screen and keeps the in-memory card and pattern
 * lists in step with the database. Dialog button handlers change adapter lists and the shared
 * static patterns_list first, then persist through mPatternViewModel or mBingoViewModel. Per-deck
 * settings live in SharedPreferences under a key prefix joined to the deck id, and the active deck
 * is kept under ACTIVE_DECK_ID. Deck deletion is serialized by a one-permit semaphore, and a
 * static helper writes 0 to a Firebase database reference only when a successful read finds no
 * value there.
 */
package com.ixvarex.snap.bingo.activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.ixvarex.snap.bingo.Database.PatternC;
import com.ixvarex.snap.bingo.Database.PatternLibC;
import com.ixvarex.snap.bingo.Database.PatternViewModel;
import com.ixvarex.snap.bingo.Database.cards.BingoViewModel;
import com.ixvarex.snap.bingo.R;
import com.ixvarex.snap.bingo.adapter.BingoCardCorrectionAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsList4PatternAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsList4PatternTitleAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsListAdapter;
import com.ixvarex.snap.bingo.adapter.BingoNumbersAdapter;
import com.ixvarex.snap.bingo.adapter.CardHistoryAdapter;
import com.ixvarex.snap.bingo.model.BingoC;
import com.ixvarex.snap.bingo.tools.ToolsC;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Semaphore;

/**
 * Implements the click listeners of several adapters plus the billing purchase callbacks, so those
 * adapters and the billing client call straight back into this activity.
 */
public class PlayActivity extends BillingWrapActivity implements
        CardHistoryAdapter.OnCardClickListener,
        BingoCardsListAdapter.OnCardClickListener,
        BingoNumbersAdapter.OnNumberCellClickListener,
        BingoCardsList4PatternAdapter.OnCardClickListener,
        BingoCardCorrectionAdapter.OnBingoCellClickListener,
        NavigationView.OnNavigationItemSelectedListener,
        BingoCardsList4PatternTitleAdapter.OnCardClickListener,
        PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {

    /**
     * ButterKnife-bound views stay null until the views are bound, so the dialog handlers below
     * rely on binding having run first.
     */
    @BindView(R.id.navigation)
    BottomNavigationView navigation;

    /**
     * Tinted white again when every deck is deleted.
     */
    @BindView(R.id.saveDeckTitleIB)
    ImageButton saveDeckTitleIB;

    /**
     * Cleared when every deck is deleted, since no active deck is left.
     */
    @BindView(R.id.deckTileTV)
    TextView deckTileTV;

    /**
     * Hidden when every deck is deleted.
     */
    @BindView(R.id.scanHelpCV)
    CardView scanHelpCV;

    /**
     * Emptied with two empty lists when every deck is deleted.
     */
    BingoCardsListAdapter mCardListAdapter;
    /**
     * Holds Allpatterns and mPatternAdapterHash, a map from pattern name to the card-list adapter
     * of that pattern; the delete handlers null-check it before use.
     */
    BingoCardsList4PatternTitleAdapter mPatternTitleAdapter;

    /**
     * Its deck_id_l supplies the id of every deck when all decks are deleted.
     */
    CardHistoryAdapter mCardHistoryAdapter;

    /**
     * These wrappers lock single calls only; copying or iterating needs a lock on the list, which
     * onUniqueCallerEn takes before copying.
     */
    List bingoCards_l = Collections.synchronizedList(new ArrayList<>());
    List bingoCardsStruct_l = Collections.synchronizedList(new ArrayList<>());

    /**
     * Plain unsynchronized list, cleared together with the two lists above.
     */
    List rawBingoCardsStruct_l = new ArrayList();

    public BingoViewModel mBingoViewModel;

    /**
     * Writes go through apply(), which commits to disk asynchronously.
     */
    SharedPreferences.Editor editor;
    SharedPreferences perf;

    /**
     * Persists pattern inserts, updates and deletes.
     */
    private PatternViewModel mPatternViewModel;
    /**
     * Static, so its contents outlive this activity instance; update_patterns_listByGameType
     * refills it in place rather than reassigning it.
     */
    static List patterns_list = new ArrayList();

    // Semaphore to make sure only one delete-deck dialog is handled at a time
    Semaphore lockDeleteDeck = new Semaphore(1);

    /**
     * Used to log the card count of the active deck; logging failures are caught so they never
     * stop a deck reload.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Shows one of two dialogs depending on the selected bottom tab and returns it: on the
     * patterns tab a yes/no prompt to uncheck all patterns, otherwise a custom new-game layout
     * with its own buttons.
     */
    AlertDialog openResetCalledNumbers() {

        AlertDialog alertDialog;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        // On the patterns page ask to uncheck all the patterns
        if (navigation.getSelectedItemId() == R.id.navigation_bingo_patterns) {

            dialogBuilder.setTitle(R.string.Uncheck_all_patterns);
            dialogBuilder.setMessage(R.string.do_youwant_uncheck_all_pattenrs);
            dialogBuilder.setPositiveButton(getString(R.string.YES), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mPatternTitleAdapter.setUncheckPattern();
                    dialog.dismiss();
                }
            });

            // When user click of cancel.
            dialogBuilder.setNegativeButton(getString(R.string.NO), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            alertDialog = dialogBuilder.create();
            // A freshly created dialog is not showing yet, so this check lets show() run.
            if (!alertDialog.isShowing()) {
                alertDialog.show();
            }
        } else {
            // Inflated with a null parent because the dialog supplies the window.
            LayoutInflater factory = getLayoutInflater();

            View view = factory.inflate(R.layout.dialog_new_game, null);
            dialogBuilder.setView(view);

            // Create the alert dialog
            alertDialog = dialogBuilder.create();

            // Starts the switch in its off colours; the listener below recolours it on every
            // toggle.
            Switch resetAllDecksEnSwitch = (Switch) view.findViewById(R.id.resetAllDecksEnSwitch);
            switchColor(resetAllDecksEnSwitch, false);

            resetAllDecksEnSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    switchColor((Switch) buttonView, isChecked);
                }
            });

            // Handle click on YES at the new game dialog
            final AlertDialog finalAlertDialog = alertDialog;

            // finalAlertDialog exists because the anonymous listeners can only capture an
            // effectively final local, and alertDialog is assigned in both branches.
            ImageButton yesNewGameIB = (ImageButton) view.findViewById(R.id.yesNewGameIB);
            yesNewGameIB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reset the list of called numbers
                    resetCalledNumbers();

                    // The switch is read when YES is clicked, so the last toggle before the click
                    // decides whether all deck flags are cleared as well.
                    if (resetAllDecksEnSwitch.isChecked()) {
                        Log.d("PlayActivity", "onClick: CLEAR ALL DECKS");
                        clearAllSharedPreferencesFlags();
                    }

                    // Close the open new game dialog
                    if (finalAlertDialog.isShowing()) {
                        finalAlertDialog.dismiss();
                    }
                }
            });

            // Handle click on NO at the new game dialog
            ImageButton noNewGameIB = (ImageButton) view.findViewById(R.id.noNewGameIB);
            // NO only closes the dialog, so called numbers and deck flags stay as they were.
            noNewGameIB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stay with the list of called numbers

                    // Close the open new game dialog
                    if (finalAlertDialog.isShowing()) {
                        finalAlertDialog.dismiss();
                    }
                }
            });

            if (!alertDialog.isShowing()) {
                alertDialog.show();
            }
        }

        return (alertDialog);
    }


    /**
     * Clears every loaded card from the won lists of every pattern, persists the patterns, then
     * reloads the deck if it is the active one; every step is wrapped so that a failure is logged
     * instead of thrown.
     */
    @Override
    public void onUniqueCallerEn(String deckId, String deckName, boolean enUnique) {
        try {

            // Get the active deck ID
            String id = perf.getString("ACTIVE_DECK_ID", "");
            Log.d("PlayActivity", "onUniqueCallerEn: ACTIVE_DECK_ID=" + id + " id=" + deckId);
            // Returns before any change if either shared list is missing.
            if (bingoCardsStruct_l == null || patterns_list == null) {
                Log.e("PlayActivity", "onUniqueCallerEn: Critical collections are null");
                return;
            }
            // Locks the card list, then the pattern list, and copies both so the removal loop
            // works on snapshots rather than the live lists; patterns_list is a plain ArrayList,
            // so its lock only excludes code that synchronizes on the same object.
            synchronized (bingoCardsStruct_l) {
                synchronized (patterns_list) {
                    ArrayList<BingoC> safeBingoCards = new ArrayList<>(bingoCardsStruct_l);
                    ArrayList<PatternC> safePatterns = new ArrayList<>(patterns_list);

                    // Remove the bingo cards from the winner list of the pattern
                    for (BingoC card : safeBingoCards) {
                        // Null entries in either snapshot are skipped rather than failing the
                        // whole pass.
                        if (card == null) continue;
                        for (PatternC gp : safePatterns) {
                            if (gp == null) continue;
                            // Each card and pattern pair has its own try, so one failing removal
                            // does not stop the rest; with 3 cards and 4 patterns, 12 removals are
                            // attempted.
                            try {
                                gp.removeCardFromWonPattern(card, false);
                            } catch (Exception e) {
                                Log.e("PlayActivity", "Error removing card from pattern: " + e.getMessage());
                            }
                        }
                    }

                }
            }


            Log.d("PlayActivity", "onUniqueCallerEn: mPatternViewModel.updatePatterns");
            // An empty pattern list is not written back.
            if (patterns_list != null && !patterns_list.isEmpty()) {
                mPatternViewModel.updatePatterns(patterns_list);
            }

            // Reload the deck if it is the active one
            if (deckId != null && deckId.equals(id)) {
                // Only the deck whose id equals the stored active id is reloaded; other decks are
                // left as they are.
                Log.d("PlayActivity", "onUniqueCallerEn: setDeck");
                // Logs the card count as an analytics item, for example "CARDS=12" for twelve
                // loaded cards.
                if (bingoCardsStruct_l != null && !bingoCardsStruct_l.isEmpty()) {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "CARDS=" + bingoCardsStruct_l.size());
                        mFirebaseAnalytics.logEvent("onUniqueCallerEn", bundle);
                    } catch (Exception fe) {
                        Log.e("PlayActivity", "Failed to log analytics: " + fe.getMessage());
                    }
                }
                // Reloads the deck with false as its third argument; a failure here is logged and
                // does not undo the pattern updates already saved.
                try {
                    setDeck(deckId, deckName, false);
                } catch (Exception e) {
                    Log.e("PlayActivity", "Failed to set deck: " + e.getMessage());
                }
            }
        } catch (Exception e) {
            Log.e("PlayActivity", "Critical error in onUniqueCallerEn: " + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Reads GAME_TYPE, falling back to the country default; valueOf throws
     * IllegalArgumentException if the stored text is not an enum constant name, and the method
     * does not catch it.
     */
    void update_patterns_listByGameType() {
        // Keep only the patterns of the current game type
        BingoC.BingoBalls gameType =  BingoC.BingoBalls.valueOf( perf.getString("GAME_TYPE", getDefaultGameTypeByCountry()));
        List<PatternC> l = new ArrayList<>();
        Log.d("PlayActivity", "onChanged: gameType=" + gameType.name());

        // 75-ball games keep patterns whose bingo90En is false, 90-ball games keep those where it
        // is true; with 5 patterns of which 2 are flagged, BALLS_90 keeps 2 and BALLS_75 keeps 3,
        // and any other game type keeps none.
        if (gameType == BingoC.BingoBalls.BALLS_75) {
            for (int i = 0; i < patterns_list.size(); i++) {
                if (!((PatternC) patterns_list.get(i)).bingo90En) {
                    l.add((PatternC) patterns_list.get(i));
                }
            }
        }
        else if (gameType == BingoC.BingoBalls.BALLS_90) {
            for (int i = 0; i < patterns_list.size(); i++) {
                if (((PatternC) patterns_list.get(i)).bingo90En) {
                    l.add((PatternC) patterns_list.get(i));
                }
            }


            // No 90-ball patterns are stored yet
            if (l.size() == 0) {
                Log.d("PlayActivity", "onChanged: gamePatternList.size==0");
                // Create the patterns since there are none
                if (perf.getBoolean("UPDATE_90_BALLS_PATTERN_FOR_OLD_USERS_EN", true)) {
                    editor.putBoolean("UPDATE_90_BALLS_PATTERN_FOR_OLD_USERS_EN", false);
                    editor.apply();
                    new PatternLibC(mPatternViewModel).insertDBWith90BallsPAttern();
                }
            }
        }

        // Refills the shared list in place, dropping every pattern of the other game type.
        patterns_list.clear();
        patterns_list.addAll(l);
    }

    /**
     * With removeAllThePAttern true, deletes every pattern sharing this pattern's name; otherwise
     * deletes only this pattern. The pattern must be non-null because its name is read for the
     * title in both modes.
     */
    AlertDialog openDeleteThisPatternDialog(PatternC pattern, boolean removeAllThePAttern, int mID) {


        // Create an alert dialog Builder class object
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);


        LayoutInflater factory = getLayoutInflater();


        TextView deletePatternTV;
        // Only single-pattern deletion inflates a preview of the pattern grid; the delete-all
        // dialog shows just the title and message.
        if (removeAllThePAttern == false) {
            // Show the single pattern that is about to be deleted
            View view = factory.inflate(R.layout.dialog_delete_pattern, null);
            builder1.setView(view);

            deletePatternTV = (TextView) view.findViewById(R.id.deletePatternTV);
            deletePatternTV.setText(removeAllThePAttern ? "" : pattern.getPatternString());
        }


        builder1.setTitle(getString(R.string.Delete) + " " + pattern.patternName);
        builder1.setMessage(getString(R.string.delte_this_pattern) + "\n" +
                "\n");


        builder1.setPositiveButton(getString(R.string.YES),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {


                        if (mPatternTitleAdapter != null) {
                            if (removeAllThePAttern == true) {

                                // Remove the pattern from adapter
                                for (int k = 0; k < mPatternTitleAdapter.Allpatterns.size(); k++) {
                                    if (((PatternC) mPatternTitleAdapter.Allpatterns.get(k)).uid == pattern.uid) {
                                        mPatternTitleAdapter.Allpatterns.remove(k);
                                        break;
                                    }
                                }

                                // Collect all the patterns with the same name
                                List patternList2Delete = new ArrayList();
                                for (int i = 0; i < patterns_list.size(); i++) {
                                    // matches() needs the whole name to fit a regular expression,
                                    // so the name is first passed through
                                    // ToolsC.escapeMetaCharacters to compare it as text; this
                                    // collects every stored pattern sharing the name.
                                    if (((PatternC) patterns_list.get(i)).patternName.matches(ToolsC.escapeMetaCharacters(pattern.patternName))) {
                                        patternList2Delete.add((PatternC) patterns_list.get(i));
                                    }
                                }
                                // Deletes the matching patterns from the database.
                                mPatternViewModel.deletePatterns(patternList2Delete);

                                Handler handler = new Handler();
                                // The shared list is pruned only after 100 ms, so until then
                                // patterns_list still holds the deleted patterns; remove(Object)
                                // drops each one by equals.
                                handler.postDelayed(() -> {
                                    Log.d("PlayActivity", "openDeleteThisPatternDialog onClick: " + patterns_list.size());
                                    for (int k = 0; k < patternList2Delete.size(); k++) {
                                        patterns_list.remove(patternList2Delete.get(k));
                                    }
                                    Log.d("PlayActivity", "openDeleteThisPatternDialog onClic AFTER k: " + patterns_list.size());
                                    // Rebuilds the title adapter from the pruned list, filtered by
                                    // the current game type.
                                    mPatternTitleAdapter.setPatterns(patterns_list,
                                            BingoC.BingoBalls.valueOf(perf.getString("GAME_TYPE", getDefaultGameTypeByCountry())));
                                    Log.d("PlayActivity", "openDeleteThisPatternDialog run: update mPatternTitleAdapter");
                                    if (mPatternTitleAdapter != null) {
                                        mPatternTitleAdapter.notifyDataSetChanged();
                                    }

                                }, 100);
                            } else {
                                // Finds the card-list adapter of this pattern by name, removes the
                                // pattern from it if its list is non-empty, deletes it from the
                                // database and redraws that list.
                                if (mPatternTitleAdapter.mPatternAdapterHash != null) {

                                    // Get the adapter of this pattern's list
                                    BingoCardsList4PatternAdapter mAdapter = (BingoCardsList4PatternAdapter) mPatternTitleAdapter.mPatternAdapterHash.get(pattern.patternName);
                                    if (mAdapter != null && mAdapter.patterns.size() != 0) {
                                        mAdapter.patterns.remove(pattern);
                                    }
                                    mPatternViewModel.delete(pattern);
                                    Log.d("PlayActivity", "onClick: delPatternIB");
                                    if (mAdapter != null) {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }

                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });

        builder1.setNegativeButton(getString(R.string.NO),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancelling deletes nothing but still redraws the pattern's card list.
                        if (mPatternTitleAdapter != null) {
                            if (mPatternTitleAdapter.mPatternAdapterHash != null) {

                                // Get the adapter of this pattern's list
                                BingoCardsList4PatternAdapter mAdapter = (BingoCardsList4PatternAdapter) mPatternTitleAdapter.mPatternAdapterHash.get(pattern.patternName);
                                if (mAdapter != null) {
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });

        // Shown at once; the caller gets the dialog for later handling.
        AlertDialog alert11 = builder1.create();
        alert11.show();
        return (alert11);
    }

    /**
     * Takes the only semaphore permit before building anything; showSuperWarningAll switches from
     * deleting one deck to deleting every deck in the history adapter.
     */
    AlertDialog openDeleteThisDeckDialog(String deck_id, String deckName, int indx2del, boolean showSuperWarningAll) {

        // Return null if the lock was already taken
        if (lockDeleteDeck.tryAcquire() == false) {
            // Callers must handle null, which means another delete-deck dialog still holds the
            // permit.
            return null;
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(deckName);
        // The delete-all prompt uses a warning sign and a fixed English text instead of a string
        // resource.
        if (showSuperWarningAll) {
            dialogBuilder.setMessage("Do you want to delete \u26A0\uFE0FALL \u26A0\uFE0Fthe decks?");
        } else {
            dialogBuilder.setMessage(getString(R.string.deleteDeck));
        }


        // When user click of YES
        dialogBuilder.setPositiveButton((showSuperWarningAll ? "\u26A0" : "") + getString(R.string.YES), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Delete-all path: clears each deck from the patterns, preferences and database,
                // then resets the active deck, lists and views.
                if (showSuperWarningAll) {
                    // User choose to delete all the decks:

                    // Remove the stored deck IDs form the patterns
                    for (int ii = 0; ii < mCardHistoryAdapter.deck_id_l.size(); ii++) {

                        // For each deck id, removes the deck from every pattern and deletes that
                        // deck's preference keys, each built as a prefix plus the id, such as
                        // "PRESSED_NUM" + "abc" giving "PRESSED_NUMabc". The key removals repeat
                        // for every pattern; with an empty patterns_list they never run.
                        for (int i = 0; i < patterns_list.size(); i++) {
                            ((PatternC) patterns_list.get(i)).deleteDeckFromPattern((String) mCardHistoryAdapter.deck_id_l.get(ii));

                            editor.remove("UNIQUE_CALLER4DECK_EN" + mCardHistoryAdapter.deck_id_l.get(ii));
                            editor.remove("PRESSED_NUM" + mCardHistoryAdapter.deck_id_l.get(ii));
                            editor.remove("HISTORY_CALLED_NUM_1" + mCardHistoryAdapter.deck_id_l.get(ii));
                            editor.remove("HISTORY_CALLED_NUM_2" + mCardHistoryAdapter.deck_id_l.get(ii));
                            editor.remove("HISTORY_CALLED_NUM_3" + mCardHistoryAdapter.deck_id_l.get(ii));
                            editor.remove("USED_BINGO_CARDS_CNT" + mCardHistoryAdapter.deck_id_l.get(ii));
                            editor.remove("WINNER_BINGO_CARD_INDEXES" + mCardHistoryAdapter.deck_id_l.get(ii));
                            editor.remove("SHOW_ONLY_WINNERS_EN" + mCardHistoryAdapter.deck_id_l.get(ii));
                            editor.remove("NUM_OF_BINGO_CARD_IN_DECK" + mCardHistoryAdapter.deck_id_l.get(ii));
                            editor.remove("LUCKY_DAUBS_SEARCH_EN" + mCardHistoryAdapter.deck_id_l.get(ii));
                            editor.remove("LUCK_DAUBS_NUMBER" + mCardHistoryAdapter.deck_id_l.get(ii));
                            editor.remove("DECK_GAME_TYPE" + mCardHistoryAdapter.deck_id_l.get(ii));
                            editor.remove("BG_COLOR2" + mCardHistoryAdapter.deck_id_l.get(ii));
                            editor.remove("BG_COLOR" + mCardHistoryAdapter.deck_id_l.get(ii));
                            editor.remove("MARK_COLOR" + mCardHistoryAdapter.deck_id_l.get(ii));
                            editor.remove("UN_MARK_COLOR" + mCardHistoryAdapter.deck_id_l.get(ii));
                            editor.remove("WINNER_BINGO_LUCKY_DAUBS_INDEX" + mCardHistoryAdapter.deck_id_l.get(ii));
                            editor.apply();
                        }
                        // Remove deck from Database
                        mBingoViewModel.deleteDeck((String) mCardHistoryAdapter.deck_id_l.get(ii));

                    }
                    // Saves the patterns once, after every deck id has been removed from them.
                    mPatternViewModel.updatePatterns(patterns_list);


                    // No deck is active any more, so the stored id and every in-memory card list
                    // are cleared before the views are reset.
                    editor.putString("ACTIVE_DECK_ID", "");
                    editor.apply();
                    bingoCards_l.clear();
                    bingoCardsStruct_l.clear();
                    rawBingoCardsStruct_l.clear();
                    deckTileTV.setText("");
                    mCardListAdapter.setBingoCards5x5List(new ArrayList<>(), new ArrayList<>());
                    mCardListAdapter.notifyDataSetChanged();
                    scanHelpCV.setVisibility(View.GONE);

                    saveDeckTitleIB.setColorFilter(Color.WHITE);
                    // Empties the deck history list.
                    mCardHistoryAdapter.setRemoveAll();
                    mCardHistoryAdapter.notifyDataSetChanged();
                    // Frees the permit so another delete-deck dialog can open.
                    lockDeleteDeck.release();

                } else {
                    // User requested to delete only one deck:
                    deleteDeck(deck_id, indx2del);

                    // Single-deck path: deleteDeck gets the id and list index, then the permit is
                    // freed and the dialog closed.
                    lockDeleteDeck.release();
                    dialog.dismiss();
                }
            }
        });


        // When user click of NO.
        dialogBuilder.setNegativeButton(getString(R.string.NO), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling frees the permit too, so the dialog can be opened again.
                lockDeleteDeck.release();
                dialog.dismiss();
            }
        });


        // Create the alert dialog
        final AlertDialog alertDialog = dialogBuilder.create();
        // The dismiss listener also frees the permit, covering a dialog closed with back or an
        // outside touch rather than a button.
        alertDialog.show();
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                lockDeleteDeck.release();
                dialog.dismiss();
            }
        });


        // Returns the shown dialog; a null return means it never opened.
        return (alertDialog);
    }


    /**
     * Reads the result of a completed read task: a failure is printed and nothing is written, an
     * existing value is left alone, and only a missing value leads to 0 being written to mRef.
     * Static, so it touches no activity state.
     */
    private static void checkInvitationReference(DatabaseReference mRef, Task<DataSnapshot> task) {
        if (!task.isSuccessful()) {
            System.out.println("Failed to read value: "
                    + task.getException());
            return;
        }

        if (task.getResult().exists()) {
            System.out.println("mRef exists!");
            return;
        }
        mRef.setValue(0);
        System.out.println("mRef does not exist!");
    }

}
