/*
 * Switches the active bingo deck and builds a subscription and diagnostics dialog for the bingo
 * play screen, sharing state through the SharedPreferences pair perf/editor. setDeck saves the new
 * deck id, works out its 75 or 90 ball game type, and then takes one of two paths. If the loaded
 * patterns already fit that type, it observes the deck's cards once and rebuilds the card lists,
 * saved game settings, called-number history, winner indexes, grid columns and adapters. Otherwise
 * it clears the pattern list and calls initializePatternList(true) without loading cards. The
 * static status_l and patterns_list are shared by every instance of the activity.
 */
package com.ixvarex.snap.bingo.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.ixvarex.snap.bingo.Database.PatternC;
import com.ixvarex.snap.bingo.Database.cards.BingoViewModel;
import com.ixvarex.snap.bingo.Database.cards.CardC;
import com.ixvarex.snap.bingo.R;
import com.ixvarex.snap.bingo.adapter.BingoCardCorrectionAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsList4PatternAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsList4PatternTitleAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsListAdapter;
import com.ixvarex.snap.bingo.adapter.BingoNumbersAdapter;
import com.ixvarex.snap.bingo.adapter.CardHistoryAdapter;
import com.ixvarex.snap.bingo.databinding.DialogSubscriptionManagerBinding;
import com.ixvarex.snap.bingo.model.BingoC;
import com.ixvarex.snap.bingo.percentagechartview.PercentageChartView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Semaphore;

/**
 * Billing callbacks come from the PurchasesUpdatedListener and AcknowledgePurchaseResponseListener
 * interfaces, and billingViewModel, subscriptionViewModel and billingClientLifecycle come from
 * BillingWrapActivity. The other interfaces let the card, number, pattern and navigation adapters
 * call back into this activity.
 */
public class PlayActivity extends BillingWrapActivity implements CardHistoryAdapter.OnCardClickListener, BingoCardsListAdapter.OnCardClickListener, BingoNumbersAdapter.OnNumberCellClickListener, BingoCardsList4PatternAdapter.OnCardClickListener, BingoCardCorrectionAdapter.OnBingoCellClickListener, NavigationView.OnNavigationItemSelectedListener, BingoCardsList4PatternTitleAdapter.OnCardClickListener, PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {
    /**
     * Static, so every PlayActivity instance shares it; setDeck passes it to updateWinnerList to
     * get the winning card indexes.
     */
    public static ArrayList<Integer> status_l = new ArrayList();

    @BindView
    BottomNavigationView navigation;
    @BindView
    RecyclerView bingoCardsListRV;
    @BindView
    TextView deckTileTV;
    @BindView
    TextView currentDeckTV;
    SharedPreferences.Editor editor;
    SharedPreferences perf;
    @BindView
    CardView S_bingoNumberListCV;
    @BindView
    RecyclerView S_bingoNumberListRV;
    @BindView
    TextView calledNumber2TV;
    @BindView
    TextView calledNumber1TV;
    @BindView
    TextView currentCalledNumberTV;
    @BindView
    PercentageChartView calledNumberPCV;
    @BindView
    TextView calledNumberProgressTV;
    @BindView
    LinearLayout BingoShortcutLL;
    @BindView
    LinearLayout WinnerFilterLL;
    BingoCardsListAdapter mCardListAdapter;
    CardHistoryAdapter mCardHistoryAdapter;
    /**
     * Created as synchronized wrappers, but setDeck's card observer replaces this list and
     * bingoCardsStruct_l with plain ArrayList copies of the adapter's lists.
     */
    List bingoCards_l = Collections.synchronizedList(new ArrayList<List>());
    List bingoCardsStruct_l = Collections.synchronizedList(new ArrayList<BingoC>());
    List rawBingoCardsStruct_l = new ArrayList();
    ArrayList mBingoNumbersAdapter = new ArrayList();
    @BindView
    RecyclerView patternListRV;
    /**
     * Static; the bingo90En flag of its first element tells setDeck whether the loaded patterns
     * belong to 90-ball or 75-ball games.
     */
    static List patterns_list = new ArrayList();
    BingoCardsList4PatternTitleAdapter mPatternTitleAdapter;
    public BingoViewModel mBingoViewModel;
    private FirebaseAuth mAuth;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * setDeck uses this object only as a monitor in a synchronized block while it registers the
     * card observer; its permits are never acquired.
     */
    Semaphore lockSetDeckEn = new Semaphore(1);

