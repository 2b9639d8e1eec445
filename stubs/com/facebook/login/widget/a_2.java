// Stand-in for the Facebook SDK's profile picture view: it shows nothing here.
package com.facebook.login.widget;

public class a_2 {

    public void setProfileId(String profileId) {
    }
}
