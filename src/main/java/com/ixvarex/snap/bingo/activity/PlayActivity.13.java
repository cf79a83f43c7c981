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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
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
import com.ixvarex.snap.bingo.model.BingoC;
import com.ixvarex.snap.bingo.model.CloudDeckC;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class PlayActivity extends BillingWrapActivity implements CardHistoryAdapter.OnCardClickListener, BingoCardsListAdapter.OnCardClickListener,
        BingoNumbersAdapter.OnNumberCellClickListener, BingoCardsList4PatternAdapter.OnCardClickListener, BingoCardCorrectionAdapter.OnBingoCellClickListener
        , NavigationView.OnNavigationItemSelectedListener, BingoCardsList4PatternTitleAdapter.OnCardClickListener, PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {

    public static int MAX_CARDS_IN_DECK = 200;
    public static int MAX_FREE_DECK = 6;
    public static String CMD_LINK_STR = "cmd";
    private boolean boughtPremuim = false;
    SharedPreferences.Editor editor;
    SharedPreferences perf;
    CardHistoryAdapter mCardHistoryAdapter;
    BingoCardsList4PatternAdapter mBingoCardsList4PatternAdapter;
    BingoCardsList4PatternTitleAdapter mPatternTitleAdapter;
    ActivityResultLauncher<Intent> mPremiumOfferForResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            this::onPremiumOfferResult);

    List<String> bingoCards_l = Collections.synchronizedList(new ArrayList<String>());
    List<BingoC> bingoCardsStruct_l = Collections.synchronizedList(new ArrayList<BingoC>());
    public BingoViewModel mBingoViewModel;

    private PatternViewModel mPatternViewModel;

    static List<PatternC> patterns_list = new ArrayList<PatternC>();
    boolean patternInitLoading = false;
    @BindView
    BottomNavigationView navigation;

    @BindView
    RecyclerView patternListRV;
    @BindView
    TextView deckTileTV;
    @BindView
    CardView scanHelpCV;
    @BindView
    CardView S_bingoNumberListCV;
    @BindView
    LinearLayout BingoShortcutLL;
    @BindView
    ImageView arrowIV;

    boolean loadingCardDB = false;
    private FirebaseAnalytics mFirebaseAnalytics;


    void extractDeckLinkShare(String CMD_str){
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Link Share");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Link");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, params);
        final String compressedLink = CMD_str;
        Log.d("PlayActivity", "extractDeckLinkShare: compressed="+compressedLink);
        if (compressedLink.startsWith(CloudDeckC.QUERY_LINK_STR + "=")) {
            Timer timer = new Timer();
            TimerTask tt = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Log.d("PlayActivity", "run: loadingCardDB= "+loadingCardDB);
                            if(!loadingCardDB){
                                try {
                                    CloudDeckC cdcgot = new CloudDeckC(compressedLink);
                                    ArrayList<BingoC> receivedBingo_l = cdcgot.getExtractedCards();
                                    checkAndInsertExtractedDeck(receivedBingo_l);
                                    if (receivedBingo_l.size() > 0) {
                                        DeckShareDoneDialog(true, receivedBingo_l.get(0).deck_title + " (" + receivedBingo_l.size() + " " + getString(R.string.cards) + ")");
                                    }
                                }  catch (IOException e) {
                                    e.printStackTrace();
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IllegalArgumentException e) {
                                    Toast.makeText(PlayActivity.this, R.string.link_is_corrupted, Toast.LENGTH_LONG).show();
                                    e.printStackTrace();
                                }
                                cancel();
                            }
                        }
                    });
                }
            };
            timer.schedule(tt, 1000);
        }
        else if (compressedLink.startsWith("ptrn=")) {
            Timer timer = new Timer();
            TimerTask tt4Patern = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                                Log.d("PlayActivity", "run: patternInitLoading= "+patternInitLoading);
                            if(!patternInitLoading) {
                                try {
                                    ArrayList<PatternC> receivedPatterns = PatternC.getPatternListFromLink(compressedLink);
                                    // mark the cells that the link's patterns have set
                                    for (int p = 0; p < receivedPatterns.size(); p++) {
                                        List<Boolean> pattern1D =  receivedPatterns.get(p).getPattern1D();
                                        for (int row = 0; row < pattern1D.size(); row++) {
                                            if (pattern1D.get(row)) {
                                                receivedPatterns.get(p).markCell(row);
                                            }
                                        }
                                    }

                                    long patUID[] = mPatternViewModel.insert(receivedPatterns);
                                    for(int i=0;i<receivedPatterns.size();i++){
                                        receivedPatterns.get(i).uid = (int) patUID[i];
                                        if(mPatternTitleAdapter!=null) {
                                            mPatternTitleAdapter.add2Patterns(receivedPatterns.get(i));
                                        }else {
                                            if(mBingoCardsList4PatternAdapter!=null) {
                                                mBingoCardsList4PatternAdapter.add2Patterns(receivedPatterns.get(i));
                                            }
                                            Log.d("PlayActivity", "1 extractDeckLinkShare: mPatternTitleAdapter is null");
                                        }
                                    }
                                    patterns_list.addAll(0,receivedPatterns);
                                    if(mPatternTitleAdapter!=null) {
                                        mPatternTitleAdapter.notifyDataSetChanged();
                                        navigation.setSelectedItemId(R.id.navigation_bingo_patterns);
                                    }else {
                                        if(mBingoCardsList4PatternAdapter!=null) {
                                            mBingoCardsList4PatternAdapter.notifyDataSetChanged();
                                            navigation.setSelectedItemId(R.id.navigation_bingo_patterns);
                                        }
                                        Log.d("PlayActivity", "2 extractDeckLinkShare: mPatternTitleAdapter is null");
                                    }
                                    if(receivedPatterns.size()>0){
                                        DeckShareDoneDialog(false,receivedPatterns.get(0).patternName+(receivedPatterns.size()>1?" ("+receivedPatterns.size()+ " "+getString(R.string.patterns)+")":""));
                                    }
                                } catch (IOException e) {
                                    Toast.makeText(PlayActivity.this, R.string.link_is_corrupted, Toast.LENGTH_LONG).show();
                                    e.printStackTrace();
                                } catch (ClassNotFoundException e) {
                                    Toast.makeText(PlayActivity.this, R.string.link_is_corrupted, Toast.LENGTH_LONG).show();
                                    e.printStackTrace();
                                }catch (IllegalArgumentException e) {
                                    Toast.makeText(PlayActivity.this, R.string.link_is_corrupted, Toast.LENGTH_LONG).show();
                                    e.printStackTrace();
                                }
                                cancel();
                            }
                        }
                    });
                }
            };
            timer.schedule(tt4Patern, 1000);
        }
        else if (compressedLink.startsWith("dyn=")) {
            final String params_str = compressedLink.replaceAll("dyn=","");
            final  String[] cardCloudParam = params_str.split("_");
            getDeckFromCloud(cardCloudParam);
        }
        else if (compressedLink.startsWith(CMD_LINK_STR+"=")) {
            parseCMD(compressedLink.replaceAll(CMD_LINK_STR+"=",""));
        }
        else {
            // not founded any LINK option
            Toast.makeText(this, R.string.Link_is_not_supported, Toast.LENGTH_LONG).show();
        }
    }

    void checkAndInsertExtractedDeck(ArrayList<BingoC> receivedBingo_l){
        List<String> receivedBingo_in_db = new ArrayList<String>();
        Log.d("PlayActivity", "checkAndInsertExtractedDeck: receivedBingo_l="+receivedBingo_l.size());
        for(int i=0;i<receivedBingo_l.size();i++){receivedBingo_in_db.add(receivedBingo_l.get(i).getBingoInDBformat(""));}

        if((receivedBingo_in_db.size()>150) && !boughtPremuim){
            Toast.makeText(PlayActivity.this, getString(R.string.error_premium)+"150cards", Toast.LENGTH_LONG).show();
            Intent premium = new Intent(PlayActivity.this, PremiumOfferActivity.class);
            premium.putExtra("userWant", PremiumOfferActivity.premiumTypes.LINK.name());
            mPremiumOfferForResult.launch(premium); 
        }else if(mCardHistoryAdapter.deck_id_l.size()>=MAX_FREE_DECK && !boughtPremuim){
            Toast.makeText(PlayActivity.this, getString(R.string.err_max_free_decks_is) + " " + MAX_FREE_DECK, Toast.LENGTH_LONG).show();
        }else if(receivedBingo_l.size()==0){
            // nothing to insert
        }else{
            long[] IDs_arr_SUCCESS = mBingoViewModel.insertCards(receivedBingo_in_db);
            editor.putInt("NUM_OF_BINGO_CARD_IN_DECK" + receivedBingo_l.get(0).deck_id, receivedBingo_l.size());
            updateInsertedBingoCards(IDs_arr_SUCCESS, receivedBingo_in_db);
            scanHelpCV.setVisibility(View.GONE);
            arrowIV.setVisibility(View.GONE);
        }
    }

    void updateNumber2CallInBoard() {
        BingoC.BingoBalls gametype = BingoC.BingoBalls.valueOf(perf.getString("GAME_TYPE", getDefaultGameTypeByCountry()));
        if(gametype == BingoC.BingoBalls.BALLS_75) {
            S_bingoNumberListCV.setVisibility(View.GONE);
            BingoShortcutLL.setVisibility(View.VISIBLE);
        } else{
            S_bingoNumberListCV.setVisibility(View.VISIBLE);
            BingoShortcutLL.setVisibility(View.GONE);
        }

    }

    void openDialog2ManualAddCards(Boolean newDesk) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        final View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_manual_create_cards, null);
        dialogBuilder.setView(dialogLayout);
        if(allowSimpleAction()) MAX_CARDS_IN_DECK = 2000;
        RadioGroup gameTypeRG = (RadioGroup) dialogLayout.findViewById(R.id.gameTypeRG);
        RadioButton gameType75RB = (RadioButton) dialogLayout.findViewById(R.id.bingo75RB);
        RadioButton gameType90RB = (RadioButton) dialogLayout.findViewById(R.id.bingo90RB);
        BingoC.BingoBalls gametype = BingoC.BingoBalls.valueOf(perf.getString("GAME_TYPE", getDefaultGameTypeByCountry()));
        if(gametype == BingoC.BingoBalls.BALLS_75) gameType75RB.setChecked(true);
        if(gametype == BingoC.BingoBalls.BALLS_90) gameType90RB.setChecked(true);
        Boolean bingo_cards_already_exist = bingoCardsStruct_l!=null ? bingoCardsStruct_l.size()==0 ? false : true : false;
        if( bingo_cards_already_exist){ //game type can't be changed once the deck has cards
            gameTypeRG.setVisibility(View.GONE);
        }
        gameType75RB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putString("GAME_TYPE", BingoC.BingoBalls.BALLS_75.name());
                editor.apply();
            }
        });
        gameType90RB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putString("GAME_TYPE", BingoC.BingoBalls.BALLS_90.name());
                editor.apply();
            }
        });
        CardView Manual1CardCV = (CardView) dialogLayout.findViewById(R.id.Manual1CardCV);
        CardView Manual2CardCV = (CardView) dialogLayout.findViewById(R.id.Manual2CardCV);
        CardView Manual3CardCV = (CardView) dialogLayout.findViewById(R.id.Manual3CardCV);
        CardView Manual4CardCV = (CardView) dialogLayout.findViewById(R.id.Manual4CardCV);
        EditText Manual6CardET = (EditText) dialogLayout.findViewById(R.id.Manual6CardET);
        CardView Manual7CardCV = (CardView) dialogLayout.findViewById(R.id.Manual7CardCV);
        CardView Manual8CardCV = (CardView) dialogLayout.findViewById(R.id.Manual8CardCV);
        AlertDialog alert = dialogBuilder.create();
        Manual8CardCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                openBuildCustomizeBingoCard(null);
            }
        });

        setListner4ManualAddCards(alert,Manual1CardCV,10,deckTileTV.getText().toString(),newDesk);
        setListner4ManualAddCards(alert,Manual2CardCV,20,deckTileTV.getText().toString(),newDesk);
        setListner4ManualAddCards(alert,Manual3CardCV,50,deckTileTV.getText().toString(),newDesk);
        setListner4ManualAddCards(alert,Manual4CardCV,100,deckTileTV.getText().toString(),newDesk);

        ImageButton ManualCancelCardIb = (ImageButton) dialogLayout.findViewById(R.id.ManualCancelCardIb);
        ManualCancelCardIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alert.isShowing()) {
                    alert.dismiss();
                }
            }
        });
        CardView ManualCancelCardCV = (CardView) dialogLayout.findViewById(R.id.ManualCancelCardCV);
        ManualCancelCardCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alert.isShowing()) {
                    alert.dismiss();
                }
            }
        });
        ImageButton ManualEditCustomCardIb = (ImageButton) dialogLayout.findViewById(R.id.Manual6CardIb);
        ManualEditCustomCardIb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Manual6CardET.getText().length()!=0) {
                    if (bingoCards_l.size() + Integer.parseInt(Manual6CardET.getText().toString()) > MAX_CARDS_IN_DECK) {
                        if (alert.isShowing()) {
                            alert.dismiss();
                        }
                    } else {
                        generateRanomNumbers(alert, Integer.parseInt(Manual6CardET.getText().toString()), deckTileTV.getText().toString());
                        updateNumber2CallInBoard();
                    }
                }
                //ERROR case
                if(AreWeDuringAGame()){
                    editor.putBoolean("CARD_CHANGED_DURING_GAME",true);
                    editor.apply();
                    addLog2FireBase("","ERROR: ADD MANUAL DURING GAME "+perf.getInt("DECK_GAME_TYPE"+getActiveDeckID(),0));
                }
            }
        });
        TextWatcher textWatcherNUM_CARDS = new TextWatcher() {
            public void afterTextChanged(final Editable s) {
                Manual1CardCV.setVisibility(View.GONE);
                Manual2CardCV.setVisibility(View.GONE);
                Manual3CardCV.setVisibility(View.GONE);
                Manual4CardCV.setVisibility(View.GONE);
                Manual8CardCV.setVisibility(View.GONE);
                dialogLayout.findViewById(R.id.customizeTV).setVisibility(View.GONE);
                dialogLayout.findViewById(R.id.customize_divider).setVisibility(View.GONE);
                if(s.length()!=0) {
                    try {
                        if ((bingoCards_l.size() + Integer.parseInt(s.toString())) > MAX_CARDS_IN_DECK && !newDesk) {
                            Manual6CardET.setError(getString(R.string.too_many_cards) + " " + MAX_CARDS_IN_DECK + (bingoCards_l.size()!=0?" ("+getString(R.string.current_cards)+": "+bingoCards_l.size()+")":""));
                            ManualCancelCardCV.setVisibility(View.VISIBLE);
                            Manual7CardCV.setVisibility(View.GONE);
                            Intent premium = new Intent(PlayActivity.this, PremiumOfferActivity.class);
                            premium.putExtra("userWant", PremiumOfferActivity.premiumTypes.MORE_CARDS.name());
                            mPremiumOfferForResult.launch(premium);
                            return;
                        }
                        Manual7CardCV.setVisibility(View.VISIBLE);
                        ManualCancelCardCV.setVisibility(View.GONE);
                        YoYo.with(Techniques.Pulse).duration(300).repeat(5).playOn(Manual7CardCV);
                    } catch (Exception e) {
                        Manual6CardET.setError(getString(R.string.error_pls_try_again));
                        ManualCancelCardCV.setVisibility(View.VISIBLE);
                        Manual7CardCV.setVisibility(View.GONE);                    }
                }
            }

            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }
        };
        Manual6CardET.addTextChangedListener(textWatcherNUM_CARDS);
        alert.show();
    }

    String getActiveDeckID(){
        String ACTIVE_DECK_ID = perf.getString("ACTIVE_DECK_ID", "");
        if (ACTIVE_DECK_ID.matches("")) { //generate NEW deck id
            Log.d("PlayActivity", "getActiveDeckID: gen NEW ACTIVE_DECK_ID");
            ACTIVE_DECK_ID = UUID.randomUUID().toString().substring(0, 8) + "C";
            editor.putString("ACTIVE_DECK_ID", ACTIVE_DECK_ID);
            editor.apply();
        }
        return ACTIVE_DECK_ID;
    }

    void setListner4ManualAddCards(final AlertDialog alert, View ManualXCardCV,final Integer cards_num_INT,final String title,final Boolean newDesk){
        if(bingoCards_l.size()+cards_num_INT >=MAX_CARDS_IN_DECK && !newDesk){
            ManualXCardCV.setVisibility(View.GONE);
        }else{
            ManualXCardCV.setVisibility(View.VISIBLE);
            ManualXCardCV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    generateRanomNumbers(alert,cards_num_INT,title);
                    //ERROR case
                    if(AreWeDuringAGame()){
                        editor.putBoolean("CARD_CHANGED_DURING_GAME",true);
                        editor.apply();
                        addLog2FireBase("","ERROR: AUTOGEN DURING GAME "+perf.getInt("DECK_GAME_TYPE"+getActiveDeckID(),0));
                    }
                    updateNumber2CallInBoard();
                }
            });
        }
    }

    // reload the pattern list when it is empty or doesn't fit the active deck's game type
    void checkIfNeed2ChangePatternByGameType(){
        String ACTIVE_DECK_ID = perf.getString("ACTIVE_DECK_ID", "");
        int cloudDeckTypePrefInt = perf.getInt("DECK_GAME_TYPE"+ACTIVE_DECK_ID, 75);
        if(patterns_list.size()==0 || (patterns_list.get(0).bingo90En && cloudDeckTypePrefInt==75) || (!patterns_list.get(0).bingo90En && cloudDeckTypePrefInt==90)){
            patternListRV.removeAllViews();
            patternListRV.setAdapter(null);
            Log.d("PlayActivity", "Need to change pattern list: setDeck: DECK_GAME_TYPE="+cloudDeckTypePrefInt);
            initializePatternList(true);
        }
    }
}
