/*
 * Declares the Room database for DeckC rows at schema version 1 and exposes its DeckDao. It also
 * keeps an open callback and a 1-to-2 migration as static members for use when the database is
 * built.
 */
package com.ixvarex.snap.bingo.Database.decks;

import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@Database(entities = {DeckC.class}, version = 1, exportSchema = false)
public abstract class DeckRoomDatabase extends RoomDatabase {
    public abstract DeckDao DeckDao();

    // Volatile, so a value written by one thread is seen by others without locking.
    private static volatile DeckRoomDatabase INSTANCE;

    /**
     * Starts the population task in the background every time the database is opened.
     */
    private static RoomDatabase.Callback sRoomDatabaseCallback =
            new RoomDatabase.Callback(){
                @Override
                public void onOpen (@NonNull SupportSQLiteDatabase db){
                    super.onOpen(db);
                    // Reads INSTANCE when the database opens rather than when the callback is
                    // created. The task constructor then calls DeckDao() on it before the task
                    // runs.
                    new DeckRoomDatabase.PopulateDbAsync(INSTANCE).execute();
                }
            };

    /**
     * Background population task; currently inserts nothing.
     */
    private static class PopulateDbAsync extends AsyncTask<Void, Void, Void> {

        private final DeckDao mDao;

        PopulateDbAsync(DeckRoomDatabase db) {
            mDao = db.DeckDao();
        }

        @Override
        protected Void doInBackground (final Void...params){
            return null;
        }
    }
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        //add the user/game columns to deck_table
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Each ADD COLUMN has no default, so rows already present get null in the new column.
            // SQLite takes one column per ALTER TABLE, hence six separate statements.
            database.execSQL("ALTER TABLE deck_table ADD COLUMN user_id TEXT");
            database.execSQL("ALTER TABLE deck_table ADD COLUMN wins INTEGER");
            database.execSQL("ALTER TABLE deck_table ADD COLUMN games_cnt INTEGER");
            database.execSQL("ALTER TABLE deck_table ADD COLUMN deck_id TEXT");
            database.execSQL("ALTER TABLE deck_table ADD COLUMN deck_title TEXT");
            database.execSQL("ALTER TABLE deck_table ADD COLUMN card_title TEXT");
        }
    };
}
