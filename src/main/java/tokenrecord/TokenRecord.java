/*
 * Immutable holder whose five fields are set once by the constructor, which takes them in the
 * order tag, priority, title, body, link. Priority is a boxed Integer, so it may be null.
 */
package tokenrecord;

public final class TokenRecord {
    public final String body;
    public final String link;
    public final Integer priority;
    public final String tag;
    public final String title;

    public TokenRecord(String tag, Integer priority, String title, String body, String link) {
        this.tag = tag;
        this.title = title;
        this.body = body;
        this.link = link;
        this.priority = priority;
    }
}
