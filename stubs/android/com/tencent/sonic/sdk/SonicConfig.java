// Stand-in for VasSonic's SonicConfig (not served): the engine's settings, none of which the stand-in uses.
package com.tencent.sonic.sdk;

public class SonicConfig {
    public static class Builder {
        public SonicConfig build() {
            return new SonicConfig();
        }
    }
}
