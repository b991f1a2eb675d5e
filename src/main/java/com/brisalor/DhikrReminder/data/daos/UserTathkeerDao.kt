/*
 * Blocking DAO for the user table, which holds UserTathkeer rows.
 */
package com.brisalor.DhikrReminder.data.daos

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import com.brisalor.DhikrReminder.data.entities.UserTathkeer

@Dao
interface UserTathkeerDao
{
    @Query("SELECT COUNT(*) FROM user")
    fun count():Int

    @Query("SELECT * FROM user")
    fun getAll(): List<UserTathkeer>

    @Query("SELECT * FROM user WHERE _id = :id")
    operator fun get(id: Int) : UserTathkeer

    // REPLACE overwrites a row that has the same primary key, and the returned Long is the row ID.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(userTathkeer: UserTathkeer):Long

    // Delete matches on the primary key; a row that does not exist is ignored.
    @Delete
    fun delete(userTathkeer: UserTathkeer)
}
