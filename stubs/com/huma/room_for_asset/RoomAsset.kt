// Stand-in for the room_for_asset library (com.huma.room_for_asset), which no registry serves:
// on first open it copies assets/databases/<name> to the app's database path, then hands on to
// Room's own builder.
package com.huma.room_for_asset

import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.content.Context

object RoomAsset {
    fun <T : RoomDatabase> databaseBuilder(context: Context, klass: Class<T>, name: String): RoomDatabase.Builder<T> {
        val file = context.getDatabasePath(name)
        if (!file.exists()) {
            file.parentFile?.mkdirs()
            context.assets.open("databases/$name").use { input -> file.outputStream().use { input.copyTo(it) } }
        }
        return Room.databaseBuilder(context, klass, name)
    }
}
