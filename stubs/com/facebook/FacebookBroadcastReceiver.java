// Stand-in for the Facebook SDK's receiver of app-call results: an intent with an "error" extra
// is a failure, any other a success; "callId" and "action" name the call.
package com.facebook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class FacebookBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String callId = intent.getStringExtra("callId");
        String action = intent.getStringExtra("action");
        Bundle extras = intent.getExtras();
        if (intent.hasExtra("error")) {
            onFailedAppCall(callId, action, extras);
        } else {
            onSuccessfulAppCall(callId, action, extras);
        }
    }

    protected abstract void onSuccessfulAppCall(String callId, String action, Bundle extras);

    protected abstract void onFailedAppCall(String callId, String action, Bundle extras);
}
