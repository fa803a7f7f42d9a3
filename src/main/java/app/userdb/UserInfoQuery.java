package app.userdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import function.ChartRenderer;

import internal.Checks;
import b3.ObjectHolder;

import java.util.List;

import runtime.UnitValue;

/**
 * Runs the stored SQL on the database passed in and appends one UserInfo per result row to the
 * list held in arrayList.
 */
public final class UserInfoQuery implements ChartRenderer {
    public final ObjectHolder arrayList;
    public final String sql;

    public UserInfoQuery(String sql, ObjectHolder list) {
        this.sql = sql;
        this.arrayList = list;
    }

    @Override // function.ChartRenderer
    public final Object invoke(Object obj) {
        SQLiteDatabase database = (SQLiteDatabase) obj;
        Checks.checkParameterNotNull(database, "$this$use");
        Cursor rawQuery = database.rawQuery(sql, (String[]) null);
        // Every row becomes a UserInfo appended to the held list.
        if (rawQuery.moveToFirst()) {
            while (true) {
                UserInfo tagVal = new UserInfo();
                tagVal.rowId = 0L;
                tagVal.sequence = 0;
                tagVal.date = 0L;
                tagVal.subjects = "";
                tagVal.timeInterval = "";
                tagVal.time = 0L;
                tagVal.remark = "";
                tagVal.position1 = 0.0f;
                // password is never read from the cursor, so every loaded row keeps the empty
                // string set here.
                tagVal.password = "";
                // Columns are read by position, so the query must select rowId, sequence, date,
                // subjects, timeinterval, time, remark and position1 in that order.
                tagVal.rowId = rawQuery.getLong(0);
                tagVal.sequence = rawQuery.getInt(1);
                tagVal.date = rawQuery.getLong(2);
                String subjects = rawQuery.getString(3);
                Checks.checkParameterNotNull(subjects, "<set-?>");
                tagVal.subjects = subjects;
                String timeInterval = rawQuery.getString(4);
                Checks.checkParameterNotNull(timeInterval, "<set-?>");
                tagVal.timeInterval = timeInterval;
                tagVal.time = rawQuery.getLong(5);
                String remark = rawQuery.getString(6);
                Checks.checkParameterNotNull(remark, "<set-?>");
                tagVal.remark = remark;
                tagVal.position1 = rawQuery.getFloat(7);
                ((List) arrayList.value).add(tagVal);
                // An empty result leaves the list unchanged because moveToFirst returns false.
                if (rawQuery.isLast()) {
                    break;
                }
                rawQuery.moveToNext();
            }
        }
        rawQuery.close();
        return UnitValue.INSTANCE;
    }
}
