/*
 * Implements TasbeehEnDao on a Room database for the TasbeehEn table, reusing the Tasbeeh entity
 * type for its rows of tasbeehId, content, count and userCount. Three adapters made in the
 * constructor bind a Tasbeeh to INSERT OR REPLACE, DELETE and UPDATE OR ABORT statements, and
 * insert, delete and update each run one of them in a transaction. all and get return LiveData
 * whose observer watches only TasbeehEn, so writes to the Tasbeeh table do not refresh these
 * results, and writes made here do not refresh that table's LiveData.
 */
package com.brisalor.DhikrReminder.data.daos;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.brisalor.DhikrReminder.data.entities.Tasbeeh;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public class TasbeehEnDao_Impl implements TasbeehEnDao {
  /**
   * The single database that every method here uses for transactions, queries and change tracking.
   */
  private final RoomDatabase db;

  /**
   * Prepared once, then rebound for each insert; placeholders 1 to 4 follow the column list of the
   * INSERT.
   */
  private final EntityInsertionAdapter insertionAdapterOfTasbeeh;

  private final EntityDeletionOrUpdateAdapter deletionAdapterOfTasbeeh;

  private final EntityDeletionOrUpdateAdapter updateAdapterOfTasbeeh;

  public TasbeehEnDao_Impl(RoomDatabase __db) {
    this.db = __db;
    // OR REPLACE turns an insert with an existing tasbeehId into a replacement of that row.
    this.insertionAdapterOfTasbeeh = new EntityInsertionAdapter<Tasbeeh>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `TasbeehEn`(`tasbeehId`,`content`,`count`,`userCount`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tasbeeh value) {
        // Checked before binding because unboxing a null Long id would throw; NULL is bound
        // instead.
        if (value.getTasbeehId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getTasbeehId());
        }
        if (value.getContent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContent());
        }
        // count and userCount are bound as numbers without a null check.
        stmt.bindLong(3, value.getCount());
        stmt.bindLong(4, value.getUserCount());
      }
    };
    // The row to remove is chosen by tasbeehId only; a null id binds NULL, which no row equals in
    // SQL, so nothing is removed.
    this.deletionAdapterOfTasbeeh = new EntityDeletionOrUpdateAdapter<Tasbeeh>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `TasbeehEn` WHERE `tasbeehId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tasbeeh value) {
        if (value.getTasbeehId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getTasbeehId());
        }
      }
    };
    // OR ABORT makes a constraint violation throw, which skips setTransactionSuccessful in update
    // and rolls the change back.
    this.updateAdapterOfTasbeeh = new EntityDeletionOrUpdateAdapter<Tasbeeh>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `TasbeehEn` SET `tasbeehId` = ?,`content` = ?,`count` = ?,`userCount` = ? WHERE `tasbeehId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tasbeeh value) {
        if (value.getTasbeehId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getTasbeehId());
        }
        if (value.getContent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContent());
        }
        stmt.bindLong(3, value.getCount());
        stmt.bindLong(4, value.getUserCount());
        // Placeholder 5 is the WHERE key, bound to the same id as the SET value in placeholder 1,
        // so the id itself never changes.
        if (value.getTasbeehId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getTasbeehId());
        }
      }
    };
  }

  /**
   * The result is the row id that insertAndReturnId gives for the written row.
   */
  @Override
  public long insert(final Tasbeeh tasbeeh) {
    // The statement runs in a transaction that endTransaction commits only after
    // setTransactionSuccessful; a thrown exception leaves it uncommitted and rolled back.
    db.beginTransaction();
    try {
      long _result = insertionAdapterOfTasbeeh.insertAndReturnId(tasbeeh);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * If there is no matching row, nothing is removed and no error is raised.
   */
  @Override
  public void delete(final Tasbeeh tasbeeh) {
    db.beginTransaction();
    try {
      deletionAdapterOfTasbeeh.handle(tasbeeh);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * An entity whose id matches no row leaves the table unchanged without error.
   */
  @Override
  public void update(final Tasbeeh tasbeeh) {
    db.beginTransaction();
    try {
      updateAdapterOfTasbeeh.handle(tasbeeh);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Tasbeeh>> all() {
    final String _sql = "SELECT * FROM TasbeehEn";
    // One query object serves every recompute of this LiveData and is released in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<Tasbeeh>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Tasbeeh> compute() {
        // The observer is registered lazily on the first compute and kept in this field, because
        // the tracker holds it only weakly.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("TasbeehEn") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Runs compute again after any write to TasbeehEn, so observers receive a fresh
              // list.
              invalidate();
            }
          };
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = db.query(_statement);
        try {
          // Column indexes are resolved once per query; getColumnIndexOrThrow throws if the table
          // lacks one of these columns.
          final int _cursorIndexOfTasbeehId = _cursor.getColumnIndexOrThrow("tasbeehId");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
          final int _cursorIndexOfUserCount = _cursor.getColumnIndexOrThrow("userCount");
          // Presized from the cursor's row count; no rows give an empty list.
          final List<Tasbeeh> _result = new ArrayList<Tasbeeh>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Tasbeeh _item;
            final Long _tmpTasbeehId;
            // Keeps a NULL id as null, where getLong would give 0.
            if (_cursor.isNull(_cursorIndexOfTasbeehId)) {
              _tmpTasbeehId = null;
            } else {
              _tmpTasbeehId = _cursor.getLong(_cursorIndexOfTasbeehId);
            }
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            final int _tmpUserCount;
            _tmpUserCount = _cursor.getInt(_cursorIndexOfUserCount);
            _item = new Tasbeeh(_tmpTasbeehId,_tmpContent,_tmpCount,_tmpUserCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the statement to the pool when this LiveData source is collected.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<Tasbeeh> get(final long id) {
    // The id is bound once, so the returned LiveData follows this one row; any write to TasbeehEn
    // still makes it run the query again.
    final String _sql = "SELECT * FROM TasbeehEn WHERE tasbeehId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return new ComputableLiveData<Tasbeeh>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Tasbeeh compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("TasbeehEn") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfTasbeehId = _cursor.getColumnIndexOrThrow("tasbeehId");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
          final int _cursorIndexOfUserCount = _cursor.getColumnIndexOrThrow("userCount");
          final Tasbeeh _result;
          // The value becomes null when no row has this id; otherwise only the first row is used.
          if(_cursor.moveToFirst()) {
            final Long _tmpTasbeehId;
            if (_cursor.isNull(_cursorIndexOfTasbeehId)) {
              _tmpTasbeehId = null;
            } else {
              _tmpTasbeehId = _cursor.getLong(_cursorIndexOfTasbeehId);
            }
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            final int _tmpUserCount;
            _tmpUserCount = _cursor.getInt(_cursorIndexOfUserCount);
            _result = new Tasbeeh(_tmpTasbeehId,_tmpContent,_tmpCount,_tmpUserCount);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
