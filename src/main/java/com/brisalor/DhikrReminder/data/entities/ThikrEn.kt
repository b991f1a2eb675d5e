/*
 * Room entity for the ThikrEn table, which inherits every Thikr column.
 */
package com.brisalor.DhikrReminder.data.entities

import android.arch.persistence.room.Entity

@Entity
class ThikrEn (thikrId:Int, thikrCategoryId:Int, content:String, count:Int)
    : Thikr (thikrId,thikrCategoryId,content,count)
