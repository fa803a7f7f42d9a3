/*
 * Tests TimeInfoDbHelper on one database file, "user.db", opened at versions 1, 2 and 3. Version 1
 * creates seven columns, version 2 adds phone and password, and version 3 keeps nine. Rows read
 * through UserInfoQuery into UserInfo objects are checked for their text form and for equals and
 * hashCode.
 */
package app.userdb;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Ref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryUserDbTest {
    private static List<String> columns(SQLiteDatabase db) {
        List<String> names = new ArrayList<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(time_info)", null)) {
            while (c.moveToNext()) names.add(c.getString(1));
        }
        return names;
    }

    /**
     * UserInfoQuery fills the list through the shared Ref. The selected literal 7 shows up as
     * xuhao=7.
     */
    private static List<UserInfo> read(TimeInfoDbHelper helper) {
        Ref.ObjectRef<List<UserInfo>> rows = new Ref.ObjectRef<>();
        rows.element = new ArrayList<>();
        helper.use(new UserInfoQuery("SELECT _id, 7, date, subjects, timeinterval, time, remark, position1 FROM time_info ORDER BY _id", rows));
        return rows.element;
    }

    @Test
    public void schemaUpgradeAndRowsIntoUserInfo() {
        // A new file at version 1 gets seven columns, with no phone or password.
        TimeInfoDbHelper v1 = new TimeInfoDbHelper(1, RuntimeEnvironment.getApplication(), "user.db");
        assertEquals(List.of("_id", "date", "subjects", "timeinterval", "time", "remark", "position1"), columns(v1.getWritableDatabase()));
        v1.close();
        // Reopening the same file at version 2 runs the upgrade, which appends phone and password.
        TimeInfoDbHelper v2 = new TimeInfoDbHelper(2, RuntimeEnvironment.getApplication(), "user.db");
        SQLiteDatabase db = v2.getWritableDatabase();
        assertEquals(List.of("_id", "date", "subjects", "timeinterval", "time", "remark", "position1", "phone", "password"), columns(db));
        String insert = "INSERT INTO time_info (date, subjects, timeinterval, time, remark, position1) VALUES (?, ?, ?, ?, ?, ?)";
        // phone and password are left unset. The expected string below shows how UserInfo reports
        // them.
        db.execSQL(insert, new Object[]{1700000000000L, "math", "8-9", 3600000L, "ok", 0.5f});
        db.execSQL(insert, new Object[]{1700000000000L, "math", "8-9", 3600000L, "", 0.5f});

        // Reading twice gives separate objects that must be equal and have equal hash codes.
        List<UserInfo> rows = read(v2), again = read(v2);
        assertEquals(2, rows.size());
        assertEquals("UserInfo(rowid=1, xuhao=7, date=1700000000000, subjects=math, timeinterval=8-9, time=3600000, remark=ok, position1=0.5, a=0, password=)", rows.get(0).toString());
        assertEquals(again.get(0), rows.get(0));
        assertEquals(again.get(0).hashCode(), rows.get(0).hashCode());
        assertNotEquals(rows.get(1), rows.get(0)); // differ only in rowid and remark
        v2.close();
        // a later version opens the version-2 file without adding its columns again
        TimeInfoDbHelper v3 = new TimeInfoDbHelper(3, RuntimeEnvironment.getApplication(), "user.db");
        // Still nine columns.
        assertEquals(9, columns(v3.getWritableDatabase()).size());
    }
}
