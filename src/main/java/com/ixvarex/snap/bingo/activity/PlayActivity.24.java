/*
 * Runs the bingo play screen: five number grids (one per letter column), a list of bingo cards and
 * a list of win patterns, with deck actions (edit, share, delete, select) arriving as callbacks
 * from the list adapters. Game state is shared through the static lists status_l,
 * status_distance1_l and patterns_list, through bingoCardsStruct_l and num2CardsTable, and through
 * SharedPreferences keys that often carry the active deck id as a suffix. Selecting a deck can be
 * blocked for non-premium users by a card limit switched on by remote config. resetCalledNumbers
 * clears all of that state for a new game, and onConfigurationChanged rebuilds the grid layouts;
 * it expects mBingoNumbersAdapter to already hold the five column adapters.
 */
package com.ixvarex.snap.bingo.activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixvarex.snap.bingo.Database.PatternC;
import com.ixvarex.snap.bingo.Database.PatternViewModel;
import com.ixvarex.snap.bingo.Database.cards.BingoViewModel;
import com.ixvarex.snap.bingo.Database.cards.CardC;
import com.ixvarex.snap.bingo.adapter.BingoCardCorrectionAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsList4PatternAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsList4PatternTitleAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsListAdapter;
import com.ixvarex.snap.bingo.adapter.BingoNumbersAdapter;
import com.ixvarex.snap.bingo.adapter.CardHistoryAdapter;
import com.ixvarex.snap.bingo.adapter.MyGridLayoutManager;
import com.ixvarex.snap.bingo.model.BingoC;
import com.ixvarex.snap.bingo.percentagechartview.PercentageChartView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements the click listeners of several adapters, so those adapters call back into this
 * activity for card, number, cell, deck and navigation events, and also takes billing purchase
 * callbacks.
 */
