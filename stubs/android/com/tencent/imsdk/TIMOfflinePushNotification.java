// Stand-in for the Tencent IM SDK 5.1.62 (served, but its native library is built for Android devices only and
// does not load on this host): an offline push notification.
package com.tencent.imsdk;

public class TIMOfflinePushNotification {
    private byte[] ext;
    private String conversationId;
    private TIMGroupReceiveMessageOpt groupReceiveMsgOpt = TIMGroupReceiveMessageOpt.ReceiveAndNotify;

    public byte[] getExt() {
        return ext;
    }

    public String getConversationId() {
        return conversationId;
    }

    public TIMGroupReceiveMessageOpt getGroupReceiveMsgOpt() {
        return groupReceiveMsgOpt;
    }
}
