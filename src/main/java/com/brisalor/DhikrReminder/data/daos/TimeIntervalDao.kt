/*
 * Blocking DAO for the TimePeriods table, with reads and writes of TimeInterval rows.
 */
package com.brisalor.DhikrReminder.data.daos

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query
import com.brisalor.DhikrReminder.data.entities.TimeInterval

@Dao
interface TimeIntervalDao
{
    @Query("SELECT * FROM TimePeriods")
    fun getAll(): List<TimeInterval>

    // With no conflict strategy Room uses ABORT, so inserting a row with a primary key that
    // already exists throws.
    @Insert
    fun insert(timePeriod: TimeInterval)

    @Delete
    fun delete(timePeriod: TimeInterval)
}
