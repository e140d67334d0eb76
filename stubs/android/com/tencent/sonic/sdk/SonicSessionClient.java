// Stand-in for VasSonic's SonicSessionClient (not served): serves no cached resource, so the WebView fetches everything.
package com.tencent.sonic.sdk;

public abstract class SonicSessionClient {
    public void pageFinish(String url) {
    }

    public Object requestResource(String url) {
        return null;
    }
}
