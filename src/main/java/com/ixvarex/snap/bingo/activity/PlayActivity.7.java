package com.ixvarex.snap.bingo.activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixvarex.snap.bingo.Database.PatternC;
import com.ixvarex.snap.bingo.Database.PatternLibC;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayActivity extends BillingWrapActivity implements
        CardHistoryAdapter.OnCardClickListener,
        BingoCardsListAdapter.OnCardClickListener,
        BingoNumbersAdapter.OnNumberCellClickListener,
        BingoCardsList4PatternAdapter.OnCardClickListener,
        BingoCardCorrectionAdapter.OnBingoCellClickListener,
        NavigationView.OnNavigationItemSelectedListener,
        BingoCardsList4PatternTitleAdapter.OnCardClickListener,
        PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {
    private GoogleSignInClient mGoogleSignInClient;
    private ActivityResultLauncher<Intent> signInLauncher;
    private FirebaseAnalytics mFirebaseAnalytics;
    FirebaseRemoteConfig mFirebaseRemoteConfig;
    BingoCardsListAdapter mCardListAdapter;
    CardHistoryAdapter mCardHistoryAdapter;
    BingoCardsList4PatternAdapter mBingoCardsList4PatternAdapter;
    BingoCardsList4PatternTitleAdapter mPatternTitleAdapter;
    List bingoCards_l = Collections.synchronizedList(new ArrayList());
    List bingoCardsStruct_l = Collections.synchronizedList(new ArrayList<BingoC>());
    boolean demoCardsEn = false;
    String game_id = "";
    public BingoViewModel mBingoViewModel;
    List rawBingoCardsStruct_l = new ArrayList<BingoC>();
    int videoAdsCntAfterScann = 1;
    boolean patternInitLoading = false;
    SharedPreferences.Editor editor;
    SharedPreferences perf;
    int expectedCards = 1;
    @BindView(R.id.patternListRV)
    RecyclerView patternListRV;
    @BindView(R.id.favoriteIB)
    ImageView favoriteIB;
    @BindView(R.id.scanHelpCV)
    CardView scanHelpCV;
    @BindView(R.id.deckTileTV)
    TextView deckTileTV;
    @BindView(R.id.arrowIV)
    ImageView arrowIV;
    private boolean boughtPremuim = false;
    static List<PatternC> patterns_list = new ArrayList<>();
    private PatternViewModel mPatternViewModel;
    public static String CMD_LINK_STR = "cmd";
    public static int MAX_CARDS_IN_DECK = 200;
    private InterstitialAd mInterstitialAd;
    private void handleScanResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            boolean openCellCorrection = false;
            if (result.getData().getExtras() != null) {
                Toast.makeText(this, "SnapBingo's scan may yield inaccurate cards.\uD83D\uDD0D ", Toast.LENGTH_LONG).show();
                Log.d("PlayActivity", "onActivityResult: ");
                arrowIV.setVisibility(View.GONE);
                scanHelpCV.setVisibility(View.GONE);
                int nof_fixes = result.getData().getExtras().getInt("NOF_FIX", 0);
                Log.d("PlayActivity", "onActivityResult: nof_fixes=" + nof_fixes);
                if (nof_fixes != 0) {
                    for (int z = 0; z < nof_fixes; z++) {
                        Integer fixCard = result.getData().getExtras().getInt("FIX_" + z + "_CARD", 0);
                        String cellIdx = result.getData().getExtras().getString("FIX_" + z + "_CARD_CELL", "");
                        Integer fixValue = (Integer) (Object) result.getData().getParcelableExtra("FIX_" + z + "_VALUE");
                        Bitmap bitmap_img = result.getData().getParcelableExtra("FIX_" + z + "_BMP");
                        Log.d("PlayActivity", "onActivityResult: FIX_CARD=" + fixCard+" FIX_CARD_CELL="+cellIdx+" FIX_VALUE="+fixValue);
                        openAlert4UnDecidedCells(fixCard, bitmap_img, cellIdx);
                    }
                }
                Integer nofCards = result.getData().getExtras().getInt("NofCARDS");
                Log.d("PlayActivity", "onActivityResult: NofCARDS=" + nofCards);
                if ((this.bingoCards_l.size() + nofCards) > PlayActivity.MAX_CARDS_IN_DECK) {
                    Toast.makeText(this, getString(R.string.max_cards_in_deck) + " " + PlayActivity.MAX_CARDS_IN_DECK + "\n" +
                            getString(R.string.renew_subscirption) + "\n" + getString(R.string.contact_support), Toast.LENGTH_LONG).show();

                    return;
                }

                this.rawBingoCardsStruct_l.clear();
                this.bingoCards_l.clear();
                String deck_id = getActiveDeckID();
                for (int i = 0; i < nofCards; i++) {
                    ArrayList<String> cat0 = result.getData().getExtras().getStringArrayList("BingoCard" + i);
                    boolean changedTileEn = false;
                    for (int s = 0; s < cat0.size(); s++) {
                        String[] words = cat0.get(s).split("X");
                        if (words.length >= 2)
                            changedTileEn = true;
                    }
                    BingoC tempBingoStruct = new BingoC(cat0, changedTileEn);
                    tempBingoStruct.deck_id = deck_id;
                    tempBingoStruct.deck_title = deckTileTV.getText().toString();

                    this.rawBingoCardsStruct_l.add(tempBingoStruct);
                    Log.d("PlayActivity", "onActivityResult: bingoCards_l.size= " + this.bingoCards_l.size());
                }
                this.rawBingoCardsStruct_l.addAll(bingoCardsStruct_l);
                Log.d("PlayActivity", "onActivityResult:22 bingoCardsStruct_l.size=" + bingoCardsStruct_l.size());

                this.bingoCardsStruct_l.clear();
                Map<String, BingoC> bingoCardReductionMap = new HashMap<>();
                // remove duplicated cards
                for (int i = 0; i < this.rawBingoCardsStruct_l.size(); i++) {
                    if (!bingoCardReductionMap.containsKey(((BingoC) this.rawBingoCardsStruct_l.get(i)).getBingoString())) {
                        Log.d("PlayActivity", "onActivityResult: " + ((BingoC) this.rawBingoCardsStruct_l.get(i)).getBingoString());
                        bingoCardReductionMap.put(((BingoC) this.rawBingoCardsStruct_l.get(i)).getBingoString(), (BingoC) this.rawBingoCardsStruct_l.get(i));
                    }
                }
                for (String key : bingoCardReductionMap.keySet()) {
                    bingoCardsStruct_l.add(bingoCardReductionMap.get(key));
                }
                Log.d("PlayActivity", "onActivityResult:bingoCardReductionMap --> bingoCardsStruct_l.size=" + bingoCardsStruct_l.size());

                for (int i = 0; i < bingoCardsStruct_l.size(); i++) {
                    Log.d("PlayActivity", "onActivityResult: #" + i + " " + ((BingoC) this.bingoCardsStruct_l.get(i)).getBingoCard_l().toString());
                }
                mergeBingoCards();

                Log.d("PlayActivity", "111 onActivityResult: " + this.bingoCardsStruct_l.size());
                if (demoCardsEn) {
                    demo_cards(false);
                }
                Log.d("PlayActivity", "onActivityResult: demo_cards -->bingoCardsStruct_l.size()= " + this.bingoCardsStruct_l.size());
                for (int i = 0; i < this.bingoCardsStruct_l.size(); i++) {
                    this.bingoCards_l.add(((BingoC) this.bingoCardsStruct_l.get(i)).getBingoMatrixArrCard());
                }
                Log.d("PlayActivity", "onActivityResult: bingoCards_l" + this.bingoCards_l.size() + "  bingoCardsStruct_l.size();=" + bingoCardsStruct_l.size());
                for (int i = 0; i < this.bingoCardsStruct_l.size(); i++) {
                    if (((BingoC) this.bingoCardsStruct_l.get(i)).getCellIndexes2Fix().size() > 0) {
                        openCellCorrectionDialog((BingoC) this.bingoCardsStruct_l.get(i), i);
                        openCellCorrection = true;
                        break;
                    }
                    Log.d("PlayActivity", "onActivityResult:   mBingoViewModel.insert uid=" + ((BingoC) this.bingoCardsStruct_l.get(i)).getBingoInDBformat(game_id).uid);
                    Log.d("PlayActivity", "1onClick getBingoInDBformat: bingoCardsStruct_l.get(i).getBingoInDBformat(game_id)=" + ((BingoC) this.bingoCardsStruct_l.get(i)).getBingoInDBformat(game_id).getCells());
                    Log.d("PlayActivity", "onActivityResult: uid= " + ((BingoC) this.bingoCardsStruct_l.get(i)).getBingoInDBformat(game_id).uid);
                    mBingoViewModel.insert(((BingoC) this.bingoCardsStruct_l.get(i)).getBingoInDBformat(game_id));
                    Log.d("PlayActivity", "onActivityResult:  AFter insert +bingoCardsStruct_l.size()=" + bingoCardsStruct_l.size());
                    editor.putInt("NUM_OF_BINGO_CARD_IN_DECK" + deck_id, this.bingoCardsStruct_l.size());
                    editor.putInt("DECK_GAME_TYPE" + deck_id, ((BingoC) this.bingoCardsStruct_l.get(0)).numOfBalls == BingoC.BingoBalls.BALLS_75 ? 75 : 90);
                    editor.apply();
                }
                Log.d("PlayActivity", "222 onActivityResult: " + bingoCardsStruct_l.size());

                showSnackBarMsg("Added " + nofCards + " Cards");

                if (this.mCardListAdapter != null) {
                    this.mCardListAdapter.updateBingo_l(this.bingoCardsStruct_l);
                }
                Log.d("PlayActivity", "onActivityResult:  AFter mCardListAdapter/updateBingo_l +bingoCardsStruct_l.size()=" + bingoCardsStruct_l.size());

                if (AreWeDuringAGame()) {
                    editor.putBoolean("CARD_CHANGED_DURING_GAME", true);
                    editor.apply();
                    addLog2FireBase("", "ERROR: ADD SCAN DURING GAME " + perf.getInt("DECK_GAME_TYPE" + deck_id, 0));
                }
                if (this.mCardListAdapter != null)
                    this.mCardListAdapter.notifyDataSetChanged();
                if (bingoCardsStruct_l.size() != 0) {
                    mCardHistoryAdapter.insertDeckTitle(((BingoC) bingoCardsStruct_l.get(0)).deck_id, ((BingoC) bingoCardsStruct_l.get(0)).deck_title);
                    mCardHistoryAdapter.notifyDataSetChanged();
                }
            }
            // interstitial ad after a scan, for users without premium
            if (!openCellCorrection) {
                if (!boughtPremuim) {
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
    void fixVer3_48_PatternCErr(){
        if (perf.getBoolean("VER_3_48_FIX_ENN",true)){
            Log.d("PlayActivity", "fixVer3_48_PatternCErr");
            for (int i = 0; i < patterns_list.size(); i++) {
                List<Boolean> pattern=patterns_list.get(i).getPattern1D();
                for (int j = 0; j < pattern.size(); j++) {
                    if (pattern.get(j).booleanValue()){
                        patterns_list.get(i).markCell(j);
                    }
                }
            }
            mPatternViewModel.updatePatterns(patterns_list);
            editor.putBoolean("VER_3_48_FIX_ENN", false);

            editor.apply();
        }
    }
    void initializePatternList(boolean re_setDeckEn) {
        Log.d("PlayActivity", "initializePatternList START ");
        patternInitLoading = true;
        final LiveData<List<PatternC>>[] patterns_l = new LiveData[1];
        patterns_l[0] = mPatternViewModel.getAllPatterns();
        patterns_l[0].observe(this, new Observer<List<PatternC>>() {
            @Override
            public void onChanged(List<PatternC> patterns) {
                Log.d("PlayActivity", "initializePatternList onChanged:patterns.size()=" + patterns.size() );
                if (patterns.size() == 0) {
                    PatternLibC patternLibs=new PatternLibC(mPatternViewModel);
                    Log.d("PlayActivity", "initializePatternList demo_pattern: Empty dataBase");

                    patterns_list.addAll(patternLibs.preLoad());

                } else {
                    if (patterns_list == null) {
                        patterns_list = new ArrayList<>();
                    }
                    patterns_list.clear();
                    patterns_list.addAll(patterns);
                    collectPatternsFromUsers(patterns);
                }
                fixVer3_48_PatternCErr();
                update_patterns_listByGameType();
                if (mBingoCardsList4PatternAdapter == null) {
                    Log.d("PlayActivity", "func_path: onCreate-> mPatternAdapter  (mPatternAdapter == null) **** " + " " + patterns_list.size());

                    setPAtternRV(patterns_list);
                    patternListRV.setVisibility(View.GONE);
                }
                if (mBingoCardsList4PatternAdapter != null) {
                    mBingoCardsList4PatternAdapter.setPatterns(patterns_list, BingoC.BingoBalls.valueOf(perf.getString("GAME_TYPE", getDefaultGameTypeByCountry())));
                    Log.d("PlayActivity", "func_path: onCreate-> mPatternAdapter ****   (mPatternAdapter != null) " + patterns_list.size());
                    mBingoCardsList4PatternAdapter.notifyDataSetChanged();
                }
                if (mPatternTitleAdapter != null) {
                    if (perf.getBoolean("FAVORITE_EN", false)) {
                        favoriteIB.setColorFilter(Color.YELLOW);
                        List<PatternC> favoritePatterns = new ArrayList<>();
                        for (int i = 0; i < patterns_list.size(); i++) {
                            if (patterns_list.get(i).getFavorite()) {
                                favoritePatterns.add(patterns_list.get(i));
                            }
                        }
                        mPatternTitleAdapter.setPatterns(favoritePatterns, BingoC.BingoBalls.valueOf(perf.getString("GAME_TYPE", getDefaultGameTypeByCountry())));
                    } else
                        mPatternTitleAdapter.setPatterns(patterns_list, BingoC.BingoBalls.valueOf(perf.getString("GAME_TYPE", getDefaultGameTypeByCountry())));
                    Log.d("PlayActivity", "func_path: onCreate-> mPatternTitleAdapter **** " + " " + patterns_list.size());
                    mPatternTitleAdapter.notifyDataSetChanged();

                }

                updateActivePatternDisplay();
                if (re_setDeckEn) {
                    if (bingoCardsStruct_l != null) {
                        Bundle bundle2 = new Bundle();
                        bundle2.putString(FirebaseAnalytics.Param.ITEM_NAME, "CARDS=" + String.valueOf(bingoCardsStruct_l.size()));
                        mFirebaseAnalytics.logEvent("initializePatternList", bundle2);
                    }

                    setDeck(getActiveDeckID(), deckTileTV.getText().toString(), true);
                }
                patternInitLoading = false;
                Log.d("PlayActivity", "initializePatternList END ");
                patterns_l[0].removeObserver(this);
            }
        });
    }

    @Override
    protected void signIn(boolean forceScanSignInEn) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Android 14 (API level 34) and higher
            Log.d("PlayActivity", "34 signInFlow");
            signInFlow(true);
        } else {
            Intent intent4 = mGoogleSignInClient.getSignInIntent();
            intent4.putExtra("showCongratDailogEn", forceScanSignInEn);
            signInLauncher.launch(intent4);
        }
    }

    boolean parseCMD_URI(Uri uri) {
        if (uri.getQuery() != null && uri.getQuery().startsWith(CMD_LINK_STR + "=")
                && mFirebaseRemoteConfig.getBoolean("REMOTE_CMD_BY_LINK_EN")) {
            String cmd = uri.getQuery().replace(CMD_LINK_STR + "=", "");
            parseCMD(cmd);
            return false;
        }
        return false;
    }

    void getCardsFromIntent(Uri uri) {
        if (uri != null && uri.isHierarchical() && uri.getPath() != null) {
            if (uri.toString().startsWith("http://www.scanapp.example/") ||
                    uri.toString().startsWith("http://www.cardcheck.example/") ||
                    uri.toString().startsWith("http://cardcheck.example/") ||
                    uri.toString().startsWith("https://cardcheck.example/") ||
                    uri.toString().startsWith("https://www.cardcheck.example/") ||
                    uri.toString().startsWith("https://cardcheck.example/links/cards/") ||
                    uri.toString().startsWith("https://www.cardcheck.example/links/cards/") ||
                    uri.toString().startsWith("https://cardcheck.example/links/patterns/") ||
                    uri.toString().startsWith("https://www.cardcheck.example/links/patterns/")
            ) {
                if (parseCMD_URI(uri)) return;
                if (uri.getQuery() != null) {
                    if (uri.getQuery().startsWith(CloudDeckC.QUERY_LINK_STR + "=") ||
                            uri.getQuery().startsWith("ptrn=") ||
                            uri.getQuery().startsWith(CMD_LINK_STR + "=")) {
                        extractDeckLinkShare(uri.getQuery());
                    } else {
                        if (uri.getQuery().length() < 40) {
                            String finalCompressed = uri.getQuery().replace("dyn=", "");
                            String[] finalCompressed_splited = finalCompressed.split("_");
                            getDeckFromCloud(finalCompressed_splited);
                        }
                    }
                    setIntent(null);
                }
            }
        }
    }
}
