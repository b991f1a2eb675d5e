/*
 * Maps TimeInterval objects to rows of the TimePeriods table and back through one RoomDatabase.
 * The constructor builds two statement adapters once: the insert adapter binds all five columns,
 * and the delete adapter binds only _id. insert and delete each run their adapter inside a
 * transaction that commits only when the adapter call returns normally. getAll reads every row
 * through a pooled query and a cursor. It finds each column's position by name once, before the
 * loop, and closes the cursor and releases the query in finally on every exit.
 */
package com.brisalor.DhikrReminder.data.daos;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.brisalor.DhikrReminder.data.entities.TimeInterval;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for TimeInterval rows in the TimePeriods table, with synchronous reads.
 */
@SuppressWarnings("unchecked")
public class TimeIntervalDao_Impl implements TimeIntervalDao {
  private final RoomDatabase db;

  /**
   * Held for the DAO's lifetime, so each insert call reuses the same adapter and SQL instead of
   * building them again.
   */
  private final EntityInsertionAdapter insertionAdapterOfTimeInterval;

  private final EntityDeletionOrUpdateAdapter deletionAdapterOfTimeInterval;

  public TimeIntervalDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfTimeInterval = new EntityInsertionAdapter<TimeInterval>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes an insert whose _id is already stored fail with a constraint error,
        // rather than overwrite the stored interval.
        return "INSERT OR ABORT INTO `TimePeriods`(`_id`,`start_hour`,`start_minute`,`end_hour`,`end_minute`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TimeInterval value) {
        // Placeholders are 1-based and follow the column list: 1 _id, 2 start_hour, 3
        // start_minute, 4 end_hour, 5 end_minute. Each nullable Integer is checked first because
        // passing null to bindLong would throw while unboxing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getStartHour() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getStartHour());
        }
        if (value.getStartMinute() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getStartMinute());
        }
        if (value.getEndHour() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getEndHour());
        }
        if (value.getEndMinute() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getEndMinute());
        }
      }
    };
    this.deletionAdapterOfTimeInterval = new EntityDeletionOrUpdateAdapter<TimeInterval>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `TimePeriods` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TimeInterval value) {
        // A null id binds NULL, and `_id = NULL` is never true in SQL, so deleting an interval
        // that was never saved removes nothing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final TimeInterval timePeriod) {
    // If the adapter throws, for example on a duplicate _id, setTransactionSuccessful is skipped
    // and endTransaction rolls the insert back.
    db.beginTransaction();
    try {
      insertionAdapterOfTimeInterval.insert(timePeriod);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final TimeInterval timePeriod) {
    db.beginTransaction();
    try {
      // handle returns how many rows were deleted; that count is dropped here, so deleting a row
      // that is not there passes silently.
      deletionAdapterOfTimeInterval.handle(timePeriod);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<TimeInterval> getAll() {
    final String _sql = "SELECT * FROM TimePeriods";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfStartHour = _cursor.getColumnIndexOrThrow("start_hour");
      final int _cursorIndexOfStartMinute = _cursor.getColumnIndexOrThrow("start_minute");
      final int _cursorIndexOfEndHour = _cursor.getColumnIndexOrThrow("end_hour");
      final int _cursorIndexOfEndMinute = _cursor.getColumnIndexOrThrow("end_minute");
      final List<TimeInterval> _result = new ArrayList<TimeInterval>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TimeInterval _item;
        final Integer _tmpId;
        // isNull is checked before getInt because an int cannot hold null. Keeping null lets a
        // missing start_hour stay distinct from 0, which would read as midnight.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final Integer _tmpStartHour;
        if (_cursor.isNull(_cursorIndexOfStartHour)) {
          _tmpStartHour = null;
        } else {
          _tmpStartHour = _cursor.getInt(_cursorIndexOfStartHour);
        }
        final Integer _tmpStartMinute;
        if (_cursor.isNull(_cursorIndexOfStartMinute)) {
          _tmpStartMinute = null;
        } else {
          _tmpStartMinute = _cursor.getInt(_cursorIndexOfStartMinute);
        }
        final Integer _tmpEndHour;
        if (_cursor.isNull(_cursorIndexOfEndHour)) {
          _tmpEndHour = null;
        } else {
          _tmpEndHour = _cursor.getInt(_cursorIndexOfEndHour);
        }
        final Integer _tmpEndMinute;
        if (_cursor.isNull(_cursorIndexOfEndMinute)) {
          _tmpEndMinute = null;
        } else {
          _tmpEndMinute = _cursor.getInt(_cursorIndexOfEndMinute);
        }
        // Arguments go in the same order as the columns: id, start hour, start minute, end hour,
        // end minute.
        _item = new TimeInterval(_tmpId,_tmpStartHour,_tmpStartMinute,_tmpEndHour,_tmpEndMinute);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
