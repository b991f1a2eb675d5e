/*
 * Overrides every TasbeehDao method so that the reads query the TasbeehEn table instead. Callers
 * can still hold this DAO through the TasbeehDao type.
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
interface TasbeehEnDao:TasbeehDao{
    /**
     * Rows map onto Tasbeeh because TasbeehEn declares no columns of its own beyond the inherited
     * ones.
     */
    @Query("SELECT * FROM TasbeehEn")
    override fun all(): LiveData<List<Tasbeeh>>

    /**
     * This returns LiveData that holds no row when no row has this id.
     */
    @Query("SELECT * FROM TasbeehEn WHERE tasbeehId = :id")
    override operator fun get(id: Long): LiveData<Tasbeeh>

    /**
     * The write methods keep the Tasbeeh parameter type declared by the parent interface.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override fun insert(tasbeeh: Tasbeeh):Long

    @Update
    override fun update(tasbeeh: Tasbeeh)

    @Delete
    override fun delete(tasbeeh: Tasbeeh)
}
