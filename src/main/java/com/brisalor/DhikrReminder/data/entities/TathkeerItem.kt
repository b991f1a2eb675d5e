/*
 * Room entity for the texts table; its properties are given names that differ from their columns.
 */
package com.brisalor.DhikrReminder.data.entities

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

/**
 * activated maps to the status column, which getActive filters on, and a null id is generated.
 */
@Entity(tableName = "texts")
data class TathkeerItem(@ColumnInfo(name = "_id")@PrimaryKey(autoGenerate = true)val tathkeerId:Int?,
                        @ColumnInfo(name = "text")val content:String?,
                        @ColumnInfo(name = "status")var activated:Boolean?)
