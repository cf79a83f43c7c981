/*
 * Handles the card and account results that reach the bingo play screen. refreshCardsFromDb
 * rebuilds two index-aligned lists of the active deck's cards from the database:
 * bingoCardsStruct_l holds BingoC objects and bingoCards_l holds their matrix form. It then writes
 * deck counters to SharedPreferences and redraws the progress chart from the static status_l
 * flags. handleScanResult reads scanned cards from intent extras and dedupes them together with
 * the existing ones. It stores the cards that need no fixes and opens a correction dialog for the
 * first card that does, and it may then show an interstitial ad. ensureTodayAnalytic and
 * handleGoogleSignInResult set up the daily analytics record and finish Google sign-in.
 */
package com.ixvarex.snap.bingo.activity;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixvarex.snap.bingo.Database.analytic.AnalyticC;
import com.ixvarex.snap.bingo.Database.analytic.AnalyticViewModel;
import com.ixvarex.snap.bingo.Database.cards.BingoViewModel;
import com.ixvarex.snap.bingo.Database.cards.CardC;
import com.ixvarex.snap.bingo.R;
import com.ixvarex.snap.bingo.adapter.BingoCardCorrectionAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsList4PatternAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsList4PatternTitleAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsListAdapter;
import com.ixvarex.snap.bingo.adapter.BingoNumbersAdapter;
import com.ixvarex.snap.bingo.adapter.CardHistoryAdapter;
import com.ixvarex.snap.bingo.model.BingoC;
import com.ixvarex.snap.bingo.percentagechartview.PercentageChartView;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the click, navigation and billing listener for the adapters and interfaces
 * it implements, so callbacks from all of them arrive on this one activity.
 */
public class PlayActivity extends BillingWrapActivity implements CardHistoryAdapter.OnCardClickListener, BingoCardsListAdapter.OnCardClickListener, BingoNumbersAdapter.OnNumberCellClickListener, BingoCardsList4PatternAdapter.OnCardClickListener, BingoCardCorrectionAdapter.OnBingoCellClickListener, NavigationView.OnNavigationItemSelectedListener, BingoCardsList4PatternTitleAdapter.OnCardClickListener, PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {

    /**
     * When true, handleScanResult skips the interstitial ad after a scan.
     */
    private boolean boughtPremuim = false;



    /**
     * Raw static list of Boolean flags shared by every instance; its count of true entries becomes
     * the used count and the progress percentage. A null element would throw when cast to boolean.
     */
    public static ArrayList status_l = new ArrayList<Boolean>();
    @BindView(R.id.deckTileTV)
    TextView deckTileTV;

    SharedPreferences.Editor editor;


    public BingoViewModel mBingoViewModel;
    private AnalyticViewModel mAnalyticViewModel;

    CardHistoryAdapter mCardHistoryAdapter;
    BingoCardsListAdapter mCardListAdapter;
    FirebaseRemoteConfig mFirebaseRemoteConfig;
    @BindView(R.id.saveDeckTitleIB)
    ImageButton saveDeckTitleIB;

    @BindView(R.id.calledNumberProgressTV)
    TextView calledNumberProgressTV;
    @BindView(R.id.currentDeckTV)
    TextView currentDeckTV;
    @BindView(R.id.calledNumberPCV)
    PercentageChartView calledNumberPCV;

    @BindView(R.id.arrowIV)
    ImageView arrowIV;
    @BindView(R.id.scanHelpCV)
    CardView scanHelpCV;
    SharedPreferences perf;
    private InterstitialAd mInterstitialAd;

