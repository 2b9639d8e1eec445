// Stand-in for the Facebook SDK's direct sharing: it reports a success with no post id.
package com.facebook.share;

import com.facebook.i;
import com.facebook.share.model.SharePhotoContent;

public class a_2 {

    public static void a(SharePhotoContent content, i<com.facebook.share.b.a_2> callback) {
        callback.a(new com.facebook.share.b.a_2(null));
    }
}
