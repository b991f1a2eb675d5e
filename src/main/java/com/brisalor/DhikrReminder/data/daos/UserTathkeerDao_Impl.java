/*
 * Stores UserTathkeer objects, each an id and a text, in the user table through one RoomDatabase.
 * The constructor builds an insert adapter that binds both columns and a delete adapter that binds
 * only _id. insert and delete run these adapters in a transaction that rolls back if the adapter
 * throws. count, getAll and get each read through a pooled query and a cursor, which are closed
 * and released in finally, and get binds its id before its query runs. insert returns the row id
 * SQLite reports, so a caller can keep the id of a new entry.
 */
package com.brisalor.DhikrReminder.data.daos;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.brisalor.DhikrReminder.data.entities.UserTathkeer;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for UserTathkeer rows in the user table, with synchronous reads.
 */
@SuppressWarnings("unchecked")
public class UserTathkeerDao_Impl implements UserTathkeerDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapterOfUserTathkeer;

  private final EntityDeletionOrUpdateAdapter deletionAdapterOfUserTathkeer;

  public UserTathkeerDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfUserTathkeer = new EntityInsertionAdapter<UserTathkeer>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means inserting an entry whose _id is already stored overwrites that row
        // instead of failing, unlike the interval insert, which aborts.
        return "INSERT OR REPLACE INTO `user`(`_id`,`text`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserTathkeer value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getText() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getText());
        }
      }
    };
    this.deletionAdapterOfUserTathkeer = new EntityDeletionOrUpdateAdapter<UserTathkeer>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserTathkeer value) {
        // A null id binds NULL, which matches no row, so deleting an unsaved entry does nothing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
  }

  @Override
  public long insert(final UserTathkeer userTathkeer) {
    db.beginTransaction();
    try {
      long _result = insertionAdapterOfUserTathkeer.insertAndReturnId(userTathkeer);
      db.setTransactionSuccessful();
      // The id is returned from inside try, but finally still runs endTransaction first, after the
      // success flag has been set.
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(final UserTathkeer userTathkeer) {
    db.beginTransaction();
    try {
      deletionAdapterOfUserTathkeer.handle(userTathkeer);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM user";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _result;
      // COUNT(*) always returns exactly one row, so the 0 branch covers only a cursor with no rows
      // at all.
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
  public List<UserTathkeer> getAll() {
    final String _sql = "SELECT * FROM user";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final List<UserTathkeer> _result = new ArrayList<UserTathkeer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserTathkeer _item;
        final Long _tmpId;
        // Ids are read as Long with getLong, unlike the Integer ids of time intervals; an empty
        // table yields an empty list.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _item = new UserTathkeer(_tmpId,_tmpText);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UserTathkeer get(final int id) {
    final String _sql = "SELECT * FROM user WHERE _id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is widened to long for the single 1-based placeholder; acquire was sized for one
    // argument to match.
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final UserTathkeer _result;
      // No matching row returns null instead of throwing; if several rows matched, only the first
      // would be read.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _result = new UserTathkeer(_tmpId,_tmpText);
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
