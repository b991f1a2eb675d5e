/*
 * Room entity that gives AthkarCategoryEn a table with the same three columns.
 */
package com.brisalor.DhikrReminder.data.entities

import android.arch.persistence.room.Entity
import android.arch.persistence.room.Ignore

@Entity
class AthkarCategoryEn(categoryId:Int, title:String, isFav:Boolean):AthkarCategory(categoryId,title,isFav){
    @Ignore
    constructor() : this(0,"",false)
}
