/*
 * Hosts the play screen's bingo-card sharing and winner bookkeeping. The share flow takes one
 * permit, opens a non-cancelable dialog, and renders every card one at a time into a single card
 * view on a timed main-thread loop. It stitches the snapshots into grid images, writes them to
 * files, and hands the list to shareImage on a worker thread. Preference flags written at show
 * time and cleared at the end let the next attempt notice a run that never finished, and slow the
 * loop down. updateWinners merges two stored winner lists per deck into one sorted, duplicate-free
 * list that the card-list adapter and preferences share.
 */
package com.ixvarex.snap.bingo.activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ixvarex.snap.bingo.Database.cards.CardC;
import com.ixvarex.snap.bingo.R;
import com.ixvarex.snap.bingo.adapter.BingoCardAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardCorrectionAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsList4PatternAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsList4PatternTitleAdapter;
import com.ixvarex.snap.bingo.adapter.BingoCardsListAdapter;
import com.ixvarex.snap.bingo.adapter.BingoNumbersAdapter;
import com.ixvarex.snap.bingo.adapter.CardHistoryAdapter;
import com.ixvarex.snap.bingo.libs.SecureStorage;
import com.ixvarex.snap.bingo.model.BingoC;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.imaginativeworld.oopsnointernet.ConnectionCallback;
import org.imaginativeworld.oopsnointernet.NoInternetSnackbar;

/**
 * Implements the callback interfaces of its adapters, the navigation drawer and billing, so these
 * components report clicks and purchase events straight to this activity.
 */
public class PlayActivity extends BillingWrapActivity implements CardHistoryAdapter.OnCardClickListener, BingoCardsListAdapter.OnCardClickListener, BingoNumbersAdapter.OnNumberCellClickListener, BingoCardsList4PatternAdapter.OnCardClickListener, BingoCardCorrectionAdapter.OnBingoCellClickListener, NavigationView.OnNavigationItemSelectedListener, BingoCardsList4PatternTitleAdapter.OnCardClickListener, PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {

    /**
     * Shared preference editor, created lazily in onResume; the share dialog's callbacks write the
     * crash flags through it.
     */
    SharedPreferences.Editor editor;
    BingoCardsListAdapter mCardListAdapter;
    FirebaseRemoteConfig mFirebaseRemoteConfig;
    NoInternetSnackbar noInternetSnackbar;
    SharedPreferences perf;
    private boolean boughtPremuim = false;
    /**
     * Posts mUpdate repeatedly during a share; dismissing the dialog removes any pending post.
     */
    private Handler mHandler;

    /**
     * Stateful card-rendering loop of the current share; its fields keep the progress between
     * posts.
     */
    private Runnable mUpdate;



    private InterstitialAd mInterstitialAd;
    /**
     * Only checked for being non-empty before a share starts.
     */
    List bingoCardsStruct_l = Collections.synchronizedList(new ArrayList());
    /**
     * One permit: a second share request while a dialog is open fails tryAcquire and does nothing.
     * The dialog's dismiss or cancel listener returns the permit, as does the empty-deck path.
     */
    Semaphore onlyOneShareInstance = new Semaphore(1);

    /**
     * Static and mutable: onResume raises it to 2000 when allowSimpleAction() is true, which
     * affects every instance in the process.
     */
    public static int MAX_CARDS_IN_DECK = 200;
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

}
