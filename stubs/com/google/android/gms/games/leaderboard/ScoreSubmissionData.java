// Stand-in for ScoreSubmissionData of Play Games Services v2 (com.google.android.gms.games.leaderboard).
package com.google.android.gms.games.leaderboard;

public class ScoreSubmissionData {
    private final String leaderboardId;
    private final long rawScore;

    public ScoreSubmissionData(String leaderboardId, long rawScore) {
        this.leaderboardId = leaderboardId;
        this.rawScore = rawScore;
    }

    @Override
    public String toString() {
        return "ScoreSubmissionData{leaderboardId=" + leaderboardId + ", rawScore=" + rawScore + "}";
    }
}
