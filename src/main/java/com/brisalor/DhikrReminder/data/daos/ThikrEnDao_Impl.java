/*
 * Writes Thikr-shaped rows to the ThikrEn table and reads them back as Thikr objects, the same
 * type ThikrDao_Impl returns for its table. insert takes a ThikrEn and runs in a transaction. The
 * two reads return LiveData that binds its argument once and subscribes to ThikrEn on its first
 * compute. They requery whenever ThikrEn changes; writes to the Thikr table do not reach them.
 */
package com.brisalor.DhikrReminder.data.daos;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.brisalor.DhikrReminder.data.entities.Thikr;
import com.brisalor.DhikrReminder.data.entities.ThikrEn;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Room DAO that reads ThikrEn rows as Thikr and writes ThikrEn, with LiveData reads.
 */
@SuppressWarnings("unchecked")
public class ThikrEnDao_Impl implements ThikrEnDao {
  private final RoomDatabase db;

  /**
   * Holds the adapter for ThikrEn values, though the name says Thikr; only insert() uses it.
   */
  private final EntityInsertionAdapter insertionAdapterOfThikr;

  public ThikrEnDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfThikr = new EntityInsertionAdapter<ThikrEn>(__db) {
      @Override
      public String createQuery() {
        // nullif writes a thikrId of 0 as NULL. A row that clashes on a key or unique constraint
        // is replaced, not kept.
        return "INSERT OR REPLACE INTO `ThikrEn`(`thikrId`,`thikrCategoryId`,`content`,`count`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThikrEn value) {
        stmt.bindLong(1, value.getThikrId());
        stmt.bindLong(2, value.getThikrCategoryId());
        // A null content binds SQL NULL rather than going through bindString.
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
        stmt.bindLong(4, value.getCount());
      }
    };
  }

  /**
   * Commits only if the adapter returns normally; a throw skips setTransactionSuccessful and
   * endTransaction rolls back. No row id is returned.
   */
  @Override
  public void insert(final ThikrEn thikr) {
    db.beginTransaction();
    try {
      insertionAdapterOfThikr.insert(thikr);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Lists ThikrEn rows whose thikrCategoryId equals categoryId, as Thikr objects. A category with
   * no rows gives an empty list.
   */
  @Override
  public LiveData<List<Thikr>> byCategory(final int categoryId) {
    final String _sql = "SELECT * FROM ThikrEn WHERE thikrCategoryId= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    return new ComputableLiveData<List<Thikr>>() {
      // A strong reference to the weakly registered observer, kept as long as the LiveData lives.
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Thikr> compute() {
        if (_observer == null) {
          // Bound to ThikrEn, the table this query reads, so any write there reruns it.
          _observer = new InvalidationTracker.Observer("ThikrEn") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // Registered once; the tracker keeps only a weak reference to it.
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfThikrId = _cursor.getColumnIndexOrThrow("thikrId");
          final int _cursorIndexOfThikrCategoryId = _cursor.getColumnIndexOrThrow("thikrCategoryId");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
          // Sized from getCount before the loop fills it row by row.
          final List<Thikr> _result = new ArrayList<Thikr>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Thikr _item;
            final int _tmpThikrId;
            _tmpThikrId = _cursor.getInt(_cursorIndexOfThikrId);
            final int _tmpThikrCategoryId;
            _tmpThikrCategoryId = _cursor.getInt(_cursorIndexOfThikrCategoryId);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            // Values are passed in the same order they were read: thikrId, thikrCategoryId,
            // content, count.
            _item = new Thikr(_tmpThikrId,_tmpThikrCategoryId,_tmpContent,_tmpCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the query only when this LiveData is collected, since each rerun needs it bound.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  /**
   * Emits the ThikrEn row with this thikrId as a Thikr, or null when there is none.
   */
  @Override
  public LiveData<Thikr> get(final int id) {
    final String _sql = "SELECT * FROM ThikrEn WHERE thikrId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once, so this LiveData always looks up the same id.
    _statement.bindLong(_argIndex, id);
    return new ComputableLiveData<Thikr>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected Thikr compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("ThikrEn") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfThikrId = _cursor.getColumnIndexOrThrow("thikrId");
          final int _cursorIndexOfThikrCategoryId = _cursor.getColumnIndexOrThrow("thikrCategoryId");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
          final Thikr _result;
          // An empty result leaves moveToFirst false, which yields null.
          if(_cursor.moveToFirst()) {
            final int _tmpThikrId;
            _tmpThikrId = _cursor.getInt(_cursorIndexOfThikrId);
            final int _tmpThikrCategoryId;
            _tmpThikrCategoryId = _cursor.getInt(_cursorIndexOfThikrCategoryId);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            final int _tmpCount;
            _tmpCount = _cursor.getInt(_cursorIndexOfCount);
            _result = new Thikr(_tmpThikrId,_tmpThikrCategoryId,_tmpContent,_tmpCount);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Freed in finally, even when a column lookup throws.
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
