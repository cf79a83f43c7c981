/*
 * Builds and drives the main play screen. It connects data binding and ButterKnife views, starts
 * billing, remote config and sign-in, and fills static per-number status lists. It then creates
 * one number-grid RecyclerView per letter column and observes analytics and card LiveData from
 * three activity-scoped view models. A bottom navigation listener switches between the deck
 * history, numbers, cards and patterns tabs by explicitly showing or hiding nearly every panel.
 * Per-deck state is shared through SharedPreferences keys with the active deck id appended. That
 * state includes called-number counts, lucky daubs and winner indexes. The order of calls in
 * onCreate matters: views must be bound before use, the listener must exist before a tab is
 * selected, and result launchers are registered last but still inside onCreate.
 */
package com.ixvarex.snap.bingo.activity;

import android.animation.Animator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.ixvarex.snap.bingo.Database.PatternViewModel;
import com.ixvarex.snap.bingo.Database.analytic.AnalyticC;
import com.ixvarex.snap.bingo.Database.analytic.AnalyticViewModel;
import com.ixvarex.snap.bingo.Database.cards.BingoViewModel;
import com.ixvarex.snap.bingo.NetworkChecker;
import com.ixvarex.snap.bingo.R;
import com.ixvarex.snap.bingo.adapter.BingoCardCorrectionAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsList4PatternAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsList4PatternTitleAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsListAdapter;
import com.ixvarex.snap.bingo.adapter.BingoNumbersAdapter;
import com.ixvarex.snap.bingo.adapter.CardHistoryAdapter;
import com.ixvarex.snap.bingo.inapp_msg.MyClickListener;
import com.ixvarex.snap.bingo.libs.SecureStorage;
import com.ixvarex.snap.bingo.model.BingoC;
import com.ixvarex.snap.bingo.percentagechartview.PercentageChartView;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The activity is the callback target for every adapter's click interface and for the billing
 * purchase and acknowledge listeners, so adapters and the billing client route their events back
 * into this class; the billing and subscription view models come from BillingWrapActivity.
 */
