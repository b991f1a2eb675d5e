/*
 * Room entity for the user table, holding one text per row.
 */
package com.brisalor.DhikrReminder.data.entities

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

/**
 * A null id on insert lets Room assign the key.
 */
@Entity(tableName = "user")
data class UserTathkeer (
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    val id : Long?,
    @ColumnInfo(name = "text")
    var text : String?
)
