/*
 * Holds a Context so callers can ask about network state without passing one each time; each query
 * hands that stored context to InternetConnection.
 */
package com.evderio.sonatasafety.utils;

import android.content.Context;

import com.evderio.sonatasafety.customs.InternetConnection;

/**
 * Answers whether a network is there, through InternetConnection.isNetworkConnected.
 */
public class ConnectionDetector {

    private Context _context;

    public ConnectionDetector(Context context) {
        this._context = context;
    }

    public boolean isConnectingToInternet() {
        return InternetConnection.isNetworkConnected(_context);
    }
}
