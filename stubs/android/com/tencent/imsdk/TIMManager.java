// Stand-in for the Tencent IM SDK 5.1.62 (served, but its native library is built for Android devices only and
// does not load on this host): the IM manager. No IM server is reached: login and logout succeed at once, and
// messages arrive only when a test hands one in, as the IM server would push it.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();
    private String loginUser = "";
    private final List<TIMMessageListener> listeners = new ArrayList<>();

    public static TIMManager getInstance() {
        return instance;
    }

    public void setUserConfig(TIMUserConfig config) {
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    /** A message from this peer, pushed to the latest message listener as the IM server would push it. */
    public static void receiveForTests(String peer, TIMMessage msg) {
        msg.conversation = new TIMConversation(TIMConversationType.C2C, peer);
        List<TIMMessageListener> all = instance.listeners;
        if (!all.isEmpty()) all.get(all.size() - 1).onNewMessages(new ArrayList<>(Collections.singletonList(msg)));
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
