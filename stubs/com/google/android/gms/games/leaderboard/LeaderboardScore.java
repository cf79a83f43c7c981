// Stand-in for LeaderboardScore of Play Games Services v2 (com.google.android.gms.games.leaderboard).
package com.google.android.gms.games.leaderboard;

public class LeaderboardScore {
    private final long rawScore;

    public LeaderboardScore(long rawScore) {
        this.rawScore = rawScore;
    }

    public long getRawScore() {
        return rawScore;
    }
}
