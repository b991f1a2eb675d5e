/*
 * Writes category rows to the AthkarCategoryEn table and reads them back as AthkarCategory
 * objects, the same model type AthkarCategoryDao_Impl returns for its own table. insert and setFav
 * run in transactions on the caller's RoomDatabase. Every read returns LiveData whose query is
 * built once, rerun whenever AthkarCategoryEn changes, and mapped row by row into AthkarCategory.
 * Writes to the AthkarCategory table do not trigger these reads.
 */
package com.brisalor.DhikrReminder.data.daos;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.brisalor.DhikrReminder.data.entities.AthkarCategory;
import com.brisalor.DhikrReminder.data.entities.AthkarCategoryEn;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Room DAO that reads AthkarCategoryEn rows as AthkarCategory and writes AthkarCategoryEn, with
 * LiveData reads.
 */
@SuppressWarnings("unchecked")
public class AthkarCategoryEnDao_Impl implements AthkarCategoryEnDao {
  private final RoomDatabase db;

  /**
   * Despite its name, this field holds the insert adapter for AthkarCategoryEn values; insert() is
   * its only user here.
   */
  private final EntityInsertionAdapter insertionAdapterOfAthkarCategory;

  private final SharedSQLiteStatement preparedStmtOfSetFav;

  public AthkarCategoryEnDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapterOfAthkarCategory = new EntityInsertionAdapter<AthkarCategoryEn>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a categoryId of 0 into NULL, and OR REPLACE swaps out any row that clashes
        // on a key or unique constraint.
        return "INSERT OR REPLACE INTO `AthkarCategoryEn`(`categoryId`,`title`,`isFav`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AthkarCategoryEn value) {
        stmt.bindLong(1, value.getCategoryId());
        // A null title goes in as SQL NULL instead of being handed to bindString.
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        final int _tmp;
        // isFav is stored as an integer: true as 1, false as 0.
        _tmp = value.isFav() ? 1 : 0;
        stmt.bindLong(3, _tmp);
      }
    };
    // Compiled once and shared, so acquire and release must pair up around each use.
    this.preparedStmtOfSetFav = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE AthkarCategoryEn SET isFav = ? WHERE categoryId = ?";
        return _query;
      }
    };
  }

  /**
   * Returns the row id of the written row. If the adapter throws, setTransactionSuccessful is
   * skipped and endTransaction rolls the insert back.
   */
  @Override
  public long insert(final AthkarCategoryEn athkarCategory) {
    db.beginTransaction();
    try {
      long _result = insertionAdapterOfAthkarCategory.insertAndReturnId(athkarCategory);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Updates only AthkarCategoryEn. An id that has no row completes without effect or error.
   */
  @Override
  public void setFav(final int id, final boolean fav) {
    final SupportSQLiteStatement _stmt = preparedStmtOfSetFav.acquire();
    db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      _tmp = fav ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Released last, after the transaction is closed; because it sits in finally, this also
      // happens on failure.
      preparedStmtOfSetFav.release(_stmt);
    }
  }

  /**
   * The list holds AthkarCategory objects built from AthkarCategoryEn rows and is rebuilt after
   * each change to that table.
   */
  @Override
  public LiveData<List<AthkarCategory>> all() {
    final String _sql = "SELECT * FROM AthkarCategoryEn";
    // Takes no parameters, so the same query runs unchanged on every compute until finalize
    // releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<AthkarCategory>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<AthkarCategory> compute() {
        // The observer is created and registered once, on the first compute; later computes skip
        // this block.
        if (_observer == null) {
          // Watches AthkarCategoryEn, the table this query reads.
          _observer = new InvalidationTracker.Observer("AthkarCategoryEn") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // The registration is weak, so the _observer field keeps the observer reachable for as
          // long as this LiveData is.
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfIsFav = _cursor.getColumnIndexOrThrow("isFav");
          // Presized to the cursor's row count, and empty when the table has no rows.
          final List<AthkarCategory> _result = new ArrayList<AthkarCategory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AthkarCategory _item;
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final boolean _tmpIsFav;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFav);
            // A stored 0 gives false; any other value gives true.
            _tmpIsFav = _tmp != 0;
            _item = new AthkarCategory(_tmpCategoryId,_tmpTitle,_tmpIsFav);
            _result.add(_item);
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

  /**
   * Emits the single row whose categoryId equals id, or null if there is none. The id is bound
   * once and stays fixed for this LiveData.
   */
  @Override
  public LiveData<AthkarCategory> get(final long id) {
    final String _sql = "SELECT * FROM AthkarCategoryEn WHERE categoryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return new ComputableLiveData<AthkarCategory>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected AthkarCategory compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("AthkarCategoryEn") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfIsFav = _cursor.getColumnIndexOrThrow("isFav");
          final AthkarCategory _result;
          // moveToFirst is false on an empty result, which is what turns a missing id into null.
          if(_cursor.moveToFirst()) {
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final boolean _tmpIsFav;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFav);
            _tmpIsFav = _tmp != 0;
            _result = new AthkarCategory(_tmpCategoryId,_tmpTitle,_tmpIsFav);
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

  /**
   * The argument is the complete LIKE pattern. "%night%" matches titles containing night, "night"
   * matches only titles equal to it ignoring ASCII case, and null matches nothing.
   */
  @Override
  public LiveData<List<AthkarCategory>> find(final String query) {
    final String _sql = "SELECT * FROM AthkarCategoryEn WHERE title LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    return new ComputableLiveData<List<AthkarCategory>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<AthkarCategory> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("AthkarCategoryEn") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = db.query(_statement);
        try {
          final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
          final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
          final int _cursorIndexOfIsFav = _cursor.getColumnIndexOrThrow("isFav");
          final List<AthkarCategory> _result = new ArrayList<AthkarCategory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AthkarCategory _item;
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final boolean _tmpIsFav;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFav);
            _tmpIsFav = _tmp != 0;
            _item = new AthkarCategory(_tmpCategoryId,_tmpTitle,_tmpIsFav);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so the cursor is freed even when mapping a row throws.
          _cursor.close();
        }
      }

      // Runs when the LiveData is garbage-collected and gives the query back to its pool.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
