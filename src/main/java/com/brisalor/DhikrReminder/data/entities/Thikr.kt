/*
 * Room entity for one entry, which thikrCategoryId links to its category.
 */
package com.brisalor.DhikrReminder.data.entities

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

/**
 * thikrId 0 counts as unset, so Room generates the key on insert.
 */
@Entity
open class Thikr(@PrimaryKey(autoGenerate = true)val thikrId:Int, val thikrCategoryId:Int, val content:String, val count:Int)
