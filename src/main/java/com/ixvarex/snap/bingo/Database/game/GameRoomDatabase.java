/*
 * Keeps one Room database of GameC rows for the whole app, built lazily and reached through
 * GameDao().
 */
package com.ixvarex.snap.bingo.Database.game;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Version 1, matching GameRoomDatabase_Impl. exportSchema = false writes no schema file.
 */
@Database(entities = {GameC.class}, version = 1, exportSchema = false)
public abstract class GameRoomDatabase extends RoomDatabase {
    public abstract GameDao GameDao();

    private static volatile GameRoomDatabase INSTANCE;

    // Returns the first instance built for every later call, whatever context they pass; the
    // application context keeps the singleton from holding an activity.
    static GameRoomDatabase getDatabase(final Context context) {
        // The lock is taken only while the instance is still null.
        if (INSTANCE == null) {
            synchronized (GameRoomDatabase.class) {
                // A second check under the lock stops two threads from each building a database.
                if (INSTANCE == null) {
                    // "Game_database" is the file name, named like "Analytic_database".
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                                    GameRoomDatabase.class, "Game_database")
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
