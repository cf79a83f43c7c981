/*
 * Holds the main bingo play screen: an activity with a large set of shared fields, bound views,
 * ad, billing and analytics handles, and a few self-contained helpers. On start-up paths it checks
 * the build against two remote-config values and may open an update dialog. It also fills the
 * navigation header with the version text and a device count read asynchronously from Firestore.
 * The static helpers stack two bitmaps vertically and convert strings to and from gzip. Many
 * fields are static, so their values are shared across activity instances and outlive recreation
 * while the process lives.
 */
package com.ixvarex.snap.bingo.activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkManager;

import butterknife.BindView;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.ump.ConsentInformation;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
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
import com.ixvarex.snap.bingo.percentagechartview.PercentageChartView;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import lombok.SneakyThrows;
import org.imaginativeworld.oopsnointernet.NoInternetSnackbar;

/**
 * Besides the activity itself, this object is the click listener for every card, number and
 * pattern adapter and for the navigation drawer, and it also receives billing purchase updates and
 * acknowledgements, so the adapters and billing client route their callbacks straight into this
 * class.
 */
public class PlayActivity extends BillingWrapActivity
        implements CardHistoryAdapter.OnCardClickListener,
        BingoCardsListAdapter.OnCardClickListener,
        BingoNumbersAdapter.OnNumberCellClickListener,
        BingoCardsList4PatternAdapter.OnCardClickListener,
        BingoCardCorrectionAdapter.OnBingoCellClickListener,
        NavigationView.OnNavigationItemSelectedListener,
        BingoCardsList4PatternTitleAdapter.OnCardClickListener,
        PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {

    public static boolean premium_Ads_debugEn = false;
    public static boolean debugServerEN = true;
    public static AnalyticC todayAnalytic;
    public AlertDialog mProgressDialog;
    /**
     * These limits are static and non-final, so code anywhere in the process can change them, and
     * a change stays visible to later instances of the activity.
     */
    public static int MAX_FREE_MERGE_DECK_SIZE = 2;
    public static int MAX_FREE_DECK = 6;
    public static int MAX_CARDS_IN_DECK_DEFAULT = 200;
    /**
     * Starts equal to the default, so resetting the limit means assigning
     * MAX_CARDS_IN_DECK_DEFAULT back to it.
     */
    public static int MAX_CARDS_IN_DECK = MAX_CARDS_IN_DECK_DEFAULT;
    private boolean boughtPremuim = false;

    boolean fastForwardModeEn = false;

    public static ArrayList status_l = new ArrayList<>();
    static List patterns_list = new ArrayList();

    public static Integer[] allNumbersInGame;
    public static int MAX_DYN_SHARE = 3;
    NetworkChecker networkChecker;
    NoInternetSnackbar noInternetSnackbar;
    BingoCardsList4PatternAdapter mBingoCardsList4PatternAdapter;
    public BingoViewModel mBingoViewModel;
    public static ArrayList allCellsInGame = new ArrayList();
    BingoCardsListAdapter mCardListAdapter;
    BingoCardsList4PatternTitleAdapter mPatternTitleAdapter;
    CardHistoryAdapter mCardHistoryAdapter;
    SharedPreferences perf;
    SharedPreferences.Editor editor;
    boolean demoCardsEn = false;
    String game_id = "";
    /**
     * Hashtable rejects null keys and null values with a NullPointerException, so every entry
     * stored here must be non-null.
     */
    Map num2CardsTable = new Hashtable();
    Hashtable num2CardsIndexTable = new Hashtable();
    public static String lastCalledNum = "";
    public static ArrayList status_distance1_l = new ArrayList();
    private Handler mHandler;
    private Runnable mUpdate;
    Boolean refreshReqDue2ExpirySuspectEn = true;

    /**
     * Single calls on these lists are synchronized, but iterating over them still requires holding
     * the list's own lock for the whole loop, or a concurrent change can throw
     * ConcurrentModificationException.
     */
    List bingoCards_l = Collections.synchronizedList(new ArrayList());
    List bingoCardsStruct_l = Collections.synchronizedList(new ArrayList());

    List rawBingoCardsStruct_l = new ArrayList();
    /**
     * A semaphore with one permit serves as a non-reentrant mutex: each acquire must be paired
     * with exactly one release, and acquiring twice on the same thread without a release blocks
     * that thread.
     */
    Semaphore lockDeleteDeck = new Semaphore(1);
    ArrayList mBingoNumbersAdapter = new ArrayList();

    Semaphore correction_dialog_lock = new Semaphore(1);


    String current_pattern_option = "";

    private FirebaseAnalytics mFirebaseAnalytics;

    ArrayList cardList4Demo = new ArrayList();

    /**
     * Registered while the field initializers run, which is before the activity reaches STARTED,
     * the point after which registerForActivityResult is no longer allowed.
     */
    ActivityResultLauncher mPremiumOfferForResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                Log.d("PlayActivity", "onActivityResult: PREMIUM_OFFER_ACTIVITY_REQUEST_CODE ==>" + result.getResultCode());
                //App updates in case of premium offer
                if (result.getResultCode() == RESULT_OK) {
                    // Runs only on RESULT_OK, and by then mCardListAdapter must already exist or
                    // this callback throws a NullPointerException.
                    mCardListAdapter.readSharedPreferences();
                    // Clearing the recycled view pool stops the list from reusing card views that
                    // were bound under the old preference values, and notifyDataSetChanged then
                    // rebinds every visible card.
                    this.bingoCardsListRV.getRecycledViewPool().clear();
                    mCardListAdapter.notifyDataSetChanged();
                    showThankYouDialog();
                }
            });

    private boolean initialLayoutComplete = false;

    /**
     * Fields annotated with BindView are filled by ButterKnife only once the activity's views are
     * bound, and they are null before that.
     */
    @BindView(R.id.bingoNumberListSV)
    NestedScrollView bingoNumberListSV;
    @BindView(R.id.B_bingoNumberListCV)
    CardView B_bingoNumberListCV;
    @BindView(R.id.I_bingoNumberListCV)
    CardView I_bingoNumberListCV;
    @BindView(R.id.N_bingoNumberListCV)
    CardView N_bingoNumberListCV;
    @BindView(R.id.G_bingoNumberListCV)
    CardView G_bingoNumberListCV;
    @BindView(R.id.O_bingoNumberListCV)
    CardView O_bingoNumberListCV;
    @BindView(R.id.S_bingoNumberListCV)
    CardView S_bingoNumberListCV;
    @BindView(R.id.B_bingoNumberListRV)
    RecyclerView B_bingoNumberListRV;
    @BindView(R.id.I_bingoNumberListRV)
    RecyclerView I_bingoNumberListRV;
    @BindView(R.id.N_bingoNumberListRV)
    RecyclerView N_bingoNumberListRV;
    @BindView(R.id.G_bingoNumberListRV)
    RecyclerView G_bingoNumberListRV;
    @BindView(R.id.O_bingoNumberListRV)
    RecyclerView O_bingoNumberListRV;
    @BindView(R.id.S_bingoNumberListRV)
    RecyclerView S_bingoNumberListRV;
    @BindView(R.id.bingoCardsListRV)
    RecyclerView bingoCardsListRV;

    @BindView(R.id.currentCalledNumberTV)
    TextView currentCalledNumberTV;
    @BindView(R.id.calledNumber1TV)
    TextView calledNumber1TV;
    @BindView(R.id.calledNumber2TV)
    TextView calledNumber2TV;
    @BindView(R.id.scoreTV)
    TextView scoreTV;
    @BindView(R.id.calledNumberProgressTV)
    TextView calledNumberProgressTV;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.arrowIV)
    ImageView arrowIV;
    @BindView(R.id.favoriteIB)
    ImageView favoriteIB;
    @BindView(R.id.emptyCardsMsgTV)
    TextView emptyCardsMsgTV;
    @BindView(R.id.editDbTV)
    TextView editDbTV;
    @BindView(R.id.deckTileTV)
    TextView deckTileTV;
    @BindView(R.id.resetNavTV)
    TextView resetNavTV;
    @BindView(R.id.numberMsgTV)
    TextView numberMsgTV;
    @BindView(R.id.patternMsgTV)
    TextView patternMsgTV;
    @BindView(R.id.scanHelpIV)
    ImageView scanHelpIV;
    @BindView(R.id.scanIB)
    ImageButton scanIB;
    @BindView(R.id.achievementIB)
    ImageButton achievementIB;
    @BindView(R.id.WinnerFilterIB)
    ImageButton WinnerFilterIB;
    @BindView(R.id.leaderboardIB)
    ImageButton leaderboardIB;
    @BindView(R.id.deckMergeIB)
    ImageButton deckMergeIB;
    @BindView(R.id.editDbIB)
    ImageButton editDbIB;
    @BindView(R.id.shareCardsIB)
    ImageButton shareCardsIB;
    @BindView(R.id.delDeckIB)
    ImageButton delDeckIB;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.navigation)
    BottomNavigationView navigation;
    @BindView(R.id.activePatternsTV)
    TextView activePatternsTV;
    @BindView(R.id.cardHistoryListRV)
    RecyclerView cardHistoryListRV;
    @BindView(R.id.callNumberHistoryLL)
    LinearLayout callNumberHistoryLL;
    @BindView(R.id.scanLL)
    LinearLayout scanLL;
    @BindView(R.id.saveDeckTitleLL)
    LinearLayout saveDeckTitleLL;
    @BindView(R.id.saveDeckTitleIB)
    ImageButton saveDeckTitleIB;
    @BindView(R.id.shareCardsLL)
    LinearLayout shareCardsLL;
    @BindView(R.id.WinnerFilterLL)
    LinearLayout WinnerFilterLL;
    @BindView(R.id.searchPatternLL)
    LinearLayout searchPatternLL;
    @BindView(R.id.achievementLL)
    LinearLayout achievementLL;
    @BindView(R.id.leaderboardLL)
    LinearLayout leaderboardLL;
    @BindView(R.id.premiumTicketLL)
    LinearLayout premiumTicketLL;
    @BindView(R.id.deckMergeLL)
    LinearLayout deckMergeLL;
    @BindView(R.id.editDbLL)
    LinearLayout editDbLL;
    @BindView(R.id.favoriteLL)
    LinearLayout favoriteLL;
    @BindView(R.id.BingoShortcutLL)
    LinearLayout BingoShortcutLL;
    @BindView(R.id.delDeckLL)
    LinearLayout delDeckLL;
    @BindView(R.id.resetNumbersLL)
    LinearLayout resetNumbersLL;
    @BindView(R.id.LuckyDaubLL)
    LinearLayout LuckyDaubLL;
    @BindView(R.id.adViewLL)
    LinearLayout adViewLL;
    @BindView(R.id.currentDeckTV)
    TextView currentDeckTV;
    @BindView(R.id.patternListRV)
    RecyclerView patternListRV;
    @BindView(R.id.bingoContainerCL)
    ConstraintLayout bingoContainerCL;

    @BindView(R.id.currentCalledNumberCV)
    CardView currentCalledNumberCV;
    @BindView(R.id.calledNumber1CV)
    CardView calledNumber1CV;
    @BindView(R.id.calledNumber2CV)
    CardView calledNumber2CV;
    @BindView(R.id.BingoBCV)
    CardView BingoBCV;
    @BindView(R.id.BingoICV)
    CardView BingoICV;
    @BindView(R.id.BingoNCV)
    CardView BingoNCV;
    @BindView(R.id.BingoGCV)
    CardView BingoGCV;
    @BindView(R.id.BingoOCV)
    CardView BingoOCV;
    @BindView(R.id.scanHelpCV)
    CardView scanHelpCV;
    @BindView(R.id.searchPatternSV)
    SearchView searchPatternSV;
    @BindView(R.id.addCardsFab)
    FloatingActionButton addCardsFab;

    @BindView(R.id.calledNumberPCV)
    PercentageChartView calledNumberPCV;

    @BindView(R.id.groupListRV)
    RecyclerView groupListRV;

    @BindView(R.id.warningChangeDuringGameIB)
    ImageButton warningChangeDuringGameIB;
    @BindView(R.id.premiumTicketIB)
    ImageButton premiumTicketIB;
    @BindView(R.id.resetNumbersIB)
    ImageButton resetNumbersIB;
    @BindView(R.id.LuckyDaubIB)
    ImageButton LuckyDaubIB;
    @BindView(R.id.warningIB)
    ImageButton warningIB;

    @BindView(R.id.LuckyDaubTV)
    TextView LuckyDaubTV;
    int MIN_NMU_BTN_SIZE = 36;
    boolean patternInitLoading = false;
    AdView adView;

    public static String CMD_LINK_STR = "cmd";
    private boolean userContactSupportEn = true;
    boolean loadingCardDB = false;
    private ConsentInformation consentInformation;

    /**
     * Volatile, so a write to this flag on one thread is seen by the next read on any other thread
     * without extra locking.
     */
    private volatile boolean threadIsRunning = false;
    Semaphore locker = new Semaphore(1);

    FirebaseRemoteConfig mFirebaseRemoteConfig;
    private FirebaseAuth mAuth;
    private BillingClient mBillingClient;

    Semaphore onlyOneShareInstance = new Semaphore(1);

    private FirebaseFunctions mFunctions;
    private AnalyticViewModel mAnalyticViewModel;
    private PatternViewModel mPatternViewModel;
    /**
     * Work posted to this handler runs on the UI thread, the only thread allowed to touch the
     * bound views.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private GoogleSignInClient mGoogleSignInClient;
    // Declare the launcher at the top of your Activity/Fragment:
    private ActivityResultLauncher<Intent> signInLauncher;

    // Declare the launcher at the top of your Activity/Fragment:
    private ActivityResultLauncher<Intent> detectorLauncher;
    // Declare the launcher at the top of your Activity/Fragment:
    private ActivityResultLauncher<Intent> detector90BallsLauncher;
    private ActivityResultLauncher<Intent> leaderboardtUiLauncher;
    private ActivityResultLauncher<Intent> achievementUiLauncher;
    int videoAdsCntAfterScann = 1;
    private volatile boolean stopThread = false;

    public static List analytic7daysList = new ArrayList();
    public static List analytic30daysList = new ArrayList();


    /**
     * compareAndSet on this flag lets exactly one caller win a false-to-true switch, even when
     * several threads race.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    private InterstitialAd mAfterScanInterstitialAd;
    private InterstitialAd mInterstitialAd;
    RewardedAd mRewardedAd;
    /**
     * A single worker thread, so submitted tasks run one at a time in the order they were
     * submitted.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    Semaphore lock_confeti = new Semaphore(1);

    private YoYo.YoYoString scanMobile;
    private YoYo.YoYoString arrow;
    private YoYo.YoYoString rewardYoyo;
    private YoYo.YoYoString premiumTicket;
    private YoYo.YoYoString premiumLinkYoyo;

    int expectedCards = 1;

    private boolean isFabVisible = true;

    StorageReference mStorageRef;
    WorkManager mWorkManager;
    WeakReference me;
    ReviewManager reviewManager;
    ReviewInfo reviewInfo;

    MyClickListener listener = new MyClickListener();

    private final List activityDialog_l = new ArrayList<>();
    private AlertDialog eulaDailog = null;

    Semaphore lockSetDeckEn = new Semaphore(1);

    private final Observer<List> cardObserver = new Observer<List>() {
        @Override
        public void onChanged(List list) {
        }
    };

    Semaphore lockDeleteCard = new Semaphore(1);

    // Shows the app version in the navigation header, together with the number of devices
    // sharing the signed-in account, and warns when that number exceeds the configured limit.
    private void updateVersionAndCount() {
        // The header view is looked up again on every call rather than stored, so this method
        // relies on the drawer layout already being inflated.
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        Log.d("PlayActivity", "updateVersionAndCount START");
        TextView versionTV = (TextView) navigationView.getHeaderView(0).findViewById(R.id.versionTV);
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser != null) {
            String userId = currentUser.getUid();
            Log.d("PlayActivity", "updateVersionAndCount getCurrentCount(userId).addOnCompleteListener");
            // The listener runs when the Firestore read completes, which is after this method has
            // returned, so the plain version text set by the caller is visible until then.
            getCurrentCount(userId).addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    Long count = task.getResult();
                    // A count of 0 leaves only the plain version; a count of 3, for example,
                    // appends " (3)".
                    versionTV.setText(getString(R.string.version) + " " + "4.28d"
                            + (count.longValue() != 0L ? " (" + count + ")" : ""));
                    // The latest count is saved so the failure branch below can still run the
                    // limit check while offline.
                    SecureStorage.storeLastUserCnt(this, count);
                    // The dialog opens only when both conditions hold; with MAX_SHARED_USERS at 3,
                    // a count of 4 opens it and a count of 3 does not.
                    if (count > mFirebaseRemoteConfig.getLong("MAX_SHARED_USERS")
                            && mFirebaseRemoteConfig.getBoolean("SHOW_ALERT_MAX_USER_POPUP")) {
                        openDialog4User2ContactSupport();
                    }
                } else {
                    // The trailing asterisk marks that the count could not be read, and the stored
                    // count from an earlier success is used for the limit check instead.
                    versionTV.setText(getString(R.string.version) + " 4.28d *");
                    Log.d("PlayActivity", "updateVersionAndCount " + task.getException().getMessage());
                    if (SecureStorage.retrieveLastUserCnt(this) > mFirebaseRemoteConfig.getLong("MAX_SHARED_USERS")
                            && mFirebaseRemoteConfig.getBoolean("SHOW_ALERT_MAX_USER_POPUP")) {
                        openDialog4User2ContactSupport();
                    }
                }
            });
        }
    }

    // Reads the number of devices registered for the given user; a missing value counts as 0.
    public static Task<Long> getCurrentCount(String userId) {
        Log.d("PlayActivity", "currentCount userId=" + userId);
        // One document per signed-in user, keyed by the Firebase Auth uid.
        DocumentReference docRef = FirebaseFirestore.getInstance().collection("premium_grouped_users_V1").document(userId);
        // The completion source turns the Firestore read into a Task of Long, so callers receive
        // only the count, or the read's exception if it fails.
        TaskCompletionSource<Long> taskSource = new TaskCompletionSource<>();
        docRef.get().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                DocumentSnapshot snapshot = task.getResult();
                Long count = snapshot.getLong("device_count");
                // getLong returns null when the field or the document is missing, and that case is
                // reported as 0 rather than as a failure.
                taskSource.setResult(count == null ? Long.valueOf(0L) : count);
                return;
            }
            Log.d("PlayActivity", "currentCount=" + task.getException());
            taskSource.setException(task.getException());
        });
        return taskSource.getTask();
    }

    /**
     * True only for one or more ASCII digits: "0042" passes, while "", "-1" and "12a" fail; a null
     * argument throws.
     */
    public static boolean isNumeric(String num) {
        return (num.matches("\\d+"));
    }


    /**
     * Returns false, after opening the update dialog, when either remote-config value marks this
     * build as one that must be updated; it returns true when both values are non-numeric or the
     * one that decides is "0".
     */
    boolean is_valid_version() {
        boolean ok = true;

        // Both keys are read as strings, so a value that is missing or non-numeric simply fails
        // isNumeric below instead of throwing.
        String fix2version = mFirebaseRemoteConfig.getValue("VERSION2FIX_POPUP").asString();

        String thisVersion = mFirebaseRemoteConfig.getValue("NEW_VERSION_POPUP").asString();


        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        View header = navigationView.getHeaderView(0);
        TextView versionTV = (TextView) header.findViewById(R.id.versionTV);
        // The plain version text is written at once, and updateVersionAndCount may overwrite it
        // later from its async callback.
        versionTV.setText(this.getString(R.string.version) + " 4.28d");

        updateVersionAndCount();

        if (boughtPremuim) {
            versionTV.setTextColor(ResourcesCompat.getColor(getResources(), R.color.gold, null));

        }
        // getInstance starts from the current time, and the fields set below replace its date and
        // hour while keeping the current milliseconds.
        Calendar current_calendar = Calendar.getInstance();

        Log.d("PlayActivity", "check_version: NEW_VERSION_POPUP= " + thisVersion);
        Log.d("PlayActivity", "check_version: VERSION2FIX_POPUP= " + fix2version);

        // This branch is taken only when NEW_VERSION_POPUP is numeric and VERSION2FIX_POPUP is
        // not; if both are numeric, only the VERSION2FIX_POPUP check below applies.
        if ((isNumeric(thisVersion) && !isNumeric(fix2version))) {
            int version2assign = Integer.parseInt(thisVersion);
            // A value of "0" turns the new-version check off.
            if (version2assign == 0) {
                return true;
            }
            // The value is split by digit position: the first four digits give the year, the next
            // two the month, the next two the day, and the ninth digit alone the hour. Any value
            // shorter than nine digits makes substring throw.
            current_calendar.set(Calendar.YEAR, Integer.parseInt(thisVersion.substring(0, 4)));
            // One is subtracted because Calendar counts months from 0.
            current_calendar.set(Calendar.MONTH, Integer.parseInt(thisVersion.substring(4, 6)) - 1);
            current_calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(thisVersion.substring(6, 8)));
            // Only a single digit is read for the hour, so the hour can only fall between 0 and 9.
            current_calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(thisVersion.substring(8, 9)));
            current_calendar.set(Calendar.MINUTE, 0);
            current_calendar.set(Calendar.SECOND, 0);

            Log.d("PlayActivity", "check_version: BuildConfig.VERSION_CODE=2025070508");
            // The build code is parsed with the same digit layout, so the two calendars can be
            // compared field for field.
            String bild = String.valueOf(2025070508);
            Calendar bild_calendar = Calendar.getInstance();

            bild_calendar.set(Calendar.YEAR, Integer.parseInt(bild.substring(0, 4)));
            bild_calendar.set(Calendar.MONTH, Integer.parseInt(bild.substring(4, 6)) - 1);
            bild_calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(bild.substring(6, 8)));
            bild_calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(bild.substring(8, 9)));
            bild_calendar.set(Calendar.MINUTE, 0);
            bild_calendar.set(Calendar.SECOND, 0);

            Log.d("PlayActivity", "check_version: BuildConfig.VERSION_CODE=2025070508 calendar.getTime=" + bild_calendar.getTime());

            long new_ver_milli = current_calendar.getTimeInMillis();
            long bild_ver_milli = bild_calendar.getTimeInMillis();

            // An update is required only when the remote value gives a strictly later instant than
            // the build code; an equal or earlier value leaves the result true.
            if (new_ver_milli > bild_ver_milli) {
                ok = false;
                openUpdateIsNeededDialog();
            }

            return ok;
        }
        // If neither remote value is numeric, no check applies and the build is accepted.
        if (!isNumeric(fix2version)) return true;

        // As in the first branch, "0" turns the fix check off.
        int version2assign = Integer.parseInt(fix2version);
        if (version2assign == 0) {
            return true;
        }

        current_calendar.set(Calendar.YEAR, Integer.parseInt(fix2version.substring(0, 4)));
        current_calendar.set(Calendar.MONTH, Integer.parseInt(fix2version.substring(4, 6)) - 1);
        current_calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(fix2version.substring(6, 8)));
        current_calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(fix2version.substring(8, 9)));
        current_calendar.set(Calendar.MINUTE, 0);
        current_calendar.set(Calendar.SECOND, 0);

        Log.d("PlayActivity", "check_version: BuildConfig.VERSION_CODE=2025070508");
        // The same build code is parsed with the same layout as in the branch above.
        String bild = String.valueOf(2025070508);
        Calendar bild_calendar = Calendar.getInstance();

        bild_calendar.set(Calendar.YEAR, Integer.parseInt(bild.substring(0, 4)));
        bild_calendar.set(Calendar.MONTH, Integer.parseInt(bild.substring(4, 6)) - 1);
        bild_calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(bild.substring(6, 8)));
        bild_calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(bild.substring(8, 9)));
        bild_calendar.set(Calendar.MINUTE, 0);
        bild_calendar.set(Calendar.SECOND, 0);

        Log.d("PlayActivity", "check_version: BuildConfig.VERSION_CODE=2025070508 calendar.getTime=" + bild_calendar.getTime());


        long new_ver_milli = current_calendar.getTimeInMillis();
        long bild_ver_milli = bild_calendar.getTimeInMillis();

        Log.d("PlayActivity", "check_version: new_calendar.getTimeInMillis()=" + current_calendar.getTimeInMillis() + " calendar.getTimeInMillis()=" + bild_calendar.getTimeInMillis());

        // Unlike the new-version branch, this one requires the remote value to give exactly the
        // same instant as the build code, so only the build it names is sent to the update dialog.
        if (new_ver_milli == bild_ver_milli) {
            ok = false;
            openUpdateIsNeededDialog();
        }

        return ok;
    }

    /**
     * Stacks s directly under c on one ARGB_8888 bitmap; for example, a 100x50 c and an 80x30 s
     * give a 100x88 result.
     */
    public static Bitmap combineImagesVertical(Bitmap c, Bitmap s) {
        Bitmap cs = null;

        int width = 0;
        int height = 0;

        // The result takes the wider of the two widths, so the narrower image leaves an empty
        // strip on its right-hand side.
        if (c.getWidth() > s.getWidth()) {
            width = c.getWidth();
            height = c.getHeight() + s.getHeight();
        } else {
            width = s.getWidth();

            height = c.getHeight() + s.getHeight();
        }

        // Eight extra pixel rows are added below s and are never drawn on, so they stay at the
        // blank initial value of a newly created bitmap.
        height += 2 * 4;


        cs = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas comboImage = new Canvas(cs);

        comboImage.drawBitmap(c, 0f, 0f, null);
        // s is drawn starting at c's height, so the two images touch with no gap between them.
        comboImage.drawBitmap(s, 0f, c.getHeight(), null);

        // Both inputs are recycled after drawing, so callers must not use c or s after this call
        // returns.
        c.recycle();
        s.recycle();


        return cs;
    } // this method combines two images of different sizes (widths and heights) into 1 image

    /**
     * Takes raw gzip bytes; output from zipCompress is Base64 text and has to be Base64-decoded
     * before it is passed in here. SneakyThrows lets an IOException from a malformed stream escape
     * without being declared.
     */
    @SneakyThrows
    public static String decompress(byte[] input) {
        ByteArrayInputStream in = new ByteArrayInputStream(input);
        GZIPInputStream gzip = new GZIPInputStream(in, 32);

        StringBuilder build = new StringBuilder();
        byte[] buffer = new byte[32];
        int read = 0; // Number of bytes read

        // Reads at most 32 bytes per pass and turns each chunk into a string with the platform
        // default charset, appending each chunk in the order it was read.
        while ((read = gzip.read(buffer)) != -1) {
            build.append(new String(buffer, 0, read));
        }

        // Closing the gzip stream also closes the byte stream it wraps, and the second close has
        // no effect.
        gzip.close();
        in.close();

        return build.toString();
    }

    /**
     * Gzips the string's bytes in the platform default charset and returns the result as Base64
     * text, the form decompress expects once it has been Base64-decoded.
     */
    @SneakyThrows
    public static String zipCompress(String str) {
        // The string length is only an initial buffer size, and the byte stream grows as needed.
        ByteArrayOutputStream obj = new ByteArrayOutputStream(str.length());
        GZIPOutputStream gzip = new GZIPOutputStream(obj);
        gzip.write(str.getBytes());

        // Closing a ByteArrayOutputStream has no effect, so gzip.close on the next line can still
        // write the final compressed block and trailer into it.
        obj.close();
        gzip.close();

        // The bytes must be taken after gzip.close; taken any earlier, they would lack the trailer
        // and decompress would fail with an end-of-stream error.
        byte[] compressed = obj.toByteArray();

        // A flags value of 0 is Base64.DEFAULT, which inserts line breaks into long output;
        // Android's Base64.decode accepts those breaks.
        String s = Base64.encodeToString(compressed, 00);

        return s;
    }
}
