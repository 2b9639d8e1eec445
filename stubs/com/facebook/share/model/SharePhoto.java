// Stand-in for the Facebook SDK's shared photo, built with a_2: a(Bitmap), then c().
package com.facebook.share.model;

import android.graphics.Bitmap;

public class SharePhoto {

    public final Bitmap bitmap;

    SharePhoto(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static class a_2 {

        private Bitmap bitmap;

        public a_2 a(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public SharePhoto c() {
            return new SharePhoto(bitmap);
        }
    }
}
