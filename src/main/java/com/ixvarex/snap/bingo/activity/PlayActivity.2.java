/*
 * Handles side tasks of the bingo play screen, on top of the billing base activity. It shows an
 * update prompt whose text comes from remote config, shows a one-time account-suspension dialog,
 * and loads three kinds of Google Mobile Ads into fields that stay null until a load succeeds.
 * Static lists shared by every instance hold the game status flags and the pattern list.
 * collectPatternsFromUsers walks that pattern list once, uploading user-made patterns.
 * SharedPreferences flags gate the steps: TAKE_PATTERN_EN makes the upload one-shot, and
 * PATTERN_EDIT_ENABLE holds the pattern edit mode that the toolbar buttons wired in
 * setEditToolbarBTN toggle. Methods dereference perf, editor, the bound views and the adapters
 * directly, so those must be set before the methods run.
 */
package com.ixvarex.snap.bingo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;

import butterknife.BindView;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixvarex.snap.bingo.Database.PatternC;
import com.ixvarex.snap.bingo.R;
import com.ixvarex.snap.bingo.adapter.BingoCardCorrectionAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsList4PatternAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsList4PatternTitleAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsListAdapter;
import com.ixvarex.snap.bingo.adapter.BingoNumbersAdapter;
import com.ixvarex.snap.bingo.adapter.CardHistoryAdapter;
import com.ixvarex.snap.bingo.libs.SecureStorage;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance is the listener for clicks from several card, pattern and number adapters, for
 * navigation drawer selections and for billing purchase and acknowledge callbacks.
 */
public class PlayActivity extends BillingWrapActivity implements
        CardHistoryAdapter.OnCardClickListener,
        BingoCardsListAdapter.OnCardClickListener,
        BingoNumbersAdapter.OnNumberCellClickListener,
        BingoCardsList4PatternAdapter.OnCardClickListener,
        BingoCardCorrectionAdapter.OnBingoCellClickListener,
        NavigationView.OnNavigationItemSelectedListener,
        BingoCardsList4PatternTitleAdapter.OnCardClickListener,
        PurchasesUpdatedListener,
        AcknowledgePurchaseResponseListener

{

    /**
     * Static, so this list is shared by all instances and outlives any single activity.
     * collectPatternsFromUsers casts each element to PatternC, so anything else stored here makes
     * that loop throw ClassCastException.
     */
    static List patterns_list = new ArrayList();
    /**
     * Read in openUpdateIsNeededDialog without a null check, but collectPatternsFromUsers checks
     * it for null before reading COLLECT_PATTERNS_EN.
     */
    FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * One-shot latch for openDialog4User2ContactSupport. It is cleared on first entry and nothing
     * here sets it back, so the suspension flow runs at most once per activity instance.
     */
    private boolean userContactSupportEn = true;
    /**
     * Static game status flags. AreWeDuringAGame treats any element equal to Boolean.TRUE as a
     * game in progress.
     */
    static public ArrayList status_l = new ArrayList();
    /**
     * Every preference write in this class goes through editor with apply, and every read goes
     * through perf.
     */
    SharedPreferences.Editor editor;
    SharedPreferences perf;
    /**
     * May be null. openDialog4User2ContactSupport checks it and its current user before every use.
     */
    private FirebaseAuth mAuth;

    @BindView(R.id.merge_ib)
    ImageButton deckMergeIB;

    @BindView(R.id.rename_ib)
    LinearLayout editDbLL;

    @BindView(R.id.editdb_ib)
    ImageButton editDbIB;

    @BindView(R.id.navigation)
    BottomNavigationView navigation;

    /**
     * Null-checked before its refresh in the suspension flow, because that flow can run before the
     * card list is built.
     */
    BingoCardsListAdapter mCardListAdapter;
    BingoCardsList4PatternTitleAdapter mPatternTitleAdapter;
    /**
     * Filled only by the load callbacks in createAndLoadRewardedAd, and set back to null on load
     * failure.
     */
    RewardedAd mRewardedAd;

    /**
     * Cast to Activity in openDialog4User2ContactSupport. The suspension dialog is shown only when
     * this still resolves to an activity that is not finishing.
     */
    WeakReference me;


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
     * Null until a load succeeds, and null again after the ad is dismissed, fails to show, or
     * fails to load. Callers must check it before showing.
     */
    private InterstitialAd mInterstitialAd;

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
     * Same life cycle as mInterstitialAd, except that nothing here reloads it after use.
     */
    private InterstitialAd mAfterScanInterstitialAd;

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

}
