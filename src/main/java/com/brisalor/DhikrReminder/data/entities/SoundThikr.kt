/*
 * Room entity for the sounds table; its nullable columns map the _id, name, caption and status
 * fields.
 */
package com.brisalor.DhikrReminder.data.entities

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

/**
 * A null id lets Room generate one, and status is stored as 1 or 0.
 */
@Entity(tableName = "sounds")
data class SoundThikr(@ColumnInfo(name = "_id")@PrimaryKey(autoGenerate = true) var id: Int?,
                      @ColumnInfo(name = "name")var name: String?,
                      @ColumnInfo(name = "caption") var caption:String?,
                      @ColumnInfo(name = "status") var status:Boolean?)
