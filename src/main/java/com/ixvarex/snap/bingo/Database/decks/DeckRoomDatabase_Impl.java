/*
 * Supplies Room with the concrete DeckRoomDatabase. Its open delegate creates or drops deck_table,
 * records the schema identity hash, starts change tracking on each open and checks the on-disk
 * table against the expected columns. A change tracker watches deck_table, clearing empties it,
 * and DeckDao() builds one DeckDao_Impl lazily. The column list appears both in createAllTables
 * and in onValidateSchema, and both must match DeckC, or validation fails when the database opens.
 */
package com.ixvarex.snap.bingo.Database.decks;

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
public final class DeckRoomDatabase_Impl extends DeckRoomDatabase {
  // Cached DAO; volatile so the unlocked null check in DeckDao() sees a fully published instance.
  private volatile DeckDao _deckDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Version 1 matches the @Database annotation. The first string is the identity hash that is
    // also written into room_master_table below, so the two must stay equal.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "6c8a9f077455a02eff9b79337de0e961", "178d5dd4c36d213d415bc9e664a3e730") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // Column uid is the only NOT NULL column and uses AUTOINCREMENT because of autoGenerate.
        // Each Boolean field maps to a nullable INTEGER, and IF NOT EXISTS leaves an existing
        // table untouched.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `deck_table` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cardIds` TEXT, `deck_id` TEXT, `deck_title` TEXT, `user_id` TEXT, `wins` INTEGER, `games_cnt` INTEGER, `unique_caller4deck_en` INTEGER, `pressed_num` INTEGER, `history_called_num_1` INTEGER, `history_called_num_2` INTEGER, `history_called_num_3` INTEGER, `used_bingo_cards_cnt` INTEGER, `winner_bingo_card_indexes` INTEGER, `show_only_winners_en` INTEGER, `num_of_bingo_card_in_deck` INTEGER, `lucky_daubs_search_en` INTEGER, `premium_deck_en` INTEGER)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id keeps a single row holding the hash, which Room
        // compares against the delegate's hash on later opens.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6c8a9f077455a02eff9b79337de0e961')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Removes only deck_table; room_master_table is not dropped here.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `deck_table`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Runs on every open, so change tracking for deck_table is set up on each connection.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // Removes FTS sync triggers before migrations run; this schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Capacity 18 matches the 18 columns. Each Column takes a name, a type affinity, a
        // not-null flag, a position in the primary key (0 if none), a default value and an origin.
        // Only uid is not-null, with key position 1.
        final Map<String, TableInfo.Column> _columnsDeckTable = new HashMap<String, TableInfo.Column>(18);
        _columnsDeckTable.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeckTable.put("cardIds", new TableInfo.Column("cardIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeckTable.put("deck_id", new TableInfo.Column("deck_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeckTable.put("deck_title", new TableInfo.Column("deck_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeckTable.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeckTable.put("wins", new TableInfo.Column("wins", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeckTable.put("games_cnt", new TableInfo.Column("games_cnt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeckTable.put("unique_caller4deck_en", new TableInfo.Column("unique_caller4deck_en", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeckTable.put("pressed_num", new TableInfo.Column("pressed_num", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeckTable.put("history_called_num_1", new TableInfo.Column("history_called_num_1", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeckTable.put("history_called_num_2", new TableInfo.Column("history_called_num_2", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeckTable.put("history_called_num_3", new TableInfo.Column("history_called_num_3", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeckTable.put("used_bingo_cards_cnt", new TableInfo.Column("used_bingo_cards_cnt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeckTable.put("winner_bingo_card_indexes", new TableInfo.Column("winner_bingo_card_indexes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeckTable.put("show_only_winners_en", new TableInfo.Column("show_only_winners_en", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeckTable.put("num_of_bingo_card_in_deck", new TableInfo.Column("num_of_bingo_card_in_deck", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeckTable.put("lucky_daubs_search_en", new TableInfo.Column("lucky_daubs_search_en", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDeckTable.put("premium_deck_en", new TableInfo.Column("premium_deck_en", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysDeckTable = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesDeckTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeckTable = new TableInfo("deck_table", _columnsDeckTable, _foreignKeysDeckTable, _indicesDeckTable);
        // Reads the live schema of deck_table, and equals compares columns, foreign keys and
        // indices, so an added, renamed or retyped field fails here. For example, a new String
        // field in DeckC needs a TEXT column in both createAllTables and this map.
        final TableInfo _existingDeckTable = TableInfo.read(connection, "deck_table");
        if (!_infoDeckTable.equals(_existingDeckTable)) {
          // The failure message prints the expected and the found schema side by side, so the
          // differing column can be spotted.
          return new RoomOpenDelegate.ValidationResult(false, "deck_table(com.ixvarex.snap.bingo.Database.decks.DeckC).\n"
                  + " Expected:\n" + _infoDeckTable + "\n"
                  + " Found:\n" + _existingDeckTable);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views, so the tracker observes only deck_table itself.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "deck_table");
  }

  @Override
  public void clearAllTables() {
    // Deletes every row of deck_table; the false argument says no foreign keys need handling
    // during the clear.
    super.performClear(false, "deck_table");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Registers the converter classes DeckDao_Impl reports under DeckDao, so Room can check they
    // were supplied.
    _typeConvertersMap.put(DeckDao.class, DeckDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, as the @Database annotation declares no auto migrations.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public DeckDao DeckDao() {
    // Double-checked locking: the first check skips the lock once the DAO exists. The second,
    // inside synchronized, stops two racing threads from each building a DeckDao_Impl.
    if (_deckDao != null) {
      return _deckDao;
    } else {
      synchronized(this) {
        if(_deckDao == null) {
          _deckDao = new DeckDao_Impl(this);
        }
        return _deckDao;
      }
    }
  }
}