    /**
     * triggerSignIn and refreshData run before the dialog is built. The layout is data-bound to
     * the billing and subscription view models with this activity as lifecycle owner, so the bound
     * fields update while the dialog is open.
     */
    void openSubscriptionManagerDialog() {
        triggerSignIn();
        refreshData();
        DialogSubscriptionManagerBinding subscriptionManagerBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_subscription_manager, null, false);
        subscriptionManagerBinding.setLifecycleOwner(this);
        subscriptionManagerBinding.setBillingViewModel(this.billingViewModel);
        subscriptionManagerBinding.setSubscriptionViewModel(this.subscriptionViewModel);

        // The dialog is created before the button listeners so their lambdas can capture it and
        // dismiss it.
        Dialog mBottomSheetDialog = new Dialog(PlayActivity.this);
        ImageButton settingIB = subscriptionManagerBinding.getRoot().findViewById(R.id.subMngSetingsIB);
        settingIB.setOnClickListener(v -> {
            // The settings button opens the clear-cache dialog with true and closes this dialog.
            showClearCacheDialog(true);
            mBottomSheetDialog.dismiss();
        });

        ImageButton cancelSubscriptionIB = subscriptionManagerBinding.getRoot().findViewById(R.id.cancelSubscriptionManagerIB);
        cancelSubscriptionIB.setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
        });

        // Diagnostic text: app version, device and account state
        TextView subManagerDataTV = subscriptionManagerBinding.getRoot().findViewById(R.id.subManagerDataTV);
        // Stays empty when there is no auth object or no signed-in user, and that empty value is
        // what triggers the Play services check below.
        String data = "";
        if (mAuth != null) {
            FirebaseUser currentUser = mAuth.getCurrentUser();
            if (currentUser != null) {
                if (currentUser.isAnonymous()) {
                    data = "" + "\uD83D\uDC94Anonymous";
                } else {
                    data = currentUser.getUid();
                    data = currentUser.getEmail();

                }
            }
        }

        // Play services are checked only when no account text was found. The check can show an
        // error dialog or finish the activity.
        if (data.matches("") && !checkPlayServices()) {
            data = data + "\uD83D\uDC94Google play services issue";
        }
        // A marker is appended when the billing client reports a null connection.
        if (billingClientLifecycle.isBillingNull()) {
            data = data + " \uD83D\uDC94";
        }

        // The final text is a label, then manufacturer and model, then the account and status text
        // on a second line.
        subManagerDataTV.setText("v4.28d " + Build.MANUFACTURER + " - " + Build.MODEL + "\n" + data);
        subManagerDataTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping copies the whole diagnostic text through copyTicketID2Clipboard with the
                // toast label "Copied".
                copyTicketID2Clipboard(subManagerDataTV.getText().toString(), "Copied");
            }
        });

        mBottomSheetDialog.setContentView(subscriptionManagerBinding.getRoot());
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.show();
    }

    /**
     * Returns true only when GoogleApiAvailability reports SUCCESS. For an error the user can
     * resolve, it shows the library's error dialog. For any other error, it shows a toast and
     * finishes the activity. Both failure cases return false.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result, 2499).show();
            } else {
                Toast.makeText(this, "Error, cant find your \"Google play services\" app", Toast.LENGTH_LONG).show();
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Scans the cards in list order and returns the first non-null deck_title. It returns an empty
     * string when the list is empty or every card has a null title.
     */
    String getCurrentDeckTitle() {
        String deckName = "";

        for (int i = 0; i < bingoCardsStruct_l.size(); i++) {
            if (((BingoC) bingoCardsStruct_l.get(i)).deck_title != null) {
                deckName = ((BingoC) bingoCardsStruct_l.get(i)).deck_title;
                break;
            }
        }
        return deckName;
    }

    void setDeck(String newDeckId, String newDeckTitle, boolean move2CardsPage) {

        // Distance state from the previous deck is reset before anything is switched.
        resetDistance1Bingo();

        String oldDeckId = perf.getString("ACTIVE_DECK_ID", "");
        {
            Bundle bundle = new Bundle();
            // The card count comes from the list before this method reloads it, so it reflects the
            // deck being left.
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "CARDS=" + bingoCardsStruct_l.size());
            mFirebaseAnalytics.logEvent("setDeck", bundle);
        }

        Log.d("PlayActivity", "openDialogAddNewDeck: setDeck:  currentDeckId=" + newDeckId);

        // commit() writes the new active id synchronously, so it is persisted before the
        // asynchronous card load begins.
        editor.putString("ACTIVE_DECK_ID", newDeckId);
        editor.commit();

        mCardListAdapter.clearBingoCard_l();

        deckTileTV.setText(newDeckTitle);
        currentDeckTV.setText(deckTileTV.getText().toString());

        BingoC.BingoBalls gameBall_enm = null;
        // The stored game type defaults to 75 for a deck that has never been loaded. Any value
        // other than 75 is treated as 90-ball.
        int DECK_GAME_TYPE = perf.getInt("DECK_GAME_TYPE" + newDeckId, 75);
        if (DECK_GAME_TYPE == 75) {
            gameBall_enm = BingoC.BingoBalls.BALLS_75;
        } else {
            gameBall_enm = BingoC.BingoBalls.BALLS_90;
        }
        // This game type is provisional; the observer below replaces it with the type of the
        // deck's first card.
        editor.putString("GAME_TYPE", gameBall_enm.name());
        editor.apply();
        addLog2FireBase("", "SET DECK " + DECK_GAME_TYPE + "B");
        // The cards are loaded only when the patterns match the deck. For example, if the first
        // pattern has bingo90En true but the deck type is 75, the second clause fails and the
        // pattern list is rebuilt instead; the same happens when patterns_list is empty.
        if (patterns_list.size() != 0 && (((PatternC) patterns_list.get(0)).bingo90En || DECK_GAME_TYPE != 90) && (!((PatternC) patterns_list.get(0)).bingo90En || DECK_GAME_TYPE != 75)) {
            // The loaded patterns already fit the deck's game type: only reload the cards
            synchronized (lockSetDeckEn) {
                Log.d("PlayActivity", "setDeck: START");
                // The LiveData comes from the view model; the observer handles one emission and
                // then detaches itself.
                LiveData<List<CardC>> cardsOfDeckDataLD = mBingoViewModel.getCardsOfDeckId(newDeckId);

                cardsOfDeckDataLD.observe(PlayActivity.this, new Observer<List<CardC>>() {
                    @Override
                    public void onChanged(List<CardC> newCardsOfDeckData_l) {
                        Log.d("PlayActivity", "onChanged: goViewModel.getCardsOfDeckId");
                        bingoCardsStruct_l.clear();
                        rawBingoCardsStruct_l.clear();
                        String activeDeckId = getActiveDeckID();
                        // The winners-only filter is turned off for this deck, which matches
                        // clearing mCardListAdapter.show_only_winners_en later.
                        editor.putBoolean("SHOW_ONLY_WINNERS_EN" + activeDeckId, false);
                        editor.apply();
                        Log.d("PlayActivity", "onChanged: card_l=" + newCardsOfDeckData_l.size());
                        mCardListAdapter.bingoCards_l.clear();
                        mCardListAdapter.bingoCardsList.clear();
                        bingoCards_l = new ArrayList<List>();
                        for (int index = 0; index < newCardsOfDeckData_l.size(); index++) {
                            CardC tmpCardC = newCardsOfDeckData_l.get(index);
                            // Each stored CardC is wrapped in a BingoC, and its matrix is added at
                            // the same position, so index i refers to the same card in
                            // bingoCardsList and bingoCards_l.
                            BingoC tmpBingoC = new BingoC(tmpCardC);
                            mCardListAdapter.bingoCardsList.add(tmpBingoC);
                            mCardListAdapter.bingoCards_l.add(tmpBingoC.getBingoMatrixArrCard());
                        }
                        Log.d("PlayActivity", "onChanged: AFTER-->  mCardListAdapter.updateBingoCard_l");
                        // Fresh lists, so they do not share storage with the adapter's lists
                        bingoCards_l = new ArrayList<List>();
                        bingoCardsStruct_l = new ArrayList<BingoC>();

                        bingoCards_l.addAll(mCardListAdapter.bingoCards_l);
                        bingoCardsStruct_l.addAll(mCardListAdapter.bingoCardsList);

                        Log.d("PlayActivity", "onChanged: AFTER222-->  mCardListAdapter.updateBingoCard_l");
                        // The game type (75 or 90) is taken from the first card of the deck
                        if (bingoCardsStruct_l.size() != 0) {
                            // For example, if the first card is BALLS_90, GAME_TYPE becomes
                            // "BALLS_90" and DECK_GAME_TYPE plus the deck id becomes 90, which the
                            // next setDeck call reads at its start.
                            editor.putString("GAME_TYPE", ((BingoC) bingoCardsStruct_l.get(0)).numOfBalls.name());
                            editor.putInt("DECK_GAME_TYPE" + activeDeckId, (((BingoC) bingoCardsStruct_l.get(0)).numOfBalls == BingoC.BingoBalls.BALLS_75) ? 75 : 90);
                            editor.apply();
                        }
                        BingoC.BingoBalls mGameType_enm = BingoC.BingoBalls.valueOf(perf.getString("GAME_TYPE", getDefaultGameTypeByCountry()));

                        // Background colors are taken from the first card of the deck
                        if (bingoCardsStruct_l.size() != 0) {
                            editor.putInt("BG_COLOR" + activeDeckId, ((BingoC) bingoCardsStruct_l.get(0)).bgColor);
                            editor.putInt("BG_COLOR2" + activeDeckId, ((BingoC) bingoCardsStruct_l.get(0)).bgColor_2);
                            editor.apply();
                        }
                        // Cell state is refreshed across all cards before the game type is read
                        // again for the number panel.
                        updateAllCellsInGame(bingoCardsStruct_l);

                        // The 76-90 number panel is shown only for 90-ball games
                        mGameType_enm = BingoC.BingoBalls.valueOf(perf.getString("GAME_TYPE", getDefaultGameTypeByCountry()));
                        if (mGameType_enm == BingoC.BingoBalls.BALLS_75) {
                            S_bingoNumberListCV.setVisibility(View.GONE);
                            BingoShortcutLL.setVisibility(View.VISIBLE);
                        } else {
                            S_bingoNumberListCV.setVisibility(View.VISIBLE);
                            BingoShortcutLL.setVisibility(View.GONE);
                            if (S_bingoNumberListRV.getAdapter() == null) {
                                // The 76–90 number adapter is created only once, the first time a
                                // 90-ball deck is shown.
                                setBingoNumbersRV(S_bingoNumberListRV, 76, 90);
                            }
                        }

                        // SET CALLED NUMBERS LAST AND LAST-1
                        boolean UNIQUE_CALLER4DECK_EN = perf.getBoolean("UNIQUE_CALLER4DECK_EN" + activeDeckId, false);
                        currentCalledNumberTV.setText(perf.getString("HISTORY_CALLED_NUM_1" + (UNIQUE_CALLER4DECK_EN ? activeDeckId : ""), ""));
                        calledNumber1TV.setText(perf.getString("HISTORY_CALLED_NUM_2" + (UNIQUE_CALLER4DECK_EN ? activeDeckId : ""), ""));
                        calledNumber2TV.setText(perf.getString("HISTORY_CALLED_NUM_3" + (UNIQUE_CALLER4DECK_EN ? activeDeckId : ""), ""));

                        int usedBingoCardsCNT = perf.getInt("USED_BINGO_CARDS_CNT" + (UNIQUE_CALLER4DECK_EN ? activeDeckId : ""), 0);
                        // For example, 30 used numbers in a 75-ball deck gives 3000 / 75 = 40, so
                        // the chart shows 40.
                        float progressBarValue = (float) Math.floor((usedBingoCardsCNT * 100) / getNofBallsByDeck(activeDeckId));
                        // A zero progress value is not pushed to the chart, so the chart keeps its
                        // previous value; values above 100 are ignored too.
                        if (progressBarValue != 0 && progressBarValue <= 100) {
                            calledNumberPCV.setProgress(progressBarValue, true);
                        }
                        // The label shows used over total numbers, for example "30/75".
                        calledNumberProgressTV.setText(usedBingoCardsCNT + "/" + getNofBallsByDeck(activeDeckId));

                        if (usedBingoCardsCNT == 0) { // game restart
                            editor.putBoolean("LUCKY_DAUBS_SEARCH_EN" + (UNIQUE_CALLER4DECK_EN ? activeDeckId : ""), true);
                            editor.apply();
                        }

                        // RE SET NUMBER CELL CELL IN GAME
                        Log.d("PlayActivity", "onChanged:Before mBingoNumbersAdapter ");
                        // Every number-grid adapter reloads its marked numbers so the marks match
                        // the new deck's history.
                        for (int i = 0; i < mBingoNumbersAdapter.size(); i++) {
                            ((BingoNumbersAdapter) mBingoNumbersAdapter.get(i)).updateMarkedNumbers_l();
                            ((BingoNumbersAdapter) mBingoNumbersAdapter.get(i)).notifyDataSetChanged();

                        }
                        Log.d("PlayActivity", "onChanged:After mBingoNumbersAdapter ");

                        // Declared final so the posted Runnable can read the winner set.
                        final Set winners_indexes = updateWinnerList(status_l);
                        Log.d("PlayActivity", "onChanged:After updateWinnerList ");

                        // The winner filter row is updated only when going to the cards page or
                        // already on it; the update is posted to the main looper, so it runs after
                        // this callback returns.
                        if ((move2CardsPage) || (navigation.getSelectedItemId() == R.id.navigation_bingo_cards)) {
                            Looper mainLooper = Looper.getMainLooper();
                            Handler mHandler = new Handler(mainLooper);
                            mHandler.post(new Runnable() {
                                public void run() {
                                    Log.d("PlayActivity", "setDeck-->mBingoViewModel.getCardsOfDeckId-->onChanged: winners_indexes= " + winners_indexes.size());
                                    // Winner filter is hidden only when there are no winners and no lucky daubs winner
                                    if (winners_indexes.size() == 0) {
                                        // A saved lucky daubs winner keeps the filter visible even
                                        // when updateWinnerList found no winners.
                                        if (!perf.getString("WINNER_BINGO_LUCKY_DAUBS_INDEX" + activeDeckId, "").matches("")) {
                                            WinnerFilterLL.setVisibility(View.VISIBLE);
                                        } else {
                                            WinnerFilterLL.setVisibility(View.GONE);
                                        }
                                    } else {
                                        WinnerFilterLL.setVisibility(View.VISIBLE);
                                    }
                                }
                            });

                        }
                        Log.d("PlayActivity", "onChanged: winners_indexes=" + winners_indexes.size());

                        if (newCardsOfDeckData_l.size() != 0) {
                            // The card count is stored under the deck_id of the first returned
                            // card.
                            editor.putInt("NUM_OF_BINGO_CARD_IN_DECK" + newCardsOfDeckData_l.get(0).deck_id, newCardsOfDeckData_l.size());
                        }
                        //UPDATE WINNER BINGO INDEXES
                        for (int i = 0; i < winners_indexes.size(); i++) {
                            String tmpWinnerIndex = perf.getString("WINNER_BINGO_CARD_INDEXES" + activeDeckId, "");
                            editor.putString("WINNER_BINGO_CARD_INDEXES" + activeDeckId, tmpWinnerIndex + (tmpWinnerIndex.isEmpty() ? "" : " ") + winners_indexes.toArray()[i]);
                            editor.apply();
                        }
                        Log.d("PlayActivity", "run: before updateWinners");
                        // updateWinners runs after the winner indexes have been saved.
                        updateWinners();
                        Log.d("PlayActivity", "run: after updateWinners " + winners_indexes.size());

                        mCardListAdapter.show_only_winners_en = false;


                        Log.d("PlayActivity", "onChanged:After mCardListAdapter ");


                        // Card columns: portrait 2 for 75 balls and 1 for 90 balls, landscape 4 and 2
                        Integer numOfCols = 2;
                        if (bingoCardsStruct_l.size() != 0) {
                            int currentOrientation = getResources().getConfiguration().orientation;
                            BingoC.BingoBalls gameType_enm = BingoC.BingoBalls.valueOf(perf.getString("GAME_TYPE", getDefaultGameTypeByCountry()));

                            if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                                numOfCols = (gameType_enm == BingoC.BingoBalls.BALLS_75) ? 2 : 1;
                            } else {
                                numOfCols = (gameType_enm == BingoC.BingoBalls.BALLS_75) ? 4 : 2;
                            }
                        }

                        // Replace the layout manager only when the column count changes
                        RecyclerView.LayoutManager existingLayoutManager = (RecyclerView.LayoutManager) bingoCardsListRV.getLayoutManager();
                        if (existingLayoutManager instanceof GridLayoutManager) {
                            Log.d("PlayActivity", "existingLayoutManager instanceof GridLayoutManager");
                            int currentNumOfCols = ((GridLayoutManager) existingLayoutManager).getSpanCount();
                            Log.d("PlayActivity", "currentNumOfCols=" + currentNumOfCols + " numOfCols=" + numOfCols);
                            if (currentNumOfCols != numOfCols.intValue()) {
                                int manifestBingoCol = numOfCols;
                                RecyclerView.LayoutManager LM = new GridLayoutManager(PlayActivity.this, manifestBingoCol);
                                bingoCardsListRV.setLayoutManager(LM);
                            }
                        } else {
                            Log.d("PlayActivity", "existingLayoutManager NOT!!! instanceof GridLayoutManager");
                            int manifestBingoCol = numOfCols;
                            RecyclerView.LayoutManager LM = new GridLayoutManager(PlayActivity.this, manifestBingoCol);
                            bingoCardsListRV.setLayoutManager(LM);
                        }
                        mCardHistoryAdapter.loading = false;

                        // The adapter rereads preferences before it is redrawn, so it sees the
                        // values written above.
                        mCardListAdapter.readSharedPreferences();
                        mCardListAdapter.notifyDataSetChanged();

                        if (mPatternTitleAdapter != null) {
                            mPatternTitleAdapter.notifyDataSetChanged();
                            // Refresh every per-pattern card adapter as well

                            if (mPatternTitleAdapter.mPatternAdapterHash != null) {
                                Set<String> mPatternAdapterHashKeys = mPatternTitleAdapter.mPatternAdapterHash.keySet();
                                for (String mpAHKey : mPatternAdapterHashKeys) {
                                    ((BingoCardsList4PatternAdapter) mPatternTitleAdapter.mPatternAdapterHash.get(mpAHKey)).notifyDataSetChanged();
                                }
                            }
                        }
                        // The page switch happens only after every adapter holds the new deck's
                        // data.
                        if (move2CardsPage) {
                            navigation.setSelectedItemId(R.id.navigation_bingo_cards);
                        }
                        // Handle only the first result of this load
                        cardsOfDeckDataLD.removeObserver(this);
                    }
                });
            }

        } else {
            // In this branch the views and adapter of the pattern list are cleared before it is
            // rebuilt, and no cards are loaded.
            patternListRV.removeAllViews();

            patternListRV.setAdapter(null);
            Log.d("PlayActivity", "Need to change pattern list: setDeck: DECK_GAME_TYPE=" + DECK_GAME_TYPE);
            initializePatternList(true);
        }

    }//setDeck

}
