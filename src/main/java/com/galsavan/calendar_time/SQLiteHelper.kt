/*
 * Stores time records in one SQLite table and turns them back into TimeModel objects or into
 * per-jixing totals. insertTime and update copy each TimeModel field into its column through
 * ContentValues, and delete and clear remove rows. Every write method closes the database after
 * its single statement. getAllTime and FindInSql read rows column by column through a cursor.
 * FindInSql then keeps only records inside a start/end range and folds them into one shi_jia total
 * per distinct jixing. onCreate builds the table, and onUpgrade renames columns or drops and
 * rebuilds the table, depending on how the two version numbers compare.
 */
package com.galsavan.calendar_time

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import java.time.LocalDateTime

class SQLiteHelper(context: Context) :
    SQLiteOpenHelper(context, DATEBASE_NAME, null, DATEBASE_VERSION) {
    /**
     * Database file name, schema version, table name and column names, shared by the schema in
     * onCreate and by every query here.
     */
    companion object {
        private const val DATEBASE_NAME = "Time.db"
        private const val DATEBASE_VERSION = 1
        private const val TBL_TIME = "tbl_time"
        private const val ID = "id"
        private const val STARTTIME = "starttime"
        private const val ENDTIME = "endtime"
        private const val JIXING = "jixing"
        private const val KEMU = "kemu"
        private const val JINHAISHANG = "jinhaishang"
        private const val TUIHAISHANG = "tuihaishang"
        private const val YEHANG = "yehang"
        private const val JIACI = "jiaci"
        private const val YEJIACI = "yejiaci"
        private const val HUAXING = "huaxing"
        private const val BEIZHU = "beizhu"
        private const val XISHU = "xishu"
        private const val TONGCHEN = "tongchen"
        private const val BEI1 = "bei1"
        private const val BEI2 = "bei2"
        private const val BEI3 = "bei3"
        private const val BEI4 = "bei4"
        /**
         * Created by onCreate and targeted by the rename in onUpgrade, but insertTime, update and
         * the readers never touch this column.
         */
        private const val TIMEINMODE = "shijianshurufangshi"
        private const val XIEZUOKEMU = "xiezuokemu"
    }

    /**
     * Returns the row id from SQLiteDatabase.insert, or -1 if the insert fails; id is not put, so
     * AUTOINCREMENT assigns it.
     */
    fun insertTime(model: TimeModel): Long {
        val db = this.writableDatabase
        val values = ContentValues().apply {
            put(STARTTIME, model.starttime)
            put(ENDTIME, model.endtime)
            put(JIXING, model.jixing)
            put(KEMU, model.kemu)
            put(JIACI, model.jiaci)
            put(YEJIACI, model.yejiaci)
            put(JINHAISHANG, model.jinhaishang)
            put(TUIHAISHANG, model.tuihaishang)
            put(YEHANG, model.yehang)
            put(HUAXING, model.huaxing)
            put(BEIZHU, model.beizhu)
            put(XISHU, model.xishu)
            put(TONGCHEN, model.tongchen)
            put(BEI1, model.bei1)
            put(BEI2, model.bei2)
            put(BEI3, model.bei3)
            put(BEI4, model.bei4)
        }
        // apply runs close as a side effect and still returns the insert result unchanged.
        return db.insert(TBL_TIME, null, values).apply {
            db.close()
        }
    }

    /**
     * getColumnIndex can return -1 for an unknown name, and this lint check is silenced rather
     * than handled.
     */
    @SuppressLint("Range")
    fun getAllTime(): ArrayList<TimeModel> {
        val timeList: ArrayList<TimeModel> = ArrayList()
        val db = this.readableDatabase
        //查询
        var cursor: Cursor
        // If the raw query throws, the caller gets an empty list instead of an exception.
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
                // The column is declared TEXT, so getLong only gives a meaningful value when the
                // stored text is numeric.
                val starttime = cursor.getLong(cursor.getColumnIndex(STARTTIME))
                val endtime = cursor.getLong(cursor.getColumnIndex(ENDTIME))
                val jixing = cursor.getString(cursor.getColumnIndex(JIXING))
                val kemu = cursor.getString(cursor.getColumnIndex(KEMU))
                val jiaci = cursor.getInt(cursor.getColumnIndex(JIACI))
                val yejiaci = cursor.getInt(cursor.getColumnIndex(YEJIACI))
                val huaxing = cursor.getInt(cursor.getColumnIndex(HUAXING))
                val yehang = cursor.getLong(cursor.getColumnIndex(YEHANG))
                val jinhaishang = cursor.getLong(cursor.getColumnIndex(JINHAISHANG))
                val tuihaishang = cursor.getLong(cursor.getColumnIndex(TUIHAISHANG))
                val beizhu = cursor.getString(cursor.getColumnIndex(BEIZHU))
                val xishu = cursor.getFloat(cursor.getColumnIndex(XISHU))
                val tongchen = cursor.getString(cursor.getColumnIndex(TONGCHEN))
                val bei1 = cursor.getLong(cursor.getColumnIndex(BEI1))
                val bei2 = cursor.getLong(cursor.getColumnIndex(BEI2))
                val bei3 = cursor.getString(cursor.getColumnIndex(BEI3))
                val bei4= cursor.getString(cursor.getColumnIndex(BEI4))
                // id 使用 TimeModel 的默认值
                val timeModel =
                    TimeModel(starttime = starttime, endtime = endtime, jixing = jixing, kemu = kemu, jiaci = jiaci,
                        yejiaci = yejiaci, huaxing = huaxing, yehang = yehang, jinhaishang = jinhaishang,
                        tuihaishang = tuihaishang, beizhu = beizhu, xishu = xishu, tongchen = tongchen,
                        bei1 = bei1, bei2 = bei2, bei3 = bei3, bei4 = bei4)
                timeList.add(timeModel)
            } while (cursor.moveToNext())
        }
        cursor.close()
        return timeList
    }

    /**
     * SQLiteOpenHelper runs this only when the database file is first created, so edits to this
     * schema do not reach existing installs.
     */
    override fun onCreate(db: SQLiteDatabase?) {
        //创建表语句
        val tab_create = "CREATE TABLE $TBL_TIME(" +
                "$ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "$STARTTIME TEXT," +
                "$ENDTIME TEXT," +
                "$JIXING TEXT," +
                "$KEMU TEXT," +
                "$JINHAISHANG TEXT," +
                "$TUIHAISHANG TEXT," +
                "$YEHANG TEXT," +
                "$JIACI INTEGER," +
                "$YEJIACI INTEGER," +
                "$HUAXING INTEGER," +
                "$BEIZHU TEXT," +
                "$XISHU REAL," +
                "$TONGCHEN TEXT," +
                "$TIMEINMODE TEXT," +
                "$XIEZUOKEMU TEXT," +
                "$BEI1 TEXT," +
                "$BEI2 TEXT," +
                "$BEI3 TEXT," +
                "$BEI4 TEXT)"
        db?.execSQL(tab_create)
    }

    /**
     * Only versions below 2 get the column renames, and the table and its rows are kept.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        Log.d("dataversion", "Upgrading database from version $oldVersion to $newVersion")

        // 判断新旧版本号的大小，如果新版本号大于旧版本号
        if (oldVersion < newVersion) {

            // 从旧版本号1到新版本号2的升级操作
            if (oldVersion < 2) {
                // A failed rename is logged and swallowed, so the table keeps its old column names
                // and the upgrade still completes.
                try {
                    // 将原来的bei1列名改为时间输入方式，bei3列名改为协作科目
                    db!!.execSQL("alter table $TBL_TIME rename column $BEI1 to $TIMEINMODE")
                    db.execSQL("alter table $TBL_TIME rename column $BEI3 to $XIEZUOKEMU")
                } catch (e: Exception) {
                    Log.e("dataversion", "Database upgrade failed: ${e.message}")
                }
            }
        } else {
            // 不进行降级操作，直接删除表并重新创建
            db!!.execSQL("DROP TABLE IF EXISTS $TBL_TIME")
            // Recreates the table empty, so every stored record is lost on this path.
            onCreate(db)
        }
    }

    /**
     * Overwrites every column except id on the row whose id equals whichonecode, and returns the
     * number of rows changed (0 if none match).
     */
    fun update(model: TimeModel, whichonecode: Int = 0): Int {
        val db = this.writableDatabase
        val values = ContentValues().apply {
            put(STARTTIME, model.starttime)
            put(ENDTIME, model.endtime)
            put(JIXING, model.jixing)
            put(KEMU, model.kemu)
            put(JIACI, model.jiaci)
            put(YEJIACI, model.yejiaci)
            put(JINHAISHANG, model.jinhaishang)
            put(TUIHAISHANG, model.tuihaishang)
            put(YEHANG, model.yehang)
            put(HUAXING, model.huaxing)
            put(BEIZHU, model.beizhu)
            put(XISHU, model.xishu)
            put(TONGCHEN, model.tongchen)
            put(BEI1, model.bei1)
            put(BEI2, model.bei2)
            put(BEI3, model.bei3)
            put(BEI4, model.bei4)
        }
        //updating row 更新
        return db.update(TBL_TIME, values, "$ID=$whichonecode",null).apply {
            db.close()
        }
    }

    //根据id删除行
    fun delete(id: Int): Int {
        val db = this.writableDatabase
        val values = ContentValues()
        // Returns how many rows were removed, which is 0 when no row has this id.
        return db.delete(TBL_TIME, "$ID=$id", null).apply {
            db.close()
        }
    }

    fun clear(): Int {
        val db = this.writableDatabase
        // A null where clause deletes all rows but keeps the table, and the count of deleted rows
        // is returned.
        return db.delete(TBL_TIME, null, null).apply {
            db.close()
        }
    }

    @SuppressLint("Range")
    fun FindInSql(start: LocalDateTime, end: LocalDateTime): ArrayList<shi_jia> {
        //转换成Long类型之后开始查询
        val db = this.readableDatabase
        // Keeps only records lying entirely inside the range: starttime at or after the converted
        // start and endtime at or before the converted end.
        val cursor: Cursor = db.query(
            TBL_TIME, null, "STARTTIME>=? and ENDTIME<=?",
            arrayOf(
                LocalDateTimeChange(start).toLong().toString(),
                LocalDateTimeChange(end).toLong().toString()
            ),
            null, null, null
        )
        //将获得的Cursor读取并存入arraylist
        val timeList: ArrayList<TimeModel> = ArrayList()
        if (cursor.moveToFirst()) {
            do {
                val id = cursor.getInt(cursor.getColumnIndex(ID))
                val starttime = cursor.getLong(cursor.getColumnIndex(STARTTIME))
                val endtime = cursor.getLong(cursor.getColumnIndex(ENDTIME))
                val jixing = cursor.getString(cursor.getColumnIndex(JIXING))
                val kemu = cursor.getString(cursor.getColumnIndex(KEMU))
                val huaxing = cursor.getInt(cursor.getColumnIndex(HUAXING))
                val jiaci = cursor.getInt(cursor.getColumnIndex(JIACI))
                val yejiaci = cursor.getInt(cursor.getColumnIndex(YEJIACI))
                val yehang = cursor.getLong(cursor.getColumnIndex(YEHANG))
                val jinhaishang = cursor.getLong(cursor.getColumnIndex(JINHAISHANG))
                val tuihaishang = cursor.getLong(cursor.getColumnIndex(TUIHAISHANG))
                val beizhu = cursor.getString(cursor.getColumnIndex(BEIZHU))
                val xishu = cursor.getFloat(cursor.getColumnIndex(XISHU))
                val tongchen = cursor.getString(cursor.getColumnIndex(TONGCHEN))
                val bei1 = cursor.getLong(cursor.getColumnIndex(BEI1))
                val bei2 = cursor.getLong(cursor.getColumnIndex(BEI2))
                val bei3 = cursor.getString(cursor.getColumnIndex(BEI3))
                val bei4 = cursor.getString(cursor.getColumnIndex(BEI4))
                // The !! checks require jixing, kemu, beizhu, tongchen, bei3 and bei4 to be
                // non-null in every matched row, otherwise a NullPointerException is thrown.
                val timemodel =
                    TimeModel(id, starttime, endtime,jixing!!,kemu!!,jiaci,yejiaci,huaxing,yehang,jinhaishang,tuihaishang,beizhu!!,
                        xishu,tongchen!!,bei1,bei2,bei3!!,bei4!!)
                timeList.add(timemodel)
            } while (cursor.moveToNext())
        }
        //关闭Cursor
        cursor.close()
        //将总共有多少时加类型一次筛选出来
        val types: ArrayList<String> = java.util.ArrayList()
        // One shi_jia is added per distinct jixing, in the order each value first appears in
        // timeList.
        val shiJiaArrayList: ArrayList<shi_jia> = java.util.ArrayList<shi_jia>()
        //首先添加一个全部类型
        types.add("全部")
        //将其他 的类型加入
        for (timeModel in timeList) {
            // contains keeps each jixing only once, and a jixing equal to "全部" is never added a
            // second time.
            if (!types.contains(timeModel.jixing)) {
                types.add(timeModel.jixing)
            }
        }
        //开始对每个类型计算时间
        for (type in types) {
            // "全部" only heads the list and gets no entry, so an empty range returns an empty list.
            if (!type.equals("全部")) {
                // Totals are reset for each type and are built by scanning the whole timeList
                // again.
                var hourTotal: Long = 0
                var jiaciTotal: Int = 0
                var yejiaciTotal: Int = 0
                var yehangTotal: Long = 0
                var tuihaiTotal: Long = 0
                for (item in timeList) {
                    var yehangtime = 0L
                    // A positive yehang below 300000000 is used directly as the yehangtime. Larger
                    // values are sorted by the hour string that DatetoString and Transfer produce
                    // from them.
                    if (item.yehang > 0 && item.yehang < 300000000L) {
                        yehangtime = item.yehang
                    } else if (item.yehang > 0 && Integer.parseInt(DatetoString(item.yehang, "HH")
                            .Transfer()) < 12
                    ) {
                        // Hour below 12: the span from starttime up to yehang.
                        yehangtime = item.yehang - item.starttime
                    } else if (item.yehang > 0 && Integer.parseInt(DatetoString(item.yehang, "HH")
                            .Transfer()) > 15
                    ) {
                        // Hour above 15: the span from yehang to endtime. Hours 12 to 15, or a
                        // yehang of 0 or less, leave yehangtime at 0.
                        yehangtime = item.endtime - item.yehang
                    }
                    // Caps yehangtime at the record's net length. Example: endtime − starttime =
                    // 7,200,000 and huaxing = 30 give 7,200,000 − 1,800,000 = 5,400,000, so a
                    // yehangtime of 6,000,000 becomes 5,400,000.
                    if (yehangtime > (item.endtime - item.starttime - item.huaxing * 1000 * 60)) {
                        yehangtime = item.endtime - item.starttime - item.huaxing * 1000 * 60
                    }
                    if (item.jixing == type) {
                        // Adds the same net length, endtime − starttime − huaxing × 60000, for
                        // each record of this type.
                        hourTotal =
                            hourTotal + item.endtime - item.starttime - item.huaxing * 1000 * 60
                        jiaciTotal += item.jiaci
                        // yejiaci and yehang count toward the totals only for records whose capped
                        // yehangtime is positive.
                        if (yehangtime > 0) {
                            yejiaciTotal += item.yejiaci
                            yehangTotal += yehangtime
                        }
                        // Adds tuihaishang − jinhaishang for each record, which goes negative
                        // whenever jinhaishang is the larger value.
                        tuihaiTotal += item.tuihaishang - item.jinhaishang
                    }
                }
                // The argument order is type, hours, jiaci, yejiaci, yehang, tuihai.
                shiJiaArrayList.add(
                    shi_jia(
                        type,
                        hourTotal,
                        jiaciTotal,
                        yejiaciTotal,
                        yehangTotal,
                        tuihaiTotal
                    )
                )
            }
        }
        return shiJiaArrayList
    }
}
