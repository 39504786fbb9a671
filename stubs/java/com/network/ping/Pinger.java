/*
 * Stand-in for the com.network.ping library: measures how long a host takes to answer, with
 * InetAddress.isReachable (ICMP echo, or a TCP connection to port 7 where ICMP is not allowed).
 */
package com.network.ping;

import java.io.IOException;
import java.net.InetAddress;

public class Pinger {
    private final String host;
    private int timeout = 1000;

    private Pinger(String host) {
        this.host = host;
    }

    public static Pinger forHost(String host) {
        return new Pinger(host);
    }

    /** How long a ping waits for the answer, in milliseconds. */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /** Pings the host once; throws when it does not answer within the timeout. */
    public PingResult ping() throws IOException {
        InetAddress address = InetAddress.getByName(host);
        long start = System.nanoTime();
        if (!address.isReachable(timeout)) {
            throw new IOException(host + " did not answer within " + timeout + " ms");
        }
        return new PingResult((System.nanoTime() - start) / 1_000_000f);
    }
}
