// Stand-in for the Tencent IM SDK 5.1.62 (served, but its native library is built for Android devices only and
// does not load on this host): the conversation types.
package com.tencent.imsdk;

public enum TIMConversationType {
    Invalid, C2C, Group, System
}
