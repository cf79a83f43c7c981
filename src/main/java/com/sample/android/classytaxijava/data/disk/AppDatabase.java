package com.sample.android.classytaxijava.data.disk;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.sample.android.classytaxijava.data.SubscriptionStatus;

/**
 * The local copy of the user's subscriptions. AppDatabase_Impl is the generated code behind it.
 */
@Database(entities = {SubscriptionStatus.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // volatile lets the double-checked lock in getInstance publish a fully built instance.
    private static volatile AppDatabase INSTANCE;

    abstract SubscriptionStatusDao subscriptionStatusDao();

    public static AppDatabase getInstance(final Context context) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    // The application context keeps no Activity alive.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                                    AppDatabase.class, "subscriptions_database")
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
