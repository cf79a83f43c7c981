// Stand-in for LeaderboardsClient of Play Games Services v2 (com.google.android.gms.games): scores are
// kept in memory for the run (the best per leaderboard, in submittedScores); the leaderboard intent
// names no activity, so it opens nothing.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.ScoreSubmissionData;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class LeaderboardsClient {
    private static final String TAG = "LeaderboardsClient";

    /** Leaderboard id to the player's best submitted raw score. */
    public static final Map<String, Long> submittedScores = new LinkedHashMap<>();

    LeaderboardsClient() {
    }

    /**
     * The player's best score on the leaderboard; the data is null when none was submitted. The
     * span and collection are not told apart.
     */
    public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(String leaderboardId, int span, int leaderboardCollection) {
        Long rawScore = submittedScores.get(leaderboardId);
        return Tasks.forResult(new AnnotatedData<>(rawScore == null ? null : new LeaderboardScore(rawScore)));
    }

    public Task<ScoreSubmissionData> submitScoreImmediate(String leaderboardId, long score) {
        Log.d(TAG, "submitScoreImmediate: " + leaderboardId + " " + score);
        submittedScores.merge(leaderboardId, score, Math::max);
        return Tasks.forResult(new ScoreSubmissionData(leaderboardId, score));
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return Tasks.forResult(new Intent());
    }
}
