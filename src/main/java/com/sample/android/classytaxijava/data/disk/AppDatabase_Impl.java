/*
 * Supplies the concrete Room database behind AppDatabase, built around a single `subscriptions`
 * table. createOpenDelegate tells Room how to create, drop and check that table when a connection
 * opens. createInvalidationTracker registers the same table so that observers are told about
 * writes, and clearAllTables empties it. The DAO is created lazily and shared, so every caller of
 * subscriptionStatusDao gets the same SubscriptionStatusDao_Impl bound to this database. Type
 * converters, auto-migration specs and auto-migrations are all returned empty.
 */
package com.sample.android.classytaxijava.data.disk;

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

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Marked volatile so the double-checked lazy setup in subscriptionStatusDao hands other threads
  // a fully built DAO; it stays null until the first call.
  private volatile SubscriptionStatusDao _subscriptionStatusDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // The first argument is the schema version and the two strings are identity hashes, which Room
    // compares with the hash stored in room_master_table to notice a schema change; the table
    // statements below have to stay in step with them.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(1, "6b4e3e7cd1112e304acc2c9a39e384cb", "b2f52267da40a62f5a4d8f3d0c87d1b7") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // The column names, types and NOT NULL flags must match the expected columns in
        // onValidateSchema exactly, or validation fails on open; booleans are INTEGER NOT NULL,
        // while the TEXT columns and activeUntilMillisec may hold NULL.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `subscriptions` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `subscriptionStatusJson` TEXT, `subAlreadyOwned` INTEGER NOT NULL, `isLocalPurchase` INTEGER NOT NULL, `sku` TEXT, `purchaseToken` TEXT, `isEntitlementActive` INTEGER NOT NULL, `willRenew` INTEGER NOT NULL, `activeUntilMillisec` INTEGER, `isFreeTrial` INTEGER NOT NULL, `isGracePeriod` INTEGER NOT NULL, `isAccountHold` INTEGER NOT NULL)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // OR REPLACE keeps one row for the fixed id, so running creation again overwrites the
        // stored hash instead of adding a second row; the hash must equal the one passed to the
        // delegate.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6b4e3e7cd1112e304acc2c9a39e384cb')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // Only `subscriptions` is dropped; room_master_table is left in place.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `subscriptions`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // Runs on every open and hooks the invalidation tracker to this connection, so LiveData
        // from getAll sees writes made later.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Builds the expected table in code and compares it with the table read from disk.
        // primaryKey is the only column with a primary-key position (1), and the notNull flags
        // mirror the CREATE statement; the capacity of 12 equals the column count.
        final Map<String, TableInfo.Column> _columnsSubscriptions = new HashMap<String, TableInfo.Column>(12);
        _columnsSubscriptions.put("primaryKey", new TableInfo.Column("primaryKey", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptions.put("subscriptionStatusJson", new TableInfo.Column("subscriptionStatusJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptions.put("subAlreadyOwned", new TableInfo.Column("subAlreadyOwned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptions.put("isLocalPurchase", new TableInfo.Column("isLocalPurchase", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptions.put("sku", new TableInfo.Column("sku", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptions.put("purchaseToken", new TableInfo.Column("purchaseToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptions.put("isEntitlementActive", new TableInfo.Column("isEntitlementActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptions.put("willRenew", new TableInfo.Column("willRenew", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptions.put("activeUntilMillisec", new TableInfo.Column("activeUntilMillisec", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptions.put("isFreeTrial", new TableInfo.Column("isFreeTrial", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptions.put("isGracePeriod", new TableInfo.Column("isGracePeriod", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptions.put("isAccountHold", new TableInfo.Column("isAccountHold", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysSubscriptions = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesSubscriptions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubscriptions = new TableInfo("subscriptions", _columnsSubscriptions, _foreignKeysSubscriptions, _indicesSubscriptions);
        final TableInfo _existingSubscriptions = TableInfo.read(connection, "subscriptions");
        // Any difference in columns, foreign keys or indices gives a failed result whose message
        // prints both the expected and the found table, so the mismatch can be read straight from
        // the error.
        if (!_infoSubscriptions.equals(_existingSubscriptions)) {
          return new RoomOpenDelegate.ValidationResult(false, "subscriptions(com.sample.android.classytaxijava.data.SubscriptionStatus).\n"
                  + " Expected:\n" + _infoSubscriptions + "\n"
                  + " Found:\n" + _existingSubscriptions);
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
    // `subscriptions` is the only table watched; there are no shadow tables or views, so both maps
    // are empty.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "subscriptions");
  }

  @Override
  public void clearAllTables() {
    // Deletes the rows of `subscriptions` only; the table itself stays.
    super.performClear(false, "subscriptions");
  }

  @Override
  @NonNull
  protected Map<KClass<?>, List<KClass<?>>> getRequiredTypeConverterClasses() {
    final Map<KClass<?>, List<KClass<?>>> _typeConvertersMap = new HashMap<KClass<?>, List<KClass<?>>>();
    // The converters for the DAO come from its own static list, which is empty.
    _typeConvertersMap.put(JvmClassMappingKt.getKotlinClass(SubscriptionStatusDao.class), SubscriptionStatusDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<KClass<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecClasses() {
    final Set<KClass<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<KClass<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> createAutoMigrations(
      @NonNull final Map<KClass<? extends AutoMigrationSpec>, ? extends AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // The fast path reads the volatile field without locking. Inside the lock the field is checked
  // again, so two threads racing on the first call still build only one instance.
  @Override
  public SubscriptionStatusDao subscriptionStatusDao() {
    if (_subscriptionStatusDao != null) {
      return _subscriptionStatusDao;
    } else {
      synchronized(this) {
        if(_subscriptionStatusDao == null) {
          _subscriptionStatusDao = new SubscriptionStatusDao_Impl(this);
        }
        return _subscriptionStatusDao;
      }
    }
  }
}
