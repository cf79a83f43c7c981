/*
 * Runs the play screen for scanned bingo cards, holding each card twice in index-aligned
 * synchronized lists (the BingoC objects and their matrices), which feed the card-list adapter and
 * the BingoViewModel. When a scanned card has cells it could not read, openCellCorrectionDialog
 * offers choices for one cell at a time and chains into new dialogs until every card is fixed and
 * stored. Called numbers are kept as a three-slot history in SharedPreferences, keyed per deck
 * when that deck's unique-caller flag is set. Other helpers build per-range number grids, build a
 * share string for a deck, show a game warning and launch the detector for scanning.
 */
package com.ixvarex.snap.bingo.activity;

import android.animation.Animator;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvarex.snap.bingo.Database.PatternC;
import com.ixvarex.snap.bingo.Database.cards.BingoViewModel;
import com.ixvarex.snap.bingo.DetectorActivity;
import com.ixvarex.snap.bingo.R;
import com.ixvarex.snap.bingo.adapter.BingoCardCorrectionAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsList4PatternAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsList4PatternTitleAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsListAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCellOptionsAdapter;
import com.ixvarex.snap.bingo.adapter.BingoNumbersAdapter;
import com.ixvarex.snap.bingo.adapter.CardHistoryAdapter;
import com.ixvarex.snap.bingo.model.BingoC;
import com.ixvarex.snap.bingo.model.BingoC.BingoBalls;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import org.tensorflow.lite.TensorFlowLite;

public class PlayActivity extends BillingWrapActivity implements CardHistoryAdapter.OnCardClickListener, BingoCardsListAdapter.OnCardClickListener, BingoNumbersAdapter.OnNumberCellClickListener, BingoCardsList4PatternAdapter.OnCardClickListener, BingoCardCorrectionAdapter.OnBingoCellClickListener, NavigationView.OnNavigationItemSelectedListener, BingoCardsList4PatternTitleAdapter.OnCardClickListener, PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {
    /**
     * Writes to the same preferences as perf. Every method here uses perf and editor without a
     * null check, so both must be assigned before any of them runs.
     */
    SharedPreferences.Editor editor;
    SharedPreferences perf;
    public BingoViewModel mBingoViewModel;
    /**
     * Card matrices, kept at the same index as their BingoC in bingoCardsStruct_l; the correction
     * callback appends to or replaces both lists together so the indexes stay aligned.
     */
    List bingoCards_l = Collections.synchronizedList(new ArrayList());
    /**
     * BingoC objects in card order; cardIndex arguments and the store loop in the continue handler
     * index into this list.
     */
    List bingoCardsStruct_l = Collections.synchronizedList(new ArrayList());
    BingoCardsListAdapter mCardListAdapter;
    /**
     * One BingoNumbersAdapter per setBingoNumbersRV call, appended in call order; the shown code
     * never removes entries.
     */
    ArrayList mBingoNumbersAdapter = new ArrayList<BingoNumbersAdapter>();
    /**
     * Passed to getBingoInDBformat when cards are inserted from the continue handler.
     */
    String game_id = "";
    private ActivityResultLauncher detectorLauncher;

    @BindView(R.id.currentCalledNumberTV)
    TextView currentCalledNumberTV;
    @BindView(R.id.calledNumber1TV)
    TextView calledNumber1TV;
    @BindView(R.id.calledNumber2TV)
    TextView calledNumber2TV;
    @BindView(R.id.navigation)
    BottomNavigationView navigation;
    @BindView(R.id.currentCalledNumberCV)
    CardView currentCalledNumberCV;
    @BindView(R.id.calledNumber1CV)
    CardView calledNumber1CV;
    @BindView(R.id.calledNumber2CV)
    CardView calledNumber2CV;

    /**
     * Box size for number buttons on a phone in landscape; setBingoNumbersRV adds 4 to it, giving
     * 40.
     */
    int MIN_NMU_BTN_SIZE = 9*4;
    /**
     * Set to the count sent to DetectorActivity at the moment a scan starts.
     */
    int expectedCards = 1;
    /**
     * Static, so every instance of this activity shares it; showBingoWarnDialog only checks
     * whether any entry is active.
     */
    static List<PatternC>  patterns_list = new ArrayList<PatternC>();
    private FirebaseAnalytics mFirebaseAnalytics;



