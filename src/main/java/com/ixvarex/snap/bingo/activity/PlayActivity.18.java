/*
 * Builds the dialog that starts a new bingo deck: it mints a fresh deck id, lets the user pick 75-
 * or 90-ball play or paste a share link, and, once the title is approved, swaps the dialog to ways
 * of adding cards (random generation, scanning or a custom card). Shared preferences carry the
 * state other methods read: ACTIVE_DECK_ID, the global GAME_TYPE and a per-deck DECK_GAME_TYPE
 * key. Requested card counts are checked against MAX_CARDS_IN_DECK using the size of bingoCards_l.
 * Going over the limit opens the premium offer screen, whose result comes back through
 * mPremiumOfferForResult. A separate method runs the in-app review flow and records that the user
 * was asked.
 */
package com.ixvarex.snap.bingo.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvarex.snap.bingo.R;
import com.ixvarex.snap.bingo.adapter.BingoCardCorrectionAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsList4PatternAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsList4PatternTitleAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsListAdapter;
import com.ixvarex.snap.bingo.adapter.BingoNumbersAdapter;
import com.ixvarex.snap.bingo.adapter.CardHistoryAdapter;
import com.ixvarex.snap.bingo.model.BingoC;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Activity that receives clicks from several card and number adapters, navigation drawer
 * selections, and billing purchase and acknowledgement callbacks.
 */
