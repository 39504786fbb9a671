/* Stand-in for the com.network.ping library's result: the time a ping took (see Pinger). */
package com.network.ping;

public class PingResult {
    private final float latency;

    PingResult(float latency) {
        this.latency = latency;
    }

    /** Round trip time in milliseconds. */
    public float getLatency() {
        return latency;
    }
}