    /**
     * Builds and shows a dialog for the first flagged cell of one card, or returns null without
     * showing anything when no cell is flagged. A cardIndex equal to bingoCardsStruct_l.size()
     * means a new card that gets appended; a smaller index replaces the card at that position. A
     * larger one would make the set calls throw, so cardIndex must be at most the list size. Each
     * dialog handles one cell, and the continue button either opens the next dialog or stores the
     * remaining cards.
     */
    public AlertDialog openCellCorrectionDialog(BingoC bingoRecognized, Integer cardIndex){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_cell_correction, null);
        builder.setView(dialogLayout);


        // Only element 0 of this list is handled by this dialog; later flagged cells get their own
        // dialog through the continue button.
        ArrayList indexes2fix = bingoRecognized.getCellIndexes2Fix();
        if (indexes2fix.size() == 0){
            return null;
        }
        // Candidate values for that single cell, shown as the option buttons.
        String[] cellCorrectionOption = bingoRecognized.getCellPossibleValue2FixInIndex((Integer) indexes2fix.get(0));

        // Shows the whole card in the dialog so the user sees the cell being fixed in place; it is
        // refreshed after each choice.
        BingoCardCorrectionAdapter mAdapter = new BingoCardCorrectionAdapter(this, this, bingoRecognized.getBingoMatrixArrCard(), (Integer) indexes2fix.get(0));
        CardView continueCV = dialogLayout.findViewById(R.id.continueCV);
        // Hidden until an option is picked, so the user cannot move on without choosing a value
        // for the cell.
        continueCV.setVisibility(View.GONE);
        RecyclerView bingoCorrectionOptionListRV = dialogLayout.findViewById(R.id.bingoCorrectionOptionListRV);

            bingoCorrectionOptionListRV.setAdapter(new BingoCellOptionsAdapter(this, new BingoCellOptionsAdapter.OnBingoCellClickListener() {
                @Override
                public void onCorrectionClick(String bingoCorrectionOption, Integer bingoNumIndex) {
                    Log.d("PlayActivity", "onCorrectionClick: indexes2fix.get(0)= " + indexes2fix.get(0));
                    bingoRecognized.updateBingoString( (Integer) indexes2fix.get(0), bingoCorrectionOption);
                    mAdapter.updateAdapterMatrixGrid(bingoRecognized.getBingoMatrixArrCard());
                    Log.d("PlayActivity", "onCorrectionClick: bingoCardsStruct_l.size()=" + bingoCardsStruct_l.size() + " cardIndex=" + cardIndex);
                    // Equal size means this card is not yet in the lists, for example the first
                    // correction of a freshly scanned card at cardIndex 3 with 3 cards stored.
                    if (bingoCardsStruct_l.size() == cardIndex){
                        Log.d("PlayActivity", "onCorrectionClick: adding to bingoCardsStruct_l");
                        bingoCardsStruct_l.add(bingoRecognized);
                        bingoCards_l.add(bingoRecognized.getBingoMatrixArrCard());
                        mCardListAdapter.addDataSet(bingoRecognized);
                    } else {
                        bingoCardsStruct_l.set(cardIndex, bingoRecognized);
                        bingoCards_l.set(cardIndex, bingoRecognized.getBingoMatrixArrCard());
                        mCardListAdapter.updateDataSet( cardIndex, bingoRecognized.getBingoMatrixArrCard());
                    }

                    Log.d("PlayActivity", "onCorrectionClick: mBingoViewModel.update uid=" + bingoRecognized.uid);
                    // Saves the corrected card with an empty game id; the continue handler later
                    // inserts cards using game_id.
                    mBingoViewModel.update(bingoRecognized.getBingoInDBformat(""));

                    Log.d("PlayActivity", "AAA onCorrectionClick bingoCardsStruct_l="+bingoCardsStruct_l.size());
                    // Recomputes the game cells across every card, since the corrected value may
                    // change which cells count.
                    updateAllCellsInGame(bingoCardsStruct_l);
                    Log.d("PlayActivity", "After updateAllCellsInGame,  onCorrectionClick bingoCardsStruct_l="+bingoCardsStruct_l.size());
                    mCardListAdapter.notifyDataSetChanged();
                    mAdapter.notifyDataSetChanged();
                    bingoCorrectionOptionListRV.getAdapter().notifyDataSetChanged();
                    // Picking an option is what allows the user to continue.
                    continueCV.setVisibility(View.VISIBLE);

                }

            }, cellCorrectionOption, (Integer) indexes2fix.get(0), bingoRecognized));

