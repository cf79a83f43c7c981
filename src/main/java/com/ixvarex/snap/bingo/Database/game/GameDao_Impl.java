/*
 * Maps GameC objects to rows of game_table2 and back, using Room's RoomDatabase. Three statement
 * adapters built in the constructor turn an entity into bound SQL: insert-or-replace, delete by
 * uid and update by uid. insert, delete and update each run their adapter through
 * DBUtil.performBlocking on the caller's thread. getAllGames instead hands its query to the
 * invalidation tracker, which returns LiveData that re-reads the whole table, sorted by game_name,
 * whenever game_table2 changes. In the insert and update adapters, the order in which the twelve
 * columns are bound must match the column list in each SQL string.
 */
package com.ixvarex.snap.bingo.Database.game;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class GameDao_Impl extends GameDao {
  // Database handle shared by every operation; the write methods and the LiveData query both go
  // through it.
  private final RoomDatabase __db;

  // Built once per DAO and reused for every insert; binds the twelve GameC fields in the column
  // order of its INSERT statement.
  private final EntityInsertAdapter<GameC> __insertAdapterOfGameC;

  // Binds only uid, so a GameC passed for deletion needs only its key set; its other fields are
  // ignored.
  private final EntityDeleteOrUpdateAdapter<GameC> __deleteAdapterOfGameC;

  // Binds all twelve fields and then binds uid a thirteenth time for the WHERE clause, so the row
  // is found by the uid already on the object.
  private final EntityDeleteOrUpdateAdapter<GameC> __updateAdapterOfGameC;

  // All three adapters are created here and take no connection of their own; performBlocking
  // supplies a connection on each call.
  public GameDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfGameC = new EntityInsertAdapter<GameC>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final GameC entity) {
        // uid is a primitive and is always bound as a number. The nullable fields after it are
        // bound as NULL when the Java value is null, so an absent value is stored as SQL NULL
        // rather than as an empty string or zero.
        statement.bindLong(1, entity.uid);
        if (entity.gameName == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.gameName);
        }
        if (entity.num_status == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.num_status);
        }
        if (entity.call_history == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.call_history);
        }
        if (entity.max_balls_cnt == null) {
          statement.bindNull(5);
        } else {
          // max_balls_cnt and auto_caller_interval are boxed integers bound as whole numbers; the
          // other nullable fields are bound as text.
          statement.bindLong(5, entity.max_balls_cnt);
        }
        if (entity.auto_caller_interval == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.auto_caller_interval);
        }
        if (entity.last_shared_num == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.last_shared_num);
        }
        if (entity.gameSubTitle == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.gameSubTitle);
        }
        if (entity.gameValue == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.gameValue);
        }
        if (entity.gameIndex1D == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.gameIndex1D);
        }
        // SQLite has no boolean column type, so isActive is stored as 1 for true and 0 for false;
        // the reading code below maps any non-zero value back to true.
        final int _tmp = entity.isActive ? 1 : 0;
        statement.bindLong(11, _tmp);
        if (entity.game_id == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.game_id);
        }
      }

      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns a uid of 0 into NULL, so the insert lets the table assign the key
        // rather than storing 0. OR REPLACE means a row whose key clashes with an existing row
        // overwrites that row rather than failing. For example, inserting a GameC with uid 5 when
        // row 5 exists replaces row 5.
        return "INSERT OR REPLACE INTO `game_table2` (`uid`,`game_name`,`num_status`,`call_history`,`max_balls_cnt`,`auto_caller_interval`,`last_shared_num`,`game_sub_title`,`game_value`,`game1D`,`is_active`,`game_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__deleteAdapterOfGameC = new EntityDeleteOrUpdateAdapter<GameC>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final GameC entity) {
        statement.bindLong(1, entity.uid);
      }

      @Override
      @NonNull
      protected String createQuery() {
        // Matches on uid alone; a GameC whose uid has no row deletes nothing and raises no error.
        return "DELETE FROM `game_table2` WHERE `uid` = ?";
      }
    };
    this.__updateAdapterOfGameC = new EntityDeleteOrUpdateAdapter<GameC>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final GameC entity) {
        statement.bindLong(1, entity.uid);
        if (entity.gameName == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.gameName);
        }
        if (entity.num_status == null) {
          statement.bindNull(3);
        } else {
          statement.bindText(3, entity.num_status);
        }
        if (entity.call_history == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.call_history);
        }
        if (entity.max_balls_cnt == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.max_balls_cnt);
        }
        if (entity.auto_caller_interval == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.auto_caller_interval);
        }
        if (entity.last_shared_num == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.last_shared_num);
        }
        if (entity.gameSubTitle == null) {
          statement.bindNull(8);
        } else {
          statement.bindText(8, entity.gameSubTitle);
        }
        if (entity.gameValue == null) {
          statement.bindNull(9);
        } else {
          statement.bindText(9, entity.gameValue);
        }
        if (entity.gameIndex1D == null) {
          statement.bindNull(10);
        } else {
          statement.bindText(10, entity.gameIndex1D);
        }
        final int _tmp = entity.isActive ? 1 : 0;
        statement.bindLong(11, _tmp);
        if (entity.game_id == null) {
          statement.bindNull(12);
        } else {
          statement.bindText(12, entity.game_id);
        }
        // This thirteenth parameter fills the WHERE uid. Because the same uid is also written into
        // the SET list at position 1, this statement never changes a row's key.
        statement.bindLong(13, entity.uid);
      }

      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT makes any constraint failure end this statement with an error and undo its
        // changes; a uid with no matching row changes nothing.
        return "UPDATE OR ABORT `game_table2` SET `uid` = ?,`game_name` = ?,`num_status` = ?,`call_history` = ?,`max_balls_cnt` = ?,`auto_caller_interval` = ?,`last_shared_num` = ?,`game_sub_title` = ?,`game_value` = ?,`game1D` = ?,`is_active` = ?,`game_id` = ? WHERE `uid` = ?";
      }
    };
  }

  @Override
  public long insert(final GameC GameC) {
    // performBlocking runs the lambda on the calling thread with a writable connection inside a
    // transaction (false means not read-only, true means in a transaction). It blocks until the
    // work is done, so callers keep it off the UI thread, as GameRepository does with AsyncTask.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Returns the SQLite row id of the inserted or replaced row.
      return __insertAdapterOfGameC.insertAndReturnId(_connection, GameC);
    });
  }

  @Override
  void delete(final GameC... param) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // handleMultiple runs the delete statement once for each element of the varargs array, all
      // inside the one transaction, so a failure partway through also undoes the earlier deletes;
      // an empty array runs no statement.
      __deleteAdapterOfGameC.handleMultiple(_connection, param);
      return null;
    });
  }

  private Object deleteGamesQuery(final GameC[] param,
      @NonNull final SQLiteConnection _connection) {
    __deleteAdapterOfGameC.handleMultiple(_connection, param);
    return null;
  }

  @Override
  void update(final GameC... param) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // Same pattern as delete: one UPDATE per element, all inside a single transaction.
      __updateAdapterOfGameC.handleMultiple(_connection, param);
      return null;
    });
  }

  private Object updateGamesQuery(final GameC[] param,
      @NonNull final SQLiteConnection _connection) {
    __updateAdapterOfGameC.handleMultiple(_connection, param);
    return null;
  }

  @Override
  LiveData<List<GameC>> getAllGames() {
    // SQLite orders NULL before any text, so rows with a NULL game_name come first.
    final String _sql = "SELECT * from game_table2 ORDER BY game_name ASC";
    // The invalidation tracker re-runs this lambda whenever game_table2 is written, so observers
    // receive a fresh full list after each insert, update or delete; false means the query runs
    // outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"game_table2"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name on each run, so SELECT * still works if the
        // table's column order changes; a missing column throws instead of reading the wrong data.
        final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
        final int _columnIndexOfGameName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "game_name");
        final int _columnIndexOfNumStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "num_status");
        final int _columnIndexOfCallHistory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "call_history");
        final int _columnIndexOfMaxBallsCnt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "max_balls_cnt");
        final int _columnIndexOfAutoCallerInterval = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "auto_caller_interval");
        final int _columnIndexOfLastSharedNum = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_shared_num");
        final int _columnIndexOfGameSubTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "game_sub_title");
        final int _columnIndexOfGameValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "game_value");
        final int _columnIndexOfGameIndex1D = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "game1D");
        final int _columnIndexOfIsActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_active");
        final int _columnIndexOfGameId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "game_id");
        // An empty table yields an empty list, never null.
        final List<GameC> _result = new ArrayList<GameC>();
        while (_stmt.step()) {
          final GameC _item;
          _item = new GameC();
          // uid is read without a null check and narrowed from long to int; a NULL would read as
          // 0.
          _item.uid = (int) (_stmt.getLong(_columnIndexOfUid));
          if (_stmt.isNull(_columnIndexOfGameName)) {
            _item.gameName = null;
          } else {
            _item.gameName = _stmt.getText(_columnIndexOfGameName);
          }
          if (_stmt.isNull(_columnIndexOfNumStatus)) {
            _item.num_status = null;
          } else {
            _item.num_status = _stmt.getText(_columnIndexOfNumStatus);
          }
          if (_stmt.isNull(_columnIndexOfCallHistory)) {
            _item.call_history = null;
          } else {
            _item.call_history = _stmt.getText(_columnIndexOfCallHistory);
          }
          if (_stmt.isNull(_columnIndexOfMaxBallsCnt)) {
            _item.max_balls_cnt = null;
          } else {
            // Nullable integer columns are checked with isNull first, because getLong returns 0
            // for NULL and would hide the difference between not set and zero.
            _item.max_balls_cnt = (int) (_stmt.getLong(_columnIndexOfMaxBallsCnt));
          }
          if (_stmt.isNull(_columnIndexOfAutoCallerInterval)) {
            _item.auto_caller_interval = null;
          } else {
            _item.auto_caller_interval = (int) (_stmt.getLong(_columnIndexOfAutoCallerInterval));
          }
          if (_stmt.isNull(_columnIndexOfLastSharedNum)) {
            _item.last_shared_num = null;
          } else {
            _item.last_shared_num = _stmt.getText(_columnIndexOfLastSharedNum);
          }
          if (_stmt.isNull(_columnIndexOfGameSubTitle)) {
            _item.gameSubTitle = null;
          } else {
            _item.gameSubTitle = _stmt.getText(_columnIndexOfGameSubTitle);
          }
          if (_stmt.isNull(_columnIndexOfGameValue)) {
            _item.gameValue = null;
          } else {
            _item.gameValue = _stmt.getText(_columnIndexOfGameValue);
          }
          if (_stmt.isNull(_columnIndexOfGameIndex1D)) {
            _item.gameIndex1D = null;
          } else {
            _item.gameIndex1D = _stmt.getText(_columnIndexOfGameIndex1D);
          }
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfIsActive));
          // Any non-zero stored value becomes true: 1 or 2 gives true and 0 gives false. A NULL
          // also reads as 0, so it gives false.
          _item.isActive = _tmp != 0;
          if (_stmt.isNull(_columnIndexOfGameId)) {
            _item.game_id = null;
          } else {
            _item.game_id = _stmt.getText(_columnIndexOfGameId);
          }
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the prepared statement even when a column lookup or step
        // throws.
        _stmt.close();
      }
    });
  }

  private static Integer getDataCountQuery(@NonNull final SQLiteConnection _connection) {
    final String _sql = "SELECT COUNT(game_name) FROM game_table2";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      final Integer _result;
      if (_stmt.step()) {
        _result = (int) (_stmt.getLong(0));
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  private static GameC getLastGameLiveQuery(@NonNull final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM game_table2 ORDER BY uid DESC LIMIT 1";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
      final int _columnIndexOfGameName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "game_name");
      final int _columnIndexOfNumStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "num_status");
      final int _columnIndexOfCallHistory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "call_history");
      final int _columnIndexOfMaxBallsCnt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "max_balls_cnt");
      final int _columnIndexOfAutoCallerInterval = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "auto_caller_interval");
      final int _columnIndexOfLastSharedNum = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_shared_num");
      final int _columnIndexOfGameSubTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "game_sub_title");
      final int _columnIndexOfGameValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "game_value");
      final int _columnIndexOfGameIndex1D = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "game1D");
      final int _columnIndexOfIsActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_active");
      final int _columnIndexOfGameId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "game_id");
      final GameC _result;
      if (_stmt.step()) {
        _result = new GameC();
        _result.uid = (int) (_stmt.getLong(_columnIndexOfUid));
        if (_stmt.isNull(_columnIndexOfGameName)) {
          _result.gameName = null;
        } else {
          _result.gameName = _stmt.getText(_columnIndexOfGameName);
        }
        if (_stmt.isNull(_columnIndexOfNumStatus)) {
          _result.num_status = null;
        } else {
          _result.num_status = _stmt.getText(_columnIndexOfNumStatus);
        }
        if (_stmt.isNull(_columnIndexOfCallHistory)) {
          _result.call_history = null;
        } else {
          _result.call_history = _stmt.getText(_columnIndexOfCallHistory);
        }
        if (_stmt.isNull(_columnIndexOfMaxBallsCnt)) {
          _result.max_balls_cnt = null;
        } else {
          _result.max_balls_cnt = (int) (_stmt.getLong(_columnIndexOfMaxBallsCnt));
        }
        if (_stmt.isNull(_columnIndexOfAutoCallerInterval)) {
          _result.auto_caller_interval = null;
        } else {
          _result.auto_caller_interval = (int) (_stmt.getLong(_columnIndexOfAutoCallerInterval));
        }
        if (_stmt.isNull(_columnIndexOfLastSharedNum)) {
          _result.last_shared_num = null;
        } else {
          _result.last_shared_num = _stmt.getText(_columnIndexOfLastSharedNum);
        }
        if (_stmt.isNull(_columnIndexOfGameSubTitle)) {
          _result.gameSubTitle = null;
        } else {
          _result.gameSubTitle = _stmt.getText(_columnIndexOfGameSubTitle);
        }
        if (_stmt.isNull(_columnIndexOfGameValue)) {
          _result.gameValue = null;
        } else {
          _result.gameValue = _stmt.getText(_columnIndexOfGameValue);
        }
        if (_stmt.isNull(_columnIndexOfGameIndex1D)) {
          _result.gameIndex1D = null;
        } else {
          _result.gameIndex1D = _stmt.getText(_columnIndexOfGameIndex1D);
        }
        final int _tmp;
        _tmp = (int) (_stmt.getLong(_columnIndexOfIsActive));
        _result.isActive = _tmp != 0;
        if (_stmt.isNull(_columnIndexOfGameId)) {
          _result.game_id = null;
        } else {
          _result.game_id = _stmt.getText(_columnIndexOfGameId);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  private static List<GameC> getGamesByNameQuery(final String gameName,
      @NonNull final SQLiteConnection _connection) {
    final String _sql = "SELECT * from game_table2  WHERE game_name LIKE ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (gameName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, gameName);
      }
      final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
      final int _columnIndexOfGameName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "game_name");
      final int _columnIndexOfNumStatus = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "num_status");
      final int _columnIndexOfCallHistory = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "call_history");
      final int _columnIndexOfMaxBallsCnt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "max_balls_cnt");
      final int _columnIndexOfAutoCallerInterval = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "auto_caller_interval");
      final int _columnIndexOfLastSharedNum = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "last_shared_num");
      final int _columnIndexOfGameSubTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "game_sub_title");
      final int _columnIndexOfGameValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "game_value");
      final int _columnIndexOfGameIndex1D = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "game1D");
      final int _columnIndexOfIsActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_active");
      final int _columnIndexOfGameId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "game_id");
      final List<GameC> _result = new ArrayList<GameC>();
      while (_stmt.step()) {
        final GameC _item;
        _item = new GameC();
        _item.uid = (int) (_stmt.getLong(_columnIndexOfUid));
        if (_stmt.isNull(_columnIndexOfGameName)) {
          _item.gameName = null;
        } else {
          _item.gameName = _stmt.getText(_columnIndexOfGameName);
        }
        if (_stmt.isNull(_columnIndexOfNumStatus)) {
          _item.num_status = null;
        } else {
          _item.num_status = _stmt.getText(_columnIndexOfNumStatus);
        }
        if (_stmt.isNull(_columnIndexOfCallHistory)) {
          _item.call_history = null;
        } else {
          _item.call_history = _stmt.getText(_columnIndexOfCallHistory);
        }
        if (_stmt.isNull(_columnIndexOfMaxBallsCnt)) {
          _item.max_balls_cnt = null;
        } else {
          _item.max_balls_cnt = (int) (_stmt.getLong(_columnIndexOfMaxBallsCnt));
        }
        if (_stmt.isNull(_columnIndexOfAutoCallerInterval)) {
          _item.auto_caller_interval = null;
        } else {
          _item.auto_caller_interval = (int) (_stmt.getLong(_columnIndexOfAutoCallerInterval));
        }
        if (_stmt.isNull(_columnIndexOfLastSharedNum)) {
          _item.last_shared_num = null;
        } else {
          _item.last_shared_num = _stmt.getText(_columnIndexOfLastSharedNum);
        }
        if (_stmt.isNull(_columnIndexOfGameSubTitle)) {
          _item.gameSubTitle = null;
        } else {
          _item.gameSubTitle = _stmt.getText(_columnIndexOfGameSubTitle);
        }
        if (_stmt.isNull(_columnIndexOfGameValue)) {
          _item.gameValue = null;
        } else {
          _item.gameValue = _stmt.getText(_columnIndexOfGameValue);
        }
        if (_stmt.isNull(_columnIndexOfGameIndex1D)) {
          _item.gameIndex1D = null;
        } else {
          _item.gameIndex1D = _stmt.getText(_columnIndexOfGameIndex1D);
        }
        final int _tmp;
        _tmp = (int) (_stmt.getLong(_columnIndexOfIsActive));
        _item.isActive = _tmp != 0;
        if (_stmt.isNull(_columnIndexOfGameId)) {
          _item.game_id = null;
        } else {
          _item.game_id = _stmt.getText(_columnIndexOfGameId);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  private static Object deleteAllQuery(final String gameName,
      @NonNull final SQLiteConnection _connection) {
    final String _sql = "DELETE FROM game_table2  WHERE game_name LIKE ?";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      int _argIndex = 1;
      if (gameName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindText(_argIndex, gameName);
      }
      _stmt.step();
      return null;
    } finally {
      _stmt.close();
    }
  }

  // No TypeConverter classes are needed, because every GameC field maps directly to an SQLite
  // integer or text column.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
