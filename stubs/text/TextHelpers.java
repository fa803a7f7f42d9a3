package text;

/** Stand-in for the string helper appending a label, a long and the next label. */
public final class TextHelpers {
    private TextHelpers() {
    }

    public static void appendLong(StringBuilder sb, String before, long value, String after) {
        sb.append(before);
        sb.append(value);
        sb.append(after);
    }
}
