/*
 * Maps PatternC objects to rows of the SQLite table pattern_table through Room, implementing the
 * abstract PatternDao. The constructor builds three statement adapters (insert, delete by uid and
 * update by uid), each of which binds every entity field to a numbered placeholder. The write
 * methods run these adapters inside a blocking transaction on a connection taken from the shared
 * RoomDatabase. Reads prepare a SELECT, resolve column positions once, then copy each row into a
 * new PatternC, turning 0/1 integers into booleans and the card-map text back into a map through
 * HashMapTypeConverter. The two list queries are wrapped in LiveData that reruns them when
 * pattern_table changes.
 */
package com.ixvarex.snap.bingo.Database;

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
import java.util.HashMap;
import java.util.List;

/**
 * Holds one RoomDatabase and three prebuilt adapters; each operation below borrows a connection
 * from that database per call, and the fields themselves are never reassigned after construction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PatternDao_Impl extends PatternDao {
  // Serves both roles: it runs the blocking write transactions and provides the invalidation
  // tracker that builds the observable queries.
  private final RoomDatabase __db;

  // Shared by insert and insertPatterns, so single and batch inserts use the same SQL and binding.
  private final EntityInsertAdapter<PatternC> __insertAdapterOfPatternC;

  // Matches rows on uid only, so every other value in the passed entity is ignored when deleting.
  private final EntityDeleteOrUpdateAdapter<PatternC> __deleteAdapterOfPatternC;

  // Rewrites all thirteen columns of the row whose uid equals the entity's uid.
  private final EntityDeleteOrUpdateAdapter<PatternC> __updateAdapterOfPatternC;

  // Builds the adapters once, so every later write reuses the same SQL text and binding logic;
  // only the database reference is needed.
  public PatternDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfPatternC = new EntityInsertAdapter<PatternC>() {
      @Override
      protected @NonNull String createQuery() {
        // The placeholder order fixes the bind indexes below: 1 is cells, 2 the map text, 3 uid,
        // and so on through 13 for patternCode. nullif(?, 0) turns a uid of 0 into NULL, so such
        // an entity is inserted without an explicit key while any other uid is inserted as given.
        // OR ABORT makes a constraint conflict fail the statement instead of replacing an existing
        // row.
        return "INSERT OR ABORT INTO `pattern_table` (`cells`,`winDeck2CardMap`,`uid`,`pattern_name`,`pattern_sub_title`,`pattern_value`,`pattern1D`,`is_active`,`foundInGame`,`bingo90En`,`foundInDeckIDCardID`,`favorite`,`patternCode`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final PatternC entity) {
        // Indexes are 1-based and must line up with the column list in createQuery; a shifted
        // index would silently store a value in the wrong column.
        statement.bindLong(1, entity.cells);
        // The map is serialized to text before binding, and a null from the converter is stored as
        // SQL NULL.
        final String _tmp = HashMapTypeConverter.fromHashMap(entity.winDeck2CardMap);
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, _tmp);
        }
        // Bound as it stands; the nullif in the SQL decides whether a 0 becomes NULL.
        statement.bindLong(3, entity.uid);
        // Each nullable text field follows the same rule: NULL when the field is null, otherwise
        // its text.
        if (entity.patternName == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.patternName);
        }
        if (entity.patternSubTitle == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.patternSubTitle);
        }
        if (entity.patternValue == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.patternValue);
        }
        if (entity.patternIndex1D == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.patternIndex1D);
        }
        // Booleans are stored as integers, true as 1 and false as 0, which the readers turn back
        // with a nonzero test.
        final int _tmp_1 = entity.isActive ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        final int _tmp_2 = entity.foundInGame ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        final int _tmp_3 = entity.bingo90En ? 1 : 0;
        statement.bindLong(10, _tmp_3);
        if (entity.getFoundInDeckIDCardID() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getFoundInDeckIDCardID());
        }
        final int _tmp_4 = entity.getFavorite() ? 1 : 0;
        statement.bindLong(12, _tmp_4);
        if (entity.patternCode == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.patternCode);
        }
      }
    };
    this.__deleteAdapterOfPatternC = new EntityDeleteOrUpdateAdapter<PatternC>() {
      @Override
      protected @NonNull String createQuery() {
        // If no row has this uid, the statement changes nothing and raises no error.
        return "DELETE FROM `pattern_table` WHERE `uid` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final PatternC entity) {
        statement.bindLong(1, entity.uid);
      }
    };
    this.__updateAdapterOfPatternC = new EntityDeleteOrUpdateAdapter<PatternC>() {
      @Override
      protected @NonNull String createQuery() {
        // uid appears twice, in SET at position 3 and in WHERE at position 14, and both take the
        // same entity.uid. The key is therefore rewritten to itself, and only the other columns
        // really change. OR ABORT makes a constraint violation fail the statement.
        return "UPDATE OR ABORT `pattern_table` SET `cells` = ?,`winDeck2CardMap` = ?,`uid` = ?,`pattern_name` = ?,`pattern_sub_title` = ?,`pattern_value` = ?,`pattern1D` = ?,`is_active` = ?,`foundInGame` = ?,`bingo90En` = ?,`foundInDeckIDCardID` = ?,`favorite` = ?,`patternCode` = ? WHERE `uid` = ?";
      }

      @Override
      protected void bind(@NonNull final SQLiteStatement statement, final PatternC entity) {
        // Positions 1 through 13 bind exactly as in the insert adapter. Here the SQL applies no
        // nullif, so a uid of 0 is written and matched as 0.
        statement.bindLong(1, entity.cells);
        final String _tmp = HashMapTypeConverter.fromHashMap(entity.winDeck2CardMap);
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, _tmp);
        }
        statement.bindLong(3, entity.uid);
        if (entity.patternName == null) {
          statement.bindNull(4);
        } else {
          statement.bindText(4, entity.patternName);
        }
        if (entity.patternSubTitle == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.patternSubTitle);
        }
        if (entity.patternValue == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.patternValue);
        }
        if (entity.patternIndex1D == null) {
          statement.bindNull(7);
        } else {
          statement.bindText(7, entity.patternIndex1D);
        }
        final int _tmp_1 = entity.isActive ? 1 : 0;
        statement.bindLong(8, _tmp_1);
        final int _tmp_2 = entity.foundInGame ? 1 : 0;
        statement.bindLong(9, _tmp_2);
        final int _tmp_3 = entity.bingo90En ? 1 : 0;
        statement.bindLong(10, _tmp_3);
        if (entity.getFoundInDeckIDCardID() == null) {
          statement.bindNull(11);
        } else {
          statement.bindText(11, entity.getFoundInDeckIDCardID());
        }
        final int _tmp_4 = entity.getFavorite() ? 1 : 0;
        statement.bindLong(12, _tmp_4);
        if (entity.patternCode == null) {
          statement.bindNull(13);
        } else {
          statement.bindText(13, entity.patternCode);
        }
        // The WHERE placeholder: an entity whose uid is not in the table updates zero rows.
        statement.bindLong(14, entity.uid);
      }
    };
  }

  // Inserts one entity and returns the rowid of the inserted row.
  @Override
  public long insert(final PatternC pattern) {
    // The arguments false and true request a writable connection inside a transaction; the call
    // blocks the current thread until the work commits or throws.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfPatternC.insertAndReturnId(_connection, pattern);
    });
  }

  // Inserts every given entity in one transaction and returns their row ids in argument order, so
  // an empty argument yields an empty array. If any single insert aborts, the exception ends the
  // transaction uncommitted and none of the batch is kept.
  @Override
  public long[] insertPatterns(final PatternC... patterns) {
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfPatternC.insertAndReturnIdsArray(_connection, patterns);
    });
  }

  // Deletes each entity's row by uid inside one transaction. The null return only satisfies the
  // lambda's result type, and the deleted-row count is dropped.
  @Override
  void delete(final PatternC... patterns) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfPatternC.handleMultiple(_connection, patterns);
      return null;
    });
  }

  // Same adapter, transaction and result as delete.
  @Override
  void deletePatterns(final PatternC... patterns) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfPatternC.handleMultiple(_connection, patterns);
      return null;
    });
  }

  // Applies the update adapter to each entity in one transaction; entities whose uid matches no
  // row are passed over without error.
  @Override
  void update(final PatternC... patterns) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfPatternC.handleMultiple(_connection, patterns);
      return null;
    });
  }

  // Same adapter, transaction and result as update.
  @Override
  void updatePatterns(final PatternC... patterns) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __updateAdapterOfPatternC.handleMultiple(_connection, patterns);
      return null;
    });
  }

  // Returns an observable list sorted by name. The query runs when the LiveData is observed and
  // runs again whenever the invalidation tracker reports a change to pattern_table.
  @Override
  LiveData<List<PatternC>> getAllPatterns() {
    // With ascending order, SQLite places rows with a NULL pattern_name before all named rows.
    final String _sql = "SELECT * from pattern_table ORDER BY pattern_name ASC";
    // The table-name array ties invalidation to this query; false means the read is not wrapped in
    // a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"pattern_table"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up once per run, before any row is stepped. A missing column
        // throws here rather than yielding a partly filled object.
        final int _columnIndexOfCells = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cells");
        final int _columnIndexOfWinDeck2CardMap = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "winDeck2CardMap");
        final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
        final int _columnIndexOfPatternName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pattern_name");
        final int _columnIndexOfPatternSubTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pattern_sub_title");
        final int _columnIndexOfPatternValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pattern_value");
        final int _columnIndexOfPatternIndex1D = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pattern1D");
        final int _columnIndexOfIsActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_active");
        final int _columnIndexOfFoundInGame = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foundInGame");
        final int _columnIndexOfBingo90En = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bingo90En");
        final int _columnIndexOfFoundInDeckIDCardID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foundInDeckIDCardID");
        final int _columnIndexOfFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "favorite");
        final int _columnIndexOfPatternCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "patternCode");
        final List<PatternC> _result = new ArrayList<PatternC>();
        // step() advances one row and returns false after the last, so an empty table yields an
        // empty list, never null.
        while (_stmt.step()) {
          final PatternC _item;
          _item = new PatternC();
          final int _tmpCells;
          // Each stored integer is read as a long and narrowed to int to fit the int fields of
          // PatternC.
          _tmpCells = (int) (_stmt.getLong(_columnIndexOfCells));
          _item.cells = _tmpCells;
          final HashMap<String, List<String>> _tmpWinDeck2CardMap;
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfWinDeck2CardMap)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfWinDeck2CardMap);
          }
          // The converter receives null when the column is NULL, and whatever it returns is stored
          // in the field unchanged.
          _tmpWinDeck2CardMap = HashMapTypeConverter.toHashMap(_tmp);
          _item.winDeck2CardMap = _tmpWinDeck2CardMap;
          final int _tmpUid;
          _tmpUid = (int) (_stmt.getLong(_columnIndexOfUid));
          _item.uid = _tmpUid;
          if (_stmt.isNull(_columnIndexOfPatternName)) {
            _item.patternName = null;
          } else {
            _item.patternName = _stmt.getText(_columnIndexOfPatternName);
          }
          if (_stmt.isNull(_columnIndexOfPatternSubTitle)) {
            _item.patternSubTitle = null;
          } else {
            _item.patternSubTitle = _stmt.getText(_columnIndexOfPatternSubTitle);
          }
          if (_stmt.isNull(_columnIndexOfPatternValue)) {
            _item.patternValue = null;
          } else {
            _item.patternValue = _stmt.getText(_columnIndexOfPatternValue);
          }
          if (_stmt.isNull(_columnIndexOfPatternIndex1D)) {
            _item.patternIndex1D = null;
          } else {
            _item.patternIndex1D = _stmt.getText(_columnIndexOfPatternIndex1D);
          }
          final boolean _tmpIsActive;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsActive));
          // Any nonzero value reads as true, so a stored 2 comes back as true and is written as 1
          // on the next update.
          _tmpIsActive = _tmp_1 != 0;
          _item.isActive = _tmpIsActive;
          final boolean _tmpFoundInGame;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfFoundInGame));
          _tmpFoundInGame = _tmp_2 != 0;
          _item.foundInGame = _tmpFoundInGame;
          final boolean _tmpBingo90En;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfBingo90En));
          _tmpBingo90En = _tmp_3 != 0;
          _item.bingo90En = _tmpBingo90En;
          final String _tmpFoundInDeckIDCardID;
          if (_stmt.isNull(_columnIndexOfFoundInDeckIDCardID)) {
            _tmpFoundInDeckIDCardID = null;
          } else {
            _tmpFoundInDeckIDCardID = _stmt.getText(_columnIndexOfFoundInDeckIDCardID);
          }
          // Set through the setter, the counterpart of the getter the bind side uses for this
          // column.
          _item.setFoundInDeckIDCardID(_tmpFoundInDeckIDCardID);
          final boolean _tmpFavorite;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfFavorite));
          _tmpFavorite = _tmp_4 != 0;
          _item.setFavorite(_tmpFavorite);
          if (_stmt.isNull(_columnIndexOfPatternCode)) {
            _item.patternCode = null;
          } else {
            _item.patternCode = _stmt.getText(_columnIndexOfPatternCode);
          }
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally releases the statement even when a column lookup or conversion
        // throws.
        _stmt.close();
      }
    });
  }

  // Counts only rows whose pattern_name is not NULL, since COUNT of a column skips NULLs: with
  // three rows, one of them nameless, the result is 2. An aggregate query returns one row, and the
  // else branch returns 0 if none is read. The caller supplies the open connection and any
  // transaction around it.
  private static Integer getDataCount(final SQLiteConnection _connection) {
    final String _sql = "SELECT COUNT(pattern_name) FROM pattern_table";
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

  // Reads the row with the largest uid, or returns null when the table is empty. The ordering is
  // by key value, so the result is the highest uid rather than, necessarily, the row written most
  // recently.
  private static PatternC getLastPatternLive(final SQLiteConnection _connection) {
    final String _sql = "SELECT * FROM pattern_table ORDER BY uid DESC LIMIT 1";
    final SQLiteStatement _stmt = _connection.prepare(_sql);
    try {
      final int _columnIndexOfCells = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cells");
      final int _columnIndexOfWinDeck2CardMap = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "winDeck2CardMap");
      final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
      final int _columnIndexOfPatternName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pattern_name");
      final int _columnIndexOfPatternSubTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pattern_sub_title");
      final int _columnIndexOfPatternValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pattern_value");
      final int _columnIndexOfPatternIndex1D = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pattern1D");
      final int _columnIndexOfIsActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_active");
      final int _columnIndexOfFoundInGame = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foundInGame");
      final int _columnIndexOfBingo90En = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bingo90En");
      final int _columnIndexOfFoundInDeckIDCardID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foundInDeckIDCardID");
      final int _columnIndexOfFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "favorite");
      final int _columnIndexOfPatternCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "patternCode");
      final PatternC _result;
      // LIMIT 1 allows at most one row, so a single step decides between a filled object and null.
      if (_stmt.step()) {
        _result = new PatternC();
        final int _tmpCells;
        _tmpCells = (int) (_stmt.getLong(_columnIndexOfCells));
        _result.cells = _tmpCells;
        final HashMap<String, List<String>> _tmpWinDeck2CardMap;
        final String _tmp;
        if (_stmt.isNull(_columnIndexOfWinDeck2CardMap)) {
          _tmp = null;
        } else {
          _tmp = _stmt.getText(_columnIndexOfWinDeck2CardMap);
        }
        _tmpWinDeck2CardMap = HashMapTypeConverter.toHashMap(_tmp);
        _result.winDeck2CardMap = _tmpWinDeck2CardMap;
        final int _tmpUid;
        _tmpUid = (int) (_stmt.getLong(_columnIndexOfUid));
        _result.uid = _tmpUid;
        if (_stmt.isNull(_columnIndexOfPatternName)) {
          _result.patternName = null;
        } else {
          _result.patternName = _stmt.getText(_columnIndexOfPatternName);
        }
        if (_stmt.isNull(_columnIndexOfPatternSubTitle)) {
          _result.patternSubTitle = null;
        } else {
          _result.patternSubTitle = _stmt.getText(_columnIndexOfPatternSubTitle);
        }
        if (_stmt.isNull(_columnIndexOfPatternValue)) {
          _result.patternValue = null;
        } else {
          _result.patternValue = _stmt.getText(_columnIndexOfPatternValue);
        }
        if (_stmt.isNull(_columnIndexOfPatternIndex1D)) {
          _result.patternIndex1D = null;
        } else {
          _result.patternIndex1D = _stmt.getText(_columnIndexOfPatternIndex1D);
        }
        final boolean _tmpIsActive;
        final int _tmp_1;
        _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsActive));
        _tmpIsActive = _tmp_1 != 0;
        _result.isActive = _tmpIsActive;
        final boolean _tmpFoundInGame;
        final int _tmp_2;
        _tmp_2 = (int) (_stmt.getLong(_columnIndexOfFoundInGame));
        _tmpFoundInGame = _tmp_2 != 0;
        _result.foundInGame = _tmpFoundInGame;
        final boolean _tmpBingo90En;
        final int _tmp_3;
        _tmp_3 = (int) (_stmt.getLong(_columnIndexOfBingo90En));
        _tmpBingo90En = _tmp_3 != 0;
        _result.bingo90En = _tmpBingo90En;
        final String _tmpFoundInDeckIDCardID;
        if (_stmt.isNull(_columnIndexOfFoundInDeckIDCardID)) {
          _tmpFoundInDeckIDCardID = null;
        } else {
          _tmpFoundInDeckIDCardID = _stmt.getText(_columnIndexOfFoundInDeckIDCardID);
        }
        _result.setFoundInDeckIDCardID(_tmpFoundInDeckIDCardID);
        final boolean _tmpFavorite;
        final int _tmp_4;
        _tmp_4 = (int) (_stmt.getLong(_columnIndexOfFavorite));
        _tmpFavorite = _tmp_4 != 0;
        _result.setFavorite(_tmpFavorite);
        if (_stmt.isNull(_columnIndexOfPatternCode)) {
          _result.patternCode = null;
        } else {
          _result.patternCode = _stmt.getText(_columnIndexOfPatternCode);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _stmt.close();
    }
  }

  @Override
  LiveData<List<PatternC>> getPatternsByName(final String name) {
    final String _sql = "SELECT * from pattern_table  WHERE pattern_name LIKE ?";
    return __db.getInvalidationTracker().createLiveData(new String[] {"pattern_table"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        // A null name binds NULL; LIKE NULL evaluates to NULL, so no rows match and the list is
        // empty.
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, name);
        }
        final int _columnIndexOfCells = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cells");
        final int _columnIndexOfWinDeck2CardMap = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "winDeck2CardMap");
        final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
        final int _columnIndexOfPatternName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pattern_name");
        final int _columnIndexOfPatternSubTitle = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pattern_sub_title");
        final int _columnIndexOfPatternValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pattern_value");
        final int _columnIndexOfPatternIndex1D = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "pattern1D");
        final int _columnIndexOfIsActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "is_active");
        final int _columnIndexOfFoundInGame = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foundInGame");
        final int _columnIndexOfBingo90En = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bingo90En");
        final int _columnIndexOfFoundInDeckIDCardID = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "foundInDeckIDCardID");
        final int _columnIndexOfFavorite = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "favorite");
        final int _columnIndexOfPatternCode = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "patternCode");
        final List<PatternC> _result = new ArrayList<PatternC>();
        // The row mapping below copies the same fields, in the same way, as getAllPatterns.
        while (_stmt.step()) {
          final PatternC _item;
          _item = new PatternC();
          final int _tmpCells;
          _tmpCells = (int) (_stmt.getLong(_columnIndexOfCells));
          _item.cells = _tmpCells;
          final HashMap<String, List<String>> _tmpWinDeck2CardMap;
          final String _tmp;
          if (_stmt.isNull(_columnIndexOfWinDeck2CardMap)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getText(_columnIndexOfWinDeck2CardMap);
          }
          _tmpWinDeck2CardMap = HashMapTypeConverter.toHashMap(_tmp);
          _item.winDeck2CardMap = _tmpWinDeck2CardMap;
          final int _tmpUid;
          _tmpUid = (int) (_stmt.getLong(_columnIndexOfUid));
          _item.uid = _tmpUid;
          if (_stmt.isNull(_columnIndexOfPatternName)) {
            _item.patternName = null;
          } else {
            _item.patternName = _stmt.getText(_columnIndexOfPatternName);
          }
          if (_stmt.isNull(_columnIndexOfPatternSubTitle)) {
            _item.patternSubTitle = null;
          } else {
            _item.patternSubTitle = _stmt.getText(_columnIndexOfPatternSubTitle);
          }
          if (_stmt.isNull(_columnIndexOfPatternValue)) {
            _item.patternValue = null;
          } else {
            _item.patternValue = _stmt.getText(_columnIndexOfPatternValue);
          }
          if (_stmt.isNull(_columnIndexOfPatternIndex1D)) {
            _item.patternIndex1D = null;
          } else {
            _item.patternIndex1D = _stmt.getText(_columnIndexOfPatternIndex1D);
          }
          final boolean _tmpIsActive;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsActive));
          _tmpIsActive = _tmp_1 != 0;
          _item.isActive = _tmpIsActive;
          final boolean _tmpFoundInGame;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfFoundInGame));
          _tmpFoundInGame = _tmp_2 != 0;
          _item.foundInGame = _tmpFoundInGame;
          final boolean _tmpBingo90En;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfBingo90En));
          _tmpBingo90En = _tmp_3 != 0;
          _item.bingo90En = _tmpBingo90En;
          final String _tmpFoundInDeckIDCardID;
          if (_stmt.isNull(_columnIndexOfFoundInDeckIDCardID)) {
            _tmpFoundInDeckIDCardID = null;
          } else {
            _tmpFoundInDeckIDCardID = _stmt.getText(_columnIndexOfFoundInDeckIDCardID);
          }
          _item.setFoundInDeckIDCardID(_tmpFoundInDeckIDCardID);
          final boolean _tmpFavorite;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfFavorite));
          _tmpFavorite = _tmp_4 != 0;
          _item.setFavorite(_tmpFavorite);
          if (_stmt.isNull(_columnIndexOfPatternCode)) {
            _item.patternCode = null;
          } else {
            _item.patternCode = _stmt.getText(_columnIndexOfPatternCode);
          }
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  // Deletes every row whose pattern_name matches the LIKE pattern, so one call can remove many
  // rows: "%" removes all rows that have a non-null name. A null argument matches nothing and
  // deletes nothing. The delete runs in its own blocking write transaction.
  @Override
  void deleteAll(final String name) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final String _sql = "DELETE FROM pattern_table  WHERE pattern_name LIKE ?";
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindText(_argIndex, name);
        }
        // One step executes the DELETE; it produces no result rows, so the boolean it returns is
        // not needed.
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  // Returns an empty list, which fits the converter being used here only through static calls,
  // leaving no converter instance for the database to supply.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
