/*
 * Handles several deck actions on the play screen: merging stored decks into a new deck, renaming
 * every card of the loaded deck, routing premium-offer and sign-in results, and re-checking saved
 * winning card indexes against the active patterns. The methods share state through
 * SharedPreferences keys such as ACTIVE_DECK_ID and WINNER_BINGO_CARD_INDEXES plus a deck id, the
 * in-memory card list bingoCardsStruct_l, the history adapter's deck id and title lists, and the
 * static status_l and patterns_list. Free-tier limits are checked against boughtPremuim, and when
 * a limit is hit the user is sent to PremiumOfferActivity through mPremiumOfferForResult instead
 * of the action running.
 */
package com.ixvarex.snap.bingo.activity;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.play.core.review.ReviewInfo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixvarex.snap.bingo.Database.PatternC;
import com.ixvarex.snap.bingo.Database.PatternViewModel;
import com.ixvarex.snap.bingo.Database.cards.BingoViewModel;
import com.ixvarex.snap.bingo.Database.cards.CardC;
import com.ixvarex.snap.bingo.R;
import com.ixvarex.snap.bingo.adapter.BingoCardCorrectionAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsList4PatternAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsList4PatternTitleAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsListAdapter;
import com.ixvarex.snap.bingo.adapter.BingoNumbersAdapter;
import com.ixvarex.snap.bingo.adapter.CardHistoryAdapter;
import com.ixvarex.snap.bingo.adapter.MergeDeckCheckBoxAdapter;
import com.ixvarex.snap.bingo.model.BingoC;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * Acts as the click listener for the card, number, pattern and correction adapters, and as the
 * billing purchase listener, so callbacks from all those views arrive in this one activity.
 */
