/*
 * Deferred task that reports one event, with its type and timestamp, to the analytics dispatcher
 * of the owner's player.
 */
package app.ads;

import java.util.Objects;

public final class ReportRunnable implements Runnable {
    public final ReportOwner owner;
    public final int eventType;
    public final long timestamp;

    @Override
    public final void run() {
        ReportOwner owner = this.owner;
        int eventType = this.eventType;
        long timestamp = this.timestamp;

        // A null owner fails fast here, before the casts below.
        Objects.requireNonNull(owner);

        int i = SdkInfo.version;

        // owner.target must be a PlayerHost whose player's analytics is an AnalyticsDispatcher, or
        // run throws ClassCastException.
        AnalyticsDispatcher target = (AnalyticsDispatcher) ((PlayerHost) owner.target).player.analytics;

        EventStamp stamp = target.currentEventTime();

        ReportEvent message =
                new ReportEvent(stamp, eventType, timestamp);

        // The same stamp is used as the send argument and inside the ReportEvent, so both carry
        // one event time.
        target.send(stamp, 1018, message);
    }

    public ReportRunnable(ReportOwner owner, int eventType, long timestamp) {
        this.owner = owner;
        this.eventType = eventType;
        this.timestamp = timestamp;
    }
}
