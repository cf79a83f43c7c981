/*
 * Room DAO for analytic_table; Room generates the code, and each query returns LiveData that
 * refreshes when the table changes, while insert and update block and belong on a background
 * thread.
 */
package com.ixvarex.snap.bingo.Database.analytic;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

@Dao
public abstract class AnalyticDao {
    @Insert
    public abstract void insert(AnalyticC analyticC);

    @Update
    abstract void update(AnalyticC... analyticC);

    /**
     * Exact equality on date_millisec, and LIMIT 1 yields at most one row.
     */
    @Query("SELECT * FROM analytic_table WHERE date_millisec = :start_timestamp  " + "LIMIT 1")
    abstract LiveData getTodayAnalytic(long start_timestamp);

    //BETWEEN is an inclusive range, sorted newest first
    @Query("SELECT * FROM analytic_table WHERE date_millisec BETWEEN :start_timestamp AND :end_timestamp ORDER BY date_millisec DESC")
    abstract LiveData getAnalyticsByDays(long start_timestamp, long end_timestamp);

    @Query("SELECT * FROM analytic_table ORDER BY date_millisec DESC")
    abstract LiveData getAllAnalytics();

}
