/*
 * Declares no queries; DeckRoomDatabase exposes it through DeckDao().
 */
package com.ixvarex.snap.bingo.Database.decks;

import androidx.room.Dao;

@Dao
public abstract class DeckDao {
}
