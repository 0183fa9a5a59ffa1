/*
 * Static helpers that close a toString builder; joinInt, appendLast and appendAndClose only
 * forward to finishInt or finish, so each of them appends the last value and the close character,
 * then returns the full text.
 */
package app.text;

/**
 * Finishes the text of a value object: appends the last field's value and the closing character
 * to a builder that already holds the name and the earlier fields, and returns the whole text.
 */
public final class TextJoiner {
    private TextJoiner() {
    }

    /** Appends {@code value} (its text, or "null") and {@code close}; returns the builder's text. */
    public static String finish(StringBuilder sb, Object value, char close) {
        sb.append(value);
        sb.append(close);
        // The builder keeps the whole text, so further appends would follow the close character.
        return sb.toString();
    }

    /** Appends the number {@code value} and {@code close}; returns the builder's text. */
    public static String finishInt(StringBuilder sb, int value, char close) {
        // A builder holding "Item(count=", the value 3 and ')' give "Item(count=3)".
        sb.append(value);
        sb.append(close);
        return sb.toString();
    }

    /** Same as {@link #finishInt}: the last field is a number. */
    public static String joinInt(StringBuilder sb, int value, char close) {
        return finishInt(sb, value, close);
    }

    /** Same as {@link #finishInt}: the last field is a number. */
    public static String appendLast(StringBuilder sb, int value, char close) {
        return finishInt(sb, value, close);
    }

    /** Same as {@link #finish}: the last field is any value. */
    public static String appendAndClose(StringBuilder sb, Object value, char close) {
        return finish(sb, value, close);
    }
}
