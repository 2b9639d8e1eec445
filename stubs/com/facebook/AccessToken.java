// Stand-in for the Facebook SDK's access token: nobody is signed in here, so there is none.
package com.facebook;

import java.util.Set;

public abstract class AccessToken {

    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public abstract Set<String> getPermissions();
}
