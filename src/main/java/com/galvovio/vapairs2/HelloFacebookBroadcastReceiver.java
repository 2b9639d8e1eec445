package com.galvovio.vapairs2;

import android.os.Bundle;
import android.util.Log;

import com.facebook.g;

/**
 * Logs whether a photo upload call reported by the Facebook SDK succeeded or failed.
 */
public class HelloFacebookBroadcastReceiver extends g {

    /**
     * Both overrides only log the request id. photoId and data are ignored.
     */
    @Override
    protected void a(String requestId, String photoId, Bundle data) {
        Log.d(
                "HelloFacebook",
                String.format(
                        "Photo uploaded by call " + requestId + " succeeded."
                )
        );
    }

    @Override
    protected void b(String requestId, String photoId, Bundle data) {
        Log.d(
                "HelloFacebook",
                String.format(
                        "Photo uploaded by call " + requestId + " failed."
                )
        );
    }
}
