/*
 * Runs the main bingo play screen: it holds the loaded card structures and the pattern list,
 * checks called numbers against the active patterns, and refreshes the number, pattern and history
 * lists. check4BingoWinPattern narrows the candidate cards through num2CardsTable for the number
 * just called, or scans every card when a short pattern is active. It asks each active PatternC
 * whether a card wins, hands winners to updatePatternTypeWithCard22222, then posts dialogs,
 * confetti and leaderboard work to the main thread. updateWinnerList instead clears foundInGame
 * and rescans every card. The drawer routes menu picks to dialogs, other activities, billing
 * queries and Play Games leaderboards.
 */
package com.ixvarex.snap.bingo.activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.verify.domain.DomainVerificationManager;
import android.content.pm.verify.domain.DomainVerificationUserState;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixvarex.snap.bingo.Database.PatternC;
import com.ixvarex.snap.bingo.Database.cards.BingoViewModel;
import com.ixvarex.snap.bingo.R;
import com.ixvarex.snap.bingo.adapter.BingoCardCorrectionAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsList4PatternAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsList4PatternTitleAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsListAdapter;
import com.ixvarex.snap.bingo.adapter.BingoNumbersAdapter;
import com.ixvarex.snap.bingo.adapter.CardHistoryAdapter;
import com.ixvarex.snap.bingo.model.BingoC;
import com.ixvarex.snap.bingo.tools.ToolsC;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements the click listeners of each adapter it creates and of the drawer, plus the billing
 * purchase and acknowledge callbacks, so all of them call back into this one activity.
 */
