/*
 * Callback object for an ad component. Each event method only logs a fixed message under one tag.
 * a() returns the MainTabActivity given to the constructor, to serve as the Context. It keeps no
 * state beyond that reference.
 */
package com.mirotra.client.ui;

import android.content.Context;
import android.util.Log;

class DomobAdListener implements a.a.a.b.b_2 {

    final MainTabActivity activity;

    DomobAdListener(MainTabActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void b(a.a.a.b.e info) {
        Log.i("DomobSDKDemo", "overlayPresented");
    }

    @Override
    public void c(a.a.a.b.e info) {
        Log.i("DomobSDKDemo", "Overrided be dismissed");
    }

    @Override
    public void e(a.a.a.b.e info) {
        Log.i("DomobSDKDemo", "onDomobAdClicked");
    }

    @Override
    public void d(a.a.a.b.e info) {
        Log.i("DomobSDKDemo", "onDomobLeaveApplication");
    }

    @Override
    public Context a() {
        // The Context handed out is the activity itself, so its lifetime is that activity's
        // lifetime.
        return this.activity;
    }

    @Override
    public void a(a.a.a.b.e info, a.a.a.b.d.a_2 e) {
        Log.i("DomobSDKDemo", "onDomobAdFailed");
    }

    @Override
    public void a(a.a.a.b.e info) {
        Log.i("DomobSDKDemo", "onDomobAdReturned");
    }

}
