/*
 * Creates and migrates the SQLite table time_info through the BaseDbHelper base. onCreate drops
 * any existing table of that name and then creates it with date, subjects, timeinterval, time,
 * remark and position1 columns. onUpgrade adds phone and password columns when the stored version
 * is below 2. Every SQL statement is logged under the UserDBHelper tag before it runs.
 */
package app.userdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import database.BaseDbHelper;

import kotlin.jvm.internal.Intrinsics;

public final class TimeInfoDbHelper extends BaseDbHelper {
    public static TimeInfoDbHelper instance;
    public static final Object pool = new Object();

    public TimeInfoDbHelper(int version, Context context, String dbName) {
        super(version, context, dbName);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        Intrinsics.checkNotNullParameter(db, "db");
        Log.d("UserDBHelper", "onCreate");
        // Dropping first means onCreate rebuilds the table from scratch, discarding any existing
        // rows if it ever runs against a database that already holds time_info.
        String dropSql = "DROP TABLE IF EXISTS time_info;";
        Log.d("UserDBHelper", "drop_sql:" + dropSql);
        db.execSQL(dropSql);
        String createSql = "CREATE TABLE IF NOT EXISTS time_info (_id INTEGER PRIMARY KEY  AUTOINCREMENT NOT NULL,date LONG NOT NULL,subjects VARCHAR,timeinterval VARCHAR,time LONG NOT NULL,remark VARCHAR,position1 FLOAT);";
        Log.d("UserDBHelper", "create_sql:" + createSql);
        db.execSQL(createSql);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Intrinsics.checkNotNullParameter(db, "db");
        Log.d("UserDBHelper", "onUpgrade oldVersion=" + oldVersion + ", newVersion=" + newVersion);
        // Both columns are added once, on the upgrade from version 1.
        if (oldVersion < 2) {
            // The two columns go in through separate execSQL calls because SQLite's ALTER TABLE
            // adds one column per statement.
            String alterPhoneSql = "ALTER TABLE time_info ADD COLUMN phone VARCHAR;";
            Log.d("UserDBHelper", "alter_sql:" + alterPhoneSql);
            db.execSQL(alterPhoneSql);
            String alterPasswordSql = "ALTER TABLE time_info ADD COLUMN password VARCHAR;";
            Log.d("UserDBHelper", "alter_sql:" + alterPasswordSql);
            db.execSQL(alterPasswordSql);
        }
    }
}
