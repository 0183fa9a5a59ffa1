/*
 * Sends StatsEvent objects in list order. Each event is converted with ed.l_2.u and written
 * through the EventWriter, and a second conversion is then handed to the EventConsumer. A
 * RetryableException from the write still lets the event reach the consumer, while any other
 * failure ends the batch and leaves the later events unsent.
 */
package app.net;

import java.util.ArrayList;
import java.util.Iterator;

public final class EventBatchSender {
    public final EventConsumer primarySender;
    public final EventWriter secondarySender;
    public final AnalyticsLogger retryPolicy;

    public EventBatchSender(EventConsumer eventConsumer, EventWriter eventWriter, AnalyticsLogger analyticsLogger) {
        this.primarySender = eventConsumer;
        this.secondarySender = eventWriter;
        this.retryPolicy = analyticsLogger;
    }

    public final void sendAll(ArrayList arrayList) {
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            StatsEvent statsEvent = (StatsEvent) it.next();
            Object result;
            // The write outcome is folded into one result, Unit on success or the caught
            // Throwable. Catching Throwable means Errors also take the failure path below.
            try {
                this.secondarySender.write(ed.l_2.u(statsEvent));
                result = kotlin.Unit.INSTANCE;
            } catch (Throwable th) {
                result = th;
            }
            Throwable error = result instanceof Throwable ? (Throwable) result : null;
            if (error == null) {
                this.primarySender.consume(ed.l_2.u(statsEvent));
            } else if (error instanceof RetryableException) {
                this.retryPolicy.getClass();
                this.primarySender.consume(ed.l_2.u(statsEvent));
            } else {
                // Stops at the first failure that is not retryable.
                return;
            }
        }
    }
}
