package com.galvovio.vapairs2;

import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookBroadcastReceiver;

/**
 * Logs whether a photo upload call reported by the Facebook SDK succeeded or failed.
 */
public class HelloFacebookBroadcastReceiver extends FacebookBroadcastReceiver {

    /**
     * Both overrides only log the request id. action and data are ignored.
     */
    @Override
    protected void onSuccessfulAppCall(String requestId, String action, Bundle data) {
        Log.d(
                "HelloFacebook",
                String.format(
                        "Photo uploaded by call " + requestId + " succeeded."
                )
        );
    }

    @Override
    protected void onFailedAppCall(String requestId, String action, Bundle data) {
        Log.d(
                "HelloFacebook",
                String.format(
                        "Photo uploaded by call " + requestId + " failed."
                )
        );
    }
}
