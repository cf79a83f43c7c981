/*
 * Runs the bingo play screen, shown here only in part. It wires five letter cards that toggle
 * which per-letter number list is visible, and the navigation drawer. It rains confetti with a
 * one-permit lock, so only one animation plays at a time. It registers premium users' devices in
 * Firestore and keeps a per-user device count there. It gets ad consent before ads start, at most
 * once. onStart chains the device check, UI refresh and navigation reset. The column count depends
 * on screen orientation and the stored ball type. The preferences in perf and the tag on
 * BingoShortcutLL are the state that several of these paths share.
 */
package com.ixvarex.snap.bingo.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.jinatonic.confetti.CommonConfetti;
import com.github.jinatonic.confetti.ConfettiManager;
import com.github.jinatonic.confetti.confetto.Confetto;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.ixvarex.snap.bingo.R;
import com.ixvarex.snap.bingo.adapter.BingoCardCorrectionAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsList4PatternAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsList4PatternTitleAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsListAdapter;
import com.ixvarex.snap.bingo.adapter.BingoNumbersAdapter;
import com.ixvarex.snap.bingo.adapter.CardHistoryAdapter;
import com.ixvarex.snap.bingo.libs.SecureStorage;
import com.ixvarex.snap.bingo.model.BingoC;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Serves as the callback target for several card and number adapters, the drawer's NavigationView
 * and billing purchase updates, so those components call back into this one instance.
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
     * Preferences that getNumberOfColumns, checkDeviceAndUpdateCounter and that method's
     * device-registration flag read from; they are dereferenced without a null check, so perf must
     * be assigned before onStart runs.
     */
    SharedPreferences perf;
    SharedPreferences.Editor editor;
    /**
     * May still be null on the first onStart, which is why onStart checks it before asking it to
     * redraw.
     */
    BingoCardsListAdapter mCardListAdapter;
    /**
     * Created lazily by checkDeviceAndUpdateCounter, but onStart calls getCurrentUser on it before
     * that method runs, so it has to be assigned earlier in the lifecycle.
     */
    private FirebaseAuth mAuth;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.navigation)
    BottomNavigationView navigation;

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
     * Its view tag is the shared selection state for all five letter listeners: it holds the
     * selected letter as a String, or null when no letter is selected.
     */
    @BindView(R.id.BingoShortcutLL)
    LinearLayout BingoShortcutLL;
    /**
     * Parent view the confetti is rained over in playConffeti.
     */
    @BindView(R.id.bingoContainerCL)
    ConstraintLayout bingoContainerCL;

    /**
     * Guards initializeMobileAdsSdk, which the consent flow can reach from several callbacks; only
     * the first call gets past getAndSet.
     */
    final private AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);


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
     * One permit means at most one confetti animation at a time; the permit is taken in
     * playConffeti and returned in the animation's end callback.
     */
    Semaphore lock_confeti = new Semaphore(1);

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
     * Kept in a field so that the nested consent callbacks can read the latest consent status.
     */
    private ConsentInformation consentInformation;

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



}
