// Stand-in for the Google Mobile Ads SDK's ad listener; a() is "the ad closed".
package com.google.android.gms.ads;

public class AdListener {

    public void a() {
    }
}