public class PlayActivity extends BillingWrapActivity implements CardHistoryAdapter.OnCardClickListener, BingoCardsListAdapter.OnCardClickListener
        , BingoNumbersAdapter.OnNumberCellClickListener,BingoCardsList4PatternAdapter.OnCardClickListener
        , BingoCardCorrectionAdapter.OnBingoCellClickListener,NavigationView.OnNavigationItemSelectedListener
        , BingoCardsList4PatternTitleAdapter.OnCardClickListener, PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {
    /**
     * Static, so one list is shared by every instance and survives activity recreation; it is
     * passed to bingoSearch and updateWinnerList as the state cards are checked against.
     */
    public static ArrayList<Integer> status_l = new ArrayList<>();
    /**
     * Static and mutable: openMergeDeck and openCardRenameDialog raise it to 2000 when
     * allowSimpleAction() is true, and it keeps that value for the rest of the process.
     */
    public static int MAX_CARDS_IN_DECK=200;//set in function too
    /**
     * Once the history holds this many decks, a merge by a non-premium user opens the premium
     * offer instead of merging.
     */
    public static int MAX_FREE_DECK=6;
    /**
     * Selecting more decks than this for one merge requires premium; exactly 2 is still free.
     */
    public static int MAX_FREE_MERGE_DECK_SIZE=2;

    /**
     * Static pattern list; reviewWinnersAndChkIfTheyR_Valid uses only the entries whose isActive
     * is set.
     */
    static List<PatternC> patterns_list = new ArrayList<>();
    private PatternViewModel mPatternViewModel;

    private FirebaseAnalytics mFirebaseAnalytics;
    public BingoViewModel mBingoViewModel;
    FirebaseRemoteConfig mFirebaseRemoteConfig;

    CardHistoryAdapter mCardHistoryAdapter;
    BingoCardsListAdapter mCardListAdapter;

    SharedPreferences perf;
    SharedPreferences.Editor editor;

    ReviewInfo reviewInfo;

    /**
     * Read by the merge and rename limits; nothing in the methods here sets it.
     */
    private boolean boughtPremuim = false;
    /**
     * Synchronized because processCard reads it from parallel stream workers; it holds the cards
     * of the deck currently loaded.
     */
    List<BingoC> bingoCardsStruct_l = Collections.synchronizedList(new ArrayList<>());

    /**
     * Registered as a field initializer so it exists before the activity starts, which
     * registerForActivityResult requires; it is used for every premium-offer launch.
     */
    ActivityResultLauncher<Intent> mPremiumOfferForResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            (ActivityResult result) -> _lambda$new$0(result));


    /**
     * Builds and shows the merge dialog; the merge itself runs only when approved, through a
     * one-shot LiveData observer that loads the chosen decks' cards and reinserts them under a new
     * deck id.
     */
    void openMergeDeck() {
        // Counts merge-dialog openings; on the sixth opening the count becomes 6, which passes the
        // > 5 test, so the review prompt can appear from then on if not already asked, enabled by
        // remote config, and reviewInfo is loaded.
        editor.putInt("MERGE_CNT",perf.getInt("MERGE_CNT",0)+1);
        editor.apply();
        if (perf.getInt("MERGE_CNT",0)>5 &&
                !perf.getBoolean("ALREADY_ASK2RATE",false) &&
                mFirebaseRemoteConfig.getBoolean("REVIEW_API_EN") && reviewInfo!=null ){
            showReviewDialog();

        }

        // The previous id is read only for the log line below.
        String old_deck_name=perf.getString("ACTIVE_DECK_ID","");
        // New id is the first 8 characters of a random UUID plus "C"; storing it here changes the
        // active deck id as soon as the dialog opens, whether or not a merge follows.
        String active_deck_i=UUID.randomUUID().toString().substring(0,8)+"C";
        editor.putString("ACTIVE_DECK_ID",active_deck_i);
        editor.apply();

        if (allowSimpleAction()){
            MAX_CARDS_IN_DECK =2000;
        }

        Log.d("PlayActivity", "openDialogAddNewDeck: prev_ACTIVE_DECK_ID="+old_deck_name+" ACTIVE_DECK_ID="+active_deck_i);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater inflater = getLayoutInflater();
        View addCardView = inflater.inflate(R.layout.dialog_deck_merge, null);
        builder.setView(addCardView);
        final AlertDialog alert = builder.create();

        TextInputLayout mergedCardNameTIL=addCardView.findViewById(R.id.mergedCardNameTIL);
        TextInputEditText mergedCardNameTIE=addCardView.findViewById(R.id.mergedCardNameTIE);


        Switch renewCardsIndexesSwitch=addCardView.findViewById(R.id.renewCardsIndexesSwitch);
        // The switch defaults to on; when on, the card-name field is shown and cards get
        // renumbered titles on merge. The choice is saved immediately on every toggle.
        renewCardsIndexesSwitch.setChecked(perf.getBoolean("RENEW_INDEXES4MERGE",true));
        if (perf.getBoolean("RENEW_INDEXES4MERGE",true)){
            mergedCardNameTIL.setVisibility(View.VISIBLE);
        }else{
            mergedCardNameTIL.setVisibility(View.GONE);
        }
        switchColor(renewCardsIndexesSwitch,perf.getBoolean("RENEW_INDEXES4MERGE",true));
        renewCardsIndexesSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                switchColor((Switch) compoundButton,b);
                editor.putBoolean("RENEW_INDEXES4MERGE",b);
                editor.apply();
                if (b){
                    mergedCardNameTIL.setVisibility(View.VISIBLE);
                }else{
                    mergedCardNameTIL.setVisibility(View.GONE);
                }

            }
        });
        TextInputEditText mergedDeckNameTIE=addCardView.findViewById(R.id.mergedDeckNameTIE);

        RecyclerView rvDecks2Merge=addCardView.findViewById(R.id.decks2MergeRV);
        // The adapter is built from deck_title_l, so its decks2Merge flags line up index for index
        // with deck_id_l.
        MergeDeckCheckBoxAdapter mMergeDeckCheckBoxAdapter=new MergeDeckCheckBoxAdapter(mCardHistoryAdapter.deck_title_l);
        rvDecks2Merge.setHasFixedSize(true);
        rvDecks2Merge.setLayoutManager(new GridLayoutManager(this,3));
        rvDecks2Merge.setItemAnimator(new DefaultItemAnimator());
        rvDecks2Merge.setAdapter(mMergeDeckCheckBoxAdapter);


        ImageButton cancelMergeIb=addCardView.findViewById(R.id.cancelMergeIb);
        cancelMergeIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        ImageButton approveIB=addCardView.findViewById(R.id.approveMergeIB);

        YoYo.with(Techniques.Pulse)
                .duration(800)
                .repeat(5)
                .playOn(addCardView.findViewById(R.id.approveMergeCV));

        approveIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No decks in history means there is nothing to pick from, so the dialog stays
                // open and nothing happens.
                if (mCardHistoryAdapter.deck_id_l.size() == 0) {
                    Toast.makeText(PlayActivity.this,R.string.you_need_2_decks_for_merge,Toast.LENGTH_LONG).show();
                    return;
                }




                // Maps checked flags to deck ids by position, e.g. flags [true, false, true] with
                // ids [a, b, c] gives [a, c].
                ArrayList<Boolean> decks2Merge=mMergeDeckCheckBoxAdapter.decks2Merge;
                ArrayList<String> decks2MergeIDs=new ArrayList();
                int i=0;
                while (i<decks2Merge.size()){
                    if (decks2Merge.get(i)){
                        decks2MergeIDs.add(mCardHistoryAdapter.deck_id_l.get(i));
                    }
                    i++;
                }

                if(decks2MergeIDs.size()==0){
                    Toast.makeText(PlayActivity.this,R.string.nothing_to_merge,Toast.LENGTH_LONG).show();
                    return;
                }


                // The deck-count limit is tested first. That branch has no return, so the dialog
                // is dismissed below, while the too-many-decks branch returns and leaves the
                // dialog open.
                if (mCardHistoryAdapter.deck_id_l.size() >= MAX_FREE_DECK && !boughtPremuim){
                    Intent premiumOfferIntent = new Intent(PlayActivity.this, PremiumOfferActivity.class);
                    premiumOfferIntent.putExtra("userWant", PremiumOfferActivity.premiumTypes.UNLIMITED.name());
                    mPremiumOfferForResult.launch(premiumOfferIntent);
                }else if (decks2MergeIDs.size() >MAX_FREE_MERGE_DECK_SIZE && !boughtPremuim){
                    Intent premiumOfferIntent = new Intent(PlayActivity.this, PremiumOfferActivity.class);
                    premiumOfferIntent.putExtra("userWant", PremiumOfferActivity.premiumTypes.MERGE.name());
                    mPremiumOfferForResult.launch(premiumOfferIntent);
                    return;
                }else{

                    // The query result arrives asynchronously; the observer removes itself on
                    // every exit path so the merge runs only once per approval.
                    LiveData<List<CardC>> live_bingo_l=mBingoViewModel.getCardsWithDeckID(decks2MergeIDs);
                    Observer observer=new Observer<List<CardC>>() {
                        @Override
                        public void onChanged(List<CardC> cardCS) {
                            if (cardCS.size()==0){
                                Toast.makeText(PlayActivity.this,R.string.nothing_to_merge,Toast.LENGTH_LONG).show();
                                live_bingo_l.removeObserver(this);
                                return;
                            }
                            // Every card must share the first card's game type, so 75-ball and
                            // 90-ball decks cannot be mixed.
                            for (int i=1;i<cardCS.size();i++){
                                if (cardCS.get(0).getGameType()!=cardCS.get(i).getGameType() ){
                                    Toast.makeText(PlayActivity.this,R.string.merge_error_need_identical_amount_of_balls,Toast.LENGTH_LONG).show();
                                    live_bingo_l.removeObserver(this);
                                    return;
                                }
                            }
                            // Cap check against the possibly raised limit; e.g. 250 cards with the
                            // limit at 200 falls to the toast below showing "250/200".
                            if (cardCS.size()<=MAX_CARDS_IN_DECK){
                                // A second fresh id is generated here, so the merged deck does not
                                // use the id written when the dialog opened.
                                String active_deck_i=UUID.randomUUID().toString().substring(0,8)+"C";
                                editor.putString("ACTIVE_DECK_ID",active_deck_i);
                                editor.apply();
                                boolean renameCardTitles=perf.getBoolean("RENEW_INDEXES4MERGE",true);
                                for(int i=0;i<cardCS.size();i++){

                                    cardCS.get(i).setDeck_title(mergedDeckNameTIE.getText().toString());
                                    cardCS.get(i).setDeck_id(active_deck_i);
                                    cardCS.get(i).uid=0;
                                    if (renameCardTitles){
                                        // Titles are the entered name plus a 1-based position,
                                        // e.g. "Card 1", "Card 2"; with the switch off the
                                        // original titles are kept.
                                        cardCS.get(i).setCardTitle(mergedCardNameTIE.getText()+" "+(i+1));
                                    }
                                }
                                // Both lists are prepended together so index 0 of ids and titles
                                // still refer to the same deck.
                                mCardHistoryAdapter.deck_id_l.add(0,active_deck_i);
                                mCardHistoryAdapter.deck_title_l.add(0,mergedDeckNameTIE.getText().toString());
                                editor.putInt("NUM_OF_BINGO_CARD_IN_DECK"+active_deck_i,cardCS.size());
                                editor.putString("GAME_TYPE",cardCS.get(0).getGameType().name());
                                // Stores 75 for BALLS_75 and 90 for any other game type.
                                editor.putInt("DECK_GAME_TYPE"+active_deck_i,cardCS.get(0).getGameType()== BingoC.BingoBalls.BALLS_75 ?75:90);

                                editor.apply();
                                mCardHistoryAdapter.notifyDataSetChanged();
                                // loading is held true around the insert and the switch to the new
                                // deck, then cleared.
                                mCardHistoryAdapter.loading=true;
                                mBingoViewModel.insertCards(cardCS);
                                if (bingoCardsStruct_l != null) {
                                    Bundle bundle = new Bundle();
                                    // The count logged is the size of bingoCardsStruct_l, which at
                                    // this point still holds the previously loaded deck because
                                    // setDeck runs afterwards.
                                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "CARDS=" + String.valueOf(bingoCardsStruct_l.size()));
                                    mFirebaseAnalytics.logEvent("openMergeDeck", bundle);
                                }
                                setDeck(active_deck_i,mergedDeckNameTIE.getText().toString(),false);
                                mCardHistoryAdapter.loading=false;
                                // Merges of more than MAX_FREE_MERGE_DECK_SIZE decks are logged
                                // under a separate premium label.
                                if (decks2MergeIDs.size() >MAX_FREE_MERGE_DECK_SIZE)
                                    addLog2FireBase("Premium Merge", "Merge ");
                                else
                                    addLog2FireBase("Merge", "Merge ");


                            }else{
                                Toast.makeText(PlayActivity.this,getString(R.string.merged_decks_have_too_much_Cards)+" "+cardCS.size()+"/"+MAX_CARDS_IN_DECK,Toast.LENGTH_LONG).show();
                            }
                            live_bingo_l.removeObserver(this);
                        }
                    };

                    live_bingo_l.observe(PlayActivity.this,observer);

                }

                // Dismissal does not wait for the observer, so the merge result arrives after the
                // dialog has closed.
                alert.dismiss();


            }
        });

        alert.show();


    }

    /**
     * Shows a dialog that applies one base name to every card of the loaded deck, or jumps to the
     * card-style screen; a hue-cycling animation on the style button runs while the dialog is
     * open.
     */
    void openCardRenameDialog() {
        // Drives the colour cycle of the style button; the cancel and approve handlers stop it.
        ValueAnimator bounceAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        editor.putInt("RENAME_CNT",perf.getInt("RENAME_CNT",0)+1);
        editor.apply();
        String active_deck_i=perf.getString("ACTIVE_DECK_ID","");

        if (allowSimpleAction()){
            MAX_CARDS_IN_DECK =2000;
        }

        Log.d("PlayActivity", "openCardRenameDialog: ACTIVE_DECK_ID="+active_deck_i);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater inflater = getLayoutInflater();
        View addCardView = inflater.inflate(R.layout.dialog_deck_cards_rename, null);
        builder.setView(addCardView);
        final AlertDialog alert = builder.create();

        TextInputLayout cardNameTIL=addCardView.findViewById(R.id.renameCardNameTIL);
        TextInputEditText cardNameTIE=addCardView.findViewById(R.id.renameCardNameTIE);

        if (bingoCardsStruct_l!=null && !bingoCardsStruct_l.isEmpty()){
            String cardTitle=bingoCardsStruct_l.get(0).card_title;
            if (cardTitle != null) {
                // Prefills the name from the first card with all digits removed, then trailing
                // whitespace removed, e.g. "Card 12" becomes "Card" and "B4 Card 3" becomes "B
                // Card".
                String cleanTitle = cardTitle.replaceAll("[0-9]", "").replaceAll("\\s+$", "");
                cardNameTIE.setText(cleanTitle);
            }
        } else {
            Log.d("PlayActivity", "bingoCardsStruct_l is null or empty.");
        }
        ImageButton cancelRenameCard=addCardView.findViewById(R.id.cancelRenameIb);
        cancelRenameCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bounceAnimator.cancel();
                alert.dismiss();
            }
        });

        ImageButton approveIB=addCardView.findViewById(R.id.approveRenameIB);

        YoYo.with(Techniques.Pulse)
                .duration(800)
                .repeat(5)
                .playOn(addCardView.findViewById(R.id.approveRenameCV));

        approveIB.setOnClickListener(v -> {
            bounceAnimator.cancel();
            if (mCardHistoryAdapter.deck_id_l.size() == 0) {
                Toast.makeText(this,"You need cards for rename",Toast.LENGTH_LONG).show();
                return;
            }
            // Decks of 20 or more cards need premium to rename; in that case no title is changed.
            if (bingoCardsStruct_l.size() >= 20 && !boughtPremuim){
                Intent premiumOfferIntent = new Intent(this, PremiumOfferActivity.class);
                premiumOfferIntent.putExtra("userWant", PremiumOfferActivity.premiumTypes.UNLIMITED_RENAME.name());
                mPremiumOfferForResult.launch(premiumOfferIntent);
            }else{
                for (int i=0;i<bingoCardsStruct_l.size();i++){
                    // Each card gets the typed name plus its 1-based position, e.g. "Lucky 1",
                    // "Lucky 2".
                    bingoCardsStruct_l.get(i).card_title=cardNameTIE.getText()+" "+(i+1);
                }

                // Changes are saved first, then the same list is handed to the adapter and
                // redrawn.
                mBingoViewModel.updateBingoCards(bingoCardsStruct_l);
                mCardListAdapter.updateBingo_l(bingoCardsStruct_l);
                mCardListAdapter.notifyDataSetChanged();

            }




            alert.dismiss();


        });


        ImageButton colorStyle_IB=addCardView.findViewById(R.id.colorStyleBTN);
        colorStyle_IB.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                alert.dismiss();
                PlayActivity.this.openChangeCardStyle();
            }
        });
        bounceAnimator.setDuration(2000);

        // Saturation and value are fixed at full, so only the hue moves.
        final float[] hsv = new float[3];
        hsv[1] = 1.f;
        hsv[2] = 1.f;

        // Define an update listener to change the color based on animation progress
        ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Hue follows animation progress over 2000 ms, e.g. fraction 0.5 gives hue 180.
                hsv[0] = 360f* animation.getAnimatedFraction(); // Use the fraction to set the hue
                int color = Color.HSVToColor(hsv);
                colorStyle_IB.setBackgroundColor(color); // Update background color
            }
        };
        // Add the update listener to the animator
        bounceAnimator.addUpdateListener(updateListener);

        // Repeats until one of the dialog buttons cancels it.
        bounceAnimator.setRepeatCount(ValueAnimator.INFINITE);
        bounceAnimator.start();
        alert.show();


    }




    /**
     * Handles two request codes: 7771 for an accepted premium offer and 9002 for Google sign-in.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("PlayActivity", "onActivityResult: " + "requestCode= " + requestCode);
        super.onActivityResult(requestCode, resultCode, data);

        // premium offer accepted: buy the chosen item
        if (requestCode == 7771 && resultCode == RESULT_OK) {
            Log.d("PlayActivity", "onActivityResult: PREMIUM_OFFER_ACTIVITY_REQUEST_CODE");
            // The offer screen returns the SKU to buy in the BUY_SKU extra, and it is passed
            // straight to the billing view model.
            final String buySKU = data.getStringExtra("BUY_SKU");

            billingViewModel.buyPremium(buySKU);
        }
        // Google sign-in result
        if (requestCode == 9002) {

            // A successful sign-in goes straight to the leaderboard; a failure shows the status
            // message in a dialog.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                result.getSignInAccount();
                showLeaderboard();


            } else {
                String message = result.getStatus().getStatusMessage();
                // Falls back to a generic string when the status carries no message.
                if (message == null || message.isEmpty()) {
                    message = getString(R.string.sign_in_failed);
                }
                new AlertDialog.Builder(this).setMessage(message)
                        .setNeutralButton(android.R.string.ok, null).show();
            }
        }


    }



    /**
     * Re-tests each saved winner index for this deck against the active patterns and saves back
     * only the indexes that still match at least one pattern.
     */
    void reviewWinnersAndChkIfTheyR_Valid(String deck_id) {
        // Fetch winner indexes and split them into arrays
        String winnerIndexesString = perf.getString("WINNER_BINGO_CARD_INDEXES" + deck_id, "");
        // An empty string maps to an empty array, because "".split(" ") would give one empty
        // token; e.g. "3 7 12" gives ["3", "7", "12"].
        String[] winnerIndexes_sa = winnerIndexesString.isEmpty() ? new String[0] : winnerIndexesString.split(" ");
        //iterate over the pattern and check if the card has won

        ConcurrentLinkedQueue<String> winnerLines_l = new ConcurrentLinkedQueue<>();
        // Concurrent queues because processCard appends from parallel workers; in parallel mode
        // entries arrive in completion order, so the saved list can come back reordered.
        ConcurrentLinkedQueue<String> nonWinnerLines_l = new ConcurrentLinkedQueue<>();

        // With no loaded cards or no saved winners, the stored winner string is left untouched.
        if (!bingoCardsStruct_l.isEmpty() && winnerIndexes_sa.length != 0) {


            List<PatternC> activePatterns;
            // Both branches build the same list of active patterns; streams are used only from API
            // 24, where they are available.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                activePatterns = patterns_list.stream()
                        .filter(PatternC::isActive)
                        .collect(Collectors.toList());
            }else{
                activePatterns = new ArrayList<>();
                for (int i = 0; i < patterns_list.size(); i++) {
                    PatternC pattern = patterns_list.get(i);
                    if (pattern.isActive) {
                        activePatterns.add(pattern);
                    }
                }
            }




            // Parallel on API 24+, sequential otherwise
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N)
                IntStream.range(0, winnerIndexes_sa.length).parallel()
                        .forEach(i -> processCard(i, winnerIndexes_sa, winnerLines_l, nonWinnerLines_l, activePatterns, deck_id));
            else{
                // Sequential fallback below API 24, giving the same result as the parallel stream
                // above.
                for (int i=0;i<winnerIndexes_sa.length;i++){
                    processCard(i,winnerIndexes_sa , winnerLines_l, nonWinnerLines_l, activePatterns, deck_id);
                }
            }

            // Combine indexes into a string
            String updatedWinnerIndexes = String.join(" ", winnerLines_l);
            String nonWinnerIndexesString = String.join(" ", nonWinnerLines_l);

            // Store updated winner indexes in SharedPreferences
            editor.putString("WINNER_BINGO_CARD_INDEXES" + deck_id, updatedWinnerIndexes);
            // This overwrites anything processCard wrote for an out-of-range index during the
            // loop, since it runs after all cards are processed.
            editor.apply();
        }
        Log.d("PlayActivity", "reviewWinnersAndChkIfTheyR_Valid: DONE!");
    }

    /**
     * Checks one saved winner index: an out-of-range index rebuilds the winner list from status_l,
     * and otherwise the card goes to the winner or non-winner queue depending on whether an active
     * pattern matches.
     */
    void processCard(int i, String[] winnerIndexes_sa, ConcurrentLinkedQueue<String> winnerLines_l, ConcurrentLinkedQueue<String> nonWinnerLines_l, List<PatternC> activePatterns, String deck_id) {

        // Skips empty tokens, which appear when the saved string has consecutive spaces, e.g. "3
        // 7".
        if (winnerIndexes_sa[i].isEmpty())
            return;
        // A non-numeric token makes parseInt throw a NumberFormatException.
        int indexToCheck = Integer.parseInt(winnerIndexes_sa[i]);

        // An index past the end of the loaded deck triggers a rebuild: the result of
        // updateWinnerList(status_l) is written to preferences and to the adapter's winners set,
        // and this index is not added to either queue.
        if (indexToCheck >= bingoCardsStruct_l.size()) {
            Set<Integer> duplicates = updateWinnerList(status_l);
            // Turns the set into a space-separated string, e.g. "[1, 4]" becomes "1, 4" and then
            // "1 4".
            String r_string=Arrays.toString(duplicates.toArray())
                    .replace("[", "")
                    .replace("]", "")
                    .replaceAll(",","");
            editor.putString("WINNER_BINGO_CARD_INDEXES" + deck_id, r_string);
            editor.apply();
            mCardListAdapter.winners_indexes.clear();
            mCardListAdapter.winners_indexes.addAll(duplicates);
            mCardListAdapter.notifyDataSetChanged();
            return;
        }


        BingoC TestTbingoC = bingoCardsStruct_l.get(indexToCheck);
        boolean isWinning = false;

        // Patterns are tried in order and checking stops at the first match; each pattern that
        // fails before it gets removeCardFromWonPattern(card, false), and patterns after a match
        // are not visited.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            for (PatternC pattern : activePatterns) {
                if (pattern.bingoSearch(TestTbingoC, status_l)) {
                    winnerLines_l.add(winnerIndexes_sa[i]);
                    isWinning = true;
                    break;
                }else{
                    pattern.removeCardFromWonPattern(TestTbingoC,false);
                }
            }

        } else {

            // anyMatch short-circuits the same way as the loop above, so both API paths call
            // bingoSearch and removeCardFromWonPattern on the same patterns.
            isWinning = activePatterns.stream().anyMatch(pattern -> {
                if (pattern.bingoSearch(TestTbingoC, status_l)) {
                    winnerLines_l.add(winnerIndexes_sa[i]);
                    return true;
                }else{
                    pattern.removeCardFromWonPattern(TestTbingoC,false);
                    return false;
                }
            });
        }

        // If no pattern matches, it's a non-winner
        if (!isWinning) {
            nonWinnerLines_l.add(winnerIndexes_sa[i]);
        }

        // Saves the active patterns after every card, since removeCardFromWonPattern may have
        // changed them.
        mPatternViewModel.updatePatterns(activePatterns);//valid ones
    }

}
