/*
 * Implements TasbeehDao on a Room database for the Tasbeeh table, whose rows hold a tasbeehId,
 * content text, a count and a userCount. The constructor builds three statement adapters once, for
 * INSERT OR REPLACE, DELETE and UPDATE OR ABORT, and each binds a Tasbeeh's fields to its
 * placeholders. insert, delete and update each run one adapter inside its own transaction. all and
 * get return LiveData that runs its query when it becomes active and runs it again whenever the
 * invalidation tracker reports a write to Tasbeeh, turning each cursor row back into a Tasbeeh.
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
public class TasbeehDao_Impl implements TasbeehDao {
  /**
   * Shared by every method here for transactions, queries and the invalidation tracker.
   */
  private final RoomDatabase db;

  /**
   * Built once and reused; it binds placeholders 1 to 4 in the column order named in its INSERT
   * statement.
   */
  private final EntityInsertionAdapter insertionAdapterOfTasbeeh;

  private final EntityDeletionOrUpdateAdapter deletionAdapterOfTasbeeh;

  private final EntityDeletionOrUpdateAdapter updateAdapterOfTasbeeh;

  public TasbeehDao_Impl(RoomDatabase __db) {
    this.db = __db;
    // Because of OR REPLACE, inserting a Tasbeeh whose tasbeehId already exists replaces that row
    // instead of failing with a constraint error.
    this.insertionAdapterOfTasbeeh = new EntityInsertionAdapter<Tasbeeh>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Tasbeeh`(`tasbeehId`,`content`,`count`,`userCount`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tasbeeh value) {
        // The id is a boxed value, so a null id is bound as SQL NULL here rather than being
        // unboxed, which would throw a NullPointerException.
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
      }
    };
    // Rows are matched on tasbeehId alone, and the other fields of the passed Tasbeeh are ignored;
    // a null id binds NULL, and `tasbeehId = NULL` matches no row in SQL.
    this.deletionAdapterOfTasbeeh = new EntityDeletionOrUpdateAdapter<Tasbeeh>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Tasbeeh` WHERE `tasbeehId` = ?";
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
    // With OR ABORT a constraint violation throws, so update never reaches
    // setTransactionSuccessful and its transaction rolls back.
    this.updateAdapterOfTasbeeh = new EntityDeletionOrUpdateAdapter<Tasbeeh>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Tasbeeh` SET `tasbeehId` = ?,`content` = ?,`count` = ?,`userCount` = ? WHERE `tasbeehId` = ?";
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
        // Placeholder 5 is the WHERE key and gets the same id as placeholder 1, so the matched row
        // is rewritten with its own id.
        if (value.getTasbeehId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getTasbeehId());
        }
      }
    };
  }

  /**
   * Returns the row id that insertAndReturnId reports for the written row, including when OR
   * REPLACE has replaced an existing row.
   */
  @Override
  public long insert(final Tasbeeh tasbeeh) {
    // endTransaction in the finally block commits only if setTransactionSuccessful was reached; an
    // exception from the adapter skips that call and rolls the write back.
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
   * Deleting a Tasbeeh that has no stored row changes nothing and raises no error; the
   * affected-row count returned by handle is discarded.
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
   * If no row has this tasbeehId, nothing changes and no error is raised.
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
    // The statement is acquired once per call and reused by every recompute; it goes back to the
    // pool only when the ComputableLiveData object is finalized.
    final String _sql = "SELECT * FROM Tasbeeh";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<Tasbeeh>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Tasbeeh> compute() {
        // The observer is created and registered on the first compute only. The tracker holds it
        // weakly, so this field is what keeps it alive for as long as the LiveData exists.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("Tasbeeh") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // invalidate makes compute run again, so any insert, delete or update on Tasbeeh
              // refreshes the emitted list.
              invalidate();
            }
          };
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = db.query(_statement);
        try {
          // Columns are looked up by name once before the loop; a missing column throws
          // IllegalArgumentException instead of reading the wrong index.
          final int _cursorIndexOfTasbeehId = _cursor.getColumnIndexOrThrow("tasbeehId");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
          final int _cursorIndexOfUserCount = _cursor.getColumnIndexOrThrow("userCount");
          // Sized to the row count; an empty table gives an empty list, not null.
          final List<Tasbeeh> _result = new ArrayList<Tasbeeh>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Tasbeeh _item;
            final Long _tmpTasbeehId;
            // Without this check getLong would turn a NULL id into 0.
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
        // Returns the pooled query object when this LiveData source is garbage-collected.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<Tasbeeh> get(final long id) {
    // The id is bound once at call time, so each get call watches one fixed row, and a different
    // id needs a new call.
    final String _sql = "SELECT * FROM Tasbeeh WHERE tasbeehId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return new ComputableLiveData<Tasbeeh>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Tasbeeh compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("Tasbeeh") {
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
          // Only the first row of the result is read; if no row has this id, the LiveData emits
          // null.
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
