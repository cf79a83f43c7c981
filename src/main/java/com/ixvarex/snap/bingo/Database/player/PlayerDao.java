/*
 * Declares Room's operations on player_table. These are an insert that overwrites a row with the
 * same primary key, and delete and update of any number of players matched by uid. It also has
 * queries for all players, their distinct titles and ids, and the players of one id, plus deletes
 * by id.
 */
package com.ixvarex.snap.bingo.Database.player;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

/**
 * Room builds PlayerDao_Impl from this class. The query methods block and return plain lists.
 */
@Dao
public abstract class PlayerDao {
    /**
     * REPLACE: a player whose uid already exists overwrites that row, while uid 0 gets a new id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(PlayerC player);

    @Delete
    public abstract void delete(PlayerC... players);

    @Update
    public abstract void update(PlayerC... players);

    @Query("DELETE FROM player_table")
    public abstract void deleteAll();

    @Query("SELECT * from player_table")
    public abstract List<PlayerC> getAllPlayers();

    @Query("SELECT DISTINCT player_title from player_table")
    public abstract List<String> getAllPlayersTitleString();

    @Query("SELECT DISTINCT player_id from player_table")
    public abstract List<String> getAllPlayersIdtring();

    /**
     * LIKE ignores case for ASCII letters and treats % and _ in the argument as wildcards, so such
     * an id can match other players' rows.
     */
    @Query("SELECT * from player_table WHERE player_id LIKE :player_id")
    public abstract List<PlayerC> getPlayersOfPlayerId(String player_id);

    @Query("DELETE FROM player_table WHERE player_id IS NULL")
    public abstract void deletePlayerWithoutID();

    /**
     * IS, unlike =, also matches NULL, so a null argument deletes the same rows as
     * deletePlayerWithoutID.
     */
    @Query("DELETE FROM player_table WHERE player_id IS :player_id")
    public abstract void deletePlayer(String player_id);
}
