/*
 * Runs a raw SQL query on the SQLiteDatabase passed in as the function argument and appends one
 * UserInfo per result row to the list held in a shared Ref.ObjectRef, returning Unit. Columns are
 * read by position (0 rowId, 1 sequence, 2 date, 3 subjects, 4 timeInterval, 5 time, 6 remark, 7
 * position1), so the SQL must select them in that order. password is never read and stays empty.
 */
package app.userdb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.List;

public final class UserInfoQuery implements Function1 {
    /**
     * Its element must already hold a List, because invoke casts it and adds to it.
     */
    public final Ref.ObjectRef arrayList;
    public final String sql;

    public UserInfoQuery(String sql, Ref.ObjectRef list) {
        this.sql = sql;
        this.arrayList = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        SQLiteDatabase database = (SQLiteDatabase) obj;
        Intrinsics.checkNotNullParameter(database, "$this$use");
        // No selection arguments are bound, so the SQL string must be complete as given.
        Cursor rawQuery = database.rawQuery(sql, (String[]) null);
        try {
            // Every row becomes a UserInfo appended to the held list.
            if (rawQuery.moveToFirst()) {
                // The loop stops at isLast, so a one-row cursor adds exactly one entry. An empty
                // cursor fails moveToFirst and adds nothing.
                while (true) {
                    UserInfo userInfo = new UserInfo();
                    // Every field gets a default first, so password keeps its empty string because
                    // no column is read into it.
                    userInfo.rowId = 0L;
                    userInfo.sequence = 0;
                    userInfo.date = 0L;
                    userInfo.subjects = "";
                    userInfo.timeInterval = "";
                    userInfo.time = 0L;
                    userInfo.remark = "";
                    userInfo.position1 = 0.0f;
                    userInfo.password = "";
                    userInfo.rowId = rawQuery.getLong(0);
                    userInfo.sequence = rawQuery.getInt(1);
                    userInfo.date = rawQuery.getLong(2);
                    String subjects = rawQuery.getString(3);
                    // If getString yields null, this check throws. Rows already added stay in the
                    // list, and the finally block still closes the cursor.
                    Intrinsics.checkNotNullParameter(subjects, "<set-?>");
                    userInfo.subjects = subjects;
                    String timeInterval = rawQuery.getString(4);
                    Intrinsics.checkNotNullParameter(timeInterval, "<set-?>");
                    userInfo.timeInterval = timeInterval;
                    userInfo.time = rawQuery.getLong(5);
                    String remark = rawQuery.getString(6);
                    Intrinsics.checkNotNullParameter(remark, "<set-?>");
                    userInfo.remark = remark;
                    userInfo.position1 = rawQuery.getFloat(7);
                    ((List) arrayList.element).add(userInfo);
                    if (rawQuery.isLast()) {
                        break;
                    }
                    rawQuery.moveToNext();
                }
            }
        } finally {
            rawQuery.close();
        }
        return Unit.INSTANCE;
    }
}