public class PlayActivity extends BillingWrapActivity implements CardHistoryAdapter.OnCardClickListener,
        BingoCardsListAdapter.OnCardClickListener,
        BingoNumbersAdapter.OnNumberCellClickListener,
        BingoCardsList4PatternAdapter.OnCardClickListener,
        BingoCardCorrectionAdapter.OnBingoCellClickListener,
        NavigationView.OnNavigationItemSelectedListener, BingoCardsList4PatternTitleAdapter.OnCardClickListener,
        PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {
    @BindView
    RecyclerView B_bingoNumberListRV;
    @BindView
    RecyclerView I_bingoNumberListRV;
    @BindView
    RecyclerView N_bingoNumberListRV;
    @BindView
    RecyclerView G_bingoNumberListRV;
    @BindView
    RecyclerView O_bingoNumberListRV;
    @BindView
    RecyclerView bingoCardsListRV;
    @BindView
    RecyclerView patternListRV;
    @BindView
    ImageButton resetNumbersIB;
    @BindView
    ImageButton WinnerFilterIB;
    @BindView
    PercentageChartView calledNumberPCV;
    @BindView
    TextView calledNumberProgressTV;
    @BindView
    ImageButton warningChangeDuringGameIB;
    /**
     * Compared in onDeckClick with the card count stored for a deck, only when the remote-config
     * flag MAX_CARD_POLICY_EN is on and premium was not bought.
     */
    public static int MAX_CARDS_IN_DECK = 200;
    /**
     * Writes to perf; the methods below queue several puts and then call apply once.
     */
    SharedPreferences.Editor editor;
    private FirebaseAnalytics mFirebaseAnalytics;
    public BingoViewModel mBingoViewModel;
    CardHistoryAdapter mCardHistoryAdapter;
    BingoCardsListAdapter mCardListAdapter;
    BingoCardsList4PatternTitleAdapter mPatternTitleAdapter;
    private PatternViewModel mPatternViewModel;
    @BindView
    TextView numberMsgTV;
    @BindView
    TextView scoreTV;
    /**
     * Only read in onDeckClick, where true skips the card-limit check.
     */
    private boolean boughtPremuim = false;
    FirebaseRemoteConfig mFirebaseRemoteConfig;
    SharedPreferences perf;
    /**
     * One Boolean per number, refilled with 90 false entries by resetCalledNumbers; it is static,
     * so every instance of this activity sees the same list.
     */
    public static ArrayList status_l = new ArrayList();
    static List patterns_list = new ArrayList();
    /**
     * Kept the same size as status_l: both are cleared and refilled together in
     * resetCalledNumbers.
     */
    public static ArrayList status_distance1_l = new ArrayList();
    /**
     * Holds the loaded cards as BingoC objects; the list is synchronized so it can be touched from
     * more than one thread, and a reset zeroes each card's nofMarks before saving them through
     * mBingoViewModel.
     */
    List bingoCardsStruct_l = Collections.synchronizedList(new ArrayList());
    /**
     * Registered in a field initializer because result launchers must be registered before the
     * activity reaches STARTED; the result of PremiumOfferActivity goes to _lambda$new$0.
     */
    ActivityResultLauncher mPremiumOfferForResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::_lambda$new$0);
    /**
     * Cleared on every game reset; being a Hashtable it rejects null keys and null values.
     */
    Map num2CardsTable = new Hashtable();
    /**
     * Holds the BingoNumbersAdapter of each column; onConfigurationChanged reads indices 0 to 4,
     * so it needs at least five entries by then.
     */
    ArrayList mBingoNumbersAdapter = new ArrayList();
    /**
     * Collects dialogs opened from deck callbacks such as onEditDeckNameClick.
     */
    private final List activityDialog_l = new ArrayList();
    /**
     * Button size in dp for number cells on a phone in landscape; portrait and tablets use 72
     * instead.
     */
    int MIN_NMU_BTN_SIZE = 36;
    /**
     * Launched by showAchievement with the achievements intent; it must be assigned before that
     * method runs.
     */
    private ActivityResultLauncher achievementUiLauncher;

    /**
     * {@link Interpolator} that runs an animation backwards.
     */
    public class ReverseInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float paramFloat) {
            // For inputs from 0 to 1 this returns 1 minus the input, so 0 becomes 1 and 0.25
            // becomes 0.75, which plays the animation from its end to its start.
            return Math.abs(paramFloat -1f);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int orientation = this.getResources().getConfiguration().orientation;
        // valueOf throws IllegalArgumentException if the stored string is not a BingoBalls name.
        BingoC.BingoBalls gameType = BingoC.BingoBalls.valueOf(perf.getString("GAME_TYPE", getDefaultGameTypeByCountry()));
        Integer bingoCardsListSpancount;
        Integer patternSpancount;

        MyGridLayoutManager layoutManager2;
        // Span counts: in portrait a 75-ball game shows 2 cards per row and other types 1, with 1
        // pattern per row; landscape doubles each, giving 4 or 2 cards and 2 patterns.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait
            if(gameType== BingoC.BingoBalls.BALLS_75) {
                bingoCardsListSpancount = 2;
            }
            else {
                bingoCardsListSpancount = 1;
            }
            patternSpancount = 1;
        } else {
            // In landscape
            if(gameType== BingoC.BingoBalls.BALLS_75) {
                bingoCardsListSpancount = 4;
            }
            else {
                bingoCardsListSpancount = 2;
            }
            patternSpancount = 2;
        }
        GridLayoutManager layoutManager = new GridLayoutManager(this, bingoCardsListSpancount);
        bingoCardsListRV.setLayoutManager(layoutManager);


        layoutManager2 = new MyGridLayoutManager(patternSpancount, LinearLayoutManager.VERTICAL);
        patternListRV.setLayoutManager(layoutManager2);

        // Cell width is 72 dp on tablets or in portrait and 36 dp otherwise, plus 4 dp, so 76 or
        // 40 dp is passed to calculateNoOfColumns; each grid gets its own manager because one
        // layout manager cannot be attached to two RecyclerViews.
        int dip = (isDeviceTablet() || orientation == Configuration.ORIENTATION_PORTRAIT)?72:MIN_NMU_BTN_SIZE;
        int btnSizeInDp = (dip + 4);
        Log.d("PlayActivity", "onConfigurationChanged: calculateNoOfColumns="+calculateNoOfColumns(btnSizeInDp));
        GridLayoutManager blayoutManager = new GridLayoutManager(this, calculateNoOfColumns(btnSizeInDp));
        GridLayoutManager ilayoutManager = new GridLayoutManager(this, calculateNoOfColumns(btnSizeInDp));
        GridLayoutManager nlayoutManager = new GridLayoutManager(this, calculateNoOfColumns(btnSizeInDp));
        GridLayoutManager glayoutManager = new GridLayoutManager(this, calculateNoOfColumns(btnSizeInDp));
        GridLayoutManager olayoutManager = new GridLayoutManager(this, calculateNoOfColumns(btnSizeInDp));

        //------------------- set numbers ROW--------------------
        B_bingoNumberListRV.setAdapter(null);//clear prev adapters
        I_bingoNumberListRV.setAdapter(null);
        N_bingoNumberListRV.setAdapter(null);
        G_bingoNumberListRV.setAdapter(null);
        O_bingoNumberListRV.setAdapter(null);
        // Detaching with null first and then attaching the same adapter makes each column discard
        // its current views and rebind them under the new configuration.
        B_bingoNumberListRV.setAdapter((RecyclerView.Adapter)mBingoNumbersAdapter.get(0));
        I_bingoNumberListRV.setAdapter((RecyclerView.Adapter)mBingoNumbersAdapter.get(1));
        N_bingoNumberListRV.setAdapter((RecyclerView.Adapter)mBingoNumbersAdapter.get(2));
        G_bingoNumberListRV.setAdapter((RecyclerView.Adapter)mBingoNumbersAdapter.get(3));
        O_bingoNumberListRV.setAdapter((RecyclerView.Adapter)mBingoNumbersAdapter.get(4));

        // The new managers replace the old ones, so the column counts just computed take effect
        // for each letter's grid.
        B_bingoNumberListRV.setLayoutManager(blayoutManager);
        I_bingoNumberListRV.setLayoutManager(ilayoutManager);
        N_bingoNumberListRV.setLayoutManager(nlayoutManager);
        G_bingoNumberListRV.setLayoutManager(glayoutManager);
        O_bingoNumberListRV.setLayoutManager(olayoutManager);


    }




    @Override
    public void onEditDeckNameClick(String deckId, String deckName, int position) {
        // The dialog returned by openDeckInfoDialog is kept in activityDialog_l with the other
        // open dialogs.
        activityDialog_l.add(openDeckInfoDialog(deckId,deckName,position));
    }

    private void showAchievement() {
        // Checks Play Games sign-in first; the achievements intent is requested only when that
        // check succeeds and the player is authenticated, otherwise the listener does nothing.
        GamesSignInClient gamesSignInClient = PlayGames.getGamesSignInClient(this);
        gamesSignInClient.isAuthenticated().addOnCompleteListener(task -> {
            if (task.isSuccessful() && task.getResult().isAuthenticated()) {
                if (gamesSignInClient != null) {
                    // The intent is launched only if some installed activity resolves it;
                    // otherwise an error is logged and the user sees a toast.
                    PlayGames.getAchievementsClient(this).getAchievementsIntent()
                            .addOnSuccessListener(new OnSuccessListener<Intent>() {
                                @Override
                                public void onSuccess(Intent intent) {
                                    // Check if there's an activity to handle the intent
                                    if (intent.resolveActivity(getPackageManager()) != null) {
                                        // Play Games app is available, so launch achievement UI.
                                        achievementUiLauncher.launch(intent);

                                    } else {
                                        // Play Games app not installed or out of date.
                                        Log.e("PlayActivity", "Google Play Games not installed or configured");

                                        Toast.makeText(getApplicationContext(), "\ud83d\ude15\u26a0\ufe0f Google Play Games not installed or configured \ud83d\udee0\ufe0f", Toast.LENGTH_LONG).show();

                                    }
                                }

                            });

                } else {
                    signInAndOpenLeaderboard();
                }
            }
        });
    }
    @Override
    public void onShareDeckClick(String deckId, String deckName, int position) {
        // Reads the deck's cards once: each CardC is wrapped in a BingoC, and both its matrix
        // array and the BingoC are collected for the share dialog.
        LiveData<List<CardC>> liveData  =  mBingoViewModel.getCardsOfDeckId(deckId);
        liveData.observe(this, new Observer<List<CardC>>() {
            @Override
            public void onChanged(List<CardC> cardCS) {
                List bingoCards = new ArrayList<>();
                List<BingoC> bingoCards_l = new ArrayList<>();
                for (int i =0 ; i < cardCS.size(); i++){
                    BingoC bingoc = new BingoC((CardC)cardCS.get(i));
                    bingoCards.add(bingoc.getBingoMatrixArrCard());
                    bingoCards_l.add(bingoc);
                }
                // Removing the observer after the first emission keeps later database changes to
                // this deck from opening the share dialog again.
                liveData.removeObserver(this);
                openDialogDeckShareOptions(bingoCards,cardCS,bingoCards_l );
            }
        });
    }

    @Override
    public void onDelDeck(String deckId, String deckName, int position) {
        // Logs the analytics event "DELETE DECK" with item name "DELETE" before the confirmation
        // dialog is shown.
        addLog2FireBase("DELETE","DELETE DECK");

        add2ActivityDialogList(openDeleteThisDeckDialog(deckId,deckName,position,false));
    }

    /**
     * str becomes the item name and event the event name; an empty str sends a bundle without an
     * item name, as the reset does. A null str would throw on isEmpty.
     */
    void addLog2FireBase(String str,String event){
        Bundle bundle = new Bundle();
        if(str.isEmpty()==false) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, str);
        }
        mFirebaseAnalytics.logEvent(event, bundle);

    }
    @Override
    public void onDeckClick(String deckId, String deckName, int position) {
        // Card limit gate: applies only to non-premium users, and only while remote config is
        // loaded and its flag is true.
        if(boughtPremuim==false) {
            if (mFirebaseRemoteConfig != null && mFirebaseRemoteConfig.getBoolean("MAX_CARD_POLICY_EN")) {
                // The count key is "NUM_OF_BINGO_CARD_IN_DECK" plus the deck id, with 0 as
                // default; with the limit at 200, a deck of 201 cards is blocked and 200 passes.
                if (perf.getInt("NUM_OF_BINGO_CARD_IN_DECK"+deckId,0) > MAX_CARDS_IN_DECK) {
                    Toast.makeText(PlayActivity.this, "Error, max card in deck is " + MAX_CARDS_IN_DECK + "\nRenew your subscription.\nPlease Contact support \u2764\ufe0f(Click the top left icon --> chat with support)", Toast.LENGTH_LONG).show();
                    // Clears the history list's loading state so it stops waiting, then opens the
                    // premium offer asking for MORE_CARDS; the return keeps the deck from being
                    // loaded.
                    mCardHistoryAdapter.loading = Boolean.valueOf(false);
                    mCardHistoryAdapter.notifyDataSetChanged();
                    Intent intent = new Intent(PlayActivity.this, PremiumOfferActivity.class);
                    intent.putExtra("userWant",PremiumOfferActivity.premiumTypes.MORE_CARDS.name());
                    mPremiumOfferForResult.launch(intent);
                    return;
                }
            }
        }

        // Logs the size of the card list loaded before setDeck switches decks.
        if(bingoCardsStruct_l!= null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "CARDS=" + bingoCardsStruct_l.size());
            mFirebaseAnalytics.logEvent("onDeckClick", bundle);
        }
        setDeck(deckId, deckName,true);





    }

    /**
     * Resets flags and UI right away, while the pattern reset runs later in an observer; the
     * remaining state (cards, preferences, boards, progress) is cleared after that observer is
     * registered.
     */
    void resetCalledNumbers(){//called for reset game and reset deck

        addLog2FireBase("","RESET GAME");

        // Clears the "card changed during game" flag and hides its warning icon.
        editor.putBoolean("CARD_CHANGED_DURING_GAME", false);
        editor.apply();
        warningChangeDuringGameIB.setVisibility(View.GONE);


        // Read once and captured by the observer, so patterns are cleared for the deck active when
        // the reset began.
        String ACTIVE_DECK_ID = this.perf.getString("ACTIVE_DECK_ID", "");

        status_l.clear();
        status_distance1_l.clear();
        // Refills both status lists with 90 false entries.
        for (int i =0 ; i < 90; i++ ){
            status_l.add(Boolean.FALSE);
            status_distance1_l.add(Boolean.FALSE);
        }

        Log.d("PlayActivity", "resetCalledNumbers: status_l="+status_l.size());
        numberMsgTV.setText("");
        //--------------------- reset all patterns flag---------------------
        LiveData<List<PatternC>> live_patterns_l = mPatternViewModel.getAllPatterns();
        live_patterns_l.observe(this, new Observer<List<PatternC>>() {
            @Override
            public void onChanged(List<PatternC> patterns) {
                Log.d("PlayActivity", "resetCalledNumbers mPatternViewModel onChanged: patterns.size()="+patterns.size());
                Log.d("PlayActivity", "resetCalledNumbers mPatternViewModel onChanged1: patterns_list.size()="+patterns_list.size());
                if(patterns_list==null){
                    patterns_list = new ArrayList();
                }
                else {
                    Log.d("PlayActivity", "resetCalledNumbers: patterns_list.size=" + patterns_list.size());

                }
                patterns_list.clear();



                Log.d("PlayActivity", "resetCalledNumbers -->getAllPatterns --> onChanged: REMOVE="+ACTIVE_DECK_ID);
                // Each pattern loses its found flag and its win for the active deck, and also for
                // every listed deck whose UNIQUE_CALLER4DECK_EN is false, since those decks share
                // the called numbers.
                for (int i =0 ; i < patterns.size() ; i++){
                    PatternC p = patterns.get(i);
                    p.foundInGame=false;
                    p.removeDeckFromWonPattern(ACTIVE_DECK_ID,true);
                    for(int j =0 ; j < mCardHistoryAdapter.deck_id_l.size(); j++){
                        if(perf.getBoolean("UNIQUE_CALLER4DECK_EN"+mCardHistoryAdapter.deck_id_l.get(j),false)==false)
                            p.removeDeckFromWonPattern((String) mCardHistoryAdapter.deck_id_l.get(j),true);
                    }

                    patterns_list.add(p);
                }

                // Removed before updatePatterns, which changes the same LiveData; leaving the
                // observer on would run this reset again on every update.
                live_patterns_l.removeObserver(this);
                // Runs on the rebuilt patterns_list before it is saved and handed to the title
                // adapter.
                update_patterns_listByGameType();

                mPatternViewModel.updatePatterns(patterns_list);

                // When the title adapter exists, it and every nested per-pattern adapter in
                // mPatternAdapterHash are refreshed; otherwise the fault is logged and a new title
                // adapter is created and attached.
                if(mPatternTitleAdapter!=null) {
                    mPatternTitleAdapter.setPatterns(patterns_list, BingoC.BingoBalls.valueOf(perf.getString("GAME_TYPE", getDefaultGameTypeByCountry())));
                    mPatternTitleAdapter.notifyDataSetChanged();
                    HashMap mPatternAdapterHash = mPatternTitleAdapter.mPatternAdapterHash;
                    if (mPatternAdapterHash != null) {
                        Set<String> keys = mPatternAdapterHash.keySet();
                        Iterator<String> iterator = keys.iterator();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            Log.d("PlayActivity", "onChanged: key="+ key.length());

                            ((BingoCardsList4PatternAdapter)mPatternTitleAdapter.mPatternAdapterHash.get(key)).notifyDataSetChanged();

                        }
                    }
                }
                else{
                    addLog2FireBase("Error","mPatternTitleAdapter null in reset game");
                    mPatternTitleAdapter = new BingoCardsList4PatternTitleAdapter(getApplicationContext(),PlayActivity.this,patterns_list);
                    patternListRV.setAdapter(mPatternTitleAdapter);


                }
            }
        });

        num2CardsTable.clear();
        //--------------------- reset marks in cards-------------------------------------
        for (Object bingoStruct : bingoCardsStruct_l){
            ((BingoC) bingoStruct).nofMarks = 0;
        }
        // Saves the cards with nofMarks zeroed so stored cards match the reset game.
        mBingoViewModel.updateBingoCards(bingoCardsStruct_l);
        //--------------------- reset preferences flags-------------------------------------
        editor.putString("WINNER_BINGO_CARD_INDEXES"+ACTIVE_DECK_ID,"");
        editor.putBoolean("SHOW_ONLY_WINNERS_EN"+ACTIVE_DECK_ID,false);//reset filter
        editor.putString("WINNER_BINGO_LUCKY_DAUBS_INDEX"+ACTIVE_DECK_ID,"");//reset findings
        boolean UNIQUE_CALLER4DECK_EN = perf.getBoolean("UNIQUE_CALLER4DECK_EN"+ACTIVE_DECK_ID,false);
        editor.putBoolean("LUCKY_DAUBS_SEARCH_EN"+(UNIQUE_CALLER4DECK_EN ? ACTIVE_DECK_ID : ""),true);//reset permission to search

        editor.putString("HISTORY_CALLED_NUM_1"+(UNIQUE_CALLER4DECK_EN ? ACTIVE_DECK_ID : ""),"");
        editor.putString("HISTORY_CALLED_NUM_2"+(UNIQUE_CALLER4DECK_EN ? ACTIVE_DECK_ID : ""),"");
        editor.putString("HISTORY_CALLED_NUM_3"+(UNIQUE_CALLER4DECK_EN ? ACTIVE_DECK_ID : ""),"");
        editor.putInt("USED_BINGO_CARDS_CNT"+(UNIQUE_CALLER4DECK_EN ? ACTIVE_DECK_ID : ""),0);




        // The deck's game-type number is the key suffix for score keys, so type 1 resets
        // "CURR_GAME_SCORE_1" and "CURR_GAME_OVER_1", shared by every deck of that type.
        long score = perf.getInt("DECK_GAME_TYPE"+getActiveDeckID() ,0);//reset score
        editor.putLong("CURR_GAME_SCORE_"+score,0);
        editor.putBoolean("CURR_GAME_OVER_"+score,false);
        scoreTV.setText("+0 XP");
        scoreTV.setVisibility(View.VISIBLE);

        updateNumbersCallHistory("");
        //--------------------- reset filter winners --------------------------------
        WinnerFilterIB.setTag(null);
        mCardListAdapter.show_only_winners_en = false;

        // This apply commits every put queued since the earlier apply in one batch.
        editor.putString(getPRESSED_NUM(ACTIVE_DECK_ID),"");
        editor.apply();

        // The cards, called-number board and column adapters are refreshed only after the
        // preferences are cleared, so they read the reset values.
        updateAllCellsInGame(bingoCardsStruct_l);

        updateNumber2CallInBoard();

        for (int i = 0; i< mBingoNumbersAdapter.size() ; i++){
            (( BingoNumbersAdapter)mBingoNumbersAdapter.get(i)).updateMarkedNumbers_l();
            (( BingoNumbersAdapter)mBingoNumbersAdapter.get(i)).notifyDataSetChanged();

        }
        mCardListAdapter.notifyDataSetChanged();
        // RotateOut played through ReverseInterpolator over 1000 ms, so the reset button appears
        // to rotate in.
        YoYo.with(Techniques.RotateOut).interpolate(new PlayActivity.ReverseInterpolator())
                .duration(1000)
                .playOn(this.resetNumbersIB);
        Log.d("PlayActivity", "6 calledNumberPCV.setProgress ");
        // Progress drops to zero and the label shows "0/" followed by the ball count from
        // getNofBallsByDeck.
        calledNumberPCV.setProgress(0.0f,true);
        calledNumberProgressTV.setText("0/"+getNofBallsByDeck(ACTIVE_DECK_ID));
        updateAnalytic(null,null,true);
        loadScoreLeaderboardLocaly();


    }

    /**
     * Removes every key that contains one of the listed names anywhere, which covers both the
     * shared keys and the per-deck keys of every deck.
     */
    void clearAllSharedPreferencesFlags() {
        Map<String, ?> allEntries = perf.getAll();


        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            if(entry.getKey().indexOf("WINNER_BINGO_CARD_INDEXES")!=-1){
                editor.remove(entry.getKey());
                editor.apply();
            }
            if(entry.getKey().indexOf("WINNER_BINGO_LUCKY_DAUBS_INDEX")!=-1){
                editor.remove(entry.getKey());
                editor.apply();
            }
            if(entry.getKey().indexOf("USED_BINGO_CARDS_CNT")!=-1){
                editor.remove(entry.getKey());
                editor.apply();
            }
            if(entry.getKey().indexOf("HISTORY_CALLED_NUM")!=-1){
                editor.remove(entry.getKey());
                editor.apply();
            }
            if(entry.getKey().indexOf("PRESSED_NUM")!=-1){
                editor.remove(entry.getKey());
                editor.apply();
            }
                      if(entry.getKey().indexOf("SHOW_ONLY_WINNERS_EN")!=-1){
                editor.remove(entry.getKey());
                editor.apply();
            }

        }
    }

}
