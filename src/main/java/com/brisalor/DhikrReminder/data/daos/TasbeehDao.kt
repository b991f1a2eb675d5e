/*
 * Room DAO for the Tasbeeh table. The all and get reads are observable LiveData, and the writes
 * change single rows matched by their entity.
 */
package com.brisalor.DhikrReminder.data.daos

import android.arch.lifecycle.LiveData
import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update
import com.brisalor.DhikrReminder.data.entities.Tasbeeh

@Dao
interface TasbeehDao{
    /**
     * The LiveData re-emits after any insert, update or delete on this table.
     */
    @Query("SELECT * FROM Tasbeeh")
    fun all(): LiveData<List<Tasbeeh>>

    @Query("SELECT * FROM Tasbeeh WHERE tasbeehId = :id")
    operator fun get(id: Long): LiveData<Tasbeeh>

    /**
     * REPLACE overwrites the row that has the same tasbeehId; the returned Long is its row ID.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(tasbeeh: Tasbeeh):Long

    /**
     * Update and delete match a row on tasbeehId and leave other rows unchanged.
     */
    @Update
    fun update(tasbeeh: Tasbeeh)

    @Delete
    fun delete(tasbeeh: Tasbeeh)
}