public class PlayActivity extends BillingWrapActivity  implements CardHistoryAdapter.OnCardClickListener, BingoCardsListAdapter.OnCardClickListener,
    BingoNumbersAdapter.OnNumberCellClickListener,  BingoCardsList4PatternAdapter.OnCardClickListener, BingoCardCorrectionAdapter.OnBingoCellClickListener
        ,NavigationView.OnNavigationItemSelectedListener, BingoCardsList4PatternTitleAdapter.OnCardClickListener, PurchasesUpdatedListener, com.android.billingclient.api.AcknowledgePurchaseResponseListener {
    /**
     * Card-count ceiling checked in the cards tab: the add buttons are shown only while
     * bingoCards_l.size() < MAX_CARDS_IN_DECK - 1, so with the default 200 they show at 198 cards
     * and hide from 199 on.
     */
    public static int MAX_CARDS_IN_DECK = 200;

    /**
     * Static lists shared across activity instances; onCreate appends 90 false entries to each,
     * matching the 1–90 span covered by the six number columns.
     */
    public static ArrayList<Boolean> status_l = new ArrayList();
    public static ArrayList<Boolean> status_distance1_l = new ArrayList();
    /**
     * Allocated with 90 slots in onCreate just before the number columns are built.
     */
    public static Integer[] allNumbersInGame;
    /**
     * When true, the deck history tab shows the premium ticket regardless of how much 30-day
     * analytics data exists.
     */
    public static boolean premium_Ads_debugEn;
    /**
     * The 7-day and 30-day lists are filled once by self-removing observers in onCreate; a 30-day
     * list with fewer than 2 entries hides the premium ticket in the deck and cards tabs.
     */
    public static List<AnalyticC> analytic7daysList = new ArrayList<>();
    public static List<AnalyticC> analytic30daysList = new ArrayList<>();
    /**
     * Replaced with a fresh AnalyticC in onCreate before the today-analytics observer is attached.
     */
    public static AnalyticC todayAnalytic;

    @BindView
    RecyclerView G_bingoNumberListRV;
    @BindView
    RecyclerView N_bingoNumberListRV;
    @BindView
    RecyclerView O_bingoNumberListRV;
    @BindView
    RecyclerView S_bingoNumberListRV;
    @BindView
    RecyclerView I_bingoNumberListRV;
    @BindView
    RecyclerView B_bingoNumberListRV;

    /**
     * Tinted green in the patterns tab when a non-zero lucky daub number is stored, and white
     * otherwise.
     */
    @BindView
    ImageButton LuckyDaubIB;
    @BindView
    RecyclerView patternListRV;
    @BindView
    RecyclerView cardHistoryListRV;

    /**
     * patternMsgTV and numberMsgTV are cross-faded when tabs change: the numbers tab shows
     * numberMsgTV, while the deck and patterns tabs fade it out and then show patternMsgTV with a
     * tab-specific title.
     */
    @BindView
    TextView patternMsgTV;
    @BindView
    TextView numberMsgTV;
    @BindView
    ConstraintLayout bingoContainerCL;

    /**
     * fab changes icon and tint per tab: a magenta plus for decks, a camera on dark yellow for
     * cards, and a red plus for patterns; it is hidden on the numbers tab.
     */
    @BindView
    FloatingActionButton fab;
    @BindView
    FloatingActionButton addCardsFab;
    @BindView
    LinearLayout scanLL;
    @BindView
    LinearLayout shareCardsLL;
    @BindView
    LinearLayout editDbLL;
    @BindView
    LinearLayout adViewLL;
    @BindView
    TextView emptyCardsMsgTV;
    @BindView
    CardView scanHelpCV;
    @BindView
    ImageView arrowIV;
    @BindView
    TextView deckTileTV;
    @BindView
    LinearLayout deckMergeLL;
    @BindView
    LinearLayout delDeckLL;
    @BindView
    LinearLayout premiumTicketLL;

    @BindView
    LinearLayout LuckyDaubLL;

    @BindView
    TextView currentDeckTV;
    @BindView
    LinearLayout resetNumbersLL;
    @BindView
    LinearLayout callNumberHistoryLL;

    @BindView
    Toolbar toolbar;


    @BindView
    LinearLayout WinnerFilterLL;

    @BindView
    LinearLayout favoriteLL;

    @BindView
    ImageView favoriteIB;

    /**
     * The tag works as the filter state: it is set to true with a yellow tint when
     * SHOW_ONLY_WINNERS_EN is on for the active deck, and to null with a white tint otherwise.
     */
    @BindView
    ImageButton WinnerFilterIB;
    /**
     * Hidden in every tab branch of the navigation listener.
     */
    @BindView
    ImageButton warningChangeDuringGameIB;
    @BindView
    ImageButton premiumTicketIB;
    @BindView
    TextView resetNavTV;

    @BindView
    TextView LuckyDaubTV;
    /**
     * Shared reset button whose label and icon depend on the tab: "new game" on the numbers tab
     * and "uncheck all" on the patterns tab.
     */
    @BindView
    ImageButton resetNumbersIB;


    /**
     * Scroll container for the number columns; only the numbers tab makes it visible.
     */
    @BindView
    NestedScrollView bingoNumberListSV;

    @BindView
    LinearLayout saveDeckTitleLL;
    @BindView
    LinearLayout leaderboardLL;
    @BindView
    LinearLayout achievementLL;

    /**
     * Both game-UI launchers are registered near the end of onCreate; their results go to
     * onLeaderboardUiResult and onAchievementUiResult.
     */
    private ActivityResultLauncher leaderboardtUiLauncher;
    private ActivityResultLauncher achievementUiLauncher;
    /**
     * Progress chart and its "used/total" label, restored from preferences in onCreate when the
     * stored completion is between 1 and 100 percent.
     */
    @BindView
    PercentageChartView calledNumberPCV;
    @BindView
    TextView calledNumberProgressTV;
    @BindView
    LinearLayout searchPatternLL;
    @BindView
    BottomNavigationView navigation;

    /**
     * S_bingoNumberListCV and BingoShortcutLL are mutually exclusive: a 75-ball game hides the S
     * column and shows the shortcut bar, and any other game type does the reverse.
     */
    @BindView
    CardView S_bingoNumberListCV;
    @BindView
    LinearLayout BingoShortcutLL;
    @BindView
    RecyclerView bingoCardsListRV;

    @BindView
    ImageView scanHelpIV;
    /**
     * Its getAllBingos() LiveData is observed for the activity's whole lifetime and feeds
     * onAllBingosChanged.
     */
    public BingoViewModel mBingoViewModel;
    private PatternViewModel mPatternViewModel;
    private AnalyticViewModel mAnalyticViewModel;
    WeakReference me;
    CardHistoryAdapter mCardHistoryAdapter;
    BingoCardsListAdapter mCardListAdapter;
    /**
     * arrow and scanMobile are endless animations started for empty-state hints and stopped once
     * the deck or card list is non-empty; premiumTicket is an endless pulse started on the deck
     * and cards tabs and stopped and cleared on the numbers and patterns tabs.
     */
    private YoYo.YoYoString arrow, scanMobile;
    private YoYo.YoYoString premiumTicket;
    /**
     * Starts false; while false, the BANNER_ADS_EN remote flag decides whether tab changes reveal
     * the banner container.
     */
    private boolean boughtPremuim = false;
    /**
     * signInLauncher, detectorLauncher and detector90BallsLauncher are registered at the end of
     * onCreate and deliver to onSignInResult, onDetectorResult and onDetector90BallsResult.
     */
    private ActivityResultLauncher signInLauncher;

    private ActivityResultLauncher detectorLauncher;

    private ActivityResultLauncher detector90BallsLauncher;

    SharedPreferences.Editor editor;
    /**
     * Default shared preferences that hold all game state, with many keys suffixed by the active
     * deck id.
     */
    SharedPreferences perf;
    private FirebaseAnalytics mFirebaseAnalytics;
    FirebaseRemoteConfig mFirebaseRemoteConfig;
    private FirebaseFunctions mFunctions;
    StorageReference mStorageRef;
    WorkManager mWorkManager;
    NetworkChecker networkChecker;
    ReviewManager reviewManager;

    /**
     * Registered with FirebaseInAppMessaging near the end of onCreate.
     */
    MyClickListener listener = new MyClickListener();
    /**
     * Synchronized because they may be touched off the main thread; in the cards tab, bingoCards_l
     * size drives the share button and the add-card limit, and bingoCardsStruct_l emptiness drives
     * the scan-help hint.
     */
    List bingoCards_l = Collections.synchronizedList(new ArrayList<>());
    List bingoCardsStruct_l = Collections.synchronizedList(new ArrayList<>());
    /**
     * Holds the per-column number adapters; the numbers tab casts each element to
     * BingoNumbersAdapter and refreshes it.
     */
    ArrayList mBingoNumbersAdapter = new ArrayList<>();
    /**
     * Set to true immediately before the getAllBingos observer is attached.
     */
    boolean loadingCardDB = false;

    /**
     * Sets up the whole screen in a fixed order: content and data binding, SDKs and billing, then
     * view binding, then an early exit if the version check fails, then view models, lists,
     * observers and navigation, and finally the result launchers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("PlayActivity", "onCreate: PlayActivity!!!!");

        // The data-binding call inflates and installs the layout; the ButterKnife fields only
        // become usable after ButterKnife.bind further down.
        com.ixvarex.snap.bingo.databinding.ActivityPlayBinding binding =
                DataBindingUtil.setContentView(this, R.layout.activity_play);

        // Play Games is initialized before authPrepare and before any leaderboard or achievement
        // UI can be launched.
        PlayGamesSdk.initialize(this);

        reviewManager = ReviewManagerFactory.create(this);
        binding.setLifecycleOwner(this);
        // billingViewModel and subscriptionViewModel are inherited fields, handed to the layout so
        // bound views can react to purchase state.
        binding.setBillingViewModel(billingViewModel);
        binding.setSubscriptionViewModel(subscriptionViewModel);

        // Remote config is set up before the purchase intent is handled and before the version
        // check that may end onCreate early.
        setRemoteConfig();
        // An incoming BUY_SKU extra starts a purchase right away; when the extra is absent,
        // nothing is bought.
        if (getIntent() != null) {
            String BUY_SKU = getIntent().getStringExtra("BUY_SKU");
            if (BUY_SKU != null) {
                billingViewModel.buyPremium(BUY_SKU);
            }
        }
        // Keeps the screen on during play and removes the status bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        perf = PreferenceManager.getDefaultSharedPreferences(this);
        editor = perf.edit();
        ButterKnife.bind(this);
        // The network callback is registered once per onCreate.
        networkChecker = new NetworkChecker(this);
        networkChecker.registerNetworkCallback();
        me = new WeakReference(this);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.YELLOW);

        mWorkManager = WorkManager.getInstance(this);
        // fails early if the stored game type is not a known BingoBalls value
        BingoC.BingoBalls.valueOf(perf.getString("GAME_TYPE", getDefaultGameTypeByCountry()));
        BingoC.BingoBalls defaultGameType = BingoC.BingoBalls.BALLS_75;
        // Appends 90 false flags to each static status list; these are appends, so the lists are
        // not reset to 90 entries here.
        for (int i = 0; i < 90; i++) {
            status_l.add(false);
            status_distance1_l.add(false);
        }

        mStorageRef = FirebaseStorage.getInstance().getReference();
        setBilling();

        authPrepare();

        // When the version check fails, the content is hidden and onCreate returns early, so view
        // models, the navigation listener and the result launchers are never set up in that path.
        if (!is_valid_version()) {
            bingoContainerCL.setVisibility(View.GONE);
            (findViewById(R.id.drawer_layout)).setVisibility(View.GONE);
            return;
        }


        Log.d("PlayActivity", "onCreate: AFTER setRemoteConfig");
        setToolbarButtons();
        Log.d("PlayActivity", "onCreate: AFTER WinnerFilterIB.setOnClickListener");
        // The view models are scoped to this activity through ViewModelProvider(this), so they
        // survive configuration changes and their LiveData is reused after rotation.
        mPatternViewModel = new ViewModelProvider(this).get(PatternViewModel.class);
        Log.d("PlayActivity", "onCreate: AFTER mPatternViewModel");
        mBingoViewModel = new ViewModelProvider(this).get(BingoViewModel.class);
        Log.d("PlayActivity", "onCreate: AFTER mBingoViewModel");
        mAnalyticViewModel = new ViewModelProvider(this).get(AnalyticViewModel.class);


        // fix4EmptyDECK_ID runs after the view models exist and before any list or observer is
        // created.
        fix4EmptyDECK_ID();


        // Each column gets 15 consecutive numbers: B 1–15, I 16–30, N 31–45, G 46–60, O 61–75 and
        // S 76–90, which covers all 90 slots.
        allNumbersInGame = new Integer[90];
        setBingoNumbersRV(B_bingoNumberListRV, 1, 15);
        setBingoNumbersRV(I_bingoNumberListRV, 16, 30);
        setBingoNumbersRV(N_bingoNumberListRV, 31, 45);
        setBingoNumbersRV(G_bingoNumberListRV, 46, 60);
        setBingoNumbersRV(O_bingoNumberListRV, 61, 75);
        setBingoNumbersRV(S_bingoNumberListRV, 76, 90);
        setBingoNumberShourtcut();

        // GAME_TYPE is read again with the same country-based default; only BALLS_75 hides the S
        // column.
        if (BingoC.BingoBalls.valueOf(perf.getString("GAME_TYPE", getDefaultGameTypeByCountry())) == BingoC.BingoBalls.BALLS_75) {
            S_bingoNumberListCV.setVisibility(View.GONE);
            BingoShortcutLL.setVisibility(View.VISIBLE);
        } else {
            S_bingoNumberListCV.setVisibility(View.VISIBLE);
            BingoShortcutLL.setVisibility(View.GONE);
        }

        Log.d("PlayActivity", "initializePatternList");
        // The pattern list is prepared before the card list and before any tab is selected.
        initializePatternList(false);

        Log.d("PlayActivity", "func_path: onCreate-> setbingoCardsListRV ****");
        // The card list RecyclerView is set up before the getAllBingos observer that fills it.
        setbingoCardsListRV();


        todayAnalytic=new AnalyticC();
        // Today's analytics stay observed for the activity's lifetime, unlike the 7-day and 30-day
        // lists below.
        mAnalyticViewModel.getTodayAnalytic().observe(this, analyticCS -> onTodayAnalyticChanged(analyticCS));

        LiveData<List<AnalyticC>> analytic7daysLive = mAnalyticViewModel.getAnalyticsByDays(7);
        // One-shot observer: it copies the first emission into the static list and then removes
        // itself, so later database changes do not refresh it. LiveData delivers only once the
        // activity is started, which is after setCardsHistoryRV below has run.
        analytic7daysLive.observe(this, new Observer<List<AnalyticC>>() {
            @Override
            public void onChanged(List<AnalyticC> analytic7els) {
                analytic7daysList.clear();
                analytic7daysList.addAll(analytic7els);

                analytic7daysLive.removeObserver(this);
                mCardHistoryAdapter.setAnalytic7daysLive(analytic7els);
            }
        });

        LiveData<List<AnalyticC>> analytic30daysLive = mAnalyticViewModel.getAnalyticsByDays(30);

        // Same one-shot pattern for 30 days; the result fills analytic30daysList and is handed to
        // the adapter through the same setAnalytic7daysLive setter.
        analytic30daysLive.observe(this, new Observer<List<AnalyticC>>() {
            @Override
            public void onChanged(List<AnalyticC> tempanalytic30els) {
                analytic30daysList.clear();
                analytic30daysList.addAll(tempanalytic30els);

                analytic30daysLive.removeObserver(this);
                mCardHistoryAdapter.setAnalytic7daysLive(tempanalytic30els);
            }
        });

        Log.d("PlayActivity", "func_path: onCreate-> getAllBingos ****");
        // The card-loading flag is raised first, then all cards are observed for the lifetime of
        // the activity.
        loadingCardDB = true;
        Log.d("PlayActivity", "getAllBingos START ");
        mBingoViewModel.getAllBingos().observe(PlayActivity.this, allCards -> onAllBingosChanged(allCards));

        Log.d("PlayActivity", "onCreate:demo_pattern ");

        startDrawer();


        // Restores progress. The count key has the deck id appended only when that deck has its
        // own caller; otherwise one shared counter is used.
        String active_deck = perf.getString("ACTIVE_DECK_ID", "");
        boolean unique_caller_per_deck = perf.getBoolean("UNIQUE_CALLER4DECK_EN" + active_deck, false);
        int usedCellCnt = perf.getInt("USED_BINGO_CARDS_CNT" + ((unique_caller_per_deck) ? active_deck : ""), 0);

        Integer overalBingoCardsInDeckCnt = getNofBallsByDeck(active_deck);
        // Integer division happens before the floor. For example, 30 used out of 75 gives 3000/75
        // = 40, so the label reads "30/75" and the chart shows 40 percent; 0 percent leaves the
        // chart untouched.
        float percentageCompletion = (float) Math.floor(usedCellCnt * 100 / overalBingoCardsInDeckCnt);
        if (percentageCompletion != 0 && percentageCompletion <= 100) {

            calledNumberProgressTV.setText(usedCellCnt + "/" + getNofBallsByDeck(active_deck));
            Log.d("PlayActivity", "2 calledNumberPCV.setProgress ");
            calledNumberPCV.setProgress(percentageCompletion, true);
        }


        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


        // The card history and call history lists are set up after the analytics observers are
        // attached but before any of them can fire.
        setCardsHistoryRV();
        setCallNumberHistory();


        checkAdsConsent();


        setEditToolbarBTN();
        recieveDynamicLink();
        // Each tab branch explicitly sets the visibility of almost every toolbar panel, because
        // panels keep whatever state the previous tab left.
        navigation.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                int id = item.getItemId();
                // Banner ads are allowed only when the user is not premium and the BANNER_ADS_EN
                // remote flag is on.
                boolean banner_ads_en = false;
                Log.d("PlayActivity", "onNavigationItemSelected: boughtPremuim=" + (boughtPremuim));

                if (!boughtPremuim) {
                    if (mFirebaseRemoteConfig.getBoolean("BANNER_ADS_EN")) {
                        banner_ads_en = true;

                    }

                }

                // The active deck is re-read on every tab change, so a deck switched elsewhere is
                // picked up here.
                String active_deck = perf.getString("ACTIVE_DECK_ID", "");


                switch (id) {

                    // Deck history tab: shows the deck list with merge, delete and achievement
                    // controls and hides all number and card views.
                    case R.id.navigation_deck_history:
                        Log.d("PlayActivity", "onNavigationItemSelected: navigation_deck_history");
                        favoriteLL.setVisibility(View.GONE);

                        if (banner_ads_en && !boughtPremuim) {

                            adViewLL.setVisibility(View.VISIBLE);

                        }
                        // The debug flag forces the premium ticket on; otherwise it appears only
                        // when at least 2 days of 30-day analytics exist.
                        if (premium_Ads_debugEn) {
                            premiumTicketLL.setVisibility(View.VISIBLE);
                        } else if (analytic30daysList.size() < 2)
                            premiumTicketLL.setVisibility(View.GONE);
                        else {
                            premiumTicketLL.setVisibility(View.VISIBLE);

                        }
                        // Merge needs at least 2 decks and delete needs more than 4; both are only
                        // ever made visible here, and the other tabs hide them again.
                        if (mCardHistoryAdapter.getItemCount() > 1) {
                            deckMergeLL.setVisibility(View.VISIBLE);
                        }
                        // A new endless pulse is started on each visit to this tab and stored in
                        // premiumTicket, replacing the previous reference.
                        premiumTicket = YoYo.with(Techniques.Pulse).pivot(Float.MAX_VALUE, Float.MAX_VALUE).repeat(-1).duration(800).playOn(premiumTicketIB);


                        patternListRV.setVisibility(View.GONE);


                        editDbLL.setVisibility(View.GONE);
                        toolbar.setTitle(getString(R.string.decks));
                        callNumberHistoryLL.setVisibility(View.GONE);
                        cardHistoryListRV.setVisibility(View.VISIBLE);
                        Log.w("PlayActivity", "5 bingoNumberListSV.setVisibility(View.GONE");
                        bingoNumberListSV.setVisibility(View.GONE);
                        bingoCardsListRV.setVisibility(View.GONE);
                        fab.setImageResource(R.drawable.ic_noun_plus_1809808);
                        fab.setBackgroundTintList(ColorStateList.valueOf(Color.MAGENTA));
                        fab.show();

                        addCardsFab.hide();
                        scanLL.setVisibility(View.GONE);

                        shareCardsLL.setVisibility(View.GONE);
                        resetNumbersLL.setVisibility(View.GONE);

                        deckTileTV.setVisibility(View.GONE);
                        saveDeckTitleLL.setVisibility(View.GONE);

                        WinnerFilterLL.setVisibility(View.GONE);

                        leaderboardLL.setVisibility(View.GONE);
                        achievementLL.setVisibility(View.VISIBLE);
                        if (mCardHistoryAdapter.getItemCount() > 4) {
                            delDeckLL.setVisibility(View.VISIBLE);
                        }
                        LuckyDaubLL.setVisibility(View.GONE);
                        searchPatternLL.setVisibility(View.GONE);
                        scanHelpCV.setVisibility(View.GONE);


                        arrowIV.setVisibility(View.GONE);


                        // With no decks, an endless shake on the arrow and a help card with a plus
                        // icon prompt the user to create a deck; otherwise the help card is hidden
                        // and the arrow animation stopped.
                        if (mCardHistoryAdapter == null || mCardHistoryAdapter.getItemCount() == 0) {
                            arrowIV.setVisibility(View.VISIBLE);

                            arrow = YoYo.with(Techniques.Shake).duration(1000).repeat(-1).playOn(arrowIV);

                            scanHelpIV.setImageResource(R.drawable.ic_noun_plus_1809808);

                            scanHelpIV.setColorFilter(Color.BLACK);

                            scanHelpCV.setVisibility(View.VISIBLE);

                            emptyCardsMsgTV.setText(R.string.create_a_deck_of_bingo_cards);

                        } else {
                            scanHelpCV.setVisibility(View.GONE);
                            if (arrow != null) {

                                arrow.stop();

                            }
                        }

                        // If the numbers message is showing, it fades out first and the "decks"
                        // title fades in on animation end; otherwise the title fades in at once.
                        if (numberMsgTV.getVisibility() == View.VISIBLE) {
                            YoYo.with(Techniques.FadeOut).duration(300).withListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {

                                    numberMsgTV.setVisibility(View.GONE);
                                    patternMsgTV.setText(getString(R.string.decks));
                                    patternMsgTV.setVisibility(View.VISIBLE);
                                    YoYo.with(Techniques.FadeIn).duration(500).playOn(patternMsgTV);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            }).playOn(numberMsgTV);
                        } else {
                            patternMsgTV.setText(getString(R.string.decks));
                            patternMsgTV.setVisibility(View.VISIBLE);
                            YoYo.with(Techniques.FadeIn).duration(500).playOn(patternMsgTV);
                        }
                        if (mCardHistoryAdapter != null) {

                            mCardHistoryAdapter.notifyDataSetChanged();
                        }
                        warningChangeDuringGameIB.setVisibility(View.GONE);
                        // applyRemoteConfig is called last in every tab branch, so its changes
                        // come after the tab's own visibility settings.
                        applyRemoteConfig();
                        return true;
                    case R.id.navigation_bingo_caller:

                        // The caller tab only launches DealerActivity, passing all deck titles as
                        // an array, and only when SHOW_CALLER_TAB_EN is on; it returns true either
                        // way, so the item is marked selected.
                        if (mFirebaseRemoteConfig.getBoolean("SHOW_CALLER_TAB_EN")
                        ) {
                            Intent intent = new Intent(PlayActivity.this, DealerActivity.class);

                            intent.putExtra("DECK_TITLE_L",
                                    mCardHistoryAdapter.deck_title_l.toArray());
                            startActivity(intent);
                        }
                        return true;

                    // Numbers tab: shows the number columns, the call history and the "new game"
                    // reset, and hides the fab.
                    case R.id.navigation_numbers:
                        Log.d("PlayActivity", "onNavigationItemSelected: navigation_numbers");

                        toolbar.setTitle(getString(R.string.Numbers));
                        favoriteLL.setVisibility(View.GONE);

                        if (banner_ads_en && !boughtPremuim) {

                            adViewLL.setVisibility(View.VISIBLE);

                        }

                        // The active pattern display is refreshed before the panels are switched.
                        updateActivePatternDisplay();


                        deckMergeLL.setVisibility(View.GONE);
                        delDeckLL.setVisibility(View.GONE);
                        leaderboardLL.setVisibility(View.VISIBLE);
                        achievementLL.setVisibility(View.VISIBLE);
                        premiumTicketLL.setVisibility(View.GONE);
                        editDbLL.setVisibility(View.GONE);
                        cardHistoryListRV.setVisibility(View.GONE);
                        Log.w("PlayActivity", "SETTING navigation_numbers bingoNumberListSV.setVisibility(View.VISIBLE");
                        bingoNumberListSV.setVisibility(View.VISIBLE);
                        bingoCardsListRV.setVisibility(View.GONE);
                        patternListRV.setVisibility(View.GONE);

                        LuckyDaubLL.setVisibility(View.GONE);
                        searchPatternLL.setVisibility(View.GONE);


                        resetNumbersLL.setVisibility(View.VISIBLE);
                        resetNavTV.setText(R.string.new_game);
                        resetNumbersIB.setImageDrawable(ContextCompat.getDrawable(PlayActivity.this, R.drawable.ic_noun_reset_2283352));

                        callNumberHistoryLL.setVisibility(View.VISIBLE);

                        patternMsgTV.setVisibility(View.GONE);
                        fab.hide();
                        addCardsFab.hide();
                        currentDeckTV.setText(deckTileTV.getText().toString());

                        // Every column adapter is refreshed so that called numbers show their
                        // current state when the tab reappears.
                        for (int i = 0; i < mBingoNumbersAdapter.size(); i++) {
                            ((BingoNumbersAdapter) mBingoNumbersAdapter.get(i)).notifyDataSetChanged();
                        }


                        scanLL.setVisibility(View.GONE);
                        shareCardsLL.setVisibility(View.GONE);

                        // In portrait the deck title goes to currentDeckTV and deckTileTV is
                        // hidden; in landscape deckTileTV shows it instead.
                        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                            deckTileTV.setVisibility(View.GONE);
                            currentDeckTV.setVisibility(View.VISIBLE);
                            currentDeckTV.setText(getCurrentDeckTitle());
                        } else {
                            deckTileTV.setVisibility(View.VISIBLE);
                            deckTileTV.setText(getCurrentDeckTitle());
                            currentDeckTV.setVisibility(View.GONE);
                        }
                        saveDeckTitleLL.setVisibility(View.GONE);
                        WinnerFilterLL.setVisibility(View.GONE);
                        scanHelpCV.setVisibility(View.GONE);


                        arrowIV.setVisibility(View.GONE);
                        numberMsgTV.setVisibility(View.VISIBLE);
                        warningChangeDuringGameIB.setVisibility(View.GONE);


                        // The premium pulse is stopped and cleared because its button is hidden on
                        // this tab.
                        if (premiumTicket != null && premiumTicket.isRunning()) {
                            premiumTicket.stop();
                            premiumTicket = null;

                        }

                        applyRemoteConfig();
                        return true;
                    // Cards tab: shows the scanned card list with winner filter, share and
                    // add-card controls.
                    case R.id.navigation_bingo_cards:
                        Log.d("PlayActivity", "onNavigationItemSelected: navigation_bingo_cardsv");

                        favoriteLL.setVisibility(View.GONE);
                        warningChangeDuringGameIB.setVisibility(View.GONE);
                        delDeckLL.setVisibility(View.GONE);
                        leaderboardLL.setVisibility(View.GONE);


                        achievementLL.setVisibility(View.GONE);
                        toolbar.setTitle("");
                        if (banner_ads_en && !boughtPremuim)
                            adViewLL.setVisibility(View.VISIBLE);
                        else
                            adViewLL.setVisibility(View.GONE);
                        // allowSimpleAction forces the premium ticket on; otherwise the same
                        // 2-entry analytics rule as the deck tab applies.
                        if (allowSimpleAction())
                            premiumTicketLL.setVisibility(View.VISIBLE);
                        else if (analytic30daysList.size() < 2)
                            premiumTicketLL.setVisibility(View.GONE);
                        else {
                            premiumTicketLL.setVisibility(View.VISIBLE);

                        }
                        premiumTicket = YoYo.with(Techniques.Pulse).pivot(Float.MAX_VALUE, Float.MAX_VALUE).repeat(-1).duration(800).playOn(premiumTicketIB);
                        editDbLL.setVisibility(View.VISIBLE);
                        callNumberHistoryLL.setVisibility(View.GONE);
                        cardHistoryListRV.setVisibility(View.GONE);
                        Log.w("PlayActivity", "1.bingoNumberListSV.setVisibility(View.GONE");
                        bingoNumberListSV.setVisibility(View.GONE);
                        bingoCardsListRV.setVisibility(View.VISIBLE);
                        patternListRV.setVisibility(View.GONE);
                        deckMergeLL.setVisibility(View.GONE);

                        deckTileTV.setVisibility(View.VISIBLE);

                        deckTileTV.setText(getCurrentDeckTitle());


                        LuckyDaubLL.setVisibility(View.GONE);
                        searchPatternLL.setVisibility(View.GONE);


                        // The winner filter appears only when the active deck has stored winner
                        // card indexes or a lucky-daub winner index; matches("") is true only for
                        // the empty string.
                        if (!perf.getString("WINNER_BINGO_CARD_INDEXES" + active_deck, "").isEmpty() ||
                                !perf.getString("WINNER_BINGO_LUCKY_DAUBS_INDEX" + active_deck, "").matches("")) {
                            Log.d("PlayActivity", "onNavigationItemSelected: WINNER_BINGO_LUCKY_DAUBS_INDEX="+perf.getString("WINNER_BINGO_LUCKY_DAUBS_INDEX" + active_deck, ""));
                            WinnerFilterLL.setVisibility(View.VISIBLE);
                        }

                        // The adapter's winners-only flag is copied from the per-deck preference
                        // before it is used below.
                        if (mCardListAdapter != null)
                            mCardListAdapter.show_only_winners_en = perf.getBoolean("SHOW_ONLY_WINNERS_EN" + getActiveDeckID(), false);

                        if (perf.getBoolean("SHOW_ONLY_WINNERS_EN" + getActiveDeckID(), false)) {
                            WinnerFilterIB.setColorFilter(Color.YELLOW);
                            WinnerFilterIB.setTag(true);

                            // Winner indexes are stored as one space-separated string, for example
                            // "3 7 12" gives 3 entries; an empty string still splits into an array
                            // of length 1.
                            String[] indexArr = perf.getString("WINNER_BINGO_CARD_INDEXES" + getActiveDeckID(), "").split(" ");


                            // When the adapter's item count differs from the number of stored
                            // winner indexes, updateWinners is called to refresh the filtered
                            // list; for example, 5 shown against "3 7 12" triggers it.
                            if (
                                    mCardListAdapter != null &&
                                            mCardListAdapter.getItemCount() != indexArr.length


                            ) {

                                Log.d("PlayActivity", "onNavigationItemSelected: UPDATEING updateWinners");
                                updateWinners();

                            }
                        } else {
                            WinnerFilterIB.setTag(null);
                            WinnerFilterIB.setColorFilter(Color.WHITE);
                        }
                        resetNumbersLL.setVisibility(View.GONE);
                        fab.hide();
                        addCardsFab.hide();
                        // The fab is restyled as a camera button while hidden; whether it is shown
                        // depends on the card-count check below.
                        fab.setImageResource(android.R.drawable.ic_menu_camera);
                        fab.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(PlayActivity.this, R.color.yellow_dark)));

                        // Sharing is offered only when the deck has at least one card.
                        if (bingoCards_l.size() > 0) {
                            shareCardsLL.setVisibility(View.VISIBLE);
                            scanHelpCV.setVisibility(View.GONE);
                        } else {

                            shareCardsLL.setVisibility(View.GONE);
                        }
                        scanLL.setVisibility(View.GONE);

                        if (bingoCards_l.size() < MAX_CARDS_IN_DECK - 1) {
                            fab.show();
                            addCardsFab.show();
                        } else {
                            fab.hide();
                            addCardsFab.hide();
                        }

                        // With no card structures, a shaking arrow and a slow 8-second bounce on
                        // the scan icon prompt the user to snap cards; otherwise both animations
                        // are stopped.
                        if (bingoCardsStruct_l.size() == 0) {
                            arrowIV.setVisibility(View.VISIBLE);
                            arrow = YoYo.with(Techniques.Shake).duration(1000).repeat(-1).playOn(arrowIV);


                            scanMobile = YoYo.with(Techniques.Bounce).duration(8000).repeat(-1).playOn(scanHelpIV);
                            scanHelpCV.setVisibility(View.VISIBLE);

                            scanHelpIV.setImageResource(R.drawable.ic_noun_scan_2535202);

                            emptyCardsMsgTV.setText(R.string.snap_your_bingo_cards);

                        } else {
                            scanHelpCV.setVisibility(View.GONE);
                            if (scanMobile != null) {
                                scanMobile.stop();
                            }
                            if (arrow != null) {
                                arrow.stop();
                            }
                        }

                        // Both message headers fade out here and no new title is shown, so the
                        // cards tab has no header text.
                        if (numberMsgTV.getVisibility() == View.VISIBLE) {
                            YoYo.with(Techniques.FadeOut).duration(300).withListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {

                                    numberMsgTV.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            }).playOn(numberMsgTV);
                        }
                        if (patternMsgTV.getVisibility() == View.VISIBLE) {
                            YoYo.with(Techniques.FadeOut).duration(300).withListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {

                                    patternMsgTV.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            }).playOn(patternMsgTV);
                        }

                        applyRemoteConfig();
                        return true;
                    // Patterns tab: shows the pattern list with the favorite, lucky daub, search
                    // and "uncheck all" controls.
                    case R.id.navigation_bingo_patterns:
                        Log.d("PlayActivity", "onNavigationItemSelected: navigation_bingo_patterns");
                        callNumberHistoryLL.setVisibility(View.GONE);
                        favoriteLL.setVisibility(View.VISIBLE);
                        // The favorite icon is tinted to match the global FAVORITE_EN preference.
                        if (perf.getBoolean("FAVORITE_EN", false)) {
                            favoriteIB.setColorFilter(Color.YELLOW);
                        } else
                            favoriteIB.setColorFilter(Color.WHITE);

                        // banner_ads_en is already false for premium users, so checking only that
                        // flag matches the other tabs' condition.
                        if (banner_ads_en) {
                            adViewLL.setVisibility(View.VISIBLE);
                        }

                        if (premiumTicket != null && premiumTicket.isRunning()) {
                            premiumTicket.stop();
                            premiumTicket = null;
                        }

                        editDbLL.setVisibility(View.VISIBLE);
                        cardHistoryListRV.setVisibility(View.GONE);
                        deckTileTV.setVisibility(View.GONE);
                        saveDeckTitleLL.setVisibility(View.GONE);
                        WinnerFilterLL.setVisibility(View.GONE);

                        {
                            toolbar.setTitle(getString(R.string.Patterns));
                            LuckyDaubLL.setVisibility(View.VISIBLE);
                            searchPatternLL.setVisibility(View.VISIBLE);
                            deckMergeLL.setVisibility(View.GONE);
                            delDeckLL.setVisibility(View.GONE);
                            leaderboardLL.setVisibility(View.GONE);
                            achievementLL.setVisibility(View.GONE);
                            premiumTicketLL.setVisibility(View.GONE);

                            // lucky daubs are stored per deck only when the deck has its own caller
                            boolean unique_caller_per_deck = perf.getBoolean("UNIQUE_CALLER4DECK_EN" + active_deck, false);
                            // A stored value of 0 means no lucky daub number is set; any other
                            // value is appended to the "lucky number" label, for example 7 gives
                            // that label followed by 7.
                            int luckyDaubsNumber = perf.getInt("LUCK_DAUBS_NUMBER" + ((unique_caller_per_deck) ? active_deck : ""), 0);
                            if (luckyDaubsNumber != 0) {
                                LuckyDaubIB.setColorFilter(Color.GREEN);
                                LuckyDaubTV.setText(getString(R.string.Lucky_num) + luckyDaubsNumber);
                            } else {
                                LuckyDaubIB.setColorFilter(Color.WHITE);
                                LuckyDaubTV.setText(getString(R.string.lucky_daubs));
                            }
                            // A short swing draws attention to the lucky daub button each time the
                            // tab opens.
                            YoYo.with(Techniques.Swing).duration(2000).playOn(LuckyDaubIB);

                            patternListRV.setVisibility(View.VISIBLE);
                            bingoCardsListRV.setVisibility(View.GONE);
                            Log.w("PlayActivity", "2 bingoNumberListSV.setVisibility(View.GONE");
                            bingoNumberListSV.setVisibility(View.GONE);
                            fab.setImageResource(R.drawable.ic_noun_plus_1809808);
                            fab.setBackgroundTintList(ColorStateList.valueOf(Color.RED));
                            fab.show();
                            addCardsFab.hide();
                            scanLL.setVisibility(View.GONE);
                            shareCardsLL.setVisibility(View.GONE);
                            // The reset button is reused with the "uncheck all" label and an
                            // empty-checkbox icon on this tab.
                            resetNumbersLL.setVisibility(View.VISIBLE);
                            resetNavTV.setText(R.string.uncheck_all);

                            resetNumbersIB.setImageDrawable(ContextCompat.getDrawable(PlayActivity.this, R.drawable.ic_check_box_outline_blank_black_24dp));

                            scanHelpCV.setVisibility(View.GONE);
                            arrowIV.setVisibility(View.GONE);

                            // Same cross-fade as the deck tab, but the header text asks the user
                            // to select a bingo pattern.
                            if (numberMsgTV.getVisibility() == View.VISIBLE) {
                                YoYo.with(Techniques.FadeOut).duration(300).withListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {

                                        numberMsgTV.setVisibility(View.GONE);
                                        patternMsgTV.setText(getString(R.string.SelectBingoPattern));
                                        patternMsgTV.setVisibility(View.VISIBLE);
                                        YoYo.with(Techniques.FadeIn).duration(500).playOn(patternMsgTV);
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                }).playOn(numberMsgTV);
                            } else {

                                patternMsgTV.setText(getString(R.string.SelectBingoPattern));
                                patternMsgTV.setVisibility(View.VISIBLE);
                                YoYo.with(Techniques.FadeIn).duration(500).playOn(patternMsgTV);
                            }
                        }
                        warningChangeDuringGameIB.setVisibility(View.GONE);

                        applyRemoteConfig();
                        return true;
                    default:
                        return true;
                }
            }

        });

        // Only on a fresh start is the numbers tab selected; setSelectedItemId invokes the
        // listener above and applies the numbers layout, so the listener must be installed first.
        if (savedInstanceState == null) {
            Log.w("PlayActivity", "SETTING navigation_numbers");
            navigation.setSelectedItemId(R.id.navigation_numbers);
        }

        // In-app message clicks are routed to the shared MyClickListener.
        FirebaseInAppMessaging.getInstance().addClickListener(listener);

        Log.d("PlayActivity", "onCreate: DONE");


        mFunctions = FirebaseFunctions.getInstance();
        // A locally stored premium flag hides the ad container after the initial tab selection,
        // overriding any banner the numbers tab may have revealed.
        if (SecureStorage.retrieveIsPremium(this)) {
            adViewLL.setVisibility(View.GONE);
        }


        // All launchers are registered during onCreate because the Activity Result API requires
        // registration before the activity is started; each routes its result to the matching
        // on...Result method.
        achievementUiLauncher = this.registerForActivityResult(new
                ActivityResultContracts.StartActivityForResult(), result -> onAchievementUiResult(result));
        leaderboardtUiLauncher = this.registerForActivityResult(new
                ActivityResultContracts.StartActivityForResult(), result -> onLeaderboardUiResult(result));
        signInLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> onSignInResult(result));

        detector90BallsLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> onDetector90BallsResult(result));

        detectorLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> onDetectorResult(result));

        // Runs last, after every launcher is registered.
        setFixDefaultAppForLink();


    }
}
