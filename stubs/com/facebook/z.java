// Stand-in for the Facebook SDK's profile tracker: the profile never changes here.
package com.facebook;

public abstract class z {

    protected abstract void a(Profile oldProfile, Profile currentProfile);

    public void b() {
    }
}
