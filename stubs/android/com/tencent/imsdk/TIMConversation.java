// Stand-in for the Tencent IM SDK 5.1.62 (served, but its native library is built for Android devices only and
// does not load on this host): a conversation with one peer. A sent message goes nowhere and is reported sent.
package com.tencent.imsdk;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callBack) {
        msg.conversation = this;
        callBack.onSuccess(msg);
    }
}
