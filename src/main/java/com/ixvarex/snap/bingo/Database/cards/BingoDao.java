/*
 * Declares the Room queries and writes for bingo_table, where each row is one card and a deck
 * exists only as cards sharing deck_id and deck_title. LiveData methods re-emit when the table
 * changes, while List and void methods run on the calling thread.
 */
package com.ixvarex.snap.bingo.Database.cards;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public abstract class BingoDao {

    /**
     * SQLite returns one arbitrary row for each distinct deck_title, with all null titles forming
     * one group, and sorts those representative rows by card_title.
     */
    @Query("SELECT * from bingo_table GROUP BY deck_title ORDER BY card_title ASC")
    abstract LiveData getAllDecks();

    @Query("SELECT DISTINCT deck_title from bingo_table")
    abstract List getAllDecksTitleString();

    @Query("SELECT DISTINCT deck_id from bingo_table")
    abstract List getAllDecksIdtring();

    /**
     * Compares the argument with deck_title exactly.
     */
    @Query("SELECT * from bingo_table WHERE deck_title = :deckId")
    abstract LiveData getCardsOfDeckId(String deckId);

    /**
     * LIKE treats % and _ in the argument as wildcards and ignores ASCII case.
     */
    @Query("SELECT * from bingo_table WHERE deck_title LIKE :deckTitle")
    abstract List getCardsOfDeckTitle(String deckTitle);

    @Query("SELECT * from bingo_table WHERE cells = :cells LIMIT 1")
    abstract LiveData getCardWithCells(String cells);

    /**
     * An empty list matches no rows.
     */
    @Query("SELECT * from bingo_table WHERE deck_id IN(:deckS)")
    abstract LiveData getCardsWithDeckID(List deckS);

    @Query("SELECT * from bingo_table ORDER BY uid ASC")
    abstract LiveData getAllCards();

    /**
     * deck_id = NULL is never true in SQL, so rows with a null id are removed only by
     * deleteDeckWithoutID.
     */
    @Query("DELETE FROM bingo_table  WHERE deck_id= :deckId")
    abstract void deleteDeck(String deckId);

    @Query("DELETE FROM bingo_table")
    abstract void deleteAll();

    @Query("DELETE FROM bingo_table WHERE deck_id IS NULL")
    abstract void deleteDeckWithoutID();

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract long[] insertCards(CardC... bingo);

    @Update(onConflict = OnConflictStrategy.IGNORE)
    abstract void updateCards(CardC... bingo);

    @Update(onConflict = OnConflictStrategy.IGNORE)
    abstract void update(CardC... bingo);

    @Delete
    abstract void delete(CardC... bingo);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract void insert(CardC bingo);

}
