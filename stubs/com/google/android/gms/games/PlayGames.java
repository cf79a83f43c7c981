// Stand-in for PlayGames of Play Games Services v2 (com.google.android.gms.games): hands out the
// stand-in clients.
package com.google.android.gms.games;

import android.app.Activity;

public class PlayGames {

    private PlayGames() {
    }

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient();
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return new LeaderboardsClient();
    }

    public static AchievementsClient getAchievementsClient(Activity activity) {
        return new AchievementsClient();
    }
}
