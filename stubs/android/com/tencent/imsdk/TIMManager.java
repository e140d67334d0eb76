// Stand-in for the Tencent IM SDK 5.1.62 (served, but its native library is built for Android devices only and
// does not load on this host): the IM manager. No IM server is reached: login and logout succeed at once. It keeps
// the listeners the app sets; only a test's own call (receiveForTests) plays the IM server and hands them a message.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();
    private String loginUser = "";
    private final List<TIMMessageListener> messageListeners = new ArrayList<>();

    public static TIMManager getInstance() {
        return instance;
    }

    public void setUserConfig(TIMUserConfig config) {
    }

    public void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    /** For tests: a message from this peer (admin1 for the server's notices), as the IM server delivers it online. */
    public void receiveForTests(String peer, TIMMessage msg) {
        msg.conversation = new TIMConversation(TIMConversationType.C2C, peer);
        for (TIMMessageListener l : new ArrayList<>(messageListeners)) l.onNewMessages(new ArrayList<>(Collections.singletonList(msg)));
    }

    public void setOfflinePushSettings(TIMOfflinePushSettings settings) {
    }

    public void setOfflinePushListener(TIMOfflinePushListener listener) {
    }

    public void setOfflinePushToken(TIMOfflinePushToken token, TIMCallBack callBack) {
        if (callBack != null) callBack.onSuccess();
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    /** The logged-in identifier, "" when logged out. */
    public String getLoginUser() {
        return loginUser;
    }

    public void login(String identifier, String userSig, TIMCallBack callBack) {
        loginUser = identifier;
        callBack.onSuccess();
    }

    public void logout(TIMCallBack callBack) {
        loginUser = "";
        callBack.onSuccess();
    }
}
