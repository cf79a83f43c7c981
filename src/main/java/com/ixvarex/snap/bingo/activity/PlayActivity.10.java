/*
 * Shows the win dialog when one or more cards complete a pattern on the same draw, records the
 * winning card indexes for the active deck, updates today's per-number analytics, and keeps a
 * running score in step with the Play Games leaderboards. bingoCards_l and bingoCardsStruct_l are
 * parallel lists, so one index from cardIndex_l selects the same card in both. All stored state
 * goes through perf and editor, which must be set before any method here runs.
 * loadScoreLeaderboardLocaly caches the server score under SERVER_SCORE_ plus the deck game type.
 * updateFinalScoreLeaderboard adds the local CURR_GAME_SCORE_ to that cached value before
 * submitting, so without a prior load the submitted total starts from zero.
 */
package com.ixvarex.snap.bingo.activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ixvarex.snap.bingo.Database.PatternC;
import com.ixvarex.snap.bingo.Database.analytic.AnalyticC;
import com.ixvarex.snap.bingo.Database.analytic.AnalyticViewModel;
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Acts as the listener for several adapters, for navigation items and for purchase updates, so
 * those sources call back into this one activity instance.
 */
public class PlayActivity extends BillingWrapActivity implements CardHistoryAdapter.OnCardClickListener, BingoCardsListAdapter.OnCardClickListener, BingoNumbersAdapter.OnNumberCellClickListener, BingoCardsList4PatternAdapter.OnCardClickListener, BingoCardCorrectionAdapter.OnBingoCellClickListener, NavigationView.OnNavigationItemSelectedListener, BingoCardsList4PatternTitleAdapter.OnCardClickListener, PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {

    /**
     * Static, so it is shared by all instances. updateAnalytic does nothing while it is null, and
     * replaces it with a fresh AnalyticC once its stored date is more than a day behind the start
     * of today.
     */
    public static AnalyticC todayAnalytic;

    /**
     * Turned on when the multi-win dialog is closed with the cancel button instead of OK.
     */
    boolean fastForwardModeEn = false;

    // Data Base connection
    private AnalyticViewModel mAnalyticViewModel;


    /**
     * Holds card grids as String[][]. Position i here and in bingoCardsStruct_l describe the same
     * card. Single calls are locked by the synchronized wrapper, but the loops below that read
     * several entries are not.
     */
    List bingoCards_l = Collections.synchronizedList(new ArrayList<String[][]>());
    /**
     * Holds the card objects whose card_title, encoded public ID and integer cells feed the win
     * dialog and the analytics.
     */
    List bingoCardsStruct_l = Collections.synchronizedList(new ArrayList<BingoC>());

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Supplies game type, active deck, winner indexes and scores. Every write through editor is
     * followed by apply, which updates the in-memory values at once and writes to disk later.
     */
    SharedPreferences perf;
    SharedPreferences.Editor editor;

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
                midNight.set(Calendar.HOUR, 0);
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


}
