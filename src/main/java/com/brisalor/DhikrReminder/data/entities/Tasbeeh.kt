/*
 * Room entity for a counter entry; a null tasbeehId lets Room generate the key.
 */
package com.brisalor.DhikrReminder.data.entities

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

/**
 * count and userCount both default to 0.
 */
@Entity
open class Tasbeeh(@PrimaryKey(autoGenerate = true)val tasbeehId:Long?,val content:String, var count:Int = 0, var userCount:Int = 0)
