/*
 * Keeps one Room database of PatternC rows for the whole app, built on first request and reached
 * through patternDao(); HashMapTypeConverter is registered so Room can convert the field types it
 * handles.
 */
package com.ixvarex.snap.bingo.Database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

/**
 * Version 8, matching PatternRoomDatabase_Impl. exportSchema = false writes no schema file.
 */
@Database(entities = {PatternC.class}, version = 8, exportSchema = false)
@TypeConverters({HashMapTypeConverter.class})
public abstract class PatternRoomDatabase extends RoomDatabase {
    public abstract PatternDao patternDao();

    private static volatile PatternRoomDatabase INSTANCE;

    // The application context goes to the builder so the singleton holds no activity; later calls
    // ignore their context and get the first instance.
    static PatternRoomDatabase getDatabase(final Context context) {
        // The unlocked check skips the lock once the database exists; volatile makes the built
        // instance visible to other threads.
        if (INSTANCE == null) {
            synchronized (PatternRoomDatabase.class) {
                // Checked again under the lock, so two threads that both passed the first check
                // build only one database.
                if (INSTANCE == null) {
                    // "Pattern_database" is the file name, named like "Analytic_database".
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                                    PatternRoomDatabase.class, "Pattern_database")
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
