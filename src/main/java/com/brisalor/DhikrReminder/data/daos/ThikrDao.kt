/*
 * Room DAO for the Thikr table. Each entry is read by its category or by its id as observable
 * LiveData.
 */
package com.brisalor.DhikrReminder.data.daos

import android.arch.lifecycle.LiveData
import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import com.brisalor.DhikrReminder.data.entities.Thikr

@Dao
interface ThikrDao {
    /**
     * categoryId is compared with thikrCategoryId, so the result lists every entry in that
     * category.
     */
    @Query("SELECT * FROM Thikr WHERE thikrCategoryId= :categoryId")
    fun byCategory(categoryId: Int):LiveData<List<Thikr>>

    @Query("SELECT * FROM Thikr WHERE thikrId = :id")
    operator fun get(id: Int): LiveData<Thikr>

    /**
     * REPLACE overwrites an existing row that has the same thikrId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(thikr: Thikr)

}
