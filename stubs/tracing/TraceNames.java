package tracing;

/** Stand-in for the trace name helper: a section label cut to the 127 characters a trace allows. */
public final class TraceNames {
    private TraceNames() {
    }

    public static String sectionName(String label) {
        return label.length() <= 127 ? label : label.substring(0, 127);
    }
}
