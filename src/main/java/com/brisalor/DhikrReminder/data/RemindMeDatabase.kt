/*
 * Declares the Room database over ten entity tables and exposes one abstract DAO accessor per
 * table for Room to implement. A companion builds a single instance lazily with RoomAsset under
 * the file name "database.db" and caches it. Every caller then shares that instance and its DAOs.
 */
package com.brisalor.DhikrReminder.data

import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.room.Database
import android.arch.persistence.room.RoomDatabase
import android.arch.persistence.room.migration.Migration
import android.content.Context

import com.brisalor.DhikrReminder.data.daos.AthkarCategoryDao
import com.brisalor.DhikrReminder.data.daos.AthkarCategoryEnDao
import com.brisalor.DhikrReminder.data.daos.SoundThikrDao
import com.brisalor.DhikrReminder.data.daos.TasbeehDao
import com.brisalor.DhikrReminder.data.daos.TasbeehEnDao
import com.brisalor.DhikrReminder.data.daos.TathkeerDao
import com.brisalor.DhikrReminder.data.daos.ThikrDao
import com.brisalor.DhikrReminder.data.daos.ThikrEnDao
import com.brisalor.DhikrReminder.data.daos.TimeIntervalDao
import com.brisalor.DhikrReminder.data.daos.UserTathkeerDao
import com.brisalor.DhikrReminder.data.entities.AthkarCategory
import com.brisalor.DhikrReminder.data.entities.AthkarCategoryEn
import com.brisalor.DhikrReminder.data.entities.SoundThikr
import com.brisalor.DhikrReminder.data.entities.Tasbeeh
import com.brisalor.DhikrReminder.data.entities.TasbeehEn
import com.brisalor.DhikrReminder.data.entities.TathkeerItem
import com.brisalor.DhikrReminder.data.entities.Thikr
import com.brisalor.DhikrReminder.data.entities.ThikrEn
import com.brisalor.DhikrReminder.data.entities.TimeInterval
import com.brisalor.DhikrReminder.data.entities.UserTathkeer
import com.huma.room_for_asset.RoomAsset

/**
 * version must stay at the end of the migration chain. Room needs a path from the version stored
 * on the device to this number, or opening the database fails.
 */
@Database(entities = [TathkeerItem::class, TimeInterval::class, SoundThikr::class, UserTathkeer::class,
    Thikr::class, AthkarCategory::class, Tasbeeh::class, TasbeehEn::class, AthkarCategoryEn::class, ThikrEn::class],
        version = 2)
abstract class RemindMeDatabase : RoomDatabase() {

    abstract fun tathkeerDao(): TathkeerDao

    abstract fun thikrDao(): ThikrDao

    abstract fun thikrEnDao(): ThikrEnDao

    abstract fun timeIntervalDao(): TimeIntervalDao

    abstract fun soundThikrDao(): SoundThikrDao

    abstract fun userTathkeer(): UserTathkeerDao

    abstract fun athkarCategoryDao(): AthkarCategoryDao

    abstract fun athkarCategoryEnDao(): AthkarCategoryEnDao

    abstract fun tasbeehDao(): TasbeehDao

    abstract fun tasbeehEnDao(): TasbeehEnDao

    companion object {
        /**
         * Cached after the first successful build and never cleared, so it lives for the rest of
         * the process.
         */
        private var INSTANCE: RemindMeDatabase? = null

        /**
         * Only the context from the first call is used to build; later calls return the cached
         * database whatever context they pass.
         */
        fun getInstance(context: Context): RemindMeDatabase {
            if (INSTANCE == null) {
                INSTANCE = RoomAsset.databaseBuilder(context, RemindMeDatabase::class.java, "database.db")
                        .addMigrations(object : Migration(1, 2) {
                            override fun migrate(database: SupportSQLiteDatabase) {
                                // No schema changes from version 1 to 2.
                            }
                        }).allowMainThreadQueries().build()
            }
            // INSTANCE is non-null here because the branch above assigns it whenever it was null.
            return INSTANCE!!
        }
    }
}
