// Stand-in for OPPO push's mcssdk (not served): one alias, account or tag of a subscription.
package com.coloros.mcssdk.mode;

public class SubscribeResult {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
