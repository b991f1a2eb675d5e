/*
 * Room entity for the TasbeehEn table, which inherits every column of Tasbeeh.
 */
package com.brisalor.DhikrReminder.data.entities

import android.arch.persistence.room.Entity

@Entity
class TasbeehEn(tasbeehId:Long?,content:String, count:Int = 0, userCount:Int = 0):
        Tasbeeh(tasbeehId,content,count,userCount)