public class PlayActivity  extends BillingWrapActivity implements CardHistoryAdapter.OnCardClickListener,
        BingoCardsListAdapter.OnCardClickListener,
        BingoNumbersAdapter.OnNumberCellClickListener,
        BingoCardsList4PatternAdapter.OnCardClickListener,
        BingoCardCorrectionAdapter.OnBingoCellClickListener,
        NavigationView.OnNavigationItemSelectedListener,
        BingoCardsList4PatternTitleAdapter.OnCardClickListener, PurchasesUpdatedListener,
        AcknowledgePurchaseResponseListener {
    private FirebaseAnalytics mFirebaseAnalytics;
    ReviewManager reviewManager ;
    ReviewInfo reviewInfo ;
    /**
     * Static, so its value is shared by every instance and outlives one activity. The shown code
     * only ever raises it, to 2000 when allowSimpleAction() is true.
     */
    public  static  int MAX_CARDS_IN_DECK = 200;
     /**
      * Both lists are synchronized wrappers. bingoCards_l's size is added to a requested count for
      * the deck limit, and bingoCardsStruct_l's size is only sent to analytics here.
      */
     List<BingoC> bingoCards_l = Collections.synchronizedList(new ArrayList<BingoC>()), bingoCardsStruct_l =  Collections.synchronizedList(new ArrayList<BingoC>());

    @BindView(R.id.scanIB)
    ImageButton scanIB;


    /**
     * perf and editor must be assigned before openDialogAddNewDeck runs, since it reads and writes
     * through them at once.
     */
    SharedPreferences perf;
    SharedPreferences.Editor editor;
    /**
     * Registered as a field initializer, so registration happens before the activity starts, as
     * the Activity Result API requires. Each result is handed to _lambda$new$0.
     */
    ActivityResultLauncher mPremiumOfferForResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> _lambda$new$0((ActivityResult) result));

    /**
     * Returns the dialog already shown. Every later step runs from listeners attached here, so
     * nothing past alert.show() happens until the user acts.
     */
    AlertDialog openDialogAddNewDeck() {
            // The previous id is kept only for the debug log line below.
            String prev_ACTIVE_DECK_ID = perf.getString("ACTIVE_DECK_ID","");
            // First eight characters of a random UUID plus "C", nine characters in all, e.g.
            // "3f2a9c1bC". It is stored at once, so the old active deck is replaced even if the
            // dialog is later cancelled.
            final String ACTIVE_DECK_ID = UUID.randomUUID().toString().substring(0, 8) + "C";
            editor.putString("ACTIVE_DECK_ID", ACTIVE_DECK_ID);
            editor.apply();
            // Raising the static limit here affects every later limit check, not just this dialog.
            if(allowSimpleAction())
                MAX_CARDS_IN_DECK = 2000;

            Log.d("PlayActivity", "openDialogAddNewDeck: prev_ACTIVE_DECK_ID=" + prev_ACTIVE_DECK_ID +  " ACTIVE_DECK_ID=" + ACTIVE_DECK_ID);
            AlertDialog.Builder builder = new AlertDialog.Builder(PlayActivity.this);
            final View dialoglayout = getLayoutInflater().inflate(R.layout.dialog_add_deck, null);
            builder.setView(dialoglayout);
            final AlertDialog alert = builder.create();

            RadioGroup gameTypeRG = dialoglayout.findViewById(R.id.gameTypeRG);
            RadioButton bingo75RB = dialoglayout.findViewById(R.id.bingo75RB),
                        bingo90RB = dialoglayout.findViewById(R.id.bingo90RB),
                        deckLinkRB = dialoglayout.findViewById(R.id.deckLinkRB);
            final TextView deckTitleTV = dialoglayout.findViewById(R.id.deckTitleTV);
            // valueOf throws IllegalArgumentException if the stored string is not a BingoBalls
            // constant name. When no value is stored, the country-based default is used.
            final BingoC.BingoBalls gameType = BingoC.BingoBalls.valueOf(perf.getString("GAME_TYPE",
                    getDefaultGameTypeByCountry()));
            // Preselects the radio button matching the saved game type. A type that is neither 75
            // nor 90 leaves both unchecked.
            if(gameType == BingoC.BingoBalls.BALLS_75)
                  bingo75RB.setChecked(true);

            if(gameType == BingoC.BingoBalls.BALLS_90)
                bingo90RB.setChecked(true);

            // Choosing the link option only relabels the title field. It stores no game type, so
            // the pasted link is handled by the title watcher below.
            deckLinkRB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deckTitleTV.setText("Extract deck from link");
                    TextInputLayout deckTitleTIL = dialoglayout.findViewById(R.id.deckTitleTIL);
                    deckTitleTIL.setHint("Deck link");
                }
            });
            // Writes both the global GAME_TYPE, which later dialogs read, and a per-deck key
            // holding the ball count (75) for this deck id.
            bingo75RB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deckTitleTV.setText(getString(R.string.create_a_new_deck));
                    TextInputLayout deckTitleTIL = dialoglayout.findViewById(R.id.deckTitleTIL);
                    deckTitleTIL.setHint(getString(R.string.deck_title));
                    editor.putString("GAME_TYPE", BingoC.BingoBalls.BALLS_75.name());
                    editor.putInt("DECK_GAME_TYPE" + ACTIVE_DECK_ID, 75);
                    editor.apply();
                }
            });
            // Same writes as the 75-ball button, with BALLS_90 and 90 for this deck.
            bingo90RB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deckTitleTV.setText(getString(R.string.create_a_new_deck));
                    TextInputLayout deckTitleTIL = dialoglayout.findViewById(R.id.deckTitleTIL);
                    editor.putString("GAME_TYPE", BingoC.BingoBalls.BALLS_90.name());
                    editor.putInt("DECK_GAME_TYPE" + ACTIVE_DECK_ID, 90);
                    editor.apply();
                }
            });

            // The add-cards section stays hidden until the title is approved, so the dialog first
            // shows only the title step.
            final LinearLayout addCardsLL = dialoglayout.findViewById(R.id.addCardsLL);
            addCardsLL.setVisibility(View.GONE);
            final TextInputEditText deckTitleET = dialoglayout.findViewById(R.id.deckTitleET);
            deckTitleET.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                // Runs after every edit. Spaces are stripped before both the prefix test and URI
                // parsing, so a link pasted with stray spaces still matches.
                @Override
                public void afterTextChanged(Editable s) {
                    // A pasted share link imports its deck instead of naming a new one
                    if (deckTitleET.getText().toString().replaceAll(" ", "").startsWith("http://www.deck-share.example/")
                            || deckTitleET.getText().toString().replaceAll(" ", "").startsWith("http://www.card-links.example/")) {
                        try {
                            String sAux = deckTitleET.getText().toString().replaceAll(" ", "");
                            URI uri = new URI(sAux);
                            String finalCompressed= uri.getQuery();
                            extractDeckLinkShare(finalCompressed);
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                        // The dialog closes for a matching link even when URI parsing failed and
                        // nothing was extracted.
                        alert.dismiss();
                    }
                }
            });
            final ImageButton approveEditTitleIB = dialoglayout.findViewById(R.id.approveEditTitleIB);
            approveEditTitleIB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(bingoCardsStruct_l != null){
                        Bundle bundle = new Bundle();
                        // Logs the current card count in the item name, e.g. "CARDS=12".
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "CARDS=" + String.valueOf(bingoCardsStruct_l.size()));
                        mFirebaseAnalytics.logEvent("approveEditTitleIB", bundle);
                    }

                    // Creates the deck under the id minted when the dialog opened, using the title
                    // text as typed, spaces included.
                    setDeck(ACTIVE_DECK_ID, deckTitleET.getText().toString(),false);
                    // Swaps the title section for the add-cards section inside the same dialog
                    // rather than opening a new one.
                    addCardsLL.setVisibility(View.VISIBLE);
                    dialoglayout.findViewById(R.id.addTitleLL).setVisibility(View.GONE);

                    final CardView Manual1CardCV = dialoglayout.findViewById(R.id.Manual1CardCV),
                            Manual2CardCV = dialoglayout.findViewById(R.id.Manual2CardCV),
                            Manual3CardCV = dialoglayout.findViewById(R.id.Manual3CardCV),
                            Manual4CardCV = dialoglayout.findViewById(R.id.Manual4CardCV);
                    final EditText Manual6CardET = dialoglayout.findViewById(R.id.Manual6CardET);
                    final CardView Manual7CardCV = dialoglayout.findViewById(R.id.Manual7CardCV),
                                    Manual8CardCV = dialoglayout.findViewById(R.id.Manual8CardCV);

                    final LinearLayout scanOptionLL = dialoglayout.findViewById(R.id.scanOptionLL);
                    final View customize_divider1 = dialoglayout.findViewById(R.id.customize_divider1);
                    final TextView fixCardGenTV = dialoglayout.findViewById(R.id.fixCardGenTV);
                    // This local lookup is the button inside the dialog layout, not the activity's
                    // bound scanIB field of the same name.
                    ImageButton scanIB = dialoglayout.findViewById(R.id.scanIB);
                    scanIB.setOnClickListener(view1 -> {
                        createAndLoadAfterScanInterstitialAd();
                        if (alert.isShowing())
                            alert.dismiss();
                        // GAME_TYPE is re-read because the radio buttons may have changed it after
                        // the dialog opened. Only a 75-ball game goes on to the expected-cards
                        // prompt; 90-ball just closes the dialog.
                        BingoC.BingoBalls gameType1 = BingoC.BingoBalls.valueOf(perf.getString("GAME_TYPE",
                                getDefaultGameTypeByCountry()));

                        if(gameType1 == BingoC.BingoBalls.BALLS_90){
                            if (alert.isShowing())
                                alert.dismiss();
                            return;
                        }
                        openAlert4ChooseExpectedCards();
                    });
                    // The custom-card builder is opened with null, after the dialog closes.
                    Manual8CardCV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (alert.isShowing())
                                alert.dismiss();
                            openBuildCustomizeBingoCard(null);
                        }
                    });
                    // Preset counts 10, 20, 50 and 100. The title is read when approval is
                    // clicked, so later edits to the title field do not reach these listeners.
                    setListner4ManualAddCards(alert, Manual1CardCV,10, deckTitleET.getText().toString(),true);
                    setListner4ManualAddCards(alert, Manual2CardCV, 20, deckTitleET.getText().toString(),true);
                    setListner4ManualAddCards(alert, Manual3CardCV, 50, deckTitleET.getText().toString(),true);
                    setListner4ManualAddCards(alert, Manual4CardCV, 100, deckTitleET.getText().toString(),true);

                    // Both cancel controls only dismiss the dialog. The deck created by setDeck
                    // stays in place.
                    final ImageButton ManualCancelCardIb = dialoglayout.findViewById(R.id.ManualCancelCardIb);
                    ManualCancelCardIb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (alert.isShowing()) {
                                alert.dismiss();
                            }
                        }
                    });
                    final CardView ManualCancelCardCV = dialoglayout.findViewById(R.id.ManualCancelCardCV);
                    ManualCancelCardCV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (alert.isShowing()) {
                                alert.dismiss();
                            }
                        }
                    });

                    ImageButton Manual6CardIb = dialoglayout.findViewById(R.id.Manual6CardIb);
                    Manual6CardIb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Empty input is ignored. Non-numeric text shows an error. A total
                            // over the limit closes the dialog without generating cards. With 150
                            // existing cards, a limit of 200 and input 60, 210 > 200, so the
                            // dialog closes.
                            if (Manual6CardET.getText().length() != 0) {
                                try {
                                    if(bingoCards_l.size() + Integer.parseInt(Manual6CardET.getText().toString()) > MAX_CARDS_IN_DECK) {
                                        if(alert.isShowing())
                                             alert.dismiss();
                                    } else {
                                        generateRanomNumbers(alert, Integer.parseInt(Manual6CardET.getText().toString()), deckTitleET.getText().toString());
                                    }
                                } catch (NumberFormatException e) {
                                    Manual6CardET.setError(getString(R.string.error_pls_try_again));
                                }
                            }
                        }
                    });

                    Manual6CardET.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        // Any edit, even clearing the field, hides the presets, scan and customize
                        // options, so only the typed-count path remains. They are not shown again.
                        @Override
                        public void afterTextChanged(Editable s) {
                            Manual1CardCV.setVisibility(View.GONE);
                            Manual2CardCV.setVisibility(View.GONE);
                            Manual3CardCV.setVisibility(View.GONE);
                            Manual4CardCV.setVisibility(View.GONE);
                            Manual8CardCV.setVisibility(View.GONE);

                            scanOptionLL.setVisibility(View.GONE);
                            customize_divider1.setVisibility(View.GONE);
                            dialoglayout.findViewById(R.id.customizeTV).setVisibility(View.GONE);
                            dialoglayout.findViewById(R.id.customize_divider).setVisibility(View.GONE);
                            fixCardGenTV.setText(getString(R.string.how_many_cards_do_you_want_to_randomly_generate));
                            // Re-evaluated on every keystroke. With 190 cards and a limit of 200,
                            // typing "2" gives 192 and shows the add button. Typing "0" next gives
                            // 210 and opens the premium screen.
                            if (Manual6CardET.getText().length() != 0) {
                                try {
                                    if (bingoCards_l.size() + Integer.parseInt(Manual6CardET.getText().toString()) > MAX_CARDS_IN_DECK) {
                                        // The error names the limit and, when the deck already has
                                        // cards, the current count, e.g. "... 200 (...: 190)".
                                        Manual6CardET.setError(getString(R.string.too_many_cards) + " " + MAX_CARDS_IN_DECK
                                                + ((bingoCards_l.size() != 0) ? " (" + getString(R.string.current_cards) + ": " + bingoCards_l.size() + ")" : ""));
                                        ManualCancelCardCV.setVisibility(View.VISIBLE);
                                        Manual7CardCV.setVisibility(View.GONE);
                                        // Launched on each over-limit keystroke. The outcome comes
                                        // back through mPremiumOfferForResult, not through this
                                        // listener.
                                        Intent intent = new Intent(PlayActivity.this, PremiumOfferActivity.class);  // Open Premium page
                                        intent.putExtra("userWant", PremiumOfferActivity.premiumTypes.MORE_CARDS.name());
                                        mPremiumOfferForResult.launch(intent);
                                    } else {    //  Allow add cards
                                        Manual7CardCV.setVisibility(View.VISIBLE);
                                        ManualCancelCardCV.setVisibility(View.GONE);
                                        // Pulses the add button five times, 300 ms each, to draw
                                        // attention to it.
                                        YoYo.with(Techniques.Pulse).duration(300).repeat(5).playOn(Manual7CardCV);
                                    }
                                } catch (Exception e) {
                                    Manual6CardET.setError(getString(R.string.error_pls_try_again));
                                    ManualCancelCardCV.setVisibility(View.VISIBLE);
                                    Manual7CardCV.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                }
            });

            // Showing before returning means the caller receives a dialog that is already on
            // screen.
            alert.show();
            return alert;
        }
    /**
     * Does nothing but log unless reviewInfo was obtained beforehand. A successful task only means
     * the Play review flow finished. The API does not reveal whether a rating was given, yet
     * success still logs "rated" and sets ALREADY_ASK2RATE.
     */
    private void showReviewDialog() {

        if (reviewInfo != null) {
            reviewManager.launchReviewFlow(this, reviewInfo).addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    Log.d("PlayActivity", "showReviewDialog: Review flow launched successfully");
                       Log.d("PlayActivity", "openMergeDeck:reviewManager  addOnCompleteListener ");
                            addLog2FireBase("Rate API", "rated ");
                            editor.putBoolean("ALREADY_ASK2RATE",true);
                            editor.apply();
                } else {
                    // On failure ALREADY_ASK2RATE is left unset, so a later check of that flag can
                    // offer the prompt again.
                    Log.e("PlayActivity", "showReviewDialog: Error launching review flow", task.getException());
                }
            });
        } else {
            Log.d("PlayActivity", "showReviewDialog: ReviewInfo not available");
        }
    }
}
