/*
 * Blocking DAO for the texts table, which TathkeerItem maps. No method returns LiveData, so each
 * call gives a result right away.
 */
package com.brisalor.DhikrReminder.data.daos

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update
import com.brisalor.DhikrReminder.data.entities.TathkeerItem

@Dao
interface TathkeerDao
{
    @Query("SELECT COUNT(*) FROM texts")
    fun count():Int

    @Query("SELECT * FROM texts")
    fun getTathkeerItems(): List<TathkeerItem>

    // The status column holds the activated flag, and 1 selects rows where it is true.
    @Query("SELECT * FROM texts WHERE status = 1")
    fun getActive(): List<TathkeerItem>

    @Query("SELECT * FROM texts WHERE _id = :id")
    operator fun get(id: Int) : TathkeerItem

    // This writes every column of the row that has the same _id.
    @Update
    fun update(tathkeerItem:TathkeerItem)
}
