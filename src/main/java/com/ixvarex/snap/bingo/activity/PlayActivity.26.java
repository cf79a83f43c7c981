/*
 * Lets a player type in a bingo card by hand, or refill an existing one, through a dialog that
 * walks the card's cells in a fixed order. For the current cell it offers candidate numbers to
 * choose from. Two adapters work in step: a grid adapter shows the card and tracks the cell being
 * filled, and an options adapter whose choices are written into that cell before moving on. Beside
 * the options it shows the best-winning number in the current cell's range, taken from today's,
 * the last seven days' or the last month's win statistics; the longer windows need premium. On
 * confirm the card goes to the database, the in-memory card lists, the card list and deck history
 * adapters, and per-deck preference counters.
 */
package com.ixvarex.snap.bingo.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.ixvarex.snap.bingo.Database.analytic.AnalyticC;
import com.ixvarex.snap.bingo.Database.cards.BingoViewModel;
import com.ixvarex.snap.bingo.R;
import com.ixvarex.snap.bingo.adapter.BingoCardCorrectionAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsList4PatternAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsList4PatternTitleAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsListAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCellOptionsAdapter;
import com.ixvarex.snap.bingo.adapter.BingoNumbersAdapter;
import com.ixvarex.snap.bingo.adapter.BuildCustomizeBingoCardAdapter;
import com.ixvarex.snap.bingo.adapter.CardHistoryAdapter;
import com.ixvarex.snap.bingo.model.BingoC;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Receives click callbacks from the card, number and correction adapters, navigation item
 * selections, and billing purchase and acknowledgement results.
 */
