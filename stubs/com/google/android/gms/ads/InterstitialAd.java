// Stand-in for the Google Mobile Ads SDK's full-screen ad: a loaded ad is ready, and showing it
// closes it at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private boolean ready;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(AdRequest request) {
        ready = true;
    }

    public boolean a() {
        return ready;
    }

    public void b() {
        ready = false;
        if (listener != null) {
            listener.a();
        }
    }

    public void a(AdListener listener) {
        this.listener = listener;
    }
}
