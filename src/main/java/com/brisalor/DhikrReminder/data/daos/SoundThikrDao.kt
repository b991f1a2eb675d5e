/*
 * Blocking DAO for the sounds table, with no LiveData, so each call returns its rows directly.
 */
package com.brisalor.DhikrReminder.data.daos

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update
import com.brisalor.DhikrReminder.data.entities.SoundThikr

@Dao
interface SoundThikrDao
{
    @Query("SELECT COUNT(*) FROM sounds")
    fun count():Int

    @Query("SELECT * FROM sounds")
    fun getAll(): List<SoundThikr>

    // Room stores Boolean status as 1 or 0, so this keeps rows whose status is true.
    @Query("SELECT * FROM sounds WHERE status = 1")
    fun getActive(): List<SoundThikr>

    @Query("SELECT * FROM sounds WHERE _id = :id")
    operator fun get(id: Int) : SoundThikr

    // Update finds the row by its _id primary key.
    @Update
    fun update(sound:SoundThikr)
}
