/*
 * Implements TathkeerDao on a Room database for the texts table, whose rows become TathkeerItem
 * objects with an integer _id, a text and a status flag. Reads are blocking: each acquires a
 * statement, queries on the calling thread, builds its result, then closes the cursor and releases
 * the statement in finally. The only write is update, which runs one UPDATE OR ABORT adapter in a
 * transaction. The Boolean activated is stored in status as 1 or 0 and read back with any non-zero
 * value as true, and getActive selects rows by status = 1.
 */
package com.brisalor.DhikrReminder.data.daos;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.brisalor.DhikrReminder.data.entities.TathkeerItem;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class TathkeerDao_Impl implements TathkeerDao {
  private final RoomDatabase db;

  /**
   * The only write adapter here; this DAO does not insert or delete rows in texts.
   */
  private final EntityDeletionOrUpdateAdapter updateAdapterOfTathkeerItem;

  public TathkeerDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.updateAdapterOfTathkeerItem = new EntityDeletionOrUpdateAdapter<TathkeerItem>(__db) {
      @Override
      public String createQuery() {
        // Binds placeholders in the order _id, text and status, and then _id again for the WHERE
        // clause.
        return "UPDATE OR ABORT `texts` SET `_id` = ?,`text` = ?,`status` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TathkeerItem value) {
        if (value.getTathkeerId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getTathkeerId());
        }
        if (value.getContent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContent());
        }
        // Turns the Boolean into the integer stored in status: true gives 1, false gives 0 and
        // null gives NULL.
        final Integer _tmp;
        if (value.getActivated() == null) {
          _tmp = null;
        } else {
          _tmp = value.getActivated() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        // The WHERE key reuses the item's own id, so the id stays the same and a null id matches
        // no row.
        if (value.getTathkeerId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getTathkeerId());
        }
      }
    };
  }

  /**
   * Nothing changes if no row has this _id; an OR ABORT failure throws before
   * setTransactionSuccessful, so the write rolls back.
   */
  @Override
  public void update(final TathkeerItem tathkeerItem) {
    db.beginTransaction();
    try {
      updateAdapterOfTathkeerItem.handle(tathkeerItem);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<TathkeerItem> getTathkeerItems() {
    final String _sql = "SELECT * FROM texts";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final List<TathkeerItem> _result = new ArrayList<TathkeerItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TathkeerItem _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfText);
        final Boolean _tmpActivated;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfStatus);
        }
        if (_tmp == null) {
          _tmpActivated = null;
        } else {
          // Any non-zero status counts as true, so a stored 2 reads as activated here even though
          // getActive's `status = 1` filter does not select that row.
          _tmpActivated = _tmp != 0;
        }
        _item = new TathkeerItem(_tmpId,_tmpContent,_tmpActivated);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor closes; each call acquires its own query object, so nothing is
      // held between calls.
      _statement.release();
    }
  }

  @Override
  public TathkeerItem get(final int id) {
    final String _sql = "SELECT * FROM texts WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final TathkeerItem _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfText);
        final Boolean _tmpActivated;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfStatus);
        }
        if (_tmp == null) {
          _tmpActivated = null;
        } else {
          _tmpActivated = _tmp != 0;
        }
        _result = new TathkeerItem(_tmpId,_tmpContent,_tmpActivated);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int count() {
    // COUNT(*) always yields one row, even for an empty table; the 0 fallback covers only a cursor
    // with no row at all.
    final String _sql = "SELECT COUNT(*) FROM texts";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TathkeerItem> getActive() {
    // Matches only a status of exactly 1, which is what update stores for activated true; rows
    // with 0 or NULL are left out.
    final String _sql = "SELECT * FROM texts WHERE status = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final List<TathkeerItem> _result = new ArrayList<TathkeerItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TathkeerItem _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfText);
        final Boolean _tmpActivated;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfStatus);
        }
        if (_tmp == null) {
          _tmpActivated = null;
        } else {
          _tmpActivated = _tmp != 0;
        }
        _item = new TathkeerItem(_tmpId,_tmpContent,_tmpActivated);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
