/*
 * Pairs a PendingResult with an expiry time fixed at construction, for example a clock reading
 * 1000 and a ttl of 500 give expiresAt 1500.
 */
package app.ads;

import async.PendingResult;
import time.TimeSource;

public final class ExpiringValue {
    public final PendingResult source;
    public final TimeSource clock;
    public final long expiresAt;

    public ExpiringValue(PendingResult source, long ttlMillis, TimeSource clock) {
        this.source = source;
        this.clock = clock;
        this.expiresAt = clock.now() + ttlMillis;
    }
}
