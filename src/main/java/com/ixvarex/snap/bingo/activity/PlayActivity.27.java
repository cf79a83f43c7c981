/*
 * Runs the bingo play screen's deck and card maintenance: a lucky-daub settings dialog, deck
 * deletion, a confirmed single-card delete, and the premium check. Per-deck settings live in
 * SharedPreferences under keys made of a base name plus the deck id, and they are written through
 * the shared `editor`. Deleting a deck or card keeps several things in step: the static pattern
 * list, the in-memory card lists, the list adapter and the database view model. The premium check
 * reads subscriptions from the application's billing repository, or a locally stored flag when
 * that is not loaded yet. From the result it sets the deck card cap and the ad banner.
 */
package com.ixvarex.snap.bingo.activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sample.android.classytaxijava.Constants;
import com.sample.android.classytaxijava.SubApp;
import com.sample.android.classytaxijava.billing.BillingUtilities;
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
import com.ixvarex.snap.bingo.libs.SecureStorage;
import com.ixvarex.snap.bingo.model.BingoC;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Semaphore;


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

    /**
     * Card cap per deck. `MAX_CARDS_IN_DECK` is static and mutable: allowSimpleActionMyServer
     * raises it to 2000 when premium and puts it back to this default otherwise, so every instance
     * sees the latest value.
     */
    public static int MAX_CARDS_IN_DECK_DEFAULT = 200;
    public static int MAX_CARDS_IN_DECK = MAX_CARDS_IN_DECK_DEFAULT;
    public BingoViewModel mBingoViewModel;
    @BindView(R.id.deckTitleTV)
    TextView deckTileTV;
    @BindView(R.id.saveDeckTitleIB)
    ImageButton saveDeckTitleIB;
    @BindView(R.id.scanHelpCV)
    CardView scanHelpCV;
    @BindView(R.id.LuckyDaubTV)
    TextView LuckyDaubTV;
    @BindView(R.id.WinnerFilterLL)
    LinearLayout WinnerFilterLL;
    @BindView(R.id.WinnerFilterIB)
    ImageButton WinnerFilterIB;
    @BindView(R.id.LuckyDaubIB)
    ImageButton LuckyDaubIB;
    @BindView(R.id.shareCardsLL)
    LinearLayout shareCardsLL;
    @BindView(R.id.adViewLL)
    LinearLayout adViewLL;
    SharedPreferences perf;
    SharedPreferences.Editor editor;
    CardHistoryAdapter mCardHistoryAdapter;
    BingoCardsListAdapter mCardListAdapter;
    /**
     * Static and raw-typed, so it is shared by all instances. Its elements are cast to PatternC
     * wherever it is read, and after each change the whole list is saved through
     * mPatternViewModel.updatePatterns.
     */
    static List patterns_list = new ArrayList();
    private FirebaseAnalytics mFirebaseAnalytics;
    private PatternViewModel mPatternViewModel;
    private boolean boughtPremuim = false;
    FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Synchronized list of card matrices (`getBingoMatrixArrCard`). It runs beside
     * bingoCardsStruct_l, which holds the BingoC objects, and a card deletion removes the entry
     * from both.
     */
    List bingoCards_l = Collections.synchronizedList(new ArrayList<>());
    List bingoCardsStruct_l = Collections.synchronizedList(new ArrayList<>());
    /**
     * One-shot guard: the expiry-suspected refresh in allowSimpleActionMyServer calls refreshData
     * at most once per activity instance.
     */
    Boolean refreshReqDue2ExpirySuspectEn = true;
    /**
     * Not synchronized. In this code it is only cleared, when the last deck is deleted.
     */
    List rawBingoCardsStruct_l = new ArrayList();




    /**
     * One permit, so only one card-delete confirmation can be open at a time.
     * openDeleteThisCardDialog takes it without blocking and gives it back on its exits.
     */
    Semaphore lockDeleteCard = new Semaphore(1);

    /**
     * Builds and shows the lucky-daub dialog. The slider picks a count from 0 to 24, the switch
     * toggles lucky or unlucky mode, and the check button saves the count and refreshes the
     * toolbar indicator.
     */
    void openLuckyDaubDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_lucky_daubs, null);
        builder.setView(dialogView);

        final TextView luckyDaubsTV = (TextView) dialogView.findViewById(R.id.luckyDaubsTV);
        final TextView luckyDaubsExplainTV = (TextView) dialogView.findViewById(R.id.luckyDaubsExplainTV);
        SeekBar luckyDaubsSB = (SeekBar) dialogView.findViewById(R.id.luckyDaubsSB);
        luckyDaubsSB.setMax(24);

        final String ACTIVE_DECK_ID = getActiveDeckID();
        // Key suffix rule used by every preference in this dialog: when the active deck has
        // UNIQUE_CALLER4DECK_EN set, keys get the deck id appended. For example, deck "abc" reads
        // "LUCK_DAUBS_NUMBER" + "abc"; otherwise every deck shares the plain "LUCK_DAUBS_NUMBER"
        // key. The count defaults to 3.
        final boolean UNIQUE_CALLER4DECK_EN = perf.getBoolean("UNIQUE_CALLER4DECK_EN" + ACTIVE_DECK_ID, false);
        Integer cur_lucky_num = perf.getInt("LUCK_DAUBS_NUMBER" + (UNIQUE_CALLER4DECK_EN ? ACTIVE_DECK_ID : ""), 3);

        luckyDaubsSB.setProgress(cur_lucky_num);
        luckyDaubsTV.setText(cur_lucky_num.toString());
        luckyDaubsExplainTV.setText(R.string.example_for_lucky_number);

        final AlertDialog luckyDaub_dialog = builder.create();

        luckyDaubsSB.setOnSeekBarChangeListener(
            new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Dragging only updates the label and turns the search on. The count itself is
                    // stored only when the check button is pressed, and it is read back from this
                    // label.
                    luckyDaubsTV.setText(Integer.valueOf(progress).toString());
                    editor.putBoolean("LUCKY_DAUBS_SEARCH_EN" +
                            (UNIQUE_CALLER4DECK_EN ? ACTIVE_DECK_ID : ""), true);
                    editor.apply();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            }
        );

        CardView cv_cancel = (CardView) dialogView.findViewById(R.id.luckyDaubsCancelCV);
        cv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (luckyDaub_dialog.isShowing())
                    luckyDaub_dialog.dismiss();
            }
        });

        ImageButton ib_cancel = (ImageButton) dialogView.findViewById(R.id.luckyDaubsCancelIb);
        ib_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel icon turns lucky-daub search off. The cancel card above only closes
                // the dialog and leaves the setting unchanged.
                editor.putBoolean("LUCKY_DAUBS_SEARCH_EN" +
                        (UNIQUE_CALLER4DECK_EN ? ACTIVE_DECK_ID : ""), false);
                editor.apply();
                Toast.makeText(PlayActivity.this, "Lucky daub is disabled", Toast.LENGTH_SHORT).show();
                if (luckyDaub_dialog.isShowing())
                    luckyDaub_dialog.dismiss();
            }
        });

        CardView cv_check = (CardView) dialogView.findViewById(R.id.luckyDaubsCheckCV);

        final Switch luckySwitch = dialogView.findViewById(R.id.luckySwitch);
        // Lucky mode defaults to on when nothing is stored for the key.
        boolean cbox_en =
                perf.getBoolean("LUCKY_MODE_EN" +
                (UNIQUE_CALLER4DECK_EN ? ACTIVE_DECK_ID : ""), true);
        if (cbox_en)
            luckySwitch.setText(R.string.Lucky);
        else
            luckySwitch.setText(R.string.unlucky);
        luckySwitch.setChecked(cbox_en);
        switchColor(luckySwitch, cbox_en);
        luckySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                switchColor((Switch) buttonView, isChecked);
                editor.putBoolean("LUCKY_MODE_EN" +
                        (UNIQUE_CALLER4DECK_EN ? ACTIVE_DECK_ID : ""), isChecked);
                editor.apply();
                if (isChecked) {
                    // Here the label is set from literal strings, while the initial label above
                    // comes from string resources.
                    luckySwitch.setText("Lucky");
                }
                else {
                    luckySwitch.setText("Unlucky");
                }
            }
        });
        ImageButton ib_check = (ImageButton) dialogView.findViewById(R.id.luckyDaubsCheckIb);
        final ImageButton luck_daub_dialogIB = ib_check;
        final AlertDialog luck_daub_dialogA=luckyDaub_dialog;
        // The check card enables search and then triggers the check icon's click handler, so both
        // buttons save the count by the same path.
        cv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putBoolean("LUCKY_DAUBS_SEARCH_EN" +
                        (UNIQUE_CALLER4DECK_EN ? ACTIVE_DECK_ID : ""), true);
                editor.apply();
                luck_daub_dialogIB.performClick();
                if (luck_daub_dialogA.isShowing())
                    luck_daub_dialogA.dismiss();
            }
        });

        ib_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putBoolean("LUCKY_DAUBS_SEARCH_EN" +
                        (UNIQUE_CALLER4DECK_EN ? ACTIVE_DECK_ID : ""), true);
                editor.apply();
                // The label always holds a plain integer, either the stored count or a slider
                // value, so parsing cannot fail here.
                int Hint = Integer.parseInt(luckyDaubsTV.getText().toString());
                Integer i = Hint;
                editor.putInt("LUCK_DAUBS_NUMBER" +
                        (UNIQUE_CALLER4DECK_EN ? ACTIVE_DECK_ID : ""), Hint);
                // commit writes synchronously, so the count is on disk before the indicator
                // updates.
                editor.commit();
                // A count of 0 shows the indicator white with the default label. A count of, for
                // example, 5 turns it green and adds 5 to the lucky-number text.
                if (Hint != 0) {
                    LuckyDaubIB.setColorFilter(Color.GREEN);
                    LuckyDaubTV.setText(getString(R.string.Lucky_num) + i);
                }
                else{
                    LuckyDaubIB.setColorFilter(Color.WHITE);
                    LuckyDaubTV.setText(getString(R.string.lucky_daubs));
                }
                YoYo.with(Techniques.Swing)
                        .duration(2000)
                        .playOn(LuckyDaubIB);
                if (luck_daub_dialogA.isShowing())
                    luck_daub_dialogA.dismiss();
            }
        });

        luckyDaub_dialog.show();
        // The dialog is registered with the activity's dialog list after it is shown.
        this.add2ActivityDialogList(luckyDaub_dialog);
    }


    /**
     * Deletes a deck. It drops the deck from the history adapter and from every pattern, switches
     * away if the deck was active, removes its per-deck preferences and finally deletes it from
     * the database.
     */
    void deleteDeck(String deckID, int deck_indx){
        String currentBingoRVdeckId = getActiveDeckID();
        String currentDeckId = deckID;

        // Guards against a stale index: if deck_indx is past the end of the title list, nothing is
        // deleted and the user sees a toast.
        if (mCardHistoryAdapter.deck_title_l.size() <= deck_indx){
            Toast.makeText(this, "Something went wrong.😱 Close the app and try again...", Toast.LENGTH_SHORT).show();
            return;
        }

        mCardHistoryAdapter.setRemoveIndex(deck_indx);
        mCardHistoryAdapter.notifyDataSetChanged();

        // Every pattern drops this deck, and then the whole list is saved in one call.
        for (int i=0; i<patterns_list.size(); i++){
            ((PatternC)patterns_list.get(i)).deleteDeckFromPattern(deckID);
        }
        mPatternViewModel.updatePatterns(patterns_list);

        Log.d("PlayActivity", "onClick: currentBingoRVdeckId=" + currentBingoRVdeckId + " ** currentDeckId=" + currentDeckId);
        // String.matches treats currentDeckId as a regular expression. Only deleting the deck
        // shown in the card list changes the displayed deck.
        if (currentBingoRVdeckId.matches(currentDeckId)){
            // If the adapter still lists decks, the first one becomes active. Otherwise the active
            // id is set to empty and the lists, title and adapter are emptied.
            if (mCardHistoryAdapter.deck_id_l.size() != 0){
                if (bingoCardsStruct_l != null) {
                    Bundle params = new Bundle();
                    params.putString(FirebaseAnalytics.Param.ITEM_NAME, "CARDS=" + String.valueOf(bingoCardsStruct_l.size()));
                    mFirebaseAnalytics.logEvent("deleteDeck", params);
                }

                setDeck((String) mCardHistoryAdapter.deck_id_l.get(0), (String) mCardHistoryAdapter.deck_title_l.get(0),false);
            }
            else {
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
            }

        }

        //delete all settings related to this deck
        editor.remove("UNIQUE_CALLER4DECK_EN" +            deckID            );
        // All removals use the deck-suffixed key. The unsuffixed shared keys, used by decks
        // without UNIQUE_CALLER4DECK_EN, are left in place.
        editor.remove("PRESSED_NUM" +deckID);
        editor.remove("HISTORY_CALLED_NUM_1" +             deckID            );
        editor.remove("HISTORY_CALLED_NUM_2" +             deckID            );
        editor.remove("HISTORY_CALLED_NUM_3" +             deckID            );
        editor.remove("USED_BINGO_CARDS_CNT" +             deckID            );
        editor.remove("WINNER_BINGO_CARD_INDEXES" +        deckID            );
        editor.remove("SHOW_ONLY_WINNERS_EN" +             deckID            );
        editor.remove("NUM_OF_BINGO_CARD_IN_DECK" +        deckID            );
        editor.remove("LUCKY_DAUBS_SEARCH_EN" +            deckID            );
        editor.remove("LUCK_DAUBS_NUMBER" +                deckID            );
        editor.remove("DECK_GAME_TYPE" +                   deckID            );
        editor.remove("BG_COLOR" +                         deckID            );
        editor.remove("BG_COLOR2" +                        deckID            );
        editor.remove("MARK_COLOR" +                       deckID            );
        editor.remove("UN_MARK_COLOR" +                    deckID            );
        editor.remove("WINNER_BINGO_LUCKY_DAUBS_INDEX" +   deckID            );
        editor.apply();


        // The database delete runs last, after the UI and preferences have been updated.
        mBingoViewModel.deleteDeck(deckID);
    }


    /**
     * Returns null if another delete dialog holds the permit. It returns an unshown empty dialog
     * if the card is no longer at current_indx. Otherwise it shows a yes/no confirmation that
     * removes the card everywhere.
     */
    AlertDialog openDeleteThisCardDialog(final BingoC bingo, final int current_indx) {

        if (lockDeleteCard.tryAcquire()) {
            Log.d("PlayActivity", "openDeleteThisCardDialog: enter ---> LOCKING");
        } else {
            Log.d("PlayActivity", "openDeleteThisCardDialog: LOCKED");
            return null;
        }

        // Stale-position check. For example, if the card shifted from index 4 to 3 after an
        // earlier delete, indexOf gives 3 ≠ 4, so the permit is released and nothing is shown.
        if (bingoCardsStruct_l.indexOf(bingo) != current_indx){
            lockDeleteCard.release();
            AlertDialog.Builder builder = new AlertDialog.Builder(PlayActivity.this);
            return builder.create();
        }

        if (getCurrentFocus()!=null){
        //These lines will hide keyboard in case the user pressed X (delete this card) button
        //in case the number keyboard
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getCurrentFocus().getWindowToken() != null)
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }



        AlertDialog.Builder builder = new AlertDialog.Builder(PlayActivity.this);
        builder.setTitle(R.string.remove_card);
        builder.setMessage(R.string.do_u_want_to_remove_card);

        builder.setPositiveButton(getString(R.string.YES), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The card is checked again when YES is pressed, by comparing the deck-card id
                // strings, because the list may have changed while the dialog was open.
                boolean found_del_card = false;
                for (int i = 0; i < bingoCardsStruct_l.size(); i++) {
                    BingoC currentBingoC = (BingoC) bingoCardsStruct_l.get(i);
                    if (currentBingoC.getDeckIdCardId().matches(bingo.getDeckIdCardId())) {
                        found_del_card = true;
                    }
                }
                if (found_del_card) {
                    //remove card from pattern
                    for (int i = 0; i<patterns_list.size(); i++){
                        ((PatternC) patterns_list.get(i)).removeCardFromWonPattern(bingo, true);
                    }
                    mPatternViewModel.updatePatterns(patterns_list);

                    // Instead of being adjusted, the stored winner indexes, lucky-daub winner
                    // indexes and the winners-only filter are all reset for the active deck, and
                    // the filter UI is hidden.
                    editor.putString("WINNER_BINGO_CARD_INDEXES" + getActiveDeckID(), "");
                    editor.putBoolean("SHOW_ONLY_WINNERS_EN" + getActiveDeckID(), false);
                    WinnerFilterIB.setTag(null);
                    WinnerFilterIB.setColorFilter(Color.WHITE);
                    mCardListAdapter.winners_indexes.clear();
                    editor.putString("WINNER_BINGO_LUCKY_DAUBS_INDEX" + getActiveDeckID(), "");
                    editor.apply();

                    WinnerFilterLL.setVisibility(View.GONE);
                    mCardListAdapter.show_only_winners_en = false;
                    //delete card from DB
                    bingoCards_l.remove(bingo.getBingoMatrixArrCard());
                    // The BingoC is removed from the struct list, and the database is given the
                    // card in its DB format.
                    bingoCardsStruct_l.remove(bingo);
                    mBingoViewModel.deleteCard(bingo.getBingoInDBformat(""));


                    // The adapter returns the removed row's position, or -1 if the card was not in
                    // its list. Only a real position triggers the row-removal animation.
                    int pos = mCardListAdapter.deleteBingoCardIndex(bingo);
                    if (pos != -1) {
                        mCardListAdapter.notifyItemRemoved(pos);
                    }

                    // With no cards left, the share controls are hidden.
                    if (bingoCardsStruct_l.size() == 0) shareCardsLL.setVisibility(View.GONE);
                }

                // Deleting during a game sets CARD_CHANGED_DURING_GAME and logs the deck's game
                // type, which is 0 when none is stored.
                if (AreWeDuringAGame()){
                    editor.putBoolean("CARD_CHANGED_DURING_GAME", true);
                    editor.apply();
                    addLog2FireBase("", "ERROR: DEL DURING GAME " + String.valueOf(perf.getInt("DECK_GAME_TYPE" + getActiveDeckID(), 0 )));
                }

                lockDeleteCard.release();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(getString(R.string.NO), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                lockDeleteCard.release();
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
        // The dismiss listener is attached after show. It releases the permit on every dismissal,
        // including back-press or tapping outside, which neither button handler covers.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                lockDeleteCard.release();
                dialog.dismiss();
            }
        });
        return dialog;

    }


    /**
     * Returns whether the user is premium. It also sets MAX_CARDS_IN_DECK, the ad banner's
     * visibility, the adapter's premiumEn flag and the locally stored premium flag.
     */
    boolean allowSimpleActionMyServer(){

        SubApp app = ((SubApp) getApplication());
        // A null loading value means the billing repository has not reported yet. The stored flag
        // then decides the result and the banner, and the card cap is left unchanged.
        if (app.getRepository().getLoading().getValue() == null){
            // fall back to the locally stored premium state
            Log.d("PlayActivity", "allowSimpleAction: getLoading is null");
            boolean isPremium = SecureStorage.retrieveIsPremium(this);
            if (isPremium){
                adViewLL.setVisibility(View.GONE);
            }
            else
                adViewLL.setVisibility(View.VISIBLE);
            boughtPremuim = isPremium;
            return isPremium;
        }

        List subscriptions = (List) app.getRepository().getSubscriptions().getValue();


        Log.d("PlayActivity", "allowSimpleAction: " + (subscriptions != null ? subscriptions.size() : ""));


        Boolean isPremium = false;
        // Checks each premium SKU and stops at the first that gives premium content. An
        // expiry-suspected subscription can trigger one refreshData per instance.
        for (String sku: Constants.PREMIUM_SKU_LIST){
            if (BillingUtilities.isPremiumContent(BillingUtilities.getSubscriptionForSku(subscriptions, sku))) {
                isPremium = true;
                if (BillingUtilities.shouldRefreshDue2Expiry(BillingUtilities.getSubscriptionForSku(subscriptions, sku)) && refreshReqDue2ExpirySuspectEn) {
                    refreshReqDue2ExpirySuspectEn = false;
                    refreshData();
                }

                break;
            }

        }

        // Premium path: the cap goes to 2000, the flag is stored and ads are hidden. The adapter
        // is refreshed only on the switch from not premium to premium.
        if (isPremium){
            MAX_CARDS_IN_DECK = 2000;
            SecureStorage.storeIsPremium(this, true);
            adViewLL.setVisibility(View.GONE);
            // update the card list only when premium was not set before
            if (boughtPremuim == false && mCardListAdapter != null){
                mCardListAdapter.premiumEn = true;
                mCardListAdapter.notifyDataSetChanged();
            }
            boughtPremuim = true;
            //suspected expiry check
            refreshTimerCheck();
            Log.d("PlayActivity", "allowSimpleActionMyServer: PREMIUM!!!");
            return true;
        }
        else {
            MAX_CARDS_IN_DECK = MAX_CARDS_IN_DECK_DEFAULT;

            // The banner is shown only if the user was not premium before this call and the
            // remote-config flag BANNER_ADS_EN is on.
            if (boughtPremuim == false && mFirebaseRemoteConfig.getBoolean("BANNER_ADS_EN")) {
                adViewLL.setVisibility(View.VISIBLE);
            }
            boughtPremuim = false;
            SecureStorage.storeIsPremium(this, false);
        }

        // Reached only on the non-premium path, because the premium branch returns early.
        if (mCardListAdapter != null) {
            mCardListAdapter.premiumEn = false;
        }

        return false;
    }

    /**
     * Calls refreshData if at least three days have passed since the stored TIMESTAMP.
     */
    void refreshTimerCheck(){
        Calendar calendar = Calendar.getInstance();
        long currentTimeStamp = calendar.getTimeInMillis();

        // A missing TIMESTAMP reads as 0, so the first call always refreshes. The window is
        // 3*24*60*60*1000 = 259,200,000 ms, which still fits in int arithmetic.
        long timestamp = perf.getLong("TIMESTAMP", 0);


        // refresh at most once every three days
        if (((timestamp + (3 * 24 * 60 * 60 * 1000)) < currentTimeStamp))
        {
            // The new timestamp is saved before refreshing, so calls within the next three days
            // skip the refresh.
            editor.putLong("TIMESTAMP", currentTimeStamp);
            editor.apply();

            Log.d("PlayActivity", "refreshTimerCheck: ");

            refreshData();
        }
    }

}