        bingoCorrectionOptionListRV.setVisibility(View.VISIBLE);
        bingoCorrectionOptionListRV.setLayoutDirection(LinearLayoutManager.HORIZONTAL);
        bingoCorrectionOptionListRV.setHasFixedSize(true);
        // Lays the options out in two rows that scroll horizontally.
        GridLayoutManager manager = new GridLayoutManager(this, 2, LinearLayoutManager.HORIZONTAL, false);
        bingoCorrectionOptionListRV.setLayoutManager(manager);
        bingoCorrectionOptionListRV.setLayoutManager(manager);
        bingoCorrectionOptionListRV.setItemAnimator(new DefaultItemAnimator());
        Log.d("PlayActivity", "setBingoCardRV: ");

        RecyclerView recyclerView = (RecyclerView) dialogLayout.findViewById(R.id.bingoCorrectionCardRV);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutDirection(LinearLayoutManager.HORIZONTAL);
        recyclerView.setHasFixedSize(true);
        // One grid column per matrix column of the card, so the cells line up as on the physical
        // card.
        recyclerView.setLayoutManager(new GridLayoutManager(this, bingoRecognized.getNumOfColInMatrix()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        

        // Not cancelable, so only the continue button closes it and the chain of corrections is
        // not abandoned halfway.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        // Recorded in the activity's dialog list together with the other dialogs opened here.
        add2ActivityDialogList(dialog);


        continueCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("PlayActivity", "onClick: indexes2fix.size()="+indexes2fix.size());
                // Asks the card again instead of using the size seen when the dialog opened, so a
                // card whose last flagged cell was just fixed goes to the store branch.
                if (bingoRecognized.getCellIndexes2Fix().size() <= 0) {
                    // store the following cards until one still needs a correction
                    for (int i = cardIndex; i < bingoCardsStruct_l.size(); i++) {
                        // Cards from cardIndex onward are inserted in order until one still has
                        // flagged cells; that card gets a new dialog and the loop stops. With 4
                        // cards, cardIndex 1 and only card 3 flagged, cards 1 and 2 are inserted
                        // and card 3 opens a dialog.
                        if (((BingoC) bingoCardsStruct_l.get(i)).getCellIndexes2Fix().size()>0){
                            openCellCorrectionDialog( ((BingoC) bingoCardsStruct_l.get(i)), i);
                            break;
                        }
                        Log.d("PlayActivity", "onActivityResult:   mBingoViewModel.insert uid="+ ((BingoC) bingoCardsStruct_l.get(i)).getBingoInDBformat(game_id).uid);
                        Log.d("PlayActivity", "2onClick getBingoInDBformat: bingoCardsStruct_l.get(i).getBingoInDBformat(game_id)="+ ((BingoC) bingoCardsStruct_l.get(i)).getBingoInDBformat(game_id));
                        mBingoViewModel.insert(((BingoC) bingoCardsStruct_l.get(i)).getBingoInDBformat(game_id));
                    }
                    // Stores the full list size under the active deck's key, even when the loop
                    // stopped early at a card that still needs fixing.
                    String active_deck = perf.getString("ACTIVE_DECK_ID", "");
                    editor.putInt("NUM_OF_BINGO_CARD_IN_DECK"+active_deck, bingoCardsStruct_l.size());
                    editor.apply();
                } else {
                    // The card still has flagged cells, so the same card reopens with its next
                    // flagged cell at index 0.
                    continueCV.setVisibility(View.GONE);
                    openCellCorrectionDialog(bingoRecognized, cardIndex);
                }

                // This dialog is dismissed only after the next one has been opened, so the screen
                // always shows the next step.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        return  dialog;
    }

    void showSnackBarMsg(String msg){
        // Anchored to the bottom navigation view; the CLOSE action has an empty handler, so
        // tapping it only dismisses the bar, and the explicit 3000 ms duration replaces
        // LENGTH_LONG.
        Snackbar snack = Snackbar.make(navigation , msg, Snackbar.LENGTH_LONG)
                .setAction("CLOSE", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setActionTextColor(Color.YELLOW)
                .setDuration(3000);
        snack.show();
    }

    /**
     * Returns null when bingoCardIntCompressed_l is empty; that list is only checked for
     * emptiness, and the card data actually comes from deck_l. Since deck_l.get(0) is read, deck_l
     * must hold at least one card whenever the other list is non-empty.
     */
    String getDeckLink2Share(List deck_l, List bingoCardIntCompressed_l, String deckID){
        if(bingoCardIntCompressed_l.size() == 0){
            return null;
        }
        String bingoCardIntCompressed_str = "";

        //compressed bingo cards, concatenated
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Both branches concatenate every card's compressed string in deck order; the stream
            // form is only used on API 24 and above.
            bingoCardIntCompressed_str = ((List<BingoC>) deck_l).stream().map(BingoC::getBingoCardInt_l_compressed).collect(Collectors.joining());
        }else {
            for (int i = 0; i < deck_l.size(); i++) {
                bingoCardIntCompressed_str += ((BingoC) deck_l.get(i)).getBingoCardInt_l_compressed();
            }
        }

        //  DeckID , conver space to "=s"
        String deck_id = deckID.replaceAll(" ","=s");
        Integer deck_id_len = deck_id.length();
        // Adds a two-digit length prefix so a reader can split the fields: "abc" becomes "03abc",
        // and "Main=sdeck" (10 characters) becomes "10Main=sdeck". A length of 100 or more would
        // give a three-digit prefix.
        String deck_id_str = deck_id_len < 10 ? "0" + deck_id_len.toString() + deck_id : deck_id_len.toString() + deck_id;

        Log.d("PlayActivity", "getDeckLink2Share: deck_id=" + ((BingoC) deck_l.get(0)).deck_id + " uid="+((BingoC) deck_l.get(0)).uid);

        //card id
        String card_id = ((BingoC) deck_l.get(0)).getDeckIdCardId();
        Integer card_id_len = card_id.length();
        // Uses the same two-digit length prefix as the deck id.
        String card_id_str = card_id_len < 10 ? "0" + card_id_len.toString() + card_id : card_id_len.toString() + card_id;

        //   cardID_len+cardID+deckID_len+deckID+cards_list+cards_list
        String inputString = card_id_str + deck_id_str + bingoCardIntCompressed_str;
        inputString += bingoCardIntCompressed_str;

        // add version code
        String version_str = "v00";
        // The version tag goes in front, so the string reads tag, card id field, deck id field,
        // then the card data.
        inputString = version_str + inputString;

        Log.d("PlayActivity", "getDeckLink2Share: inputString length="+inputString.length());
        // The whole string is returned as the value of query parameter a on a fixed share address.
        return "https://www.cardshare.example/links/cards/?a=" + inputString;
    }



    /**
     * Creates an adapter for numbers from rangeMin to rangeMax, appends it to mBingoNumbersAdapter
     * and attaches it to the given view. Box size is 72 on tablets and in portrait, or
     * MIN_NMU_BTN_SIZE on a phone in landscape. Adding 4 gives 76 or 40, which is passed to
     * calculateNoOfColumns to get the grid width.
     */
    void setBingoNumbersRV(RecyclerView recyclerView, int rangeMin, int rangeMax){
        Log.d("PlayActivity", "setBingoCardRV: ");
        BingoNumbersAdapter mAdapter =  new BingoNumbersAdapter(this, this, rangeMin, rangeMax);
        mBingoNumbersAdapter.add(mAdapter);
        ((BingoNumbersAdapter)mBingoNumbersAdapter.get(mBingoNumbersAdapter.size()-1)).TAG="BingoNumbersAdapter_min="+rangeMin+" max="+rangeMax;
        Log.d("PlayActivity", "setBingoNumbersRV: mBingoNumbersAdapter.size()="+mBingoNumbersAdapter.size());
        recyclerView.setAdapter(((BingoNumbersAdapter)mBingoNumbersAdapter.get(mBingoNumbersAdapter.size()-1)));
        recyclerView.setVisibility(View.VISIBLE);
        int boxSize = 9*8;
        if (!isDeviceTablet() && getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            boxSize = MIN_NMU_BTN_SIZE;
        }
        boxSize+=4;
        Log.d("PlayActivity", "setBingoNumbersRV: calculateNoOfColumns="+calculateNoOfColumns((boxSize)));
        recyclerView.setLayoutManager(new GridLayoutManager(this, calculateNoOfColumns((boxSize))));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Disabled so the enclosing scrolling view handles scrolling instead of this grid.
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Shifts the three-slot history: slot 1 gets the new number, slot 2 the number currently
     * shown, slot 3 what the first history view showed. Showing 12 and 7 and calling 33 stores 33,
     * 12, 7. Keys get the active deck id appended only when UNIQUE_CALLER4DECK_EN for that deck is
     * true.
     */
    void updateNumbersCallHistory(String number){
        String deck_id = perf.getString("ACTIVE_DECK_ID", "");
        boolean enable = perf.getBoolean("UNIQUE_CALLER4DECK_EN" + deck_id, false);
        // Since && binds tighter than ||, the history is rewritten when the number is non-empty
        // and differs from the shown one, or when stored slot 1 is empty. matches treats its
        // argument as a regular expression, so matches("") is true only for an empty string.
        if (!number.matches("") && !currentCalledNumberTV.getText().toString().matches(number) || perf.getString("HISTORY_CALLED_NUM_1"+(enable?deck_id:""), "").matches("")){
            editor.putString("HISTORY_CALLED_NUM_1"+(enable?deck_id:""), number );
            editor.putString("HISTORY_CALLED_NUM_2"+(enable?deck_id:""), currentCalledNumberTV.getText().toString() );
            editor.putString("HISTORY_CALLED_NUM_3"+(enable?deck_id:""), calledNumber1TV.getText().toString() );
            editor.apply();
            // The oldest slot is shown only once it holds a value. Delays of 200, 100 and 0 ms
            // make the three views fade in from newest to oldest.
            if (!perf.getString("HISTORY_CALLED_NUM_3"+(enable?deck_id:""), "").matches("")) {
                calledNumber2CV.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.FadeIn).delay(200).withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Text is set when the fade starts, so the old value is never seen fading
                        // in.
                        calledNumber2TV.setText(perf.getString("HISTORY_CALLED_NUM_3"+(enable?deck_id:""), ""));
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).duration(300).playOn(calledNumber2CV);
            }
            if (!perf.getString("HISTORY_CALLED_NUM_2"+(enable?deck_id:""), "").matches("")) {
                calledNumber1CV.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.FadeIn).delay(100).withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        calledNumber1TV.setText(perf.getString("HISTORY_CALLED_NUM_2"+(enable?deck_id:""), ""));
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).duration(300).playOn(calledNumber1CV);
            }
            // The current number is always shown in this branch and fades in with no delay.
            currentCalledNumberCV.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.FadeIn).withListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    currentCalledNumberTV.setText(perf.getString("HISTORY_CALLED_NUM_1"+(enable?deck_id:""), ""));
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).duration(300).playOn(currentCalledNumberCV);

        } else {
            // Hides and blanks the three views without touching the stored history, for example
            // when an empty number comes in while slot 1 is filled.
            currentCalledNumberCV.setVisibility(View.GONE);
            calledNumber2CV.setVisibility(View.GONE);
            calledNumber1CV.setVisibility(View.GONE);
            currentCalledNumberTV.setText("");
            calledNumber1TV.setText("");
            calledNumber2TV.setText("");
        }
    }

    /**
     * Returns at once if NeverShowWarningAgain is set. Otherwise it shows the no-cards line only
     * when no card is stored, and the no-pattern line unless some pattern in patterns_list is
     * active; a null list counts as having none active.
     */
    void showBingoWarnDialog(){
        boolean dontShowAlert = perf.getBoolean("NeverShowWarningAgain", false);
        if (dontShowAlert) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_game_warnings, null);
        ImageView iv = dialogLayout.findViewById(R.id.gameWarnIV);
        YoYo.with(Techniques.Flash).duration(500).repeat(2).playOn(iv);

        TextView gameNumIssueTV = dialogLayout.findViewById(R.id.noBingoCardsWarnTV);
        if (bingoCardsStruct_l.size()>0){
            gameNumIssueTV.setVisibility(View.GONE);
        } else {
            gameNumIssueTV.setVisibility(View.VISIBLE);
        }

        TextView gameInvalidTV = dialogLayout.findViewById(R.id.noPatternWarnTV);

        boolean foundActivePattern = false;
        if (patterns_list!=null) {
            for (int i = 0; i < patterns_list.size(); i++) {
                // The first active pattern is enough to hide the warning line, so the search stops
                // there.
                if (patterns_list.get(i).isActive == true) {
                    foundActivePattern = true;
                    gameInvalidTV.setVisibility(View.GONE);
                    break;
                }
            }
        }
        if (!foundActivePattern) {
            gameInvalidTV.setVisibility(View.VISIBLE);
        }

        builder.setView(dialogLayout);
        AlertDialog dialog = builder.create();
        // Not cancelable, so the dialog can't be closed with the back button or by tapping
        // outside.
        dialog.setCancelable(false);

        Button goItWarnBTN = dialogLayout.findViewById(R.id.goItWarnBTN);
        goItWarnBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button's only action is signIn(true); it does not dismiss the dialog
                // itself.
                signIn(true);
            }
        });
        dialog.show();
        add2ActivityDialogList(dialog);

    }

    /**
     * For 90-ball games the tap only logs SCAN90 and closes the dialog, with no scan. For other
     * game types it logs SCAN, starts DetectorActivity with EXPECTED_CARDS and keeps the count in
     * expectedCards. BingoBalls.valueOf throws IllegalArgumentException if GAME_TYPE holds a
     * string that is not a constant name.
     */
    void setListner4ExpCards(AlertDialog mBingoCardNum, View button2Scan, Integer expectedCardOnBoard ){
        button2Scan.setOnClickListener(v -> {
            if (BingoBalls.valueOf(perf.getString("GAME_TYPE", getDefaultGameTypeByCountry())) == BingoBalls.BALLS_90) {
                Bundle bundle = new Bundle();
                bundle.putString("item_name", "NUM SCAN");
                bundle.putString("index", expectedCardOnBoard.toString());
                mFirebaseAnalytics.logEvent("SCAN90", bundle);
                mBingoCardNum.dismiss();
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("item_name", "NUM SCAN");
                bundle.putString("index", expectedCardOnBoard.toString());
                mFirebaseAnalytics.logEvent("SCAN", bundle);
                // Loads the TensorFlow Lite runtime before the detector screen is launched.
                TensorFlowLite.init();
                Intent intent = new Intent(this, DetectorActivity.class);
                intent.putExtra("EXPECTED_CARDS", expectedCardOnBoard);
                // Kept in the field so the count is still available when the detector returns.
                expectedCards = expectedCardOnBoard;
                detectorLauncher.launch(intent);
                if (mBingoCardNum.isShowing()) {
                    mBingoCardNum.dismiss();
                }
            }
        });
    }

    /**
     * Starts from the country default (75 for BALLS_75, otherwise 90), then lets a stored
     * DECK_GAME_TYPE for that deck override it. With nothing stored and a BALLS_90 default, it
     * returns 90.
     */
    Integer getNofBallsByDeck(String deck_id){
        int game_if = BingoBalls.valueOf(getDefaultGameTypeByCountry()) == BingoBalls.BALLS_75 ? 75 : 90;
        game_if = perf.getInt("DECK_GAME_TYPE"+deck_id, game_if);
        return game_if;
    }

    /**
     * Tints both the thumb and the track green when state is true and red when false. MULTIPLY
     * blends the colour with the drawable's existing colours rather than replacing them.
     */
    private void switchColor(Switch cb, boolean state) {
        if (state) {
            cb.getThumbDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.MULTIPLY);
            cb.getTrackDrawable().setColorFilter(Color.GREEN, PorterDuff.Mode.MULTIPLY);
        } else {
            cb.getThumbDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
            cb.getTrackDrawable().setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        }
    }

}
