/*
 * Handles a player marking and unmarking called numbers on bingo cards. Each change is written
 * into the shared per-number status list, the mark counts and call history are updated, and a
 * background thread either re-checks the active win patterns or prunes wins that no longer hold.
 * The number grids, card list and pattern adapters are then refreshed, along with the
 * called-number progress. Background work returns results to the main looper through a Handler,
 * and score and winner indexes are stored in SharedPreferences under keys suffixed by the active
 * deck. Adapter callbacks for editing patterns and cards are routed to the view models and
 * dialogs.
 */
package com.ixvarex.snap.bingo.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.navigation.NavigationView;
import com.ixvarex.snap.bingo.Database.PatternC;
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
import com.ixvarex.snap.bingo.percentagechartview.PercentageChartView;
import com.ixvarex.snap.bingo.tools.ToolsC;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public class PlayActivity extends BillingWrapActivity implements
        CardHistoryAdapter.OnCardClickListener,
        BingoCardsListAdapter.OnCardClickListener,
        BingoNumbersAdapter.OnNumberCellClickListener,
        BingoCardsList4PatternAdapter.OnCardClickListener,
        BingoCardCorrectionAdapter.OnBingoCellClickListener,
        NavigationView.OnNavigationItemSelectedListener,
        BingoCardsList4PatternTitleAdapter.OnCardClickListener,
        PurchasesUpdatedListener,
        AcknowledgePurchaseResponseListener {

    private static final String TAG = "PlayActivity";
    /**
     * Static list of every loaded pattern, shared by all instances. The DB update callbacks
     * replace its contents, updatePatternTypeWithCard22222 copies it under its own lock, and
     * cleanPatternsFromWinCards reads it without one.
     */
    static List patterns_list = new ArrayList();
    SharedPreferences perf;
    SharedPreferences.Editor editor;
    public BingoViewModel mBingoViewModel;
    /**
     * Static list with one Boolean per ball, where index num - 1 holds whether number num is
     * marked. The click handlers write it 15 entries at a time; the win checks and isEndOfGame
     * read it.
     */
    public static ArrayList status_l = new ArrayList();
    /**
     * A synchronized list, because the pattern-checking threads read the cards while the UI thread
     * may change them.
     */
    List bingoCardsStruct_l = Collections.synchronizedList(new ArrayList<BingoC>());
    /**
     * Maps a called number to the BingoC cards containing it, so updateCardListAdapter can redraw
     * only the affected cards.
     */
    Map num2CardsTable = new Hashtable<>();
    /**
     * Holds BingoNumbersAdapter instances. onNumClick refreshes only the one returned by
     * getIndexOfCalledNumberAdapter, while onNumUnClick refreshes all of them.
     */
    ArrayList mBingoNumbersAdapter = new ArrayList();
    @BindView(R.id.bingo_cards_list_rv)
    RecyclerView bingoCardsListRV;
    /**
     * May be null until the pattern list is shown, so every use is null-checked.
     */
    BingoCardsList4PatternTitleAdapter mPatternTitleAdapter;
    BingoCardsListAdapter mCardListAdapter;
    private PatternViewModel mPatternViewModel;
    private final List activityDialog_l = new ArrayList();
    /**
     * onNumClick raises this for 150 ms to signal a running win-check thread, then lowers it
     * again; volatile so that thread sees the change.
     */
    private volatile boolean stopThread = false;
    /**
     * Set true by the win-check thread when it starts, and cleared by onNumClick before that
     * method waits for the old check.
     */
    private volatile boolean threadIsRunning = false;


    @BindView(R.id.warning_change_during_game_ib)
    ImageButton warningChangeDuringGameIB;

    @BindView(R.id.called_number_pcv)
    PercentageChartView calledNumberPCV;
    @BindView(R.id.score_tv)
    TextView scoreTV;
    @BindView(R.id.called_number_progress_tv)
    TextView calledNumberProgressTV;


    /**
     * Unmarking does not start a new win search: it only re-validates existing wins through
     * cleanPatternsFromWinCards on a separate thread.
     */
    @Override
    public void onNumUnClick(ArrayList markedNumbers_l, int cardIndex, Integer cardIdInt, String pressedNum) {
        // A card edit made mid-game leaves the saved game state stale, so the player is warned on
        // every mark change until a new game starts.
        if (perf.getBoolean("CARD_CHANGED_DURING_GAME", false)) {
            showSnackBarMsg(getString(R.string.error_start_new_game));
            warningChangeDuringGameIB.setVisibility(View.VISIBLE);
        }

        resetDistance1Bingo();
        String active_deck_id = perf.getString("ACTIVE_DECK_ID", "");

        // cardIndex is the 1-based first number of a 15-number block, so cardIndex 16 writes
        // status_l indices 15 to 29, which are numbers 16 to 30. markedNumbers_l must hold at
        // least 15 entries.
        for (int i = 0; i < 15; i++) {
            status_l.set(cardIndex + i - 1, markedNumbers_l.get(i));
        }

        updateNumbersCallHistory(pressedNum);
        // false decrements the per-card mark counts; onNumClick passes true.
        updateMarksCntTable(Integer.valueOf(pressedNum), false);

        // Re-evaluate the won patterns now that a number was unmarked
        new Thread(new Runnable() {
            @Override
            public void run() {
                cleanPatternsFromWinCards();
            }
        }).start();

        for (int i = 0; i < mBingoNumbersAdapter.size(); i++) {
            ((BingoNumbersAdapter) mBingoNumbersAdapter.get(i)).notifyDataSetChanged();
        }
        updateCardListAdapter(Integer.parseInt(pressedNum));

        // Each pattern title row keeps its own card adapter in mPatternAdapterHash, and each one
        // is refreshed so un-won cards lose their highlight.
        if (mPatternTitleAdapter != null) {
            mPatternTitleAdapter.notifyDataSetChanged();
            HashMap patternAdapterHash = mPatternTitleAdapter.mPatternAdapterHash;
            if (patternAdapterHash != null) {
                for (String key : (Set<String>) patternAdapterHash.keySet()) {
                    ((BingoCardsList4PatternAdapter) patternAdapterHash.get(key)).notifyDataSetChanged();
                }
            }
        }

        // With a unique caller per deck, the called-count key carries the deck id; otherwise a
        // single shared key is used.
        Boolean isUniqueCaller = perf.getBoolean("UNIQUE_CALLER4DECK_EN" + active_deck_id, false);
        int used_bingo_cards_cnt = perf.getInt("USED_BINGO_CARDS_CNT" + (isUniqueCaller ? active_deck_id : ""), 0);

        // Percentage of balls called. For example, 30 called out of 75 gives floor(3000 / 75) =
        // 40. A zero result leaves the progress views unchanged, and so does anything above 100.
        Float calledNum2Total = (float) Math.floor((used_bingo_cards_cnt * 100) / getNofBallsByDeck(active_deck_id));
        if (calledNum2Total != 0) {
            if (calledNum2Total <= 100) {
                calledNumberProgressTV.setText(used_bingo_cards_cnt + "/" + getNofBallsByDeck(active_deck_id));
                calledNumberPCV.setProgress(calledNum2Total, true);
            }
        }
    }


    /**
     * Builds a LUCKY_DAUBS pattern per winning card. Its index string lists the card positions
     * whose numbers are marked; 0 cells are skipped. For example, a card [5, 0, 12] with 5 and 12
     * marked yields "0 2". A single winner is shown on the main looper, several in one multi-win
     * dialog, and an empty list shows nothing.
     */
    void showBingo4LuckyDaub(List luck_daub_winners) {

        if (luck_daub_winners.size() == 1) {
            List<Integer> bingoCardInt_l = ((BingoC) luck_daub_winners.get(0)).getBingoCardInt_l();
            String indexes_str = "";
            for (int i = 0; i < bingoCardInt_l.size(); i++) {
                if (bingoCardInt_l.get(i) == 0) {
                    continue;
                }
                Integer num = bingoCardInt_l.get(i);
                // Marks are looked up by number value rather than position, so num must lie
                // between 1 and status_l.size().
                if ((boolean) status_l.get(num - 1)) {
                    indexes_str += (indexes_str.isEmpty() ? "" : " ") + i;
                }
            }
            PatternC lucky_daubs_pattern = new PatternC("LUCKY_DAUBS", "", "", indexes_str, false, false, "", false, ((BingoC) luck_daub_winners.get(0)).numOfBalls == (BingoC.BingoBalls.BALLS_90));
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showBingoWinDialog(((BingoC) luck_daub_winners.get(0)).index, lucky_daubs_pattern);
                }
            });
        } else {
            if (luck_daub_winners.size() > 1) {

                ArrayList pattern_l = new ArrayList();
                ArrayList cardIndex_l = new ArrayList();

                for (Object card_o : luck_daub_winners) {
                    BingoC card = (BingoC) card_o;
                    cardIndex_l.add(card.index);
                    List<Integer> bingoCardInt_l = card.getBingoCardInt_l();
                    String indexes_str = "";
                    for (int i = 0; i < bingoCardInt_l.size(); i++) {
                        if (bingoCardInt_l.get(i) == 0) {
                            continue;
                        }
                        Integer num = bingoCardInt_l.get(i);
                        if ((boolean) status_l.get(num - 1)) {
                            indexes_str += (indexes_str.isEmpty() ? "" : " ") + i;
                        }
                    }
                    pattern_l.add(new PatternC("LUCKY_DAUBS", "", "", indexes_str, false, false, "", false, ((BingoC) luck_daub_winners.get(0)).numOfBalls == (BingoC.BingoBalls.BALLS_90)));
                }
                showBingoMultiWinDialog(cardIndex_l, pattern_l, true);
            }
        }
    }


    /**
     * The lucky-daub check runs synchronously before the background pattern search starts, so its
     * dialog can appear independently of any pattern win.
     */
    @Override
    public void onNumClick(ArrayList markedNumbers_l, int cardIndex, Integer cardIdInt, String pressedNum) {

        Log.d(TAG, "onNumClick: START");
        if (perf.getBoolean("CARD_CHANGED_DURING_GAME", false)) {
            warningChangeDuringGameIB.setVisibility(View.VISIBLE);
            showSnackBarMsg(getString(R.string.error_start_new_game));
        }

        // Shown on every mark, before any status update, so its content cannot reflect this click.
        showBingoWarnDialog();

        new Bundle();
        updateNumbersCallHistory(pressedNum);

        Log.d(TAG, "onNumClick: pressedNum=" + pressedNum);
        for (int i = 0; i < 15; i++) {
            status_l.set(cardIndex + i - 1, markedNumbers_l.get(i));
        }

        // updateMarksCntTable returns the cards that became lucky-daub winners with this mark; an
        // empty list means none did.
        List luckyDaub_winners = updateMarksCntTable(Integer.valueOf(pressedNum), true);
        if (luckyDaub_winners.size() != 0) {
            showBingo4LuckyDaub(luckyDaub_winners);
        }

        // If an earlier check is still flagged as running, the UI thread signals it to stop and
        // sleeps 150 ms before starting a new check on the updated status. The
        // InterruptedException is only printed.
        if (threadIsRunning) {
            threadIsRunning = false;
            stopThread = true;
            try {
                Thread.sleep(150);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            stopThread = false;
        }
        // The search runs on status_l itself, not a copy, so later clicks are visible to a check
        // that is still running.
        Thread t2 = new Thread(new Runnable() {
            @Override
            public void run() {
                threadIsRunning = true;
                Log.d(TAG, "onNumClick:check4BingoWinPattern  num2CardsTable=");
                check4BingoWinPattern((ArrayList<Boolean>) status_l, pressedNum);
                Log.d(TAG, "onNumClick: check4BingoWinPattern");
            }

        });
        t2.start();

        ((BingoNumbersAdapter) mBingoNumbersAdapter.get(getIndexOfCalledNumberAdapter(Integer.parseInt(pressedNum)))).notifyDataSetChanged();
        // Only cards that contain the pressed number are redrawn; cards without it keep their
        // cached views.
        updateCardListAdapter(Integer.parseInt(pressedNum));

        Log.d(TAG, "onNumClick: pressedNum=" + pressedNum + " num2CardsTable.size()=" + num2CardsTable.size());
        Log.d(TAG, "onNumClick: markedNumbers_l.size()=" + status_l.size());
        String active_deck_id = perf.getString("ACTIVE_DECK_ID", "");
        Boolean isUniqueCaller = perf.getBoolean("UNIQUE_CALLER4DECK_EN" + active_deck_id, false);
        int used_bingo_cards_cnt = perf.getInt("USED_BINGO_CARDS_CNT" + (isUniqueCaller ? active_deck_id : ""), 0);
        Log.d(TAG, "onNumClick: perf.getInt(\"USED_BINGO_CARDS_CNT\", 0)*100)=" + used_bingo_cards_cnt * 100);

        // Same progress calculation as in onNumUnClick. For example, 45 called of 90 balls gives
        // 50.
        Float calledNum2Total = (float) Math.floor((used_bingo_cards_cnt * 100) / getNofBallsByDeck(active_deck_id));
        if (calledNum2Total != 0) {
            if (calledNum2Total <= 100) {
                calledNumberProgressTV.setText(used_bingo_cards_cnt + "/" + getNofBallsByDeck(active_deck_id));
                Log.d(TAG, "3 calledNumberPCV.setProgress ");
                calledNumberPCV.setProgress(calledNum2Total, true);
            }
        }
    }

    /**
     * Re-checks every active pattern against every card. Wins that still hold add the pattern's
     * cell count to the score and the card position to a space-separated index list; cards that no
     * longer match are removed from the pattern's won set. For example, two active 5-cell patterns
     * both won by card 0 give score 10 and indexes "0 0".
     */
    void cleanPatternsFromWinCards() {
        Log.d(TAG, "cleanPatternsFromWinCards: ");
        List activePatterns = new ArrayList();
        for (int i = 0; i < patterns_list.size(); i++) {
            PatternC pattern = (PatternC) patterns_list.get(i);
            if (pattern.isActive) {
                activePatterns.add(pattern);
            }
        }

        Long score = 0L;
        String winIdx = "";
        try {
            for (int pIdx = 0; pIdx < activePatterns.size(); pIdx++) {
                PatternC pattern = (PatternC) activePatterns.get(pIdx);
                BingoC card;
                for (int cardIdx = 0; cardIdx < bingoCardsStruct_l.size(); cardIdx++) {
                    // Re-checks the size because the list may shrink between the loop condition
                    // and get(); a card that has vanished is skipped rather than throwing.
                    if (bingoCardsStruct_l.size() > cardIdx) {
                        card = (BingoC) bingoCardsStruct_l.get(cardIdx);
                    } else {
                        card = null;
                    }

                    if (card == null) {
                        continue;
                    }


                    if (pattern.bingoSearch(card, status_l)) {
                        winIdx += (winIdx.length() > 0 ? " " : "") + cardIdx;
                        score += pattern.getPattern1DIndexList().size();
                    } else {
                        pattern.removeCardFromWonPattern(card, false);
                    }
                }  // END FOR CARD
                Log.d(TAG, pattern.patternName + " AFTER cleanPatternsFromWinCards pattern.getDeckIdCardId_List=");
            } // END FOR PATTERN
        } catch (Exception e) {
            addLog2FireBase("ERR", "cleanPatternsFromWinCards " + e.getMessage());
        }
        // The score key is per game type and the winner key is per deck, so other decks and game
        // types keep their own values.
        editor
                .putLong("CURR_GAME_SCORE_" + perf.getInt("DECK_GAME_TYPE" + getActiveDeckID(), 0), score)
                .putString("WINNER_BINGO_CARD_INDEXES" + getActiveDeckID(), winIdx)
                .apply();
        // Only active patterns are written back, and removals made above are persisted through the
        // view model.
        mPatternViewModel.updatePatterns(activePatterns);

        // Views may only be touched on the main thread, so the score text is set in a posted
        // runnable.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                scoreTV.setVisibility(View.VISIBLE);
                // Once the game is over for this game type, GAME OVER replaces the XP figure.
                if (perf.getBoolean("CURR_GAME_OVER_"
                                + perf.getInt("DECK_GAME_TYPE" + getActiveDeckID(), 75)
                        , false)) {
                    scoreTV.setText(R.string.GAME_OVER);
                } else {
                    scoreTV.setText("+" + perf.getLong(
                            "CURR_GAME_SCORE_" + perf.getInt("DECK_GAME_TYPE" + getActiveDeckID(), 75), 0) + " XP");
                }
            }
        });
    }

    /**
     * Clears the cached per-card adapter for each card holding num, so the row rebuilds its cells
     * when notifyItemChanged binds it again.
     */
    void updateCardListAdapter(int num) {
        List bingoCards_l = (List<BingoC>) num2CardsTable.get(num);
        if (bingoCards_l != null && bingoCards_l.size() != 0) {
            for (Object o : bingoCards_l) {
                BingoC c = (BingoC) o;
                int pos = mCardListAdapter.bingoCardsList.indexOf(c);
                mCardListAdapter.cardAdapterMap.put(c.uid, null);
                mCardListAdapter.notifyItemChanged(pos);
            }
        }
    }

    /**
     * The game ends when the count of marked numbers equals the deck's game type, which defaults
     * to 75. A 75-ball game therefore ends only when all 75 numbers are marked.
     */
    boolean isEndOfGame() {
        boolean isEOG = false;
        int cntNumber = 0;
        for (int i = 0; i < status_l.size(); i++) {
            cntNumber += (boolean) status_l.get(i) ? 1 : 0;
        }
        if (perf.getInt("DECK_GAME_TYPE" + getActiveDeckID(), 75) == cntNumber) {
            Log.d(TAG, "isEndOfGame: TRUE");
            isEOG = true;
        }
        return isEOG;
    }

    /**
     * Counts the text up from 0 to score over 2.5 seconds, formatting each frame with no decimals,
     * then flashes the view for one second.
     */
    private void startCountAnimation(final TextView view, Long score) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, score);
        animator.setDuration(2500);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                view.setText("Your Score\n" + String.format("%.0f", animation.getAnimatedValue()) + " XP");
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                YoYo.with(Techniques.Flash)
                        .duration(1000)
                        .playOn(view);
            }
        });

        animator.start();
    }

    /**
     * Marks the given cards as found in every pattern whose name matches,
     * first in the in-memory pattern list and then in the database.
     */
    void updatePatternTypeWithCard22222(String patternName, List winnerDeckIdCardId2updateList) {
        if (patternName == null || winnerDeckIdCardId2updateList == null) {
            Log.e(TAG, "Null parameters in updatePatternTypeWithCard22222");
            return;
        }

        // Runs on a fresh single-thread executor so pattern matching stays off the UI thread; the
        // database part is posted back to the main looper.
        Executors.newSingleThreadExecutor().execute(() -> {
            // Meta characters are escaped because matches() treats its argument as a regular
            // expression, so the name is compared literally.
            String escapedPatternName = ToolsC.escapeMetaCharacters(patternName);
            List<PatternC> copyList;
            // Both the snapshot and the write-back lock patterns_list, so other code locking it
            // sees either the old or the new contents.
            synchronized (patterns_list) {
                copyList = new ArrayList<>(patterns_list);
            }

            // The copy holds the same PatternC references, so setNewFoundInDeckIDCardID already
            // changes the objects in patterns_list before the write-back.
            for (PatternC pattern : copyList) {
                if (pattern != null && pattern.patternName != null && pattern.patternName.matches(escapedPatternName)) {
                    for (Object o : winnerDeckIdCardId2updateList) {
                        BingoC x = (BingoC) o;
                        pattern.setNewFoundInDeckIDCardID(x, true);
                    }
                }
            }

            synchronized (patterns_list) {
                patterns_list.clear();
                patterns_list.addAll(copyList);
            }

            // LiveData.observe must be called on the main thread, hence the post.
            new Handler(Looper.getMainLooper()).post(() -> {
                LiveData<List<PatternC>> live_pattern_l = mPatternViewModel.getPatternsByName(ToolsC.escapeMetaCharacters(escapedPatternName));
                live_pattern_l.observe(this, new Observer<List<PatternC>>() {
                    @Override
                    public void onChanged(List<PatternC> patterns) {
                        if (patterns != null) {
                            for (PatternC x : patterns) {
                                if (x == null) {
                                    continue;
                                }

                                for (Object o : winnerDeckIdCardId2updateList) {
                                    BingoC y = (BingoC) o;
                                    // Cards already recorded as won are left alone, so a repeat
                                    // win does not re-flag them as new in the database.
                                    if (!x.isCardAlreadyWon(y)) {
                                        x.setNewFoundInDeckIDCardID(y, false);
                                    }
                                }
                            }
                            mPatternViewModel.updatePatterns(patterns);
                        }
                        // The observer removes itself after the first emission, making this a
                        // one-shot read-modify-write.
                        live_pattern_l.removeObserver(this);
                    }
                });
            });
        });
    }


    void openGameOverDialog(Long score2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Get the layout inflater

        View alertDialogFormView = getLayoutInflater().inflate(R.layout.dialog_game_over, null);
        builder.setView(alertDialogFormView);
        AlertDialog alert = builder.create();


        TextView GameOverTV = alertDialogFormView.findViewById(R.id.gameOverTV);
        // A zero score for the current game type shows a heart instead of the animated count.
        if (perf.getLong("CURR_GAME_SCORE_" + perf.getInt("DECK_GAME_TYPE" + getActiveDeckID(), 75), 0) == 0) {
            String s = "\u2764\ufe0f";
            GameOverTV.setText(s);
        } else {
            startCountAnimation(GameOverTV, perf.getLong("CURR_GAME_SCORE_" + perf.getInt("DECK_GAME_TYPE" + getActiveDeckID(), 75), 0));
        }


        ImageButton leaderboard_ib = (ImageButton) alertDialogFormView.findViewById(R.id.showLeaderboardIB);
        leaderboard_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLeaderboard();
            }
        });


        // Gotit
        ImageButton gotgame_over_ib = (ImageButton) alertDialogFormView.findViewById(R.id.gotGameOverIB);
        gotgame_over_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        // The background is made transparent so only the custom layout's own shapes are visible.
        if (!alert.isShowing()) {
            alert.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            alert.show();
        }

        new Handler();
    }

    /**
     * Replaces the shared pattern list with the adapter's copy before saving the single changed
     * pattern. A null copy leaves the list empty.
     */
    @Override
    public void updatePatternInDB(PatternC pattern_pos, List patternCopy_l) {
        Log.d(TAG, "updatePatternInDB:  activity");
        patterns_list.clear();
        if (patternCopy_l != null) {
            patterns_list.addAll(patternCopy_l);
        }
        mPatternViewModel.update(pattern_pos);
        // Cached near-bingo distances are reset because an edited pattern invalidates them.
        resetDistance1Bingo();
    }

    @Override
    public void deletePatternLongPress(PatternC pattern, Integer x, boolean deleteRelatedPatterns) {
        // Without a title adapter there is no pattern list on screen, so the long press is
        // ignored.
        if (mPatternTitleAdapter == null) {
            return;
        }
        openDeleteThisPatternDialog(pattern, deleteRelatedPatterns, x);
    }

    /**
     * allPatterns_l must not be null, because it is added without a check, unlike in
     * updatePatternInDB.
     */
    @Override
    public void updatePatternListInDB(List PatternList2Update, List allPatterns_l) {
        Log.d(TAG, "updatePatternListInDB:  activity");
        patterns_list.clear();
        patterns_list.addAll(allPatterns_l);
        mPatternViewModel.updatePatterns(PatternList2Update);
        resetDistance1Bingo();
    }


    /**
     * Forwards a cell tap to the card row's click handler, but only when that row's view holder is
     * currently bound; off-screen rows are ignored.
     */
    @Override
    public void oncCellClick(Integer cardIndex, Integer cellIdx) {
        Log.d(TAG, "oncCellClick: cardIndex " + cardIndex);
        if (bingoCardsListRV.findViewHolderForAdapterPosition(cardIndex) != null && bingoCardsListRV.findViewHolderForAdapterPosition(cardIndex).itemView != null) {
            View view = bingoCardsListRV.findViewHolderForAdapterPosition(cardIndex).itemView.findViewById(R.id.bingoCardCL);
            view.performClick();
        }
    }

    /**
     * The write is delayed 500 ms on the calling thread's looper, so it must be called from a
     * thread with a Looper.
     */
    @Override
    public void updateBingoCardInDB(BingoC bingoCard) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "run: start UPDATEE");
                mBingoViewModel.update(bingoCard.getBingoInDBformat(""));
                Log.d(TAG, "end1: start UPDATEE");
            }
        }, 500);
    }

    @Override
    public void deleteBingoCard(BingoC bingo, Integer x) {
        // The dialog is tracked in the activity's dialog list.
        AlertDialog a = openDeleteThisCardDialog(bingo, x);
        add2ActivityDialogList(a);
    }

    /**
     * Builds the preference key for pressed numbers. With a unique caller enabled for deck "7" it
     * returns "PRESSED_NUM7"; otherwise it returns "PRESSED_NUM" for every deck.
     */
    String getPRESSED_NUM(String deckId) {
        boolean isUniqueCaller = perf.getBoolean("UNIQUE_CALLER4DECK_EN" + deckId, false);
        return "PRESSED_NUM" + (isUniqueCaller ? deckId : "");
    }

    /**
     * cardIndex indexes bingoCardsStruct_l directly, so it must be a valid position in that list.
     * The opened dialog is kept in activityDialog_l.
     */
    @Override
    public void onLongClickEditCell(Integer cardIndex, Integer clickedCellIdx) {
        Log.d(TAG, "onLongClickEditCell: ");
        activityDialog_l.add(openBuildCustomizeBingoCard((BingoC) bingoCardsStruct_l.get(cardIndex)));
    }

}
