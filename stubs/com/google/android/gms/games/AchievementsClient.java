// Stand-in for AchievementsClient of Play Games Services v2 (com.google.android.gms.games): unlocks are
// kept in memory for the run (unlockedAchievements); the achievements intent names no activity, so it
// opens nothing.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class AchievementsClient {
    private static final String TAG = "AchievementsClient";

    /** Ids of the achievements unlocked, in order. */
    public static final List<String> unlockedAchievements = new ArrayList<>();

    AchievementsClient() {
    }

    public void unlock(String id) {
        Log.d(TAG, "unlock: " + id);
        unlockedAchievements.add(id);
    }

    public Task<Intent> getAchievementsIntent() {
        return Tasks.forResult(new Intent());
    }
}
