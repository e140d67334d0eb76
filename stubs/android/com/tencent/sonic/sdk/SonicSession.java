// Stand-in for VasSonic's SonicSession (not served): a page's session; the WebView loads the page itself.
package com.tencent.sonic.sdk;

public class SonicSession {
    private SonicSessionClient sessionClient;

    public SonicSessionClient getSessionClient() {
        return sessionClient;
    }

    public void destroy() {
        sessionClient = null;
    }
}
