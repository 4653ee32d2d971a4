/*
 * Passes each received broadcast to the static handleReceive, whose body is empty, so intents
 * reach no further code.
 */
package com.my.tracker.campaign;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CampaignReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        handleReceive(context, intent);
    }

    @SuppressWarnings("WeakerAccess")
    static void handleReceive(@SuppressWarnings("UnusedParameters") Context context,
                              @SuppressWarnings("UnusedParameters") Intent intent) {
    }
}
