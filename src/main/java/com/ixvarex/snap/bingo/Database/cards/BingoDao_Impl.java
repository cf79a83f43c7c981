/*
 * Stores, rewrites, deletes and reads rows of the bingo_table SQLite table as CardC objects
 * through one RoomDatabase. The constructor builds three statement adapters that turn a CardC into
 * bound parameters: insert-or-replace, delete by uid, and update by uid. The write methods run
 * those adapters, or fixed DELETE statements, through DBUtil.performBlocking inside a write
 * transaction. Queries either block and return a list at once, or return LiveData from the
 * database's invalidation tracker, which runs the query again whenever bingo_table is written.
 * Every whole-row query maps columns to a CardC the same way, and sets uid after construction.
 */
package com.ixvarex.snap.bingo.Database.cards;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Concrete BingoDao for one RoomDatabase. All four fields are final and set in the constructor,
 * and no method changes them, so the only changing state is the table itself.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BingoDao_Impl extends BingoDao {
  // Database every statement runs against. Write methods and blocking reads get a connection from
  // performBlocking; the LiveData queries get one from this database's invalidation tracker.
  private final RoomDatabase __db;

  // Binds all 18 CardC columns for INSERT OR REPLACE. Both insert and insertCards use it, so a
  // change to the column list affects both.
  private final EntityInsertAdapter<CardC> __insertAdapterOfCardC;

  // Binds only uid, so a delete matches rows by key alone and ignores every other field of the
  // card passed in.
  private final EntityDeleteOrUpdateAdapter<CardC> __deleteAdapterOfCardC;

  // Binds 19 values: the 18 column values for SET, then uid again for the WHERE clause. Both
  // update and updateCards use it.
  private final EntityDeleteOrUpdateAdapter<CardC> __updateAdapterOfCardC;

  // Only builds the adapters; no SQL runs here. Each adapter keeps its SQL text and its bind
  // order, and is applied later to whatever connection a write method hands it.
  public BingoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfCardC = new EntityInsertAdapter<CardC>() {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns a bound uid of 0 into NULL, so SQLite picks the key when uid is an
        // integer primary key. A nonzero uid that already exists makes OR REPLACE delete the old
        // row and write this one in its place. Example: uid 0 binds as NULL and gets a fresh row
        // id; uid 7 replaces row 7 in full.
        return "INSERT OR REPLACE INTO `bingo_table` (`uid`,`cells`,`game_id`,`is_active`,`user_id`,`wins`,`games_cnt`,`deck_id`,`deck_title`,`card_title`,`premium_card`,`bgColor`,`markColor`,`unMarkColor`,`bgImage`,`freeIcon`,`nofMarks`,`bgColor_2`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final CardC entity) {
        // Positions must follow the column list above one for one. Moving a column in the SQL
        // without renumbering these calls would store values in the wrong columns without any
        // error.
        statement.bindLong(1, entity.uid);
        // Nullable text fields bind SQL NULL when the field is null, so a card with no cells
        // string is still stored.
        if (entity.cells == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.cells);
        }
        if (entity.game_id == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.game_id);
        }
        // isActive is a primitive boolean, stored as 1 or 0 and never as NULL.
        final int _tmp = entity.isActive ? 1 : 0;
        statement.bindLong(4, _tmp);
        if (entity.user_id == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.user_id);
        }
        // wins and games_cnt are boxed Integers, so a null count stays NULL in the table instead
        // of becoming 0.
        if (entity.wins == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.wins);
        }
        if (entity.games_cnt == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.games_cnt);
        }
        // deck_id may be stored as NULL. Such rows are what deleteDeckWithoutID removes, and they
        // add one null entry to getAllDecksIdtring.
        if (entity.deck_id == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.deck_id);
        }
        if (entity.deck_title == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.deck_title);
        }
        if (entity.card_title == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.card_title);
        }
        // premium_card is a nullable Boolean kept as three states: null stays NULL, true becomes
        // 1, false becomes 0. The read side maps any nonzero value back to true.
        final Integer _tmp_1 = entity.premium_card == null ? null : (entity.premium_card ? 1 : 0);
        if (_tmp_1 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_1);
        }
        // The colour, image and mark-count fields are primitive ints, widened to long for binding.
        // They are always written and never NULL.
        statement.bindLong(12, entity.bgColor);
        statement.bindLong(13, entity.markColor);
        statement.bindLong(14, entity.unMarkColor);
        statement.bindLong(15, entity.bgImage);
        // freeIcon is the only nullable text among the style fields, so it alone gets a NULL
        // branch here.
        if (entity.freeIcon == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.freeIcon);
        }
        statement.bindLong(17, entity.nofMarks);
        statement.bindLong(18, entity.bgColor_2);
      }
    };
    this.__deleteAdapterOfCardC = new EntityDeleteOrUpdateAdapter<CardC>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Matches by uid only. A card whose uid is 0, or whose uid is not in the table, deletes
        // nothing and raises no error.
        return "DELETE FROM `bingo_table` WHERE `uid` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final CardC entity) {
        statement.bindLong(1, entity.uid);
      }
    };
    this.__updateAdapterOfCardC = new EntityDeleteOrUpdateAdapter<CardC>() {
      @Override
      @NonNull
      protected String createQuery() {
        // UPDATE OR ABORT stops this statement and undoes its own changes on a constraint
        // conflict, and the error reaches the caller. SET writes uid back with the same value as
        // the WHERE key, so an update never moves a row to another key.
        return "UPDATE OR ABORT `bingo_table` SET `uid` = ?,`cells` = ?,`game_id` = ?,`is_active` = ?,`user_id` = ?,`wins` = ?,`games_cnt` = ?,`deck_id` = ?,`deck_title` = ?,`card_title` = ?,`premium_card` = ?,`bgColor` = ?,`markColor` = ?,`unMarkColor` = ?,`bgImage` = ?,`freeIcon` = ?,`nofMarks` = ?,`bgColor_2` = ? WHERE `uid` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final CardC entity) {
        // Positions 1 to 18 bind exactly as the insert adapter does. When a column is added or
        // reordered, both adapters must change together.
        statement.bindLong(1, entity.uid);
        if (entity.cells == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.cells);
        }
        if (entity.game_id == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.game_id);
        }
        final int _tmp = entity.isActive ? 1 : 0;
        statement.bindLong(4, _tmp);
        if (entity.user_id == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.user_id);
        }
        if (entity.wins == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.wins);
        }
        if (entity.games_cnt == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.games_cnt);
        }
        if (entity.deck_id == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.deck_id);
        }
        if (entity.deck_title == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.deck_title);
        }
        if (entity.card_title == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.card_title);
        }
        final Integer _tmp_1 = entity.premium_card == null ? null : (entity.premium_card ? 1 : 0);
        if (_tmp_1 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_1);
        }
        statement.bindLong(12, entity.bgColor);
        statement.bindLong(13, entity.markColor);
        statement.bindLong(14, entity.unMarkColor);
        statement.bindLong(15, entity.bgImage);
        if (entity.freeIcon == null) {
          statement.bindNull(16);
        } else {
          statement.bindText(16, entity.freeIcon);
        }
        statement.bindLong(17, entity.nofMarks);
        statement.bindLong(18, entity.bgColor_2);
        // Position 19 is the WHERE key. A card whose uid is not in the table updates no row and
        // raises no error, unlike insert, which would create it.
        statement.bindLong(19, entity.uid);
      }
    };
  }

  // Runs with read-only false and transaction true, and blocks the calling thread until the row is
  // written. The row id the adapter produces is not returned; insertCards returns the ids.
  @Override
  public void insert(final CardC cardC) {
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      this.__insertAdapterOfCardC.insert(_connection, cardC);
      return null;
    });
  }

  @Override
  public long[] insertCards(final CardC... cards) {
    // All cards go into one transaction, and the returned array has one row id per card, in
    // argument order. Example: cards with uid 0 and uid 9 return a newly chosen id for the first
    // and 9 for the second, because a nonzero uid is kept as the key.
    return DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      return this.__insertAdapterOfCardC.insertAndReturnIdsArray(_connection, cards);
    });
  }

  // Deletes each card by its uid inside one transaction. If any statement throws, the transaction
  // is not committed and none of the deletions are kept.
  @Override
  void delete(final CardC... cards) {
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      __deleteAdapterOfCardC.handleMultiple(_connection, cards);
      return null;
    });
  }

  // Rewrites each card's row in full from its fields, in one transaction. A card read earlier
  // therefore overwrites any column changed in the table since it was read. The changed-row count
  // from handleMultiple is dropped.
  @Override
  void update(final CardC... cards) {
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      __updateAdapterOfCardC.handleMultiple(_connection, cards);
      return null;
    });
  }

  // Runs the same adapter in the same kind of transaction as update. The two methods behave the
  // same for the same cards.
  @Override
  void updateCards(final CardC... cards) {
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      __updateAdapterOfCardC.handleMultiple(_connection, cards);
      return null;
    });
  }

  @Override
  LiveData getAllCards() {
    final String _sql = "SELECT * from bingo_table";
    return __db.getInvalidationTracker().createLiveData(new String[] {"bingo_table"}, false, (_connection) -> {
      // The statement is prepared fresh on every run and closed in the finally block, even when
      // mapping a row throws.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name once per run, not once per row. A column missing
        // from the result throws, so renaming a column in the table breaks this query on its first
        // run.
        final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
        final int _columnIndexOfCells = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cells");
        final int _columnIndexOfGameId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "game_id");
        final int _columnIndexOfIsActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_active");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
        final int _columnIndexOfWins = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wins");
        final int _columnIndexOfGamesCnt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "games_cnt");
        final int _columnIndexOfDeckId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deck_id");
        final int _columnIndexOfDeckTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deck_title");
        final int _columnIndexOfCardTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "card_title");
        final int _columnIndexOfPremiumCard = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "premium_card");
        final int _columnIndexOfBgColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bgColor");
        final int _columnIndexOfMarkColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "markColor");
        final int _columnIndexOfUnMarkColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unMarkColor");
        final int _columnIndexOfBgImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bgImage");
        final int _columnIndexOfFreeIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "freeIcon");
        final int _columnIndexOfNofMarks = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nofMarks");
        final int _columnIndexOfBgColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bgColor_2");
        final List<CardC> _result = new ArrayList<CardC>();
        // step moves to the next row and returns false after the last one. An empty table gives an
        // empty list, never null. Without ORDER BY, rows come in whatever order SQLite chooses.
        while (_stmt.step()) {
          final CardC _item;
          final String _tmpCells;
          // Text columns are read only after an isNull check, so a NULL cell reaches the card as
          // null.
          if (_stmt.isNull(_columnIndexOfCells)) {
            _tmpCells = null;
          } else {
            _tmpCells = _stmt.getText(_columnIndexOfCells);
          }
          final String _tmpGame_id;
          if (_stmt.isNull(_columnIndexOfGameId)) {
            _tmpGame_id = null;
          } else {
            _tmpGame_id = _stmt.getText(_columnIndexOfGameId);
          }
          final boolean _tmpIsActive;
          final int _tmp;
          // is_active has no NULL check. Any nonzero stored value becomes true, and a NULL would
          // read as 0 and become false.
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsActive));
          _tmpIsActive = _tmp != 0;
          final String _tmpUser_id;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUser_id = null;
          } else {
            _tmpUser_id = _stmt.getText(_columnIndexOfUserId);
          }
          final Integer _tmpWins;
          if (_stmt.isNull(_columnIndexOfWins)) {
            _tmpWins = null;
          } else {
            // Counts are read as 64-bit integers and cast to int, so only values within the int
            // range come back unchanged.
            _tmpWins = (int) (_stmt.getLong(_columnIndexOfWins));
          }
          final Integer _tmpGames_cnt;
          if (_stmt.isNull(_columnIndexOfGamesCnt)) {
            _tmpGames_cnt = null;
          } else {
            _tmpGames_cnt = (int) (_stmt.getLong(_columnIndexOfGamesCnt));
          }
          final String _tmpDeck_id;
          if (_stmt.isNull(_columnIndexOfDeckId)) {
            _tmpDeck_id = null;
          } else {
            _tmpDeck_id = _stmt.getText(_columnIndexOfDeckId);
          }
          final String _tmpDeck_title;
          if (_stmt.isNull(_columnIndexOfDeckTitle)) {
            _tmpDeck_title = null;
          } else {
            _tmpDeck_title = _stmt.getText(_columnIndexOfDeckTitle);
          }
          final String _tmpCard_title;
          if (_stmt.isNull(_columnIndexOfCardTitle)) {
            _tmpCard_title = null;
          } else {
            _tmpCard_title = _stmt.getText(_columnIndexOfCardTitle);
          }
          final Boolean _tmpPremium_card;
          final Integer _tmp_1;
          if (_stmt.isNull(_columnIndexOfPremiumCard)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = (int) (_stmt.getLong(_columnIndexOfPremiumCard));
          }
          // Reverses the three-way premium_card binding. NULL gives null, 0 gives false, and 1 or
          // any other number gives true.
          _tmpPremium_card = _tmp_1 == null ? null : _tmp_1 != 0;
          final int _tmpBgColor;
          // The primitive style columns take no NULL check; a NULL stored there would arrive as 0.
          _tmpBgColor = (int) (_stmt.getLong(_columnIndexOfBgColor));
          final int _tmpMarkColor;
          _tmpMarkColor = (int) (_stmt.getLong(_columnIndexOfMarkColor));
          final int _tmpUnMarkColor;
          _tmpUnMarkColor = (int) (_stmt.getLong(_columnIndexOfUnMarkColor));
          final int _tmpBgImage;
          _tmpBgImage = (int) (_stmt.getLong(_columnIndexOfBgImage));
          final String _tmpFreeIcon;
          if (_stmt.isNull(_columnIndexOfFreeIcon)) {
            _tmpFreeIcon = null;
          } else {
            _tmpFreeIcon = _stmt.getText(_columnIndexOfFreeIcon);
          }
          final int _tmpNofMarks;
          _tmpNofMarks = (int) (_stmt.getLong(_columnIndexOfNofMarks));
          final int _tmpBgColor2;
          _tmpBgColor2 = (int) (_stmt.getLong(_columnIndexOfBgColor2));
          // The constructor takes every column except uid, so uid is assigned right after it.
          // Without that assignment a returned card would keep whatever uid the constructor
          // leaves, and a later delete or update keyed on uid would miss its row.
          _item = new CardC(_tmpCells,_tmpGame_id,_tmpIsActive,_tmpUser_id,_tmpWins,_tmpGames_cnt,_tmpDeck_id,_tmpDeck_title,_tmpCard_title,_tmpPremium_card,_tmpBgColor,_tmpMarkColor,_tmpUnMarkColor,_tmpBgImage,_tmpFreeIcon,_tmpNofMarks,_tmpBgColor2);
          _item.uid = (int) (_stmt.getLong(_columnIndexOfUid));
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  LiveData getAllDecks() {
    final String _sql = "SELECT DISTINCT * from bingo_table";
    return __db.getInvalidationTracker().createLiveData(new String[] {"bingo_table"}, false, (_connection) -> {
      // Prepared fresh on each tracker-driven run and closed in the finally block, the same as in
      // getAllCards.
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
        final int _columnIndexOfCells = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cells");
        final int _columnIndexOfGameId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "game_id");
        final int _columnIndexOfIsActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_active");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
        final int _columnIndexOfWins = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wins");
        final int _columnIndexOfGamesCnt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "games_cnt");
        final int _columnIndexOfDeckId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deck_id");
        final int _columnIndexOfDeckTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deck_title");
        final int _columnIndexOfCardTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "card_title");
        final int _columnIndexOfPremiumCard = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "premium_card");
        final int _columnIndexOfBgColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bgColor");
        final int _columnIndexOfMarkColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "markColor");
        final int _columnIndexOfUnMarkColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unMarkColor");
        final int _columnIndexOfBgImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bgImage");
        final int _columnIndexOfFreeIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "freeIcon");
        final int _columnIndexOfNofMarks = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nofMarks");
        final int _columnIndexOfBgColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bgColor_2");
        final List<CardC> _result = new ArrayList<CardC>();
        // An empty table again gives an empty list. Each row becomes its own CardC, even when deck
        // fields repeat.
        while (_stmt.step()) {
          final CardC _item;
          final String _tmpCells;
          if (_stmt.isNull(_columnIndexOfCells)) {
            _tmpCells = null;
          } else {
            _tmpCells = _stmt.getText(_columnIndexOfCells);
          }
          final String _tmpGame_id;
          if (_stmt.isNull(_columnIndexOfGameId)) {
            _tmpGame_id = null;
          } else {
            _tmpGame_id = _stmt.getText(_columnIndexOfGameId);
          }
          final boolean _tmpIsActive;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsActive));
          _tmpIsActive = _tmp != 0;
          final String _tmpUser_id;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUser_id = null;
          } else {
            _tmpUser_id = _stmt.getText(_columnIndexOfUserId);
          }
          final Integer _tmpWins;
          if (_stmt.isNull(_columnIndexOfWins)) {
            _tmpWins = null;
          } else {
            _tmpWins = (int) (_stmt.getLong(_columnIndexOfWins));
          }
          final Integer _tmpGames_cnt;
          if (_stmt.isNull(_columnIndexOfGamesCnt)) {
            _tmpGames_cnt = null;
          } else {
            _tmpGames_cnt = (int) (_stmt.getLong(_columnIndexOfGamesCnt));
          }
          final String _tmpDeck_id;
          if (_stmt.isNull(_columnIndexOfDeckId)) {
            _tmpDeck_id = null;
          } else {
            _tmpDeck_id = _stmt.getText(_columnIndexOfDeckId);
          }
          final String _tmpDeck_title;
          if (_stmt.isNull(_columnIndexOfDeckTitle)) {
            _tmpDeck_title = null;
          } else {
            _tmpDeck_title = _stmt.getText(_columnIndexOfDeckTitle);
          }
          final String _tmpCard_title;
          if (_stmt.isNull(_columnIndexOfCardTitle)) {
            _tmpCard_title = null;
          } else {
            _tmpCard_title = _stmt.getText(_columnIndexOfCardTitle);
          }
          final Boolean _tmpPremium_card;
          final Integer _tmp_1;
          if (_stmt.isNull(_columnIndexOfPremiumCard)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = (int) (_stmt.getLong(_columnIndexOfPremiumCard));
          }
          _tmpPremium_card = _tmp_1 == null ? null : _tmp_1 != 0;
          final int _tmpBgColor;
          _tmpBgColor = (int) (_stmt.getLong(_columnIndexOfBgColor));
          final int _tmpMarkColor;
          _tmpMarkColor = (int) (_stmt.getLong(_columnIndexOfMarkColor));
          final int _tmpUnMarkColor;
          _tmpUnMarkColor = (int) (_stmt.getLong(_columnIndexOfUnMarkColor));
          final int _tmpBgImage;
          _tmpBgImage = (int) (_stmt.getLong(_columnIndexOfBgImage));
          final String _tmpFreeIcon;
          if (_stmt.isNull(_columnIndexOfFreeIcon)) {
            _tmpFreeIcon = null;
          } else {
            _tmpFreeIcon = _stmt.getText(_columnIndexOfFreeIcon);
          }
          final int _tmpNofMarks;
          _tmpNofMarks = (int) (_stmt.getLong(_columnIndexOfNofMarks));
          final int _tmpBgColor2;
          _tmpBgColor2 = (int) (_stmt.getLong(_columnIndexOfBgColor2));
          _item = new CardC(_tmpCells,_tmpGame_id,_tmpIsActive,_tmpUser_id,_tmpWins,_tmpGames_cnt,_tmpDeck_id,_tmpDeck_title,_tmpCard_title,_tmpPremium_card,_tmpBgColor,_tmpMarkColor,_tmpUnMarkColor,_tmpBgImage,_tmpFreeIcon,_tmpNofMarks,_tmpBgColor2);
          // uid comes from the row after construction here too, so update and delete calls on
          // these cards reach the right rows.
          _item.uid = (int) (_stmt.getLong(_columnIndexOfUid));
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  List getAllDecksTitleString() {
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      // Selects a single column, which is why values are read by position 0 instead of by name.
      // DISTINCT keeps one entry per title and treats all NULL titles as one. Example: titles A,
      // A, NULL and B give three entries, A, null and B, in no fixed order.
      final String _sql = "SELECT DISTINCT deck_title from bingo_table";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final List<String> _result = new ArrayList<String>();
        while (_stmt.step()) {
          final String _item;
          // A NULL title is added as a null element, so code that walks this list must handle
          // null.
          if (_stmt.isNull(0)) {
            _item = null;
          } else {
            _item = _stmt.getText(0);
          }
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  List getAllDecksIdtring() {
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final String _sql = "SELECT DISTINCT deck_id from bingo_table";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final List<String> _result = new ArrayList<String>();
        while (_stmt.step()) {
          final String _item;
          if (_stmt.isNull(0)) {
            _item = null;
          } else {
            _item = _stmt.getText(0);
          }
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  LiveData getCardsOfDeckId(final String deckId) {
    final String _sql = "SELECT * from bingo_table  WHERE deck_id LIKE ?";
    return __db.getInvalidationTracker().createLiveData(new String[] {"bingo_table"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // The argument is bound inside the lambda, so every rerun binds the same deckId that was
        // passed to this call.
        if (deckId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, deckId);
        }
        // The mapping from here down matches getAllCards. Six methods hold their own copy of it,
        // so a column change made in one copy alone leaves the others reading the old layout.
        final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
        final int _columnIndexOfCells = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cells");
        final int _columnIndexOfGameId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "game_id");
        final int _columnIndexOfIsActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_active");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
        final int _columnIndexOfWins = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wins");
        final int _columnIndexOfGamesCnt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "games_cnt");
        final int _columnIndexOfDeckId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deck_id");
        final int _columnIndexOfDeckTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deck_title");
        final int _columnIndexOfCardTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "card_title");
        final int _columnIndexOfPremiumCard = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "premium_card");
        final int _columnIndexOfBgColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bgColor");
        final int _columnIndexOfMarkColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "markColor");
        final int _columnIndexOfUnMarkColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unMarkColor");
        final int _columnIndexOfBgImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bgImage");
        final int _columnIndexOfFreeIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "freeIcon");
        final int _columnIndexOfNofMarks = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nofMarks");
        final int _columnIndexOfBgColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bgColor_2");
        // The list is built anew on each run, so each observer update carries a separate list
        // object.
        final List<CardC> _result = new ArrayList<CardC>();
        while (_stmt.step()) {
          final CardC _item;
          final String _tmpCells;
          if (_stmt.isNull(_columnIndexOfCells)) {
            _tmpCells = null;
          } else {
            _tmpCells = _stmt.getText(_columnIndexOfCells);
          }
          final String _tmpGame_id;
          if (_stmt.isNull(_columnIndexOfGameId)) {
            _tmpGame_id = null;
          } else {
            _tmpGame_id = _stmt.getText(_columnIndexOfGameId);
          }
          final boolean _tmpIsActive;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsActive));
          _tmpIsActive = _tmp != 0;
          final String _tmpUser_id;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUser_id = null;
          } else {
            _tmpUser_id = _stmt.getText(_columnIndexOfUserId);
          }
          final Integer _tmpWins;
          if (_stmt.isNull(_columnIndexOfWins)) {
            _tmpWins = null;
          } else {
            _tmpWins = (int) (_stmt.getLong(_columnIndexOfWins));
          }
          final Integer _tmpGames_cnt;
          if (_stmt.isNull(_columnIndexOfGamesCnt)) {
            _tmpGames_cnt = null;
          } else {
            _tmpGames_cnt = (int) (_stmt.getLong(_columnIndexOfGamesCnt));
          }
          final String _tmpDeck_id;
          if (_stmt.isNull(_columnIndexOfDeckId)) {
            _tmpDeck_id = null;
          } else {
            _tmpDeck_id = _stmt.getText(_columnIndexOfDeckId);
          }
          final String _tmpDeck_title;
          if (_stmt.isNull(_columnIndexOfDeckTitle)) {
            _tmpDeck_title = null;
          } else {
            _tmpDeck_title = _stmt.getText(_columnIndexOfDeckTitle);
          }
          final String _tmpCard_title;
          if (_stmt.isNull(_columnIndexOfCardTitle)) {
            _tmpCard_title = null;
          } else {
            _tmpCard_title = _stmt.getText(_columnIndexOfCardTitle);
          }
          final Boolean _tmpPremium_card;
          final Integer _tmp_1;
          if (_stmt.isNull(_columnIndexOfPremiumCard)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = (int) (_stmt.getLong(_columnIndexOfPremiumCard));
          }
          _tmpPremium_card = _tmp_1 == null ? null : _tmp_1 != 0;
          final int _tmpBgColor;
          _tmpBgColor = (int) (_stmt.getLong(_columnIndexOfBgColor));
          final int _tmpMarkColor;
          _tmpMarkColor = (int) (_stmt.getLong(_columnIndexOfMarkColor));
          final int _tmpUnMarkColor;
          _tmpUnMarkColor = (int) (_stmt.getLong(_columnIndexOfUnMarkColor));
          final int _tmpBgImage;
          _tmpBgImage = (int) (_stmt.getLong(_columnIndexOfBgImage));
          final String _tmpFreeIcon;
          if (_stmt.isNull(_columnIndexOfFreeIcon)) {
            _tmpFreeIcon = null;
          } else {
            _tmpFreeIcon = _stmt.getText(_columnIndexOfFreeIcon);
          }
          final int _tmpNofMarks;
          _tmpNofMarks = (int) (_stmt.getLong(_columnIndexOfNofMarks));
          final int _tmpBgColor2;
          _tmpBgColor2 = (int) (_stmt.getLong(_columnIndexOfBgColor2));
          _item = new CardC(_tmpCells,_tmpGame_id,_tmpIsActive,_tmpUser_id,_tmpWins,_tmpGames_cnt,_tmpDeck_id,_tmpDeck_title,_tmpCard_title,_tmpPremium_card,_tmpBgColor,_tmpMarkColor,_tmpUnMarkColor,_tmpBgImage,_tmpFreeIcon,_tmpNofMarks,_tmpBgColor2);
          _item.uid = (int) (_stmt.getLong(_columnIndexOfUid));
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  LiveData getCardWithCells(final String cells) {
    final String _sql = "SELECT * from bingo_table  WHERE cells LIKE ?";
    return __db.getInvalidationTracker().createLiveData(new String[] {"bingo_table"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null pattern compares as NULL and matches nothing, so the LiveData then holds an empty
        // list.
        if (cells == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, cells);
        }
        final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
        final int _columnIndexOfCells = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cells");
        final int _columnIndexOfGameId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "game_id");
        final int _columnIndexOfIsActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_active");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
        final int _columnIndexOfWins = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wins");
        final int _columnIndexOfGamesCnt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "games_cnt");
        final int _columnIndexOfDeckId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deck_id");
        final int _columnIndexOfDeckTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deck_title");
        final int _columnIndexOfCardTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "card_title");
        final int _columnIndexOfPremiumCard = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "premium_card");
        final int _columnIndexOfBgColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bgColor");
        final int _columnIndexOfMarkColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "markColor");
        final int _columnIndexOfUnMarkColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unMarkColor");
        final int _columnIndexOfBgImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bgImage");
        final int _columnIndexOfFreeIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "freeIcon");
        final int _columnIndexOfNofMarks = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nofMarks");
        final int _columnIndexOfBgColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bgColor_2");
        final List<CardC> _result = new ArrayList<CardC>();
        while (_stmt.step()) {
          final CardC _item;
          final String _tmpCells;
          if (_stmt.isNull(_columnIndexOfCells)) {
            _tmpCells = null;
          } else {
            _tmpCells = _stmt.getText(_columnIndexOfCells);
          }
          final String _tmpGame_id;
          if (_stmt.isNull(_columnIndexOfGameId)) {
            _tmpGame_id = null;
          } else {
            _tmpGame_id = _stmt.getText(_columnIndexOfGameId);
          }
          final boolean _tmpIsActive;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsActive));
          _tmpIsActive = _tmp != 0;
          final String _tmpUser_id;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUser_id = null;
          } else {
            _tmpUser_id = _stmt.getText(_columnIndexOfUserId);
          }
          final Integer _tmpWins;
          if (_stmt.isNull(_columnIndexOfWins)) {
            _tmpWins = null;
          } else {
            _tmpWins = (int) (_stmt.getLong(_columnIndexOfWins));
          }
          final Integer _tmpGames_cnt;
          if (_stmt.isNull(_columnIndexOfGamesCnt)) {
            _tmpGames_cnt = null;
          } else {
            _tmpGames_cnt = (int) (_stmt.getLong(_columnIndexOfGamesCnt));
          }
          final String _tmpDeck_id;
          if (_stmt.isNull(_columnIndexOfDeckId)) {
            _tmpDeck_id = null;
          } else {
            _tmpDeck_id = _stmt.getText(_columnIndexOfDeckId);
          }
          final String _tmpDeck_title;
          if (_stmt.isNull(_columnIndexOfDeckTitle)) {
            _tmpDeck_title = null;
          } else {
            _tmpDeck_title = _stmt.getText(_columnIndexOfDeckTitle);
          }
          final String _tmpCard_title;
          if (_stmt.isNull(_columnIndexOfCardTitle)) {
            _tmpCard_title = null;
          } else {
            _tmpCard_title = _stmt.getText(_columnIndexOfCardTitle);
          }
          final Boolean _tmpPremium_card;
          final Integer _tmp_1;
          if (_stmt.isNull(_columnIndexOfPremiumCard)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = (int) (_stmt.getLong(_columnIndexOfPremiumCard));
          }
          _tmpPremium_card = _tmp_1 == null ? null : _tmp_1 != 0;
          final int _tmpBgColor;
          _tmpBgColor = (int) (_stmt.getLong(_columnIndexOfBgColor));
          final int _tmpMarkColor;
          _tmpMarkColor = (int) (_stmt.getLong(_columnIndexOfMarkColor));
          final int _tmpUnMarkColor;
          _tmpUnMarkColor = (int) (_stmt.getLong(_columnIndexOfUnMarkColor));
          final int _tmpBgImage;
          _tmpBgImage = (int) (_stmt.getLong(_columnIndexOfBgImage));
          final String _tmpFreeIcon;
          if (_stmt.isNull(_columnIndexOfFreeIcon)) {
            _tmpFreeIcon = null;
          } else {
            _tmpFreeIcon = _stmt.getText(_columnIndexOfFreeIcon);
          }
          final int _tmpNofMarks;
          _tmpNofMarks = (int) (_stmt.getLong(_columnIndexOfNofMarks));
          final int _tmpBgColor2;
          _tmpBgColor2 = (int) (_stmt.getLong(_columnIndexOfBgColor2));
          _item = new CardC(_tmpCells,_tmpGame_id,_tmpIsActive,_tmpUser_id,_tmpWins,_tmpGames_cnt,_tmpDeck_id,_tmpDeck_title,_tmpCard_title,_tmpPremium_card,_tmpBgColor,_tmpMarkColor,_tmpUnMarkColor,_tmpBgImage,_tmpFreeIcon,_tmpNofMarks,_tmpBgColor2);
          // As in the other copies, uid is set only after construction.
          _item.uid = (int) (_stmt.getLong(_columnIndexOfUid));
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  List getCardsOfDeckTitle(final String deckTitle) {
    return DBUtil.performBlocking(this.__db, true, false, (_connection) -> {
      final String _sql = "SELECT * from bingo_table  WHERE deck_title LIKE ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null title binds NULL, so the method returns an empty list instead of throwing.
        if (deckTitle == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, deckTitle);
        }
        final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
        final int _columnIndexOfCells = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cells");
        final int _columnIndexOfGameId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "game_id");
        final int _columnIndexOfIsActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_active");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
        final int _columnIndexOfWins = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wins");
        final int _columnIndexOfGamesCnt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "games_cnt");
        final int _columnIndexOfDeckId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deck_id");
        final int _columnIndexOfDeckTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deck_title");
        final int _columnIndexOfCardTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "card_title");
        final int _columnIndexOfPremiumCard = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "premium_card");
        final int _columnIndexOfBgColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bgColor");
        final int _columnIndexOfMarkColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "markColor");
        final int _columnIndexOfUnMarkColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unMarkColor");
        final int _columnIndexOfBgImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bgImage");
        final int _columnIndexOfFreeIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "freeIcon");
        final int _columnIndexOfNofMarks = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nofMarks");
        final int _columnIndexOfBgColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bgColor_2");
        // Filled row by row below with the same mapping as getAllCards and returned directly to
        // the caller.
        final List<CardC> _result = new ArrayList<CardC>();
        while (_stmt.step()) {
          final CardC _item;
          final String _tmpCells;
          if (_stmt.isNull(_columnIndexOfCells)) {
            _tmpCells = null;
          } else {
            _tmpCells = _stmt.getText(_columnIndexOfCells);
          }
          final String _tmpGame_id;
          if (_stmt.isNull(_columnIndexOfGameId)) {
            _tmpGame_id = null;
          } else {
            _tmpGame_id = _stmt.getText(_columnIndexOfGameId);
          }
          final boolean _tmpIsActive;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsActive));
          _tmpIsActive = _tmp != 0;
          final String _tmpUser_id;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUser_id = null;
          } else {
            _tmpUser_id = _stmt.getText(_columnIndexOfUserId);
          }
          final Integer _tmpWins;
          if (_stmt.isNull(_columnIndexOfWins)) {
            _tmpWins = null;
          } else {
            _tmpWins = (int) (_stmt.getLong(_columnIndexOfWins));
          }
          final Integer _tmpGames_cnt;
          if (_stmt.isNull(_columnIndexOfGamesCnt)) {
            _tmpGames_cnt = null;
          } else {
            _tmpGames_cnt = (int) (_stmt.getLong(_columnIndexOfGamesCnt));
          }
          final String _tmpDeck_id;
          if (_stmt.isNull(_columnIndexOfDeckId)) {
            _tmpDeck_id = null;
          } else {
            _tmpDeck_id = _stmt.getText(_columnIndexOfDeckId);
          }
          final String _tmpDeck_title;
          if (_stmt.isNull(_columnIndexOfDeckTitle)) {
            _tmpDeck_title = null;
          } else {
            _tmpDeck_title = _stmt.getText(_columnIndexOfDeckTitle);
          }
          final String _tmpCard_title;
          if (_stmt.isNull(_columnIndexOfCardTitle)) {
            _tmpCard_title = null;
          } else {
            _tmpCard_title = _stmt.getText(_columnIndexOfCardTitle);
          }
          final Boolean _tmpPremium_card;
          final Integer _tmp_1;
          if (_stmt.isNull(_columnIndexOfPremiumCard)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = (int) (_stmt.getLong(_columnIndexOfPremiumCard));
          }
          _tmpPremium_card = _tmp_1 == null ? null : _tmp_1 != 0;
          final int _tmpBgColor;
          _tmpBgColor = (int) (_stmt.getLong(_columnIndexOfBgColor));
          final int _tmpMarkColor;
          _tmpMarkColor = (int) (_stmt.getLong(_columnIndexOfMarkColor));
          final int _tmpUnMarkColor;
          _tmpUnMarkColor = (int) (_stmt.getLong(_columnIndexOfUnMarkColor));
          final int _tmpBgImage;
          _tmpBgImage = (int) (_stmt.getLong(_columnIndexOfBgImage));
          final String _tmpFreeIcon;
          if (_stmt.isNull(_columnIndexOfFreeIcon)) {
            _tmpFreeIcon = null;
          } else {
            _tmpFreeIcon = _stmt.getText(_columnIndexOfFreeIcon);
          }
          final int _tmpNofMarks;
          _tmpNofMarks = (int) (_stmt.getLong(_columnIndexOfNofMarks));
          final int _tmpBgColor2;
          _tmpBgColor2 = (int) (_stmt.getLong(_columnIndexOfBgColor2));
          _item = new CardC(_tmpCells,_tmpGame_id,_tmpIsActive,_tmpUser_id,_tmpWins,_tmpGames_cnt,_tmpDeck_id,_tmpDeck_title,_tmpCard_title,_tmpPremium_card,_tmpBgColor,_tmpMarkColor,_tmpUnMarkColor,_tmpBgImage,_tmpFreeIcon,_tmpNofMarks,_tmpBgColor2);
          _item.uid = (int) (_stmt.getLong(_columnIndexOfUid));
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  LiveData getCardsWithDeckID(final List deckId) {
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT * FROM bingo_table WHERE deck_id IN (");
    // A null list still gets one placeholder, which is bound to NULL below; IN (NULL) matches no
    // row.
    final int _inputSize = deckId == null ? 1 : deckId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    // The SQL, and so the placeholder count, is fixed at this call, while the list elements are
    // read again on every rerun. The list must keep the size it had at this call, or the bound
    // values and placeholders no longer line up.
    final String _sql = _stringBuilder.toString();
    return __db.getInvalidationTracker().createLiveData(new String[] {"bingo_table"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (deckId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          // Each element is cast to String, so an element of another type throws
          // ClassCastException when the query runs. A null element binds NULL and matches nothing,
          // because IN compares with =, not IS.
          for (Object _element : deckId) {
            final String _item = (String) _element;
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindText(_argIndex, _item);
            }
            // Positions start at 1 and rise by one per element, matching the placeholders in
            // order.
            _argIndex++;
          }
        }
        final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
        final int _columnIndexOfCells = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cells");
        final int _columnIndexOfGameId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "game_id");
        final int _columnIndexOfIsActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_active");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
        final int _columnIndexOfWins = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wins");
        final int _columnIndexOfGamesCnt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "games_cnt");
        final int _columnIndexOfDeckId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deck_id");
        final int _columnIndexOfDeckTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deck_title");
        final int _columnIndexOfCardTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "card_title");
        final int _columnIndexOfPremiumCard = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "premium_card");
        final int _columnIndexOfBgColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bgColor");
        final int _columnIndexOfMarkColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "markColor");
        final int _columnIndexOfUnMarkColor = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unMarkColor");
        final int _columnIndexOfBgImage = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bgImage");
        final int _columnIndexOfFreeIcon = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "freeIcon");
        final int _columnIndexOfNofMarks = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "nofMarks");
        final int _columnIndexOfBgColor2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bgColor_2");
        final List<CardC> _result = new ArrayList<CardC>();
        while (_stmt.step()) {
          final CardC _item;
          final String _tmpCells;
          if (_stmt.isNull(_columnIndexOfCells)) {
            _tmpCells = null;
          } else {
            _tmpCells = _stmt.getText(_columnIndexOfCells);
          }
          final String _tmpGame_id;
          if (_stmt.isNull(_columnIndexOfGameId)) {
            _tmpGame_id = null;
          } else {
            _tmpGame_id = _stmt.getText(_columnIndexOfGameId);
          }
          final boolean _tmpIsActive;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsActive));
          _tmpIsActive = _tmp != 0;
          final String _tmpUser_id;
          if (_stmt.isNull(_columnIndexOfUserId)) {
            _tmpUser_id = null;
          } else {
            _tmpUser_id = _stmt.getText(_columnIndexOfUserId);
          }
          final Integer _tmpWins;
          if (_stmt.isNull(_columnIndexOfWins)) {
            _tmpWins = null;
          } else {
            _tmpWins = (int) (_stmt.getLong(_columnIndexOfWins));
          }
          final Integer _tmpGames_cnt;
          if (_stmt.isNull(_columnIndexOfGamesCnt)) {
            _tmpGames_cnt = null;
          } else {
            _tmpGames_cnt = (int) (_stmt.getLong(_columnIndexOfGamesCnt));
          }
          final String _tmpDeck_id;
          if (_stmt.isNull(_columnIndexOfDeckId)) {
            _tmpDeck_id = null;
          } else {
            _tmpDeck_id = _stmt.getText(_columnIndexOfDeckId);
          }
          final String _tmpDeck_title;
          if (_stmt.isNull(_columnIndexOfDeckTitle)) {
            _tmpDeck_title = null;
          } else {
            _tmpDeck_title = _stmt.getText(_columnIndexOfDeckTitle);
          }
          final String _tmpCard_title;
          if (_stmt.isNull(_columnIndexOfCardTitle)) {
            _tmpCard_title = null;
          } else {
            _tmpCard_title = _stmt.getText(_columnIndexOfCardTitle);
          }
          final Boolean _tmpPremium_card;
          final Integer _tmp_1;
          if (_stmt.isNull(_columnIndexOfPremiumCard)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = (int) (_stmt.getLong(_columnIndexOfPremiumCard));
          }
          _tmpPremium_card = _tmp_1 == null ? null : _tmp_1 != 0;
          final int _tmpBgColor;
          _tmpBgColor = (int) (_stmt.getLong(_columnIndexOfBgColor));
          final int _tmpMarkColor;
          _tmpMarkColor = (int) (_stmt.getLong(_columnIndexOfMarkColor));
          final int _tmpUnMarkColor;
          _tmpUnMarkColor = (int) (_stmt.getLong(_columnIndexOfUnMarkColor));
          final int _tmpBgImage;
          _tmpBgImage = (int) (_stmt.getLong(_columnIndexOfBgImage));
          final String _tmpFreeIcon;
          if (_stmt.isNull(_columnIndexOfFreeIcon)) {
            _tmpFreeIcon = null;
          } else {
            _tmpFreeIcon = _stmt.getText(_columnIndexOfFreeIcon);
          }
          final int _tmpNofMarks;
          _tmpNofMarks = (int) (_stmt.getLong(_columnIndexOfNofMarks));
          final int _tmpBgColor2;
          _tmpBgColor2 = (int) (_stmt.getLong(_columnIndexOfBgColor2));
          _item = new CardC(_tmpCells,_tmpGame_id,_tmpIsActive,_tmpUser_id,_tmpWins,_tmpGames_cnt,_tmpDeck_id,_tmpDeck_title,_tmpCard_title,_tmpPremium_card,_tmpBgColor,_tmpMarkColor,_tmpUnMarkColor,_tmpBgImage,_tmpFreeIcon,_tmpNofMarks,_tmpBgColor2);
          // uid is taken from the row after construction, as in the other mappings.
          _item.uid = (int) (_stmt.getLong(_columnIndexOfUid));
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  void deleteAll() {
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM bingo_table        ";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // One step runs the DELETE to completion. It produces no row, so the returned flag is
        // ignored.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  void deleteDeckWithoutID() {
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM bingo_table  WHERE deck_id IS NULL";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  void deleteDeck(final String deckId) {
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM bingo_table  WHERE deck_id IS ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (deckId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, deckId);
        }
        // Runs in a write transaction like the other deletes, so observers of the LiveData queries
        // are rerun afterwards.
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Empty because every conversion, such as boolean to 0 or 1, is done inline in the binding and
  // mapping code above, so no type converter has to be registered with the database.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
