// Stand-in for VasSonic's SonicRuntime (not served): the host's runtime the app subclasses, holding its context.
package com.tencent.sonic.sdk;

import android.content.Context;

public abstract class SonicRuntime {
    protected final Context context;

    public SonicRuntime(Context context) {
        this.context = context;
    }
}
