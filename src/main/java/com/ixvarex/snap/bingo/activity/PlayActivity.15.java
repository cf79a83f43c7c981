/*
 * Lets the player restyle a deck's cards, and folds near-identical scanned cards into one.
 * openChangeCardStyle shows a dialog with one example card. Its colors come from SharedPreferences
 * keys that end with the active deck ID. Each color bar repaints the example and writes those
 * keys. The continue button copies the colors onto every card in bingoCardsStruct_l, saves them
 * through mBingoViewModel and refreshes mCardListAdapter, or opens the premium offer instead.
 * demo_cards fills bingoCardsStruct_l with fixed sample cards and passes each one to the cell
 * correction dialog. mergeBingoCards joins cards that share over 60 percent of their cells and
 * deletes the extra cards from both the list and the database.
 */
package com.ixvarex.snap.bingo.activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.ixvarex.snap.bingo.Database.cards.BingoViewModel;
import com.ixvarex.snap.bingo.R;
import com.ixvarex.snap.bingo.adapter.BingoCardCorrectionAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsList4PatternAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsList4PatternTitleAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsListAdapter;
import com.ixvarex.snap.bingo.adapter.BingoNumbersAdapter;
import com.ixvarex.snap.bingo.adapter.CardHistoryAdapter;
import com.ixvarex.snap.bingo.libs.ColorSeekBar;
import com.ixvarex.snap.bingo.model.BingoC;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PlayActivity extends BillingWrapActivity
        implements CardHistoryAdapter.OnCardClickListener, BingoCardsListAdapter.OnCardClickListener,
        BingoNumbersAdapter.OnNumberCellClickListener, BingoCardsList4PatternAdapter.OnCardClickListener, BingoCardCorrectionAdapter.OnBingoCellClickListener, NavigationView.OnNavigationItemSelectedListener, BingoCardsList4PatternTitleAdapter.OnCardClickListener, PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {
    /**
     * Handle to card storage: updateCards and deleteCard are called on it, so it must be assigned
     * before the style dialog's continue button or mergeBingoCards runs.
     */
    public BingoViewModel mBingoViewModel;
    /**
     * Callers cast me.get() to BingoCardsListAdapter.OnCardClickListener when they build adapters,
     * so it must hold this activity before openChangeCardStyle runs.
     */
    WeakReference me;
    BingoCardsListAdapter mCardListAdapter;
    /**
     * Registered as a field initializer, which satisfies the AndroidX rule that launchers are
     * registered before the activity is started; the style dialog launches it when
     * allowSimpleAction() refuses.
     */
    ActivityResultLauncher<Intent> mPremiumOfferForResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            (ActivityResult result) -> onPremiumOfferResult(result));
    /**
     * Static, so every PlayActivity instance shares it. demo_cards writes indices up to 74 with
     * set(), so the list must already hold at least 75 entries.
     */
    public static ArrayList<Boolean> status_l = new ArrayList<Boolean>();

    SharedPreferences perf;
    /**
     * The deck's cards in display order. mergeBingoCards removes cards by index, and the style
     * dialog rewrites every card's colors.
     */
    List<BingoC> bingoCardsStruct_l = Collections.synchronizedList(new ArrayList<BingoC>());

    /**
     * Editor on perf. Every write in this class ends with apply(), so the values are saved
     * asynchronously.
     */
    SharedPreferences.Editor editor;
    /**
     * Builds and shows the style dialog. Each color bar edits one field of a single example card,
     * and every change is written at once to keys like "BG_COLOR" + deckID, so choices stay stored
     * even when the dialog is cancelled.
     */
    void openChangeCardStyle() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(PlayActivity.this);
        View mView = getLayoutInflater().inflate(R.layout.dialog_style_and_color_bingo, null);

        mBuilder.setView(mView);

        // The example card uses the stored game type, or a default that depends on country, so its
        // layout matches the deck being styled.
        BingoC example_bc = new BingoC(BingoC.BingoBalls.valueOf(perf.getString("GAME_TYPE", getDefaultGameTypeByCountry())));
        example_bc.card_title = getString(R.string.EXAMPLE);
        List<ArrayList<String>> exampleBingoCards_l = new ArrayList<ArrayList<String>>();
        exampleBingoCards_l.add(example_bc.getBingoMatrixArrCard());

        List<BingoC> exampleBingoCardsList = new ArrayList<BingoC>();
        exampleBingoCardsList.add(example_bc);

        String deckID = getActiveDeckID();

        // Colors are read per deck. If a key is missing, the fixed default int given here is used.
        exampleBingoCardsList.get(0).bgColor = perf.getInt("BG_COLOR" + deckID, -14803426);
        // When no second background has been saved, it falls back to the first background, so both
        // start out the same.
        exampleBingoCardsList.get(0).bgColor_2 = perf.getInt("BG_COLOR2" + deckID, exampleBingoCardsList.get(0).bgColor);
        exampleBingoCardsList.get(0).markColor = perf.getInt("MARK_COLOR" + deckID, -1714830848);
        exampleBingoCardsList.get(0).unMarkColor = perf.getInt("UN_MARK_COLOR" + deckID, -13750738);

        // The example adapter gets a one-item list. me.get() supplies the click listener.
        BingoCardsListAdapter ExampleBingoCards_adapter = new BingoCardsListAdapter(getApplicationContext(), (BingoCardsListAdapter.OnCardClickListener) me.get(), exampleBingoCards_l, exampleBingoCardsList, Boolean.TRUE);
        final RecyclerView ColorExampleCardRecyclerView = mView.findViewById(R.id.colorExampleCardRV);
        ColorExampleCardRecyclerView.setAdapter(ExampleBingoCards_adapter);
        ColorExampleCardRecyclerView.setVisibility(View.VISIBLE);
        // Forced left-to-right so the example grid keeps its column order in right-to-left
        // locales.
        ColorExampleCardRecyclerView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        ColorExampleCardRecyclerView.setHasFixedSize(true);


        ColorSeekBar cardBackgroundCSB = mView.findViewById(R.id.cardBackgroundCSB);
        ImageButton fontSizeBTN = mView.findViewById(R.id.fontSizeBTN);
        fontSizeBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayActivity.this.startActivity(new Intent(Settings.ACTION_DISPLAY_SETTINGS));
            }
        });

        FloatingActionButton cardBackgroundColorChangeFAB = mView.findViewById(R.id.setCardBackgroundColorFAB);
        int bgColor = perf.getInt("BG_COLOR" + deckID, -14803426);
        cardBackgroundColorChangeFAB.setBackgroundTintList(ColorStateList.valueOf(bgColor));

        TextView colorChangeDeckTitleTV = mView.findViewById(R.id.colorChangeDeckTitleTV);
        // The deck title comes from the first real card. An empty or null title hides the view. If
        // there are no cards, the view is left as inflated.
        if (bingoCardsStruct_l != null && bingoCardsStruct_l.size() >= 1) {
            if (bingoCardsStruct_l.get(0).deck_title != null) {
                if (bingoCardsStruct_l.get(0).deck_title.matches("")) {
                    colorChangeDeckTitleTV.setVisibility(View.GONE);
                } else {
                    colorChangeDeckTitleTV.setText(bingoCardsStruct_l.get(0).deck_title);
                }
            } else {
                colorChangeDeckTitleTV.setVisibility(View.GONE);
            }
        }


        // On every change the picked color goes into the example card and is stored for the active
        // deck. BG_COLOR2 is stored again with the example's current value so both background keys
        // stay in step.
        cardBackgroundCSB.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition) {
                exampleBingoCardsList.get(0).bgColor = (colorBarPosition);
                String deckID = getActiveDeckID();
                editor.putInt("BG_COLOR" + deckID, exampleBingoCardsList.get(0).bgColor);
                editor.putInt("BG_COLOR2" + deckID, exampleBingoCardsList.get(0).bgColor_2);
                editor.apply();

                // A fresh adapter is set instead of notifying the old one, so the example card is
                // drawn again with its current color fields.
                BingoCardsListAdapter adapter = new BingoCardsListAdapter(getApplicationContext(), (BingoCardsListAdapter.OnCardClickListener) me.get(), exampleBingoCards_l, exampleBingoCardsList, Boolean.TRUE);
                ColorExampleCardRecyclerView.setAdapter(adapter);

                cardBackgroundColorChangeFAB.setBackgroundTintList(ColorStateList.valueOf(colorBarPosition));
            }
        });

        FloatingActionButton cardBackgroundColorChangeFAB2 = mView.findViewById(R.id.setCardBackgroundColorFAB2);
        ColorSeekBar cardBackgroundCSB2 = mView.findViewById(R.id.cardBackgroundCSB2);
        // Same fallback chain as the example card: a missing second color takes the stored first
        // color, then the fixed default.
        int bgColor2 = perf.getInt("BG_COLOR2" + deckID, perf.getInt("BG_COLOR" + deckID, -14803426));
        cardBackgroundColorChangeFAB2.setBackgroundTintList(ColorStateList.valueOf(bgColor2));
        cardBackgroundCSB2.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition) {
                exampleBingoCardsList.get(0).bgColor_2 = (colorBarPosition);
                String deckID = getActiveDeckID();
                editor.putInt("BG_COLOR2" + deckID, exampleBingoCardsList.get(0).bgColor_2);
                editor.apply();

                BingoCardsListAdapter adapter = new BingoCardsListAdapter(getApplicationContext(), (BingoCardsListAdapter.OnCardClickListener) me.get(), exampleBingoCards_l, exampleBingoCardsList, Boolean.TRUE);
                ColorExampleCardRecyclerView.setAdapter(adapter);
                cardBackgroundColorChangeFAB2.setBackgroundTintList(ColorStateList.valueOf(colorBarPosition));
            }
        });


        FloatingActionButton calledNumColorChangeFAB = mView.findViewById(R.id.calledNumColorFAB);
        int markColor = perf.getInt("MARK_COLOR" + deckID, -1714830848);
        calledNumColorChangeFAB.setBackgroundTintList(ColorStateList.valueOf(markColor));

        ColorSeekBar calledNumCSB = mView.findViewById(R.id.calledNumCSB);


        calledNumCSB.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition) {
                String deckID = getActiveDeckID();
                editor.putInt("MARK_COLOR" + deckID, exampleBingoCardsList.get(0).markColor);
                editor.apply();

                exampleBingoCardsList.get(0).markColor = colorBarPosition;
                BingoCardsListAdapter adapter = new BingoCardsListAdapter(getApplicationContext(), (BingoCardsListAdapter.OnCardClickListener) me.get(), exampleBingoCards_l, exampleBingoCardsList, Boolean.TRUE);
                ColorExampleCardRecyclerView.setAdapter(adapter);
                calledNumColorChangeFAB.setBackgroundTintList(ColorStateList.valueOf(colorBarPosition));
            }
        });
        ColorSeekBar unMarkedNumCSB = mView.findViewById(R.id.unMarkedNumCSB);
        FloatingActionButton unMarkedNumColorFAB = mView.findViewById(R.id.unMarkedNumColorFAB);
        int unMarkColor = perf.getInt("UN_MARK_COLOR" + deckID, -13750738);
        unMarkedNumColorFAB.setBackgroundTintList(ColorStateList.valueOf(unMarkColor));

        unMarkedNumCSB.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition) {
                String deckID = getActiveDeckID();
                editor.putInt("UN_MARK_COLOR" + deckID, exampleBingoCardsList.get(0).unMarkColor);
                editor.apply();

                exampleBingoCardsList.get(0).unMarkColor = colorBarPosition;
                {
                    BingoCardsListAdapter adapter = new BingoCardsListAdapter(getApplicationContext(), (BingoCardsListAdapter.OnCardClickListener) me.get(), exampleBingoCards_l, exampleBingoCardsList, Boolean.TRUE);
                    ColorExampleCardRecyclerView.setAdapter(adapter);
                }
                unMarkedNumColorFAB.setBackgroundTintList(ColorStateList.valueOf(colorBarPosition));
            }
        });


        ColorExampleCardRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        ColorExampleCardRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The dialog is created here so the continue and cancel handlers below can close it.
        final AlertDialog alert = mBuilder.create();

        ImageButton continueIB = mView.findViewById(R.id.continueIB);
        // Whichever branch runs, the dialog is closed at the end, so the premium path leaves no
        // dialog behind.
        continueIB.setOnClickListener(v -> {
            // Only when allowSimpleAction() agrees are the colors applied to the whole deck;
            // otherwise PremiumOfferActivity opens with the STYLE type and nothing is applied.
            if (allowSimpleAction()) {
                Log.d("PlayActivity", "onClick: SET COLORS to cards!!!");

                List<String> updatedCards = new ArrayList<>();
                // Copies all four colors from the example onto each real card and collects each
                // card's DB string. For example, with two cards updatedCards holds two strings for
                // one updateCards call.
                for (int i = 0; i < bingoCardsStruct_l.size(); i++) {
                    bingoCardsStruct_l.get(i).bgColor = exampleBingoCardsList.get(0).bgColor;
                    bingoCardsStruct_l.get(i).bgColor_2 = exampleBingoCardsList.get(0).bgColor_2;
                    bingoCardsStruct_l.get(i).markColor = exampleBingoCardsList.get(0).markColor;
                    bingoCardsStruct_l.get(i).unMarkColor = exampleBingoCardsList.get(0).unMarkColor;
                    updatedCards.add(bingoCardsStruct_l.get(i).getBingoInDBformat(""));
                }

                // The deck ID is read again at click time so the colors are stored under whatever
                // deck is active then.
                String activeDeckID = getActiveDeckID();
                editor.putInt("BG_COLOR" + activeDeckID, exampleBingoCardsList.get(0).bgColor);
                editor.putInt("BG_COLOR2" + activeDeckID, exampleBingoCardsList.get(0).bgColor_2);
                editor.putInt("MARK_COLOR" + activeDeckID, exampleBingoCardsList.get(0).markColor);
                editor.putInt("UN_MARK_COLOR" + activeDeckID, exampleBingoCardsList.get(0).unMarkColor);
                editor.apply();

                // Saves the recolored cards, then the main list adapter reloads its preferences
                // and redraws every row.
                mBingoViewModel.updateCards(updatedCards);
                mCardListAdapter.updateTitleBGTxtColor(perf.getInt("BG_COLOR" + activeDeckID, -14803426));
                mCardListAdapter.readSharedPreferences();
                mCardListAdapter.premiumEn = Boolean.TRUE;
                mCardListAdapter.notifyDataSetChanged();
            } else {
                final Intent intent = new Intent(this, PremiumOfferActivity.class);
                intent.putExtra("userWant", PremiumOfferActivity.premiumTypes.STYLE.name());
                mPremiumOfferForResult.launch(intent);
            }
            alert.dismiss();

        });

        ImageButton cancelColorIB = mView.findViewById(R.id.cancelColorIB);
        cancelColorIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });


        // A transparent window background lets the inflated layout's own shape show without the
        // default dialog frame.
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    /**
     * Adds two fixed sample cards to bingoCardsStruct_l, tags them with the active deck and its
     * title, and opens the correction dialog for each card. Cells such as "13X3" hold more than
     * one option for a cell.
     */
    void demo_cards(boolean setBingoOnGoing) {
        Log.d("PlayActivity", "demo_cards: !!!!");
        List<String> demoFirstCard1 = new ArrayList<String>();
        List<String> demoFirstCard4 = new ArrayList<String>();
        List<String> demoFirstCard2 = new ArrayList<String>();
        List<String> demoFirstCard3 = new ArrayList<String>();

        List<String> demoFirstCard = new ArrayList<String>(Arrays.asList("12", "22", "34", "51", "71", "11", "21", "44", "49", "72", "14", "27", "FREE", "56", "70", "7", "26", "37", "54", "68", "13X3", "16", "31", "60", "75"));
        List<String> demoFirstCardA = new ArrayList<String>(Arrays.asList("9", "21", "43", "58", "61", "2", "29", "36", "53", "67", "12", "28", "FREE", "56", "75", "8", "16", "35", "46", "72", "5", "22", "38", "59", "64"));
        List<String> demoFirstCardB = new ArrayList<String>(Arrays.asList("6", "28", "44", "53", "73", "8", "25", "45", "60", "62", "11", "26", "FREE", "56", "69", "3", "20", "39", "46", "71", "2", "22", "35", "57", "61"));
        List<String> demoFirstCardC = new ArrayList<String>(Arrays.asList("12", "22", "34", "51", "71", "11", "21", "44", "49", "72", "14", "27", "FREE", "56", "70", "7", "26", "37", "54", "68", "13", "16", "31", "60", "75"));
        List<String> demoFirstCardD = new ArrayList<String>(Arrays.asList("4", "30", "37", "52", "62", "11X1", "17", "39", "57", "68", "13", "29", "FREE", "56", "70", "14", "23", "33", "53", "72", "7", "21", "40", "51", "65"));
        List<String> demoFirstCardE = new ArrayList<String>(Arrays.asList("9", "21", "43", "58", "61", "2", "29", "36", "53", "67", "12", "28", "FREE", "56", "75", "8", "16", "35", "46", "72", "15", "22", "38", "59", "64"));

        demoFirstCard4.addAll(Arrays.asList("4", "18", "36", "51", "73", "2", "25", "43", "57", "74", "10", "27", "FREE", "58", "64", "7", "19", "42", "49", "75", "12", "17", "37", "47", "70"));
        demoFirstCard2.addAll(Arrays.asList("4", "30", "37", "52", "62", "12X3", "17", "39", "57", "68", "13", "29", "FREE", "56", "70", "14", "23", "33", "53", "72", "7", "21", "40", "51", "65"));
        demoFirstCard3.addAll(Arrays.asList("4", "30", "39", "47", "66", "2", "23", "44", "51X52", "65", "13", "27", "FREE", "46", "71", "11X1", "29", "45", "54", "64", "12", "20", "31", "49", "73X74"));
        demoFirstCard1.addAll(Arrays.asList("4", "30", "39", "47", "66", "2", "23", "44", "51X53", "65", "13", "27", "FREE", "46", "71", "11", "29", "45", "54", "64", "12", "20", "31", "49", "74"));

        // Only these two lists become cards. Cards are appended, so any cards already in the list
        // are kept and also get the new deck fields below.
        bingoCardsStruct_l.add(new BingoC(demoFirstCard));
        bingoCardsStruct_l.add(new BingoC(demoFirstCard3));

        // Marks balls 11, 27, 55 and 74 in the shared status list, as if they had been called.
        // This needs status_l.size() of at least 75, or set() throws IndexOutOfBoundsException.
        if (setBingoOnGoing) {
            status_l.set(11, Boolean.TRUE);
            status_l.set(27, Boolean.TRUE);
            status_l.set(55, Boolean.TRUE);
            status_l.set(74, Boolean.TRUE);
        }
        // The deck title is read from deckTileTV, so the bound view must exist before this runs.
        String deckID = getActiveDeckID();
        for (int j = 0; j < bingoCardsStruct_l.size(); j++) {
            bingoCardsStruct_l.get(j).deck_id = deckID;
            bingoCardsStruct_l.get(j).deck_title = deckTileTV.getText().toString();
        }
        Log.d("PlayActivity", "demo_cards:  bingoCardsStruct_l.size=" + bingoCardsStruct_l.size());
        for (int j = 0; j < bingoCardsStruct_l.size(); j++) {
            // Starts one correction dialog per card at position 0.
            this.openCellCorrectionDialog(bingoCardsStruct_l.get(j), 0);
        }
    }

    @BindView(R.id.DeckTileTV)
    TextView deckTileTV;

    /**
     * Compares every pair of cards. When two cards share more than 60 percent of their cells, each
     * differing cell of the earlier card becomes the union of both values, and the later card is
     * queued for removal. Queued cards are deleted from the database and the list after the scan.
     */
    void mergeBingoCards() {
        Log.d("PlayActivity", "mergeBingoCards: START  bingoCardsStruct_l=" + bingoCardsStruct_l.size());
        ArrayList<Integer> cardsToRemove = new ArrayList<Integer>();
        if (bingoCardsStruct_l.size() > 0) {
            BingoC.BingoBalls numOfBalls;
            numOfBalls = bingoCardsStruct_l.get(0).numOfBalls;
            int numOfFields;
            // A 75-ball card has 25 cells. Any other game type uses 27.
            if (numOfBalls == BingoC.BingoBalls.BALLS_75) {
                numOfFields = (5 * 5);
            } else {
                numOfFields = 27;
            }

            // Queued cards stay in the list until the scan ends, so a card queued for removal can
            // still be the first card of a later pair and be merged into.
            for (int j = 0; j < bingoCardsStruct_l.size(); j++) {
                for (int k = j; k < bingoCardsStruct_l.size(); k++) {
                    BingoC first_card = bingoCardsStruct_l.get(j);
                    BingoC second_card = bingoCardsStruct_l.get(k);
                    // If a card has neither 27 nor 25 cells, the method returns at once, before
                    // any queued card is removed.
                    if (first_card.getTotalNofCells() != 27 && first_card.getTotalNofCells() != 25) {
                        Log.d("PlayActivity", "mergeBingoCardsamount of balls not valid");
                        return;
                    } else {
                        // The j != k check skips comparing a card with itself, since k starts at
                        // j.
                        if (first_card.percentageDuplicated(second_card) > 60 && j != k) {
                            // Walks numOfFields cells by position, so both cards' lists need at
                            // least that many entries.
                            for (int c = 0; c < numOfFields; c++) {
                                String cell1 = bingoCardsStruct_l.get(j).getBingoCard_l().get(c);
                                String cell2 = bingoCardsStruct_l.get(k).getBingoCard_l().get(c);
                                if (!(cell1.matches(cell2))) {
                                    // join both cells' options into one sorted, de-duplicated "X"-separated value
                                    String merge_ball = cell1 + "X" + cell2;
                                    // Example: "51X52" and "51X53" join to "51X52X51X53" and split
                                    // into [51, 52, 51, 53].
                                    String merge_ball1[] = merge_ball.split("X");
                                    ArrayList<String> opt = new ArrayList<String>();
                                    for (String t : merge_ball1) {
                                        opt.add(t);
                                    }


                                    // String sort, so equal values end up next to each other: [51,
                                    // 51, 52, 53]. Order is by text, so "12", "13", "3" stays in
                                    // that order.
                                    Collections.sort(opt);


                                    // Starts with the first value and appends each later value
                                    // unless it equals the one before it, so [51, 51, 52, 53]
                                    // becomes "51X52X53".
                                    String opts = opt.get(0);
                                    for (int i = 0; i < opt.size() - 1; i++) {
                                        if (opt.get(i).matches(opt.get(i + 1))) {
                                            continue;
                                        }
                                        opts = opts + "X" + opt.get(i + 1);
                                    }
                                    Log.d("PlayActivity", "mergeBingoCards: merged=" + opts);
                                    // The merged value goes into the lower-index card, its grid is
                                    // rebuilt, and the higher index is queued. The index is queued
                                    // once for each differing cell.
                                    if (j < k) {
                                        bingoCardsStruct_l.get(j).getBingoCard_l().set(c, opts);
                                        bingoCardsStruct_l.get(j).updateMatrixGrid();
                                        cardsToRemove.add(k);
                                    } else {
                                        bingoCardsStruct_l.get(k).getBingoCard_l().set(c, opts);
                                        bingoCardsStruct_l.get(k).updateMatrixGrid();
                                        cardsToRemove.add(j);
                                    }

                                }
                            }
                        }
                    }

                }

            }
            // Sorting and then reversing gives descending indices, so removing a higher index
            // never shifts a lower one still waiting. Repeats end up next to each other and are
            // skipped below.
            Collections.sort(cardsToRemove);
            Collections.reverse(cardsToRemove);
            Log.d("PlayActivity", "mergeBingoCards: robin=" + cardsToRemove);
            for (int i = 0; i < cardsToRemove.size(); i++) {
                // the same card index may have been added once per merged cell
                if (i > 0 && cardsToRemove.get(i).equals(cardsToRemove.get(i - 1))) {
                    continue;
                }
                // Bounds check: an index is deleted only if it is still inside the list.
                if (cardsToRemove.get(i) < bingoCardsStruct_l.size()) {
                    // The card is deleted from the database using its DB string before it leaves
                    // the list, because the index is needed to look it up.
                    mBingoViewModel.deleteCard(bingoCardsStruct_l.get(cardsToRemove.get(i)).getBingoInDBformat(""));
                    bingoCardsStruct_l.remove(((int) cardsToRemove.get(i)));
                }
            }


            Log.d("PlayActivity", "mergeBingt_l=" + bingoCardsStruct_l.size());
        }
    }

}
