/*
 * Builds the single Room database file for analytic_table at schema version 3, upgrading older
 * installs step by step through two migrations that only add columns, so existing row data is
 * kept. getDatabase creates the instance lazily under a class lock and returns the same object
 * afterwards, and the repository obtains its DAO from it.
 */
package com.ixvarex.snap.bingo.Database.analytic;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@Database(entities = {AnalyticC.class}, version = 3, exportSchema = false)
public abstract class AnalyticRoomDatabase extends RoomDatabase {
    // Version 1 to 2 adds two nullable INTEGER columns with no default, so rows already present
    // read NULL in them; the entity's fields must match these columns or Room's schema check fails
    // when the database opens.
    static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE analytic_table ADD COLUMN games_counter INTEGER");
            database.execSQL("ALTER TABLE analytic_table ADD COLUMN win_counter INTEGER");

        }
    };
    // Version 2 to 3 adds fifteen nullable INTEGER columns, win_76 through win_90, in the same
    // way; a version 1 database runs MIGRATION_1_2 and then this one.
    static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE analytic_table ADD COLUMN win_76 INTEGER");
            database.execSQL("ALTER TABLE analytic_table ADD COLUMN win_77 INTEGER");
            database.execSQL("ALTER TABLE analytic_table ADD COLUMN win_78 INTEGER");
            database.execSQL("ALTER TABLE analytic_table ADD COLUMN win_79 INTEGER");
            database.execSQL("ALTER TABLE analytic_table ADD COLUMN win_80 INTEGER");
            database.execSQL("ALTER TABLE analytic_table ADD COLUMN win_81 INTEGER");
            database.execSQL("ALTER TABLE analytic_table ADD COLUMN win_82 INTEGER");
            database.execSQL("ALTER TABLE analytic_table ADD COLUMN win_83 INTEGER");
            database.execSQL("ALTER TABLE analytic_table ADD COLUMN win_84 INTEGER");
            database.execSQL("ALTER TABLE analytic_table ADD COLUMN win_85 INTEGER");
            database.execSQL("ALTER TABLE analytic_table ADD COLUMN win_86 INTEGER");
            database.execSQL("ALTER TABLE analytic_table ADD COLUMN win_87 INTEGER");
            database.execSQL("ALTER TABLE analytic_table ADD COLUMN win_88 INTEGER");
            database.execSQL("ALTER TABLE analytic_table ADD COLUMN win_89 INTEGER");
            database.execSQL("ALTER TABLE analytic_table ADD COLUMN win_90 INTEGER");
        }
    };
        public abstract AnalyticDao AnalyticDao();

    // volatile so a thread that sees a non-null INSTANCE outside the lock also sees a fully built
    // database.
    private static volatile AnalyticRoomDatabase INSTANCE;


    static AnalyticRoomDatabase getDatabase(final Context context) {
        if (INSTANCE == null) {
            synchronized (AnalyticRoomDatabase.class) {
                if (INSTANCE == null) {
                    // The application context is used so the singleton does not keep the passed-in
                    // Context, which may be short-lived, alive.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                                    AnalyticRoomDatabase.class, "Analytic_database")
                            .addMigrations(MIGRATION_1_2)
                            .addMigrations(MIGRATION_2_3)
                            .build();
                }
            }
        }
        return INSTANCE;
    }

    private static RoomDatabase.Callback sRoomDatabaseCallback = new RoomDatabase.Callback() {
        @Override
        public void onOpen(@NonNull SupportSQLiteDatabase db) {
            super.onOpen(db);
            new PopulateDbAsync(INSTANCE).execute();
        }
    };

    private static class PopulateDbAsync extends AsyncTask<Void, Void, Void> {
        //reference to the AnalyticDao
        private final AnalyticDao mDao;

        /**
         * The DAO is taken once, on the constructing thread, from the database passed in.
         */
        PopulateDbAsync(AnalyticRoomDatabase db) {
            mDao = db.AnalyticDao();
        }

        /**
         * Performs no database work and returns null.
         */
        @Override
        protected Void doInBackground(final Void... params) {
            return null;
        }
    }
}
