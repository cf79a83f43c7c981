/*
 * Declares the three operations on the subscriptions table: a bulk insert that replaces rows on
 * key conflict, an observable read of every row, and deleting all rows.
 */
package com.sample.android.classytaxijava.data.disk;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.sample.android.classytaxijava.data.SubscriptionStatus;

import java.util.List;

@Dao
interface SubscriptionStatusDao {

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  void insertAll(List<SubscriptionStatus> subscriptionStatuses);

  @Query("SELECT * FROM subscriptions")
  LiveData<List<SubscriptionStatus>> getAll(); // TODO(do this non LiveData?

  @Query("DELETE FROM subscriptions")
  void deleteAll();
}
