/*
 * Stores trip date records in one SQLite table through a single shared helper. Callers get it from
 * getInstance, then call insert, update, delete or query. insert, delete and query pack their
 * arguments and a Ref holder into a DbAction with a numeric code, run it through use, and read the
 * result from the holder afterwards. The companion functions take the same holder types plus the
 * open database and write into them. onCreate recreates the table, while onUpgrade only adds
 * columns, chosen by the old version.
 */
package com.galsavan.calendar_time.trip

import database.BaseDbHelper

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import kotlin.jvm.internal.Ref

/**
 * The base BaseDbHelper is handed the schema version and file name, and calls onCreate and onUpgrade below
 * as the stored version requires.
 */
class dateDBHelper(var context: Context, private var DB_VERSION: Int = CURRENT_VERSION): BaseDbHelper(DB_VERSION, context,DB_NAME){
    companion object {
        private var instance: dateDBHelper? = null
        private val TAG = "dateDBHelper"
        var DB_NAME = "date.db";
        var TABLE_NAME = "date_info";
        var CURRENT_VERSION = 1;

        /**
         * Synchronized so concurrent first calls build only one helper. version matters only on
         * the first call, and 0 or below means CURRENT_VERSION. Later calls return the cached
         * helper whatever version they pass.
         */
        @Synchronized
        fun getInstance(ctx: Context, version: Int = 0): dateDBHelper {
            if (instance == null) {
                if (version > 0) {
                    instance = dateDBHelper(ctx.applicationContext, version);
                } else {
                    instance = dateDBHelper(ctx.applicationContext);
                }
            }
            return instance!!;
        }

        // Bodies of the use {} blocks, run through DbAction.
        @JvmStatic
        fun deleteRows(count: Ref.IntRef, condition: String, db: SQLiteDatabase): Any {
            // delete returns how many rows it removed, and that count is handed back through the
            // holder.
            count.element = db.delete(TABLE_NAME, condition, null);
            return Unit
        }

        @JvmStatic
        fun queryRows(sql: String, list: Ref.ObjectRef<MutableList<dateInfo>>, db: SQLiteDatabase): Any {
            // The column indexes below follow the select list built in query, which puts rowid
            // first and then _id. Because _id is INTEGER PRIMARY KEY, both columns hold the same
            // value.
            val cur = db.rawQuery(sql, null);

            // An empty result makes moveToFirst false and leaves the list unchanged. isLast ends
            // the loop at the final row.
            if (cur.moveToFirst()) {
                do {
                    val info = dateInfo();
                    info.rowid = cur.getLong(0);
                    info.xuhao = cur.getInt(1);
                    info.startdate = cur.getLong(2);
                    info.subjects = cur.getString(3);
                    info.enddate = cur.getLong(4);
                    info.day = cur.getLong(5);
                    info.remark = cur.getString(6);
                    info.time = cur.getLong(7);
                    info.position1 = cur.getInt(8);

                    list.element.add(info);
                } while (!cur.isLast && cur.moveToNext());
            }
            cur.close();
            return Unit
        }

        @JvmStatic
        fun insertRow(rowId: Ref.LongRef, cv: ContentValues, db: SQLiteDatabase): Any {
            // insert returns the new row id, or -1 if the row was not written. insert(List) stops
            // on that -1.
            rowId.element = db.insert(TABLE_NAME, "", cv);
            return Unit
        }
    }

    fun insert(info: dateInfo): Long {
        return insert(listOf(info));
    }

    @JvmOverloads
    fun update(info: dateInfo, condition: String = "rowid=" + info.rowid): Int {
        val cv = ContentValues();
        cv.put("startdate", info.startdate);
        cv.put("subjects", info.subjects);
        cv.put("enddate", info.enddate);
        cv.put("day", info.day);
        cv.put("remark", info.remark);
        cv.put("time", info.time);
        cv.put("position1", info.position1);

        var count = 0;
        this.use {
            count = this.update(TABLE_NAME, cv, condition, null);
        };
        return count;
    }

    fun insert(infoArray: List<dateInfo>): Long {
        // An empty list returns -1. Each row is inserted in its own use call, and the loop stops
        // at the first failure without removing the rows already stored. For example, if the
        // second of three rows fails, the first stays and -1 is returned.
        val rowId = Ref.LongRef(); rowId.element = -1L;

        for (info in infoArray) {
            val cv = ContentValues();
            cv.put("startdate", info.startdate);
            cv.put("subjects", info.subjects);
            cv.put("enddate", info.enddate);
            cv.put("day", info.day);
            cv.put("remark", info.remark);
            cv.put("time", info.time);
            cv.put("position1", info.position1);

            this.use(DbAction(rowId, 3, cv));
            if (rowId.element == -1L) break;
        }
        return rowId.element;
    }

    fun delete(condition: String): Int {
        val count = Ref.IntRef();

        this.use(DbAction(count, 1, condition));
        return count.element;
    }

    fun deleteAll(): Int {
        // 1=1 is true for every row, so the whole table is emptied and the removed count is
        // returned.
        return delete("1=1");
    }

    override fun onCreate(db: SQLiteDatabase) {
        var drop_sql: String;
        var create_sql: String;

        // Dropping first means the table always starts empty with exactly this set of columns.
        drop_sql = "DROP TABLE IF EXISTS $TABLE_NAME;";
        db.execSQL(drop_sql);
        create_sql = "CREATE TABLE IF NOT EXISTS $TABLE_NAME (_id INTEGER PRIMARY KEY  AUTOINCREMENT NOT NULL,startdate LONG NOT NULL,subjects VARCHAR,enddate LONG NOT NULL,day LONG NOT NULL,remark VARCHAR,time LONG,position1 INTERGER);";
        Log.d(TAG, "create_sql:" + create_sql);
        db.execSQL(create_sql);
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        var alter_sql: String;

        Log.d(TAG, "onUpgrade oldVersion=$oldVersion, newVersion=$newVersion")

        // oldVersion is checked, not the target: upgrading from 2 to 3 must not add phone
        // again and fail on the duplicate column.
        if (oldVersion < 2) {
            alter_sql = "ALTER TABLE $TABLE_NAME ADD COLUMN phone VARCHAR;";
            Log.d(TAG, "alter_sql:" + alter_sql);
            db.execSQL(alter_sql);

            alter_sql = "ALTER TABLE $TABLE_NAME ADD COLUMN password VARCHAR;";
            Log.d(TAG, "alter_sql:" + alter_sql);
            db.execSQL(alter_sql);
        }
    }

    fun query(condition: String): List<dateInfo> {
        // condition is pasted into the WHERE clause as raw SQL, so callers pass a whole expression
        // such as _id=5.
        val sql = "select rowid,_id,startdate,subjects,enddate,day,remark,time,position1 from $TABLE_NAME where $condition;";
        Log.d(TAG, "query sql: " + sql);

        val list = Ref.ObjectRef<MutableList<dateInfo>>(); list.element = mutableListOf<dateInfo>();

        this.use(DbAction(sql, 2, list));
        return list.element;
    }

    fun queryAll(): List<dateInfo> {
        return query("1=1");
    }
}
