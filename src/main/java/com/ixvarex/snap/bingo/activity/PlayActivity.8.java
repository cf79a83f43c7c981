/*
 * Wires the play screen's deck toolbar and search box: setToolbarButtons attaches click and query
 * listeners that read and write game settings through perf and editor, refresh the pattern title
 * and card list adapters, and open dialogs, the card detector or the premium offer screen. The
 * static patterns_list is shared state that the favorite toggle either narrows to favorite
 * patterns or rebuilds from the PatternViewModel. parseCMD turns a command string into a settings
 * launch or into finishing the activity. getNewScoreDelta adds the cell counts of the given
 * patterns to the stored score and shows the result. The bound views must be bound before
 * setToolbarButtons runs, and perf, editor and the adapters must be set before any listener fires.
 */
package com.ixvarex.snap.bingo.activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.ixvarex.snap.bingo.Database.PatternC;
import com.ixvarex.snap.bingo.Database.PatternViewModel;
import com.ixvarex.snap.bingo.R;
import com.ixvarex.snap.bingo.adapter.BingoCardCorrectionAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsList4PatternAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsList4PatternTitleAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsListAdapter;
import com.ixvarex.snap.bingo.adapter.BingoNumbersAdapter;
import com.ixvarex.snap.bingo.adapter.CardHistoryAdapter;
import com.ixvarex.snap.bingo.model.BingoC;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers itself as the click listener for the card history, card list, number, pattern title,
 * pattern list and correction adapters, and as the navigation item and billing purchase listener.
 */
public class PlayActivity extends BillingWrapActivity implements CardHistoryAdapter.OnCardClickListener,
        BingoCardsListAdapter.OnCardClickListener, BingoNumbersAdapter.OnNumberCellClickListener,
        BingoCardsList4PatternAdapter.OnCardClickListener,
        BingoCardCorrectionAdapter.OnBingoCellClickListener, NavigationView.OnNavigationItemSelectedListener,
        BingoCardsList4PatternTitleAdapter.OnCardClickListener,
        PurchasesUpdatedListener, AcknowledgePurchaseResponseListener

