/*
 * Room DAO for the AthkarCategory table; reads return LiveData that Room re-runs whenever the
 * table changes, while writes apply at once.
 */
package com.brisalor.DhikrReminder.data.daos

import android.arch.lifecycle.LiveData
import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import com.brisalor.DhikrReminder.data.entities.AthkarCategory

@Dao
interface AthkarCategoryDao {
    @Query("SELECT * FROM AthkarCategory")
    fun all(): LiveData<List<AthkarCategory>>

    @Query("SELECT * FROM AthkarCategory WHERE categoryId = :id")
    operator fun get(id: Long): LiveData<AthkarCategory>

    /**
     * REPLACE removes a row with the same categoryId before inserting; the returned Long is the
     * new row ID.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(athkarCategory: AthkarCategory):Long

    /**
     * The query is bound unchanged, so callers must add any % wildcards themselves.
     */
    @Query("SELECT * FROM AthkarCategory WHERE title LIKE :query")
    fun find(query:String):LiveData<List<AthkarCategory>>

    @Query("UPDATE AthkarCategory SET isFav = :fav WHERE categoryId = :id")
    fun setFav(id:Int, fav:Boolean)
}
