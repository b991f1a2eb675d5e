/*
 * Room entity for a category with a title and a favourite flag that setFav updates.
 */
package com.brisalor.DhikrReminder.data.entities

import android.arch.persistence.room.Entity
import android.arch.persistence.room.Ignore
import android.arch.persistence.room.PrimaryKey
import java.io.Serializable

@Entity
open class AthkarCategory(@PrimaryKey(autoGenerate = true) val categoryId:Int, val title:String, var isFav:Boolean): Serializable
{
    // Room skips this constructor; categoryId 0 counts as unset, so an insert generates an id.
    @Ignore
    constructor() : this(0,"",false)
}
