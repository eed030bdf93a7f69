/*
 * Stand-in for the ad service's banner view: a plain empty View that never loads an ad, so it
 * stays hidden, and never reports a failure to its listener.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    /**
     * Does nothing here. The library's loadAd requests and shows an ad.
     */
    public void loadAd(AdRequest request) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