{
    private PatternViewModel mPatternViewModel;

    /**
     * Static, so it is shared by every instance of the activity; the add-cards button only logs
     * the index of its first true entry.
     */
    public static ArrayList status_l = new ArrayList();
    /**
     * Deck count at which the history page's add button sends a non-premium user to the premium
     * offer instead of the new-deck dialog; with 6, a user who already holds 6 decks is redirected
     * when adding another.
     */
    public static int          MAX_FREE_DECK = 6;

    @BindView(R.id.shareCardsIB)
    ImageButton shareCardsIB;
    @BindView(R.id.shareCardsLL)
    LinearLayout shareCardsLL;
    @BindView(R.id.resetNumbersIB)
    ImageButton resetNumbersIB;
    @BindView(R.id.resetNumbersLL)
    LinearLayout resetNumbersLL;
    @BindView(R.id.deckMergeIB)
    ImageButton deckMergeIB;

    @BindView(R.id.patternListRV)
    RecyclerView patternListRV; // recyclerview for pattern list



    @BindView(R.id.warningIB)
    ImageButton warningIB; // for bingo card issues
    @BindView(R.id.warningChangeDuringGameIB)
    ImageButton warningChangeDuringGameIB; // for change game type during a game issues
    @BindView(R.id.addCardsFab) // add new cards floaty
            FloatingActionButton addCardsFab;
    @BindView(R.id.fab)
    FloatingActionButton fab; // common add button for the bottom navigation pages
    @BindView(R.id.WinnerFilterIB)
    ImageButton WinnerFilterIB;   // filter button for winner cards
    @BindView(R.id.premiumTicketIB)
    ImageButton premiumTicketIB; // premium ticket icon
    @BindView(R.id.scoreTV)
    TextView       scoreTV;

    @BindView(R.id.delDeckIB)
    ImageButton delDeckIB; // delete deck
    @BindView(R.id.saveDeckTitleIB)
    ImageButton saveDeckTitleIB;
    @BindView(R.id.navigation)
    BottomNavigationView navigation; // bottom nav bar inside play activity
    @BindView(R.id.leaderboardIB)
    ImageButton leaderboardIB;
    @BindView(R.id.achievementIB)
    ImageButton achievementIB;
    @BindView(R.id.LuckyDaubIB)
    ImageButton LuckyDaubIB;
    @BindView(R.id.LuckyDaubLL)
    LinearLayout LuckyDaubLL;
    @BindView(R.id.scanIB)
    ImageButton scanIB;
    @BindView(R.id.favoriteIB)
    ImageView favoriteIB;


    @BindView(R.id.searchPatternLL)
    LinearLayout           searchPatternLL;
    @BindView(R.id.searchPatternSV)
    SearchView searchPatternSV;

    /**
     * Starts false, so the MAX_FREE_DECK limit applies until this is set.
     */
    private boolean boughtPremuim = false;

    /**
     * Both lists are wrapped with Collections.synchronizedList; the warning button walks
     * bingoCardsStruct_l by index and opens correction for the first card that has cells to fix.
     */
    List bingoCards_l = Collections.synchronizedList(new ArrayList<>());
    List<BingoC> bingoCardsStruct_l = Collections.synchronizedList(new ArrayList<>());

    /**
     * Launched by the scan button and by the cards page's add button, only when the game type is
     * BALLS_90.
     */
    private ActivityResultLauncher detector90BallsLauncher;
    /**
     * Registered as a field initializer, so registration happens while the activity is being
     * constructed, before it starts, as registerForActivityResult requires.
     */
    ActivityResultLauncher  mPremiumOfferForResult =  registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> _lambda$new$0(result));


    CardHistoryAdapter mCardHistoryAdapter;
    BingoCardsListAdapter mCardListAdapter;
    BingoCardsList4PatternTitleAdapter mPatternTitleAdapter;
    /**
     * Listeners write through editor and then read the same key back from perf; apply updates the
     * in-memory values at once, so those reads see the new value.
     */
    SharedPreferences perf;
    SharedPreferences.Editor editor;
    /**
     * Static and shared: the favorite toggle replaces its contents with reloaded patterns, and the
     * score code reads patterns passed in separately.
     */
    static List<PatternC> patterns_list = new ArrayList<>();


    /**
     * setup deck toolbar buttons
     */
    void setToolbarButtons() {


        // pattern search
        searchPatternSV.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.d("PlayActivity", "onQueryTextSubmit: ");
                // Returns true even when no title adapter is attached, so the query is treated as
                // handled and the search view takes no default action.
                if (patternListRV == null || patternListRV.getAdapter() == null || !(patternListRV.getAdapter() instanceof BingoCardsList4PatternTitleAdapter))
                    return true;
                ((BingoCardsList4PatternTitleAdapter) patternListRV.getAdapter()).filter(query);
                // toggleSoftInput flips the keyboard's current state after a submit.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                return true;
            }
            @Override
            public boolean onQueryTextChange(String newText) {

                Log.d("PlayActivity", "onQueryTextChange: ");
                // Filters on every keystroke, so the list narrows as the user types; the same
                // guard as on submit skips filtering when another adapter is attached.
                if (patternListRV == null || patternListRV.getAdapter() == null || !(patternListRV.getAdapter() instanceof BingoCardsList4PatternTitleAdapter))
                    return true;
                ((BingoCardsList4PatternTitleAdapter) patternListRV.getAdapter()).filter(newText);
                return true;
            }
        });

        favoriteIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored flag; the check below reads the flipped value back, so a first
                // click with no stored value turns favorites on.
                editor.putBoolean("FAVORITE_EN",!perf.getBoolean("FAVORITE_EN",false));
                editor.apply();
                if (perf.getBoolean("FAVORITE_EN",false)) {
                    favoriteIB.setColorFilter(Color.YELLOW);
                    List<PatternC> fav_patterns = new ArrayList<>();
                    List<PatternC> update_patterns = new ArrayList<>();
                    // make all selected patterns into fav
                    for (int i = 0; i < patterns_list.size(); i++) {
                        if (patterns_list.get(i).getFavorite()) {
                            fav_patterns.add(patterns_list.get(i));
                        } else {
                            if (patterns_list.get(i).isActive) {
                                patterns_list.get(i).setFavorite(true);
                                fav_patterns.add(patterns_list.get(i));
                                update_patterns.add(patterns_list.get(i));
                            }
                        }
                    }
                    // Skips the database write when no pattern changed state.
                    if (!update_patterns.isEmpty())
                        mPatternViewModel.updatePatterns(update_patterns);
                    Log.d("PlayActivity", "FAV onClick: " + " patterns_list="+patterns_list.size());
                    Log.d("PlayActivity", "FAV onClick: " + " fav_patterns="+fav_patterns.size());
                    // The stored GAME_TYPE, or the country default, must be the name of a
                    // BingoBalls constant, or valueOf throws IllegalArgumentException.
                    mPatternTitleAdapter.setPatterns(fav_patterns, BingoC.BingoBalls.valueOf(perf.getString("GAME_TYPE", getDefaultGameTypeByCountry())));
                    mPatternTitleAdapter.notifyDataSetChanged();
                }
                else {
                    favoriteIB.setColorFilter(Color.WHITE);
                    Log.d("PlayActivity", "NOT FAV onClick: " + " patterns_list="+patterns_list.size());
                    // Turning favorites off rebuilds the full list from the database instead of
                    // reusing the filtered one.
                    LiveData live_patterns_l = mPatternViewModel.getAllPatterns();
                    live_patterns_l.observe(PlayActivity.this, new Observer<List>() {
                        @Override
                        public void onChanged(List getPatterns_l) {
                            if (getPatterns_l != null) {
                                PatternC clone_p = null;
                                // Cleared before refilling, so the list holds exactly what the
                                // database returned.
                                patterns_list.clear();
                                for (int i=0;i < getPatterns_l.size();i++) {
                                    clone_p = (PatternC)getPatterns_l.get(i);
                                    // clone_p and clone_p_source are the same object from the
                                    // LiveData list, so this reset and the removals below change
                                    // that object itself.
                                    clone_p.foundInGame = false;// force disable found in game status
                                    PatternC clone_p_source = clone_p;
                                    // The active deck is always removed from the pattern's won
                                    // decks; each history deck is removed only when its
                                    // UNIQUE_CALLER4DECK_EN flag is false or missing.
                                    clone_p_source.removeDeckFromWonPattern(getActiveDeckID(), true);
                                    for(int deck_i= 0;deck_i < mCardHistoryAdapter.deck_id_l.size();deck_i++) {
                                        if (!perf.getBoolean("UNIQUE_CALLER4DECK_EN"+mCardHistoryAdapter.deck_id_l.get(deck_i),false)) {
                                            clone_p_source.removeDeckFromWonPattern(mCardHistoryAdapter.deck_id_l.get(deck_i), true);
                                        }
                                    }
                                    patterns_list.add(clone_p_source);
                                }
                                mPatternTitleAdapter.setPatterns(patterns_list, BingoC.BingoBalls.valueOf(perf.getString("GAME_TYPE", getDefaultGameTypeByCountry())));
                                mPatternTitleAdapter.notifyDataSetChanged();
                            }
                            Log.d("PlayActivity", "resetCalledNumbers mPatternViewModel onChanged new: " + " patterns_list.size()=" + patterns_list.size());
                            // Removing the observer after the first delivery makes the reload
                            // one-shot; without it, each later database change would rebuild the
                            // list again and repeated clicks would stack observers.
                            live_patterns_l.removeObserver(this);
                        }
                    });


                }
            }
        });


        premiumTicketIB.setOnClickListener(v -> {
            openPremiumTicketDialog();

        });


        /**
         * setup warningIB and warningChangeDuringGameIB
         */
        warningIB.setVisibility(View.GONE); // hide by default
        // Stops at the first card whose getCellIndexes2Fix list is non-empty, so cards are
        // corrected one at a time in list order.
        warningIB.setOnClickListener(v -> {
            for (int i = 0; i < bingoCardsStruct_l.size(); i++) {
                if (bingoCardsStruct_l.get(i).getCellIndexes2Fix().size() > 0) {
                    openCellCorrectionDialog(bingoCardsStruct_l.get(i), i);
                    break;
                }
            }
        });

        warningChangeDuringGameIB.setOnClickListener(v -> {
            showSnackBarMsg(getString(R.string.error_start_new_game));
        });
        /**
         * setup achievementIB
         */

        achievementIB.setOnClickListener(v -> {


            // The pulse runs alongside the call below; showAchievement does not wait for the
            // animation.
            YoYo.with(Techniques.Pulse)
                    .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                    .duration(500)
                    .playOn(v);
            showAchievement();
        });
        Log.d("PlayActivity", "onCreate: AFTER warningIB");


        /**
         * setup leaderboardIB
         */
        leaderboardIB.setOnClickListener(v -> {
            YoYo.with(Techniques.Pulse)
                    .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                    .duration(500)
                    .playOn(v);
            showLeaderboard();
        });
        /**
         * setup saveDeckTitleIB
         */
        saveDeckTitleIB.setOnClickListener(v -> {
        });
        /**
         * setup delDeckIB
         */
        delDeckIB.setOnClickListener(v -> {
            YoYo.with(Techniques.Tada)
                    .duration(1000)
                    .playOn(v);

            addLog2FireBase("DELETE", "DELETE ALL DECK");
            // The dialog returned here is passed to add2ActivityDialogList.
            add2ActivityDialogList(openDeleteThisDeckDialog("", "", 0, true));
        });
        /**
         * setup WinnerFilterIB
         */
        WinnerFilterIB.setOnClickListener(v -> {
            // Disabled for the whole handler so a second tap cannot interleave; it is re-enabled
            // after the list refresh at the end.
            WinnerFilterIB.setEnabled(false);
            YoYo.with(Techniques.Tada)
                    .duration(1000)
                    .playOn(v);


            String currentDeckId = perf.getString("ACTIVE_DECK_ID", "");
            // Winners are reviewed before the filter flag changes, so the filtered view starts
            // from reviewed winners.
            reviewWinnersAndChkIfTheyR_Valid(currentDeckId);
            // The tag marks the first click: that click always turns the filter on, and later
            // clicks flip the stored value, so after true a click gives false.
            if (v.getTag() == null) {
                addLog2FireBase("FILTER", "FILTER WINNER EN");
                editor.putBoolean("SHOW_ONLY_WINNERS_EN" + currentDeckId, true);
                v.setTag(Boolean.TRUE);
            } else {
                addLog2FireBase("FILTER", "FILTER WINNER DISABLE");
                editor.putBoolean("SHOW_ONLY_WINNERS_EN" + currentDeckId, !perf.getBoolean("SHOW_ONLY_WINNERS_EN" + currentDeckId, false));
            }
            // commit writes synchronously; its boolean result is not checked.
            editor.commit();

            // The adapter keeps its own copy of the flag, so it must be refreshed here before
            // notifyDataSetChanged.
            mCardListAdapter.show_only_winners_en = perf.getBoolean("SHOW_ONLY_WINNERS_EN" + currentDeckId, false);
            Log.d("PlayActivity", "onClick: mCardListAdapter.show_only_winners_en =" + mCardListAdapter.show_only_winners_en);

            // show winners cards only
            if (perf.getBoolean("SHOW_ONLY_WINNERS_EN" + currentDeckId, false)) {
                WinnerFilterIB.setColorFilter(Color.YELLOW);
                updateWinners();
                // If any winner index points past the card list, for example index 5 with 4 cards,
                // winners for the active deck are reviewed again; this can happen once per bad
                // index.
                for (int i = 0; i < mCardListAdapter.winners_indexes.size(); i++){
                    if (mCardListAdapter.winners_indexes.get(i) >= mCardListAdapter.bingoCards_l.size()){
                        reviewWinnersAndChkIfTheyR_Valid(getActiveDeckID());
                    }
                }

            } else {
                WinnerFilterIB.setColorFilter(Color.WHITE);
            }


            mCardListAdapter.notifyDataSetChanged();//refresh cards list
            WinnerFilterIB.setEnabled(true);
        });



        /**
         * setup scanIB
         */

        scanIB.setOnClickListener(v -> {

            createAndLoadAfterScanInterstitialAd();
            // 90-ball games scan one card in the detector activity; other game types ask which
            // cards to expect.
            if (BingoC.BingoBalls.valueOf(perf.getString("GAME_TYPE", PlayActivity.this.getDefaultGameTypeByCountry())) == BingoC.BingoBalls.BALLS_90) {
                // single card scan
                Intent detectorIntent = new Intent(this, CardDetectorActivity.class);
                detector90BallsLauncher.launch(detectorIntent);
            } else { // ask to scan list of cards
                openAlert4ChooseExpectedCards();
            }

        });


        // The SearchView's inner views are found by resource name at run time; getIdentifier
        // returns 0 when a name is not found.
        int queryTextViewId = searchPatternSV.getContext().getResources()
                .getIdentifier("android:id/search_src_text", null, null);

        int searchget_close_icon_id = searchPatternSV.getContext().getResources()
                .getIdentifier("android:id/search_close_btn", null, null);
        int magIconViewId = searchPatternSV.getContext().getResources()
                .getIdentifier("android:id/search_button", null, null);

        searchPatternSV.setQueryHint("Search your pattern...");
        TextView searchText = (TextView) searchPatternSV.findViewById(queryTextViewId);
        searchText.setTextColor(Color.WHITE);
        // clear x button
        ImageView searchGET_CLOSE_IMAGE_VIEW = (ImageView) searchPatternSV.findViewById(searchget_close_icon_id);
        ImageView searchsearchButtonImageView = (ImageView) searchPatternSV.findViewById(magIconViewId);
        searchsearchButtonImageView.setImageDrawable(ContextCompat.getDrawable(PlayActivity.this, R.drawable.ic_search_black_24dp));
        searchGET_CLOSE_IMAGE_VIEW.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        // The row layout forwards taps to the view inside it, so the whole row acts as the button;
        // the lucky daub, share and reset rows below do the same.
        searchPatternLL.setOnClickListener(v -> {
            searchPatternSV.performClick();
        });
        searchPatternSV.setOnClickListener(v -> {
            // animate action
            YoYo.with(Techniques.Swing)
                    .duration(2000)
                    .playOn(searchPatternSV);
        });

        LuckyDaubLL.setOnClickListener(v -> {
            LuckyDaubIB.performClick();
        });
        LuckyDaubIB.setOnClickListener(v -> {

            YoYo.with(Techniques.Swing)
                    .duration(2000)
                    .playOn(LuckyDaubIB);
            openLuckyDaubDialog();
        });


        shareCardsLL.setOnClickListener(v -> {
            shareCardsIB.performClick();
        });

        shareCardsIB.setOnClickListener(v -> {
            YoYo.with(Techniques.Tada)
                    .duration(1000)
                    .playOn(shareCardsIB);
            // Builds the card strings and card matrices in the same index order, so entry i of
            // each list and of cards_l describe the same card.
            List<String> deckHCard_l = new ArrayList<>();
            List<BingoC> cards_l = mCardListAdapter.getCardsInAdapter();
            List<List<List<Integer>>> bingoCardsMatrix_l = new ArrayList<>();

            for (int i = 0; i < cards_l.size(); i++) {

                // Only the cards the adapter currently holds are shared, so a winners-only filter
                // also limits what is shared.
                deckHCard_l.add(cards_l.get(i).getBingoInDBformat(""));
                bingoCardsMatrix_l.add(cards_l.get(i).getBingoMatrixArrCard());

            }

            openDialogDeckShareOptions(bingoCardsMatrix_l, deckHCard_l,cards_l);
        });


        resetNumbersLL.setOnClickListener(v -> {
            resetNumbersIB.performClick();
        });
        resetNumbersIB.setOnClickListener(v -> {
            YoYo.with(Techniques.Tada)
                    .duration(1000)
                    .playOn(resetNumbersIB);
            openResetCalledNumbers();
        });


        deckMergeIB.setOnClickListener(newBtn -> {
            YoYo.with(Techniques.Tada)
                    .duration(1000)
                    .playOn(deckMergeIB);
            openMergeDeck();
        });



        addCardsFab.setOnClickListener(v -> {
            Log.d("PlayActivity", "onClick: status_l.indexOf(true)=" + status_l.indexOf(true));

                openDialog2ManualAddCards(false);
        });

        fab.setOnClickListener(view -> {

            // The action depends on the selected bottom page; only one item is selected at a time,
            // so at most one of these branches runs.
            if (navigation.getSelectedItemId() == R.id.navigation_deck_history) {

                // The gate applies only on the deck history page: with 6 decks and no premium the
                // offer screen opens; with 5 decks the new-deck dialog opens.
                if ((mCardHistoryAdapter.getItemCount()  >= MAX_FREE_DECK) && !boughtPremuim) {
                    Intent intent = new Intent(PlayActivity.this, PremiumOfferActivity.class);
                    intent.putExtra("userWant",PremiumOfferActivity.premiumTypes.UNLIMITED.name());
                    mPremiumOfferForResult.launch(intent);
                }
                else {
                    add2ActivityDialogList(openDialogAddNewDeck());
                }

            }
            if (navigation.getSelectedItemId() == R.id.navigation_bingo_cards) {
                if (BingoC.BingoBalls.valueOf(perf.getString("GAME_TYPE", getDefaultGameTypeByCountry())) == BingoC.BingoBalls.BALLS_90) {
                    Intent detectorIntent = new Intent(this, CardDetectorActivity.class);
                    detector90BallsLauncher.launch(detectorIntent);
                } else { // ask to scan list of cards

                    openAlert4ChooseExpectedCards();
                }

            }
            if (navigation.getSelectedItemId() == R.id.navigation_bingo_patterns) {
                addPattern();
            }
        });

    }



    /**
     * Always returns true; only the exact command strings below act, since these patterns contain
     * no regex metacharacters and matches must cover the whole string.
     */
    boolean parseCMD(String cmd) {
        if (cmd.matches("start_add_pattern_tutorial")) {
        }
        // A new launcher is registered on every call.
        ActivityResultLauncher  openAppBillingSettingResultLauncher =  registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> $r8$lambda$6t54KqM6aHcxNGcvRhWLzJGkoBg(result));

        if (cmd.matches("open_google_play_service")) {
            // Tries the storage settings screen for the given package first; if launching throws,
            // the app details screen for the same package opens instead, and the activity then
            // finishes.
            try {
                openAppBillingSettingResultLauncher.launch(new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS,
                        Uri.parse("package:com.google.android.gms")));
            } catch (Exception e) {
                openAppBillingSettingResultLauncher.launch(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:com.google.android.gms")));
            }
            finish();
        }
        if (cmd.matches("open_google_play_store")) {
            try {
                openAppBillingSettingResultLauncher.launch(new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS,
                        Uri.parse("package:com.android.vending")));
            } catch (Exception e) {
                openAppBillingSettingResultLauncher.launch(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:com.android.vending")));
            }
            finish();
        }
        // Closes the activity with no other action.
        if (cmd.matches("exit_snapbingo")) {
            finish();
        }
        return true;
    }

    /**
     * Each pattern adds one point per cell in its index list; patterns of 5 and 12 cells give a
     * delta of 17.
     */
    Long getNewScoreDelta(List<BingoC> current_cards_l, List<PatternC> current_patterns_l) {
        long score_delta = 0;
        // calc delta from the cells of the given patterns
        if (current_patterns_l != null && current_patterns_l.size() != 0) {
            for (int i = 0; i < current_patterns_l.size(); i++) {
                score_delta += current_patterns_l.get(i).getPattern1DIndexList().size();
            }
        }


        // The score key is built from the active deck's stored game type, so each game type keeps
        // its own running score.
        long updatedScore = score_delta + perf.getLong("CURR_GAME_SCORE_" + perf.getInt("DECK_GAME_TYPE" + getActiveDeckID(), 75), 0);
        editor.putLong("CURR_GAME_SCORE_" + perf.getInt("DECK_GAME_TYPE" + getActiveDeckID(), 0), updatedScore);
        editor.apply();
        scoreTV.setVisibility(View.VISIBLE);
        // When the game-over flag is set for the game type, the label shows the game-over text in
        // place of the score.
        if (perf.getBoolean("CURR_GAME_OVER_" + perf.getInt("DECK_GAME_TYPE" + getActiveDeckID(), 75), false)) {
            scoreTV.setText(R.string.game_over);
        } else {
            scoreTV.setText("+" + updatedScore + " XP");
        }
        // Returns only the points added by this call, not the new total that is shown on screen.
        return score_delta;
    }


}
