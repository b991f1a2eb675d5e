/*
 * Room database implementation that creates, checks, clears and hands out access objects for ten
 * SQLite tables. Four of the tables are keyed by _id and have only nullable columns. The other six
 * have NOT NULL data columns and come in plain and En-suffixed pairs with identical layouts.
 * createOpenHelper wires a RoomOpenHelper delegate that Room drives through table creation,
 * opening, destructive drops and post-migration schema checks, recording schema version 2 and an
 * identity hash in room_master_table. The invalidation tracker watches the same ten tables,
 * clearAllTables empties them in one transaction, and each DAO getter lazily builds its
 * implementation once with this database as its argument.
 */
package com.brisalor.DhikrReminder.data;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.brisalor.DhikrReminder.data.daos.AthkarCategoryDao;
import com.brisalor.DhikrReminder.data.daos.AthkarCategoryDao_Impl;
import com.brisalor.DhikrReminder.data.daos.AthkarCategoryEnDao;
import com.brisalor.DhikrReminder.data.daos.AthkarCategoryEnDao_Impl;
import com.brisalor.DhikrReminder.data.daos.SoundThikrDao;
import com.brisalor.DhikrReminder.data.daos.SoundThikrDao_Impl;
import com.brisalor.DhikrReminder.data.daos.TasbeehDao;
import com.brisalor.DhikrReminder.data.daos.TasbeehDao_Impl;
import com.brisalor.DhikrReminder.data.daos.TasbeehEnDao;
import com.brisalor.DhikrReminder.data.daos.TasbeehEnDao_Impl;
import com.brisalor.DhikrReminder.data.daos.TathkeerDao;
import com.brisalor.DhikrReminder.data.daos.TathkeerDao_Impl;
import com.brisalor.DhikrReminder.data.daos.ThikrDao;
import com.brisalor.DhikrReminder.data.daos.ThikrDao_Impl;
import com.brisalor.DhikrReminder.data.daos.ThikrEnDao;
import com.brisalor.DhikrReminder.data.daos.ThikrEnDao_Impl;
import com.brisalor.DhikrReminder.data.daos.TimeIntervalDao;
import com.brisalor.DhikrReminder.data.daos.TimeIntervalDao_Impl;
import com.brisalor.DhikrReminder.data.daos.UserTathkeerDao;
import com.brisalor.DhikrReminder.data.daos.UserTathkeerDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public class RemindMeDatabase_Impl extends RemindMeDatabase {
  // Lazily built DAO instances, null until the matching getter first runs; volatile makes the
  // unlocked null check in each getter see an instance only after its construction has finished,
  // which the double-checked locking below depends on.
  private volatile TathkeerDao _tathkeerDao;

  private volatile TimeIntervalDao _timeIntervalDao;

  private volatile SoundThikrDao _soundThikrDao;

  private volatile UserTathkeerDao _userTathkeerDao;

  private volatile ThikrDao _thikrDao;

  private volatile AthkarCategoryDao _athkarCategoryDao;

  private volatile TasbeehDao _tasbeehDao;

  private volatile AthkarCategoryEnDao _athkarCategoryEnDao;

  private volatile ThikrEnDao _thikrEnDao;

  private volatile TasbeehEnDao _tasbeehEnDao;

  // The returned helper opens the database file and routes its create, upgrade and open events to
  // the RoomOpenHelper callback built here, so all schema setup and checking lives in the delegate
  // below.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 is the schema version: an older file goes through migrations followed by
    // validateMigration, or through dropAllTables and createAllTables when destructive fallback
    // applies. On open, the hash stored in room_master_table is compared with the first string
    // argument after the delegate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The first four tables leave every column nullable, the _id key included, so
        // validateMigration below expects notNull false for all of their columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `texts` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `text` TEXT, `status` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TimePeriods` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `start_hour` INTEGER, `start_minute` INTEGER, `end_hour` INTEGER, `end_minute` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sounds` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `caption` TEXT, `status` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `text` TEXT)");
        // From here on the data columns are NOT NULL; changing that in any CREATE statement also
        // requires changing the matching notNull flag in validateMigration, or migrated files fail
        // the equality check.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Thikr` (`thikrId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `thikrCategoryId` INTEGER NOT NULL, `content` TEXT NOT NULL, `count` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AthkarCategory` (`categoryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `isFav` INTEGER NOT NULL)");
        // Unlike thikrId and categoryId, tasbeehId omits NOT NULL, which is why its
        // TableInfo.Column below passes false for notNull while still being primary key position
        // 1.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Tasbeeh` (`tasbeehId` INTEGER PRIMARY KEY AUTOINCREMENT, `content` TEXT NOT NULL, `count` INTEGER NOT NULL, `userCount` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TasbeehEn` (`tasbeehId` INTEGER PRIMARY KEY AUTOINCREMENT, `content` TEXT NOT NULL, `count` INTEGER NOT NULL, `userCount` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AthkarCategoryEn` (`categoryId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `isFav` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ThikrEn` (`thikrId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `thikrCategoryId` INTEGER NOT NULL, `content` TEXT NOT NULL, `count` INTEGER NOT NULL)");
        // Room's bookkeeping table; it is absent from dropAllTables, the invalidation tracker and
        // clearAllTables, so none of those drop, watch or empty it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one row, so a second run of
        // createAllTables overwrites the stored hash instead of adding another row; the value must
        // equal the identity hash passed to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"6b8271a05d9d04fcab73f520272741ba\")");
      }

      // Drops the ten entity tables but leaves room_master_table; on destructive fallback Room
      // calls this and then createAllTables, which rebuilds the tables empty.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `texts`");
        _db.execSQL("DROP TABLE IF EXISTS `TimePeriods`");
        _db.execSQL("DROP TABLE IF EXISTS `sounds`");
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        _db.execSQL("DROP TABLE IF EXISTS `Thikr`");
        _db.execSQL("DROP TABLE IF EXISTS `AthkarCategory`");
        _db.execSQL("DROP TABLE IF EXISTS `Tasbeeh`");
        _db.execSQL("DROP TABLE IF EXISTS `TasbeehEn`");
        _db.execSQL("DROP TABLE IF EXISTS `AthkarCategoryEn`");
        _db.execSQL("DROP TABLE IF EXISTS `ThikrEn`");
      }

      // Runs after createAllTables on a brand-new file and forwards to each callback registered on
      // the database builder, in list order.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks stays null when no callback was added, so the loop is skipped instead of
        // failing.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, including right after creation or migration.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is stored first, and the invalidation tracker is set up on this connection
        // before the user callbacks run, so those callbacks see an already initialized tracker.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // RoomOpenHelper calls this after migrations have run. For each of the ten tables it builds
      // the expected TableInfo from the same columns as createAllTables and reads the actual
      // schema with TableInfo.read. It throws on the first mismatch, so later tables go unchecked
      // once one fails.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each map is sized to its table's column count; the Column arguments are name, declared
        // type, notNull and primary key position, where 1 marks the only key column and 0 a plain
        // column.
        final HashMap<String, TableInfo.Column> _columnsTexts = new HashMap<String, TableInfo.Column>(3);
        // Example: `_id` INTEGER PRIMARY KEY AUTOINCREMENT with no NOT NULL maps to notNull false
        // and position 1.
        _columnsTexts.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1));
        _columnsTexts.put("text", new TableInfo.Column("text", "TEXT", false, 0));
        _columnsTexts.put("status", new TableInfo.Column("status", "INTEGER", false, 0));
        // No table here declares foreign keys or indices, so every expected table carries empty
        // sets for both.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTexts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTexts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTexts = new TableInfo("texts", _columnsTexts, _foreignKeysTexts, _indicesTexts);
        final TableInfo _existingTexts = TableInfo.read(_db, "texts");
        // Any difference between the expected and the read schema stops the open, and the message
        // prints both descriptions so the differing column can be found from the exception alone.
        if (! _infoTexts.equals(_existingTexts)) {
          throw new IllegalStateException("Migration didn't properly handle texts(com.brisalor.DhikrReminder.data.entities.TathkeerItem).\n"
                  + " Expected:\n" + _infoTexts + "\n"
                  + " Found:\n" + _existingTexts);
        }
        final HashMap<String, TableInfo.Column> _columnsTimePeriods = new HashMap<String, TableInfo.Column>(5);
        _columnsTimePeriods.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1));
        _columnsTimePeriods.put("start_hour", new TableInfo.Column("start_hour", "INTEGER", false, 0));
        _columnsTimePeriods.put("start_minute", new TableInfo.Column("start_minute", "INTEGER", false, 0));
        _columnsTimePeriods.put("end_hour", new TableInfo.Column("end_hour", "INTEGER", false, 0));
        _columnsTimePeriods.put("end_minute", new TableInfo.Column("end_minute", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTimePeriods = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTimePeriods = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTimePeriods = new TableInfo("TimePeriods", _columnsTimePeriods, _foreignKeysTimePeriods, _indicesTimePeriods);
        final TableInfo _existingTimePeriods = TableInfo.read(_db, "TimePeriods");
        if (! _infoTimePeriods.equals(_existingTimePeriods)) {
          throw new IllegalStateException("Migration didn't properly handle TimePeriods(com.brisalor.DhikrReminder.data.entities.TimeInterval).\n"
                  + " Expected:\n" + _infoTimePeriods + "\n"
                  + " Found:\n" + _existingTimePeriods);
        }
        final HashMap<String, TableInfo.Column> _columnsSounds = new HashMap<String, TableInfo.Column>(4);
        _columnsSounds.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1));
        _columnsSounds.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsSounds.put("caption", new TableInfo.Column("caption", "TEXT", false, 0));
        _columnsSounds.put("status", new TableInfo.Column("status", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSounds = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSounds = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSounds = new TableInfo("sounds", _columnsSounds, _foreignKeysSounds, _indicesSounds);
        final TableInfo _existingSounds = TableInfo.read(_db, "sounds");
        if (! _infoSounds.equals(_existingSounds)) {
          throw new IllegalStateException("Migration didn't properly handle sounds(com.brisalor.DhikrReminder.data.entities.SoundThikr).\n"
                  + " Expected:\n" + _infoSounds + "\n"
                  + " Found:\n" + _existingSounds);
        }
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(2);
        _columnsUser.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1));
        _columnsUser.put("text", new TableInfo.Column("text", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        if (! _infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle user(com.brisalor.DhikrReminder.data.entities.UserTathkeer).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // notNull is true for all four columns, matching the NOT NULL clauses of the Thikr CREATE
        // statement; a file whose column lacks NOT NULL fails this check.
        final HashMap<String, TableInfo.Column> _columnsThikr = new HashMap<String, TableInfo.Column>(4);
        _columnsThikr.put("thikrId", new TableInfo.Column("thikrId", "INTEGER", true, 1));
        _columnsThikr.put("thikrCategoryId", new TableInfo.Column("thikrCategoryId", "INTEGER", true, 0));
        _columnsThikr.put("content", new TableInfo.Column("content", "TEXT", true, 0));
        _columnsThikr.put("count", new TableInfo.Column("count", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysThikr = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesThikr = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoThikr = new TableInfo("Thikr", _columnsThikr, _foreignKeysThikr, _indicesThikr);
        final TableInfo _existingThikr = TableInfo.read(_db, "Thikr");
        if (! _infoThikr.equals(_existingThikr)) {
          throw new IllegalStateException("Migration didn't properly handle Thikr(com.brisalor.DhikrReminder.data.entities.Thikr).\n"
                  + " Expected:\n" + _infoThikr + "\n"
                  + " Found:\n" + _existingThikr);
        }
        final HashMap<String, TableInfo.Column> _columnsAthkarCategory = new HashMap<String, TableInfo.Column>(3);
        _columnsAthkarCategory.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 1));
        _columnsAthkarCategory.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsAthkarCategory.put("isFav", new TableInfo.Column("isFav", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAthkarCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAthkarCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAthkarCategory = new TableInfo("AthkarCategory", _columnsAthkarCategory, _foreignKeysAthkarCategory, _indicesAthkarCategory);
        final TableInfo _existingAthkarCategory = TableInfo.read(_db, "AthkarCategory");
        if (! _infoAthkarCategory.equals(_existingAthkarCategory)) {
          throw new IllegalStateException("Migration didn't properly handle AthkarCategory(com.brisalor.DhikrReminder.data.entities.AthkarCategory).\n"
                  + " Expected:\n" + _infoAthkarCategory + "\n"
                  + " Found:\n" + _existingAthkarCategory);
        }
        final HashMap<String, TableInfo.Column> _columnsTasbeeh = new HashMap<String, TableInfo.Column>(4);
        // notNull is false because tasbeehId is declared without NOT NULL, while the other three
        // columns are true.
        _columnsTasbeeh.put("tasbeehId", new TableInfo.Column("tasbeehId", "INTEGER", false, 1));
        _columnsTasbeeh.put("content", new TableInfo.Column("content", "TEXT", true, 0));
        _columnsTasbeeh.put("count", new TableInfo.Column("count", "INTEGER", true, 0));
        _columnsTasbeeh.put("userCount", new TableInfo.Column("userCount", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTasbeeh = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTasbeeh = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTasbeeh = new TableInfo("Tasbeeh", _columnsTasbeeh, _foreignKeysTasbeeh, _indicesTasbeeh);
        final TableInfo _existingTasbeeh = TableInfo.read(_db, "Tasbeeh");
        if (! _infoTasbeeh.equals(_existingTasbeeh)) {
          throw new IllegalStateException("Migration didn't properly handle Tasbeeh(com.brisalor.DhikrReminder.data.entities.Tasbeeh).\n"
                  + " Expected:\n" + _infoTasbeeh + "\n"
                  + " Found:\n" + _existingTasbeeh);
        }
        final HashMap<String, TableInfo.Column> _columnsTasbeehEn = new HashMap<String, TableInfo.Column>(4);
        _columnsTasbeehEn.put("tasbeehId", new TableInfo.Column("tasbeehId", "INTEGER", false, 1));
        _columnsTasbeehEn.put("content", new TableInfo.Column("content", "TEXT", true, 0));
        _columnsTasbeehEn.put("count", new TableInfo.Column("count", "INTEGER", true, 0));
        _columnsTasbeehEn.put("userCount", new TableInfo.Column("userCount", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTasbeehEn = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTasbeehEn = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTasbeehEn = new TableInfo("TasbeehEn", _columnsTasbeehEn, _foreignKeysTasbeehEn, _indicesTasbeehEn);
        final TableInfo _existingTasbeehEn = TableInfo.read(_db, "TasbeehEn");
        if (! _infoTasbeehEn.equals(_existingTasbeehEn)) {
          throw new IllegalStateException("Migration didn't properly handle TasbeehEn(com.brisalor.DhikrReminder.data.entities.TasbeehEn).\n"
                  + " Expected:\n" + _infoTasbeehEn + "\n"
                  + " Found:\n" + _existingTasbeehEn);
        }
        final HashMap<String, TableInfo.Column> _columnsAthkarCategoryEn = new HashMap<String, TableInfo.Column>(3);
        _columnsAthkarCategoryEn.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 1));
        _columnsAthkarCategoryEn.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsAthkarCategoryEn.put("isFav", new TableInfo.Column("isFav", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAthkarCategoryEn = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAthkarCategoryEn = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAthkarCategoryEn = new TableInfo("AthkarCategoryEn", _columnsAthkarCategoryEn, _foreignKeysAthkarCategoryEn, _indicesAthkarCategoryEn);
        final TableInfo _existingAthkarCategoryEn = TableInfo.read(_db, "AthkarCategoryEn");
        if (! _infoAthkarCategoryEn.equals(_existingAthkarCategoryEn)) {
          throw new IllegalStateException("Migration didn't properly handle AthkarCategoryEn(com.brisalor.DhikrReminder.data.entities.AthkarCategoryEn).\n"
                  + " Expected:\n" + _infoAthkarCategoryEn + "\n"
                  + " Found:\n" + _existingAthkarCategoryEn);
        }
        // Last table checked; ThikrEn expects the same four columns and flags as Thikr.
        final HashMap<String, TableInfo.Column> _columnsThikrEn = new HashMap<String, TableInfo.Column>(4);
        _columnsThikrEn.put("thikrId", new TableInfo.Column("thikrId", "INTEGER", true, 1));
        _columnsThikrEn.put("thikrCategoryId", new TableInfo.Column("thikrCategoryId", "INTEGER", true, 0));
        _columnsThikrEn.put("content", new TableInfo.Column("content", "TEXT", true, 0));
        _columnsThikrEn.put("count", new TableInfo.Column("count", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysThikrEn = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesThikrEn = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoThikrEn = new TableInfo("ThikrEn", _columnsThikrEn, _foreignKeysThikrEn, _indicesThikrEn);
        final TableInfo _existingThikrEn = TableInfo.read(_db, "ThikrEn");
        if (! _infoThikrEn.equals(_existingThikrEn)) {
          throw new IllegalStateException("Migration didn't properly handle ThikrEn(com.brisalor.DhikrReminder.data.entities.ThikrEn).\n"
                  + " Expected:\n" + _infoThikrEn + "\n"
                  + " Found:\n" + _existingThikrEn);
        }
      }
    }, "6b8271a05d9d04fcab73f520272741ba", "1f10e8f7e56d9a87fd38a74cc5362bbc");
    // The helper configuration carries only the context, the database name from the builder and
    // the callback above; the open-helper factory chosen on the builder decides how the file is
    // actually opened.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Names the tables whose writes the tracker watches; a table left out of this list cannot be
  // observed through the tracker.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "texts","TimePeriods","sounds","user","Thikr","AthkarCategory","Tasbeeh","TasbeehEn","AthkarCategoryEn","ThikrEn");
  }

  // Empties all ten tables but keeps their schema, then compacts the file; it must run off the
  // main thread.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All ten deletes share one transaction, so a failure part-way rolls every delete back and
      // no table is left half-cleared.
      super.beginTransaction();
      // DELETE removes rows but keeps SQLite's AUTOINCREMENT counters, so new ids continue past
      // the largest one ever used: after rows 1 to 5 are cleared, the next insert gets 6.
      _db.execSQL("DELETE FROM `texts`");
      _db.execSQL("DELETE FROM `TimePeriods`");
      _db.execSQL("DELETE FROM `sounds`");
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `Thikr`");
      _db.execSQL("DELETE FROM `AthkarCategory`");
      _db.execSQL("DELETE FROM `Tasbeeh`");
      _db.execSQL("DELETE FROM `TasbeehEn`");
      _db.execSQL("DELETE FROM `AthkarCategoryEn`");
      _db.execSQL("DELETE FROM `ThikrEn`");
      // Reached only when every delete succeeded; without this call, endTransaction rolls the
      // deletes back.
      super.setTransactionSuccessful();
    } finally {
      // Placed in finally so the transaction is always closed, even when a delete throws.
      super.endTransaction();
      // A full checkpoint copies the write-ahead log into the main file before vacuuming; the
      // cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so when this call is nested in a caller's open
      // transaction, compaction is skipped and only the deletes take effect.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked locking: the unlocked read returns an existing instance cheaply, and the second
  // null test inside the lock stops two threads that both saw null from each building an instance.
  // Every getter below follows this pattern with its own field.
  @Override
  public TathkeerDao tathkeerDao() {
    if (_tathkeerDao != null) {
      return _tathkeerDao;
    } else {
      // All ten getters lock the database object itself, so the first build of one DAO briefly
      // blocks the first build of another.
      synchronized(this) {
        if(_tathkeerDao == null) {
          _tathkeerDao = new TathkeerDao_Impl(this);
        }
        // Returns the field from inside the lock, whether this thread or an earlier one assigned
        // it.
        return _tathkeerDao;
      }
    }
  }

  // Same lazy pattern for the TimePeriods access object, giving one instance per database object.
  @Override
  public TimeIntervalDao timeIntervalDao() {
    if (_timeIntervalDao != null) {
      return _timeIntervalDao;
    } else {
      synchronized(this) {
        if(_timeIntervalDao == null) {
          _timeIntervalDao = new TimeIntervalDao_Impl(this);
        }
        return _timeIntervalDao;
      }
    }
  }

  // Lazily builds the sounds access object once, with this database as its constructor argument.
  @Override
  public SoundThikrDao soundThikrDao() {
    if (_soundThikrDao != null) {
      return _soundThikrDao;
    } else {
      synchronized(this) {
        if(_soundThikrDao == null) {
          _soundThikrDao = new SoundThikrDao_Impl(this);
        }
        return _soundThikrDao;
      }
    }
  }

  // Lazily creates the UserTathkeerDao implementation, which backs the user table, under the same
  // lock and null checks.
  @Override
  public UserTathkeerDao userTathkeer() {
    if (_userTathkeerDao != null) {
      return _userTathkeerDao;
    } else {
      synchronized(this) {
        if(_userTathkeerDao == null) {
          _userTathkeerDao = new UserTathkeerDao_Impl(this);
        }
        return _userTathkeerDao;
      }
    }
  }

  // Returns the cached ThikrDao, creating it on first use.
  @Override
  public ThikrDao thikrDao() {
    if (_thikrDao != null) {
      return _thikrDao;
    } else {
      synchronized(this) {
        if(_thikrDao == null) {
          _thikrDao = new ThikrDao_Impl(this);
        }
        return _thikrDao;
      }
    }
  }

  // Builds the AthkarCategoryDao implementation on first request and reuses it afterwards.
  @Override
  public AthkarCategoryDao athkarCategoryDao() {
    if (_athkarCategoryDao != null) {
      return _athkarCategoryDao;
    } else {
      synchronized(this) {
        if(_athkarCategoryDao == null) {
          _athkarCategoryDao = new AthkarCategoryDao_Impl(this);
        }
        return _athkarCategoryDao;
      }
    }
  }

  // First call creates the TasbeehDao implementation; later calls skip the lock through the
  // volatile read.
  @Override
  public TasbeehDao tasbeehDao() {
    if (_tasbeehDao != null) {
      return _tasbeehDao;
    } else {
      synchronized(this) {
        if(_tasbeehDao == null) {
          _tasbeehDao = new TasbeehDao_Impl(this);
        }
        return _tasbeehDao;
      }
    }
  }

  // Lazily creates the access object for AthkarCategoryEn, the En twin of AthkarCategory.
  @Override
  public AthkarCategoryEnDao athkarCategoryEnDao() {
    if (_athkarCategoryEnDao != null) {
      return _athkarCategoryEnDao;
    } else {
      synchronized(this) {
        if(_athkarCategoryEnDao == null) {
          _athkarCategoryEnDao = new AthkarCategoryEnDao_Impl(this);
        }
        return _athkarCategoryEnDao;
      }
    }
  }

  // Lazily creates the ThikrEn access object once per database object.
  @Override
  public ThikrEnDao thikrEnDao() {
    if (_thikrEnDao != null) {
      return _thikrEnDao;
    } else {
      synchronized(this) {
        if(_thikrEnDao == null) {
          _thikrEnDao = new ThikrEnDao_Impl(this);
        }
        return _thikrEnDao;
      }
    }
  }

  // Last lazy getter, for TasbeehEn; it follows the same check, lock, recheck and assign order.
  @Override
  public TasbeehEnDao tasbeehEnDao() {
    if (_tasbeehEnDao != null) {
      return _tasbeehEnDao;
    } else {
      synchronized(this) {
        if(_tasbeehEnDao == null) {
          _tasbeehEnDao = new TasbeehEnDao_Impl(this);
        }
        return _tasbeehEnDao;
      }
    }
  }
}
