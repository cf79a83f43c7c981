/*
 * Stores PlayerC entities in the SQLite table player_table through a Room database and reads them
 * back. The constructor builds three reusable adapters: insert-or-replace, delete by uid and
 * update by uid. The insert and update adapters bind an entity's 18 fields to positional
 * parameters, and the delete adapter binds only uid. insert, delete and update pass entities to
 * these adapters, while the other methods prepare their own SQL on the connection they are given.
 * Each query and write runs synchronously through DBUtil.performBlocking on the shared __db:
 * writes inside a transaction, reads as read-only without one. Text and integer columns map
 * directly, and the eleven Boolean fields are stored as 1, 0 or NULL and decoded with nonzero
 * meaning true.
 */
package com.ixvarex.snap.bingo.Database.player;

import androidx.annotation.NonNull;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Concrete PlayerDao backed by one RoomDatabase. The three adapters are created once in the
 * constructor and reused by every call, so per-call state lives only in the connection and
 * statements that each performBlocking block uses.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PlayerDao_Impl extends PlayerDao {
  // Database that every method hands to performBlocking, which supplies the connection used to
  // prepare and run each statement.
  private final RoomDatabase __db;

  // Writes one PlayerC as a full row, binding all 18 columns in the order listed in its query.
  private final EntityInsertAdapter<PlayerC> __insertAdapterOfPlayerC;

  // Deletes rows by uid only; no other field of the entity is read.
  private final EntityDeleteOrUpdateAdapter<PlayerC> __deleteAdapterOfPlayerC;

  // Rewrites every column of the row whose uid matches the entity's uid.
  private final EntityDeleteOrUpdateAdapter<PlayerC> __updateAdapterOfPlayerC;

  // Builds the adapters up front. Each adapter pairs a fixed SQL string with a bind method, and
  // the parameter positions in bind must match the placeholder order in that string.
  public PlayerDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Used only by insert, which hands it exactly one entity per call.
    this.__insertAdapterOfPlayerC = new EntityInsertAdapter<PlayerC>() {
      @Override
      protected @NonNull String createQuery() {
        // nullif(?, 0) turns a uid of 0 into NULL, so an entity whose uid is still 0 is written
        // without an explicit key of 0. INSERT OR REPLACE means that a row conflicting on a unique
        // constraint, such as an existing uid, is removed and replaced rather than raising an
        // error. For example, inserting an entity with uid 5 when row 5 exists overwrites that
        // row.
        return "INSERT OR REPLACE INTO `player_table` (`uid`,`cardIds`,`player_id`,`player_title`,`user_id`,`wins`,`games_cnt`,`unique_caller4player_en`,`pressed_num`,`history_called_num_1`,`history_called_num_2`,`history_called_num_3`,`used_bingo_cards_cnt`,`winner_bingo_card_indexes`,`show_only_winners_en`,`num_of_bingo_card_in_player`,`lucky_daubs_search_en`,`premium_player_en`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final PlayerC entity) {
        // Parameter 1 feeds nullif in the query, so a uid of 0 arrives as NULL and any other value
        // is used as given.
        statement.bindLong(1, entity.uid);
        // Each nullable text field is bound as SQL NULL when null. Calling bindText with a null
        // reference is avoided by this branch, and the column ends up NULL rather than holding any
        // text.
        if (entity.cards_id == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.cards_id);
        }
        if (entity.player_id == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.player_id);
        }
        if (entity.player_title == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.player_title);
        }
        if (entity.user_id == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.user_id);
        }
        // wins and games_cnt are Integer values widened to long for bindLong; null becomes SQL
        // NULL.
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
        // Boolean fields are stored as integers in three states: true binds 1, false binds 0, and
        // null binds NULL. getAllPlayers and getPlayersOfPlayerId decode exactly these three
        // cases, so null survives a round trip instead of collapsing to false.
        final Integer _tmp = entity.unique_caller4player_en == null ? null : (entity.unique_caller4player_en ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp);
        }
        // Same three-state encoding as above. For example, pressed_num true binds 1 at position 9.
        final Integer _tmp_1 = entity.pressed_num == null ? null : (entity.pressed_num ? 1 : 0);
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_1);
        }
        final Integer _tmp_2 = entity.history_called_num_1 == null ? null : (entity.history_called_num_1 ? 1 : 0);
        if (_tmp_2 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_2);
        }
        final Integer _tmp_3 = entity.history_called_num_2 == null ? null : (entity.history_called_num_2 ? 1 : 0);
        if (_tmp_3 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_3);
        }
        final Integer _tmp_4 = entity.history_called_num_3 == null ? null : (entity.history_called_num_3 ? 1 : 0);
        if (_tmp_4 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_4);
        }
        final Integer _tmp_5 = entity.used_bingo_cards_cnt == null ? null : (entity.used_bingo_cards_cnt ? 1 : 0);
        if (_tmp_5 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_5);
        }
        // winner_bingo_card_indexes is a Boolean here and is stored as 1, 0 or NULL at position
        // 14.
        final Integer _tmp_6 = entity.winner_bingo_card_indexes == null ? null : (entity.winner_bingo_card_indexes ? 1 : 0);
        if (_tmp_6 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_6);
        }
        final Integer _tmp_7 = entity.show_only_winners_en == null ? null : (entity.show_only_winners_en ? 1 : 0);
        if (_tmp_7 == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, _tmp_7);
        }
        final Integer _tmp_8 = entity.num_of_bingo_card_in_player == null ? null : (entity.num_of_bingo_card_in_player ? 1 : 0);
        if (_tmp_8 == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp_8);
        }
        final Integer _tmp_9 = entity.lucky_daubs_search_en == null ? null : (entity.lucky_daubs_search_en ? 1 : 0);
        if (_tmp_9 == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, _tmp_9);
        }
        // Last of the 18 insert parameters. Adding a column means adding it to the query and
        // binding it at the next position after this one.
        final Integer _tmp_10 = entity.premium_player_en == null ? null : (entity.premium_player_en ? 1 : 0);
        if (_tmp_10 == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, _tmp_10);
        }
      }
    };
    // Delete adapter. Because only uid is bound, an entity whose other fields differ from the
    // stored row still deletes that row. A uid that matches no row deletes nothing and raises no
    // error.
    this.__deleteAdapterOfPlayerC = new EntityDeleteOrUpdateAdapter<PlayerC>() {
      @Override
      protected @NonNull String createQuery() {
        return "DELETE FROM `player_table` WHERE `uid` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final PlayerC entity) {
        // The uid is the only parameter of the DELETE statement.
        statement.bindLong(1, entity.uid);
      }
    };
    // Update adapter. It binds 19 parameters: the 18 new column values, then the uid again for the
    // WHERE clause.
    this.__updateAdapterOfPlayerC = new EntityDeleteOrUpdateAdapter<PlayerC>() {
      @Override
      protected @NonNull String createQuery() {
        // The row is located by uid, and uid is also reassigned to the same value. OR ABORT makes
        // a constraint violation fail the statement with an exception instead of silently skipping
        // or replacing. An entity whose uid matches no row changes nothing.
        return "UPDATE OR ABORT `player_table` SET `uid` = ?,`cardIds` = ?,`player_id` = ?,`player_title` = ?,`user_id` = ?,`wins` = ?,`games_cnt` = ?,`unique_caller4player_en` = ?,`pressed_num` = ?,`history_called_num_1` = ?,`history_called_num_2` = ?,`history_called_num_3` = ?,`used_bingo_cards_cnt` = ?,`winner_bingo_card_indexes` = ?,`show_only_winners_en` = ?,`num_of_bingo_card_in_player` = ?,`lucky_daubs_search_en` = ?,`premium_player_en` = ? WHERE `uid` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final PlayerC entity) {
        // Parameter 1 is the new uid value. It is bound directly, without nullif, so 0 stays 0
        // here.
        statement.bindLong(1, entity.uid);
        if (entity.cards_id == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.cards_id);
        }
        if (entity.player_id == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.player_id);
        }
        if (entity.player_title == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.player_title);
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
        // Same 1/0/NULL Boolean encoding as the insert adapter, at the same positions 8 through
        // 18.
        final Integer _tmp = entity.unique_caller4player_en == null ? null : (entity.unique_caller4player_en ? 1 : 0);
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp);
        }
        final Integer _tmp_1 = entity.pressed_num == null ? null : (entity.pressed_num ? 1 : 0);
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_1);
        }
        final Integer _tmp_2 = entity.history_called_num_1 == null ? null : (entity.history_called_num_1 ? 1 : 0);
        if (_tmp_2 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_2);
        }
        final Integer _tmp_3 = entity.history_called_num_2 == null ? null : (entity.history_called_num_2 ? 1 : 0);
        if (_tmp_3 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_3);
        }
        final Integer _tmp_4 = entity.history_called_num_3 == null ? null : (entity.history_called_num_3 ? 1 : 0);
        if (_tmp_4 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_4);
        }
        final Integer _tmp_5 = entity.used_bingo_cards_cnt == null ? null : (entity.used_bingo_cards_cnt ? 1 : 0);
        if (_tmp_5 == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, _tmp_5);
        }
        final Integer _tmp_6 = entity.winner_bingo_card_indexes == null ? null : (entity.winner_bingo_card_indexes ? 1 : 0);
        if (_tmp_6 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_6);
        }
        final Integer _tmp_7 = entity.show_only_winners_en == null ? null : (entity.show_only_winners_en ? 1 : 0);
        if (_tmp_7 == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, _tmp_7);
        }
        final Integer _tmp_8 = entity.num_of_bingo_card_in_player == null ? null : (entity.num_of_bingo_card_in_player ? 1 : 0);
        if (_tmp_8 == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, _tmp_8);
        }
        final Integer _tmp_9 = entity.lucky_daubs_search_en == null ? null : (entity.lucky_daubs_search_en ? 1 : 0);
        if (_tmp_9 == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, _tmp_9);
        }
        // Position 18 is the last SET value. The WHERE parameter follows at 19.
        final Integer _tmp_10 = entity.premium_player_en == null ? null : (entity.premium_player_en ? 1 : 0);
        if (_tmp_10 == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, _tmp_10);
        }
        // Parameter 19 is the WHERE uid, so the row matched is the one whose stored uid equals
        // this entity's uid. If columns are added to SET, this index must move with them.
        statement.bindLong(19, entity.uid);
      }
    };
  }

  // Inserts a single player and returns nothing, so the key the database assigns for a uid of 0 is
  // not written back to the passed entity.
  @Override
  public void insert(final PlayerC player) {
    // false, true: writable connection and a transaction around the block. The lambda returns null
    // because performBlocking needs a result value and this method has none.
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      PlayerDao_Impl.this.__insertAdapterOfPlayerC.insert(_connection, player);
      return null;
    });
  }

  // Deletes each given player by its uid. With no arguments, the array is empty and no row is
  // touched.
  @Override
  public void delete(final PlayerC... players) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // handleMultiple binds and runs the delete once per array element on the same connection,
      // all within the one transaction opened by performBlocking.
      __deleteAdapterOfPlayerC.handleMultiple(_connection, players);
      return null;
    });
  }

  // Updates each given player in place, matching rows by uid.
  @Override
  public void update(final PlayerC... players) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // All updates for one call share a transaction. If any statement throws, for example an OR
      // ABORT constraint failure, the exception leaves the block and the transaction is not
      // committed, so earlier updates in the same call are not kept.
      __updateAdapterOfPlayerC.handleMultiple(_connection, players);
      return null;
    });
  }

  // Removes every row of player_table but leaves the table itself in place.
  @Override
  public void deleteAll() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // The trailing spaces in the SQL are whitespace that SQLite ignores.
      final String _sql = "DELETE FROM player_table        ";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // A DELETE returns no rows, so a single step runs it to completion.
        _stmt.step();
        return null;
      } finally {
        // Closing in finally releases the prepared statement even when step throws.
        _stmt.close();
      }
    });
  }

  // Loads every row of player_table as a PlayerC, in whatever order SQLite returns them, since
  // there is no ORDER BY.
  @Override
  public List<PlayerC> getAllPlayers() {
    // SELECT * means the result columns follow the table's schema, so the columns are located by
    // name below rather than by position.
    final String _sql = "SELECT * from player_table";
    // true, false: read-only connection and no transaction. The list built inside the lambda is
    // what performBlocking returns.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Each column index is looked up once before the row loop. getColumnIndexOrThrow throws if
        // a named column is missing from the result, which surfaces a table that lacks an expected
        // column before any row is read.
        final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
        final int _columnIndexOfCardsId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cardIds");
        final int _columnIndexOfPlayerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "player_id");
        final int _columnIndexOfPlayerTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "player_title");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
        final int _columnIndexOfWins = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wins");
        final int _columnIndexOfGamesCnt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "games_cnt");
        final int _columnIndexOfUniqueCaller4playerEn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unique_caller4player_en");
        final int _columnIndexOfPressedNum = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pressed_num");
        final int _columnIndexOfHistoryCalledNum1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "history_called_num_1");
        final int _columnIndexOfHistoryCalledNum2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "history_called_num_2");
        final int _columnIndexOfHistoryCalledNum3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "history_called_num_3");
        final int _columnIndexOfUsedBingoCardsCnt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "used_bingo_cards_cnt");
        final int _columnIndexOfWinnerBingoCardIndexes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "winner_bingo_card_indexes");
        final int _columnIndexOfShowOnlyWinnersEn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show_only_winners_en");
        final int _columnIndexOfNumOfBingoCardInPlayer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "num_of_bingo_card_in_player");
        final int _columnIndexOfLuckyDaubsSearchEn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lucky_daubs_search_en");
        final int _columnIndexOfPremiumPlayerEn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "premium_player_en");
        // An empty table yields an empty list, not null.
        final List<PlayerC> _result = new ArrayList<PlayerC>();
        // step returns true while a row is available and false after the last one, so the loop
        // body runs once per row.
        while (_stmt.step()) {
          final PlayerC _item;
          final String _tmpCards_id;
          // Text columns are checked with isNull first, so a NULL stays a null String in the
          // entity.
          if (_stmt.isNull(_columnIndexOfCardsId)) {
            _tmpCards_id = null;
          } else {
            _tmpCards_id = _stmt.getText(_columnIndexOfCardsId);
          }
          final String _tmpPlayer_id;
          if (_stmt.isNull(_columnIndexOfPlayerId)) {
            _tmpPlayer_id = null;
          } else {
            _tmpPlayer_id = _stmt.getText(_columnIndexOfPlayerId);
          }
          final String _tmpPlayer_title;
          if (_stmt.isNull(_columnIndexOfPlayerTitle)) {
            _tmpPlayer_title = null;
          } else {
            _tmpPlayer_title = _stmt.getText(_columnIndexOfPlayerTitle);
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
            // getLong is narrowed with an int cast, which keeps only the low 32 bits. Stored
            // values outside the int range therefore do not come back unchanged.
            _tmpWins = (int) (_stmt.getLong(_columnIndexOfWins));
          }
          final Integer _tmpGames_cnt;
          if (_stmt.isNull(_columnIndexOfGamesCnt)) {
            _tmpGames_cnt = null;
          } else {
            _tmpGames_cnt = (int) (_stmt.getLong(_columnIndexOfGamesCnt));
          }
          // The constructor receives six values in its own parameter order: cards, user id, wins,
          // games count, player id, title. This differs from the column order, so the arguments
          // must be kept in this exact order. All other fields are assigned after construction.
          _item = new PlayerC(_tmpCards_id,_tmpUser_id,_tmpWins,_tmpGames_cnt,_tmpPlayer_id,_tmpPlayer_title);
          // uid is set after construction, so whatever the constructor leaves in it is replaced by
          // the stored key.
          _item.uid = (int) (_stmt.getLong(_columnIndexOfUid));
          // Boolean columns are decoded in two steps: NULL becomes null, otherwise the integer is
          // compared with 0.
          final Integer _tmp;
          if (_stmt.isNull(_columnIndexOfUniqueCaller4playerEn)) {
            _tmp = null;
          } else {
            _tmp = (int) (_stmt.getLong(_columnIndexOfUniqueCaller4playerEn));
          }
          final Boolean _tmpUnique_caller4player_en;
          if (_tmp == null) {
            _tmpUnique_caller4player_en = null;
          } else {
            // Any nonzero integer reads as true. For example, 1 or 2 gives true, 0 gives false and
            // NULL gives null.
            _tmpUnique_caller4player_en = _tmp != 0;
          }
          _item.unique_caller4player_en = _tmpUnique_caller4player_en;
          final Integer _tmp_1;
          if (_stmt.isNull(_columnIndexOfPressedNum)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = (int) (_stmt.getLong(_columnIndexOfPressedNum));
          }
          final Boolean _tmpPressed_num;
          if (_tmp_1 == null) {
            _tmpPressed_num = null;
          } else {
            _tmpPressed_num = _tmp_1 != 0;
          }
          _item.pressed_num = _tmpPressed_num;
          final Integer _tmp_2;
          if (_stmt.isNull(_columnIndexOfHistoryCalledNum1)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = (int) (_stmt.getLong(_columnIndexOfHistoryCalledNum1));
          }
          final Boolean _tmpHistory_called_num_1;
          if (_tmp_2 == null) {
            _tmpHistory_called_num_1 = null;
          } else {
            _tmpHistory_called_num_1 = _tmp_2 != 0;
          }
          _item.history_called_num_1 = _tmpHistory_called_num_1;
          final Integer _tmp_3;
          if (_stmt.isNull(_columnIndexOfHistoryCalledNum2)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = (int) (_stmt.getLong(_columnIndexOfHistoryCalledNum2));
          }
          final Boolean _tmpHistory_called_num_2;
          if (_tmp_3 == null) {
            _tmpHistory_called_num_2 = null;
          } else {
            _tmpHistory_called_num_2 = _tmp_3 != 0;
          }
          _item.history_called_num_2 = _tmpHistory_called_num_2;
          final Integer _tmp_4;
          if (_stmt.isNull(_columnIndexOfHistoryCalledNum3)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = (int) (_stmt.getLong(_columnIndexOfHistoryCalledNum3));
          }
          final Boolean _tmpHistory_called_num_3;
          if (_tmp_4 == null) {
            _tmpHistory_called_num_3 = null;
          } else {
            _tmpHistory_called_num_3 = _tmp_4 != 0;
          }
          _item.history_called_num_3 = _tmpHistory_called_num_3;
          final Integer _tmp_5;
          if (_stmt.isNull(_columnIndexOfUsedBingoCardsCnt)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = (int) (_stmt.getLong(_columnIndexOfUsedBingoCardsCnt));
          }
          final Boolean _tmpUsed_bingo_cards_cnt;
          if (_tmp_5 == null) {
            _tmpUsed_bingo_cards_cnt = null;
          } else {
            _tmpUsed_bingo_cards_cnt = _tmp_5 != 0;
          }
          _item.used_bingo_cards_cnt = _tmpUsed_bingo_cards_cnt;
          final Integer _tmp_6;
          if (_stmt.isNull(_columnIndexOfWinnerBingoCardIndexes)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = (int) (_stmt.getLong(_columnIndexOfWinnerBingoCardIndexes));
          }
          final Boolean _tmpWinner_bingo_card_indexes;
          if (_tmp_6 == null) {
            _tmpWinner_bingo_card_indexes = null;
          } else {
            _tmpWinner_bingo_card_indexes = _tmp_6 != 0;
          }
          _item.winner_bingo_card_indexes = _tmpWinner_bingo_card_indexes;
          final Integer _tmp_7;
          if (_stmt.isNull(_columnIndexOfShowOnlyWinnersEn)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = (int) (_stmt.getLong(_columnIndexOfShowOnlyWinnersEn));
          }
          final Boolean _tmpShow_only_winners_en;
          if (_tmp_7 == null) {
            _tmpShow_only_winners_en = null;
          } else {
            _tmpShow_only_winners_en = _tmp_7 != 0;
          }
          _item.show_only_winners_en = _tmpShow_only_winners_en;
          final Integer _tmp_8;
          if (_stmt.isNull(_columnIndexOfNumOfBingoCardInPlayer)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = (int) (_stmt.getLong(_columnIndexOfNumOfBingoCardInPlayer));
          }
          final Boolean _tmpNum_of_bingo_card_in_player;
          if (_tmp_8 == null) {
            _tmpNum_of_bingo_card_in_player = null;
          } else {
            _tmpNum_of_bingo_card_in_player = _tmp_8 != 0;
          }
          _item.num_of_bingo_card_in_player = _tmpNum_of_bingo_card_in_player;
          final Integer _tmp_9;
          if (_stmt.isNull(_columnIndexOfLuckyDaubsSearchEn)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = (int) (_stmt.getLong(_columnIndexOfLuckyDaubsSearchEn));
          }
          final Boolean _tmpLucky_daubs_search_en;
          if (_tmp_9 == null) {
            _tmpLucky_daubs_search_en = null;
          } else {
            _tmpLucky_daubs_search_en = _tmp_9 != 0;
          }
          _item.lucky_daubs_search_en = _tmpLucky_daubs_search_en;
          final Integer _tmp_10;
          if (_stmt.isNull(_columnIndexOfPremiumPlayerEn)) {
            _tmp_10 = null;
          } else {
            _tmp_10 = (int) (_stmt.getLong(_columnIndexOfPremiumPlayerEn));
          }
          final Boolean _tmpPremium_player_en;
          if (_tmp_10 == null) {
            _tmpPremium_player_en = null;
          } else {
            _tmpPremium_player_en = _tmp_10 != 0;
          }
          // Last of the eleven Boolean fields, decoded the same way as the others.
          _item.premium_player_en = _tmpPremium_player_en;
          // Each row becomes its own PlayerC, so the list holds independent objects even when rows
          // share a player_id.
          _result.add(_item);
        }
        return _result;
      } finally {
        // The statement is closed in finally, so it is released even if a column lookup throws
        // partway through.
        _stmt.close();
      }
    });
  }

  // Returns each distinct player_title once, in whatever order SQLite produces.
  @Override
  public List<String> getAllPlayersTitleString() {
    // DISTINCT collapses duplicate titles. If any row has a NULL title, the list contains exactly
    // one null element for them.
    final String _sql = "SELECT DISTINCT player_title from player_table";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final List<String> _result = new ArrayList<String>();
        while (_stmt.step()) {
          final String _item;
          // The query selects a single column, so it is always at index 0.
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

  // Returns each distinct player_id once. A NULL id appears as one null entry.
  @Override
  public List<String> getAllPlayersIdtring() {
    // Same single-column DISTINCT pattern as getAllPlayersTitleString, applied to player_id.
    final String _sql = "SELECT DISTINCT player_id from player_table";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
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

  // Returns full PlayerC rows whose player_id matches the given pattern, decoded exactly as in
  // getAllPlayers.
  @Override
  public List<PlayerC> getPlayersOfPlayerId(final String player_id) {
    // LIKE treats % and _ in the argument as wildcards, so "ab%" matches "abc" and "ab". It also
    // ignores ASCII letter case by default. A plain id with no wildcards matches only ids equal to
    // it apart from that case rule.
    final String _sql = "SELECT * from player_table  WHERE player_id LIKE ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // Binding NULL makes "player_id LIKE NULL" evaluate to NULL for every row, so a null
        // argument returns an empty list.
        if (player_id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, player_id);
        }
        // Column lookup and row decoding repeat getAllPlayers. A schema change has to be reflected
        // in both places.
        final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
        final int _columnIndexOfCardsId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cardIds");
        final int _columnIndexOfPlayerId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "player_id");
        final int _columnIndexOfPlayerTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "player_title");
        final int _columnIndexOfUserId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "user_id");
        final int _columnIndexOfWins = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wins");
        final int _columnIndexOfGamesCnt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "games_cnt");
        final int _columnIndexOfUniqueCaller4playerEn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "unique_caller4player_en");
        final int _columnIndexOfPressedNum = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pressed_num");
        final int _columnIndexOfHistoryCalledNum1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "history_called_num_1");
        final int _columnIndexOfHistoryCalledNum2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "history_called_num_2");
        final int _columnIndexOfHistoryCalledNum3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "history_called_num_3");
        final int _columnIndexOfUsedBingoCardsCnt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "used_bingo_cards_cnt");
        final int _columnIndexOfWinnerBingoCardIndexes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "winner_bingo_card_indexes");
        final int _columnIndexOfShowOnlyWinnersEn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "show_only_winners_en");
        final int _columnIndexOfNumOfBingoCardInPlayer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "num_of_bingo_card_in_player");
        final int _columnIndexOfLuckyDaubsSearchEn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lucky_daubs_search_en");
        final int _columnIndexOfPremiumPlayerEn = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "premium_player_en");
        final List<PlayerC> _result = new ArrayList<PlayerC>();
        while (_stmt.step()) {
          final PlayerC _item;
          final String _tmpCards_id;
          if (_stmt.isNull(_columnIndexOfCardsId)) {
            _tmpCards_id = null;
          } else {
            _tmpCards_id = _stmt.getText(_columnIndexOfCardsId);
          }
          final String _tmpPlayer_id;
          if (_stmt.isNull(_columnIndexOfPlayerId)) {
            _tmpPlayer_id = null;
          } else {
            _tmpPlayer_id = _stmt.getText(_columnIndexOfPlayerId);
          }
          final String _tmpPlayer_title;
          if (_stmt.isNull(_columnIndexOfPlayerTitle)) {
            _tmpPlayer_title = null;
          } else {
            _tmpPlayer_title = _stmt.getText(_columnIndexOfPlayerTitle);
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
          // Same constructor argument order as in getAllPlayers: cards, user id, wins, games
          // count, player id, title.
          _item = new PlayerC(_tmpCards_id,_tmpUser_id,_tmpWins,_tmpGames_cnt,_tmpPlayer_id,_tmpPlayer_title);
          _item.uid = (int) (_stmt.getLong(_columnIndexOfUid));
          final Integer _tmp;
          if (_stmt.isNull(_columnIndexOfUniqueCaller4playerEn)) {
            _tmp = null;
          } else {
            _tmp = (int) (_stmt.getLong(_columnIndexOfUniqueCaller4playerEn));
          }
          final Boolean _tmpUnique_caller4player_en;
          if (_tmp == null) {
            _tmpUnique_caller4player_en = null;
          } else {
            _tmpUnique_caller4player_en = _tmp != 0;
          }
          _item.unique_caller4player_en = _tmpUnique_caller4player_en;
          final Integer _tmp_1;
          if (_stmt.isNull(_columnIndexOfPressedNum)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = (int) (_stmt.getLong(_columnIndexOfPressedNum));
          }
          final Boolean _tmpPressed_num;
          if (_tmp_1 == null) {
            _tmpPressed_num = null;
          } else {
            _tmpPressed_num = _tmp_1 != 0;
          }
          _item.pressed_num = _tmpPressed_num;
          final Integer _tmp_2;
          if (_stmt.isNull(_columnIndexOfHistoryCalledNum1)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = (int) (_stmt.getLong(_columnIndexOfHistoryCalledNum1));
          }
          final Boolean _tmpHistory_called_num_1;
          if (_tmp_2 == null) {
            _tmpHistory_called_num_1 = null;
          } else {
            _tmpHistory_called_num_1 = _tmp_2 != 0;
          }
          _item.history_called_num_1 = _tmpHistory_called_num_1;
          final Integer _tmp_3;
          if (_stmt.isNull(_columnIndexOfHistoryCalledNum2)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = (int) (_stmt.getLong(_columnIndexOfHistoryCalledNum2));
          }
          final Boolean _tmpHistory_called_num_2;
          if (_tmp_3 == null) {
            _tmpHistory_called_num_2 = null;
          } else {
            _tmpHistory_called_num_2 = _tmp_3 != 0;
          }
          _item.history_called_num_2 = _tmpHistory_called_num_2;
          final Integer _tmp_4;
          if (_stmt.isNull(_columnIndexOfHistoryCalledNum3)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = (int) (_stmt.getLong(_columnIndexOfHistoryCalledNum3));
          }
          final Boolean _tmpHistory_called_num_3;
          if (_tmp_4 == null) {
            _tmpHistory_called_num_3 = null;
          } else {
            _tmpHistory_called_num_3 = _tmp_4 != 0;
          }
          _item.history_called_num_3 = _tmpHistory_called_num_3;
          final Integer _tmp_5;
          if (_stmt.isNull(_columnIndexOfUsedBingoCardsCnt)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = (int) (_stmt.getLong(_columnIndexOfUsedBingoCardsCnt));
          }
          final Boolean _tmpUsed_bingo_cards_cnt;
          if (_tmp_5 == null) {
            _tmpUsed_bingo_cards_cnt = null;
          } else {
            _tmpUsed_bingo_cards_cnt = _tmp_5 != 0;
          }
          _item.used_bingo_cards_cnt = _tmpUsed_bingo_cards_cnt;
          final Integer _tmp_6;
          if (_stmt.isNull(_columnIndexOfWinnerBingoCardIndexes)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = (int) (_stmt.getLong(_columnIndexOfWinnerBingoCardIndexes));
          }
          final Boolean _tmpWinner_bingo_card_indexes;
          if (_tmp_6 == null) {
            _tmpWinner_bingo_card_indexes = null;
          } else {
            _tmpWinner_bingo_card_indexes = _tmp_6 != 0;
          }
          _item.winner_bingo_card_indexes = _tmpWinner_bingo_card_indexes;
          final Integer _tmp_7;
          if (_stmt.isNull(_columnIndexOfShowOnlyWinnersEn)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = (int) (_stmt.getLong(_columnIndexOfShowOnlyWinnersEn));
          }
          final Boolean _tmpShow_only_winners_en;
          if (_tmp_7 == null) {
            _tmpShow_only_winners_en = null;
          } else {
            _tmpShow_only_winners_en = _tmp_7 != 0;
          }
          _item.show_only_winners_en = _tmpShow_only_winners_en;
          final Integer _tmp_8;
          if (_stmt.isNull(_columnIndexOfNumOfBingoCardInPlayer)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = (int) (_stmt.getLong(_columnIndexOfNumOfBingoCardInPlayer));
          }
          final Boolean _tmpNum_of_bingo_card_in_player;
          if (_tmp_8 == null) {
            _tmpNum_of_bingo_card_in_player = null;
          } else {
            _tmpNum_of_bingo_card_in_player = _tmp_8 != 0;
          }
          _item.num_of_bingo_card_in_player = _tmpNum_of_bingo_card_in_player;
          final Integer _tmp_9;
          if (_stmt.isNull(_columnIndexOfLuckyDaubsSearchEn)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = (int) (_stmt.getLong(_columnIndexOfLuckyDaubsSearchEn));
          }
          final Boolean _tmpLucky_daubs_search_en;
          if (_tmp_9 == null) {
            _tmpLucky_daubs_search_en = null;
          } else {
            _tmpLucky_daubs_search_en = _tmp_9 != 0;
          }
          _item.lucky_daubs_search_en = _tmpLucky_daubs_search_en;
          final Integer _tmp_10;
          if (_stmt.isNull(_columnIndexOfPremiumPlayerEn)) {
            _tmp_10 = null;
          } else {
            _tmp_10 = (int) (_stmt.getLong(_columnIndexOfPremiumPlayerEn));
          }
          final Boolean _tmpPremium_player_en;
          if (_tmp_10 == null) {
            _tmpPremium_player_en = null;
          } else {
            _tmpPremium_player_en = _tmp_10 != 0;
          }
          // Final Boolean field for the filtered query, decoded as 1 to true, 0 to false and NULL
          // to null.
          _item.premium_player_en = _tmpPremium_player_en;
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Removes only rows whose player_id is NULL. Rows with any non-NULL id, whatever its text, are
  // kept.
  @Override
  public void deletePlayerWithoutID() {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // IS NULL is used because "= NULL" never matches any row in SQL.
      final String _sql = "DELETE FROM player_table  WHERE player_id IS NULL";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Deletes every row whose player_id equals the argument. Several rows can share an id, and all
  // of them are removed.
  @Override
  public void deletePlayer(final String player_id) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // IS compares with NULL-safe equality. A null argument therefore deletes the rows with a
      // NULL player_id, the same rows as deletePlayerWithoutID. A non-null argument matches
      // exactly, with no wildcard handling, unlike the LIKE in getPlayersOfPlayerId.
      final String _sql = "DELETE FROM player_table  WHERE player_id IS ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (player_id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, player_id);
        }
        _stmt.step();
        return null;
      } finally {
        _stmt.close();
      }
    });
  }

  // Lists no type converter classes. Every field maps with the text, integer and 0/1 Boolean
  // conversions written out inline above.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
