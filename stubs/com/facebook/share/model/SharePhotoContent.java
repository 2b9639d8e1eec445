// Stand-in for the Facebook SDK's photo content, built with a_2: b(photos), then a().
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

public class SharePhotoContent {

    public final List<SharePhoto> photos;

    SharePhotoContent(List<SharePhoto> photos) {
        this.photos = photos;
    }

    public static class a_2 {

        private final List<SharePhoto> photos = new ArrayList<>();

        public a_2 b(List<SharePhoto> photos) {
            this.photos.addAll(photos);
            return this;
        }

        public SharePhotoContent a() {
            return new SharePhotoContent(photos);
        }
    }
}
