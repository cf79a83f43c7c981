/*
 * Implements SubscriptionStatusDao against the Room database it is given. Writes run through
 * DBUtil.performBlocking. insertAll uses one reusable insert adapter that binds each
 * SubscriptionStatus field to the twelve placeholders in column order. getAll returns LiveData
 * from the database's invalidation tracker, which runs the SELECT again when `subscriptions`
 * changes and maps each row back into a new entity. Booleans are stored as 1/0, and null fields
 * become SQL NULL and come back as null.
 */
package com.sample.android.classytaxijava.data.disk;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.sample.android.classytaxijava.data.SubscriptionStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.reflect.KClass;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SubscriptionStatusDao_Impl implements SubscriptionStatusDao {
  // Database whose connections every query in this class runs on.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insertAll call.
  private final EntityInsertAdapter<SubscriptionStatus> __insertAdapterOfSubscriptionStatus;

  public SubscriptionStatusDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfSubscriptionStatus = new EntityInsertAdapter<SubscriptionStatus>() {
      @Override
      protected void bind(@NonNull final SQLiteStatement statement,
          @NonNull final SubscriptionStatus entity) {
        // Bound as it is, but the query wraps it in nullif(?, 0). An entity with primaryKey 0
        // therefore sends NULL and gets a fresh AUTOINCREMENT id, while one with primaryKey 5
        // replaces any row keyed 5.
        statement.bindLong(1, entity.primaryKey);
        // Java null is mapped to SQL NULL here, and likewise for sku, purchaseToken and
        // activeUntilMillisec.
        if (entity.subscriptionStatusJson == null) {
          statement.bindNull(2);
        } else {
          statement.bindText(2, entity.subscriptionStatusJson);
        }
        // A boolean is stored as 1 for true and 0 for false, to fit the NOT NULL INTEGER column.
        final int _tmp = entity.subAlreadyOwned ? 1 : 0;
        statement.bindLong(3, _tmp);
        final int _tmp_1 = entity.isLocalPurchase ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        if (entity.sku == null) {
          statement.bindNull(5);
        } else {
          statement.bindText(5, entity.sku);
        }
        if (entity.purchaseToken == null) {
          statement.bindNull(6);
        } else {
          statement.bindText(6, entity.purchaseToken);
        }
        final int _tmp_2 = entity.isEntitlementActive ? 1 : 0;
        statement.bindLong(7, _tmp_2);
        final int _tmp_3 = entity.willRenew ? 1 : 0;
        statement.bindLong(8, _tmp_3);
        if (entity.activeUntilMillisec == null) {
          statement.bindNull(9);
        } else {
          // activeUntilMillisec is a boxed value and is unboxed only after the null check above.
          statement.bindLong(9, entity.activeUntilMillisec);
        }
        final int _tmp_4 = entity.isFreeTrial ? 1 : 0;
        statement.bindLong(10, _tmp_4);
        final int _tmp_5 = entity.isGracePeriod ? 1 : 0;
        statement.bindLong(11, _tmp_5);
        final int _tmp_6 = entity.isAccountHold ? 1 : 0;
        statement.bindLong(12, _tmp_6);
      }

      @Override
      @NonNull
      protected String createQuery() {
        // The placeholder order must match bind indices 1–12 above. OR REPLACE means a row whose
        // primaryKey already exists is replaced instead of raising a conflict.
        return "INSERT OR REPLACE INTO `subscriptions` (`primaryKey`,`subscriptionStatusJson`,`subAlreadyOwned`,`isLocalPurchase`,`sku`,`purchaseToken`,`isEntitlementActive`,`willRenew`,`activeUntilMillisec`,`isFreeTrial`,`isGracePeriod`,`isAccountHold`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
  }

  @Override
  public void insertAll(final List<SubscriptionStatus> subscriptionStatuses) {
    // The whole list goes through the adapter in one blocking call that is not read-only, so each
    // entity is written with the statement and binding above.
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      this.__insertAdapterOfSubscriptionStatus.insert(_connection, subscriptionStatuses);
      return null;
    });
  }

  @Override
  public LiveData<List<SubscriptionStatus>> getAll() {
    final String _sql = "SELECT * FROM subscriptions";
    // The table array tells the tracker which table's changes cause the lambda to run again and
    // produce a fresh list for observers.
    return __db.getInvalidationTracker().createLiveData(new String[] {"subscriptions"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column indices are looked up by name on each run, so the physical column order doesn't
        // matter; a missing column throws instead of reading the wrong data.
        final int _columnIndexOfPrimaryKey = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "primaryKey");
        final int _columnIndexOfSubscriptionStatusJson = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subscriptionStatusJson");
        final int _columnIndexOfSubAlreadyOwned = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "subAlreadyOwned");
        final int _columnIndexOfIsLocalPurchase = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isLocalPurchase");
        final int _columnIndexOfSku = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sku");
        final int _columnIndexOfPurchaseToken = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "purchaseToken");
        final int _columnIndexOfIsEntitlementActive = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isEntitlementActive");
        final int _columnIndexOfWillRenew = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "willRenew");
        final int _columnIndexOfActiveUntilMillisec = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "activeUntilMillisec");
        final int _columnIndexOfIsFreeTrial = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isFreeTrial");
        final int _columnIndexOfIsGracePeriod = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isGracePeriod");
        final int _columnIndexOfIsAccountHold = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isAccountHold");
        final List<SubscriptionStatus> _result = new ArrayList<SubscriptionStatus>();
        while (_stmt.step()) {
          final SubscriptionStatus _item;
          _item = new SubscriptionStatus();
          // The column is read as a long and held in the entity's int field.
          _item.primaryKey = (int) (_stmt.getLong(_columnIndexOfPrimaryKey));
          if (_stmt.isNull(_columnIndexOfSubscriptionStatusJson)) {
            _item.subscriptionStatusJson = null;
          } else {
            _item.subscriptionStatusJson = _stmt.getText(_columnIndexOfSubscriptionStatusJson);
          }
          final int _tmp;
          // Any nonzero stored value reads as true; only 0 reads as false.
          _tmp = (int) (_stmt.getLong(_columnIndexOfSubAlreadyOwned));
          _item.subAlreadyOwned = _tmp != 0;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsLocalPurchase));
          _item.isLocalPurchase = _tmp_1 != 0;
          if (_stmt.isNull(_columnIndexOfSku)) {
            _item.sku = null;
          } else {
            _item.sku = _stmt.getText(_columnIndexOfSku);
          }
          if (_stmt.isNull(_columnIndexOfPurchaseToken)) {
            _item.purchaseToken = null;
          } else {
            _item.purchaseToken = _stmt.getText(_columnIndexOfPurchaseToken);
          }
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsEntitlementActive));
          _item.isEntitlementActive = _tmp_2 != 0;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfWillRenew));
          _item.willRenew = _tmp_3 != 0;
          // isNull is checked first because SQLite reads NULL as 0 through getLong; this keeps a
          // missing expiry as null instead of epoch 0.
          if (_stmt.isNull(_columnIndexOfActiveUntilMillisec)) {
            _item.activeUntilMillisec = null;
          } else {
            _item.activeUntilMillisec = _stmt.getLong(_columnIndexOfActiveUntilMillisec);
          }
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfIsFreeTrial));
          _item.isFreeTrial = _tmp_4 != 0;
          final int _tmp_5;
          _tmp_5 = (int) (_stmt.getLong(_columnIndexOfIsGracePeriod));
          _item.isGracePeriod = _tmp_5 != 0;
          final int _tmp_6;
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfIsAccountHold));
          _item.isAccountHold = _tmp_6 != 0;
          _result.add(_item);
        }
        // An empty table gives an empty list, not null.
        return _result;
      } finally {
        // Closing in finally frees the statement even when a column lookup throws.
        _stmt.close();
      }
    });
  }

  @Override
  public void deleteAll() {
    final String _sql = "DELETE FROM subscriptions";
    // Runs as one statement; a single step carries out the DELETE, since it returns no rows.
    DBUtil.performBlocking(this.__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  // Empty, because every field maps directly to an INTEGER or TEXT column without a type
  // converter.
  public static List<KClass<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
