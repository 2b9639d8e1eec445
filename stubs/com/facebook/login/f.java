// Stand-in for the Facebook SDK's login manager: nothing signs in here.
package com.facebook.login;

import android.app.Activity;

import com.facebook.e;
import com.facebook.i;

import java.util.Collection;

public class f {

    private static final f instance = new f();

    public static f a() {
        return instance;
    }

    public void a(e callbackManager, i<g> callback) {
    }

    public void b(Activity activity, Collection<String> permissions) {
    }
}
