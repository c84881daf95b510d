package com.google.android.gms.internal.ads;

public final class l1 extends j1 {

    /**
     * Fixed at construction.
     */
    private final com.google.android.gms.ads.y.c_2 callback;

    public l1(com.google.android.gms.ads.y.c_2 callback) {
        this.callback = callback;
    }

    // Wraps the incoming object and hands it to the stored callback.
    @Override
    public final void U2(f1 instance) {
        // Each call builds a new g1, so wrappers are never reused.
        this.callback.a(new g1(instance));
    }
}
