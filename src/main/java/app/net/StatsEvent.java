/*
 * Value type for one analytics event, a name plus an EventPayload, with equality and hash built
 * from both.
 */
package app.net;

import we.EventPayload;

public final class StatsEvent {
    public final String name;
    public final EventPayload payload;

    public StatsEvent(String str, EventPayload eventPayload) {
        this.name = str;
        this.payload = eventPayload;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!StatsEvent.class.equals(obj != null ? obj.getClass() : null)) {
            return false;
        }
        StatsEvent statsEvent = (StatsEvent) obj;
        // Payload equality is delegated to EventPayload.equals. A null name or payload throws
        // NullPointerException here and in hashCode.
        return this.name.equals(statsEvent.name) && this.payload.equals(statsEvent.payload);
    }

    public final int hashCode() {
        return this.payload.hashCode() + (this.name.hashCode() * 31);
    }
}
