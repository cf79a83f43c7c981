/*
 * Maps AnalyticC objects to and from analytic_table through Room's connection-based API. The
 * constructor builds one insert adapter and one update adapter, and both bind through
 * __bindAnalyticC, so the 96 columns keep a single parameter order. insert and update hand their
 * adapter to DBUtil.performBlocking along with the connection it supplies. Each query binds its
 * arguments on a statement prepared inside the invalidation tracker's callback and passes it to
 * __readAnalytics, which turns the result rows into a list in result order. getRequiredConverters
 * tells Room that no type converters are needed.
 */
package com.ixvarex.snap.bingo.Database.analytic;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for analytic_table, with each row mapped to an AnalyticC. Written by hand in the form
 * of the other Dao_Impl classes (no generated one exists), against the 96 columns that
 * AnalyticRoomDatabase_Impl creates. Writes block the calling thread inside a writable transaction;
 * the queries return LiveData holding a list of AnalyticC that re-runs when the table changes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AnalyticDao_Impl extends AnalyticDao {
  // The database passed in by Room; every write and query takes its connection from it, and its
  // invalidation tracker decides when the LiveData queries run again.
  private final RoomDatabase __db;

  // Holds the INSERT text and the code that binds one AnalyticC into it; built once in the
  // constructor and reused by every insert call.
  private final EntityInsertAdapter<AnalyticC> __insertAdapterOfAnalyticC;

  // Holds the UPDATE text and its bindings; handleMultiple runs it once for each entity passed to
  // update.
  private final EntityDeleteOrUpdateAdapter<AnalyticC> __updateAdapterOfAnalyticC;

  // Only stores the database and builds the two adapters; no statement is prepared and no
  // connection is taken until a write runs.
  public AnalyticDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfAnalyticC = new EntityInsertAdapter<AnalyticC>() {
      // EntityInsertAdapter calls createQuery and bind itself when insert runs, so this text and
      // the bind order below must describe the same columns in the same order.
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) sends NULL instead of a uid of 0, so the database chooses the key.
        return "INSERT OR ABORT INTO `analytic_table` (`uid`,`date_millisec`,`wins_cnt`,`games_cnt`,`win_counter`,`games_counter`,`win_1`,`win_2`,`win_3`,`win_4`,`win_5`,`win_6`,`win_7`,`win_8`,`win_9`,`win_10`,`win_11`,`win_12`,`win_13`,`win_14`,`win_15`,`win_16`,`win_17`,`win_18`,`win_19`,`win_20`,`win_21`,`win_22`,`win_23`,`win_24`,`win_25`,`win_26`,`win_27`,`win_28`,`win_29`,`win_30`,`win_31`,`win_32`,`win_33`,`win_34`,`win_35`,`win_36`,`win_37`,`win_38`,`win_39`,`win_40`,`win_41`,`win_42`,`win_43`,`win_44`,`win_45`,`win_46`,`win_47`,`win_48`,`win_49`,`win_50`,`win_51`,`win_52`,`win_53`,`win_54`,`win_55`,`win_56`,`win_57`,`win_58`,`win_59`,`win_60`,`win_61`,`win_62`,`win_63`,`win_64`,`win_65`,`win_66`,`win_67`,`win_68`,`win_69`,`win_70`,`win_71`,`win_72`,`win_73`,`win_74`,`win_75`,`win_76`,`win_77`,`win_78`,`win_79`,`win_80`,`win_81`,`win_82`,`win_83`,`win_84`,`win_85`,`win_86`,`win_87`,`win_88`,`win_89`,`win_90`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder 1 is the ? inside nullif, so entity.uid still binds at index 1 like any other
      // column at its own position.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final AnalyticC entity) {
        // Shared with the update adapter, so both statements read the entity's fields through one
        // list of indices.
        __bindAnalyticC(statement, entity);
      }
    };
    // Differs from the insert adapter only in its SQL and in the extra key parameter bound at the
    // end.
    this.__updateAdapterOfAnalyticC = new EntityDeleteOrUpdateAdapter<AnalyticC>() {
      @Override
      @NonNull
      protected String createQuery() {
        // Every column, uid included, is overwritten; since the SET and WHERE values of uid come
        // from the same field, the key stays as it was. A uid with no row in the table matches
        // nothing and changes nothing, without an error. OR ABORT makes a constraint failure end
        // this statement with an error.
        return "UPDATE OR ABORT `analytic_table` SET `uid` = ?,`date_millisec` = ?,`wins_cnt` = ?,`games_cnt` = ?,`win_counter` = ?,`games_counter` = ?,`win_1` = ?,`win_2` = ?,`win_3` = ?,`win_4` = ?,`win_5` = ?,`win_6` = ?,`win_7` = ?,`win_8` = ?,`win_9` = ?,`win_10` = ?,`win_11` = ?,`win_12` = ?,`win_13` = ?,`win_14` = ?,`win_15` = ?,`win_16` = ?,`win_17` = ?,`win_18` = ?,`win_19` = ?,`win_20` = ?,`win_21` = ?,`win_22` = ?,`win_23` = ?,`win_24` = ?,`win_25` = ?,`win_26` = ?,`win_27` = ?,`win_28` = ?,`win_29` = ?,`win_30` = ?,`win_31` = ?,`win_32` = ?,`win_33` = ?,`win_34` = ?,`win_35` = ?,`win_36` = ?,`win_37` = ?,`win_38` = ?,`win_39` = ?,`win_40` = ?,`win_41` = ?,`win_42` = ?,`win_43` = ?,`win_44` = ?,`win_45` = ?,`win_46` = ?,`win_47` = ?,`win_48` = ?,`win_49` = ?,`win_50` = ?,`win_51` = ?,`win_52` = ?,`win_53` = ?,`win_54` = ?,`win_55` = ?,`win_56` = ?,`win_57` = ?,`win_58` = ?,`win_59` = ?,`win_60` = ?,`win_61` = ?,`win_62` = ?,`win_63` = ?,`win_64` = ?,`win_65` = ?,`win_66` = ?,`win_67` = ?,`win_68` = ?,`win_69` = ?,`win_70` = ?,`win_71` = ?,`win_72` = ?,`win_73` = ?,`win_74` = ?,`win_75` = ?,`win_76` = ?,`win_77` = ?,`win_78` = ?,`win_79` = ?,`win_80` = ?,`win_81` = ?,`win_82` = ?,`win_83` = ?,`win_84` = ?,`win_85` = ?,`win_86` = ?,`win_87` = ?,`win_88` = ?,`win_89` = ?,`win_90` = ? WHERE `uid` = ?";
      }

      // The same 96 bindings as the insert adapter, plus uid again at 97 for the WHERE clause.
      @Override
      protected void bind(@NonNull final SQLiteStatement statement, @NonNull final AnalyticC entity) {
        __bindAnalyticC(statement, entity);
        // Index 97 is the last ? in the text, the one after WHERE; the 96 before it fill the SET
        // list in column order.
        statement.bindLong(97, entity.uid);
      }
    };
  }

  // The two flags ask for a connection that is not read-only and for a transaction around the
  // work; an exception thrown inside leaves the table as it was and reaches the caller. The key
  // SQLite gives the new row is not returned.
  @Override
  public void insert(final AnalyticC analyticC) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfAnalyticC.insert(_connection, analyticC);
      // Null is returned only because the block must yield a value; the insert has nothing to pass
      // back.
      return null;
    });
  }

  // Package-private, so only code in this package can call it. All entities share one transaction:
  // if any update throws, those before it in the array are undone too. With an empty array no row
  // changes.
  @Override
  void update(final AnalyticC... analyticC) {
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      // handleMultiple reports the number of rows changed, which is dropped here; an entity whose
      // uid has no row adds nothing to that count.
      __updateAdapterOfAnalyticC.handleMultiple(_connection, analyticC);
      return null;
    });
  }

  // Returns a list, not one AnalyticC: it holds the single row whose date_millisec equals
  // start_timestamp exactly, or is empty when there is none. Example: a row stored at 86400000 is
  // found by 86400000 but not by 86400001.
  @Override
  LiveData getTodayAnalytic(final long start_timestamp) {
    // LIMIT 1 caps the list at one row when several rows share the same date_millisec; which of
    // them comes back is not fixed, since the query has no ORDER BY.
    final String _sql = "SELECT * FROM analytic_table WHERE date_millisec = ?  LIMIT 1";
    // No query runs in this method: the lambda runs on Room's side when the LiveData is observed,
    // and again whenever analytic_table changes. The false flag means it runs without a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"analytic_table"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // SQLite parameter indices start at 1.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, start_timestamp);
        return __readAnalytics(_stmt);
      } finally {
        // Closed in finally, so a failure while reading still releases the statement.
        _stmt.close();
      }
    });
  }

  // BETWEEN includes both ends: with start 0 and end 86400000, rows stored at 0 and at 86400000
  // are both in the list. If start_timestamp is greater than end_timestamp no row matches and the
  // list is empty.
  @Override
  LiveData getAnalyticsByDays(final long start_timestamp, final long end_timestamp) {
    // DESC puts the largest date_millisec first; rows that share a value come back in no fixed
    // order.
    final String _sql = "SELECT * FROM analytic_table WHERE date_millisec BETWEEN ? AND ? ORDER BY date_millisec DESC";
    return __db.getInvalidationTracker().createLiveData(new String[] {"analytic_table"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, start_timestamp);
        _argIndex = 2;
        // Index 2 is the upper bound of BETWEEN.
        _stmt.bindLong(_argIndex, end_timestamp);
        return __readAnalytics(_stmt);
      } finally {
        _stmt.close();
      }
    });
  }

  // Every row in the table, largest date_millisec first; an empty table gives an empty list.
  @Override
  LiveData getAllAnalytics() {
    final String _sql = "SELECT * FROM analytic_table ORDER BY date_millisec DESC";
    return __db.getInvalidationTracker().createLiveData(new String[] {"analytic_table"}, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // There are no arguments to bind, so the statement goes straight to the reader.
        return __readAnalytics(_stmt);
      } finally {
        _stmt.close();
      }
    });
  }

  // Binds the 96 columns in the order of the INSERT column list, from 1 for uid.
  private static void __bindAnalyticC(@NonNull final SQLiteStatement statement, @NonNull final AnalyticC entity) {
    // uid and date_millisec are bound straight from the entity with no null branch, so neither
    // goes in as NULL from here; uid still passes through nullif in the insert.
    statement.bindLong(1, entity.uid);
    statement.bindLong(2, entity.date_millisec);
    // wins_cnt and games_cnt are the two text columns; a null field binds SQL NULL, so an empty
    // string and a missing value stay distinct.
    if (entity.wins_cnt == null) {
      statement.bindNull(3);
    } else {
      statement.bindText(3, entity.wins_cnt);
    }
    if (entity.games_cnt == null) {
      statement.bindNull(4);
    } else {
      statement.bindText(4, entity.games_cnt);
    }
    // The remaining columns are Integer fields bound as whole numbers. The null test comes first
    // because bindLong takes a primitive, and unboxing a null Integer would throw
    // NullPointerException.
    if (entity.win_counter == null) {
      statement.bindNull(5);
    } else {
      statement.bindLong(5, entity.win_counter);
    }
    if (entity.games_counter == null) {
      statement.bindNull(6);
    } else {
      statement.bindLong(6, entity.games_counter);
    }
    // From here each win_n binds at index n + 6, after the six leading columns: win_1 at 7, win_2
    // at 8, and so on.
    if (entity.win_1 == null) {
      statement.bindNull(7);
    } else {
      statement.bindLong(7, entity.win_1);
    }
    if (entity.win_2 == null) {
      statement.bindNull(8);
    } else {
      statement.bindLong(8, entity.win_2);
    }
    if (entity.win_3 == null) {
      statement.bindNull(9);
    } else {
      statement.bindLong(9, entity.win_3);
    }
    if (entity.win_4 == null) {
      statement.bindNull(10);
    } else {
      statement.bindLong(10, entity.win_4);
    }
    if (entity.win_5 == null) {
      statement.bindNull(11);
    } else {
      statement.bindLong(11, entity.win_5);
    }
    if (entity.win_6 == null) {
      statement.bindNull(12);
    } else {
      statement.bindLong(12, entity.win_6);
    }
    if (entity.win_7 == null) {
      statement.bindNull(13);
    } else {
      statement.bindLong(13, entity.win_7);
    }
    if (entity.win_8 == null) {
      statement.bindNull(14);
    } else {
      statement.bindLong(14, entity.win_8);
    }
    if (entity.win_9 == null) {
      statement.bindNull(15);
    } else {
      statement.bindLong(15, entity.win_9);
    }
    // By the rule above, win_10 binds at 10 + 6 = 16.
    if (entity.win_10 == null) {
      statement.bindNull(16);
    } else {
      statement.bindLong(16, entity.win_10);
    }
    if (entity.win_11 == null) {
      statement.bindNull(17);
    } else {
      statement.bindLong(17, entity.win_11);
    }
    if (entity.win_12 == null) {
      statement.bindNull(18);
    } else {
      statement.bindLong(18, entity.win_12);
    }
    if (entity.win_13 == null) {
      statement.bindNull(19);
    } else {
      statement.bindLong(19, entity.win_13);
    }
    if (entity.win_14 == null) {
      statement.bindNull(20);
    } else {
      statement.bindLong(20, entity.win_14);
    }
    if (entity.win_15 == null) {
      statement.bindNull(21);
    } else {
      statement.bindLong(21, entity.win_15);
    }
    if (entity.win_16 == null) {
      statement.bindNull(22);
    } else {
      statement.bindLong(22, entity.win_16);
    }
    if (entity.win_17 == null) {
      statement.bindNull(23);
    } else {
      statement.bindLong(23, entity.win_17);
    }
    if (entity.win_18 == null) {
      statement.bindNull(24);
    } else {
      statement.bindLong(24, entity.win_18);
    }
    if (entity.win_19 == null) {
      statement.bindNull(25);
    } else {
      statement.bindLong(25, entity.win_19);
    }
    // win_20 binds at 26; an index that strayed from n + 6 would put the value into a different
    // column of the INSERT list, and no error would report it.
    if (entity.win_20 == null) {
      statement.bindNull(26);
    } else {
      statement.bindLong(26, entity.win_20);
    }
    if (entity.win_21 == null) {
      statement.bindNull(27);
    } else {
      statement.bindLong(27, entity.win_21);
    }
    if (entity.win_22 == null) {
      statement.bindNull(28);
    } else {
      statement.bindLong(28, entity.win_22);
    }
    if (entity.win_23 == null) {
      statement.bindNull(29);
    } else {
      statement.bindLong(29, entity.win_23);
    }
    if (entity.win_24 == null) {
      statement.bindNull(30);
    } else {
      statement.bindLong(30, entity.win_24);
    }
    if (entity.win_25 == null) {
      statement.bindNull(31);
    } else {
      statement.bindLong(31, entity.win_25);
    }
    if (entity.win_26 == null) {
      statement.bindNull(32);
    } else {
      statement.bindLong(32, entity.win_26);
    }
    if (entity.win_27 == null) {
      statement.bindNull(33);
    } else {
      statement.bindLong(33, entity.win_27);
    }
    if (entity.win_28 == null) {
      statement.bindNull(34);
    } else {
      statement.bindLong(34, entity.win_28);
    }
    if (entity.win_29 == null) {
      statement.bindNull(35);
    } else {
      statement.bindLong(35, entity.win_29);
    }
    if (entity.win_30 == null) {
      statement.bindNull(36);
    } else {
      statement.bindLong(36, entity.win_30);
    }
    if (entity.win_31 == null) {
      statement.bindNull(37);
    } else {
      statement.bindLong(37, entity.win_31);
    }
    if (entity.win_32 == null) {
      statement.bindNull(38);
    } else {
      statement.bindLong(38, entity.win_32);
    }
    if (entity.win_33 == null) {
      statement.bindNull(39);
    } else {
      statement.bindLong(39, entity.win_33);
    }
    if (entity.win_34 == null) {
      statement.bindNull(40);
    } else {
      statement.bindLong(40, entity.win_34);
    }
    if (entity.win_35 == null) {
      statement.bindNull(41);
    } else {
      statement.bindLong(41, entity.win_35);
    }
    if (entity.win_36 == null) {
      statement.bindNull(42);
    } else {
      statement.bindLong(42, entity.win_36);
    }
    if (entity.win_37 == null) {
      statement.bindNull(43);
    } else {
      statement.bindLong(43, entity.win_37);
    }
    if (entity.win_38 == null) {
      statement.bindNull(44);
    } else {
      statement.bindLong(44, entity.win_38);
    }
    if (entity.win_39 == null) {
      statement.bindNull(45);
    } else {
      statement.bindLong(45, entity.win_39);
    }
    // win_40 binds at 46; the same index serves the UPDATE statement, whose SET list keeps the
    // same column order.
    if (entity.win_40 == null) {
      statement.bindNull(46);
    } else {
      statement.bindLong(46, entity.win_40);
    }
    if (entity.win_41 == null) {
      statement.bindNull(47);
    } else {
      statement.bindLong(47, entity.win_41);
    }
    if (entity.win_42 == null) {
      statement.bindNull(48);
    } else {
      statement.bindLong(48, entity.win_42);
    }
    if (entity.win_43 == null) {
      statement.bindNull(49);
    } else {
      statement.bindLong(49, entity.win_43);
    }
    if (entity.win_44 == null) {
      statement.bindNull(50);
    } else {
      statement.bindLong(50, entity.win_44);
    }
    if (entity.win_45 == null) {
      statement.bindNull(51);
    } else {
      statement.bindLong(51, entity.win_45);
    }
    if (entity.win_46 == null) {
      statement.bindNull(52);
    } else {
      statement.bindLong(52, entity.win_46);
    }
    if (entity.win_47 == null) {
      statement.bindNull(53);
    } else {
      statement.bindLong(53, entity.win_47);
    }
    if (entity.win_48 == null) {
      statement.bindNull(54);
    } else {
      statement.bindLong(54, entity.win_48);
    }
    if (entity.win_49 == null) {
      statement.bindNull(55);
    } else {
      statement.bindLong(55, entity.win_49);
    }
    if (entity.win_50 == null) {
      statement.bindNull(56);
    } else {
      statement.bindLong(56, entity.win_50);
    }
    if (entity.win_51 == null) {
      statement.bindNull(57);
    } else {
      statement.bindLong(57, entity.win_51);
    }
    if (entity.win_52 == null) {
      statement.bindNull(58);
    } else {
      statement.bindLong(58, entity.win_52);
    }
    if (entity.win_53 == null) {
      statement.bindNull(59);
    } else {
      statement.bindLong(59, entity.win_53);
    }
    if (entity.win_54 == null) {
      statement.bindNull(60);
    } else {
      statement.bindLong(60, entity.win_54);
    }
    if (entity.win_55 == null) {
      statement.bindNull(61);
    } else {
      statement.bindLong(61, entity.win_55);
    }
    if (entity.win_56 == null) {
      statement.bindNull(62);
    } else {
      statement.bindLong(62, entity.win_56);
    }
    if (entity.win_57 == null) {
      statement.bindNull(63);
    } else {
      statement.bindLong(63, entity.win_57);
    }
    if (entity.win_58 == null) {
      statement.bindNull(64);
    } else {
      statement.bindLong(64, entity.win_58);
    }
    if (entity.win_59 == null) {
      statement.bindNull(65);
    } else {
      statement.bindLong(65, entity.win_59);
    }
    // win_60 binds at 66.
    if (entity.win_60 == null) {
      statement.bindNull(66);
    } else {
      statement.bindLong(66, entity.win_60);
    }
    if (entity.win_61 == null) {
      statement.bindNull(67);
    } else {
      statement.bindLong(67, entity.win_61);
    }
    if (entity.win_62 == null) {
      statement.bindNull(68);
    } else {
      statement.bindLong(68, entity.win_62);
    }
    if (entity.win_63 == null) {
      statement.bindNull(69);
    } else {
      statement.bindLong(69, entity.win_63);
    }
    if (entity.win_64 == null) {
      statement.bindNull(70);
    } else {
      statement.bindLong(70, entity.win_64);
    }
    if (entity.win_65 == null) {
      statement.bindNull(71);
    } else {
      statement.bindLong(71, entity.win_65);
    }
    if (entity.win_66 == null) {
      statement.bindNull(72);
    } else {
      statement.bindLong(72, entity.win_66);
    }
    if (entity.win_67 == null) {
      statement.bindNull(73);
    } else {
      statement.bindLong(73, entity.win_67);
    }
    if (entity.win_68 == null) {
      statement.bindNull(74);
    } else {
      statement.bindLong(74, entity.win_68);
    }
    if (entity.win_69 == null) {
      statement.bindNull(75);
    } else {
      statement.bindLong(75, entity.win_69);
    }
    // win_70 binds at 76.
    if (entity.win_70 == null) {
      statement.bindNull(76);
    } else {
      statement.bindLong(76, entity.win_70);
    }
    if (entity.win_71 == null) {
      statement.bindNull(77);
    } else {
      statement.bindLong(77, entity.win_71);
    }
    if (entity.win_72 == null) {
      statement.bindNull(78);
    } else {
      statement.bindLong(78, entity.win_72);
    }
    if (entity.win_73 == null) {
      statement.bindNull(79);
    } else {
      statement.bindLong(79, entity.win_73);
    }
    if (entity.win_74 == null) {
      statement.bindNull(80);
    } else {
      statement.bindLong(80, entity.win_74);
    }
    if (entity.win_75 == null) {
      statement.bindNull(81);
    } else {
      statement.bindLong(81, entity.win_75);
    }
    if (entity.win_76 == null) {
      statement.bindNull(82);
    } else {
      statement.bindLong(82, entity.win_76);
    }
    if (entity.win_77 == null) {
      statement.bindNull(83);
    } else {
      statement.bindLong(83, entity.win_77);
    }
    if (entity.win_78 == null) {
      statement.bindNull(84);
    } else {
      statement.bindLong(84, entity.win_78);
    }
    if (entity.win_79 == null) {
      statement.bindNull(85);
    } else {
      statement.bindLong(85, entity.win_79);
    }
    // win_80 binds at 86.
    if (entity.win_80 == null) {
      statement.bindNull(86);
    } else {
      statement.bindLong(86, entity.win_80);
    }
    if (entity.win_81 == null) {
      statement.bindNull(87);
    } else {
      statement.bindLong(87, entity.win_81);
    }
    if (entity.win_82 == null) {
      statement.bindNull(88);
    } else {
      statement.bindLong(88, entity.win_82);
    }
    if (entity.win_83 == null) {
      statement.bindNull(89);
    } else {
      statement.bindLong(89, entity.win_83);
    }
    if (entity.win_84 == null) {
      statement.bindNull(90);
    } else {
      statement.bindLong(90, entity.win_84);
    }
    if (entity.win_85 == null) {
      statement.bindNull(91);
    } else {
      statement.bindLong(91, entity.win_85);
    }
    if (entity.win_86 == null) {
      statement.bindNull(92);
    } else {
      statement.bindLong(92, entity.win_86);
    }
    if (entity.win_87 == null) {
      statement.bindNull(93);
    } else {
      statement.bindLong(93, entity.win_87);
    }
    if (entity.win_88 == null) {
      statement.bindNull(94);
    } else {
      statement.bindLong(94, entity.win_88);
    }
    if (entity.win_89 == null) {
      statement.bindNull(95);
    } else {
      statement.bindLong(95, entity.win_89);
    }
    // win_90 binds at 96, the last of the 96 placeholders in the INSERT; this is why the UPDATE's
    // WHERE key is bound at 97.
    if (entity.win_90 == null) {
      statement.bindNull(96);
    } else {
      statement.bindLong(96, entity.win_90);
    }
  }

  // Reads every row of a SELECT * on analytic_table. Columns are found by name, so the column
  // order does not matter; an empty result gives an empty list, never null.
  private static List<AnalyticC> __readAnalytics(@NonNull final SQLiteStatement _stmt) {
    // Indices are looked up once per execution, before the first step, and reused for every row.
    // getColumnIndexOrThrow throws if a name is absent from the result, so a query selecting fewer
    // columns than SELECT * fails here rather than reading the wrong column.
    final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
    final int _columnIndexOfDateMillisec = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "date_millisec");
    final int _columnIndexOfWinsCnt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "wins_cnt");
    final int _columnIndexOfGamesCnt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "games_cnt");
    final int _columnIndexOfWinCounter = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_counter");
    final int _columnIndexOfGamesCounter = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "games_counter");
    // The win_n lookups follow the same pattern; each index variable is used only for the field of
    // the same number below.
    final int _columnIndexOfWin1 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_1");
    final int _columnIndexOfWin2 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_2");
    final int _columnIndexOfWin3 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_3");
    final int _columnIndexOfWin4 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_4");
    final int _columnIndexOfWin5 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_5");
    final int _columnIndexOfWin6 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_6");
    final int _columnIndexOfWin7 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_7");
    final int _columnIndexOfWin8 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_8");
    final int _columnIndexOfWin9 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_9");
    final int _columnIndexOfWin10 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_10");
    final int _columnIndexOfWin11 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_11");
    final int _columnIndexOfWin12 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_12");
    final int _columnIndexOfWin13 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_13");
    final int _columnIndexOfWin14 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_14");
    final int _columnIndexOfWin15 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_15");
    final int _columnIndexOfWin16 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_16");
    final int _columnIndexOfWin17 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_17");
    final int _columnIndexOfWin18 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_18");
    final int _columnIndexOfWin19 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_19");
    final int _columnIndexOfWin20 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_20");
    final int _columnIndexOfWin21 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_21");
    final int _columnIndexOfWin22 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_22");
    final int _columnIndexOfWin23 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_23");
    final int _columnIndexOfWin24 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_24");
    final int _columnIndexOfWin25 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_25");
    final int _columnIndexOfWin26 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_26");
    final int _columnIndexOfWin27 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_27");
    final int _columnIndexOfWin28 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_28");
    final int _columnIndexOfWin29 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_29");
    final int _columnIndexOfWin30 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_30");
    final int _columnIndexOfWin31 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_31");
    final int _columnIndexOfWin32 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_32");
    final int _columnIndexOfWin33 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_33");
    final int _columnIndexOfWin34 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_34");
    final int _columnIndexOfWin35 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_35");
    final int _columnIndexOfWin36 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_36");
    final int _columnIndexOfWin37 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_37");
    final int _columnIndexOfWin38 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_38");
    final int _columnIndexOfWin39 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_39");
    final int _columnIndexOfWin40 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_40");
    final int _columnIndexOfWin41 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_41");
    final int _columnIndexOfWin42 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_42");
    final int _columnIndexOfWin43 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_43");
    final int _columnIndexOfWin44 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_44");
    final int _columnIndexOfWin45 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_45");
    final int _columnIndexOfWin46 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_46");
    final int _columnIndexOfWin47 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_47");
    final int _columnIndexOfWin48 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_48");
    final int _columnIndexOfWin49 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_49");
    final int _columnIndexOfWin50 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_50");
    final int _columnIndexOfWin51 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_51");
    final int _columnIndexOfWin52 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_52");
    final int _columnIndexOfWin53 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_53");
    final int _columnIndexOfWin54 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_54");
    final int _columnIndexOfWin55 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_55");
    final int _columnIndexOfWin56 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_56");
    final int _columnIndexOfWin57 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_57");
    final int _columnIndexOfWin58 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_58");
    final int _columnIndexOfWin59 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_59");
    final int _columnIndexOfWin60 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_60");
    final int _columnIndexOfWin61 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_61");
    final int _columnIndexOfWin62 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_62");
    final int _columnIndexOfWin63 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_63");
    final int _columnIndexOfWin64 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_64");
    final int _columnIndexOfWin65 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_65");
    final int _columnIndexOfWin66 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_66");
    final int _columnIndexOfWin67 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_67");
    final int _columnIndexOfWin68 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_68");
    final int _columnIndexOfWin69 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_69");
    final int _columnIndexOfWin70 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_70");
    final int _columnIndexOfWin71 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_71");
    final int _columnIndexOfWin72 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_72");
    final int _columnIndexOfWin73 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_73");
    final int _columnIndexOfWin74 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_74");
    final int _columnIndexOfWin75 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_75");
    final int _columnIndexOfWin76 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_76");
    final int _columnIndexOfWin77 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_77");
    final int _columnIndexOfWin78 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_78");
    final int _columnIndexOfWin79 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_79");
    final int _columnIndexOfWin80 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_80");
    final int _columnIndexOfWin81 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_81");
    final int _columnIndexOfWin82 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_82");
    final int _columnIndexOfWin83 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_83");
    final int _columnIndexOfWin84 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_84");
    final int _columnIndexOfWin85 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_85");
    final int _columnIndexOfWin86 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_86");
    final int _columnIndexOfWin87 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_87");
    final int _columnIndexOfWin88 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_88");
    final int _columnIndexOfWin89 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_89");
    final int _columnIndexOfWin90 = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "win_90");
    // Stays empty when the statement yields no row, so callers get an empty list and not null.
    final List<AnalyticC> _result = new ArrayList<AnalyticC>();
    // step moves to the next row and returns false after the last, which ends the loop.
    while (_stmt.step()) {
      final AnalyticC _item;
      // A new AnalyticC for every row, so the items in the list share no object.
      _item = new AnalyticC();
      // uid is read as a long and narrowed with (int), which keeps its low 32 bits; any value in
      // the int range comes back unchanged. It has no null test, since the field takes a plain
      // int.
      _item.uid = (int) (_stmt.getLong(_columnIndexOfUid));
      // date_millisec keeps all 64 bits, matching the long bound in __bindAnalyticC.
      _item.date_millisec = _stmt.getLong(_columnIndexOfDateMillisec);
      // The text columns come back as null when the stored value is NULL, mirroring the bindNull
      // branch on the write side.
      if (_stmt.isNull(_columnIndexOfWinsCnt)) {
        _item.wins_cnt = null;
      } else {
        _item.wins_cnt = _stmt.getText(_columnIndexOfWinsCnt);
      }
      if (_stmt.isNull(_columnIndexOfGamesCnt)) {
        _item.games_cnt = null;
      } else {
        _item.games_cnt = _stmt.getText(_columnIndexOfGamesCnt);
      }
      // isNull is checked first because SQLite reads NULL as 0 through getLong; the test keeps a
      // missing count null instead of turning it into 0. Example: a NULL win_counter gives null,
      // while a stored 0 gives 0.
      if (_stmt.isNull(_columnIndexOfWinCounter)) {
        _item.win_counter = null;
      } else {
        _item.win_counter = (int) (_stmt.getLong(_columnIndexOfWinCounter));
      }
      if (_stmt.isNull(_columnIndexOfGamesCounter)) {
        _item.games_counter = null;
      } else {
        _item.games_counter = (int) (_stmt.getLong(_columnIndexOfGamesCounter));
      }
      // Each win_n field is filled the same way: NULL becomes null and any number is narrowed with
      // (int).
      if (_stmt.isNull(_columnIndexOfWin1)) {
        _item.win_1 = null;
      } else {
        _item.win_1 = (int) (_stmt.getLong(_columnIndexOfWin1));
      }
      if (_stmt.isNull(_columnIndexOfWin2)) {
        _item.win_2 = null;
      } else {
        _item.win_2 = (int) (_stmt.getLong(_columnIndexOfWin2));
      }
      if (_stmt.isNull(_columnIndexOfWin3)) {
        _item.win_3 = null;
      } else {
        _item.win_3 = (int) (_stmt.getLong(_columnIndexOfWin3));
      }
      if (_stmt.isNull(_columnIndexOfWin4)) {
        _item.win_4 = null;
      } else {
        _item.win_4 = (int) (_stmt.getLong(_columnIndexOfWin4));
      }
      if (_stmt.isNull(_columnIndexOfWin5)) {
        _item.win_5 = null;
      } else {
        _item.win_5 = (int) (_stmt.getLong(_columnIndexOfWin5));
      }
      if (_stmt.isNull(_columnIndexOfWin6)) {
        _item.win_6 = null;
      } else {
        _item.win_6 = (int) (_stmt.getLong(_columnIndexOfWin6));
      }
      if (_stmt.isNull(_columnIndexOfWin7)) {
        _item.win_7 = null;
      } else {
        _item.win_7 = (int) (_stmt.getLong(_columnIndexOfWin7));
      }
      if (_stmt.isNull(_columnIndexOfWin8)) {
        _item.win_8 = null;
      } else {
        _item.win_8 = (int) (_stmt.getLong(_columnIndexOfWin8));
      }
      if (_stmt.isNull(_columnIndexOfWin9)) {
        _item.win_9 = null;
      } else {
        _item.win_9 = (int) (_stmt.getLong(_columnIndexOfWin9));
      }
      if (_stmt.isNull(_columnIndexOfWin10)) {
        _item.win_10 = null;
      } else {
        _item.win_10 = (int) (_stmt.getLong(_columnIndexOfWin10));
      }
      // Unlike the binding side, reads use the looked-up indices, so win_11 is found by name
      // wherever it sits in the result.
      if (_stmt.isNull(_columnIndexOfWin11)) {
        _item.win_11 = null;
      } else {
        _item.win_11 = (int) (_stmt.getLong(_columnIndexOfWin11));
      }
      if (_stmt.isNull(_columnIndexOfWin12)) {
        _item.win_12 = null;
      } else {
        _item.win_12 = (int) (_stmt.getLong(_columnIndexOfWin12));
      }
      if (_stmt.isNull(_columnIndexOfWin13)) {
        _item.win_13 = null;
      } else {
        _item.win_13 = (int) (_stmt.getLong(_columnIndexOfWin13));
      }
      if (_stmt.isNull(_columnIndexOfWin14)) {
        _item.win_14 = null;
      } else {
        _item.win_14 = (int) (_stmt.getLong(_columnIndexOfWin14));
      }
      if (_stmt.isNull(_columnIndexOfWin15)) {
        _item.win_15 = null;
      } else {
        _item.win_15 = (int) (_stmt.getLong(_columnIndexOfWin15));
      }
      if (_stmt.isNull(_columnIndexOfWin16)) {
        _item.win_16 = null;
      } else {
        _item.win_16 = (int) (_stmt.getLong(_columnIndexOfWin16));
      }
      if (_stmt.isNull(_columnIndexOfWin17)) {
        _item.win_17 = null;
      } else {
        _item.win_17 = (int) (_stmt.getLong(_columnIndexOfWin17));
      }
      if (_stmt.isNull(_columnIndexOfWin18)) {
        _item.win_18 = null;
      } else {
        _item.win_18 = (int) (_stmt.getLong(_columnIndexOfWin18));
      }
      if (_stmt.isNull(_columnIndexOfWin19)) {
        _item.win_19 = null;
      } else {
        _item.win_19 = (int) (_stmt.getLong(_columnIndexOfWin19));
      }
      if (_stmt.isNull(_columnIndexOfWin20)) {
        _item.win_20 = null;
      } else {
        _item.win_20 = (int) (_stmt.getLong(_columnIndexOfWin20));
      }
      if (_stmt.isNull(_columnIndexOfWin21)) {
        _item.win_21 = null;
      } else {
        _item.win_21 = (int) (_stmt.getLong(_columnIndexOfWin21));
      }
      if (_stmt.isNull(_columnIndexOfWin22)) {
        _item.win_22 = null;
      } else {
        _item.win_22 = (int) (_stmt.getLong(_columnIndexOfWin22));
      }
      if (_stmt.isNull(_columnIndexOfWin23)) {
        _item.win_23 = null;
      } else {
        _item.win_23 = (int) (_stmt.getLong(_columnIndexOfWin23));
      }
      if (_stmt.isNull(_columnIndexOfWin24)) {
        _item.win_24 = null;
      } else {
        _item.win_24 = (int) (_stmt.getLong(_columnIndexOfWin24));
      }
      if (_stmt.isNull(_columnIndexOfWin25)) {
        _item.win_25 = null;
      } else {
        _item.win_25 = (int) (_stmt.getLong(_columnIndexOfWin25));
      }
      if (_stmt.isNull(_columnIndexOfWin26)) {
        _item.win_26 = null;
      } else {
        _item.win_26 = (int) (_stmt.getLong(_columnIndexOfWin26));
      }
      if (_stmt.isNull(_columnIndexOfWin27)) {
        _item.win_27 = null;
      } else {
        _item.win_27 = (int) (_stmt.getLong(_columnIndexOfWin27));
      }
      if (_stmt.isNull(_columnIndexOfWin28)) {
        _item.win_28 = null;
      } else {
        _item.win_28 = (int) (_stmt.getLong(_columnIndexOfWin28));
      }
      if (_stmt.isNull(_columnIndexOfWin29)) {
        _item.win_29 = null;
      } else {
        _item.win_29 = (int) (_stmt.getLong(_columnIndexOfWin29));
      }
      if (_stmt.isNull(_columnIndexOfWin30)) {
        _item.win_30 = null;
      } else {
        _item.win_30 = (int) (_stmt.getLong(_columnIndexOfWin30));
      }
      // A stored value outside the int range would come back as its low 32 bits, for example
      // 4294967297 as 1; values written through __bindAnalyticC come from Integer fields and read
      // back unchanged.
      if (_stmt.isNull(_columnIndexOfWin31)) {
        _item.win_31 = null;
      } else {
        _item.win_31 = (int) (_stmt.getLong(_columnIndexOfWin31));
      }
      if (_stmt.isNull(_columnIndexOfWin32)) {
        _item.win_32 = null;
      } else {
        _item.win_32 = (int) (_stmt.getLong(_columnIndexOfWin32));
      }
      if (_stmt.isNull(_columnIndexOfWin33)) {
        _item.win_33 = null;
      } else {
        _item.win_33 = (int) (_stmt.getLong(_columnIndexOfWin33));
      }
      if (_stmt.isNull(_columnIndexOfWin34)) {
        _item.win_34 = null;
      } else {
        _item.win_34 = (int) (_stmt.getLong(_columnIndexOfWin34));
      }
      if (_stmt.isNull(_columnIndexOfWin35)) {
        _item.win_35 = null;
      } else {
        _item.win_35 = (int) (_stmt.getLong(_columnIndexOfWin35));
      }
      if (_stmt.isNull(_columnIndexOfWin36)) {
        _item.win_36 = null;
      } else {
        _item.win_36 = (int) (_stmt.getLong(_columnIndexOfWin36));
      }
      if (_stmt.isNull(_columnIndexOfWin37)) {
        _item.win_37 = null;
      } else {
        _item.win_37 = (int) (_stmt.getLong(_columnIndexOfWin37));
      }
      if (_stmt.isNull(_columnIndexOfWin38)) {
        _item.win_38 = null;
      } else {
        _item.win_38 = (int) (_stmt.getLong(_columnIndexOfWin38));
      }
      if (_stmt.isNull(_columnIndexOfWin39)) {
        _item.win_39 = null;
      } else {
        _item.win_39 = (int) (_stmt.getLong(_columnIndexOfWin39));
      }
      if (_stmt.isNull(_columnIndexOfWin40)) {
        _item.win_40 = null;
      } else {
        _item.win_40 = (int) (_stmt.getLong(_columnIndexOfWin40));
      }
      if (_stmt.isNull(_columnIndexOfWin41)) {
        _item.win_41 = null;
      } else {
        _item.win_41 = (int) (_stmt.getLong(_columnIndexOfWin41));
      }
      if (_stmt.isNull(_columnIndexOfWin42)) {
        _item.win_42 = null;
      } else {
        _item.win_42 = (int) (_stmt.getLong(_columnIndexOfWin42));
      }
      if (_stmt.isNull(_columnIndexOfWin43)) {
        _item.win_43 = null;
      } else {
        _item.win_43 = (int) (_stmt.getLong(_columnIndexOfWin43));
      }
      if (_stmt.isNull(_columnIndexOfWin44)) {
        _item.win_44 = null;
      } else {
        _item.win_44 = (int) (_stmt.getLong(_columnIndexOfWin44));
      }
      if (_stmt.isNull(_columnIndexOfWin45)) {
        _item.win_45 = null;
      } else {
        _item.win_45 = (int) (_stmt.getLong(_columnIndexOfWin45));
      }
      if (_stmt.isNull(_columnIndexOfWin46)) {
        _item.win_46 = null;
      } else {
        _item.win_46 = (int) (_stmt.getLong(_columnIndexOfWin46));
      }
      if (_stmt.isNull(_columnIndexOfWin47)) {
        _item.win_47 = null;
      } else {
        _item.win_47 = (int) (_stmt.getLong(_columnIndexOfWin47));
      }
      if (_stmt.isNull(_columnIndexOfWin48)) {
        _item.win_48 = null;
      } else {
        _item.win_48 = (int) (_stmt.getLong(_columnIndexOfWin48));
      }
      if (_stmt.isNull(_columnIndexOfWin49)) {
        _item.win_49 = null;
      } else {
        _item.win_49 = (int) (_stmt.getLong(_columnIndexOfWin49));
      }
      if (_stmt.isNull(_columnIndexOfWin50)) {
        _item.win_50 = null;
      } else {
        _item.win_50 = (int) (_stmt.getLong(_columnIndexOfWin50));
      }
      if (_stmt.isNull(_columnIndexOfWin51)) {
        _item.win_51 = null;
      } else {
        _item.win_51 = (int) (_stmt.getLong(_columnIndexOfWin51));
      }
      if (_stmt.isNull(_columnIndexOfWin52)) {
        _item.win_52 = null;
      } else {
        _item.win_52 = (int) (_stmt.getLong(_columnIndexOfWin52));
      }
      if (_stmt.isNull(_columnIndexOfWin53)) {
        _item.win_53 = null;
      } else {
        _item.win_53 = (int) (_stmt.getLong(_columnIndexOfWin53));
      }
      if (_stmt.isNull(_columnIndexOfWin54)) {
        _item.win_54 = null;
      } else {
        _item.win_54 = (int) (_stmt.getLong(_columnIndexOfWin54));
      }
      if (_stmt.isNull(_columnIndexOfWin55)) {
        _item.win_55 = null;
      } else {
        _item.win_55 = (int) (_stmt.getLong(_columnIndexOfWin55));
      }
      if (_stmt.isNull(_columnIndexOfWin56)) {
        _item.win_56 = null;
      } else {
        _item.win_56 = (int) (_stmt.getLong(_columnIndexOfWin56));
      }
      if (_stmt.isNull(_columnIndexOfWin57)) {
        _item.win_57 = null;
      } else {
        _item.win_57 = (int) (_stmt.getLong(_columnIndexOfWin57));
      }
      if (_stmt.isNull(_columnIndexOfWin58)) {
        _item.win_58 = null;
      } else {
        _item.win_58 = (int) (_stmt.getLong(_columnIndexOfWin58));
      }
      if (_stmt.isNull(_columnIndexOfWin59)) {
        _item.win_59 = null;
      } else {
        _item.win_59 = (int) (_stmt.getLong(_columnIndexOfWin59));
      }
      if (_stmt.isNull(_columnIndexOfWin60)) {
        _item.win_60 = null;
      } else {
        _item.win_60 = (int) (_stmt.getLong(_columnIndexOfWin60));
      }
      if (_stmt.isNull(_columnIndexOfWin61)) {
        _item.win_61 = null;
      } else {
        _item.win_61 = (int) (_stmt.getLong(_columnIndexOfWin61));
      }
      if (_stmt.isNull(_columnIndexOfWin62)) {
        _item.win_62 = null;
      } else {
        _item.win_62 = (int) (_stmt.getLong(_columnIndexOfWin62));
      }
      if (_stmt.isNull(_columnIndexOfWin63)) {
        _item.win_63 = null;
      } else {
        _item.win_63 = (int) (_stmt.getLong(_columnIndexOfWin63));
      }
      if (_stmt.isNull(_columnIndexOfWin64)) {
        _item.win_64 = null;
      } else {
        _item.win_64 = (int) (_stmt.getLong(_columnIndexOfWin64));
      }
      if (_stmt.isNull(_columnIndexOfWin65)) {
        _item.win_65 = null;
      } else {
        _item.win_65 = (int) (_stmt.getLong(_columnIndexOfWin65));
      }
      if (_stmt.isNull(_columnIndexOfWin66)) {
        _item.win_66 = null;
      } else {
        _item.win_66 = (int) (_stmt.getLong(_columnIndexOfWin66));
      }
      if (_stmt.isNull(_columnIndexOfWin67)) {
        _item.win_67 = null;
      } else {
        _item.win_67 = (int) (_stmt.getLong(_columnIndexOfWin67));
      }
      if (_stmt.isNull(_columnIndexOfWin68)) {
        _item.win_68 = null;
      } else {
        _item.win_68 = (int) (_stmt.getLong(_columnIndexOfWin68));
      }
      if (_stmt.isNull(_columnIndexOfWin69)) {
        _item.win_69 = null;
      } else {
        _item.win_69 = (int) (_stmt.getLong(_columnIndexOfWin69));
      }
      if (_stmt.isNull(_columnIndexOfWin70)) {
        _item.win_70 = null;
      } else {
        _item.win_70 = (int) (_stmt.getLong(_columnIndexOfWin70));
      }
      // A new win column needs a name in both SQL texts, a bind at its index, a lookup above and a
      // read here; the lookup alone would throw if the table lacked the column.
      if (_stmt.isNull(_columnIndexOfWin71)) {
        _item.win_71 = null;
      } else {
        _item.win_71 = (int) (_stmt.getLong(_columnIndexOfWin71));
      }
      if (_stmt.isNull(_columnIndexOfWin72)) {
        _item.win_72 = null;
      } else {
        _item.win_72 = (int) (_stmt.getLong(_columnIndexOfWin72));
      }
      if (_stmt.isNull(_columnIndexOfWin73)) {
        _item.win_73 = null;
      } else {
        _item.win_73 = (int) (_stmt.getLong(_columnIndexOfWin73));
      }
      if (_stmt.isNull(_columnIndexOfWin74)) {
        _item.win_74 = null;
      } else {
        _item.win_74 = (int) (_stmt.getLong(_columnIndexOfWin74));
      }
      if (_stmt.isNull(_columnIndexOfWin75)) {
        _item.win_75 = null;
      } else {
        _item.win_75 = (int) (_stmt.getLong(_columnIndexOfWin75));
      }
      if (_stmt.isNull(_columnIndexOfWin76)) {
        _item.win_76 = null;
      } else {
        _item.win_76 = (int) (_stmt.getLong(_columnIndexOfWin76));
      }
      if (_stmt.isNull(_columnIndexOfWin77)) {
        _item.win_77 = null;
      } else {
        _item.win_77 = (int) (_stmt.getLong(_columnIndexOfWin77));
      }
      if (_stmt.isNull(_columnIndexOfWin78)) {
        _item.win_78 = null;
      } else {
        _item.win_78 = (int) (_stmt.getLong(_columnIndexOfWin78));
      }
      if (_stmt.isNull(_columnIndexOfWin79)) {
        _item.win_79 = null;
      } else {
        _item.win_79 = (int) (_stmt.getLong(_columnIndexOfWin79));
      }
      if (_stmt.isNull(_columnIndexOfWin80)) {
        _item.win_80 = null;
      } else {
        _item.win_80 = (int) (_stmt.getLong(_columnIndexOfWin80));
      }
      if (_stmt.isNull(_columnIndexOfWin81)) {
        _item.win_81 = null;
      } else {
        _item.win_81 = (int) (_stmt.getLong(_columnIndexOfWin81));
      }
      if (_stmt.isNull(_columnIndexOfWin82)) {
        _item.win_82 = null;
      } else {
        _item.win_82 = (int) (_stmt.getLong(_columnIndexOfWin82));
      }
      if (_stmt.isNull(_columnIndexOfWin83)) {
        _item.win_83 = null;
      } else {
        _item.win_83 = (int) (_stmt.getLong(_columnIndexOfWin83));
      }
      if (_stmt.isNull(_columnIndexOfWin84)) {
        _item.win_84 = null;
      } else {
        _item.win_84 = (int) (_stmt.getLong(_columnIndexOfWin84));
      }
      if (_stmt.isNull(_columnIndexOfWin85)) {
        _item.win_85 = null;
      } else {
        _item.win_85 = (int) (_stmt.getLong(_columnIndexOfWin85));
      }
      if (_stmt.isNull(_columnIndexOfWin86)) {
        _item.win_86 = null;
      } else {
        _item.win_86 = (int) (_stmt.getLong(_columnIndexOfWin86));
      }
      if (_stmt.isNull(_columnIndexOfWin87)) {
        _item.win_87 = null;
      } else {
        _item.win_87 = (int) (_stmt.getLong(_columnIndexOfWin87));
      }
      if (_stmt.isNull(_columnIndexOfWin88)) {
        _item.win_88 = null;
      } else {
        _item.win_88 = (int) (_stmt.getLong(_columnIndexOfWin88));
      }
      if (_stmt.isNull(_columnIndexOfWin89)) {
        _item.win_89 = null;
      } else {
        _item.win_89 = (int) (_stmt.getLong(_columnIndexOfWin89));
      }
      // win_90 is the last column read, after which the row's fields are complete.
      if (_stmt.isNull(_columnIndexOfWin90)) {
        _item.win_90 = null;
      } else {
        _item.win_90 = (int) (_stmt.getLong(_columnIndexOfWin90));
      }
      // Rows are appended in the order the statement returns them, so the ORDER BY of the calling
      // query carries over to the list.
      _result.add(_item);
    }
    // Returned to the query lambda, which hands it to the LiveData as its new value.
    return _result;
  }

  // Room reads this list to learn which type converters the DAO needs; it is empty because every
  // column maps to a long, an int, an Integer or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
