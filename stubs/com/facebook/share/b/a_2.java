// Stand-in for the Facebook SDK's share result; a() is the post id.
package com.facebook.share.b;

public class a_2 {

    private final String postId;

    public a_2(String postId) {
        this.postId = postId;
    }

    public String a() {
        return postId;
    }
}
