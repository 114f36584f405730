package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Stand-in for play-services-fitness, which no registry serves; Google Fit is a signed-in cloud
 * service. Every client shares one in-memory history of this process; the account is not checked.
 */
public final class Fitness {
    private static final HistoryClient HISTORY_CLIENT = new HistoryClient();

    private Fitness() {
    }

    public static HistoryClient getHistoryClient(Context context, GoogleSignInAccount account) {
        return HISTORY_CLIENT;
    }
}