    /**
     * A scan is rejected whole if it would push bingoCards_l past this limit; for example 195
     * cards plus 6 scanned gives 201 > 200, so no card is added.
     */
    public static int MAX_CARDS_IN_DECK = 200;
    /**
     * Set by ensureTodayAnalytic, either to a new record or to the first existing one.
     */
    public static AnalyticC todayAnalytic;
    /**
     * bingoCards_l and bingoCardsStruct_l must stay the same length and order, because entry i of
     * one is the matrix form of entry i of the other; both are cleared and refilled together.
     */
    List bingoCards_l = Collections.synchronizedList(new ArrayList<>());
    List bingoCardsStruct_l = Collections.synchronizedList(new ArrayList<>());
    /**
     * When true, demo_cards(false) runs after scanned cards are merged.
     */
    boolean demoCardsEn = false;

    /**
     * Passed to getBingoInDBformat whenever a scanned card is stored.
     */
    String game_id = "";
    /**
     * Scratch list used only inside handleScanResult to gather new and existing cards before
     * deduplication.
     */
    List rawBingoCardsStruct_l = new ArrayList<BingoC>();
    /**
     * Each adapter in this list is redrawn at the end of refreshCardsFromDb.
     */
    ArrayList mBingoNumbersAdapter = new ArrayList<BingoNumbersAdapter>();

    @BindView(R.id.bingoCardsListRV)
    RecyclerView bingoCardsListRV;
    /**
     * An ad after a scan is considered only when this counter is even or expectedCards is above 3;
     * the counter moves only inside that branch.
     */
    int videoAdsCntAfterScann = 1;
    int expectedCards = 1;

    /**
     * With an empty list, a new record stamped with the computed time is inserted and becomes
     * todayAnalytic. Otherwise the first element is used as given, and the computed time is not
     * compared with it.
     */
    private void ensureTodayAnalytic(List<AnalyticC> allAnalytics) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long date_millisec = calendar.getTimeInMillis();

