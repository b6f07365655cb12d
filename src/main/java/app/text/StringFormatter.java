package app.text;

/** Finishes the text that a toString() builds: the last value and the closing character. */
public final class StringFormatter {
    private StringFormatter() {
    }

    public static String finish(StringBuilder builder, int value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }
}
