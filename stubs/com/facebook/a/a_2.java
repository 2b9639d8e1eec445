// Stand-in for the Facebook SDK's app events logger: no event is sent here.
package com.facebook.a;

import android.content.Context;

public class a_2 {

    public static void a(Context context) {
    }
}
