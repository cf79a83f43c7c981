/*
 * Runs the bingo play screen's dialogs. When a card wins, a dialog draws the card with the winning
 * pattern, shows the XP gain and a ticket ID that can be copied, and saves the card's index in a
 * per-deck winner list in SharedPreferences. That list is cleaned of duplicates whenever the win
 * is confirmed, cancelled or closed. Other methods preload in-app review info, open a settings
 * dialog that toggles the gift symbol and redraws every number grid, check whether the app's link
 * domains are approved for opening in the app, and accept a pasted share link whose query is
 * handed on for deck extraction. The preferences pair perf/editor and the two card lists, which
 * share one index, are the state these methods have in common.
 */
package com.ixvarex.snap.bingo.activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.verify.domain.DomainVerificationManager;
import android.content.pm.verify.domain.DomainVerificationUserState;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvarex.snap.bingo.Database.PatternC;
import com.ixvarex.snap.bingo.R;
import com.ixvarex.snap.bingo.adapter.BingoCardAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardCorrectionAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsList4PatternAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsList4PatternTitleAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsListAdapter;
import com.ixvarex.snap.bingo.adapter.BingoNumbersAdapter;
import com.ixvarex.snap.bingo.adapter.CardHistoryAdapter;
import com.ixvarex.snap.bingo.model.BingoC;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Screen that receives click callbacks from the card, number, pattern and history adapters,
 * navigation drawer selections and billing purchase updates, on top of the behaviour it inherits
 * from BillingWrapActivity.
 */
public class PlayActivity extends BillingWrapActivity implements CardHistoryAdapter.OnCardClickListener,
        BingoCardsListAdapter.OnCardClickListener, BingoNumbersAdapter.OnNumberCellClickListener,
        BingoCardsList4PatternAdapter.OnCardClickListener,
        BingoCardCorrectionAdapter.OnBingoCellClickListener,
        NavigationView.OnNavigationItemSelectedListener,
        BingoCardsList4PatternTitleAdapter.OnCardClickListener,
        PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {
    /**
     * Writes to the same preferences that perf reads. apply() updates the in-memory copy at once,
     * so a perf read right after apply() sees the new value; the win handlers depend on this.
     */
    SharedPreferences.Editor editor;
    SharedPreferences perf;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Card number matrices, kept in step with bingoCardsStruct_l so that one card index selects
     * both the matrix and its BingoC. The list is raw, so every read needs a cast.
     */
    List bingoCards_l = Collections.synchronizedList(new ArrayList<String[][]>());
    List bingoCardsStruct_l = Collections.synchronizedList(new ArrayList<BingoC>());
    ReviewManager reviewManager;
    ReviewInfo reviewInfo;
    @BindView
    ImageButton resetNumbersIB;
    /**
     * Raw list of every live BingoNumbersAdapter. The settings dialog walks it to redraw number
     * grids after the gift preference changes.
     */
    ArrayList mBingoNumbersAdapter = new ArrayList<>();
    /**
     * Set to true only by the win dialog's cancel button in this code.
     */
    boolean fastForwardModeEn = false;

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
                        !shareLinkUrlET.getText().toString().replaceAll(" ", "").startsWith("https://www.cardcheck.example/links/patterns/")) {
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
}
