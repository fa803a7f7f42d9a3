// Stand-in for anko-sqlite's ManagedSQLiteOpenHelper (org.jetbrains.anko.db), which is not served:
// a SQLiteOpenHelper whose use {} opens the database, runs the block on it and closes it again
// once the last open use ends. Used by trip.dateDBHelper and app.userdb.TimeInfoDbHelper.
package database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.util.concurrent.atomic.AtomicInteger

abstract class BaseDbHelper(version: Int, ctx: Context, name: String?) :
    SQLiteOpenHelper(ctx, name, null, version) {
    private val counter = AtomicInteger()
    private var db: SQLiteDatabase? = null

    fun <T> use(f: SQLiteDatabase.() -> T): T {
        try {
            return openDatabase().f()
        } finally {
            closeDatabase()
        }
    }

    @Synchronized
    private fun openDatabase(): SQLiteDatabase {
        if (counter.incrementAndGet() == 1) {
            db = writableDatabase
        }
        return db!!
    }

    @Synchronized
    private fun closeDatabase() {
        if (counter.decrementAndGet() == 0) {
            db?.close()
        }
    }
}
