package util;

/**
 * Stand-in for the data-class helpers: closing a toString, and the steps of a hashCode chain, each
 * adding a field's hash to acc and multiplying by the factor.
 */
public final class DataClassHelpers {
    private DataClassHelpers() {
    }

    public static String appendAndClose(StringBuilder sb, String value, String end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    public static int mixInt(int value, int acc, int factor) {
        return (acc + value) * factor;
    }

    public static int mixLong(long value, int acc, int factor) {
        return (acc + Long.hashCode(value)) * factor;
    }

    public static int mixString(int acc, int factor, String value) {
        return (acc + value.hashCode()) * factor;
    }

    public static int mixFloat(int acc, float value, int factor) {
        return (acc + Float.hashCode(value)) * factor;
    }
}
