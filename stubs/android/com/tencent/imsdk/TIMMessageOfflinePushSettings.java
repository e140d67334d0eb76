// Stand-in for the Tencent IM SDK 5.1.62 (served, but its native library is built for Android devices only and
// does not load on this host): the offline push settings of one message.
package com.tencent.imsdk;

public class TIMMessageOfflinePushSettings {
    private boolean enabled;
    private String descr;
    private byte[] ext;
    private AndroidSettings androidSettings;

    public boolean isEnabled() {
        return enabled;
    }

    public TIMMessageOfflinePushSettings setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public String getDescr() {
        return descr;
    }

    public TIMMessageOfflinePushSettings setDescr(String descr) {
        this.descr = descr;
        return this;
    }

    public byte[] getExt() {
        return ext;
    }

    public TIMMessageOfflinePushSettings setExt(byte[] ext) {
        this.ext = ext;
        return this;
    }

    public AndroidSettings getAndroidSettings() {
        return androidSettings;
    }

    public TIMMessageOfflinePushSettings setAndroidSettings(AndroidSettings settings) {
        androidSettings = settings;
        return this;
    }

    public enum NotifyMode {
        Normal, Custom
    }

    public static class AndroidSettings {
        private String title;
        private NotifyMode notifyMode = NotifyMode.Normal;

        public AndroidSettings setTitle(String title) {
            this.title = title;
            return this;
        }

        public NotifyMode getNotifyMode() {
            return notifyMode;
        }

        public AndroidSettings setNotifyMode(NotifyMode mode) {
            notifyMode = mode;
            return this;
        }
    }
}
