/*
 * Room data access for pattern_table: two LiveData queries keyed on pattern_name, inserts that
 * skip conflicting rows, and updates and deletes that Room matches on the PatternC uid primary
 * key.
 */
package com.ixvarex.snap.bingo.Database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 *  Description: A Data access object that defines how we interact with Patterns_Table table
 */

// Use IGNORE for conflict resolution strategy for dealing with duplicated insertion
@Dao
public abstract class PatternDao {

    @Query("SELECT * FROM pattern_table ORDER BY pattern_name ")
    abstract LiveData<List<PatternC>> getAllPatterns();

    @Query("SELECT * FROM pattern_table WHERE pattern_name = :patternName")
    abstract LiveData<List<PatternC>> getPatternsByName(String patternName);

    /**
     * With IGNORE, a conflicting row is skipped and Room returns -1 instead of the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract long insert(PatternC patternC);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract long[] insertPatterns(PatternC... patternCS);

    @Update
    abstract void update(PatternC... patternCS);

    @Update
    abstract void updatePatterns(PatternC... patternCS);

    @Delete
    abstract void delete(PatternC... patternCS);

    @Delete
    abstract void deletePatterns(PatternC... patternCS);

    /**
     * Deletes only the rows whose pattern_name equals the argument, not the whole table.
     */
    @Query("DELETE FROM pattern_table WHERE pattern_name = :patternName")
    abstract void deleteAll(String patternName);

}
