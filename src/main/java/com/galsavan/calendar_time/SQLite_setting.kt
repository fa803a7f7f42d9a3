/*
 * Keeps TimeSetModel rows in a database file and table separate from SQLiteHelper, using the same
 * insert, read, update, delete and clear pattern. Each row holds a month, a time and four bei
 * columns. Write methods build ContentValues from the model, run one statement and then close the
 * database. getAllTime reads every row, id included, into TimeSetModel objects. Any version change
 * drops the table and recreates it empty.
 */
package com.galsavan.calendar_time

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class SQLite_setting(context: Context) :
    SQLiteOpenHelper(context, DATEBASE_NAME, null, DATEBASE_VERSION) {
    companion object {
        private const val DATEBASE_NAME = "Time_set.db"
        private const val DATEBASE_VERSION = 1
        private const val TBL_TIME = "tbl_timeset"
        private const val ID = "id"
        private const val MONTH = "month"
        private const val TIME = "time"
        private const val BEI1 = "bei1"
        private const val BEI2 = "bei2"
        private const val BEI3 = "bei3"
        private const val BEI4 = "bei4"
    }

    /**
     * Returns the new row id, or -1 if the insert fails; the id itself comes from AUTOINCREMENT.
     */
    fun insertTime(model: TimeSetModel): Long {
        val db = this.writableDatabase
        val values = ContentValues().apply {
            put(MONTH, model.month)
            put(TIME, model.time)
            put(BEI1, model.bei1)
            put(BEI2, model.bei2)
            put(BEI3, model.bei3)
            put(BEI4, model.bei4)
        }
        return db.insert(TBL_TIME, null, values).apply {
            db.close()
        }
    }

    @SuppressLint("Range")
    fun getAllTime(): ArrayList<TimeSetModel> {
        val timeList: ArrayList<TimeSetModel> = ArrayList()
        val db = this.readableDatabase
        //查询
        var cursor: Cursor
        // A failing query returns an empty list instead of throwing.
        try {
            cursor = db.rawQuery("SELECT * FROM $TBL_TIME", null)
        } catch (e: Exception) {
            e.printStackTrace()
            db.execSQL("SELECT * FROM $TBL_TIME")
            return ArrayList()
        }
        //遍历
        if (cursor.moveToFirst()) {
            do {
                val id = cursor.getInt(cursor.getColumnIndex(ID))
                val month = cursor.getInt(cursor.getColumnIndex(MONTH))
                // time is declared TEXT but read with getLong, which relies on the stored value
                // being numeric.
                val time = cursor.getLong(cursor.getColumnIndex(TIME))
                val bei1 = cursor.getLong(cursor.getColumnIndex(BEI1))
                val bei2 = cursor.getLong(cursor.getColumnIndex(BEI2))
                val bei3 = cursor.getString(cursor.getColumnIndex(BEI3))
                val bei4= cursor.getString(cursor.getColumnIndex(BEI4))
                // Unlike SQLiteHelper.getAllTime, the stored id is passed through to the model.
                val timeModel =
                    TimeSetModel(id, month, time, bei1,bei2,bei3,bei4)
                timeList.add(timeModel)
            } while (cursor.moveToNext())
        }
        cursor.close()
        return timeList
    }

    /**
     * Runs only when the database file is first created.
     */
    override fun onCreate(db: SQLiteDatabase?) {
        //创建表语句
        val tab_create = "CREATE TABLE $TBL_TIME(" +
                "$ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "$MONTH INTEGER,$TIME TEXT," +
                "$BEI1 TEXT," +
                "$BEI2 TEXT," +
                "$BEI3 TEXT," +
                "$BEI4 TEXT)"
        db?.execSQL(tab_create)
    }

    /**
     * Every version change ends here, so all stored settings are discarded.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        db!!.execSQL("DROP TABLE IF EXISTS $TBL_TIME")
        //升级表
        onCreate(db)
    }

    /**
     * Overwrites every column except id on the row whose id equals wherecode and returns the
     * number of rows changed.
     */
    fun update(model: TimeSetModel,wherecode:Int = 0): Int {
        val db = this.writableDatabase
        val values = ContentValues().apply {
            put(MONTH, model.month)
            put(TIME, model.time)
            put(BEI1, model.bei1)
            put(BEI2, model.bei2)
            put(BEI3, model.bei3)
            put(BEI4, model.bei4)
        }
        //updating row 更新
        return db.update(TBL_TIME, values, "$ID=$wherecode",null).apply {
            db.close()
        }
    }

    //根据id删除行
    fun delete(id: Int): Int {
        val db = this.writableDatabase
        val values = ContentValues()
        // Returns 0 when no row has this id.
        return db.delete(TBL_TIME, "$ID=$id", null).apply {
            db.close()
        }
    }

    fun clear(): Int {
        val db = this.writableDatabase
        // Deletes every row but keeps the table, and returns the count of deleted rows.
        return db.delete(TBL_TIME, null, null).apply {
            db.close()
        }
    }
}
