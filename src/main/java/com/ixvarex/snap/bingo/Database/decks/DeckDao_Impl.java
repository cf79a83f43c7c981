/*
 * Stores and reads DeckC rows in deck_table over an already open SQLiteConnection. The constructor
 * builds three adapters once, and they are shared by every call: each holds the SQL for insert,
 * delete-by-uid or update-by-uid and binds one entity's fields to it. The static query helpers
 * each prepare their own statement, bind any argument, step through the rows and close the
 * statement in a finally block. Read helpers look up columns by name and rebuild each DeckC from
 * six constructor arguments, then set uid and the flags afterwards. Boolean flags are written as
 * 1, 0 or NULL and read back with any non-zero value as true.
 */
package com.ixvarex.snap.bingo.Database.decks;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DeckDao_Impl extends DeckDao {
  private final RoomDatabase __db;

  // Writes one DeckC per call with INSERT OR REPLACE, so a row that clashes with an existing key
  // replaces it instead of failing.
  private final EntityInsertAdapter<DeckC> __insertAdapter;

  // Deletes rows matched only by uid; every other field of the passed DeckC is ignored.
  private final EntityDeleteOrUpdateAdapter<DeckC> __deleteAdapter;

  // Rewrites every column of the row whose uid equals the entity's uid; its placeholders run one
  // past the insert's, with the extra last one used for the WHERE clause.
  private final EntityDeleteOrUpdateAdapter<DeckC> __updateAdapter;

  // All three adapters are created here and never reassigned, so the SQL text and bind layout are
  // fixed for the life of this object.
  public DeckDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapter = new EntityInsertAdapter<DeckC>() {
      @Override
      protected String createQuery() {
        // The column list fixes parameter positions 1 to 18, which bind() below must follow
        // exactly. nullif(?, 0) turns a uid of 0 into NULL: for example, uid 0 is stored as NULL,
        // while uid 7 stays 7. If uid is an INTEGER PRIMARY KEY, SQLite then picks a fresh key for
        // the NULL.
        return "INSERT OR REPLACE INTO `deck_table` (`uid`,`cardIds`,`deck_id`,`deck_title`,`user_id`,`wins`,`games_cnt`,`unique_caller4deck_en`,`pressed_num`,`history_called_num_1`,`history_called_num_2`,`history_called_num_3`,`used_bingo_cards_cnt`,`winner_bingo_card_indexes`,`show_only_winners_en`,`num_of_bingo_card_in_deck`,`lucky_daubs_search_en`,`premium_deck_en`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final DeckC entity) {
        // uid is bound as a plain long with no null check, so it always has a value; 0 is handled
        // by the nullif in the SQL above.
        statement.bindLong(1, entity.uid);
        // Each nullable object field is bound as SQL NULL when null, because the text and long
        // bind calls take a value; positions 2 to 5 hold the four text columns.
        if (entity.cards_id == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.cards_id);
        }
        if (entity.deck_id == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.deck_id);
        }
        if (entity.deck_title == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.deck_title);
        }
        if (entity.user_id == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.user_id);
        }
        // wins and games_cnt are unboxed to long only after the null check; binding them directly
        // while null would throw a NullPointerException.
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
        // From position 8 to 18 every field is a Boolean, and each is stored in two steps: first
        // it is mapped to an Integer, with true giving 1, false giving 0 and null staying null,
        // and then that Integer is bound or set to NULL.
        final Boolean _tmp = entity.unique_caller4deck_en;
        final Integer _tmp_1;
        if (_tmp == null) {
          _tmp_1 = null;
        } else {
          // For example, a Boolean.TRUE flag is bound as 1 at position 8, and Boolean.FALSE is
          // bound as 0.
          _tmp_1 = _tmp ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_1);
        }
        final Boolean _tmp_2 = entity.pressed_num;
        final Integer _tmp_3;
        if (_tmp_2 == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _tmp_2 ? 1 : 0;
        }
        if (_tmp_3 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_3);
        }
        final Boolean _tmp_4 = entity.history_called_num_1;
        final Integer _tmp_5;
        if (_tmp_4 == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _tmp_4 ? 1 : 0;
        }
        if (_tmp_5 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_5);
        }
        final Boolean _tmp_6 = entity.history_called_num_2;
        final Integer _tmp_7;
        if (_tmp_6 == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _tmp_6 ? 1 : 0;
        }
        if (_tmp_7 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_7);
        }
        final Boolean _tmp_8 = entity.history_called_num_3;
        final Integer _tmp_9;
        if (_tmp_8 == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _tmp_8 ? 1 : 0;
        }
        if (_tmp_9 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_9);
        }
        final Boolean _tmp_10 = entity.used_bingo_cards_cnt;
        final Integer _tmp_11;
        if (_tmp_10 == null) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _tmp_10 ? 1 : 0;
        }
        if (_tmp_11 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_11);
        }
        final Boolean _tmp_12 = entity.winner_bingo_card_indexes;
        final Integer _tmp_13;
        if (_tmp_12 == null) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _tmp_12 ? 1 : 0;
        }
        if (_tmp_13 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_13);
        }
        final Boolean _tmp_14 = entity.show_only_winners_en;
        final Integer _tmp_15;
        if (_tmp_14 == null) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _tmp_14 ? 1 : 0;
        }
        if (_tmp_15 == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, _tmp_15);
        }
        final Boolean _tmp_16 = entity.num_of_bingo_card_in_deck;
        final Integer _tmp_17;
        if (_tmp_16 == null) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _tmp_16 ? 1 : 0;
        }
        if (_tmp_17 == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp_17);
        }
        final Boolean _tmp_18 = entity.lucky_daubs_search_en;
        final Integer _tmp_19;
        if (_tmp_18 == null) {
          _tmp_19 = null;
        } else {
          _tmp_19 = _tmp_18 ? 1 : 0;
        }
        if (_tmp_19 == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, _tmp_19);
        }
        // The last flag goes to position 18, the final placeholder in the INSERT; a new column
        // would need a new placeholder and bind call at position 19.
        final Boolean _tmp_20 = entity.premium_deck_en;
        final Integer _tmp_21;
        if (_tmp_20 == null) {
          _tmp_21 = null;
        } else {
          _tmp_21 = _tmp_20 ? 1 : 0;
        }
        if (_tmp_21 == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, _tmp_21);
        }
      }
    };
    // handleMultiple runs this statement once per entity, binding only the uid each time.
    this.__deleteAdapter = new EntityDeleteOrUpdateAdapter<DeckC>() {
      @Override
      protected String createQuery() {
        // The match is exact on uid; if no row has that uid, nothing is deleted and no error is
        // raised.
        return "DELETE FROM `deck_table` WHERE `uid` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final DeckC entity) {
        statement.bindLong(1, entity.uid);
      }
    };
    // The update binds the same eighteen fields in the same order as the insert, plus the uid once
    // more for the WHERE clause.
    this.__updateAdapter = new EntityDeleteOrUpdateAdapter<DeckC>() {
      @Override
      protected String createQuery() {
        // OR ABORT means that a constraint failure stops this statement and undoes its changes.
        // SET assigns uid the same value that the WHERE clause matches on, so the key does not
        // change. If no row has that uid, the update changes nothing.
        return "UPDATE OR ABORT `deck_table` SET `uid` = ?,`cardIds` = ?,`deck_id` = ?,`deck_title` = ?,`user_id` = ?,`wins` = ?,`games_cnt` = ?,`unique_caller4deck_en` = ?,`pressed_num` = ?,`history_called_num_1` = ?,`history_called_num_2` = ?,`history_called_num_3` = ?,`used_bingo_cards_cnt` = ?,`winner_bingo_card_indexes` = ?,`show_only_winners_en` = ?,`num_of_bingo_card_in_deck` = ?,`lucky_daubs_search_en` = ?,`premium_deck_en` = ? WHERE `uid` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final DeckC entity) {
        // Positions 1 to 18 follow the SET list; uid here is the new value, and it equals the
        // match value bound at position 19.
        statement.bindLong(1, entity.uid);
        if (entity.cards_id == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.cards_id);
        }
        if (entity.deck_id == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.deck_id);
        }
        if (entity.deck_title == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.deck_title);
        }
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
        // Flags are converted the same way as in the insert, with true giving 1, false giving 0
        // and null giving NULL, so an update leaves a flag in the same stored form as an insert
        // would.
        final Boolean _tmp = entity.unique_caller4deck_en;
        final Integer _tmp_1;
        if (_tmp == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _tmp ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_1);
        }
        final Boolean _tmp_2 = entity.pressed_num;
        final Integer _tmp_3;
        if (_tmp_2 == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _tmp_2 ? 1 : 0;
        }
        if (_tmp_3 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_3);
        }
        final Boolean _tmp_4 = entity.history_called_num_1;
        final Integer _tmp_5;
        if (_tmp_4 == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _tmp_4 ? 1 : 0;
        }
        if (_tmp_5 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_5);
        }
        final Boolean _tmp_6 = entity.history_called_num_2;
        final Integer _tmp_7;
        if (_tmp_6 == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _tmp_6 ? 1 : 0;
        }
        if (_tmp_7 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_7);
        }
        final Boolean _tmp_8 = entity.history_called_num_3;
        final Integer _tmp_9;
        if (_tmp_8 == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _tmp_8 ? 1 : 0;
        }
        if (_tmp_9 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_9);
        }
        final Boolean _tmp_10 = entity.used_bingo_cards_cnt;
        final Integer _tmp_11;
        if (_tmp_10 == null) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _tmp_10 ? 1 : 0;
        }
        if (_tmp_11 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_11);
        }
        final Boolean _tmp_12 = entity.winner_bingo_card_indexes;
        final Integer _tmp_13;
        if (_tmp_12 == null) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _tmp_12 ? 1 : 0;
        }
        if (_tmp_13 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_13);
        }
        final Boolean _tmp_14 = entity.show_only_winners_en;
        final Integer _tmp_15;
        if (_tmp_14 == null) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _tmp_14 ? 1 : 0;
        }
        if (_tmp_15 == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, _tmp_15);
        }
        final Boolean _tmp_16 = entity.num_of_bingo_card_in_deck;
        final Integer _tmp_17;
        if (_tmp_16 == null) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _tmp_16 ? 1 : 0;
        }
        if (_tmp_17 == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp_17);
        }
        final Boolean _tmp_18 = entity.lucky_daubs_search_en;
        final Integer _tmp_19;
        if (_tmp_18 == null) {
          _tmp_19 = null;
        } else {
          _tmp_19 = _tmp_18 ? 1 : 0;
        }
        if (_tmp_19 == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, _tmp_19);
        }
        final Boolean _tmp_20 = entity.premium_deck_en;
        final Integer _tmp_21;
        if (_tmp_20 == null) {
          _tmp_21 = null;
        } else {
          _tmp_21 = _tmp_20 ? 1 : 0;
        }
        if (_tmp_21 == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, _tmp_21);
        }
        // The second uid binding fills the WHERE placeholder, which picks the row to change;
        // without it the parameter would stay unbound.
        statement.bindLong(19, entity.uid);
      }
    };
  }

  // Inserts a single deck on the given connection and returns null; the Object return type carries
  // no result, and the generated key is not passed back.
  private Object insertWith(final DeckC deck,
      @NonNull final SQLiteConnection _connection) {
    __insertAdapter.insert(_connection, deck);
    return null;
  }

  // Deletes each deck in the array by its uid, one statement execution per element, in array
  // order.
  private Object deleteWith(final DeckC[] decks,
      @NonNull final SQLiteConnection _connection) {
    __deleteAdapter.handleMultiple(_connection, decks);
    return null;
  }

  // Updates each deck in the array by its uid, one execution per element; elements whose uid
  // matches no row are skipped without error.
  private Object updateWith(final DeckC[] decks,
      @NonNull final SQLiteConnection _connection) {
    __updateAdapter.handleMultiple(_connection, decks);
    return null;
  }

  // Reads every row of deck_table into a new list in the order SQLite returns them; an empty table
  // gives an empty list, not null.
  private static List<DeckC> getAllDecksWith(final SQLiteConnection _connection) {
    final String _sql = "SELECT * from deck_table";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // Column positions are looked up by name once, before the loop, so SELECT * can return
      // columns in any order; a missing column makes getColumnIndexOrThrow throw before any row is
      // read.
      final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
      final int _columnIndexOfCardsId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cardIds");
      final int _columnIndexOfDeckId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deck_id");
      final int _columnIndexOfDeckTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deck_title");
      final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
      final int _columnIndexOfWins = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wins");
      final int _columnIndexOfGamesCnt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "games_cnt");
      final int _columnIndexOfUniqueCaller4deckEn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unique_caller4deck_en");
      final int _columnIndexOfPressedNum = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pressed_num");
      final int _columnIndexOfHistoryCalledNum1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "history_called_num_1");
      final int _columnIndexOfHistoryCalledNum2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "history_called_num_2");
      final int _columnIndexOfHistoryCalledNum3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "history_called_num_3");
      final int _columnIndexOfUsedBingoCardsCnt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "used_bingo_cards_cnt");
      final int _columnIndexOfWinnerBingoCardIndexes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "winner_bingo_card_indexes");
      final int _columnIndexOfShowOnlyWinnersEn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show_only_winners_en");
      final int _columnIndexOfNumOfBingoCardInDeck = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "num_of_bingo_card_in_deck");
      final int _columnIndexOfLuckyDaubsSearchEn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lucky_daubs_search_en");
      final int _columnIndexOfPremiumDeckEn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "premium_deck_en");
      // One DeckC is appended per row, so the list size equals the number of rows stepped.
      final List<DeckC> _result = new ArrayList<DeckC>();
      // step() returns false after the last row, which ends the loop; the statement is closed in
      // the finally block whether or not reading throws.
      while (_stmt.step()) {
        final DeckC _item;
        final String _tmpCards_id;
        if (_stmt.isNull(_columnIndexOfCardsId)) {
          _tmpCards_id = null;
        } else {
          _tmpCards_id = _stmt.getText(_columnIndexOfCardsId);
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
          // Integer columns are read as long and narrowed to int, so values outside the int range
          // wrap: for example, 4294967297 becomes 1.
          _tmpWins = (int) (_stmt.getLong(_columnIndexOfWins));
        }
        final Integer _tmpGames_cnt;
        if (_stmt.isNull(_columnIndexOfGamesCnt)) {
          _tmpGames_cnt = null;
        } else {
          _tmpGames_cnt = (int) (_stmt.getLong(_columnIndexOfGamesCnt));
        }
        // The constructor takes cards_id, user_id, wins, games_cnt, deck_id and deck_title in that
        // order, which differs from the column order; reordering its parameters would silently
        // swap values of the same type.
        _item = new DeckC(_tmpCards_id,_tmpUser_id,_tmpWins,_tmpGames_cnt,_tmpDeck_id,_tmpDeck_title);
        // uid is not a constructor argument, so it is assigned after construction; it is read
        // without a NULL check, and a NULL uid would come back as 0.
        _item.uid = (int) (_stmt.getLong(_columnIndexOfUid));
        final Integer _tmp;
        if (_stmt.isNull(_columnIndexOfUniqueCaller4deckEn)) {
          _tmp = null;
        } else {
          _tmp = (int) (_stmt.getLong(_columnIndexOfUniqueCaller4deckEn));
        }
        final Boolean _tmp_1;
        if (_tmp == null) {
          _tmp_1 = null;
        } else {
          // Any non-zero stored value reads as true: for example, 1 or 2 gives true, 0 gives
          // false, and NULL gives null. Every flag read below follows this rule.
          _tmp_1 = _tmp != 0;
        }
        _item.unique_caller4deck_en = _tmp_1;
        final Integer _tmp_2;
        if (_stmt.isNull(_columnIndexOfPressedNum)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfPressedNum));
        }
        final Boolean _tmp_3;
        if (_tmp_2 == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _tmp_2 != 0;
        }
        _item.pressed_num = _tmp_3;
        final Integer _tmp_4;
        if (_stmt.isNull(_columnIndexOfHistoryCalledNum1)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfHistoryCalledNum1));
        }
        final Boolean _tmp_5;
        if (_tmp_4 == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _tmp_4 != 0;
        }
        _item.history_called_num_1 = _tmp_5;
        final Integer _tmp_6;
        if (_stmt.isNull(_columnIndexOfHistoryCalledNum2)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfHistoryCalledNum2));
        }
        final Boolean _tmp_7;
        if (_tmp_6 == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _tmp_6 != 0;
        }
        _item.history_called_num_2 = _tmp_7;
        final Integer _tmp_8;
        if (_stmt.isNull(_columnIndexOfHistoryCalledNum3)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = (int) (_stmt.getLong(_columnIndexOfHistoryCalledNum3));
        }
        final Boolean _tmp_9;
        if (_tmp_8 == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _tmp_8 != 0;
        }
        _item.history_called_num_3 = _tmp_9;
        final Integer _tmp_10;
        if (_stmt.isNull(_columnIndexOfUsedBingoCardsCnt)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = (int) (_stmt.getLong(_columnIndexOfUsedBingoCardsCnt));
        }
        final Boolean _tmp_11;
        if (_tmp_10 == null) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _tmp_10 != 0;
        }
        _item.used_bingo_cards_cnt = _tmp_11;
        final Integer _tmp_12;
        if (_stmt.isNull(_columnIndexOfWinnerBingoCardIndexes)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = (int) (_stmt.getLong(_columnIndexOfWinnerBingoCardIndexes));
        }
        final Boolean _tmp_13;
        if (_tmp_12 == null) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _tmp_12 != 0;
        }
        _item.winner_bingo_card_indexes = _tmp_13;
        final Integer _tmp_14;
        if (_stmt.isNull(_columnIndexOfShowOnlyWinnersEn)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = (int) (_stmt.getLong(_columnIndexOfShowOnlyWinnersEn));
        }
        final Boolean _tmp_15;
        if (_tmp_14 == null) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _tmp_14 != 0;
        }
        _item.show_only_winners_en = _tmp_15;
        final Integer _tmp_16;
        if (_stmt.isNull(_columnIndexOfNumOfBingoCardInDeck)) {
          _tmp_16 = null;
        } else {
          _tmp_16 = (int) (_stmt.getLong(_columnIndexOfNumOfBingoCardInDeck));
        }
        final Boolean _tmp_17;
        if (_tmp_16 == null) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _tmp_16 != 0;
        }
        _item.num_of_bingo_card_in_deck = _tmp_17;
        final Integer _tmp_18;
        if (_stmt.isNull(_columnIndexOfLuckyDaubsSearchEn)) {
          _tmp_18 = null;
        } else {
          _tmp_18 = (int) (_stmt.getLong(_columnIndexOfLuckyDaubsSearchEn));
        }
        final Boolean _tmp_19;
        if (_tmp_18 == null) {
          _tmp_19 = null;
        } else {
          _tmp_19 = _tmp_18 != 0;
        }
        _item.lucky_daubs_search_en = _tmp_19;
        final Integer _tmp_20;
        if (_stmt.isNull(_columnIndexOfPremiumDeckEn)) {
          _tmp_20 = null;
        } else {
          _tmp_20 = (int) (_stmt.getLong(_columnIndexOfPremiumDeckEn));
        }
        final Boolean _tmp_21;
        if (_tmp_20 == null) {
          _tmp_21 = null;
        } else {
          _tmp_21 = _tmp_20 != 0;
        }
        // premium_deck_en is the last of the eleven flags assigned after construction; a flag
        // added to the insert and update adapters also needs a lookup and assignment here.
        _item.premium_deck_en = _tmp_21;
        _result.add(_item);
      }
      // The returned list is a new ArrayList built for this call, so the caller may change it
      // freely.
      return _result;
    } finally {
      // Closing the statement here releases it even when a column lookup or read throws partway
      // through.
      _stmt.close();
    }
  }

  // Returns each distinct deck_title once; rows with a NULL title add a single null entry, since
  // DISTINCT groups NULLs together.
  private static List<String> getAllDecksTitleStringWith(final SQLiteConnection _connection) {
    final String _sql = "SELECT DISTINCT deck_title from deck_table";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      final List<String> _result = new ArrayList<String>();
      while (_stmt.step()) {
        final String _item;
        // Only one column is selected, so index 0 is always deck_title.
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
  }

  // Returns each distinct deck_id once in the order SQLite yields them; a NULL deck_id appears as
  // one null element in the list.
  private static List<String> getAllDecksIdtringWith(final SQLiteConnection _connection) {
    final String _sql = "SELECT DISTINCT deck_id from deck_table";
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
  }

  // Returns all decks whose deck_id matches the given pattern, with rows mapped exactly as in
  // getAllDecksWith; no match gives an empty list.
  private static List<DeckC> getDecksOfDeckIdWith(final String deckId,
      @NonNull final SQLiteConnection _connection) {
    // LIKE treats % and _ in deckId as wildcards, and SQLite compares ASCII letters without regard
    // to case by default: for example, "a_c" matches "abc" and "ABC". A NULL deckId makes LIKE
    // yield NULL, so no rows match.
    final String _sql = "SELECT * from deck_table  WHERE deck_id LIKE ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // A null deckId is bound as SQL NULL rather than as text; with LIKE this returns no rows.
      if (deckId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, deckId);
      }
      // The column lookups run after binding and before the first step, as in getAllDecksWith; a
      // schema change must be mirrored in both methods.
      final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
      final int _columnIndexOfCardsId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cardIds");
      final int _columnIndexOfDeckId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deck_id");
      final int _columnIndexOfDeckTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "deck_title");
      final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
      final int _columnIndexOfWins = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wins");
      final int _columnIndexOfGamesCnt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "games_cnt");
      final int _columnIndexOfUniqueCaller4deckEn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unique_caller4deck_en");
      final int _columnIndexOfPressedNum = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pressed_num");
      final int _columnIndexOfHistoryCalledNum1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "history_called_num_1");
      final int _columnIndexOfHistoryCalledNum2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "history_called_num_2");
      final int _columnIndexOfHistoryCalledNum3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "history_called_num_3");
      final int _columnIndexOfUsedBingoCardsCnt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "used_bingo_cards_cnt");
      final int _columnIndexOfWinnerBingoCardIndexes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "winner_bingo_card_indexes");
      final int _columnIndexOfShowOnlyWinnersEn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show_only_winners_en");
      final int _columnIndexOfNumOfBingoCardInDeck = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "num_of_bingo_card_in_deck");
      final int _columnIndexOfLuckyDaubsSearchEn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lucky_daubs_search_en");
      final int _columnIndexOfPremiumDeckEn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "premium_deck_en");
      final List<DeckC> _result = new ArrayList<DeckC>();
      while (_stmt.step()) {
        final DeckC _item;
        final String _tmpCards_id;
        if (_stmt.isNull(_columnIndexOfCardsId)) {
          _tmpCards_id = null;
        } else {
          _tmpCards_id = _stmt.getText(_columnIndexOfCardsId);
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
        // Same constructor order as in getAllDecksWith, with cards_id, user_id, wins, games_cnt,
        // deck_id and deck_title; the two mappers must stay in step.
        _item = new DeckC(_tmpCards_id,_tmpUser_id,_tmpWins,_tmpGames_cnt,_tmpDeck_id,_tmpDeck_title);
        // uid is again set after construction and narrowed from long to int.
        _item.uid = (int) (_stmt.getLong(_columnIndexOfUid));
        final Integer _tmp;
        if (_stmt.isNull(_columnIndexOfUniqueCaller4deckEn)) {
          _tmp = null;
        } else {
          _tmp = (int) (_stmt.getLong(_columnIndexOfUniqueCaller4deckEn));
        }
        final Boolean _tmp_1;
        if (_tmp == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _tmp != 0;
        }
        _item.unique_caller4deck_en = _tmp_1;
        final Integer _tmp_2;
        if (_stmt.isNull(_columnIndexOfPressedNum)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfPressedNum));
        }
        final Boolean _tmp_3;
        if (_tmp_2 == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _tmp_2 != 0;
        }
        _item.pressed_num = _tmp_3;
        final Integer _tmp_4;
        if (_stmt.isNull(_columnIndexOfHistoryCalledNum1)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfHistoryCalledNum1));
        }
        final Boolean _tmp_5;
        if (_tmp_4 == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _tmp_4 != 0;
        }
        _item.history_called_num_1 = _tmp_5;
        final Integer _tmp_6;
        if (_stmt.isNull(_columnIndexOfHistoryCalledNum2)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfHistoryCalledNum2));
        }
        final Boolean _tmp_7;
        if (_tmp_6 == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _tmp_6 != 0;
        }
        _item.history_called_num_2 = _tmp_7;
        final Integer _tmp_8;
        if (_stmt.isNull(_columnIndexOfHistoryCalledNum3)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = (int) (_stmt.getLong(_columnIndexOfHistoryCalledNum3));
        }
        final Boolean _tmp_9;
        if (_tmp_8 == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _tmp_8 != 0;
        }
        _item.history_called_num_3 = _tmp_9;
        final Integer _tmp_10;
        if (_stmt.isNull(_columnIndexOfUsedBingoCardsCnt)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = (int) (_stmt.getLong(_columnIndexOfUsedBingoCardsCnt));
        }
        final Boolean _tmp_11;
        if (_tmp_10 == null) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _tmp_10 != 0;
        }
        _item.used_bingo_cards_cnt = _tmp_11;
        final Integer _tmp_12;
        if (_stmt.isNull(_columnIndexOfWinnerBingoCardIndexes)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = (int) (_stmt.getLong(_columnIndexOfWinnerBingoCardIndexes));
        }
        final Boolean _tmp_13;
        if (_tmp_12 == null) {
          _tmp_13 = null;
        } else {
          _tmp_13 = _tmp_12 != 0;
        }
        _item.winner_bingo_card_indexes = _tmp_13;
        final Integer _tmp_14;
        if (_stmt.isNull(_columnIndexOfShowOnlyWinnersEn)) {
          _tmp_14 = null;
        } else {
          _tmp_14 = (int) (_stmt.getLong(_columnIndexOfShowOnlyWinnersEn));
        }
        final Boolean _tmp_15;
        if (_tmp_14 == null) {
          _tmp_15 = null;
        } else {
          _tmp_15 = _tmp_14 != 0;
        }
        _item.show_only_winners_en = _tmp_15;
        final Integer _tmp_16;
        if (_stmt.isNull(_columnIndexOfNumOfBingoCardInDeck)) {
          _tmp_16 = null;
        } else {
          _tmp_16 = (int) (_stmt.getLong(_columnIndexOfNumOfBingoCardInDeck));
        }
        final Boolean _tmp_17;
        if (_tmp_16 == null) {
          _tmp_17 = null;
        } else {
          _tmp_17 = _tmp_16 != 0;
        }
        _item.num_of_bingo_card_in_deck = _tmp_17;
        final Integer _tmp_18;
        if (_stmt.isNull(_columnIndexOfLuckyDaubsSearchEn)) {
          _tmp_18 = null;
        } else {
          _tmp_18 = (int) (_stmt.getLong(_columnIndexOfLuckyDaubsSearchEn));
        }
        final Boolean _tmp_19;
        if (_tmp_18 == null) {
          _tmp_19 = null;
        } else {
          _tmp_19 = _tmp_18 != 0;
        }
        _item.lucky_daubs_search_en = _tmp_19;
        final Integer _tmp_20;
        if (_stmt.isNull(_columnIndexOfPremiumDeckEn)) {
          _tmp_20 = null;
        } else {
          _tmp_20 = (int) (_stmt.getLong(_columnIndexOfPremiumDeckEn));
        }
        final Boolean _tmp_21;
        if (_tmp_20 == null) {
          _tmp_21 = null;
        } else {
          _tmp_21 = _tmp_20 != 0;
        }
        _item.premium_deck_en = _tmp_21;
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  // Removes every row of deck_table, and the call returns null.
  private static Object deleteAllWith(@NonNull final SQLiteConnection _connection) {
    final String _sql = "DELETE FROM deck_table        ";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      // A single step() executes the DELETE; it returns no rows, so its result is not checked.
      _stmt.step();
    } finally {
      _stmt.close();
    }
    return null;
  }

  // Removes only rows whose deck_id is NULL; rows with an empty-text deck_id are kept, because IS
  // NULL does not match them.
  private static Object deleteDeckWithoutIdWith(final SQLiteConnection _connection) {
    final String _sql = "DELETE FROM deck_table  WHERE deck_id IS NULL";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      _stmt.step();
    } finally {
      _stmt.close();
    }
    return null;
  }

  // Removes all rows whose deck_id equals deckId exactly; a null deckId removes the rows whose
  // deck_id is NULL.
  private static Object deleteDeckWith(final String deckId, @NonNull final SQLiteConnection _connection) {
    // IS compares as = does, except that NULL IS NULL is true, so passing null deletes the NULL-id
    // rows. This differs from the LIKE lookup in getDecksOfDeckIdWith, which finds nothing for
    // null.
    final String _sql = "DELETE FROM deck_table  WHERE deck_id IS ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      // A null argument is bound as SQL NULL, which the IS comparison above then matches against
      // NULL deck_id values.
      if (deckId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, deckId);
      }
      _stmt.step();
    } finally {
      _stmt.close();
    }
    return null;
  }

  // Returns an empty list because no type converters are needed: the boolean flags are converted
  // inline in the bind and read code above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
