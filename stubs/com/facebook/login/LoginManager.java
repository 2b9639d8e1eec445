// Stand-in for the Facebook SDK's login manager: nothing signs in here.
package com.facebook.login;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {

    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
    }

    /**
     * Empty in this stub; the SDK starts a Facebook login flow instead.
     */
    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
    }
}
