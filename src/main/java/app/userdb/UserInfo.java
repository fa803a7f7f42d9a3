/*
 * Holds one time_info row as a mutable record with value-style toString, equals and hashCode.
 * toString prints sequence under the label xuhao and always prints a=0 before password. equals and
 * hashCode both cover rowId, sequence, date, subjects, timeInterval, time, remark, position1 and
 * password.
 */
package app.userdb;

import text.TextHelpers;

import util.DataClassHelpers;

public final class UserInfo {
    public String password;
    public long date = 0;
    public long rowId = 0;
    /**
     * Printed as xuhao by toString and filled from result column 1 by UserInfoQuery.
     */
    public int sequence;
    public String timeInterval;
    public long time;
    public String subjects;
    public String remark;
    public float position1;

    public UserInfo() {
    }

    @Override
    public final String toString() {
        long rowIdValue = rowId;
        int sequenceValue = sequence;
        long dateValue = date;
        String subjectsValue = subjects;
        String timeIntervalValue = timeInterval;
        long timeValue = time;
        String remarkValue = remark;
        float positionValue = position1;
        StringBuilder sb = new StringBuilder("UserInfo(rowid=");
        sb.append(rowIdValue);
        sb.append(", xuhao=");
        sb.append(sequenceValue);
        TextHelpers.appendLong(sb, ", date=", dateValue, ", subjects=");
        sb.append(subjectsValue);
        sb.append(", timeinterval=");
        sb.append(timeIntervalValue);
        sb.append(", time=");
        sb.append(timeValue);
        sb.append(", remark=");
        sb.append(remarkValue);
        sb.append(", position1=");
        sb.append(positionValue);
        sb.append(", a=");
        sb.append(0);
        sb.append(", password=");
        return DataClassHelpers.appendAndClose(sb, password, ")");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserInfo)) {
            return false;
        }
        UserInfo userInfo = (UserInfo) obj;
        // The text fields are compared by calling equals on this object's values, so a null
        // subjects, timeInterval, remark or password here throws. position1 uses Float.compare,
        // which treats NaN as equal to itself and tells 0.0f apart from -0.0f.
        return this.rowId == userInfo.rowId && this.sequence == userInfo.sequence && this.date == userInfo.date && this.subjects.equals(userInfo.subjects) && this.timeInterval.equals(userInfo.timeInterval) && this.time == userInfo.time && this.remark.equals(userInfo.remark) && Float.compare(this.position1, userInfo.position1) == 0 && this.password.equals(userInfo.password);
    }

    @Override
    public final int hashCode() {
        // The hash folds each field in turn through DataClassHelpers with factor 31, mixes a
        // constant 0 at the point where toString prints a=0, and adds password's hash last.
        int id = (Long.hashCode(this.rowId) * 31);
        int sequenceHash = DataClassHelpers.mixInt(this.sequence, id, 31);
        int textHash = DataClassHelpers.mixString(DataClassHelpers.mixString(DataClassHelpers.mixLong(this.date, sequenceHash, 31), 31, this.subjects), 31, this.timeInterval);
        int combined = DataClassHelpers.mixInt(0, DataClassHelpers.mixFloat(DataClassHelpers.mixString(DataClassHelpers.mixLong(this.time, textHash, 31), 31, this.remark), position1, 31), 31);
        return this.password.hashCode() + combined;
    }
}
