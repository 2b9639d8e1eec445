// Stand-in for the Facebook SDK's app events logger: no event is sent here.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {

    public static void deactivateApp(Context context) {
    }
}
