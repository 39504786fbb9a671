package com.valtavo.victoryvpn.misc.common;

public class AppConst {
    /**
     * Shared with the account server, which signs its replies with it. A placeholder: the real key
     * is set when the app is built for its server.
     */
    public static final String HASH_KEY = "YOUR_HASH_KEY";

    /**
     * How long a server ping waits for its answer, in milliseconds.
     */
    public static final int PING_TIMEOUT = 1000;
}
