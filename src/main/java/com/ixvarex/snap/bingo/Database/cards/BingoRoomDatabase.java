/*
 * Keeps one Room database of CardC rows for the whole app, built lazily and reached through
 * BingoDao().
 */
package com.ixvarex.snap.bingo.Database.cards;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Version 6, matching BingoRoomDatabase_Impl. exportSchema = false writes no schema file.
 */
@Database(entities = {CardC.class}, version = 6, exportSchema = false)
public abstract class BingoRoomDatabase extends RoomDatabase {
    public abstract BingoDao BingoDao();

    private static volatile BingoRoomDatabase INSTANCE;

    // Every caller gets the instance built first; handing the application context to the builder
    // keeps the singleton from holding an activity.
    static BingoRoomDatabase getDatabase(final Context context) {
        // Only the first calls take the lock; volatile publishes the finished instance to readers
        // that skip it.
        if (INSTANCE == null) {
            synchronized (BingoRoomDatabase.class) {
                // Rechecked under the lock so racing threads cannot build a second database.
                if (INSTANCE == null) {
                    // "Bingo_database" is the file name, named like "Analytic_database".
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                                    BingoRoomDatabase.class, "Bingo_database")
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
