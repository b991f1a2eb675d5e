/*
 * Room DAO for the AthkarCategoryEn table that mirrors AthkarCategoryDao. Its reads return
 * AthkarCategory objects, which works because AthkarCategoryEn inherits exactly those columns.
 */
package com.brisalor.DhikrReminder.data.daos

import android.arch.lifecycle.LiveData
import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import com.brisalor.DhikrReminder.data.entities.AthkarCategory
import com.brisalor.DhikrReminder.data.entities.AthkarCategoryEn

@Dao
interface AthkarCategoryEnDao {
    @Query("SELECT * FROM AthkarCategoryEn")
    fun all(): LiveData<List<AthkarCategory>>

    @Query("SELECT * FROM AthkarCategoryEn WHERE categoryId = :id")
    operator fun get(id: Long): LiveData<AthkarCategory>

    @Query("SELECT * FROM AthkarCategoryEn WHERE title LIKE :query")
    fun find(query:String):LiveData<List<AthkarCategory>>

    /**
     * This write takes the AthkarCategoryEn type so Room targets that table; REPLACE overwrites a
     * row with the same categoryId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(athkarCategory: AthkarCategoryEn):Long

    /**
     * A row is matched by categoryId; if no row matches, nothing changes.
     */
    @Query("UPDATE AthkarCategoryEn SET isFav = :fav WHERE categoryId = :id")
    fun setFav(id:Int, fav:Boolean)
}