public class PlayActivity extends BillingWrapActivity implements CardHistoryAdapter.OnCardClickListener,
        BingoCardsListAdapter.OnCardClickListener, BingoNumbersAdapter.OnNumberCellClickListener,
        BingoCardsList4PatternAdapter.OnCardClickListener,
        BingoCardCorrectionAdapter.OnBingoCellClickListener,
        NavigationView.OnNavigationItemSelectedListener,
        BingoCardsList4PatternTitleAdapter.OnCardClickListener,
        PurchasesUpdatedListener,
        AcknowledgePurchaseResponseListener {

    /**
     * Today's win statistics, shared by every instance because it is static; the dialog reads it
     * without a null check, so it must be set before openBuildCustomizeBingoCard runs.
     */
    public static AnalyticC todayAnalytic;
    /**
     * View model through which each confirmed card is inserted into the database.
     */
    public BingoViewModel mBingoViewModel;
    /**
     * Preferences holding the game type, the active deck id and the per-deck counters keyed by
     * deck id; they must be initialised before the dialog opens.
     */
    SharedPreferences perf;
    /**
     * Editor on those preferences; each write block ends with apply, so writes are saved
     * asynchronously.
     */
    SharedPreferences.Editor editor;
    /**
     * Deck history list, which receives the deck title after a card is saved.
     */
    CardHistoryAdapter mCardHistoryAdapter;
    /**
     * Card list on the cards tab; each saved card is appended through addDataSet.
     */
    BingoCardsListAdapter mCardListAdapter;
    /**
     * Help card, hidden once a card has been saved.
     */
    @BindView(R.id.scanHelpCV)
    CardView scanHelpCV;
    /**
     * Share row, made visible once a card has been saved.
     */
    @BindView(R.id.shareCardsLL)
    LinearLayout shareCardsLL;
    /**
     * Bottom navigation; saving a card switches it to the cards tab.
     */
    @BindView(R.id.navigation)
    BottomNavigationView navigation;

    /**
     * Shows the active deck's title, which is copied into new cards as their deck title.
     */
    @BindView(R.id.deckTileTV)
    TextView deckTileTV;

    /**
     * Gates the seven-day and monthly statistics; while false, those radio buttons fall back to
     * today and open the offer screen.
     */
    private boolean boughtPremuim=false;
    /**
     * Registered as a field initialiser because AndroidX requires registerForActivityResult before
     * the activity is started; results are handled by _lambda$new$0.
     */
    ActivityResultLauncher<Intent> mPremiumOfferForResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            (ActivityResult result) -> _lambda$new$0(result));


    /**
     * Grid matrices of the loaded cards, kept parallel to bingoCardsStruct_l because every save
     * appends to both lists.
     */
    List bingoCards_l = Collections.synchronizedList(new ArrayList());
    /**
     * Card objects of the loaded cards; the first entry decides the game type of a new card, so a
     * new card follows the type of the cards already loaded.
     */
    List bingoCardsStruct_l = Collections.synchronizedList(new ArrayList());

    /**
     * Builds and shows a non-cancelable dialog for filling a card cell by cell. With null it
     * creates a new card for the active deck and allows saving only once every cell is filled.
     * Otherwise it edits the given card and allows confirming at once. Returns the dialog after
     * showing it.
     */
    AlertDialog openBuildCustomizeBingoCard(BingoC updateBingoCard) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_customized_bingo, null);
        builder.setView(dialogView);

        // Queue of cell indexes still to fill, in fill order; entries are removed as numbers are
        // chosen, and the confirm button appears when it empties.
        ArrayList cellIndex = new ArrayList<Integer>();
        // Starting text of every cell, used only to build a brand-new card.
        ArrayList cellFixValue = new ArrayList<Integer>();
        // One-element array holder, so the lambdas and anonymous listeners below can read the game
        // type.
        final BingoC.BingoBalls[] currGameType = {null};

        // The first loaded card wins when there is one; otherwise the type comes from the
        // GAME_TYPE preference with a country default, and valueOf throws if the stored text is
        // not a BingoBalls constant name.
        if(bingoCardsStruct_l !=null){
            if(bingoCardsStruct_l.isEmpty()) {
                currGameType[0] = BingoC.BingoBalls.valueOf(perf.getString("GAME_TYPE", getDefaultGameTypeByCountry()));
            }else{
                currGameType[0] = ((BingoC)  bingoCardsStruct_l.get(0)).numOfBalls;
            }
        }else{
            currGameType[0] = BingoC.BingoBalls.valueOf(perf.getString("GAME_TYPE", getDefaultGameTypeByCountry()));
        }

        // 75-ball layout: a 5x5 grid with index row*5+column, queued column by column (0, 5, 10,
        // 15, 20, 1, 6, …). Index 12 (row 2, column 2) is the centre: it is preset to FREE and
        // never queued, leaving 24 cells to fill. cellFixValue gets 25 entries, all blank except
        // FREE at position 12, which is the centre in either ordering.
        if (currGameType[0] ==BingoC.BingoBalls.BALLS_75) {
            for (int j = 0; j < 5; j++) {
                for (int i = 0; i < 5; i++) {
                    if (i * 5 + j != 12) {
                        cellIndex.add(i * 5 + j);
                        cellFixValue.add("");
                    } else {
                        cellFixValue.add("FREE");
                    }
                }
            }
        }
        // 90-ball layout: 3 rows by 9 columns with index row*9+column, queued column by column (0,
        // 9, 18, 1, 10, 19, …); all 27 cells start blank and are queued.
        if (currGameType[0] == BingoC.BingoBalls.BALLS_90) {
            for (int j = 0; j < 9; j++) {
                for (int i = 0; i < 3; i++) {
                    cellIndex.add(i * 9 + j);
                    cellFixValue.add("");
                }
            }
        }

        BingoCellOptionsAdapter myBingoCorrectionOptionAdapter;
        CardView continueCV = dialogView.findViewById(R.id.continueCV);

        BingoC card2Update;

        // A new card starts from the blank layout; an existing card object is worked on directly.
        if(updateBingoCard==null) {
            card2Update = new BingoC(cellFixValue);
        }else{
            card2Update=updateBingoCard;
        }

        // A new card belongs to the active deck and keeps its confirm button hidden until the
        // queue empties; an edited card shows the button straight away.
        if(updateBingoCard==null) {
            card2Update.deck_id = getActiveDeckID();
            card2Update.deck_title = deckTileTV.getText().toString();
            continueCV.setVisibility(View.GONE); //add card by one and not by all since we are still filling them
        }else {
            continueCV.setVisibility(View.VISIBLE);
        }

        // First cell to fill. It is 0 for both layouts because both loops begin at row 0, column
        // 0.
        int firstCellIndex = (int) cellIndex.get(0);

        // The options adapter lists numbers for the current cell and starts out on today's
        // statistics.
        myBingoCorrectionOptionAdapter = new BingoCellOptionsAdapter(this, null,null, firstCellIndex,card2Update);
        myBingoCorrectionOptionAdapter.setAnalytic4Numbers(todayAnalytic);


        TextView highestLuckyNumTV=dialogView.findViewById(R.id.highestLuckyNumTV);
        // The whole statistics panel is hidden when none of the three windows has any wins.
        if(todayAnalytic.getTotalWinCnt()==0&&
                ChartActivity.getLast7DaysSum().getTotalWinCnt()==0&&
                ChartActivity.getLastMonthDaysSum().getTotalWinCnt()==0){
            NestedScrollView scrollView=dialogView.findViewById(R.id.timeFrameSV);
            scrollView.setVisibility(View.GONE);
            dialogView.findViewById(R.id.luckyNumbertitleTV).setVisibility(View.GONE);
            highestLuckyNumTV.setVisibility(View.GONE);

        }else {
            // The number that selects the range is the first option, or the second option when the
            // first is 0.
            Integer curNum = (Integer) myBingoCorrectionOptionAdapter.optionValue.get(0);
            if (curNum == 0) {
                curNum = (Integer) myBingoCorrectionOptionAdapter.optionValue.get(1);
            }
            Log.d("PlayActivity", "openBuildCustomizeBingoCard:  num=" + curNum);
            Log.d("PlayActivity", "openBuildCustomizeBingoCard: x="+(  curNum%(currGameType[0] == BingoC.BingoBalls.BALLS_75?5:9)));

            // A zero win count for the range means no number in it has won, so only the range
            // bounds are shown.
            if(todayAnalytic.getHighestWinCntInRange(curNum, currGameType[0])!=0) {
                highestLuckyNumTV.setText(getString(R.string.today_best_number) + " " +
                        todayAnalytic.getHighestWinNumerInRange(curNum,currGameType[0])
                        + " " + getString(R.string.in_range) + " "
                        + AnalyticC.getMinNumRange(curNum,currGameType[0])+"-"
                        + AnalyticC.getMaxNumRange(curNum,currGameType[0])+" ("
                        +todayAnalytic.getHighestWinCntInRange(curNum,currGameType[0]) + " " + getString(R.string.wins)+")");
            }else{
                highestLuckyNumTV.setText(getString(R.string.no_num_won)+" "
                        + AnalyticC.getMinNumRange(curNum,currGameType[0])+"-"
                        + AnalyticC.getMaxNumRange(curNum,currGameType[0]));

            }


            // Today needs no premium; it rebuilds the range text for the current cell and switches
            // the options adapter back to today's statistics.
            RadioButton todayRB = dialogView.findViewById(R.id.todayRB);
            todayRB.setOnClickListener(v -> {
                Integer cNum;
                cNum = (Integer) myBingoCorrectionOptionAdapter.optionValue.get(0);
                if (cNum == 0) {
                    cNum = (Integer) myBingoCorrectionOptionAdapter.optionValue.get(1);
                }
                if(todayAnalytic.getHighestWinCntInRange(cNum, currGameType[0])!=0) {
                    highestLuckyNumTV.setText(getString(R.string.today_best_number) + " " +
                            todayAnalytic.getHighestWinNumerInRange(cNum,currGameType[0])
                            + " " + getString(R.string.in_range) + " "
                            + AnalyticC.getMinNumRange(cNum,currGameType[0])+"-"
                            + AnalyticC.getMaxNumRange(cNum,currGameType[0])+" ("
                            +todayAnalytic.getHighestWinCntInRange(cNum,currGameType[0]) + " " + getString(R.string.wins)+")");
                }else{
                    highestLuckyNumTV.setText(getString(R.string.no_num_won)+" "
                            + AnalyticC.getMinNumRange(cNum,currGameType[0])+"-"
                            + AnalyticC.getMaxNumRange(cNum,currGameType[0]));
                }

                myBingoCorrectionOptionAdapter.setAnalytic4Numbers(todayAnalytic);
                myBingoCorrectionOptionAdapter.notifyDataSetChanged();
            });
            // With premium, shows and applies the seven-day statistics for the current cell's
            // range. Without it, performClick reselects today, which runs today's listener and
            // restores today's data, then the offer screen opens asking for TRENDS.
            dialogView.findViewById(R.id.last7DaysRB).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if(boughtPremuim) {
                        Integer cNum;
                        cNum = (Integer) myBingoCorrectionOptionAdapter.optionValue.get(0);
                        if (cNum == 0) {
                            cNum = (Integer) myBingoCorrectionOptionAdapter.optionValue.get(1);
                        }

                        if(ChartActivity.getLast7DaysSum().getHighestWinCntInRange(cNum, currGameType[0])!=0) {
                            highestLuckyNumTV.setText(getString(R.string.last_7_days_best_number) + " " +ChartActivity.getLast7DaysSum().getHighestWinNumerInRange(cNum, currGameType[0])
                                    + " " + getString(R.string.in_range) + " "
                                    + AnalyticC.getMinNumRange(cNum,currGameType[0])+"-"
                                    + AnalyticC.getMaxNumRange(cNum,currGameType[0])+" ("
                                    +ChartActivity.getLast7DaysSum().getHighestWinCntInRange(cNum,currGameType[0]) + " " + getString(R.string.wins)+")");

                        }else{
                            highestLuckyNumTV.setText(getString(R.string.no_num_won)+" "
                                    + AnalyticC.getMinNumRange(cNum,currGameType[0])+"-"
                                    + AnalyticC.getMaxNumRange(cNum,currGameType[0]));
                        }

                        myBingoCorrectionOptionAdapter.setAnalytic4Numbers(ChartActivity.getLast7DaysSum());
                        myBingoCorrectionOptionAdapter.notifyDataSetChanged();
                    }else{
                        todayRB.performClick();
                        Intent intent = new Intent(PlayActivity.this, PremiumOfferActivity.class);
                        intent.putExtra("userWant", PremiumOfferActivity.premiumTypes.TRENDS.name());
                        mPremiumOfferForResult.launch(intent);

                    }

                }
            });

            // Mirrors the seven-day button, using the last month's statistics instead.
            dialogView.findViewById(R.id.lastMonthRB).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if(boughtPremuim) {
                        Integer cNum;
                        cNum = (Integer) myBingoCorrectionOptionAdapter.optionValue.get(0);
                        if (cNum == 0) {
                            cNum = (Integer) myBingoCorrectionOptionAdapter.optionValue.get(1);
                        }

                        if(ChartActivity.getLastMonthDaysSum().getHighestWinCntInRange(cNum, currGameType[0])!=0) {
                            highestLuckyNumTV.setText(getString(R.string.last_30days_best_number) + " " +ChartActivity.getLastMonthDaysSum().getHighestWinNumerInRange(cNum, currGameType[0])
                                    + " " + getString(R.string.in_range) + " "
                                    + AnalyticC.getMinNumRange(cNum,currGameType[0])+"-"
                                    + AnalyticC.getMaxNumRange(cNum,currGameType[0])+" ("
                                    +ChartActivity.getLastMonthDaysSum().getHighestWinCntInRange(cNum,currGameType[0]) + " " + getString(R.string.wins)+")");

                        }else{
                            highestLuckyNumTV.setText(getString(R.string.no_num_won)+" "
                                    + AnalyticC.getMinNumRange(cNum,currGameType[0])+"-"
                                    + AnalyticC.getMaxNumRange(cNum,currGameType[0]));
                        }

                        myBingoCorrectionOptionAdapter.setAnalytic4Numbers(ChartActivity.getLastMonthDaysSum());
                        myBingoCorrectionOptionAdapter.notifyDataSetChanged();

                    }else{
                        todayRB.performClick();
                        Intent intent = new Intent(PlayActivity.this, PremiumOfferActivity.class);
                        intent.putExtra("userWant", PremiumOfferActivity.premiumTypes.TRENDS.name());
                        mPremiumOfferForResult.launch(intent);

                    }

                }
            });
        }

        // The grid adapter renders the card matrix and holds the fix index, the cell currently
        // being filled, starting at the head of the queue.
        BuildCustomizeBingoCardAdapter mBuildCustomizeBingoCardAdapter = new BuildCustomizeBingoCardAdapter(this, null,card2Update.getBingoMatrixArrCard(), firstCellIndex);
        // Tapping a grid cell moves the fix index, and the options adapter is pointed at the same
        // cell so its choices apply there.
        mBuildCustomizeBingoCardAdapter.setListner(cellFixIndex -> {
            myBingoCorrectionOptionAdapter.setCellIndex(mBuildCustomizeBingoCardAdapter.getFixIndex());
            myBingoCorrectionOptionAdapter.notifyDataSetChanged();
        });




        RecyclerView premiumRV = dialogView.findViewById(R.id.bingoCorrectionOptionListRV);
        // These are aliases of the same objects, not copies, so the lambda below changes the same
        // queue and adapter.
        ArrayList  finalCellIndex = cellIndex;
        BingoCellOptionsAdapter finalMyBingoCorrectionOptionAdapter = myBingoCorrectionOptionAdapter;
        CardView finalContinueCV = continueCV;
        // Choosing a number writes it into the card at the fix index, removes that cell from the
        // queue, moves on to the next queued cell and refreshes the range text.
        myBingoCorrectionOptionAdapter.setLisnter((choosenNumber, position) -> {
            Log.d("PlayActivity", "onCorrectionClick: cardPosition=" + position + " correctionValue=" + choosenNumber);

            card2Update
                    .updateBingoString(mBuildCustomizeBingoCardAdapter.getFixIndex()  , choosenNumber);

            finalCellIndex.remove(mBuildCustomizeBingoCardAdapter.getFixIndex());
            // While cells remain, the grid and the options both move to the head of the queue;
            // once it is empty, the fix index stays on the last filled cell.
            if(finalCellIndex.size()!=0) {
                mBuildCustomizeBingoCardAdapter.setFixIndex((Integer) finalCellIndex.get(0));
                finalMyBingoCorrectionOptionAdapter.setCellIndex((Integer) finalCellIndex.get(0));
                finalMyBingoCorrectionOptionAdapter.notifyDataSetChanged();
            }
            // The grid is redrawn from the card's current matrix, so the chosen number appears in
            // place.
            mBuildCustomizeBingoCardAdapter.updateAdapterMatrixGrid(card2Update.getBingoMatrixArrCard());
            mBuildCustomizeBingoCardAdapter.notifyDataSetChanged();


            // An empty queue means every queued cell has a number, so the card may now be saved.
            if(finalCellIndex.size()==0) {
                finalContinueCV.setVisibility(View.VISIBLE);
            }

            Integer curNum = (Integer) finalMyBingoCorrectionOptionAdapter.optionValue.get(0);
            if (curNum == 0) {
                curNum = (Integer) finalMyBingoCorrectionOptionAdapter.optionValue.get(1);
            }
            Log.d("PlayActivity", "AAA setOnBingoCellClick:  num=" + curNum);

            // Only the time window whose radio button is checked updates the text, using that
            // window's statistics for the new current cell.
            if(((RadioButton)dialogView.findViewById(R.id.todayRB)).isChecked()){
                if(todayAnalytic.getHighestWinCntInRange(curNum, currGameType[0])!=0) {
                    highestLuckyNumTV.setText(getString(R.string.today_best_number) + " " +
                            todayAnalytic.getHighestWinNumerInRange(curNum,currGameType[0])
                            + " " + getString(R.string.in_range) + " "
                            + AnalyticC.getMinNumRange(curNum,currGameType[0])+"-"
                            + AnalyticC.getMaxNumRange(curNum,currGameType[0])+" ("
                            +todayAnalytic.getHighestWinCntInRange(curNum,currGameType[0]) + " " + getString(R.string.wins)+")");
                }else{
                    highestLuckyNumTV.setText(getString(R.string.no_num_won)+" "
                            + AnalyticC.getMinNumRange(curNum,currGameType[0])+"-"
                            + AnalyticC.getMaxNumRange(curNum,currGameType[0]));

                }
            }
            if(((RadioButton)dialogView.findViewById(R.id.last7DaysRB)).isChecked()){
                if(ChartActivity.getLast7DaysSum().getHighestWinCntInRange(curNum, currGameType[0])!=0) {
                    highestLuckyNumTV.setText(getString(R.string.last_7_days_best_number) + " " +ChartActivity.getLast7DaysSum().getHighestWinNumerInRange(curNum, currGameType[0])
                            + " " + getString(R.string.in_range) + " "
                            + AnalyticC.getMinNumRange(curNum,currGameType[0])+"-"
                            + AnalyticC.getMaxNumRange(curNum,currGameType[0])+" ("
                            +ChartActivity.getLast7DaysSum().getHighestWinCntInRange(curNum,currGameType[0]) + " " + getString(R.string.wins)+")");

                }else{
                    highestLuckyNumTV.setText(getString(R.string.no_num_won)+" "
                            + AnalyticC.getMinNumRange(curNum,currGameType[0])+"-"
                            + AnalyticC.getMaxNumRange(curNum,currGameType[0]));
                }
            }
            if(((RadioButton)dialogView.findViewById(R.id.lastMonthRB)).isChecked()){
                if(ChartActivity.getLastMonthDaysSum().getHighestWinCntInRange(curNum, currGameType[0])!=0) {
                    highestLuckyNumTV.setText(getString(R.string.last_30days_best_number) + " " +ChartActivity.getLastMonthDaysSum().getHighestWinNumerInRange(curNum, currGameType[0])
                            + " " + getString(R.string.in_range) + " "
                            + AnalyticC.getMinNumRange(curNum,currGameType[0])+"-"
                            + AnalyticC.getMaxNumRange(curNum,currGameType[0])+" ("
                            +ChartActivity.getLastMonthDaysSum().getHighestWinCntInRange(curNum,currGameType[0]) + " " + getString(R.string.wins)+")");

                }else{
                    highestLuckyNumTV.setText(getString(R.string.no_num_won)+" "
                            + AnalyticC.getMinNumRange(curNum,currGameType[0])+"-"
                            + AnalyticC.getMaxNumRange(curNum,currGameType[0]));
                }
            }

        });


        // Options are a horizontal strip; the layout is forced left-to-right so number order does
        // not flip in right-to-left locales.
        premiumRV.setAdapter(myBingoCorrectionOptionAdapter);

        premiumRV.setVisibility(View.VISIBLE);
        premiumRV.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        premiumRV.setHasFixedSize(true);
        premiumRV.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        premiumRV.setItemAnimator(new DefaultItemAnimator());

        Log.d("PlayActivity", "setBingoCardRV: ");

        RecyclerView bingoCardRV = dialogView.findViewById(R.id.buildCustomizedCardRV);


        bingoCardRV.setAdapter(mBuildCustomizeBingoCardAdapter);
        bingoCardRV.setVisibility(View.VISIBLE);
        bingoCardRV.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        bingoCardRV.setHasFixedSize(true);
        Log.d("PlayActivity", "openBuildCustomizeBingoCard: card.getBingoMatrixArrCard().length()"+card2Update.getBingoMatrixArrCard().length);

        // The span count equals the length of the outer matrix array, so the grid lays out one
        // column per outer entry.
        bingoCardRV.setLayoutManager(new GridLayoutManager(this, card2Update.getBingoMatrixArrCard().length));
        bingoCardRV.setItemAnimator(new DefaultItemAnimator());




        AlertDialog alert = builder.create();
        // Back and outside taps cannot close the dialog; only the cancel button, which saves
        // nothing, or the confirm button dismisses it.
        alert.setCancelable(false);
        alert.setCanceledOnTouchOutside(false);

        ImageButton cancelCutomIB = dialogView.findViewById(R.id.cancelCustomIB);
        cancelCutomIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alert.isShowing()) {
                    alert.dismiss();
                }
            }
        });

        if (!alert.isShowing()) {
            alert.show();
        }

        // Confirm saves the card: a database insert, an append to both in-memory lists, and the
        // card list adapter, then the per-deck preferences and the history.
        continueCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("PlayActivity", "onClick: indexes2fix.size()="+finalCellIndex.size());
                mBingoViewModel.insert(card2Update.getBingoInDBformat(""));
                bingoCardsStruct_l.add(card2Update);
                bingoCards_l.add(card2Update.getBingoMatrixArrCard());
                mCardListAdapter.addDataSet(card2Update);
                shareCardsLL.setVisibility(View.VISIBLE);
                scanHelpCV.setVisibility(View.GONE);


                mCardListAdapter.notifyDataSetChanged();

                // The deck key is the ACTIVE_DECK_ID preference, blank when unset. The count is
                // the list size after the append: for deck 7 with three cards already loaded, it
                // stores NUM_OF_BINGO_CARD_IN_DECK7 = 4.
                String deckID =perf.getString("ACTIVE_DECK_ID","");
                editor.putInt("NUM_OF_BINGO_CARD_IN_DECK"+deckID, bingoCardsStruct_l.size()  );
                // The deck's game type is stored as the plain ball count, 75 or 90.
                editor.putInt("DECK_GAME_TYPE"+deckID,
                        (card2Update.numOfBalls==BingoC.BingoBalls.BALLS_75?75:90)
                        );
                editor.apply();
                Log.d("PlayActivity", "onClick: card.deck_title="+card2Update.deck_title);
                mCardHistoryAdapter.insertDeckTitle(deckID,card2Update.deck_title);
                mCardHistoryAdapter.notifyDataSetChanged();

                // After saving, the numbers to call are recalculated and the view jumps to the
                // cards tab.
                updateNumber2CallInBoard();
                navigation.setSelectedItemId(R.id.navigation_bingo_cards);
                // A card saved during a running game sets CARD_CHANGED_DURING_GAME and logs the
                // deck's stored game type, or 0 when none is stored.
                if(AreWeDuringAGame()){
                    editor.putBoolean("CARD_CHANGED_DURING_GAME",true);
                    editor.apply();
                    addLog2FireBase("","ERROR: CHANGE CELL DURING GAME "+perf.getInt("DECK_GAME_TYPE"+getActiveDeckID(), 0));
                }

                // The pattern is checked against the game type after the change, then the dialog
                // closes.
                checkIfNeed2ChangePatternByGameType();
                alert.dismiss();
            }
        });

        // The returned dialog is already showing, so callers can keep or dismiss it.
        return  alert;
    }

}