public class PlayActivity extends BillingWrapActivity implements
        CardHistoryAdapter.OnCardClickListener,
        BingoCardsListAdapter.OnCardClickListener, BingoNumbersAdapter.OnNumberCellClickListener,
        BingoCardsList4PatternAdapter.OnCardClickListener, BingoCardCorrectionAdapter.OnBingoCellClickListener,
        NavigationView.OnNavigationItemSelectedListener, BingoCardsList4PatternTitleAdapter.OnCardClickListener,
        PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {


    /**
     * Bound by ButterKnife; setCardsHistoryRV fills it with a two-column staggered grid.
     */
    @BindView(R.id.card_history_list)
    RecyclerView cardHistoryListRV;


    /**
     * Holds either the pattern title adapter or a per-pattern card adapter, depending on how many
     * times setPAtternRV has run.
     */
    @BindView(R.id.pattern_list)
    RecyclerView patternListRV;

    /**
     * Also serves as the anchor view for every Snackbar shown from this activity.
     */
    @BindView(R.id.navigation)
    BottomNavigationView navigation;


    /**
     * Shown when the pattern list scrolls up and hidden when it scrolls down.
     */
    @BindView(R.id.fab)
    FloatingActionButton fab;

    /**
     * Created once in setCardsHistoryRV; its deck_title_l is sent to DealerActivity as an array
     * extra.
     */
    CardHistoryAdapter mCardHistoryAdapter;

    /**
     * Public and static; together with the remote config flag MY_SERVER_EN it selects the
     * own-server subscription dialog over the Play subscription path.
     */
    public static boolean debugServerEN=true;
    /**
     * Static, so shared by every instance; when isBingoOrDistance1 returns a non-negative code,
     * the element at that index is set to true.
     */
    public static ArrayList status_distance1_l = new ArrayList();

    /**
     * Read for the key "DECK_GAME_TYPE" plus the active deck id to choose which leaderboard to
     * open.
     */
    SharedPreferences perf;

    /**
     * Queried for subscription purchases when the subscription menu item is picked and
     * boughtPremuim is true.
     */
    private BillingClient mBillingClient;
    private boolean boughtPremuim = false;
    private AlertDialog eulaDailog = null;

    /**
     * Static list of PatternC shared by all instances; both checkers read isActive from it, and
     * updateWinnerList resets foundInGame on every entry.
     */
    static List patterns_list = new ArrayList();
    /**
     * Synchronized wrappers guard single calls only; the checkers index these lists in loops, and
     * the synchronized methods keep those two scans from running at the same time on one instance.
     */
    List bingoCards_l = Collections.synchronizedList(new ArrayList());
    /**
     * Holds the BingoC structures scanned when every card is a candidate and by updateWinnerList.
     */
    List bingoCardsStruct_l = Collections.synchronizedList(new ArrayList());

    /**
     * Registered as a field initializer because AndroidX requires registerForActivityResult before
     * the activity is started; it launches PremiumOfferActivity and passes the result to
     * _lambda$new$0.
     */
    ActivityResultLauncher mPremiumOfferForResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            (result) -> _lambda$new$0(result));
    // Game Data
    Map num2CardsTable = new Hashtable<Integer, ArrayList<BingoC>>();
    /**
     * A list of BingoNumbersAdapter instances, all notified after each win check so called numbers
     * redraw.
     */
    ArrayList mBingoNumbersAdapter = new ArrayList();

    BingoCardsList4PatternAdapter mBingoCardsList4PatternAdapter;
    BingoCardsList4PatternTitleAdapter mPatternTitleAdapter;

    /**
     * Launches the intent returned by the Play Games leaderboards client in showLeaderboard.
     */
    private ActivityResultLauncher leaderboardtUiLauncher;

    /**
     * Supplies the deck LiveData read by syncHistoryWithDB.
     */
    public BingoViewModel mBingoViewModel;

    /**
     * Takes the full list of called numbers and the latest one as text. Being synchronized on the
     * activity, it cannot overlap updateWinnerList on the same instance, but the UI part it posts
     * runs later, outside the lock.
     */
    synchronized void check4BingoWinPattern(ArrayList calledNumbers, String calledNumber) {

        // get all cards associated with Called Number.
        Log.d("PlayActivity", "check4BingoWinPattern");

        // Distinct winning card indexes in first-win order, used only to decide whether any card
        // won; winCardIndex_l and win_pattern_l are parallel, so position k pairs a card index
        // with the pattern it won, and a card winning two patterns appears twice.
        Set winnerSet_S = new LinkedHashSet<Integer>();
        ArrayList winCardIndex_l = new ArrayList();
        ArrayList win_pattern_l = new ArrayList();
        Integer winIndex = 0;

        // find all active patterns.
        List activePattern_Ol = new ArrayList();
        boolean useAllBingoCard=false;
        // If any active pattern has a patternIndex1D of two characters or fewer, every card
        // becomes a candidate and the check no longer requires the card to hold the called number.
        for (int i1 = 0; i1 < patterns_list.size(); i1++) {
            if (((PatternC) patterns_list.get(i1)).isActive) {
                activePattern_Ol.add(patterns_list.get(i1));
                if(((PatternC)patterns_list.get(i1)).patternIndex1D.length()<=2)
                    useAllBingoCard=true;
                    }
        }

        // Identify all "bingoCard" which could be candidates winContainers:
        Integer num = -1;
        // Non-numeric text leaves num at -1, so both the table lookup and the sortedNum_l search
        // below use -1.
        if (isNumeric(calledNumber)) {
            num = Integer.parseInt(calledNumber);
        }

        ArrayList updateBingoCardStruct_l = new ArrayList();
        // Normally candidates come from num2CardsTable under the called number; a missing entry
        // leaves the list empty, so no card is checked against any pattern.
        if(!useAllBingoCard) {
            Collection score_list = (Collection) num2CardsTable.get (num);

            if (score_list != null) {
                updateBingoCardStruct_l.addAll (score_list);
            }
        }
        else
            updateBingoCardStruct_l.addAll(bingoCardsStruct_l);


        /* Pattern Checker Loop */
        // for each active pattern:  = for each "winContainer"...
        for (int i1 = 0; i1 < activePattern_Ol.size(); i1++) {
            // Collects the winning cards of the current pattern only; reset for each pattern.
            List winPerPattern_OL = new ArrayList();

            // for each candidate card
            for (int i = 0; i < updateBingoCardStruct_l.size(); i++) {
                // find the card struct with winnerNumber
                BingoC currBingoCardStruct = (BingoC) updateBingoCardStruct_l.get(i);
                // Checks that the card holds the called number, in addition to the table lookup
                // that already selected it by number.
                if (currBingoCardStruct.sortedNum_l.indexOf(num) != -1 || useAllBingoCard ) {
                    // The returned code is used two ways: -5555 counts as a win, and a
                    // non-negative value is an index into status_distance1_l.
                    int eol = ((PatternC) activePattern_Ol.get(i1)).isBingoOrDistance1(currBingoCardStruct,calledNumbers);
                  if(eol>=0 && status_distance1_l.size()>=eol)
                      status_distance1_l.set(eol,true);

                    if (eol == -5555) {
                        // A win is recorded in all three win collections and marks the pattern as
                        // found in this game.
                        winPerPattern_OL.add(currBingoCardStruct);
                        winIndex += 1;
                        ((PatternC) activePattern_Ol.get(i1)).foundInGame = true;
                        winnerSet_S.add(currBingoCardStruct.index);
                        winCardIndex_l.add(currBingoCardStruct.index);
                        win_pattern_l.add((PatternC)activePattern_Ol.get(i1));
                    }
                }
            } // END FOR LOOP FOR EACH fit CARD

            // update the pattern with its winning cards
            if (!winPerPattern_OL.isEmpty()) {
                // Only patterns with at least one winner are updated here, unlike
                // updateWinnerList, which passes every active pattern even with an empty list.
                updatePatternTypeWithCard22222(((PatternC) activePattern_Ol.get(i1)).patternName, winPerPattern_OL);
            }


        }//END FOR LOOP FOR EACH PATTERN


        // UI update stuff.
        // important UI update should be called with mainLooper
        List finalActivePattern_Ol = activePattern_Ol;
        // Captured by the posted Runnable below.
        ArrayList finalupdateBingoCardStruct_l = updateBingoCardStruct_l;
        // View changes are posted to the main looper because this method may run off the main
        // thread; the Runnable runs after this method returns, reading the win lists then.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // With no cards loaded the user is guided to add cards; otherwise, with no active
                // pattern, a Snackbar offers to jump to the patterns tab.
                if(bingoCardsStruct_l.size()==0){
                    helpUser2AddCards();
                }
                else if (finalActivePattern_Ol.size() == 0) {
                    Snackbar mSnackbar =  Snackbar.make(navigation, "\u26a0\ufe0f " + getString(R.string.error_no_active_pattern), Snackbar.LENGTH_LONG)
                            .setAction( "\ud83d\udc49 " + getString(R.string.set_pattern), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Switches the bottom navigation to the patterns tab,
                                            // and the toast tells the user how to switch a pattern
                                            // on.
                                            navigation.setSelectedItemId(R.id.navigation_bingo_patterns);
                                            Toast.makeText(PlayActivity.this, getString(R.string.click_red_switch_to_activate_pattern)+"\n(\u2764\ufe0f --> \ud83d\udc9a)", Toast.LENGTH_LONG).show();
                                        }
                                    })
                                    .setActionTextColor(Color.YELLOW)
                                    .setDuration(3000);
                    mSnackbar.show();
                }

                if (finalupdateBingoCardStruct_l != null) {

                    //Bingo NUMBER LIST
                    for (int i1 = 0; i1 < mBingoNumbersAdapter.size(); i1++) {
                        ((BingoNumbersAdapter) mBingoNumbersAdapter.get(i1)).notifyDataSetChanged();
                    }
                    // LeaderBaord
                    if(isEndOfGame()){
                        // Sent only once isEndOfGame reports true.
                        updateFinalScoreLeaderboard();
                    }
                    // CONFETI
                    if (winnerSet_S.size() > 0) {

                        // Confetti and achievements fire once per call, however many cards won.
                        playConffeti();
                        doBingoAchievements();
                    }

                    // WINNER NOTIFICATION
                    if (winnerSet_S.size() > 0) {
                        // Value 1 is Configuration.ORIENTATION_PORTRAIT.
                        int currentOrientation = getResources().getConfiguration().orientation;

                        // In portrait with fewer than four wins, one dialog opens per card and
                        // pattern pair, so three pairs give three dialogs; four or more pairs, or
                        // landscape, give one multi-win dialog.
                        if (winCardIndex_l.size() < 4 && currentOrientation == 1 ) {
                            Log.d("PlayActivity", "showBingoWinDialog: ");
                            for (int i = 0; i < winCardIndex_l.size(); i++)
                                showBingoWinDialog((Integer) winCardIndex_l.get(i), (PatternC) win_pattern_l.get(i));
                        } else {
                            Log.d("PlayActivity", "showBingoMultiWinDialog: ");

                            showBingoMultiWinDialog(winCardIndex_l, win_pattern_l, Boolean.FALSE);
                        }
                        // Emptied after the dialogs are shown.
                        winCardIndex_l.clear();
                        win_pattern_l.clear();
                    }
                    // PATTERN LIST - tree dimensions adapter [pattern,card,cell]
                    if (mPatternTitleAdapter != null) {
                        // The title list is notified first; if its map of per-pattern adapters is
                        // null the run ends before those inner lists are refreshed.
                        mPatternTitleAdapter.notifyDataSetChanged();
                        HashMap ha = mPatternTitleAdapter.mPatternAdapterHash;
                        if (ha == null)
                            return;
                        Set<String> keySet = ha.keySet();

                        // Each per-pattern card adapter in the map is notified so winning cells
                        // redraw inside every pattern section.
                        for (String key : keySet)
                            ((BingoCardsList4PatternAdapter) mPatternTitleAdapter.mPatternAdapterHash.get(key)).notifyDataSetChanged();
                    }
                }
            }
        });

    } //END:check4BingoWinPattern()

    /**
     * Rescans all cards against all active patterns and returns the loop positions of new winners,
     * whereas check4BingoWinPattern records BingoC.index. Cards for which isCardAlreadyWon is true
     * are neither rechecked nor reported.
     */
    synchronized Set updateWinnerList(ArrayList calledNumbers){

        Log.d("PlayActivity", "updateWinnerList");

        Set winnerSet_S = new LinkedHashSet<Integer>();
        Integer winIndex = 0;

        // clear foundInGame of all patterns
        for(int i=0; i<patterns_list.size();i++) {
            ((PatternC) patterns_list.get(i)).foundInGame = false;
        }

        // find all active patterns.
        List activePattern_Ol = new ArrayList();
        for (int i1 = 0; i1 < patterns_list.size(); i1++) {
            if (((PatternC) patterns_list.get(i1)).isActive) {
                    activePattern_Ol.add(patterns_list.get(i1));
            }
        }



        /* Pattern Checker Loop */
        // for each active pattern:  = for each "winContainer"...
        for (int i1 = 0; i1 < activePattern_Ol.size(); i1++) {
            List winPerPattern_OL = new ArrayList();

            // for each card
            for (int i = 0; i < bingoCards_l.size(); i++) {
                // An empty card structure list ends the scan at once with an empty set, dropping
                // any winners already gathered for earlier patterns.
                if(bingoCardsStruct_l.size()==0) {
                    return new LinkedHashSet();
                }
                BingoC currBingoCardStruct = (BingoC) bingoCardsStruct_l.get(i);

                // skip a missing pattern or card
                if( ((PatternC)activePattern_Ol.get(i1)) == null
                        || currBingoCardStruct== null
                )
                {
                   continue;
                }

                boolean wasAlreadyWin =((PatternC) activePattern_Ol.get(i1)).isCardAlreadyWon(currBingoCardStruct);
                if(!wasAlreadyWin){
                    int eol;

                    eol = ((PatternC) activePattern_Ol.get(i1)).isBingoOrDistance1(currBingoCardStruct,calledNumbers);
                    // Same status code handling as in check4BingoWinPattern: non-negative codes
                    // mark status_distance1_l, and -5555 is a win.
                    if(eol>=0 && status_distance1_l.size()>=eol)
                        status_distance1_l.set(eol,true);
                    if (eol == -5555) {
                        winPerPattern_OL.add(currBingoCardStruct);
                        winIndex += 1;

                        // Stores the loop position i, not the card's own index field.
                        winnerSet_S.add(i);
                    }
                }
            } // END FOR LOOP FOR EACH fit CARD

            // Called for every active pattern, even when none of its cards won.
            updatePatternTypeWithCard22222(((PatternC) activePattern_Ol.get(i1)).patternName, winPerPattern_OL);
        }//END FOR LOOP FOR EACH PATTERN

        return winnerSet_S;
    }


    /**
     * Runs only on Android 12 (API level S) or later. It first colours the fix-link menu title
     * red, then sets that item's visibility from each link host's verification state.
     */
    void setFixDefaultAppForLink() {

        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            NavigationView navigationView = findViewById(R.id.nav_view);

            SpannableString s = new SpannableString(navigationView.getMenu().findItem(R.id.nav_fix_default_app4link).getTitle());
            s.setSpan(new ForegroundColorSpan(Color.RED), 0, s.length(), 0);
            navigationView.getMenu().findItem(R.id.nav_fix_default_app4link).setTitle(s);

            try {
                final DomainVerificationManager manager = getSystemService(DomainVerificationManager.class);
                final DomainVerificationUserState userState = manager.getDomainVerificationUserState(getPackageName());

                Map<String,Integer> usrMap=userState.getHostToStateMap();
                List<String> okV = new ArrayList<String>();
                List<String> badV = new ArrayList<String>();
                List<String> otherV = new ArrayList<String>();
                Set<String> keySet = usrMap.keySet();
                // Each host overwrites the item's visibility, so the outcome follows the last host
                // in the map's iteration order; with hosts verified and unverified, only the last
                // one visited counts.
                for(String key:keySet){
                    Integer val=usrMap.get(key);
                    // Verified or user-selected hosts hide the menu item; any other state shows
                    // it.
                    if(val==DomainVerificationUserState.DOMAIN_STATE_VERIFIED)
                    {
                        okV.add(key);
                        navigationView.getMenu().findItem(R.id.nav_fix_default_app4link)
                                .setVisible(false);


                    }
                    else if(val == DomainVerificationUserState.DOMAIN_STATE_SELECTED){
                        badV.add(key);
                        navigationView.getMenu().findItem(R.id.nav_fix_default_app4link)
                                .setVisible(false);

                    }else {
                        otherV.add(key);
                        navigationView.getMenu().findItem(R.id.nav_fix_default_app4link)
                                .setVisible(true);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // If the package cannot be found, the error is logged and the item is hidden.
                Log.e("PlayActivity", "Error:"+e.getMessage());
                navigationView.getMenu().findItem(R.id.nav_fix_default_app4link)
                        .setVisible(false);
            }




        }
    }

    // NAVI
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each branch maps one drawer item to its action; the drawer is closed after any pick,
        // including unknown ids.
        if (id == R.id.premium_user_help) {
            showClearCacheDialog(false);

        }else if (id == R.id.dealer) {
            Intent deckIntent = new Intent(PlayActivity.this, DealerActivity.class);

            // Send intent to Deck activity
            deckIntent.putExtra("DECK_TITLE_L",mCardHistoryAdapter.deck_title_l.toArray());
            startActivity(deckIntent);

        } else if (id == R.id.new_deck) {
            add2ActivityDialogList(openDialogAddNewDeck());

        } else if (id == R.id.new_game) {
            resetCalledNumbers();

        }else if (id == R.id.lucky_numbers) {
            Intent deckIntent = new Intent(PlayActivity.this, ChartActivity.class);
            // Tells ChartActivity whether premium actions are allowed.
            deckIntent.putExtra("premiumEn",allowSimpleAction());
            startActivity(deckIntent);

        } else if (id == R.id.nav_upgrade) {
            // Premium users get a message instead of the offer screen.
            if(allowSimpleAction()){
                showAlreadyPremiumSnackBarMsg("You are a premium user!!! \ud83d\udc51");
            }
            else {
                Intent intent = new Intent(PlayActivity.this, PremiumOfferActivity.class);
                intent.putExtra("userWant", PremiumOfferActivity.premiumTypes.TRENDS.name());
                mPremiumOfferForResult.launch(intent);
            }
        }else if (id == R.id.cards_style) {
            openChangeCardStyle();
        }else if (id == R.id.nav_fix_default_app4link) {
            // Domain verification state exists only from API level S, so older devices ignore this
            // item.
            if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S)
                askDomainVerificationUserState();
        }
        else if (id == R.id.nav_extract_link) {
            openDialogDeckShareOptions();
        }else if(id == R.id.nav_group) {
            startActivity(new Intent(PlayActivity.this, HostGroupListActivity.class));

        }else if (id == R.id.nav_messenger) {
            onMessengerBtn();

        } else if (id == R.id.nav_share) {
            onShareBtn();
        }
        else if (id == R.id.nav_send) {
            sendFeedback();

        }else if (id == R.id.nav_about) {
            ToolsC t = new ToolsC();
            // Both URLs come from Firebase Remote Config, so they can change without an app
            // update.
            String eluaURL= FirebaseRemoteConfig.getInstance().getString("ELUA_URL");
            String privacyPolicyURL= FirebaseRemoteConfig.getInstance().getString("PRIVATE_POLICY_URL");
            t.onAboutBtn(eulaDailog,PlayActivity.this,eluaURL,privacyPolicyURL);
        }
        else if (id == R.id.nav_settings) {
            openDialogSettings();
        }
        else if (id == R.id.nav_subscription) {
            // case for own server
            if(FirebaseRemoteConfig.getInstance().getBoolean("MY_SERVER_EN") && debugServerEN){
                openSubscriptionManagerDialog();
                refreshData();
            }
            // case for google play
            else if (boughtPremuim ) {
                QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build();

                // The query is asynchronous; in its callback only the first purchase in the
                // PURCHASED state opens its management page, built from that purchase's first
                // product id and this package name.
                mBillingClient.queryPurchasesAsync(queryPurchasesParams, new PurchasesResponseListener(){
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List purchasesList) {
                        if(purchasesList!=null ){
                            for(int i=0; i<purchasesList.size(); i++){
                                if(((Purchase)purchasesList.get(i)).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                    startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://play.google.com/store/account/subscriptions?sku="
                                                    + ((Purchase)purchasesList.get(i)).getProducts().get(0) + "&package="
                                                    + getPackageName())));
                                    break;
                                }
                            }
                        }
                        else
                        {
                            // A null purchase list shows the billing response code and debug
                            // message, with a SUPPORT action that opens the messenger chat.
                            Snackbar.make(navigation, "Oops... Error: Q="
                                    + billingResult.getResponseCode()
                                    + " B=" + billingResult.getDebugMessage()+",\nClick on SUPPORT to chat with us  \u2764\ufe0f\ud83d\udc9a", Snackbar.LENGTH_LONG)
                                    .setAction(R.string.SUPPORT, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            onMessengerBtn();
                                        }
                                    })
                                    .setActionTextColor(Color.YELLOW)
                                    .setDuration(10000).show();

                        }
                    }
                });

            } else{
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/account/subscriptions")));


            }
        }
        else if (id == R.id.nav_sign_out) {
        // Runs signOut first, then triggerSignOut.
        signOut();
        triggerSignOut();
        }
        else if (id == R.id.leaderboards) {
            showLeaderboard();

        }



        // Returning true marks the drawer item as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Starts the Google games sign-in flow; its result comes back under request code 9002.
     */
    void signInAndOpenLeaderboard() {
        Intent signInIntent = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).getSignInIntent();
        startActivityForResult(signInIntent, 9002);
    }

    void syncHistoryWithDB() {

        // The observer removes itself after its first delivery, so it reads the deck list once;
        // later database changes do not reach it, and each call adds a new one-shot observer.
        LiveData liveDeckList = mBingoViewModel.getAllDecks();

        liveDeckList.observe(this, new Observer() {
            @Override
            public void onChanged(Object bingoDecksList) {
                Log.d("PlayActivity", "syncHistoryWithDB --> onChanged:   mBingoViewModel.getAllDecks()");

                findAndUpdateAllDecksInList((List) bingoDecksList);
                liveDeckList.removeObserver(this);

            }
        });
    }

    private void showLeaderboard() {
        GamesSignInClient gamesSignInClient = PlayGames.getGamesSignInClient(this);

            // The check is asynchronous; when the player is not authenticated the callback does
            // nothing.
            gamesSignInClient.isAuthenticated().addOnCompleteListener(task -> {
                boolean isAuthenticated =
                        (task.isSuccessful() && task.getResult().isAuthenticated());

                if (isAuthenticated) {
                    if(gamesSignInClient!=null) {
                        // Continue with Play Games Services

                        String leaderBoard;
                        // A deck without a stored game type defaults to 75 and gets the 75
                        // leaderboard; any other stored value gets the 90 leaderboard.
                        if(perf.getInt("DECK_GAME_TYPE"+getActiveDeckID(),75)==75)
                            leaderBoard=getString(R.string.leaderboard_id_75);
                        else
                            leaderBoard=getString(R.string.leaderboard_id_90);

                        // The leaderboard intent arrives asynchronously and is started through
                        // leaderboardtUiLauncher; a failure is only logged.
                        PlayGames.getLeaderboardsClient(this).getLeaderboardIntent(leaderBoard)
                                .addOnSuccessListener(new OnSuccessListener<Intent>() {
                                    @Override
                                    public void onSuccess(Intent intent) {
                                        Log.d("PlayActivity", "showLeaderboard onSuccess: ");

                                        leaderboardtUiLauncher.launch(intent);

                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        Log.d("PlayActivity", "showLeaderboard onFailure: "+e);

                                    }
                                });
                    }else {
                        signInAndOpenLeaderboard();
                    }
                }

            });

    }



    /**
     * The adapter is created on the first call only and reused later, while the history is re-read
     * from the database and the layout manager is replaced on every call.
     */
    void setCardsHistoryRV() {
        Log.d("PlayActivity", "onCreate:setCardsHistoryRV ");
        if(mCardHistoryAdapter ==null) {
            mCardHistoryAdapter = new CardHistoryAdapter(getApplicationContext(), this, new ArrayList(),new ArrayList());
            cardHistoryListRV.setAdapter(mCardHistoryAdapter);
        }
        syncHistoryWithDB();  // sync with DB


        StaggeredGridLayoutManager mStaggeredGridLayoutManager = new StaggeredGridLayoutManager
                (2,StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE keeps the staggered grid from moving items between columns to close
        // gaps.
        mStaggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        cardHistoryListRV.setLayoutManager(mStaggeredGridLayoutManager);

    }

    /**
     * The MORE action opens the premium offer screen even for a user who is already premium.
     */
    void showAlreadyPremiumSnackBarMsg(String msg) {
        Snackbar mSnackbar = Snackbar.make(navigation, msg, Snackbar.LENGTH_LONG)
                .setAction("MORE", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PlayActivity.this, PremiumOfferActivity.class);
                        intent.putExtra("userWant", PremiumOfferActivity.premiumTypes.TRENDS.name());
                        mPremiumOfferForResult.launch(intent);
                    }
                })
                .setActionTextColor(Color.YELLOW)
                .setDuration(3000);
        mSnackbar.show();
    }

    /**
     * The first call installs the title adapter over pattern_l; any later call replaces it with a
     * per-pattern card adapter over a new empty list, ignoring pattern_l.
     */
    void setPAtternRV(List pattern_l) {

        ArrayList updatedCardList = new ArrayList();
        if (patternListRV.getAdapter() == null) {
            Log.d("PlayActivity", "setPAtternRV: mPatternTitleAdapter");

            mPatternTitleAdapter = new BingoCardsList4PatternTitleAdapter(getApplicationContext(), this, pattern_l);
            patternListRV.setAdapter(mPatternTitleAdapter);
        }
        else {
            Log.d("PlayActivity", "setPAtternRV: mPatternAdapter");

            mBingoCardsList4PatternAdapter = new BingoCardsList4PatternAdapter(getApplicationContext(), this, updatedCardList);
            patternListRV.setAdapter(mBingoCardsList4PatternAdapter);
        }

        // Value 0 is View.LAYOUT_DIRECTION_LTR.
        patternListRV.setLayoutDirection(0);
        patternListRV.setVisibility(View.VISIBLE);
        // Fixed size lets RecyclerView skip measuring itself again when adapter contents change.
        patternListRV.setHasFixedSize(true);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 1);
        patternListRV.setLayoutManager(mGridLayoutManager);



        // slide button visivility on scroll list
        patternListRV.setItemAnimator(new DefaultItemAnimator());
        // A negative dy means an upward scroll, which shows the button; a positive dy hides it;
        // zero leaves it as it is.
        patternListRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {


                // Calling the method show() to display the floating action button
                if (dy < 0 && !fab.isShown())
                    fab.show();

                    // Calling the method hide() to hide the floating action button
                else if (dy > 0 && fab.isShown()) {
                    fab.hide();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

        });


    }

}
