package com.valtavo.victoryvpn.misc.common;

import android.content.Context;

/**
 * Keeps the application context for code that has no context of its own.
 */
public class ContextHelper {
    private static Context appContext;

    public ContextHelper(Context context) {
        init(context);
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }
}
