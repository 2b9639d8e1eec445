// Stand-in for the Facebook SDK's direct sharing: it reports a success with no post id.
package com.facebook.share;

import com.facebook.FacebookCallback;
import com.facebook.share.model.SharePhotoContent;

public class ShareApi {

    public static void share(SharePhotoContent content, FacebookCallback<Sharer.Result> callback) {
        callback.onSuccess(new Sharer.Result(null));
    }
}
