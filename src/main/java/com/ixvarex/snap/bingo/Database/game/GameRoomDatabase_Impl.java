/*
 * Supplies Room with what it needs to open the game database. An open delegate creates, drops and
 * validates game_table2 and records the identity hash, an invalidation tracker watches that table,
 * and a GameDao_Impl is built lazily. Room asks for the delegate when it opens the file. On a new
 * file createAllTables runs; on an existing file the stored identity hash and onValidateSchema
 * decide whether the file matches schema version 1. No auto-migrations or auto-migration specs are
 * declared.
 */
package com.ixvarex.snap.bingo.Database.game;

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

/**
 * Room binding for the single game_table2 at schema version 1, written by hand in the form of the
 * other _Impl classes (no generated one exists). The columns are the ones GameDao_Impl binds and
 * reads. The identity hash is the MD5 of the CREATE TABLE statement below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GameRoomDatabase_Impl extends GameRoomDatabase {
  // The one DAO shared by every caller of this database object; null until GameDao() is first
  // called.
  private volatile GameDao _gameDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // The first argument is the schema version and must equal the version in GameRoomDatabase's
    // @Database annotation. Both hash arguments must also equal the value written into
    // room_master_table in createAllTables, or Room refuses an existing file as a different
    // schema.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "b56ec5a7dd29902b53a74fb828c6f315", "b56ec5a7dd29902b53a74fb828c6f315") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // Column names, types and NOT NULL flags must agree with onValidateSchema and with the
        // INSERT and UPDATE statements in GameDao_Impl.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `game_table2` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `game_name` TEXT, `num_status` TEXT, `call_history` TEXT, `max_balls_cnt` INTEGER, `auto_caller_interval` INTEGER, `last_shared_num` TEXT, `game_sub_title` TEXT, `game_value` TEXT, `game1D` TEXT, `is_active` INTEGER NOT NULL, `game_id` TEXT)");
        // Room keeps the identity hash in this table and reads it back on later opens; INSERT OR
        // REPLACE with a fixed id keeps it to a single row.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b56ec5a7dd29902b53a74fb828c6f315')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Drops only the entity table; createAllTables recreates it together with the master row.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `game_table2`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Must run on every open so LiveData queries hear about table changes.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // game_table2 is not an FTS table, so there are normally no sync triggers here to drop.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Expected shape of game_table2: 12 columns, matching the CREATE statement.
        final Map<String, TableInfo.Column> _columnsGameTable2 = new HashMap<String, TableInfo.Column>(12);
        // uid is the only primary-key column (position 1) and is NOT NULL; these flags take part
        // in the comparison, so they must change together with the CREATE statement.
        _columnsGameTable2.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameTable2.put("game_name", new TableInfo.Column("game_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameTable2.put("num_status", new TableInfo.Column("num_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameTable2.put("call_history", new TableInfo.Column("call_history", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameTable2.put("max_balls_cnt", new TableInfo.Column("max_balls_cnt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameTable2.put("auto_caller_interval", new TableInfo.Column("auto_caller_interval", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameTable2.put("last_shared_num", new TableInfo.Column("last_shared_num", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameTable2.put("game_sub_title", new TableInfo.Column("game_sub_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameTable2.put("game_value", new TableInfo.Column("game_value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameTable2.put("game1D", new TableInfo.Column("game1D", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // is_active is the only other NOT NULL column, matching the CREATE statement; every other
        // column accepts NULL.
        _columnsGameTable2.put("is_active", new TableInfo.Column("is_active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGameTable2.put("game_id", new TableInfo.Column("game_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets: the table declares no foreign keys and no indices.
        final Set<TableInfo.ForeignKey> _foreignKeysGameTable2 = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesGameTable2 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGameTable2 = new TableInfo("game_table2", _columnsGameTable2, _foreignKeysGameTable2, _indicesGameTable2);
        // Reads the columns, keys and indices actually present in the file so they can be compared
        // with the expected shape.
        final TableInfo _existingGameTable2 = TableInfo.read(connection, "game_table2");
        if (!_infoGameTable2.equals(_existingGameTable2)) {
          // A false result makes Room fail the open with this message, which prints both shapes so
          // the mismatching column can be found.
          return new RoomOpenDelegate.ValidationResult(false, "game_table2(com.ixvarex.snap.bingo.Database.game.GameC).\n"
                  + " Expected:\n" + _infoGameTable2 + "\n"
                  + " Found:\n" + _existingGameTable2);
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
    // Only game_table2 is watched, so observers of queries over it are told after writes through
    // this database.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "game_table2");
  }

  @Override
  public void clearAllTables() {
    // The false tells Room there are no foreign keys, so it empties the table without turning
    // constraint checks off.
    super.performClear(false, "game_table2");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Lists the converters GameDao_Impl reports, so Room knows which ones the DAO expects to be
    // available.
    _typeConvertersMap.put(GameDao.class, GameDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty: this schema uses no auto-migration specs.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Empty: no auto-migrations are declared for version 1.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public GameDao GameDao() {
    // Double-checked locking; the volatile field publishes the lazily built DAO.
    if (_gameDao != null) {
      return _gameDao;
    } else {
      synchronized(this) {
        if(_gameDao == null) {
          _gameDao = new GameDao_Impl(this);
        }
        return _gameDao;
      }
    }
  }
}
