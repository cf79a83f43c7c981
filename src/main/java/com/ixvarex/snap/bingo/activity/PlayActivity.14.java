/*
 * Manages the bingo decks on the play screen. It generates random 75-ball cards or 90-ball tickets
 * into the active deck, rebuilds the per-number lookup tables from a list of cards, imports a deck
 * packed into one fixed-width string, and shows the dialogs around these actions. The shared state
 * is in SharedPreferences: GAME_TYPE, ACTIVE_DECK_ID, and per-deck keys suffixed with the deck id.
 * Cards are kept in two parallel synchronized lists and the static number tables. Cards are saved
 * through mBingoViewModel before the list adapters and bottom navigation are refreshed.
 */
package com.ixvarex.snap.bingo.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.UUID;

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
     * Static, so its contents are shared by every instance of the activity; updateAllCellsInGame
     * empties it on each rebuild.
     */
    public static ArrayList allCellsInGame = new ArrayList<>();
    @BindView(R.id.navigation)
    BottomNavigationView navigation;
    @BindView(R.id.arrowIV)
    ImageView arrowIV;
    @BindView(R.id.scanHelpCV)
    CardView scanHelpCV;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.shareCardsLL)
    LinearLayout shareCardsLL;
    @BindView(R.id.addCardsFab)
    FloatingActionButton addCardsFab;
    SharedPreferences perf;
    SharedPreferences.Editor editor;
    public BingoViewModel mBingoViewModel;
    BingoCardsListAdapter mCardListAdapter;
    CardHistoryAdapter mCardHistoryAdapter;
    /**
     * Imports are refused once the history adapter holds this many decks and boughtPremuim is
     * false.
     */
    static public int MAX_FREE_DECK = 6;
    /**
     * After generation, the add-card buttons are hidden once bingoCards_l reaches this size.
     */
    static public int MAX_CARDS_IN_DECK = 200;
    /**
     * Index n-1 counts how many cards contain number n; its length is 75 or 90, depending on the
     * game type.
     */
    public static Integer[] allNumbersInGame;
    private FirebaseAnalytics mFirebaseAnalytics;
    private boolean boughtPremuim = false;
    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity reaches STARTED.
     */
    ActivityResultLauncher mPremiumOfferForResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> _lambda$new$0(result));
    /**
     * Holds one matrix per card, in the same order as bingoCardsStruct_l, so index i in both lists
     * refers to the same card.
     */
    List bingoCards_l = Collections.synchronizedList(new ArrayList<>());
    List<BingoC> bingoCardsStruct_l = Collections.synchronizedList(new ArrayList<BingoC>());
    String game_id="";
    /**
     * Launched when the 90-ball option is clicked, to open CardDetectorActivity.
     */
    private ActivityResultLauncher detector90BallsLauncher;

    /**
     * Builds numOfCards new cards for the active deck using the saved game type, persists them,
     * and refreshes the cards list. The deck's history entry, share bar and bottom navigation tab
     * are updated to match.
     */
    void generateRanomNumbers(AlertDialog dialog, Integer numOfCards, String deck_title) {
        dialog.dismiss();
        String activeDeckID = getActiveDeckID();
        // Enum valueOf throws IllegalArgumentException if the stored string is not exactly
        // BALLS_75 or BALLS_90.
        BingoC.BingoBalls gameType = BingoC.BingoBalls.valueOf(perf.getString("GAME_TYPE", getDefaultGameTypeByCountry()));
        // Each deck remembers its own ball count under its own key, separately from the global
        // GAME_TYPE choice.
        editor.putInt("DECK_GAME_TYPE" + activeDeckID, gameType == BingoC.BingoBalls.BALLS_75 ? 75 : 90);
        editor.apply();
        addLog2FireBase("", "GEN " + (gameType == BingoC.BingoBalls.BALLS_75 ? "75" : "90B"));

        List cards2Insert_l = new ArrayList<>();
        for (int i_card = 0; i_card < numOfCards; i_card++) {
            // 75-ball mode adds exactly one card per loop pass, so no trimming is needed
            // afterwards.
            if (gameType == BingoC.BingoBalls.BALLS_75) {
                BingoC card = new BingoC(gameType);
                card.deck_id = activeDeckID;
                card.deck_title = deck_title;
                bingoCardsStruct_l.add(card);
                bingoCards_l.add(card.getBingoMatrixArrCard());
                card.getBingoInDBformat(game_id);
                cards2Insert_l.add(card.getBingoInDBformat(""));
            }
            if (gameType == BingoC.BingoBalls.BALLS_90) {
                // One 90-ball board gives 6 tickets, so a new board is made every 6th ticket
                List board_l = new ArrayList<>();
                int boardIndex = i_card % 6;
                if (boardIndex == 0) {
                    board_l = BingoC.getBingo90CardsFromBoard(new BingoC(BingoC.BingoBalls.BALLS_90).getBoard6x3x9());
                }
                Log.d("PlayActivity", "generateRanomNumbers: i%6=" + boardIndex);
                bingoCardsStruct_l.addAll(board_l);
                for (int i_ticket = 0; i_ticket < board_l.size(); i_ticket++) {
                    BingoC ticket = (BingoC) board_l.get(i_ticket);
                    ticket.deck_id = activeDeckID;
                    ticket.deck_title = deck_title;
                    cards2Insert_l.add(ticket.getBingoInDBformat(""));
                    bingoCards_l.add(ticket.getBingoMatrixArrCard());
                }
            }
        }
        // Whole boards were generated, drop the tickets beyond the requested number
        if (gameType == BingoC.BingoBalls.BALLS_90) {
            // For example, numOfCards=8 makes boards on passes 0 and 6, giving 12 tickets in
            // cards2Insert_l, and each list is cut back from index 8.
            bingoCardsStruct_l.subList(numOfCards, bingoCardsStruct_l.size()).clear();
            cards2Insert_l.subList(numOfCards, cards2Insert_l.size()).clear();
            bingoCards_l.subList(numOfCards, bingoCards_l.size()).clear();
        }
        // Saving happens before the adapter refresh; the in-memory lists are what the adapter
        // shows right away.
        mBingoViewModel.insertCards(cards2Insert_l);
        Log.d("PlayActivity", "func_path: setListner4ManualAddCards-> setbingoCardsListRV ****");
        mCardListAdapter.updateBingo_l(bingoCardsStruct_l);
        // The stored count is the full size of bingoCardsStruct_l, not just the number of cards
        // created in this call.
        editor.putInt("NUM_OF_BINGO_CARD_IN_DECK" + activeDeckID, bingoCardsStruct_l.size());
        editor.apply();
        mCardListAdapter.notifyDataSetChanged();
        shareCardsLL.setVisibility(View.VISIBLE);
        arrowIV.setVisibility(View.GONE);
        scanHelpCV.setVisibility(View.GONE);
        if (bingoCards_l.size() >= MAX_CARDS_IN_DECK) {
            fab.hide();
            addCardsFab.hide();
        }
        // Registers or refreshes the deck's entry in the history list under the given title.
        mCardHistoryAdapter.insertDeckTitle(activeDeckID, deck_title);
        navigation.setSelectedItemId(R.id.navigation_bingo_cards);
        // Called after the new cards are in place, so the pattern check sees the deck's current
        // game type.
        checkIfNeed2ChangePatternByGameType();
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Rebuilds allNumbersInGame and num2CardsTable from the given cards. It also numbers the cards
     * by position and gives a default title to any card without one.
     */
    public void updateAllCellsInGame(List<BingoC> arrL) {

        allCellsInGame.clear();
        num2CardsTable.clear();
        List cards2Update_l = new ArrayList<>();
        // The array size comes from the first card's type. With an empty list it falls back to the
        // saved GAME_TYPE, so the array always exists after this call.
        if (arrL.size() != 0)
            allNumbersInGame = arrL.get(0).numOfBalls == BingoC.BingoBalls.BALLS_75 ? new Integer[75] : new Integer[90];
        else
            allNumbersInGame = BingoC.BingoBalls.valueOf(perf.getString("GAME_TYPE", getDefaultGameTypeByCountry())) == BingoC.BingoBalls.BALLS_75 ? new Integer[75] : new Integer[90];

        // set up all 0's
        for (int i_usr_panel = 0; i_usr_panel < allNumbersInGame.length; i_usr_panel++) {
            // A new Integer[] holds nulls, so each slot must be set to 0 before the increments
            // below can unbox it.
            allNumbersInGame[i_usr_panel] = 0;
        }
        if (arrL.size() != 0) {
            for (int i_card = 0; i_card < arrL.size(); i_card++) {
                BingoC card = arrL.get(i_card);
                // index always equals the card's position in arrL, so it is reassigned on every
                // rebuild.
                card.index = i_card;
                if (card.card_title == null) {
                    // For example, the third untitled card gets the BINGO_CARD string (75 balls)
                    // or the BINGO_TICKET string (90 balls) followed by " 3". The card is then
                    // queued so the title is saved.
                    card.card_title = getString(card.numOfBalls == BingoC.BingoBalls.BALLS_75 ? R.string.BINGO_CARD : R.string.BINGO_TICKET) + " " + (i_card + 1);
                    cards2Update_l.add(card.getBingoInDBformat(""));
                }
                // A deck mixing 75 and 90 ball cards is deleted as soon as the first mismatch is
                // met. The method then returns, so the tables stay partly filled and the queued
                // title updates are not saved.
                if (card.numOfBalls != arrL.get(0).numOfBalls) {
                    Toast.makeText(this, R.string.no_suuport_for_2types_of_games_indeck, Toast.LENGTH_SHORT).show();
                    String deckID2del = arrL.get(i_card).deck_id;
                    int index2Del = mCardHistoryAdapter.deck_id_l.indexOf(deckID2del);
                    deleteDeck(deckID2del, index2Del);
                    return;
                } else {
                    int numberOfBalls = card.numOfBalls == BingoC.BingoBalls.BALLS_75 ? 75 : 90;
                    List<Integer> arr_tmp = arrL.get(i_card).getBingoCardInt_l();
                    for (int i_cell = 0; i_cell < arr_tmp.size(); i_cell++) {
                        Integer cell = arr_tmp.get(i_cell);
                        // Zero cells are skipped, and values above the ball count are ignored, so
                        // every index into allNumbersInGame stays in range.
                        if (cell != 0 && cell <= numberOfBalls) {
                            // For example, cell 17 raises allNumbersInGame[16] by one and appends
                            // the card to the list stored under key 17.
                            allNumbersInGame[cell - 1] = allNumbersInGame[cell - 1] + 1;
                            List<BingoC> valueArr_l = (List<BingoC>) num2CardsTable.get(cell);
                            if (valueArr_l == null)
                                valueArr_l = new ArrayList<>();

                            // A card is appended once per matching cell, so a number appearing
                            // twice on one card lists that card twice.
                            valueArr_l.add(card);
                            num2CardsTable.put(cell, valueArr_l);
                        }
                    }
                }

            }
            if(cards2Update_l.size() != 0){
                mBingoViewModel.updateCards(cards2Update_l);
            }
        }

    }

    /**
     * Maps each number to the list of cards containing it; updateAllCellsInGame clears and refills
     * it.
     */
    Map num2CardsTable = new Hashtable<>();

    /**
     * Shows a confirmation after a shared link was added. With isDeck false, the title and
     * subtitle are switched to the pattern texts, while objName is shown in both cases.
     */
    void DeckShareDoneDialog(Boolean isDeck,String objName){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Get the layout inflater
        LayoutInflater inflater = this.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_link_share_done, null);
        builder.setView(view);
        if(!isDeck) {
            TextView titleTV = (TextView)view.findViewById(R.id.bingoCardTitleTV);
            TextView deckno = (TextView)view.findViewById(R.id.deckNumberTV);
            titleTV.setText(R.string.PatternShare);
            deckno.setText(R.string.u_added_new_pattern_from_link);
        }
        TextView objNameTV = (TextView) view.findViewById(R.id.objectNameTV);
        objNameTV.setText(objName);
        ImageButton gotIB = (ImageButton) view.findViewById(R.id.gotBingoIB);
        AlertDialog dialog = builder.create();



        gotIB.setOnClickListener(view1 -> dialog.dismiss());

        // Showing a dialog on a finishing activity can throw WindowManager.BadTokenException, so
        // the dialog is only shown while the activity is alive.
        if(!PlayActivity.this.isFinishing())
        {
            dialog.show();
        }
    }


    private static void _lambda$openAddGroupGameCards$61(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
    /**
     * Cuts str into fixed-width chunks, builds one card per chunk, and applies the given title
     * prefix and colors to each card. Unless the premium or deck-count limits stop it, the cards
     * are saved as a new deck.
     */
    void ExtractDeckFromCompression(
            String str,
            String deckTitle,
            String cardTitlePrefix,
            int markColor,
            int unMarkColor,
            int bgColor
    ) {
        List<BingoC> receivedBingo_l = new ArrayList<>();
        // The id is the first 8 characters of a random UUID followed by "C", such as "1a2b3c4dC".
        String newDeckId = UUID.randomUUID().toString().substring(0, 8) + "C";
        int i;
        // Chunk width tells the format. For example, a 75-character string splits into three
        // 25-character cards, titled with the prefix and " 1" to " 3".
        if(str.length() % 27 == 0) {
            // i is advanced inside substring, so the title gets the 1-based card number
            for (i = 0; i < str.length() / 27; ) {
                String bingoCardStr = str.substring(i*27, ++i * 27);
                BingoC bc = new BingoC(bingoCardStr);
                bc.deck_title = deckTitle;
                bc.card_title = cardTitlePrefix + " "  + i;
                bc.markColor = markColor;
                bc.unMarkColor = unMarkColor;
                bc.bgColor = bgColor;
                receivedBingo_l.add(bc);
            }
        }
        if (str.length() % 25 == 0) {
            for (i = 0; i < str.length() / 25; ) {
                String bingoCardStr = str.substring(i*25, ++i * 25);
                BingoC bc = new BingoC(bingoCardStr);
                bc.deck_id = newDeckId;
                bc.deck_title = deckTitle;
                bc.card_title = cardTitlePrefix + " "  + i;
                bc.markColor = markColor;
                bc.unMarkColor = unMarkColor;
                bc.bgColor = bgColor;
                receivedBingo_l.add(bc);
            }
        }
        // When neither width divides the length, an alert is shown and receivedBingo_l stays
        // empty. The method then returns at the empty-list check after the insert.
        if(str.length() % 27 != 0 &&  str.length() % 25 != 0){
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("❤️\uD83D\uDE22❤️");
            alertDialog.setMessage(getString(R.string.link_is_incomplete));
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.OK),
                    (dialogInterface, i1) -> {
                        if(dialogInterface != null) {
                            dialogInterface.dismiss();
                        }
                    });
            alertDialog.show();
            Toast.makeText(this, "", Toast.LENGTH_LONG).show();
        }


        List cards2Insert_l = new ArrayList<>();
        // loop on receivedBingo_l and extract
        Log.d("PlayActivity", "extractDeckLinkShare: receivedBingo_l="+receivedBingo_l.size());
        for(int i_h=0;i_h <receivedBingo_l.size();i_h++){
            cards2Insert_l.add(receivedBingo_l.get(i_h).getBingoInDBformat(""));
        }
        // More than 150 received cards without premium opens the premium offer and stops, and
        // nothing from the link is saved.
        if(cards2Insert_l.size() > 150 && !boughtPremuim) {
            Toast.makeText(this, getString(R.string.error_premium)+"150cards", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(this, PremiumOfferActivity.class);
            intent.putExtra("userWant", PremiumOfferActivity.premiumTypes.LINK.name());
            mPremiumOfferForResult.launch(intent);
            return;
        }

        if(mCardHistoryAdapter.deck_id_l.size() >= MAX_FREE_DECK && !boughtPremuim){
            Toast.makeText(this,getString(R.string.err_max_free_decks_is) +" "+ MAX_FREE_DECK, Toast.LENGTH_LONG  ).show();
            return;
        }
        // Storage happens only after both limit checks pass.
        mBingoViewModel.insertCards(cards2Insert_l);
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if(receivedBingo_l.size() == 0)
            return;
        // Observes the stored cards of the received deck to update its history entry once they are
        // readable.
        LiveData<List<CardC>> all_bingo_l = mBingoViewModel.getCardsOfDeckId(receivedBingo_l.get(0).deck_id);
        all_bingo_l.observe(this, new Observer<List<CardC>>() {
            @Override
            public void onChanged(List<CardC> allCardsFromDB) {

                int deckNumber = allCardsFromDB.size();
                Log.d("PlayActivity", "onChanged:getCardsOfDeckId "+deckNumber);
                // Writes the deck's game-type preference from the number of cards returned for the
                // deck.
                editor.putInt("DECK_GAME_TYPE"+allCardsFromDB.get(0).deck_id, (allCardsFromDB.size() == 25 ? 75 : 90));
                editor.apply();
                mCardHistoryAdapter.insertDeckTitle(allCardsFromDB.get(0).deck_id,allCardsFromDB.get(0).deck_title);
                mCardHistoryAdapter.notifyDataSetChanged();
                // When no deck is active yet, the received deck is selected through setDeck.
                if (perf.getString("ACTIVE_DECK_ID", "").equals("")) {
                    // Set default deck
                    if (bingoCardsStruct_l != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "CARDS=" + String.valueOf(bingoCardsStruct_l.size()));
                        mFirebaseAnalytics.logEvent("ExtractDeckFromCompression", bundle);
                    }
                    setDeck(allCardsFromDB.get(0).deck_id, allCardsFromDB.get(0).deck_title, false);
                }
                // Removing the observer inside onChanged makes this a one-shot callback, so later
                // changes to the deck do not re-run it.
                all_bingo_l.removeObserver(this);
            }

        });

        editor.putInt("NUM_OF_BINGO_CARD_IN_DECK"+receivedBingo_l.get(0).deck_id, receivedBingo_l.size());
        // An existing active deck is left unchanged; only a missing one is replaced by the
        // received deck.
        if (perf.getString("ACTIVE_DECK_ID", "").isEmpty()) {
            editor.putString("ACTIVE_DECK_ID", receivedBingo_l.get(0).deck_id);
        }
        editor.apply();
        scanHelpCV.setVisibility(View.GONE);
        arrowIV.setVisibility(View.GONE);

    }
    /**
     * Opens the dialog for picking a game type and one of nine card counts. Each count card is
     * wired through setListner4ExpCards with the values 1 to 9.
     */
    void openAlert4ChooseExpectedCards() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_select_nof_cards, null);
        builder.setView(view);

        RadioGroup gameTypeRG = view.findViewById(R.id.gameTypeRG);
        RadioButton bingo75RB = view.findViewById(R.id.bingo75RB);
        RadioButton bingo90RB = view.findViewById(R.id.bingo90RB);

        // set the previous choice
        BingoC.BingoBalls bb = BingoC.BingoBalls.valueOf(perf.getString("GAME_TYPE", getDefaultGameTypeByCountry()));
        if(bb == BingoC.BingoBalls.BALLS_75)
            bingo75RB.setChecked(true);
        if(bb == BingoC.BingoBalls.BALLS_90)
            bingo90RB.setChecked(true);


        // The choice is saved as soon as a button is clicked, before any card count is picked.
        bingo75RB.setOnClickListener(view1 -> {
            editor.putString("GAME_TYPE", BingoC.BingoBalls.BALLS_75.name());
            editor.apply();
        });
        // Picking 90 balls both saves the type and immediately launches CardDetectorActivity.
        bingo90RB.setOnClickListener(view1 -> {
            editor.putString("GAME_TYPE", BingoC.BingoBalls.BALLS_90.name());
            editor.apply();
            Intent intent = new Intent(this, CardDetectorActivity.class);
            detector90BallsLauncher.launch(intent);
        });

        CardView exp1CardCV =view.findViewById(R.id.exp1CardCV);
        CardView exp2CardCV =view.findViewById(R.id.exp2CardCV);
        CardView exp3CardCV =view.findViewById(R.id.exp3CardCV);
        CardView exp4CardCV =view.findViewById(R.id.exp4CardCV);
        CardView exp5CardCV =view.findViewById(R.id.exp5CardCV);
        CardView exp6CardCV =view.findViewById(R.id.exp6CardCV);
        CardView exp7CardCV =view.findViewById(R.id.exp7CardCV);
        CardView exp8CardCV =view.findViewById(R.id.exp8CardCV);
        CardView exp9CardCV =view.findViewById(R.id.exp9CardCV);

        AlertDialog dialog = builder.create();

        setListner4ExpCards(dialog,exp1CardCV,1);
        setListner4ExpCards(dialog,exp2CardCV,2);
        setListner4ExpCards(dialog,exp3CardCV,3);
        setListner4ExpCards(dialog,exp4CardCV,4);
        setListner4ExpCards(dialog,exp5CardCV,5);
        setListner4ExpCards(dialog,exp6CardCV,6);
        setListner4ExpCards(dialog,exp7CardCV,7);
        setListner4ExpCards(dialog,exp8CardCV,8);
        setListner4ExpCards(dialog,exp9CardCV,9);

        dialog.show();
    }
    /**
     * Shows the cropped image of one cell, with the board column string in the title, and a single
     * OK button that closes it. A null bitmap is logged and leaves the image view empty.
     */
    void openAlert4UnDecidedCells(Integer cellIndex, Bitmap crop_bitmap, String boardColumnStr) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater inflater = this.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_show_crop, null);
        builder.setView(view);
        builder.setTitle("Cell B- "+boardColumnStr);
        builder.setCancelable(true);

        ImageView croppedIV = view.findViewById(R.id.croppedIV);
        if (crop_bitmap != null) {
            croppedIV.setImageBitmap(crop_bitmap);
        } else {
            Log.e("PlayActivity", "openPersonalizedDialog: bmp=NULL");
        }

        builder.setPositiveButton(getString(R.string.OK),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
        // The shown dialog is passed to add2ActivityDialogList after show().
        add2ActivityDialogList(dialog);
    }

}
