// Stand-in for the Facebook SDK's profile: nobody is signed in here, so there is none.
package com.facebook;

public abstract class Profile {

    public static Profile getCurrentProfile() {
        return null;
    }

    public abstract String getId();
}
