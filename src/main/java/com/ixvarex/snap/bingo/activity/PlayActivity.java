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
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.Toast;
import androidx.annotation.NonNull;
import com.daimajia.androidanimations.library.Techniques;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.ixvarex.snap.bingo.Database.PatternC;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowMetrics;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.LiveData;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.storage.FileDownloadTask;
import com.ixvarex.snap.bingo.Database.cards.CardC;
import com.ixvarex.snap.bingo.model.BingoC;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;
import android.content.res.Configuration;
import android.provider.Settings;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;
import com.github.jinatonic.confetti.CommonConfetti;
import com.github.jinatonic.confetti.ConfettiManager;
import com.github.jinatonic.confetti.confetto.Confetto;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.SetOptions;
import java.util.Arrays;
import android.animation.Animator;
import android.content.res.ColorStateList;
import android.view.MenuItem;
import android.view.WindowManager;
import androidx.activity.result.ActivityResult;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import butterknife.ButterKnife;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.storage.FirebaseStorage;
import android.os.Parcelable;
import androidx.recyclerview.widget.GridLayoutManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.ixvarex.snap.bingo.Database.PatternLibC;
import com.ixvarex.snap.bingo.model.CloudDeckC;
import android.graphics.PorterDuff;
import android.view.inputmethod.InputMethodManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import com.ixvarex.snap.bingo.adapter.BingoCardAdapter;
import java.net.URL;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.imaginativeworld.oopsnointernet.ConnectionCallback;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.ixvarex.snap.bingo.tools.ToolsC;
import android.content.pm.PackageManager;
import android.content.pm.verify.domain.DomainVerificationManager;
import android.content.pm.verify.domain.DomainVerificationUserState;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.Switch;
import com.google.android.material.textfield.TextInputEditText;
import java.net.URI;
import java.net.URISyntaxException;
import android.app.AlarmManager;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.SeekBar;
import com.bumptech.glide.Glide;
import java.util.concurrent.TimeUnit;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import java.util.Timer;
import java.util.TimerTask;
import com.ixvarex.snap.bingo.libs.ColorSeekBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.google.android.material.snackbar.Snackbar;
import com.ixvarex.snap.bingo.DetectorActivity;
import com.ixvarex.snap.bingo.adapter.BingoCellOptionsAdapter;
import com.ixvarex.snap.bingo.model.BingoC.BingoBalls;
import org.tensorflow.lite.TensorFlowLite;
import androidmads.library.qrgenearator.QRGContents;
import androidmads.library.qrgenearator.QRGEncoder;
import com.google.android.material.textfield.TextInputLayout;
import android.animation.ValueAnimator;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.ixvarex.snap.bingo.adapter.MergeDeckCheckBoxAdapter;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.stream.IntStream;
import android.animation.AnimatorListenerAdapter;
import android.text.style.ForegroundColorSpan;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import java.util.Collection;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import com.ixvarex.snap.bingo.Database.decks.DeckC;
import com.ixvarex.snap.bingo.adapter.BingoCard4PatternAdapter;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.ixvarex.snap.bingo.databinding.DialogSubscriptionManagerBinding;
import android.view.animation.Interpolator;
import com.ixvarex.snap.bingo.adapter.MyGridLayoutManager;
import java.util.Iterator;
import com.ixvarex.snap.bingo.adapter.BuildCustomizeBingoCardAdapter;
import com.sample.android.classytaxijava.Constants;
import com.sample.android.classytaxijava.SubApp;
import com.sample.android.classytaxijava.billing.BillingUtilities;
import android.app.ActivityManager;
import android.view.Gravity;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.google.common.collect.ImmutableList;

/**
 * Besides the activity itself, this object is the click listener for every card, number and
 * pattern adapter and for the navigation drawer, and it also receives billing purchase updates and
 * acknowledgements, so the adapters and billing client route their callbacks straight into this
 * class.
 *
 * Handles side tasks of the bingo play screen, on top of the billing base activity. It shows an
 * update prompt whose text comes from remote config, shows a one-time account-suspension dialog,
 * and loads three kinds of Google Mobile Ads into fields that stay null until a load succeeds.
 * Static lists shared by every instance hold the game status flags and the pattern list.
 * collectPatternsFromUsers walks that pattern list once, uploading user-made patterns.
 * SharedPreferences flags gate the steps: TAKE_PATTERN_EN makes the upload one-shot, and
 * PATTERN_EDIT_ENABLE holds the pattern edit mode that the toolbar buttons wired in
 * setEditToolbarBTN toggle. Methods dereference perf, editor, the bound views and the adapters
 * directly, so those must be set before the methods run.
 *
 * One instance is the listener for clicks from several card, pattern and number adapters, for
 * navigation drawer selections and for billing purchase and acknowledge callbacks.
 *
 * Runs the main bingo play screen: it keeps the player's card decks, shows which win patterns are
 * active, and hides or shows the called-number and column grids. Cards can be added, shared as PNG
 * images, or imported from a dynamic link. An import reads the link query, then pulls deck
 * metadata from Firebase Realtime Database and card text from Firebase Storage before handing the
 * result to ExtractDeckFromCompression. Remote Config flags control whether a banner ad loads,
 * whether the caller tab is shown and a deck size cap, so setRemoteConfig must populate
 * mFirebaseRemoteConfig before those flags are read.
 *
 * Besides its own work, the activity is the click listener for several card, number and pattern
 * adapters, and receives purchase updates through BillingWrapActivity.
 *
 * Runs the bingo play screen, shown here only in part. It wires five letter cards that toggle
 * which per-letter number list is visible, and the navigation drawer. It rains confetti with a
 * one-permit lock, so only one animation plays at a time. It registers premium users' devices in
 * Firestore and keeps a per-user device count there. It gets ad consent before ads start, at most
 * once. onStart chains the device check, UI refresh and navigation reset. The column count depends
 * on screen orientation and the stored ball type. The preferences in perf and the tag on
 * BingoShortcutLL are the state that several of these paths share.
 *
 * Serves as the callback target for several card and number adapters, the drawer's NavigationView
 * and billing purchase updates, so those components call back into this one instance.
 *
 * Builds and drives the main play screen. It connects data binding and ButterKnife views, starts
 * billing, remote config and sign-in, and fills static per-number status lists. It then creates
 * one number-grid RecyclerView per letter column and observes analytics and card LiveData from
 * three activity-scoped view models. A bottom navigation listener switches between the deck
 * history, numbers, cards and patterns tabs by explicitly showing or hiding nearly every panel.
 * Per-deck state is shared through SharedPreferences keys with the active deck id appended. That
 * state includes called-number counts, lucky daubs and winner indexes. The order of calls in
 * onCreate matters: views must be bound before use, the listener must exist before a tab is
 * selected, and result launchers are registered last but still inside onCreate.
 *
 * The activity is the callback target for every adapter's click interface and for the billing
 * purchase and acknowledge listeners, so adapters and the billing client route their events back
 * into this class; the billing and subscription view models come from BillingWrapActivity.
 *
 * Handles the card and account results that reach the bingo play screen. refreshCardsFromDb
 * rebuilds two index-aligned lists of the active deck's cards from the database:
 * bingoCardsStruct_l holds BingoC objects and bingoCards_l holds their matrix form. It then writes
 * deck counters to SharedPreferences and redraws the progress chart from the static status_l
 * flags. handleScanResult reads scanned cards from intent extras and dedupes them together with
 * the existing ones. It stores the cards that need no fixes and opens a correction dialog for the
 * first card that does, and it may then show an interstitial ad. ensureTodayAnalytic and
 * handleGoogleSignInResult set up the daily analytics record and finish Google sign-in.
 *
 * Registers itself as the click, navigation and billing listener for the adapters and interfaces
 * it implements, so callbacks from all of them arrive on this one activity.
 *
 * Wires the play screen's deck toolbar and search box: setToolbarButtons attaches click and query
 * listeners that read and write game settings through perf and editor, refresh the pattern title
 * and card list adapters, and open dialogs, the card detector or the premium offer screen. The
 * static patterns_list is shared state that the favorite toggle either narrows to favorite
 * patterns or rebuilds from the PatternViewModel. parseCMD turns a command string into a settings
 * launch or into finishing the activity. getNewScoreDelta adds the cell counts of the given
 * patterns to the stored score and shows the result. The bound views must be bound before
 * setToolbarButtons runs, and perf, editor and the adapters must be set before any listener fires.
 *
 * Registers itself as the click listener for the card history, card list, number, pattern title,
 * pattern list and correction adapters, and as the navigation item and billing purchase listener.
 *
 * Hosts the play screen's bingo-card sharing and winner bookkeeping. The share flow takes one
 * permit, opens a non-cancelable dialog, and renders every card one at a time into a single card
 * view on a timed main-thread loop. It stitches the snapshots into grid images, writes them to
 * files, and hands the list to shareImage on a worker thread. Preference flags written at show
 * time and cleared at the end let the next attempt notice a run that never finished, and slow the
 * loop down. updateWinners merges two stored winner lists per deck into one sorted, duplicate-free
 * list that the card-list adapter and preferences share.
 *
 * Implements the callback interfaces of its adapters, the navigation drawer and billing, so these
 * components report clicks and purchase events straight to this activity.
 *
 * Shows the win dialog when one or more cards complete a pattern on the same draw, records the
 * winning card indexes for the active deck, updates today's per-number analytics, and keeps a
 * running score in step with the Play Games leaderboards. bingoCards_l and bingoCardsStruct_l are
 * parallel lists, so one index from cardIndex_l selects the same card in both. All stored state
 * goes through perf and editor, which must be set before any method here runs.
 * loadScoreLeaderboardLocaly caches the server score under SERVER_SCORE_ plus the deck game type.
 * updateFinalScoreLeaderboard adds the local CURR_GAME_SCORE_ to that cached value before
 * submitting, so without a prior load the submitted total starts from zero.
 *
 * Acts as the listener for several adapters, for navigation items and for purchase updates, so
 * those sources call back into this one activity instance.
 *
 * Runs the bingo play screen's dialogs. When a card wins, a dialog draws the card with the winning
 * pattern, shows the XP gain and a ticket ID that can be copied, and saves the card's index in a
 * per-deck winner list in SharedPreferences. That list is cleaned of duplicates whenever the win
 * is confirmed, cancelled or closed. Other methods preload in-app review info, open a settings
 * dialog that toggles the gift symbol and redraws every number grid, check whether the app's link
 * domains are approved for opening in the app, and accept a pasted share link whose query is
 * handed on for deck extraction. The preferences pair perf/editor and the two card lists, which
 * share one index, are the state these methods have in common.
 *
 * Screen that receives click callbacks from the card, number, pattern and history adapters,
 * navigation drawer selections and billing purchase updates, on top of the behaviour it inherits
 * from BillingWrapActivity.
 *
 * Offers and grants premium bingo cards, guides the user through clearing Google Play data when a
 * paid feature fails, and records newly stored cards. openPremiumTicketDialog reads the game type
 * and the last reward time from perf and writes through editor. A non-premium user gets one
 * rewarded-ad card per waiting period, and a premium user picks the card size and gets the card at
 * once; both paths end in addPremiumCard. showClearCacheDialog keeps its progress in preference
 * flags, so reopening it resumes at the next step. updateInsertedBingoCards runs after cards are
 * stored: it copies back their generated ids and updates the deck history and the active deck.
 *
 * Manages the bingo decks on the play screen. It generates random 75-ball cards or 90-ball tickets
 * into the active deck, rebuilds the per-number lookup tables from a list of cards, imports a deck
 * packed into one fixed-width string, and shows the dialogs around these actions. The shared state
 * is in SharedPreferences: GAME_TYPE, ACTIVE_DECK_ID, and per-deck keys suffixed with the deck id.
 * Cards are kept in two parallel synchronized lists and the static number tables. Cards are saved
 * through mBingoViewModel before the list adapters and bottom navigation are refreshed.
 *
 * Lets the player restyle a deck's cards, and folds near-identical scanned cards into one.
 * openChangeCardStyle shows a dialog with one example card. Its colors come from SharedPreferences
 * keys that end with the active deck ID. Each color bar repaints the example and writes those
 * keys. The continue button copies the colors onto every card in bingoCardsStruct_l, saves them
 * through mBingoViewModel and refreshes mCardListAdapter, or opens the premium offer instead.
 * demo_cards fills bingoCardsStruct_l with fixed sample cards and passes each one to the cell
 * correction dialog. mergeBingoCards joins cards that share over 60 percent of their cells and
 * deletes the extra cards from both the list and the database.
 *
 * Runs the play screen for scanned bingo cards, holding each card twice in index-aligned
 * synchronized lists (the BingoC objects and their matrices), which feed the card-list adapter and
 * the BingoViewModel. When a scanned card has cells it could not read, openCellCorrectionDialog
 * offers choices for one cell at a time and chains into new dialogs until every card is fixed and
 * stored. Called numbers are kept as a three-slot history in SharedPreferences, keyed per deck
 * when that deck's unique-caller flag is set. Other helpers build per-range number grids, build a
 * share string for a deck, show a game warning and launch the detector for scanning.
 *
 * PlayActivity is the bingo play screen: it shows the player's cards in a RecyclerView and opens a
 * dialog for sharing or importing a deck. The share dialog offers three ways to share: a
 * screenshot through showAutoDialogWithCards, a QR image, and a text link. The QR and link paths
 * both build their link with CloudDeckC.link2share, and pasting a link into the dialog imports it
 * through extractDeckLinkShare. setbingoCardsListRV prepares card data on a single background
 * thread and posts all view work back through mainHandler, so the card lists it touches are
 * synchronized. The remote-config flag, the signed-in user and boughtPremuim control what the
 * share paths do, with decks of more than 150 cards sent to the premium offer first.
 *
 * The adapters and the navigation drawer call back into this activity through the listener
 * interfaces it implements, and the billing client reports purchase updates and acknowledgements
 * through the last two.
 *
 * Builds the dialog that starts a new bingo deck: it mints a fresh deck id, lets the user pick 75-
 * or 90-ball play or paste a share link, and, once the title is approved, swaps the dialog to ways
 * of adding cards (random generation, scanning or a custom card). Shared preferences carry the
 * state other methods read: ACTIVE_DECK_ID, the global GAME_TYPE and a per-deck DECK_GAME_TYPE
 * key. Requested card counts are checked against MAX_CARDS_IN_DECK using the size of bingoCards_l.
 * Going over the limit opens the premium offer screen, whose result comes back through
 * mPremiumOfferForResult. A separate method runs the in-app review flow and records that the user
 * was asked.
 *
 * Activity that receives clicks from several card and number adapters, navigation drawer
 * selections, and billing purchase and acknowledgement callbacks.
 *
 * Handles several deck actions on the play screen: merging stored decks into a new deck, renaming
 * every card of the loaded deck, routing premium-offer and sign-in results, and re-checking saved
 * winning card indexes against the active patterns. The methods share state through
 * SharedPreferences keys such as ACTIVE_DECK_ID and WINNER_BINGO_CARD_INDEXES plus a deck id, the
 * in-memory card list bingoCardsStruct_l, the history adapter's deck id and title lists, and the
 * static status_l and patterns_list. Free-tier limits are checked against boughtPremuim, and when
 * a limit is hit the user is sent to PremiumOfferActivity through mPremiumOfferForResult instead
 * of the action running.
 *
 * Acts as the click listener for the card, number, pattern and correction adapters, and as the
 * billing purchase listener, so callbacks from all those views arrive in this one activity.
 *
 * Handles a player marking and unmarking called numbers on bingo cards. Each change is written
 * into the shared per-number status list, the mark counts and call history are updated, and a
 * background thread either re-checks the active win patterns or prunes wins that no longer hold.
 * The number grids, card list and pattern adapters are then refreshed, along with the
 * called-number progress. Background work returns results to the main looper through a Handler,
 * and score and winner indexes are stored in SharedPreferences under keys suffixed by the active
 * deck. Adapter callbacks for editing patterns and cards are routed to the view models and
 * dialogs.
 *
 * Runs the main bingo play screen: it holds the loaded card structures and the pattern list,
 * checks called numbers against the active patterns, and refreshes the number, pattern and history
 * lists. check4BingoWinPattern narrows the candidate cards through num2CardsTable for the number
 * just called, or scans every card when a short pattern is active. It asks each active PatternC
 * whether a card wins, hands winners to updatePatternTypeWithCard22222, then posts dialogs,
 * confetti and leaderboard work to the main thread. updateWinnerList instead clears foundInGame
 * and rescans every card. The drawer routes menu picks to dialogs, other activities, billing
 * queries and Play Games leaderboards.
 *
 * Implements the click listeners of each adapter it creates and of the drawer, plus the billing
 * purchase and acknowledge callbacks, so all of them call back into this one activity.
 *
 * Runs the bingo play screen's housekeeping: deck grouping for the card history list, user-drawn
 * patterns, sign-in and sign-out, sharing and feedback intents, and the progress and edit dialogs.
 * Cards held in bingoCardsStruct_l and deck counts kept in SharedPreferences under keys like
 * "NUM_OF_BINGO_CARD_IN_DECK" plus a deck id tie the deck methods together. New patterns flow from
 * a dialog into PatternViewModel, the static patterns_list and mPatternTitleAdapter, and
 * optionally into Firebase Realtime Database. Every dialog opened through add2ActivityDialogList
 * is dismissed again in onPause and onStop, and onDestroy releases the executor, the snackbar and
 * the network callback.
 *
 * The activity is the listener for several adapters, navigation and billing at once, so clicks
 * from the history list, the pattern lists, number cells and correction cells all arrive as
 * callbacks on this one instance.
 *
 * Switches the active bingo deck and builds a subscription and diagnostics dialog for the bingo
 * play screen, sharing state through the SharedPreferences pair perf/editor. setDeck saves the new
 * deck id, works out its 75 or 90 ball game type, and then takes one of two paths. If the loaded
 * patterns already fit that type, it observes the deck's cards once and rebuilds the card lists,
 * saved game settings, called-number history, winner indexes, grid columns and adapters. Otherwise
 * it clears the pattern list and calls initializePatternList(true) without loading cards. The
 * static status_l and patterns_list are shared by every instance of the activity.
 *
 * Billing callbacks come from the PurchasesUpdatedListener and AcknowledgePurchaseResponseListener
 * interfaces, and billingViewModel, subscriptionViewModel and billingClientLifecycle come from
 * BillingWrapActivity. The other interfaces let the card, number, pattern and navigation adapters
 * call back into this activity.
 *
 * Runs the bingo play screen: five number grids (one per letter column), a list of bingo cards and
 * a list of win patterns, with deck actions (edit, share, delete, select) arriving as callbacks
 * from the list adapters. Game state is shared through the static lists status_l,
 * status_distance1_l and patterns_list, through bingoCardsStruct_l and num2CardsTable, and through
 * SharedPreferences keys that often carry the active deck id as a suffix. Selecting a deck can be
 * blocked for non-premium users by a card limit switched on by remote config. resetCalledNumbers
 * clears all of that state for a new game, and onConfigurationChanged rebuilds the grid layouts;
 * it expects mBingoNumbersAdapter to already hold the five column adapters.
 *
 * Implements the click listeners of several adapters, so those adapters call back into this
 * activity for card, number, cell, deck and navigation events, and also takes billing purchase
 * callbacks.
 *
 * Shows the confirmation dialogs of the bingo play screen and keeps the in-memory card and pattern
 * lists in step with the database. Dialog button handlers change adapter lists and the shared
 * static patterns_list first, then persist through mPatternViewModel or mBingoViewModel. Per-deck
 * settings live in SharedPreferences under a key prefix joined to the deck id, and the active deck
 * is kept under ACTIVE_DECK_ID. Deck deletion is serialized by a one-permit semaphore, and a
 * static helper writes 0 to a Firebase database reference only when a successful read finds no
 * value there.
 *
 * Implements the click listeners of several adapters plus the billing purchase callbacks, so those
 * adapters and the billing client call straight back into this activity.
 *
 * Lets a player type in a bingo card by hand, or refill an existing one, through a dialog that
 * walks the card's cells in a fixed order. For the current cell it offers candidate numbers to
 * choose from. Two adapters work in step: a grid adapter shows the card and tracks the cell being
 * filled, and an options adapter whose choices are written into that cell before moving on. Beside
 * the options it shows the best-winning number in the current cell's range, taken from today's,
 * the last seven days' or the last month's win statistics; the longer windows need premium. On
 * confirm the card goes to the database, the in-memory card lists, the card list and deck history
 * adapters, and per-deck preference counters.
 *
 * Receives click callbacks from the card, number and correction adapters, navigation item
 * selections, and billing purchase and acknowledgement results.
 *
 * Runs the bingo play screen's deck and card maintenance: a lucky-daub settings dialog, deck
 * deletion, a confirmed single-card delete, and the premium check. Per-deck settings live in
 * SharedPreferences under keys made of a base name plus the deck id, and they are written through
 * the shared `editor`. Deleting a deck or card keeps several things in step: the static pattern
 * list, the in-memory card lists, the list adapter and the database view model. The premium check
 * reads subscriptions from the application's billing repository, or a locally stored flag when
 * that is not loaded yet. From the result it sets the deck card cap and the ad banner.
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

    /**
     * When true, the deck history tab shows the premium ticket regardless of how much 30-day
     * analytics data exists.
     */
    public static boolean premium_Ads_debugEn = false;
    /**
     * Public and static; together with the remote config flag MY_SERVER_EN it selects the
     * own-server subscription dialog over the Play subscription path.
     */
    public static boolean debugServerEN = true;
    /**
     * Replaced with a fresh AnalyticC in onCreate before the today-analytics observer is attached.
     *
     * Set by ensureTodayAnalytic, either to a new record or to the first existing one.
     *
     * Static, so it is shared by all instances. updateAnalytic does nothing while it is null, and
     * replaces it with a fresh AnalyticC once its stored date is more than a day behind the start
     * of today.
     *
     * Today's win statistics, shared by every instance because it is static; the dialog reads it
     * without a null check, so it must be set before openBuildCustomizeBingoCard runs.
     */
    public static AnalyticC todayAnalytic;
    public AlertDialog mProgressDialog;
    /**
     * These limits are static and non-final, so code anywhere in the process can change them, and
     * a change stays visible to later instances of the activity.
     *
     * Selecting more decks than this for one merge requires premium; exactly 2 is still free.
     */
    public static int MAX_FREE_MERGE_DECK_SIZE = 2;
    /**
     * Deck count at which the history page's add button sends a non-premium user to the premium
     * offer instead of the new-deck dialog; with 6, a user who already holds 6 decks is redirected
     * when adding another.
     *
     * Imports are refused once the history adapter holds this many decks and boughtPremuim is
     * false.
     *
     * Once the history holds this many decks, a merge by a non-premium user opens the premium
     * offer instead of merging.
     */
    public static int MAX_FREE_DECK = 6;
    /**
     * Card cap per deck. `MAX_CARDS_IN_DECK` is static and mutable: allowSimpleActionMyServer
     * raises it to 2000 when premium and puts it back to this default otherwise, so every instance
     * sees the latest value.
     */
    public static int MAX_CARDS_IN_DECK_DEFAULT = 200;
    /**
     * Starts equal to the default, so resetting the limit means assigning
     * MAX_CARDS_IN_DECK_DEFAULT back to it.
     *
     * Card-count ceiling checked in the cards tab: the add buttons are shown only while
     * bingoCards_l.size() < MAX_CARDS_IN_DECK - 1, so with the default 200 they show at 198 cards
     * and hide from 199 on.
     *
     * A scan is rejected whole if it would push bingoCards_l past this limit; for example 195
     * cards plus 6 scanned gives 201 > 200, so no card is added.
     *
     * Static and mutable: onResume raises it to 2000 when allowSimpleAction() is true, which
     * affects every instance in the process.
     *
     * After generation, the add-card buttons are hidden once bingoCards_l reaches this size.
     *
     * Static, so its value is shared by every instance and outlives one activity. The shown code
     * only ever raises it, to 2000 when allowSimpleAction() is true.
     *
     * Static and mutable: openMergeDeck and openCardRenameDialog raise it to 2000 when
     * allowSimpleAction() is true, and it keeps that value for the rest of the process.
     */
    //set in function too
    /**
     * Compared in onDeckClick with the card count stored for a deck, only when the remote-config
     * flag MAX_CARD_POLICY_EN is on and premium was not bought.
     */
    public static int MAX_CARDS_IN_DECK = MAX_CARDS_IN_DECK_DEFAULT;
    /**
     * When true, requestLoadAdsBanner hides the banner container even if the remote flag enables
     * banners.
     *
     * Starts false; while false, the BANNER_ADS_EN remote flag decides whether tab changes reveal
     * the banner container.
     *
     * When true, handleScanResult skips the interstitial ad after a scan.
     *
     * Starts false, so the MAX_FREE_DECK limit applies until this is set.
     *
     * When true, the premium dialog shows the card-size controls, ignores the reward wait and
     * grants cards without an ad.
     *
     * Checked by both the QR and the link share paths: without it, a deck of more than 150 cards
     * opens the premium offer screen.
     *
     * Read by the merge and rename limits; nothing in the methods here sets it.
     *
     * Only read in onDeckClick, where true skips the card-limit check.
     *
     * Gates the seven-day and monthly statistics; while false, those radio buttons fall back to
     * today and open the offer screen.
     */
    private boolean boughtPremuim = false;

    /**
     * Turned on when the multi-win dialog is closed with the cancel button instead of OK.
     *
     * Set to true only by the win dialog's cancel button in this code.
     */
    boolean fastForwardModeEn = false;

    /**
     * Static game status flags. AreWeDuringAGame treats any element equal to Boolean.TRUE as a
     * game in progress.
     *
     * Static lists shared across activity instances; onCreate appends 90 false entries to each,
     * matching the 1–90 span covered by the six number columns.
     *
     * Raw static list of Boolean flags shared by every instance; its count of true entries becomes
     * the used count and the progress percentage. A null element would throw when cast to boolean.
     *
     * Static, so it is shared by every instance of the activity; the add-cards button only logs
     * the index of its first true entry.
     *
     * Static, so every PlayActivity instance shares it. demo_cards writes indices up to 74 with
     * set(), so the list must already hold at least 75 entries.
     *
     * Static, so one list is shared by every instance and survives activity recreation; it is
     * passed to bingoSearch and updateWinnerList as the state cards are checked against.
     *
     * Static list with one Boolean per ball, where index num - 1 holds whether number num is
     * marked. The click handlers write it 15 entries at a time; the win checks and isEndOfGame
     * read it.
     *
     * Static, so every PlayActivity instance shares it; setDeck passes it to updateWinnerList to
     * get the winning card indexes.
     *
     * One Boolean per number, refilled with 90 false entries by resetCalledNumbers; it is static,
     * so every instance of this activity sees the same list.
     */
    // list[i] contain the status of bingo[i+1]
    public static ArrayList status_l = new ArrayList<>();

    /**
     * Static, so this list is shared by all instances and outlives any single activity.
     * collectPatternsFromUsers casts each element to PatternC, so anything else stored here makes
     * that loop throw ClassCastException.
     *
     * Static, so every PlayActivity instance shares one list. Elements are cast to PatternC when
     * read, and only their isActive and patternName fields are used here.
     *
     * Static and shared: the favorite toggle replaces its contents with reloaded patterns, and the
     * score code reads patterns passed in separately.
     *
     * Static, so every instance of this activity shares it; showBingoWarnDialog only checks
     * whether any entry is active.
     *
     * Static pattern list; reviewWinnersAndChkIfTheyR_Valid uses only the entries whose isActive
     * is set.
     *
     * Static list of every loaded pattern, shared by all instances. The DB update callbacks
     * replace its contents, updatePatternTypeWithCard22222 copies it under its own lock, and
     * cleanPatternsFromWinCards reads it without one.
     *
     * Static list of PatternC shared by all instances; both checkers read isActive from it, and
     * updateWinnerList resets foundInGame on every entry.
     *
     * Static, so the list is shared by every PlayActivity instance and outlives a recreated
     * activity within the same process; addPattern puts new patterns at index 0.
     *
     * Static; the bingo90En flag of its first element tells setDeck whether the loaded patterns
     * belong to 90-ball or 75-ball games.
     *
     * Static, so its contents outlive this activity instance; update_patterns_listByGameType
     * refills it in place rather than reassigning it.
     *
     * Static and raw-typed, so it is shared by all instances. Its elements are cast to PatternC
     * wherever it is read, and after each change the whole list is saved through
     * mPatternViewModel.updatePatterns.
     */
    static List<PatternC> patterns_list = new ArrayList<PatternC>();

    /**
     * Allocated with 90 slots in onCreate just before the number columns are built.
     *
     * Index n-1 counts how many cards contain number n; its length is 75 or 90, depending on the
     * game type.
     */
    public static Integer[] allNumbersInGame;
    public static int MAX_DYN_SHARE = 3;
    NetworkChecker networkChecker;
    NoInternetSnackbar noInternetSnackbar;
    BingoCardsList4PatternAdapter mBingoCardsList4PatternAdapter;
    /**
     * Its getAllBingos() LiveData is observed for the activity's whole lifetime and feeds
     * refreshCardsFromDb.
     *
     * Handle to card storage: updateCards and deleteCard are called on it, so it must be assigned
     * before the style dialog's continue button or mergeBingoCards runs.
     *
     * Supplies the deck LiveData read by syncHistoryWithDB.
     *
     * View model through which each confirmed card is inserted into the database.
     */
    public BingoViewModel mBingoViewModel;
    /**
     * Static, so its contents are shared by every instance of the activity; updateAllCellsInGame
     * empties it on each rebuild.
     */
    public static ArrayList allCellsInGame = new ArrayList();
    /**
     * Null-checked before its refresh in the suspension flow, because that flow can run before the
     * card list is built.
     *
     * May still be null on the first onStart, which is why onStart checks it before asking it to
     * redraw.
     *
     * Emptied with two empty lists when every deck is deleted.
     *
     * Card list on the cards tab; each saved card is appended through addDataSet.
     */
    BingoCardsListAdapter mCardListAdapter;
    /**
     * May be null until the pattern list is shown, so every use is null-checked.
     *
     * Holds Allpatterns and mPatternAdapterHash, a map from pattern name to the card-list adapter
     * of that pattern; the delete handlers null-check it before use.
     */
    BingoCardsList4PatternTitleAdapter mPatternTitleAdapter;
    /**
     * Created once in setCardsHistoryRV; its deck_title_l is sent to DealerActivity as an array
     * extra.
     *
     * Its deck_id_l supplies the id of every deck when all decks are deleted.
     *
     * Deck history list, which receives the deck title after a card is saved.
     */
    CardHistoryAdapter mCardHistoryAdapter;
    /**
     * Preference store used for one-time migration flags. editor below writes to it and must be
     * applied before changes persist.
     *
     * Preferences that getNumberOfColumns, checkDeviceAndUpdateCounter and that method's
     * device-registration flag read from; they are dereferenced without a null check, so perf must
     * be assigned before onStart runs.
     *
     * Default shared preferences that hold all game state, with many keys suffixed by the active
     * deck id.
     *
     * Listeners write through editor and then read the same key back from perf; apply updates the
     * in-memory values at once, so those reads see the new value.
     *
     * Supplies game type, active deck, winner indexes and scores. Every write through editor is
     * followed by apply, which updates the in-memory values at once and writes to disk later.
     *
     * Settings read below include GAME_TYPE, REWARD_TIME, MAX_TOP_NUM2INCLUDE_SB, ACTIVE_DECK_ID
     * and the two CLEAR_GP flags; all writes go through editor.
     *
     * perf and editor must be assigned before openDialogAddNewDeck runs, since it reads and writes
     * through them at once.
     *
     * Read for the key "DECK_GAME_TYPE" plus the active deck id to choose which leaderboard to
     * open.
     */
    //shared preference
    /**
     * Preferences holding the game type, the active deck id and the per-deck counters keyed by
     * deck id; they must be initialised before the dialog opens.
     */
    SharedPreferences perf;
    /**
     * Every preference write in this class goes through editor with apply, and every read goes
     * through perf.
     *
     * Shared preference editor, created lazily in onResume; the share dialog's callbacks write the
     * crash flags through it.
     *
     * Writes to the same preferences that perf reads. apply() updates the in-memory copy at once,
     * so a perf read right after apply() sees the new value; the win handlers depend on this.
     *
     * Editor on perf. Every write in this class ends with apply(), so the values are saved
     * asynchronously.
     *
     * Writes to the same preferences as perf. Every method here uses perf and editor without a
     * null check, so both must be assigned before any of them runs.
     *
     * Writes to perf; the methods below queue several puts and then call apply once.
     *
     * Writes go through apply(), which commits to disk asynchronously.
     *
     * Editor on those preferences; each write block ends with apply, so writes are saved
     * asynchronously.
     */
    SharedPreferences.Editor editor;
    /**
     * When true, demo_cards(false) runs after scanned cards are merged.
     */
    boolean demoCardsEn = false;
    /**
     * Passed to getBingoInDBformat whenever a scanned card is stored.
     *
     * Passed to getBingoInDBformat when cards are inserted from the continue handler.
     *
     * Passed to getBingoInDBformat when in-memory cards are turned into database rows in
     * openDeckInfoDialog.
     */
    String game_id = "";
    /**
     * Hashtable rejects null keys and null values with a NullPointerException, so every entry
     * stored here must be non-null.
     *
     * Maps each number to the list of cards containing it; updateAllCellsInGame clears and refills
     * it.
     *
     * Maps a called number to the BingoC cards containing it, so updateCardListAdapter can redraw
     * only the affected cards.
     */
    // Game Data
    /**
     * Cleared on every game reset; being a Hashtable it rejects null keys and null values.
     */
    Map num2CardsTable = new Hashtable();
    Hashtable num2CardsIndexTable = new Hashtable();
    public static String lastCalledNum = "";
    /**
     * Static, so the flags live as long as the class and are shared by every instance;
     * resetDistance1Bingo sets each one to false without changing the list's size.
     *
     * Static, so shared by every instance; when isBingoOrDistance1 returns a non-negative code,
     * the element at that index is set to true.
     *
     * Kept the same size as status_l: both are cleared and refilled together in
     * resetCalledNumbers.
     */
    public static ArrayList status_distance1_l = new ArrayList();
    /**
     * Posts mUpdate repeatedly during a share; dismissing the dialog removes any pending post.
     */
    private Handler mHandler;
    /**
     * Stateful card-rendering loop of the current share; its fields keep the progress between
     * posts.
     */
    private Runnable mUpdate;
    /**
     * One-shot guard: the expiry-suspected refresh in allowSimpleActionMyServer calls refreshData
     * at most once per activity instance.
     */
    Boolean refreshReqDue2ExpirySuspectEn = true;

    /**
     * Single calls on these lists are synchronized, but iterating over them still requires holding
     * the list's own lock for the whole loop, or a concurrent change can throw
     * ConcurrentModificationException.
     *
     * Wrapped with Collections.synchronizedList so single add, get and size calls are
     * synchronized. Iteration still needs external locking. Its size is the count checked against
     * the premium deck cap.
     *
     * Synchronized because they may be touched off the main thread; in the cards tab, bingoCards_l
     * size drives the share button and the add-card limit, and bingoCardsStruct_l emptiness drives
     * the scan-help hint.
     *
     * bingoCards_l and bingoCardsStruct_l must stay the same length and order, because entry i of
     * one is the matrix form of entry i of the other; both are cleared and refilled together.
     *
     * Both lists are wrapped with Collections.synchronizedList; the warning button walks
     * bingoCardsStruct_l by index and opens correction for the first card that has cells to fix.
     *
     * Holds card grids as String[][]. Position i here and in bingoCardsStruct_l describe the same
     * card. Single calls are locked by the synchronized wrapper, but the loops below that read
     * several entries are not.
     *
     * Card number matrices, kept in step with bingoCardsStruct_l so that one card index selects
     * both the matrix and its BingoC. The list is raw, so every read needs a cast.
     *
     * Holds one matrix per card, in the same order as bingoCardsStruct_l, so index i in both lists
     * refers to the same card.
     *
     * Card matrices, kept at the same index as their BingoC in bingoCardsStruct_l; the correction
     * callback appends to or replaces both lists together so the indexes stay aligned.
     *
     * Synchronized because the executor thread appends to it while the adapter reads it on the
     * main thread; compound steps on it still lock the list explicitly.
     *
      * Both lists are synchronized wrappers. bingoCards_l's size is added to a requested count for
      * the deck limit, and bingoCardsStruct_l's size is only sent to analytics here.
     *
     * Synchronized wrappers guard single calls only; the checkers index these lists in loops, and
     * the synchronized methods keep those two scans from running at the same time on one instance.
     *
     * Created as synchronized wrappers, but setDeck's card observer replaces this list and
     * bingoCardsStruct_l with plain ArrayList copies of the adapter's lists.
     *
     * These wrappers lock single calls only; copying or iterating needs a lock on the list, which
     * onUniqueCallerEn takes before copying.
     *
     * Grid matrices of the loaded cards, kept parallel to bingoCardsStruct_l because every save
     * appends to both lists.
     *
     * Synchronized list of card matrices (`getBingoMatrixArrCard`). It runs beside
     * bingoCardsStruct_l, which holds the BingoC objects, and a card deletion removes the entry
     * from both.
     */
    List bingoCards_l = Collections.synchronizedList(new ArrayList());
    /**
     * Card entries backing the list UI. Its size sets the next premium card number, the index
     * scrolled to and the count in the share text.
     *
     * Only checked for being non-empty before a share starts.
     *
     * Holds the card objects whose card_title, encoded public ID and integer cells feed the win
     * dialog and the analytics.
     *
     * Synchronized wrapper over an ArrayList; in this code it is only read for its size in an
     * analytics event.
     *
     * The deck's cards in display order. mergeBingoCards removes cards by index, and the style
     * dialog rewrites every card's colors.
     *
     * BingoC objects in card order; cardIndex arguments and the store loop in the continue handler
     * index into this list.
     *
     * It holds the cards of the deck currently loaded.
     *
     * A synchronized list, because the pattern-checking threads read the cards while the UI thread
     * may change them.
     *
     * Holds the BingoC structures scanned when every card is a candidate and by updateWinnerList.
     *
     * Wrapped in Collections.synchronizedList, so single calls such as get and size are
     * synchronized, but index loops over it are not atomic as a whole.
     *
     * Holds the loaded cards as BingoC objects; the list is synchronized so it can be touched from
     * more than one thread, and a reset zeroes each card's nofMarks before saving them through
     * mBingoViewModel.
     *
     * Card objects of the loaded cards; the first entry decides the game type of a new card, so a
     * new card follows the type of the cards already loaded.
     */
    List<BingoC> bingoCardsStruct_l = Collections.synchronizedList(new ArrayList<BingoC>());

    /**
     * Scratch list used only inside handleScanResult to gather new and existing cards before
     * deduplication.
     *
     * Plain unsynchronized list, cleared together with the two lists above.
     *
     * Not synchronized. In this code it is only cleared, when the last deck is deleted.
     */
    List rawBingoCardsStruct_l = new ArrayList();
    /**
     * A semaphore with one permit serves as a non-reentrant mutex: each acquire must be paired
     * with exactly one release, and acquiring twice on the same thread without a release blocks
     * that thread.
     */
    // Semaphore to make sure only one delete-deck dialog is handled at a time
    Semaphore lockDeleteDeck = new Semaphore(1);
    /**
     * Holds the per-column number adapters; the numbers tab casts each element to
     * BingoNumbersAdapter and refreshes it.
     *
     * Each adapter in this list is redrawn at the end of refreshCardsFromDb.
     *
     * Raw list of every live BingoNumbersAdapter. The settings dialog walks it to redraw number
     * grids after the gift preference changes.
     *
     * One BingoNumbersAdapter per setBingoNumbersRV call, appended in call order; the shown code
     * never removes entries.
     *
     * Holds BingoNumbersAdapter instances; resetDistance1Bingo casts each entry to that type, so
     * nothing else may be stored here.
     *
     * Holds BingoNumbersAdapter instances. onNumClick refreshes only the one returned by
     * getIndexOfCalledNumberAdapter, while onNumUnClick refreshes all of them.
     *
     * A list of BingoNumbersAdapter instances, all notified after each win check so called numbers
     * redraw.
     *
     * Holds the BingoNumbersAdapter of each column; onConfigurationChanged reads indices 0 to 4,
     * so it needs at least five entries by then.
     */
    ArrayList mBingoNumbersAdapter = new ArrayList();

    Semaphore correction_dialog_lock = new Semaphore(1);


    String current_pattern_option = "";

    /**
     * Used to log the card count of the active deck; logging failures are caught so they never
     * stop a deck reload.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    ArrayList cardList4Demo = new ArrayList();

    /**
     * Registered while the field initializers run, which is before the activity reaches STARTED,
     * the point after which registerForActivityResult is no longer allowed.
     *
     * Registered as a field initializer, so registration happens while the activity is being
     * constructed, before it starts, as registerForActivityResult requires.
     *
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity reaches STARTED.
     *
     * Registered as a field initializer, which satisfies the AndroidX rule that launchers are
     * registered before the activity is started; the style dialog launches it when
     * allowSimpleAction() refuses.
     *
     * Registered as a field initializer so it exists before the activity starts, which
     * registerForActivityResult requires; it is used for every premium-offer launch.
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

    /**
     * One-shot latch so the global layout listener loads the banner only on the first layout pass,
     * even though the listener is never removed.
     */
    private boolean initialLayoutComplete = false;

    /**
     * Fields annotated with BindView are filled by ButterKnife only once the activity's views are
     * bound, and they are null before that.
     *
     * Scroll container for the number columns; only the numbers tab makes it visible.
     */
    @BindView(R.id.bingoNumberListSV)
    NestedScrollView bingoNumberListSV;
    /**
     * One number list per letter; while a letter is selected only its list is VISIBLE and the
     * other four are GONE.
     */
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
    /**
     * S_bingoNumberListCV and BingoShortcutLL are mutually exclusive: a 75-ball game hides the S
     * column and shows the shortcut bar, and any other game type does the reverse.
     */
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
    /**
     * fab changes icon and tint per tab: a magenta plus for decks, a camera on dark yellow for
     * cards, and a red plus for patterns; it is hidden on the numbers tab.
     */
    // common add button for the bottom navigation pages
    /**
     * Shown when the pattern list scrolls up and hidden when it scrolls down.
     */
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
    /**
     * Cleared when every deck is deleted, since no active deck is left.
     *
     * Shows the active deck's title, which is copied into new cards as their deck title.
     */
    @BindView(R.id.deckTileTV)
    TextView deckTileTV;
    @BindView(R.id.resetNavTV)
    TextView resetNavTV;
    @BindView(R.id.numberMsgTV)
    TextView numberMsgTV;
    /**
     * patternMsgTV and numberMsgTV are cross-faded when tabs change: the numbers tab shows
     * numberMsgTV, while the deck and patterns tabs fade it out and then show patternMsgTV with a
     * tab-specific title.
     */
    @BindView(R.id.patternMsgTV)
    TextView patternMsgTV;
    @BindView(R.id.scanHelpIV)
    ImageView scanHelpIV;
    @BindView(R.id.scanIB)
    ImageButton scanIB;
    @BindView(R.id.achievementIB)
    ImageButton achievementIB;
    /**
     * The tag works as the filter state: it is set to true with a yellow tint when
     * SHOW_ONLY_WINNERS_EN is on for the active deck, and to null with a white tint otherwise.
     */
    // filter button for winner cards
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
    // delete deck
    @BindView(R.id.delDeckIB)
    ImageButton delDeckIB;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    // bottom nav bar inside play activity
    /**
     * Also serves as the anchor view for every Snackbar shown from this activity.
     *
     * ButterKnife-bound views stay null until the views are bound, so the dialog handlers below
     * rely on binding having run first.
     *
     * Bottom navigation; saving a card switches it to the cards tab.
     */
    @BindView(R.id.bottom_navigation)
    BottomNavigationView navigation;
    @BindView(R.id.activePatternsTV)
    TextView activePatternsTV;
    /**
     * Bound by ButterKnife; setCardsHistoryRV fills it with a two-column staggered grid.
     */
    @BindView(R.id.cardHistoryListRV)
    RecyclerView cardHistoryListRV;
    @BindView(R.id.callNumberHistoryLL)
    LinearLayout callNumberHistoryLL;
    @BindView(R.id.scanLL)
    LinearLayout scanLL;
    @BindView(R.id.saveDeckTitleLL)
    LinearLayout saveDeckTitleLL;
    /**
     * Tinted white again when every deck is deleted.
     */
    @BindView(R.id.saveDeckTitleIB)
    ImageButton saveDeckTitleIB;
    /**
     * Share row, made visible once a card has been saved.
     */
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
    /**
     * Its view tag is the shared selection state for all five letter listeners: it holds the
     * selected letter as a String, or null when no letter is selected.
     */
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
    // recyclerview for pattern list
    /**
     * Holds either the pattern title adapter or a per-pattern card adapter, depending on how many
     * times setPAtternRV has run.
     */
    @BindView(R.id.patternListRV)
    RecyclerView patternListRV;
    /**
     * Parent view the confetti is rained over in playConffeti.
     */
    @BindView(R.id.bingoContainerCL)
    ConstraintLayout bingoContainerCL;

    @BindView(R.id.currentCalledNumberCV)
    CardView currentCalledNumberCV;
    @BindView(R.id.calledNumber1CV)
    CardView calledNumber1CV;
    @BindView(R.id.calledNumber2CV)
    CardView calledNumber2CV;
    /**
     * The five letter shortcut cards; the selected one is painted black and the other four
     * dialog_gray.
     */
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
    /**
     * Hidden when every deck is deleted.
     *
     * Help card, hidden once a card has been saved.
     */
    @BindView(R.id.scanHelpCV)
    CardView scanHelpCV;
    @BindView(R.id.searchPatternSV)
    SearchView searchPatternSV;
    @BindView(R.id.addCardsFab)
    FloatingActionButton addCardsFab;

    /**
     * Progress chart and its "used/total" label, restored from preferences in onCreate when the
     * stored completion is between 1 and 100 percent.
     */
    @BindView(R.id.calledNumberPCV)
    PercentageChartView calledNumberPCV;

    @BindView(R.id.groupListRV)
    RecyclerView groupListRV;

    /**
     * Hidden in every tab branch of the navigation listener.
     */
    // for change game type during a game issues
    @BindView(R.id.warningChangeDuringGameIB)
    ImageButton warningChangeDuringGameIB;
    // premium ticket icon
    @BindView(R.id.premiumTicketIB)
    ImageButton premiumTicketIB;
    /**
     * Shared reset button whose label and icon depend on the tab: "new game" on the numbers tab
     * and "uncheck all" on the patterns tab.
     */
    @BindView(R.id.resetNumbersIB)
    ImageButton resetNumbersIB;
    /**
     * Tinted green in the patterns tab when a non-zero lucky daub number is stored, and white
     * otherwise.
     */
    @BindView(R.id.LuckyDaubIB)
    ImageButton LuckyDaubIB;
    // for bingo card issues
    @BindView(R.id.warningIB)
    ImageButton warningIB;

    @BindView(R.id.LuckyDaubTV)
    TextView LuckyDaubTV;
    /**
     * Box size for number buttons on a phone in landscape; setBingoNumbersRV adds 4 to it, giving
     * 40.
     *
     * Button size in dp for number cells on a phone in landscape; portrait and tablets use 72
     * instead.
     */
    int MIN_NMU_BTN_SIZE = 36;
    boolean patternInitLoading = false;
    AdView adView;

    public static String CMD_LINK_STR = "cmd";
    /**
     * One-shot latch for openDialog4User2ContactSupport. It is cleared on first entry and nothing
     * here sets it back, so the suspension flow runs at most once per activity instance.
     */
    private boolean userContactSupportEn = true;
    /**
     * Set to true immediately before the getAllBingos observer is attached.
     *
     * Reset to false on both return paths of refreshCardsFromDb.
     */
    boolean loadingCardDB = false;
    /**
     * Kept in a field so that the nested consent callbacks can read the latest consent status.
     */
    private ConsentInformation consentInformation;

    /**
     * Volatile, so a write to this flag on one thread is seen by the next read on any other thread
     * without extra locking.
     *
     * Set true by the win-check thread when it starts, and cleared by onNumClick before that
     * method waits for the old check.
     */
    private volatile boolean threadIsRunning = false;
    Semaphore locker = new Semaphore(1);

    /**
     * May be null. openDialog4User2ContactSupport checks it and its current user before every use.
     *
     * Created lazily by checkDeviceAndUpdateCounter, but onStart calls getCurrentUser on it before
     * that method runs, so it has to be assigned earlier in the lifecycle.
     */
    private FirebaseAuth mAuth;
    /**
     * Queried for subscription purchases when the subscription menu item is picked and
     * boughtPremuim is true.
     */
    // Setup Billing
    private BillingClient mBillingClient;

    /**
     * One permit: a second share request while a dialog is open fails tryAcquire and does nothing.
     * The dialog's dismiss or cancel listener returns the permit, as does the empty-deck path.
     */
    Semaphore onlyOneShareInstance = new Semaphore(1);

    private FirebaseFunctions mFunctions;
    // Data Base connection
    private AnalyticViewModel mAnalyticViewModel;
    /**
     * Persists pattern inserts, updates and deletes.
     */
    private PatternViewModel mPatternViewModel;
    /**
     * Work posted to this handler runs on the UI thread, the only thread allowed to touch the
     * bound views.
     *
     * Bound to the main looper; code running on the executor uses it to post view changes, which
     * must happen on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private GoogleSignInClient mGoogleSignInClient;
    // Declare the launcher at the top of your Activity/Fragment:
    /**
     * signInLauncher, detectorLauncher and detector90BallsLauncher are registered at the end of
     * onCreate and deliver to handleGoogleSignInResult and (both detectors) handleScanResult.
     */
    private ActivityResultLauncher<Intent> signInLauncher;

    // Declare the launcher at the top of your Activity/Fragment:
    private ActivityResultLauncher<Intent> detectorLauncher;
    // Declare the launcher at the top of your Activity/Fragment:
    /**
     * Launched by the scan button and by the cards page's add button, only when the game type is
     * BALLS_90.
     *
     * Launched when the 90-ball option is clicked, to open CardDetectorActivity.
     */
    private ActivityResultLauncher<Intent> detector90BallsLauncher;
    /**
     * Both game-UI launchers are registered near the end of onCreate; their results are
     * ignored.
     *
     * Launches the intent returned by the Play Games leaderboards client in showLeaderboard.
     */
    private ActivityResultLauncher<Intent> leaderboardtUiLauncher;
    /**
     * Launched by showAchievement with the achievements intent; it must be assigned before that
     * method runs.
     */
    private ActivityResultLauncher<Intent> achievementUiLauncher;
    /**
     * An ad after a scan is considered only when this counter is even or expectedCards is above 3;
     * the counter moves only inside that branch.
     */
    int videoAdsCntAfterScann = 1;
    /**
     * onNumClick raises this for 150 ms to signal a running win-check thread, then lowers it
     * again; volatile so that thread sees the change.
     */
    private volatile boolean stopThread = false;

    /**
     * The 7-day and 30-day lists are filled once by self-removing observers in onCreate; a 30-day
     * list with fewer than 2 entries hides the premium ticket in the deck and cards tabs.
     */
    public static List<AnalyticC> analytic7daysList = new ArrayList();
    public static List<AnalyticC> analytic30daysList = new ArrayList();


    /**
     * compareAndSet on this flag lets exactly one caller win a false-to-true switch, even when
     * several threads race.
     *
     * Guards initializeMobileAdsSdk, which the consent flow can reach from several callbacks; only
     * the first call gets past getAndSet.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    /**
     * Same life cycle as mInterstitialAd, except that nothing here reloads it after use.
     */
    private InterstitialAd mAfterScanInterstitialAd;
    /**
     * Null until a load succeeds, and null again after the ad is dismissed, fails to show, or
     * fails to load. Callers must check it before showing.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Filled only by the load callbacks in createAndLoadRewardedAd, and set back to null on load
     * failure.
     */
    RewardedAd mRewardedAd;
    /**
     * A single worker thread, so submitted tasks run one at a time in the order they were
     * submitted.
     *
     * One worker thread, so queued background jobs run one at a time in the order they were
     * submitted.
     *
     * A single worker thread, so tasks submitted to it run one at a time in submission order;
     * onDestroy shuts it down.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * One permit means at most one confetti animation at a time; the permit is taken in
     * playConffeti and returned in the animation's end callback.
     */
    Semaphore lock_confeti = new Semaphore(1);

    /**
     * arrow and scanMobile are endless animations started for empty-state hints and stopped once
     * the deck or card list is non-empty; premiumTicket is an endless pulse started on the deck
     * and cards tabs and stopped and cleared on the numbers and patterns tabs.
     */
    private YoYo.YoYoString scanMobile;
    //YoYo animations
    private YoYo.YoYoString arrow;
    /**
     * Handles to endlessly repeating pulse animations (repeat -1) on the reward and premium-link
     * cards.
     */
    private YoYo.YoYoString rewardYoyo;
    private YoYo.YoYoString premiumTicket;
    private YoYo.YoYoString premiumLinkYoyo;

    /**
     * Set to the count sent to DetectorActivity at the moment a scan starts.
     */
    int expectedCards = 1;

    /**
     * Tracks whether the two floating buttons are shown, so a downward scroll calls hide only when
     * they are still visible.
     */
    private boolean isFabVisible = true;

    StorageReference mStorageRef;
    WorkManager mWorkManager;
    /**
     * Cast to Activity in openDialog4User2ContactSupport. The suspension dialog is shown only when
     * this still resolves to an activity that is not finishing.
     *
     * Callers cast me.get() to BingoCardsListAdapter.OnCardClickListener when they build adapters,
     * so it must hold this activity before openChangeCardStyle runs.
     */
    WeakReference me;
    ReviewManager reviewManager;
    ReviewInfo reviewInfo;

    /**
     * Registered with FirebaseInAppMessaging near the end of onCreate.
     */
    MyClickListener listener = new MyClickListener();

    /**
     * Holds every dialog registered through add2ActivityDialogList so that a single pass in
     * onPause or onStop can close them all.
     *
     * Collects dialogs opened from deck callbacks such as onEditDeckNameClick.
     */
    private final List activityDialog_l = new ArrayList<>();
    private AlertDialog eulaDailog = null;

    /**
     * setDeck uses this object only as a monitor in a synchronized block while it registers the
     * card observer; its permits are never acquired.
     */
    Semaphore lockSetDeckEn = new Semaphore(1);

    private final Observer<List> cardObserver = new Observer<List>() {
        @Override
        public void onChanged(List list) {
        }
    };

    /**
     * One permit, so only one card-delete confirmation can be open at a time.
     * openDeleteThisCardDialog takes it without blocking and gives it back on its exits.
     */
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
        // time down to the millisecond.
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
            current_calendar.set(Calendar.MILLISECOND, 0);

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
            bild_calendar.set(Calendar.MILLISECOND, 0);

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
        current_calendar.set(Calendar.MILLISECOND, 0);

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
        bild_calendar.set(Calendar.MILLISECOND, 0);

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


    /**
     * Builds a non-cancelable update prompt from the remote config keys DIALOG_VERSION_TITLE,
     * DIALOG_VERSION_MSG and DIALOG_VERSION_LINK. Each value falls back to a built-in default when
     * the remote value is empty.
     */
    void openUpdateIsNeededDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PlayActivity.this);
        final AlertDialog dialog_ = builder.create();
        String DIALOG_VERSION_TITLE = mFirebaseRemoteConfig.getString("DIALOG_VERSION_TITLE");
        String DIALOG_VERSION_MSG = mFirebaseRemoteConfig.getString("DIALOG_VERSION_MSG");
        String DIALOG_VERSION_LINK = mFirebaseRemoteConfig.getString("DIALOG_VERSION_LINK");
        {
            String title = DIALOG_VERSION_TITLE;
            // String.matches with an empty pattern succeeds only for the empty string, so this
            // acts as an emptiness check on the remote title.
            if (title.matches("")) {
                title = "Update your app";
            }
            dialog_.setTitle(title);

            final String link = DIALOG_VERSION_LINK;

            String msg = DIALOG_VERSION_MSG;
            // The default message ends with the link, or with the store URL resource when the link
            // is empty. Html.fromHtml returns a Spanned, and concatenating it into the String
            // keeps only its plain text.
            if (msg.matches("")) {
                msg = "A new version is available with more features and fixes. "+"\n" +
                        "please update: " + "\n " + Html.fromHtml("" + ((link.matches("")) ? getString(R.string.appPlayStoreUrl) : link));
            }

            // Linkify finds URLs in the message and wraps them in clickable spans. Taps on them
            // only open the link once the movement method is set below.
            SpannableString profMessage = new SpannableString(msg);
            Linkify.addLinks(profMessage, Linkify.ALL);
            dialog_.setMessage(profMessage);

            dialog_.setIcon(R.drawable.snap_bingo_icon);
            // The only button opens the same target: the remote link, or the store URL when the
            // link is empty, through an ACTION_VIEW intent. link is final so the anonymous
            // listener can capture it.
            dialog_.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.OK),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            {
                                {
                                    Uri uri = Uri.parse((link.matches("")) ? getString(R.string.appPlayStoreUrl) : link);
                                    Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(rateAppIntent);
                                }
                            }
                        }
                    });
            // Back presses and outside taps do not close the dialog, so the OK button is the only
            // way out.
            dialog_.setCancelable(false);

            dialog_.show();
            // Must run after show(), once the message view exists
            ((TextView) dialog_.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Returns true when status_l holds Boolean.TRUE anywhere, and false for an empty list.
     * contains compares with equals, so only Boolean true values count; a string such as "true"
     * does not.
     */
    boolean AreWeDuringAGame ()
    {
        if (status_l.contains(true))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Buckets a called number into one of six groups of fifteen. For example, 37 lies in 31..45
     * and gives 2, and 90 gives 5. Anything outside 1..90, including 0 and negatives, gives null.
     * A caller that unboxes the result into an int must check for null first, or it throws
     * NullPointerException.
     */
    Integer getIndexOfCalledNumberAdapter(int calledNumIn)
    {
        if ((calledNumIn >= 1) && (calledNumIn <= 15))
        {
            return 0;
        }
        else if ((calledNumIn >= 16) && (calledNumIn <= 30))
        {
            return 1;
        }
        else if ((calledNumIn >= 31) && (calledNumIn <= 45))
        {
            return 2;
        }
        else if ((calledNumIn >= 46) && (calledNumIn <= 60))
        {
            return 3;
        }
        else if ((calledNumIn >= 61) && (calledNumIn <= 75))
        {
            return 4;
        }
        else if ((calledNumIn >= 76) && (calledNumIn <= 90))
        {
            return 5;
        }
        else
        {
            return null;
        }
    }

    /**
     * On first call only, this stores non-premium status, signs out, resets NeverShowWarningAgain,
     * sets a second flag and refreshes the card list. It then shows a blocking suspension dialog.
     * Later calls on the same instance do nothing because of userContactSupportEn.
     */
    @Override
    protected void  openDialog4User2ContactSupport()
    {
        Log.d("PlayActivity", "openDialog4User2ContactSupport");
        if (userContactSupportEn) {
            userContactSupportEn = false;
            SecureStorage.storeIsPremium(PlayActivity.this, false);
            signOut();
            editor.putBoolean("NeverShowWarningAgain", false);
            editor.putBoolean("rZ7dwf3rged   1", true);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background. Reads through the same preferences right after therefore see the new
            // values.
            editor.apply();
            if (mCardListAdapter != null) {
                mCardListAdapter.notifyDataSetChanged();
            }

            // Read after signOut. The device-count update runs only if a user is still returned at
            // this point, and it passes Boolean.FALSE.
            if (mAuth != null && mAuth.getCurrentUser() != null) {
                Log.d("PlayActivity", "getCurrentUser=" + mAuth.getCurrentUser().getUid());
                incrementOrInitializeDeviceCount(mAuth.getCurrentUser().getUid(), Boolean.FALSE);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Your account is suspended");
            // Picks one of three messages: the user's uid appended when auth and a user are
            // present, blank lines when there is auth but no user, and plain text when mAuth is
            // null.
            if (mAuth != null) {
                if (mAuth.getCurrentUser() != null) {
                    builder.setMessage("Please, contact us to resolve this issue." + "\n" + "\n" + mAuth.getCurrentUser().getUid());
                } else {
                    builder.setMessage("Please, contact us to resolve this issue." + "\n" + "\n");
                }
            } else {
                builder.setMessage("Please, contact us to resolve this issue. ");
            }
            builder.setCancelable(false);
            // The only button opens the messenger through onMessengerBtn, dismisses, and finishes
            // the activity unless it is already finishing. Together with setCancelable(false),
            // this means closing the dialog always leaves the screen.
            builder.setPositiveButton("Support chat", (dialog, id) -> {
                onMessengerBtn();
                dialog.dismiss();
                if (!isFinishing()) {
                    finish();
                }
            });
            final AlertDialog dialog_ = builder.create();
            Activity activity = (Activity) me.get();
            // Showing a dialog for a finishing activity can fail with a window token error. When
            // the reference is cleared or the activity is finishing, the dialog is built but never
            // shown or registered.
            if (activity != null && !activity.isFinishing()) {
                dialog_.show();
                add2ActivityDialogList(dialog_);
            }
        }
    }

    /**
     * Loads the general interstitial. After a dismissal or a show failure, the callback clears the
     * field and calls this method again, so a fresh ad is requested after each use. A failed load
     * only clears the field and does not retry.
     */
    public void createAndLoadInterstitialAd()
    {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(
                this,
                "YOUR_INTERSTITIAL_AD_UNIT_ID",
                adRequest,
                new InterstitialAdLoadCallback()
                {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i("PlayActivity", "onAdLoaded");

                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                                Log.d("PlayActivity", "Ad was clicked.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                // Set the ad reference to null so you don't show the ad a second time.
                                Log.d("PlayActivity", "Ad dismissed fullscreen content.");
                                mInterstitialAd = null;
                                createAndLoadInterstitialAd();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                                Log.e("PlayActivity", "Ad failed to show fullscreen content.");
                                mInterstitialAd = null;
                                createAndLoadInterstitialAd();
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                                Log.d("PlayActivity", "Ad recorded an impression.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                Log.d("PlayActivity", "Ad showed fullscreen content.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.d("PlayActivity", loadAdError.toString());
                        mInterstitialAd = null;
                    }
                });

    }

    /**
     * Loads the after-scan interstitial. Unlike createAndLoadInterstitialAd, dismissal and show
     * failure only clear the field, so another call to this method is needed before the next
     * after-scan ad.
     */
    public void createAndLoadAfterScanInterstitialAd()
    {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(
                this,
                "YOUR_AFTER_SCAN_INTERSTITIAL_AD_UNIT_ID",
                adRequest,
                new InterstitialAdLoadCallback()
                {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mAfterScanInterstitialAd reference will be null until
                        // an ad is loaded.
                        mAfterScanInterstitialAd = interstitialAd;
                        Log.i("PlayActivity", "onAdLoaded");

                        mAfterScanInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                                Log.d("PlayActivity", "Ad was clicked.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                // Set the ad reference to null so you don't show the ad a second time.
                                Log.d("PlayActivity", "Ad dismissed fullscreen content.");
                                mAfterScanInterstitialAd = null;
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                                Log.e("PlayActivity", "Ad failed to show fullscreen content.");
                                mAfterScanInterstitialAd = null;
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                                Log.d("PlayActivity", "Ad recorded an impression.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                Log.d("PlayActivity", "Ad showed fullscreen content.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.d("PlayActivity", loadAdError.toString());
                        mAfterScanInterstitialAd = null;
                    }
                });

    }

    /**
     * Loads a rewarded ad into mRewardedAd. A device fingerprint containing "generic" selects the
     * first branch. Only the second branch attaches a full-screen callback, which clears
     * mRewardedAd as soon as the ad shows so it cannot be shown twice. In that callback, show
     * failure and dismissal only log.
     */
    public void createAndLoadRewardedAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        String google_sdk_test = "generic";
        String fingerprint = Build.FINGERPRINT;

        Log.d("PlayActivity", "loadRewardedVideoAd: google_sdk=" + fingerprint.contains(google_sdk_test));

        // Emulator builds load the public test ad unit
        if (fingerprint.contains(google_sdk_test)) {
            RewardedAd.load(this, "ca-app-pub-3940256099942544/5224354917",
                    adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                            mRewardedAd = rewardedAd;
                            Log.d("PlayActivity", "Ad was loaded.");
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            Log.d("PlayActivity", loadAdError.getMessage());
                            mRewardedAd = null;
                        }
                    });
        }else {
            RewardedAd.load(this, "YOUR_REWARDED_AD_UNIT_ID",
                    adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                            mRewardedAd = rewardedAd;
                            Log.d("PlayActivity", "Ad was loaded.");

                            // Set the fullscreen callback when an ad is successfully loaded.
                            mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdShowedFullScreenContent() {
                                    Log.d("PlayActivity", "Ad was shown.");
                                    // Set the ad reference to null so the ad
                                    // is not shown a second time.
                                    mRewardedAd = null;
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when ad fails to show.
                                    Log.d("PlayActivity", "Ad failed to show.");
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when ad is dismissed.
                                    Log.d("PlayActivity", "Ad was dismissed.");
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            Log.d("PlayActivity", loadAdError.getMessage());
                            mRewardedAd = null;
                        }
                    });

        }
    }

    /**
     * Copies the ticket ID as plain text with the label "text", then toasts msg. A null clipboard
     * service only logs. A SecurityException from the clipboard is caught and logged, so this
     * method does not throw it.
     */
    @Override
    public void copyTicketID2Clipboard(String ticketID, String msg) {
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                ClipData clip = ClipData.newPlainText("text", ticketID);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            } else {
                Log.e("Clipboard", "ClipboardManager is null");
            }
        } catch (SecurityException e) {
            Log.e("Clipboard", "Security exception when accessing clipboard", e);
        }
    }

    /**
     * Runs only while TAKE_PATTERN_EN is true, which is the default, and then sets it false. For
     * each index of patterns_list it calls setPattern1D on that element. When remote config is
     * present and COLLECT_PATTERNS_EN is on, it also uploads the element, unless the name at the
     * same index in mPatterns equals a built-in pattern name. mPatterns must have at least as many
     * entries as patterns_list, or get throws IndexOutOfBoundsException.
     */
    void collectPatternsFromUsers(List mPatterns)
    {
        if (perf.getBoolean("TAKE_PATTERN_EN", true))
        {
            for (int i=0; i<patterns_list.size(); i++)
            {
                ((PatternC) patterns_list.get(i)).setPattern1D();
                // When remote config is null or COLLECT_PATTERNS_EN is false, setPattern1D still
                // runs on every element. Nothing is uploaded, yet TAKE_PATTERN_EN is still cleared
                // afterwards.
                if ((mFirebaseRemoteConfig != null) && (mFirebaseRemoteConfig.getBoolean("COLLECT_PATTERNS_EN"))) {
                    // Built-in patterns are not uploaded
                    if ( !( (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.Crazy_L)))                 ||
                            (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.Cross)))                   ||
                            (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.LetterT)))                 ||
                            (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.Small_frame_all_calls)))   ||
                            (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.Crazy_giant_kite)))        ||
                            (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.Crazy4x4)))                ||
                            (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.LetterV)))                 ||
                            (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.four_brackets)))           ||
                            (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.three_hardway_straight_lines))) ||
                            (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.LetterL)))                 ||
                            (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.LEtterV)))                 ||
                            (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.LetterH)))                 ||
                            (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.Champagne_glass)))        ||
                            (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.Christmas_Tree_or_Arrow))) ||
                            (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.Maple_leaf)))              ||
                            (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.Any_3_Corner_Stamps_All_Calls))) ||
                            (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.Swatter_And_Fly_Al_Calls))) ||
                            (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.Number13)))                ||
                            (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.CrazyH)))                  ||
                            (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string._4_Corner_Stamps)))        ||
                            (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.Bow_Tie)))                 ||
                            (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.Sputnik)))                 ||
                            (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.Zero)))                    ||
                            (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.Checker_board)))           ||
                            (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.Hammer_head_T)))           ||
                            (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.Letter_I)))                ||
                            (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.Cactus)))                  ||
                            (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.Corner_And_Cross)))        ||
                             (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.Satellite)))               ||
                             (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.Full_diamond)))            ||
                             (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.Crazy_triangle)))          ||
                            (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string._4_Brackets_All_Call)))    ||
                             (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.Broken_Frame)))            ||
                             (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.Top_half_or_bottom_half))) ||
                             (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.Crazy_outside_double_bars))) ||
                            (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.BIN_or_NGO)))           ||
                            (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string._3_layer_cake)))        ||
                                (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.No_Sign)))           ||
                             (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.LetterE)))                 ||
                            (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.Letter_A_type_2)))            ||
                            (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.Indian_star)))                 ||
                             (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.LetterS)))                 ||
                              (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.Large_frame)))            ||
                            (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.Tic_tac_toe)))            ||
                              (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.Ladder)))            ||
                            (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string._23_And_Free)))   ||
                            (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.CrossAndFrame)))   ||
                            (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.LetterXAndFrame)))   ||
                            (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.HighwayAllCalls)))  ||
                            (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.Overall)))   ||
                            (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.LetterA)))   ||
                            (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.LetterZ)))   ||
                            (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.BlockOf9Patterns)))  ||

                            (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.any_1_line)))          ||
                            (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.any_2_lines)))         ||
                            (((PatternC)mPatterns.get(i)).patternName.matches(getString(R.string.full_house)))))
                    {
                        // Each comparison uses String.matches, which reads the resource string as
                        // a regular expression and needs a whole-string match. The upload always
                        // sends the element from patterns_list, while the name check reads
                        // mPatterns at the same index.
                        updatePatternFirebaseDB((PatternC)patterns_list.get(i));
                    }
                }
            }
            // Cleared even when uploads were skipped, so later calls do nothing until something
            // sets this flag back to true.
            editor.putBoolean("TAKE_PATTERN_EN", false);
            editor.apply();
        }
    }

    /**
     * Colors the edit button from PATTERN_EDIT_ENABLE, which defaults to off, and then gives
     * editDbLL and editDbIB the same tap handling. On the patterns tab, a tap toggles edit mode,
     * recolors the button and redraws the pattern titles. On any other tab, it animates
     * deckMergeIB and opens the rename dialog.
     */
    void setEditToolbarBTN()
    {
        if (perf.getBoolean("PATTERN_EDIT_ENABLE", false)) {
            // Color filters are ARGB values: 0xFFFFFF00 is opaque yellow, meaning edit mode is on,
            // and 0xFFFFFFFF is opaque white, meaning it is off.
            editDbIB.setColorFilter(0xFFFFFF00);  /* Yellow */
        } else {
            editDbIB.setColorFilter(0xFFFFFFFF);  /* White */
        }

        editDbLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("PlayActivity", "onClick:mPatternAdapter2222 ");

                if (navigation.getSelectedItemId() == R.id.navigation_bingo_patterns)
                {
                    // Writes the negation of the current value, then reads it back through perf on
                    // the next lines. The color matches the new state only when editor writes to
                    // the same preferences that perf reads, because apply updates the in-memory
                    // copy before returning.
                    editor.putBoolean("PATTERN_EDIT_ENABLE", !perf.getBoolean("PATTERN_EDIT_ENABLE", false));
                    editor.apply();

                    if (perf.getBoolean("PATTERN_EDIT_ENABLE", false)) {
                        editDbIB.setColorFilter(0xFFFFFF00);  /* Yellow */
                    } else {
                        editDbIB.setColorFilter(0xFFFFFFFF);  /* White */
                    }

                    // Redraws the title rows so they reflect the new edit mode.
                    // mPatternTitleAdapter must be set whenever the patterns tab is selected, or
                    // this throws NullPointerException.
                    mPatternTitleAdapter.notifyDataSetChanged();
                }
                else
                {
                    // Plays a one-second Tada animation on deckMergeIB rather than on the tapped
                    // view, then opens the rename dialog.
                    YoYo.with(Techniques.Tada)
                            .duration(1000)
                            .playOn(deckMergeIB);

                    openCardRenameDialog();
                }
            }
        });

        // Same behavior as the editDbLL handler, so the button and its surrounding layout act
        // alike. A change to one handler must be mirrored in the other to keep the two taps
        // consistent.
        editDbIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (navigation.getSelectedItemId() == R.id.navigation_bingo_patterns) {
                    Log.d("PlayActivity", "onClick:mPatternAdapter 1111");
                    editor.putBoolean("PATTERN_EDIT_ENABLE", !perf.getBoolean("PATTERN_EDIT_ENABLE", false));
                    editor.apply();

                    if (perf.getBoolean("PATTERN_EDIT_ENABLE", false)) {
                        editDbIB.setColorFilter(0xFFFFFF00);  /* Yellow */
                    } else {
                        editDbIB.setColorFilter(0xFFFFFFFF);  /* White */
                    }

                    mPatternTitleAdapter.notifyDataSetChanged();
                }
                else
                {
                    YoYo.with(Techniques.Tada)
                            .duration(1000)
                            .playOn(deckMergeIB);

                    openCardRenameDialog();
                }
            }
        });
    }

    /**
     * Hides the current-call card and the two earlier-call cards. It only changes visibility and
     * does not clear their contents.
     */
    void setCallNumberHistory()
    {
        currentCalledNumberCV.setVisibility(View.GONE);
        calledNumber1CV.setVisibility(View.GONE);
        calledNumber2CV.setVisibility(View.GONE);
    }
    /**
     * Makes all five column number grids visible again, undoing any earlier hiding of individual
     * columns.
     */
    void reset_bingo_avaible_calls()
    {
        B_bingoNumberListCV.setVisibility(View.VISIBLE);
        I_bingoNumberListCV.setVisibility(View.VISIBLE);
        N_bingoNumberListCV.setVisibility(View.VISIBLE);
        G_bingoNumberListCV.setVisibility(View.VISIBLE);
        O_bingoNumberListCV.setVisibility(View.VISIBLE);
    }
    /**
     * Heuristic check of Build fields for known emulator fingerprints, models, manufacturer,
     * brand/device and product. Any single match returns true. Its only use here is picking the ad
     * unit id string.
     */
    static boolean isRunningOnEmulator()
    {
        boolean is_on_emulator= Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
        return(is_on_emulator);
    }
    /**
     * Builds a card from analyticC with the given bingo guarantee, chance percentage and optional
     * numbers to force as marked, tags it with the current deck title and active deck id, then
     * stores it through the view model.
     */
    void addPremiumCard(AnalyticC analyticC, Boolean guaranteedBingo, int forceBingoChance_percent, @Nullable BingoC.BingoBalls forceMarkNumbers_l)
    {
        // The cap applies only while the remote flag is true. With 1999 or more cards and the flag
        // on, the method returns before logging or inserting anything.
        if (bingoCards_l.size()>= 1999&&mFirebaseRemoteConfig.getBoolean("FIX_MAX_DECK_PREMIUM_HACK_EN"))
            return;
        addLog2FireBase("","Add premium card");
        BingoC bingoCard = analyticC.getGoldenBingoCard( guaranteedBingo,  forceBingoChance_percent,forceMarkNumbers_l);
        bingoCard.deck_title=deckTileTV.getText().toString();
        bingoCard.deck_id = getActiveDeckID();
        // Numbering comes from the displayed card count. For example, with 4 cards listed the new
        // title is the R.string.Premiu text followed by " 5".
        Integer label = bingoCardsStruct_l.size()+1;
        bingoCard.card_title = getString(R.string.Premiu)+" "+label;
        // Persistence goes through the view model, so the list adapter sees the new card only once
        // the view model's data changes. The notify and scroll below act on the list as it
        // currently stands.
        mBingoViewModel.insert(bingoCard.getBingoInDBformat(""));
        mCardListAdapter.notifyDataSetChanged();
        bingoCardsListRV.scrollToPosition(bingoCardsStruct_l.size()-1);
    }

    /**
     * Writes the bitmap as a full-quality PNG into the app's external files directory and returns
     * that File. The name includes color + 1; for example, color 2 gives my_cards_3.png, so
     * repeated calls with the same color overwrite the same file.
     */
    File bitmap2File(Bitmap bitmap, int color)
    {
        File out=null;
        Integer up_Bcentered = color + 1;
        // getExternalFilesDir(null) is app-private external storage, so no storage permission is
        // needed. This path must also be covered by the FileProvider used in shareImage.
        out = new File(getExternalFilesDir(null) + "/" + "my_cards_" + up_Bcentered + ".png");
        try
        {
            FileOutputStream fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        // The bitmap is recycled here even when writing failed, so callers must not draw or reuse
        // it after this call.
        bitmap.recycle();
        return(out);
    }
    /**
     * Shares the given image files, which must be File objects, in one multi-item send through a
     * chooser, and logs a Firebase Analytics SHARE event. An empty list still opens the chooser
     * with only the text.
     */
    void shareImage(List f_l) {
        //Empty
        ArrayList<Uri> uri_l = new ArrayList<Uri>();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        Log.d("PlayActivity", "shareImage: uri_l="+uri_l.size());
        for(int i=0;i<f_l.size();i++)
        {
            // Raw file paths cannot be handed to other apps, so each file becomes a content URI
            // under the authority package name + ".provider". That authority must match a provider
            // declared for these files, or getUriForFile throws IllegalArgumentException.
            uri_l.add(FileProvider.getUriForFile(this, getPackageName() + ".provider", (File)f_l.get(i)));
        }

        // The count in the message is the displayed card count, not the number of files being
        // shared.
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.Bellow_are_my_bingo_cards)+" (#"+(bingoCardsStruct_l.size())+")\n"+"Sent to you by "+getString(R.string.app_name)+"\n http://play.google.com/store/apps/details?id=" + getPackageName());
        intent.putExtra (Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.putParcelableArrayListExtra (Intent.EXTRA_STREAM, uri_l);
        // Without this flag the receiving app could not open the content URIs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/text/plain/*");
        // Wrapping in a chooser makes the user pick a target each time. The null title leaves the
        // system default heading.
        intent = Intent.createChooser(intent, null);
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Deck Share");
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Deck");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, params);
        startActivity(intent);
    }
    /**
     * Draws c at the left edge and s starting at c's width, on a canvas as tall as the taller
     * input plus 8 extra pixels of width. Both inputs are recycled, so callers may use only the
     * returned bitmap afterwards.
     */
    public static Bitmap combineImages(Bitmap c, Bitmap s) {
        Bitmap cs = null;

        int width;

        if (c.getWidth() > s.getWidth()) {
            width = c.getWidth() + s.getWidth();
        } else {
            width = s.getWidth() + s.getWidth();
        }
        int w=width+8;
        int h=Math.max(c.getHeight(),s.getHeight());
        // ARGB_8888 keeps the alpha channel, so unpainted areas stay transparent.
        cs = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas comboImage = new Canvas(cs);

        comboImage.drawBitmap(c, 0f, 0f, null);
        // s starts exactly where c ends horizontally, and both are top-aligned at y = 0.
        comboImage.drawBitmap(s, c.getWidth(), 0f, null);
        // Recycling after drawing is needed because the canvas has already copied the pixels;
        // recycling earlier would draw nothing.
        s.recycle();
        c.recycle();
        return cs;
    }

    /**
     * One-time migration that gives cards with an empty deck_id a fresh id. Cards with a missing
     * or empty deck_title are titled "SAVED".
     */
    void fix4EmptyDECK_ID()
    {
        // The flag defaults to true and is cleared before the observer runs. The migration is
        // therefore tried once per install, even if the observer never delivers data.
        if(perf.getBoolean("fix4EmptyDECK_ID_EN",true)) {
            editor.putBoolean("fix4EmptyDECK_ID_EN",false);
            editor.apply();
            // The deck list arrives asynchronously, so the repair runs in the first onChanged
            // callback, not here.
            LiveData<List<CardC>> liveDecks = mBingoViewModel.getAllDecks();
            liveDecks.observe(this, new Observer<List<CardC>>() {
                @Override
                public void onChanged(List<CardC> decks_l) {
                    Log.d("PlayActivity", "fix4EmptyDECK_ID onChanged: Doing EMPTY_ACTIVE_ID_FIX");
                    // The id is generated once per callback, so every card with an empty deck_id
                    // joins the same new deck. For example, three orphaned cards all receive one
                    // id: eight UUID characters followed by "C".
                    String deck_id=UUID.randomUUID().toString().substring(0,8)+"C";
                    for(int i=0;i<decks_l.size();i++)
                    {
                        // String.matches("") is a full regex match, so it is true only for an
                        // empty string. A null deck_id would throw NullPointerException here.
                        if(decks_l.get(i).deck_id.matches(""))
                        {
                            Log.d("PlayActivity", "*** fix4EmptyDECK_ID onChanged: Doing EMPTY_ACTIVE_ID_FIX");
                            // The null check comes first because calling matches on a null title
                            // would throw.
                            if(decks_l.get(i).deck_title==null||decks_l.get(i).deck_title.matches(""))
                                decks_l.get(i).deck_title="SAVED";
                            decks_l.get(i).deck_id  = deck_id;
                            mBingoViewModel.update(decks_l.get(i));
                        }
                    }
                    if(mCardHistoryAdapter!=null) {
                        Log.d("PlayActivity", "fix4EmptyDECK_ID onChanged:  mCardHistoryAdapter!=null");
                        findAndUpdateAllDecksInList(decks_l);
                    }
                    // The observer removes itself after the first delivery, so the updates it just
                    // issued do not trigger the repair again.
                    liveDecks.removeObserver(this);
                }
            });
        }
    }

    /**
     * Collects the names of active patterns, joins them with ", " into activePatternsTV in light
     * orange, or shows the no_active_pattern string in light red when none are active.
     */
    void updateActivePatternDisplay()
    {
        // The map serves as a set, so an active pattern name that appears twice is shown once.
        // HashMap key order is unspecified, so the displayed order may differ from patterns_list.
        HashMap active_patterns_hm = new HashMap<String,Boolean>();
        for(int i=0;i< patterns_list.size();i++)
        {
            if(((PatternC)patterns_list.get(i)).isActive ==true)
            {
                active_patterns_hm.put(((PatternC)patterns_list.get(i)).patternName,true);
            }
        }
        String tmp="";
        activePatternsTV.setText("");
        if(active_patterns_hm.size()!=0)
        {
            for ( Object key : active_patterns_hm.keySet() )
            {
                // The separator is added only once tmp is non-empty. For example, keys A, B and C
                // give "A", then "A, B", then "A, B, C".
                tmp=tmp +(tmp.matches("")?"":", ")+(String)key;
            }
            if(!tmp.matches(""))
                activePatternsTV.setText(tmp);

            activePatternsTV.setTextColor(ContextCompat.getColor(this, R.color.light_orange));
        }
        else {
            // Both the text and the color are reset in each branch, so a previous orange state
            // never carries over.
            activePatternsTV.setText(R.string.no_active_pattern);
            activePatternsTV.setTextColor(ContextCompat.getColor(this, R.color.light_red));
        }
    }



/*
* Handle Deep Link (Dynamic Link)
* */

    void recieveDynamicLink(){

        // Resolves the launch intent into a dynamic link. A successful result may still be null
        // when the app was not opened from such a link.
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(getIntent())
                .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        Log.d("PlayActivity", "onSuccess: WWWW");
                        // Null link data, a null link or a null query each end the handler
                        // quietly.
                        if (pendingDynamicLinkData != null) {
                            Uri deepLink = pendingDynamicLinkData.getLink();
                            if (deepLink == null)
                                return;

                            Log.d("PlayActivity", "onSuccess: deepLink.getQuery()="+deepLink.getQuery());
                            String query =deepLink.getQuery();
                            if (query == null)
                                return;
                            // Every "dyn=" occurrence is removed, not just a leading one, before
                            // the rest is split on underscores.
                            query=query.replace("dyn=","");
                            // For example, the query dyn=abc_MyDeck_Card1 becomes ["abc",
                            // "MyDeck", "Card1"]. Index 0 is the cloud key, 1 is the deck title
                            // and 2 is the card title.
                            String [] cardsCloud_param=query.split("_");
                            // Three parts are needed because indexes 0 to 2 are read below and in
                            // getDeckFromCloud. Any extra parts are ignored.
                            if (cardsCloud_param.length < 3)
                            {
                                Log.w("PlayActivity", "getDynamicLink: unexpected query format");
                                return;
                            }


                            // Starts the asynchronous cloud fetch. The direct extraction below
                            // then runs at once with index 0 as the card data and the default
                            // colors, so extraction can happen twice for one link.
                            getDeckFromCloud(cardsCloud_param);
                            String deck_title=cardsCloud_param[1];
                            String card_title=cardsCloud_param[2];
                            // Default mark, unmark and background colors. getDeckFromCloud starts
                            // with the same values and keeps them unless the database supplies its
                            // own.
                            int markColor_int = 0x99C9C200;
                            int unMarkColor_int = 0xFF2E2E2E;
                            int bgColor_int = 0xFF1E1E1E;
                            ExtractDeckFromCompression(cardsCloud_param[0], deck_title, card_title, markColor_int,unMarkColor_int,bgColor_int);
                        }

                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        Log.w("PlayActivity", "getDynamicLink:onFailure", e);
                    }
                });
    }

    /**
     * Reads deck metadata at decks/p0/p1/p2, downloads cards.txt from the matching Storage path,
     * and passes the cards and colors to ExtractDeckFromCompression. params with fewer than three
     * elements name no deck and are ignored.
     */
    void getDeckFromCloud(String[] cardsCloud_param)
    {
        if (cardsCloud_param.length < 3)
        {
            Log.w("PlayActivity", "getDeckFromCloud: unexpected query format");
            return;
        }
        // The three link parts become nested child keys, so a part containing characters Firebase
        // forbids in keys makes child() throw.
        DatabaseReference myRef = FirebaseDatabase.getInstance().getReference().child("decks").child(cardsCloud_param[0]).child(cardsCloud_param[1]).child(cardsCloud_param[2]);
        Log.d("PlayActivity", "getDeckFromCloud: "+myRef);
        // addValueEventListener stays attached and is never removed here. Each later change at
        // this path repeats the download and the extraction.
        myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Log.d("PlayActivity", "getPAtternsFromDB onDataChange: ");
                File localFile =null;
                // A one-element array lets the inner success listener assign the result, since
                // captured locals must be effectively final.
                final String[] cards_s = {null};
                Boolean compressEn=false;
                String cards_compressed=null;
                String deck_title=null;
                String card_title=null;
                int markColor=0x99C9C200;
                int unMarkColor=0xFF2E2E2E;
                int bgColor=0xFF1E1E1E;
                // Each child's key chooses which field to fill. Keys that match none of the names
                // are ignored, and missing keys leave the defaults above.
                for (DataSnapshot postSnapshot : snapshot.getChildren())
                {
                    Log.d("PlayActivity", "key= "+postSnapshot+" val="+postSnapshot.getValue());
                    // matches is a whole-string regex test, so these plain keys must match
                    // exactly.
                    if(postSnapshot.getKey().matches("cards"))
                        cards_compressed=postSnapshot.getValue().toString();
                    if(postSnapshot.getKey().matches("deck_title"))
                        deck_title=postSnapshot.getValue().toString();
                    if(postSnapshot.getKey().matches("card_title"))
                        card_title=postSnapshot.getValue().toString();
                    // Color values must be decimal integer strings. Anything else makes
                    // Integer.valueOf throw NumberFormatException inside this callback.
                    if(postSnapshot.getKey().matches("markColor"))
                        markColor=Integer.valueOf(postSnapshot.getValue().toString());
                    if(postSnapshot.getKey().matches("unMarkColor"))
                        unMarkColor=Integer.valueOf(postSnapshot.getValue().toString());
                    if(postSnapshot.getKey().matches("bgColor"))
                        bgColor=Integer.valueOf(postSnapshot.getValue().toString());
                    // Boolean.valueOf gives true only for "true" in any letter case. Any other
                    // value, or a missing key, keeps compression off.
                    if(postSnapshot.getKey().matches("compressEn"))
                        compressEn=Boolean.valueOf(postSnapshot.getValue().toString());
                }
                // Storage mirrors the database path and adds the file name cards.txt.
                StorageReference riversRef = mStorageRef.child("decks").child(cardsCloud_param[0]).child(cardsCloud_param[1]).child(cardsCloud_param[2]).child("cards.txt");
                try {
                    localFile = File.createTempFile("cards", "txt");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // These copies exist only because the anonymous download listener can capture only
                // effectively final variables.
                File finalLocalFile = localFile;
                Boolean finalCompressEn = compressEn;
                String finalCards_compressed = cards_compressed;
                String finalDeck_title = deck_title;
                String finalCard_title = card_title;
                int finalMarkColor = markColor;
                int finalUnMarkColor = unMarkColor;
                int finalBgColor = bgColor;
                riversRef.getFile(localFile)
                        .addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                            @Override
                            public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                                Log.d("PlayActivity", "onSuccess: "+ finalLocalFile.getTotalSpace());
                                // Each line is re-joined with '\n', so the text always ends with a
                                // newline. A read error leaves whatever was gathered before it.
                                StringBuilder cards_sb= new StringBuilder();
                                try {
                                    BufferedReader inStream  = new BufferedReader(new FileReader(finalLocalFile));
                                    String line;
                                    while ((line = inStream.readLine()) != null)
                                    {
                                        cards_sb.append(line).append('\n');
                                    }
                                    inStream.close();
                                }catch (IOException ex)
                                {
                                }
                                Log.d("PlayActivity", "onSuccess: "+cards_sb);
                                // When compression is on, the downloaded file is Base64-decoded
                                // and passed to decompress, and the database "cards" value is
                                // ignored. When it is off, the downloaded file is ignored and the
                                // database "cards" value is used.
                                if(finalCompressEn ==true) {
                                    try {
                                        byte[] decoded = Base64.decode(cards_sb.toString().getBytes(), Base64.DEFAULT);
                                        cards_s[0] = decompress(decoded);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }else
                                    cards_s[0] =finalCards_compressed;
                                // If decoding or decompression threw, cards_s[0] is still null
                                // when handed over. Titles may also be null when their keys were
                                // absent.
                                ExtractDeckFromCompression(cards_s[0], finalDeck_title, finalCard_title, finalMarkColor,finalUnMarkColor,finalBgColor);
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception exception) {
                                Log.d("PlayActivity", "onFailure: "+exception.getMessage());
                            }
                        });
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // Only the error code is printed, and no extraction happens.
                System.out.println("The read failed: " + error.getCode());
            }

        });

    }


    // get bitmap from view
    public Bitmap getBitmapFromView(View view) {
        //Define a bitmap 16 pixels wider and taller than the view
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth()+16,view.getHeight()+16, Bitmap.Config.ARGB_8888);
        //Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        //Get the view's background
        Drawable bgDrawable =view.getBackground();
        // The view is drawn from the top-left corner, so the 16 extra pixels form a band along the
        // right and bottom edges. That band is painted only by the white fill, or by the
        // background if its bounds reach that far.
        if (bgDrawable!=null)
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        else
            //does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE);
        // draw the view on the canvas
        view.draw(canvas);
        //return the bitmap
        return returnedBitmap;
    }

    /**
     * Overrides a base-class hook. It must run before requestLoadAdsBanner, addPremiumCard or
     * applyRemoteConfig use mFirebaseRemoteConfig, or they hit a null field.
     */
    @Override
    void setRemoteConfig()
    {
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        // With a minimum interval of 3600 seconds, fetches within an hour of the last one reuse
        // cached values instead of contacting the server.
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // Completion is asynchronous. Until activation, getBoolean returns previously activated or
        // default values.
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull Task<Boolean> task) {
                        // A failed fetch is ignored, and the last activated values stay in use.
                        if (task.isSuccessful()) {
                            Log.d("PlayActivity", " mFirebaseRemoteConfig.fetchAndActivate onComplete");
                            boolean updated = task.getResult();
                            Log.d("PlayActivity", "222setAdview: BANNER_ADS_EN="+mFirebaseRemoteConfig.getBoolean("BANNER_ADS_EN"));
                            Log.d("PlayActivity", "Config params updated: " + updated);
                        }
                    }
                });
    }

    /**
     * Starts the Mobile Ads SDK. Once it is ready, it creates the banner view, loads it after the
     * first layout, and prepares the rewarded and interstitial ads.
     */
    void setAdview()
    {
        Log.d("PlayActivity", "onCreate:setAdview ");
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus)
            {
                Log.d("PlayActivity", "onInitializationComplete: initializationStatus="+initializationStatus.toString());
                adView = new AdView(PlayActivity.this);
                adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                // The id is chosen from the emulator check. The literal strings are passed as they
                // stand.
                if (isRunningOnEmulator())
                    adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
                else
                    adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
                adViewLL.addView(adView);
                adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                // The banner is deferred until a layout pass because getAdSize reads adViewLL's
                // width, which is zero before layout.
                adViewLL.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
                {
                    @Override
                    public void onGlobalLayout() {
                        // Load the banner only on the first layout pass.
                        if (!initialLayoutComplete)
                        {
                            // The flag is set before the load call, so a layout pass caused by the
                            // banner itself cannot load it again.
                            initialLayoutComplete = true;
                            requestLoadAdsBanner();
                        }
                    }
                });
                // These base-class loaders run right after SDK initialization, whatever the banner
                // flag or premium state.
                createAndLoadRewardedAd();
                createAndLoadInterstitialAd();
            }
        });
    }

    /**
     * Loads an adaptive banner into adViewLL when the remote flag allows it and no premium
     * purchase is recorded. Otherwise it collapses the container with GONE.
     */
    void requestLoadAdsBanner()
    {
        boolean BANNER_ADS_EN = mFirebaseRemoteConfig.getBoolean("BANNER_ADS_EN");
        Log.d("PlayActivity", "setAdview: BANNER_ADS_EN="+BANNER_ADS_EN);
        // Both conditions must hold, so buying premium hides the banner on the next call even when
        // the remote flag is on.
        if(BANNER_ADS_EN&&!boughtPremuim) {
            // A fresh AdView is built only if none exists. Clearing the container first keeps it
            // from holding two banners.
            if(adView == null)
            {
                adViewLL.removeAllViews();
                adView = new AdView(PlayActivity.this);
                if (isRunningOnEmulator())
                    adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
                else
                    adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
                adViewLL.addView(adView);
            }
            // The size is set right before loading because an AdView needs its size before its
            // first loadAd call.
            AdSize adSize = getAdSize();
            adView.setAdSize(adSize);
            AdRequest adRequest2 = new AdRequest.Builder().build();
            adView.loadAd(adRequest2);
            adViewLL.setVisibility(View.VISIBLE);

        }else //HIDE
            adViewLL.setVisibility(View.GONE);
    }

    /**
     * Returns an anchored adaptive banner size on API 30 and later, otherwise the fixed standard
     * banner size.
     */
    private AdSize getAdSize() {
        // WindowMetrics requires API 30, so older devices skip straight to AdSize.BANNER.
        if (android.os.Build.VERSION.SDK_INT >= 30) {
            final WindowMetrics currentWindowMetrics = getWindowManager().getCurrentWindowMetrics();
            Rect outMetrics = currentWindowMetrics.getBounds();
            // The container's laid-out width is preferred. The window width is used only while
            // that is still zero.
            float adWidthPixels = (float) adViewLL.getWidth();

            // If the ad hasn't been laid out, default to the full window width.
            if (adWidthPixels == 0) {
                adWidthPixels = (float) outMetrics.width();
            }
            float density = getResources().getDisplayMetrics().density;
            // The adaptive API takes width in dp. For example, 1080 px at density 2.75 gives 392
            // dp after truncation.
            int adWidth = (int) (adWidthPixels/density);
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        }
        return AdSize.BANNER;
    }

    /**
     * Hides the caller tab in the bottom navigation and the dealer entry in the drawer when the
     * remote flag is false.
     */
    void applyRemoteConfig()
    {
        // Nothing happens until setRemoteConfig has created the instance.
        if(mFirebaseRemoteConfig!=null)
        {
            // This only ever hides the items and never makes them visible again, so a later true
            // value takes effect only once the menus are rebuilt.
            if(mFirebaseRemoteConfig.getBoolean("SHOW_CALLER_TAB_EN")==false)
            {
                Log.d("PlayActivity", "applyRemoteConfig: HIDE CALLER");
                navigation.getMenu().findItem(R.id.navigation_bingo_caller).setVisible(false);
                NavigationView navigationView = findViewById(R.id.nav_view);
                navigationView.getMenu().findItem(R.id.dealer).setVisible(false);
            }
        }
    }


    void setBingoNumberShourtcut() {

        BingoBCV.setOnClickListener(v -> {
            // Gives visual feedback on every tap, whether the tap selects or deselects: an 800 ms
            // pulse.
            YoYo.with(Techniques.Pulse)
                    .duration(800)
                    .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                    .playOn(v);
            if (BingoShortcutLL.getTag() != null) {
                String letter = BingoShortcutLL.getTag().toString();
                // matches takes a regex, but a single plain letter matches only that exact whole
                // string, so this acts as an equality test.
                if (!letter.matches("B")) {
                    Log.d("PlayActivity", "onClick: letter=" + letter);
                    BingoShortcutLL.setTag(null);
                }
            }
            // Reached with a null tag either when nothing was selected or when another letter was
            // just cleared above; a non-null tag here means the same card was tapped twice.
            if (BingoShortcutLL.getTag() == null) {
                BingoShortcutLL.setTag("B");
                ((CardView) v).setCardBackgroundColor(ContextCompat.getColor(this, R.color.black));
                BingoICV.setCardBackgroundColor(ContextCompat.getColor(this, R.color.dialog_gray));
                BingoNCV.setCardBackgroundColor(ContextCompat.getColor(this, R.color.dialog_gray));
                BingoGCV.setCardBackgroundColor(ContextCompat.getColor(this, R.color.dialog_gray));
                BingoOCV.setCardBackgroundColor(ContextCompat.getColor(this, R.color.dialog_gray));
                B_bingoNumberListCV.setVisibility(View.VISIBLE);
                I_bingoNumberListCV.setVisibility(View.GONE);
                N_bingoNumberListCV.setVisibility(View.GONE);
                G_bingoNumberListCV.setVisibility(View.GONE);
                O_bingoNumberListCV.setVisibility(View.GONE);
            } else {
                BingoShortcutLL.setTag(null);
                ((CardView) v).setCardBackgroundColor(ContextCompat.getColor(this, R.color.dialog_gray));
                // Only the tapped card is greyed here because the other four were already grey
                // while this one was selected.
                reset_bingo_avaible_calls();
            }
        });

        BingoICV.setOnClickListener(v -> {
            YoYo.with(Techniques.Pulse)
                    .duration(800)
                    .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                    .playOn(v);

            if (BingoShortcutLL.getTag() != null) {
                String letter = BingoShortcutLL.getTag().toString();
                Log.d("PlayActivity", "onClick: letter=" + letter);
                if (!letter.matches("I")) {
                    BingoShortcutLL.setTag(null);
                }
            }
            if (BingoShortcutLL.getTag() == null) {
                BingoShortcutLL.setTag("I");
                ((CardView) v).setCardBackgroundColor(ContextCompat.getColor(this, R.color.black));
                BingoBCV.setCardBackgroundColor(ContextCompat.getColor(this, R.color.dialog_gray));
                BingoNCV.setCardBackgroundColor(ContextCompat.getColor(this, R.color.dialog_gray));
                BingoGCV.setCardBackgroundColor(ContextCompat.getColor(this, R.color.dialog_gray));
                BingoOCV.setCardBackgroundColor(ContextCompat.getColor(this, R.color.dialog_gray));
                B_bingoNumberListCV.setVisibility(View.GONE);
                I_bingoNumberListCV.setVisibility(View.VISIBLE);
                N_bingoNumberListCV.setVisibility(View.GONE);
                G_bingoNumberListCV.setVisibility(View.GONE);
                O_bingoNumberListCV.setVisibility(View.GONE);
            } else {
                BingoShortcutLL.setTag(null);
                ((CardView) v).setCardBackgroundColor(ContextCompat.getColor(this, R.color.dialog_gray));
                reset_bingo_avaible_calls();
            }


        });
        // Same toggle pattern, for the N card and list.
        BingoNCV.setOnClickListener(v -> {
            YoYo.with(Techniques.Pulse)
                    .duration(800)
                    .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                    .playOn(v);

            if (BingoShortcutLL.getTag() != null) {
                String letter = BingoShortcutLL.getTag().toString();
                if (!letter.matches("N")) {
                    BingoShortcutLL.setTag(null);
                }
            }
            if (BingoShortcutLL.getTag() == null) {
                BingoShortcutLL.setTag("N");
                ((CardView) v).setCardBackgroundColor(ContextCompat.getColor(this, R.color.black));
                BingoBCV.setCardBackgroundColor(ContextCompat.getColor(this, R.color.dialog_gray));
                BingoICV.setCardBackgroundColor(ContextCompat.getColor(this, R.color.dialog_gray));
                BingoGCV.setCardBackgroundColor(ContextCompat.getColor(this, R.color.dialog_gray));
                BingoOCV.setCardBackgroundColor(ContextCompat.getColor(this, R.color.dialog_gray));
                B_bingoNumberListCV.setVisibility(View.GONE);
                I_bingoNumberListCV.setVisibility(View.GONE);
                N_bingoNumberListCV.setVisibility(View.VISIBLE);
                G_bingoNumberListCV.setVisibility(View.GONE);
                O_bingoNumberListCV.setVisibility(View.GONE);
            } else {
                BingoShortcutLL.setTag(null);
                ((CardView) v).setCardBackgroundColor(ContextCompat.getColor(this, R.color.dialog_gray));
                reset_bingo_avaible_calls();
            }
        });
        // Same toggle pattern, for the G card and list.
        BingoGCV.setOnClickListener(v -> {
            YoYo.with(Techniques.Pulse)
                    .duration(800)
                    .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                    .playOn(v);

            if (BingoShortcutLL.getTag() != null) {
                String letter = BingoShortcutLL.getTag().toString();
                if (!letter.matches("G")) {
                    BingoShortcutLL.setTag(null);
                }
            }
            if (BingoShortcutLL.getTag() == null) {
                BingoShortcutLL.setTag("G");
                ((CardView) v).setCardBackgroundColor(ContextCompat.getColor(this, R.color.black));
                BingoBCV.setCardBackgroundColor(ContextCompat.getColor(this, R.color.dialog_gray));
                BingoICV.setCardBackgroundColor(ContextCompat.getColor(this, R.color.dialog_gray));
                BingoNCV.setCardBackgroundColor(ContextCompat.getColor(this, R.color.dialog_gray));
                BingoOCV.setCardBackgroundColor(ContextCompat.getColor(this, R.color.dialog_gray));
                B_bingoNumberListCV.setVisibility(View.GONE);
                I_bingoNumberListCV.setVisibility(View.GONE);
                N_bingoNumberListCV.setVisibility(View.GONE);
                G_bingoNumberListCV.setVisibility(View.VISIBLE);
                O_bingoNumberListCV.setVisibility(View.GONE);
            } else {
                BingoShortcutLL.setTag(null);
                ((CardView) v).setCardBackgroundColor(ContextCompat.getColor(this, R.color.dialog_gray));
                reset_bingo_avaible_calls();
            }

        });
        // Same toggle written as an anonymous class, so the context for colours must be
        // PlayActivity.this instead of this.
        BingoOCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YoYo.with(Techniques.Pulse)
                        .duration(800)
                        .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                        .playOn(v);
                if (BingoShortcutLL.getTag() != null) {
                    String letter = BingoShortcutLL.getTag().toString();
                    if (!letter.matches("O")) {
                        BingoShortcutLL.setTag(null);
                    }
                }
                if (BingoShortcutLL.getTag() == null) {
                    // Selecting O greys the other four cards and leaves only the O list visible.
                    BingoShortcutLL.setTag("O");
                    ((CardView) v).setCardBackgroundColor(ContextCompat.getColor(PlayActivity.this, R.color.black));
                    BingoBCV.setCardBackgroundColor(ContextCompat.getColor(PlayActivity.this, R.color.dialog_gray));
                    BingoICV.setCardBackgroundColor(ContextCompat.getColor(PlayActivity.this, R.color.dialog_gray));
                    BingoNCV.setCardBackgroundColor(ContextCompat.getColor(PlayActivity.this, R.color.dialog_gray));
                    BingoGCV.setCardBackgroundColor(ContextCompat.getColor(PlayActivity.this, R.color.dialog_gray));
                    B_bingoNumberListCV.setVisibility(View.GONE);
                    I_bingoNumberListCV.setVisibility(View.GONE);
                    N_bingoNumberListCV.setVisibility(View.GONE);
                    G_bingoNumberListCV.setVisibility(View.GONE);
                    O_bingoNumberListCV.setVisibility(View.VISIBLE);
                } else {
                    BingoShortcutLL.setTag(null);
                    ((CardView) v).setCardBackgroundColor(ContextCompat.getColor(PlayActivity.this, R.color.dialog_gray));
                    reset_bingo_avaible_calls();

                }
            }
        });


    }


    /**
     * Needs the bound toolbar, because the toggle draws its drawer icon there; the drawer's item
     * selections are delivered to this activity as the NavigationView listener.
     */
    void startDrawer() {


        final DrawerLayout drawer = findViewById(R.id.drawer_layout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Aligns the toggle icon with the drawer's current open or closed state, for example when
        // the activity is recreated with the drawer open.
        toggle.syncState();
        // Colours the drawer arrow icon white.
        toggle.getDrawerArrowDrawable().setColor(ContextCompat.getColor(this, R.color.white));

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

    }

    /**
     * tryAcquire does not block; a call made while confetti is still running returns without doing
     * anything, so repeated triggers do not stack animations.
     */
    void playConffeti() {
        if (lock_confeti.tryAcquire()) {
            // Pieces are drawn in yellow, cyan and magenta.
            int[] confettiColors = {Color.YELLOW, Color.CYAN, Color.MAGENTA};

            // Rain confetti over the bingo container
            CommonConfetti.rainingConfetti(bingoContainerCL, confettiColors)
                    .stream(5000L)
                    // Listener releases the lock once the animation is complete
                    .setConfettiAnimationListener(new ConfettiManager.ConfettiAnimationListener() {


                        @Override
                        public void onAnimationStart(ConfettiManager confettiManager) {
                            // Is called when the animation starts
                        }

                        @Override
                        public void onConfettoEnter(Confetto confetto) {
                            // Is called when a piece of confetti enters the start view specified
                        }

                        @Override
                        public void onConfettoExit(Confetto confetto) {
                            // Is called when a piece of confetti is about to be recycled
                            // and is thus about to leave the end view specified
                        }

                        // Returning the permit here, and not when streaming starts, keeps the lock
                        // held for the full animation, so the next call can start fresh confetti.
                        @Override
                        public void onAnimationEnd(ConfettiManager confettiManager) {
                            // Is called when the animation ends
                            lock_confeti.release();

                        }
                    });
        }

    }



    /**
     * For a signed-in premium user, registers this device once per install under
     * premium_grouped_users_V1/{uid}/devices/{ANDROID_ID} and bumps the user's device count when
     * the document is new. The preference flag stops the Firestore round trip on later starts.
     * Users with no sign-in are skipped entirely, and for non-premium users the flag is cleared.
     */
    public void checkDeviceAndUpdateCounter() {
        if (mAuth == null) {
            mAuth = FirebaseAuth.getInstance();

        }
        Log.d("PlayActivity", "checkDeviceAndUpdateCounter mAuth != null");
        FirebaseUser currentUser = mAuth.getCurrentUser();
        if (currentUser != null) {
            Log.d("PlayActivity", "checkDeviceAndUpdateCounter currentUser != null");

            boolean boughtPremuim = SecureStorage.retrieveIsPremium(PlayActivity.this);
            if (boughtPremuim) {
                Log.d("PlayActivity", "checkDeviceAndUpdateCounter boughtPremuim");

                // ANDROID_ID serves as the device document id, so the same install maps to the
                // same document across runs.
                String devieId = Settings.Secure.getString(PlayActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID);
                String userId = currentUser.getUid();
                // The flag defaults to false here, so a premium user with no stored flag goes on
                // to the Firestore check.
                boolean checkDevice = perf.getBoolean("rZ7dwf3rged   1", false);
                if (!checkDevice) {

                    DocumentReference deviceRef = FirebaseFirestore.getInstance()
                            .collection("premium_grouped_users_V1")
                            .document(userId)
                            .collection("devices")
                            .document(devieId);

                    // This separate read only adds logging on failure; the decision logic is on
                    // the read below.
                    deviceRef.get().addOnFailureListener(e -> Log.d("PlayActivity", "premium_grouped_users_V1  deviceRef.get().getException()" + e.getMessage()));


                    deviceRef.get().addOnCompleteListener(task -> {
                        // If the read fails, nothing is stored and the flag stays false, so the
                        // check runs again on the next start.
                        if (task.isSuccessful()) {

                            DocumentSnapshot document = task.getResult();
                            // An existing document writes nothing and also leaves the flag unset,
                            // so this read repeats on later starts until a new device document is
                            // created.
                            if (document.exists()) {
                                Log.d("PlayActivity", "premium_grouped_users_V1  The device already");
                            } else {
                                Map<String, Object> deviceData = new HashMap<>();
                                deviceData.put("timestamp", System.currentTimeMillis());
                                Log.d("PlayActivity", "premium_grouped_users_V1  The adding device !!");

                                deviceRef.set(deviceData)
                                        .addOnSuccessListener(aVoid -> {
                                            // The count is only raised after the device document
                                            // write succeeds, so a failed write never adds to it.
                                            incrementOrInitializeDeviceCount(userId, true);

                                        })
                                        .addOnFailureListener(e -> System.out.println("Failed to set device: " + e.getMessage()));


                                // The flag is stored as soon as the write is started, independent
                                // of whether the write later succeeds.
                                SharedPreferences.Editor editor = perf.edit();
                                editor.putBoolean("rZ7dwf3rged   1", true);
                                editor.apply();


                            }
                        }

                    });


                }


            } else {
                // A non-premium user gets the flag forced to false; the default of true makes a
                // missing key also get written as false. If the user later becomes premium, the
                // device check runs again.
                boolean checkDevice = perf.getBoolean("rZ7dwf3rged   1", true);
                if (checkDevice) {
                    SharedPreferences.Editor editor = perf.edit();
                    editor.putBoolean("rZ7dwf3rged   1", false);
                    editor.apply();
                }
            }
        }

    }

    /**
     * Reads the user document, then changes device_count: an existing count is changed by +1 or -1
     * with a server-side FieldValue.increment, and a missing count is created as 1. When the read
     * count is 5 or more, a bad_user_V1 document is written with the count as read when
     * incrementing, or one less when decrementing. Example: a read of 5 with increment true stores
     * 6 in the user document and 5 in bad_user_V1.
     */
    private void incrementOrInitializeDeviceCount(String userId, Boolean increment) {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        DocumentReference userRef = db.collection("premium_grouped_users_V1").document(userId);

        userRef.get().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                DocumentSnapshot document = task.getResult();
                // getLong returns null when the document or the field is absent, and that null
                // picks the initialize path below.
                Long count = document.getLong("device_count");

                if (count != null) {

                    // count present: adjust it
                    userRef.update("device_count", FieldValue.increment(increment ? 1 : -1));


                }
                if (count == null) {

                    // count missing: initialize it
                    Map<String, Object> data = new HashMap<>();
                    data.put("device_count", 1);
                    // The merge leaves any other fields already on the user document in place.
                    userRef.set(data, SetOptions.merge());

                } else {

                    // The check uses the value read before the increment was applied, not the
                    // updated server value.
                    if (count >= 5) {
                        // too many devices: record the user as bad
                        FirebaseFirestore.getInstance().collection("bad_user_V1").document(userId).set(Map.of("device_count", increment ? count : count - 1));
                    }
                }

            }

        });

    }



    /**
     * Runs the start steps in order: redraw the card list, run the premium device check, update
     * the UI for the current user, then show messages. Returning to a screen whose bottom tab is
     * navigation_bingo_caller switches it to navigation_numbers. Remote config and the review
     * preload come last.
     */
    @Override
    public void onStart() {
        super.onStart();


        // Check if user is signed in (non-null) and update UI accordingly.
        FirebaseUser currentUser = mAuth.getCurrentUser();

        if (mCardListAdapter != null) {
            mCardListAdapter.notifyDataSetChanged();
        }
        checkDeviceAndUpdateCounter();
        updateUI(currentUser);
        userMsg();
        // Only the caller tab is redirected; any other selected tab is kept as it was.
        if (navigation.getSelectedItemId() == R.id.navigation_bingo_caller) {
            navigation.setSelectedItemId(R.id.navigation_numbers);
        }

        applyRemoteConfig();

        preLoadAppReview();

    }

    /**
     * Logs the back press before the default handling, which may finish the activity.
     */
    @Override
    public void onBackPressed() {
        addLog2FireBase("", "onBackPressed ");
        super.onBackPressed();
    }

    /**
     * Without setIntent, later getIntent calls would still return the intent that first launched
     * this instance and not the newest one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }


    /**
     * getAndSet returns the old value, so the first call sees false, sets true and goes on to
     * setAdview; every later call returns early.
     */
    void initializeMobileAdsSdk() {
        Log.d("PlayActivity", "initializeMobileAdsSdk ...");

        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            Log.d("PlayActivity", "initializeMobileAdsSdk exit");
            return;
        }


        setAdview();


    }

    /**
     * Marks the listed test devices, then asks the User Messaging Platform for fresh consent
     * status and loads the form. OBTAINED or NOT_REQUIRED starts ads at once, while REQUIRED shows
     * the form and starts ads only if the status is OBTAINED after dismissal. A failed form load
     * or failed status update still starts ads. Any other status, or dismissing the form without
     * consent, leaves ads off.
     */
    void checkAdsConsent() {


        RequestConfiguration configuration =
                new RequestConfiguration.Builder()
                        .setTestDeviceIds(Arrays.asList("49C721F121979E718CC78466F78C6889", "A08AD033748938A929039435B53BDDB3"
                                , "C38D9EB61AA11C7F11296F1EB700ECAD"))
                        .build();
        // Set before any consent or ad work starts, so every later ad request uses this
        // configuration.
        MobileAds.setRequestConfiguration(configuration);


        // Declares the user as not under the age of consent for this request.
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                () -> UserMessagingPlatform.loadConsentForm(this, consentForm -> {

                            // Runs only after the consent status update succeeded, so
                            // getConsentStatus reflects the refreshed value.
                            Log.d("PlayActivity", "2consentInformation.getConsentStatus()=" + consentInformation.getConsentStatus());
                            if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED || consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
                                Log.d("PlayActivity", "22consentInformation.getConsentStatus()=" + consentInformation.getConsentStatus());

                                initializeMobileAdsSdk();
                            } else if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                                consentForm.show(PlayActivity.this,
                                        new ConsentForm.OnConsentFormDismissedListener() {
                                            @Override
                                            public void onConsentFormDismissed(FormError formError) {

                                                Log.d("PlayActivity", "1consentInformation.getConsentStatus()=" + consentInformation.getConsentStatus());
                                                // The form can be dismissed without consent; ads
                                                // start only when the status has become OBTAINED.
                                                if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                                                    Log.d("PlayActivity", "11consentInformation.getConsentStatus() = OBTAINED");

                                                    initializeMobileAdsSdk();
                                                }

                                            }

                                        }
                                );
                            }

                        },
                        formError -> {
                            // The error is logged only when it is present, but ads are started
                            // either way.
                            if (formError != null) {

                                Log.d("PlayActivity", "consentInformation err =" + formError.getErrorCode() + " " + formError.getMessage());
                                Log.w("PlayActivity", String.format("%s: %s",
                                        formError.getErrorCode(), formError.getMessage()));
                            }

                            initializeMobileAdsSdk();
                        }
                ),
                formError -> {
                    // Handle the error.


                    Log.d("PlayActivity", "consentInformation OnConsentInfoUpdateFailureListener err =" + formError.getErrorCode() + " " + formError.getMessage());
                    Log.w("PlayActivity", String.format("%s: %s",
                            formError.getErrorCode(), formError.getMessage()));

                    // A failed status update still starts ads, so ads are never held back by a
                    // network or platform error.
                    initializeMobileAdsSdk();
                }
        );


    }


    /**
     * Picks the grid column count from orientation and ball type: portrait gives 2 for BALLS_75
     * and 1 for any other type, and landscape doubles these to 4 and 2. Example: a stored
     * GAME_TYPE of BALLS_75 on a landscape screen returns 4.
     */
    int getNumberOfColumns(){
        int mColumns;
        int orientation = getResources().getConfiguration().orientation;
        // With no stored GAME_TYPE, the default comes from getDefaultGameTypeByCountry.
        String game_type = perf.getString("GAME_TYPE", getDefaultGameTypeByCountry());
        // valueOf throws IllegalArgumentException unless the stored string is exactly one of the
        // BingoBalls constant names.
        BingoC.BingoBalls ball_type = BingoC.BingoBalls.valueOf(game_type);

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            //portrait
            mColumns = ball_type == BingoC.BingoBalls.BALLS_75 ? 2 : 1;
        } else {
            //landscape
            mColumns = ball_type == BingoC.BingoBalls.BALLS_75 ? 4 : 2;
        }
        // Always 1, 2 or 4, and never 0, so callers can use it directly as a grid span.
        return  mColumns;
    }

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
        mAnalyticViewModel.getTodayAnalytic().observe(this, analyticCS -> ensureTodayAnalytic((List) analyticCS));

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
        mBingoViewModel.getAllBingos().observe(PlayActivity.this, allCards -> refreshCardsFromDb((List) allCards));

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
                ActivityResultContracts.StartActivityForResult(), result -> { });
        leaderboardtUiLauncher = this.registerForActivityResult(new
                ActivityResultContracts.StartActivityForResult(), result -> { });
        signInLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> handleGoogleSignInResult(result));

        detector90BallsLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> handleScanResult(result));

        detectorLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> handleScanResult(result));

        // Runs last, after every launcher is registered.
        setFixDefaultAppForLink();


    }

    /**
     * With an empty list, a new record stamped with the computed time is inserted and becomes
     * todayAnalytic. Otherwise the first element is used as given, and the computed time is not
     * compared with it.
     */
    private void ensureTodayAnalytic(List<AnalyticC> allAnalytics) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long date_millisec = calendar.getTimeInMillis();

        if (allAnalytics.size() == 0) {
            AnalyticC analyticC = new AnalyticC();
            analyticC.date_millisec = date_millisec;
            mAnalyticViewModel.insert(analyticC);
            todayAnalytic = analyticC;
        } else {
            todayAnalytic = allAnalytics.get(0);
        }
    }
    /**
     * Rebuilds the visible deck from the full card table, keeping only cards whose deck_id fits
     * the active deck, then refreshes counters, progress and number grids.
     */
    private void refreshCardsFromDb(List<CardC> allCards) {
        String ACTIVE_DECK_ID = getActiveDeckID();
        Log.d("PlayActivity", "onCreate: WARNING heavy access getAllBingos  ACTIVE_DECK_ID= " + ACTIVE_DECK_ID);

        // The scroll state is captured before the lists are cleared and a new GridLayoutManager is
        // installed, and restored afterwards so the user's position survives the refresh.
        Parcelable parcelable = bingoCardsListRV != null && bingoCardsListRV.getLayoutManager() != null
                ? bingoCardsListRV.getLayoutManager().onSaveInstanceState() : null;

        bingoCardsStruct_l.clear();
        bingoCards_l.clear();

        // On an empty table both lists end up empty, but the adapter, preferences and progress
        // views keep their previous contents.
        if (allCards.isEmpty()) {
            loadingCardDB = false;
            return;
        }

        if (!ACTIVE_DECK_ID.isEmpty()) {
		saveDeckTitleIB.setColorFilter(Color.MAGENTA);
        }

        for (CardC card : allCards) {
            // A card with a null deck_id belongs only to the default deck whose id is empty.
            // Otherwise String.matches compares deck_id with the active id as a whole-string
            // regular expression, so "d1" matches "d1" and not "d12".
            boolean ACTIVE_DECK_ID_is_empty = (card.deck_id == null && ACTIVE_DECK_ID.isEmpty());
            boolean deck_ids_matching = (card.deck_id != null && card.deck_id.matches(ACTIVE_DECK_ID));
            if (ACTIVE_DECK_ID_is_empty || deck_ids_matching) {               
                BingoC addCard = new BingoC(card);
                bingoCardsStruct_l.add(addCard);
                bingoCards_l.add(addCard.getBingoMatrixArrCard());
            }
        }

        if (mCardListAdapter != null) {          
            mCardListAdapter.setBingoCards5x5List(bingoCards_l, bingoCardsStruct_l);
        }

        // With an empty deck id the key is just the bare prefix, so the default deck has its own
        // counter.
        editor.putInt("NUM_OF_BINGO_CARD_IN_DECK" + ACTIVE_DECK_ID, bingoCardsStruct_l.size());
        editor.apply();
        // A fresh grid layout manager is created on every refresh, taking its column count from
        // getNumberOfColumns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(PlayActivity.this, getNumberOfColumns());
        bingoCardsListRV.setLayoutManager(gridLayoutManager);
        if (parcelable != null) {
            bingoCardsListRV.getLayoutManager().onRestoreInstanceState(parcelable);
        }

        updateAllCellsInGame(bingoCardsStruct_l);
        Log.d("PlayActivity", "1 calledNumberPCV.setProgress ");

        // This per-deck flag decides whether USED_BINGO_CARDS_CNT is stored under a deck-specific
        // key or a single global key.
        int UNIQUE_CALLER4DECK_EN = perf.getBoolean("UNIQUE_CALLER4DECK_EN" + ACTIVE_DECK_ID, false) ? 1 : 0;
        int used_bingo_cards_in_deck;

        // The stream API needs API 24 (N); the loop below produces the same count on older
        // devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            used_bingo_cards_in_deck = (int) status_l.stream().filter(e -> (boolean) e == true).count();
        } else {
            used_bingo_cards_in_deck = 0;
            for (int i = 0; i < status_l.size(); i++) {
                used_bingo_cards_in_deck += (boolean) status_l.get(i) ? 1 : 0;
            }
        }
        editor.putInt("USED_BINGO_CARDS_CNT" + (UNIQUE_CALLER4DECK_EN == 1 ? ACTIVE_DECK_ID : ""), used_bingo_cards_in_deck);
        editor.apply();
        // getNofBallsByDeck must not return 0, since this is integer division. The percentage is
        // truncated before floor; for example 37 used of 75 gives 3700/75 = 49, so the progress is
        // 49.0.
        float progress = (float) Math.floor(used_bingo_cards_in_deck * 100 / (this.getNofBallsByDeck(ACTIVE_DECK_ID)));

        // The chart moves only for values from 1 to 100; a value of 0 leaves the previously shown
        // progress in place.
        if (progress != 0
                && progress <= 100f) {
            calledNumberPCV.setProgress(progress, true);
        }
        // Shows the raw count, for example "37/75".
        calledNumberProgressTV.setText(used_bingo_cards_in_deck
                + "/" + (this.getNofBallsByDeck(ACTIVE_DECK_ID)));
        currentDeckTV.setText(deckTileTV.getText().toString());

        for (int i = 0; i < mBingoNumbersAdapter.size(); i++) {
            ((BingoNumbersAdapter) mBingoNumbersAdapter.get(i)).notifyDataSetChanged();
        }
        Log.d("PlayActivity", "getAllBingos END ");
	loadingCardDB = false;
    }

    /**
     * Reads the showCongratDailogEn flag (default false) and, below API 34, passes the account's
     * ID token together with that flag to firebaseAuthWithGoogle. On API 34 and higher no sign-in
     * is attempted and only a failure toast is shown.
     */
    private void handleGoogleSignInResult(ActivityResult result) {
        Intent data = result.getData();
        boolean showGreatJobDailog = false;
        if (data != null) {
            showGreatJobDailog = data.getBooleanExtra("showCongratDailogEn", false);
        }

        // The Task returned from this call is always completed, no need to attach
        // a listener.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(result.getData());
            try {
                // getResult throws ApiException when sign-in failed, which sends control to the
                // toast below instead of to firebaseAuthWithGoogle.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                firebaseAuthWithGoogle(account.getIdToken(), showGreatJobDailog);
            } catch (ApiException e) {
                // Google Sign In failed, update UI appropriately
                Log.w("PlayActivity", "Google sign in failed ", e);
                Toast.makeText(this, getString(R.string.google_sign_in_failed) + "\ud83d\ude22\u2764\ufe0f", Toast.LENGTH_LONG).show();
            }
        } else {
            Log.w("PlayActivity", "Google sign in failed, dev need to change to signInFlow func");
            Toast.makeText(this, getString(R.string.google_sign_in_failed) + " send email to dev team" + "\ud83d\ude22\u2764\ufe0f", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Only RESULT_OK is handled, and any other result code does nothing, ads included. With no
     * extras the card handling is skipped, but the ad logic still runs.
     */
    private void handleScanResult(ActivityResult result) {
        int nofCardsRecognized;
        if (result.getResultCode() == Activity.RESULT_OK) {
            Bundle bundle = result.getData().getExtras();
            boolean bingo_with_errors_exists = false;
            if (bundle != null) {
                Toast.makeText(this, "SnapBingo's scan may yield inaccurate cards.\ud83d\udd0d ", Toast.LENGTH_LONG).show();
                Log.d("PlayActivity", "onActivityResult: ");
                // Hides the scan hint arrow and card once scan results arrive.
                arrowIV.setVisibility(View.GONE);
                scanHelpCV.setVisibility(View.GONE);
                Integer nof_fixes = result.getData().getExtras().getInt("NOF_FIX", 0);
                Log.d("PlayActivity", "onActivityResult: nof_fixes=" + nof_fixes);
                // Each fix i comes from the keys FIX_i_CARD, FIX_i_CARD_CELL, FIX_i_VALUE and
                // FIX_i_BMP, and one alert per fix opens before any card is processed; the value
                // is only logged.
                if (nof_fixes != 0) for (int i = 0; i < nof_fixes; i++) {
                    Integer displacement_card_id = result.getData().getExtras().getInt("FIX_" + i + "_CARD", 0);
                    String displacement_card_index = result.getData().getExtras().getString("FIX_" + i + "_CARD_CELL", "");
                    Integer displacement_card_value = (Integer) (Object) result.getData().getParcelableExtra("FIX_" + i + "_VALUE");
                    Bitmap displacement_card_missing_value_raw_bmp = (Bitmap) result.getData().getParcelableExtra("FIX_" + i + "_BMP");
                    Log.d("PlayActivity", "onActivityResult: FIX_CARD=" + displacement_card_id + " FIX_CARD_CELL=" + displacement_card_index + " FIX_VALUE=" + displacement_card_value);
                    openAlert4UnDecidedCells(displacement_card_id, displacement_card_missing_value_raw_bmp, displacement_card_index);
                }
                Integer nof_cards = result.getData().getExtras().getInt("NofCARDS");
                nofCardsRecognized = nof_cards;
                Log.d("PlayActivity", "onActivityResult: NofCARDS=" + nof_cards);
                // The check uses the current size of bingoCards_l. Returning here leaves both
                // lists untouched and also skips the ad logic.
                if (bingoCards_l.size() + nof_cards > MAX_CARDS_IN_DECK) {
                    Toast.makeText(this, getString(R.string.max_cards_in_deck) + " " + MAX_CARDS_IN_DECK + "\n" + getString(R.string.renew_subscirption) + "\n" + getString(R.string.contact_support), Toast.LENGTH_LONG).show();
                    return;
                }

                // bingoCards_l is emptied here and rebuilt later from the deduplicated struct
                // list, so the two lists line up again.
                rawBingoCardsStruct_l.clear();
                bingoCards_l.clear();
                String ACTIVE_DECK_ID = getActiveDeckID();
                for (int i = 0; i < nof_cards; i++) {
                    ArrayList<String> bingo = ((Bundle) result.getData().getExtras()).getStringArrayList("BingoCard" + i);
                    boolean partial_cell = false;
                    // A cell whose split on "X" yields two or more parts marks the card partial;
                    // for example "12X7" becomes ["12","7"].
                    for (int k = 0; k < bingo.size(); k++) {
                        if ((bingo.get(k).split("X")).length >= 2)
                            partial_cell = true;
                    }
                    BingoC new_c = new BingoC(bingo, partial_cell);
                    // New cards are stamped with the active deck id and the title currently shown.
                    new_c.deck_id = ACTIVE_DECK_ID;
                    new_c.deck_title = (deckTileTV.getText()).toString();
                    rawBingoCardsStruct_l.add(new_c);
                    Log.d("PlayActivity", "onActivityResult: bingoCards_l.size= " + bingoCards_l.size());
                }
                // Scanned cards come before the existing ones, so when a scanned card has the same
                // bingo string as a stored card, the scanned copy is the one kept.
                rawBingoCardsStruct_l.addAll(bingoCardsStruct_l);
                Log.d("PlayActivity", "onActivityResult:22 bingoCardsStruct_l.size=" + bingoCardsStruct_l.size());
                bingoCardsStruct_l.clear();
                // Cards are deduplicated by getBingoString and the first one seen wins. For
                // example 3 scanned plus 5 existing with one repeat gives 7. HashMap key order is
                // unspecified, so the list order can change.
                Map bingoCardReductionMap = new HashMap<String, BingoC>();
                for (int i = 0; i < rawBingoCardsStruct_l.size(); i++) {
                    if (!bingoCardReductionMap.containsKey(((BingoC) rawBingoCardsStruct_l.get(i)).getBingoString())) {
                        Log.d("PlayActivity", "onActivityResult: " + ((BingoC) rawBingoCardsStruct_l.get(i)).getBingoString());
                        bingoCardReductionMap.put(((BingoC) rawBingoCardsStruct_l.get(i)).getBingoString(), rawBingoCardsStruct_l.get(i));
                    }
                }
                for (Object k : bingoCardReductionMap.keySet()) {
                    bingoCardsStruct_l.add((BingoC) bingoCardReductionMap.get(k));
                }
                Log.d("PlayActivity", "onActivityResult:bingoCardReductionMap --> bingoCardsStruct_l.size=" + bingoCardsStruct_l.size());
                for (int i = 0; i < bingoCardsStruct_l.size(); i++) {
                    Log.d("PlayActivity", "bing90 onActivityResult: #" + i + " " + ((BingoC) bingoCardsStruct_l.get(i)).getBingoCard_l().toString());
                }
                // Runs on the deduplicated list before the matrix list is rebuilt from it.
                mergeBingoCards();

                if (demoCardsEn) {
                    demo_cards(false);
                }

                for (int i = 0; i < bingoCardsStruct_l.size(); i++) {
                    bingoCards_l.add(((BingoC) bingoCardsStruct_l.get(i)).getBingoMatrixArrCard());
                }
// CORRECTION DIALOG "DROP OUT" MECHANISM 
                for (int i = 0; i < bingoCardsStruct_l.size(); i++) {
                    // Cards are walked in order, and each card with nothing to fix is inserted and
                    // the counters are rewritten. The first card needing fixes stops the walk: if
                    // it has 25 cells (75-ball) or 27 cells (90-ball) the correction dialog opens
                    // for it. With clean A, faulty B and clean C, A is inserted, B opens the
                    // dialog and C is not reached.
                    if (((BingoC) bingoCardsStruct_l.get(i)).getCellIndexes2Fix().size() <= 0) {
                        Log.d("PlayActivity", "onActivityResult:   mBingoViewModel.insert uid=" + ((BingoC) bingoCardsStruct_l.get(i)).getBingoInDBformat(game_id).uid);
                        Log.d("PlayActivity", "1onClick getBingoInDBformat: bingoCardsStruct_l.get(i).getBingoInDBformat(game_id)=" + ((BingoC) bingoCardsStruct_l.get(i)).getBingoInDBformat(game_id).getCells());
                        Log.d("PlayActivity", "onActivityResult: uid= " + ((BingoC) bingoCardsStruct_l.get(i)).getBingoInDBformat(game_id).uid);
                        mBingoViewModel.insert(((BingoC) bingoCardsStruct_l.get(i)).getBingoInDBformat(game_id));
                        Log.d("PlayActivity", "onActivityResult:  AFter insert +bingoCardsStruct_l.size()=" + bingoCardsStruct_l.size());
                        // The count stored is the size of the whole list, including cards not yet
                        // inserted.
                        editor.putInt("NUM_OF_BINGO_CARD_IN_DECK" + ACTIVE_DECK_ID, bingoCardsStruct_l.size());
                        // The deck's game type always comes from the first card in the list: 75
                        // for 75-ball cards, otherwise 90.
                        editor.putInt("DECK_GAME_TYPE" + ACTIVE_DECK_ID, ((BingoC) bingoCardsStruct_l.get(0)).numOfBalls == BingoC.BingoBalls.BALLS_75 ? 75 : 90);
                        editor.apply();
                        continue;
                    } else if (((BingoC) bingoCardsStruct_l.get(i)).getBingoCard_l().size() == (((BingoC) bingoCardsStruct_l.get(i)).numOfBalls == BingoC.BingoBalls.BALLS_75 ? 25 : 27)) {
                        bingo_with_errors_exists = true;
                        openCellCorrectionDialog((BingoC) bingoCardsStruct_l.get(i), i);
                    }
                    break;

                }
                Log.d("PlayActivity", "222 onActivityResult: " + bingoCardsStruct_l.size());
                if (bingoCardsStruct_l != null)
                    showSnackBarMsg("Added " + nofCardsRecognized + " Cards");
                if (mCardListAdapter != null) mCardListAdapter.updateBingo_l(bingoCardsStruct_l);
                Log.d("PlayActivity", "onActivityResult:  AFter mCardListAdapter/updateBingo_l +bingoCardsStruct_l.size()=" + bingoCardsStruct_l.size());

                // Cards added mid-game set CARD_CHANGED_DURING_GAME and log an event with the
                // deck's game type.
                if (AreWeDuringAGame()) {
                    editor.putBoolean("CARD_CHANGED_DURING_GAME", true);
                    editor.apply();
                    addLog2FireBase("", "ERROR: ADD SCAN DURING GAME " + perf.getInt("DECK_GAME_TYPE" + ACTIVE_DECK_ID, 0));
                }
                if (mCardListAdapter != null) mCardListAdapter.notifyDataSetChanged();
                if (bingoCardsStruct_l.size() != 0) {
                    assert bingoCardsStruct_l != null;
                    // The history list records the deck id and title of the first card.
                    mCardHistoryAdapter.insertDeckTitle(((BingoC) bingoCardsStruct_l.get(0)).deck_id, ((BingoC) bingoCardsStruct_l.get(0)).deck_title);
                    mCardHistoryAdapter.notifyDataSetChanged();
                }
            }
            // The ad path runs only when no correction dialog opened and the premium flag is off.
            // The counter advances when the ad is shown or when the remote flag disables ads, but
            // not when the ad has not loaded, so the next scan stays eligible.
            if (!bingo_with_errors_exists && !boughtPremuim) {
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
            return true;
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
                    uri.toString().startsWith("https://www.cardcheck.example/links/patterns/") ||
                    uri.toString().startsWith("https://www.cardshare.example/links/cards/") ||
                    uri.toString().startsWith("https://patterns.example/links/patterns/")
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


    /**
     * setup deck toolbar buttons
     */
    void setToolbarButtons() {


        // pattern search
        searchPatternSV.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.d("PlayActivity", "onQueryTextSubmit: ");
                // Returns true even when no title adapter is attached, so the query is treated as
                // handled and the search view takes no default action.
                if (patternListRV == null || patternListRV.getAdapter() == null || !(patternListRV.getAdapter() instanceof BingoCardsList4PatternTitleAdapter))
                    return true;
                ((BingoCardsList4PatternTitleAdapter) patternListRV.getAdapter()).filter(query);
                // toggleSoftInput flips the keyboard's current state after a submit.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                return true;
            }
            @Override
            public boolean onQueryTextChange(String newText) {

                Log.d("PlayActivity", "onQueryTextChange: ");
                // Filters on every keystroke, so the list narrows as the user types; the same
                // guard as on submit skips filtering when another adapter is attached.
                if (patternListRV == null || patternListRV.getAdapter() == null || !(patternListRV.getAdapter() instanceof BingoCardsList4PatternTitleAdapter))
                    return true;
                ((BingoCardsList4PatternTitleAdapter) patternListRV.getAdapter()).filter(newText);
                return true;
            }
        });

        favoriteIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored flag; the check below reads the flipped value back, so a first
                // click with no stored value turns favorites on.
                editor.putBoolean("FAVORITE_EN",!perf.getBoolean("FAVORITE_EN",false));
                editor.apply();
                if (perf.getBoolean("FAVORITE_EN",false)) {
                    favoriteIB.setColorFilter(Color.YELLOW);
                    List<PatternC> fav_patterns = new ArrayList<>();
                    List<PatternC> update_patterns = new ArrayList<>();
                    // make all selected patterns into fav
                    for (int i = 0; i < patterns_list.size(); i++) {
                        if (patterns_list.get(i).getFavorite()) {
                            fav_patterns.add(patterns_list.get(i));
                        } else {
                            if (patterns_list.get(i).isActive) {
                                patterns_list.get(i).setFavorite(true);
                                fav_patterns.add(patterns_list.get(i));
                                update_patterns.add(patterns_list.get(i));
                            }
                        }
                    }
                    // Skips the database write when no pattern changed state.
                    if (!update_patterns.isEmpty())
                        mPatternViewModel.updatePatterns(update_patterns);
                    Log.d("PlayActivity", "FAV onClick: " + " patterns_list="+patterns_list.size());
                    Log.d("PlayActivity", "FAV onClick: " + " fav_patterns="+fav_patterns.size());
                    // The stored GAME_TYPE, or the country default, must be the name of a
                    // BingoBalls constant, or valueOf throws IllegalArgumentException.
                    mPatternTitleAdapter.setPatterns(fav_patterns, BingoC.BingoBalls.valueOf(perf.getString("GAME_TYPE", getDefaultGameTypeByCountry())));
                    mPatternTitleAdapter.notifyDataSetChanged();
                }
                else {
                    favoriteIB.setColorFilter(Color.WHITE);
                    Log.d("PlayActivity", "NOT FAV onClick: " + " patterns_list="+patterns_list.size());
                    // Turning favorites off rebuilds the full list from the database instead of
                    // reusing the filtered one.
                    LiveData live_patterns_l = mPatternViewModel.getAllPatterns();
                    live_patterns_l.observe(PlayActivity.this, new Observer<List>() {
                        @Override
                        public void onChanged(List getPatterns_l) {
                            if (getPatterns_l != null) {
                                PatternC clone_p = null;
                                // Cleared before refilling, so the list holds exactly what the
                                // database returned.
                                patterns_list.clear();
                                for (int i=0;i < getPatterns_l.size();i++) {
                                    clone_p = (PatternC)getPatterns_l.get(i);
                                    // clone_p and clone_p_source are the same object from the
                                    // LiveData list, so this reset and the removals below change
                                    // that object itself.
                                    clone_p.foundInGame = false;// force disable found in game status
                                    PatternC clone_p_source = clone_p;
                                    // The active deck is always removed from the pattern's won
                                    // decks; each history deck is removed only when its
                                    // UNIQUE_CALLER4DECK_EN flag is false or missing.
                                    clone_p_source.removeDeckFromWonPattern(getActiveDeckID(), true);
                                    for(int deck_i= 0;deck_i < mCardHistoryAdapter.deck_id_l.size();deck_i++) {
                                        if (!perf.getBoolean("UNIQUE_CALLER4DECK_EN"+mCardHistoryAdapter.deck_id_l.get(deck_i),false)) {
                                            clone_p_source.removeDeckFromWonPattern((String) mCardHistoryAdapter.deck_id_l.get(deck_i), true);
                                        }
                                    }
                                    patterns_list.add(clone_p_source);
                                }
                                mPatternTitleAdapter.setPatterns(patterns_list, BingoC.BingoBalls.valueOf(perf.getString("GAME_TYPE", getDefaultGameTypeByCountry())));
                                mPatternTitleAdapter.notifyDataSetChanged();
                            }
                            Log.d("PlayActivity", "resetCalledNumbers mPatternViewModel onChanged new: " + " patterns_list.size()=" + patterns_list.size());
                            // Removing the observer after the first delivery makes the reload
                            // one-shot; without it, each later database change would rebuild the
                            // list again and repeated clicks would stack observers.
                            live_patterns_l.removeObserver(this);
                        }
                    });


                }
            }
        });


        premiumTicketIB.setOnClickListener(v -> {
            openPremiumTicketDialog();

        });


        /**
         * setup warningIB and warningChangeDuringGameIB
         */
        warningIB.setVisibility(View.GONE); // hide by default
        // Stops at the first card whose getCellIndexes2Fix list is non-empty, so cards are
        // corrected one at a time in list order.
        warningIB.setOnClickListener(v -> {
            for (int i = 0; i < bingoCardsStruct_l.size(); i++) {
                if (bingoCardsStruct_l.get(i).getCellIndexes2Fix().size() > 0) {
                    openCellCorrectionDialog(bingoCardsStruct_l.get(i), i);
                    break;
                }
            }
        });

        warningChangeDuringGameIB.setOnClickListener(v -> {
            showSnackBarMsg(getString(R.string.error_start_new_game));
        });
        /**
         * setup achievementIB
         */

        achievementIB.setOnClickListener(v -> {


            // The pulse runs alongside the call below; showAchievement does not wait for the
            // animation.
            YoYo.with(Techniques.Pulse)
                    .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                    .duration(500)
                    .playOn(v);
            showAchievement();
        });
        Log.d("PlayActivity", "onCreate: AFTER warningIB");


        /**
         * setup leaderboardIB
         */
        leaderboardIB.setOnClickListener(v -> {
            YoYo.with(Techniques.Pulse)
                    .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                    .duration(500)
                    .playOn(v);
            showLeaderboard();
        });
        /**
         * setup saveDeckTitleIB
         */
        saveDeckTitleIB.setOnClickListener(v -> {
        });
        /**
         * setup delDeckIB
         */
        delDeckIB.setOnClickListener(v -> {
            YoYo.with(Techniques.Tada)
                    .duration(1000)
                    .playOn(v);

            addLog2FireBase("DELETE", "DELETE ALL DECK");
            // The dialog returned here is passed to add2ActivityDialogList.
            add2ActivityDialogList(openDeleteThisDeckDialog("", "", 0, true));
        });
        /**
         * setup WinnerFilterIB
         */
        WinnerFilterIB.setOnClickListener(v -> {
            // Disabled for the whole handler so a second tap cannot interleave; it is re-enabled
            // after the list refresh at the end.
            WinnerFilterIB.setEnabled(false);
            YoYo.with(Techniques.Tada)
                    .duration(1000)
                    .playOn(v);


            String currentDeckId = perf.getString("ACTIVE_DECK_ID", "");
            // Winners are reviewed before the filter flag changes, so the filtered view starts
            // from reviewed winners.
            reviewWinnersAndChkIfTheyR_Valid(currentDeckId);
            // The tag marks the first click: that click always turns the filter on, and later
            // clicks flip the stored value, so after true a click gives false.
            if (v.getTag() == null) {
                addLog2FireBase("FILTER", "FILTER WINNER EN");
                editor.putBoolean("SHOW_ONLY_WINNERS_EN" + currentDeckId, true);
                v.setTag(Boolean.TRUE);
            } else {
                addLog2FireBase("FILTER", "FILTER WINNER DISABLE");
                editor.putBoolean("SHOW_ONLY_WINNERS_EN" + currentDeckId, !perf.getBoolean("SHOW_ONLY_WINNERS_EN" + currentDeckId, false));
            }
            // commit writes synchronously; its boolean result is not checked.
            editor.commit();

            // The adapter keeps its own copy of the flag, so it must be refreshed here before
            // notifyDataSetChanged.
            mCardListAdapter.show_only_winners_en = perf.getBoolean("SHOW_ONLY_WINNERS_EN" + currentDeckId, false);
            Log.d("PlayActivity", "onClick: mCardListAdapter.show_only_winners_en =" + mCardListAdapter.show_only_winners_en);

            // show winners cards only
            if (perf.getBoolean("SHOW_ONLY_WINNERS_EN" + currentDeckId, false)) {
                WinnerFilterIB.setColorFilter(Color.YELLOW);
                updateWinners();
                // If any winner index points past the card list, for example index 5 with 4 cards,
                // winners for the active deck are reviewed again; this can happen once per bad
                // index.
                for (int i = 0; i < mCardListAdapter.winners_indexes.size(); i++){
                    if (mCardListAdapter.winners_indexes.get(i) >= mCardListAdapter.bingoCards_l.size()){
                        reviewWinnersAndChkIfTheyR_Valid(getActiveDeckID());
                    }
                }

            } else {
                WinnerFilterIB.setColorFilter(Color.WHITE);
            }


            mCardListAdapter.notifyDataSetChanged();//refresh cards list
            WinnerFilterIB.setEnabled(true);
        });



        /**
         * setup scanIB
         */

        scanIB.setOnClickListener(v -> {

            createAndLoadAfterScanInterstitialAd();
            // 90-ball games scan one card in the detector activity; other game types ask which
            // cards to expect.
            if (BingoC.BingoBalls.valueOf(perf.getString("GAME_TYPE", PlayActivity.this.getDefaultGameTypeByCountry())) == BingoC.BingoBalls.BALLS_90) {
                // single card scan
                Intent detectorIntent = new Intent(this, CardDetectorActivity.class);
                detector90BallsLauncher.launch(detectorIntent);
            } else { // ask to scan list of cards
                openAlert4ChooseExpectedCards();
            }

        });


        // The SearchView's inner views are found by resource name at run time; getIdentifier
        // returns 0 when a name is not found.
        int queryTextViewId = searchPatternSV.getContext().getResources()
                .getIdentifier("android:id/search_src_text", null, null);

        int searchget_close_icon_id = searchPatternSV.getContext().getResources()
                .getIdentifier("android:id/search_close_btn", null, null);
        int magIconViewId = searchPatternSV.getContext().getResources()
                .getIdentifier("android:id/search_button", null, null);

        searchPatternSV.setQueryHint("Search your pattern...");
        TextView searchText = (TextView) searchPatternSV.findViewById(queryTextViewId);
        searchText.setTextColor(Color.WHITE);
        // clear x button
        ImageView searchGET_CLOSE_IMAGE_VIEW = (ImageView) searchPatternSV.findViewById(searchget_close_icon_id);
        ImageView searchsearchButtonImageView = (ImageView) searchPatternSV.findViewById(magIconViewId);
        searchsearchButtonImageView.setImageDrawable(ContextCompat.getDrawable(PlayActivity.this, R.drawable.ic_search_black_24dp));
        searchGET_CLOSE_IMAGE_VIEW.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        // The row layout forwards taps to the view inside it, so the whole row acts as the button;
        // the lucky daub, share and reset rows below do the same.
        searchPatternLL.setOnClickListener(v -> {
            searchPatternSV.performClick();
        });
        searchPatternSV.setOnClickListener(v -> {
            // animate action
            YoYo.with(Techniques.Swing)
                    .duration(2000)
                    .playOn(searchPatternSV);
        });

        LuckyDaubLL.setOnClickListener(v -> {
            LuckyDaubIB.performClick();
        });
        LuckyDaubIB.setOnClickListener(v -> {

            YoYo.with(Techniques.Swing)
                    .duration(2000)
                    .playOn(LuckyDaubIB);
            openLuckyDaubDialog();
        });


        shareCardsLL.setOnClickListener(v -> {
            shareCardsIB.performClick();
        });

        shareCardsIB.setOnClickListener(v -> {
            YoYo.with(Techniques.Tada)
                    .duration(1000)
                    .playOn(shareCardsIB);
            // Builds the card strings and card matrices in the same index order, so entry i of
            // each list and of cards_l describe the same card.
            List<CardC> deckHCard_l = new ArrayList<>();
            List<BingoC> cards_l = mCardListAdapter.getCardsInAdapter();
            List<String[][]> bingoCardsMatrix_l = new ArrayList<>();

            for (int i = 0; i < cards_l.size(); i++) {

                // Only the cards the adapter currently holds are shared, so a winners-only filter
                // also limits what is shared.
                deckHCard_l.add(cards_l.get(i).getBingoInDBformat(""));
                bingoCardsMatrix_l.add(cards_l.get(i).getBingoMatrixArrCard());

            }

            openDialogDeckShareOptions(bingoCardsMatrix_l, deckHCard_l,cards_l);
        });


        resetNumbersLL.setOnClickListener(v -> {
            resetNumbersIB.performClick();
        });
        resetNumbersIB.setOnClickListener(v -> {
            YoYo.with(Techniques.Tada)
                    .duration(1000)
                    .playOn(resetNumbersIB);
            openResetCalledNumbers();
        });


        deckMergeIB.setOnClickListener(newBtn -> {
            YoYo.with(Techniques.Tada)
                    .duration(1000)
                    .playOn(deckMergeIB);
            openMergeDeck();
        });



        addCardsFab.setOnClickListener(v -> {
            Log.d("PlayActivity", "onClick: status_l.indexOf(true)=" + status_l.indexOf(true));

                openDialog2ManualAddCards(false);
        });

        fab.setOnClickListener(view -> {

            // The action depends on the selected bottom page; only one item is selected at a time,
            // so at most one of these branches runs.
            if (navigation.getSelectedItemId() == R.id.navigation_deck_history) {

                // The gate applies only on the deck history page: with 6 decks and no premium the
                // offer screen opens; with 5 decks the new-deck dialog opens.
                if ((mCardHistoryAdapter.getItemCount()  >= MAX_FREE_DECK) && !boughtPremuim) {
                    Intent intent = new Intent(PlayActivity.this, PremiumOfferActivity.class);
                    intent.putExtra("userWant",PremiumOfferActivity.premiumTypes.UNLIMITED.name());
                    mPremiumOfferForResult.launch(intent);
                }
                else {
                    add2ActivityDialogList(openDialogAddNewDeck());
                }

            }
            if (navigation.getSelectedItemId() == R.id.navigation_bingo_cards) {
                if (BingoC.BingoBalls.valueOf(perf.getString("GAME_TYPE", getDefaultGameTypeByCountry())) == BingoC.BingoBalls.BALLS_90) {
                    Intent detectorIntent = new Intent(this, CardDetectorActivity.class);
                    detector90BallsLauncher.launch(detectorIntent);
                } else { // ask to scan list of cards

                    openAlert4ChooseExpectedCards();
                }

            }
            if (navigation.getSelectedItemId() == R.id.navigation_bingo_patterns) {
                addPattern();
            }
        });

    }



    // Registered when the activity is built, as launchers must be registered before it starts.
    ActivityResultLauncher  openAppBillingSettingResultLauncher =  registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> { });

    /**
     * Always returns true; only the exact command strings below act, since these patterns contain
     * no regex metacharacters and matches must cover the whole string.
     */
    boolean parseCMD(String cmd) {
        if (cmd.matches("start_add_pattern_tutorial")) {
        }

        if (cmd.matches("open_google_play_service")) {
            // Tries the storage settings screen for the given package first; if launching throws,
            // the app details screen for the same package opens instead, and the activity then
            // finishes.
            try {
                openAppBillingSettingResultLauncher.launch(new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS,
                        Uri.parse("package:com.google.android.gms")));
            } catch (Exception e) {
                openAppBillingSettingResultLauncher.launch(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:com.google.android.gms")));
            }
            finish();
        }
        if (cmd.matches("open_google_play_store")) {
            try {
                openAppBillingSettingResultLauncher.launch(new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS,
                        Uri.parse("package:com.android.vending")));
            } catch (Exception e) {
                openAppBillingSettingResultLauncher.launch(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:com.android.vending")));
            }
            finish();
        }
        // Closes the activity with no other action.
        if (cmd.matches("exit_snapbingo")) {
            finish();
        }
        return true;
    }

    /**
     * Each pattern adds one point per cell in its index list; patterns of 5 and 12 cells give a
     * delta of 17.
     */
    Long getNewScoreDelta(List<BingoC> current_cards_l, List<PatternC> current_patterns_l) {
        long score_delta = 0;
        // calc delta from the cells of the given patterns
        if (current_patterns_l != null && current_patterns_l.size() != 0) {
            for (int i = 0; i < current_patterns_l.size(); i++) {
                score_delta += current_patterns_l.get(i).getPattern1DIndexList().size();
            }
        }


        // The score key is built from the active deck's stored game type, so each game type keeps
        // its own running score.
        long updatedScore = score_delta + perf.getLong("CURR_GAME_SCORE_" + perf.getInt("DECK_GAME_TYPE" + getActiveDeckID(), 75), 0);
        editor.putLong("CURR_GAME_SCORE_" + perf.getInt("DECK_GAME_TYPE" + getActiveDeckID(), 0), updatedScore);
        editor.apply();
        scoreTV.setVisibility(View.VISIBLE);
        // When the game-over flag is set for the game type, the label shows the game-over text in
        // place of the score.
        if (perf.getBoolean("CURR_GAME_OVER_" + perf.getInt("DECK_GAME_TYPE" + getActiveDeckID(), 75), false)) {
            scoreTV.setText(R.string.game_over);
        } else {
            scoreTV.setText("+" + updatedScore + " XP");
        }
        // Returns only the points added by this call, not the new total that is shown on screen.
        return score_delta;
    }
    /**
     * Expects bingoCardsList (String[][] grids), card_l (CardC titles) and cardsInRV (BingoC
     * colours and IDs) to share one order, with entry i of each describing the same card. The
     * other two lists must be at least as long as bingoCardsList, because the loop indexes them up
     * to its size.
     */
    void showAutoDialogWithCards(List bingoCardsList, List card_l, List cardsInRV)
    {        addLog2FireBase("share screenshot", "share screenshot");

        if(onlyOneShareInstance.tryAcquire()) {
            AlertDialog.Builder build = new AlertDialog.Builder(this);
            View dialogView1 = getLayoutInflater().inflate(R.layout.dialog_auto_share, null);
            build.setView(dialogView1);
            AlertDialog dialog = build.create();
            ConstraintLayout bingoCardCL = (ConstraintLayout) dialogView1.findViewById(R.id.bingoCardCL);
            CardView bingoCardCV = (CardView) dialogView1.findViewById(R.id.bingoCardCV);
            TextView bingoloadingTV = (TextView) dialogView1.findViewById(R.id.bingoloadingTV);
            TextView bingoCardTitleTV = (TextView) dialogView1.findViewById(R.id.bingoCardTitleTV);
            TextView cardIdTV = (TextView) dialogView1.findViewById(R.id.cardIdTV);
            RecyclerView bingoCardRV = (RecyclerView) dialogView1.findViewById(R.id.bingoCardRV);
            //make sure that the text will be on one line
            bingoloadingTV.setMaxLines(1);
            // Placeholder title only; the loop overwrites it with the real title before the first
            // snapshot.
            bingoCardTitleTV.setText(getString(R.string.BINGO_CARD) + " " + 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                bingoCardTitleTV.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            }

            Log.d("PlayActivity", "setBingoCardRV: ");
            //set the adapter
            if (bingoCardsList.size() != 0 && bingoCardsStruct_l.size() != 0) {
                BingoCardAdapter mAdapter;
                Integer simpleVersion = 0;
                Boolean snakey = false;
                // The adapter starts on card 0; the loop then loads each next card ahead of its
                // snapshot.
                mAdapter = new BingoCardAdapter(snakey, this, null, (String[][]) bingoCardsList.get(0), simpleVersion, allowSimpleAction(), perf);

                bingoCardRV.setAdapter(mAdapter);
                bingoCardRV.setVisibility(View.VISIBLE);
                bingoCardRV.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                bingoCardRV.setHasFixedSize(true);
                // The column count equals the number of rows in the first grid, so cards are laid
                // out square. For a 5x5 card, totalDiv is 5.
                int totalDiv = ((String[][]) bingoCardsList.get(0)).length;
                bingoCardRV.setLayoutManager(new GridLayoutManager(this, totalDiv));
                bingoCardRV.setItemAnimator(new DefaultItemAnimator());
                // Back presses and outside touches cannot end the share; only an explicit dismiss
                // stops it.
                dialog.setCancelable(false);
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        onlyOneShareInstance.release();
                        editor.putBoolean("SHARED_CRASH1", false);
                        editor.apply();
                    }
                });

                ViewTreeObserver vto = bingoCardRV.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                    }
                });
                List<String> emojiStrings = Arrays.asList("🤩", "😍", "😘", "😎", "🤩", "💣", "🙂", "🙏", "👍", "💎", "🎁", "💰", "🍀", "🍒");
                ArrayList<String> emoji = new ArrayList<>(emojiStrings);
                // Stops the loop and clears SHARED_CRASH1. If the flag is still true here, the
                // dialog closed before the last card was rendered, and the user is asked to stay
                // in the app.
                dialog.setOnDismissListener(dialogInterface -> {
                    onlyOneShareInstance.release();
                    Log.d("PlayActivity", "onDismiss: !!!!");
                    if (mUpdate != null) {
                        if (mHandler != null) {
                            if (perf.getBoolean("SHARED_CRASH1", false)) {
                                Toast.makeText(this, R.string.stay_in_the_app, Toast.LENGTH_LONG).show();
                            }
                            mHandler.removeCallbacks(mUpdate);
                        }
                    }
                    editor.putBoolean("SHARED_CRASH1", false);
                    editor.apply();

                    // An interstitial is shown only for non-premium users with share ads enabled,
                    // and only when remote config allows it. If mInterstitialAd is not loaded yet,
                    // the ad is skipped.
                    if(!boughtPremuim && SecureStorage.retrieveShareAdsEn(this)) {
                        if (mFirebaseRemoteConfig.getBoolean("ADS_AFTER_SHARE_CARDS_EN")) {
                            if (mInterstitialAd != null) {
                                mInterstitialAd.show(this);
                            } else {
                                Log.d("TAG", "The interstitial ad wasn't ready yet.");
                            }
                        }
                        else {
                            SecureStorage.storeShareAdsEn(this, true);
                        }
                    }
                });


                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        // TRYING2SHARE and SHARED_CRASH1 both true means an earlier share started
                        // but never reached its end. The frame delay is then raised to 60 ms.
                        // apply() updates the in-memory preferences at once, so the Runnable built
                        // below already reads 60.
                        if (perf.getBoolean("TRYING2SHARE", false)) {
                            if (perf.getBoolean("SHARED_CRASH1", false) == true) {
                                Log.d("PlayActivity", "SHARED_CRASH run: updating process time " + perf.getInt("IMAGE_PROCESS_DELAY_A", 15));
                                editor.putInt("IMAGE_PROCESS_DELAY_A", 60);
                                editor.apply();
                            }
                        }
                        editor.putBoolean("TRYING2SHARE", true);
                        //we will set back to false in case of all is good, if not - app will remain with this value==true
                        editor.putBoolean("SHARED_CRASH1", true);
                        editor.apply();

                        // Each run snapshots the card currently in the view, appends it to a
                        // group, and flushes groups into files. It then reposts itself until every
                        // card has been processed.
                        mUpdate = new Runnable() {
                            // Starts at 1 because card 0 is already bound. Index - 1 is the card
                            // being captured, and index is the card loaded next.
                            Integer curr_bing_card_index = 1;
                            int row_cnt = 0;//number of rows of images
                            int image_in_row_cnt = 0;//number of images in the current row
                            // Cards per group: 11 for 5-row cards (1 + 10) and 6 for any other
                            // size (1 + 5).
                            final int MAX_IMAGES_IN_ROW = 1 + (((String[][])bingoCardsList.get(0)).length == 5 ? 10: 5);
                            final List file_l = new ArrayList();
                            Bitmap final_bmp = null;
                            Bitmap prev_bmp = null;
                            // Read once when the loop is built, so a delay change during this
                            // share affects only the next one.
                            final Integer IMAGE_PROCESS_DELAY = perf.getInt("IMAGE_PROCESS_DELAY_A",15);

                            @Override
                            public void run() {
                                // Used only as a layout switch: 75 for 5-row cards and 90
                                // otherwise. It decides which combine helper joins cards within a
                                // group and which joins groups.
                                final int MAX_WIDTH_OF_BINGO_IMAGE = ((String[][])bingoCardsList.get(0)).length == 5 ? 75: 90;
                                // Three random emoji plus the loading text; each frame may show a
                                // different mix.
                                bingoloadingTV.setText(emoji.get(new Random().nextInt(emoji.size())) + emoji.get(new Random().nextInt(emoji.size())) + emoji.get(new Random().nextInt(emoji.size())) + "\n" + getString(R.string.Loading));
                                if (curr_bing_card_index < bingoCardsList.size()) {
                                    // Loads the next card now. notifyDataSetChanged only schedules
                                    // a relayout, so this frame's snapshot still shows the
                                    // previous card, and the delay before the next run gives the
                                    // view time to redraw.
                                    mAdapter.setBingoCard(((String[][]) bingoCardsList.get(curr_bing_card_index)));
                                    mAdapter.notifyDataSetChanged();
                                }
                                // Titles, colours and IDs use index - 1 so they match the card
                                // being captured, not the one just loaded. A missing title becomes
                                // "#" plus the index, for example "#3" for the third card.
                                String card_title = ((CardC) card_l.get(curr_bing_card_index - 1)).card_title;
                                // The deck background colour is used only to pick a contrasting
                                // text colour. The premium gradient itself comes from the card's
                                // own two BingoC colours.
                                int bgColor = perf.getInt("BG_COLOR" + getActiveDeckID(), 0xFF1E1E1E);
                                boolean isPremium = (boolean) SecureStorage.retrieveIsPremium(PlayActivity.this);

                                if (isPremium) {
                                    GradientDrawable gD = new GradientDrawable(
                                            GradientDrawable.Orientation.TOP_BOTTOM,
                                            new int[] {((BingoC) cardsInRV.get(curr_bing_card_index - 1)).bgColor, ((BingoC) cardsInRV.get(curr_bing_card_index - 1)).bgColor_2});
                                    bingoCardCV.setBackground(gD);
                                } else {
                                    bingoCardCV.setBackgroundColor(0xFF1E1E1E);
                                }
                                if (card_title == null) {
                                    card_title = "#" + curr_bing_card_index.toString();
                                }
                                bingoCardTitleTV.setText(card_title);
                                bingoCardTitleTV.setTextColor(isPremium ? BingoCardAdapter.getContrastColor(bgColor, Color.WHITE) : Color.WHITE);

                                cardIdTV.setText(((BingoC) cardsInRV.get(curr_bing_card_index - 1)).getEncodedPublicCardID());
                                cardIdTV.setTextColor(isPremium ? BingoCardAdapter.getContrastColor(bgColor, Color.WHITE) : Color.WHITE);
                                cardIdTV.setVisibility(View.VISIBLE);
                                // Captures the whole card view, including title and ID, as one
                                // bitmap.
                                Bitmap bmp = getBitmapFromView(bingoCardCV);
                                // Snapshots build up in prev_bmp until a group is full or the last
                                // card is reached.
                                if (prev_bmp != null) {
                                    if (MAX_WIDTH_OF_BINGO_IMAGE == 75) {
                                        prev_bmp = combineImages(prev_bmp, bmp);
                                    } else {
                                        prev_bmp = combineImagesVertical(prev_bmp, bmp);
                                    }
                                    image_in_row_cnt++;
                                } else {
                                    // The first snapshot of a group is copied, and the original is
                                    // recycled right away to keep only one copy in memory.
                                    prev_bmp = bmp.copy(bmp.getConfig(), true);
                                    bmp.recycle();
                                    bmp = null;
                                    image_in_row_cnt++;
                                }
                                // Worked example, 5x5 cards with MAX_IMAGES_IN_ROW 11 and 40
                                // cards. Groups close at cards 11, 22 and 33, and the third group
                                // completes file 0. Cards 34 to 40 form a final group that closes
                                // at card 40.
                                if ((image_in_row_cnt == MAX_IMAGES_IN_ROW) || (curr_bing_card_index == bingoCardsList.size())) {
                                    image_in_row_cnt = 0;

                                    // No file is open, so this group starts one and row_cnt
                                    // becomes 1.
                                    if (final_bmp == null) {
                                        row_cnt++;
                                        final_bmp = prev_bmp.copy(prev_bmp.getConfig(), true);
                                        prev_bmp.recycle();
                                        prev_bmp = null;
                                        if (curr_bing_card_index == bingoCardsList.size()) {
                                            // The share banner goes on top only when all cards fit
                                            // in the first group. In the 40-card example the last
                                            // group starts a new file at card 40, which is more
                                            // than 11, so that file gets no banner.
                                            if (curr_bing_card_index <= MAX_IMAGES_IN_ROW) {
                                                Bitmap b;
                                                // The banner is used at its own size while the delay
                                                // is the default 15 ms. After a slowdown to 60 ms it
                                                // is scaled to 950x128.
                                                if (perf.getInt("IMAGE_PROCESS_DELAY_A", 15) == 15) {
                                                    b = BitmapFactory.decodeResource(getResources(), R.drawable.share);
                                                } else {
                                                    Bitmap b2 = BitmapFactory.decodeResource(getResources(), R.drawable.share);
                                                    b = Bitmap.createScaledBitmap(b2, 950, 128, true);
                                                }
                                                final_bmp = combineImagesVertical(b, final_bmp);
                                            }
                                            // The file's position in file_l is passed as its
                                            // number, so files are numbered 0, 1, 2 in order of
                                            // creation.
                                            file_l.add(bitmap2File(final_bmp, file_l.size()));
                                            row_cnt = 0;
                                            final_bmp.recycle();
                                            final_bmp = null;
                                        }
                                    } else {
                                        // Appends the finished group to the open file image, using
                                        // the other direction from the one used inside a group.
                                        if (MAX_WIDTH_OF_BINGO_IMAGE == 75) {
                                            final_bmp = combineImagesVertical(final_bmp, prev_bmp);
                                        } else {
                                            final_bmp = combineImages(final_bmp, prev_bmp);
                                        }
                                        row_cnt++;
                                        // A file holds at most three groups. It is also closed
                                        // early at the last card, and here the banner is always
                                        // stacked above it.
                                        if ((row_cnt >= 3) || (curr_bing_card_index == bingoCardsList.size())) {
                                            Bitmap b;
                                            if (perf.getInt("IMAGE_PROCESS_DELAY_A", 15) == 15) {
                                                Log.d("PlayActivity", "IMAGE_PROCESS_DELAY=" + IMAGE_PROCESS_DELAY);
                                                b = BitmapFactory.decodeResource(getResources(), R.drawable.share);
                                            } else {
                                                Log.d("PlayActivity", "OO IMAGE_PROCESS_DELAY=" + IMAGE_PROCESS_DELAY);
                                                Bitmap b2 = BitmapFactory.decodeResource(getResources(), R.drawable.share);
                                                b = Bitmap.createScaledBitmap(b2, 950, 128, true);
                                            }

                                            final_bmp = combineImagesVertical(b, final_bmp);
                                            file_l.add(bitmap2File(final_bmp, file_l.size()));
                                            row_cnt = 0;
                                            final_bmp.recycle();
                                            final_bmp = null;
                                        }
                                        // The group has been copied into final_bmp, so its bitmap
                                        // is released before the next group starts.
                                        prev_bmp.recycle();
                                        prev_bmp = null;

                                    }
                                }

                                //set the next BINGO card in the adapter
                                curr_bing_card_index++;
                                // All cards are done. Clearing SHARED_CRASH1 here marks the run as
                                // completed, so the next share keeps its delay and the dismiss
                                // listener shows no warning.
                                if (curr_bing_card_index == (bingoCardsList.size() + 1)) {
                                    editor.putBoolean("SHARED_CRASH1", false);
                                    editor.apply();
                                    // The network download and the share call run off the main
                                    // thread. A failed download is printed and skipped, and
                                    // sharing still goes ahead with the card images.
                                    Thread thread = new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                //download the extra share image off the main thread
                                                String share_image_url = mFirebaseRemoteConfig.getString("IMAGE_URL_IN_CARDS_SHARE");
                                                // An empty remote-config value means no extra image
                                                // is added.
                                                if (!share_image_url.isEmpty()) {
                                                    try {
                                                        URL url = new URL(share_image_url);
                                                        final Bitmap bm = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                                                        file_l.add(bitmap2File(bm, file_l.size()));
                                                    } catch (IOException e) {
                                                        System.out.println(e);
                                                    }
                                                }
                                                shareImage(file_l);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    thread.start();
                                } else {
                                    // Reposts with the delay read at construction, 15 ms by
                                    // default or 60 ms after an unfinished share.
                                    mHandler.postDelayed(this, IMAGE_PROCESS_DELAY);
                                }
                            }
                        };


                        // Built inside onShow on the main thread, so the loop and all its view
                        // updates run on the UI looper.
                        mHandler = new Handler();
                        mHandler.post(mUpdate);
                    }
                });
                dialog.show();
                add2ActivityDialogList(dialog);
            } else {
                // no dialog is shown, so nothing else would free the share slot
                onlyOneShareInstance.release();
                // Tells the user the deck is empty when either list checked above has no entries.
                Toast.makeText(
                        this,
                        getString(R.string.add_cards_before_sharing) + " ❤️",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    protected void onResume() {
        Log.d("PlayActivity", "onResume: ");
        super.onResume();
        // perf and editor are created once and kept, because the share dialog callbacks and
        // updateWinners use them without null checks.
        if(perf == null)
            perf = PreferenceManager.getDefaultSharedPreferences(this);
        if(editor == null)
            editor = perf.edit();

        signInSilently();
        // When allowSimpleAction() is false, an indefinite no-internet snackbar is attached to the
        // content root and built here. When true, the static deck limit is raised to 2000.
        if(!allowSimpleAction()) {
            Log.d("PlayActivity", "onResume: allowSimpleAction=false");
            ViewGroup parentLayout = findViewById(android.R.id.content);
            if(parentLayout != null) {
                NoInternetSnackbar.Builder builder = new NoInternetSnackbar.Builder(
                        this,
                        parentLayout
                );
                // Global Options
                builder.setConnectionCallback(new ConnectionCallback() {
                    @Override
                    public void hasActiveConnection(boolean hasActiveConnection) {

                    }
                });
                builder.setIndefinite(true);
                builder.setNoInternetConnectionMessage(getString(R.string.bo_active_internet_));
                builder.setOnAirplaneModeMessage(getString(R.string.turn_on_internet_));
                builder.setSnackbarActionText(getString(R.string.Settings));
                builder.setShowActionToDismiss(false);
                builder.setSnackbarDismissActionText(getString(R.string.OK));

                // Build
                noInternetSnackbar = builder.build();
            }
        }
        else {
            Log.d("PlayActivity", "onResume: allowSimpleAction=true");
            MAX_CARDS_IN_DECK = 2000;
        }

        Log.d("PlayActivity", "onResume: ");
        // Cards are read from the launching intent's data on every resume, not only on the first
        // start.
        if(getIntent() != null) {
            getCardsFromIntent(getIntent().getData());
        }
    }


    /**
     * Merges the deck's WINNER_BINGO_CARD_INDEXES and WINNER_BINGO_LUCKY_DAUBS_INDEX strings into
     * one list. Duplicates are removed, the result is sorted ascending, and it is stored back as
     * WINNER_BINGO_CARD_INDEXES. For example, "3 7" and "7 1" give the set {3, 7, 1}, which is
     * sorted to [1, 3, 7] and saved as "1 3 7". Tokens must be integers, or Integer.valueOf
     * throws.
     */
    void updateWinners()
    {
        Log.d("PlayActivity", "updateWinners: updateWinners");
        String deckName = getActiveDeckID();
        //get all winning indices and merge it and sort and set again.. make sure all indices will be unique!
        Set<Integer> uniqueWinnerIndices;//using linked hash set to keep order
        // Both branches produce the same ordered set; the stream version is used only on API 24
        // and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Stream<Integer> stream1 = Arrays.stream(
                            perf.getString("WINNER_BINGO_CARD_INDEXES" + deckName, "").split(" "))
                    .filter(t -> !t.isEmpty()).map(Integer::valueOf);

            Stream<Integer> stream2 = Arrays.stream(
                            perf.getString("WINNER_BINGO_LUCKY_DAUBS_INDEX" + deckName, "").split(" "))
                    .filter(t -> !t.isEmpty()).map(Integer::valueOf);
            uniqueWinnerIndices = Stream.concat(stream1, stream2)
                    .collect(Collectors.toCollection(LinkedHashSet::new));

        } else {
            uniqueWinnerIndices = new LinkedHashSet<Integer>();

            String[] bingoCardIndicesArr = perf.getString("WINNER_BINGO_CARD_INDEXES" + deckName, "").split(" ");
            for (String token : bingoCardIndicesArr) {
                if (!token.isEmpty()) {
                    uniqueWinnerIndices.add(Integer.valueOf(token));
                }
            }
            String[] bingoCardLuckyIndicesArr = perf.getString("WINNER_BINGO_LUCKY_DAUBS_INDEX" + deckName, "").split(" ");
            for (String token : bingoCardLuckyIndicesArr) {
                if (!token.isEmpty()) {
                    uniqueWinnerIndices.add(Integer.valueOf(token));
                }
            }
        }
        // The adapter's list is rebuilt in place, not replaced, so any holder of this list sees
        // the update.
        mCardListAdapter.winners_indexes.clear();
        mCardListAdapter.show_only_winners_en = perf.getBoolean("SHOW_ONLY_WINNERS_EN" + deckName, false);
        mCardListAdapter.winners_indexes.addAll(uniqueWinnerIndices);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Sorting the list is required: the LinkedHashSet kept first-seen order, not numeric
            // order.
            mCardListAdapter.winners_indexes.sort((Comparator<Integer>) Integer::compareTo);
        } else {
            Collections.sort(mCardListAdapter.winners_indexes);
        }


        //indices is now unique since it was a set
        StringBuilder winnerInd = new StringBuilder();
        // Rebuilds the space-separated format the merge reads, with no leading or trailing space.
        for (int index : (List<Integer>) mCardListAdapter.winners_indexes) {
            if (winnerInd.length() > 0) {
                winnerInd.append(" ");
            }
            winnerInd.append(index);
        }
        // Only the card-index key is rewritten; the lucky-daubs key keeps its own entries, which
        // are merged in again on the next call.
        editor.putString("WINNER_BINGO_CARD_INDEXES" + deckName, winnerInd.toString());
        editor.apply();
    }

    /**
     * Builds text listing, for each column range of the configured game type, the numbers that
     * getAvailNum picks from the last month's summed analytics. The first line says normal card
     * when the count equals a full column (15 for 75 balls, 10 for 90 balls) and special card
     * otherwise. Example: a 75-ball game with 15 gives the normal-card title followed by five
     * bracketed lists, for 1-15, 16-30, 31-45, 46-60 and 61-75.
     */
    String getAvaibleNumForPremiumCard(int numOfAvailableNum){
        // valueOf throws IllegalArgumentException if the stored GAME_TYPE matches no BingoBalls
        // constant. When nothing is stored, the country-based default is used instead.
        switch (BingoC.BingoBalls.valueOf(perf.getString("GAME_TYPE", getDefaultGameTypeByCountry()))){
            case BALLS_75:
                AnalyticC avgTodayAnalytic = ChartActivity.getLastMonthDaysSum();
                List b_l = avgTodayAnalytic.getAvailNum(1, 15,true,numOfAvailableNum);
                List i_l = avgTodayAnalytic.getAvailNum(16, 30,true,numOfAvailableNum);
                List n_l = avgTodayAnalytic.getAvailNum(31, 45,true,numOfAvailableNum);
                List g_l = avgTodayAnalytic.getAvailNum(46, 60,true,numOfAvailableNum);
                List o_l = avgTodayAnalytic.getAvailNum(61, 75,true,numOfAvailableNum);
                return  ((numOfAvailableNum == 15)? getString(R.string.normal_card) : getString(R.string.special_card)) + "\n" + Arrays.toString(b_l.toArray()) + "\n" +
                        Arrays.toString(i_l.toArray()) + "\n" +
                        Arrays.toString(n_l.toArray()) + "\n" +
                        Arrays.toString(g_l.toArray()) + "\n" +
                        Arrays.toString(o_l.toArray());
            // BALLS_90 and any other value share this branch. It splits 1-90 into nine ranges of
            // ten, except the last, which is widened to 80-90.
            case BALLS_90:
            default:
                AnalyticC avgTodayAnalytic1 = ChartActivity.getLastMonthDaysSum();
                List b_l_1 = avgTodayAnalytic1.getAvailNum(1, 9,true,numOfAvailableNum);
                List i_l_1 = avgTodayAnalytic1.getAvailNum(10, 19,true,numOfAvailableNum);
                List n_l_1 = avgTodayAnalytic1.getAvailNum(20, 29,true,numOfAvailableNum);
                List g_l_1 = avgTodayAnalytic1.getAvailNum(30, 39,true,numOfAvailableNum);
                List d_l_1 = avgTodayAnalytic1.getAvailNum(40, 49,true,numOfAvailableNum);
                List f_l_1 = avgTodayAnalytic1.getAvailNum(50, 59,true,numOfAvailableNum);
                List s_l_1 = avgTodayAnalytic1.getAvailNum(60, 69,true,numOfAvailableNum);
                List e_l_1 = avgTodayAnalytic1.getAvailNum(70, 79,true,numOfAvailableNum);
                List n_l_1_1 = avgTodayAnalytic1.getAvailNum(80, 90,true,numOfAvailableNum);
                return  getString(((numOfAvailableNum == 10)? R.string.normal_card : R.string.special_card)) + "\n" + Arrays.toString(b_l_1.toArray()) + "\n" +
                        Arrays.toString(i_l_1.toArray()) + "\n" +
                        Arrays.toString(n_l_1.toArray()) + "\n" +
                        Arrays.toString(g_l_1.toArray()) + "\n" +
                        Arrays.toString(d_l_1.toArray()) + "\n" +
                        Arrays.toString(f_l_1.toArray()) + "\n" +
                        Arrays.toString(s_l_1.toArray()) + "\n" +
                        Arrays.toString(e_l_1.toArray()) + "\n" +
                        Arrays.toString(n_l_1_1.toArray());
        }
    }



    /**
     * Builds one dialog for every card that won on this draw. cardIndex_l and pattern_l are
     * parallel: entry i of pattern_l is the PatternC won by the card at cardIndex_l.get(i). Winner
     * indexes are saved as soon as the dialog is built, before the user presses anything.
     * Analytics are updated only from the OK, share or cancel buttons.
     */
    void showBingoMultiWinDialog(ArrayList cardIndex_l, ArrayList pattern_l, Boolean isDecorationEn){

        addLog2FireBase("","MULTI BINGO");

        AlertDialog.Builder builder = new AlertDialog.Builder(PlayActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_bingo_multi_win, null);

        TextView bingoWinTV = (TextView) dialogView.findViewById(R.id.bingoCardTitleTV);
        // isDecorationEn changes only the title text, framing it with clover emoji.
        if(isDecorationEn) {
            bingoWinTV.setText("🍀" + getString(R.string.BINGO) + "🍀");
        } else{
            bingoWinTV.setText(getString(R.string.BINGO));
        }
        bingoWinTV.setTextSize(36);
        bingoWinTV.setTextColor(Color.WHITE);



        TextView winSummaryTV = (TextView)dialogView.findViewById(R.id.winsSummaryTV);
        winSummaryTV.setTextColor(Color.WHITE);





        // Groups card titles by pattern name so each pattern appears once in the summary. Example:
        // cards A and B winning a line and card C winning full house give two keys, line -> [A, B]
        // and full house -> [C].
        HashMap<String, List<String>> winningCardsAndPatterns = new HashMap<>();

        for(int i =0; i < cardIndex_l.size(); i++){
            String pattern = ((PatternC)pattern_l.get(i)).patternName;
            List<String> cardTitles = winningCardsAndPatterns.get(pattern);
            // The first title for a pattern starts a new list. put runs every time, which changes
            // nothing for an existing list because it is the same object.
            if(cardTitles == null ){
                cardTitles = new ArrayList<>();
            }
            cardTitles.add(((BingoC)bingoCardsStruct_l.get((int)cardIndex_l.get(i))).card_title);
            winningCardsAndPatterns.put(pattern, cardTitles);
        }

        String winSummary = "";
        // HashMap iteration order is unspecified, so patterns may appear in any order in the
        // summary.
        for(String pattern : winningCardsAndPatterns.keySet()){
            winSummary += "\n"+ pattern +":\n";
            // Strips the brackets from the list text, leaving titles separated by comma and space,
            // such as "A, B".
            winSummary += Arrays.toString((winningCardsAndPatterns.get(pattern)).toArray()).replaceAll("\\[", "").replaceAll("]", "");
        }



        winSummaryTV.setText(winSummary);

        String clickToCopyWinIDS = getString(R.string.click_to_copy_win_ids);
        String winningTicketIDsStr = "";
        // Adds one encoded public ID per entry, each on its own line. A card that won two patterns
        // therefore appears twice.
        for(int i =0; i < cardIndex_l.size(); i++){
            winningTicketIDsStr += "\n"+ ((BingoC)bingoCardsStruct_l.get((int)cardIndex_l.get(i))).getEncodedPublicCardID();
        }

        // Copied into effectively final locals so the click listeners below can capture them.
        final String finalTicketSummary = winningTicketIDsStr;
        int nof_wins = cardIndex_l.size();


        LinearLayout ticketIdsSummaryTitleLL = (LinearLayout)dialogView.findViewById(R.id.ticketIdsSummaryTitleLL);
        // The title row and the ID text both copy the same ID list. The count in the message is
        // the number of entries in cardIndex_l, not the number of distinct cards.
        ticketIdsSummaryTitleLL.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Techniques animationTech;
                animationTech = Techniques.Pulse;

                YoYo.with(animationTech)
                        .duration(500)
                        .playOn(v);
                copyTicketID2Clipboard(finalTicketSummary,nof_wins + " " + getString(R.string.tickets_in_clipboard));
            }
        });

        TextView ticketIdsSummaryTitleTV = (TextView)dialogView.findViewById(R.id.ticketIdsSummaryTitleTV);
        ticketIdsSummaryTitleTV.setText(clickToCopyWinIDS);

        TextView ticketIdsSummaryTV = (TextView)dialogView.findViewById(R.id.ticketIdsSummaryTV);
        ticketIdsSummaryTV.setText(winningTicketIDsStr);

        ticketIdsSummaryTV.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Techniques animationTech;
                animationTech = Techniques.Pulse;

                YoYo.with(animationTech)
                        .duration(500)
                        .playOn(v);
                copyTicketID2Clipboard(finalTicketSummary, cardIndex_l.size()+ " "+ getString(R.string.tickets_in_clipboard));

            }
        });


        // Lets a long win summary scroll inside its TextView.
        winSummaryTV.setMovementMethod(ScrollingMovementMethod.getInstance());


        // Collects each winning entry's grid and card object. The object list is passed with
        // pattern_l to getNewScoreDelta, which gives the XP shown.
        List w_card_array_l = new ArrayList();
        List w_card_struct_l = new ArrayList();

        for(int i =0; i < cardIndex_l.size(); i++){
            w_card_array_l.add((String[][])bingoCards_l.get((int)cardIndex_l.get(i)));
            w_card_struct_l.add((BingoC) bingoCardsStruct_l.get((int)cardIndex_l.get(i)));

        }

        builder.setView(dialogView);
        // Created here so the button listeners below can capture alert and dismiss it.
        final AlertDialog alert = builder.create();

        // Ok Button
        ImageButton gotBingoIB = (ImageButton) dialogView.findViewById(R.id.gotBingoIB);

        TextView winScoreTV = (TextView) dialogView.findViewById(R.id.singleBingoScoreTV);
        // The XP delta is fixed when the dialog is built, whichever button is pressed later.
        winScoreTV.setText(" +" + getNewScoreDelta(w_card_struct_l, pattern_l) + " XP");
        YoYo.with(Techniques.Flash)
                .repeat(1)
                .playOn(winScoreTV);



        ///Update Winner Pattern Flag in Active Deck


        Set<Integer> winnerInt_s = new LinkedHashSet<>();

        // Get the value from SharedPreferences
        String activeDeckID = perf.getString("ACTIVE_DECK_ID", "");

        // Winner indexes are stored per deck as a space-separated string, under a key suffixed
        // with the active deck ID. An empty ID gives the bare key.
        String winner_string = perf.getString("WINNER_BINGO_CARD_INDEXES"+activeDeckID, "");
        // Append the new winner indexes, space separated
        for(int i =0 ; i < cardIndex_l.size() ; i++ ) {
            // Each index is appended with a leading space unless the string is empty, then written
            // and read back, so the next append starts from the stored value. Example: stored "3
            // 7" with new indexes 7 and 9 gives "3 7 7", then "3 7 7 9".
            int value = (int)cardIndex_l.get(i);
            winner_string = winner_string + ((winner_string.isEmpty())? "": " ") +value;
            editor.putString("WINNER_BINGO_CARD_INDEXES"+activeDeckID, winner_string);
            editor.apply();
            winner_string = perf.getString("WINNER_BINGO_CARD_INDEXES"+activeDeckID, "");
        }


        // Drop duplicates, keeping the first order
        String[] elements = winner_string.split(" ");
        // Adding tokens to a LinkedHashSet drops duplicates but keeps first-seen order.
        // Non-integer tokens, such as the single empty token from an empty string, are skipped.
        // Continuing the example, "3 7 7 9" becomes {3, 7, 9}.
        for (int i = 0; i < elements.length; i++) {
            // Check each element individually
            if (ToolsC.isInteger(elements[i])) {
                winnerInt_s.add(Integer.valueOf(elements[i]));
            }
        }

        // Turns the set back into the stored form: "[3, 7, 9]" loses its brackets and commas,
        // leaving "3 7 9".
        String winner_string_no_bracq = Arrays.toString(winnerInt_s.toArray()).replace("[", "").replace("]", "").replaceAll(",","");

        editor.putString("WINNER_BINGO_CARD_INDEXES"+activeDeckID, winner_string_no_bracq);
        editor.apply();

        // When this deck shows only winners, updateWinners refreshes the list. It runs after the
        // deduplicated indexes have been written above.
        boolean showOnlyWinners_en = perf.getBoolean("SHOW_ONLY_WINNERS_EN"+activeDeckID, false);
        if(showOnlyWinners_en) {
            // Call the method to update the dataset of the adapter
            updateWinners();
        }

        // Set a click listener for the OK button
        gotBingoIB.setOnClickListener(new View.OnClickListener() {
            // Records analytics with noWinner false, so each pattern entry counts a win and adds
            // its card numbers to today's tallies.
            @Override
            public void onClick(View view) {

                // Update Statistics
                updateAnalytic(pattern_l, cardIndex_l, false);
                alert.dismiss();


            }
        });


        // share Bingo Win
        ImageButton shareBingoWinIB = (ImageButton) dialogView.findViewById(R.id.shareBingoWinIB);

        // Pulses the share card after a one-second delay, repeated eight times, to draw the eye to
        // sharing.
        YoYo.with(Techniques.Pulse)
                .delay(1000)
                .duration(800)
                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                .repeat(8)
                .playOn(dialogView.findViewById(R.id.shareBingoWinCV));

        // The win summary travels on the button's tag and is read back inside onClick.
        shareBingoWinIB.setTag(winSummary);
        shareBingoWinIB.setOnClickListener(new View.OnClickListener() {
            // Sharing calls updateAnalytic on its own, without going through the OK button.
            @Override
            public void onClick(View view) {

                String winnerSummary = (String) view.getTag();

                // The shared text combines the pattern summary, the ticket IDs and the app's store
                // listing.
                String shareBody = winnerSummary  +
                        "\n🎉🎉🎉 Bingo! 🎉🎉🎉 " +
                        "\n\n" + getString(R.string.ticket_ids) + ":" + finalTicketSummary +

                        "\n\nSent to you by " + getString(R.string.app_name) +
                        "\nhttp://play.google.com/store/apps/details?id=" + getPackageName();
                Intent myIntent = new Intent();
                myIntent.setAction(Intent.ACTION_SEND);
                myIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                myIntent.setType("text/plain");
                Intent chooser = Intent.createChooser(myIntent, null);
                Bundle params = new Bundle();
                params.putString("item_name", "Winner Share");
                params.putString("content_type", "Winner");
                // Logs a share event to Firebase Analytics before the chooser opens.
                mFirebaseAnalytics.logEvent("share", params);
                startActivity(chooser);

                // Update Statistics
                updateAnalytic(pattern_l, cardIndex_l, false);


            }
        });

        // Cancel Button
        ImageButton cancelIB = (ImageButton) dialogView.findViewById(R.id.cancelIB);

        // Set a click listener for the Cancel button
        cancelIB.setOnClickListener(new View.OnClickListener() {
            // Cancel first runs the OK handler, which records analytics and dismisses the dialog.
            // It then turns on fast-forward mode, and its own dismiss acts on a dialog that is
            // already closed.
            @Override
            public void onClick(View view) {

                // If Cancel Button is clicked like OK
                gotBingoIB.performClick();


                fastForwardModeEn = true;
                alert.dismiss();
            }
        });


        //Check if activity is finishing before show dialog
        if (!isFinishing()) {
            // Runs only while the activity is not finishing. The transparent background lets the
            // layout's own shape show, and add2ActivityDialogList registers the shown dialog.
            alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alert.show();
            add2ActivityDialogList(alert);
        }
    }


    /**
     * Fetches the player's all-time public score from the Play Games leaderboard for the active
     * deck's game type and caches it under SERVER_SCORE_ plus that type. Nothing happens unless
     * the player is signed in. A null result or a failed request sets the cache to 0 and clears
     * CURR_GAME_OVER_, so local scoring resumes.
     */
    void loadScoreLeaderboardLocaly() {

        // The deck game type defaults to 75, and any value other than 75 selects the 90-ball
        // leaderboard.
        int DECK_GAME_TYPE = perf.getInt("DECK_GAME_TYPE"+getActiveDeckID(), 75);

        int leaderboardResourceId = (DECK_GAME_TYPE == 75) ? R.string.leaderboard_id_75 : R.string.leaderboard_id_90;

        String currLeaderboard_s = getString(leaderboardResourceId);

        GamesSignInClient gamesSignInClient = PlayGames.getGamesSignInClient(PlayActivity.this);
        gamesSignInClient.isAuthenticated().addOnCompleteListener(isAuthenticatedTask -> {

            // Treats the player as signed in only when the task succeeded and its result reports
            // authenticated.
            boolean isAuthenticated =
                    (isAuthenticatedTask.isSuccessful() &&
                            isAuthenticatedTask.getResult().isAuthenticated());

            if (isAuthenticated) {
                // Pull Server Score
                PlayGames.getLeaderboardsClient(PlayActivity.this)
                        .loadCurrentPlayerLeaderboardScore(currLeaderboard_s,
                                com.google.android.gms.games.leaderboard.LeaderboardVariant.TIME_SPAN_ALL_TIME,
                                com.google.android.gms.games.leaderboard.LeaderboardVariant.COLLECTION_PUBLIC)
                        .addOnSuccessListener(this, scoreResult -> {
                            // The success listener is tied to this activity, so it is removed if
                            // the activity stops before the result arrives. A present score
                            // overwrites the cache. A missing score object only logs, leaving the
                            // cache and the game-over flag as they were.
                            if (scoreResult != null) {
                                if (scoreResult.get() != null) {
                                    long currScore = scoreResult.get().getRawScore();
                                    editor.putLong("SERVER_SCORE_" + DECK_GAME_TYPE, currScore);
                                    editor.apply();
                                    Log.d("PlayActivity", "LeaderBoard:SERVER_SCORE_" + " " + DECK_GAME_TYPE + "=" + currScore);
                                } else {
                                    Log.d("PlayActivity", "LeaderBoard: .get() is null");
                                }
                            } else {
                                long currScore = 0;
                                Log.d("PlayActivity", "LeaderBoard: " + currScore);

                                //Resume Local Score
                                editor.putLong("SERVER_SCORE_" + DECK_GAME_TYPE, currScore);
                                editor.putBoolean("CURR_GAME_OVER_" + DECK_GAME_TYPE, false);
                                editor.apply();
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@NonNull Exception e) {
                                Log.d("PlayActivity", "LeaderBoard: " + "FAILURE " + e);

                                //Resume Local Score
                                editor.putLong("SERVER_SCORE_" + DECK_GAME_TYPE, 0L);
                                editor.putBoolean("CURR_GAME_OVER_" + DECK_GAME_TYPE, false);
                                editor.apply();


                            }
                        });
            }
        });


    }

    /**
     * Submits the cached server score plus the current game's local score, then shows the
     * game-over dialog with that total. It runs only while CURR_GAME_OVER_ is false for the deck's
     * game type. A successful submit zeroes the local score and sets the flag, so later calls skip
     * the submit until loadScoreLeaderboardLocaly clears the flag. Example: server 1200 and local
     * 300 submit 1500.
     */
    void updateFinalScoreLeaderboard() {

        int DECK_GAME_TYPE = perf.getInt("DECK_GAME_TYPE"+getActiveDeckID(), 75);

        Calendar is_after_mid_night = Calendar.getInstance();
        int mid_night_millisec = is_after_mid_night.get(Calendar.MILLISECOND);
        boolean isGameOver = perf.getBoolean("CURR_GAME_OVER_" + DECK_GAME_TYPE, false);

        Log.d("PlayActivity", "updateFinalScoreLeaderboard: CURR_GAME_OVER_=" + isGameOver + " GAME_OVER_TIMESTAMP" + perf.getInt("GAME_OVER_TIMESTAMP" + DECK_GAME_TYPE, 0));
        if (!isGameOver) {

            Long currScore = perf.getLong("CURR_GAME_SCORE_" + DECK_GAME_TYPE, 0L);
            Long serverScore = perf.getLong("SERVER_SCORE_" + DECK_GAME_TYPE, 0L);
            // Computed before the sign-in check, so the submitted value and the one shown in the
            // dialog are the same.
            Long finalScore = serverScore + currScore;


            int leaderboardResourceId = (DECK_GAME_TYPE == 75) ? R.string.leaderboard_id_75 : R.string.leaderboard_id_90;

            String currLeaderboard_s = getString(leaderboardResourceId);

            Log.d("PlayActivity", DECK_GAME_TYPE + " updateFinalScoreLeaderboard: " + currLeaderboard_s);

            GamesSignInClient gamesSignInClient = PlayGames.getGamesSignInClient(PlayActivity.this);
            gamesSignInClient.isAuthenticated().addOnCompleteListener(isAuthenticatedTask -> {

                boolean isAuthenticated =
                        (isAuthenticatedTask.isSuccessful() &&
                                isAuthenticatedTask.getResult().isAuthenticated());

                if (isAuthenticated) {
                    // Update Final Score
                    if (gamesSignInClient != null) {

                        Log.d("PlayActivity", "updateFinalScoreLeaderboard: finalScore=" + finalScore);

                        // submitScoreImmediate waits for the server's answer. The reset below
                        // happens only once the score is accepted, and on failure the local score
                        // is kept.
                        PlayGames.getLeaderboardsClient(PlayActivity.this)
                                .submitScoreImmediate(currLeaderboard_s, finalScore)
                                .addOnSuccessListener(new OnSuccessListener<ScoreSubmissionData>() {
                                    @Override
                                    public void onSuccess(ScoreSubmissionData scoreSubmissionData) {
                                        // Clears the local score so it is not added again on the
                                        // next submit.
                                        Long finalScore = 0L;
                                        editor.putLong("CURR_GAME_SCORE_" + DECK_GAME_TYPE, finalScore);
                                        // Set the variable that will prevent Future updates for a period of time
                                        editor.putBoolean("CURR_GAME_OVER_" + DECK_GAME_TYPE, true);
                                        editor.putInt("GAME_OVER_TIMESTAMP" + DECK_GAME_TYPE, Calendar.getInstance().get(Calendar.MILLISECOND));

                                        editor.apply();

                                        Log.d("PlayActivity", "updateFinalScoreLeaderboard onSuccess: Done update" + "\n " + scoreSubmissionData.toString());

                                    }
                                }).addOnFailureListener(new OnFailureListener() {
                                    @Override
                                    public void onFailure(@NonNull Exception e) {
                                        Log.d("PlayActivity", "updateFinalScoreLeaderboard onFailure: Failed to update " + e);
                                    }
                                });
                    } else {
                        signInAndOpenLeaderboard();
                    }

                }
            });
            // Opens the game-over dialog right away with the computed total, whether or not the
            // player is signed in or the submit later succeeds.
            openGameOverDialog(finalScore);
        } else{
            // When the game is already over, this branch only logs; it neither submits nor clears
            // the flag.
            if(perf.getInt("GAME_OVER_TIMESTAMP"+DECK_GAME_TYPE, 0) + 8*60*1000 > mid_night_millisec) {
                Log.d("PlayActivity", "updateFinalScoreLeaderboard: need to wait more before doing additonal update");
            }
        }

    }

    /**
     * Adds a finished game's outcome to todayAnalytic and saves it through the view model. With
     * noWinner it only counts one more game. Otherwise, for each entry i of patternList, it counts
     * a win and adds one hit to every number on card bingoCardsIndexList.get(i) that lies under
     * the pattern's cells. If any input or todayAnalytic is null, it only logs.
     */
    void updateAnalytic(List patternList, List bingoCardsIndexList, boolean noWinner){

            if(patternList != null
                    && bingoCardsIndexList != null && todayAnalytic != null
                    && bingoCardsStruct_l != null){

                // Builds today's start by zeroing the time fields. A fresh AnalyticC, with
                // counters starting from null, is made only when that start lies more than a day
                // after todayAnalytic's date.
                Calendar midNight = Calendar.getInstance();
                midNight.set(Calendar.HOUR_OF_DAY, 0);
                midNight.set(Calendar.MINUTE, 0);
                midNight.set(Calendar.SECOND, 0);
                midNight.set(Calendar.MILLISECOND, 0);
                // Get the millisecond value
                long analyticuStartDate = midNight.getTimeInMillis();

                if (analyticuStartDate > todayAnalytic.date_millisec + 1000 * 60 * 60 * 24) { // We are in a new day
                    // So will request for a new Analytic Object
                    todayAnalytic = new AnalyticC();
                    todayAnalytic.date_millisec = analyticuStartDate;
                }

                if(noWinner) {
                    // A null counter is treated as 0 before incrementing.
                    todayAnalytic.games_counter = (todayAnalytic.games_counter != null ? todayAnalytic.games_counter : 0) + 1;
                } else {
                    todayAnalytic.win_counter = (todayAnalytic.win_counter != null ? todayAnalytic.win_counter : 0);
                    Log.d("PlayActivity", "updateAnalytic: " + patternList.size());
                    for(int i = 0; i < patternList.size(); i++){
                        // The win is counted before the index checks, so a pattern with no
                        // matching card index still adds to win_counter.
                        todayAnalytic.win_counter++;
                        List<String> currPattern_l = ((PatternC)patternList.get(i)).getPattern1DIndexList();
                        if(bingoCardsIndexList.size() <= i)
                            continue;
                        int cur_card_index = (int)bingoCardsIndexList.get(i);
                        // An index past the end of the card list is skipped instead of failing.
                        if(bingoCardsStruct_l.size() > cur_card_index) {
                            BingoC selectedBingoCard = (BingoC) (bingoCardsStruct_l.get(cur_card_index));
                            // Update Statistics
                            List selectedBingoCard_b_l = selectedBingoCard.getBingoCardInt_l();
                            if (selectedBingoCard_b_l != null) {
                                for (String patternCellIndex : currPattern_l) {
                                    try {
                                        if(patternCellIndex != null && !patternCellIndex.isEmpty() ) {
                                            // Pattern cells are string indexes into the card's
                                            // flattened integer list. parseInt throws
                                            // NumberFormatException for a non-numeric cell, which
                                            // this catch does not handle, while an out-of-range
                                            // index is caught and logged.
                                            Integer winnerNumber = (Integer) selectedBingoCard_b_l.get(Integer.parseInt(patternCellIndex));
                                            if (winnerNumber != null)
                                                todayAnalytic.updateTodayWinnerNumber(winnerNumber, 1);
                                        } else {
                                            Log.d("PlayActivity", "updateAnalytic: Pattern is empty");
                                        }
                                    } catch (IndexOutOfBoundsException e) {
                                        Log.d("PlayActivity", "IndexOutOfBoundsException: " + e.getMessage());
                                    }
                                }
                            }
                        }
                    }

                }
                // Saved on every call, even when nothing was added, for example with an empty
                // pattern list.
                mAnalyticViewModel.update(todayAnalytic);

            } else {
                    Log.d("PlayActivity", "One or more required objects are null. Exiting method.");
            }
    }

    /**
     * Shows the win dialog for one card. cardIndex must be valid in both bingoCards_l and
     * bingoCardsStruct_l, and pattern must be non-null, since its name is read to pick the
     * lucky-daubs badge. Every way of closing the dialog except sharing goes through the confirm
     * button's handler, so the win is always recorded.
     */
    void showBingoWinDialog(final Integer cardIndex, PatternC pattern) {
        addLog2FireBase("", "SINGLE BINGO");
        Log.d("PlayActivity", "showBingoWinDialog: WIN");
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View mView = getLayoutInflater().inflate(R.layout.dialog_bingo_win, null);
        final RecyclerView bingoRV = mView.findViewById(R.id.bingoCardRV);
        final TextView bingoCardTitleTV = mView.findViewById(R.id.bingoCardTitleTV);
        bingoCardTitleTV.setText(getString(R.string.BINGO));
        bingoCardTitleTV.setTextSize(36);
        bingoCardTitleTV.setTextColor(Color.WHITE);

        TextView deckNumberTV = mView.findViewById(R.id.deckNumberTV);

        Log.d("PlayActivity", "showBingoWinDialog: bingoCards_l.size()=" + bingoCards_l.size());
        deckNumberTV.setText(((BingoC) bingoCardsStruct_l.get(cardIndex)).card_title);
        deckNumberTV.setTextColor(Color.WHITE);
        deckNumberTV.setTextSize(22);
        // The adapter gets a flag that is true only for 75-ball cards; every other ball count is
        // passed as false.
        Boolean isNumOfBalls75 = (((BingoC) bingoCardsStruct_l.get(cardIndex)).numOfBalls == BingoC.BingoBalls.BALLS_75);
        final BingoCardAdapter bingoCardsListAdapter =
                new BingoCardAdapter(isNumOfBalls75, this, null, (String[][]) bingoCards_l.get(cardIndex), cardIndex, allowSimpleAction());
        bingoRV.setAdapter(bingoCardsListAdapter);
        bingoRV.setVisibility(View.VISIBLE);
        bingoRV.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        bingoRV.setHasFixedSize(true);
        bingoCardsListAdapter.setPattern(pattern);
        // The grid's column count comes from the card itself, so the matrix wraps into rows of the
        // card's true width.
        bingoRV.setLayoutManager(new GridLayoutManager(this, ((BingoC) bingoCardsStruct_l.get(cardIndex)).getNumOfColInMatrix()));
        bingoRV.setItemAnimator(new DefaultItemAnimator());

        dialogBuilder.setView(mView);
        final AlertDialog alert = dialogBuilder.create();
        // matches() needs the whole name to match, so this is only true when the pattern name is
        // exactly LUCKY_DAUBS. The flash that follows runs on the activity's reset button, not on
        // a view inside the dialog.
        if (pattern.patternName.matches("LUCKY_DAUBS")) {
            ImageView lucky_daubsIB = mView.findViewById(R.id.lucky_daubsIB);
            lucky_daubsIB.setVisibility(View.VISIBLE);
            lucky_daubsIB.setColorFilter(Color.GREEN);
            YoYo.with(Techniques.Flash).duration(1000).playOn(resetNumbersIB);
        }
        final ImageButton gotBingoIB = mView.findViewById(R.id.gotBingoIB);
        final TextView singleBingoScoreTV = mView.findViewById(R.id.singleBingoScoreTV);
        // The XP gain is worked out for this single card and pattern only, not for every current
        // winner.
        singleBingoScoreTV.setText(" +" + getNewScoreDelta(Collections.singletonList((BingoC) (bingoCardsStruct_l.get(cardIndex))), List.of(pattern)) + " XP");
        singleBingoScoreTV.setVisibility(View.VISIBLE);

        TextView signTV = mView.findViewById(R.id.ticketIDForWinnerTV);
        signTV.setText(((BingoC) bingoCardsStruct_l.get(cardIndex)).getEncodedPublicCardID() + " (" + getString(R.string.click2copy) + ")");
        signTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                copyTicketID2Clipboard(((BingoC) bingoCardsStruct_l.get(cardIndex)).getEncodedPublicCardID(), getString(R.string.ticket_id_copyied));
            }
        });

        YoYo.with(Techniques.Flash).repeat(1).playOn(singleBingoScoreTV);
        gotBingoIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A LinkedHashSet drops repeated indexes but keeps the order in which they were
                // first seen.
                Set winCardsSet = new LinkedHashSet();
                String ACTIVE_DECK_ID = perf.getString("ACTIVE_DECK_ID", "");
                // The per-deck key is the fixed prefix followed by the active deck ID. The new
                // index is appended with a space, so "" becomes "4" and "1 4" becomes "1 4 4".
                String WINNER_BINGO_CARD_INDEXES = perf.getString("WINNER_BINGO_CARD_INDEXES" + ACTIVE_DECK_ID, "");
                editor.putString("WINNER_BINGO_CARD_INDEXES" + ACTIVE_DECK_ID,
                        WINNER_BINGO_CARD_INDEXES + (WINNER_BINGO_CARD_INDEXES.isEmpty() ? "" : " ") + cardIndex);
                editor.apply();
                //remove duplicates and non-numeric entries, then convert to a space separated string
                String winnerSet[] = perf.getString("WINNER_BINGO_CARD_INDEXES" + ACTIVE_DECK_ID, "").split(" ");
                for (int i = 0; i < winnerSet.length; i++) {
                    if (isNumeric(winnerSet[i]))
                        winCardsSet.add(Integer.valueOf(winnerSet[i]));
                }
                String winner_Cards = Arrays.toString(winCardsSet.toArray()).replace("[", "").replace("]", "");
                //remove the "," chars from the string to match the expected string in further user.
                winner_Cards = winner_Cards.replaceAll(",", "");
                Log.d("PlayActivity", "onClick: for card number: " + ACTIVE_DECK_ID + " winner_Cards=" + winner_Cards);
                Log.d("PlayActivity", "gotBingoIB.setOnClickListener onClick: WINNER_BINGO_CARD_INDEXES " + ACTIVE_DECK_ID + " winner_Cards=" + winner_Cards);
                // Writes back the cleaned list, replacing the raw string that was appended just
                // above.
                editor.putString("WINNER_BINGO_CARD_INDEXES" + ACTIVE_DECK_ID, winner_Cards);
                editor.apply();
                // The winners view is refreshed only when this deck shows winners alone; otherwise
                // the saved list alone changes.
                if (perf.getBoolean("SHOW_ONLY_WINNERS_EN" + ACTIVE_DECK_ID, false))
                    updateWinners();
                updateAnalytic(List.of(pattern), List.of(cardIndex), false);
                alert.dismiss();
            }
        });

        final View shareBingoWinIB = mView.findViewById(R.id.shareBingoWinIB);
        View shareBingoWinCV = mView.findViewById(R.id.shareBingoWinCV);
        YoYo.with(Techniques.Pulse)
                .delay(1000).duration(800).pivot(Float.MAX_VALUE, Float.MAX_VALUE).repeat(8)
                .playOn(shareBingoWinCV);

        shareBingoWinIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing appends the index without removing duplicates. Any duplicate it adds is
                // collapsed the next time the confirm handler runs.
                String ACTIVE_DECK_ID = perf.getString("ACTIVE_DECK_ID", "");
                String WINNER_BINGO_CARD_INDEXES = perf.getString("WINNER_BINGO_CARD_INDEXES" + ACTIVE_DECK_ID, "");
                Log.d("PlayActivity", "onClick: shareBingoWinIB" + ACTIVE_DECK_ID + " " + WINNER_BINGO_CARD_INDEXES + (WINNER_BINGO_CARD_INDEXES.isEmpty() ? "" : " ") + cardIndex);
                editor.putString("WINNER_BINGO_CARD_INDEXES" + ACTIVE_DECK_ID,
                        WINNER_BINGO_CARD_INDEXES + (WINNER_BINGO_CARD_INDEXES.isEmpty() ? "" : " ") + cardIndex);
                editor.apply();
                if (perf.getBoolean("SHOW_ONLY_WINNERS_EN" + ACTIVE_DECK_ID, false))
                    updateWinners();
                // The label falls back to the card or ticket string plus a 1-based number when the
                // card has no title. For example, index 2 with no title on a 75-ball card gives
                // the card string followed by 3.
                String myCards = "\n\n ";
                if (((BingoC) bingoCardsStruct_l.get(cardIndex)).card_title != null) {
                    myCards += ((BingoC) bingoCardsStruct_l.get(cardIndex)).card_title;
                } else {
                    myCards += (((BingoC) bingoCardsStruct_l.get(cardIndex)).numOfBalls == BingoC.BingoBalls.BALLS_75 ? (getString(R.string.BINGO_CARD)) : (getString(R.string.BINGO_TICKET))) + " " + (cardIndex + 1);
                }
                // FREE cells are written as XX in the shared matrix text, and the card's encoded
                // public ID follows as its signature.
                myCards += ((BingoC) bingoCardsStruct_l.get(cardIndex)).getBingoMatrixString().replaceAll("FREE", "XX") + "\n" + getString(R.string.signature) + ":\n" +
                        ((BingoC) bingoCardsStruct_l.get(cardIndex)).getEncodedPublicCardID();

                Log.d("PlayActivity", "openShareMyCards:myCards= " + myCards);
                // The body joins the header, the app name, a store link built from this package
                // name, the card text and the winning pattern's string.
                String shareBody = "\uD83C\uDF89\uD83C\uDF89\uD83C\uDF89 Bingo! \uD83C\uDF89\uD83C\uDF89\uD83C\uDF89 \n\nSent to you by " + getString(R.string.app_name) + "\nhttp://play.google.com/store/apps/details?id=" + getPackageName() +
                        myCards + "\n\nPattern:\n" + pattern.getPatternString();
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                sharingIntent.setType("text/plain");
                // The chooser has no title, so the system shows its default prompt.
                Intent shareIntent = Intent.createChooser(sharingIntent, null);
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Winner Share");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Winner");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);
                startActivity(shareIntent);
            }
        });
        // Back or an outside tap cancels the dialog. It is then treated as a confirm, so the win
        // is still stored and analytics still run.
        alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                Log.d("PlayActivity", "onCancel: HERE");
                gotBingoIB.performClick();
            }
        });
        // The cancel button also records the win before it turns on fast-forward mode.
        mView.findViewById(R.id.cancelIB).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotBingoIB.performClick();
                fastForwardModeEn = true;
                alert.dismiss();
            }
        });
        // The dialog is shown only while the activity is not finishing, because showing one on a
        // closing activity can fail for lack of a valid window. The background is made transparent
        // so that only the layout's own shape is drawn.
        if (!isFinishing()) {
            alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            alert.show();
            add2ActivityDialogList(alert);
        }
    }

    /**
     * Asks for review info without blocking. reviewManager must already be set. reviewInfo stays
     * as it was until the task completes and is null after a failure, so anything that uses it has
     * to check for null.
     */
    private void preLoadAppReview() {
        reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We got the ReviewInfo object
                reviewInfo = task.getResult();
                Log.d("PlayActivity", "preLoadAppReview: reviewInfo successfully loaded");
            } else {
                // There was some problem loading the ReviewInfo
                Log.e("PlayActivity", "preLoadAppReview: Error loading ReviewInfo", task.getException());
                reviewInfo = null; // Ensure it's null on error
            }
        });
    }

    /**
     * Builds the play settings dialog and returns it already shown. The gift symbol setting counts
     * as on when it has never been saved.
     */
    AlertDialog openDialogSettings() {
        addLog2FireBase("", "openDialogSettings");
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View mView = getLayoutInflater().inflate(R.layout.dialog_play_setting, null);
        dialogBuilder.setView(mView);
        Switch showGiftSymbolSwitch = mView.findViewById(R.id.showGiftSymbolSwitch);
        showGiftSymbolSwitch.setChecked(perf.getBoolean("SHOW_GIFT_EN", true));
        switchColor(showGiftSymbolSwitch, perf.getBoolean("SHOW_GIFT_EN", true));
        showGiftSymbolSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                switchColor((Switch) buttonView, isChecked);
                editor.putBoolean("SHOW_GIFT_EN", isChecked);
                editor.apply();
                // Every registered numbers grid is rebuilt so the gift symbols appear or disappear
                // at once, without waiting for the next scroll.
                for (int i = 0; i < mBingoNumbersAdapter.size(); i++)
                    ((BingoNumbersAdapter) mBingoNumbersAdapter.get(i)).notifyDataSetChanged();
            }
        });

        final AlertDialog alert = dialogBuilder.create();
        ImageButton saveCallerSettingsIB = mView.findViewById(R.id.saveCallerSettingsIB);
        // The change is saved the moment the switch toggles, so this button and the cancel button
        // both just close the dialog.
        saveCallerSettingsIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        ImageButton cancelCallerSettingIB = mView.findViewById(R.id.cancelCallerSettingIB);
        cancelCallerSettingIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        alert.show();
        // The window background is set after show(), which replaces the default dialog frame with
        // the dark gray surface color.
        Window window = alert.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.primary_surface_dark_gray)));
        return alert;
    }

    /**
     * Returns true when it showed the approval prompt or the lookup threw. Returns false when the
     * host it checks is verified or selected, or when there are no hosts at all.
     * DomainVerificationManager is a platform service added in API level 31.
     */
    boolean askDomainVerificationUserState() {
        DomainVerificationManager manager = null;
        try {
            manager = getSystemService(DomainVerificationManager.class);
            DomainVerificationUserState userState = manager.getDomainVerificationUserState(getPackageName());
            Map<String, Integer> hostToStateMap = userState.getHostToStateMap();
            List<String> verifiedDomains = new ArrayList<>();
            List<String> selectedDomains = new ArrayList<>();
            List<String> unapprovedDomains = new ArrayList<>();
            // only the first host is checked
            for (String domain : hostToStateMap.keySet()) {
                Integer state = hostToStateMap.get(domain);
                // A verified or user-selected host means links already open in the app, so no
                // prompt is needed.
                if (state == DomainVerificationUserState.DOMAIN_STATE_VERIFIED) {
                    verifiedDomains.add(domain);
                    return false;
                } else if (state == DomainVerificationUserState.DOMAIN_STATE_SELECTED) {
                    selectedDomains.add(domain);
                    return false;
                } else {
                    unapprovedDomains.add(domain);
                    String unapprovedHost = "";
                    // Because the loop returns on its first host, this list only ever holds that
                    // one domain, and the message names just it.
                    if (!unapprovedDomains.isEmpty()) {
                        unapprovedHost = String.join(", ", unapprovedDomains);
                    }
                    // Show dialog to ask user to enable opening the links in the app
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.enable_card_or_pattern_link_open)
                            .setMessage(
                                    getString(R.string.hey_there_to_make_it_possible_for_receiving_the_link) +
                                            getString(R.string.please_go_to_the_app_open_by_default_section_and_click) +
                                            "+ " + getString(R.string.add_link) + "✅ " + unapprovedHost + ". \uD83D\uDEE0️")
                            .setPositiveButton("🚀Enable", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Open app settings
                                    Intent settingsIntent = new Intent(Settings.ACTION_APP_OPEN_BY_DEFAULT_SETTINGS);
                                    // The package URI sends the settings screen straight to this
                                    // app's open-by-default page.
                                    settingsIntent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(settingsIntent);
                                }
                            })
                            .setNegativeButton("❌ Cancel", null)
                            .show();
                    // true tells the caller that a prompt is now on screen.
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("PlayActivity", "Error:" + e.getMessage());
            // A failed package lookup is also reported as true, the same result as when the prompt
            // is shown.
            return true;
        }
        // Reached only when the host map is empty.
        return false;
    }

    /**
     * Opens a dialog where the user pastes a share link. The check runs after every edit. An
     * unknown prefix puts an error on the field and leaves the dialog open. A known prefix sends
     * the link's query to extractDeckLinkShare and closes the dialog.
     */
    void openDialogDeckShareOptions() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        final View mView = getLayoutInflater().inflate(R.layout.dialog_link_extractor, null);
        dialogBuilder.setView(mView);
        final AlertDialog alert = dialogBuilder.create();
        TextInputEditText shareLinkUrlET = mView.findViewById(R.id.shareLinkUrlET);
        //once a valid share link is pasted, extract the deck from its query
        shareLinkUrlET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // All spaces are removed before each prefix test, so a pasted link broken up by
                // stray spaces still matches one of the accepted card or pattern link forms.
                if (!shareLinkUrlET.getText().toString().replaceAll(" ", "").startsWith("http://www.cardcheck.example/") &&
                        !shareLinkUrlET.getText().toString().replaceAll(" ", "").startsWith("http://www.tilelinks.example/") &&
                        !shareLinkUrlET.getText().toString().replaceAll(" ", "").startsWith("https://cardcheck.example/links/cards/") &&
                        !shareLinkUrlET.getText().toString().replaceAll(" ", "").startsWith("https://www.cardcheck.example/links/cards/") &&
                        !shareLinkUrlET.getText().toString().replaceAll(" ", "").startsWith("https://cardcheck.example/links/patterns/") &&
                        !shareLinkUrlET.getText().toString().replaceAll(" ", "").startsWith("https://www.cardcheck.example/links/patterns/") &&
                        !shareLinkUrlET.getText().toString().replaceAll(" ", "").startsWith("https://www.cardshare.example/links/cards/") &&
                        !shareLinkUrlET.getText().toString().replaceAll(" ", "").startsWith("https://patterns.example/links/patterns/")) {
                    shareLinkUrlET.setError("Link is invalid. Please check if you copied the full link.");
                    return;
                }
                try {
                    URI url = new URI(shareLinkUrlET.getText().toString().replaceAll(" ", ""));
                    // getQuery() returns the decoded query part, or null when the link has none,
                    // and that value is passed on as is.
                    extractDeckLinkShare(url.getQuery());
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                // The dialog closes even when the URI could not be parsed, once a known prefix has
                // matched.
                alert.dismiss();
            }
        });
        ImageButton cancelCallerOptionShareIB = mView.findViewById(R.id.cancelCallerOptionShareIB);
        cancelCallerOptionShareIB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        // The dialog is shown before it is added to the activity's dialog list.
        alert.show();
        add2ActivityDialogList(alert);
    }
    /**
     * Three hours in milliseconds. A non-premium user can claim another reward card only once this
     * much time has passed since the stored REWARD_TIME.
     */
    private static final long REWARD_INTERVAL = 3 * AlarmManager.INTERVAL_HOUR;

    void openPremiumTicketDialog() {
        // GAME_TYPE holds an enum constant name; valueOf throws IllegalArgumentException if the
        // stored string matches no BingoBalls constant.
        BingoC.BingoBalls inGameType = BingoC.BingoBalls.valueOf(perf.getString("GAME_TYPE", getDefaultGameTypeByCountry()));
        addLog2FireBase("premium card click", "open premium ticket" + (inGameType == BingoC.BingoBalls.BALLS_90 ? 90 : 75));
        // The 90-ball game only shows a toast and returns before any dialog is built.
        if (inGameType == BingoC.BingoBalls.BALLS_90) {
            Toast.makeText(this, R.string.coming_soon, Toast.LENGTH_LONG).show();
            return;
        }
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_premium_ticket, null);
        builder.setView(dialogView);
        final android.app.AlertDialog adialog = builder.create();
        LinearLayout customRandLayout = dialogView.findViewById(R.id.customRandLL);
        if (!boughtPremuim) {
            customRandLayout.setVisibility(View.GONE);
        }
        SeekBar seekBar = dialogView.findViewById(R.id.specialCardNumbersSB);
        TextView specialCardNumbersTV = dialogView.findViewById(R.id.specialCardNumbersTV);
        // The number offered is 5 plus the slider position. The default position of 8 gives 13,
        // the same size the ad reward grants for 75-ball.
        specialCardNumbersTV.setText(getAvaibleNumForPremiumCard(5 + perf.getInt("MAX_TOP_NUM2INCLUDE_SB", 8)));
        TextView specialCardRemakrsTV = dialogView.findViewById(R.id.specialCardRemakrsTV);
        specialCardRemakrsTV.setText(getString(R.string.data_is_based) + "\n" + getString(R.string.bingo_is_a_luck_game));
        seekBar.setProgress(perf.getInt("MAX_TOP_NUM2INCLUDE_SB", 8));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each move is saved with apply, so the dialog reopens at the last chosen
                // position.
                editor.putInt("MAX_TOP_NUM2INCLUDE_SB", progress);
                editor.apply();
                specialCardNumbersTV.setText(getAvaibleNumForPremiumCard(5 + progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        ImageButton cancelFixBT = dialogView.findViewById(R.id.CancelRewardIb);
        TextView rewardGetTV = dialogView.findViewById(R.id.rewardGetTV);
        TextView explainPremiumCard1TV = dialogView.findViewById(R.id.explainPremiumCard1TV);
        ImageButton getRewardTicketBT = dialogView.findViewById(R.id.rewardVideo4CardIB);
        androidx.cardview.widget.CardView rewardVideo4CardCV = dialogView.findViewById(R.id.rewardVideo4CardCV);
        androidx.cardview.widget.CardView premiumLinkC = dialogView.findViewById(R.id.premiumLinkCV);
        premiumLinkC.setVisibility(View.GONE);
        Calendar _now = Calendar.getInstance();
        android.os.CountDownTimer timer = null;
        Log.d("PlayActivity", "openPremiumTicketDialog: MIN REWARD TIME" + (perf.getLong("REWARD_TIME", 0) + REWARD_INTERVAL));
        Log.d("PlayActivity", "openPremiumTicketDialog: now.getTimeInMillis()=" + _now.getTimeInMillis());
        //The waiting time since the last reward is over, or the user is premium.
        if (perf.getLong("REWARD_TIME", 0) + REWARD_INTERVAL <= _now.getTimeInMillis() ||
                boughtPremuim) {
            // Only when allowSimpleAction() returns true is the reward card restyled with a
            // transparent background and the cards icon.
            if (allowSimpleAction()) {

                rewardVideo4CardCV.setBackgroundColor(Color.TRANSPARENT);
                getRewardTicketBT.setImageResource(R.drawable.ic_noun_cards_937378);
            }


        } else {
            // The wait is still running: hide the ad offer, show a pulsing link to the premium
            // offer, and count down to the next free card.
            rewardVideo4CardCV.setVisibility(View.GONE);
            explainPremiumCard1TV.setVisibility(View.GONE);
            premiumLinkC.setVisibility(View.VISIBLE);
            premiumLinkYoyo =
                    YoYo.with(Techniques.Pulse).pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                            .repeat(-1).duration(800)
                            .playOn(premiumLinkC);
            premiumLinkC.setOnClickListener((view) -> {
                Intent intent = new Intent(this, PremiumOfferActivity.class);
                intent.putExtra("userWant", PremiumOfferActivity.premiumTypes.UNLIMITED.name());
                mPremiumOfferForResult.launch(intent);
                adialog.dismiss();
            });
            // Remaining wait in milliseconds. Example: a claim made one hour ago leaves 2h, that
            // is 7,200,000 ms.
            long TimeTillTickesLeft = perf.getLong("REWARD_TIME", 0) + REWARD_INTERVAL - _now.getTimeInMillis();
            CountDownTimer t = new CountDownTimer(TimeTillTickesLeft, 1000) {

                public void onTick(long millisUntilFinished) {
                    // Splits the remainder into clock parts. Example: 7,265,000 ms gives 2h:1m:5s.
                    // With a wait of at most 3h, the modulo 24 never wraps.
                    long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished) % 24;
                    long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60;
                    long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60;
                    rewardGetTV.setText(getString(R.string.next_card_in) + " " + hours + "h:" + minutes + "m:" + seconds + "s");
                }

                // When the wait ends while the dialog is open, the ad offer reappears without
                // reopening the dialog.
                public void onFinish() {
                    rewardVideo4CardCV.setVisibility(View.VISIBLE);
                    explainPremiumCard1TV.setVisibility(View.VISIBLE);
                    rewardGetTV.setText(getString(R.string.give_me));

                }
            }.start();
            timer = t;

        }
        // Effectively final copy for the lambdas below; it stays null when no countdown was
        // started.
        final android.os.CountDownTimer mCountDownTimer = timer;

        // Cancelling first stops onTick from updating views of a dialog that is going away.
        cancelFixBT.setOnClickListener((v) -> {
            if (mCountDownTimer != null)
                mCountDownTimer.cancel();
            adialog.dismiss();
        });
        // The pulse starts from a layout callback, so it plays on a card that has already been
        // measured. The listener is not removed, and each layout pass assigns a new animation to
        // rewardYoyo.
        rewardVideo4CardCV.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rewardYoyo =
                        YoYo.with(Techniques.Pulse).pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                                .repeat(-1).duration(800)
                                .playOn(rewardVideo4CardCV);

            }
        });
        getRewardTicketBT.setOnClickListener(v -> {
            // Non-premium path. If the ad is ready it is shown, and the dialog closes right away
            // either way.
            if (!boughtPremuim) {
                if (mRewardedAd != null) {
                    mRewardedAd.show(PlayActivity.this, rewardItem -> {
                        // Handle the reward.
                        Log.d("PlayActivity", "The user earned the reward.");
                        BingoC.BingoBalls inGameType1 = BingoC.BingoBalls.valueOf(perf.getString("GAME_TYPE", getDefaultGameTypeByCountry()));
                        // The rewarded card has 13 numbers for 75-ball and 8 otherwise. The game
                        // type is read again inside the callback.
                        addPremiumCard(ChartActivity.getLastMonthDaysSum(), true, inGameType1 == BingoC.BingoBalls.BALLS_75 ? 13 : 8, inGameType1);
                        Calendar now = Calendar.getInstance();
                        // Stamping the claim time starts a new three-hour wait.
                        editor.putLong("REWARD_TIME", now.getTimeInMillis());
                        editor.apply();
                    });
                } else {
                    Log.d("PlayActivity", "The rewarded ad wasn't ready yet.");
                    Toast.makeText(this, R.string.try_again_later, Toast.LENGTH_SHORT).show();
                }
                adialog.dismiss();
                return;
            }
            BingoC.BingoBalls inGameType1 = BingoC.BingoBalls.valueOf(perf.getString("GAME_TYPE", getDefaultGameTypeByCountry()));

            // Premium path: the card size follows the slider, position + 5, with no ad and no
            // wait.
            addPremiumCard(ChartActivity.getLastMonthDaysSum(), true, seekBar.getProgress() + 5, inGameType1);
            adialog.dismiss();
        });
        // Also covers dismissal by back press or outside tap, so the countdown never outlives the
        // dialog.
        adialog.setOnDismissListener(dialogInterface -> {
            if (mCountDownTimer != null)
                mCountDownTimer.cancel();
        });
        adialog.show();
    }

    /**
     * A three-step wizard: clear Play services storage, then Play Store storage, then restart.
     * Each step enables the next one and stores a flag. purchseBug only swaps the explanation
     * text.
     */
    void showClearCacheDialog(boolean purchseBug) {

        Log.d("PlayActivity", "showClearCacheDialog: isAppRunning=" + isAppRunning("com.google.android.gms"));
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_premium_err, null);
        builder.setView(dialogView);
        final android.app.AlertDialog adialog = builder.create();
        TextView errDetailsTV = dialogView.findViewById(R.id.noBingoCardsWarnTV);
        if (purchseBug)
            errDetailsTV.setText(R.string.cabt_get_feature);
        ImageView premiumFixIV = dialogView.findViewById(R.id.premiumFixIV);
        Button clearGpServiceBT = dialogView.findViewById(R.id.clearGpServiceBTN);
        Button clearGpBT = dialogView.findViewById(R.id.clearGpBTN);
        Button restartBT = dialogView.findViewById(R.id.restartAppBTN);
        Glide.with(this)
                .load(R.drawable.clear_cache)
                .placeholder(R.drawable.ic_noun_warn_1603065)
                .into(premiumFixIV);
        clearGpServiceBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putBoolean("CLEAR_GP_SERVICE", true);
                editor.apply();
                clearGpBT.setEnabled(true);
                try {
                    // Opens the storage settings for the package. If no activity handles that
                    // intent, startActivity throws ActivityNotFoundException and the app details
                    // page is opened instead; that second call is not guarded.
                    Intent intent = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS, Uri.parse("package:" + "com.google.android.gms"));
                    startActivity(intent);
                } catch (Exception e) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + "com.google.android.gms"));
                    startActivity(intent);
                }

            }
        });
        clearGpBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the previous step, for the Play Store package; this step unlocks
                // the restart button.
                editor.putBoolean("CLEAR_GP", true);
                editor.apply();
                restartBT.setEnabled(true);
                try {
                    Intent intent = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS, Uri.parse("package:" + "com.android.vending"));
                    startActivity(intent);
                } catch (Exception e) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + "com.android.vending"));
                    startActivity(intent);
                }

            }
        });
        restartBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are reset so the next opening starts again at step one. finish closes
                // this activity only.
                editor.putBoolean("CLEAR_GP_SERVICE", false);
                editor.apply();
                editor.putBoolean("CLEAR_GP", false);
                editor.apply();
                PlayActivity.this.finish();
            }
        });
        // Restores progress from an earlier opening. A completed step's button is tinted green
        // with a multiply filter, and the following step is enabled.
        if (perf.getBoolean("CLEAR_GP_SERVICE", false)) {

            Drawable wrappedDrawable = clearGpServiceBT.getBackground();
            if (wrappedDrawable != null) {
                wrappedDrawable.setColorFilter(Color.GREEN, PorterDuff.Mode.MULTIPLY);
                clearGpServiceBT.setBackground(wrappedDrawable);
            }
            clearGpBT.setEnabled(true);
        }
        if (perf.getBoolean("CLEAR_GP", false)) {

            Drawable wrappedDrawable = clearGpBT.getBackground();
            if (wrappedDrawable != null) {
                wrappedDrawable.setColorFilter(Color.GREEN, PorterDuff.Mode.MULTIPLY);
                clearGpBT.setBackground(wrappedDrawable);
            }
            restartBT.setEnabled(true);
        }
        TextView devideInfoTV = dialogView.findViewById(R.id.noPatternWarnTV3);
        // Manufacturer and model are shown so the user can pass them to support.
        devideInfoTV.setText(android.os.Build.MANUFACTURER + " - " + android.os.Build.MODEL);
        Button callSupportBT = dialogView.findViewById(R.id.callSupportBTN);
        // Opens the messenger contact and then closes the dialog.
        callSupportBT.setOnClickListener(v -> {
            onMessengerBtn();
            if (adialog != null)
                adialog.dismiss();
        });
        Button cancelPremiumFixBTN = dialogView.findViewById(R.id.cancelPremiumFixBTN);
        cancelPremiumFixBTN.setOnClickListener(v -> {
            if (adialog != null)
                adialog.dismiss();
        });
        adialog.show();
    }

    /**
     * ids must run parallel to newCards, with ids[i] belonging to newCards.get(i), and hold at
     * least as many entries. newCards must not be empty because element 0 supplies the deck data.
     */
    void updateInsertedBingoCards(long[] ids, List<CardC> newCards) {

        //Mark inserted cards
        for (int i = 0; i < newCards.size(); i++) {
            // The long id is narrowed to int, so an id outside int range would wrap.
            newCards.get(i).uid = (int) ids[i];

        }
        //Save game type for deck
        editor.putInt("DECK_GAME_TYPE" + newCards.get(0).deck_id, (newCards.get(0).getGameType() == BingoC.BingoBalls.BALLS_75 ? 75 : 90));
        editor.apply();
        //In case the active deck is not in the history, show the new deck.
        String activeId = perf.getString("ACTIVE_DECK_ID", "");
        boolean showNewCards = false;

        // String.matches treats activeId as a regular expression that must match the whole deck
        // id. The loop does not stop at the first hit.
        for (int i = 0; i < mCardHistoryAdapter.deck_id_l.size(); i++) {
            if (((String) mCardHistoryAdapter.deck_id_l.get(i)).matches(activeId)) {
                showNewCards = true;
            }
        }
        // The active deck is not in the history, so the new deck becomes the shown deck.
        if (!showNewCards) {

            // The field is assigned at construction, so this check passes and the current card
            // count is logged before switching.
            if (bingoCardsStruct_l != null) {

                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "CARDS=" + String.valueOf(bingoCardsStruct_l.size()));
                mFirebaseAnalytics.logEvent("updateInsertedBingoCards", bundle);
            }
            setDeck(newCards.get(0).deck_id, newCards.get(0).deck_title, false);

        }
        // The new deck title is added to the history, and the notification targets position 0, the
        // top of the list.
        mCardHistoryAdapter.insertDeckTitle(newCards.get(0).deck_id, newCards.get(0).deck_title);
        mCardHistoryAdapter.notifyItemInserted(0);


    }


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
                                } catch (IllegalArgumentException e) {
                                    Toast.makeText(PlayActivity.this, R.string.link_is_corrupted, Toast.LENGTH_LONG).show();
                                    e.printStackTrace();
                                }  catch (Exception e) {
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
                                } catch (Exception e) {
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
        List<CardC> receivedBingo_in_db = new ArrayList<CardC>();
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

    /**
     * Builds numOfCards new cards for the active deck using the saved game type, persists them,
     * and refreshes the cards list. The deck's history entry, share bar and bottom navigation tab
     * are updated to match.
     */
    void generateRanomNumbers(AlertDialog dialog, Integer numOfCards, String deck_title) {
        dialog.dismiss();
        String activeDeckID = getActiveDeckID();
        // Enum valueOf throws IllegalArgumentException if the stored string is not exactly
        // BALLS_75 or BALLS_90.
        BingoC.BingoBalls gameType = BingoC.BingoBalls.valueOf(perf.getString("GAME_TYPE", getDefaultGameTypeByCountry()));
        // Each deck remembers its own ball count under its own key, separately from the global
        // GAME_TYPE choice.
        editor.putInt("DECK_GAME_TYPE" + activeDeckID, gameType == BingoC.BingoBalls.BALLS_75 ? 75 : 90);
        editor.apply();
        addLog2FireBase("", "GEN " + (gameType == BingoC.BingoBalls.BALLS_75 ? "75" : "90B"));

        List cards2Insert_l = new ArrayList<>();
        for (int i_card = 0; i_card < numOfCards; i_card++) {
            // 75-ball mode adds exactly one card per loop pass, so no trimming is needed
            // afterwards.
            if (gameType == BingoC.BingoBalls.BALLS_75) {
                BingoC card = new BingoC(gameType);
                card.deck_id = activeDeckID;
                card.deck_title = deck_title;
                bingoCardsStruct_l.add(card);
                bingoCards_l.add(card.getBingoMatrixArrCard());
                card.getBingoInDBformat(game_id);
                cards2Insert_l.add(card.getBingoInDBformat(""));
            }
            if (gameType == BingoC.BingoBalls.BALLS_90) {
                // One 90-ball board gives 6 tickets, so a new board is made every 6th ticket
                List board_l = new ArrayList<>();
                int boardIndex = i_card % 6;
                if (boardIndex == 0) {
                    board_l = BingoC.getBingo90CardsFromBoard(new BingoC(BingoC.BingoBalls.BALLS_90).getBoard6x3x9());
                }
                Log.d("PlayActivity", "generateRanomNumbers: i%6=" + boardIndex);
                bingoCardsStruct_l.addAll(board_l);
                for (int i_ticket = 0; i_ticket < board_l.size(); i_ticket++) {
                    BingoC ticket = (BingoC) board_l.get(i_ticket);
                    ticket.deck_id = activeDeckID;
                    ticket.deck_title = deck_title;
                    cards2Insert_l.add(ticket.getBingoInDBformat(""));
                    bingoCards_l.add(ticket.getBingoMatrixArrCard());
                }
            }
        }
        // Whole boards were generated, drop the tickets beyond the requested number
        if (gameType == BingoC.BingoBalls.BALLS_90) {
            // For example, numOfCards=8 makes boards on passes 0 and 6, giving 12 tickets in
            // cards2Insert_l, and the 4 extra tickets are cut from the end of each list, after
            // the cards the deck already had.
            int extraTickets = cards2Insert_l.size() - numOfCards;
            bingoCardsStruct_l.subList(bingoCardsStruct_l.size() - extraTickets, bingoCardsStruct_l.size()).clear();
            cards2Insert_l.subList(numOfCards, cards2Insert_l.size()).clear();
            bingoCards_l.subList(bingoCards_l.size() - extraTickets, bingoCards_l.size()).clear();
        }
        // Saving happens before the adapter refresh; the in-memory lists are what the adapter
        // shows right away.
        mBingoViewModel.insertCards(cards2Insert_l);
        Log.d("PlayActivity", "func_path: setListner4ManualAddCards-> setbingoCardsListRV ****");
        // The adapter already holds the deck's earlier cards, so only the new ones are appended.
        mCardListAdapter.updateBingo_l(bingoCardsStruct_l.subList(bingoCardsStruct_l.size() - numOfCards, bingoCardsStruct_l.size()));
        // The stored count is the full size of bingoCardsStruct_l, not just the number of cards
        // created in this call.
        editor.putInt("NUM_OF_BINGO_CARD_IN_DECK" + activeDeckID, bingoCardsStruct_l.size());
        editor.apply();
        mCardListAdapter.notifyDataSetChanged();
        shareCardsLL.setVisibility(View.VISIBLE);
        arrowIV.setVisibility(View.GONE);
        scanHelpCV.setVisibility(View.GONE);
        if (bingoCards_l.size() >= MAX_CARDS_IN_DECK) {
            fab.hide();
            addCardsFab.hide();
        }
        // Registers or refreshes the deck's entry in the history list under the given title.
        mCardHistoryAdapter.insertDeckTitle(activeDeckID, deck_title);
        navigation.setSelectedItemId(R.id.navigation_bingo_cards);
        // Called after the new cards are in place, so the pattern check sees the deck's current
        // game type.
        checkIfNeed2ChangePatternByGameType();
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Rebuilds allNumbersInGame and num2CardsTable from the given cards. It also numbers the cards
     * by position and gives a default title to any card without one.
     */
    public void updateAllCellsInGame(List<BingoC> arrL) {

        allCellsInGame.clear();
        num2CardsTable.clear();
        List cards2Update_l = new ArrayList<>();
        // The array size comes from the first card's type. With an empty list it falls back to the
        // saved GAME_TYPE, so the array always exists after this call.
        if (arrL.size() != 0)
            allNumbersInGame = arrL.get(0).numOfBalls == BingoC.BingoBalls.BALLS_75 ? new Integer[75] : new Integer[90];
        else
            allNumbersInGame = BingoC.BingoBalls.valueOf(perf.getString("GAME_TYPE", getDefaultGameTypeByCountry())) == BingoC.BingoBalls.BALLS_75 ? new Integer[75] : new Integer[90];

        // set up all 0's
        for (int i_usr_panel = 0; i_usr_panel < allNumbersInGame.length; i_usr_panel++) {
            // A new Integer[] holds nulls, so each slot must be set to 0 before the increments
            // below can unbox it.
            allNumbersInGame[i_usr_panel] = 0;
        }
        if (arrL.size() != 0) {
            for (int i_card = 0; i_card < arrL.size(); i_card++) {
                BingoC card = arrL.get(i_card);
                // index always equals the card's position in arrL, so it is reassigned on every
                // rebuild.
                card.index = i_card;
                if (card.card_title == null) {
                    // For example, the third untitled card gets the BINGO_CARD string (75 balls)
                    // or the BINGO_TICKET string (90 balls) followed by " 3". The card is then
                    // queued so the title is saved.
                    card.card_title = getString(card.numOfBalls == BingoC.BingoBalls.BALLS_75 ? R.string.BINGO_CARD : R.string.BINGO_TICKET) + " " + (i_card + 1);
                    cards2Update_l.add(card.getBingoInDBformat(""));
                }
                // A deck mixing 75 and 90 ball cards is deleted as soon as the first mismatch is
                // met. The method then returns, so the tables stay partly filled and the queued
                // title updates are not saved.
                if (card.numOfBalls != arrL.get(0).numOfBalls) {
                    Toast.makeText(this, R.string.no_suuport_for_2types_of_games_indeck, Toast.LENGTH_SHORT).show();
                    String deckID2del = arrL.get(i_card).deck_id;
                    int index2Del = mCardHistoryAdapter.deck_id_l.indexOf(deckID2del);
                    deleteDeck(deckID2del, index2Del);
                    return;
                } else {
                    int numberOfBalls = card.numOfBalls == BingoC.BingoBalls.BALLS_75 ? 75 : 90;
                    List<Integer> arr_tmp = arrL.get(i_card).getBingoCardInt_l();
                    for (int i_cell = 0; i_cell < arr_tmp.size(); i_cell++) {
                        Integer cell = arr_tmp.get(i_cell);
                        // Zero cells are skipped, and values above the ball count are ignored, so
                        // every index into allNumbersInGame stays in range.
                        if (cell != 0 && cell <= numberOfBalls) {
                            // For example, cell 17 raises allNumbersInGame[16] by one and appends
                            // the card to the list stored under key 17.
                            allNumbersInGame[cell - 1] = allNumbersInGame[cell - 1] + 1;
                            List<BingoC> valueArr_l = (List<BingoC>) num2CardsTable.get(cell);
                            if (valueArr_l == null)
                                valueArr_l = new ArrayList<>();

                            // A card is appended once per matching cell, so a number appearing
                            // twice on one card lists that card twice.
                            valueArr_l.add(card);
                            num2CardsTable.put(cell, valueArr_l);
                        }
                    }
                }

            }
            if(cards2Update_l.size() != 0){
                mBingoViewModel.updateCards(cards2Update_l);
            }
        }

    }

    /**
     * Shows a confirmation after a shared link was added. With isDeck false, the title and
     * subtitle are switched to the pattern texts, while objName is shown in both cases.
     */
    void DeckShareDoneDialog(Boolean isDeck,String objName){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Get the layout inflater
        LayoutInflater inflater = this.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_link_share_done, null);
        builder.setView(view);
        if(!isDeck) {
            TextView titleTV = (TextView)view.findViewById(R.id.bingoCardTitleTV);
            TextView deckno = (TextView)view.findViewById(R.id.deckNumberTV);
            titleTV.setText(R.string.PatternShare);
            deckno.setText(R.string.u_added_new_pattern_from_link);
        }
        TextView objNameTV = (TextView) view.findViewById(R.id.objectNameTV);
        objNameTV.setText(objName);
        ImageButton gotIB = (ImageButton) view.findViewById(R.id.gotBingoIB);
        AlertDialog dialog = builder.create();



        gotIB.setOnClickListener(view1 -> dialog.dismiss());

        // Showing a dialog on a finishing activity can throw WindowManager.BadTokenException, so
        // the dialog is only shown while the activity is alive.
        if(!PlayActivity.this.isFinishing())
        {
            dialog.show();
        }
    }


    private static void _lambda$openAddGroupGameCards$61(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
    /**
     * Cuts str into fixed-width chunks, builds one card per chunk, and applies the given title
     * prefix and colors to each card. Unless the premium or deck-count limits stop it, the cards
     * are saved as a new deck.
     */
    void ExtractDeckFromCompression(
            String str,
            String deckTitle,
            String cardTitlePrefix,
            int markColor,
            int unMarkColor,
            int bgColor
    ) {
        List<BingoC> receivedBingo_l = new ArrayList<>();
        // The id is the first 8 characters of a random UUID followed by "C", such as "1a2b3c4dC".
        String newDeckId = UUID.randomUUID().toString().substring(0, 8) + "C";
        int i;
        // Chunk width tells the format. For example, a 75-character string splits into three
        // 25-character cards, titled with the prefix and " 1" to " 3".
        if(str.length() % 27 == 0) {
            // i is advanced inside substring, so the title gets the 1-based card number
            for (i = 0; i < str.length() / 27; ) {
                String bingoCardStr = str.substring(i*27, ++i * 27);
                BingoC bc = new BingoC(bingoCardStr);
                bc.deck_id = newDeckId;
                bc.deck_title = deckTitle;
                bc.card_title = cardTitlePrefix + " "  + i;
                bc.markColor = markColor;
                bc.unMarkColor = unMarkColor;
                bc.bgColor = bgColor;
                receivedBingo_l.add(bc);
            }
        }
        if (str.length() % 25 == 0) {
            for (i = 0; i < str.length() / 25; ) {
                String bingoCardStr = str.substring(i*25, ++i * 25);
                BingoC bc = new BingoC(bingoCardStr);
                bc.deck_id = newDeckId;
                bc.deck_title = deckTitle;
                bc.card_title = cardTitlePrefix + " "  + i;
                bc.markColor = markColor;
                bc.unMarkColor = unMarkColor;
                bc.bgColor = bgColor;
                receivedBingo_l.add(bc);
            }
        }
        // When neither width divides the length, an alert is shown and receivedBingo_l stays
        // empty. The method then returns at the empty-list check after the insert.
        if(str.length() % 27 != 0 &&  str.length() % 25 != 0){
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("❤️\uD83D\uDE22❤️");
            alertDialog.setMessage(getString(R.string.link_is_incomplete));
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.OK),
                    (dialogInterface, i1) -> {
                        if(dialogInterface != null) {
                            dialogInterface.dismiss();
                        }
                    });
            alertDialog.show();
            Toast.makeText(this, "", Toast.LENGTH_LONG).show();
        }


        List cards2Insert_l = new ArrayList<>();
        // loop on receivedBingo_l and extract
        Log.d("PlayActivity", "extractDeckLinkShare: receivedBingo_l="+receivedBingo_l.size());
        for(int i_h=0;i_h <receivedBingo_l.size();i_h++){
            cards2Insert_l.add(receivedBingo_l.get(i_h).getBingoInDBformat(""));
        }
        // More than 150 received cards without premium opens the premium offer and stops, and
        // nothing from the link is saved.
        if(cards2Insert_l.size() > 150 && !boughtPremuim) {
            Toast.makeText(this, getString(R.string.error_premium)+"150cards", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(this, PremiumOfferActivity.class);
            intent.putExtra("userWant", PremiumOfferActivity.premiumTypes.LINK.name());
            mPremiumOfferForResult.launch(intent);
            return;
        }

        if(mCardHistoryAdapter.deck_id_l.size() >= MAX_FREE_DECK && !boughtPremuim){
            Toast.makeText(this,getString(R.string.err_max_free_decks_is) +" "+ MAX_FREE_DECK, Toast.LENGTH_LONG  ).show();
            return;
        }
        // Storage happens only after both limit checks pass.
        mBingoViewModel.insertCards(cards2Insert_l);
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if(receivedBingo_l.size() == 0)
            return;
        // Observes the stored cards of the received deck to update its history entry once they are
        // readable.
        LiveData<List<CardC>> all_bingo_l = mBingoViewModel.getCardsOfDeckId(receivedBingo_l.get(0).deck_id);
        all_bingo_l.observe(this, new Observer<List<CardC>>() {
            @Override
            public void onChanged(List<CardC> allCardsFromDB) {

                int deckNumber = allCardsFromDB.size();
                Log.d("PlayActivity", "onChanged:getCardsOfDeckId "+deckNumber);
                // Writes the deck's game-type preference from the game type of its first card.
                editor.putInt("DECK_GAME_TYPE"+allCardsFromDB.get(0).deck_id, (allCardsFromDB.get(0).getGameType() == BingoC.BingoBalls.BALLS_75 ? 75 : 90));
                editor.apply();
                mCardHistoryAdapter.insertDeckTitle(allCardsFromDB.get(0).deck_id,allCardsFromDB.get(0).deck_title);
                mCardHistoryAdapter.notifyDataSetChanged();
                // When no deck is active yet, the received deck is selected through setDeck.
                if (perf.getString("ACTIVE_DECK_ID", "").equals("")) {
                    // Set default deck
                    if (bingoCardsStruct_l != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "CARDS=" + String.valueOf(bingoCardsStruct_l.size()));
                        mFirebaseAnalytics.logEvent("ExtractDeckFromCompression", bundle);
                    }
                    setDeck(allCardsFromDB.get(0).deck_id, allCardsFromDB.get(0).deck_title, false);
                }
                // Removing the observer inside onChanged makes this a one-shot callback, so later
                // changes to the deck do not re-run it.
                all_bingo_l.removeObserver(this);
            }

        });

        editor.putInt("NUM_OF_BINGO_CARD_IN_DECK"+receivedBingo_l.get(0).deck_id, receivedBingo_l.size());
        // An existing active deck is left unchanged; only a missing one is replaced by the
        // received deck.
        if (perf.getString("ACTIVE_DECK_ID", "").isEmpty()) {
            editor.putString("ACTIVE_DECK_ID", receivedBingo_l.get(0).deck_id);
        }
        editor.apply();
        scanHelpCV.setVisibility(View.GONE);
        arrowIV.setVisibility(View.GONE);

    }
    /**
     * Opens the dialog for picking a game type and one of nine card counts. Each count card is
     * wired through setListner4ExpCards with the values 1 to 9.
     */
    void openAlert4ChooseExpectedCards() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_select_nof_cards, null);
        builder.setView(view);

        RadioGroup gameTypeRG = view.findViewById(R.id.gameTypeRG);
        RadioButton bingo75RB = view.findViewById(R.id.bingo75RB);
        RadioButton bingo90RB = view.findViewById(R.id.bingo90RB);

        // set the previous choice
        BingoC.BingoBalls bb = BingoC.BingoBalls.valueOf(perf.getString("GAME_TYPE", getDefaultGameTypeByCountry()));
        if(bb == BingoC.BingoBalls.BALLS_75)
            bingo75RB.setChecked(true);
        if(bb == BingoC.BingoBalls.BALLS_90)
            bingo90RB.setChecked(true);


        // The choice is saved as soon as a button is clicked, before any card count is picked.
        bingo75RB.setOnClickListener(view1 -> {
            editor.putString("GAME_TYPE", BingoC.BingoBalls.BALLS_75.name());
            editor.apply();
        });
        // Picking 90 balls both saves the type and immediately launches CardDetectorActivity.
        bingo90RB.setOnClickListener(view1 -> {
            editor.putString("GAME_TYPE", BingoC.BingoBalls.BALLS_90.name());
            editor.apply();
            Intent intent = new Intent(this, CardDetectorActivity.class);
            detector90BallsLauncher.launch(intent);
        });

        CardView exp1CardCV =view.findViewById(R.id.exp1CardCV);
        CardView exp2CardCV =view.findViewById(R.id.exp2CardCV);
        CardView exp3CardCV =view.findViewById(R.id.exp3CardCV);
        CardView exp4CardCV =view.findViewById(R.id.exp4CardCV);
        CardView exp5CardCV =view.findViewById(R.id.exp5CardCV);
        CardView exp6CardCV =view.findViewById(R.id.exp6CardCV);
        CardView exp7CardCV =view.findViewById(R.id.exp7CardCV);
        CardView exp8CardCV =view.findViewById(R.id.exp8CardCV);
        CardView exp9CardCV =view.findViewById(R.id.exp9CardCV);

        AlertDialog dialog = builder.create();

        setListner4ExpCards(dialog,exp1CardCV,1);
        setListner4ExpCards(dialog,exp2CardCV,2);
        setListner4ExpCards(dialog,exp3CardCV,3);
        setListner4ExpCards(dialog,exp4CardCV,4);
        setListner4ExpCards(dialog,exp5CardCV,5);
        setListner4ExpCards(dialog,exp6CardCV,6);
        setListner4ExpCards(dialog,exp7CardCV,7);
        setListner4ExpCards(dialog,exp8CardCV,8);
        setListner4ExpCards(dialog,exp9CardCV,9);

        dialog.show();
    }
    /**
     * Shows the cropped image of one cell, with the board column string in the title, and a single
     * OK button that closes it. A null bitmap is logged and leaves the image view empty.
     */
    void openAlert4UnDecidedCells(Integer cellIndex, Bitmap crop_bitmap, String boardColumnStr) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater inflater = this.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_show_crop, null);
        builder.setView(view);
        builder.setTitle("Cell B- "+boardColumnStr);
        builder.setCancelable(true);

        ImageView croppedIV = view.findViewById(R.id.croppedIV);
        if (crop_bitmap != null) {
            croppedIV.setImageBitmap(crop_bitmap);
        } else {
            Log.e("PlayActivity", "openPersonalizedDialog: bmp=NULL");
        }

        builder.setPositiveButton(getString(R.string.OK),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
        // The shown dialog is passed to add2ActivityDialogList after show().
        add2ActivityDialogList(dialog);
    }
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
        List<String[][]> exampleBingoCards_l = new ArrayList<String[][]>();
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
                exampleBingoCardsList.get(0).markColor = colorBarPosition;
                String deckID = getActiveDeckID();
                editor.putInt("MARK_COLOR" + deckID, exampleBingoCardsList.get(0).markColor);
                editor.apply();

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
                exampleBingoCardsList.get(0).unMarkColor = colorBarPosition;
                String deckID = getActiveDeckID();
                editor.putInt("UN_MARK_COLOR" + deckID, exampleBingoCardsList.get(0).unMarkColor);
                editor.apply();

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

                List<CardC> updatedCards = new ArrayList<>();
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
        ArrayList<String> demoFirstCard3 = new ArrayList<String>();

        ArrayList<String> demoFirstCard = new ArrayList<String>(Arrays.asList("12", "22", "34", "51", "71", "11", "21", "44", "49", "72", "14", "27", "FREE", "56", "70", "7", "26", "37", "54", "68", "13X3", "16", "31", "60", "75"));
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
                                String cell1 = (String) bingoCardsStruct_l.get(j).getBingoCard_l().get(c);
                                String cell2 = (String) bingoCardsStruct_l.get(k).getBingoCard_l().get(c);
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

    /**
     * card_l is the deck being shared, and card_l.get(0) supplies the titles and the CloudDeckC
     * export; an empty list shows a toast and opens no dialog. The dialog is shown and then
     * recorded through add2ActivityDialogList.
     */
    void openDialogDeckShareOptions(List bingoCards_l, List card_l, List bingoCardsStruct_l) {
        if (card_l.size() == 0) {
            Toast.makeText(this, getString(R.string.err_empty_deck_Share) + "\uD83D\uDE22", Toast.LENGTH_LONG).show();
            return;
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        final View shareDialog = getLayoutInflater().inflate(R.layout.dialog_deck_share_option, null);
        alertDialog.setView(shareDialog);

        // The dialog is created before the listeners are attached so that each lambda can capture
        // alert and dismiss it.
        AlertDialog alert = alertDialog.create();

        //share Deck Screen Shot
        ImageButton shareDeckScreenshotIB = shareDialog.findViewById(R.id.shareDeckScreenshotIB);
        // The screenshot path closes this dialog first and hands all three lists unchanged to
        // showAutoDialogWithCards.
        shareDeckScreenshotIB.setOnClickListener(v -> {
            alert.dismiss();
            showAutoDialogWithCards(bingoCards_l, card_l, bingoCardsStruct_l);
        });


        // import Deck option
        TextInputEditText shareLinkUrlET = shareDialog.findViewById(R.id.shareLinkUrlET);

        // Pasting a deck link imports it: the text is checked after every edit, so a partially
        // typed link only shows the error until it is complete.
        shareLinkUrlET.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {

                // Spaces are removed before the prefix check, so a link pasted with stray spaces
                // is still accepted if it starts with one of the allowed prefixes.
                if (!(shareLinkUrlET.getText().toString().replaceAll(" ", "").startsWith("http://www.bingoverifier.com/")) &&
                        !(shareLinkUrlET.getText().toString().replaceAll(" ", "").startsWith("http://www.snap.bingo/")) &&
                        !(shareLinkUrlET.getText().toString().replaceAll(" ", "").startsWith("https://www.cardshare.example/links/cards/"))) {
                    shareLinkUrlET.setError("Link is invalid. Please check if you copied the full link.");
                } else {

                    URI uri = null;
                    try {
                        // Only the query part of the parsed link is passed to
                        // extractDeckLinkShare; if parsing fails, the stack trace is printed and
                        // the dialog is still dismissed below.
                        uri = new URI(shareLinkUrlET.getText().toString().replaceAll(" ", ""));
                        extractDeckLinkShare(uri.getQuery());
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    alert.dismiss();
                }

            }

            @Override
            public void beforeTextChanged(CharSequence cs, int a, int b, int c) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int a, int b, int c) {

            }
        });


        ImageButton cancelCallerOptionShareIB = shareDialog.findViewById(R.id.cancelCallerOptionShareIB);
        cancelCallerOptionShareIB.setOnClickListener(v -> alert.dismiss());


        // share deck link as QR code
        ImageButton shareDeckQR = shareDialog.findViewById(R.id.shareDeckQrIB);

        // The link is built when the dialog opens, using whatever the deck-title field holds at
        // that moment. A null result shows the empty-deck toast and returns before alert.show, so
        // the dialog never appears.
        String finalCompressed2Share = getDeckLink2Share(bingoCardsStruct_l, card_l, ((TextInputEditText) shareDialog.findViewById(R.id.deckTitle2ShareET)).getText().toString());
        if (finalCompressed2Share == null) {
            Toast.makeText(this, getString(R.string.err_empty_deck_Share) + "\uD83D\uDE22", Toast.LENGTH_LONG).show();
            return;
        }
        Log.d("PlayActivity", "openDialogDeckShareOptions: " + finalCompressed2Share.length());
        // The link's length decides whether the QR option appears: for example, a 2000-character
        // link shows the QR row, while a 2300-character or longer one leaves the row in its layout
        // state.
        if (finalCompressed2Share.length() < 2300)
        {
            LinearLayout shareDeckQrLL = shareDialog.findViewById(R.id.shareDeckQrLL);
            shareDeckQrLL.setVisibility(View.VISIBLE);
        }

        // The QR path rebuilds the link from card_l, taking its titles from the first card rather
        // than from the edit fields. A deck of more than 150 cards without boughtPremuim opens the
        // offer screen and dismisses the dialog.
        shareDeckQR.setOnClickListener(E -> {
            boolean dynamicLinkEn2 = mFirebaseRemoteConfig.getBoolean("DYNAMIC_LINK_DECK_SHARE_V2_EN");
            if ((card_l.size() > 150) && (!boughtPremuim)) {
                FirebaseUser user = mAuth.getCurrentUser();
                Intent main_freemium = new Intent(this, PremiumOfferActivity.class);
                main_freemium.putExtra("userWant", PremiumOfferActivity.premiumTypes.LINK.name());
                mPremiumOfferForResult.launch(main_freemium);
                alert.dismiss();
            }
            CloudDeckC cloudBC = ((CardC) card_l.get(0)).getCloudBingoC(card_l);
            cloudBC.deck_title = ((CardC) card_l.get(0)).deck_title;
            cloudBC.card_title = ((CardC) card_l.get(0)).card_title;

            String link2share = null;
            try {
                link2share = CloudDeckC.link2share(cloudBC);
            } catch (Exception e) {
                e.printStackTrace();

            }
            // If link building threw an IOException, the link is still null here and the click
            // does nothing further.
            if (link2share == null) return;
            TextInputEditText deckTitle2ShareET = shareDialog.findViewById(R.id.deckTitle2ShareET);

            // The link is encoded as a text QR code with 177 as the size argument; a null bitmap
            // means the content could not be encoded, which happens with large decks, so the user
            // sees a toast instead.
            QRGEncoder qrgEncoder = new QRGEncoder(link2share, null, QRGContents.Type.TEXT, 177);
            if (qrgEncoder.getBitmap() == null) {
                Toast.makeText(this, "Oops! Too much cards for me... \uD83D\uDE2D", Toast.LENGTH_LONG).show();
                return;
            }
            // bitmap2File saves the QR image to a file, which is then shared as a content URI. The
            // authority, package name plus ".provider", must match a FileProvider declared for the
            // app, or getUriForFile throws.
            File imagePath = bitmap2File(qrgEncoder.getBitmap(), 0);
            ArrayList uri_l = new ArrayList<Uri>();
            Intent intent = new Intent();

            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            Log.d("PlayActivity", "shareImage: uri_l=" + uri_l.size());
            uri_l.add(FileProvider.getUriForFile(this, getPackageName() + ".provider", imagePath));

            // The share text states how many cards are in bingoCardsStruct_l and adds a store link
            // built from the package name.
            intent.putExtra(Intent.EXTRA_TEXT,
                    getString(R.string.scan_and_get) + " " + bingoCardsStruct_l.size() + " " + getString(R.string.bingo_Cards) + getString(R.string.send_to_u) + " " + getString(R.string.app_name) + "\n http://play.google.com/store/apps/details?id=" + getPackageName());
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uri_l);
            // The read grant lets the receiving app open the FileProvider URI; without it, the
            // recipient cannot read the image.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("image/text/plain/*");
            // Wrapping the intent in a chooser makes the system show the app picker every time
            // instead of reusing a default target.
            intent = Intent.createChooser(intent, null);
            Bundle params = new Bundle();
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, "QR Share");
            params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "QR");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, params);

            startActivity(intent);
        });


        ImageButton shareCardDeckLink = shareDialog.findViewById(R.id.shareDeckLinkIB);
        // The link path first switches the dialog into title-entry mode: it hides the URL input
        // and the option row and shows the deck and card title fields, pre-filled from the first
        // card.
        shareCardDeckLink.setOnClickListener(view -> {
            // layout change - set card title
            TextInputLayout linkUrlTIL = shareDialog.findViewById(R.id.shareLinkUrlTIL);
            linkUrlTIL.setVisibility(View.GONE);
            // When the remote flag is on, signIn(true) is started here, before the user accepts.
            if (mFirebaseRemoteConfig.getBoolean("DYNAMIC_LINK_DECK_SHARE_V2_EN")) signIn(true);

            TextView shareOptionSubTitleTV = shareDialog.findViewById(R.id.shareOptionSubTitleTV);
            shareOptionSubTitleTV.setText(R.string.set_shared_title_unique_name);

            LinearLayout shareDeckOptionLL = shareDialog.findViewById(R.id.shareDeckOptionLL);
            shareDeckOptionLL.setVisibility(View.GONE);

            TextInputLayout deckTitle2ShareTIL = shareDialog.findViewById(R.id.deckTitle2ShareTIL);
            deckTitle2ShareTIL.setVisibility(View.VISIBLE);

            TextInputLayout cardTitle2ShareTIL = shareDialog.findViewById(R.id.cardTitle2ShareTIL);
            cardTitle2ShareTIL.setVisibility(View.VISIBLE);

            TextInputEditText deckTitle2ShareET = shareDialog.findViewById(R.id.deckTitle2ShareET);
            TextInputEditText cardTitle2ShareET = shareDialog.findViewById(R.id.cardTitle2ShareET);
            if (card_l.size() > 0) {
                deckTitle2ShareET.setText(((CardC) card_l.get(0)).deck_title);
                // Every "1" character is removed from the card title, so "Card 1" becomes "Card "
                // and "Card 12" becomes "Card 2".
                cardTitle2ShareET.setText(((CardC) card_l.get(0)).card_title.replaceAll("1", ""));
            }
            CardView acceptLinkShareCV = shareDialog.findViewById(R.id.acceptLinkShareCV);
            acceptLinkShareCV.setVisibility(View.VISIBLE);

            ImageButton acceptLinkShareIB = shareDialog.findViewById(R.id.acceptLinkShareIB);
            acceptLinkShareIB.setVisibility(View.VISIBLE);

            // A pulse animation of one second, repeated five times, draws the eye to the accept
            // button.
            YoYo.with(Techniques.Pulse)
                    .duration(1000)
                    .repeat(5)
                    .playOn(acceptLinkShareCV);

            // On accept, the deck is exported with the titles the user typed. With the
            // dynamic-link flag off, the link is sent as plain text through ACTION_SEND and a
            // share event is logged; with it on, this handler only logs and dismisses.
            acceptLinkShareIB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The size is checked again because card_l is the live list captured by the
                    // dialog, and card_l.get(0) below needs at least one card.
                    if (card_l.size() == 0) {
                        Toast.makeText(PlayActivity.this, getString(R.string.add_cards_before_sharing) + " ❤️", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    addLog2FireBase("share link", "LINK");
                    boolean dynamicLinkEn = mFirebaseRemoteConfig.getBoolean("DYNAMIC_LINK_DECK_SHARE_V2_EN");
                    if ((card_l.size() > 150) && (!boughtPremuim)) {
                        Intent main_freemium = new Intent(PlayActivity.this, PremiumOfferActivity.class);
                        main_freemium.putExtra("userWant", PremiumOfferActivity.premiumTypes.LINK.name());

                        mPremiumOfferForResult.launch(main_freemium);
                    }

                    CloudDeckC cloudBC = ((CardC) card_l.get(0)).getCloudBingoC(card_l);
                    cloudBC.deck_title = deckTitle2ShareET.getText().toString();
                    cloudBC.card_title = cardTitle2ShareET.getText().toString();

                    String link2share = null;
                    try {
                        link2share = CloudDeckC.link2share(cloudBC);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                    if (!dynamicLinkEn) {
                        if (link2share == null) return;
                        link2share = getString(R.string.click_bellow) + "\n" + "\n" + link2share;
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_TEXT, link2share);
                        intent.setType("text/plain");
                        startActivity(intent);
                        Bundle params = new Bundle();
                        params.putString(FirebaseAnalytics.Param.ITEM_NAME, "Deck Link Share");
                        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Deck");
                        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, params);
                    }
                    alert.dismiss();
                }
            });
        });

        // The dialog is shown first and then added to the activity's dialog list, which keeps
        // track of it as one of the activity's open dialogs.
        alert.show();
        add2ActivityDialogList(alert);
    }


    /**
     * Called whenever the card list must be rebuilt. It hides the number list unless the numbers
     * tab is selected, appends demo cards on the executor thread, and then configures the
     * RecyclerView on the main thread once the background step has finished.
     */
    void setbingoCardsListRV() {
        mainHandler.post(() -> {
            Log.w("PlayActivity", "4 bingoNumberListSV.setVisibility(View.GONE");
            if (navigation.getSelectedItemId() != R.id.navigation_numbers)
                bingoNumberListSV.setVisibility(View.GONE);
        });
        executorService.execute(() -> {
            // demo cards
            if (demoCardsEn) {
                // The demo grid holds (i+1)*(j+1) in each cell, so cell [2][3] is "12". The same
                // array object is added twice, so both list entries share one grid.
                String cardStr[][] = new String[5][5];
                for (int i = 0; i < 5; i++) {
                    for (int j = 0; j < 5; j++) cardStr[i][j] = "" + (i + 1) * (j + 1);
                }
                // The lock keeps the two appends together, so a reader iterating the list cannot
                // see just one of the pair.
                synchronized (bingoCards_l) {
                    bingoCards_l.add(cardStr);
                    bingoCards_l.add(cardStr);
                }
            }

            mainHandler.post(() -> {
                // The adapter and its scroll listener are created only on the first call; later
                // calls just notify the existing adapter that its backing lists changed.
                if (mCardListAdapter == null) {
                    mCardListAdapter = new BingoCardsListAdapter(this.getApplicationContext(), this, bingoCards_l, bingoCardsStruct_l, Boolean.FALSE);
                    bingoCardsListRV.setAdapter(mCardListAdapter);
                    bingoCardsListRV.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                        @Override
                        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                            // on scroll change we are checking when users scroll as down
                            if (scrollY > oldScrollY) {
                                // in this method we are checking if the fab button is visible or not.
                                if (isFabVisible) {
                                    // if the fab button is visible then we are hiding our fab button with below line.
                                    addCardsFab.hide();
                                    fab.hide();
                                    // after hiding our fab button we are updating our boolean variable.
                                    isFabVisible = false;
                                }
                            }
                        }
                    });
                } else mCardListAdapter.notifyDataSetChanged();
                bingoCardsListRV.setDrawingCacheEnabled(true);
                bingoCardsListRV.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                // The list is made visible only when the cards tab is selected, so a rebuild
                // started from another tab leaves it hidden.
                if (navigation.getSelectedItemId() == R.id.navigation_bingo_cards)
                    bingoCardsListRV.setVisibility(View.VISIBLE);
                bingoCardsListRV.setItemViewCacheSize(40);
                bingoCardsListRV.setNestedScrollingEnabled(false);
                bingoCardsListRV.setHasFixedSize(true);
                RecyclerView.LayoutManager mLayoutManager;

                // A new GridLayoutManager is set on every call, with two columns in landscape and
                // one in portrait, so the layout follows the current orientation.
                int screenPlay = getResources().getConfiguration().orientation;
                if (screenPlay == Configuration.ORIENTATION_LANDSCAPE)
                    mLayoutManager = new GridLayoutManager(this, 2);
                else
                    mLayoutManager = new GridLayoutManager(this, 1);
                bingoCardsListRV.setLayoutManager(mLayoutManager);
                Log.d("PlayActivity", "setbingoCardsListRV: bingoCards_l.size()=" + bingoCards_l.size());
            });
        });
    }

    /**
     * Sets every status_distance1_l entry to false, keeping the list's length, then refreshes
     * every stored numbers adapter so the cleared flags show on screen.
     */
    void resetDistance1Bingo() {
        for (int i = 0; i < status_distance1_l.size(); i++) status_distance1_l.set(i, false);
        for (int i = 0; i < mBingoNumbersAdapter.size(); i++)
            ((BingoNumbersAdapter) mBingoNumbersAdapter.get(i)).notifyDataSetChanged();
    }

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
                            || deckTitleET.getText().toString().replaceAll(" ", "").startsWith("http://www.card-links.example/")
                            || deckTitleET.getText().toString().replaceAll(" ", "").startsWith("https://www.cardshare.example/links/cards/")) {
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
                        decks2MergeIDs.add((String) mCardHistoryAdapter.deck_id_l.get(i));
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

                // Changes are saved first, then the adapter, which holds the same cards, is
                // redrawn.
                mBingoViewModel.updateBingoCards(bingoCardsStruct_l);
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
        // The queues that processCard appends to, in index order.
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




            // A stream on API 24+, a loop otherwise; both run on this thread, since processCard
            // updates the card list's adapter.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N)
                IntStream.range(0, winnerIndexes_sa.length)
                        .forEach(i -> processCard(i, winnerIndexes_sa, winnerLines_l, nonWinnerLines_l, activePatterns, deck_id));
            else{
                // Fallback below API 24, giving the same result as the stream above.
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

    private static final String TAG = "PlayActivity";


    /**
     * Unmarking does not start a new win search: it only re-validates existing wins through
     * cleanPatternsFromWinCards on a separate thread.
     */
    @Override
    public void onNumUnClick(ArrayList markedNumbers_l, int cardIndex, Integer cardIdInt, String pressedNum) {
        // A card edit made mid-game leaves the saved game state stale, so the player is warned on
        // every mark change until a new game starts.
        if (perf.getBoolean("CARD_CHANGED_DURING_GAME", false)) {
            showSnackBarMsg(getString(R.string.error_start_new_game));
            warningChangeDuringGameIB.setVisibility(View.VISIBLE);
        }

        resetDistance1Bingo();
        String active_deck_id = perf.getString("ACTIVE_DECK_ID", "");

        // cardIndex is the 1-based first number of a 15-number block, so cardIndex 16 writes
        // status_l indices 15 to 29, which are numbers 16 to 30. markedNumbers_l must hold at
        // least 15 entries.
        for (int i = 0; i < 15; i++) {
            status_l.set(cardIndex + i - 1, markedNumbers_l.get(i));
        }

        updateNumbersCallHistory(pressedNum);
        // false decrements the per-card mark counts; onNumClick passes true.
        updateMarksCntTable(Integer.valueOf(pressedNum), false);

        // Re-evaluate the won patterns now that a number was unmarked
        new Thread(new Runnable() {
            @Override
            public void run() {
                cleanPatternsFromWinCards();
            }
        }).start();

        for (int i = 0; i < mBingoNumbersAdapter.size(); i++) {
            ((BingoNumbersAdapter) mBingoNumbersAdapter.get(i)).notifyDataSetChanged();
        }
        updateCardListAdapter(Integer.parseInt(pressedNum));

        // Each pattern title row keeps its own card adapter in mPatternAdapterHash, and each one
        // is refreshed so un-won cards lose their highlight.
        if (mPatternTitleAdapter != null) {
            mPatternTitleAdapter.notifyDataSetChanged();
            HashMap patternAdapterHash = mPatternTitleAdapter.mPatternAdapterHash;
            if (patternAdapterHash != null) {
                for (String key : (Set<String>) patternAdapterHash.keySet()) {
                    ((BingoCardsList4PatternAdapter) patternAdapterHash.get(key)).notifyDataSetChanged();
                }
            }
        }

        // With a unique caller per deck, the called-count key carries the deck id; otherwise a
        // single shared key is used.
        Boolean isUniqueCaller = perf.getBoolean("UNIQUE_CALLER4DECK_EN" + active_deck_id, false);
        int used_bingo_cards_cnt = perf.getInt("USED_BINGO_CARDS_CNT" + (isUniqueCaller ? active_deck_id : ""), 0);

        // Percentage of balls called. For example, 30 called out of 75 gives floor(3000 / 75) =
        // 40. A zero result leaves the progress views unchanged, and so does anything above 100.
        Float calledNum2Total = (float) Math.floor((used_bingo_cards_cnt * 100) / getNofBallsByDeck(active_deck_id));
        if (calledNum2Total != 0) {
            if (calledNum2Total <= 100) {
                calledNumberProgressTV.setText(used_bingo_cards_cnt + "/" + getNofBallsByDeck(active_deck_id));
                calledNumberPCV.setProgress(calledNum2Total, true);
            }
        }
    }


    /**
     * Builds a LUCKY_DAUBS pattern per winning card. Its index string lists the card positions
     * whose numbers are marked; 0 cells are skipped. For example, a card [5, 0, 12] with 5 and 12
     * marked yields "0 2". A single winner is shown on the main looper, several in one multi-win
     * dialog, and an empty list shows nothing.
     */
    void showBingo4LuckyDaub(List luck_daub_winners) {

        if (luck_daub_winners.size() == 1) {
            List<Integer> bingoCardInt_l = ((BingoC) luck_daub_winners.get(0)).getBingoCardInt_l();
            String indexes_str = "";
            for (int i = 0; i < bingoCardInt_l.size(); i++) {
                if (bingoCardInt_l.get(i) == 0) {
                    continue;
                }
                Integer num = bingoCardInt_l.get(i);
                // Marks are looked up by number value rather than position, so num must lie
                // between 1 and status_l.size().
                if ((boolean) status_l.get(num - 1)) {
                    indexes_str += (indexes_str.isEmpty() ? "" : " ") + i;
                }
            }
            PatternC lucky_daubs_pattern = new PatternC("LUCKY_DAUBS", "", "", indexes_str, false, false, "", false, ((BingoC) luck_daub_winners.get(0)).numOfBalls == (BingoC.BingoBalls.BALLS_90));
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showBingoWinDialog(((BingoC) luck_daub_winners.get(0)).index, lucky_daubs_pattern);
                }
            });
        } else {
            if (luck_daub_winners.size() > 1) {

                ArrayList pattern_l = new ArrayList();
                ArrayList cardIndex_l = new ArrayList();

                for (Object card_o : luck_daub_winners) {
                    BingoC card = (BingoC) card_o;
                    cardIndex_l.add(card.index);
                    List<Integer> bingoCardInt_l = card.getBingoCardInt_l();
                    String indexes_str = "";
                    for (int i = 0; i < bingoCardInt_l.size(); i++) {
                        if (bingoCardInt_l.get(i) == 0) {
                            continue;
                        }
                        Integer num = bingoCardInt_l.get(i);
                        if ((boolean) status_l.get(num - 1)) {
                            indexes_str += (indexes_str.isEmpty() ? "" : " ") + i;
                        }
                    }
                    pattern_l.add(new PatternC("LUCKY_DAUBS", "", "", indexes_str, false, false, "", false, ((BingoC) luck_daub_winners.get(0)).numOfBalls == (BingoC.BingoBalls.BALLS_90)));
                }
                showBingoMultiWinDialog(cardIndex_l, pattern_l, true);
            }
        }
    }


    /**
     * The lucky-daub check runs synchronously before the background pattern search starts, so its
     * dialog can appear independently of any pattern win.
     */
    @Override
    public void onNumClick(ArrayList markedNumbers_l, int cardIndex, Integer cardIdInt, String pressedNum) {

        Log.d(TAG, "onNumClick: START");
        if (perf.getBoolean("CARD_CHANGED_DURING_GAME", false)) {
            warningChangeDuringGameIB.setVisibility(View.VISIBLE);
            showSnackBarMsg(getString(R.string.error_start_new_game));
        }

        // Shown on every mark, before any status update, so its content cannot reflect this click.
        showBingoWarnDialog();

        new Bundle();
        updateNumbersCallHistory(pressedNum);

        Log.d(TAG, "onNumClick: pressedNum=" + pressedNum);
        for (int i = 0; i < 15; i++) {
            status_l.set(cardIndex + i - 1, markedNumbers_l.get(i));
        }

        // updateMarksCntTable returns the cards that became lucky-daub winners with this mark; an
        // empty list means none did.
        List luckyDaub_winners = updateMarksCntTable(Integer.valueOf(pressedNum), true);
        if (luckyDaub_winners.size() != 0) {
            showBingo4LuckyDaub(luckyDaub_winners);
        }

        // If an earlier check is still flagged as running, the UI thread signals it to stop and
        // sleeps 150 ms before starting a new check on the updated status. The
        // InterruptedException is only printed.
        if (threadIsRunning) {
            threadIsRunning = false;
            stopThread = true;
            try {
                Thread.sleep(150);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            stopThread = false;
        }
        // The search runs on status_l itself, not a copy, so later clicks are visible to a check
        // that is still running.
        Thread t2 = new Thread(new Runnable() {
            @Override
            public void run() {
                threadIsRunning = true;
                Log.d(TAG, "onNumClick:check4BingoWinPattern  num2CardsTable=");
                check4BingoWinPattern((ArrayList<Boolean>) status_l, pressedNum);
                Log.d(TAG, "onNumClick: check4BingoWinPattern");
            }

        });
        t2.start();

        ((BingoNumbersAdapter) mBingoNumbersAdapter.get(getIndexOfCalledNumberAdapter(Integer.parseInt(pressedNum)))).notifyDataSetChanged();
        // Only cards that contain the pressed number are redrawn; cards without it keep their
        // cached views.
        updateCardListAdapter(Integer.parseInt(pressedNum));

        Log.d(TAG, "onNumClick: pressedNum=" + pressedNum + " num2CardsTable.size()=" + num2CardsTable.size());
        Log.d(TAG, "onNumClick: markedNumbers_l.size()=" + status_l.size());
        String active_deck_id = perf.getString("ACTIVE_DECK_ID", "");
        Boolean isUniqueCaller = perf.getBoolean("UNIQUE_CALLER4DECK_EN" + active_deck_id, false);
        int used_bingo_cards_cnt = perf.getInt("USED_BINGO_CARDS_CNT" + (isUniqueCaller ? active_deck_id : ""), 0);
        Log.d(TAG, "onNumClick: perf.getInt(\"USED_BINGO_CARDS_CNT\", 0)*100)=" + used_bingo_cards_cnt * 100);

        // Same progress calculation as in onNumUnClick. For example, 45 called of 90 balls gives
        // 50.
        Float calledNum2Total = (float) Math.floor((used_bingo_cards_cnt * 100) / getNofBallsByDeck(active_deck_id));
        if (calledNum2Total != 0) {
            if (calledNum2Total <= 100) {
                calledNumberProgressTV.setText(used_bingo_cards_cnt + "/" + getNofBallsByDeck(active_deck_id));
                Log.d(TAG, "3 calledNumberPCV.setProgress ");
                calledNumberPCV.setProgress(calledNum2Total, true);
            }
        }
    }

    /**
     * Re-checks every active pattern against every card. Wins that still hold add the pattern's
     * cell count to the score and the card position to a space-separated index list; cards that no
     * longer match are removed from the pattern's won set. For example, two active 5-cell patterns
     * both won by card 0 give score 10 and indexes "0 0".
     */
    void cleanPatternsFromWinCards() {
        Log.d(TAG, "cleanPatternsFromWinCards: ");
        List activePatterns = new ArrayList();
        for (int i = 0; i < patterns_list.size(); i++) {
            PatternC pattern = (PatternC) patterns_list.get(i);
            if (pattern.isActive) {
                activePatterns.add(pattern);
            }
        }

        Long score = 0L;
        String winIdx = "";
        try {
            for (int pIdx = 0; pIdx < activePatterns.size(); pIdx++) {
                PatternC pattern = (PatternC) activePatterns.get(pIdx);
                BingoC card;
                for (int cardIdx = 0; cardIdx < bingoCardsStruct_l.size(); cardIdx++) {
                    // Re-checks the size because the list may shrink between the loop condition
                    // and get(); a card that has vanished is skipped rather than throwing.
                    if (bingoCardsStruct_l.size() > cardIdx) {
                        card = (BingoC) bingoCardsStruct_l.get(cardIdx);
                    } else {
                        card = null;
                    }

                    if (card == null) {
                        continue;
                    }


                    if (pattern.bingoSearch(card, status_l)) {
                        winIdx += (winIdx.length() > 0 ? " " : "") + cardIdx;
                        score += pattern.getPattern1DIndexList().size();
                    } else {
                        pattern.removeCardFromWonPattern(card, false);
                    }
                }  // END FOR CARD
                Log.d(TAG, pattern.patternName + " AFTER cleanPatternsFromWinCards pattern.getDeckIdCardId_List=");
            } // END FOR PATTERN
        } catch (Exception e) {
            addLog2FireBase("ERR", "cleanPatternsFromWinCards " + e.getMessage());
        }
        // The score key is per game type and the winner key is per deck, so other decks and game
        // types keep their own values.
        editor
                .putLong("CURR_GAME_SCORE_" + perf.getInt("DECK_GAME_TYPE" + getActiveDeckID(), 0), score)
                .putString("WINNER_BINGO_CARD_INDEXES" + getActiveDeckID(), winIdx)
                .apply();
        // Only active patterns are written back, and removals made above are persisted through the
        // view model.
        mPatternViewModel.updatePatterns(activePatterns);

        // Views may only be touched on the main thread, so the score text is set in a posted
        // runnable.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                scoreTV.setVisibility(View.VISIBLE);
                // Once the game is over for this game type, GAME OVER replaces the XP figure.
                if (perf.getBoolean("CURR_GAME_OVER_"
                                + perf.getInt("DECK_GAME_TYPE" + getActiveDeckID(), 75)
                        , false)) {
                    scoreTV.setText(R.string.GAME_OVER);
                } else {
                    scoreTV.setText("+" + perf.getLong(
                            "CURR_GAME_SCORE_" + perf.getInt("DECK_GAME_TYPE" + getActiveDeckID(), 75), 0) + " XP");
                }
            }
        });
    }

    /**
     * Clears the cached per-card adapter for each card holding num, so the row rebuilds its cells
     * when notifyItemChanged binds it again.
     */
    void updateCardListAdapter(int num) {
        List bingoCards_l = (List<BingoC>) num2CardsTable.get(num);
        if (bingoCards_l != null && bingoCards_l.size() != 0) {
            for (Object o : bingoCards_l) {
                BingoC c = (BingoC) o;
                int pos = mCardListAdapter.bingoCardsList.indexOf(c);
                mCardListAdapter.cardAdapterMap.put(c.uid, null);
                mCardListAdapter.notifyItemChanged(pos);
            }
        }
    }

    /**
     * The game ends when the count of marked numbers equals the deck's game type, which defaults
     * to 75. A 75-ball game therefore ends only when all 75 numbers are marked.
     */
    boolean isEndOfGame() {
        boolean isEOG = false;
        int cntNumber = 0;
        for (int i = 0; i < status_l.size(); i++) {
            cntNumber += (boolean) status_l.get(i) ? 1 : 0;
        }
        if (perf.getInt("DECK_GAME_TYPE" + getActiveDeckID(), 75) == cntNumber) {
            Log.d(TAG, "isEndOfGame: TRUE");
            isEOG = true;
        }
        return isEOG;
    }

    /**
     * Counts the text up from 0 to score over 2.5 seconds, formatting each frame with no decimals,
     * then flashes the view for one second.
     */
    private void startCountAnimation(final TextView view, Long score) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, score);
        animator.setDuration(2500);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                view.setText("Your Score\n" + String.format("%.0f", animation.getAnimatedValue()) + " XP");
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                YoYo.with(Techniques.Flash)
                        .duration(1000)
                        .playOn(view);
            }
        });

        animator.start();
    }

    /**
     * Marks the given cards as found in every pattern whose name matches,
     * first in the in-memory pattern list and then in the database.
     */
    void updatePatternTypeWithCard22222(String patternName, List winnerDeckIdCardId2updateList) {
        if (patternName == null || winnerDeckIdCardId2updateList == null) {
            Log.e(TAG, "Null parameters in updatePatternTypeWithCard22222");
            return;
        }

        // Runs on a fresh single-thread executor so pattern matching stays off the UI thread; the
        // database part is posted back to the main looper.
        Executors.newSingleThreadExecutor().execute(() -> {
            // Meta characters are escaped because matches() treats its argument as a regular
            // expression, so the name is compared literally.
            String escapedPatternName = ToolsC.escapeMetaCharacters(patternName);
            List<PatternC> copyList;
            // Both the snapshot and the write-back lock patterns_list, so other code locking it
            // sees either the old or the new contents.
            synchronized (patterns_list) {
                copyList = new ArrayList<>(patterns_list);
            }

            // The copy holds the same PatternC references, so setNewFoundInDeckIDCardID already
            // changes the objects in patterns_list before the write-back.
            for (PatternC pattern : copyList) {
                if (pattern != null && pattern.patternName != null && pattern.patternName.matches(escapedPatternName)) {
                    for (Object o : winnerDeckIdCardId2updateList) {
                        BingoC x = (BingoC) o;
                        pattern.setNewFoundInDeckIDCardID(x, true);
                    }
                }
            }

            synchronized (patterns_list) {
                patterns_list.clear();
                patterns_list.addAll(copyList);
            }

            // LiveData.observe must be called on the main thread, hence the post.
            new Handler(Looper.getMainLooper()).post(() -> {
                LiveData<List<PatternC>> live_pattern_l = mPatternViewModel.getPatternsByName(patternName);
                live_pattern_l.observe(this, new Observer<List<PatternC>>() {
                    @Override
                    public void onChanged(List<PatternC> patterns) {
                        if (patterns != null) {
                            for (PatternC x : patterns) {
                                if (x == null) {
                                    continue;
                                }

                                for (Object o : winnerDeckIdCardId2updateList) {
                                    BingoC y = (BingoC) o;
                                    // Cards already recorded as won are left alone, so a repeat
                                    // win does not re-flag them as new in the database.
                                    if (!x.isCardAlreadyWon(y)) {
                                        x.setNewFoundInDeckIDCardID(y, false);
                                    }
                                }
                            }
                            mPatternViewModel.updatePatterns(patterns);
                        }
                        // The observer removes itself after the first emission, making this a
                        // one-shot read-modify-write.
                        live_pattern_l.removeObserver(this);
                    }
                });
            });
        });
    }


    void openGameOverDialog(Long score2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Get the layout inflater

        View alertDialogFormView = getLayoutInflater().inflate(R.layout.dialog_game_over, null);
        builder.setView(alertDialogFormView);
        AlertDialog alert = builder.create();


        TextView GameOverTV = alertDialogFormView.findViewById(R.id.gameOverTV);
        // A zero score for the current game type shows a heart instead of the animated count.
        if (perf.getLong("CURR_GAME_SCORE_" + perf.getInt("DECK_GAME_TYPE" + getActiveDeckID(), 75), 0) == 0) {
            String s = "\u2764\ufe0f";
            GameOverTV.setText(s);
        } else {
            startCountAnimation(GameOverTV, perf.getLong("CURR_GAME_SCORE_" + perf.getInt("DECK_GAME_TYPE" + getActiveDeckID(), 75), 0));
        }


        ImageButton leaderboard_ib = (ImageButton) alertDialogFormView.findViewById(R.id.showLeaderboardIB);
        leaderboard_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLeaderboard();
            }
        });


        // Gotit
        ImageButton gotgame_over_ib = (ImageButton) alertDialogFormView.findViewById(R.id.gotGameOverIB);
        gotgame_over_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });

        // The background is made transparent so only the custom layout's own shapes are visible.
        if (!alert.isShowing()) {
            alert.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            alert.show();
        }

        new Handler();
    }

    /**
     * Replaces the shared pattern list with the adapter's copy before saving the single changed
     * pattern. A null copy leaves the list empty.
     */
    @Override
    public void updatePatternInDB(PatternC pattern_pos, List patternCopy_l) {
        Log.d(TAG, "updatePatternInDB:  activity");
        patterns_list.clear();
        if (patternCopy_l != null) {
            patterns_list.addAll(patternCopy_l);
        }
        mPatternViewModel.update(pattern_pos);
        // Cached near-bingo distances are reset because an edited pattern invalidates them.
        resetDistance1Bingo();
    }

    @Override
    public void deletePatternLongPress(PatternC pattern, Integer x, boolean deleteRelatedPatterns) {
        // Without a title adapter there is no pattern list on screen, so the long press is
        // ignored.
        if (mPatternTitleAdapter == null) {
            return;
        }
        openDeleteThisPatternDialog(pattern, deleteRelatedPatterns, x);
    }

    /**
     * allPatterns_l must not be null, because it is added without a check, unlike in
     * updatePatternInDB.
     */
    @Override
    public void updatePatternListInDB(List PatternList2Update, List allPatterns_l) {
        Log.d(TAG, "updatePatternListInDB:  activity");
        patterns_list.clear();
        patterns_list.addAll(allPatterns_l);
        mPatternViewModel.updatePatterns(PatternList2Update);
        resetDistance1Bingo();
    }


    /**
     * Forwards a cell tap to the card row's click handler, but only when that row's view holder is
     * currently bound; off-screen rows are ignored.
     */
    @Override
    public void oncCellClick(Integer cardIndex, Integer cellIdx) {
        Log.d(TAG, "oncCellClick: cardIndex " + cardIndex);
        if (bingoCardsListRV.findViewHolderForAdapterPosition(cardIndex) != null && bingoCardsListRV.findViewHolderForAdapterPosition(cardIndex).itemView != null) {
            View view = bingoCardsListRV.findViewHolderForAdapterPosition(cardIndex).itemView.findViewById(R.id.bingoCardCL);
            view.performClick();
        }
    }

    /**
     * The write is delayed 500 ms on the calling thread's looper, so it must be called from a
     * thread with a Looper.
     */
    @Override
    public void updateBingoCardInDB(BingoC bingoCard) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "run: start UPDATEE");
                mBingoViewModel.update(bingoCard.getBingoInDBformat(""));
                Log.d(TAG, "end1: start UPDATEE");
            }
        }, 500);
    }

    @Override
    public void deleteBingoCard(BingoC bingo, Integer x) {
        // The dialog is tracked in the activity's dialog list.
        AlertDialog a = openDeleteThisCardDialog(bingo, x);
        add2ActivityDialogList(a);
    }

    /**
     * Builds the preference key for pressed numbers. With a unique caller enabled for deck "7" it
     * returns "PRESSED_NUM7"; otherwise it returns "PRESSED_NUM" for every deck.
     */
    String getPRESSED_NUM(String deckId) {
        boolean isUniqueCaller = perf.getBoolean("UNIQUE_CALLER4DECK_EN" + deckId, false);
        return "PRESSED_NUM" + (isUniqueCaller ? deckId : "");
    }

    /**
     * cardIndex indexes bingoCardsStruct_l directly, so it must be a valid position in that list.
     * The opened dialog is kept in activityDialog_l.
     */
    @Override
    public void onLongClickEditCell(Integer cardIndex, Integer clickedCellIdx) {
        Log.d(TAG, "onLongClickEditCell: ");
        activityDialog_l.add(openBuildCustomizeBingoCard((BingoC) bingoCardsStruct_l.get(cardIndex)));
    }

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

                            // Copies, because the lists are emptied below while the dialog's buttons
                            // still read them.
                            showBingoMultiWinDialog(new ArrayList(winCardIndex_l), new ArrayList(win_pattern_l), Boolean.FALSE);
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


    /**
     * Converts pixel sizes to physical inches with the per-axis dpi and takes the diagonal; for
     * example, 1080x1920 px at 420 dpi gives 2.57 by 4.57 inches, a diagonal of about 5.24, so the
     * result is false.
     */
    @Override
    public boolean isDeviceTablet() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The int pixel count is divided by a float dpi, so this is float division and keeps the
        // fraction.
        float yInches= metrics.heightPixels/metrics.ydpi;
        float xInches= metrics.widthPixels/metrics.xdpi;
        double diagonalInches = Math.sqrt(xInches*xInches + yInches*yInches);
        if (diagonalInches>=8.0){
            //Screen diagonal of 8 inches or more
            return true;
        }else{
            return false;
        }
    }

    /**
     * Turns the screen width into dp and rounds the ratio to the nearest whole number of columns;
     * for example, 411 dp wide with 50 dp columns gives 8.22 + 0.5 = 8.72, which truncates to 8.
     */
    public int calculateNoOfColumns(float columnWidthDp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float screenWidthDp = displayMetrics.widthPixels / displayMetrics.density;
        int noOfColumns = (int) (screenWidthDp / columnWidthDp + 0.5);
        // Caps the grid at 15 columns however wide the screen is.
        if(noOfColumns>15) {
            return 15;
        }
        int currentOrientation = getResources().getConfiguration().orientation;
        return noOfColumns;
    }



    /**
     * Walks the cards in order and starts a new deck entry at the first card and at each card
     * whose deck_id is not yet in deckId_l, so a card with a null deck_id always starts one.
     * deck_size counts the cards seen since the latest deck started, and that count is saved for
     * the previous deck when the next deck starts. For deck ids A, A, B, card 0 starts A, card 1
     * brings the count to 2, and card 2 saves 2 under A and restarts the count at 1 for B.
     */
    void findAndUpdateAllDecksInList(List bingoCardsStruct_l) {
        int deck_size=0;
        List deckTitle_l = new ArrayList();
        List deckId_l = new ArrayList();
        DeckC d1= new DeckC("","",0,0,"","");

        deckTitle_l.clear();
        deckId_l.clear();
        List temp_list=  new ArrayList();
        for(int i=0;i<bingoCardsStruct_l.size();i++){

            Boolean AddNewDeck = true;
            for(int j=0;j<temp_list.size();j++){
                // The contains check runs only once temp_list has an entry and both deck ids are
                // non-null, so the first card and any card with a null deck_id fall through with
                // AddNewDeck still true.
                if(((CardC) bingoCardsStruct_l.get(i)).deck_id != null &&
                        ((CardC) temp_list.get(j)).deck_id != null){
                    if(deckId_l.contains(((CardC) bingoCardsStruct_l.get(i)).deck_id)){
                        AddNewDeck=false;
                        break;
                    }
                }
            }
            if(AddNewDeck==true){
                // store the card count of the previous deck
                if(deck_size!=0)
                {
                    // The key takes the last id added to deckId_l, which is the deck whose cards
                    // were just counted, because the new deck's id is added further down.
                    this.editor.putInt("NUM_OF_BINGO_CARD_IN_DECK"+deckId_l.get(deckId_l.size()-1), deck_size);
                    this.editor.apply();
                }
                deck_size=0;
                temp_list.add(((CardC) bingoCardsStruct_l.get(i)));

                // Null or empty titles become a single space so that deckTitle_l stays the same
                // length and order as deckId_l.
                if(((CardC) bingoCardsStruct_l.get(i)).deck_title !=null)
                {
                    if(((CardC) bingoCardsStruct_l.get(i)).deck_title.isEmpty())
                    {
                        deckTitle_l.add(" ");
                    }else {
                        deckTitle_l.add(((CardC) bingoCardsStruct_l.get(i)).deck_title);
                    }
                }else {
                    deckTitle_l.add(" ");
                }
                deckId_l.add(((CardC) bingoCardsStruct_l.get(i)).deck_id);

            }
            deck_size++;



        }

        //reverse the arrays
        Collections.reverse(deckId_l);
        // Both lists are reversed together, which keeps each title at the same index as its id
        // while showing the decks in the opposite order from the card list.
        Collections.reverse(deckTitle_l);

        mCardHistoryAdapter.setDeckTitle(deckId_l, deckTitle_l);
        mCardHistoryAdapter.notifyDataSetChanged();



    }





    /**
     * Uploads only patterns whose patternIndex1D string is longer than 2 characters and writes the
     * pattern name under patterns / per-install UUID / patternIndex1D, so saving the same index
     * again overwrites the earlier name.
     */
    void updatePatternFirebaseDB(PatternC pattern){
        if(pattern.patternIndex1D.length()>2) {
            DatabaseReference mReference = FirebaseDatabase.getInstance().getReference();
            // The per-install UUID is created once and kept in preferences; apply updates the
            // in-memory preferences at once, so the read on the next line already sees the new
            // value.
            if (perf.getString("UUID4PATTERNS", null) == null) {
                String uuid = UUID.randomUUID().toString();
                editor.putString("UUID4PATTERNS",uuid);
                editor.apply();
            }

            mReference.child("patterns").child(perf.getString("UUID4PATTERNS","")).child(pattern.patternIndex1D).setValue(pattern.patternName);
        }
    }







    /**
     * Opens the messenger link string when either of the two checked packages is installed, and
     * shows a toast asking for installation otherwise.
     */
    void onMessengerBtn()
    {

        if(isAppInstalled("com.facebook.orca") || isAppInstalled("com.facebook.mlite")){
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            String url = (getString(R.string.messenger_link));
            sendIntent.setData(Uri.parse(url));
            startActivity(sendIntent);

        }else{
            Toast.makeText(PlayActivity.this, "Please install facebook messenger and click again..." +
                    " \nWe are waiting for you \u2764\uFE0F", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Reports an app as installed when the package manager can resolve its package name, and as
     * not installed when the lookup throws NameNotFoundException.
     */
    public boolean isAppInstalled(String packageName) {
        try {
            getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    void onShareBtn()
    {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // The share text is the shareBtnText string between line breaks, followed directly by the
        // store URL string.
        String url = "\n"+getString(R.string.shareBtnText)+"\n";
        sendIntent.putExtra(Intent.EXTRA_TEXT, url +
                getString(R.string.appPlayStoreUrl));
        startActivity(Intent.createChooser(sendIntent, "Choose one"));

    }

    public void add2ActivityDialogList(AlertDialog dialog){

        activityDialog_l.add(dialog);
    }

    /**
     * Skips null entries and clears the list afterwards, so a dialog is never dismissed twice by
     * this method and the list does not keep growing across pauses.
     */
    void dismissActivityDialogList(){
        if(!activityDialog_l.isEmpty()){
            for(Dialog dialog : (List<Dialog>)activityDialog_l){
                if(dialog !=null)
                {
                    dialog.dismiss();
                }
            }
            activityDialog_l.clear();
        }
    }

    @Override
    protected void onStop() {
        Log.d("PlayActivity", "onStop: ");
        dismissActivityDialogList() ;

        // The EULA dialog is not in activityDialog_l, so it is closed and released here on its
        // own.
        if(eulaDailog!=null){
            eulaDailog.dismiss();
            eulaDailog=null;
        }


        //YoYo
        if(arrow!=null)
        {
            if(arrow.isRunning()){
                arrow.stop();
            }
        }

        if(scanMobile!=null)
        {
            if(scanMobile.isRunning()){
                scanMobile.stop();
            }
        }

        if(rewardYoyo!=null)
        {
            if(rewardYoyo.isRunning()){
                rewardYoyo.stop();
            }
        }
        if(premiumLinkYoyo!=null)
        {
            if(premiumLinkYoyo.isRunning()){
                premiumLinkYoyo.stop();
            }
        }

        if(premiumTicket!=null)
        {
            if(premiumTicket.isRunning()){
                premiumTicket.stop();
                premiumTicket=null;
            }
        }

        super.onStop();

        // Runs after super.onStop and closes the progress dialog if it is still showing, so it is
        // not left open while the activity is stopped.
        hideProgressDialog();

    }

    @Override
    protected void onPause() {
        Log.d("PlayActivity", "onPause: ");
        dismissActivityDialogList() ;


        super.onPause();
        // The snackbar is destroyed and set to null on each pause, which means the null check in
        // onDestroy skips it when a pause has already run.
        if(noInternetSnackbar != null){
            noInternetSnackbar.destroy();
            noInternetSnackbar=null;
        }


    }

    @Override
    public void onDestroy() {

        Log.d("PlayActivity", "onDestroy: ");
        super.onDestroy();

        // shutdown lets tasks already submitted finish but accepts no new ones, so nothing may
        // submit work after this point.
        executorService.shutdown();

        if(eulaDailog!=null){
            eulaDailog.dismiss();
            eulaDailog=null;
        }

        if(noInternetSnackbar!=null){
            noInternetSnackbar.destroy();
        }

        // Unregisters the network callback so the checker no longer receives updates for this
        // destroyed activity.
        if(networkChecker!=null){
            networkChecker.unregisterNetworkCallback();
        }

    }








    /**
     * Reports no connection when the checker was never created; otherwise it asks the checker,
     * once for the log line and once for the result.
     */
    @Override
    public boolean haveNetworkConnection() {
        if (networkChecker!=null) {
            Log.d("PlayActivity", "haveNetworkConnection="+networkChecker.haveNetworkConnection());
            return networkChecker.haveNetworkConnection();
        }
        return false;
    }



    /**
     * Builds a plain-text send intent with the app name and the feedback string as the subject and
     * the feedback address as the recipient, then lets the user pick the app.
     */
    public void sendFeedback() {
        final String emails[] = new String[2];
        emails[0]=getString(R.string.ixvarex_email);
        emails[1]="";
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name)+"-"+getString(R.string.feedback));
        sendIntent.putExtra(Intent.EXTRA_EMAIL, emails);
        startActivity(Intent.createChooser(sendIntent, "choose one"));
    }

    /**
     * Shows a pattern-drawing dialog whose grid shape follows the stored game type, suggests
     * existing pattern names, and on SAVE stores the marked cells as a new PatternC.
     */
    void addPattern() {


        AlertDialog.Builder builder = new AlertDialog.Builder(PlayActivity.this);
        // Get the layout inflater
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.dialog_add_pattern, null);

        TextView titleTV = (TextView) dialogView.findViewById(R.id.bingoPatternTitleTV);


        RecyclerView bingoPatternRV = (RecyclerView) dialogView.findViewById(R.id.bingoPatternRV);
        Log.d("PlayActivity", "setBingoCardRV: ");
        final PatternC aNewPattern= new PatternC();
        // The stored GAME_TYPE string, or the country-based default when none is stored, must be
        // an exact BingoBalls constant name, because valueOf throws IllegalArgumentException for
        // any other string.
        BingoC.BingoBalls game_type_by_language = BingoC.BingoBalls.valueOf(perf.getString("GAME_TYPE",getDefaultGameTypeByCountry()));
        aNewPattern.bingo90En = game_type_by_language==BingoC.BingoBalls.BALLS_90;

        final BingoCard4PatternAdapter bingoCard4PatternAdapter ;
        bingoCard4PatternAdapter = new BingoCard4PatternAdapter(this,aNewPattern,false,true,true);
        bingoPatternRV.setAdapter(bingoCard4PatternAdapter);
        bingoPatternRV.setVisibility(View.VISIBLE);
        bingoPatternRV.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager;
        // A 75-ball card gets a 5-column grid; every other game type, 90-ball included, gets 9
        // columns.
        mLayoutManager = new GridLayoutManager(this, (game_type_by_language == BingoC.BingoBalls.BALLS_75)? 5:9);
        bingoPatternRV.setLayoutManager(mLayoutManager);
        bingoPatternRV.setItemAnimator(new DefaultItemAnimator());




        final AutoCompleteTextView patternNameET;
        patternNameET = (AutoCompleteTextView) dialogView.findViewById(R.id.patternNameTIET);
        ArrayList pattern_title_l = new ArrayList();
        // Suggestions come from the names of mPatternTitleAdapter.unique_patterns at the moment
        // the dialog opens; patterns saved later are not added to this adapter.
        for (int i=0; i<mPatternTitleAdapter.unique_patterns.size();i++) {
            pattern_title_l.add(((PatternC) mPatternTitleAdapter.unique_patterns.get(i)).patternName);
        }
        // Suggest the existing pattern names
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.select_dialog_item, pattern_title_l);
        patternNameET.setAdapter(adapter);
        // A threshold of 1 shows suggestions as soon as one character has been typed.
        patternNameET.setThreshold(1);



        builder.setView(dialogView)

                // Add action buttons
                .setPositiveButton(getString(R.string.SAVE), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "PATTERN");
                        mFirebaseAnalytics.logEvent("ADD_PATTERN", bundle);
                        Log.d("PlayActivity", "onClick: getPatternMarkIndexs=" +bingoCard4PatternAdapter.getPatternMarkIndexs());
                        String patternName = ((AutoCompleteTextView) dialogView.findViewById(R.id.patternNameTIET)).getText().toString();
                        String startTime = ((TextInputEditText) dialogView.findViewById(R.id.startTimeTIET)).getText().toString();
                        // The ball count is taken from the game type read when the dialog opened,
                        // and FAVORITE_EN from preferences sets the new pattern's favorite-related
                        // flag.
                        PatternC pattern = new PatternC(patternName,"",startTime,bingoCard4PatternAdapter.getPatternMarkIndexs(),false,false,"",perf.getBoolean("FAVORITE_EN",false),
                                (game_type_by_language==BingoC.BingoBalls.BALLS_90));
                        pattern.printPattern();
                        pattern.printPatternCode();
                        // The id returned by the insert is narrowed to int for pattern.uid, so ids
                        // above Integer.MAX_VALUE would wrap.
                        long uid = mPatternViewModel.insert(pattern);
                        pattern.uid = (int) uid;
                        Log.d("PlayActivity", "onClick: uid=" +uid);
                        // The new pattern goes to the front of the shared static list and is also
                        // handed to the title adapter, so both views show it without another
                        // database read.
                        patterns_list.add(0,pattern);

                        mPatternTitleAdapter.add2Patterns(pattern);
                        mPatternTitleAdapter.notifyDataSetChanged();
                        // Upload to the realtime database is controlled remotely by the
                        // COLLECT_PATTERNS_EN remote-config flag.
                        if(mFirebaseRemoteConfig.getBoolean("COLLECT_PATTERNS_EN")){
                            updatePatternFirebaseDB(pattern);
                        }

                    }
                })
                .setNegativeButton(getString(R.string.EXIT), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
        alert.getWindow().setBackgroundDrawableResource(R.color.dialog_gray);
        // Registering the dialog means onPause or onStop will dismiss it.
        add2ActivityDialogList(alert);
    }




    /**
     * The Google sign-in client is built only below API level 34, so mGoogleSignInClient stays
     * null on newer devices, while Firebase Auth is set up on every version.
     */
    void authPrepare()
    {
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        if(Build.VERSION.SDK_INT< 34 ){
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestEmail()
                    .build();

            mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        }


        // Initialize Firebase Auth
        mAuth = FirebaseAuth.getInstance();

    }


    /**
     * When the last signed-in account already holds the games sign-in scopes, the leaderboard
     * loads at once; otherwise a silent sign-in is tried, and only its success loads the
     * leaderboard and calls userMsg. A failed attempt does nothing further.
     */
    private void signInSilently() {
        GoogleSignInOptions signInOption =
                GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
        if (GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(this),
                signInOption.getScopeArray())) {
            loadScoreLeaderboardLocaly();
        }else {

            GoogleSignIn.getClient(this, signInOption).silentSignIn()
                    .addOnCompleteListener(this, new OnCompleteListener<GoogleSignInAccount>() {
                        @Override
                        public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                            if (task.isSuccessful()) {
                                GoogleSignInAccount acct = task.getResult();

                                loadScoreLeaderboardLocaly();
                                userMsg();
                            }
                        }
                    });
        }
    }


    /**
     * Resets NeverShowWarningAgain to false, signs out of Firebase and the games sign-in client,
     * and shows one toast: the Firebase one with the email when a user was signed in, otherwise
     * the Google one.
     */
    private void signOut() {
        Boolean showFlag = true;
        editor.putBoolean("NeverShowWarningAgain", false);
        editor.apply();
        // Firebase sign out
        if(mAuth!=null){
            FirebaseUser user = mAuth.getCurrentUser();
            if(user!=null){
                mAuth.signOut();
                // The billing connection is ended and dropped only when the client exists and
                // reports ready; in every other case mBillingClient is left as it is.
                if(mBillingClient!=null){
                    if(mBillingClient.isReady())
                    {
                        mBillingClient.endConnection();
                        mBillingClient = null;
                    }
                }

                // Clearing the flag suppresses the second toast in the Google sign-out callback,
                // since the Firebase toast already told the user.
                showFlag = false;
                Toast.makeText( this, (user.getEmail() +" Sign out... \uD83D\uDE22"), Toast.LENGTH_SHORT).show();
            }
        }

        // Google sign out

        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
        if(mGoogleSignInClient!=null){
            // Copied into a variable that is never reassigned so that the anonymous listener can
            // capture it.
            Boolean finalShowFlag = showFlag;
            mGoogleSignInClient.signOut()
                    .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            if(finalShowFlag){
                                Toast.makeText( PlayActivity.this,  (" Sign out... \uD83D\uDE22"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
        }

    }
    /**
     * The user argument is not read; the method only closes the progress dialog.
     */
    private void updateUI(FirebaseUser user) {
        hideProgressDialog();
    }




    /**
     * Builds and shows the dialog on the UI thread, so callers on other threads may use it; it
     * cannot be cancelled by back or by an outside tap, so hideProgressDialog must close it.
     */
    @Override
    public void showProgressDialog() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                AlertDialog.Builder builder = new AlertDialog.Builder(PlayActivity.this);
                builder.setCancelable(false);
                builder.setView(R.layout.progress_dialog);
                mProgressDialog = builder.create();
                mProgressDialog.show();
            }
        });
    }

    /**
     * Closes only the dialog currently held in mProgressDialog, and does nothing when none exists
     * or it is already hidden.
     */
    @Override
    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }



    /**
     * Uses the given view's window token to close the soft keyboard; the call is skipped when the
     * input service is not available.
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
        if(imm != null)
        {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Shows a dialog to rename a deck and returns it so the caller can track it; the index i is
     * only logged. Approving updates the header text when the deck is the active one, writes the
     * new title to the matching cards, and adds the title to the history adapter.
     */
    AlertDialog openDeckInfoDialog(String id, String title, int i){
        Log.d("PlayActivity", "openDeckInfoDialog: id=" +id + " title="+title + " i="+i);
        AlertDialog.Builder builder = new AlertDialog.Builder(PlayActivity.this);
        // Get the layout inflater
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_edit_deck_info, null);

        // Inflate and set the layout for the dialog
        builder.setView(dialogView);
        final TextInputEditText titleET = (TextInputEditText) dialogView.findViewById(R.id.deckTitleET);
        titleET.setText(title);
        final ImageButton approveButton = (ImageButton) dialogView.findViewById(R.id.approveEditTitleIB);
        final AlertDialog alert = builder.create();

        approveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final String new_title = titleET.getText().toString();
                if (id == null || id.equals(getActiveDeckID()))
                    deckTileTV.setText(new_title);
                final LiveData<List<CardC>> cardsForDeck;

                String deck_id= id;
                // With no deck id, the cards currently in memory get a fresh deck id and the new
                // title, both in memory and in the database, and the fresh id becomes
                // ACTIVE_DECK_ID.
                if(deck_id==null){
                    UUID uuid = UUID.randomUUID();
                    String randomUUID = uuid.toString();
                    // A new deck id is the first 8 characters of a random UUID plus "C", for
                    // example "1b4e28ba" plus "C" gives "1b4e28baC".
                    String new_deck_id= randomUUID.substring(0,8)+"C";

                    Log.d("PlayActivity", "onClick: Creating Random deck ID "+ new_deck_id);
                    editor.putString("ACTIVE_DECK_ID",new_deck_id);
                    editor.apply();

                    for(int i=0; i < bingoCardsStruct_l.size(); i++){
                        // The database row is built before the in-memory card is changed, so the
                        // new title and id are set on both the card and the row separately.
                        CardC bingo_db = ((BingoC)bingoCardsStruct_l.get(i)).getBingoInDBformat(game_id);
                        ((BingoC)bingoCardsStruct_l.get(i)).deck_title=new_title;
                        ((BingoC)bingoCardsStruct_l.get(i)).deck_id=new_deck_id;
                        Log.d("PlayActivity", "onClick: bingoCardsStruct_l.get(i).deck_id="+((BingoC)bingoCardsStruct_l.get(i)).deck_id);
                        bingo_db.setDeck_title(new_title);
                        bingo_db.setDeck_id(new_deck_id);
                        mBingoViewModel.update(bingo_db);
                    }



                }else{
                    if (deck_id.isEmpty()) {
                        UUID uuid = UUID.randomUUID();
                        String randomUUID = uuid.toString();
                        deck_id = randomUUID.substring(0, 8)+"C";
                    }

                    // With a deck id, the matching cards are loaded from the database as LiveData
                    // and renamed when the first result arrives.
                    cardsForDeck = mBingoViewModel.getCardsOfDeckId(deck_id);

                    cardsForDeck.observe(PlayActivity.this, new Observer<List<CardC>>() {
                        @Override
                        public void onChanged(List<CardC> bingo_list) {


                            for (int i=0; i < bingo_list.size(); i++){
                                CardC bingo_db = bingo_list.get(i);
                                bingo_db.setDeck_title(new_title);
                                // Every card in the result gets the same count, the size of the
                                // list, stored under its own deck id key.
                                editor.putInt("NUM_OF_BINGO_CARD_IN_DECK"+bingo_db.deck_id,bingo_list.size());
                                editor.apply();

                                mBingoViewModel.update(bingo_db);
                            }
                            // The observer detaches after its first delivery, so the database
                            // updates it just made do not trigger it again and rename the cards in
                            // a loop.
                            cardsForDeck.removeObserver(this);


                        }
                    });
                }

                // Runs right after the branch is chosen, not after the database update, so the
                // adapter shows the new title before the observer has delivered any rows.
                mCardHistoryAdapter.insertDeckTitle(deck_id, new_title);
                mCardHistoryAdapter.notifyDataSetChanged();
                if(alert.isShowing())
                {
                    alert.dismiss();
                }
            }
        });
        alert.show();
        return alert;
    }

    /**
     * triggerSignIn and refreshData run before the dialog is built. The layout is data-bound to
     * the billing and subscription view models with this activity as lifecycle owner, so the bound
     * fields update while the dialog is open.
     */
    void openSubscriptionManagerDialog() {
        triggerSignIn();
        refreshData();
        DialogSubscriptionManagerBinding subscriptionManagerBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_subscription_manager, null, false);
        subscriptionManagerBinding.setLifecycleOwner(this);
        subscriptionManagerBinding.setBillingViewModel(this.billingViewModel);
        subscriptionManagerBinding.setSubscriptionViewModel(this.subscriptionViewModel);

        // The dialog is created before the button listeners so their lambdas can capture it and
        // dismiss it.
        Dialog mBottomSheetDialog = new Dialog(PlayActivity.this);
        ImageButton settingIB = subscriptionManagerBinding.getRoot().findViewById(R.id.subMngSetingsIB);
        settingIB.setOnClickListener(v -> {
            // The settings button opens the clear-cache dialog with true and closes this dialog.
            showClearCacheDialog(true);
            mBottomSheetDialog.dismiss();
        });

        ImageButton cancelSubscriptionIB = subscriptionManagerBinding.getRoot().findViewById(R.id.cancelSubscriptionManagerIB);
        cancelSubscriptionIB.setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
        });

        // Diagnostic text: app version, device and account state
        TextView subManagerDataTV = subscriptionManagerBinding.getRoot().findViewById(R.id.subManagerDataTV);
        // Stays empty when there is no auth object or no signed-in user, and that empty value is
        // what triggers the Play services check below.
        String data = "";
        if (mAuth != null) {
            FirebaseUser currentUser = mAuth.getCurrentUser();
            if (currentUser != null) {
                if (currentUser.isAnonymous()) {
                    data = "" + "\uD83D\uDC94Anonymous";
                } else {
                    data = currentUser.getUid();
                    data = currentUser.getEmail();

                }
            }
        }

        // Play services are checked only when no account text was found. The check can show an
        // error dialog or finish the activity.
        if (data.matches("") && !checkPlayServices()) {
            data = data + "\uD83D\uDC94Google play services issue";
        }
        // A marker is appended when the billing client reports a null connection.
        if (billingClientLifecycle.isBillingNull()) {
            data = data + " \uD83D\uDC94";
        }

        // The final text is a label, then manufacturer and model, then the account and status text
        // on a second line.
        subManagerDataTV.setText("v4.28d " + Build.MANUFACTURER + " - " + Build.MODEL + "\n" + data);
        subManagerDataTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping copies the whole diagnostic text through copyTicketID2Clipboard with the
                // toast label "Copied".
                copyTicketID2Clipboard(subManagerDataTV.getText().toString(), "Copied");
            }
        });

        mBottomSheetDialog.setContentView(subscriptionManagerBinding.getRoot());
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.show();
    }

    /**
     * Returns true only when GoogleApiAvailability reports SUCCESS. For an error the user can
     * resolve, it shows the library's error dialog. For any other error, it shows a toast and
     * finishes the activity. Both failure cases return false.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result, 2499).show();
            } else {
                Toast.makeText(this, "Error, cant find your \"Google play services\" app", Toast.LENGTH_LONG).show();
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Scans the cards in list order and returns the first non-null deck_title. It returns an empty
     * string when the list is empty or every card has a null title.
     */
    String getCurrentDeckTitle() {
        String deckName = "";

        for (int i = 0; i < bingoCardsStruct_l.size(); i++) {
            if (((BingoC) bingoCardsStruct_l.get(i)).deck_title != null) {
                deckName = ((BingoC) bingoCardsStruct_l.get(i)).deck_title;
                break;
            }
        }
        return deckName;
    }

    void setDeck(String newDeckId, String newDeckTitle, boolean move2CardsPage) {

        // Distance state from the previous deck is reset before anything is switched.
        resetDistance1Bingo();

        String oldDeckId = perf.getString("ACTIVE_DECK_ID", "");
        {
            Bundle bundle = new Bundle();
            // The card count comes from the list before this method reloads it, so it reflects the
            // deck being left.
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "CARDS=" + bingoCardsStruct_l.size());
            mFirebaseAnalytics.logEvent("setDeck", bundle);
        }

        Log.d("PlayActivity", "openDialogAddNewDeck: setDeck:  currentDeckId=" + newDeckId);

        // commit() writes the new active id synchronously, so it is persisted before the
        // asynchronous card load begins.
        editor.putString("ACTIVE_DECK_ID", newDeckId);
        editor.commit();

        mCardListAdapter.clearBingoCard_l();

        deckTileTV.setText(newDeckTitle);
        currentDeckTV.setText(deckTileTV.getText().toString());

        BingoC.BingoBalls gameBall_enm = null;
        // The stored game type defaults to 75 for a deck that has never been loaded. Any value
        // other than 75 is treated as 90-ball.
        int DECK_GAME_TYPE = perf.getInt("DECK_GAME_TYPE" + newDeckId, 75);
        if (DECK_GAME_TYPE == 75) {
            gameBall_enm = BingoC.BingoBalls.BALLS_75;
        } else {
            gameBall_enm = BingoC.BingoBalls.BALLS_90;
        }
        // This game type is provisional; the observer below replaces it with the type of the
        // deck's first card.
        editor.putString("GAME_TYPE", gameBall_enm.name());
        editor.apply();
        addLog2FireBase("", "SET DECK " + DECK_GAME_TYPE + "B");
        // The cards are loaded only when the patterns match the deck. For example, if the first
        // pattern has bingo90En true but the deck type is 75, the second clause fails and the
        // pattern list is rebuilt instead; the same happens when patterns_list is empty.
        if (patterns_list.size() != 0 && (((PatternC) patterns_list.get(0)).bingo90En || DECK_GAME_TYPE != 90) && (!((PatternC) patterns_list.get(0)).bingo90En || DECK_GAME_TYPE != 75)) {
            // The loaded patterns already fit the deck's game type: only reload the cards
            synchronized (lockSetDeckEn) {
                Log.d("PlayActivity", "setDeck: START");
                // The LiveData comes from the view model; the observer handles one emission and
                // then detaches itself.
                LiveData<List<CardC>> cardsOfDeckDataLD = mBingoViewModel.getCardsOfDeckId(newDeckId);

                cardsOfDeckDataLD.observe(PlayActivity.this, new Observer<List<CardC>>() {
                    @Override
                    public void onChanged(List<CardC> newCardsOfDeckData_l) {
                        Log.d("PlayActivity", "onChanged: goViewModel.getCardsOfDeckId");
                        bingoCardsStruct_l.clear();
                        rawBingoCardsStruct_l.clear();
                        String activeDeckId = getActiveDeckID();
                        // The winners-only filter is turned off for this deck, which matches
                        // clearing mCardListAdapter.show_only_winners_en later.
                        editor.putBoolean("SHOW_ONLY_WINNERS_EN" + activeDeckId, false);
                        editor.apply();
                        Log.d("PlayActivity", "onChanged: card_l=" + newCardsOfDeckData_l.size());
                        mCardListAdapter.bingoCards_l.clear();
                        mCardListAdapter.bingoCardsList.clear();
                        bingoCards_l = new ArrayList<List>();
                        for (int index = 0; index < newCardsOfDeckData_l.size(); index++) {
                            CardC tmpCardC = newCardsOfDeckData_l.get(index);
                            // Each stored CardC is wrapped in a BingoC, and its matrix is added at
                            // the same position, so index i refers to the same card in
                            // bingoCardsList and bingoCards_l.
                            BingoC tmpBingoC = new BingoC(tmpCardC);
                            mCardListAdapter.bingoCardsList.add(tmpBingoC);
                            mCardListAdapter.bingoCards_l.add(tmpBingoC.getBingoMatrixArrCard());
                        }
                        Log.d("PlayActivity", "onChanged: AFTER-->  mCardListAdapter.updateBingoCard_l");
                        // Fresh lists, so they do not share storage with the adapter's lists
                        bingoCards_l = new ArrayList<List>();
                        bingoCardsStruct_l = new ArrayList<BingoC>();

                        bingoCards_l.addAll(mCardListAdapter.bingoCards_l);
                        bingoCardsStruct_l.addAll(mCardListAdapter.bingoCardsList);

                        Log.d("PlayActivity", "onChanged: AFTER222-->  mCardListAdapter.updateBingoCard_l");
                        // The game type (75 or 90) is taken from the first card of the deck
                        if (bingoCardsStruct_l.size() != 0) {
                            // For example, if the first card is BALLS_90, GAME_TYPE becomes
                            // "BALLS_90" and DECK_GAME_TYPE plus the deck id becomes 90, which the
                            // next setDeck call reads at its start.
                            editor.putString("GAME_TYPE", ((BingoC) bingoCardsStruct_l.get(0)).numOfBalls.name());
                            editor.putInt("DECK_GAME_TYPE" + activeDeckId, (((BingoC) bingoCardsStruct_l.get(0)).numOfBalls == BingoC.BingoBalls.BALLS_75) ? 75 : 90);
                            editor.apply();
                        }
                        BingoC.BingoBalls mGameType_enm = BingoC.BingoBalls.valueOf(perf.getString("GAME_TYPE", getDefaultGameTypeByCountry()));

                        // Background colors are taken from the first card of the deck
                        if (bingoCardsStruct_l.size() != 0) {
                            editor.putInt("BG_COLOR" + activeDeckId, ((BingoC) bingoCardsStruct_l.get(0)).bgColor);
                            editor.putInt("BG_COLOR2" + activeDeckId, ((BingoC) bingoCardsStruct_l.get(0)).bgColor_2);
                            editor.apply();
                        }
                        // Cell state is refreshed across all cards before the game type is read
                        // again for the number panel.
                        updateAllCellsInGame(bingoCardsStruct_l);

                        // The 76-90 number panel is shown only for 90-ball games
                        mGameType_enm = BingoC.BingoBalls.valueOf(perf.getString("GAME_TYPE", getDefaultGameTypeByCountry()));
                        if (mGameType_enm == BingoC.BingoBalls.BALLS_75) {
                            S_bingoNumberListCV.setVisibility(View.GONE);
                            BingoShortcutLL.setVisibility(View.VISIBLE);
                        } else {
                            S_bingoNumberListCV.setVisibility(View.VISIBLE);
                            BingoShortcutLL.setVisibility(View.GONE);
                            if (S_bingoNumberListRV.getAdapter() == null) {
                                // The 76–90 number adapter is created only once, the first time a
                                // 90-ball deck is shown.
                                setBingoNumbersRV(S_bingoNumberListRV, 76, 90);
                            }
                        }

                        // SET CALLED NUMBERS LAST AND LAST-1
                        boolean UNIQUE_CALLER4DECK_EN = perf.getBoolean("UNIQUE_CALLER4DECK_EN" + activeDeckId, false);
                        currentCalledNumberTV.setText(perf.getString("HISTORY_CALLED_NUM_1" + (UNIQUE_CALLER4DECK_EN ? activeDeckId : ""), ""));
                        calledNumber1TV.setText(perf.getString("HISTORY_CALLED_NUM_2" + (UNIQUE_CALLER4DECK_EN ? activeDeckId : ""), ""));
                        calledNumber2TV.setText(perf.getString("HISTORY_CALLED_NUM_3" + (UNIQUE_CALLER4DECK_EN ? activeDeckId : ""), ""));

                        int usedBingoCardsCNT = perf.getInt("USED_BINGO_CARDS_CNT" + (UNIQUE_CALLER4DECK_EN ? activeDeckId : ""), 0);
                        // For example, 30 used numbers in a 75-ball deck gives 3000 / 75 = 40, so
                        // the chart shows 40.
                        float progressBarValue = (float) Math.floor((usedBingoCardsCNT * 100) / getNofBallsByDeck(activeDeckId));
                        // A zero progress value is not pushed to the chart, so the chart keeps its
                        // previous value; values above 100 are ignored too.
                        if (progressBarValue != 0 && progressBarValue <= 100) {
                            calledNumberPCV.setProgress(progressBarValue, true);
                        }
                        // The label shows used over total numbers, for example "30/75".
                        calledNumberProgressTV.setText(usedBingoCardsCNT + "/" + getNofBallsByDeck(activeDeckId));

                        if (usedBingoCardsCNT == 0) { // game restart
                            editor.putBoolean("LUCKY_DAUBS_SEARCH_EN" + (UNIQUE_CALLER4DECK_EN ? activeDeckId : ""), true);
                            editor.apply();
                        }

                        // RE SET NUMBER CELL CELL IN GAME
                        Log.d("PlayActivity", "onChanged:Before mBingoNumbersAdapter ");
                        // Every number-grid adapter reloads its marked numbers so the marks match
                        // the new deck's history.
                        for (int i = 0; i < mBingoNumbersAdapter.size(); i++) {
                            ((BingoNumbersAdapter) mBingoNumbersAdapter.get(i)).updateMarkedNumbers_l();
                            ((BingoNumbersAdapter) mBingoNumbersAdapter.get(i)).notifyDataSetChanged();

                        }
                        Log.d("PlayActivity", "onChanged:After mBingoNumbersAdapter ");

                        // Declared final so the posted Runnable can read the winner set.
                        final Set winners_indexes = updateWinnerList(status_l);
                        Log.d("PlayActivity", "onChanged:After updateWinnerList ");

                        // The winner filter row is updated only when going to the cards page or
                        // already on it; the update is posted to the main looper, so it runs after
                        // this callback returns.
                        if ((move2CardsPage) || (navigation.getSelectedItemId() == R.id.navigation_bingo_cards)) {
                            Looper mainLooper = Looper.getMainLooper();
                            Handler mHandler = new Handler(mainLooper);
                            mHandler.post(new Runnable() {
                                public void run() {
                                    Log.d("PlayActivity", "setDeck-->mBingoViewModel.getCardsOfDeckId-->onChanged: winners_indexes= " + winners_indexes.size());
                                    // Winner filter is hidden only when there are no winners and no lucky daubs winner
                                    if (winners_indexes.size() == 0) {
                                        // A saved lucky daubs winner keeps the filter visible even
                                        // when updateWinnerList found no winners.
                                        if (!perf.getString("WINNER_BINGO_LUCKY_DAUBS_INDEX" + activeDeckId, "").matches("")) {
                                            WinnerFilterLL.setVisibility(View.VISIBLE);
                                        } else {
                                            WinnerFilterLL.setVisibility(View.GONE);
                                        }
                                    } else {
                                        WinnerFilterLL.setVisibility(View.VISIBLE);
                                    }
                                }
                            });

                        }
                        Log.d("PlayActivity", "onChanged: winners_indexes=" + winners_indexes.size());

                        if (newCardsOfDeckData_l.size() != 0) {
                            // The card count is stored under the deck_id of the first returned
                            // card.
                            editor.putInt("NUM_OF_BINGO_CARD_IN_DECK" + newCardsOfDeckData_l.get(0).deck_id, newCardsOfDeckData_l.size());
                        }
                        //UPDATE WINNER BINGO INDEXES
                        for (int i = 0; i < winners_indexes.size(); i++) {
                            String tmpWinnerIndex = perf.getString("WINNER_BINGO_CARD_INDEXES" + activeDeckId, "");
                            editor.putString("WINNER_BINGO_CARD_INDEXES" + activeDeckId, tmpWinnerIndex + (tmpWinnerIndex.isEmpty() ? "" : " ") + winners_indexes.toArray()[i]);
                            editor.apply();
                        }
                        Log.d("PlayActivity", "run: before updateWinners");
                        // updateWinners runs after the winner indexes have been saved.
                        updateWinners();
                        Log.d("PlayActivity", "run: after updateWinners " + winners_indexes.size());

                        mCardListAdapter.show_only_winners_en = false;


                        Log.d("PlayActivity", "onChanged:After mCardListAdapter ");


                        // Card columns: portrait 2 for 75 balls and 1 for 90 balls, landscape 4 and 2
                        Integer numOfCols = 2;
                        if (bingoCardsStruct_l.size() != 0) {
                            int currentOrientation = getResources().getConfiguration().orientation;
                            BingoC.BingoBalls gameType_enm = BingoC.BingoBalls.valueOf(perf.getString("GAME_TYPE", getDefaultGameTypeByCountry()));

                            if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                                numOfCols = (gameType_enm == BingoC.BingoBalls.BALLS_75) ? 2 : 1;
                            } else {
                                numOfCols = (gameType_enm == BingoC.BingoBalls.BALLS_75) ? 4 : 2;
                            }
                        }

                        // Replace the layout manager only when the column count changes
                        RecyclerView.LayoutManager existingLayoutManager = (RecyclerView.LayoutManager) bingoCardsListRV.getLayoutManager();
                        if (existingLayoutManager instanceof GridLayoutManager) {
                            Log.d("PlayActivity", "existingLayoutManager instanceof GridLayoutManager");
                            int currentNumOfCols = ((GridLayoutManager) existingLayoutManager).getSpanCount();
                            Log.d("PlayActivity", "currentNumOfCols=" + currentNumOfCols + " numOfCols=" + numOfCols);
                            if (currentNumOfCols != numOfCols.intValue()) {
                                int manifestBingoCol = numOfCols;
                                RecyclerView.LayoutManager LM = new GridLayoutManager(PlayActivity.this, manifestBingoCol);
                                bingoCardsListRV.setLayoutManager(LM);
                            }
                        } else {
                            Log.d("PlayActivity", "existingLayoutManager NOT!!! instanceof GridLayoutManager");
                            int manifestBingoCol = numOfCols;
                            RecyclerView.LayoutManager LM = new GridLayoutManager(PlayActivity.this, manifestBingoCol);
                            bingoCardsListRV.setLayoutManager(LM);
                        }
                        mCardHistoryAdapter.loading = false;

                        // The adapter rereads preferences before it is redrawn, so it sees the
                        // values written above.
                        mCardListAdapter.readSharedPreferences();
                        mCardListAdapter.notifyDataSetChanged();

                        if (mPatternTitleAdapter != null) {
                            mPatternTitleAdapter.notifyDataSetChanged();
                            // Refresh every per-pattern card adapter as well

                            if (mPatternTitleAdapter.mPatternAdapterHash != null) {
                                Set<String> mPatternAdapterHashKeys = mPatternTitleAdapter.mPatternAdapterHash.keySet();
                                for (String mpAHKey : mPatternAdapterHashKeys) {
                                    ((BingoCardsList4PatternAdapter) mPatternTitleAdapter.mPatternAdapterHash.get(mpAHKey)).notifyDataSetChanged();
                                }
                            }
                        }
                        // The page switch happens only after every adapter holds the new deck's
                        // data.
                        if (move2CardsPage) {
                            navigation.setSelectedItemId(R.id.navigation_bingo_cards);
                        }
                        // Handle only the first result of this load
                        cardsOfDeckDataLD.removeObserver(this);
                    }
                });
            }

        } else {
            // In this branch the views and adapter of the pattern list are cleared before it is
            // rebuilt, and no cards are loaded.
            patternListRV.removeAllViews();

            patternListRV.setAdapter(null);
            Log.d("PlayActivity", "Need to change pattern list: setDeck: DECK_GAME_TYPE=" + DECK_GAME_TYPE);
            initializePatternList(true);
        }

    }

    /**
     * {@link Interpolator} that runs an animation backwards.
     */
    public class ReverseInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float paramFloat) {
            // For inputs from 0 to 1 this returns 1 minus the input, so 0 becomes 1 and 0.25
            // becomes 0.75, which plays the animation from its end to its start.
            return Math.abs(paramFloat -1f);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int orientation = this.getResources().getConfiguration().orientation;
        // valueOf throws IllegalArgumentException if the stored string is not a BingoBalls name.
        BingoC.BingoBalls gameType = BingoC.BingoBalls.valueOf(perf.getString("GAME_TYPE", getDefaultGameTypeByCountry()));
        Integer bingoCardsListSpancount;
        Integer patternSpancount;

        MyGridLayoutManager layoutManager2;
        // Span counts: in portrait a 75-ball game shows 2 cards per row and other types 1, with 1
        // pattern per row; landscape doubles each, giving 4 or 2 cards and 2 patterns.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait
            if(gameType== BingoC.BingoBalls.BALLS_75) {
                bingoCardsListSpancount = 2;
            }
            else {
                bingoCardsListSpancount = 1;
            }
            patternSpancount = 1;
        } else {
            // In landscape
            if(gameType== BingoC.BingoBalls.BALLS_75) {
                bingoCardsListSpancount = 4;
            }
            else {
                bingoCardsListSpancount = 2;
            }
            patternSpancount = 2;
        }
        GridLayoutManager layoutManager = new GridLayoutManager(this, bingoCardsListSpancount);
        bingoCardsListRV.setLayoutManager(layoutManager);


        layoutManager2 = new MyGridLayoutManager(patternSpancount, LinearLayoutManager.VERTICAL);
        patternListRV.setLayoutManager(layoutManager2);

        // Cell width is 72 dp on tablets or in portrait and 36 dp otherwise, plus 4 dp, so 76 or
        // 40 dp is passed to calculateNoOfColumns; each grid gets its own manager because one
        // layout manager cannot be attached to two RecyclerViews.
        int dip = (isDeviceTablet() || orientation == Configuration.ORIENTATION_PORTRAIT)?72:MIN_NMU_BTN_SIZE;
        int btnSizeInDp = (dip + 4);
        Log.d("PlayActivity", "onConfigurationChanged: calculateNoOfColumns="+calculateNoOfColumns(btnSizeInDp));
        GridLayoutManager blayoutManager = new GridLayoutManager(this, calculateNoOfColumns(btnSizeInDp));
        GridLayoutManager ilayoutManager = new GridLayoutManager(this, calculateNoOfColumns(btnSizeInDp));
        GridLayoutManager nlayoutManager = new GridLayoutManager(this, calculateNoOfColumns(btnSizeInDp));
        GridLayoutManager glayoutManager = new GridLayoutManager(this, calculateNoOfColumns(btnSizeInDp));
        GridLayoutManager olayoutManager = new GridLayoutManager(this, calculateNoOfColumns(btnSizeInDp));

        //------------------- set numbers ROW--------------------
        B_bingoNumberListRV.setAdapter(null);//clear prev adapters
        I_bingoNumberListRV.setAdapter(null);
        N_bingoNumberListRV.setAdapter(null);
        G_bingoNumberListRV.setAdapter(null);
        O_bingoNumberListRV.setAdapter(null);
        // Detaching with null first and then attaching the same adapter makes each column discard
        // its current views and rebind them under the new configuration.
        B_bingoNumberListRV.setAdapter((RecyclerView.Adapter)mBingoNumbersAdapter.get(0));
        I_bingoNumberListRV.setAdapter((RecyclerView.Adapter)mBingoNumbersAdapter.get(1));
        N_bingoNumberListRV.setAdapter((RecyclerView.Adapter)mBingoNumbersAdapter.get(2));
        G_bingoNumberListRV.setAdapter((RecyclerView.Adapter)mBingoNumbersAdapter.get(3));
        O_bingoNumberListRV.setAdapter((RecyclerView.Adapter)mBingoNumbersAdapter.get(4));

        // The new managers replace the old ones, so the column counts just computed take effect
        // for each letter's grid.
        B_bingoNumberListRV.setLayoutManager(blayoutManager);
        I_bingoNumberListRV.setLayoutManager(ilayoutManager);
        N_bingoNumberListRV.setLayoutManager(nlayoutManager);
        G_bingoNumberListRV.setLayoutManager(glayoutManager);
        O_bingoNumberListRV.setLayoutManager(olayoutManager);


    }




    @Override
    public void onEditDeckNameClick(String deckId, String deckName, int position) {
        // The dialog returned by openDeckInfoDialog is kept in activityDialog_l with the other
        // open dialogs.
        activityDialog_l.add(openDeckInfoDialog(deckId,deckName,position));
    }

    private void showAchievement() {
        // Checks Play Games sign-in first; the achievements intent is requested only when that
        // check succeeds and the player is authenticated, otherwise the listener does nothing.
        GamesSignInClient gamesSignInClient = PlayGames.getGamesSignInClient(this);
        gamesSignInClient.isAuthenticated().addOnCompleteListener(task -> {
            if (task.isSuccessful() && task.getResult().isAuthenticated()) {
                if (gamesSignInClient != null) {
                    // The intent is launched only if some installed activity resolves it;
                    // otherwise an error is logged and the user sees a toast.
                    PlayGames.getAchievementsClient(this).getAchievementsIntent()
                            .addOnSuccessListener(new OnSuccessListener<Intent>() {
                                @Override
                                public void onSuccess(Intent intent) {
                                    // Check if there's an activity to handle the intent
                                    if (intent.resolveActivity(getPackageManager()) != null) {
                                        // Play Games app is available, so launch achievement UI.
                                        achievementUiLauncher.launch(intent);

                                    } else {
                                        // Play Games app not installed or out of date.
                                        Log.e("PlayActivity", "Google Play Games not installed or configured");

                                        Toast.makeText(getApplicationContext(), "\ud83d\ude15\u26a0\ufe0f Google Play Games not installed or configured \ud83d\udee0\ufe0f", Toast.LENGTH_LONG).show();

                                    }
                                }

                            });

                } else {
                    signInAndOpenLeaderboard();
                }
            }
        });
    }
    @Override
    public void onShareDeckClick(String deckId, String deckName, int position) {
        // Reads the deck's cards once: each CardC is wrapped in a BingoC, and both its matrix
        // array and the BingoC are collected for the share dialog.
        LiveData<List<CardC>> liveData  =  mBingoViewModel.getCardsOfDeckId(deckId);
        liveData.observe(this, new Observer<List<CardC>>() {
            @Override
            public void onChanged(List<CardC> cardCS) {
                List bingoCards = new ArrayList<>();
                List<BingoC> bingoCards_l = new ArrayList<>();
                for (int i =0 ; i < cardCS.size(); i++){
                    BingoC bingoc = new BingoC((CardC)cardCS.get(i));
                    bingoCards.add(bingoc.getBingoMatrixArrCard());
                    bingoCards_l.add(bingoc);
                }
                // Removing the observer after the first emission keeps later database changes to
                // this deck from opening the share dialog again.
                liveData.removeObserver(this);
                openDialogDeckShareOptions(bingoCards,cardCS,bingoCards_l );
            }
        });
    }

    @Override
    public void onDelDeck(String deckId, String deckName, int position) {
        // Logs the analytics event "DELETE DECK" with item name "DELETE" before the confirmation
        // dialog is shown.
        addLog2FireBase("DELETE","DELETE DECK");

        add2ActivityDialogList(openDeleteThisDeckDialog(deckId,deckName,position,false));
    }

    /**
     * str becomes the item name and event the event name; an empty str sends a bundle without an
     * item name, as the reset does. A null str would throw on isEmpty.
     */
    void addLog2FireBase(String str,String event){
        Bundle bundle = new Bundle();
        if(str.isEmpty()==false) {
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, str);
        }
        mFirebaseAnalytics.logEvent(event, bundle);

    }
    @Override
    public void onDeckClick(String deckId, String deckName, int position) {
        // Card limit gate: applies only to non-premium users, and only while remote config is
        // loaded and its flag is true.
        if(boughtPremuim==false) {
            if (mFirebaseRemoteConfig != null && mFirebaseRemoteConfig.getBoolean("MAX_CARD_POLICY_EN")) {
                // The count key is "NUM_OF_BINGO_CARD_IN_DECK" plus the deck id, with 0 as
                // default; with the limit at 200, a deck of 201 cards is blocked and 200 passes.
                if (perf.getInt("NUM_OF_BINGO_CARD_IN_DECK"+deckId,0) > MAX_CARDS_IN_DECK) {
                    Toast.makeText(PlayActivity.this, "Error, max card in deck is " + MAX_CARDS_IN_DECK + "\nRenew your subscription.\nPlease Contact support \u2764\ufe0f(Click the top left icon --> chat with support)", Toast.LENGTH_LONG).show();
                    // Clears the history list's loading state so it stops waiting, then opens the
                    // premium offer asking for MORE_CARDS; the return keeps the deck from being
                    // loaded.
                    mCardHistoryAdapter.loading = Boolean.valueOf(false);
                    mCardHistoryAdapter.notifyDataSetChanged();
                    Intent intent = new Intent(PlayActivity.this, PremiumOfferActivity.class);
                    intent.putExtra("userWant",PremiumOfferActivity.premiumTypes.MORE_CARDS.name());
                    mPremiumOfferForResult.launch(intent);
                    return;
                }
            }
        }

        // Logs the size of the card list loaded before setDeck switches decks.
        if(bingoCardsStruct_l!= null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "CARDS=" + bingoCardsStruct_l.size());
            mFirebaseAnalytics.logEvent("onDeckClick", bundle);
        }
        setDeck(deckId, deckName,true);





    }

    /**
     * Resets flags and UI right away, while the pattern reset runs later in an observer; the
     * remaining state (cards, preferences, boards, progress) is cleared after that observer is
     * registered.
     */
    void resetCalledNumbers(){//called for reset game and reset deck

        addLog2FireBase("","RESET GAME");

        // Clears the "card changed during game" flag and hides its warning icon.
        editor.putBoolean("CARD_CHANGED_DURING_GAME", false);
        editor.apply();
        warningChangeDuringGameIB.setVisibility(View.GONE);


        // Read once and captured by the observer, so patterns are cleared for the deck active when
        // the reset began.
        String ACTIVE_DECK_ID = this.perf.getString("ACTIVE_DECK_ID", "");

        status_l.clear();
        status_distance1_l.clear();
        // Refills both status lists with 90 false entries.
        for (int i =0 ; i < 90; i++ ){
            status_l.add(Boolean.FALSE);
            status_distance1_l.add(Boolean.FALSE);
        }

        Log.d("PlayActivity", "resetCalledNumbers: status_l="+status_l.size());
        numberMsgTV.setText("");
        //--------------------- reset all patterns flag---------------------
        LiveData<List<PatternC>> live_patterns_l = mPatternViewModel.getAllPatterns();
        live_patterns_l.observe(this, new Observer<List<PatternC>>() {
            @Override
            public void onChanged(List<PatternC> patterns) {
                Log.d("PlayActivity", "resetCalledNumbers mPatternViewModel onChanged: patterns.size()="+patterns.size());
                Log.d("PlayActivity", "resetCalledNumbers mPatternViewModel onChanged1: patterns_list.size()="+patterns_list.size());
                if(patterns_list==null){
                    patterns_list = new ArrayList();
                }
                else {
                    Log.d("PlayActivity", "resetCalledNumbers: patterns_list.size=" + patterns_list.size());

                }
                patterns_list.clear();



                Log.d("PlayActivity", "resetCalledNumbers -->getAllPatterns --> onChanged: REMOVE="+ACTIVE_DECK_ID);
                // Each pattern loses its found flag and its win for the active deck, and also for
                // every listed deck whose UNIQUE_CALLER4DECK_EN is false, since those decks share
                // the called numbers.
                for (int i =0 ; i < patterns.size() ; i++){
                    PatternC p = patterns.get(i);
                    p.foundInGame=false;
                    p.removeDeckFromWonPattern(ACTIVE_DECK_ID,true);
                    for(int j =0 ; j < mCardHistoryAdapter.deck_id_l.size(); j++){
                        if(perf.getBoolean("UNIQUE_CALLER4DECK_EN"+mCardHistoryAdapter.deck_id_l.get(j),false)==false)
                            p.removeDeckFromWonPattern((String) mCardHistoryAdapter.deck_id_l.get(j),true);
                    }

                    patterns_list.add(p);
                }

                // Removed before updatePatterns, which changes the same LiveData; leaving the
                // observer on would run this reset again on every update.
                live_patterns_l.removeObserver(this);
                // Runs on the rebuilt patterns_list before it is saved and handed to the title
                // adapter.
                update_patterns_listByGameType();

                mPatternViewModel.updatePatterns(patterns_list);

                // When the title adapter exists, it and every nested per-pattern adapter in
                // mPatternAdapterHash are refreshed; otherwise the fault is logged and a new title
                // adapter is created and attached.
                if(mPatternTitleAdapter!=null) {
                    mPatternTitleAdapter.setPatterns(patterns_list, BingoC.BingoBalls.valueOf(perf.getString("GAME_TYPE", getDefaultGameTypeByCountry())));
                    mPatternTitleAdapter.notifyDataSetChanged();
                    HashMap mPatternAdapterHash = mPatternTitleAdapter.mPatternAdapterHash;
                    if (mPatternAdapterHash != null) {
                        Set<String> keys = mPatternAdapterHash.keySet();
                        Iterator<String> iterator = keys.iterator();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            Log.d("PlayActivity", "onChanged: key="+ key.length());

                            ((BingoCardsList4PatternAdapter)mPatternTitleAdapter.mPatternAdapterHash.get(key)).notifyDataSetChanged();

                        }
                    }
                }
                else{
                    addLog2FireBase("Error","mPatternTitleAdapter null in reset game");
                    mPatternTitleAdapter = new BingoCardsList4PatternTitleAdapter(getApplicationContext(),PlayActivity.this,patterns_list);
                    patternListRV.setAdapter(mPatternTitleAdapter);


                }
            }
        });

        num2CardsTable.clear();
        //--------------------- reset marks in cards-------------------------------------
        for (Object bingoStruct : bingoCardsStruct_l){
            ((BingoC) bingoStruct).nofMarks = 0;
        }
        // Saves the cards with nofMarks zeroed so stored cards match the reset game.
        mBingoViewModel.updateBingoCards(bingoCardsStruct_l);
        //--------------------- reset preferences flags-------------------------------------
        editor.putString("WINNER_BINGO_CARD_INDEXES"+ACTIVE_DECK_ID,"");
        editor.putBoolean("SHOW_ONLY_WINNERS_EN"+ACTIVE_DECK_ID,false);//reset filter
        editor.putString("WINNER_BINGO_LUCKY_DAUBS_INDEX"+ACTIVE_DECK_ID,"");//reset findings
        boolean UNIQUE_CALLER4DECK_EN = perf.getBoolean("UNIQUE_CALLER4DECK_EN"+ACTIVE_DECK_ID,false);
        editor.putBoolean("LUCKY_DAUBS_SEARCH_EN"+(UNIQUE_CALLER4DECK_EN ? ACTIVE_DECK_ID : ""),true);//reset permission to search

        editor.putString("HISTORY_CALLED_NUM_1"+(UNIQUE_CALLER4DECK_EN ? ACTIVE_DECK_ID : ""),"");
        editor.putString("HISTORY_CALLED_NUM_2"+(UNIQUE_CALLER4DECK_EN ? ACTIVE_DECK_ID : ""),"");
        editor.putString("HISTORY_CALLED_NUM_3"+(UNIQUE_CALLER4DECK_EN ? ACTIVE_DECK_ID : ""),"");
        editor.putInt("USED_BINGO_CARDS_CNT"+(UNIQUE_CALLER4DECK_EN ? ACTIVE_DECK_ID : ""),0);




        // The deck's game-type number is the key suffix for score keys, so type 1 resets
        // "CURR_GAME_SCORE_1" and "CURR_GAME_OVER_1", shared by every deck of that type.
        long score = perf.getInt("DECK_GAME_TYPE"+getActiveDeckID() ,0);//reset score
        editor.putLong("CURR_GAME_SCORE_"+score,0);
        editor.putBoolean("CURR_GAME_OVER_"+score,false);
        scoreTV.setText("+0 XP");
        scoreTV.setVisibility(View.VISIBLE);

        updateNumbersCallHistory("");
        //--------------------- reset filter winners --------------------------------
        WinnerFilterIB.setTag(null);
        mCardListAdapter.show_only_winners_en = false;

        // This apply commits every put queued since the earlier apply in one batch.
        editor.putString(getPRESSED_NUM(ACTIVE_DECK_ID),"");
        editor.apply();

        // The cards, called-number board and column adapters are refreshed only after the
        // preferences are cleared, so they read the reset values.
        updateAllCellsInGame(bingoCardsStruct_l);

        updateNumber2CallInBoard();

        for (int i = 0; i< mBingoNumbersAdapter.size() ; i++){
            (( BingoNumbersAdapter)mBingoNumbersAdapter.get(i)).updateMarkedNumbers_l();
            (( BingoNumbersAdapter)mBingoNumbersAdapter.get(i)).notifyDataSetChanged();

        }
        mCardListAdapter.notifyDataSetChanged();
        // RotateOut played through ReverseInterpolator over 1000 ms, so the reset button appears
        // to rotate in.
        YoYo.with(Techniques.RotateOut).interpolate(new PlayActivity.ReverseInterpolator())
                .duration(1000)
                .playOn(this.resetNumbersIB);
        Log.d("PlayActivity", "6 calledNumberPCV.setProgress ");
        // Progress drops to zero and the label shows "0/" followed by the ball count from
        // getNofBallsByDeck.
        calledNumberPCV.setProgress(0.0f,true);
        calledNumberProgressTV.setText("0/"+getNofBallsByDeck(ACTIVE_DECK_ID));
        updateAnalytic(new ArrayList(), new ArrayList(), true);
        loadScoreLeaderboardLocaly();


    }

    /**
     * Removes every key that contains one of the listed names anywhere, which covers both the
     * shared keys and the per-deck keys of every deck.
     */
    void clearAllSharedPreferencesFlags() {
        Map<String, ?> allEntries = perf.getAll();


        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            if(entry.getKey().indexOf("WINNER_BINGO_CARD_INDEXES")!=-1){
                editor.remove(entry.getKey());
                editor.apply();
            }
            if(entry.getKey().indexOf("WINNER_BINGO_LUCKY_DAUBS_INDEX")!=-1){
                editor.remove(entry.getKey());
                editor.apply();
            }
            if(entry.getKey().indexOf("USED_BINGO_CARDS_CNT")!=-1){
                editor.remove(entry.getKey());
                editor.apply();
            }
            if(entry.getKey().indexOf("HISTORY_CALLED_NUM")!=-1){
                editor.remove(entry.getKey());
                editor.apply();
            }
            if(entry.getKey().indexOf("PRESSED_NUM")!=-1){
                editor.remove(entry.getKey());
                editor.apply();
            }
                      if(entry.getKey().indexOf("SHOW_ONLY_WINNERS_EN")!=-1){
                editor.remove(entry.getKey());
                editor.apply();
            }

        }
    }

    /**
     * Shows one of two dialogs depending on the selected bottom tab and returns it: on the
     * patterns tab a yes/no prompt to uncheck all patterns, otherwise a custom new-game layout
     * with its own buttons.
     */
    AlertDialog openResetCalledNumbers() {

        AlertDialog alertDialog;
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        // On the patterns page ask to uncheck all the patterns
        if (navigation.getSelectedItemId() == R.id.navigation_bingo_patterns) {

            dialogBuilder.setTitle(R.string.Uncheck_all_patterns);
            dialogBuilder.setMessage(R.string.do_youwant_uncheck_all_pattenrs);
            dialogBuilder.setPositiveButton(getString(R.string.YES), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mPatternTitleAdapter.setUncheckPattern();
                    dialog.dismiss();
                }
            });

            // When user click of cancel.
            dialogBuilder.setNegativeButton(getString(R.string.NO), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            alertDialog = dialogBuilder.create();
            // A freshly created dialog is not showing yet, so this check lets show() run.
            if (!alertDialog.isShowing()) {
                alertDialog.show();
            }
        } else {
            // Inflated with a null parent because the dialog supplies the window.
            LayoutInflater factory = getLayoutInflater();

            View view = factory.inflate(R.layout.dialog_new_game, null);
            dialogBuilder.setView(view);

            // Create the alert dialog
            alertDialog = dialogBuilder.create();

            // Starts the switch in its off colours; the listener below recolours it on every
            // toggle.
            Switch resetAllDecksEnSwitch = (Switch) view.findViewById(R.id.resetAllDecksEnSwitch);
            switchColor(resetAllDecksEnSwitch, false);

            resetAllDecksEnSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    switchColor((Switch) buttonView, isChecked);
                }
            });

            // Handle click on YES at the new game dialog
            final AlertDialog finalAlertDialog = alertDialog;

            // finalAlertDialog exists because the anonymous listeners can only capture an
            // effectively final local, and alertDialog is assigned in both branches.
            ImageButton yesNewGameIB = (ImageButton) view.findViewById(R.id.yesNewGameIB);
            yesNewGameIB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Reset the list of called numbers
                    resetCalledNumbers();

                    // The switch is read when YES is clicked, so the last toggle before the click
                    // decides whether all deck flags are cleared as well.
                    if (resetAllDecksEnSwitch.isChecked()) {
                        Log.d("PlayActivity", "onClick: CLEAR ALL DECKS");
                        clearAllSharedPreferencesFlags();
                    }

                    // Close the open new game dialog
                    if (finalAlertDialog.isShowing()) {
                        finalAlertDialog.dismiss();
                    }
                }
            });

            // Handle click on NO at the new game dialog
            ImageButton noNewGameIB = (ImageButton) view.findViewById(R.id.noNewGameIB);
            // NO only closes the dialog, so called numbers and deck flags stay as they were.
            noNewGameIB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stay with the list of called numbers

                    // Close the open new game dialog
                    if (finalAlertDialog.isShowing()) {
                        finalAlertDialog.dismiss();
                    }
                }
            });

            if (!alertDialog.isShowing()) {
                alertDialog.show();
            }
        }

        return (alertDialog);
    }


    /**
     * Clears every loaded card from the won lists of every pattern, persists the patterns, then
     * reloads the deck if it is the active one; every step is wrapped so that a failure is logged
     * instead of thrown.
     */
    @Override
    public void onUniqueCallerEn(String deckId, String deckName, boolean enUnique) {
        try {

            // Get the active deck ID
            String id = perf.getString("ACTIVE_DECK_ID", "");
            Log.d("PlayActivity", "onUniqueCallerEn: ACTIVE_DECK_ID=" + id + " id=" + deckId);
            // Returns before any change if either shared list is missing.
            if (bingoCardsStruct_l == null || patterns_list == null) {
                Log.e("PlayActivity", "onUniqueCallerEn: Critical collections are null");
                return;
            }
            // Locks the card list, then the pattern list, and copies both so the removal loop
            // works on snapshots rather than the live lists; patterns_list is a plain ArrayList,
            // so its lock only excludes code that synchronizes on the same object.
            synchronized (bingoCardsStruct_l) {
                synchronized (patterns_list) {
                    ArrayList<BingoC> safeBingoCards = new ArrayList<>(bingoCardsStruct_l);
                    ArrayList<PatternC> safePatterns = new ArrayList<>(patterns_list);

                    // Remove the bingo cards from the winner list of the pattern
                    for (BingoC card : safeBingoCards) {
                        // Null entries in either snapshot are skipped rather than failing the
                        // whole pass.
                        if (card == null) continue;
                        for (PatternC gp : safePatterns) {
                            if (gp == null) continue;
                            // Each card and pattern pair has its own try, so one failing removal
                            // does not stop the rest; with 3 cards and 4 patterns, 12 removals are
                            // attempted.
                            try {
                                gp.removeCardFromWonPattern(card, false);
                            } catch (Exception e) {
                                Log.e("PlayActivity", "Error removing card from pattern: " + e.getMessage());
                            }
                        }
                    }

                }
            }


            Log.d("PlayActivity", "onUniqueCallerEn: mPatternViewModel.updatePatterns");
            // An empty pattern list is not written back.
            if (patterns_list != null && !patterns_list.isEmpty()) {
                mPatternViewModel.updatePatterns(patterns_list);
            }

            // Reload the deck if it is the active one
            if (deckId != null && deckId.equals(id)) {
                // Only the deck whose id equals the stored active id is reloaded; other decks are
                // left as they are.
                Log.d("PlayActivity", "onUniqueCallerEn: setDeck");
                // Logs the card count as an analytics item, for example "CARDS=12" for twelve
                // loaded cards.
                if (bingoCardsStruct_l != null && !bingoCardsStruct_l.isEmpty()) {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "CARDS=" + bingoCardsStruct_l.size());
                        mFirebaseAnalytics.logEvent("onUniqueCallerEn", bundle);
                    } catch (Exception fe) {
                        Log.e("PlayActivity", "Failed to log analytics: " + fe.getMessage());
                    }
                }
                // Reloads the deck with false as its third argument; a failure here is logged and
                // does not undo the pattern updates already saved.
                try {
                    setDeck(deckId, deckName, false);
                } catch (Exception e) {
                    Log.e("PlayActivity", "Failed to set deck: " + e.getMessage());
                }
            }
        } catch (Exception e) {
            Log.e("PlayActivity", "Critical error in onUniqueCallerEn: " + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Reads GAME_TYPE, falling back to the country default; valueOf throws
     * IllegalArgumentException if the stored text is not an enum constant name, and the method
     * does not catch it.
     */
    void update_patterns_listByGameType() {
        // Keep only the patterns of the current game type
        BingoC.BingoBalls gameType =  BingoC.BingoBalls.valueOf( perf.getString("GAME_TYPE", getDefaultGameTypeByCountry()));
        List<PatternC> l = new ArrayList<>();
        Log.d("PlayActivity", "onChanged: gameType=" + gameType.name());

        // 75-ball games keep patterns whose bingo90En is false, 90-ball games keep those where it
        // is true; with 5 patterns of which 2 are flagged, BALLS_90 keeps 2 and BALLS_75 keeps 3,
        // and any other game type keeps none.
        if (gameType == BingoC.BingoBalls.BALLS_75) {
            for (int i = 0; i < patterns_list.size(); i++) {
                if (!((PatternC) patterns_list.get(i)).bingo90En) {
                    l.add((PatternC) patterns_list.get(i));
                }
            }
        }
        else if (gameType == BingoC.BingoBalls.BALLS_90) {
            for (int i = 0; i < patterns_list.size(); i++) {
                if (((PatternC) patterns_list.get(i)).bingo90En) {
                    l.add((PatternC) patterns_list.get(i));
                }
            }


            // No 90-ball patterns are stored yet
            if (l.size() == 0) {
                Log.d("PlayActivity", "onChanged: gamePatternList.size==0");
                // Create the patterns since there are none
                if (perf.getBoolean("UPDATE_90_BALLS_PATTERN_FOR_OLD_USERS_EN", true)) {
                    editor.putBoolean("UPDATE_90_BALLS_PATTERN_FOR_OLD_USERS_EN", false);
                    editor.apply();
                    new PatternLibC(mPatternViewModel).insertDBWith90BallsPAttern();
                }
            }
        }

        // Refills the shared list in place, dropping every pattern of the other game type.
        patterns_list.clear();
        patterns_list.addAll(l);
    }

    /**
     * With removeAllThePAttern true, deletes every pattern sharing this pattern's name; otherwise
     * deletes only this pattern. The pattern must be non-null because its name is read for the
     * title in both modes.
     */
    AlertDialog openDeleteThisPatternDialog(PatternC pattern, boolean removeAllThePAttern, int mID) {


        // Create an alert dialog Builder class object
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);


        LayoutInflater factory = getLayoutInflater();


        TextView deletePatternTV;
        // Only single-pattern deletion inflates a preview of the pattern grid; the delete-all
        // dialog shows just the title and message.
        if (removeAllThePAttern == false) {
            // Show the single pattern that is about to be deleted
            View view = factory.inflate(R.layout.dialog_delete_pattern, null);
            builder1.setView(view);

            deletePatternTV = (TextView) view.findViewById(R.id.deletePatternTV);
            deletePatternTV.setText(removeAllThePAttern ? "" : pattern.getPatternString());
        }


        builder1.setTitle(getString(R.string.Delete) + " " + pattern.patternName);
        builder1.setMessage(getString(R.string.delte_this_pattern) + "\n" +
                "\n");


        builder1.setPositiveButton(getString(R.string.YES),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {


                        if (mPatternTitleAdapter != null) {
                            if (removeAllThePAttern == true) {

                                // Remove the pattern from adapter
                                for (int k = 0; k < mPatternTitleAdapter.Allpatterns.size(); k++) {
                                    if (((PatternC) mPatternTitleAdapter.Allpatterns.get(k)).uid == pattern.uid) {
                                        mPatternTitleAdapter.Allpatterns.remove(k);
                                        break;
                                    }
                                }

                                // Collect all the patterns with the same name
                                List patternList2Delete = new ArrayList();
                                for (int i = 0; i < patterns_list.size(); i++) {
                                    // matches() needs the whole name to fit a regular expression,
                                    // so the name is first passed through
                                    // ToolsC.escapeMetaCharacters to compare it as text; this
                                    // collects every stored pattern sharing the name.
                                    if (((PatternC) patterns_list.get(i)).patternName.matches(ToolsC.escapeMetaCharacters(pattern.patternName))) {
                                        patternList2Delete.add((PatternC) patterns_list.get(i));
                                    }
                                }
                                // Deletes the matching patterns from the database.
                                mPatternViewModel.deletePatterns(patternList2Delete);

                                Handler handler = new Handler();
                                // The shared list is pruned only after 100 ms, so until then
                                // patterns_list still holds the deleted patterns; remove(Object)
                                // drops each one by equals.
                                handler.postDelayed(() -> {
                                    Log.d("PlayActivity", "openDeleteThisPatternDialog onClick: " + patterns_list.size());
                                    for (int k = 0; k < patternList2Delete.size(); k++) {
                                        patterns_list.remove(patternList2Delete.get(k));
                                    }
                                    Log.d("PlayActivity", "openDeleteThisPatternDialog onClic AFTER k: " + patterns_list.size());
                                    // Rebuilds the title adapter from the pruned list, filtered by
                                    // the current game type.
                                    mPatternTitleAdapter.setPatterns(patterns_list,
                                            BingoC.BingoBalls.valueOf(perf.getString("GAME_TYPE", getDefaultGameTypeByCountry())));
                                    Log.d("PlayActivity", "openDeleteThisPatternDialog run: update mPatternTitleAdapter");
                                    if (mPatternTitleAdapter != null) {
                                        mPatternTitleAdapter.notifyDataSetChanged();
                                    }

                                }, 100);
                            } else {
                                // Finds the card-list adapter of this pattern by name, removes the
                                // pattern from it if its list is non-empty, deletes it from the
                                // database and redraws that list.
                                if (mPatternTitleAdapter.mPatternAdapterHash != null) {

                                    // Get the adapter of this pattern's list
                                    BingoCardsList4PatternAdapter mAdapter = (BingoCardsList4PatternAdapter) mPatternTitleAdapter.mPatternAdapterHash.get(pattern.patternName);
                                    if (mAdapter != null && mAdapter.patterns.size() != 0) {
                                        mAdapter.patterns.remove(pattern);
                                    }
                                    // The group's list and the game's list drop it too, or it
                                    // comes back when the group is opened again and still wins.
                                    mPatternTitleAdapter.Allpatterns.remove(pattern);
                                    patterns_list.remove(pattern);
                                    mPatternViewModel.delete(pattern);
                                    Log.d("PlayActivity", "onClick: delPatternIB");
                                    if (mAdapter != null) {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }

                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });

        builder1.setNegativeButton(getString(R.string.NO),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancelling deletes nothing but still redraws the pattern's card list.
                        if (mPatternTitleAdapter != null) {
                            if (mPatternTitleAdapter.mPatternAdapterHash != null) {

                                // Get the adapter of this pattern's list
                                BingoCardsList4PatternAdapter mAdapter = (BingoCardsList4PatternAdapter) mPatternTitleAdapter.mPatternAdapterHash.get(pattern.patternName);
                                if (mAdapter != null) {
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });

        // Shown at once; the caller gets the dialog for later handling.
        AlertDialog alert11 = builder1.create();
        alert11.show();
        return (alert11);
    }

    /**
     * Takes the only semaphore permit before building anything; showSuperWarningAll switches from
     * deleting one deck to deleting every deck in the history adapter.
     */
    AlertDialog openDeleteThisDeckDialog(String deck_id, String deckName, int indx2del, boolean showSuperWarningAll) {

        // Return null if the lock was already taken
        if (lockDeleteDeck.tryAcquire() == false) {
            // Callers must handle null, which means another delete-deck dialog still holds the
            // permit.
            return null;
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(deckName);
        // The delete-all prompt uses a warning sign and a fixed English text instead of a string
        // resource.
        if (showSuperWarningAll) {
            dialogBuilder.setMessage("Do you want to delete \u26A0\uFE0FALL \u26A0\uFE0Fthe decks?");
        } else {
            dialogBuilder.setMessage(getString(R.string.deleteDeck));
        }


        // When user click of YES
        dialogBuilder.setPositiveButton((showSuperWarningAll ? "\u26A0" : "") + getString(R.string.YES), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Delete-all path: clears each deck from the patterns, preferences and database,
                // then resets the active deck, lists and views.
                if (showSuperWarningAll) {
                    // User choose to delete all the decks:

                    // Remove the stored deck IDs form the patterns
                    for (int ii = 0; ii < mCardHistoryAdapter.deck_id_l.size(); ii++) {

                        // For each deck id, removes the deck from every pattern and deletes that
                        // deck's preference keys, each built as a prefix plus the id, such as
                        // "PRESSED_NUM" + "abc" giving "PRESSED_NUMabc". The key removals repeat
                        // for every pattern; with an empty patterns_list they never run.
                        for (int i = 0; i < patterns_list.size(); i++) {
                            ((PatternC) patterns_list.get(i)).deleteDeckFromPattern((String) mCardHistoryAdapter.deck_id_l.get(ii));

                            editor.remove("UNIQUE_CALLER4DECK_EN" + mCardHistoryAdapter.deck_id_l.get(ii));
                            editor.remove("PRESSED_NUM" + mCardHistoryAdapter.deck_id_l.get(ii));
                            editor.remove("HISTORY_CALLED_NUM_1" + mCardHistoryAdapter.deck_id_l.get(ii));
                            editor.remove("HISTORY_CALLED_NUM_2" + mCardHistoryAdapter.deck_id_l.get(ii));
                            editor.remove("HISTORY_CALLED_NUM_3" + mCardHistoryAdapter.deck_id_l.get(ii));
                            editor.remove("USED_BINGO_CARDS_CNT" + mCardHistoryAdapter.deck_id_l.get(ii));
                            editor.remove("WINNER_BINGO_CARD_INDEXES" + mCardHistoryAdapter.deck_id_l.get(ii));
                            editor.remove("SHOW_ONLY_WINNERS_EN" + mCardHistoryAdapter.deck_id_l.get(ii));
                            editor.remove("NUM_OF_BINGO_CARD_IN_DECK" + mCardHistoryAdapter.deck_id_l.get(ii));
                            editor.remove("LUCKY_DAUBS_SEARCH_EN" + mCardHistoryAdapter.deck_id_l.get(ii));
                            editor.remove("LUCK_DAUBS_NUMBER" + mCardHistoryAdapter.deck_id_l.get(ii));
                            editor.remove("DECK_GAME_TYPE" + mCardHistoryAdapter.deck_id_l.get(ii));
                            editor.remove("BG_COLOR2" + mCardHistoryAdapter.deck_id_l.get(ii));
                            editor.remove("BG_COLOR" + mCardHistoryAdapter.deck_id_l.get(ii));
                            editor.remove("MARK_COLOR" + mCardHistoryAdapter.deck_id_l.get(ii));
                            editor.remove("UN_MARK_COLOR" + mCardHistoryAdapter.deck_id_l.get(ii));
                            editor.remove("WINNER_BINGO_LUCKY_DAUBS_INDEX" + mCardHistoryAdapter.deck_id_l.get(ii));
                            editor.apply();
                        }
                        // Remove deck from Database
                        mBingoViewModel.deleteDeck((String) mCardHistoryAdapter.deck_id_l.get(ii));

                    }
                    // Saves the patterns once, after every deck id has been removed from them.
                    mPatternViewModel.updatePatterns(patterns_list);


                    // No deck is active any more, so the stored id and every in-memory card list
                    // are cleared before the views are reset.
                    editor.putString("ACTIVE_DECK_ID", "");
                    editor.apply();
                    bingoCards_l.clear();
                    bingoCardsStruct_l.clear();
                    rawBingoCardsStruct_l.clear();
                    deckTileTV.setText("");
                    mCardListAdapter.setBingoCards5x5List(new ArrayList<>(), new ArrayList<>());
                    mCardListAdapter.notifyDataSetChanged();
                    scanHelpCV.setVisibility(View.GONE);

                    saveDeckTitleIB.setColorFilter(Color.WHITE);
                    // Empties the deck history list.
                    mCardHistoryAdapter.setRemoveAll();
                    mCardHistoryAdapter.notifyDataSetChanged();
                    // Frees the permit so another delete-deck dialog can open.
                    lockDeleteDeck.release();

                } else {
                    // User requested to delete only one deck:
                    deleteDeck(deck_id, indx2del);

                    // Single-deck path: deleteDeck gets the id and list index, then the permit is
                    // freed and the dialog closed.
                    lockDeleteDeck.release();
                    dialog.dismiss();
                }
            }
        });


        // When user click of NO.
        dialogBuilder.setNegativeButton(getString(R.string.NO), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling frees the permit too, so the dialog can be opened again.
                lockDeleteDeck.release();
                dialog.dismiss();
            }
        });


        // Create the alert dialog
        final AlertDialog alertDialog = dialogBuilder.create();
        // The dismiss listener also frees the permit, covering a dialog closed with back or an
        // outside touch rather than a button.
        alertDialog.show();
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                lockDeleteDeck.release();
                dialog.dismiss();
            }
        });


        // Returns the shown dialog; a null return means it never opened.
        return (alertDialog);
    }


    /**
     * Reads the result of a completed read task: a failure is printed and nothing is written, an
     * existing value is left alone, and only a missing value leads to 0 being written to mRef.
     * Static, so it touches no activity state.
     */
    private static void checkInvitationReference(DatabaseReference mRef, Task<DataSnapshot> task) {
        if (!task.isSuccessful()) {
            System.out.println("Failed to read value: "
                    + task.getException());
            return;
        }

        if (task.getResult().exists()) {
            System.out.println("mRef exists!");
            return;
        }
        mRef.setValue(0);
        System.out.println("mRef does not exist!");
    }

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

        // Confirm saves the card: a new card is inserted and appended to both in-memory lists and
        // the card list adapter, an edited card is updated in place; then the per-deck
        // preferences and the history.
        continueCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("PlayActivity", "onClick: indexes2fix.size()="+finalCellIndex.size());
                if (updateBingoCard != null) {
                    mBingoViewModel.update(card2Update.getBingoInDBformat(""));
                } else {
                    mBingoViewModel.insert(card2Update.getBingoInDBformat(""));
                    bingoCardsStruct_l.add(card2Update);
                    bingoCards_l.add(card2Update.getBingoMatrixArrCard());
                    mCardListAdapter.addDataSet(card2Update);
                }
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

    /**
     * Builds and shows the lucky-daub dialog. The slider picks a count from 0 to 24, the switch
     * toggles lucky or unlucky mode, and the check button saves the count and refreshes the
     * toolbar indicator.
     */
    void openLuckyDaubDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_lucky_daubs, null);
        builder.setView(dialogView);

        final TextView luckyDaubsTV = (TextView) dialogView.findViewById(R.id.luckyDaubsTV);
        final TextView luckyDaubsExplainTV = (TextView) dialogView.findViewById(R.id.luckyDaubsExplainTV);
        SeekBar luckyDaubsSB = (SeekBar) dialogView.findViewById(R.id.luckyDaubsSB);
        luckyDaubsSB.setMax(24);

        final String ACTIVE_DECK_ID = getActiveDeckID();
        // Key suffix rule used by every preference in this dialog: when the active deck has
        // UNIQUE_CALLER4DECK_EN set, keys get the deck id appended. For example, deck "abc" reads
        // "LUCK_DAUBS_NUMBER" + "abc"; otherwise every deck shares the plain "LUCK_DAUBS_NUMBER"
        // key. The count defaults to 3.
        final boolean UNIQUE_CALLER4DECK_EN = perf.getBoolean("UNIQUE_CALLER4DECK_EN" + ACTIVE_DECK_ID, false);
        Integer cur_lucky_num = perf.getInt("LUCK_DAUBS_NUMBER" + (UNIQUE_CALLER4DECK_EN ? ACTIVE_DECK_ID : ""), 3);

        luckyDaubsSB.setProgress(cur_lucky_num);
        luckyDaubsTV.setText(cur_lucky_num.toString());
        luckyDaubsExplainTV.setText(R.string.example_for_lucky_number);

        final AlertDialog luckyDaub_dialog = builder.create();

        luckyDaubsSB.setOnSeekBarChangeListener(
            new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Dragging only updates the label and turns the search on. The count itself is
                    // stored only when the check button is pressed, and it is read back from this
                    // label.
                    luckyDaubsTV.setText(Integer.valueOf(progress).toString());
                    editor.putBoolean("LUCKY_DAUBS_SEARCH_EN" +
                            (UNIQUE_CALLER4DECK_EN ? ACTIVE_DECK_ID : ""), true);
                    editor.apply();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            }
        );

        CardView cv_cancel = (CardView) dialogView.findViewById(R.id.luckyDaubsCancelCV);
        cv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (luckyDaub_dialog.isShowing())
                    luckyDaub_dialog.dismiss();
            }
        });

        ImageButton ib_cancel = (ImageButton) dialogView.findViewById(R.id.luckyDaubsCancelIb);
        ib_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel icon turns lucky-daub search off. The cancel card above only closes
                // the dialog and leaves the setting unchanged.
                editor.putBoolean("LUCKY_DAUBS_SEARCH_EN" +
                        (UNIQUE_CALLER4DECK_EN ? ACTIVE_DECK_ID : ""), false);
                editor.apply();
                Toast.makeText(PlayActivity.this, "Lucky daub is disabled", Toast.LENGTH_SHORT).show();
                if (luckyDaub_dialog.isShowing())
                    luckyDaub_dialog.dismiss();
            }
        });

        CardView cv_check = (CardView) dialogView.findViewById(R.id.luckyDaubsCheckCV);

        final Switch luckySwitch = dialogView.findViewById(R.id.luckySwitch);
        // Lucky mode defaults to on when nothing is stored for the key.
        boolean cbox_en =
                perf.getBoolean("LUCKY_MODE_EN" +
                (UNIQUE_CALLER4DECK_EN ? ACTIVE_DECK_ID : ""), true);
        if (cbox_en)
            luckySwitch.setText(R.string.Lucky);
        else
            luckySwitch.setText(R.string.unlucky);
        luckySwitch.setChecked(cbox_en);
        switchColor(luckySwitch, cbox_en);
        luckySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                switchColor((Switch) buttonView, isChecked);
                editor.putBoolean("LUCKY_MODE_EN" +
                        (UNIQUE_CALLER4DECK_EN ? ACTIVE_DECK_ID : ""), isChecked);
                editor.apply();
                if (isChecked) {
                    // Here the label is set from literal strings, while the initial label above
                    // comes from string resources.
                    luckySwitch.setText("Lucky");
                }
                else {
                    luckySwitch.setText("Unlucky");
                }
            }
        });
        ImageButton ib_check = (ImageButton) dialogView.findViewById(R.id.luckyDaubsCheckIb);
        final ImageButton luck_daub_dialogIB = ib_check;
        final AlertDialog luck_daub_dialogA=luckyDaub_dialog;
        // The check card enables search and then triggers the check icon's click handler, so both
        // buttons save the count by the same path.
        cv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putBoolean("LUCKY_DAUBS_SEARCH_EN" +
                        (UNIQUE_CALLER4DECK_EN ? ACTIVE_DECK_ID : ""), true);
                editor.apply();
                luck_daub_dialogIB.performClick();
                if (luck_daub_dialogA.isShowing())
                    luck_daub_dialogA.dismiss();
            }
        });

        ib_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putBoolean("LUCKY_DAUBS_SEARCH_EN" +
                        (UNIQUE_CALLER4DECK_EN ? ACTIVE_DECK_ID : ""), true);
                editor.apply();
                // The label always holds a plain integer, either the stored count or a slider
                // value, so parsing cannot fail here.
                int Hint = Integer.parseInt(luckyDaubsTV.getText().toString());
                Integer i = Hint;
                editor.putInt("LUCK_DAUBS_NUMBER" +
                        (UNIQUE_CALLER4DECK_EN ? ACTIVE_DECK_ID : ""), Hint);
                // commit writes synchronously, so the count is on disk before the indicator
                // updates.
                editor.commit();
                // A count of 0 shows the indicator white with the default label. A count of, for
                // example, 5 turns it green and adds 5 to the lucky-number text.
                if (Hint != 0) {
                    LuckyDaubIB.setColorFilter(Color.GREEN);
                    LuckyDaubTV.setText(getString(R.string.Lucky_num) + i);
                }
                else{
                    LuckyDaubIB.setColorFilter(Color.WHITE);
                    LuckyDaubTV.setText(getString(R.string.lucky_daubs));
                }
                YoYo.with(Techniques.Swing)
                        .duration(2000)
                        .playOn(LuckyDaubIB);
                if (luck_daub_dialogA.isShowing())
                    luck_daub_dialogA.dismiss();
            }
        });

        luckyDaub_dialog.show();
        // The dialog is registered with the activity's dialog list after it is shown.
        this.add2ActivityDialogList(luckyDaub_dialog);
    }


    /**
     * Deletes a deck. It drops the deck from the history adapter and from every pattern, switches
     * away if the deck was active, removes its per-deck preferences and finally deletes it from
     * the database.
     */
    void deleteDeck(String deckID, int deck_indx){
        String currentBingoRVdeckId = getActiveDeckID();
        String currentDeckId = deckID;

        // Guards against a stale index: if deck_indx is past the end of the title list, nothing is
        // deleted and the user sees a toast.
        if (mCardHistoryAdapter.deck_title_l.size() <= deck_indx){
            Toast.makeText(this, "Something went wrong.😱 Close the app and try again...", Toast.LENGTH_SHORT).show();
            return;
        }

        mCardHistoryAdapter.setRemoveIndex(deck_indx);
        mCardHistoryAdapter.notifyDataSetChanged();

        // Every pattern drops this deck, and then the whole list is saved in one call.
        for (int i=0; i<patterns_list.size(); i++){
            ((PatternC)patterns_list.get(i)).deleteDeckFromPattern(deckID);
        }
        mPatternViewModel.updatePatterns(patterns_list);

        Log.d("PlayActivity", "onClick: currentBingoRVdeckId=" + currentBingoRVdeckId + " ** currentDeckId=" + currentDeckId);
        // String.matches treats currentDeckId as a regular expression. Only deleting the deck
        // shown in the card list changes the displayed deck.
        if (currentBingoRVdeckId.matches(currentDeckId)){
            // If the adapter still lists decks, the first one becomes active. Otherwise the active
            // id is set to empty and the lists, title and adapter are emptied.
            if (mCardHistoryAdapter.deck_id_l.size() != 0){
                if (bingoCardsStruct_l != null) {
                    Bundle params = new Bundle();
                    params.putString(FirebaseAnalytics.Param.ITEM_NAME, "CARDS=" + String.valueOf(bingoCardsStruct_l.size()));
                    mFirebaseAnalytics.logEvent("deleteDeck", params);
                }

                setDeck((String) mCardHistoryAdapter.deck_id_l.get(0), (String) mCardHistoryAdapter.deck_title_l.get(0),false);
            }
            else {
                editor.putString("ACTIVE_DECK_ID", "");
                editor.apply();

                bingoCards_l.clear();
                bingoCardsStruct_l.clear();
                rawBingoCardsStruct_l.clear();
                deckTileTV.setText("");

                mCardListAdapter.setBingoCards5x5List(new ArrayList<>(), new ArrayList<>());
                mCardListAdapter.notifyDataSetChanged();

                scanHelpCV.setVisibility(View.GONE);
                saveDeckTitleIB.setColorFilter(Color.WHITE);
            }

        }

        //delete all settings related to this deck
        editor.remove("UNIQUE_CALLER4DECK_EN" +            deckID            );
        // All removals use the deck-suffixed key. The unsuffixed shared keys, used by decks
        // without UNIQUE_CALLER4DECK_EN, are left in place.
        editor.remove("PRESSED_NUM" +deckID);
        editor.remove("HISTORY_CALLED_NUM_1" +             deckID            );
        editor.remove("HISTORY_CALLED_NUM_2" +             deckID            );
        editor.remove("HISTORY_CALLED_NUM_3" +             deckID            );
        editor.remove("USED_BINGO_CARDS_CNT" +             deckID            );
        editor.remove("WINNER_BINGO_CARD_INDEXES" +        deckID            );
        editor.remove("SHOW_ONLY_WINNERS_EN" +             deckID            );
        editor.remove("NUM_OF_BINGO_CARD_IN_DECK" +        deckID            );
        editor.remove("LUCKY_DAUBS_SEARCH_EN" +            deckID            );
        editor.remove("LUCK_DAUBS_NUMBER" +                deckID            );
        editor.remove("DECK_GAME_TYPE" +                   deckID            );
        editor.remove("BG_COLOR" +                         deckID            );
        editor.remove("BG_COLOR2" +                        deckID            );
        editor.remove("MARK_COLOR" +                       deckID            );
        editor.remove("UN_MARK_COLOR" +                    deckID            );
        editor.remove("WINNER_BINGO_LUCKY_DAUBS_INDEX" +   deckID            );
        editor.apply();


        // The database delete runs last, after the UI and preferences have been updated.
        mBingoViewModel.deleteDeck(deckID);
    }


    /**
     * Returns null if another delete dialog holds the permit. It returns an unshown empty dialog
     * if the card is no longer at current_indx. Otherwise it shows a yes/no confirmation that
     * removes the card everywhere.
     */
    AlertDialog openDeleteThisCardDialog(final BingoC bingo, final int current_indx) {

        if (lockDeleteCard.tryAcquire()) {
            Log.d("PlayActivity", "openDeleteThisCardDialog: enter ---> LOCKING");
        } else {
            Log.d("PlayActivity", "openDeleteThisCardDialog: LOCKED");
            return null;
        }

        // Stale-position check. For example, if the card shifted from index 4 to 3 after an
        // earlier delete, indexOf gives 3 ≠ 4, so the permit is released and nothing is shown.
        if (bingoCardsStruct_l.indexOf(bingo) != current_indx){
            lockDeleteCard.release();
            AlertDialog.Builder builder = new AlertDialog.Builder(PlayActivity.this);
            return builder.create();
        }

        if (getCurrentFocus()!=null){
        //These lines will hide keyboard in case the user pressed X (delete this card) button
        //in case the number keyboard
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getCurrentFocus().getWindowToken() != null)
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }



        AlertDialog.Builder builder = new AlertDialog.Builder(PlayActivity.this);
        builder.setTitle(R.string.remove_card);
        builder.setMessage(R.string.do_u_want_to_remove_card);

        builder.setPositiveButton(getString(R.string.YES), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The card is checked again when YES is pressed, by comparing the deck-card id
                // strings, because the list may have changed while the dialog was open.
                boolean found_del_card = false;
                for (int i = 0; i < bingoCardsStruct_l.size(); i++) {
                    BingoC currentBingoC = (BingoC) bingoCardsStruct_l.get(i);
                    if (currentBingoC.getDeckIdCardId().matches(bingo.getDeckIdCardId())) {
                        found_del_card = true;
                    }
                }
                if (found_del_card) {
                    //remove card from pattern
                    for (int i = 0; i<patterns_list.size(); i++){
                        ((PatternC) patterns_list.get(i)).removeCardFromWonPattern(bingo, true);
                    }
                    mPatternViewModel.updatePatterns(patterns_list);

                    // Instead of being adjusted, the stored winner indexes, lucky-daub winner
                    // indexes and the winners-only filter are all reset for the active deck, and
                    // the filter UI is hidden.
                    editor.putString("WINNER_BINGO_CARD_INDEXES" + getActiveDeckID(), "");
                    editor.putBoolean("SHOW_ONLY_WINNERS_EN" + getActiveDeckID(), false);
                    WinnerFilterIB.setTag(null);
                    WinnerFilterIB.setColorFilter(Color.WHITE);
                    mCardListAdapter.winners_indexes.clear();
                    editor.putString("WINNER_BINGO_LUCKY_DAUBS_INDEX" + getActiveDeckID(), "");
                    editor.apply();

                    WinnerFilterLL.setVisibility(View.GONE);
                    mCardListAdapter.show_only_winners_en = false;
                    //delete card from DB
                    bingoCards_l.remove(bingo.getBingoMatrixArrCard());
                    // The BingoC is removed from the struct list, and the database is given the
                    // card in its DB format.
                    bingoCardsStruct_l.remove(bingo);
                    mBingoViewModel.deleteCard(bingo.getBingoInDBformat(""));


                    // The adapter returns the removed row's position, or -1 if the card was not in
                    // its list. Only a real position triggers the row-removal animation.
                    int pos = mCardListAdapter.deleteBingoCardIndex(bingo);
                    if (pos != -1) {
                        mCardListAdapter.notifyItemRemoved(pos);
                    }

                    // With no cards left, the share controls are hidden.
                    if (bingoCardsStruct_l.size() == 0) shareCardsLL.setVisibility(View.GONE);
                }

                // Deleting during a game sets CARD_CHANGED_DURING_GAME and logs the deck's game
                // type, which is 0 when none is stored.
                if (AreWeDuringAGame()){
                    editor.putBoolean("CARD_CHANGED_DURING_GAME", true);
                    editor.apply();
                    addLog2FireBase("", "ERROR: DEL DURING GAME " + String.valueOf(perf.getInt("DECK_GAME_TYPE" + getActiveDeckID(), 0 )));
                }

                lockDeleteCard.release();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(getString(R.string.NO), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                lockDeleteCard.release();
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
        // The dismiss listener is attached after show. It releases the permit on every dismissal,
        // including back-press or tapping outside, which neither button handler covers.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                lockDeleteCard.release();
                dialog.dismiss();
            }
        });
        return dialog;

    }


    /**
     * Returns whether the user is premium. It also sets MAX_CARDS_IN_DECK, the ad banner's
     * visibility, the adapter's premiumEn flag and the locally stored premium flag.
     */
    boolean allowSimpleActionMyServer(){

        SubApp app = ((SubApp) getApplication());
        // A null loading value means the billing repository has not reported yet. The stored flag
        // then decides the result and the banner, and the card cap is left unchanged.
        if (app.getRepository().getLoading().getValue() == null){
            // fall back to the locally stored premium state
            Log.d("PlayActivity", "allowSimpleAction: getLoading is null");
            boolean isPremium = SecureStorage.retrieveIsPremium(this);
            if (isPremium){
                adViewLL.setVisibility(View.GONE);
            }
            else
                adViewLL.setVisibility(View.VISIBLE);
            boughtPremuim = isPremium;
            return isPremium;
        }

        List subscriptions = (List) app.getRepository().getSubscriptions().getValue();


        Log.d("PlayActivity", "allowSimpleAction: " + (subscriptions != null ? subscriptions.size() : ""));


        Boolean isPremium = false;
        // Checks each premium SKU and stops at the first that gives premium content. An
        // expiry-suspected subscription can trigger one refreshData per instance.
        for (String sku: Constants.PREMIUM_SKU_LIST){
            if (BillingUtilities.isPremiumContent(BillingUtilities.getSubscriptionForSku(subscriptions, sku))) {
                isPremium = true;
                if (BillingUtilities.shouldRefreshDue2Expiry(BillingUtilities.getSubscriptionForSku(subscriptions, sku)) && refreshReqDue2ExpirySuspectEn) {
                    refreshReqDue2ExpirySuspectEn = false;
                    refreshData();
                }

                break;
            }

        }

        // Premium path: the cap goes to 2000, the flag is stored and ads are hidden. The adapter
        // is refreshed only on the switch from not premium to premium.
        if (isPremium){
            MAX_CARDS_IN_DECK = 2000;
            SecureStorage.storeIsPremium(this, true);
            adViewLL.setVisibility(View.GONE);
            // update the card list only when premium was not set before
            if (boughtPremuim == false && mCardListAdapter != null){
                mCardListAdapter.premiumEn = true;
                mCardListAdapter.notifyDataSetChanged();
            }
            boughtPremuim = true;
            //suspected expiry check
            refreshTimerCheck();
            Log.d("PlayActivity", "allowSimpleActionMyServer: PREMIUM!!!");
            return true;
        }
        else {
            MAX_CARDS_IN_DECK = MAX_CARDS_IN_DECK_DEFAULT;

            // The banner is shown only if the user was not premium before this call and the
            // remote-config flag BANNER_ADS_EN is on.
            if (boughtPremuim == false && mFirebaseRemoteConfig.getBoolean("BANNER_ADS_EN")) {
                adViewLL.setVisibility(View.VISIBLE);
            }
            boughtPremuim = false;
            SecureStorage.storeIsPremium(this, false);
        }

        // Reached only on the non-premium path, because the premium branch returns early.
        if (mCardListAdapter != null) {
            mCardListAdapter.premiumEn = false;
        }

        return false;
    }

    /**
     * Calls refreshData if at least three days have passed since the stored TIMESTAMP.
     */
    void refreshTimerCheck(){
        Calendar calendar = Calendar.getInstance();
        long currentTimeStamp = calendar.getTimeInMillis();

        // A missing TIMESTAMP reads as 0, so the first call always refreshes. The window is
        // 3*24*60*60*1000 = 259,200,000 ms, which still fits in int arithmetic.
        long timestamp = perf.getLong("TIMESTAMP", 0);


        // refresh at most once every three days
        if (((timestamp + (3 * 24 * 60 * 60 * 1000)) < currentTimeStamp))
        {
            // The new timestamp is saved before refreshing, so calls within the next three days
            // skip the refresh.
            editor.putLong("TIMESTAMP", currentTimeStamp);
            editor.apply();

            Log.d("PlayActivity", "refreshTimerCheck: ");

            refreshData();
        }
    }
    @Override
    public boolean allowSimpleAction()
    {
        Log.d("PlayActivity", "allowSimpleAction: ");

        if(mFirebaseRemoteConfig.getBoolean("MY_SERVER_EN") && debugServerEN) {
            Log.d("PlayActivity", "allowSimpleAction: MY_SERVER_EN");
            return allowSimpleActionMyServer();
        }

        MAX_CARDS_IN_DECK = MAX_CARDS_IN_DECK_DEFAULT;
        // Detect if he has a premium subscription
        boughtPremuim = false;
        SecureStorage.storeIsPremium(PlayActivity.this, false);

        if (mBillingClient != null && mBillingClient.isReady()) {
            mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List purchaseList) {

                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                        Log.d("PlayActivity", "allowSimpleAction: SERVICE_DISCONNECTED ");
                        Calendar calendar = Calendar.getInstance();
                        long now = calendar.getTimeInMillis();
                        if(mFirebaseRemoteConfig.getBoolean("SRV_OFFLINE_GRACE_EN")) {
                            Log.d("PlayActivity", "allowSimpleAction: SRV_OFFLINE_GRACE_EN=" + mFirebaseRemoteConfig.getBoolean("SRV_OFFLINE_GRACE_EN"));
                            Log.d("PlayActivity", "allowSimpleAction: SRV_DISCONNECT_TIME=" + perf.getLong("SRV_DISCONNECT_TIME",0));
                        }

                        if(mFirebaseRemoteConfig.getBoolean("SRV_OFFLINE_GRACE_EN"))
                        {
                            if(perf.getLong("SRV_DISCONNECT_TIME",0) == 0) // grace for specific period of time
                            {
                                editor.putLong("SRV_DISCONNECT_TIME", now);
                                editor.apply();
                            }
                            else if(now > (perf.getLong("SRV_DISCONNECT_TIME",0) + 24*60*60*1000))
                                setBilling();

                        }
                        else
                            setBilling();

                        boughtPremuim = SecureStorage.retrieveIsPremium(PlayActivity.this);
                        if (boughtPremuim) {
                            NavigationView navigationView = findViewById(R.id.nav_view);
                            navigationView.getMenu().findItem(R.id.premium_user_help).setVisible(true);
                            adViewLL.setVisibility(View.GONE);

                            final String EVENT_SUBSCRIPTION_PERSISTED = "SERVICE_DISCONNECTED";
                            Bundle bundle = new Bundle();
                            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "");
                            mFirebaseAnalytics.logEvent(EVENT_SUBSCRIPTION_PERSISTED, bundle);
                        }

                    } else {
                        Log.d("PlayActivity", "allowSimpleAction: SERVICE_CONNECTED " + billingResult.getResponseCode());
                        NavigationView navigationView = findViewById(R.id.nav_view);
                        navigationView.getMenu().findItem(R.id.premium_user_help).setVisible(false);

                    }
                    editor.putLong("SRV_DISCONNECT_TIME", 0);
                    editor.apply();
                    if (purchaseList != null) {
                        Log.d("PlayActivity", "allowSimpleAction: purchaseList.size()=" + purchaseList.size());


                        for (int i = 0; i < purchaseList.size(); i++) {
                            if (((Purchase) purchaseList.get(i)).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                Log.d("PlayActivity", "allowSimpleAction: purchaseList PURCHASED");
                                String s = (String) ((Purchase) purchaseList.get(i)).getProducts().get(0);
                                if (s.equals(getString(R.string.PREMIUM_1_YEAR_OFFER_ID)) ||
                                        s.equals(getString(R.string.PREMIUM_1_MONTH_OFFER_ID)) ||
                                        s.equals(getString(R.string.PREMIUM_3_MONTHS_OFFER_ID))) {
                                    MAX_CARDS_IN_DECK = 2000;
                                    adViewLL.setVisibility(View.GONE);
                                    boughtPremuim = true;
                                    SecureStorage.storeIsPremium(PlayActivity.this,boughtPremuim);

                                }
                                if (!((Purchase) purchaseList.get(i)).isAcknowledged()) {
                                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                                            AcknowledgePurchaseParams.newBuilder()
                                                    .setPurchaseToken(((Purchase) purchaseList.get(i)).getPurchaseToken())
                                                    .build();
                                    mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, PlayActivity.this);
                                }
                            } else
                                Log.d("PlayActivity", "allowSimpleAction: purchaseList NOT PURCHASED");

                        }
                        editor.putBoolean("DEVICE_POLICY_FIRST_UPDATE_EN", false);
                        editor.apply();


                    }
                    else
                        Log.d("PlayActivity", "allowSimpleAction: purchaseList == null");
                }
            });
            return SecureStorage.retrieveIsPremium(PlayActivity.this);
        }
        Log.e("PlayActivity", "BillingClient is not ready. Initializing...");
        setBilling();
        return false;
    }
    public boolean isAppRunning(final String packageName) {
        final ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        if (procInfos != null)
        {
            for (final ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
                if (processInfo.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    void setBilling()
    {
        Log.d("PlayActivity", "setBilling: ");

        if(mFirebaseRemoteConfig.getBoolean("MY_SERVER_EN") && debugServerEN) {
            return;
        }
        // Init Billing Client if needed
        if(mBillingClient == null) {
            editor.putInt("CONNECTION_RESTART",0);
            editor.apply();
            PendingPurchasesParams pendingPurchasesParams =
                    PendingPurchasesParams.newBuilder()
                            .enableOneTimeProducts()
                            .build();
            mBillingClient = BillingClient.newBuilder(this)
                    .enablePendingPurchases(pendingPurchasesParams)
                    .setListener(this)
                    .build();
        }
        if(!mBillingClient.isReady()) {
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {

                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        editor.putInt("CONNECTION_RESTART",0);
                        editor.apply();
                        ImmutableList<QueryProductDetailsParams.Product> productList = ImmutableList.of(
//  All subscriptions
                                QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId(getString(R.string.PREMIUM_1_MONTH_OFFER_ID))
                                        .setProductType(BillingClient.ProductType.SUBS)
                                        .build(),
                                QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId(getString(R.string.PREMIUM_1_YEAR_OFFER_ID))
                                        .setProductType(BillingClient.ProductType.SUBS)
                                        .build(),
                                QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId(getString(R.string.PREMIUM_3_MONTHS_OFFER_ID))
                                        .setProductType(BillingClient.ProductType.SUBS)
                                        .build()
                       );


                        QueryProductDetailsParams queryProductDetailsParams =
                                QueryProductDetailsParams.newBuilder()
                                        .setProductList(productList)
                        .build();
                        mBillingClient.queryProductDetailsAsync(
                                queryProductDetailsParams,
                                new ProductDetailsResponseListener() {
                                    @Override
                                    public void onProductDetailsResponse(BillingResult billingResult,
                                                                         QueryProductDetailsResult result) {
                                    }
                                }
                        );


                        Log.d("PlayActivity", "onBillingSetupFinished: ");
                        allowSimpleAction();
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    Log.d("PlayActivity", "onBillingServiceDisconnected");
                    if (perf.getInt("NUM_OF_BINGO_CARD_IN_DECK" + getActiveDeckID(),0) > MAX_CARDS_IN_DECK_DEFAULT || SecureStorage.retrieveIsPremium(PlayActivity.this)) {
                        Log.d("PlayActivity", "onBillingServiceDisconnected: RETRY " + perf.getInt("CONNECTION_RESTART",0));
                        editor.putInt("CONNECTION_RESTART",perf.getInt("CONNECTION_RESTART",0)+1);
                        editor.apply();
                        if(perf.getInt("CONNECTION_RESTART",0) < 8) {
                            final Handler handler = new Handler();
                            handler.postDelayed(() -> {
                                // Retry the connection
                                setBilling();
                            }, 10000);
                        }
                        else {
                            boughtPremuim = false;
                            if(SecureStorage.retrieveIsPremium(PlayActivity.this))
                            {
                                Toast adtoast;
                                adtoast = Toast.makeText(PlayActivity.this, R.string.premium_but_connection_err, Toast.LENGTH_LONG);
                                adtoast.setGravity(Gravity.CENTER | Gravity.CENTER, 0, 0);
                                adtoast.show();
                            }

                            Snackbar snackbar = Snackbar.make(navigation,(SecureStorage.retrieveIsPremium(PlayActivity.this))? "\uD83D\uDC51":" "
                                            + getString(R.string.connection_err)
                                   , Snackbar.LENGTH_LONG)
                                    .setAction(R.string.SUPPORT, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            onMessengerBtn();
                                        }

                                    })
                                    .setActionTextColor(Color.YELLOW)
                                    .setDuration(10000);

                            snackbar.show();
                            SecureStorage.storeIsPremium(PlayActivity.this,false);
                        }
                    }

                }
            });
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        Log.d("PlayActivity", "onPurchasesUpdated: HERE ");
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Object purchase : purchases) {
                if( purchase != null && ((Purchase) purchase).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    String s = (String) ((Purchase) purchase).getProducts().get(0);
                    if (s.equals(getString(R.string.PREMIUM_1_YEAR_OFFER_ID)) ||
                            s.equals(getString(R.string.PREMIUM_1_MONTH_OFFER_ID)) ||
                            s.equals(getString(R.string.PREMIUM_3_MONTHS_OFFER_ID))) {
                        MAX_CARDS_IN_DECK = 2000;
                        SecureStorage.storeIsPremium(PlayActivity.this, true);
                    }
                    if (!((Purchase) purchase).isAcknowledged()) {
                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(((Purchase) purchase).getPurchaseToken())
                                        .build();
                        mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
                    }
                }
            }
            finish();
        }
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        Log.d("PlayActivity", "onAcknowledgePurchaseResponse");
    }

    // Picks the default ball count from the device country when no deck is active yet
    String getDefaultGameTypeByCountry() {
        String gameTypeDefault;
        if (perf.getString("ACTIVE_DECK_ID", "").matches(""))
        {
            String defaultLocale = this.getResources().getConfiguration().locale.getCountry();
            Log.d("PlayActivity", "getDefaultGameTypeByCountry: " + defaultLocale);
            if (defaultLocale.matches("PH") || defaultLocale.matches("SA"))
            {
                // 75 balls
                gameTypeDefault = BingoC.BingoBalls.BALLS_75.name();
            }
            else if (defaultLocale.matches("GB") || defaultLocale.matches("IN"))
            {
                // 90 balls
                gameTypeDefault = BingoC.BingoBalls.BALLS_90.name();
            }
            else
            {
                gameTypeDefault = BingoC.BingoBalls.BALLS_75.name();
            }
        }
        else
        {
            gameTypeDefault = BingoC.BingoBalls.BALLS_75.name();
        }
        return gameTypeDefault;
    }



    private void showThankYouDialog() {
    }

    void doBingoAchievements() {
        if(perf.getBoolean("FIRST_BINGO",true)) {
            GamesSignInClient gamesSignInClient = PlayGames.getGamesSignInClient(PlayActivity.this);
            gamesSignInClient.isAuthenticated().addOnCompleteListener(isAuthenticatedTask -> {
                boolean isAuthenticated = (isAuthenticatedTask.isSuccessful() && isAuthenticatedTask.getResult().isAuthenticated());
                if (isAuthenticated) {
                    PlayGames.getAchievementsClient(PlayActivity.this)
                            .unlock(getString(R.string.achievement_first_bingo));

                }
            });
        }
    }


    //
    // Recounts the marks of every card that holds the given number (using num2CardsTable).
    // While the lucky daubs search is on, it returns the cards whose mark count equals
    // the lucky daubs number and records their indexes.
    //
    List updateMarksCntTable(
            Integer index,
            Boolean inc)
    {
        List list = new ArrayList();
        ArrayList arrayList = (ArrayList) num2CardsTable.get(index);
        final String deck_id = getActiveDeckID();
        boolean ucDeck = perf.getBoolean("UNIQUE_CALLER4DECK_EN" + deck_id ,false);
        if (arrayList != null) {
            boolean markedOnFlag = perf.getBoolean("LUCKY_MODE_EN" + ((ucDeck)?deck_id:""), true);
            for (Object object : arrayList) {
                BingoC bc = (BingoC)object;
                bc.nofMarks = 0;
                Iterator marksIterator = bc.getBingoCardInt_l().iterator();
                while (true) {
                    if (!marksIterator.hasNext()) {
                        String deck_posi = bc.deck_id;
                        if (perf.getBoolean("LUCKY_DAUBS_SEARCH_EN" + ((ucDeck)?deck_posi:""), false)
                                && (perf.getInt("LUCK_DAUBS_NUMBER" + ((ucDeck)?deck_id:""), 0) == bc.nofMarks)
                                && (bc.nofMarks != 0)) {
                            list.add(bc);
                            String tmp = perf.getString("WINNER_BINGO_LUCKY_DAUBS_INDEX" + deck_id, "");
                            editor.putString("WINNER_BINGO_LUCKY_DAUBS_INDEX" + deck_id, bc.index + ((tmp.length()==0) ?"":" ") + tmp);
                            editor.apply();
                        }
                        break;
                    }
                    Integer o = (Integer) marksIterator.next();
                    if (o.intValue() != 0) {
                        if (markedOnFlag)
                        {
                            if ((Boolean) status_l.get(o.intValue() - 1)) { // lucky case
                                bc.nofMarks = (bc.nofMarks) + 1;
                            }
                        }
                        else
                        {
                            if (!(Boolean) status_l.get(o.intValue() - 1)) { // unlucky case
                                bc.nofMarks = (bc.nofMarks) + 1;
                            }
                        }
                    }
                }
            }
            Log.d("PlayActivity", "updateMarksCntTable:" + list.size());
            // Persist the cards and stop the search once a winner is found
            if(list.size() != 0)
            {
                mBingoViewModel.updateBingoCards(arrayList);
                editor.putBoolean("LUCKY_DAUBS_SEARCH_EN" + ((ucDeck)?deck_id:""),false);
                editor.apply();
            }
        }

        return list;
    }


    // AddCards dialog
    void helpUser2AddCards()
    {
        if (!perf.getBoolean("NeverShowWarningAgain",false))
            return;
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getString(R.string.Cards) + " \uD83C\uDCCF");
        alertDialogBuilder.setMessage(R.string.add_Cards2game)
                .setCancelable(true)
                .setPositiveButton( "OK",
                        (dialog, id) ->
                        {
                            navigation.setSelectedItemId(R.id.navigation_bingo_cards);
                            Toast adtoast;
                            adtoast = Toast.makeText(this, getString(R.string.orange_Circle)+ "\ud83e\udde1", Toast.LENGTH_LONG);
                            adtoast.show();
                            dialog.cancel();
                        })
                .setNegativeButton( "Scan",
                        (dialog, id) ->
                        {
                            navigation.setSelectedItemId(R.id.navigation_bingo_cards);
                            openAlert4ChooseExpectedCards();
                            Toast adtoast;
                            adtoast = Toast.makeText(this, getString(R.string.yellow_Cricle)+ "\ud83d\udc9b", Toast.LENGTH_LONG);
                            adtoast.show();
                            dialog.cancel();
                        })
                .setNeutralButton( "Create Cards",
                        (dialog, id) ->
                        {
                            navigation.setSelectedItemId(R.id.navigation_bingo_cards);
                            openDialog2ManualAddCards(false);
                            Toast adtoast;
                            adtoast = Toast.makeText(this, getString(R.string.orange_Circle)+ "\ud83e\udde1", Toast.LENGTH_LONG);
                            adtoast.show();
                            dialog.cancel();
                        });

        // create an alert dialog
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();

    }
}