        if (allAnalytics.size() == 0) {
            AnalyticC analyticC = new AnalyticC();
            analyticC.date_millisec = date_millisec;
            mAnalyticViewModel.insert(analyticC);
            todayAnalytic = analyticC;
        } else {
            todayAnalytic = allAnalytics.get(0);
        }
    }
    /**
     * Reset to false on both return paths of refreshCardsFromDb.
     */
    boolean loadingCardDB = false;
    /**
     * Rebuilds the visible deck from the full card table, keeping only cards whose deck_id fits
     * the active deck, then refreshes counters, progress and number grids.
     */
    private void refreshCardsFromDb(List<CardC> allCards) {
        String ACTIVE_DECK_ID = getActiveDeckID();
        Log.d("PlayActivity", "onCreate: WARNING heavy access getAllBingos  ACTIVE_DECK_ID= " + ACTIVE_DECK_ID);

        // The scroll state is captured before the lists are cleared and a new GridLayoutManager is
        // installed, and restored afterwards so the user's position survives the refresh.
        Parcelable parcelable = bingoCardsListRV != null && bingoCardsListRV.getLayoutManager() != null
                ? bingoCardsListRV.getLayoutManager().onSaveInstanceState() : null;

        bingoCardsStruct_l.clear();
        bingoCards_l.clear();

        // On an empty table both lists end up empty, but the adapter, preferences and progress
        // views keep their previous contents.
        if (allCards.isEmpty()) {
            loadingCardDB = false;
            return;
        }

        if (!ACTIVE_DECK_ID.isEmpty()) {
		saveDeckTitleIB.setColorFilter(Color.MAGENTA);
        }

        for (CardC card : allCards) {
            // A card with a null deck_id belongs only to the default deck whose id is empty.
            // Otherwise String.matches compares deck_id with the active id as a whole-string
            // regular expression, so "d1" matches "d1" and not "d12".
            boolean ACTIVE_DECK_ID_is_empty = (card.deck_id == null && ACTIVE_DECK_ID.isEmpty());
            boolean deck_ids_matching = (card.deck_id != null && card.deck_id.matches(ACTIVE_DECK_ID));
            if (ACTIVE_DECK_ID_is_empty || deck_ids_matching) {               
                BingoC addCard = new BingoC(card);
                bingoCardsStruct_l.add(addCard);
                bingoCards_l.add(addCard.getBingoMatrixArrCard());
            }
        }

        if (mCardListAdapter != null) {          
            mCardListAdapter.setBingoCards5x5List(bingoCards_l, bingoCardsStruct_l);
        }

        // With an empty deck id the key is just the bare prefix, so the default deck has its own
        // counter.
        editor.putInt("NUM_OF_BINGO_CARD_IN_DECK" + ACTIVE_DECK_ID, bingoCardsStruct_l.size());
        editor.apply();
        // A fresh grid layout manager is created on every refresh, taking its column count from
        // getNumberOfColumns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(PlayActivity.this, getNumberOfColumns());
        bingoCardsListRV.setLayoutManager(gridLayoutManager);
        if (parcelable != null) {
            bingoCardsListRV.getLayoutManager().onRestoreInstanceState(parcelable);
        }

        updateAllCellsInGame(bingoCardsStruct_l);
        Log.d("PlayActivity", "1 calledNumberPCV.setProgress ");

        // This per-deck flag decides whether USED_BINGO_CARDS_CNT is stored under a deck-specific
        // key or a single global key.
        int UNIQUE_CALLER4DECK_EN = perf.getBoolean("UNIQUE_CALLER4DECK_EN" + ACTIVE_DECK_ID, false) ? 1 : 0;
        int used_bingo_cards_in_deck;

        // The stream API needs API 24 (N); the loop below produces the same count on older
        // devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            used_bingo_cards_in_deck = (int) status_l.stream().filter(e -> (boolean) e == true).count();
        } else {
            used_bingo_cards_in_deck = 0;
            for (int i = 0; i < status_l.size(); i++) {
                used_bingo_cards_in_deck += (boolean) status_l.get(i) ? 1 : 0;
            }
        }
        editor.putInt("USED_BINGO_CARDS_CNT" + (UNIQUE_CALLER4DECK_EN == 1 ? ACTIVE_DECK_ID : ""), used_bingo_cards_in_deck);
        editor.apply();
        // getNofBallsByDeck must not return 0, since this is integer division. The percentage is
        // truncated before floor; for example 37 used of 75 gives 3700/75 = 49, so the progress is
        // 49.0.
        float progress = (float) Math.floor(used_bingo_cards_in_deck * 100 / (this.getNofBallsByDeck(ACTIVE_DECK_ID)));

        // The chart moves only for values from 1 to 100; a value of 0 leaves the previously shown
        // progress in place.
        if (progress != 0
                && progress <= 100f) {
            calledNumberPCV.setProgress(progress, true);
        }
        // Shows the raw count, for example "37/75".
        calledNumberProgressTV.setText(used_bingo_cards_in_deck
                + "/" + (this.getNofBallsByDeck(ACTIVE_DECK_ID)));
        currentDeckTV.setText(deckTileTV.getText().toString());

        for (int i = 0; i < mBingoNumbersAdapter.size(); i++) {
            ((BingoNumbersAdapter) mBingoNumbersAdapter.get(i)).notifyDataSetChanged();
        }
        Log.d("PlayActivity", "getAllBingos END ");
	loadingCardDB = false;
    }

    /**
     * Reads the showCongratDailogEn flag (default false) and, below API 34, passes the account's
     * ID token together with that flag to firebaseAuthWithGoogle. On API 34 and higher no sign-in
     * is attempted and only a failure toast is shown.
     */
    private void handleGoogleSignInResult(ActivityResult result) {
        Intent data = result.getData();
        boolean showGreatJobDailog = false;
        if (data != null) {
            showGreatJobDailog = data.getBooleanExtra("showCongratDailogEn", false);
        }

        // The Task returned from this call is always completed, no need to attach
        // a listener.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(result.getData());
            try {
                // getResult throws ApiException when sign-in failed, which sends control to the
                // toast below instead of to firebaseAuthWithGoogle.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                firebaseAuthWithGoogle(account.getIdToken(), showGreatJobDailog);
            } catch (ApiException e) {
                // Google Sign In failed, update UI appropriately
                Log.w("PlayActivity", "Google sign in failed ", e);
                Toast.makeText(this, getString(R.string.google_sign_in_failed) + "\ud83d\ude22\u2764\ufe0f", Toast.LENGTH_LONG).show();
            }
        } else {
            Log.w("PlayActivity", "Google sign in failed, dev need to change to signInFlow func");
            Toast.makeText(this, getString(R.string.google_sign_in_failed) + " send email to dev team" + "\ud83d\ude22\u2764\ufe0f", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Only RESULT_OK is handled, and any other result code does nothing, ads included. With no
     * extras the card handling is skipped, but the ad logic still runs.
     */
    private void handleScanResult(ActivityResult result) {
        int nofCardsRecognized;
        if (result.getResultCode() == Activity.RESULT_OK) {
            Bundle bundle = result.getData().getExtras();
            boolean bingo_with_errors_exists = false;
            if (bundle != null) {
                Toast.makeText(this, "SnapBingo's scan may yield inaccurate cards.\ud83d\udd0d ", Toast.LENGTH_LONG).show();
                Log.d("PlayActivity", "onActivityResult: ");
                // Hides the scan hint arrow and card once scan results arrive.
                arrowIV.setVisibility(View.GONE);
                scanHelpCV.setVisibility(View.GONE);
                Integer nof_fixes = result.getData().getExtras().getInt("NOF_FIX", 0);
                Log.d("PlayActivity", "onActivityResult: nof_fixes=" + nof_fixes);
                // Each fix i comes from the keys FIX_i_CARD, FIX_i_CARD_CELL, FIX_i_VALUE and
                // FIX_i_BMP, and one alert per fix opens before any card is processed; the value
                // is only logged.
                if (nof_fixes != 0) for (int i = 0; i < nof_fixes; i++) {
                    Integer displacement_card_id = result.getData().getExtras().getInt("FIX_" + i + "_CARD", 0);
                    String displacement_card_index = result.getData().getExtras().getString("FIX_" + i + "_CARD_CELL", "");
                    Integer displacement_card_value = (Integer) (Object) result.getData().getParcelableExtra("FIX_" + i + "_VALUE");
                    Bitmap displacement_card_missing_value_raw_bmp = (Bitmap) result.getData().getParcelableExtra("FIX_" + i + "_BMP");
                    Log.d("PlayActivity", "onActivityResult: FIX_CARD=" + displacement_card_id + " FIX_CARD_CELL=" + displacement_card_index + " FIX_VALUE=" + displacement_card_value);
                    openAlert4UnDecidedCells(displacement_card_id, displacement_card_missing_value_raw_bmp, displacement_card_index);
                }
                Integer nof_cards = result.getData().getExtras().getInt("NofCARDS");
                nofCardsRecognized = nof_cards;
                Log.d("PlayActivity", "onActivityResult: NofCARDS=" + nof_cards);
                // The check uses the current size of bingoCards_l. Returning here leaves both
                // lists untouched and also skips the ad logic.
                if (bingoCards_l.size() + nof_cards > MAX_CARDS_IN_DECK) {
                    Toast.makeText(this, getString(R.string.max_cards_in_deck) + " " + MAX_CARDS_IN_DECK + "\n" + getString(R.string.renew_subscirption) + "\n" + getString(R.string.contact_support), Toast.LENGTH_LONG).show();
                    return;
                }

                // bingoCards_l is emptied here and rebuilt later from the deduplicated struct
                // list, so the two lists line up again.
                rawBingoCardsStruct_l.clear();
                bingoCards_l.clear();
                String ACTIVE_DECK_ID = getActiveDeckID();
                for (int i = 0; i < nof_cards; i++) {
                    ArrayList<String> bingo = ((Bundle) result.getData().getExtras()).getStringArrayList("BingoCard" + i);
                    boolean partial_cell = false;
                    // A cell whose split on "X" yields two or more parts marks the card partial;
                    // for example "12X7" becomes ["12","7"].
                    for (int k = 0; k < bingo.size(); k++) {
                        if ((bingo.get(k).split("X")).length >= 2)
                            partial_cell = true;
                    }
                    BingoC new_c = new BingoC(bingo, partial_cell);
                    // New cards are stamped with the active deck id and the title currently shown.
                    new_c.deck_id = ACTIVE_DECK_ID;
                    new_c.deck_title = (deckTileTV.getText()).toString();
                    rawBingoCardsStruct_l.add(new_c);
                    Log.d("PlayActivity", "onActivityResult: bingoCards_l.size= " + bingoCards_l.size());
                }
                // Scanned cards come before the existing ones, so when a scanned card has the same
                // bingo string as a stored card, the scanned copy is the one kept.
                rawBingoCardsStruct_l.addAll(bingoCardsStruct_l);
                Log.d("PlayActivity", "onActivityResult:22 bingoCardsStruct_l.size=" + bingoCardsStruct_l.size());
                bingoCardsStruct_l.clear();
                // Cards are deduplicated by getBingoString and the first one seen wins. For
                // example 3 scanned plus 5 existing with one repeat gives 7. HashMap key order is
                // unspecified, so the list order can change.
                Map bingoCardReductionMap = new HashMap<String, BingoC>();
                for (int i = 0; i < rawBingoCardsStruct_l.size(); i++) {
                    if (!bingoCardReductionMap.containsKey(((BingoC) rawBingoCardsStruct_l.get(i)).getBingoString())) {
                        Log.d("PlayActivity", "onActivityResult: " + ((BingoC) rawBingoCardsStruct_l.get(i)).getBingoString());
                        bingoCardReductionMap.put(((BingoC) rawBingoCardsStruct_l.get(i)).getBingoString(), rawBingoCardsStruct_l.get(i));
                    }
                }
                for (Object k : bingoCardReductionMap.keySet()) {
                    bingoCardsStruct_l.add(bingoCardReductionMap.get(k));
                }
                Log.d("PlayActivity", "onActivityResult:bingoCardReductionMap --> bingoCardsStruct_l.size=" + bingoCardsStruct_l.size());
                for (int i = 0; i < bingoCardsStruct_l.size(); i++) {
                    Log.d("PlayActivity", "bing90 onActivityResult: #" + i + " " + ((BingoC) bingoCardsStruct_l.get(i)).getBingoCard_l().toString());
                }
                // Runs on the deduplicated list before the matrix list is rebuilt from it.
                mergeBingoCards();

                if (demoCardsEn) {
                    demo_cards(false);
                }

                for (int i = 0; i < bingoCardsStruct_l.size(); i++) {
                    bingoCards_l.add(((BingoC) bingoCardsStruct_l.get(i)).getBingoMatrixArrCard());
                }
// CORRECTION DIALOG "DROP OUT" MECHANISM 
                for (int i = 0; i < bingoCardsStruct_l.size(); i++) {
                    // Cards are walked in order, and each card with nothing to fix is inserted and
                    // the counters are rewritten. The first card needing fixes stops the walk: if
                    // it has 25 cells (75-ball) or 27 cells (90-ball) the correction dialog opens
                    // for it. With clean A, faulty B and clean C, A is inserted, B opens the
                    // dialog and C is not reached.
                    if (((BingoC) bingoCardsStruct_l.get(i)).getCellIndexes2Fix().size() <= 0) {
                        Log.d("PlayActivity", "onActivityResult:   mBingoViewModel.insert uid=" + ((BingoC) bingoCardsStruct_l.get(i)).getBingoInDBformat(game_id).uid);
                        Log.d("PlayActivity", "1onClick getBingoInDBformat: bingoCardsStruct_l.get(i).getBingoInDBformat(game_id)=" + ((BingoC) bingoCardsStruct_l.get(i)).getBingoInDBformat(game_id).getCells());
                        Log.d("PlayActivity", "onActivityResult: uid= " + ((BingoC) bingoCardsStruct_l.get(i)).getBingoInDBformat(game_id).uid);
                        mBingoViewModel.insert(((BingoC) bingoCardsStruct_l.get(i)).getBingoInDBformat(game_id));
                        Log.d("PlayActivity", "onActivityResult:  AFter insert +bingoCardsStruct_l.size()=" + bingoCardsStruct_l.size());
                        // The count stored is the size of the whole list, including cards not yet
                        // inserted.
                        editor.putInt("NUM_OF_BINGO_CARD_IN_DECK" + ACTIVE_DECK_ID, bingoCardsStruct_l.size());
                        // The deck's game type always comes from the first card in the list: 75
                        // for 75-ball cards, otherwise 90.
                        editor.putInt("DECK_GAME_TYPE" + ACTIVE_DECK_ID, ((BingoC) bingoCardsStruct_l.get(0)).numOfBalls == BingoC.BingoBalls.BALLS_75 ? 75 : 90);
                        editor.apply();
                        continue;
                    } else if (((BingoC) bingoCardsStruct_l.get(i)).getBingoCard_l().size() == (((BingoC) bingoCardsStruct_l.get(i)).numOfBalls == BingoC.BingoBalls.BALLS_75 ? 25 : 27)) {
                        bingo_with_errors_exists = true;
                        openCellCorrectionDialog((BingoC) bingoCardsStruct_l.get(i), i);
                    }
                    break;

                }
                Log.d("PlayActivity", "222 onActivityResult: " + bingoCardsStruct_l.size());
                if (bingoCardsStruct_l != null)
                    showSnackBarMsg("Added " + nofCardsRecognized + " Cards");
                if (mCardListAdapter != null) mCardListAdapter.updateBingo_l(bingoCardsStruct_l);
                Log.d("PlayActivity", "onActivityResult:  AFter mCardListAdapter/updateBingo_l +bingoCardsStruct_l.size()=" + bingoCardsStruct_l.size());

                // Cards added mid-game set CARD_CHANGED_DURING_GAME and log an event with the
                // deck's game type.
                if (AreWeDuringAGame()) {
                    editor.putBoolean("CARD_CHANGED_DURING_GAME", true);
                    editor.apply();
                    addLog2FireBase("", "ERROR: ADD SCAN DURING GAME " + perf.getInt("DECK_GAME_TYPE" + ACTIVE_DECK_ID, 0));
                }
                if (mCardListAdapter != null) mCardListAdapter.notifyDataSetChanged();
                if (bingoCardsStruct_l.size() != 0) {
                    assert bingoCardsStruct_l != null;
                    // The history list records the deck id and title of the first card.
                    mCardHistoryAdapter.insertDeckTitle(((BingoC) bingoCardsStruct_l.get(0)).deck_id, ((BingoC) bingoCardsStruct_l.get(0)).deck_title);
                    mCardHistoryAdapter.notifyDataSetChanged();
                }
            }
            // The ad path runs only when no correction dialog opened and the premium flag is off.
            // The counter advances when the ad is shown or when the remote flag disables ads, but
            // not when the ad has not loaded, so the next scan stays eligible.
            if (!bingo_with_errors_exists && !boughtPremuim) {
                if (videoAdsCntAfterScann % 2 == 0 || expectedCards > 3) {

                    if (mFirebaseRemoteConfig.getBoolean("ADS_AFTER_SCAN_EN")) {
                        if (mInterstitialAd != null) {
                            videoAdsCntAfterScann++;
                            mInterstitialAd.show(PlayActivity.this);
                        } else {
                            Log.d("TAG", "The interstitial ad wasn't ready yet.");
                        }
                    } else videoAdsCntAfterScann++;
                }
            }
        }

    }

}
