/*
 * Implements the abstract Room database for bingo_table. The open delegate creates, drops and
 * checks the schema at version 6. The invalidation tracker watches bingo_table so that LiveData
 * queries refresh after writes. BingoDao() lazily builds the one DAO this database object hands
 * out. When the database is opened, Room runs createAllTables for a new file, checks an existing
 * table against the expected columns, and then starts the tracker.
 */
package com.ixvarex.snap.bingo.Database.cards;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation", "all"})
public final class BingoRoomDatabase_Impl extends BingoRoomDatabase {
  private volatile BingoDao _bingoDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // createAllTables stores the first string in room_master_table. Room compares the stored value
    // on each open to detect a schema it does not expect.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(6, "6d84967f6f798857a3f4a467841bf188", "80b2abb45a233c018ce8eff0988bd6c5") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // Columns backed by Java primitives in CardC carry NOT NULL, while the Integer, Boolean
        // and String fields stay nullable. AUTOINCREMENT keeps uid values from being reused after
        // rows are deleted.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `bingo_table` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cells` TEXT, `game_id` TEXT, `is_active` INTEGER NOT NULL, `user_id` TEXT, `wins` INTEGER, `games_cnt` INTEGER, `deck_id` TEXT, `deck_title` TEXT, `card_title` TEXT, `premium_card` INTEGER, `bgColor` INTEGER NOT NULL, `markColor` INTEGER NOT NULL, `unMarkColor` INTEGER NOT NULL, `bgImage` INTEGER NOT NULL, `freeIcon` TEXT, `nofMarks` INTEGER NOT NULL, `bgColor_2` INTEGER NOT NULL)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // 42 is the fixed key of the single row Room reads back, and REPLACE keeps the table to
        // that one row.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6d84967f6f798857a3f4a467841bf188')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // room_master_table is not dropped here; createAllTables overwrites its row afterwards.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `bingo_table`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Must run on every open so that writes through this connection trigger LiveData
        // refreshes.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Removes full-text-search sync triggers before migrations run; no such tables are
        // declared for this database.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Lists all 18 expected columns. The arguments are name, SQL type, not-null flag,
        // primary-key position (1 only for uid) and default value.
        final Map<String, TableInfo.Column> _columnsBingoTable = new HashMap<String, TableInfo.Column>(18);
        _columnsBingoTable.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBingoTable.put("cells", new TableInfo.Column("cells", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBingoTable.put("game_id", new TableInfo.Column("game_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBingoTable.put("is_active", new TableInfo.Column("is_active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBingoTable.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBingoTable.put("wins", new TableInfo.Column("wins", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBingoTable.put("games_cnt", new TableInfo.Column("games_cnt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBingoTable.put("deck_id", new TableInfo.Column("deck_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBingoTable.put("deck_title", new TableInfo.Column("deck_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBingoTable.put("card_title", new TableInfo.Column("card_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBingoTable.put("premium_card", new TableInfo.Column("premium_card", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBingoTable.put("bgColor", new TableInfo.Column("bgColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBingoTable.put("markColor", new TableInfo.Column("markColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBingoTable.put("unMarkColor", new TableInfo.Column("unMarkColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBingoTable.put("bgImage", new TableInfo.Column("bgImage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBingoTable.put("freeIcon", new TableInfo.Column("freeIcon", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBingoTable.put("nofMarks", new TableInfo.Column("nofMarks", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBingoTable.put("bgColor_2", new TableInfo.Column("bgColor_2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysBingoTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesBingoTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBingoTable = new TableInfo("bingo_table", _columnsBingoTable, _foreignKeysBingoTable, _indicesBingoTable);
        final TableInfo _existingBingoTable = TableInfo.read(connection, "bingo_table");
        // Any difference, such as a changed type, a changed nullability or an extra or missing
        // column, fails validation. Room then rejects the open with this message, which prints
        // both table descriptions.
        if (!_infoBingoTable.equals(_existingBingoTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "bingo_table(com.ixvarex.snap.bingo.Database.cards.CardC).\n"
                  + " Expected:\n" + _infoBingoTable + "\n"
                  + " Found:\n" + _existingBingoTable);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Registers bingo_table as the only observed table. With no shadow tables or views, each write
    // to it invalidates every query that reads it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "bingo_table");
  }

  @Override
  public void clearAllTables() {
    // Deletes every row of bingo_table but keeps the table and its schema.
    super.performClear(false, "bingo_table");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps BingoDao to the converter classes its implementation declares as required.
    _typeConvertersMap.put(BingoDao.class, BingoDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // Empty, because no auto-migration specs are declared.
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    // Empty, because no automatic migrations are registered here.
    return _autoMigrations;
  }

  @Override
  public BingoDao BingoDao() {
    // The volatile read avoids taking the lock once the DAO exists. The second null check inside
    // the lock stops two racing threads from each building one.
    if (_bingoDao != null) {
      return _bingoDao;
    } else {
      synchronized(this) {
        if(_bingoDao == null) {
          _bingoDao = new BingoDao_Impl(this);
        }
        return _bingoDao;
      }
    }
  }
}
