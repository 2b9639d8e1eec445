// Stand-in for the Facebook SDK's share dialog: it can show any content, and showing it reports a
// success with no post id to the callback registered on it.
package com.facebook.share.a;

import android.app.Activity;

import com.facebook.e;
import com.facebook.i;
import com.facebook.share.model.SharePhotoContent;

public class a_2 {

    private i<com.facebook.share.b.a_2> callback;

    public a_2(Activity activity) {
    }

    public void a(e callbackManager, i<com.facebook.share.b.a_2> callback) {
        this.callback = callback;
    }

    public static boolean a(Class<?> contentType) {
        return true;
    }

    public void a(SharePhotoContent content) {
        if (callback != null) {
            callback.a(new com.facebook.share.b.a_2(null));
        }
    }
}
