/*
 * Room entity for one row of the TimePeriods table: a start and an end time of day, each stored as
 * separate hour and minute columns.
 */
package com.brisalor.DhikrReminder.data.entities

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

/**
 * A null id lets Room generate the key on insert; start and end are not range-checked.
 */
@Entity(tableName = "TimePeriods")
data class TimeInterval (
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    val id   : Int?,
    @ColumnInfo(name = "start_hour")
    var startHour  : Int?,
    @ColumnInfo(name = "start_minute")
    var startMinute: Int?,
    @ColumnInfo(name = "end_hour")
    var endHour    : Int?,
    @ColumnInfo(name = "end_minute")
    var endMinute  : Int?
)
