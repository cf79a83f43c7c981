/*
 * Offers and grants premium bingo cards, guides the user through clearing Google Play data when a
 * paid feature fails, and records newly stored cards. openPremiumTicketDialog reads the game type
 * and the last reward time from perf and writes through editor. A non-premium user gets one
 * rewarded-ad card per waiting period, and a premium user picks the card size and gets the card at
 * once; both paths end in addPremiumCard. showClearCacheDialog keeps its progress in preference
 * flags, so reopening it resumes at the next step. updateInsertedBingoCards runs after cards are
 * stored: it copies back their generated ids and updates the deck history and the active deck.
 */
package com.ixvarex.snap.bingo.activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvarex.snap.bingo.Database.cards.CardC;
import com.ixvarex.snap.bingo.R;
import com.ixvarex.snap.bingo.adapter.BingoCardCorrectionAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsList4PatternAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsList4PatternTitleAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsListAdapter;
import com.ixvarex.snap.bingo.adapter.BingoNumbersAdapter;
import com.ixvarex.snap.bingo.adapter.CardHistoryAdapter;
import com.ixvarex.snap.bingo.model.BingoC;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PlayActivity extends BillingWrapActivity implements CardHistoryAdapter.OnCardClickListener,
        BingoCardsListAdapter.OnCardClickListener,
        BingoNumbersAdapter.OnNumberCellClickListener,
        BingoCardsList4PatternAdapter.OnCardClickListener,
        BingoCardCorrectionAdapter.OnBingoCellClickListener,
        NavigationView.OnNavigationItemSelectedListener,
        BingoCardsList4PatternTitleAdapter.OnCardClickListener,
        PurchasesUpdatedListener,
        AcknowledgePurchaseResponseListener {
    /**
     * Three hours in milliseconds. A non-premium user can claim another reward card only once this
     * much time has passed since the stored REWARD_TIME.
     */
    private static final long REWARD_INTERVAL = 3 * AlarmManager.INTERVAL_HOUR;
    /**
     * Settings read below include GAME_TYPE, REWARD_TIME, MAX_TOP_NUM2INCLUDE_SB, ACTIVE_DECK_ID
     * and the two CLEAR_GP flags; all writes go through editor.
     */
    SharedPreferences perf;
    SharedPreferences.Editor editor;

    /**
     * When true, the premium dialog shows the card-size controls, ignores the reward wait and
     * grants cards without an ad.
     */
    private boolean boughtPremuim = false;
    /**
     * Synchronized wrapper over an ArrayList; in this code it is only read for its size in an
     * analytics event.
     */
    List<BingoCardsListAdapter.bingoCardsStruct_s> bingoCardsStruct_l = Collections.synchronizedList(new ArrayList<BingoCardsListAdapter.bingoCardsStruct_s>());
    CardHistoryAdapter mCardHistoryAdapter;
    RewardedAd mRewardedAd;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity is started; the result goes to _lambda$new$0.
     */
    ActivityResultLauncher<Intent> mPremiumOfferForResult
            = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::_lambda$new$0);


    /**
     * Handles to endlessly repeating pulse animations (repeat -1) on the reward and premium-link
     * cards.
     */
    private YoYo.YoYoString rewardYoyo;
    private YoYo.YoYoString premiumLinkYoyo;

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
            if (mCardHistoryAdapter.deck_id_l.get(i).matches(activeId)) {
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
}
