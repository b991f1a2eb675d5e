/*
 * DAO for the ThikrEn table. Its reads return Thikr objects, which works because ThikrEn adds no
 * columns to those it inherits.
 */
package com.brisalor.DhikrReminder.data.daos

import android.arch.lifecycle.LiveData
import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import com.brisalor.DhikrReminder.data.entities.Thikr
import com.brisalor.DhikrReminder.data.entities.ThikrEn

@Dao
interface ThikrEnDao {
    @Query("SELECT * FROM ThikrEn WHERE thikrCategoryId= :categoryId")
    fun byCategory(categoryId: Int):LiveData<List<Thikr>>

    @Query("SELECT * FROM ThikrEn WHERE thikrId = :id")
    operator fun get(id: Int): LiveData<Thikr>

    /**
     * This takes the ThikrEn type so that Room writes to the ThikrEn table; REPLACE overwrites a
     * row with the same thikrId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(thikr: ThikrEn)

}
