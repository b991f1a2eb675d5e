/*
 * Reads and updates rows of the sounds table, each mapped to a SoundThikr with a nullable id,
 * name, caption and status. Unlike the LiveData DAOs alongside it, its reads run synchronously on
 * the calling thread and return plain values. Each read releases its query object as soon as its
 * cursor closes. The only write is update, which runs an update adapter inside a transaction. A
 * NULL status column reads as a null Boolean, so status has three states: null, true and false.
 */
package com.brisalor.DhikrReminder.data.daos;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.brisalor.DhikrReminder.data.entities.SoundThikr;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for SoundThikr rows in the sounds table, with synchronous reads.
 */
@SuppressWarnings("unchecked")
public class SoundThikrDao_Impl implements SoundThikrDao {
  private final RoomDatabase db;

  /**
   * Builds and binds the UPDATE that update() runs, matching the row by its _id.
   */
  private final EntityDeletionOrUpdateAdapter updateAdapterOfSoundThikr;

  public SoundThikrDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.updateAdapterOfSoundThikr = new EntityDeletionOrUpdateAdapter<SoundThikr>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure abort this statement and raise an error. _id appears
        // twice, once in SET and once in WHERE; both are bound from the same getId, so the key is
        // rewritten to its own value.
        return "UPDATE OR ABORT `sounds` SET `_id` = ?,`name` = ?,`caption` = ?,`status` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SoundThikr value) {
        // A null id binds NULL in both places. WHERE _id = NULL matches no row, so such an update
        // changes nothing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getCaption() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCaption());
        }
        // The Boolean status is mapped in two steps: null stays null, true becomes 1 and false
        // becomes 0.
        final Integer _tmp;
        if (value.getStatus() == null) {
          _tmp = null;
        } else {
          _tmp = value.getStatus() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        if (value.getId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getId());
        }
      }
    };
  }

  /**
   * Writes every column of the row whose _id equals sound's id. With no matching row, nothing is
   * written and no error is raised.
   */
  @Override
  public void update(final SoundThikr sound) {
    db.beginTransaction();
    try {
      updateAdapterOfSoundThikr.handle(sound);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Returns the number of rows in sounds; the 0 fallback applies only if the cursor has no row.
   */
  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM sounds";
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
      // Released right after the cursor closes, since the query is used only once.
      _statement.release();
    }
  }

  /**
   * Returns every row in the order SQLite gives, or an empty list when the table is empty.
   */
  @Override
  public List<SoundThikr> getAll() {
    final String _sql = "SELECT * FROM sounds";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCaption = _cursor.getColumnIndexOrThrow("caption");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final List<SoundThikr> _result = new ArrayList<SoundThikr>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SoundThikr _item;
        final Integer _tmpId;
        // isNull is checked first so a NULL _id becomes a null Integer rather than whatever getInt
        // yields for NULL.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpCaption;
        _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
        final Boolean _tmpStatus;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfStatus);
        }
        if (_tmp == null) {
          _tmpStatus = null;
        } else {
          // Any nonzero stored status reads as true, so a stored 2 gives true here.
          _tmpStatus = _tmp != 0;
        }
        _item = new SoundThikr(_tmpId,_tmpName,_tmpCaption,_tmpStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SoundThikr> getActive() {
    // Only a status of exactly 1 is selected. A row with status 2 is left out even though getAll
    // reports it as true, and rows with NULL status are left out as well.
    final String _sql = "SELECT * FROM sounds WHERE status = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCaption = _cursor.getColumnIndexOrThrow("caption");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final List<SoundThikr> _result = new ArrayList<SoundThikr>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SoundThikr _item;
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpCaption;
        _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
        final Boolean _tmpStatus;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfStatus);
        }
        if (_tmp == null) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _tmp != 0;
        }
        _item = new SoundThikr(_tmpId,_tmpName,_tmpCaption,_tmpStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row whose _id equals id, or null when none exists.
   */
  @Override
  public SoundThikr get(final int id) {
    final String _sql = "SELECT * FROM sounds WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfCaption = _cursor.getColumnIndexOrThrow("caption");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final SoundThikr _result;
      // If no row matches, moveToFirst fails and null is returned, so callers must check for it.
      if(_cursor.moveToFirst()) {
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpCaption;
        _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
        final Boolean _tmpStatus;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfStatus);
        }
        if (_tmp == null) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _tmp != 0;
        }
        _result = new SoundThikr(_tmpId,_tmpName,_tmpCaption,_tmpStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
