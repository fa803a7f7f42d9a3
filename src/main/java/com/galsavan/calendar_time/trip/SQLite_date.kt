/*
 * SQLiteOpenHelper for trip records in the Date.db table tbl_date. values maps a DateModel to
 * columns for both insert and update, and getAllDate reads every row back into DateModels sorted
 * by start time. Each public method opens the database, runs one statement and closes it again, so
 * the methods need no shared setup and can be called in any order.
 */
package com.galsavan.calendar_time.trip

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Trip records (DateModel) in Date.db, table tbl_date; after SQLiteHelper and SQLite_setting.
 */
class SQLite_date(context: Context) :
    SQLiteOpenHelper(context, DATEBASE_NAME, null, DATEBASE_VERSION) {
    companion object {
        private const val DATEBASE_NAME = "Date.db"
        private const val DATEBASE_VERSION = 1
        private const val TBL_DATE = "tbl_date"
        private const val ID = "id"
        private const val STARTTIME = "starttime"
        private const val ENDTIME = "endtime"
        private const val BEIZHU = "beizhu"
        private const val SHIYOU = "shiyou"
        private const val TONGXING = "tongxing"
        private const val COSTE = "coste"
        private const val XIAOZHANG = "xiaozhang"
        private const val BEI1 = "bei1"
        private const val BEI2 = "bei2"
        private const val BEI3 = "bei3"
        private const val BEI4 = "bei4"
    }

    /**
     * ID is left out, so an insert takes an autoincrement id and an update never changes a row's
     * id.
     */
    private fun values(date: DateModel) = ContentValues().apply {
        put(STARTTIME, date.starttime)
        put(ENDTIME, date.endtime)
        put(BEIZHU, date.beizhu)
        put(SHIYOU, date.shiyou)
        put(TONGXING, date.tongxing)
        put(COSTE, date.coste)
        put(XIAOZHANG, date.xiaozhang)
        put(BEI1, date.bei1)
        put(BEI2, date.bei2)
        put(BEI3, date.bei3)
        put(BEI4, date.bei4)
    }

    fun insertTime(date: DateModel): Long {
        val db = this.writableDatabase
        // insert returns the new row id, or -1 on failure; apply closes the database and still
        // returns that value.
        return db.insert(TBL_DATE, null, values(date)).apply {
            db.close()
        }
    }

    /**
     * getColumnIndex can return -1, which is what the Range lint warns about; the query selects
     * every column, so each name used here exists in the table.
     */
    @SuppressLint("Range")
    fun getAllDate(): ArrayList<DateModel> {
        val dateList: ArrayList<DateModel> = ArrayList()
        val db = this.readableDatabase
        val cursor: Cursor = db.rawQuery("SELECT * FROM $TBL_DATE ORDER BY $STARTTIME", null)
        // An empty table skips the loop, and an empty list is returned.
        if (cursor.moveToFirst()) {
            do {
                dateList.add(
                    DateModel(
                        cursor.getInt(cursor.getColumnIndex(ID)),
                        cursor.getLong(cursor.getColumnIndex(STARTTIME)),
                        cursor.getLong(cursor.getColumnIndex(ENDTIME)),
                        cursor.getString(cursor.getColumnIndex(BEIZHU)),
                        cursor.getString(cursor.getColumnIndex(SHIYOU)),
                        cursor.getString(cursor.getColumnIndex(TONGXING)),
                        cursor.getFloat(cursor.getColumnIndex(COSTE)),
                        cursor.getInt(cursor.getColumnIndex(XIAOZHANG)),
                        cursor.getLong(cursor.getColumnIndex(BEI1)),
                        cursor.getLong(cursor.getColumnIndex(BEI2)),
                        cursor.getString(cursor.getColumnIndex(BEI3)),
                        cursor.getString(cursor.getColumnIndex(BEI4))
                    )
                )
            } while (cursor.moveToNext())
        }
        cursor.close()
        db.close()
        return dateList
    }

    override fun onCreate(db: SQLiteDatabase?) {
        // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows.
        val tab_create = "CREATE TABLE $TBL_DATE(" +
                "$ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "$STARTTIME INTEGER,$ENDTIME INTEGER," +
                "$BEIZHU TEXT,$SHIYOU TEXT,$TONGXING TEXT," +
                "$COSTE REAL,$XIAOZHANG INTEGER," +
                "$BEI1 INTEGER,$BEI2 INTEGER,$BEI3 TEXT,$BEI4 TEXT)"
        db?.execSQL(tab_create)
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        // Any version change drops the table and creates it again empty, so all trip rows are lost
        // on upgrade.
        db!!.execSQL("DROP TABLE IF EXISTS $TBL_DATE")
        onCreate(db)
    }

    fun update(date: DateModel): Int {
        val db = this.writableDatabase
        // Matches on the model's id and returns the number of rows changed, which is 0 when no row
        // has that id.
        return db.update(TBL_DATE, values(date), "$ID=?", arrayOf(date.id.toString())).apply {
            db.close()
        }
    }

    //根据id删除行
    fun delete(id: Int): Int {
        val db = this.writableDatabase
        // Returns the number of rows deleted, which is 0 when no row has that id.
        return db.delete(TBL_DATE, "$ID=?", arrayOf(id.toString())).apply {
            db.close()
        }
    }
}
