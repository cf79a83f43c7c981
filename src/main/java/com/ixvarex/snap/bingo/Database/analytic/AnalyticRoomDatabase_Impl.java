/*
 * Implements the Room database that holds a single table, analytic_table, at schema version 3.
 * Room uses the delegate from createOpenDelegate when it opens the file. A new file gets
 * createAllTables, and a migrated one is checked by onValidateSchema against the expected
 * 96-column layout. Every open starts the invalidation tracker, so observers of analytic_table
 * queries are told about writes. The identity hash given to the delegate and the one written into
 * room_master_table must be the same string, and the CREATE statement's columns must match the
 * validation map, or opening fails. All data access goes through one AnalyticDao_Impl, created
 * lazily by AnalyticDao() and shared by every caller.
 */
package com.ixvarex.snap.bingo.Database.analytic;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class AnalyticRoomDatabase_Impl extends AnalyticRoomDatabase {
  // Volatile so that a DAO assigned inside the lock in AnalyticDao() is seen fully built by
  // threads that read it on the unlocked fast path; it stays null until first requested.
  private volatile AnalyticDao _analyticDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // The arguments are the schema version (3), the identity hash that Room compares with the one
    // stored in room_master_table, and a legacy hash that Room also accepts as a match. If the
    // schema changes while these stay the same, existing files will not line up with the
    // validation below.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(3, "162e8c51fa5a381f730c17b796ecd1c6", "793a8d1ff71a71684850f512b37fdeaa") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // uid and date_millisec are the only NOT NULL columns, and AUTOINCREMENT stops SQLite from
        // reusing the id of a deleted row. The six named columns plus win_1 to win_90 make 96
        // columns, and that list must stay in step with the map built in onValidateSchema.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `analytic_table` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date_millisec` INTEGER NOT NULL, `wins_cnt` TEXT, `games_cnt` TEXT, `win_counter` INTEGER, `games_counter` INTEGER, `win_1` INTEGER, `win_2` INTEGER, `win_3` INTEGER, `win_4` INTEGER, `win_5` INTEGER, `win_6` INTEGER, `win_7` INTEGER, `win_8` INTEGER, `win_9` INTEGER, `win_10` INTEGER, `win_11` INTEGER, `win_12` INTEGER, `win_13` INTEGER, `win_14` INTEGER, `win_15` INTEGER, `win_16` INTEGER, `win_17` INTEGER, `win_18` INTEGER, `win_19` INTEGER, `win_20` INTEGER, `win_21` INTEGER, `win_22` INTEGER, `win_23` INTEGER, `win_24` INTEGER, `win_25` INTEGER, `win_26` INTEGER, `win_27` INTEGER, `win_28` INTEGER, `win_29` INTEGER, `win_30` INTEGER, `win_31` INTEGER, `win_32` INTEGER, `win_33` INTEGER, `win_34` INTEGER, `win_35` INTEGER, `win_36` INTEGER, `win_37` INTEGER, `win_38` INTEGER, `win_39` INTEGER, `win_40` INTEGER, `win_41` INTEGER, `win_42` INTEGER, `win_43` INTEGER, `win_44` INTEGER, `win_45` INTEGER, `win_46` INTEGER, `win_47` INTEGER, `win_48` INTEGER, `win_49` INTEGER, `win_50` INTEGER, `win_51` INTEGER, `win_52` INTEGER, `win_53` INTEGER, `win_54` INTEGER, `win_55` INTEGER, `win_56` INTEGER, `win_57` INTEGER, `win_58` INTEGER, `win_59` INTEGER, `win_60` INTEGER, `win_61` INTEGER, `win_62` INTEGER, `win_63` INTEGER, `win_64` INTEGER, `win_65` INTEGER, `win_66` INTEGER, `win_67` INTEGER, `win_68` INTEGER, `win_69` INTEGER, `win_70` INTEGER, `win_71` INTEGER, `win_72` INTEGER, `win_73` INTEGER, `win_74` INTEGER, `win_75` INTEGER, `win_76` INTEGER, `win_77` INTEGER, `win_78` INTEGER, `win_79` INTEGER, `win_80` INTEGER, `win_81` INTEGER, `win_82` INTEGER, `win_83` INTEGER, `win_84` INTEGER, `win_85` INTEGER, `win_86` INTEGER, `win_87` INTEGER, `win_88` INTEGER, `win_89` INTEGER, `win_90` INTEGER)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash that is checked on later opens. OR REPLACE overwrites an
        // existing row instead of failing on the primary key, and the hash must equal the one
        // passed to the RoomOpenDelegate constructor.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '162e8c51fa5a381f730c17b796ecd1c6')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `analytic_table`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Starts change tracking on this connection, so queries observing analytic_table are
        // re-run after writes; this has to happen on every open, not only on creation.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Removes the triggers Room uses to keep full-text-search tables in sync before a
        // migration changes the schema; no full-text tables are declared here.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // The 96 entries below describe the schema Room expects, one per column, and the initial
        // capacity matches that count.
        final Map<String, TableInfo.Column> _columnsAnalyticTable = new HashMap<String, TableInfo.Column>(96);
        // The arguments are the name, type affinity, NOT NULL flag, position in the primary key (1
        // for uid, 0 for every non-key column), default value (none) and where the description
        // came from. For uid, true and 1 match INTEGER PRIMARY KEY NOT NULL in createAllTables.
        _columnsAnalyticTable.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("date_millisec", new TableInfo.Column("date_millisec", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // wins_cnt and games_cnt are the only TEXT columns. Like every column from here on they
        // are nullable (false), which matches the missing NOT NULL in the CREATE statement.
        _columnsAnalyticTable.put("wins_cnt", new TableInfo.Column("wins_cnt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("games_cnt", new TableInfo.Column("games_cnt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_counter", new TableInfo.Column("win_counter", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("games_counter", new TableInfo.Column("games_counter", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // win_1 through win_90 are described identically apart from their names. Adding or
        // removing one here needs the same change in createAllTables, or validation fails on every
        // migrated file.
        _columnsAnalyticTable.put("win_1", new TableInfo.Column("win_1", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_2", new TableInfo.Column("win_2", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_3", new TableInfo.Column("win_3", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_4", new TableInfo.Column("win_4", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_5", new TableInfo.Column("win_5", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_6", new TableInfo.Column("win_6", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_7", new TableInfo.Column("win_7", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_8", new TableInfo.Column("win_8", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_9", new TableInfo.Column("win_9", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_10", new TableInfo.Column("win_10", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_11", new TableInfo.Column("win_11", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_12", new TableInfo.Column("win_12", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_13", new TableInfo.Column("win_13", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_14", new TableInfo.Column("win_14", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_15", new TableInfo.Column("win_15", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_16", new TableInfo.Column("win_16", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_17", new TableInfo.Column("win_17", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_18", new TableInfo.Column("win_18", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_19", new TableInfo.Column("win_19", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_20", new TableInfo.Column("win_20", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_21", new TableInfo.Column("win_21", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_22", new TableInfo.Column("win_22", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_23", new TableInfo.Column("win_23", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_24", new TableInfo.Column("win_24", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_25", new TableInfo.Column("win_25", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_26", new TableInfo.Column("win_26", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_27", new TableInfo.Column("win_27", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_28", new TableInfo.Column("win_28", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_29", new TableInfo.Column("win_29", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_30", new TableInfo.Column("win_30", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_31", new TableInfo.Column("win_31", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_32", new TableInfo.Column("win_32", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_33", new TableInfo.Column("win_33", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_34", new TableInfo.Column("win_34", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_35", new TableInfo.Column("win_35", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_36", new TableInfo.Column("win_36", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_37", new TableInfo.Column("win_37", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_38", new TableInfo.Column("win_38", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_39", new TableInfo.Column("win_39", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_40", new TableInfo.Column("win_40", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_41", new TableInfo.Column("win_41", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_42", new TableInfo.Column("win_42", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_43", new TableInfo.Column("win_43", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_44", new TableInfo.Column("win_44", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_45", new TableInfo.Column("win_45", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_46", new TableInfo.Column("win_46", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_47", new TableInfo.Column("win_47", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_48", new TableInfo.Column("win_48", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_49", new TableInfo.Column("win_49", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_50", new TableInfo.Column("win_50", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_51", new TableInfo.Column("win_51", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_52", new TableInfo.Column("win_52", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_53", new TableInfo.Column("win_53", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_54", new TableInfo.Column("win_54", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_55", new TableInfo.Column("win_55", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_56", new TableInfo.Column("win_56", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_57", new TableInfo.Column("win_57", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_58", new TableInfo.Column("win_58", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_59", new TableInfo.Column("win_59", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_60", new TableInfo.Column("win_60", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_61", new TableInfo.Column("win_61", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_62", new TableInfo.Column("win_62", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_63", new TableInfo.Column("win_63", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_64", new TableInfo.Column("win_64", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_65", new TableInfo.Column("win_65", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_66", new TableInfo.Column("win_66", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_67", new TableInfo.Column("win_67", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_68", new TableInfo.Column("win_68", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_69", new TableInfo.Column("win_69", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_70", new TableInfo.Column("win_70", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_71", new TableInfo.Column("win_71", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_72", new TableInfo.Column("win_72", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_73", new TableInfo.Column("win_73", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_74", new TableInfo.Column("win_74", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_75", new TableInfo.Column("win_75", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_76", new TableInfo.Column("win_76", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_77", new TableInfo.Column("win_77", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_78", new TableInfo.Column("win_78", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_79", new TableInfo.Column("win_79", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_80", new TableInfo.Column("win_80", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_81", new TableInfo.Column("win_81", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_82", new TableInfo.Column("win_82", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_83", new TableInfo.Column("win_83", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_84", new TableInfo.Column("win_84", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_85", new TableInfo.Column("win_85", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_86", new TableInfo.Column("win_86", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_87", new TableInfo.Column("win_87", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_88", new TableInfo.Column("win_88", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_89", new TableInfo.Column("win_89", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnalyticTable.put("win_90", new TableInfo.Column("win_90", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are declared, so both sets stay empty.
        final Set<TableInfo.ForeignKey> _foreignKeysAnalyticTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesAnalyticTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnalyticTable = new TableInfo("analytic_table", _columnsAnalyticTable, _foreignKeysAnalyticTable, _indicesAnalyticTable);
        // Reads the actual columns, keys and indices of analytic_table through the open
        // connection, so they can be compared with the expected description.
        final TableInfo _existingAnalyticTable = TableInfo.read(connection, "analytic_table");
        // On a mismatch the message names the table and its entity class and prints both
        // descriptions; comparing Expected with Found shows which column differs.
        if (!_infoAnalyticTable.equals(_existingAnalyticTable)) {
          return new RoomOpenDelegate.ValidationResult(false, "analytic_table(com.ixvarex.snap.bingo.Database.analytic.AnalyticC).\n"
                  + " Expected:\n" + _infoAnalyticTable + "\n"
                  + " Found:\n" + _existingAnalyticTable);
        }
        // true together with a null message tells Room that the schema is acceptable.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no full-text shadow tables and no views, so both maps are empty and only
    // analytic_table is registered for change tracking.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "analytic_table");
  }

  @Override
  public void clearAllTables() {
    // Deletes every row of analytic_table; false tells Room there are no foreign keys, so it need
    // not switch foreign-key enforcement off and re-check it around the delete.
    super.performClear(false, "analytic_table");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Room checks the converters listed for each DAO against those supplied when the database was
    // built; the list for AnalyticDao comes from AnalyticDao_Impl.
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AnalyticDao.class, AnalyticDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto migrations are declared, so this set and the list from getAutoMigrations are both
    // empty and add nothing to an upgrade.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public AnalyticDao AnalyticDao() {
    if (_analyticDao != null) {
      return _analyticDao;
    } else {
      synchronized(this) {
        if(_analyticDao == null) {
          _analyticDao = new AnalyticDao_Impl(this);
        }
        return _analyticDao;
      }
    }
  }
}
