/*
 * Room access for GameC rows: insert returns the new row id, or -1 when a conflict is ignored.
 * Delete and update match rows by primary key, and getAllGames emits a LiveData list sorted by
 * game_name.
 */
package com.ixvarex.snap.bingo.Database.game;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public abstract class GameDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract long insert(GameC game);

    @Delete
    abstract void delete(GameC... games);

    @Update
    abstract void update(GameC... games);

    @Query("SELECT * from game_table2 ORDER BY game_name ASC")
    abstract LiveData<List<GameC>> getAllGames();


}
